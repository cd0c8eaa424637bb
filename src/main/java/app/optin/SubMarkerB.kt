/*
 * Another BaseMarker subtype, also gated behind the ExperimentalOptIn opt-in requirement.
 */
package app.optin

@SinceKotlin("1.3")
@ExperimentalOptIn
interface SubMarkerB: BaseMarker

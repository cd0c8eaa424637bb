/*
 * Experimental BaseMarker subtype; any use needs an ExperimentalOptIn opt-in.
 */
package app.optin

@SinceKotlin("1.3")
@ExperimentalOptIn
interface SubMarkerH : BaseMarker

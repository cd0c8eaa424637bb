/*
 * Experimental base marker interface; using it requires opting in to ExperimentalOptIn.
 */
package app.optin

@SinceKotlin("1.3")
@ExperimentalOptIn
interface BaseMarker

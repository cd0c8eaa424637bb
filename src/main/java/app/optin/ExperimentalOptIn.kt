/*
 * Opt-in marker, kept in binaries; unmarked use is an error by default.
 */
package app.optin

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@RequiresOptIn
@SinceKotlin("1.3")
annotation class ExperimentalOptIn

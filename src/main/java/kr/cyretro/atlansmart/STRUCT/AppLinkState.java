package kr.cyretro.atlansmart.STRUCT;

/**
 * State of an app-to-app route request that AtlanSmart's main loop reads: whether the caller app
 * still waits for its "destination finished" return (set when AppToAppRouteStarter has started the
 * route it asked for), and whether the app closes after sending it.
 */
public class AppLinkState {
    public static boolean returnPending = false;
    public static boolean finishOnReturn = false;
}

package navistate;

/** Whether the navigation drawer has been set up for the current activity. */
public class NavigationDrawerInfo {
    private static NavigationDrawerInfo _instance = null;

    private boolean _init = false;

    public static NavigationDrawerInfo getInstance() {
        if (_instance == null) {
            synchronized (NavigationDrawerInfo.class) {
                if (_instance == null)
                    _instance = new NavigationDrawerInfo();
            }
        }
        return _instance;
    }

    public boolean isInit() {
        return _init;
    }

    public void setInit(boolean init) {
        _init = init;
    }
}

package navistate;

/**
 * Process start time for the start-up timing logs, and whether the native library loaded. The app
 * is valid on this device only once the library has loaded.
 */
public class AppClock {
    private static AppClock _instance = null;

    private final long _startTime = System.currentTimeMillis();
    private boolean _libraryLoaded = false;

    public static AppClock getInstance() {
        if (_instance == null) {
            synchronized (AppClock.class) {
                if (_instance == null)
                    _instance = new AppClock();
            }
        }
        return _instance;
    }

    public long getStartTime() {
        return _startTime;
    }

    public long getLaunchTime() {
        return _startTime;
    }

    public boolean isLibraryLoaded() {
        return _libraryLoaded;
    }

    public void setLibraryLoaded(boolean loaded) {
        _libraryLoaded = loaded;
    }

    public boolean isValid() {
        return _libraryLoaded;
    }
}

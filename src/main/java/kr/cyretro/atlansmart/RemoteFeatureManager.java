package kr.cyretro.atlansmart;

/**
 * Whether the fetched remote-config values have been activated; AtlanSmart sets it when the fetch
 * completes.
 */
public class RemoteFeatureManager {
    private static RemoteFeatureManager instance;

    private boolean activated = false;

    public static RemoteFeatureManager getInstance() {
        if (instance == null) {
            synchronized (RemoteFeatureManager.class) {
                if (instance == null) {
                    instance = new RemoteFeatureManager();
                }
            }
        }
        return instance;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }
}

package kr.cyretro.host;

import android.os.SystemClock;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The phone's VM, for every test and run (registered in META-INF/services): Retrofit hands its
 * callbacks to the main thread when it runs on Android's VM (retrofit2.Platform reads java.vm.name
 * once), as the app's callbacks expect; and its clock reads the host's time (Robolectric's starts in 1970).
 * Set up in each sandbox before the application is created;
 * outside kr.cyretro.atlansmart, as Robolectric makes it before it can run instrumented classes.
 */
public class PhoneVm implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, PhoneVm.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}

package kr.cyretro.atlansmart.Car;

import androidx.annotation.NonNull;
import androidx.car.app.CarAppService;
import androidx.car.app.Session;
import androidx.car.app.SessionInfo;
import androidx.car.app.validation.HostValidator;

/**
 * The car app service named in the manifest: it creates a NavigationSession for each car
 * session. Only hosts in the library's allowlist are accepted.
 */
public final class NavigationCarAppService extends CarAppService {

    @NonNull
    @Override
    public HostValidator createHostValidator() {
        return new HostValidator.Builder(getApplicationContext())
                .addAllowedHosts(androidx.car.app.R.array.hosts_allowlist_sample)
                .build();
    }

    @NonNull
    @Override
    public Session onCreateSession(@NonNull SessionInfo sessionInfo) {
        return new NavigationSession(sessionInfo);
    }
}

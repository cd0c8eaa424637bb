package kr.cyretro.atlansmart.Car;

import androidx.annotation.NonNull;
import androidx.car.app.CarAppService;
import androidx.car.app.Session;
import androidx.car.app.SessionInfo;
import androidx.car.app.validation.HostValidator;

/**
 * The car app service named in the manifest: it creates a NavigationSession for each car
 * session. Any host is accepted (the library's development validator).
 */
public final class NavigationCarAppService extends CarAppService {

    @NonNull
    @Override
    public HostValidator createHostValidator() {
        return HostValidator.ALLOW_ALL_HOSTS_VALIDATOR;
    }

    @NonNull
    @Override
    public Session onCreateSession(@NonNull SessionInfo sessionInfo) {
        return new NavigationSession(sessionInfo);
    }
}

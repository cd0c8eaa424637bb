package kr.cyretro.atlansmart.Car.nav;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.car.app.CarContext;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.Distance;
import androidx.car.app.navigation.NavigationManager;
import androidx.car.app.navigation.model.Destination;
import androidx.car.app.navigation.model.Step;
import androidx.car.app.navigation.model.TravelEstimate;

import java.util.ArrayList;
import java.util.List;

import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;

/**
 * Bound service that passes the route guidance state to the car screen. NavigationSession binds
 * it, hands it the car context and listener, and calls onRouteStateChanged on its 200 ms tick.
 */
public class NavigationService extends Service {

    /**
     * Receives the trip state; the arguments are those of NavigationScreen.updateTrip.
     */
    public interface NavigationUpdateListener {
        void onNavigationUpdated(boolean isNavigating, boolean isRerouting, boolean hasArrived,
                                 @Nullable List<Destination> destinations, @Nullable List<Step> steps,
                                 @Nullable TravelEstimate travelEstimate, @Nullable Distance remainingDistance,
                                 boolean hasNextStep, boolean includeLanes, @Nullable CarIcon junctionImage);
    }

    public class LocalBinder extends Binder {
        public NavigationService getService() {
            return NavigationService.this;
        }
    }

    private final IBinder binder = new LocalBinder();

    @Nullable
    private CarContext carContext;
    @Nullable
    private NavigationUpdateListener listener;

    @Nullable
    @Override
    public IBinder onBind(@NonNull Intent intent) {
        return binder;
    }

    public void setCarContext(@NonNull CarContext carContext, @NonNull NavigationUpdateListener listener) {
        this.carContext = carContext;
        this.listener = listener;
    }

    public void clearCarContext() {
        carContext = null;
        listener = null;
    }

    /**
     * Reports only while guidance runs (valid service value 1), when the navigation screen exists.
     * Arrival is the route-end flag, and the destination is the goal name kept in AppState.
     */
    public void onRouteStateChanged() {
        boolean isNavigating = MgrConfig.getInstance().GetValidServiceData() == 1;
        if (listener == null || !isNavigating) return;

        boolean hasArrived = MgrConfig.getInstance().m_bIsRouteEnd;
        List<Destination> destinations = null;
        String goalName = AppState.getInstance().goalName;
        if (goalName != null && !goalName.isEmpty()) {
            destinations = new ArrayList<>();
            destinations.add(new Destination.Builder().setName(goalName).build());
        }
        listener.onNavigationUpdated(isNavigating, AppState.getInstance().rerouting, hasArrived && destinations != null,
                destinations, null, null, null, false, false, null);
    }

    /**
     * Tells the host that guidance has ended and the listener that nothing is navigating.
     */
    public void stopNavigation() {
        if (carContext != null) {
            carContext.getCarService(NavigationManager.class).navigationEnded();
        }
        if (listener != null) {
            listener.onNavigationUpdated(false, false, false, null, null, null, null, false, false, null);
        }
    }
}

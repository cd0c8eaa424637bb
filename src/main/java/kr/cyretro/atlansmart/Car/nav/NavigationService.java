package kr.cyretro.atlansmart.Car.nav;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.car.app.CarContext;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.DateTimeWithZone;
import androidx.car.app.model.Distance;
import androidx.car.app.navigation.NavigationManager;
import androidx.car.app.navigation.model.Destination;
import androidx.car.app.navigation.model.Maneuver;
import androidx.car.app.navigation.model.Step;
import androidx.car.app.navigation.model.TravelEstimate;
import androidx.core.graphics.drawable.IconCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmartService;
import kr.cyretro.atlansmart.Manager.DisplayFormatter;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.SVC.CrossInfo;
import kr.cyretro.atlansmart.SVC.DriveGuideInfo;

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
    /** Arrival was reported: it is one event (the screen ends guidance and goes to free drive on it). */
    private boolean arrivalReported;

    @Nullable
    @Override
    public IBinder onBind(@NonNull Intent intent) {
        return binder;
    }

    public void setCarContext(@NonNull CarContext carContext, @NonNull NavigationUpdateListener listener) {
        this.carContext = carContext;
        this.listener = listener;
        // the app's service hands the engine its GPS fixes; with the phone app not running, the car binds it
        if (!AppState.getInstance().serviceBound) {
            getApplicationContext().bindService(new Intent(this, AtlanSmartService.class), AppState.getInstance().serviceConnection, BIND_AUTO_CREATE);
        }
    }

    public void clearCarContext() {
        carContext = null;
        listener = null;
    }

    /**
     * Reports only while guidance runs (valid service value 1); the session's listener hands it to
     * its navigation screen. Arrival is the drive info's arrived flag; the destination, the next guidance
     * points and the remaining distance and time are the engine's drive info, as the phone's top and
     * bottom bars show them.
     */
    public void onRouteStateChanged() {
        boolean isNavigating = MgrConfig.getInstance().GetValidServiceData() == 1;
        if (listener == null || !isNavigating) return;

        DriveGuideInfo drive = MgrConfig.getInstance().m_stDriveInfo;
        boolean hasArrived = drive.routeStatus.arrivedFlag == 1;
        List<Destination> destinations = null;
        String goalName = drive.distanceInfo.goalName;
        if (goalName != null && !goalName.isEmpty()) {
            destinations = new ArrayList<>();
            destinations.add(new Destination.Builder().setName(goalName)
                    .setImage(new CarIcon.Builder(IconCompat.createWithResource(this, R.drawable.route_list_goal)).build()).build());
        }
        boolean arrived = hasArrived && destinations != null;
        if (arrived && arrivalReported) return;
        arrivalReported = arrived;
        // the next one or two guidance points, the first with its distance
        CrossInfo cross = drive.crossInfo;
        List<Step> steps = new ArrayList<>();
        for (int i = 0; i < Math.min(cross.count, 2); i++) {
            steps.add(new Step.Builder(guideText(drive, i))
                    .setManeuver(new Maneuver.Builder(cross.kinds[i] >= 318 && cross.kinds[i] <= 320
                            ? Maneuver.TYPE_DESTINATION : Maneuver.TYPE_UNKNOWN).build())
                    .setRoad(drive.roadInfo.roadName)
                    .build());
        }
        // remaining distance (in kilometres, as the full-route preview reads it) and time (seconds),
        // the route summary's while the drive info has none (at arrival, nothing is left)
        int remainDistance = drive.distanceInfo.remainDistance;
        if (remainDistance <= 0 && !arrived) remainDistance = MgrConfig.getInstance().m_stRGServiceData.summaryBaseInfo.distance;
        int remainTime = drive.distanceInfo.remainTime;
        if (remainTime == 0 && !arrived) remainTime = MgrConfig.getInstance().m_stRGServiceData.summaryBaseInfo.time;
        TravelEstimate estimate = new TravelEstimate.Builder(
                Distance.create(DisplayFormatter.roundUpTens(remainDistance) / 1000.0, Distance.UNIT_KILOMETERS),
                DateTimeWithZone.create(System.currentTimeMillis() + remainTime * 1000L, TimeZone.getDefault()))
                .setRemainingTimeSeconds(remainTime)
                .build();
        listener.onNavigationUpdated(isNavigating, AppState.getInstance().rerouting, arrived,
                destinations, steps, estimate, steps.isEmpty() ? null : distance(cross.distances[0]),
                steps.size() > 1, false, null);
    }

    /**
     * The words of guidance point i: a stopover, the destination's name, else the direction names
     * (TopBarGuide's direction text).
     */
    private String guideText(DriveGuideInfo drive, int i) {
        int kind = drive.crossInfo.kinds[i];
        if (kind >= 302 && kind <= 317) return getString(R.string.text_stops_location);
        if (kind >= 318 && kind <= 320 && !drive.distanceInfo.goalName.isEmpty()) return drive.distanceInfo.goalName;
        String first = drive.directionNames.first, second = drive.directionNames.second;
        String names = first.isEmpty() ? second : second.isEmpty() ? first : first + ", " + second;
        return names.isEmpty() ? "" : names + " " + getString(R.string.direction);
    }

    /** Metres below 1 km, else kilometres, rounded up to tens as the app shows distances. */
    private static Distance distance(int meters) {
        int rounded = DisplayFormatter.roundUpTens(meters);
        return rounded < 1000 ? Distance.create(rounded, Distance.UNIT_METERS)
                : Distance.create(rounded / 1000.0, Distance.UNIT_KILOMETERS);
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

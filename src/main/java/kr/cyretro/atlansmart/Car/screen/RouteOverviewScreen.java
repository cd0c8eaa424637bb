/*
 * Shows a route preview on the car display, titled with the selected route option. Its single row
 * carries the remaining distance, time and toll from the given TravelEstimate. Choosing the row or
 * the navigate action sets result 0 and closes the screen, so the screen that pushed it gets the
 * choice through its result callback.
 */
package kr.cyretro.atlansmart.Car.screen;

import android.text.SpannableString;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.ActionStrip;
import androidx.car.app.model.DistanceSpan;
import androidx.car.app.model.Header;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.car.app.navigation.model.RoutePreviewNavigationTemplate;
import androidx.car.app.navigation.model.TravelEstimate;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.Car.CarModuleDraw;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.Manager.DisplayFormatter;
import kr.cyretro.atlansmart.Manager.DriveAnimManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.AppState;

public class RouteOverviewScreen extends Screen {
    private ActionStrip actionStrip;

    private TravelEstimate travelEstimate;

    public RouteOverviewScreen(@NonNull CarContext carContext, @NonNull ActionStrip actionStrip, @NonNull TravelEstimate travelEstimate) {
        super(carContext);
        this.actionStrip = actionStrip;
        this.travelEstimate = travelEstimate;
    }

    /**
     * Rounds through DisplayFormatter.roundUpTens first; below 1000 the rounded value is shown in
     * meters (unit 1), otherwise in kilometers (unit 2).
     */
    private androidx.car.app.model.Distance formatDistance(int meters) {
        int roundUpTens = DisplayFormatter.roundUpTens(meters);
        if (roundUpTens < 1000) {
            return androidx.car.app.model.Distance.create(roundUpTens, 1);
        }
        // From 100 km on, the part below a full kilometer is dropped, so a rounded 123460 shows as
        // 123.0 km, while 5430 stays 5.43 km.
        if (roundUpTens >= 100000) {
            roundUpTens = (roundUpTens / 1000) * 1000;
        }
        return androidx.car.app.model.Distance.create(roundUpTens / 1000.0d, 2);
    }

    private Row buildEstimateRow(TravelEstimate travelEstimate) {
        Row.Builder rowBuilder = new Row.Builder();
        // The display distance is multiplied by 1000 and truncated, so 12.5 becomes 12500 meters
        // before formatDistance.
        int distanceMeters = (int) (travelEstimate.getRemainingDistance().getDisplayDistance() * 1000.0d);
        String timeText = DisplayFormatter.formatDurationSeconds(travelEstimate.getRemainingTimeSeconds()) + " " + getCarContext().getString(R.string.routesummaryinfo_time);
        // The current navigation mode picks the car type index used to read the toll array from
        // the route summary.
        int carTypeByModeType = MgrConfig.getInstance().naviMode.getCarTypeByModeType(MgrConfig.getInstance().naviMode.getCurrType(), 0);
        String costText = getCarContext().getString(R.string.routesummaryinfo_cost) + " " + formatCost(MgrConfig.getInstance().m_stRGServiceData.summaryBaseInfo.tolls[carTypeByModeType]);
        SpannableString spannableString = new SpannableString("  • " + timeText);
        // The span covers the first space of "  • time", so the host draws the distance there,
        // followed by the bullet and the time.
        spannableString.setSpan(DistanceSpan.create(formatDistance(distanceMeters)), 0, 1, 18);
        return rowBuilder.setTitle(spannableString).addText(new SpannableString(costText)).build();
    }

    /**
     * Both the list selection and the navigate action end here; the list has a single row, so
     * which is 0 in either case.
     */
    private void onRouteOptionSelected(int which) {
        setResult(which);
        finish();
    }

    private String formatCost(int cost) {
        String freeText = getCarContext().getString(R.string.free);
        // A zero toll or bike mode shows the free text; any other toll, such as 12300, is grouped
        // by DisplayFormatter and followed by the cost sign string.
        return (cost == 0 || MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.BIKE) ? freeText : DisplayFormatter.formatNumberGrouped(cost) + getCarContext().getString(R.string.cost_sign);
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        AppState.setCarScreenId(526);
        CarModuleDraw.getInstance().setMapModeViewType(4);
        RoutePreviewNavigationTemplate.Builder templateBuilder = new RoutePreviewNavigationTemplate.Builder();
        String routeOption = RouteManager.GetRouteOptionStringAA(MgrConfig.getInstance().m_nSelectRouteOption, getCarContext());
        ItemList.Builder listBuilder = new ItemList.Builder();
        // The selection listener makes the list selectable, which the route preview template
        // requires of its item list.
        listBuilder.setOnSelectedListener(this::onRouteOptionSelected);
        listBuilder.addItem(buildEstimateRow(this.travelEstimate));
        templateBuilder.setItemList(listBuilder.build());
        DriveAnimManager.getInstance().startScaleForMapMatch(true);
        CarModuleDraw.getInstance().updateByScenario();
        return templateBuilder.setMapActionStrip(this.actionStrip).setNavigateAction(new Action.Builder().setTitle(getCarContext().getString(R.string.aa_route_full_str)).setOnClickListener(() -> onRouteOptionSelected(0)).build()).setHeader(new Header.Builder().setTitle(routeOption).setStartHeaderAction(Action.BACK).build()).build();
    }
}

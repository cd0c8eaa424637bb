/*
 * Computes up to two routes to one location and shows them as selectable rows with distance,
 * travel time and cost, then starts guidance on the chosen route. The first onGetTemplate, with
 * routeReady false, shows a loading template, takes two route options for the current navi mode
 * and calls requestRoute. routeListener then sets routeReady. On resultCode 0 it takes
 * MgrConfig.m_simplyResult as routeResults and invalidates, so the next render draws the rows and
 * clears routeReady. On any other code it cancels the route, pushes an error popup screen and
 * finishes this one. The navigate action writes the selection to MgrConfig and AppState, starts
 * guidance and returns selectedOption as the screen result.
 */
package kr.cyretro.atlansmart.Car.screen;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.ActionStrip;
import androidx.car.app.model.Distance;
import androidx.car.app.model.DistanceSpan;
import androidx.car.app.model.Header;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.car.app.navigation.model.RoutePreviewNavigationTemplate;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanLive.SearchController;
import kr.cyretro.atlansmart.Car.CarMapHolder;
import kr.cyretro.atlansmart.Car.CarModuleDraw;
import kr.cyretro.atlansmart.Manager.DisplayFormatter;
import kr.cyretro.atlansmart.Manager.DriveAnimManager;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.STRUCT.TimeSchedule;
import kr.cyretro.atlansmart.jni.Natives;

public class RoutePreviewScreen extends Screen {
    /**
     * An index into routeOptions, not a list row index. It is -1 until the first selectOption
     * call.
     */
    private int selectedOption;
    /**
     * Set by routeListener when a result arrives and cleared after the rows are drawn, so a later
     * render requests the routes again.
     */
    private boolean routeReady;

    RouteManager.RouteResultListener routeListener;

    /**
     * Two route option codes for the current navi mode; an entry of 0 gets no row. Null until the
     * first onGetTemplate fills it.
     */
    public int[] routeOptions;
    /**
     * Summary results, where index 0 pairs with routeOptions[0] and index 1 with routeOptions[1].
     */
    private TimeSchedule[] routeResults;
    private ActionStrip actionStrip;
    private LOCINFO location;

    public RoutePreviewScreen(@NonNull CarContext carContext, @NonNull ActionStrip actionStrip, @NonNull LOCINFO location) {
        super(carContext);
        this.actionStrip = actionStrip;
        this.location = location;
        this.routeOptions = null;
        this.routeResults = null;
        this.routeReady = false;
        this.selectedOption = -1;

        routeListener = new RouteManager.RouteResultListener() {
            @Override
            public void onRouteResult(boolean success, boolean isOffline, int resultCode) {
                // Set before the result code is checked, so it holds in both branches.
                routeReady = true;
                Log.d("testuser", "onRouteResultComplete: iResultCode="+resultCode);
                if (resultCode == 0) {
                    Log.d("testuser", "onRouteResultComplete: success!!");
                    // Takes the shared array held in MgrConfig. The logging below reads indexes 0
                    // and 1 of both this array and routeOptions.
                    routeResults = MgrConfig.getInstance().m_simplyResult;
                    Log.d("testuser", "onRouteResultComplete: routeOptions[0] = "+routeOptions[0]);
                    Log.d("testuser", "onRouteResultComplete: routeOptions[0] = "+RouteManager.GetRouteOptionStringAA(routeOptions[0], getCarContext()));
                    Log.d("testuser", "onRouteResultComplete: 1. bSuccess="+routeResults[0].enabled);
                    Log.d("testuser", "onRouteResultComplete: 1. nDistance="+routeResults[0].hourOffset);
                    Log.d("testuser", "onRouteResultComplete: 1. nTime="+routeResults[0].offsetSeconds);
                    Log.d("testuser", "onRouteResultComplete: 1. nCost="+routeResults[0].minuteOffset);
                    Log.d("testuser", "onRouteResultComplete: routeOptions[1] = "+routeOptions[1]);
                    Log.d("testuser", "onRouteResultComplete: routeOptions[1] = "+RouteManager.GetRouteOptionStringAA(routeOptions[1], getCarContext()));
                    Log.d("testuser", "onRouteResultComplete: 2. bSuccess="+routeResults[1].enabled);
                    Log.d("testuser", "onRouteResultComplete: 2. nDistance="+routeResults[1].hourOffset);
                    Log.d("testuser", "onRouteResultComplete: 2. nTime="+routeResults[1].offsetSeconds);
                    Log.d("testuser", "onRouteResultComplete: 2. nCost="+routeResults[1].minuteOffset);
                    // Clears the searching state and calls the native summary hook before
                    // invalidate triggers the redraw that shows the rows.
                    AppState.getInstance().setRouteSearching(false);
                    Natives.JNIRouteSummaryInfoAA(null, 4, null);
                    invalidate();
                }
                else {
                    Log.d("testuser", "onRouteResultComplete: fail!!");
                    // Cancels the pending route and drops the results, then pushes the popup with
                    // the default error text before this screen finishes.
                    RouteManager.CancelRouteAA();
                    routeResults = null;

                    String toastText = getCarContext().getString(R.string.ERR_DEFALT);
                    CarMapHolder.getInstance().pushScreen(519,
                            new BikeModePopupScreen(getCarContext(), toastText, false), null);

                    finish(); // pop screen
                }
            }
        };
    }

    /**
     * First passes the value through DisplayFormatter.roundUpTens, then applies a meters and
     * kilometers split. Unlike the list screens, it keeps fractional kilometers up to 99999 and
     * truncates to whole kilometers only from 100000; a rounded 123456 becomes 123000 and shows as
     * 123.0 km.
     */
    private Distance formatDistance(int rawDistance) {
        int roundedDistance = DisplayFormatter.roundUpTens(rawDistance);

        if (roundedDistance < 1000) {
            return Distance.create(roundedDistance, 1);
        }
        if (roundedDistance >= 100000) {
            roundedDistance = (roundedDistance / 1000) * 1000;
        }
        return Distance.create(roundedDistance / 1000.0, 2);
    }

    /**
     * Returns the free text when cost is 0 or the navi mode is BIKE; otherwise it returns the
     * grouped number followed by the cost sign string.
     */
    private String formatCost(int cost) {
        String freeText = getCarContext().getString(R.string.free);
        if (cost != 0 && MgrConfig.getInstance().naviMode.getCurrType() != NaviModeType.BIKE) {
            return DisplayFormatter.formatNumberGrouped(cost) + getCarContext().getString(R.string.cost_sign);
        }
        return freeText;
    }

    /**
     * hms[0] is used as hours and hms[1] as minutes, giving three shapes: hours plus minutes,
     * hours only, or minutes only. Every unit string is drawn at 0.69 of the number's size. For
     * {1, 25} the text is "1", the hour unit, a space, "25" and the minute unit; for {0, 40} it is
     * "40" and the minute unit.
     */
    private SpannableStringBuilder buildTimeText(int[] hms) {
        SpannableStringBuilder timeText;
        if (hms[0] > 0) {
            if (hms[1] > 0) {
                timeText = new SpannableStringBuilder("" + hms[0]);
                // The space after the hour unit falls outside the size span, which ends at the
                // unit's length.
                SpannableStringBuilder hourUnit = new SpannableStringBuilder(getCarContext().getString(R.string.routesummaryinfo_bottom_hour) + " ");
                hourUnit.setSpan(new RelativeSizeSpan(0.69f), 0, getCarContext().getString(R.string.routesummaryinfo_bottom_hour).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                timeText.append(hourUnit);

                SpannableStringBuilder minVal = new SpannableStringBuilder("" + hms[1]);
                SpannableStringBuilder minUnit;
                // Only this hours-and-minutes branch chooses between the two minute strings by
                // language. The minutes-only branch always uses routesummaryinfo_bottom_min.
                if (MgrConfig.getInstance().getLanguage() == 0) {
                    minUnit = new SpannableStringBuilder(getCarContext().getString(R.string.routesummaryinfo_bottom_min));
                    minUnit.setSpan(new RelativeSizeSpan(0.69f), 0, getCarContext().getString(R.string.routesummaryinfo_bottom_min).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    minUnit = new SpannableStringBuilder(getCarContext().getString(R.string.routesummaryinfo_bottom_min2));
                    minUnit.setSpan(new RelativeSizeSpan(0.69f), 0, getCarContext().getString(R.string.routesummaryinfo_bottom_min2).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                minVal.append(minUnit);
                timeText.append(minVal);
            } else {
                timeText = new SpannableStringBuilder("" + hms[0]);
                SpannableStringBuilder hourUnit = new SpannableStringBuilder(getCarContext().getString(R.string.routesummaryinfo_bottom_hour));
                hourUnit.setSpan(new RelativeSizeSpan(0.69f), 0, getCarContext().getString(R.string.routesummaryinfo_bottom_hour).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                timeText.append(hourUnit);
            }
        } else {
            timeText = new SpannableStringBuilder("" + hms[1]);
            SpannableStringBuilder minUnit = new SpannableStringBuilder(getCarContext().getString(R.string.routesummaryinfo_bottom_min));
            minUnit.setSpan(new RelativeSizeSpan(0.69f), 0, getCarContext().getString(R.string.routesummaryinfo_bottom_min).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            timeText.append(minUnit);
        }
        return timeText;
    }

    /**
     * Builds two text lines. The first starts with a placeholder character covered by a
     * DistanceSpan from hourOffset, followed by a bullet and the time text from splitOffset. The
     * second is the cost label followed by formatCost of minuteOffset.
     */
    private Row buildRouteRow(int routeOption, TimeSchedule resultParam) {
        Row.Builder headerBuilder = new Row.Builder();

        SpannableStringBuilder timeDisplay = buildTimeText(resultParam.splitOffset()).append(" ").append(getCarContext().getString(R.string.routesummaryinfo_time));
        String costDisplay = getCarContext().getString(R.string.routesummaryinfo_cost) + " " + formatCost(resultParam.minuteOffset);

        SpannableString timeSpan = new SpannableString(new SpannableStringBuilder("  \u2022 ").append(timeDisplay));
        timeSpan.setSpan(DistanceSpan.create(formatDistance(resultParam.hourOffset)), 0, 1, 18);
        headerBuilder.addText(timeSpan);
        headerBuilder.addText(new SpannableString(costDisplay));

        return headerBuilder
                .setTitle(RouteManager.GetRouteOptionStringAA(routeOption, getCarContext()))
                .build();
    }

    /**
     * Requires routeOptions to be filled and selectedOption to be valid. applyRoute runs before
     * startRouteGuideAA, so the selection and destination are already in MgrConfig when guidance
     * starts. The Integer result goes to the pushing screen; the place list screens forward it to
     * CarMapHolder.startRoute.
     */
    private void onStartRoute() {
        MgrConfig.getInstance().m_nSelectRouteOption = routeOptions[selectedOption];
        applyRoute();
        RouteManager.startRouteGuideAA();
        setResult(selectedOption);
        finish();
    }

    private void selectOption(int option) {
        // When routeOptions[0] is 0, that option has no row, so list position 0 refers to
        // routeOptions[1]; with options {0, X}, selecting row 0 sets selectedOption to 1. Before
        // routeOptions is filled, the position is used as is and nothing is written to MgrConfig.
        selectedOption = (routeOptions != null && routeOptions[0] == 0) ? option + 1 : option;
        if (routeOptions != null) {
            MgrConfig.getInstance().m_nSelectRouteOption = routeOptions[selectedOption];
            
            MgrConfig.getInstance().SetDrawSelectRouteOptionAA(MgrConfig.getInstance().m_nSelectRouteOption);
        }
    }

    private void onRoutesVisible(int start, int end) {
        Log.d("testuser", "In RoutePreviewScreen.onRoutesVisible start:" + start + " end:" + end);
    }

    /**
     * Writes the chosen option, the selected route index, the draw option, the course info flag
     * and this location into shared config. It then passes the location and AppState's selected
     * route to SetRouteflagInfo. setSelectedRouteIndex runs before getSelectedRoute is read on the
     * same AppState.
     */
    private void applyRoute() {
        MgrConfig.getInstance().m_nSelectRouteOption = routeOptions[selectedOption];
        AppState appState = AppState.getInstance();
        appState.setSelectedRouteIndex(selectedOption);
        
        MgrConfig.getInstance().SetDrawSelectRouteOptionAA(MgrConfig.getInstance().m_nSelectRouteOption);
        MgrConfig.getInstance().m_bCourseInfoFlag = true;
        MgrConfig.getInstance().m_stDetailLocInfo = this.location;
        MgrConfigCourseInfo.getInstance().SetRouteflagInfo(MgrConfig.getInstance().m_stDetailLocInfo, appState.getSelectedRoute());
        SearchController.getInstance().resetDefaults();
    }

    /**
     * Stores the destination and its title in shared state, then requests a summary for the first
     * two entries of routeOptions, so routeOptions must already be filled. The outcome arrives
     * through routeListener.
     */
    public void requestRoute(LOCINFO location) {
        MgrConfig.getInstance().m_stDetailLocInfo = location;
        AppState.getInstance().destinationTitle = location.m_szLocTitle;

        RouteManager.StartRouteSummaryGuideAA(location, routeListener, new int[]{routeOptions[0], routeOptions[1]});
    }

    @Override
    @NonNull
    public Template onGetTemplate() {
        // The value enterScreen returns decides below whether the status of the two service data
        // slots is reset to 0.
        boolean needsItemListData = AppState.enterScreen(521);
        RouteManager.m_bIsStartRouteSummaryGuideFromAA = false;

        CarModuleDraw.getInstance().setMapModeViewType(3);

        RoutePreviewNavigationTemplate.Builder templateBuilder = new RoutePreviewNavigationTemplate.Builder();
        String title = location.m_szLocTitle;
        // Resets the selection to the first shown row on every render. On the first render
        // routeOptions is still null, so selectedOption becomes 0.
        selectOption(0);

        ItemList.Builder itemListBuilder = new ItemList.Builder();
        itemListBuilder.setOnSelectedListener((p1) -> selectOption(p1));
        itemListBuilder.setOnItemsVisibilityChangedListener((p1, p2) -> onRoutesVisible(p1,p2));

        // routeReady is false both on first display and after rows have been drawn once, so any
        // redraw not caused by routeListener requests the routes again.
        if (!this.routeReady) {
            templateBuilder.setLoading(true);

            routeOptions = MgrConfig.getInstance().naviMode
                    .getRouteOptByModeType(MgrConfig.getInstance().naviMode.getCurrType(), 1);

            requestRoute(this.location);
        }
        else {
            templateBuilder.setLoading(false);

            TimeSchedule[] localResults = this.routeResults;
            if (localResults != null && localResults.length != 0) {
                // Rows are added only for nonzero options, keeping results[0] with routeOptions[0]
                // and results[1] with routeOptions[1]; selectOption relies on this layout.
                int firstOption = routeOptions[0];
                if (firstOption != 0) {
                    itemListBuilder.addItem(buildRouteRow(firstOption, localResults[0]));
                }
                int secondOption = routeOptions[1];
                if (secondOption != 0) {
                    TimeSchedule[] results = this.routeResults;
                    itemListBuilder.addItem(buildRouteRow(secondOption, results[1]));
                }
            }
            templateBuilder.setItemList(itemListBuilder.build());
            this.routeReady = false;
        }

        if (needsItemListData) {
            int k = 0;
            while (k < 2) {
                MgrConfig.getInstance().m_stRGServiceDataSlotAA[k].config.setStatus(0);
                k++;
            }
        }

        CarModuleDraw.getInstance().updateByScenario();
        DriveAnimManager.getInstance().startScaleForMapMatch(true);

        return templateBuilder
                .setMapActionStrip(this.actionStrip)
                .setNavigateAction(new Action.Builder()
                        .setTitle(getCarContext().getString(R.string.aa_route_start))
                        .setOnClickListener(() -> onStartRoute())
                        .build())
                .setHeader(new Header.Builder()
                        .setTitle(title)
                        .setStartHeaderAction(Action.BACK)
                        .build())
                .build();
    }
}

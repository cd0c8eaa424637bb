/*
 * Car-app route menu with two rows: the full route, which pushes RouteOverviewScreen with the
 * stored travel estimate under code 526, and other routes, which pushes RerouteOptionScreen under
 * code 520. A non-null result from either pushed screen finishes this menu. Only the route-option
 * result is also passed on through setResult to the screen below.
 */
package kr.cyretro.atlansmart.Car.screen;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.ActionStrip;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.Header;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.OnClickListener;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.car.app.navigation.model.PlaceListNavigationTemplate;
import androidx.car.app.navigation.model.TravelEstimate;
import androidx.core.graphics.drawable.IconCompat;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.Car.CarModuleDraw;
import kr.cyretro.atlansmart.Car.CarMapHolder;
import kr.cyretro.atlansmart.AppState;

public class RouteMenuScreen extends Screen {

    private static final String HEADER_TITLE = "경로메뉴";
    OnClickListener routeFullAction = () -> onRouteFullClick();
    OnClickListener routeOptionAction = () -> onRouteOptionClick();
    private ActionStrip strip;
    private TravelEstimate estimate;
    /**
     * labels, icons and actions are read in parallel by index and must each have at least
     * itemCount entries.
     */
    private final int itemCount;
    private final String[] labels;
    private final int[] icons;
    private final OnClickListener[] actions;

    public RouteMenuScreen(@NonNull CarContext carContext, @NonNull ActionStrip actionStrip, @NonNull TravelEstimate travelEstimate) {
        super(carContext);
        strip = actionStrip;
        estimate = travelEstimate;
        itemCount = 2;
        labels = new String[] {
                "전체경로",
                "다른경로"
        };
        icons = new int[]{
                R.drawable.auto_icon_route01,
                R.drawable.auto_icon_route02
        };
        actions = new OnClickListener[]{routeFullAction, routeOptionAction};
    }

    private Row createRouteRow(int index) {
        return new Row.Builder()
                .setTitle(labels[index])
                .setImage(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), icons[index])).build())
                .setOnClickListener(actions[index])
                .setBrowsable(true)
                .build();
    }

    private void onRouteFullClick() {
        Log.d("RouteMenuScreen", "moveRouteFullListener");
        CarMapHolder.getInstance().pushScreen(
                526,
                new RouteOverviewScreen(getCarContext(), strip, estimate),
                obj -> onRouteFullResult(obj));
    }

    private void onRouteOptionClick() {
        Log.d("RouteMenuScreen", "moveRouteOptionFilterListener");
        CarMapHolder.getInstance().pushScreen(
                520,
                new RerouteOptionScreen(getCarContext()),
                obj -> onRouteOptionResult(obj));
    }

    private void onRouteOptionResult(Object result) {
        setResult(result);
        if (result != null) finish();
    }

    /**
     * Finishes without calling setResult, so the overview's result is not passed further down.
     */
    private void onRouteFullResult(Object result) {
        if (result != null) finish();
    }

    @Override
    @NonNull
    public Template onGetTemplate() {
        // Records 525 as the current screen id on each template build.
        AppState.setCurrentScreen(525);
        PlaceListNavigationTemplate.Builder builder = new PlaceListNavigationTemplate.Builder();
        ItemList.Builder listBuilder = new ItemList.Builder();
        for (int i = 0; i < itemCount; i++) listBuilder.addItem(createRouteRow(i));
        CarModuleDraw.getInstance().updateByScenario();

        return builder
                .setHeader(new Header.Builder().setTitle(HEADER_TITLE).setStartHeaderAction(Action.BACK).build())
                .setItemList(listBuilder.build())
                .setMapActionStrip(strip)
                .build();
    }
}

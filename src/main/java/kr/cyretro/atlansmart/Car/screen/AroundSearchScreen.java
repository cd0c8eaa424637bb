/*
 * Car-app screen that lists four place categories as rows: recent destinations, favorites,
 * gas/charging and parking. Each row pushes a matching list screen through CarMapHolder with its
 * own request code and a result callback. When a pushed screen returns a non-null place, this
 * screen sets it as its own result and finishes, so the choice travels back to whichever screen
 * opened this one. The constructor clears three MgrConfig route flags. The recent, favorite and
 * parking clicks each set their own flag before pushing.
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
import androidx.core.graphics.drawable.IconCompat;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.Car.CarModuleDraw;
import kr.cyretro.atlansmart.Car.CarMapHolder;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.AppState;

public class AroundSearchScreen extends Screen {
    private static final String HEADER_TITLE = "ATLAN";
    private ActionStrip strip = null;

    /**
     * These listener fields are set before the constructor body runs, so the actions array built
     * there already holds the four lambdas.
     */
    OnClickListener recentAction = () -> onRecentDestClick();
    OnClickListener favoriteAction = () -> onFavoriteClick();
    OnClickListener gasStationAction = () -> onGasStationClick();
    OnClickListener parkingLotAction = () -> onParkingLotClick();

    /**
     * Rows are built by index from labels, icons and actions in parallel. All three arrays must
     * have at least rowCount entries, in the same order.
     */
    private final int rowCount;
    private final String[] labels;
    private final int[] icons;
    private final OnClickListener[] actions;

    public AroundSearchScreen(@NonNull CarContext carContext, @NonNull ActionStrip actionStrip) {
        super(carContext);
        strip = actionStrip;
        rowCount = 4;
        labels = new String[] {
                "최근목적지",
                "즐겨찾기",
                "주유/충전",
                "주차장"
        };
        icons = new int[]{
                R.drawable.auto_icon_menu01,
                R.drawable.auto_icon_menu02,
                R.drawable.auto_around_icon_01,
                R.drawable.auto_around_icon_02
        };
        actions = new OnClickListener[]{recentAction, favoriteAction, gasStationAction, parkingLotAction};
        // Clears the flags each time the screen is built, so a flag left set by an earlier visit
        // does not carry over. The gas station path has no flag.
        MgrConfig.getInstance().isRouteRecentPlace = false;
        MgrConfig.getInstance().isRouteFavoritePlace = false;
        MgrConfig.getInstance().isRouteParkingLot = false;
    }

    private Row createRow(int index) {
        return new Row.Builder()
                .setTitle(labels[index])
                .setImage(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), icons[index])).build())
                .setOnClickListener(actions[index])
                .setBrowsable(true)
                .build();
    }

    private void onRecentDestClick() {
        Log.d("AroundSearchScreen", "moveRecentDestListener");
        MgrConfig.getInstance().isRouteRecentPlace = true;
        // Request code 502. The callback gets whatever the recent-place screen sets as its result.
        CarMapHolder.getInstance().pushScreen(
                502,
                new RecentPlaceScreen(getCarContext(), strip),
                result -> onRecentResult(result));
    }

    private void onFavoriteClick() {
        Log.d("AroundSearchScreen", "moveFavoriteDestListener");
        MgrConfig.getInstance().isRouteFavoritePlace = true;
        CarMapHolder.getInstance().pushScreen(
                503,
                new QuickMenuScreen(getCarContext(), strip),
                result -> onFavoriteResult(result));
    }

    private void onGasStationClick() {
        Log.d("AroundSearchScreen", "moveGasStationListener");
        CarMapHolder.getInstance().pushScreen(
                527,
                new GasStationListScreen(getCarContext(), strip),
                result -> onGasStationResult(result));
    }

    private void onParkingLotClick() {
        Log.d("AroundSearchScreen", "moveParkingLotListener");
        MgrConfig.getInstance().isRouteParkingLot = true;
        CarMapHolder.getInstance().pushScreen(
                507,
                new ParkingListScreen(getCarContext(), strip),
                result -> onParkingLotResult(result));
    }

    /**
     * setResult comes before finish so the value is delivered to the screen below when this one
     * pops. A null result keeps this menu open. The cast throws ClassCastException if a non-null
     * result is not a LOCINFO.
     */
    private void onRecentResult(Object result) {
        setResult(result);
        if ((LOCINFO) result != null) finish();
    }

    private void onFavoriteResult(Object result) {
        setResult(result);
        if ((LOCINFO) result != null) finish();
    }

    private void onGasStationResult(Object result) {
        setResult(result);
        if ((LOCINFO) result != null) finish();
    }

    private void onParkingLotResult(Object result) {
        setResult(result);
        if ((LOCINFO) result != null) finish();
    }

    @Override
    @NonNull
    public Template onGetTemplate() {
        // Records 523 as the current screen id each time the template is rebuilt.
        AppState.setCurrentScreen(523);
        PlaceListNavigationTemplate.Builder builder = new PlaceListNavigationTemplate.Builder();
        ItemList.Builder listBuilder = new ItemList.Builder();
        // Rows are created again on every template request, reading the arrays in index order
        // 0..3.
        for (int i = 0; i < rowCount; i++) listBuilder.addItem(createRow(i));
        CarModuleDraw.getInstance().updateByScenario();

        return builder
                .setItemList(listBuilder.build())
                .setMapActionStrip(strip)
                .setHeader(new Header.Builder().setTitle(HEADER_TITLE).setStartHeaderAction(Action.BACK).build())
                .build();
    }
}

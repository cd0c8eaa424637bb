/*
 * Shows the nearby-search category menu on the car map as four rows, each opening a category list
 * screen. The constructor fills three parallel arrays with each row's title, icon and click
 * listener. onGetTemplate turns each index into a browsable row. Each listener pushes its category
 * screen through CarMapHolder with its own screen id. The map action strip received here is passed
 * to every pushed screen, so all of them show the same map controls.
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
import kr.cyretro.atlansmart.AppState;

public class AroundCategoryScreen extends Screen {

    private static final String aroundSearchTitle = "주변검색";

    /**
     * Field initializers run before the constructor body, so these listeners already exist when
     * the constructor copies them into itemActions.
     */
    OnClickListener gasAction = () -> openGasStations();
    OnClickListener parkingAction = () -> openParkingLots();
    OnClickListener foodAction = () -> openFoodSpots();
    OnClickListener cafeAction = () -> openCafeSpots();

    /**
     * Length of the three parallel arrays below. Index i in each array describes the same row, so
     * changing one array without the others mismatches titles, icons and actions.
     */
    private final int itemCount;
    private final String[] itemTitles;
    private final int[] itemIcons;
    private final OnClickListener[] itemActions;

    private ActionStrip actionStrip = null;

    public AroundCategoryScreen(@NonNull CarContext carContext, @NonNull ActionStrip actionStrip) {
        super(carContext);
        this.actionStrip = actionStrip;

        this.itemCount = 4;

        this.itemTitles = new String[itemCount];
        this.itemIcons = new int[itemCount];
        this.itemActions = new OnClickListener[itemCount];

        this.itemTitles[0] = "주유/충전";
        this.itemTitles[1] = "주차장";
        this.itemTitles[2] = "맛집";
        this.itemTitles[3] = "카페/디저트";

        this.itemIcons[0] = R.drawable.auto_around_icon_01;
        this.itemIcons[1] = R.drawable.auto_around_icon_02;
        this.itemIcons[2] = R.drawable.auto_around_icon_03;
        this.itemIcons[3] = R.drawable.auto_around_icon_04;


        this.itemActions[0] = gasAction;
        this.itemActions[1] = parkingAction;
        this.itemActions[2] = foodAction;
        this.itemActions[3] = cafeAction;
    }

    /**
     * Builds the row for position idx from the three arrays; idx must be below itemCount, or the
     * array read throws.
     */
    private Row buildRow(int idx) {
        return new Row.Builder()
                .setTitle(itemTitles[idx])
                .setImage(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), itemIcons[idx]))
                        .build())
                .setOnClickListener(
                        itemActions[idx]
                )
                .setBrowsable(true)
                .build();
    }

    private void openGasStations() {
        Log.d("AroundSearchScreen", "moveGasStationListener");
        // Pushes with screen id 506, the id GasStationScreen sets as current when it draws. The
        // null third argument means no result from the pushed screen is handled here.
        CarMapHolder.getInstance().pushScreen(
                506,
                new GasStationScreen(getCarContext(), actionStrip),
                null
        );
    }

    private void openParkingLots() {
        Log.d("AroundSearchScreen", "moveParkingLotListener");

        // Cleared before the push, so the parking list screen is created while this shared flag is
        // off.
        MgrConfig.getInstance().isRouteParkingLot = false;
        CarMapHolder.getInstance().pushScreen(
                507,
                new ParkingListScreen(getCarContext(), actionStrip),
                null
        );
    }

    private void openFoodSpots() {
        Log.d("AroundSearchScreen", "moveFoodSpotListener");

        CarMapHolder.getInstance().pushScreen(
                508,
                new FoodSpotScreen(getCarContext(), actionStrip),
                null
        );
    }

    private void openCafeSpots() {
        Log.d("AroundSearchScreen", "moveCafeSpotListener");

        CarMapHolder.getInstance().pushScreen(
                509,
                new CafeSpotScreen(getCarContext(), actionStrip),
                null
        );
    }

    @Override
    @NonNull
    public Template onGetTemplate() {

        // Records 504 as the current screen id on every draw, including redraws after returning
        // from a category screen.
        AppState.setCurrentScreenId(504);

        PlaceListNavigationTemplate.Builder plntBuilder = new PlaceListNavigationTemplate.Builder();
        ItemList.Builder ilBuilder = new ItemList.Builder();

        for (int n = 0; n < itemCount; n++) {
            ilBuilder.addItem(buildRow(n));
        }

        // Runs on each draw, after the rows are built and before the template is returned.
        CarModuleDraw.getInstance().updateByScenario();
        return plntBuilder
                .setItemList(ilBuilder.build())
                .setMapActionStrip(actionStrip)
                .setHeader(new Header.Builder()
                        .setTitle(aroundSearchTitle)
                        .setStartHeaderAction(Action.BACK)
                        .build())
                .build();
    }
}

/*
 * Builds a single-selection list from the option strings passed in and stores the chosen row index
 * for one of four categories picked by optionType. Fuel type goes through MgrConfig, while
 * parking, food and cafe each use their own SharedPreferences key. Each build reads the stored
 * index back as the highlighted row, and each selection writes it at once.
 */
package kr.cyretro.atlansmart.Car.screen;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.ListTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;

import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Car.CarModuleDraw;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;

/**
 * 주유, 주차, 음식, 카페 타입 선택 리스트 화면
 */
public class OptionListScreen extends Screen {

    private static final String TITLE_TEXT = "필터";

    private final int optionType;   //주유0 주차1 음식2 카페3
    /**
     * Row order defines the index that gets stored, so the strings must be passed in the order the
     * saved values are meant to match.
     */
    private final String[] options;

    public OptionListScreen(@NonNull CarContext context, int optionType,
                            String[] options) {
        super(context);
        this.optionType = optionType;
        this.options = options;
    }

    private static void saveOilType(int index) {
        MgrConfig.getInstance().setOilTypeAA(index);
    }

    private static void saveParkingLotType(int index) {
        // apply() makes the new value visible to the next getInt right away and writes it to disk
        // in the background.
        AtlanSmart.prefs.edit().putInt("AndroidAutoParkingLotType", index).apply();
    }

    private static void saveFoodSpotType(int index) {
        AtlanSmart.prefs.edit().putInt("AndroidAutoFoodSpotType", index).apply();
    }

    private static void saveCafeSpotType(int index) {
        AtlanSmart.prefs.edit().putInt("AndroidAutoCafeSpotType", index).apply();
    }

    @Override
    @NonNull public Template onGetTemplate() {
        AppState.setScreenId(505);
        ListTemplate.Builder builder =
                new ListTemplate.Builder();

        ItemList.Builder list = new ItemList.Builder();

        // Add each option as a row
        for (String optionStr : options) {
            list.addItem(new Row.Builder()
                    .setTitle(optionStr)
                    .build());
        }

        // Any optionType outside 0..3 falls through with no selected index and no listener, so the
        // rows are shown but nothing is stored.
        switch (optionType) {
            case 0: // 주유
                list.setSelectedIndex(MgrConfig.getInstance().getOilTypeAA());
                list.setOnSelectedListener(OptionListScreen::saveOilType);
                break;
            case 1: // 주차
                // The default of 0 highlights the first row when nothing has been saved yet.
                list.setSelectedIndex(AtlanSmart.prefs.getInt(
                        "AndroidAutoParkingLotType",
                        0));
                list.setOnSelectedListener(OptionListScreen::saveParkingLotType);
                break;
            case 2: // 음식
                list.setSelectedIndex(AtlanSmart.prefs.getInt(
                        "AndroidAutoFoodSpotType",
                        0));
                list.setOnSelectedListener(OptionListScreen::saveFoodSpotType);
                break;
            case 3: // 카페
                list.setSelectedIndex(AtlanSmart.prefs.getInt(
                        "AndroidAutoCafeSpotType",
                        0));
                list.setOnSelectedListener(OptionListScreen::saveCafeSpotType);
                break;
        }
        CarModuleDraw.getInstance().updateByScenario();

        // Action.BACK in the header lets the host pop this screen; each selection is already
        // saved, so leaving needs no extra step.
        return builder.setTitle(TITLE_TEXT)
                .setSingleList(list.build())
                .setHeaderAction(Action.BACK)
                .build();
    }
}

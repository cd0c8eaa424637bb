/*
 * Shows the car settings list in two sections. The map section has view mode, font size and a
 * traffic sign toggle; the sound section has guide voice. Browsable rows carry an action string
 * that onSettingSelected maps to a sub-screen pushed through CarMapHolder. The toggle writes its
 * preference and then has MgrConfig apply the configuration, and its checked state is read from
 * preferences on every template build.
 */
package kr.cyretro.atlansmart.Car.screen;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.ListTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.SectionedItemList;
import androidx.car.app.model.Toggle;
import androidx.car.app.model.Template;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Car.CarModuleDraw;
import kr.cyretro.atlansmart.Car.CarMapHolder;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.AppState;

public class SettingsScreen extends Screen {

    public SettingsScreen(CarContext carContext) {
        super(carContext);
    }

    /**
     * The action strings must match those passed to buildSettingRow in onGetTemplate; a string
     * with no match only logs.
     */
    private void onSettingSelected(String action) {
        switch (action) {
            case "AndroidAutoMapViewMode":
                Log.d("AndroidAuto", "[SettingsScreen.java] Move MapViewMode Screen");
                CarMapHolder.getInstance().pushScreen(515, new ChangeMapViewModeScreen(getCarContext()), null);
                break;
            case "AndroidAutoGuideVoice":
                Log.d("AndroidAuto", "[SettingsScreen.java] Move GuideVoice Screen");
                CarMapHolder.getInstance().pushScreen(513, new ChangeGuideVoiceScreen(getCarContext()), null);
                break;
            case "AndroidAutoFontSize":
                Log.d("AndroidAuto", "[SettingsScreen.java] Move MapFontSize Screen");
                CarMapHolder.getInstance().pushScreen(514, new FontSizeScreen(getCarContext()), null);
                break;
            default:
                Log.d("AndroidAuto", "[SettingsScreen.java] Default Break!!");
                break;
        }
    }

    private void onTrafficToggled(String key, boolean isChecked) {
        saveTrafficInfo(key, isChecked);
    }

    private void saveTrafficInfo(String key, boolean isChecked) {
        Log.d("AndroidAuto", "saveTraficInfo : " + isChecked);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after returns the new value.
        AtlanSmart.prefs.edit().putBoolean(key, isChecked).apply();
        MgrConfig.getInstance().SetJNIConfigurationAA();
    }

    @NonNull
    private Row buildSettingRow(int titleRes, String action) {
        // A browsable row needs a click listener, which is set here to dispatch the action string.
        return new Row.Builder()
                .setTitle(getCarContext().getString(titleRes))
                .setOnClickListener(() -> onSettingSelected(action))
                .setBrowsable(true)
                .build();
    }

    @NonNull
    private Row buildToggleRow(int titleRes, String key) {
        return new Row.Builder()
                .setTitle(getCarContext().getString(titleRes))
                .setToggle(new Toggle.Builder(isChecked -> onTrafficToggled(key, isChecked))
                        .setChecked(loadTrafficInfo(key, false))
                        .build())
                .build();
    }

    public boolean loadTrafficInfo(String key, boolean defaultValue) {
        Log.d("AndroidAuto", "[SettingsScreen.java] loadTraficInfo::AtlanSmart.prefs.getBoolean(getCarContext().getString(keyResource), defaultValue) : " + AtlanSmart.prefs.getBoolean(key, defaultValue));
        // Returns defaultValue when the key has never been stored.
        return AtlanSmart.prefs.getBoolean(key, defaultValue);
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        // Records this screen's id in AppState each time the template is built, before the
        // sections are assembled.
        AppState.setCarScreenId(512);

        ListTemplate.Builder templateBuilder = new ListTemplate.Builder();

        ItemList.Builder mapSectionBuilder = new ItemList.Builder();
        ItemList.Builder soundSectionBuilder = new ItemList.Builder();

        mapSectionBuilder.addItem(buildSettingRow(R.string.aa_setting_map_viewmode_label, "AndroidAutoMapViewMode"));
        mapSectionBuilder.addItem(buildSettingRow(R.string.aa_setting_map_fontsize_label, "AndroidAutoFontSize"));
        mapSectionBuilder.addItem(buildToggleRow(R.string.aa_setting_traffic_sign_label, "AndroidAutoTrafficSign"));
        templateBuilder.addSectionedList(SectionedItemList.create(
                mapSectionBuilder.build(),
                getCarContext().getString(R.string.aa_setting_map_menu)));

        soundSectionBuilder.addItem(buildSettingRow(R.string.aa_setting_guide_voice_label, "AndroidAutoGuideVoice"));
        templateBuilder.addSectionedList(SectionedItemList.create(
                soundSectionBuilder.build(),
                getCarContext().getString(R.string.aa_setting_sound_menu)));

        CarModuleDraw.getInstance().updateByScenario();

        return templateBuilder
                .setHeaderAction(Action.BACK)
                .setTitle(getCarContext().getString(R.string.aa_setting_settings_menu))
                .build();
    }
}

/*
 * Lets the driver pick the guidance voice volume from four rows and keeps the choice both in
 * memory and in shared preferences. Selecting a row stores its position and writes it under the
 * AndroidAutoGuideVoice key, then pushes the configuration through MgrConfig. onGetTemplate
 * highlights whatever position voiceIndex holds at that moment.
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
import androidx.car.app.model.Template;

import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Car.CarModuleDraw;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.AppState;

public class ChangeGuideVoiceScreen extends Screen {
    private String title = "";

    /**
     * Static, so the last selection is shared by every instance in the process. It stays 0, the
     * first row, until a selection or loadGuideVoice sets it.
     */
    private static int voiceIndex;

    private static final String offLabel = "끄기";
    private static final String softLabel = "작게";
    private static final String normalLabel = "보통";
    private static final String loudLabel = "크게";




    /**
     * position is the row index the list reports: 0 off, 1 soft, 2 normal, 3 loud, matching the
     * order in which onGetTemplate adds the rows.
     */
    private void onVoiceSelected(final int position){

        this.voiceIndex = position;
        saveGuideVoice(voiceIndex);
        // Called only after voiceIndex and the stored preference have both been updated.
        MgrConfig.getInstance().SetJNIConfigurationAA();
        Log.d("AndroidAuto","[ChangeGuideVoiceScreen.java] onSelected::currentVoiceVolume voiceIndex : " + voiceIndex);
    }

    private void saveGuideVoice(int index){
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        AtlanSmart.prefs.edit().putInt("AndroidAutoGuideVoice", index).apply();
        Log.d("AndroidAuto","[ChangeGuideVoiceScreen.java] saveGuideVoiceVolume::currentVoiceVolume voiceIndex : " + voiceIndex);
    }
    public void loadGuideVoice() {
        // Falls back to 2, the normal row, when no value has been saved yet.
        voiceIndex = AtlanSmart.prefs.getInt("AndroidAutoGuideVoice", 2);
        Log.d("AndroidAuto","[ChangeGuideVoiceScreen.java] loadGuideVoiceVolume::currentVoiceVolume voiceIndex : " + voiceIndex);
    }

    public ChangeGuideVoiceScreen(@NonNull CarContext carContext) {
        super(carContext);
    }

    @Override
    @NonNull
    public Template onGetTemplate() {

        AppState.setCurrentScreenId(513);

        Row row1 = new Row.Builder()
                .setTitle(offLabel)
                .build();
        Row row2 = new Row.Builder()
                .setTitle(softLabel)
                .build();
        Row row3 = new Row.Builder()
                .setTitle(normalLabel)
                .build();
        Row row4 = new Row.Builder()
                .setTitle(loudLabel)
                .build();

        // The selected index comes from voiceIndex and must stay within 0 to 3, the four rows
        // added here.
        ItemList list = new ItemList.Builder()
                .addItem(row1)
                .addItem(row2)
                .addItem(row3)
                .addItem(row4)
                .setOnSelectedListener(position -> onVoiceSelected(position))
                .setSelectedIndex(voiceIndex)
                .build();

        CarModuleDraw.getInstance().updateByScenario();
        return new ListTemplate.Builder()
                .setTitle("안내 음량")
                .setSingleList(list)
                .setHeaderAction(Action.BACK)
                .build();
    }
}

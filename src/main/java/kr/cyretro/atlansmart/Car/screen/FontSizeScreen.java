/*
 * Lets the driver pick one of three map text sizes from a list and keeps the choice. The selected
 * index lives in a static field, so a value restored by loadFontSize on any instance is the one
 * later instances highlight. Choosing a row updates that field, writes it to shared preferences,
 * and then calls MgrConfig's SetJNIConfigurationAA.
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

import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Car.CarModuleDraw;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;

public class FontSizeScreen extends Screen {
	private final static String smallLabel = "작게";
	private final static String mediumLabel = "중간";
	private final static String largeLabel = "크게";

	private String title = "";
	/**
	 * Row index from 0 to 2, shared by every instance; it stays 0 until loadFontSize runs.
	 */
	private static int fontSizeIndex = 0;

	public FontSizeScreen(@NonNull CarContext carContext) {
		super(carContext);
	}

	private void onFontSizeSelected(int index) {
		fontSizeIndex = index;
		// The static field and the preference are both updated before the config call runs.
		saveFontSize(index);
		MgrConfig.getInstance().SetJNIConfigurationAA();

		Log.d("AndroidAuto", "[ChangeMapFontSizeScreen.java] onSelected::currentFontSize fontIndex : "
				+ fontSizeIndex);
	}

	private void saveFontSize(int index) {
		AtlanSmart.prefs.edit().putInt("AndroidAutoFontSize", index).apply();

		Log.d("AndroidAuto", "[ChangeMapFontSizeScreen.java] saveFontSize::currentFontSize fontIndex : "
				+ index);
	}

	public void loadFontSize() {
		// With no saved value, the default 0 selects the first row.
		fontSizeIndex = AtlanSmart.prefs.getInt("AndroidAutoFontSize", 0);

		Log.d("AndroidAuto",
				"[ChangeMapFontSizeScreen.java] loadFontSize::currentFontSize fontIndex : "
						+ fontSizeIndex);
	}

	@NonNull
	@Override
	public Template onGetTemplate() {
		AppState.setCurrentScreen(514);

		Row small = new Row.Builder().setTitle(smallLabel).build();
		Row medium = new Row.Builder().setTitle(mediumLabel).build();
		Row large = new Row.Builder().setTitle(largeLabel).build();

		// Rows are added in index order, so the listener's index maps directly to the stored
		// value, and setSelectedIndex highlights the saved row.
		ItemList list = new ItemList.Builder().addItem(small).addItem(medium).addItem(large)
				.setOnSelectedListener(this::onFontSizeSelected)
				.setSelectedIndex(fontSizeIndex).build();

		CarModuleDraw.getInstance().updateByScenario();

		return new ListTemplate.Builder().setTitle("지도 글씨 크기").setSingleList(list).setHeaderAction(Action.BACK).build();
	}
}

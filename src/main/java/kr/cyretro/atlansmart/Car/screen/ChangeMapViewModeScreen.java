/*
 * Shows 3D and 2D as a single-choice list on the car screen. The chosen index is kept in three
 * places: the static currentViewMode, the AndroidAutoMapViewMode preference and CarMapHolder's
 * mapViewMode. A selection writes all three, and loadViewMode refreshes the first and third from
 * the preference.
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
import kr.cyretro.atlansmart.Car.CarMapHolder;
import kr.cyretro.atlansmart.AppState;

/**
 * 지도 시점모드 리스트 화면.
 */
public class ChangeMapViewModeScreen extends Screen {
 
	/**
	 * Static, so every instance shares it and it outlives the screen. Index 0 is the 3D row and 1
	 * the 2D row, following the order the rows are added in onGetTemplate.
	 */
	static private int currentViewMode = 0;
	private static final String MODE_3D_TEXT = "3D";
	private static final String MODE_2D_TEXT = "2D";

	public ChangeMapViewModeScreen(@NonNull CarContext carContext) {
		super(carContext);
	}

	private void onViewModeSelected(int viewIndex) {
		// The static is updated before saving, so a rebuild of this list highlights the new choice
		// even before the preference is written.
		currentViewMode = viewIndex;
		saveViewMode(viewIndex);
		CarMapHolder.getInstance().mapViewMode = currentViewMode;
		Log.d("AndroidAuto", "[ChangeMapViewModeScreen.java] onSelected::currentViewMode viewIndex : "+currentViewMode);
	}

	//뷰모드.
	private void saveViewMode(int viewMode){
		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// so loadViewMode sees the value right away.
		AtlanSmart.prefs.edit().putInt("AndroidAutoMapViewMode", viewMode).apply();
		Log.d("AndroidAuto", "[ChangeMapViewModeScreen.java] saveViewMode::currentViewMode viewIndex : "+viewMode);
	}

	/**
	 * Falls back to 0 when nothing was saved. Like a selection, this also updates
	 * CarMapHolder.mapViewMode.
	 */
	public void loadViewMode(){
		currentViewMode = AtlanSmart.prefs.getInt("AndroidAutoMapViewMode", 0);
		CarMapHolder.getInstance().mapViewMode = currentViewMode;
		Log.d("AndroidAuto", "[ChangeMapViewModeScreen.java] loadViewMode::currentViewMode viewIndex : "+currentViewMode);
	}

	@Override
	@NonNull
	public Template onGetTemplate() {
		AppState.trackScreen(515); // 지도 보기 화면

		Row mode3DRow = new Row.Builder().setTitle(MODE_3D_TEXT).build();
		Row mode2DRow = new Row.Builder().setTitle(MODE_2D_TEXT).build();

		ItemList modeItemList = new ItemList.Builder()
			.addItem(mode3DRow)
			.addItem(mode2DRow)
			.setOnSelectedListener(this::onViewModeSelected)
			.setSelectedIndex(currentViewMode)
			.build();

		CarModuleDraw.getInstance().updateByScenario();
		return new ListTemplate.Builder()
			.setTitle("지도 뷰모드")
			.setSingleList(modeItemList)
			.setHeaderAction(Action.BACK)
			.build();
	}
}

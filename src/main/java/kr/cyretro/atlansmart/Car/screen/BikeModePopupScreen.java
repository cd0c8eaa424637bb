/*
 * Shows a car-screen message popup with a caution icon. The constructor's mode flag is written to
 * the shared MgrConfig.IS_POPUP_BIKEMODE, and each render reads that flag back to choose a
 * template: a bare message when it is set, or a message with a 확인 button that closes the screen.
 */
package kr.cyretro.atlansmart.Car.screen;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.MessageTemplate;
import androidx.car.app.model.Template;
import androidx.core.graphics.drawable.IconCompat;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.Car.CarModuleDraw;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.AppState;

/**
 * Bike모드 팝업.
 */
public class BikeModePopupScreen extends Screen {
 
	private String popupMessage;

	public BikeModePopupScreen(@NonNull CarContext carContext, @NonNull String message, boolean mode) {
		super(carContext);
		this.popupMessage = message;
		// The flag is static and shared, so a later popup's constructor changes what this screen
		// renders on its next onGetTemplate.
		MgrConfig.IS_POPUP_BIKEMODE = mode;
	}

	@Override
	@NonNull
	public Template onGetTemplate() {
		AppState.trackScreen(519); // 자전거모드 경로탐색 확인

		CarIcon.Builder iconBuilder = new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), R.drawable.auto_img_caution));

		if (MgrConfig.IS_POPUP_BIKEMODE)
		{ // 자전거 모드인 경우
			CarModuleDraw.getInstance().updateByScenario();
			// No action is added here, so this popup offers no button of its own to dismiss it.
			return new MessageTemplate.Builder(popupMessage).setIcon(iconBuilder.build()).build();
		}
		// 자전거 모드가 아닌 경우
		Action action = new Action.Builder()
				.setTitle("확인")
				.setBackgroundColor(CarColor.BLUE)
				.setOnClickListener(this::finish)
				.build();
		CarModuleDraw.getInstance().updateByScenario();
		return new MessageTemplate.Builder(popupMessage).addAction(action).setIcon(iconBuilder.build()).build();
	}
}

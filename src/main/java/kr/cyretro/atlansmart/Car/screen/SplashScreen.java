/*
 * Records this screen's id in AppState, asks the car draw module to update, and shows a message
 * template with the app image and a splash string from resources.
 */
package kr.cyretro.atlansmart.Car.screen;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.MessageTemplate;
import androidx.car.app.model.Template;
import androidx.core.graphics.drawable.IconCompat;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.Car.CarModuleDraw;

public class SplashScreen extends Screen {
	public SplashScreen(@NonNull CarContext carContext) {
		super(carContext);
	}

	@NonNull
	@Override
	public Template onGetTemplate() {
		AppState.setCurrentScreen(524);
		CarIcon.Builder builder = new CarIcon.Builder(
				IconCompat.createWithResource(getCarContext(), R.drawable.auto_img_atlan));
		String title = getCarContext().getString(R.string.aa_splash_msg);
		CarModuleDraw.getInstance().updateByScenario();

		// The template carries no actions, only the message and icon.
		return new MessageTemplate.Builder(title).setIcon(builder.build()).build();
	}
}

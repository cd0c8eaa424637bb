/*
 * Shows a one-button message screen whose button ends the active navigation on the car display.
 * getContentView inflates the layout and attaches the listener. A tap looks up the current
 * navigation session and its screen and stops navigation, doing nothing when either is absent.
 */
package kr.cyretro.atlansmart.Chapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Car.CarMapHolder;
import kr.cyretro.atlansmart.Car.NavigationSession;
import kr.cyretro.atlansmart.Car.screen.NavigationScreen;
import kr.cyretro.atlansmart.basechapter.BaseChapter;

public class RouteEndChapter  extends BaseChapter {

	private Button routeEndButton;

	public RouteEndChapter(int mode) {
		super(mode);
		// Turns off the base class transition animation for this screen.
		useAnimation = false;
	}

	@Override
	public void initViews() {
	}

	@Override
	public ViewGroup getContentView() {
		rootView = (ViewGroup) LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.chapter_message_aa, null);
		routeEndButton = rootView.findViewById(R.id.btn_route_end);
		setupViews();
		setupListeners();
		return rootView;
	}

	@Override
	public void releaseView() {
		super.releaseView();
	}

	private void setupListeners() {
		routeEndButton.setOnClickListener(RouteEndChapter::onRouteEndClick);
	}

	private void setupViews() {

	}

	/**
	 * Static because it uses no chapter state; it reaches navigation through the CarMapHolder
	 * singleton.
	 */
	private static void onRouteEndClick(View view) {
		NavigationSession navSession = CarMapHolder.getInstance().getNavSession();
		if (navSession == null) return;

		NavigationScreen navScreen = navSession.getNavigationScreen();
		if (navScreen == null) return;

		navScreen.stopNavigation();
	}
}

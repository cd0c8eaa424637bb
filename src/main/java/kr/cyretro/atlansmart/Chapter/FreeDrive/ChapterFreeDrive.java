package kr.cyretro.atlansmart.Chapter.FreeDrive;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Manager.StateManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.RuntimeClass.TripInfoView;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.basechapter.BaseChapter;

/**
 * 경로 없이 주행하는 자유 주행 챕터 (state 104). It shows the TrafficSignalView (speed mark and
 * top warning) in its root and refreshes it on every tick of the main loop, and after an arrival
 * the trip info (TripInfoView) over it; back leaves it with event 2 (AtlanSmart's back key).
 */
public class ChapterFreeDrive extends BaseChapter {

	private TrafficSignalView trafficSignalView;
	private TripInfoView tripInfoView;

	public ChapterFreeDrive(int iStateID) {
		super(iStateID);
	}

	@Override
	public ViewGroup getContentView() {
		rootView = new RelativeLayout(AtlanSmart.appContext);
		trafficSignalView = new TrafficSignalView();
		trafficSignalView.initViews(rootView);
		trafficSignalView.attachView(rootView);
		StateManager.getInstance().registerObserver(trafficSignalView);
		// After an arrival the trip's distance and time are shown over the map.
		if (AppState.getInstance().tripInfoShown) {
			tripInfoView = new TripInfoView();
			rootView.addView(tripInfoView.getRootView());
			tripInfoView.setListener(this::onTripInfoHidden);
			AppState.getInstance().tripInfoVisible = true;
			tripInfoView.tripRoot.startAnimation(tripInfoView.showAnimation);
			tripInfoView.show();
			tripInfoView.matchTimeTextWidths();
		}
		return rootView;
	}

	private void onTripInfoHidden() {
		AppState.getInstance().tripInfoShown = false;
		rootView.removeView(tripInfoView.getRootView());
	}

	/**
	 * Each tick shows the speed and the next camera's warning.
	 */
	@Override
	public void initViews() {
		trafficSignalView.updateVisibility();
	}

	/**
	 * Back leaves free drive, its safe-camera mode switched off and the trip shown no more.
	 */
	@Override
	public void onPageReady() {
		AppState.getInstance().tripInfoShown = false;
		MgrConfig.getInstance().m_bSafeCameraSVC = false;
		MgrConfig.getInstance().setSafeMode();
		StateMachine.getInstance().onEvent(2);
	}

	@Override
	public void releaseView() {
		StateManager.getInstance().unregisterObserver(trafficSignalView);
		if (tripInfoView != null) tripInfoView.cancelAutoHide();
		if (trafficSignalView != null) trafficSignalView.destroy();
		super.releaseView();
	}
}

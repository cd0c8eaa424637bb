package kr.cyretro.atlansmart.Chapter.FreeDrive;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.basechapter.BaseChapter;

/**
 * 경로 없이 주행하는 자유 주행 챕터 (state 104). It shows the TrafficSignalView (speed mark and
 * top warning) in its root; back leaves it with event 2 (AtlanSmart's back key).
 */
public class ChapterFreeDrive extends BaseChapter {

	private TrafficSignalView trafficSignalView;

	public ChapterFreeDrive(int iStateID) {
		super(iStateID);
	}

	@Override
	public ViewGroup getContentView() {
		rootView = new RelativeLayout(AtlanSmart.appContext);
		trafficSignalView = new TrafficSignalView();
		trafficSignalView.initViews(rootView);
		trafficSignalView.attachView(rootView);
		return rootView;
	}

	@Override
	public void initViews() {
	}

	@Override
	public void releaseView() {
		if (trafficSignalView != null) trafficSignalView.destroy();
		super.releaseView();
	}
}

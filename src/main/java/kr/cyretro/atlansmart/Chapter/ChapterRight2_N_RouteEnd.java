package kr.cyretro.atlansmart.Chapter;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.basechapter.BaseChapter;

/**
 * 경로 종료 후 두 번째 의견 챕터 (state 124, reached from 123 with event 124; event 125 goes on to SendCommentEndChapter). The res folder holds no layout of its own for this screen, so it shows an empty root; back
 * leaves it with event 2 (AtlanSmart's back key).
 */
public class ChapterRight2_N_RouteEnd extends BaseChapter {

	public ChapterRight2_N_RouteEnd(int iStateID) {
		super(iStateID);
	}

	@Override
	public ViewGroup getContentView() {
		rootView = new RelativeLayout(AtlanSmart.appContext);
		return rootView;
	}

	@Override
	public void initViews() {
	}
}

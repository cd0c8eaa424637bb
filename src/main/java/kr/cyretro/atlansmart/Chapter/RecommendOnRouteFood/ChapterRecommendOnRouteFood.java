package kr.cyretro.atlansmart.Chapter.RecommendOnRouteFood;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.basechapter.BaseChapter;

/**
 * 경로 주변 맛집 추천 챕터 (state 102, recommend type 1 or 9). The res folder holds no layout of its own for this screen, so it shows an empty root; back
 * leaves it with event 2 (AtlanSmart's back key).
 */
public class ChapterRecommendOnRouteFood extends BaseChapter {

	public ChapterRecommendOnRouteFood(int iStateID) {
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

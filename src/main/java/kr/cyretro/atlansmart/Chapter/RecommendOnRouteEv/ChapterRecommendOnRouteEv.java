package kr.cyretro.atlansmart.Chapter.RecommendOnRouteEv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.basechapter.BaseChapter;

/**
 * 경로 주변 전기차 충전소 추천 챕터 (state 102, recommend type 6): the EV category screen. Its
 * close button is back (event 2).
 */
public class ChapterRecommendOnRouteEv extends BaseChapter {

	public ChapterRecommendOnRouteEv(int iStateID) {
		super(iStateID);
	}

	@Override
	public ViewGroup getContentView() {
		rootView = (ViewGroup) LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.recommend_ev_category, null);
		rootView.findViewById(R.id.ev_cate_close).setOnClickListener(ChapterRecommendOnRouteEv::onCloseClick);
		return rootView;
	}

	@Override
	public void initViews() {
	}

	private static void onCloseClick(View view) {
		StateMachine.getInstance().onEvent(2);
	}
}

package kr.cyretro.atlansmart.Chapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.basechapter.BaseChapter;

/**
 * 경로 종료 후 의견 위치를 지도에서 고르는 챕터 (state 123, reached from RouteEndChapter). The
 * search bar goes to unified search (event 60), the confirm button on to state 124 (event 124).
 */
public class ChapterRight1_N_RouteEnd extends BaseChapter {

	public ChapterRight1_N_RouteEnd(int iStateID) {
		super(iStateID);
		useAnimation = false;
	}

	@Override
	public ViewGroup getContentView() {
		rootView = (ViewGroup) LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.chapter_send_comment_map, null);
		rootView.findViewById(R.id.top_search_layout).setOnClickListener(ChapterRight1_N_RouteEnd::onSearchClick);
		rootView.findViewById(R.id.confirm_btn).setOnClickListener(ChapterRight1_N_RouteEnd::onConfirmClick);
		return rootView;
	}

	@Override
	public void initViews() {
	}

	private static void onSearchClick(View view) {
		StateMachine.getInstance().onEvent(60);
	}

	private static void onConfirmClick(View view) {
		StateMachine.getInstance().onEvent(124);
	}
}

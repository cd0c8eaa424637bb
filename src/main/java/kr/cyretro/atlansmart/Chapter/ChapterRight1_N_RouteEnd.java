package kr.cyretro.atlansmart.Chapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.basechapter.BaseChapter;

/**
 * 의견 위치 확인 챕터 (state 123, reached from the comment map 122 with event 123, and from search
 * with the place chosen there). It shows the chosen place, the map centred on it; the search bar goes
 * to unified search (event 60), the confirm button on to state 124 (event 124).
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
		rootView.findViewById(R.id.tv_notice).setVisibility(View.GONE);
		showPlace();
		return rootView;
	}

	/** The place kept for the comment: its name and address, the map centred on it. */
	private void showPlace() {
		LOCINFO place = MgrConfig.getInstance().getSendCommentLocInfo();
		if (place == null) {
			return;
		}
		MgrConfig.getInstance().setSendCommentAddress(place.m_szLcodeAddress);
		((TextView) rootView.findViewById(R.id.tv_addr)).setText((place.m_szLocTitle + "\n" + place.m_szLcodeAddress).trim());
		ModuleDraw.getInstance().setCenterPosition(new GeoPoint((int) (place.m_nPoiCoordX * 524288.0), (int) (place.m_nPoiCoordY * 524288.0)));
	}

	@Override
	public void initViews() {
	}

	/** Back key: back to the comment map (event 2). */
	@Override
	public void onPageReady() {
		StateMachine.getInstance().onEvent(2);
	}

	private static void onSearchClick(View view) {
		StateMachine.getInstance().onEvent(60);
	}

	private static void onConfirmClick(View view) {
		StateMachine.getInstance().onEvent(124);
	}
}

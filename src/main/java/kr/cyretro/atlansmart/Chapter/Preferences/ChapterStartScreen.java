package kr.cyretro.atlansmart.Chapter.Preferences;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.basechapter.BaseChapter;

/**
 * 환경 설정의 시작 화면 챕터 (state 112, opened from the vehicle screen's emission-grade help). No pref or MgrConfig member is read for this screen, so it shows only its title; back
 * leaves it with event 2.
 */
public class ChapterStartScreen extends BaseChapter {

	public ChapterStartScreen(int iStateID) {
		super(iStateID);
	}

	@Override
	public ViewGroup getContentView() {
		rootView = (ViewGroup) LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.chapter_preferences_sub, null);
		rootView.findViewById(R.id.TOP_PREV).setOnClickListener(v -> StateMachine.getInstance().onEvent(2));
		((TextView) rootView.findViewById(R.id.TOP_TITLE)).setText(R.string.start_screen);
		return rootView;
	}

	@Override
	public void initViews() {
	}
}

package kr.cyretro.atlansmart.Chapter.Preferences;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.basechapter.BaseChapter;

/**
 * 환경 설정의 음성 안내 항목 선택 챕터 (state 108). The res folder holds no layout of its own for this screen, so it shows an empty root; back
 * leaves it with event 2 (AtlanSmart's back key).
 */
public class ChapterCheckItemsGuideVoice extends BaseChapter {

	public ChapterCheckItemsGuideVoice(int iStateID) {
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

package kr.cyretro.atlansmart.Chapter.Preferences;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.basechapter.BaseChapter;

/**
 * 환경 설정의 음성 안내 항목 선택 챕터 (state 108): one switch per voice alert, the prefs that
 * MgrConfig.GetSelectedSafeVoice packs into nSafeDriveGuideItem, one bit each.
 */
public class ChapterCheckItemsGuideVoice extends BaseChapter {

	private static final int[] ITEM_IDS = {R.id.guideVoiceOverspeedItem, R.id.guideVoiceSignalItem, R.id.guideVoiceAccidentItem,
			R.id.guideVoiceParkingItem, R.id.guideVoiceCurveItem, R.id.guideVoiceTrafficItem, R.id.guideVoiceEtcItem};
	private static final String[] ITEM_PREFS = {MgrConfig.PREF_AUDIO_GUIDE_0_OVERSPEED, MgrConfig.PREF_AUDIO_GUIDE_1_SIGNAL,
			MgrConfig.PREF_AUDIO_GUIDE_2_ACCIDENT, MgrConfig.PREF_AUDIO_GUIDE_3_PARKING, MgrConfig.PREF_AUDIO_GUIDE_4_CURVE,
			MgrConfig.PREF_AUDIO_GUIDE_5_TRAFICINFO, MgrConfig.PREF_AUDIO_GUIDE_6_ETC};

	public ChapterCheckItemsGuideVoice(int iStateID) {
		super(iStateID);
	}

	@Override
	public ViewGroup getContentView() {
		rootView = (ViewGroup) LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.chapter_check_items_guide_voice, null);
		rootView.findViewById(R.id.TOP_PREV).setOnClickListener(v -> StateMachine.getInstance().onEvent(2));
		((TextView) rootView.findViewById(R.id.TOP_TITLE)).setText(R.string.guide_voice_items);
		for (int i = 0; i < ITEM_IDS.length; i++) {
			final String key = ITEM_PREFS[i];
			ListItem item = rootView.findViewById(ITEM_IDS[i]);
			// An alert not yet stored counts as on, as GetSelectedSafeVoice reads it.
			item.setBSwitch(AtlanSmart.prefs.getBoolean(key, true));
			((SwitchButton) item.findViewById(R.id.itemSwitch)).setOnCheckedChangeListener((button, isChecked) -> {
				AtlanSmart.prefs.edit().putBoolean(key, isChecked).apply();
				MgrConfig.getInstance().nSafeDriveGuideItem = MgrConfig.getInstance().GetSelectedSafeVoice();
			});
		}
		return rootView;
	}

	@Override
	public void initViews() {
	}

	/**
	 * The new mask reaches the engine with the whole configuration when the screen is left.
	 */
	@Override
	public void releaseView() {
		MgrConfig.getInstance().SetJNIConfiguration();
		super.releaseView();
	}
}

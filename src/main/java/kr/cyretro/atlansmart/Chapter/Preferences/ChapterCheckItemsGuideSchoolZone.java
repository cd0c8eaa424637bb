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
 * 환경 설정의 어린이 보호구역 안내 항목 챕터 (state 121): school zone alerts on or off and school zones
 * avoided on routes (the route summary switches the latter too). ChapterPreferences shows the row leading
 * here only while isSchoolZoneEnableFlag is set.
 */
public class ChapterCheckItemsGuideSchoolZone extends BaseChapter {

	private static final int[] ITEM_IDS = {R.id.schoolZoneAlertItem, R.id.schoolZoneAvoidItem};
	private static final String[] ITEM_PREFS = {MgrConfig.PREF_SCHOOLZONE_MODE_ONOFF, MgrConfig.PREF_SCHOOLZONE_MODE};

	public ChapterCheckItemsGuideSchoolZone(int iStateID) {
		super(iStateID);
	}

	@Override
	public ViewGroup getContentView() {
		rootView = (ViewGroup) LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.chapter_check_items_guide_schoolzone, null);
		rootView.findViewById(R.id.TOP_PREV).setOnClickListener(v -> StateMachine.getInstance().onEvent(2));
		((TextView) rootView.findViewById(R.id.TOP_TITLE)).setText(R.string.schoolzone_items);
		for (int i = 0; i < ITEM_IDS.length; i++) {
			final String key = ITEM_PREFS[i];
			ListItem item = rootView.findViewById(ITEM_IDS[i]);
			// Both are off until first stored, as their readers take them.
			item.setBSwitch(AtlanSmart.prefs.getBoolean(key, false));
			((SwitchButton) item.findViewById(R.id.itemSwitch)).setOnCheckedChangeListener((button, isChecked) -> {
				AtlanSmart.prefs.edit().putBoolean(key, isChecked).apply();
			});
		}
		return rootView;
	}

	@Override
	public void initViews() {
	}

	/**
	 * SetJNIConfiguration reads both prefs while isSchoolZoneEnableFlag is set; it runs when the screen is left.
	 */
	@Override
	public void releaseView() {
		MgrConfig.getInstance().SetJNIConfiguration();
		super.releaseView();
	}
}

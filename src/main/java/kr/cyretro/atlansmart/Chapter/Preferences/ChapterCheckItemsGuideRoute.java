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
 * 환경 설정의 경로 안내 항목 선택 챕터 (state 109): the route summary and traffic-light announcements
 * and the turn arrow colour, as MgrConfig.SetJNIConfiguration hands them to the engine.
 */
public class ChapterCheckItemsGuideRoute extends BaseChapter {

	private static final int[] ITEM_IDS = {R.id.guideRouteSummaryItem, R.id.guideRouteSignalItem};
	private static final String[] ITEM_PREFS = {MgrConfig.PREF_ROUTE_VOICE_GUIDE_SUMMARY, MgrConfig.PREF_ROUTE_VOICE_GUIDE_SIGNAL};

	public ChapterCheckItemsGuideRoute(int iStateID) {
		super(iStateID);
	}

	@Override
	public ViewGroup getContentView() {
		rootView = (ViewGroup) LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.chapter_check_items_guide_route, null);
		rootView.findViewById(R.id.TOP_PREV).setOnClickListener(v -> StateMachine.getInstance().onEvent(2));
		((TextView) rootView.findViewById(R.id.TOP_TITLE)).setText(R.string.guide_route_items);
		for (int i = 0; i < ITEM_IDS.length; i++) {
			final String key = ITEM_PREFS[i];
			ListItem item = rootView.findViewById(ITEM_IDS[i]);
			// Both announcements are on until first stored, as SetJNIConfiguration reads them.
			item.setBSwitch(AtlanSmart.prefs.getBoolean(key, true));
			((SwitchButton) item.findViewById(R.id.itemSwitch)).setOnCheckedChangeListener((button, isChecked) -> {
				AtlanSmart.prefs.edit().putBoolean(key, isChecked).apply();
			});
		}
		// arrowStyle holds the turn arrow colour, TURN_ARROW_COLOR_WHITE or 0 (the default arrow).
		ListItem arrowItem = rootView.findViewById(R.id.guideRouteArrowItem);
		arrowItem.setBSwitch(AtlanSmart.prefs.getInt(MgrConfig.PREF_ARROW_STYLE, 0) == MgrConfig.TURN_ARROW_COLOR_WHITE);
		((SwitchButton) arrowItem.findViewById(R.id.itemSwitch)).setOnCheckedChangeListener((button, isChecked) ->
				AtlanSmart.prefs.edit().putInt(MgrConfig.PREF_ARROW_STYLE, isChecked ? MgrConfig.TURN_ARROW_COLOR_WHITE : 0).apply());
		return rootView;
	}

	@Override
	public void initViews() {
	}

	/**
	 * SetJNIConfiguration reads these prefs; it runs when the screen is left.
	 */
	@Override
	public void releaseView() {
		MgrConfig.getInstance().SetJNIConfiguration();
		super.releaseView();
	}
}

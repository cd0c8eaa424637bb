package kr.cyretro.atlansmart.Chapter.Preferences;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Chapter.RecommendOnRouteEv.EvCategoryAdapter;
import kr.cyretro.atlansmart.Manager.AgencyFilterState;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.basechapter.BaseChapter;

/**
 * 환경 설정의 안내음 챕터 (state 107, opened from the vehicle screen's EV agency row). It lists the
 * EV charging agencies of AgencyFilterState: a tap toggles a row (one stays checked), OK applies
 * the rows to the EV search and back leaves them as they were (event 2 either way).
 */
public class ChapterGuideSound extends BaseChapter {

	private final AgencyFilterState agencyFilter = AgencyFilterState.Companion.getInstance();

	public ChapterGuideSound(int iStateID) {
		super(iStateID);
	}

	@Override
	public ViewGroup getContentView() {
		rootView = (ViewGroup) LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.chapter_preferences_sub, null);
		rootView.findViewById(R.id.TOP_PREV).setOnClickListener(v -> onPageReady());
		((TextView) rootView.findViewById(R.id.TOP_TITLE)).setText(R.string.ev_sort_title);

		agencyFilter.saveSnapshot();
		EvCategoryAdapter adapter = new EvCategoryAdapter(AtlanSmart.appContext, true, R.layout.recommend_ev_cate_item,
				AtlanSmart.getStringArray2(R.array.ev_agency_cate_UI_All_List));
		ListView list = new ListView(AtlanSmart.appContext);
		list.setAdapter(adapter);
		list.setOnItemClickListener((parent, view, position, id) -> {
			if (agencyFilter.isSelectable(position)) {
				agencyFilter.toggleItem(position);
				adapter.notifyDataSetChanged();
			}
		});
		rootView.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

		Button okButton = new Button(AtlanSmart.appContext);
		okButton.setText(R.string.verify);
		okButton.setOnClickListener(v -> {
			agencyFilter.applyFilter();
			StateMachine.getInstance().onEvent(2);
		});
		rootView.addView(okButton);
		return rootView;
	}

	@Override
	public void initViews() {
	}

	/** Back: the rows as they were when the screen opened. */
	@Override
	public void onPageReady() {
		agencyFilter.restoreSnapshot();
		StateMachine.getInstance().onEvent(2);
	}
}

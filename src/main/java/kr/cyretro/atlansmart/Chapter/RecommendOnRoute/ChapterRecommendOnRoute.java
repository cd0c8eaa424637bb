package kr.cyretro.atlansmart.Chapter.RecommendOnRoute;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Chapter.RecommendOnRouteEv.RecommendOnRouteEvConstants;
import kr.cyretro.atlansmart.Manager.RecommendOnRouteManager;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.ObClass.ObSubButtonController;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.Utils.DialogHelper;
import kr.cyretro.atlansmart.basechapter.BaseChapter;

/**
 * 경로 주변 추천 챕터 (state 102, recommend types other than 1, 6 and 9): the gas stations the
 * engine found along the route, the one it recommends selected. The chosen place becomes a
 * stopover or the destination, and the route is searched again.
 */
public class ChapterRecommendOnRoute extends BaseChapter {

	protected final RecommendOnRouteManager manager = RecommendOnRouteManager.getInstance();
	protected GridView categoryGrid;
	private ListView placeList;
	private RecommendOnRouteAdapter placeAdapter;
	private int selectedPosition;

	public ChapterRecommendOnRoute(int iStateID) {
		super(iStateID);
	}

	/**
	 * Asks the engine for places of the route type along the route. When it finds some, state 102
	 * opens on them (StateMachine picks the chapter from the type the engine answered), or the
	 * open one shows them (none, its buttons off, when a category finds none).
	 */
	public static void load(int routeType) {
		RecommendOnRouteManager manager = RecommendOnRouteManager.getInstance();
		manager.setRouteType(routeType);
		if (routeType == RecommendOnRouteEvConstants.ROUTE_TYPE_EV) {
			manager.setMode(RecommendOnRouteEvConstants.MODE_EV);
			manager.setScrollOffset(MgrConfig.getInstance().evRemainBatteryPercent);
			manager.setFuelType(RecommendOnRouteEvConstants.FUEL_EV);
		} else {
			manager.setFuelType(MgrConfig.getInstance().naviMode.getFuelTypeByModeType(MgrConfig.getInstance().naviMode.getCurrType(), 1));
		}
		manager.setResultCallback(ChapterRecommendOnRoute::onResult);
		new Thread(() -> manager.loadRouteRecommendData(true)).start();
	}

	private static void onResult(int poiCount, int errCode, int recommendType, int position) {
		RecommendOnRouteManager.getInstance().setBlockConnection(false);
		((Activity) AtlanSmart.appContext).runOnUiThread(() -> showResult(poiCount > 0 && errCode == 0, position));
	}

	private static void showResult(boolean found, int position) {
		AppState.getInstance().isRecommendLoading = false;
		DialogHelper.dismissDialogsAsync();
		if (!found) {
			Toast.makeText(AtlanSmart.appContext, R.string.hotplace_no_search_result, Toast.LENGTH_SHORT).show();
		}
		if (StateMachine.getInstance().getStateId() == 102) {
			((ChapterRecommendOnRoute) StateMachine.getInstance().currentNode.chapter).showPlaces(position);
		} else if (found) {
			StateMachine.getInstance().onEvent(105);
		}
	}

	@Override
	public ViewGroup getContentView() {
		rootView = (ViewGroup) LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.chapter_recommend_on_route, null);
		((TextView) rootView.findViewById(R.id.ror_title)).setText(getTitleRes());
		categoryGrid = rootView.findViewById(R.id.ror_category);
		placeList = rootView.findViewById(R.id.ror_list);
		placeList.setOnItemClickListener((parent, view, position, id) -> selectPlace(position));
		rootView.findViewById(R.id.ror_close).setOnClickListener(v -> onPageReady());
		rootView.findViewById(R.id.ror_btn_via).setOnClickListener(v -> routeWith(true));
		rootView.findViewById(R.id.ror_btn_goal).setOnClickListener(v -> routeWith(false));
		initCategories();
		showPlaces(RecommendOnRouteManager.recommendItemPosition);
		return rootView;
	}

	@Override
	public void initViews() {
	}

	/**
	 * Close and back (AtlanSmart's back key in 102) return to guidance out of the full route view
	 * the recommendations were opened from, as back there leaves it. The recommendation state is
	 * reset, so the card's next search asks for all categories again.
	 */
	@Override
	public void onPageReady() {
		manager.resetRecommendState();
		ObSubButtonController.getInstance().restartRouteGuide();
		StateMachine.getInstance().onEvent(2);
	}

	protected int getTitleRes() {
		return R.string.ror_title_gas;
	}

	/**
	 * The fuel is the car's (its mode's fuel type), so gas stations have no categories.
	 */
	protected void initCategories() {
		categoryGrid.setVisibility(View.GONE);
	}

	protected String describe(LOCINFO place) {
		String price = RecommendOnRouteManager.getFuelPrice(place);
		return place.m_szLocTitle + "  " + formatDistance(place.m_nDistance) + (price.isEmpty() ? "" : "  " + price);
	}

	protected static String formatDistance(int meters) {
		return String.format(Locale.US, "%.1f km", meters / 1000.0);
	}

	void showPlaces(int position) {
		String[] rows = new String[manager.recommendList.size()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = describe(manager.recommendList.get(i));
		}
		placeAdapter = new RecommendOnRouteAdapter(AtlanSmart.appContext, R.layout.recommend_ev_cate_item, rows);
		placeList.setAdapter(placeAdapter);
		rootView.findViewById(R.id.ror_btn_via).setEnabled(rows.length > 0);
		rootView.findViewById(R.id.ror_btn_goal).setEnabled(rows.length > 0);
		selectPlace(position);
	}

	private void selectPlace(int position) {
		selectedPosition = position;
		placeAdapter.setSelectedPosition(position);
		placeAdapter.notifyDataSetChanged();
	}

	/**
	 * A stopover is added before the destination kept from the guidance; otherwise the place is
	 * the new destination, the stopovers dropped first. The recommendations close as their Close
	 * does; the route result then starts guidance (showRecommend).
	 */
	private void routeWith(boolean asStopover) {
		LOCINFO place = manager.recommendList.get(selectedPosition);
		int[] option = MgrConfig.getInstance().naviMode.getRouteOptByModeType(MgrConfig.getInstance().naviMode.getCurrType(), 1);
		manager.showRecommend = true;
		if (asStopover) {
			AppState.getInstance().isSettingGoal = false;
			AppState.getInstance().isSettingStart = false;
			AppState.getInstance().searchTargetIndex = 1;
			AppState.getInstance().bAddMidway = true;
			MgrConfigCourseInfo.getInstance().ChangeLocation(place);
			AppState.getInstance().viaPointAdded = true;
			RouteManager.StartRouteSummaryGuide(MgrConfig.getInstance().getGoalPosBackup(), true, null, option[0], option[1]);
		} else {
			MgrConfigCourseInfo.getInstance().DeleteMidWayAll();
			RouteManager.StartRouteSummaryGuide(place, true, null, option[0], option[1]);
		}
		onPageReady();
	}
}

/*
 * Builds and drives the live POI screen. getContentView creates the six panel objects, sets up the
 * map engine, inflates the layout and picks one of four start-up paths from the LiveSearchState
 * flags: tracking, paused, speaking, or a new search. setupLayout binds the panels to the root
 * view, to one another and to SearchController, then positions the list or the camera offset for
 * the current orientation. A map-animation listener, registered in getContentView, reacts to
 * specific animation ids by re-laying or rebuilding marker clusters on the UI thread. releaseView,
 * handleConfigChange and onPageReady save or clear the shared search state as the chapter leaves,
 * rotates or finishes.
 */
package kr.cyretro.atlansmart.Chapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanLive.AtlanLiveBottomView;
import kr.cyretro.atlansmart.AtlanLive.AtlanLiveView;
import kr.cyretro.atlansmart.AtlanLive.HotplaceListPanel;
import kr.cyretro.atlansmart.AtlanLive.LiveSearchState;
import kr.cyretro.atlansmart.AtlanLive.PoiInfoOverlay;
import kr.cyretro.atlansmart.AtlanLive.PoiOverlayPlacer;
import kr.cyretro.atlansmart.AtlanLive.SearchController;
import kr.cyretro.atlansmart.AtlanLive.TopBarController;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.Manager.MapAnimManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.ObClass.PoiCardView;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.Utils.AppLog;
import kr.cyretro.atlansmart.basechapter.BaseChapter;

import navistate.DeviceInfo;

/**
 * 실시간 POI 표출 챕터
 */
public class AtlanLiveChapter extends BaseChapter {
	Resources resources;

	/**
	 * Cached from LiveSearchState.getInstance() in getContentView, so it stays null until that
	 * method runs.
	 */
	LiveSearchState liveState;
	/**
	 * These six panel objects are created anew in each getContentView call and wired together in
	 * setupLayout. initViews and the animation listener dereference them, so getContentView must
	 * run first.
	 */
	TopBarController panelManager;
	PoiInfoOverlay controlPanel;
	AtlanLiveView bottomPanel;
	AtlanLiveBottomView sidePanel;
	HotplaceListPanel mapPanel;
	PoiOverlayPlacer dataManager;

    /**
     * Registered with MapAnimManager in getContentView. Each branch touches views, so it casts the
     * app context to an Activity and posts the work with runOnUiThread; the cast requires
     * appContext to be an Activity.
     */
    private final MapAnimManager.AnimEventListener eventListener = new MapAnimManager.AnimEventListener() {

        @Override
        public void onAnimUpdate(int animId, int type) {
            // Each frame of (type 4, id 2) and of (type 1, id 64 or 128) both re-lay out the
            // markers and hide the marker text.
            if (type == 4 && animId == 2) {
                Activity activity = (Activity) AtlanSmart.appContext;
                activity.runOnUiThread( () -> showPanelsHidden() );
            } else if (type == 1 && (animId == 64 || animId == 128)) {
                Activity activity = (Activity) AtlanSmart.appContext;
                activity.runOnUiThread( () -> hidePanelsHidden() );
            }
		}

        // Type 1 with id 64 or 128 restores the selected POI and rebuilds clusters, and type 4
        // with id 2 ends the search move. The id-4 check is separate from that pair, so id 4 of
        // any type also rebuilds clusters and shows the bubble. The method always returns false.
        @Override
        public boolean isAnimHandled(int animId, int type) {
            if (type == 1) {
                if ((animId == 128) || (animId == 64)) {
                    Activity activity = (Activity) AtlanSmart.appContext;
                    activity.runOnUiThread( () -> refreshMapState() );
                }
            } else if (type == 4 && animId == 2) {
                Activity activity = (Activity) AtlanSmart.appContext;
                activity.runOnUiThread( () -> stopSearch() );
            }

			if (animId == 4) {
				Activity activity = (Activity) AtlanSmart.appContext;
				activity.runOnUiThread( () -> refreshAfterRoute() );
			}

			return false;
		}

        // Re-selects the entry at the saved sort-option index. In portrait it makes that card page
        // current, so an index of 3 shows card 3. In landscape it writes the index back, then
        // highlights the list item and scrolls to it. After that it rebuilds the clusters from
        // scratch and turns marker text back on with the selected title.
        private void refreshMapState() {
            int knownIndex = liveState.getSortOption();

            if (DeviceInfo.getInstance().getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                PoiCardView.getInstance().setCurrentPage(knownIndex);
            } else {
                LiveSearchState.getInstance().setSortOption(knownIndex);
                mapPanel.highlightItem(knownIndex);
                mapPanel.scrollListTo(knownIndex);
            }

            controlPanel.clearClusters();
            controlPanel.buildClusters();
            controlPanel.scheduleRefreshClusters();

            controlPanel.setEnableDispText(true);
            controlPanel.showSelectedTitle();
        }

        // Unlike refreshMapState, it only resets cluster rectangles rather than rebuilding them.
        // It then clears isNavigating on the shared state.
        private void stopSearch() {
            controlPanel.resetClusterRects();
            controlPanel.scheduleRefreshClusters();
            controlPanel.setEnableDispText(true);
            controlPanel.showSelectedTitle();

            LiveSearchState.getInstance().isNavigating = false;
        }

		// Does the same rebuild as refreshMapState but leaves the selection alone, and it also
		// makes the info bubble visible.
		private void refreshAfterRoute() {
			controlPanel.clearClusters();
			controlPanel.buildClusters();
			controlPanel.scheduleRefreshClusters();

			controlPanel.setEnableDispText(true);
			controlPanel.showSelectedTitle();
            controlPanel.setBubbleVisibility(View.VISIBLE);
		}

        // Text stays off while the map moves. refreshMapState or stopSearch turns it back on once
        // the matching animation reaches isAnimHandled.
        private void showPanelsHidden() {
            controlPanel.scheduleLayoutMarkers();
            controlPanel.resetClusterRects();
            controlPanel.scheduleRefreshClusters();

            controlPanel.setEnableDispText(false);
        }

        private void hidePanelsHidden() {
            controlPanel.scheduleLayoutMarkers();
            controlPanel.resetClusterRects();
            controlPanel.scheduleRefreshClusters();

            controlPanel.setEnableDispText(false);
        }
	};

	/**
	 * Clears any animations left in MapAnimManager before this chapter registers its own listener
	 * in getContentView.
	 */
	public AtlanLiveChapter(int _id) {
		super(_id);
		MapAnimManager.getInstance().resetAnims();
	}

	/**
	 * Uses panelManager and controlPanel, which getContentView creates. It shows the pending
	 * keyword, then adjusts markers by drive status. Status 3 re-lays the markers with text off
	 * but the selected title shown, and status 0 hides the bubble and the cluster texts. Any other
	 * status changes nothing.
	 */
	@Override
	public void initViews() {
		panelManager.showKeyword(SearchController.getInstance().pendingKeyword);
		if (AppState.getInstance().driveStatus.getStatus() == 3) {
			controlPanel.scheduleLayoutMarkers();
			controlPanel.resetClusterRects();
			controlPanel.scheduleRefreshClusters();
			controlPanel.setEnableDispText(false);
			controlPanel.showSelectedTitle();
		} else if (AppState.getInstance().driveStatus.getStatus() == 0) {
            controlPanel.setBubbleVisibility(View.GONE);
            controlPanel.hideClusterTexts();
        }
	}
	/**
	 * Each call replaces every panel object and the root view. Engine setup runs before inflation,
	 * and the map angle and tilt are both flattened to 0. The branch order sets precedence:
	 * isTracking wins over isPaused, which wins over isSpeaking, and otherwise a new search
	 * starts.
	 */
	@Override
	public ViewGroup getContentView() {
		AppLog.logInfo(" ");
		resources = AtlanSmart.appContext.getResources();

		liveState = LiveSearchState.getInstance();

		panelManager = new TopBarController();
		controlPanel = new PoiInfoOverlay();
		bottomPanel = new AtlanLiveView();
		sidePanel = new AtlanLiveBottomView();
		mapPanel = new HotplaceListPanel();
		dataManager = new PoiOverlayPlacer();

		ModuleDraw.getInstance().fetchMapState();
		ModuleDraw.getInstance().initFromSettings(AtlanSmart.appContext);
		ModuleDraw.getInstance().sendMapInfoAlt();
		// The listener is registered before any branch runs, so animations started by setupLayout
		// or by the search reach it.
		MapAnimManager.getInstance().setAnimListener(eventListener);

		ModuleDraw.getInstance().setMapVAngle(0f);
		ModuleDraw.getInstance().setMapTilt(0.0f);

		rootView = (ViewGroup) LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.chapter_atlanlive, null);

		// Restores the stored result set instead of searching again, for example after
		// handleConfigChange sets tracking on rotation. The flag is cleared at the end so the next
		// open goes down another branch.
		if (liveState.isTracking) {
			setupLayout();
			controlPanel.setLocations(LiveSearchState.getInstance().locations);
			controlPanel.setEnableDispText(false);
            controlPanel.setBubbleVisibility(View.INVISIBLE);

			mapPanel.updateNoResultText();
			mapPanel.reloadList();

            // 가로인 경우 선택했던 포인트로 이동
			if (DeviceInfo.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
				dataManager.focusOnPoi(LiveSearchState.getInstance().sortOption);
			} else if (liveState.viewMode == 1) {
                // Portrait with viewMode 1 refreshes the marker icons and shows bottomPanel; other
                // portrait modes skip both.
                controlPanel.updateMarkerIcons();
                bottomPanel.show();
            }

			LiveSearchState.getInstance().setTracking(false);
		} else if (LiveSearchState.getInstance().isPaused) {
			// Clears markers and stored locations, then lets SearchController apply its result
			// rather than run a new search.
			setupLayout();

			controlPanel.clearClusters();
			controlPanel.setEnableDispText(false);
			LiveSearchState.getInstance().clearLocations();

			SearchController.getInstance().applyResult();
		} else if (LiveSearchState.getInstance().isSpeaking) {
            // The flag is cleared first so this branch runs once. It resets the search state and
            // sets map matching to page 0 and mode 0, then sets the pending keyword to the
            // current-position string before the new search.
            LiveSearchState.getInstance().isSpeaking = false;
            SearchController.getInstance().resetSearchState();

            AppState.getInstance().setMapMatchPage(0);
            ModuleDraw.getInstance().setMapMatchMode((byte) 0);

            setupLayout();
            SearchController.getInstance().pendingKeyword = AtlanSmart.appContext.getString(R.string.hotplace_current_position);

            controlPanel.clearClusters();
            controlPanel.setEnableDispText(false);
            LiveSearchState.getInstance().clearLocations();

            SearchController.getInstance().runSearch();
        } else {
			liveState.searchType = 0;  // 검색 타입 초기화 해준다

			// Clears the tracking flag and the markers, sets search source 1, then starts a new
			// search.
			setupLayout();
			LiveSearchState.getInstance().setTracking(false);
			controlPanel.clearClusters();
			controlPanel.setEnableDispText(false);

            LiveSearchState.getInstance().searchSource = 1;

			SearchController.getInstance().runSearch();
		}

		// Runs after whichever branch was taken.
		MapAnimManager.getInstance().setDrawEnabled(false);

		return rootView;
	}

	/**
	 * Binds panels to rootView, so rootView must already be inflated. It then cross-links them:
	 * bottomPanel becomes the search result view, controlPanel the list view and mapPanel the UI
	 * listener.
	 */
	private void setupLayout() {
		AtlanSmart.setStatusBarColor2(R.color.transparent);

		panelManager.bindViews(rootView);
		mapPanel.bindViews(rootView);

		bottomPanel.attachTo(rootView);
		sidePanel.attachTo(rootView);

		SearchController.getInstance().setResultView(bottomPanel);
		mapPanel.setOverlayController(bottomPanel);

		mapPanel.setMapController(sidePanel);
		bottomPanel.setPager(sidePanel);

		SearchController.getInstance().setUiListener(mapPanel);
		sidePanel.setPanel(mapPanel);

		bottomPanel.setTouchHandler(mapPanel);
		SearchController.getInstance().setListView(controlPanel);

		sidePanel.setMapController(controlPanel);
		mapPanel.setSearchController(controlPanel);

		bottomPanel.setCardController(controlPanel, rootView);

		if (DeviceInfo.getInstance().getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
			// Portrait sends zoom level 0; landscape instead sends the hotplace left-margin
			// dimension, truncated to an int.
			ModuleDraw.getInstance().sendZoomLevel(0);

			// Outside card mode (viewMode 1), the list is pushed down so that only getPanelHeight pixels
			// stay on screen. For example, 2000 - 600 gives a translation of 1400.
			if (liveState.viewMode == 1) {
				mapPanel.resetListPosition();
			} else {
				mapPanel.listLayout.setTranslationY(
						DeviceInfo.getInstance().getDisplayHeight() - DeviceInfo.getInstance().getPanelHeight());
				mapPanel.showListPanel();
			}
		} else {
			ModuleDraw.getInstance().sendZoomLevel((int) AtlanSmart.getDimension2(R.dimen.hotplace_left_margin));
			// height is the top area in pixels: 47dp plus 9dp, each converted and truncated
			// separately. At density 2.0 that gives 94 + 18 = 112.
			int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 47,AtlanSmart.appContext.getResources().getDisplayMetrics());
			height += (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, AtlanSmart.appContext.getResources().getDisplayMetrics());
			// orientation holds the display height in pixels, and defaultRatio holds the panel
			// height in pixels.
			int orientation = DeviceInfo.getInstance().getDisplayHeight();
			float defaultRatio = DeviceInfo.getInstance().getPanelHeight();
			float ratio = height / (float) orientation;

			// 상단 영역 비율과 남은 영역의 중간값으로 오프셋 애니메이션
			MapAnimManager.getInstance().addAnimFlag(32);
			// Animates camera offset Y under flag 32, over 500 ms, from its current value to the
			// target. Example: height 112, display 1000 and panel 300 give a ratio of 0.112 and a
			// target of 0.112 + (1 - 0.112 - 0.3) / 2 = 0.406.
			MapAnimManager.getInstance().startFloatAnim(32, 0L, 500L, ModuleDraw.getInstance().getCameraOffsetY(),
					ratio + (1f - ratio - defaultRatio / (float) orientation) / 2f);
			MapAnimManager.getInstance().refreshAll();

			// In this method controlPanel is bound to views only in landscape.
			controlPanel.bindViews(rootView);
			controlPanel.reset();

			bottomPanel.moveToPage(8, true);
		}
	}

    /**
     * Stops animations and stores the engine's guide distance in timeoutMs. When the next state id
     * is 4, 11 or 3, it also drops the stored locations and search defaults; other next states
     * keep them. It then resets controlPanel, dismisses any mapPanel dialog and defers to
     * BaseChapter.
     */
    @Override
    public void releaseView() {
        AppLog.logInfo("DeActiveChapter");
		MapAnimManager.getInstance().resetAnims();

        LiveSearchState.getInstance().timeoutMs = ModuleDraw.getInstance().getGuideDistance();

        if (StateMachine.getInstance().nextStateId == 4 ||
            StateMachine.getInstance().nextStateId == 11 ||
            StateMachine.getInstance().nextStateId == 3 ) {
                LiveSearchState.getInstance().clearLocations();
                SearchController.getInstance().resetDefaults();
        }

        controlPanel.reset();
        mapPanel.dismissDialog();

        super.releaseView();
	}

	/**
	 * Compares the stored orientation with the new one. On a change it sets tracking, so the next
	 * getContentView takes the restore branch, and records the new orientation. The same
	 * orientation leaves the state untouched.
	 */
	@Override
	public void handleConfigChange(Configuration changedConfig) {
		super.handleConfigChange(changedConfig);
		int pre = LiveSearchState.getInstance().orientation;

		AppLog.logInfo( "pre = " + pre + ", newConfig = " + changedConfig.orientation);

		if (pre != changedConfig.orientation) {                 // 방향 변경시
			LiveSearchState.getInstance().setTracking(true);
			LiveSearchState.getInstance().orientation = changedConfig.orientation;
		}
	}

	/**
	 * Clears stored locations and resets search defaults. It then sends event 107 when
	 * m_bSafeCameraSVC is set, or event 4 otherwise, before calling the base implementation.
	 */
	@Override
	public void onPageReady() {
        LiveSearchState.getInstance().locations.clear();
		SearchController.getInstance().resetDefaults();

        if (MgrConfig.getInstance().m_bSafeCameraSVC) {
            StateMachine.getInstance().onEvent(107);
        } else {
            StateMachine.getInstance().onEvent(4);
        }

        super.onPageReady();
	}
}

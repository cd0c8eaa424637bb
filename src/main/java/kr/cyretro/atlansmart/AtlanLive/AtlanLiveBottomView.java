/*
 * Builds and drives the bottom bar of the live nearby-place search screen: five category tabs plus
 * current-location, search, search-more, list and start-guide buttons. attachTo inflates the
 * layout into a parent, finds the views, picks themed backgrounds and routes every button through
 * MapUISwitchingTouchListener to one of two click listeners. A category tap records its index in
 * the shared LiveSearchState, sets a radius string on SearchController, sends an analytics screen
 * view and starts a search behind a loading dialog. The other buttons reset to the current
 * location with a map animation, rerun or widen the search, open the list panel or start route
 * guidance. setMapController and setPanel must be called before those handlers run, since they use
 * mapController and panel.
 */
package kr.cyretro.atlansmart.AtlanLive;

import android.app.Activity;
import android.content.res.Resources;
import android.location.Location;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.AtlanSmartApp;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.Manager.AtlanLiveEventManager;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.Manager.MapAnimManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.UI.Frames.MapUISwitchingTouchListener;
import kr.cyretro.atlansmart.Utils.DialogHelper;
import android.annotation.SuppressLint;

import java.util.Locale;

public class AtlanLiveBottomView {

   // Constants
   private static final int CATEGORY_COUNT = 5;
   
   // State
   public int state = 0;
   
   // Dependencies resolved in constructor
   final Resources resources;
   /**
    * Taken once from LiveSearchState.getInstance() in the constructor; other methods call
    * getInstance() directly to read fields such as locations, isPaused and hasResult.
    */
   final LiveSearchState liveInfo;
   /**
    * Used twice: its classifyRegion() result chooses the parking radius, and startGuide hands it
    * the chosen location to route to.
    */
   final PoiOverlayPlacer guideLauncher;
   /**
    * Supplies optional bitmaps that replace one tab icon when hasIconFiles() is true; see
    * updateCategoryImages.
    */
   final AtlanLiveEventManager eventManager;
   
   // UI components
   LinearLayout hotPlaceBottomLayout;
   /**
    * Indexed 0 to 4 in the order food, cafe, play, parking, oil, which matches the searchType
    * values set by categoryClickListener and the order of both icon arrays.
    */
   RelativeLayout[] categoryLayouts;
   ImageView[] categoryImages;
   ImageView startGuideButton;
   RelativeLayout currentButton;
   ImageView currentButtonImage;
   public TextView searchButton;
   RelativeLayout bottomButtonLayout;
   public RelativeLayout listViewButton;
   public TextView searchMoreButton;
   
   // Menu tab image arrays
   final int[] normalIcons = {
      R.drawable.h_food1, R.drawable.h_cafe1, R.drawable.h_play1,
      R.drawable.h_parking1, R.drawable.h_gasstation1
   };
   /**
    * Parallel to normalIcons with the same index order; updateCategoryImages picks the entry from
    * this array for the tab whose index equals searchType.
    */
   final int[] selectedIcons = {
      R.drawable.h_food4, R.drawable.h_cafe4, R.drawable.h_play4,
      R.drawable.h_parking4, R.drawable.h_gasstation4
   };
   
   
    /**
     * Must run after attachTo has assigned every view, or these calls hit null fields. All five
     * tabs share one listener that branches on the view id, and the other buttons share
     * buttonClickListener.
     */
    private void setTouchListeners() {
        for (int i = 0; i < CATEGORY_COUNT; i++) {
            categoryLayouts[i].setOnTouchListener(
                new MapUISwitchingTouchListener(categoryClickListener, true));
        }
        currentButton.setOnTouchListener(
            new MapUISwitchingTouchListener(buttonClickListener, true));
        listViewButton.setOnTouchListener(
            new MapUISwitchingTouchListener(buttonClickListener, true));
        searchButton.setOnTouchListener(
            new MapUISwitchingTouchListener(buttonClickListener, true));
        startGuideButton.setOnTouchListener(
            new MapUISwitchingTouchListener(buttonClickListener, true));
        searchMoreButton.setOnTouchListener(
            new MapUISwitchingTouchListener(buttonClickListener, true));
    }
   
    // Reset logic for current button click
    private void resetToCurrentLocation() {
        // Clears the paused and has-result flags and the controller's search state, and sets the
        // map view mode and match mode to 0. This happens before the map moves, so the next search
        // starts fresh.
        mapController.setBubbleVisibility(View.INVISIBLE);
        LiveSearchState.getInstance().isPaused = false;
        LiveSearchState.getInstance().hasResult = false;
        SearchController.getInstance().resetSearchState();
        AppState.getInstance().setMapViewMode(0);
        ModuleDraw.getInstance().setMapMatchMode((byte) 0);
        updateCurrentButton();
        // Hides the search button and asks to show search-more; setSearchMoreVisibility ignores
        // that request when searchMoreEnabled is false.
        setSearchVisibility(View.GONE);
        setSearchMoreVisibility(View.VISIBLE);
        // Animate to current location
        AppState.getInstance();
        // With no last known location, the target falls back to the map-match position stored in
        // MgrConfig.
        Location currentLoc = AppState.getLastLocation();
        GeoPoint currentGeo = ModuleDraw.getInstance().getCenterPoint();
        GeoPoint targetGeo;
        if (currentLoc == null) {
            targetGeo = new GeoPoint(
                    MgrConfig.getInstance().m_MapMatchInfo.position.getX(),
                    MgrConfig.getInstance().m_MapMatchInfo.position.getY());
        } else {
            // Each coordinate is multiplied by 524288 and truncated to int. For example, longitude
            // 127.0 becomes 66584576 and latitude 37.5 becomes 19660800.
            targetGeo = new GeoPoint(
                    (int) (currentLoc.getLongitude() * 1048576.0 / 2),
                    (int) (currentLoc.getLatitude() * 1048576.0 / 2));
        }
        // Animates from the current map center to the target with flag 2 and arguments 0L and
        // 1000L, then refreshes and applies the animations.
        MapAnimManager.getInstance().addAnimFlag(2);
        MapAnimManager.getInstance().startRouteAnimDefault(
                2, 0L, 1000L, currentGeo, targetGeo);
        MapAnimManager.getInstance().refreshAll();
        MapAnimManager.getInstance().applyAnims(4);
    }

    @SuppressLint("NonConstantResourceId")
    final View.OnClickListener buttonClickListener = v -> {
        switch (v.getId()) {
            case R.id.btn_current:
                resetToCurrentLocation();
                break;
            case R.id.btn_listview:
                showListView();
                break;
            case R.id.btn_search:
                onSearch();
                break;
            case R.id.btn_startguide:
                startGuide();
                break;
            case R.id.btn_search_more:
                onSearchMore();
                break;
        }
    };
   
   final View.OnClickListener categoryClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         // Computed before the loading check; only the parking case reads it.
         int distanceCode = guideLauncher.classifyRegion();
         // Taps are ignored while loading, so a second search cannot be started on top of one
         // still running.
         if (AppState.getInstance().isLoading) return;
         
         switch (v.getId()) {
            case R.id.layout_food:  // 맛집
               // Tapping the tab that is already selected returns early, with no new search and no
               // analytics hit; the other cases follow the same rule.
               if (liveInfo.searchType == 0) return;
               liveInfo.searchType = 0;
                // Food, cafe and play reset openStatus to "0". Parking and oil instead set the
                // result sort option, to 1 and 4.
                SearchController.getInstance().openStatus = "0";
               // Radius rule: when the route flag is set and getMaxDistance() equals the new
               // index, the radius comes from the zoom text; otherwise it is "0.01". For example,
               // a food tap with the route flag off gives setRadius("0.01").
               if (liveInfo.getRouteFlag() && liveInfo.getMaxDistance() == liveInfo.searchType) {
                    SearchController.getInstance().setRadius(LiveSearchState.getInstance().getZoomText());
               } else {
                   SearchController.getInstance().setRadius("0.01");
               }
               // Any exception from looking up the tracker or sending the hit is caught and
               // dropped, so the search below still runs.
               try{
                   Tracker t = ((AtlanSmartApp)((Activity) AtlanSmart.appContext).getApplication()).getTracker(AtlanSmartApp.TrackerName.APP_TRACKER);
                   t.setScreenName("[2.5]Live_맛집");
                   Log.i("hclee", "[2.5]Live_맛집");
                   t.send(new HitBuilders.ScreenViewBuilder().build());
               }catch(Exception e){
               }
            break;
            case R.id.layout_cafe:  // 카페
               if (liveInfo.searchType == 1) return;
               liveInfo.searchType = 1;
                SearchController.getInstance().openStatus = "0";
               if (liveInfo.getRouteFlag() && liveInfo.getMaxDistance() == liveInfo.searchType) {
                    SearchController.getInstance().setRadius(LiveSearchState.getInstance().getZoomText());
               } else {
                   SearchController.getInstance().setRadius("0.01");
               }
                try{
                   Tracker t = ((AtlanSmartApp)((Activity) AtlanSmart.appContext).getApplication()).getTracker(AtlanSmartApp.TrackerName.APP_TRACKER);
                   t.setScreenName("[2.5]Live_카페");
                   Log.i("hclee", "[2.5]Lie_카페");
                   t.send(new HitBuilders.ScreenViewBuilder().build());
                }catch(Exception e){
                }
            break;
            case R.id.layout_play:  // 놀거리
               if (liveInfo.searchType == 2) return;
               liveInfo.searchType = 2;
                SearchController.getInstance().openStatus = "0";
               if (liveInfo.getRouteFlag() && liveInfo.getMaxDistance() == liveInfo.searchType) {
                    SearchController.getInstance().setRadius(LiveSearchState.getInstance().getZoomText());
               } else {
                   SearchController.getInstance().setRadius("0.01");
               }
                try{
                   Tracker t = ((AtlanSmartApp)((Activity) AtlanSmart.appContext).getApplication()).getTracker(AtlanSmartApp.TrackerName.APP_TRACKER);
                   t.setScreenName("[2.5]Live_명소");
                   Log.i("hclee", "[2.5]Live_명소");
                   t.send(new HitBuilders.ScreenViewBuilder().build());
                }catch(Exception e){
                }
            break;
            case R.id.layout_parking:  // 주차장
               if (liveInfo.searchType == 3) return;
               liveInfo.searchType = 3;
               MgrConfig.getInstance().m_nSearchResultSortOption = 1;
               if (liveInfo.getRouteFlag() && liveInfo.getMaxDistance() == liveInfo.searchType) {
                    SearchController.getInstance().setRadius(LiveSearchState.getInstance().getZoomText());
               } else if (distanceCode == 1) {
                   SearchController.getInstance().setRadius("0.005");
               } else {
                   SearchController.getInstance().setRadius("0.01");
               }
                try{
                    Tracker t = ((AtlanSmartApp)((Activity) AtlanSmart.appContext).getApplication()).getTracker(AtlanSmartApp.TrackerName.APP_TRACKER);
                    t.setScreenName("[2.5]Live_주차장");
                    Log.i("hclee", "[2.5]Live_주차장");
                    t.send(new HitBuilders.ScreenViewBuilder().build());
                }catch(Exception e){
                }
            break;
            case R.id.layout_oil:  // 주유소
               if (liveInfo.searchType == 4) return;
               liveInfo.searchType = 4;
               MgrConfig.getInstance().m_nSearchResultSortOption = 4;
               // The fuel type comes from the current navigation mode; in ELECTRIC mode it is
               // replaced by LiveSearchState's vehicleType. A value of 129 widens the radius to
               // "0.05".
               int oilType = MgrConfig.getInstance().naviMode.getFuelTypeByModeType(
                       MgrConfig.getInstance().naviMode.getCurrType(), 1);
               if(MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC){
                  oilType = LiveSearchState.getInstance().vehicleType;
               }
               if (liveInfo.getRouteFlag() && liveInfo.getMaxDistance() == liveInfo.searchType) {
                  SearchController.getInstance().setRadius(LiveSearchState.getInstance().getZoomText());
               } else if (oilType == 129) {
                  SearchController.getInstance().setRadius("0.05");
               } else {
                  SearchController.getInstance().setRadius("0.01");
               }
                try{
                    Tracker t = ((AtlanSmartApp)((Activity) AtlanSmart.appContext).getApplication()).getTracker(AtlanSmartApp.TrackerName.APP_TRACKER);
                    t.setScreenName("[2.5]Live_주유소");
                    Log.i("hclee", "[2.5]Live_주유소");
                    t.send(new HitBuilders.ScreenViewBuilder().build());
                }catch(Exception e){
                }
            break;
         }
         // Common search execution
         state = 0;
         // Shared tail for every category branch that did not return early. menuIndex and
         // sortIndex go back to 0 so the new result list starts from its first menu and sort
         // entry.
         AppState.getInstance().searchInProgress = true;
         DialogHelper.showLoadingAsync();
         mapController.setEnableDispText(false);
         liveInfo.menuIndex = 0;
         liveInfo.sortIndex = 0;

         // Tabs are repainted before runSearch so the highlight already shows the new searchType
         // while loading.
         updateCategoryImages();
         SearchController.getInstance().runSearch();
      }
   };
   
    /**
     * Only resolves dependencies; no views exist until attachTo is called.
     */
    public AtlanLiveBottomView() {
       this.resources = AtlanSmart.appContext.getResources();
       this.liveInfo = LiveSearchState.getInstance();
       this.guideLauncher = new PoiOverlayPlacer();
       this.eventManager = new AtlanLiveEventManager();
    }
   
   // UI components
    View bottomView;
    HotplaceListPanel panel;
    PoiInfoOverlay mapController;
    
    public void attachTo(ViewGroup parent) {
       LayoutInflater inflater = LayoutInflater.from(AtlanSmart.appContext);
       // Inflated with no root and then added with MATCH_PARENT in both directions. Later lookups
       // go through parent.findViewById, so they search the whole parent tree, including this
       // layout.
       bottomView = inflater.inflate(R.layout.atlanlive_bottom_view, null);
       parent.addView(bottomView, new ViewGroup.LayoutParams(
             ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

       // 하단 레이아웃
       hotPlaceBottomLayout = (LinearLayout) parent.findViewById(R.id.layout_hotplace_bottom);

       // 카테고리 탭 버튼 (5개)
       categoryLayouts = new RelativeLayout[CATEGORY_COUNT];
       categoryImages = new ImageView[CATEGORY_COUNT];

       categoryLayouts[0] = (RelativeLayout) parent.findViewById(R.id.layout_food);
       categoryImages[0] = (ImageView) parent.findViewById(R.id.food_imgview);
       categoryLayouts[1] = (RelativeLayout) parent.findViewById(R.id.layout_cafe);
       categoryImages[1] = (ImageView) parent.findViewById(R.id.cafe_imgview);
       categoryLayouts[2] = (RelativeLayout) parent.findViewById(R.id.layout_play);
       categoryImages[2] = (ImageView) parent.findViewById(R.id.play_imgview);
       categoryLayouts[3] = (RelativeLayout) parent.findViewById(R.id.layout_parking);
       categoryImages[3] = (ImageView) parent.findViewById(R.id.parking_imgview);
       categoryLayouts[4] = (RelativeLayout) parent.findViewById(R.id.layout_oil);
       categoryImages[4] = (ImageView) parent.findViewById(R.id.oil_imgview);

       // 안내 시작 버튼
       startGuideButton = (ImageView) parent.findViewById(R.id.btn_startguide);

       // 현재 위치 버튼
       currentButton = (RelativeLayout) parent.findViewById(R.id.btn_current);
       currentButtonImage = (ImageView) parent.findViewById(R.id.btn_current_img);

       // 여기서 탐색 이어하기
       searchButton = (TextView) parent.findViewById(R.id.btn_search);
       searchMoreButton = (TextView) parent.findViewById(R.id.btn_search_more);

       // 하단 버튼 레이아웃
       bottomButtonLayout = (RelativeLayout) parent.findViewById(R.id.layout_bottom_btn);

       // 목록 버튼
       listViewButton = (RelativeLayout) parent.findViewById(R.id.btn_listview);

       // 배경 이미지 설정
       if (EngineSettings.getState() == 0) {
          // An EngineSettings state of 0 selects the n_-prefixed drawables for the
          // current-location button; any other state uses the plain ones.
          currentButton.setBackgroundResource(R.drawable.n_hot_place_bg02);
          currentButtonImage.setBackgroundResource(R.drawable.n_f_location);
       } else {
          currentButton.setBackgroundResource(R.drawable.hot_place_bg02);
          currentButtonImage.setBackgroundResource(R.drawable.f_location);
       }

       // Listeners are wired only after every view lookup above has been done.
       setTouchListeners();

       // 카테고리 탭 초기 상태
       updateCategoryImages();
    }

   
   /**
    * Kept for showListView, which calls showListPanel on it.
    */
   public void setPanel(HotplaceListPanel panel) {
      this.panel = panel;
   }


   // Category image update
   public void updateCategoryImages() {
      // With the route flag set, the tab at index getMaxDistance() may use event-manager bitmaps
      // when icon files exist: the touch bitmap if that tab is selected, the normal bitmap
      // otherwise. For example, searchType 2 and getMaxDistance() 4 with files present give tab 2
      // selectedIcons[2], tab 4 the normal bitmap and the rest normalIcons. A searchType outside 0
      // to 4 highlights no tab.
      if (liveInfo.getRouteFlag()) {
         for (int i = 0; i < CATEGORY_COUNT; i++) {
            if (i == liveInfo.searchType) {
               if (liveInfo.searchType == liveInfo.getMaxDistance() && eventManager.hasIconFiles()) {
                  categoryImages[i].setImageBitmap(eventManager.getTouchIconBitmap());
               } else {
                  categoryImages[i].setImageResource(selectedIcons[i]);
               }
            } else {
               if (i == liveInfo.getMaxDistance() && eventManager.hasIconFiles()) {
                  categoryImages[i].setImageBitmap(eventManager.getNormalIconBitmap());
               } else {
                  categoryImages[i].setImageResource(normalIcons[i]);
               }
            }
         }
      } else {
         for (int i = 0; i < CATEGORY_COUNT; i++) {
            if (i == liveInfo.searchType) {
               categoryImages[i].setImageResource(selectedIcons[i]);
            } else {
               categoryImages[i].setImageResource(normalIcons[i]);
            }
         }
      }
   }

   /**
    * Runs when the overlay is dismissed and restores the search button, hides search-more and
    * refreshes the current-location button.
    */
   final PoiInfoOverlay.DismissListener refreshListener = () -> resetLayout();

   public void setMapController(PoiInfoOverlay controller) {
      this.mapController = controller;
      // Registering here links overlay dismissal to resetLayout; without this call the bar would
      // not reset after the overlay closes.
      controller.setDismissListener(refreshListener);
   }

   public void setBottomButtonsVisibility(int visibility) {
      // Only layout mode 1 honours the requested visibility; every other mode keeps the bottom
      // buttons visible.
      if(navistate.DeviceInfo.getInstance().getLayoutMode() == 1) {
         bottomButtonLayout.setVisibility(visibility);
      }else{
         bottomButtonLayout.setVisibility(View.VISIBLE);
      }
   }
    private void resetLayout() {
       updateCurrentButton();
        // 0 is the value of View.VISIBLE.
        setSearchVisibility(0);
        setSearchMoreVisibility(View.GONE);
    }


    private void showListView() {
      // The list panel opens only in layout mode 1; in other modes this click does nothing.
      if(navistate.DeviceInfo.getInstance().getLayoutMode() == 1) {
         updateCategoryImages();
         mapController.setBubbleVisibility(View.INVISIBLE);
         panel.showListPanel();
      }
    }

    /**
     * Reruns the search at the current radius after clearing result and pause state. The search
     * button is then hidden, and search-more is shown only when enabled.
     */
    private void onSearch() {
        SearchController.getInstance().resetSearchState();
        LiveSearchState.getInstance().hasResult = false;
        LiveSearchState.getInstance().isPaused = false;
        AppState.getInstance().searchInProgress = true;
        DialogHelper.showLoadingAsync();
        mapController.setEnableDispText(false);
        SearchController.getInstance().runSearch();
        searchButton.setVisibility(View.GONE);
        if (AppState.getInstance().searchMoreEnabled)
            searchMoreButton.setVisibility(View.VISIBLE);
    }

    @SuppressLint("DefaultLocale")
    private void onSearchMore() {
        // radiusW and radiusH must hold decimal text that Double.parseDouble accepts.
        double currentW = Double.parseDouble(SearchController.getInstance().radiusW);
        double currentH = Double.parseDouble(SearchController.getInstance().radiusH);
        double current = Math.min(currentW, currentH);
        // The step depends on the smaller side. For example, W 0.010 and H 0.015 give min 0.010,
        // which is below 0.02, so both grow by 0.005 to "0.015" and "0.020". From 0.020 the step
        // would be 0.01.
        double increment = (current < 0.02) ? 0.005 : 0.01;
        // Locale.US keeps '.' as the decimal separator on any device locale, so the next parse
        // still succeeds.
        SearchController.getInstance().radiusW = String.format(Locale.US, "%.3f", currentW + increment);
        SearchController.getInstance().radiusH = String.format(Locale.US, "%.3f", currentH + increment);
        AppState.getInstance().searchInProgress = true;
        DialogHelper.showLoadingAsync();
        mapController.setEnableDispText(false);
        SearchController.getInstance().runSearch();
    }

    private void startGuide() {
        // Without a network connection, any open dialogs are dismissed and no route is started.
        if (!DialogHelper.checkNetworkConnected()) {
            DialogHelper.dismissDialogsAsync();
            return;
        }
        int sortOption = LiveSearchState.getInstance().getSortOption();
        // getSortOption() is used as the index into locations, so it must lie within the list's
        // bounds. The same index is stored as placeholder text, with "-1" written if that fails.
        LOCINFO item = LiveSearchState.getInstance().locations.get(sortOption);
        try {
            SearchController.getInstance().placeholder = String.valueOf(sortOption);
        } catch (Exception e) {
            SearchController.getInstance().placeholder = "-1";
        }
        guideLauncher.startLocationRoute(item);
    }

    public void updateCurrentButton() {
        int status = AppState.getInstance().getLocationState();
        // The current-location button is shown only when the location state is 1.
        if (status == 1) {
            currentButton.setVisibility(View.VISIBLE);
        } else {
            currentButton.setVisibility(View.GONE);
        }
    }

    public void setListViewVisibility(int visibility) {
      // In layout modes other than 1 the list button is always hidden, whatever value is passed.
      if(navistate.DeviceInfo.getInstance().getLayoutMode() == 1) {
         listViewButton.setVisibility(visibility);
      }else{
         listViewButton.setVisibility(View.GONE);
      }
    }

    public void setSearchVisibility(int visibility) {
        searchButton.setVisibility(visibility);
    }

   public void setStartGuideVisibility(int visibility) {
      // In layout mode 1 the button shows only when visible is requested and at least one location
      // exists. Other modes ignore the argument and show it whenever locations is non-empty.
      if(navistate.DeviceInfo.getInstance().getLayoutMode() == 1) {
         if (visibility == 0 && LiveSearchState.getInstance().locations.size() > 0) {
            startGuideButton.setVisibility(0);
         } else
            startGuideButton.setVisibility(View.GONE);
      }else{
         if(LiveSearchState.getInstance().locations.size() > 0){
            startGuideButton.setVisibility(0);
         } else {
            startGuideButton.setVisibility(View.GONE);
         }
      }
   }

    public void setSearchMoreVisibility(int visibility) {
        // Requests to show search-more are dropped while searchMoreEnabled is false; requests to
        // hide it always apply.
        if (visibility == 0 && !AppState.getInstance().searchMoreEnabled) return;
        searchMoreButton.setVisibility(visibility);
    }
}

/*
 * Builds and sends live hotplace search requests, keeping every request parameter as a string
 * field on one shared instance. runSearch and applyResult pick a category code and a sub-category
 * name from LiveSearchState.searchType and menuIndex, then hand the request to AtlanLiveSearch,
 * whose result comes back through the callback field. That callback clears the loading flag and
 * dialog, sets LiveSearchState.searchStatus and redraws the list overlay, the hotplace panel and
 * the result view. For that reason setUiListener, setListView and setResultView must be called
 * before a search completes. resetDefaults fills every parameter and also writes the global sort
 * option in MgrConfig.
 */
package kr.cyretro.atlansmart.AtlanLive;

import androidx.annotation.NonNull;

import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import navistate.DeviceInfo;

public class SearchController {

    private static SearchController instance;

    public static final String TYPE_ALL = "0";
    public static final String TYPE_FOOD = "1";
    public static final String TYPE_CAFE = "2";
    public static final String TYPE_PLAY = "2";

    /**
     * Category codes sent as cateSearchType. The search methods pair each code with a name array:
     * 1 with food, 2 with cafe, 3 with play, 4 with parking and 5 with oil or gas.
     */
    public static final String CATE_FOOD = "1";
    public static final String CATE_CAFE = "2";
    public static final String CATE_PLAY = "3";
    public static final String CATE_PARKING = "4";
    public static final String CATE_OIL = "5";

    public static final String SUB_FOOD = "1";
    public static final String SUB_CAFE = "2";
    public static final String SUB_PLAY = "3";
    public static final String SUB_PARKING = "4";

    // 요청 파라미터
    public String searchType;
    public String modelType;
    public String pageSize;
    public String pageFlag;
    public String cateSearchType;
    public String cateSub;
    public String cateSubKeyword;
    public String cateKeyword;
    public String cateMenuTag;
    public String cateFeatureTag;
    public String sceneType;
    public String curPosX;
    public String curPosY;
    public String radiusW;
    public String radiusH;
    public String senarioType;
    public String categoryRank;
    public String openStatus;
    public String price;
    public String minPrice;
    public String maxPrice;
    public String parkingFilter;
    public String openingFilter;
    public String driveThroughFilter;
    public String userCode;
    public String locationName;     // 요청용: 선택된 위치 이름
    public String extraFlag;
    public String cateKeywordText;
    public String altFlag;
    public String subsetFlag;
    public String regionName;
    public String posX;
    public String posY;
    public String routeName;
    public String curPosName;
    public String extraKeyword;
    public String placeholder;
    public int appVersion;
    public boolean isSearching = false;
    public int detailOpen;
    public GeoPoint searchOption;
    public boolean hasDetail;
    public String pendingKeyword;
    /** 1 when a spot choice is logged with its detail opened, 0 otherwise. */
    public int requestMode;
    public String currentAddress;
    public String selectedPosition;

    /**
     * Sub-category names loaded once, when the class is initialised, from string array resources.
     * menuIndex picks an entry, so the app context must exist before this class is first used.
     */
    static final String[] foodNames = AtlanSmart.appContext.getResources().getStringArray(kr.cyretro.AtlanSmart.R.array.search_str_food);
    static final String[] cafeNames = AtlanSmart.appContext.getResources().getStringArray(kr.cyretro.AtlanSmart.R.array.search_str_cafe);
    static final String[] playNames = AtlanSmart.appContext.getResources().getStringArray(kr.cyretro.AtlanSmart.R.array.search_str_play);
    static final String[] parkingNames = AtlanSmart.appContext.getResources().getStringArray(kr.cyretro.AtlanSmart.R.array.search_str_parking);
    static final String[] oilNames = AtlanSmart.appContext.getResources().getStringArray(kr.cyretro.AtlanSmart.R.array.search_str_oil);
    static final String[] gasNames = AtlanSmart.appContext.getResources().getStringArray(kr.cyretro.AtlanSmart.R.array.search_str_gas);

    /**
     * Views that callback updates. They start null and are set through the setters at the end of
     * the class.
     */
    HotplaceListPanel uiListener;
    AtlanLiveView resultView;
    PoiInfoOverlay listView;

    /**
     * Shared result handler, registered with searchHelper in the constructor. All three methods
     * end the loading state the same way; they differ in the searchStatus they set and in how they
     * refresh the views.
     */
    private final AtlanLiveSearch.SearchCallback callback = new AtlanLiveSearch.SearchCallback() {
        @Override
        public void onError() {
            AppState.getInstance().isLoading = false;
            kr.cyretro.atlansmart.Utils.DialogHelper.dismissDialogsAsync();

            // On error the status becomes STATE_ROUTING. The list is emptied and the overlay is
            // given that empty list with its display text turned off.
            LiveSearchState.getInstance().searchStatus = LiveSearchState.STATE_ROUTING;

            LiveSearchState.getInstance().clearLocations();

            listView.reset();
            listView.setLocations(LiveSearchState.getInstance().locations);

            listView.updateMarkerIcons();
            listView.setEnableDispText(false);

            // The panel shows its no-result text and reloads, then refreshes its radius and sort
            // labels so they match the request that was sent.
            uiListener.updateNoResultText();
            uiListener.reloadList();

            // resultView is shown only on layout type 1 in card mode (viewMode 1).
            if (DeviceInfo.getInstance().getLayoutType() == 1) {
                if (LiveSearchState.getInstance().viewMode == 1)
                    resultView.show();
            }

            uiListener.updateRadiusLabel();
            uiListener.updateSortText();
        }

        @Override
        public void onEmpty() {
            AppState.getInstance().isLoading = false;
            kr.cyretro.atlansmart.Utils.DialogHelper.dismissDialogsAsync();

            // An empty result sets STATE_SEARCHING and redraws like the error path, except that
            // the marker icons are refreshed before the overlay is reset.
            LiveSearchState.getInstance().searchStatus = LiveSearchState.STATE_SEARCHING;

            LiveSearchState.getInstance().clearLocations();

            listView.updateMarkerIcons();
            listView.reset();
            listView.setLocations(LiveSearchState.getInstance().locations);
            listView.setEnableDispText(false);

            uiListener.updateNoResultText();
            uiListener.reloadList();

            if (DeviceInfo.getInstance().getLayoutType() == 1) {
                if (LiveSearchState.getInstance().viewMode == 1)
                    resultView.show();
            }

            uiListener.updateRadiusLabel();
            uiListener.updateSortText();
        }

        @Override
        public void onComplete() {
            AppState.getInstance().isLoading = false;
            kr.cyretro.atlansmart.Utils.DialogHelper.dismissDialogsAsync();

            // Success keeps the locations that the search filled and hands them to the overlay;
            // the list is not cleared here.
            LiveSearchState.getInstance().searchStatus = LiveSearchState.STATE_IDLE;

            listView.reset();
            listView.setLocations(LiveSearchState.getInstance().locations);

            uiListener.reloadList();

            // On layout type 1 in card mode, the callback draws the markers and shows resultView.
            // On layout type 1 in list mode, it refreshes the result adapter and calls
            // moveToPage(8, true). On any other layout, it draws the markers and focuses the first
            // POI through pager.
            if (DeviceInfo.getInstance().getLayoutType() == 1) {
                if (LiveSearchState.getInstance().viewMode == 1) {
                    listView.updateMarkerIcons();
                    listView.scheduleLayoutMarkers();
                    resultView.show();
                } else {
                    resultView.updateAdapter();
                    resultView.moveToPage(8, true);
                }
            } else {
                listView.updateMarkerIcons();
                listView.scheduleLayoutMarkers();
                pager.focusOnPoi(0);
            }
        }
    };

    /**
     * searchHelper is created before the constructor body runs, so the setCallback call there
     * always finds it.
     */
    final AtlanLiveSearch searchHelper = new AtlanLiveSearch();
    final PoiOverlayPlacer pager = new PoiOverlayPlacer();

    /**
     * Registers the shared callback and fills every request field with defaults. Afterwards
     * cateSub is foodNames[0], so that array must not be empty.
     */
    public SearchController() {
        searchHelper.setCallback(callback);

        resetDefaults();
    }

    /**
     * Lazily creates the one shared controller, checking again under the lock so that two first
     * callers get the same object.
     */
    public static SearchController getInstance() {
        if (instance == null) {
            synchronized (SearchController.class) {
                if (instance == null) {
                    instance = new SearchController();
                }
            }
        }

        return instance;
    }

    /**
     * Puts the request in its starting state: the food category with the first food name,
     * ZOOM_NORMAL on both radius axes, a page size of 20, and the user code and app version taken
     * from MgrConfig. Writing 4 to m_nSearchResultSortOption also undoes the sort option that
     * SortBarView sets per button.
     */
    public void resetDefaults() {
        searchType = "8";
        locationName = "";
        curPosX = "";
        curPosY = "";
        posX = "";
        posY = "";
        cateSearchType = CATE_FOOD;
        cateSub = foodNames[0];
        cateMenuTag = "";
        cateFeatureTag = "";
        openStatus = "0";
        radiusH = LiveSearchState.ZOOM_NORMAL;
        radiusW = LiveSearchState.ZOOM_NORMAL;
        sceneType = "1";
        pageSize = "20";
        senarioType = "4";
        categoryRank = "4";
        subsetFlag = "0";
        altFlag = "0";
        userCode = String.valueOf(MgrConfig.getInstance().m_nUserCode);
        cateKeywordText = "";
        regionName = "";
        routeName = "";
        curPosName = "";
        pageFlag = "0";
        extraKeyword = "";
        cateSubKeyword = "";
        price = "0";
        minPrice = "";
        maxPrice = "";
        openingFilter = "0";
        parkingFilter = "0";
        driveThroughFilter = "0";
        cateKeyword = "";
        modelType = "1";
        extraFlag = "0";
        placeholder = "";
        appVersion = MgrConfig.getInstance().m_nProgramVersion;
        detailOpen = 0;
        searchOption = new GeoPoint();
        pendingKeyword = "";
        hasDetail = false;
        MgrConfig.getInstance().m_nSearchResultSortOption = 4;
    }

    /**
     * Clears only the search type, the place and route names that applyResult sets, and
     * pendingKeyword. Category, radius and filters stay as they are.
     */
    public void resetSearchState() {
        searchType = "8";
        locationName = "";
        routeName = "";
        pendingKeyword = "";
    }

    /**
     * Starts a search for the current LiveSearchState.searchType through the shared callback.
     * Modes 0 to 2 call requestSearch, and types 3 and 4 call searchByWord with the chosen name.
     * For example, searchType 1 with menuIndex 2 sends CATE_CAFE with cafeNames[2].
     */
    public void runSearch() {
        // The search uses selectedLocation as its origin exactly when the state is paused;
        // applyResult forces this to true instead.
        LiveSearchState.getInstance().useSelectedLocation = LiveSearchState.getInstance().isPaused;
        AppState.getInstance().isLoading = true;
        kr.cyretro.atlansmart.Utils.DialogHelper.showLoadingAsync();

        // This local int shadows the String field searchType, so the switch works on the state's
        // value, not on the request parameter.
        int searchType = LiveSearchState.getInstance().searchType;

        // Locations are cleared before the request so the callback never shows results from the
        // previous search.
        LiveSearchState.getInstance().clearLocations();

        switch (searchType) {
            case LiveSearchState.MODE_SIMPLE: {
                cateSearchType = CATE_CAFE;
                cateSub = cafeNames[LiveSearchState.getInstance().menuIndex];
                searchHelper.requestSearch();
                break;
            }
            case LiveSearchState.MODE_DETAIL: {
                cateSearchType = CATE_PLAY;
                cateSub = playNames[LiveSearchState.getInstance().menuIndex];
                searchHelper.requestSearch();
                break;
            }
            case LiveSearchState.MODE_NORMAL: {
                cateSearchType = CATE_FOOD;
                cateSub = foodNames[LiveSearchState.getInstance().menuIndex];
                searchHelper.requestSearch();
                break;
            }
            case 3: {
                cateSearchType = CATE_PARKING;
                cateSub = parkingNames[LiveSearchState.getInstance().menuIndex];
                searchHelper.searchByWord(cateSub);
                break;
            }
            // For fuel stations in electric mode, a vehicleType of 129 picks gasNames. In other
            // modes, the fuel type that naviMode reports for the current mode with argument 1 is
            // compared with 129. Every other value uses oilNames.
            case 4: {
                cateSearchType = CATE_OIL;

                if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC) {
                    if (LiveSearchState.getInstance().vehicleType == 129)
                        cateSub = gasNames[LiveSearchState.getInstance().menuIndex];
                    else
                        cateSub = oilNames[LiveSearchState.getInstance().menuIndex];
                } else {
                    if (MgrConfig.getInstance().naviMode.getFuelTypeByModeType(MgrConfig.getInstance().naviMode.getCurrType(), 1) == 129) {
                        cateSub = gasNames[LiveSearchState.getInstance().menuIndex];
                    } else {
                        cateSub = oilNames[LiveSearchState.getInstance().menuIndex];
                    }
                }

                searchHelper.searchByWord(cateSub);
                break;
            }
            // Any other type sends no request and puts all request fields back to their defaults.
            default:
                this.resetDefaults();
                break;
        }
    }

    /**
     * Works like runSearch but only for modes 0 and 1, and it sends results to the caller's
     * callback instead of the shared one. No view is refreshed and no loading dialog is shown
     * here, and other types only reset the defaults.
     */
    public void searchWithCallback(AtlanLiveSearch.SearchCallback searchCallback) {
        int searchType = LiveSearchState.getInstance().searchType;

        LiveSearchState.getInstance().clearLocations();

        switch (searchType) {
            case LiveSearchState.MODE_SIMPLE: {
                cateSearchType = CATE_CAFE;
                cateSub = cafeNames[LiveSearchState.getInstance().menuIndex];
                searchHelper.requestLiveSearch(searchCallback);
                break;
            }
            case LiveSearchState.MODE_NORMAL: {
                cateSearchType = CATE_FOOD;
                cateSub = foodNames[LiveSearchState.getInstance().menuIndex];
                searchHelper.requestLiveSearch(searchCallback);
                break;
            }
            default:
                this.resetDefaults();
                break;
        }
    }

    /**
     * Requires LiveSearchState.currentItem to be set. Copies the selected item's fields into the
     * request as strings and searches around its position, then reruns the search for the current
     * type.
     */
    public void applyResult() {
        AppState.getInstance().isLoading = true;
        kr.cyretro.atlansmart.Utils.DialogHelper.showLoadingAsync();

        // 현재 선택 아이템 정보 저장
        FoodSearchItem foodItem = LiveSearchState.getInstance().currentItem;
        final int searchType = LiveSearchState.getInstance().searchType;

        // Item fields become request strings, with numeric fields written as decimal text; for
        // example, a type of 9 gives "9".
        this.searchType = String.valueOf(foodItem.type);
        this.curPosName = String.valueOf(foodItem.rbId);
        this.cateSubKeyword = String.valueOf(foodItem.orderScore);
        this.extraKeyword = String.valueOf(foodItem.orderType);
        this.regionName = String.valueOf(foodItem.code);
        // The picked place is the search origin.
        LiveSearchState.getInstance().useSelectedLocation = true;
        LiveSearchState.getInstance().selectedLocation.longitude = foodItem.x;
        LiveSearchState.getInstance().selectedLocation.latitude = foodItem.y;

        // Types 1 to 4 send the item name as locationName, types 8 and 10 send it as routeName,
        // and type 9 sends rName as routeName. Any other type leaves both names as they were
        // before this call.
        if (foodItem.type >= 1 && foodItem.type <= 4) {
            this.locationName = foodItem.name;
            this.routeName = "";
        } else if (foodItem.type == 8 || foodItem.type == 10) {
            this.routeName = foodItem.name;
            this.locationName = "";
        } else if (foodItem.type == 9) {
            this.routeName = foodItem.rName;
            this.locationName = "";
        }

        LiveSearchState.getInstance().clearLocations();

        // The search then reruns for the state's current type, as in runSearch, but now centred on
        // the picked place.
        switch (searchType) {
            case LiveSearchState.MODE_SIMPLE: {
                cateSearchType = CATE_CAFE;
                cateSub = cafeNames[LiveSearchState.getInstance().menuIndex];
                searchHelper.requestSearch();
                break;
            }
            case LiveSearchState.MODE_DETAIL: {
                cateSearchType = CATE_PLAY;
                cateSub = playNames[LiveSearchState.getInstance().menuIndex];
                searchHelper.requestSearch();
                break;
            }
            case LiveSearchState.MODE_NORMAL: {
                cateSearchType = CATE_FOOD;
                cateSub = foodNames[LiveSearchState.getInstance().menuIndex];
                searchHelper.requestSearch();
                break;
            }
            // Unlike in runSearch, types 3 and 4 here do not set cateSearchType, so the request
            // carries whatever category code was last assigned.
            case 3: {
                cateSub = parkingNames[LiveSearchState.getInstance().menuIndex];
                searchHelper.searchByWord(cateSub);
                break;
            }
            case 4: {
                // Makes the same gas-or-oil choice as runSearch, folded into one condition. The
                // electric-mode branch tests vehicleType and the other branch tests the mode's
                // fuel type, both against 129.
                if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC ? LiveSearchState.getInstance().vehicleType == 129 : MgrConfig.getInstance().naviMode.getFuelTypeByModeType(MgrConfig.getInstance().naviMode.getCurrType(), 1) == 129) {
                    cateSub = gasNames[LiveSearchState.getInstance().menuIndex];
                } else {
                    cateSub = oilNames[LiveSearchState.getInstance().menuIndex];
                }

                searchHelper.searchByWord(cateSub);
                break;
            }
            default:
                this.resetDefaults();
                break;
        }
    }

    @Override
    @NonNull
    public String toString() {
        return "SearchType = " + searchType + ", CateSearchType = " + cateSearchType + ", cate_sub = " + cateSub
                + "\nmodelType = " + modelType + ", SenarioType = " + senarioType
                + "\ncate_menu_tag = " + cateMenuTag
                + "\ncate_feature_tag = " + cateFeatureTag
                + "\nPrice = " + price
                + "\nminPrice = " + minPrice + ", maxPrice = " + maxPrice
                + ", Openning = " + openingFilter + ", Parking = " + parkingFilter
                + ", DriveThrough = " + driveThroughFilter
                + ", Cate_keyword = " + cateKeyword
                + "\nRadiusH = " + radiusH + ", RadiusW = " + radiusW
                + "\nLocationName = " + locationName
                + "\nR_Name = " + routeName
                + "\nCurPosX = " + curPosX + ", CurPosY = " + curPosY
                + "\nPosX = " + posX + ", PosY = " + posY
                + ", App_Version = " + appVersion
                + ", isDetailOpen = " + detailOpen;
    }

    public void setUiListener(HotplaceListPanel ui) {
        uiListener = ui;
    }

    public void setResultView(AtlanLiveView view) {
        this.resultView = view;
    }

    public void setListView(PoiInfoOverlay list) {
        this.listView = list;
    }

    /**
     * Uses one value for both radiusW and radiusH, so the search area has equal width and height;
     * for example, LiveSearchState.ZOOM_WIDE gives "0.05" for each.
     */
    public void setRadius(String value) {
        radiusH = value;
        radiusW = value;
    }
}

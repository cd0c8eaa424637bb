/*
 * Shows the search results for one POI and acts on the chosen result according to the session
 * mode. getContentView binds the views, then loadSearchState fills the list in one of two ways. In
 * state 24 or 11 it reuses AppState's searchResults. Otherwise it clears them and queries the
 * search service for the selected location's POI. The async callback fills empty category names
 * from the selected location, copies the items into searchResults, mirrors them into locList and
 * rebuilds the adapter. Clicking an item leads to one of four outcomes: route-point selection,
 * registration in favorite slot 1 or 2, or a detail path that may show a stopover popup whose two
 * listeners start a route summary.
 */
package kr.cyretro.atlansmart.Chapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import gsondata.Search_Result;

import java.util.ArrayList;
import java.util.List;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanLive.LiveSearchState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Common.LongBox;
import kr.cyretro.atlansmart.Debug.RouteGuidanceLogger;
import kr.cyretro.atlansmart.Manager.AtlanPopupManager;
import kr.cyretro.atlansmart.Manager.EvDynamicSearchManager;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.Utils.DialogHelper;
import kr.cyretro.atlansmart.adapter.LocationListAdapter;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.atlansmart.scenario.PoiRecord;

import app.network.MapServiceApi;
import app.network.ServiceFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.github.ksoichiro.android.observablescrollview.Scrollable;

public class UnifiedSearchChapter extends BaseChapter {

    private RelativeLayout preSearchLayout;
    private RelativeLayout postSearchLayout;
    private EditText keywordEdit;
    private TextView keywordText;
    private ImageView prevButton;
    private ImageView voiceButton;
    private ImageView searchButton;
    private ImageView deleteButton;
    private ListView resultList;

    private LocationListAdapter searchAdapter;
    /**
     * Backing list for the adapter; it holds the same objects as sessionState.searchResults, not
     * separate copies.
     */
    private final ArrayList<LOCINFO> locList = new ArrayList<>();

    /**
     * Both singletons are captured once when the chapter is constructed.
     */
    private final AppState sessionState = AppState.getInstance();
    private final MgrConfig config = MgrConfig.getInstance();

    public UnifiedSearchChapter(int pageId) {
        super(pageId);
    }

    @Override
    public void initViews() {
    }

    @Override
    public ViewGroup getContentView() {
        ViewGroup root = (ViewGroup) LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.unisearch_sub_building, null);
        rootView = root;

        this.preSearchLayout = root.findViewById(R.id.pre_search_layout);
        this.postSearchLayout = root.findViewById(R.id.post_search_layout);
        this.keywordEdit = root.findViewById(R.id.TOPBAR_TITLE_EDITTEXT);
        this.keywordText = root.findViewById(R.id.TOPBAR_TITLE_SEARCH_KEYWORD_TEXT);
        this.prevButton = root.findViewById(R.id.TOPBAR_PREV);
        this.voiceButton = root.findViewById(R.id.TOPBAR_RIGHT_VOICE);
        this.searchButton = root.findViewById(R.id.TOPBAR_RIGHT_SEARCH);
        this.deleteButton = root.findViewById(R.id.TOPBAR_RIGHT_DEL_POST);
        this.resultList = root.findViewById(R.id.unisearchresult_listview);

        // loadSearchState shows the post-search layout and sets the title. refreshContent then
        // hides the edit and action controls before the listeners are attached.
        loadSearchState();
        refreshContent();
        bindListeners();
        return root;
    }

    @Override
    protected Scrollable createScrollView() {
        return null;
    }

    @Override
    protected int getLayoutOffset() {
        return R.layout.unisearch_sub_building;
    }

    @Override
    public void releaseView() {
        LOCINFO.ClearAllLOCINFO();
        super.releaseView();
    }

    @Override
    public void refreshContent() {
        // Only keywordText remains as the title. The delete button still gets a listener but stays
        // hidden.
        this.keywordEdit.setVisibility(View.GONE);
        this.voiceButton.setVisibility(View.GONE);
        this.searchButton.setVisibility(View.GONE);
        this.deleteButton.setVisibility(View.GONE);
    }

    private void bindListeners() {
        this.prevButton.setOnClickListener(topBarClickListener);
        this.deleteButton.setOnClickListener(topBarClickListener);
        this.resultList.setOnItemClickListener(this::onResultItemClick);
    }

    private void loadSearchState() {
        // The dialog opened here is dismissed in four cases: on the cached path, after a
        // successful response, in onFailure, and when building the request throws.
        DialogHelper.showLoadingAsync();
        this.preSearchLayout.setVisibility(View.GONE);
        this.postSearchLayout.setVisibility(View.VISIBLE);
        this.keywordText.setText("");

        // These chapters already filled the result list; otherwise query the selected POI.
        if (StateMachine.getInstance().getStateId() == 24 || StateMachine.getInstance().getStateId() == 11) {
            // These states need searchResults to hold at least one entry, because the first
            // entry's name becomes the title.
            this.keywordText.setText(sessionState.searchResults.get(0).m_PName);
            for (int i = 0; i < sessionState.searchResults.size(); i++) {
                this.locList.add(sessionState.searchResults.get(i));
            }
            this.searchAdapter = new LocationListAdapter(AtlanSmart.appContext, this.locList, R.layout.listview_item_chapterunifisearchresult_new);
            this.resultList.setAdapter(this.searchAdapter);
            DialogHelper.dismissDialogsAsync();
            return;
        }
        // Clearing first means the callback appends to an empty list. m_stLocSave takes precedence
        // over m_stLocInfo whenever it has entries, and the same selected index is used for
        // whichever list is chosen.
        if (sessionState.searchResults != null) {
            sessionState.searchResults.clear();
        }
        if (config.m_stLocSave.isEmpty()) {
            requestSearch(config.m_stLocInfo.get(sessionState.getSelectedIndex()).m_nPoiID);
        } else {
            requestSearch(config.m_stLocSave.get(sessionState.getSelectedIndex()).m_nPoiID);
        }
    }

    private void requestSearch(int poiId) {
        // Runs before m_GpsInfo's lon and lat are read, both for the coordinate conversion and for
        // the encrypted position.
        this.config.GetCurWgs84();
        LongBox longBox = new LongBox();
        // convertCoordinate writes its result into longBox. That value is later passed as the long
        // parameter curHcode.
        EngineSettings.convertCoordinate(this.config.m_GpsInfo.lon, this.config.m_GpsInfo.lat, longBox);
        AesCipher aesCipher = this.config.m_cipher;
        MapServiceApi mapServiceApi = ServiceFactory.createLenientService(EngineSettings.getSearchUrl());
        try {
            String poiParam = String.valueOf(poiId);
            MgrConfig config = this.config;
            int m_nSearchResultSortOption = config.m_nSearchResultSortOption;
            // Coordinates are sent encrypted.
            String curPosX = aesCipher.encrypt(aesCipher.padToBlockSize(Double.toString(config.m_GpsInfo.lon)));
            // Each coordinate string is padded to the cipher block size before encryption;
            // latitude is handled the same way as longitude.
            String curPosY = aesCipher.encrypt(aesCipher.padToBlockSize(Double.toString(this.config.m_GpsInfo.lat)));
            long curHcode = longBox.value;
            MgrConfig config2 = this.config;
            // The call is asynchronous and its callback does the rest. The auth key is cut to its
            // first 10 characters, so a shorter key makes substring throw; the outer catch handles
            // that.
            mapServiceApi.searchWithSuggest(poiParam, "전체", 10, m_nSearchResultSortOption, 0, 1, 0, curPosX, curPosY, 1000, curHcode, 2, config2.m_nUserCode, config2.getLanguage(), String.valueOf(this.config.m_nProgramVersion), "", 0, EvDynamicSearchManager.INSTANCE.getUseDynamicSearch(), 2, MgrConfig.getInstance().weatherAuthKey.substring(0, 10)).enqueue(new Callback<Search_Result>() {
                @Override
                public void onResponse(@NonNull Call<Search_Result> call, @NonNull Response<Search_Result> response) {
                    try {
                        if (response.isSuccessful()) {
                            // A successful response with no body or no list sends event 2 and
                            // leaves the list untouched.
                            if (response.body() == null || response.body().getLocInfoList() == null) {
                                StateMachine.getInstance().onEvent(2);
                                return;
                            }
                            // The list is stored under poiId in searchResultCache and then read
                            // back under the same key, so later edits apply to the cached items.
                            ArrayList<LOCINFO> locInfos = response.body().getLocInfoList(false);
                            sessionState.searchResultCache.put(poiId, locInfos);
                            List<LOCINFO> resultList = UnifiedSearchChapter.this.sessionState.searchResultCache.get(poiId);
                            if (resultList != null) {
                                for (int i = 0; i < resultList.size(); i++) {
                                    // Only items with an empty category name are filled from the
                                    // selected location. The address falls back to that name when
                                    // it is empty, and DetailCount is copied only if it is
                                    // positive. E.g. an item with empty name and address, and a
                                    // selected location named X with count 3, ends up with X, X
                                    // and 3; with count 0 the item keeps its own count.
                                    if ("".equals(resultList.get(i).m_LCodeNm)) {
                                        if (config.m_stLocSave.isEmpty()) {
                                            resultList.get(i).m_LCodeNm = config.m_stLocInfo.get(sessionState.getSelectedIndex()).m_LCodeNm;
                                            if ("".equals(resultList.get(i).m_szLcodeAddress)) {
                                                resultList.get(i).m_szLcodeAddress = config.m_stLocInfo.get(sessionState.getSelectedIndex()).m_LCodeNm;
                                            }
                                            if (config.m_stLocInfo.get(sessionState.getSelectedIndex()).m_DetailCount > 0) {
                                                resultList.get(i).m_DetailCount = config.m_stLocInfo.get(sessionState.getSelectedIndex()).m_DetailCount;
                                            }
                                        } else {
                                            resultList.get(i).m_LCodeNm = config.m_stLocSave.get(sessionState.getSelectedIndex()).m_LCodeNm;
                                            if ("".equals(resultList.get(i).m_szLcodeAddress)) {
                                                resultList.get(i).m_szLcodeAddress = config.m_stLocSave.get(sessionState.getSelectedIndex()).m_LCodeNm;
                                            }
                                            if (config.m_stLocSave.get(sessionState.getSelectedIndex()).m_DetailCount > 0) {
                                                resultList.get(i).m_DetailCount = config.m_stLocSave.get(sessionState.getSelectedIndex()).m_DetailCount;
                                            }
                                        }
                                    }
                                    // searchResults receives the Copy() result of each item, taken
                                    // after the filling above.
                                    sessionState.searchResults.add(resultList.get(i).Copy());
                                }
                            }
                            // locList is rebuilt from the whole of searchResults, so after this
                            // callback it mirrors them exactly.
                            if (UnifiedSearchChapter.this.locList.size() > 0) {
                                UnifiedSearchChapter.this.locList.clear();
                            }
                            for (int i = 0; i < UnifiedSearchChapter.this.sessionState.searchResults.size(); i++) {
                                locList.add(sessionState.searchResults.get(i));
                            }
                            // The title is set only when there is at least one result; an empty
                            // reply shows an empty list with a blank title.
                            if (!UnifiedSearchChapter.this.sessionState.searchResults.isEmpty()) {
                                keywordText.setText(UnifiedSearchChapter.this.sessionState.searchResults.get(0).m_PName);
                            }
                            searchAdapter = new LocationListAdapter(AtlanSmart.appContext, locList, R.layout.listview_item_chapterunifisearchresult_new);
                            UnifiedSearchChapter.this.resultList.setAdapter(searchAdapter);
                            DialogHelper.dismissDialogsAsync();
                            return;
                        }
                        StateMachine.getInstance().onEvent(2);
                    } catch (NullPointerException exception) {
                        exception.printStackTrace();
                        StateMachine.getInstance().onEvent(2);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Search_Result> call, @NonNull Throwable th) {
                    // Event 2 is sent only when the network check reports no connection; the
                    // dialog is dismissed either way.
                    if (!DialogHelper.checkNetworkConnected()) {
                        StateMachine.getInstance().onEvent(2);
                    }
                    DialogHelper.dismissDialogsAsync();
                }
            });
        } catch (Exception e) {
            // Reached when building the request throws, e.g. during encryption or when cutting the
            // key.
            DialogHelper.dismissDialogsAsync();
            e.printStackTrace();
        }
    }

    private void onResultItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Clicks do nothing while the network check fails.
        if (!DialogHelper.checkNetworkConnected()) {
            DialogHelper.dismissDialogsAsync();
            return;
        }
        // The item is looked up by the row id cast to int, not by position.
        LOCINFO item = this.searchAdapter.getItem((int) id);
        // Builds the title from name and subtitle with one space, e.g. "A" and "B" give "A B".
        item.m_szLocTitle = item.m_PName + " " + item.m_szLocSubTitle;
        // Route-point selection takes precedence over both favorite slots, and slot 1 takes
        // precedence over slot 2. Either slot branch clears both pending flags.
        if (this.sessionState.routeSelectMode) {
            this.sessionState.routePointSelected = true;
            this.sessionState.routePointCancelled = false;
            this.config.m_stUnifisearchLocinfo = item;
            this.config.m_RpSearchState = 4;
            MgrConfigCourseInfo.getInstance().ChangeLocation(item);
            RouteManager.StartRouteSummaryGuide(this.config.m_stDetailLocInfo);
            BaseChapter.resetSession(true);
        } else if (this.sessionState.favoriteSlot1Pending) {
            this.sessionState.favoriteSlot1Pending = false;
            this.sessionState.favoriteSlot2Pending = false;
            FavoriteManager.getInstance().registerDestination(1, item.ToUistruct_searchitem());
            StateMachine.getInstance().onEvent(4);
        } else if (this.sessionState.favoriteSlot2Pending) {
            this.sessionState.favoriteSlot1Pending = false;
            this.sessionState.favoriteSlot2Pending = false;
            FavoriteManager.getInstance().registerDestination(2, item.ToUistruct_searchitem());
            StateMachine.getInstance().onEvent(4);
        } else {
            this.config.m_stDetailLocInfo = item;
            PoiRecord poiRecord = item.ToUistruct_searchitem();
            this.config.m_RpSearchState = 4;
            // A value of 1 shows the stopover popup with the two listeners below. Otherwise the
            // send-comment mode takes priority and returns before any route summary starts.
            if (this.config.getValidServiceData() == 1) {
                AtlanPopupManager.getInstance().showStopoverPopup(this.config.m_stDetailLocInfo, this.routeSummaryClickListener, this.routeClickListener);
            } else {
                this.sessionState.selectedPoiName = poiRecord.poiName;
                if (this.config.getSendCommentMapActiveFlag()) {
                    this.config.setSendCommentLocInfo(this.config.m_stDetailLocInfo);
                    StateMachine.getInstance().onEvent(123);
                    return;
                }
                RouteManager.StartRouteSummaryGuide(this.config.m_stDetailLocInfo);
                BaseChapter.resetSession(true);
            }
        }
    }

    /**
     * Static; only the previous button acts, so the delete button shares this listener without
     * effect.
     */
    private static void onTopBarClick(View view) {
        if (view.getId() == R.id.TOPBAR_PREV) {
            StateMachine.getInstance().onEvent(2);
        }
    }

    @android.annotation.SuppressLint("NonConstantResourceId")
    private final View.OnClickListener topBarClickListener = UnifiedSearchChapter::onTopBarClick;

    /**
     * Clears the new-route and re-route flags and picks start type 2 when the live search type is
     * 4, else 1. It starts the summary from the goal backup, not from the clicked item.
     */
    private final View.OnClickListener routeSummaryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppState.getInstance().newRouteRequested = false;
            AppState.getInstance().reRouteRequested = false;
            AppState.getInstance().routeOptionSelected = false;
            if (LiveSearchState.getInstance().searchType == 4) {
                AppState.getInstance().routeStartType = 2;
            } else {
                AppState.getInstance().routeStartType = 1;
            }
            RouteGuidanceLogger.INSTANCE.setNeedToSave(true);
            MgrConfigCourseInfo.getInstance().ChangeLocation(config.m_stDetailLocInfo);
            sessionState.routeFromSearch = true;
            RouteManager.StartRouteSummaryGuide(config.getGoalPosBackup());
            AtlanPopupManager.getInstance().dismissCurrent();
        }
    };

    /**
     * Marks a new route with start type 0. It removes all waypoints before setting the clicked
     * item as the location, then starts the summary from that item.
     */
    private final View.OnClickListener routeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppState.getInstance().newRouteRequested = true;
            AppState.getInstance().reRouteRequested = false;
            AppState.getInstance().routeStartType = 0;
            MgrConfigCourseInfo.getInstance().DeleteMidWayAll();
            MgrConfigCourseInfo.getInstance().ChangeLocation(config.m_stDetailLocInfo);
            sessionState.routeFromSearch = true;
            RouteManager.StartRouteSummaryGuide(config.m_stDetailLocInfo);
            AtlanPopupManager.getInstance().dismissCurrent();
        }
    };
}

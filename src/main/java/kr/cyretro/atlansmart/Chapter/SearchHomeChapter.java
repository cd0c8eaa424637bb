/*
 * Runs the search screen that opens from the map's search box. It holds a text field with live
 * recommendations, a recent-search list, tabs for recent destinations and favorites, home and
 * office quick buttons, and a map-center picker used while choosing a route point or registering
 * home or office. Typing goes through textWatcher, which switches historyListView between search
 * history and recommendations, using a cache before any network call. The editor action, or a
 * click on a list row, ends in searchPlace; on results it fills mgrConfig.m_stLocInfo and fires
 * state event 5, while stored places go straight to a route summary, to registration, or to a
 * stopover popup, depending on AppState flags. getContentView must run first, because every
 * handler dereferences the views it finds before it calls updateLayoutState, refreshContent and
 * bindClickListeners.
 */
package kr.cyretro.atlansmart.Chapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.analytics.Tracker;

import gsondata.LongClick_Detail;
import gsondata.Search_Recommend;
import gsondata.Search_Result;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.Activity.PermissionActivity;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanLive.LiveSearchState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.AtlanSmartApp;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.BaseControl.VoiceSearchLauncher;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Common.LongBox;
import kr.cyretro.atlansmart.Debug.RouteGuidanceLogger;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.ListView.FavoriteListAdapter;
import kr.cyretro.atlansmart.ListView.HistoryListAdapter;
import kr.cyretro.atlansmart.ListView.RecentListAdapter;
import kr.cyretro.atlansmart.Manager.AtlanPopupManager;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.Manager.EvDynamicSearchManager;
import kr.cyretro.atlansmart.Manager.LoginPopup;
import kr.cyretro.atlansmart.Manager.MapAnimManager;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.Manager.SearchHistoryManager;
import kr.cyretro.atlansmart.Manager.StateManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.STRUCT.HistoryInfo;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.STRUCT.NavStep;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.Utils.DialogHelper;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import kr.cyretro.atlansmart.basechapter.SlidingChapterController;
import kr.cyretro.atlansmart.jni.Natives;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.atlansmart.scenario.PoiRecord;
import kr.cyretro.atlansmart.scenario.RecentVisitManager;

import navistate.DeviceInfo;
import navistate.MapController;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.MapServiceApi;
import app.network.ServiceFactory;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;

/*지도모드에서 상단 검색박스 클릭시 보여지는 챕터*/
public class SearchHomeChapter extends BaseChapter {

    /**
     * Obtained once in the constructor from the application context. Every keyboard show or hide
     * in this chapter goes through it, using titleEditText or its window token.
     */
    private final InputMethodManager inputMethodManager; //키보드 제어
    private ImageView recentImage;
    private ImageView favoriteImage;
    private TextView recentText;
    private TextView favoriteText;
    /**
     * The FavoriteManager singleton. Its favorites, recentDests, homeInfo and officeInfo feed the
     * tabs, the quick buttons and the matching of recommendation rows.
     */
    private final FavoriteManager historyData;
    private final StateManager stateManager;
    private ListView recentListView; //최근목적지
    private ObservableListView myPlaceListView; //즐겨찾기
    private RecentListAdapter recentAdapter; //최근목적지 어댑터
    private FavoriteListAdapter favoriteAdapter; //즐겨찾기 어댑터
    private HistoryListAdapter listAdapter; //추천목록 및 최근검색 어댑터
    private ListView historyListView; //추천목록 & 최근검색
    private View recentTabBar;
    private View tabShadow;
    private View favoriteTabBar;
    private View footerView;  //푸터 ( "검색기록 모두삭제" 버튼 )
    /**
     * Static, so it is shared by every instance. textWatcher overwrites it on each text change,
     * and it then serves as the recommendation cache key and the key passed to
     * setRecommendSearchList; updateLayoutState resets it to empty.
     */
    public static String keyword;
    /**
     * recommendItemListener ignores any click that arrives less than 100 ms after this time.
     */
    public static long lastItemClickTime;
    private ImageView sortRecentButton; //최근 등록순 버튼
    private ImageView sortNameButton; //가나다순 버튼
    private TextView sortEditButton; //편집버튼
    private TextView sortRecentText;
    private TextView sortNameText;
    private RelativeLayout sortLayout; //즐겨찾기 정렬
    private RelativeLayout favoriteTabLayout;
    private RelativeLayout recentTabLayout;
    private RelativeLayout noResultLayout;
    private TextView noResultText;
    private RelativeLayout recentEmptyLayout;
    private View recentEmptyImage;
    private TextView recentEmptyText;
    private LinearLayout favoriteEmptyLayout;
    private View favoriteEmptyImage;
    private TextView favoriteEmptyText;
    private RelativeLayout noRecentSearchLayout;
    private RelativeLayout listRootLayout;
    private final MgrConfig mgrConfig;
    private final AppState routeState;
    /**
     * True only while the no-result layout is up. While it is set, updateRecommendList and the
     * right search button do not attach an adapter to historyListView, so a late recommendation
     * cannot cover the message.
     */
    private boolean noResultShown = false;
    private final VoiceSearchLauncher controlHelper;
    private EditText titleEditText; //검색 텍스트창
    private ImageView rightSearchButton; //검색/음성 버튼
    private ImageView rightDeleteButton; //입력중 텍스트 일괄지우기
    private RelativeLayout topBarLayout; //상단 메뉴바
    private LinearLayout tabLayout;
    private RelativeLayout bottomLayout; //하단 위치정보바
    private TextViewEx addressText; //하단 위치정보바 주소
    private ImageView prevButton; //왼쪽 이전 버튼
    private TextView recommendMovePopup;
    private Handler popupHandler;
    private RelativeLayout routeButton; //길안내, 집/회사 등록 버튼
    private ImageView currentButton; //내위치 버튼
    private ImageView centerLocationIcon; //중앙포인트
    private TextView centerPoiText; //중앙포인트 설명
    /**
     * Sent with the search request. It is 0 when the word came from search history and position
     * plus one for a recommendation, so the third row (position 2) sends 3.
     */
    private int selectedIndex = 0; //추천목록에서 선택한 항목 위치
    /**
     * The text that was in the field when a list row was picked; searchPlace forwards it with the
     * request.
     */
    private String searchSource = "";
    private RelativeLayout noResultButtonLayout;
    /**
     * Drives animateCenterMarker. With NoNeedAnim the label may drop once the touch state is 0;
     * with MovingUp it may rise once the touch state is 2 or 3. While it is Animating both moves
     * are blocked until the 50 ms animator's end callback stores the next state.
     */
    private int animationState = 0;
    private final int NoNeedAnim = 0;
    private final int MovingUp = 1;
    private final int MovingDown = 2;
    private final int Animating = 2;
    /**
     * One animator shared by showEditButton and hideEditButton. While it is running or started,
     * neither method starts another, so a pending slide is never interrupted halfway.
     */
    private ValueAnimator listAnimator;
    private RelativeLayout editButtonLayout;
    private TextView editButtonText;
    private RelativeLayout homeButton;
    private RelativeLayout officeButton;
    /**
     * Written by scrollListener on every scroll. When it is true, hideEditButtonDelayed leaves the
     * edit button in place.
     */
    private boolean listAtBottom;
    private Handler hideHandler;
    private Runnable hideRunnable;
    private ValueAnimator centerAnimator;
    private RelativeLayout homeLayout;
    private RelativeLayout companyLayout;
    private RelativeLayout homeInnerLayout;
    private RelativeLayout companyInnerLayout;
    private ImageView homeImage;
    private ImageView companyImage;
    private TextView homeText;
    private TextView companyText;
    private TextView loginButton;
    private TextView registerUserButton;
    private TextView registerHomeButton;
    private TextView registerCompanyButton;
    private RelativeLayout loginLayout;
    /**
     * Set by loadLoginState to 1 when home is registered and logged in, otherwise -1; the home
     * branches in clickListener and updateLayoutState test it.
     */
    private int homeRegisterState = -1;
    private int officeRegisterState = -1;
    private boolean touchPressed;
    /**
     * Baseline for the address refresh in initViews: the address is reread when more than
     * delayMillis has passed since this time. If the clock has moved behind it, it is reset to
     * now.
     */
    private long lastUpdateTime2 = 0L;
    private LinearLayout myPlaceLayout;
    private LinearLayout headerLayout;
    private LinearLayout currentPosLayout;
    private RelativeLayout evSearchLayout;
    /**
     * At most one recommendation call is kept here. It is cancelled before each new keystroke
     * request and before a full search, so a stale reply cannot replace the list.
     */
    private Call<Search_Recommend> recommendCall;
    /**
     * Threshold in milliseconds that initViews compares against lastUpdateTime2 before rereading
     * the center address.
     */
    private final int delayMillis = 1000;
    /**
     * Maps a typed keyword to the first successful recommendation response. This class only ever
     * puts into it, so typing the same keyword again is served from memory without a request.
     */
    private final Map<String, Search_Recommend> recommendCache = new HashMap<>();
    /**
     * True while the field holds text. It decides whether the right search button runs a search or
     * starts voice input.
     */
    private boolean searchRequested = false;
    private final boolean initialFlag = true;
    /**
     * Maps a list position to the height measured the last time that row was the first visible
     * child; computeScrollOffset adds these heights to estimate how far the list has scrolled.
     */
    private final Dictionary<Integer, Integer> heightCache = new Hashtable<>();

    @Override
    public int getLayoutId() {
        return R.layout.unisearch;
    }

    /**
     * Collects the singletons and the input service. The view fields stay null until
     * getContentView has inflated the layout and found them.
     */
    public SearchHomeChapter(int viewId) {
        super(viewId);
        this.mgrConfig = MgrConfig.getInstance();
        this.routeState = AppState.getInstance();
        this.controlHelper = new VoiceSearchLauncher();
        this.historyData = FavoriteManager.getInstance();
        this.stateManager = StateManager.getInstance();
        this.inputMethodManager = (InputMethodManager) AtlanSmart.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Stores the response under the current keyword in MgrConfig. If the field was cleared before
     * the reply arrived, only keyword is reset and the history list stays. Otherwise
     * historyListView gets a fresh recommendation adapter over m_RecommendSearchList, without the
     * delete-all footer, and the adapter is attached only when the no-result layout is hidden.
     */
    private void updateRecommendList(Search_Recommend response) {
        mgrConfig.setRecommendSearchList(keyword, response);

        if (titleEditText.getText().toString().length() == 0) {
            keyword = "";
        } else {
            historyListView.setAdapter(null);
            historyListView.removeFooterView(footerView);
            listAdapter = new HistoryListAdapter(R.layout.listview_item_chapterunisearch_recommend, mgrConfig.m_RecommendSearchList,
                    historyListView);
            if (!noResultShown) historyListView.setAdapter(listAdapter);
        }
    }

    /*추천목록 / 최근검색 항목 클릭*/
    final AdapterView.OnItemClickListener recommendItemListener = new AdapterView.OnItemClickListener() {
        // Handles a row of historyListView, which shows search history when the field is empty and
        // recommendations otherwise. Open swipe rows are closed first and that click ends there.
        // The row id, cast to int, indexes the backing list. Most rows put a word into the field
        // and fire the search action; a recommendation of type registration or recent destination
        // that matches a stored entry routes directly to that place instead.
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            //체크된 항목이 있으면 체크만 해제
            if (listAdapter.openLayouts.size() > 0) {
                // Closes from the last entry to the first, so each remove(i) never shifts an index
                // still to be visited.
                for (int i = (listAdapter.openLayouts.size() - 1); i >= 0; i--) {
                    listAdapter.openLayouts.remove(i).close();
                }
                return;
            }
            //고속클릭 방지
            if (System.currentTimeMillis() < lastItemClickTime + 100L) return;

            // Each branch does all its indexing that can throw before it assigns this, so after a
            // swallowed IndexOutOfBoundsException it is still empty. The search action then sees
            // empty text and returns.
            String searchWord = "";

            try {
                //검색어가 비어있으면 최근검색 목록
                if (titleEditText.getText().length() == 0) {
                    // In history mode searchSource becomes the empty field text and selectedIndex
                    // is 0, which tells the search request the word was not a recommendation.
                    searchWord = SearchHistoryManager.getInstance().list.get((int) id).name;
                    searchSource = titleEditText.getText().toString();
                    selectedIndex = 0;
                }
                //추천 검색어 클릭하면
                else {
                    PoiRecord record = null;
                    ArrayList<HistoryInfo> recommendList = mgrConfig.m_RecommendSearchList;
                    int index = (int) id;
                    boolean runAddressSearch;
                    // Registration rows are looked up in favorites and set m_RpSearchState to 1;
                    // recent-destination rows are looked up in recentDests and set it to 0. Any
                    // other type searches the word.
                    if (recommendList.get(index).type == HistoryInfo.HistoryType.HISTORY_REGISTRATION) {
                        // Returns -1 when no stored favorite corresponds to the row. The row then
                        // falls back to a keyword search of its name instead of routing.
                        int foundIndex = FavoriteManager.indexOfHistory(
                                historyData.favorites,
                                mgrConfig.m_RecommendSearchList.get(index)
                        );
                        if (foundIndex == -1) {
                            runAddressSearch = false;
                        } else {
                            record = historyData.favorites.get(foundIndex).copy();
                            if (record == null) {
                                runAddressSearch = false;
                            } else {
                                mgrConfig.m_RpSearchState = 1;
                                runAddressSearch = true;
                            }
                        }
                    } else if (mgrConfig.m_RecommendSearchList.get(index).type
                            != HistoryInfo.HistoryType.HISTORY_RECENTDESTINATION) {
                        runAddressSearch = false;
                    } else {
                        int foundIndex = FavoriteManager.indexOfHistory(
                                historyData.recentDests,
                                mgrConfig.m_RecommendSearchList.get(index)
                        );
                        if (foundIndex == -1) {
                            runAddressSearch = false;
                        } else {
                            record = historyData.recentDests.get(foundIndex).copy();
                            if (record == null) {
                                runAddressSearch = false;
                            } else {
                                mgrConfig.m_RpSearchState = 0;
                                runAddressSearch = true;
                            }
                        }
                    }
                    // True only when a stored record was found and its copy is non-null; it then
                    // routes and returns without touching the text field.
                    if (runAddressSearch) {
                        //길안내 시작 또는 경유지 추가일때
                        if (routeState.routeSelectMode) {
                            MgrConfigCourseInfo.getInstance().ChangeLocation(record.toLocInfo());
                            RouteManager.StartRouteSummaryGuide(mgrConfig.m_stDetailLocInfo);
                            BaseChapter.resetSession(true);
                        }
                        //일반적인 상황일때는
                        else {
                            mgrConfig.m_stDetailLocInfo = record.toLocInfo();
                            // When getValidServiceData() returns 1, a popup lets the user choose
                            // between routeStartListener and clearRouteListener instead of
                            // starting the summary here.
                            if (mgrConfig.getValidServiceData() == 1) {
                                AtlanPopupManager.getInstance().showStopoverPopup(mgrConfig.m_stDetailLocInfo, routeStartListener, clearRouteListener);
                            } else {
                                // Map drawing is enabled in landscape and disabled in portrait
                                // before the route summary opens.
                                if (routeState.isLandscape) {
                                    MapAnimManager.getInstance().setDrawEnabled(true);
                                } else {
                                    MapAnimManager.getInstance().setDrawEnabled(false);
                                }
                                routeState.destinationTitle = mgrConfig.m_stDetailLocInfo.m_szLocTitle;
                                // With the send-comment map flag set, the place goes to
                                // setSendCommentLocInfo and event 123 fires; no route summary is
                                // started.
                                if (!mgrConfig.getSendCommentMapActiveFlag()) {
                                    RouteManager.StartRouteSummaryGuide(mgrConfig.m_stDetailLocInfo);
                                    BaseChapter.resetSession(true);
                                } else {
                                    mgrConfig.setSendCommentLocInfo(mgrConfig.m_stDetailLocInfo);
                                    StateMachine.getInstance().onEvent(123);
                                }
                            }
                        }
                        return;
                    }
                    // A plain recommendation is searched by its name. selectedIndex records
                    // position plus one, e.g. 1 for the top row.
                    searchWord = mgrConfig.m_RecommendSearchList.get(index).name;
                    searchSource = titleEditText.getText().toString();
                    selectedIndex = position + 1;
                }
            } catch (IndexOutOfBoundsException e) {
                // The exception is swallowed and the method continues to the setText with an empty
                // searchWord.
                e.getStackTrace();
            }
            // setText first runs textWatcher, which may cache-hit or enqueue a recommendation
            // request. The editor action then cancels any enqueued request and calls searchPlace,
            // so only the full search stays live.
            titleEditText.setText(searchWord);
            titleEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
    };

    /*최근목적지 항목 클릭*/
    final AdapterView.OnItemClickListener historyItemListener = new AdapterView.OnItemClickListener() {
        // Handles a row in the recent-destination tab, where position indexes recentDests
        // directly. Nothing happens without a network connection. Otherwise the first set flag
        // decides: routeSelectMode replaces the route point, a register mode stores the record as
        // home (1) or office (2) and fires event 120, and the normal case sets m_RpSearchState 0
        // and opens a popup or the route summary.
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (!DialogHelper.checkNetworkConnected()) {
                DialogHelper.dismissDialogsAsync();
                return;
            }
            PoiRecord record = historyData.recentDests.get(position).copy();
            //길안내 시작 또는 경유지 추가일때
            if (routeState.routeSelectMode) {
                mgrConfig.m_RpSearchState = 0;
                MgrConfigCourseInfo.getInstance().ChangeLocation(record.toLocInfo());
                RouteManager.StartRouteSummaryGuide(mgrConfig.m_stDetailLocInfo);
                BaseChapter.resetSession(true);
            }
            //집 등록일때
            else if (routeState.homeRegisterMode) {
                // The register flag is cleared before registerDestination and event 120, so the
                // next screen no longer sees this chapter's register mode.
                routeState.homeRegisterMode = false;
                historyData.registerDestination(1, record);
                StateMachine.getInstance().onEvent(120);
            }
            //회사 등록일때
            else if (routeState.officeRegisterMode) {
                routeState.officeRegisterMode = false;
                historyData.registerDestination(2, record);
                StateMachine.getInstance().onEvent(120);
            }
            //일반적인 상황일때는
            else {
                mgrConfig.m_RpSearchState = 0;
                mgrConfig.m_stDetailLocInfo = record.toLocInfo();
                if (mgrConfig.getValidServiceData() == 1) {
                    AtlanPopupManager.getInstance().showStopoverPopup(
                            mgrConfig.m_stDetailLocInfo, routeStartListener, clearRouteListener);
                } else {
                    if (routeState.isLandscape) {
                        MapAnimManager.getInstance().setDrawEnabled(true);
                    } else {
                        MapAnimManager.getInstance().setDrawEnabled(false);
                    }
                    routeState.destinationTitle = mgrConfig.m_stDetailLocInfo.m_szLocTitle;
                    RouteManager.StartRouteSummaryGuide(mgrConfig.m_stDetailLocInfo);
                    BaseChapter.resetSession(true);
                }
            }
        }
    };

    /*즐겨찾기 항목 클릭*/
    final AdapterView.OnItemClickListener myPlaceItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            //등록 모드가 아니면 첫 항목은 무시
            if (!routeState.homeRegisterMode && !routeState.officeRegisterMode && position == 0) return;

            if (!DialogHelper.checkNetworkConnected()) {
                DialogHelper.dismissDialogsAsync();
                return;
            }
            //등록 모드가 아니면 첫 항목만큼 위치 보정
            if (!routeState.homeRegisterMode && !routeState.officeRegisterMode) position = position - 1;

            PoiRecord record = historyData.favorites.get(position).copy();

            if (routeState.routeSelectMode) {
                mgrConfig.m_RpSearchState = 1;
                MgrConfigCourseInfo.getInstance().ChangeLocation(record.toLocInfo());
                RouteManager.StartRouteSummaryGuide(mgrConfig.m_stDetailLocInfo);
                BaseChapter.resetSession(true);
            }
            //집 등록일때
            else if (routeState.homeRegisterMode) {
                routeState.homeRegisterMode = false;
                historyData.registerDestination(1, record);
                StateMachine.getInstance().onEvent(120);

            } else if (routeState.officeRegisterMode) {
                routeState.officeRegisterMode = false;
                historyData.registerDestination(2, record);
                StateMachine.getInstance().onEvent(120);
            }
            //일반적인 상황일때
            else {
                mgrConfig.m_RpSearchState = 1;
                mgrConfig.m_stDetailLocInfo = record.toLocInfo();
                if (mgrConfig.getValidServiceData() == 1) {
                    AtlanPopupManager.getInstance().showStopoverPopup(
                            mgrConfig.m_stDetailLocInfo, routeStartListener, clearRouteListener);
                } else {
                    MapAnimManager.getInstance().setDrawEnabled(true);
                    routeState.destinationTitle = mgrConfig.m_stDetailLocInfo.m_szLocTitle;
                    RouteManager.StartRouteSummaryGuide(mgrConfig.m_stDetailLocInfo);
                    BaseChapter.resetSession(true);
                }
            }
        }
    };

    /*키보드 검색 눌렀을때*/
    final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH || (
                        actionId == EditorInfo.IME_NULL
                                && event.getAction() == KeyEvent.ACTION_DOWN
                                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                )) {

                    //진행중인 추천검색어 요청 취소
                    if (recommendCall != null && recommendCall.isExecuted()) {
                        recommendCall.cancel();
                        recommendCall = null;
                    }

                    //입력한게 없으면
                    if (textView.getText().length() == 0) {
                        return true;
                    }
                    //위치정보 이용 동의 확인
                    if (!AtlanSmart.prefs.getBoolean("LBS_AGREE", false)) {
                        StateMachine.getInstance().onEvent(71);
                        return true;
                    }
                    searchPlace(textView.getText().toString());

                } else {
                    historyListView.setVisibility(View.VISIBLE);
                    recentListView.setVisibility(View.GONE);
                    myPlaceLayout.setVisibility(View.GONE);
                } return true;
        }
    };

    /**
     * Popup choice that keeps existing waypoints. routeSearchMode becomes 2 when LiveSearchState's
     * searchType is 4, otherwise 1. The detail location is applied with ChangeLocation,
     * m_RpSearchState becomes 3, and the summary starts from getGoalPosBackup() rather than from
     * the detail location itself.
     */
    private final View.OnClickListener routeStartListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            routeState.waypointsCleared = false;
            routeState.resumeRoute = false;
            routeState.routeOptionChanged = false;

            if (LiveSearchState.getInstance().searchType == 4) {
                routeState.routeSearchMode = 2;
            } else {
                routeState.routeSearchMode = 1;
            }

            RouteGuidanceLogger.INSTANCE.setNeedToSave(true);
            MgrConfigCourseInfo.getInstance().ChangeLocation(mgrConfig.m_stDetailLocInfo);
            mgrConfig.m_RpSearchState = 3;
            routeState.summaryFromSearch = true;
            RouteManager.StartRouteSummaryGuide(mgrConfig.getGoalPosBackup());
            AtlanPopupManager.getInstance().dismissCurrent();
        }
    };

    /**
     * Popup choice that removes all waypoints with DeleteMidWayAll, sets routeSearchMode 0 and
     * waypointsCleared, then opens the route summary for the detail location with m_RpSearchState
     * 3.
     */
    private final View.OnClickListener clearRouteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            routeState.waypointsCleared = true;
            routeState.resumeRoute = false;
            routeState.routeSearchMode = 0;
            MgrConfigCourseInfo.getInstance().DeleteMidWayAll();
            MgrConfigCourseInfo.getInstance().ChangeLocation(mgrConfig.m_stDetailLocInfo);
            mgrConfig.m_RpSearchState = 3;
            routeState.summaryFromSearch = true;
            RouteManager.StartRouteSummaryGuide(mgrConfig.m_stDetailLocInfo);
            AtlanPopupManager.getInstance().dismissCurrent();
        }
    };

    /*클릭 이벤트 관리*/
    final View.OnClickListener clickListener = new View.OnClickListener() {
        // A single listener registered on many views in bindClickListeners and updateLayoutState;
        // it branches on the clicked view's id, and an unknown id does nothing.
        @Override
        @SuppressLint("NonConstantResourceId")
        public void onClick(View view) {
            // Reverse-geocodes the device position and opens a route summary to it. dLat holds the
            // GPS longitude and dLong the latitude; they go to the request in that order and later
            // become the X and Y coordinates.
            if (view.getId() == R.id.current_pos_layout) {
                mgrConfig.m_RpSearchState = 3;
                mgrConfig.m_nCellIdxWayfinding = 0;

                double dLat = mgrConfig.m_GpsInfo.lon;
                double dLong = mgrConfig.m_GpsInfo.lat;

                // Failure, an unsuccessful or empty response, and a null detail each clear
                // isRequesting and dismiss the loading dialog before returning.
                routeState.isRequesting = true;
                DialogHelper.showLoadingAsync();

                Call<LongClick_Detail> detailCall = ServiceFactory.createService(EngineSettings.getSearchUrl()).getGeocodeDetail(Integer.toString(21),
                        Double.toString(dLat), Double.toString(dLong), mgrConfig.getLanguage(), 2,
                        MgrConfig.getInstance().weatherAuthKey.substring(0, 10));
                detailCall.enqueue(new Callback<LongClick_Detail>() {
                    @Override
                    public void onFailure(@NonNull Call<LongClick_Detail> call, @NonNull Throwable t) {
                        t.printStackTrace();
                        routeState.isRequesting = false;
                        DialogHelper.dismissDialogsAsync();
                    }
                    @Override
                    public void onResponse(@NonNull Call<LongClick_Detail> call, @NonNull Response<LongClick_Detail> response) {
                        try {
                            // A TotCnt of 0 is handled like a failed response: the loading state
                            // is cleared and no route starts.
                            if (!response.isSuccessful() || response.body() == null || response.body().TotCnt == 0) {
                                routeState.isRequesting = false;
                                DialogHelper.dismissDialogsAsync();
                                return;
                            }

                            mgrConfig.m_stDetailLocInfo = response.body().getList();
                            if (mgrConfig.m_stDetailLocInfo == null) {
                                routeState.isRequesting = false;
                                DialogHelper.dismissDialogsAsync();
                                return;
                            }

                            // The response's coordinates are overwritten with the GPS values, so
                            // the route target is the device position even if the geocoded point
                            // differs.
                            mgrConfig.m_stDetailLocInfo.m_nPoiCoordX = dLat;
                            mgrConfig.m_stDetailLocInfo.m_nPoiCoordY = dLong;
                            mgrConfig.m_stDetailLocInfo.m_nEPoiCoordX = dLat;
                            mgrConfig.m_stDetailLocInfo.m_nEPoiCoordY = dLong;
                            LOCINFO locInfo = mgrConfig.m_stDetailLocInfo.Copy();
                            routeState.destinationTitle = locInfo.m_szLocTitle;
                            RouteManager.StartRouteSummaryGuide(locInfo, true);
                            BaseChapter.resetSession(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (view.getId() == R.id.ev_search_layout) {
                // Starts the EV charger search and sends an analytics event. Any exception from
                // the tracker is caught, so analytics cannot abort the click.
                EvDynamicSearchManager.INSTANCE.requestEVSearch(true, false, true);
                try {
                    ((AtlanSmartApp) ((Activity) AtlanSmart.appContext).getApplication())
                            .getTracker(AtlanSmartApp.TrackerName.APP_TRACKER)
                            .send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                                    .setCategory("전기차")
                                    .setAction("검색화면버튼")
                                    .setLabel("충전소검색")
                                    .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //검색 결과 없음 화면의 다시검색 버튼
            else if (view.getId() == R.id.layout_btn_noresult) {
                // The retry button on the no-result screen clears noResultShown, hides the layout,
                // reattaches the current list adapter and asks for the keyboard again.
                noResultShown = false;
                noResultLayout.setVisibility(View.GONE);
                historyListView.setAdapter(listAdapter);
                inputMethodManager.showSoftInput(titleEditText, InputMethodManager.SHOW_IMPLICIT);
            }
            //전체지우기
            else if (view.getId() == R.id.edit_btn_llayout) {
                inputMethodManager.hideSoftInputFromWindow(titleEditText.getWindowToken(), 0);
                showDeleteAllDialog();
            }
            /*이전 버튼 누름*/
            else if (view.getId() == R.id.TOPBAR_PREV) {
                // Back from the top bar clears the route-select and register flags and fires event
                // 2. The route option index and value are zeroed only when routeOptionChanged was
                // set.
                inputMethodManager.hideSoftInputFromWindow(titleEditText.getWindowToken(), 0);
                routeState.routeSelectMode = false;
                routeState.homeRegisterMode = false;
                routeState.officeRegisterMode = false;
                StateMachine.getInstance().onEvent(2);
                if (routeState.routeOptionChanged) {
                    routeState.routeOptionChanged = false;
                    routeState.routeOptionIndex = 0;
                    routeState.routeOptionValue = 0;
                }
            }
            /*취소 버튼 눌림*/
            else if (view.getId() == R.id.TOPBAR_RIGHT_DEL) {
                // Clearing the text runs textWatcher's empty branch, which rebuilds the history
                // adapter. The null check then reattaches listAdapter in case none is attached.
                titleEditText.setText("");
                noResultShown = false;
                if (noResultLayout.getVisibility() == View.VISIBLE) {
                    noResultLayout.setVisibility(View.GONE);
                }
                if (favoriteEmptyLayout.getVisibility() == View.VISIBLE) {
                    favoriteEmptyLayout.setVisibility(View.GONE);
                }
                if (recentEmptyLayout.getVisibility() == View.VISIBLE) {
                    recentEmptyLayout.setVisibility(View.GONE);
                }
                if (historyListView.getAdapter() == null) {
                    historyListView.setAdapter(listAdapter);
                }
            }
            /*검색 입력텍스트창 클릭함*/
            else if (view.getId() == R.id.TOPBAR_TITLE_EDITTEXT) {
                // Also reached through performClick from the register and quick buttons. If a tab
                // had hidden historyListView, it restores the search-history view, the edit button
                // and the tab shadow, and shows the empty-history message when no history exists.
                noResultShown = false;
                if (noResultLayout.getVisibility() == View.VISIBLE) {
                    noResultLayout.setVisibility(View.GONE);
                }
                if (favoriteEmptyLayout.getVisibility() == View.VISIBLE) {
                    favoriteEmptyLayout.setVisibility(View.GONE);
                }
                if (recentEmptyLayout.getVisibility() == View.VISIBLE) {
                    recentEmptyLayout.setVisibility(View.GONE);
                }
                if (historyListView.getVisibility() == View.GONE) {
                    editButtonLayout.setVisibility(View.VISIBLE);
                    historyListView.setVisibility(View.VISIBLE);
                    myPlaceLayout.setVisibility(View.GONE);
                    recentListView.setVisibility(View.GONE);
                    resetTabColors();
                    historyListView.setAdapter(listAdapter);
                    if (tabShadow.getVisibility() == View.INVISIBLE) {
                        tabShadow.setVisibility(View.VISIBLE);
                    }
                    if (SearchHistoryManager.getInstance().list.size() == 0) {
                        noRecentSearchLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            /*TOPBAR의 우측 검색 버튼을 눌렀을때*/
            else if (view.getId() == R.id.TOPBAR_RIGHT_SEARCH) {
                // The same button shows the search icon while text is present and the voice icon
                // otherwise (see textWatcher). With text it runs the search action; without text
                // it starts voice input only when audio permission is granted.
                if (noResultLayout.getVisibility() == View.VISIBLE) {
                    noResultLayout.setVisibility(View.GONE);
                }
                if (favoriteEmptyLayout.getVisibility() == View.VISIBLE) {
                    favoriteEmptyLayout.setVisibility(View.GONE);
                }
                if (recentEmptyLayout.getVisibility() == View.VISIBLE) {
                    recentEmptyLayout.setVisibility(View.GONE);
                }
                historyListView.setVisibility(View.VISIBLE);
                editButtonLayout.setVisibility(View.GONE);
                myPlaceLayout.setVisibility(View.GONE);
                recentListView.setVisibility(View.GONE);
                resetTabColors();
                if (!noResultShown) historyListView.setAdapter(listAdapter);

                if (searchRequested) {
                    titleEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

                } else {
                    if (PermissionActivity.checkRecordAudioPermission()) {
                        AtlanSmart.sendVoiceTrackingEvent();
                    }
                }
            }
            else if (view.getId() == R.id.TOPBAR_RIGHT_VOICE) {
                if (PermissionActivity.checkRecordAudioPermission()) {
                    AtlanSmart.sendVoiceTrackingEvent();
                }

            }
            //화면 중앙 위치로 지정
            else if (view.getId() == R.id.unisearch_button_route) {
                if (!DialogHelper.checkNetworkConnected()) {
                    DialogHelper.dismissDialogsAsync();
                    return;
                }
                // Picks a screen point for the map center: half the width, and half the height
                // plus half of dp48. For a 1080x1920 screen with dp48 at 144 px this gives (540,
                // 1032).
                int posX = DeviceInfo.getInstance().getScreenWidth() / 2;
                int posY = (DeviceInfo.getInstance().getScreenHeight() / 2) + ((int) AtlanSmart.appContext.getResources().getDimension(R.dimen.dp48) / 2);
                postPoiRequest(posX, posY);

            }
            //내위치
            else if (view.getId() == R.id.unisearch_button_current) {
                AppState.getInstance();
                // Without a last location, the map-matched position is used as it is. Otherwise
                // degrees are multiplied by 524288 and truncated, so longitude 127.0 becomes
                // 66584576, inside the X bounds that startLocationTracking checks.
                Location location = AppState.getLastLocation();
                GeoPoint trackingPoint;

                //현재위치가 없으면 맵매칭 위치 사용
                if (location == null) {
                    trackingPoint = new GeoPoint(
                            mgrConfig.m_MapMatchInfo.position.getX(),
                            mgrConfig.m_MapMatchInfo.position.getY()
                    );
                } else {
                    trackingPoint = new GeoPoint(
                            (int) (location.getLongitude() * 524288.0),
                            (int) (location.getLatitude() * 524288.0)
                    );
                }
                startLocationTracking(trackingPoint);

            }
            //즐겨찾기 창 그리기
            else if (view.getId() == R.id.tab_favorite_layout) {
                // The favorites tab needs the loginState preference. When logged in with
                // favorites, a new adapter is built and resorted and the sort bar is shown. When
                // logged in with none, an empty message appears without login buttons; when logged
                // out, a login message appears with the login buttons. Either way the tab styling
                // switches and only myPlaceLayout stays visible.
                noResultShown = false;
                if (noResultLayout.getVisibility() == View.VISIBLE) {
                    noResultLayout.setVisibility(View.GONE);
                }

                editButtonLayout.setVisibility(View.GONE);
                inputMethodManager.hideSoftInputFromWindow(titleEditText.getWindowToken(), 0);
                if (AtlanSmart.prefs.getBoolean("loginState", false)) {
                    //즐겨찾기 데이터가 있다면
                    if (historyData.favorites != null && historyData.favorites.size() > 0) {
                        favoriteAdapter = new FavoriteListAdapter(
                                AtlanSmart.appContext,
                                R.layout.chaptermap_favorite_list,
                                historyData.favorites,
                                1
                        );
                        myPlaceListView.setAdapter(favoriteAdapter);
                        favoriteAdapter.resortItems();
                        if (favoriteEmptyLayout.getVisibility() == View.VISIBLE) {
                            favoriteEmptyLayout.setVisibility(View.GONE);
                        }
                        sortLayout.setVisibility(View.VISIBLE);
                    }
                    //즐겨찾기 데이터가 없다면
                    else {
                        favoriteEmptyLayout.setVisibility(View.VISIBLE);
                        favoriteEmptyImage.setBackgroundResource(R.drawable.place_imge01);
                        favoriteEmptyText.setText(AtlanSmart.getString2(R.string.my_place_is_empty));
                        loginLayout.setVisibility(View.GONE);
                        sortLayout.setVisibility(View.GONE);
                    }
                } else {
                    favoriteEmptyLayout.setVisibility(View.VISIBLE);
                    favoriteEmptyImage.setBackgroundResource(R.drawable.place_imge01);
                    favoriteEmptyText.setText(AtlanSmart.getString2(R.string.my_place_login));
                    loginLayout.setVisibility(View.VISIBLE);
                    sortLayout.setVisibility(View.GONE);
                }
                if (recentEmptyLayout.getVisibility() == View.VISIBLE) {
                    recentEmptyLayout.setVisibility(View.GONE);
                }

                //즐겨찾기 탭 표시
                recentImage.setImageResource(R.drawable.place_d);
                recentText.setTextColor(AtlanSmart.getColor2(R.color.color_c2c2c2));
                favoriteImage.setImageResource(R.drawable.my_place_t);
                favoriteText.setTextColor(AtlanSmart.getColor2(R.color.color_main1));

                recentTabBar.setVisibility(View.GONE);
                favoriteTabBar.setVisibility(View.VISIBLE);

                if (tabShadow.getVisibility() == View.VISIBLE) {
                    tabShadow.setVisibility(View.INVISIBLE);
                }
                if (noRecentSearchLayout.getVisibility() == View.VISIBLE) {
                    noRecentSearchLayout.setVisibility(View.INVISIBLE);
                }
                historyListView.setVisibility(View.GONE);
                recentListView.setVisibility(View.GONE);
                myPlaceLayout.setVisibility(View.VISIBLE);

            }
            //최근 목적지 창 그리기
            else if (view.getId() == R.id.tab_recent_layout) {
                // The recent-destination tab lets RecentVisitManager reorder recentDests before
                // building its adapter; with no entries it shows the empty message instead. It
                // then styles the recent tab as selected and shows only recentListView.
                noResultShown = false;
                if (noResultLayout.getVisibility() == View.VISIBLE) {
                    noResultLayout.setVisibility(View.GONE);
                }

                editButtonLayout.setVisibility(View.GONE);
                inputMethodManager.hideSoftInputFromWindow(titleEditText.getWindowToken(), 0);
                //최근목록 데이터 있으면
                if (historyData.recentDests != null && historyData.recentDests.size() > 0) {
                    RecentVisitManager.getInstance().selectTopAndSort(historyData.recentDests);
                    recentAdapter = new RecentListAdapter(AtlanSmart.appContext, R.layout.chaptermap_recent_list, historyData.recentDests, 1);
                    recentListView.setAdapter(recentAdapter);
                    if (recentEmptyLayout.getVisibility() == View.VISIBLE) {
                        recentEmptyLayout.setVisibility(View.GONE);
                    }
                }
                //최근 목록 데이터 없으면
                else {
                    recentEmptyLayout.setVisibility(View.VISIBLE);
                    recentEmptyImage.setBackgroundResource(R.drawable.place_imge03);
                    recentEmptyText.setText(AtlanSmart.getString2(R.string.recent_dest_is_empty));
                }
                if (favoriteEmptyLayout.getVisibility() == View.VISIBLE) {
                    favoriteEmptyLayout.setVisibility(View.GONE);
                }
                recentImage.setImageResource(R.drawable.place_t2);
                recentText.setTextColor(AtlanSmart.getColor2(R.color.color_main1));
                favoriteImage.setImageResource(R.drawable.my_place_d);
                favoriteText.setTextColor(AtlanSmart.getColor2(R.color.color_c2c2c2));
                recentTabBar.setVisibility(View.VISIBLE);
                favoriteTabBar.setVisibility(View.GONE);
                if (tabShadow.getVisibility() == View.VISIBLE) {
                    tabShadow.setVisibility(View.INVISIBLE);
                }
                if (noRecentSearchLayout.getVisibility() == View.VISIBLE) {
                    noRecentSearchLayout.setVisibility(View.INVISIBLE);
                }
                historyListView.setVisibility(View.GONE);
                recentListView.setVisibility(View.VISIBLE);
                myPlaceLayout.setVisibility(View.GONE);
                if (editButtonLayout.getVisibility() == View.VISIBLE) {
                    editButtonLayout.setVisibility(View.GONE);
                }
            }
            //집 등록 버튼 눌림
            else if (view.getId() == R.id.reg_home_btn) {
                // Logged in, this enters home register mode, switches back to the search list
                // through the title's click handler and shows a toast; logged out, it fires event
                // 28.
                if (AtlanSmart.prefs.getBoolean("loginState", false)) {
                    routeState.homeRegisterMode = true;
                    routeState.officeRegisterMode = false;
                    titleEditText.performClick();
                    Toast.makeText(AtlanSmart.appContext, AtlanSmart.getString2(R.string.reg_home), Toast.LENGTH_SHORT).show();
                } else {
                    StateMachine.getInstance().onEvent(28);
                }
            }
            //회사 등록 버튼 눌림
            else if (view.getId() == R.id.reg_com_btn) {
                if (AtlanSmart.prefs.getBoolean("loginState", false)) {
                    routeState.homeRegisterMode = false;
                    routeState.officeRegisterMode = true;
                    titleEditText.performClick();
                    Toast.makeText(AtlanSmart.appContext, AtlanSmart.getString2(R.string.reg_office), Toast.LENGTH_SHORT).show();
                } else {
                    StateMachine.getInstance().onEvent(28);
                }
            }
            //회원가입 클릭
            else if (view.getId() == R.id.reg_user_btn) {
                StateMachine.getInstance().onEvent(29);
            }
            //로그인 클릭
            else if (view.getId() == R.id.login_btn) {
                StateMachine.getInstance().onEvent(28);
            }
            //집 빠른 경로 안내
            else if (view.getId() == R.id.home_btn_uni) {
                // When home is registered, the current mode decides: route select sets
                // m_RpSearchState 13 and replaces the route point; home register mode reports a
                // duplicate and fires event 120; office register mode stores the home record as
                // the office. Otherwise home becomes the detail location and a popup or route
                // summary follows. An unregistered home shows a toast in route select mode and
                // enters home register mode otherwise; logged out, a login popup appears.
                if (AtlanSmart.prefs.getBoolean("loginState", false)) {
                    //로그인시 등록 정보 동기화
                    loadLoginState();
                    // homeRegisterState was just reloaded. It is -1 when logged out or when
                    // homeInfo.poiId is 0, and 1 otherwise.
                    if (homeRegisterState != -1) {
                        //길안내 시작 또는 경유지 추가일때
                        if (routeState.routeSelectMode) {
                            MgrConfigCourseInfo.getInstance().ChangeLocation(historyData.homeInfo.toLocInfo());
                            if (routeState.isLandscape) {
                                MapAnimManager.getInstance().setDrawEnabled(true);
                            } else {
                                MapAnimManager.getInstance().setDrawEnabled(false);
                            }
                            mgrConfig.m_RpSearchState = 13;
                            RouteManager.StartRouteSummaryGuide(mgrConfig.m_stDetailLocInfo);
                            BaseChapter.resetSession(true);
                        }
                        //집 등록 중인 경우
                        else if (routeState.homeRegisterMode) {
                            Toast.makeText(
                                    AtlanSmart.appContext,
                                    AtlanSmart.getString2(R.string.duplication_reg_home),
                                    Toast.LENGTH_SHORT
                            ).show();
                            StateMachine.getInstance().onEvent(120);
                        }
                        else if (routeState.officeRegisterMode) {
                            routeState.officeRegisterMode = false;
                            // The registered home location is saved as the office, and the office
                            // register flag is cleared first.
                            historyData.registerDestination(2, historyData.homeInfo);
                            StateMachine.getInstance().onEvent(120);
                        }
                        //일반적인 상황일때는
                        else {
                            mgrConfig.m_RpSearchState = 13;
                            mgrConfig.m_stDetailLocInfo = historyData.homeInfo.toLocInfo();
                            if (mgrConfig.getValidServiceData() == 1) {
                                AtlanPopupManager.getInstance().showStopoverPopup(
                                        mgrConfig.m_stDetailLocInfo, routeStartListener, clearRouteListener);
                            } else {
                                if (routeState.isLandscape) {
                                    MapAnimManager.getInstance().setDrawEnabled(true);
                                } else {
                                    MapAnimManager.getInstance().setDrawEnabled(false);
                                }
                                routeState.destinationTitle = mgrConfig.m_stDetailLocInfo.m_szLocTitle;
                                mgrConfig.m_szSearchWord = mgrConfig.m_stDetailLocInfo.m_szLocTitle;
                                RouteManager.StartRouteSummaryGuide(mgrConfig.m_stDetailLocInfo, true);
                                BaseChapter.resetSession(true);
                            }
                        }
                    } else {
                        if (routeState.routeSelectMode) {
                            Toast.makeText(
                                    AtlanSmart.appContext,
                                    AtlanSmart.getString2(R.string.not_reg_home),
                                    Toast.LENGTH_SHORT
                            ).show();
                        } else {
                            //집 등록 모드로 전환
                            routeState.homeRegisterMode = true;
                            routeState.officeRegisterMode = false;
                            titleEditText.performClick();
                            Toast.makeText(
                                    AtlanSmart.appContext,
                                    AtlanSmart.getString2(R.string.reg_home),
                                    Toast.LENGTH_SHORT
                            ).show();
                        }
                    }
                } else {
                    ((Activity) AtlanSmart.appContext).runOnUiThread(() -> showHomeRegisterPopup());
                }
            }
            //회사 빠른 경로 안내
            else if (view.getId() == R.id.office_btn_uni) {
                // Mirrors the home quick button with m_RpSearchState 14 and officeInfo. Here home
                // register mode copies the office record into home, and office register mode
                // reports a duplicate.
                if (AtlanSmart.prefs.getBoolean("loginState", false)) {
                    //로그인시 등록 정보 동기화
                    loadLoginState();
                    if (officeRegisterState != -1) {
                        //길안내 시작 또는 경유지 추가일때
                        if (routeState.routeSelectMode) {
                            MgrConfigCourseInfo.getInstance().ChangeLocation(historyData.officeInfo.toLocInfo());
                            if (routeState.isLandscape) {
                                MapAnimManager.getInstance().setDrawEnabled(true);
                            } else {
                                MapAnimManager.getInstance().setDrawEnabled(false);
                            }
                            mgrConfig.m_RpSearchState = 14;
                            RouteManager.StartRouteSummaryGuide(mgrConfig.m_stDetailLocInfo);
                            BaseChapter.resetSession(true);
                        }
                        //집 등록 중인 경우
                        else if (routeState.homeRegisterMode) {
                            routeState.homeRegisterMode = false;
                            historyData.registerDestination(1, historyData.officeInfo);
                            StateMachine.getInstance().onEvent(120);
                        }
                        else if (routeState.officeRegisterMode) {
                            Toast.makeText(
                                    AtlanSmart.appContext,
                                    AtlanSmart.getString2(R.string.duplication_reg_office),
                                    Toast.LENGTH_SHORT
                            ).show();
                            StateMachine.getInstance().onEvent(120);
                        }
                        //일반적인 상황일때는
                        else {
                            mgrConfig.m_RpSearchState = 14;
                            mgrConfig.m_stDetailLocInfo = historyData.officeInfo.toLocInfo();
                            if (mgrConfig.getValidServiceData() == 1) {
                                AtlanPopupManager.getInstance().showStopoverPopup(
                                        mgrConfig.m_stDetailLocInfo, routeStartListener, clearRouteListener);
                            } else {
                                if (routeState.isLandscape) {
                                    MapAnimManager.getInstance().setDrawEnabled(true);
                                } else {
                                    MapAnimManager.getInstance().setDrawEnabled(false);
                                }
                                routeState.destinationTitle = mgrConfig.m_stDetailLocInfo.m_szLocTitle;
                                mgrConfig.m_szSearchWord = mgrConfig.m_stDetailLocInfo.m_szLocTitle;
                                RouteManager.StartRouteSummaryGuide(mgrConfig.m_stDetailLocInfo, true);
                                BaseChapter.resetSession(true);
                            }
                        }
                    } else {
                        if (routeState.routeSelectMode) {
                            Toast.makeText(
                                    AtlanSmart.appContext,
                                    AtlanSmart.getString2(R.string.not_reg_office),
                                    Toast.LENGTH_SHORT
                            ).show();
                        } else {
                            //회사 등록 모드로 전환
                            routeState.homeRegisterMode = false;
                            routeState.officeRegisterMode = true;
                            titleEditText.performClick();
                            Toast.makeText(
                                    AtlanSmart.appContext,
                                    AtlanSmart.getString2(R.string.reg_office),
                                    Toast.LENGTH_SHORT
                            ).show();
                        }
                    }
                } else {
                    ((Activity) AtlanSmart.appContext).runOnUiThread(() -> showOfficeRegisterPopup());
                }
            }
            //집 문구 클릭
            else if (view.getId() == R.id.home_layout) {
                // The home label behaves like the quick button but has no register-mode branches.
                // When home is unregistered and no route is being selected, home register mode
                // starts only if getValidServiceData() is not 1; logged out, it fires event 28
                // instead of showing a popup.
                if (AtlanSmart.prefs.getBoolean("loginState", false)) {
                    loadLoginState();
                    if (homeRegisterState != -1) {
                        //길안내 시작 또는 경유지 추가일때
                        if (routeState.routeSelectMode) {
                            MgrConfigCourseInfo.getInstance().ChangeLocation(historyData.homeInfo.toLocInfo());
                            if (routeState.isLandscape) {
                                MapAnimManager.getInstance().setDrawEnabled(true);
                            } else {
                                MapAnimManager.getInstance().setDrawEnabled(false);
                            }
                            mgrConfig.m_RpSearchState = 13;
                            RouteManager.StartRouteSummaryGuide(mgrConfig.m_stDetailLocInfo);
                            BaseChapter.resetSession(true);
                        } else {
                            //일반적인 상황일때는
                            mgrConfig.m_RpSearchState = 13;
                            mgrConfig.m_stDetailLocInfo = historyData.homeInfo.toLocInfo();
                            if (mgrConfig.getValidServiceData() == 1) {
                                AtlanPopupManager.getInstance().showStopoverPopup(
                                        mgrConfig.m_stDetailLocInfo, routeStartListener, clearRouteListener);
                            } else {
                                if (routeState.isLandscape) {
                                    MapAnimManager.getInstance().setDrawEnabled(true);
                                } else {
                                    MapAnimManager.getInstance().setDrawEnabled(false);
                                }
                                routeState.destinationTitle = mgrConfig.m_stDetailLocInfo.m_szLocTitle;
                                mgrConfig.m_szSearchWord = mgrConfig.m_stDetailLocInfo.m_szLocTitle;
                                RouteManager.StartRouteSummaryGuide(mgrConfig.m_stDetailLocInfo, true);
                                BaseChapter.resetSession(true);
                            }
                        }
                    } else {
                        //등록되어 있지 않으면 등록 모드로
                        if (routeState.routeSelectMode) {
                            Toast.makeText(
                                    AtlanSmart.appContext,
                                    AtlanSmart.getString2(R.string.not_reg_home),
                                    Toast.LENGTH_SHORT
                            ).show();
                        } else {
                            if (mgrConfig.getValidServiceData() != 1) {
                                routeState.homeRegisterMode = true;
                                routeState.officeRegisterMode = false;
                                titleEditText.performClick();
                                Toast.makeText(AtlanSmart.appContext, AtlanSmart.getString2(R.string.reg_home), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    StateMachine.getInstance().onEvent(28);   //login layout으로 이동
                }
            }
            //회사 문구 클릭
            else if (view.getId() == R.id.com_layout) {
                // Office counterpart of the home label, using officeInfo and m_RpSearchState 14.
                if (AtlanSmart.prefs.getBoolean("loginState", false)) {
                    loadLoginState();
                    if (officeRegisterState != -1) {
                        //길안내 시작 또는 경유지 추가일때
                        if (routeState.routeSelectMode) {
                            MgrConfigCourseInfo.getInstance().ChangeLocation(historyData.officeInfo.toLocInfo());
                            if (routeState.isLandscape) {
                                MapAnimManager.getInstance().setDrawEnabled(true);
                            } else {
                                MapAnimManager.getInstance().setDrawEnabled(false);
                            }
                            mgrConfig.m_RpSearchState = 14;
                            RouteManager.StartRouteSummaryGuide(mgrConfig.m_stDetailLocInfo);
                            BaseChapter.resetSession(true);
                        } else {
                            //일반적인 상황일때는
                            mgrConfig.m_RpSearchState = 14;
                            mgrConfig.m_stDetailLocInfo = historyData.officeInfo.toLocInfo();
                            if (mgrConfig.getValidServiceData() == 1) {
                                AtlanPopupManager.getInstance().showStopoverPopup(
                                        mgrConfig.m_stDetailLocInfo, routeStartListener, clearRouteListener);
                            } else {
                                if (routeState.isLandscape) {
                                    MapAnimManager.getInstance().setDrawEnabled(true);
                                } else {
                                    MapAnimManager.getInstance().setDrawEnabled(false);
                                }
                                routeState.destinationTitle = mgrConfig.m_stDetailLocInfo.m_szLocTitle;
                                mgrConfig.m_szSearchWord = mgrConfig.m_stDetailLocInfo.m_szLocTitle;
                                RouteManager.StartRouteSummaryGuide(mgrConfig.m_stDetailLocInfo, true);
                                BaseChapter.resetSession(true);
                            }
                        }
                    } else {
                        //등록되어 있지 않으면 등록 모드로
                        if (routeState.routeSelectMode) {
                            Toast.makeText(
                                    AtlanSmart.appContext,
                                    AtlanSmart.getString2(R.string.not_reg_office),
                                    Toast.LENGTH_SHORT
                            ).show();
                        } else {
                            if (mgrConfig.getValidServiceData() != 1) {
                                routeState.homeRegisterMode = false;
                                routeState.officeRegisterMode = true;
                                titleEditText.performClick();
                                Toast.makeText(AtlanSmart.appContext, AtlanSmart.getString2(R.string.reg_office), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    StateMachine.getInstance().onEvent(28);   //login layout으로 이동
                }
            }
            //즐겨찾기 편집 버튼 클릭
            else if (view.getId() == R.id.unisearch_sort_edit_btn) {
                // favoriteEditOrigin 1 records that the favorite edit screen, opened by event 20,
                // was entered from this chapter.
                routeState.favoriteEditOrigin = 1;
                StateMachine.getInstance().onEvent(20);   //순서 편집 화면으로 이동
            }
            //즐겨찾기 최근 등록순 버튼 텍스트 클릭
            else if (view.getId() == R.id.unisearch_sort_recent_btn || view.getId() == R.id.unisearch_sort_recent_text) {
                // The favorite order is saved in the KEY_BOOK_MARK_ORDER preference and mirrored
                // in routeState.bookmarkOrder: 0 for registration order, 1 for name order. The
                // radio styling is refreshed before the adapter resorts.
                AtlanSmart.prefs.edit().putInt("KEY_BOOK_MARK_ORDER", 0).apply();
                routeState.bookmarkOrder = 0;
                updateSortButtons();
                favoriteAdapter.resortItems();
            }
            //즐겨찾기 가나다순 버튼 텍스트 클릭
            else if (view.getId() == R.id.unisearch_sort_name_btn || view.getId() == R.id.unisearch_sort_name_text) {
                AtlanSmart.prefs.edit().putInt("KEY_BOOK_MARK_ORDER", 1).apply();
                routeState.bookmarkOrder = 1;
                updateSortButtons();
                favoriteAdapter.resortItems();
            }
        }
    };

    /**
     * Opens the shared login popup with the home-registration title and message; it is called on
     * the UI thread when a logged-out user taps the home quick button.
     */
    private static void showHomeRegisterPopup() {
        String title = AtlanSmart.appContext.getString(R.string.function_reg_home_title);
        String content = AtlanSmart.appContext.getString(R.string.function_reg_home);
        LoginPopup.getInstance().showLoginPopupWithMessage(title, content);
    }

    /**
     * Office counterpart of showHomeRegisterPopup, used by the office quick button when logged
     * out.
     */
    private static void showOfficeRegisterPopup() {
        String title = AtlanSmart.appContext.getString(R.string.function_reg_office_title);
        String content = AtlanSmart.appContext.getString(R.string.function_reg_office);
        LoginPopup.getInstance().showLoginPopupWithMessage(title, content);
    }

    /**
     * Wires every handler to the views found in getContentView, so it must run after them.
     */
    private void bindClickListeners() {
        recentTabLayout.setOnClickListener(clickListener);
        favoriteTabLayout.setOnClickListener(clickListener);
        recentListView.setOnItemClickListener(historyItemListener);
        myPlaceListView.setOnItemClickListener(myPlaceItemListener);
        routeButton.setOnClickListener(clickListener);
        currentButton.setOnClickListener(clickListener);
        titleEditText.setOnClickListener(clickListener);
        titleEditText.addTextChangedListener(textWatcher);
        titleEditText.setOnEditorActionListener(editorActionListener);
        titleEditText.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(v, hasFocus));
        // Focus is requested after the focus listener is set, so gaining focus here already posts
        // the keyboard request.
        titleEditText.requestFocus();
        historyListView.setOnItemClickListener(recommendItemListener);
        prevButton.setOnClickListener(clickListener);
        rightSearchButton.setOnClickListener(clickListener);
        rightDeleteButton.setOnClickListener(clickListener);
        editButtonLayout.setOnClickListener(clickListener);
        historyListView.setOnScrollListener(scrollListener);
        homeButton.setClickable(true);
        officeButton.setClickable(true);
        homeButton.setOnClickListener(clickListener);
        officeButton.setOnClickListener(clickListener);
        // The home and office buttons also get tabTouchListener. It consumes down and move events
        // itself and calls performClick on a valid release, which then reaches clickListener.
        homeButton.setOnTouchListener(tabTouchListener);
        officeButton.setOnTouchListener(tabTouchListener);
        //편집 버튼 자동 숨김 핸들러
        hideHandler = new Handler();
        hideRunnable = () -> hideEditButtonDelayed();
        noResultButtonLayout.setOnClickListener(clickListener);
        // Returning true for every touch keeps taps on the no-result screen from reaching the
        // lists underneath.
        noResultLayout.setOnTouchListener((v, event) -> consumeTouch(v, event)); //검색 결과 없음 화면 아래로 터치 전달 방지
        sortRecentButton.setOnClickListener(clickListener);
        sortRecentText.setOnClickListener(clickListener);
        sortNameButton.setOnClickListener(clickListener);
        sortNameText.setOnClickListener(clickListener);
        sortEditButton.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        registerUserButton.setOnClickListener(clickListener);
        homeLayout.setOnClickListener(clickListener);
        companyLayout.setOnClickListener(clickListener);
        registerHomeButton.setOnClickListener(clickListener);
        registerCompanyButton.setOnClickListener(clickListener);
    }

    /*화면 레이아웃 최신화*/
    private void updateLayoutState() {
        loadLoginState();
        onStateChanged2(stateManager.getDayNight());
        //집 등록 정보 표시
        if (homeRegisterState == 1) {
            homeImage.setBackgroundResource(R.drawable.home_t);
            homeText.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_0a93f3));
            registerHomeButton.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) homeInnerLayout.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            params.leftMargin = 0;
            homeInnerLayout.setLayoutParams(params);
        } else if (mgrConfig.getValidServiceData() == 1) {
            homeImage.setBackgroundResource(2131231263);
            homeText.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_7b7b7c));
            registerHomeButton.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) homeInnerLayout.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            params.leftMargin = 0;
            homeInnerLayout.setLayoutParams(params);
        } else {
            homeImage.setBackgroundResource(2131231263);
            homeText.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_7b7b7c));
            registerHomeButton.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) homeInnerLayout.getLayoutParams();
            // A rule value of 0 switches off CENTER_IN_PARENT, so the dp14 left margin decides the
            // position instead.
            params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            params.leftMargin = (int) AtlanSmart.getDimension2(R.dimen.dp14);
            homeInnerLayout.setLayoutParams(params);
        }
        //회사 등록 정보 표시
        if (officeRegisterState == 1) {
            companyImage.setBackgroundResource(R.drawable.work_t);
            companyText.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_0a93f3));
            registerCompanyButton.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) companyInnerLayout.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            params.leftMargin = 0;
            companyInnerLayout.setLayoutParams(params);
        } else if (mgrConfig.getValidServiceData() == 1) {
            companyImage.setBackgroundResource(2131232155);
            companyText.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_7b7b7c));
            registerCompanyButton.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) companyInnerLayout.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            params.leftMargin = 0;
            companyInnerLayout.setLayoutParams(params);
        } else {
            companyImage.setBackgroundResource(2131232155);
            companyText.setTextColor(ContextCompat.getColor(AtlanSmart.appContext, R.color.color_7b7b7c));
            registerCompanyButton.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) companyInnerLayout.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            params.leftMargin = (int) AtlanSmart.getDimension2(R.dimen.dp14);
            companyInnerLayout.setLayoutParams(params);
        }
        //즐겨찾기 정렬 버튼 및 텍스트 최신화
        updateSortButtons();

        // In landscape, sendZoomLevel gets 0; in portrait it gets the pixel size of
        // hotplace_left_margin.
        if (routeState.isLandscape) {
            ModuleDraw.getInstance().sendZoomLevel(0);
        } else {
            ModuleDraw.getInstance().sendZoomLevel((int) AtlanSmart.getDimension2(R.dimen.hotplace_left_margin));
        }

        recentTabBar.setVisibility(View.GONE);
        favoriteTabBar.setVisibility(View.GONE);
        // Clears the shared keyword and reloads favorites from storage before the lists below are
        // built from them.
        keyword = "";
        historyData.loadFavoritesFromStore();
        //전기차 모드이거나 목적지 없이 주행중이면 헤더 표시
        if (mgrConfig.naviMode.getCurrType() == NaviModeType.ELECTRIC || (mgrConfig.getValidServiceData() == 1 && routeState.destinationTitle == null)) {
            if (!routeState.isLandscape) {
                historyListView.setBackgroundResource(R.drawable.bottom_list_bg);
            }
            if (mgrConfig.naviMode.getCurrType() == NaviModeType.ELECTRIC) {
                headerLayout.setVisibility(View.VISIBLE);
                evSearchLayout.setVisibility(View.VISIBLE);
                evSearchLayout.setOnClickListener(clickListener);
            }
            if (mgrConfig.getValidServiceData() == 1 && routeState.destinationTitle == null) {
                headerLayout.setVisibility(View.VISIBLE);
                currentPosLayout.setVisibility(View.VISIBLE);
                currentPosLayout.setOnClickListener(clickListener);
            }
        }
        // Rebuilds m_RecommendSearchList by removing history entries and then adding recent items,
        // before any adapter is created over it.
        mgrConfig.removeHistoryFromRecommendSearchList();
        mgrConfig.addRecentToRecommendSearchList();

        //마지막 검색어가 있으면 추천 목록
        if (!"".equals(mgrConfig.m_szSearchWord)) {
            listAdapter = new HistoryListAdapter(R.layout.listview_item_chapterunisearch_recommend,
                    mgrConfig.m_RecommendSearchList, historyListView);
            historyListView.setAdapter(listAdapter);
        }
        //검색어 없을 시에는 최근 검색만 보여주도록
        else {
            listAdapter = new HistoryListAdapter(R.layout.listview_item_chapterunisearch_history,
                    SearchHistoryManager.getInstance().list, historyListView);
            historyListView.setAdapter(listAdapter);
            listAdapter.setDeleteListener(emptyListener);
            if (SearchHistoryManager.getInstance().list.size() > 0) {
                // Removing before adding keeps exactly one footer, even when this method runs
                // again on the same list.
                historyListView.removeFooterView(footerView);
                historyListView.addFooterView(footerView);
            } else {
                noRecentSearchLayout.setVisibility(View.VISIBLE);
                editButtonLayout.setVisibility(View.GONE);
            }
        }
        // restoreSearchText waits for a global layout pass, because updateEditButton reads
        // measured positions and heights such as listRootLayout.getTop().
        ScrollUtils.addOnGlobalLayoutListener(rootView, this::restoreSearchText);

        // Both branches set the same hint. Only in a route-select or register mode is the map
        // re-centered between the top bar and the bottom bar.
        if (!routeState.routeSelectMode && !routeState.homeRegisterMode && !routeState.officeRegisterMode) {
            titleEditText.setHint(R.string.map_search_hint);
        } else {
            titleEditText.setHint(R.string.map_search_hint);
            onViewChanged(topBarLayout, bottomLayout);
        }

        //모드별 경로 버튼 설정
        if (routeState.routeSelectMode)
            routeButton.setBackgroundResource(R.drawable.floating_route);
        else if (routeState.homeRegisterMode)
            routeButton.setBackgroundResource(R.drawable.floating_add_home);
        else if (routeState.officeRegisterMode)
            routeButton.setBackgroundResource(R.drawable.floating_add_company);

        // While MapController is active, map rotation and tilt are reset to 0 so the center picker
        // sees a flat map.
        if (MapController.getInstance().isActive()) {
            ModuleDraw.getInstance().setMapVAngle(0.0F);
            ModuleDraw.getInstance().setMapTilt(0.0F);
        }

        // The empty-history message is pushed down by dp53_5 in landscape or dp74 in portrait. The
        // original top margin is saved in a view tag on first use, so repeated calls never add up:
        // a 100 px base with dp74 at 222 px always gives 322 px.
        if (mgrConfig.getValidServiceData() == 1 && routeState.waypointsCleared) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) noRecentSearchLayout.getLayoutParams();
            if (noRecentSearchLayout.getTag(R.id.no_recent_search_word_layout) == null) {
                noRecentSearchLayout.setTag(R.id.no_recent_search_word_layout, params.topMargin);
            }
            int baseTopMargin = (Integer) noRecentSearchLayout.getTag(R.id.no_recent_search_word_layout);
            if (routeState.isLandscape) {
                params.setMargins(
                        params.leftMargin,
                        baseTopMargin + (int) AtlanSmart.getDimension2(R.dimen.dp53_5),
                        params.rightMargin,
                        params.bottomMargin
                );
            } else {
                params.setMargins(
                        params.leftMargin,
                        baseTopMargin + (int) AtlanSmart.getDimension2(R.dimen.dp74),
                        params.rightMargin,
                        params.bottomMargin
                );
            }
        }

        // With the send-comment map flag set, the tab row is hidden.
        if (mgrConfig.getSendCommentMapActiveFlag()) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the sort bar only outside the register modes. bookmarkOrder 1 marks name order as
     * selected; any other value marks registration order.
     */
    private void updateSortButtons() {
        if (!routeState.homeRegisterMode && !routeState.officeRegisterMode) {
            sortLayout.setVisibility(View.VISIBLE);
            if (routeState.bookmarkOrder == 1) {
                // 가나다순 선택
                sortRecentButton.setBackgroundResource(R.drawable.radio);
                sortRecentText.setTextColor(AtlanSmart.getColor2(R.color.color_7b7b7c));
                sortNameButton.setBackgroundResource(R.drawable.radio_t);
                sortNameText.setTextColor(AtlanSmart.getColor2(R.color.color_0a93f3));
            } else {
                // 등록순 선택
                sortRecentButton.setBackgroundResource(R.drawable.radio_t);
                sortRecentText.setTextColor(AtlanSmart.getColor2(R.color.color_0a93f3));
                sortNameButton.setBackgroundResource(R.drawable.radio);
                sortNameText.setTextColor(AtlanSmart.getColor2(R.color.color_7b7b7c));
            }
        } else {
            sortLayout.setVisibility(View.GONE);
        }
    }

    //집/회사 등록 상태 체크
    private void loadLoginState() {
        // When logged out, both states are -1. When logged in, a poiId of 0 means not
        // registered.
        if (AtlanSmart.prefs.getBoolean("loginState", false)) {
            if (historyData.homeInfo.poiId != 0) {
                homeRegisterState = 1;
            } else {
                homeRegisterState = -1;
            }
            if (historyData.officeInfo.poiId != 0) {
                officeRegisterState = 1;
            } else {
                officeRegisterState = -1;
            }
        } else {
            homeRegisterState = -1;
            officeRegisterState = -1;
        }
    }

    /**
     * Puts both tabs into the unselected style and hides both tab underlines; it is used when the
     * search list takes over from a tab.
     */
    private void resetTabColors() {
        recentImage.setImageResource(R.drawable.place_d);
        recentText.setTextColor(AtlanSmart.getColor2(R.color.color_c2c2c2));
        favoriteImage.setImageResource(R.drawable.my_place_d);
        favoriteText.setTextColor(AtlanSmart.getColor2(R.color.color_c2c2c2));
        recentTabBar.setVisibility(View.GONE);
        favoriteTabBar.setVisibility(View.GONE);
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            keyword = charSequence.toString();
            if (keyword.length() == 0) {
                if (SearchHistoryManager.getInstance().list.size() == 0) {
                    noRecentSearchLayout.setVisibility(View.VISIBLE);
                }
                if (editButtonLayout.getVisibility() == View.GONE && SearchHistoryManager.getInstance().list.size() > 0) {
                    editButtonLayout.setVisibility(View.VISIBLE);
                }

                //최근 검색 목록으로 되돌림
                historyListView.setAdapter(null);
                listAdapter = new HistoryListAdapter(R.layout.listview_item_chapterunisearch_history, SearchHistoryManager.getInstance().list, historyListView);
                listAdapter.setDeleteListener(emptyListener);
                historyListView.removeFooterView(footerView);
                historyListView.addFooterView(footerView);
                historyListView.setAdapter(listAdapter);
                rightDeleteButton.setVisibility(View.GONE);
                rightSearchButton.setImageResource(R.drawable.search_voice2);
                searchRequested = false;
            } else {
                rightDeleteButton.setVisibility(View.VISIBLE);
                rightSearchButton.setImageResource(R.drawable.search_back_blue_icon);
                noRecentSearchLayout.setVisibility(View.INVISIBLE);
                editButtonLayout.setVisibility(View.GONE);
                searchRequested = true;
                // Only one recommendation request is outstanding: the previous one is cancelled
                // before the cache lookup or a new request.
                if (recommendCall != null && recommendCall.isExecuted()) {
                    recommendCall.cancel();
                    recommendCall = null;
                }
                // A cache hit updates the list at once and returns, so no request is sent for a
                // keyword seen before.
                Search_Recommend recommendResponse = recommendCache.get(keyword);
                if (recommendResponse != null) {
                    updateRecommendList(recommendResponse);
                    return;
                }
                // Asks for up to 20 suggestions, sending the user code, language and program
                // version from MgrConfig.
                MapServiceApi recApi = ServiceFactory.createService(MapServiceApi.recommendUrl);
                recommendCall = recApi.searchRecommendPaged(
                        keyword,//검색 키워드
                        "20",  //표출 최대갯수
                        String.valueOf(mgrConfig.m_nUserCode),
                        mgrConfig.getLanguage(),
                        String.valueOf(mgrConfig.m_nProgramVersion)
                );

                // A failure is only logged and the list stays as it is. A success is cached under
                // the keyword field's value at reply time and then shown through
                // updateRecommendList.
                recommendCall.enqueue(new Callback<Search_Recommend>() {
                    @Override
                    public void onFailure(@NonNull Call<Search_Recommend> call, @NonNull Throwable t) {
                        Log.d("user01", "*******Recommend Correspondence Error" + t.toString());
                    }

                    @Override
                    public void onResponse(@NonNull Call<Search_Recommend> call,
                                           @NonNull Response<Search_Recommend> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            recommendCache.put(keyword, response.body());
                            updateRecommendList(response.body()); //추천검색어 리스트 업데이트
                        }
                    }
                });
            }

        }

        @Override
        public void afterTextChanged(Editable s) { }
    };

    /*최근 검색 목록이 모두 지워졌을 때*/
    private final HistoryListAdapter.DeleteListener emptyListener = new HistoryListAdapter.DeleteListener() {
        @Override
        public void onItemRemoved() {
            if (SearchHistoryManager.getInstance().list.size() == 0) {
                editButtonLayout.setVisibility(View.GONE);
                noRecentSearchLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /*집/회사 빠른 안내 버튼 터치 처리*/
    private final View.OnTouchListener tabTouchListener = new View.OnTouchListener() {
        // Gives the home and office buttons pressed feedback and click handling. A press reloads
        // the login state, sets the pressed background and marks touchPressed. Moving outside the
        // view plus the touch slop clears the mark: with width 300 and slop 24, x may range from
        // -24 to 323, and 324 cancels. Release or cancel restores the normal background. Other
        // actions go to the view's own onTouchEvent.
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int actionMasked = event.getActionMasked();
            if (actionMasked == MotionEvent.ACTION_DOWN) {
                loadLoginState();
                if (routeState.isLandscape) {
                    view.setBackgroundResource(R.drawable.bottom_tap_select_button);
                } else {
                    view.setBackgroundResource(R.drawable.bottom_tap_select_button02);
                }
                touchPressed = true;
                return true;
            }
            if (actionMasked == MotionEvent.ACTION_MOVE) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                int scaledTouchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                //버튼 영역을 벗어나면 클릭 취소
                if (x < -scaledTouchSlop || x >= view.getWidth() + scaledTouchSlop || y < -scaledTouchSlop
                        || y >= view.getHeight() + scaledTouchSlop) {
                    touchPressed = false;
                }
                return true;
            }
            if (actionMasked != MotionEvent.ACTION_UP && actionMasked != MotionEvent.ACTION_CANCEL) {
                return view.onTouchEvent(event);
            }
            if (routeState.isLandscape) {
                view.setBackgroundResource(R.drawable.bottom_tap_button);
            } else {
                view.setBackgroundResource(R.drawable.bottom_tap_button02);
            }
            // The click fires only on UP and only if the finger never left the slop area. The
            // normal background is restored on both UP and CANCEL.
            if (touchPressed && actionMasked == MotionEvent.ACTION_UP) {
                view.performClick();
            }
            return false;
        }
    };

    @Override
    public void onPageReady() {
        super.onPageReady();
        if (!routeState.homeRegisterMode && !routeState.officeRegisterMode) {
            //검색 결과 없음 화면이면 닫기만
            if (noResultLayout.getVisibility() == View.VISIBLE) {
                noResultShown = false;
                noResultLayout.setVisibility(View.GONE);
                inputMethodManager.showSoftInput(titleEditText, InputMethodManager.SHOW_IMPLICIT);
            }
            //나머지
            else {
                StateMachine.getInstance().onEvent(2);
                routeState.routeOptionChanged = false;
                routeState.routeOptionIndex = 0;
                routeState.routeOptionValue = 0;
                routeState.routeSelectMode = false;
                routeState.homeRegisterMode = false;
                routeState.officeRegisterMode = false;
            }
        }
        //집/회사 등록 중이면 해제
        else {
            // In a register mode, both register flags are cleared before event 4.
            routeState.homeRegisterMode = false;
            routeState.officeRegisterMode = false;
            StateMachine.getInstance().onEvent(4);
        }
    }

    @Override
    public void onStateChanged2(int state) {
        if (state == 0) {
            AtlanSmart.setStatusBarColor2(R.color.drive_statusbar_nomal_n_a);
        } else {
            AtlanSmart.setStatusBarColor2(R.color.drive_statusbar_nomal_a);
        }
    }

    /*사용자가 직접 검색시 호출하는 메소드*/
    private void searchPlace(String query) {
        mgrConfig.m_szSearchWord = query;
        mgrConfig.m_nCellIdxWayfinding = 0;
        mgrConfig.m_nCurPage = 1;
        routeState.pageNo = 1;   // the page the results screen's load-more counts from
        mgrConfig.m_nSearchResultSortOption = 4;
        //전체 검색은 필터검색이 아닌 일반 검색
        routeState.isFilterSearch = false;

        routeState.isRequesting = true;
        DialogHelper.showLoadingAsync();

        AesCipher cipher = mgrConfig.m_cipher;
        LongBox lcodeBox = new LongBox();
        NavStep gps = mgrConfig.m_GpsInfo;
        // convertCoordinate writes its result into the LongBox, which serves as an out-parameter;
        // the value is kept in m_nSearchLCode for later pages.
        EngineSettings.convertCoordinate(gps.lon, gps.lat, lcodeBox);
        long lcode = lcodeBox.value;
        mgrConfig.m_nSearchLCode = lcode;
        mgrConfig.fSearchLongitude = mgrConfig.m_GpsInfo.lon;
        mgrConfig.fSearchLatitude = mgrConfig.m_GpsInfo.lat;

        // Only the request gets the stripped text. m_szSearchWord keeps the raw query, and that
        // raw query is what the search history stores.
        String cleanQuery = stripSpecialChars(query);
        MapServiceApi mapApi = ServiceFactory.createService(EngineSettings.getSearchUrl());

        try {

            int sortOption = mgrConfig.m_nSearchResultSortOption;
            // latStr carries the encrypted longitude and lonStr the latitude. Each decimal string
            // is padded to the cipher block size before encryption.
            String latStr = cipher.encrypt(cipher.padToBlockSize(Double.toString(mgrConfig.m_GpsInfo.lon)));
            String lonStr = cipher.encrypt(cipher.padToBlockSize(Double.toString(mgrConfig.m_GpsInfo.lat)));

            // The request also carries searchSource and selectedIndex from the last list pick, and
            // whether EV dynamic search is on.
            Call<Search_Result> searchCall = mapApi.searchWithSuggest(
                    cleanQuery,
                    "전체",
                    0,
                    sortOption,
                    0,
                    1,
                    0,
                    latStr,
                    lonStr,
                    50,
                    lcode,
                    2,
                    mgrConfig.m_nUserCode,
                    mgrConfig.getLanguage(),
                    String.valueOf(mgrConfig.m_nProgramVersion),
                    searchSource,
                    selectedIndex,
                    EvDynamicSearchManager.INSTANCE.getUseDynamicSearch(),
                    2,
                    MgrConfig.getInstance().weatherAuthKey.substring(0, 10)
            );

            searchCall.enqueue(new Callback<Search_Result>() {
                // On a network failure, each non-null entry of m_stLocInfo is cleared (the list
                // itself stays), the loading state ends, and showNoResultState with -1 shows the
                // network popup.
                @Override
                public void onFailure(@NonNull Call<Search_Result> call, @NonNull Throwable t) {
                    // 기존 결과 리스트 초기화
                    for (int i = 0; i < mgrConfig.m_stLocInfo.size(); i++) {
                        if (mgrConfig.m_stLocInfo.get(i) != null) {
                            mgrConfig.m_stLocInfo.get(i).clear();
                        }
                    }
                    routeState.isRequesting = false;
                    DialogHelper.dismissDialogsAsync();
                    showNoResultState(true, -1);
                }

                @Override
                public void onResponse(@NonNull Call<Search_Result> call, @NonNull Response<Search_Result> response) {
                    try {
                        // A missing body or list is shown as a network message, not as an empty
                        // result.
                        if (!response.isSuccessful() || response.body() == null || response.body().getLocInfoList() == null) {
                            routeState.isRequesting = false;
                            DialogHelper.dismissDialogsAsync();
                            AtlanPopupManager.getInstance().showDismissablePopup(
                                    R.string.messagebox_title_information,
                                    R.string.messagebox_msg_network
                            );
                            DialogHelper.dismissDialogsAsync();
                            return;
                        }

                        List locInfoList = response.body().getLocInfoList();
                        int locInfoSize = locInfoList.size();

                        // An empty list detaches the history adapter and shows the no-result
                        // screen. Setting noResultShown there keeps later recommendation replies
                        // from reattaching an adapter.
                        if (locInfoSize == 0) {
                            routeState.isRequesting = false;
                            DialogHelper.dismissDialogsAsync();
                            historyListView.setAdapter(null);
                            showNoResultState(true, 0);
                            return;
                        }

                        noResultShown = false;

                        // The shared result list is replaced with the response's entries, cast to
                        // LOCINFO.
                        if (!mgrConfig.m_stLocInfo.isEmpty()) {
                            mgrConfig.m_stLocInfo.clear();
                        }

                        for (int i = 0; i < locInfoSize; i++) {
                            mgrConfig.m_stLocInfo.add((LOCINFO) locInfoList.get(i));
                        }

                        //최근 검색어 저장 후 결과 화면으로 이동
                        if (!routeState.isFilterSearch) {
                            LOCINFO emptyLocInfo = new LOCINFO();
                            SearchHistoryManager.getInstance().addHistory(mgrConfig.m_szSearchWord, HistoryInfo.HistoryType.HISTORY_RECENTSEARCH, emptyLocInfo);
                            StateMachine.getInstance().onEvent(5);
                        } else {
                            for (int i = 0; i < mgrConfig.m_stLocInfo.size(); i++) {
                                if (mgrConfig.m_stLocInfo.get(i) != null) {
                                    mgrConfig.m_stLocInfo.get(i).clear();
                                }
                            }
                        }

                        // m_szSearchWord_rp2 receives the word only after a response with at least
                        // one result.
                        mgrConfig.m_szSearchWord_rp2 = mgrConfig.m_szSearchWord;
                        routeState.isRequesting = false;
                        DialogHelper.dismissDialogsAsync();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        routeState.isRequesting = false;
                        DialogHelper.dismissDialogsAsync();
                        showNoResultState(true, -1);
                    }
                }
            });

        } catch (Exception e) {
            routeState.isRequesting = false;
            DialogHelper.dismissDialogsAsync();
            e.printStackTrace();
        }
    }

    //검색어에서 특수문자를 제거
    private String stripSpecialChars(String input) {
        // Each entry is a regular expression for replaceAll. That is why '.', '?', '*' and '+' sit
        // in brackets, and braces, square brackets, caret, dollar, pipe and backslash are escaped. Example:
        // "a.b?c" becomes "abc".
        String[] patterns = {
                "[.]", "[?]", "/", "~", "!", "@", "#", "\\$", "%", "\\^", "&", "[*]", ",", "_", "[+]", "=", "\\}",
                "\\]", "\\{", "\\[", "\"", "'", ":", ";", "<", ">", "\\|", "`", "\\\\"
        };

        String output = input;
        // The bound 29 equals the number of patterns, so a new pattern also needs a higher bound.
        // Spaces and hyphens are kept: "cafe@home!" becomes "cafehome", while "a-b c" is
        // unchanged.
        for (int i = 0; i < 29; i++) {
            output = output.replaceAll(patterns[i], "");
        }
        return output;
    }

    //스크롤 위치에 따라 목록 끝에 닿았는지 계산
    private final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        // Height available to the list: screen height minus the status bar, the list root's top
        // and the tab row.
        private float scrollTop;
        // Height the list content would need if every row had the standard item height, not
        // counting the last row.
        private float scrollLimit;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {}

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            scrollTop = DeviceInfo.getInstance().getScreenHeight() - DeviceInfo.getInstance().getStatusBarHeight() - listRootLayout.getTop() - tabLayout.getHeight();
            scrollLimit = (historyListView.getCount() - 1) * AtlanSmart.getDimension2(R.dimen.unisearch_item_height);

            // The list counts as at the bottom when the visible height plus the scrolled distance,
            // less dp24, reaches the limit. For example, 1200 + 600 - 72 = 1728 against 19 rows of
            // 96 px = 1824 is not yet at the bottom.
            listAtBottom = ((scrollTop + computeScrollOffset()) - AtlanSmart.getDimension2(R.dimen.dp24)) >= scrollLimit;
        }
    };

    /**
     * Estimates the scrolled pixels as the first child's hidden part plus the cached heights of
     * all rows above it. With the first visible position 3, top -40 and 96 px cached for rows 0 to
     * 2, it returns 328. Rows never recorded add nothing, and with no child the result is 0.
     */
    private int computeScrollOffset() {
        View scrolledItem = historyListView.getChildAt(0);
        if (scrolledItem != null) {
            int offset = -scrolledItem.getTop();
            // The first visible row's height is recorded on each call, filling the cache as the
            // list scrolls.
            heightCache.put(historyListView.getFirstVisiblePosition(), scrolledItem.getHeight());
            for (int i = 0; i < historyListView.getFirstVisiblePosition(); i++) {
                if (heightCache.get(i) != null) {
                    offset += heightCache.get(i);
                }
            }
            return offset;
        }
        return 0;
    }

    //"전체삭제" 확인 팝업
    private void showDeleteAllDialog() {
        try {
            View.OnClickListener onConfirm = this::onDeleteAllConfirm;
            View.OnClickListener onCancel = SearchHomeChapter::onDeleteAllCancel;

            String message = AtlanSmart.getString2(R.string.message_delete_all) + "\n" +
                    AtlanSmart.getString2(R.string.message_delete_all_warning);
            SpannableString spannableMessage = new SpannableString(message);

            AtlanPopupManager.getInstance().showSpannableLoginPopup(
                    AtlanSmart.appContext,
                    R.string.chaptermap_delete_all,
                    spannableMessage,
                    R.string.delete,
                    R.string.cancel,
                    onConfirm,
                    onCancel
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears history through the adapter, then shows the empty state and closes the popup.
     */
    private void onDeleteAllConfirm(View view) {
        listAdapter.clearHistory();
        editButtonLayout.setVisibility(View.GONE);
        noRecentSearchLayout.setVisibility(View.VISIBLE);
        AtlanPopupManager.getInstance().dismissCurrent();
    }

    private static void onDeleteAllCancel(View view) {
        AtlanPopupManager.getInstance().dismissCurrent();
    }

    //지도 중앙 위치의 주소 표시
    private void updateAddressText() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(260);
        byteBuffer.clear();
        Natives.JNIChapterMap(null, 3, byteBuffer.array());
        byteBuffer.position(0);
        byte[] nameBytes = new byte[256];
        Arrays.fill(nameBytes, (byte) 0);
        byteBuffer.get(nameBytes, 0, 256);
        String addressStr = new String(nameBytes, StandardCharsets.UTF_8).trim();
        if (routeState.getMapMode() == 0) {
            addressText.setText(Html.fromHtml("" + addressStr));
        } else {
            addressText.setText(Html.fromHtml("" + addressStr));
        }
    }

    @Override
    public ViewGroup getContentView() {
        rootView = (ViewGroup) LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.unisearch, null);
        historyListView = (ListView) rootView.findViewById(R.id.unisearch_history_listview);
        topBarLayout = (RelativeLayout) rootView.findViewById(R.id.TOPBAR_ROOT);
        listRootLayout = (RelativeLayout) rootView.findViewById(R.id.listview_root_layout);
        noRecentSearchLayout = (RelativeLayout) rootView.findViewById(R.id.no_recent_search_word_layout);
        recentTabLayout = (RelativeLayout) rootView.findViewById(R.id.tab_recent_layout);
        tabLayout = (LinearLayout) rootView.findViewById(R.id.tab_layout);
        recentImage = (ImageView) rootView.findViewById(R.id.recent_img);
        recentText = (TextView) rootView.findViewById(R.id.recent_text);
        favoriteImage = (ImageView) rootView.findViewById(R.id.favorite_img);
        favoriteText = (TextView) rootView.findViewById(R.id.favorite_text);
        recentTabBar = rootView.findViewById(R.id.chapter_recent_tab_bar);
        favoriteTabLayout = (RelativeLayout) rootView.findViewById(R.id.tab_favorite_layout);
        favoriteTabBar = rootView.findViewById(R.id.chapter_favorite_tab_bar);
        recentListView = (ListView) rootView.findViewById(R.id.unisearch_recent_listview);
        myPlaceListView = (ObservableListView) rootView.findViewById(R.id.unisearch_my_place_listview);
        myPlaceLayout = (LinearLayout) rootView.findViewById(R.id.unisearch_my_place_layout);
        sortLayout = (RelativeLayout) rootView.findViewById(R.id.unisearch_sort_layout);
        sortRecentButton = (ImageView) rootView.findViewById(R.id.unisearch_sort_recent_btn);
        sortRecentText = (TextView) rootView.findViewById(R.id.unisearch_sort_recent_text);
        sortNameButton = (ImageView) rootView.findViewById(R.id.unisearch_sort_name_btn);
        sortNameText = (TextView) rootView.findViewById(R.id.unisearch_sort_name_text);
        sortEditButton = (TextView) rootView.findViewById(R.id.unisearch_sort_edit_btn);
        homeLayout = (RelativeLayout) rootView.findViewById(R.id.home_layout);
        companyLayout = (RelativeLayout) rootView.findViewById(R.id.com_layout);
        homeInnerLayout = (RelativeLayout) rootView.findViewById(R.id.home_inner_layout);
        companyInnerLayout = (RelativeLayout) rootView.findViewById(R.id.com_inner_layout);
        homeImage = (ImageView) rootView.findViewById(R.id.home_image);
        companyImage = (ImageView) rootView.findViewById(R.id.com_image);
        homeText = (TextView) rootView.findViewById(R.id.home_text);
        companyText = (TextView) rootView.findViewById(R.id.com_text);
        registerHomeButton = (TextView) rootView.findViewById(R.id.reg_home_btn);
        registerCompanyButton = (TextView) rootView.findViewById(R.id.reg_com_btn);
        tabShadow = rootView.findViewById(R.id.tab_shadow);
        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.unisearch_bottom_layout);
        addressText = (TextViewEx) rootView.findViewById(R.id.addressTv);
        recommendMovePopup = (TextView) rootView.findViewById(R.id.recommend_move_popup);
        routeButton = (RelativeLayout) rootView.findViewById(R.id.unisearch_button_route);
        currentButton = (ImageView) rootView.findViewById(R.id.unisearch_button_current);
        centerLocationIcon = (ImageView) rootView.findViewById(R.id.center_location);
        centerPoiText = (TextView) rootView.findViewById(R.id.center_location_poi);
        titleEditText = (EditText) rootView.findViewById(R.id.TOPBAR_TITLE_EDITTEXT);
        prevButton = (ImageView) rootView.findViewById(R.id.TOPBAR_PREV);
        rightSearchButton = (ImageView) rootView.findViewById(R.id.TOPBAR_RIGHT_SEARCH);
        rightDeleteButton = (ImageView) rootView.findViewById(R.id.TOPBAR_RIGHT_DEL);
        footerView = LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.unisearch_footer_view2, null);  // ListView 푸터
        noResultLayout = (RelativeLayout) rootView.findViewById(R.id.layout_no_search_result);  // 검색 결과 없음 레이아웃
        noResultButtonLayout = (RelativeLayout) rootView.findViewById(R.id.layout_btn_noresult);  // '다시검색' 버튼 레이아웃
        noResultText = (TextView) rootView.findViewById(R.id.text_nosearch_result1);
        recentEmptyLayout = (RelativeLayout) rootView.findViewById(R.id.no_item_layout_recent);
        recentEmptyImage = rootView.findViewById(R.id.no_item_img_recent);
        recentEmptyText = (TextView) rootView.findViewById(R.id.no_item_txt_recent);
        favoriteEmptyLayout = (LinearLayout) rootView.findViewById(R.id.no_item_layout_my_place);
        favoriteEmptyImage = rootView.findViewById(R.id.no_item_img_my_place);
        favoriteEmptyText = (TextView) rootView.findViewById(R.id.no_item_txt_my_place);
        loginLayout = (RelativeLayout) rootView.findViewById(R.id.login_btn_layout);
        loginButton = (TextView) rootView.findViewById(R.id.login_btn);
        registerUserButton = (TextView) rootView.findViewById(R.id.reg_user_btn);
        homeButton = (RelativeLayout) rootView.findViewById(R.id.home_btn_uni);
        officeButton = (RelativeLayout) rootView.findViewById(R.id.office_btn_uni);
        editButtonLayout = (RelativeLayout) rootView.findViewById(R.id.edit_btn_llayout);
        editButtonText = (TextView) rootView.findViewById(R.id.edit_btn_txt);
        headerLayout = (LinearLayout) rootView.findViewById(R.id.header_layout);
        currentPosLayout = (LinearLayout) rootView.findViewById(R.id.current_pos_layout);
        evSearchLayout = (RelativeLayout) rootView.findViewById(R.id.ev_search_layout);
        showNoResultState(noResultShown, 0);
        updateLayoutState();
        refreshContent();
        bindClickListeners();
        //진입 즉시 검색해야 하는 경우
        if (routeState.autoSearchPending) {
            titleEditText.setText(mgrConfig.m_szSearchWord);
            titleEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            routeState.autoSearchPending = false;
        }
        return rootView;
    }

    /*국내 좌표 범위일 때만 해당 위치로 지도 이동*/
    private void startLocationTracking(GeoPoint location) {
        if (location.getX() >= 65011712 && location.getX() <= 69206016
                && location.getY() >= 17301504 && location.getY() <= 20971520) {

            GeoPoint destPt = new GeoPoint(ModuleDraw.getInstance().getCenterPoint());

            MapAnimManager.getInstance().stop(2);
            MapAnimManager.getInstance().startRouteAnimDefault(2, 0L, 1000L, destPt, location);
            MapAnimManager.getInstance().refreshAll();
        }
    }

    //목록 길이에 따라 편집 버튼 표시
    private void updateEditButton() {
        if (SearchHistoryManager.getInstance().list.size() == 0) {
            return;
        }
        float scrollTop = DeviceInfo.getInstance().getScreenHeight() - DeviceInfo.getInstance().getStatusBarHeight() - listRootLayout.getTop() - tabLayout.getHeight();
        float scrollLimit = historyListView.getCount() * AtlanSmart.getDimension2(R.dimen.unisearch_item_height);
        if (editButtonLayout.getVisibility() == View.GONE) {
            editButtonLayout.setVisibility(View.VISIBLE);
        }

        // Example: a visible height of 1200 px against 20 rows of 96 px (1920) less a 150 px
        // button gives 1200 < 1770, so the sliding style is used.
        if (scrollTop < scrollLimit - AtlanSmart.getDimension2(R.dimen.chaptermap_edit_btn_height)) {
                editButtonLayout.setBackgroundResource(R.drawable.list_edit_gradation);
                editButtonText.setBackgroundResource(R.drawable.list_edit_button02);
                showEditButton();
        } else {
            editButtonLayout.setBackgroundResource(0);
            editButtonText.setBackgroundResource(R.drawable.list_edit_button01);
            //숨김 타이머 중지
            if (hideHandler != null) {
                hideHandler.removeCallbacks(hideRunnable);
            }
        }

    }

    /*상단바와 하단바 사이 가운데로 지도 중심 이동*/
    @Override
    public void onViewChanged(View topBar, View bottomBarOrRoot) {
        // Moves the camera's vertical center to the middle of the space between the top bar and
        // the bottom bar. With a 1920 px screen, a 150 px top bar, dp48 at 144 and a 66 px status
        // bar, the top fraction is 0.1875. A 300 px bottom bar over a 1500 px maximum content
        // height gives 0.2, so the target is 0.2 + (1 - 0.2 - 0.1875) / 2 = 0.50625, animated over
        // 1000 ms.
        float fCenterPosMarginTop = (topBar.getHeight() + AtlanSmart.appContext.getResources().getDimension(R.dimen.dp48)
                + DeviceInfo.getInstance().getStatusBarHeight()) / DeviceInfo.getInstance().getScreenHeight();
        float fCenterPosMarginBottom;
        if (bottomBarOrRoot != null) {
            fCenterPosMarginBottom = (float) bottomBarOrRoot.getHeight() / SlidingChapterController.getMaxContentHeight();
        } else {
            fCenterPosMarginBottom = 0.0F;
        }
        float fCenterPosResultView = fCenterPosMarginBottom + (1.0F - fCenterPosMarginBottom - fCenterPosMarginTop) / 2.0F;
        MapAnimManager.getInstance().stop(32);
        MapAnimManager.getInstance().startFloatAnim(32, 0L, 1000L, ModuleDraw.getInstance().getCameraOffsetY(), fCenterPosResultView);
        MapAnimManager.getInstance().refreshAll();
    }

    @Override
    public void releaseView() {
        inputMethodManager.hideSoftInputFromWindow(titleEditText.getWindowToken(), 0);
        stateManager.reset();
        MapAnimManager.getInstance().resetAnims();
        // Leaving for screen 3, map mode 0, the saved view mode and the running draw state are restored
        // before the base release.
        if (StateMachine.getInstance().nextStateId == 3) {
            routeState.setMapMode(0);
            ModuleDraw.getInstance().setMapModeViewType(ModuleDraw.getInstance().prevMapInfo.mapModeViewType);
            MapController.getInstance().update();
            Natives.SetDrawMapState(ModuleDraw.MODULEDRAW_STATE.MODULEDRAW_RUN.ordinal());
        }
        super.releaseView();
    }

    @Override
    public void initViews() {
        if (!routeState.routeSelectMode && !routeState.homeRegisterMode && !routeState.officeRegisterMode) {
            if (routeState.touchState.getState() != 0 && !routeState.isLandscape) {
                MapController.getInstance().update();
            }
        }
        //길안내 시작, 경유지 추가 또는 집/회사 등록일때
        else {
            if (routeState.recommendPopupVisible) {
                if (popupHandler != null) {
                    popupHandler.removeCallbacksAndMessages(null);
                }
                recommendMovePopup.setVisibility(View.GONE);
            }
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                animateCenterMarker();

                //시간이 되돌려진 경우 기준 시각 재설정
                if (System.currentTimeMillis() - lastUpdateTime2 < 0L) {
                    lastUpdateTime2 = System.currentTimeMillis();
                }
                if (System.currentTimeMillis() - lastUpdateTime2 > delayMillis) {
                    updateAddressText();
                }
            }
        }
    }

    /*음성검색 결과 처리*/
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        if (requestCode == 10004 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> results = data.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS);
            titleEditText.setText(results.get(0));
            titleEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
    }

    /**
     * Slides the edit button down by its own height over 300 ms. Nothing starts while the shared
     * animator is busy, and any pending hide is dropped when the slide begins.
     */
    private void hideEditButton() {
        if (listAnimator != null && (listAnimator.isRunning() || listAnimator.isStarted())) {
            return;
        }
        float endValue = AtlanSmart.getDimension2(R.dimen.chaptermap_edit_btn_height);
        this.listAnimator = ValueAnimator.ofFloat(editButtonLayout.getTranslationY(), endValue).setDuration(300L);
        this.listAnimator.addUpdateListener(animation -> onEditSlideUpdate(animation));
        this.listAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (hideHandler != null) {
                    hideHandler.removeCallbacks(hideRunnable);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        this.listAnimator.start();
    }

    /**
     * Slides the edit button back to an offset of 0 over 300 ms. It is skipped while the shared
     * animator is busy, and a pending hide is removed when the slide starts.
     */
    private void showEditButton() {
        if (listAnimator != null && (listAnimator.isRunning() || listAnimator.isStarted())) {
            return;
        }
        this.listAnimator = ValueAnimator.ofFloat(editButtonLayout.getTranslationY(), 0.0F).setDuration(300L);
        this.listAnimator.addUpdateListener(animation -> onEditShowUpdate(animation));
        this.listAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                //3초 후 자동 숨김
                if (hideHandler != null) {
                    hideHandler.postDelayed(hideRunnable, 3000L);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (hideHandler != null) {
                    hideHandler.removeCallbacks(hideRunnable);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        this.listAnimator.start();
    }

    private void onEditSlideUpdate(ValueAnimator animation) {
        editButtonLayout.setTranslationY((Float) animation.getAnimatedValue());
    }

    private void onEditShowUpdate(ValueAnimator animation) {
        editButtonLayout.setTranslationY((Float) animation.getAnimatedValue());
    }

    private void focusSearchFieldInternal() {
        inputMethodManager.showSoftInput(titleEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Runs on every focus change, gain or loss, and posts the keyboard request so it runs after
     * the current focus handling completes.
     */
    private void onFocusChanged(View view, boolean hasFocus) {
        titleEditText.post(() -> focusSearchFieldInternal());
    }

    /**
     * Run by hideRunnable; when the list is scrolled to its end, the button stays so it remains
     * reachable.
     */
    private void hideEditButtonDelayed() {
        if (!listAtBottom) {
            hideEditButton();
        }
    }

    /**
     * Returning true consumes every touch on the view it is attached to.
     */
    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * Performs a click on the field, which runs the title branch of clickListener and brings back
     * the search-history view.
     */
    public void focusSearchField() {
        titleEditText.performClick();
    }

    //레이아웃 완료 후 검색어 복원
    private void restoreSearchText() {
        updateEditButton();
        inputMethodManager.showSoftInput(titleEditText, 0);
        if (!"".equals(mgrConfig.m_szSearchWord)) {
            titleEditText.setText(mgrConfig.m_szSearchWord);
            titleEditText.setSelection(mgrConfig.m_szSearchWord.length());
            titleEditText.clearFocus();
        }
        //길안내/경유지 추가 또는 집/회사 등록 중이면 이전 검색어를 보여주지 않음
        if (routeState.routeSelectMode || routeState.homeRegisterMode || routeState.officeRegisterMode) {
            titleEditText.setText("");
        }
    }

    // 지도 터치 상태에 따른 중앙 마커 애니메이션
    private void animateCenterMarker() {
        ValueAnimator animator = centerAnimator;
        if (animator != null && (animator.isRunning() || centerAnimator.isStarted())) {
            return;
        }
        if ((routeState.touchState.getState() == 3 || routeState.touchState.getState() == 2) && animationState == MovingUp) {
            animationState = Animating;
            float startValue = this.centerPoiText.getTranslationY();
            this.centerAnimator = ValueAnimator.ofFloat(startValue, startValue - this.centerLocationIcon.getHeight() / 2)
                    .setDuration(50L);
            this.centerAnimator.addUpdateListener(animation -> onCenterMoveUp(animation));
            this.centerAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animationState = NoNeedAnim;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            this.centerAnimator.start();
        } else if (routeState.touchState.getState() == 0 && animationState == NoNeedAnim) {
            animationState = Animating;
            float startValue = this.centerPoiText.getTranslationY();
            this.centerAnimator = ValueAnimator.ofFloat(startValue, startValue + this.centerLocationIcon.getHeight() / 2)
                    .setDuration(50L);
            this.centerAnimator.addUpdateListener(animation -> onCenterMoveDown(animation));
            this.centerAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animationState = MovingUp;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            this.centerAnimator.start();
        }
    }

    private void onCenterMoveUp(ValueAnimator animation) {
        centerPoiText.setTranslationY((Float) animation.getAnimatedValue());
    }

    private void onCenterMoveDown(ValueAnimator animation) {
        centerPoiText.setTranslationY((Float) animation.getAnimatedValue());
    }

    //화면 좌표 위치의 상세 정보 요청
    private void requestPoiAtScreen(int screenX, int screenY) {

        try {
            routeState.isRequesting = true;
            DialogHelper.showLoadingAsync();

            GeoPoint loc = new GeoPoint();
            ModuleDraw.getInstance().findPointFromMap(screenX, screenY, loc);

            float dLong = loc.getX() / 524288.0F;    // lon
            float dLat = loc.getY() / 524288.0F;    // lat

            Call<LongClick_Detail> detailCall = ServiceFactory.createService(EngineSettings.getSearchUrl())
                    .getGeocodeDetail(Integer.toString(21), Float.toString(dLong), Float.toString(dLat),
                            mgrConfig.getLanguage(), 2,
                            MgrConfig.getInstance().weatherAuthKey.substring(0, 10));
            detailCall.enqueue(new Callback<LongClick_Detail>() {
                @Override
                public void onFailure(@NonNull Call<LongClick_Detail> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    routeState.isRequesting = false;
                    DialogHelper.dismissDialogsAsync();
                }

                @Override
                public void onResponse(@NonNull Call<LongClick_Detail> call, @NonNull Response<LongClick_Detail> response) {
                    try {
                        if (!response.isSuccessful() || response.body() == null || response.body().TotCnt == 0) {
                            routeState.isRequesting = false;
                            DialogHelper.dismissDialogsAsync();
                            return;
                        }

                        mgrConfig.m_stDetailLocInfo = response.body().getList();
                        if (mgrConfig.m_stDetailLocInfo == null) {
                            routeState.isRequesting = false;
                            DialogHelper.dismissDialogsAsync();
                            return;
                        }

                        mgrConfig.m_stDetailLocInfo.m_nPoiCoordX = dLong;
                        mgrConfig.m_stDetailLocInfo.m_nPoiCoordY = dLat;
                        mgrConfig.m_stDetailLocInfo.m_nEPoiCoordX = dLong;
                        mgrConfig.m_stDetailLocInfo.m_nEPoiCoordY = dLat;
                        LOCINFO locInfo = mgrConfig.m_stDetailLocInfo.Copy();
                        routeState.destinationTitle = locInfo.m_szLocTitle;
                        RouteManager.StartRouteSummaryGuide(locInfo, true);
                        BaseChapter.resetSession(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            routeState.isRequesting = false;
            DialogHelper.dismissDialogsAsync();
        }
    }

    /**
     * The runnable is run directly, not posted, so the request starts synchronously on the
     * caller's thread.
     */
    private void postPoiRequest(int screenX, int screenY) {
        Runnable poiRequestTask = () -> requestPoiAtScreen(screenX, screenY);
        poiRequestTask.run();
    }

    /**
     * errorType 0 shows the no-result screen and sets noResultShown. Any other type shows the
     * network popup without the screen. Both send a search-failure screen view to analytics, with
     * tracker errors caught. Passing false hides the screen and clears the flag.
     */
    private void showNoResultState(boolean shouldShow, int errorType) {
        if (shouldShow) {
            if (errorType == 0) {
                noResultShown = true;
                noResultText.setText(R.string.no_search_item1);
                noResultLayout.setVisibility(View.VISIBLE);
            } else {
                String s = AtlanSmart.getString2(R.string.messagebox_msg_network);
                AtlanPopupManager.getInstance().showCloseablePopup(R.string.messagebox_title_information, s);
                DialogHelper.dismissDialogsAsync();
            }
            try {
                Tracker tracker = ((AtlanSmartApp) ((Activity) AtlanSmart.appContext).getApplication())
                        .getTracker(AtlanSmartApp.TrackerName.APP_TRACKER);

                tracker.setScreenName("[2.5]검색실패");
                Log.i("user02", "[2.5]검색실패");
                tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            noResultShown = false;
            noResultLayout.setVisibility(View.GONE);
        }
    }

    /* 집/회사 등록 상태가 바뀌면 화면을 다시 그림 */
    public void refreshResult() {
        updateLayoutState();
    }

    /**
     * Package-level static accessors that let other code in this package read the chapter's
     * private AppState, MgrConfig and FavoriteManager references.
     */
    static AppState getRouteState(SearchHomeChapter chapter) {
        return chapter.routeState;
    }

    static MgrConfig getConfig(SearchHomeChapter chapter) {
        return chapter.mgrConfig;
    }

    static FavoriteManager getHistoryData(SearchHomeChapter chapter) {
        return chapter.historyData;
    }
}

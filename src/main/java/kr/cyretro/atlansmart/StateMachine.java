/*
 * Drives screen navigation for the app. Events go to processTransition, which scans a shared
 * transition table for the first entry matching the current state and the event. It then pushes,
 * pops, unwinds or replaces the current chapter, runs the entry's named action, and attaches the
 * new chapter's view to the main layout. A current cursor and a fixed 16-slot stack of cursors
 * hold the live state and the states beneath it. enterState builds the chapter for a state ID,
 * reports the screen to Google Analytics and gives native code the state ID, while release steps
 * first tell native code the next ID. One instance is shared through
 * MapActionRegistry.cachedState, which the constructor sets.
 */
package kr.cyretro.atlansmart;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.Objects;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanLive.LiveSearchState;
import kr.cyretro.atlansmart.AtlanLive.SearchController;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.Chapter.AccountInfoChapter;
import kr.cyretro.atlansmart.Chapter.AtlanLiveChapter;
import kr.cyretro.atlansmart.Chapter.ChapterDebug;
import kr.cyretro.atlansmart.Chapter.ChapterDrive;
import kr.cyretro.atlansmart.Chapter.DebugChapter;
import kr.cyretro.atlansmart.Chapter.ChapterRight1_N_RouteEnd;
import kr.cyretro.atlansmart.Chapter.ChapterRight2_N_RouteEnd;
import kr.cyretro.atlansmart.Chapter.EditMyPlaceChapter;
import kr.cyretro.atlansmart.Chapter.EvSearchResultsChapter;
import kr.cyretro.atlansmart.Chapter.FindIdPwChapter;
import kr.cyretro.atlansmart.Chapter.FreeDrive.ChapterFreeDrive;
import kr.cyretro.atlansmart.Chapter.JoinAgreementChapter;
import kr.cyretro.atlansmart.Chapter.JoinSignUpChapter;
import kr.cyretro.atlansmart.Chapter.JoinTermsChapter;
import kr.cyretro.atlansmart.Chapter.LbsAgreementChapter;
import kr.cyretro.atlansmart.Chapter.LocationSearchChapter;
import kr.cyretro.atlansmart.Chapter.PhoneAuthChapter;
import kr.cyretro.atlansmart.Chapter.PoiDetailChapter;
import kr.cyretro.atlansmart.Chapter.Preferences.ChapterCarInfo;
import kr.cyretro.atlansmart.Chapter.Preferences.ChapterCheckItemsGuideRoute;
import kr.cyretro.atlansmart.Chapter.Preferences.ChapterCheckItemsGuideSchoolZone;
import kr.cyretro.atlansmart.Chapter.Preferences.ChapterCheckItemsGuideVoice;
import kr.cyretro.atlansmart.Chapter.Preferences.ChapterCloneVoice;
import kr.cyretro.atlansmart.Chapter.Preferences.ChapterGuideSound;
import kr.cyretro.atlansmart.Chapter.Preferences.ChapterMapCoordinateSysSettings;
import kr.cyretro.atlansmart.Chapter.Preferences.ChapterPreferences;
import kr.cyretro.atlansmart.Chapter.Preferences.ChapterSendDemo;
import kr.cyretro.atlansmart.Chapter.Preferences.ChapterStartScreen;
import kr.cyretro.atlansmart.Chapter.Preferences.FloodsCautionChapter;
import kr.cyretro.atlansmart.Chapter.RecommendOnRoute.ChapterRecommendOnRoute;
import kr.cyretro.atlansmart.Chapter.RecommendOnRouteEv.ChapterRecommendOnRouteEv;
import kr.cyretro.atlansmart.Chapter.RecommendOnRouteFood.ChapterRecommendOnRouteFood;
import kr.cyretro.atlansmart.Chapter.RouteEndChapter;
import kr.cyretro.atlansmart.Chapter.RouteSummaryChapter;
import kr.cyretro.atlansmart.Chapter.SearchResultChapter;
import kr.cyretro.atlansmart.Chapter.SendCommentEndChapter;
import kr.cyretro.atlansmart.Chapter.SendCommentMapChapter;
import kr.cyretro.atlansmart.Chapter.UnifiedSearchChapter;
import kr.cyretro.atlansmart.Chapter.SearchHomeChapter;
import kr.cyretro.atlansmart.Chapter.UserLoginChapter;
import kr.cyretro.atlansmart.Chapter.UserReportChapter;
import kr.cyretro.atlansmart.Manager.RecommendOnRouteManager;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.Weather.WeatherManager;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import kr.cyretro.atlansmart.jni.Natives;
import kr.cyretro.atlansmart.kChapter.chapterMainList.view.ChapterMainList;
import kr.cyretro.atlansmart.kChapter.chaptermap.view.ChapterMapKT;
import kr.cyretro.atlansmart.preference.MapDownloadChapter;

public class StateMachine {

    /**
     * Capacity of nodeStack; once this many states are stacked, pushState stores nothing more.
     */
    static final int MAX_DEPTH = 16;

    /**
     * Marks an empty cursor or stack slot. It is also published as the next state ID when no
     * transition is pending, and table entries use it to mean "no target".
     */
    public static final int NONE_STATE = 0;

    // State name for Google Analytics tracking (indexed by state ID - 1)
    public static final String[] screenNames = {"IDLE", "[2.5]스플래쉬", "[2.5]경로안내",
            "[2.5]지도화면", "[2.5]검색결과", "", "", "", "", "",
            "[2.5]경로요약정보", "", "", "", "", "", "", "", "",
            "[2.5]편집화면_최근장소", "", "", "", "[2.5]상세정보", "",
            "", "[2.5]로그인 화면", "[2.5]약관동의",
            "[2.5]회원가입", "[2.5]ID/PW 찾기", "", "", "", "", "", "", "", "", "", "", "", "",
            "[2.5]지도저장", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "[2.5]통합검색", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "[2.5]Live_맛집", "", "", "", "",
            "", "", "", "[2.5]충전소 검색", "[2.5]안전운전",
            "[2.5환경설정 메뉴", "[2.5]차량정보", "", "", "", "", "",
            "[2.5]초기화면", "", "", "", "", "", "", "", "[2.5]메인리스트", "", "",
            "", "", "", "", "", "", ""};

    private final ArrayList<IntTriple> listeners = new ArrayList<IntTriple>();

    BaseChapter currentChapter = null;

    /**
     * Shared table from MapActionRegistry, scanned from index 0 in order; the first entry whose
     * fromState is 0 ends the scan, so the table must end with such an entry.
     */
    final TransitionEntry[] transitions;
    /**
     * The live state. The object is final and reused, and only its position and chapter fields
     * change; position 0 with a null chapter means a push has happened and enterState has not yet
     * filled it.
     */
    public final ChapterCursor currentNode;
    /**
     * Slots 0 to stackDepth-1 hold the states beneath the current one, oldest first; the cursors
     * are made once in the constructor and overwritten in place.
     */
    final ChapterCursor[] nodeStack;
    /**
     * Number of filled stack slots, from 0 to MAX_DEPTH.
     */
    int stackDepth;
    /**
     * ID passed to Natives.SetNextStateID before a chapter's view is released, so native code
     * knows where navigation is heading; processTransition sets it back to NONE_STATE once a new
     * view is in place.
     */
    public int nextStateId;

    // Google Analytics tracker reference
    Tracker tracker;

    /**
     * Container for chapter views, given by setViews or looked up from R.id.main_layout on the
     * first transition that needs it.
     */
    private FrameLayout mainLayout = null;
    private LayoutInflater inflater = null;
    public TextView titleView = null;
    public TextViewEx titleEx = null;

    /**
     * Content view of the chapter most recently made current by processTransition.
     */
    ViewGroup chapterView;

    /**
     * True only inside popAllChapters; it makes releaseNode report the home state instead of
     * reading the stack that is being emptied.
     */
    private boolean popping = false;

    /**
     * Starts in state log with no chapter and an empty stack, and registers itself as the shared
     * instance, so constructing again replaces what getInstance returns.
     */
    public StateMachine(int log) {
        transitions = MapActionRegistry.actionTable;
        currentNode = new ChapterCursor();
        currentNode.position = log;
        currentNode.chapter = null;
        nodeStack = new ChapterCursor[MAX_DEPTH];
        for (int i = 0; i < MAX_DEPTH; i++) {
            nodeStack[i] = new ChapterCursor();
        }

        MapActionRegistry.cachedState = this;
    }

    /**
     * The program's one state machine. The activity's first use makes it, in state 1 (IDLE), and
     * AtlanSmart drops it when it finishes, so the next start begins in state 1 again.
     */
    public static synchronized StateMachine getInstance() {
        if (MapActionRegistry.cachedState == null) {
            new StateMachine(1);
        }
        return MapActionRegistry.cachedState;
    }

    /**
     * Reports the screen for nNewState, builds its chapter and makes that chapter current. The
     * screen name comes from screenNames[ID-1] plus a portrait or landscape suffix chosen by
     * AppState.isPortrait.
     */
    public void enterState(int nNewState) {

        BaseChapter mainTemp = null;

        // Cleared before the new chapter is built; nothing in this class sets it back.
        AppState.getInstance().chapterReady = false;

        Activity activity = (Activity) AtlanSmart.appContext;

        AtlanSmartApp application = (AtlanSmartApp) activity.getApplication();
        // The tracker is fetched again on every entry rather than kept from construction.
        tracker = application.getTracker(AtlanSmartApp.TrackerName.APP_TRACKER);

        // A new state ID needs a name at index ID-1. This check only logs, and the lookup below
        // still throws ArrayIndexOutOfBoundsException for an ID past the array's end;
        // processTransition's catch then ends the transition.
        if (screenNames.length <= nNewState - 1) {
            Log.e("수정필요", "ChapterTitle에 타이틀 추가 필요(array out of range)");
        }
        // ID 1 maps to index 0, "IDLE". ID 0 would give index -1 and throw, so state IDs start at
        // 1.
        Log.i("hclee", "Screen Name :: " + screenNames[nNewState - 1]);
        if (AppState.getInstance().isPortrait) {
            tracker.setScreenName(screenNames[nNewState - 1] + "_세로");
        } else {
            tracker.setScreenName(screenNames[nNewState - 1] + "_가로");
        }
        Log.e("APP_TRACKER", screenNames[nNewState - 1]);

        // Send a screen view.
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Several IDs share a class: 3 and 7 build ChapterDrive, 31 and 32 build JoinTermsChapter,
        // and 35 to 38 build PhoneAuthChapter. The ID passed in is the only thing that tells
        // them apart.
        switch (nNewState) {
            case 3:
            case 7:
                mainTemp = new ChapterDrive(nNewState);
                break;
            case 4:
                mainTemp = new ChapterMapKT(nNewState);
                break;
            case 5:
                mainTemp = new SearchResultChapter(nNewState);
                break;
            case 11:
                mainTemp = new RouteSummaryChapter(nNewState);
                break;
            case 20:
                mainTemp = new EditMyPlaceChapter(nNewState);
                break;
            case 24:
                mainTemp = new PoiDetailChapter(nNewState);
                break;
            case 27:
                mainTemp = new UserLoginChapter(nNewState);
                break;
            case 28:
                mainTemp = new JoinAgreementChapter(nNewState);
                break;
            case 29:
                mainTemp = new JoinSignUpChapter(nNewState);
                break;
            case 30:
                mainTemp = new FindIdPwChapter(nNewState);
                break;
            case 31:
                mainTemp = new JoinTermsChapter(nNewState);
                break;
            case 32:
                mainTemp = new JoinTermsChapter(nNewState);
                break;
            case 34:
                mainTemp = new AccountInfoChapter(nNewState);
                break;
            case 35:
            case 36:
            case 37:
            case 38:
                mainTemp = new PhoneAuthChapter(nNewState);
                break;
            case 43:
                mainTemp = new MapDownloadChapter(nNewState);
                break;
            case 59:
                mainTemp = new SearchHomeChapter(nNewState);
                break;
            case 69:
                mainTemp = new LbsAgreementChapter(nNewState);
                break;
            case 71:
                mainTemp = new ChapterDebug(nNewState);
                break;
            case 92:
                mainTemp = new LocationSearchChapter(nNewState);
                break;
            case 95:
                mainTemp = new AtlanLiveChapter(nNewState);
                break;
            case 97:
                mainTemp = new UnifiedSearchChapter(nNewState);
                break;
            case 102:
                // The recommendation type picks the class: 6 gives the EV version, 1 or 9 the food
                // version, and any other value the general one.
                if (RecommendOnRouteManager.getInstance().getRecommendType() == 6) {
                    mainTemp = new ChapterRecommendOnRouteEv(nNewState);
                } else if (RecommendOnRouteManager.getInstance().getRecommendType() == 1
                        || RecommendOnRouteManager.getInstance().getRecommendType() == 9) {
                    mainTemp = new ChapterRecommendOnRouteFood(
                                nNewState);
                } else {
                    mainTemp = new ChapterRecommendOnRoute(nNewState);
                }
                break;
            case 103:
                mainTemp = new EvSearchResultsChapter(nNewState);
                break;
            case 104:
                mainTemp = new ChapterFreeDrive(nNewState);
                break;
            case 105:
                mainTemp = new ChapterPreferences(nNewState);
                break;
            case 106:
                mainTemp = new ChapterCarInfo(nNewState);
                break;
            case 107:
                mainTemp = new ChapterGuideSound(nNewState);
                break;
            case 108:
                mainTemp = new ChapterCheckItemsGuideVoice(nNewState);
                break;
            case 109:
                mainTemp = new ChapterCheckItemsGuideRoute(nNewState);
                break;
            case 110:
                mainTemp = new ChapterCloneVoice(nNewState);
                break;
            case 111:
                mainTemp = new ChapterSendDemo(nNewState);
                break;
            case 112:
                mainTemp = new ChapterStartScreen(nNewState);
                break;
            case 118:
                mainTemp = new UserReportChapter(nNewState);
                break;
            case 119:
                mainTemp = new DebugChapter(nNewState);
                break;
            case 120:
                mainTemp = new ChapterMainList(nNewState);
                break;
            case 121:
                mainTemp = new ChapterCheckItemsGuideSchoolZone(nNewState);
                break;
            case 122:
                mainTemp = new SendCommentMapChapter(nNewState);
                break;
            case 123:
                mainTemp = new ChapterRight1_N_RouteEnd(nNewState);
                break;
            case 124:
                mainTemp = new ChapterRight2_N_RouteEnd(nNewState);
                break;
            case 125:
                mainTemp = new SendCommentEndChapter(nNewState);
                break;
            case 126:
                mainTemp = new ChapterMapCoordinateSysSettings(nNewState);
                break;
            case 127:
                mainTemp = new RouteEndChapter(nNewState);
                break;
            case 128:
                mainTemp = new FloodsCautionChapter(nNewState);
                break;
        }

        // An ID with no case, such as 1 or 2, leaves the cursor as it was; after a push it
        // therefore stays at NONE_STATE with no chapter.
        if (mainTemp != null) {
            currentNode.chapter = mainTemp;
            currentNode.position = nNewState;
        }

        // Native code receives the ID whether or not a chapter was built.
        Natives.SetStateID(nNewState);
    }

    /**
     * Empties a cursor. For a cursor that held a chapter, it first publishes the next state ID to
     * nextStateId and native code, then calls releaseView.
     */
    void releaseNode(ChapterCursor pNode) {
        if (pNode == null) {
            Log.e("AtlanSmart", "pNode is null. so it does not need to free node");
            return;
        }

        // Only a cursor that holds a chapter reports a next state and releases a view; an empty
        // cursor is only reset.
        if (pNode.chapter != null) {
            if(popping) {
                if (MgrConfig.getInstance().getValidServiceData() == 1) {
                    nextStateId = 3;
                } else {
                    nextStateId = 120;
                }
            } else {
                // Outside popAllChapters, this is reached through popChapter, which has already
                // checked that the stack is not empty, so it reads the entry about to be restored.
                // Example: stack [120, 4] with current 97 gives nextStateId 4.
                nextStateId = nodeStack[stackDepth-1].position;
            }

            Natives.SetNextStateID(nextStateId);

            // Releases currentNode's chapter, not pNode's; every caller in this class passes
            // currentNode, so the two are the same.
            currentNode.chapter.releaseView();

            pNode.chapter = null;
        }
        pNode.position = NONE_STATE;
        pNode.chapter = null;
    }

    /**
     * Same value as getCurrentStateId.
     */
    public int getStateId() {
        return currentNode.position;
    }

    /**
     * Entry point for events; the event number is handed on as processTransition's argument.
     */
    public void onEvent(int nEvent) {
        // event 1027 never triggers a transition
        if(nEvent == 1027)
            return;

        processTransition(nEvent);

    }

    /**
     * Looks only at stacked entries, not at the current state; returns false when the stack is
     * empty.
     */
    boolean isInStack(int log) {
        boolean res = false;
        int j = 0;
        while (j < stackDepth) {
            if (nodeStack[j].position == log) {
                res = true;
                break;
            }
            ++j;
        }
        return res;
    }

    /**
     * Checks the most recently pushed entry, which is the state just beneath the current one, not
     * the current state itself. It needs at least one entry: with an empty stack it reads index -1
     * and throws.
     */
    public boolean isTopState(int log) {
        return nodeStack[stackDepth - 1].position == log;
    }

    /**
     * Runs the side effect named by a transition entry's action string. The chain compares with
     * Objects.equals, so an unknown or null name does nothing, and every path returns false.
     */
    public boolean handleAction(String action) {
        if (Objects.equals(action, "act_DestoryBmpListViewMap")) {
            MapActionRegistry.clearCachedBitmap();
        } else if (Objects.equals(action, "act_ListViewMaintenance")) {
            MapActionRegistry.enableMapFlag();
        } else if (Objects.equals(action, "act_ListViewReload")) {
            MapActionRegistry.disableMapFlag();
        } else if (Objects.equals(action, "act_Screen_Orientation_Portrait")) {
            MapActionRegistry.setPortraitOrientation();
        } else if (Objects.equals(action, "act_Screen_Orientation_Sensor")) {
            MapActionRegistry.setSensorOrientation();
        } else if (Objects.equals(action, "act_EditText_Init")) {
            MgrConfig.getInstance().m_szSearchWord = "";
            RecommendOnRouteManager.maintainRouteOption = false;
            MapActionRegistry.resetRecommendRoute();
        } else if (Objects.equals(action, "act_InitGasStationState")) {
            MapActionRegistry.resetRecommendRoute();
        } else if (Objects.equals(action, "act_notMaintainRouteOptionState")) {
            // In simulation mode (value 1) the weather loading flag is left as it is; in any other
            // mode it is cleared.
            if (MgrConfig.getInstance().GetSimulationMode() != 1) {
                WeatherManager.getInstance().loading = false;
            }
            RecommendOnRouteManager.maintainRouteOption = false;
            MapActionRegistry.resetRecommendRoute();
        } else if (Objects.equals(action, "act_InitStartChapterMap")) {
            WeatherManager.getInstance().loading = false;
            RecommendOnRouteManager.maintainRouteOption = false;
        } else if (Objects.equals(action, "act_notOnlyMaintainRouteOptionState")) {
            RecommendOnRouteManager.maintainRouteOption = false;
            RecommendOnRouteManager.routeOptionMode = 1;
        } else if (Objects.equals(action, "act_GoMapToAtlanLive")) {
            // Live search state and defaults are reset only when no result is held, so an earlier
            // result survives this entry.
            if (!LiveSearchState.getInstance().hasResult) {
                LiveSearchState.getInstance().reset();
                SearchController.getInstance().resetDefaults();
            }
            // Each of the three live-search entry actions sets its own senarioType string: "1",
            // "3" or "4".
            SearchController.getInstance().senarioType = "1";
            MapActionRegistry.sendFacebookEventThree();
        } else if (Objects.equals(action, "act_GoDetailToAtlanLive")) {
            SearchController.getInstance().senarioType = "3";
            LiveSearchState.getInstance().reset();
            SearchResultChapter.resetState();
            MapActionRegistry.sendFacebookEventThree();
        } else if (Objects.equals(action, "act_GoDriveToAtlanLive")) {
            SearchController.getInstance().senarioType = "4";
            LiveSearchState.getInstance().reset();
            MapActionRegistry.sendFacebookEventThree();
        } else if (Objects.equals(action, "act_InitSearchResult")) {
            WeatherManager.getInstance().loading = false;
            SearchResultChapter.resetState();
        } else if (Objects.equals(action, "act_InitRouteGuidance")) {
            WeatherManager.getInstance().loading = false;
            RecommendOnRouteManager.maintainRouteOption = false;
            MapActionRegistry.resetRecommendRoute();
            // The valid-service value decides home: type-5 resets and popAllChapters choose state
            // 3 only when getValidServiceData() returns 1, and state 120 otherwise.
            MgrConfig.getInstance().setValidServiceData(0);
            RouteManager.CancelRoute();
        } else if (Objects.equals(action, "act_WeatherInit")) {
            WeatherManager.getInstance().loading = false;
        } else if (Objects.equals(action, "act_GoToUnifiSearch")) {
            // handleAction runs after the transition, so the top stack entry is the state left
            // behind. Example: a push from 4 to 97 makes isTopState(4) true.
            if (isTopState(4)) {
                WeatherManager.getInstance().loading = false;
                RecommendOnRouteManager.maintainRouteOption = false;
            }
            MapActionRegistry.sendFacebookEventTwo();
        } else if (Objects.equals(action, "act_RatedFBEvent")) {
            MapActionRegistry.sendFacebookEventOne();
        } else if (Objects.equals(action, "act_MaintoDrive_SetIsNoAnimAction")) {
            MapActionRegistry.resetMapState();
        }
        return false;
    }

    /**
     * Finds and performs one transition for the event, then attaches the new chapter's view. The
     * argument is compared with each entry's event and is not used as an array index.
     */
    public void processTransition(int transitionIndex) {

        boolean isDestinationChanged = false;

        try{
            // The loop has no upper bound and relies on the sentinel entry; running off the end of
            // the table throws, and the catch below handles it.
            for (int transitionIdx = 0; ; ++transitionIdx) {

                // Returning at the sentinel also skips view attachment, so an event that matches
                // no entry changes nothing.
                if (transitions[transitionIdx].fromState
                        == 0) {
                    return;
                }

                // An entry with event 0 matches any event from its fromState. Entries are tried in
                // table order, and the first one that passes its condition wins.
                if (currentNode.position == transitions[transitionIdx].fromState
                        && (transitions[transitionIdx].event
                        == transitionIndex
                        || transitions[transitionIdx].event
                        == 0)) {
                    boolean canTransit = true;
                    // "___" means no condition. isConditionMet returns false for every name, so an
                    // entry with any other condition is skipped and the scan moves on to later
                    // entries.
                    if (!"___".equals(transitions[transitionIdx].condition)) {
                        canTransit = isConditionMet(transitions[transitionIdx].condition);
                    }
                    if (!canTransit) continue;

                    // Set before the type checks; the error returns below leave without attaching
                    // a view or running the action.
                    isDestinationChanged = true;

                    // 1: push, 2: pop, 3/4: pop back to a state then push, 5: pop all, other: replace in place
                    switch (transitions[transitionIdx].type) {
                        case 1:
                            if (transitions[transitionIdx].toState
                                    == 0) {
                                Log.e("STATEMACHINE", "StateMachine.java Error :: 1");
                                return;
                            }
                            if (currentNode.position == transitions[transitionIdx].toState
                                    ) {
                                Log.e("STATEMACHINE", "StateMachine.java Error :: 2");
                                return;
                            }

                            // Native code learns the destination before the old chapter releases
                            // its view; the old chapter object is then kept on the stack by
                            // pushState.
                            nextStateId = transitions[transitionIdx].toState;

                            Natives.SetNextStateID(nextStateId);
                            currentNode.chapter.releaseView();

                            // pushState leaves currentNode empty for enterState to fill.
                            pushState();

                            enterState(transitions[transitionIdx].toState);
                            break;
                        case 2:
                            if (transitions[transitionIdx].toState
                                    != 0) {
                                Log.e("STATEMACHINE", "StateMachine.java Error :: 3");
                                return;
                            }

                            // popChapter restores the stacked cursor, and enterState then builds a
                            // new chapter for that ID in place of the one stored on the stack.
                            popChapter();
                            enterState(currentNode.position);
                            break;
                        case 3:
                            if (transitions[transitionIdx].popTarget
                                    == 0) {
                                Log.e("STATEMACHINE", "StateMachine.java Error :: 5");
                                return;
                            }

                            // Unwinds until popTarget is current; a toState of 0 means the
                            // transition stops there.
                            moveToState(transitions[transitionIdx].popTarget
                            );

                            // A push happens only if the destination differs from where unwinding
                            // landed; for example, unwinding to 4 with toState 4 enters nothing
                            // further.
                            if (transitions[transitionIdx].toState != 0 && currentNode.position != transitions[transitionIdx].toState) {

                                pushState();
                                enterState(transitions[transitionIdx].toState);
                            }

                            break;
                        case 4:
                            if (transitions[transitionIdx].popTarget
                                    == 0) {
                                Log.e("STATEMACHINE", "StateMachine.java Error :: 4");
                                return;
                            }
                            if (transitions[transitionIdx].toState
                                    == 0) {
                                Log.e("STATEMACHINE", "StateMachine.java Error :: 6");
                                return;
                            }
                            // Unlike type 3, type 4 requires a toState and refuses an entry whose
                            // toState equals the state before unwinding.
                            if (currentNode.position == transitions[transitionIdx].toState
                                    ) {
                                Log.e("STATEMACHINE", "StateMachine.java Error :: 7");
                                return;
                            }

                            moveToState(transitions[transitionIdx].popTarget
                            );

                            if (transitions[transitionIdx].toState != 0 && currentNode.position != transitions[transitionIdx].toState) {

                                pushState();
                                enterState(transitions[transitionIdx].toState);
                            }
                            break;
                        case 5:
                            // popAllChapters leaves position at -1; the lines below replace it
                            // with the home state.
                            popAllChapters();

                            // Home is 3 when getValidServiceData() returns 1, and 120 otherwise,
                            // matching what releaseNode reports while popping.
                            if (MgrConfig.getInstance().getValidServiceData() == 1) {
                                currentNode.position = 3;
                                currentNode.chapter = null;
                            } else {
                                currentNode.position = 120;
                                currentNode.chapter = null;
                            }

                            // Pending items do not survive a reset to home, nor does a route summary's edit, nor,
                            // off guidance, the route that edit left.
                            if(AppState.getInstance().pendingItems.size() > 0) {
                                AppState.getInstance().pendingItems.clear();
                            }
                            if (AppState.getInstance().routeSelectMode && currentNode.position == 120) {
                                RouteSummaryChapter.clearCourse();
                            }
                            AppState.getInstance().routeSelectMode = false;
                            // Home is entered directly when there is no toState or toState is
                            // home. Otherwise home is pushed, still without a chapter, beneath
                            // toState, so one pop returns to it and builds its chapter. Example:
                            // value 0 and toState 24 leave stack [120] with current 24.
                            if (transitions[transitionIdx].toState == 0
                                    || currentNode.position == transitions[transitionIdx].toState
                                    ) {

                                enterState(currentNode.position);

                            } else {

                                pushState();

                                enterState(transitions[transitionIdx].toState);
                            }
                            break;
                        default:
                            // The default type replaces the current chapter without touching the
                            // stack. The same toState counts as no change, so no view is attached,
                            // but the entry's action still runs.
                            if (currentNode.position != transitions[transitionIdx].toState) {
                                // Only a live chapter reports the next ID and releases its view.
                                if (currentNode.chapter != null) {
                                    nextStateId = transitions[transitionIdx].toState;
                                    Natives.SetNextStateID(nextStateId);
                                    currentNode.chapter.releaseView();
                                }
                                enterState(transitions[transitionIdx].toState);
                            } else {
                                isDestinationChanged = false;
                            }
                            break;
                    }

                    // Actions run after the stack has changed, so stack checks inside handleAction
                    // see the new arrangement.
                    if (!"___".equals(transitions[transitionIdx].action)) {
                        handleAction(transitions[transitionIdx].action);
                    }

                    // Only the first matching entry is handled.
                    break;
                }

            }

            if (isDestinationChanged) {
                // The transition is complete at this point, so native code is told that no next
                // state is pending.
                chapterView = currentNode.chapter.getContentView();
                nextStateId = NONE_STATE;

                Natives.SetNextStateID(nextStateId);

                // A null view, or one that already has a parent, is not added; Android refuses to
                // add a view that is already in a parent.
                if (chapterView == null) {
                    return;
                } else if (chapterView.getParent() != null) {
                    return;
                }

                Activity activity = (Activity) AtlanSmart.appContext;
                SystemBarTintManager tintManager = new SystemBarTintManager(activity);
                SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();

                // Top padding equals the status bar height, and right and bottom padding equal the
                // system bar insets, so content sits clear of those bars.
                chapterView.setPadding(0, config.getStatusBarHeight(), config.getPixelInsetRight(), config.getPixelInsetBottom());

                // Looked up only when setViews was never called; if the context is null as well,
                // the view is not added.
                if (mainLayout == null) {
                    Context context = AtlanSmart.appContext;
                    if (context != null) {
                        mainLayout = (FrameLayout) ((Activity) context)
                                .findViewById(R.id.main_layout);
                    }
                }
                if (mainLayout != null)
                    mainLayout.addView(chapterView, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }


        } catch(Exception e) {
            // Any exception ends the transition where it was thrown. Changes already made to the
            // stack and cursor stay as they are, and the message, if there is one, is logged at
            // debug level.
            if(e.getMessage() != null) {
                Log.d("ATLAN30", e.getMessage());
            }
        }

    }

    /**
     * Returns false for every name, so processTransition treats any named condition as unmet.
     */
    public boolean isConditionMet(String name) {
        return false;
    }



    /**
     * Empties the stack and the current cursor. Only the current chapter's view is released;
     * stacked chapters are dropped without releaseView.
     */
    void popAllChapters() {
        popping = true;

        if (stackDepth == 0) {
            releaseNode(currentNode);
        } else {
            // popChapter releases the current chapter and brings up the top entry; popStackEntry
            // then discards the rest one at a time without entering any state.
            popChapter();
            while (stackDepth != 0) {
                popStackEntry();
            }
        }

        // -1 marks "no state" until the caller sets one, and AppState's state ID is set to 0.
        currentNode.position = -1;
        currentNode.chapter = null;

        AppState.getInstance().setStateId(0);
        popping = false;

        kr.cyretro.atlansmart.Utils.AppLog.logInfoTagged("khlee","[StateMachine] :: PopAllChapter() !!!!! ");
    }

    /**
     * Releases the current chapter and makes the top stack entry current, clearing its slot. It
     * does not rebuild the chapter, so callers follow with enterState when they need one. Does
     * nothing when the stack is empty or the current cursor holds no chapter.
     */
    void popChapter() {
        if (stackDepth == 0) return;
        if (currentNode.chapter
                == null) return;

        releaseNode(currentNode);

        currentNode.position = nodeStack[--stackDepth].position;
        currentNode.chapter = nodeStack[stackDepth].chapter;

        nodeStack[stackDepth].position = NONE_STATE;
        nodeStack[stackDepth].chapter = null;
    }

    /**
     * Like popChapter but without releaseNode: no view is released and no next ID is reported. The
     * restored state is entered at once, so each call builds a chapter and sends a screen view.
     */
    void restoreChapter() {

        if (stackDepth == 0) return;
        if (currentNode.chapter
                == null) return;

        --stackDepth;

        currentNode.position = nodeStack[stackDepth].position;
        currentNode.chapter = nodeStack[stackDepth].chapter;

        nodeStack[stackDepth].position = NONE_STATE;
        nodeStack[stackDepth].chapter = null;

        enterState(currentNode.position);
    }

    /**
     * Moves the top entry into the current cursor without releasing or entering anything; only
     * popAllChapters uses it.
     */
    void popStackEntry() {
        if (stackDepth == 0) return;
        if (currentNode.chapter
                == null) return;

        --stackDepth;

        currentNode.position = nodeStack[stackDepth].position;
        currentNode.chapter = nodeStack[stackDepth].chapter;

        nodeStack[stackDepth].position = NONE_STATE;
        nodeStack[stackDepth].chapter = null;
    }

    /**
     * Unwinds the stack until targetState is current. Example: with stack [120, 4, 5] and current
     * 24, target 120 makes 5 current through popChapter, then restoreChapter enters 4 and then
     * 120, leaving the stack empty. If the target is not stacked, unwinding continues to the
     * bottom entry.
     */
    void moveToState(int targetState) {

        // When the target is the current state, that state itself is popped and the one beneath it
        // is entered. Example: current 97 over [120, 4] with target 97 ends at 4 over [120].
        if (targetState == currentNode.position) {
            popChapter();
            enterState(currentNode.position);
        } else {
            popChapter();

            // The first pop may already reach the target; it is entered here because popChapter
            // does not build a chapter.
            if (currentNode.position == targetState) {
                enterState(currentNode.position);
                return;
            }

            while (stackDepth != 0 && currentNode.position != targetState) {
                restoreChapter();
            }
        }
    }

    /**
     * Moves the current cursor onto the stack and empties it for the following enterState.
     */
    void pushState() {

        // With MAX_DEPTH entries already stacked, nothing is stored and the cursor is not cleared.
        // The following enterState then replaces the current state in place, and that state cannot
        // be popped back to.
        if (stackDepth <= MAX_DEPTH - 1) {

            nodeStack[stackDepth].position = currentNode.position;
            nodeStack[stackDepth].chapter = currentNode.chapter;
            ++stackDepth;

            currentNode.position = NONE_STATE;
            currentNode.chapter = null;
        }
    }

    /**
     * Lets the activity supply the container, so processTransition skips its own lookup; the
     * inflater is only stored.
     */
    public void setViews(FrameLayout mainLayout, LayoutInflater mainInflater) {
        this.mainLayout = mainLayout;
        inflater = mainInflater;
    }

    public void setTitleView(TextView view) {
        titleView = view;
    }

    public void setTitleEx(TextViewEx _titleEx) {
        titleEx = _titleEx;
    }

    /**
     * Same value as getStateId.
     */
    public int getCurrentStateId() {
        return currentNode.position;
    }
}

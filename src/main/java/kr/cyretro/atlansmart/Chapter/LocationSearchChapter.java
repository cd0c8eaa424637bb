/*
 * Runs a place-search screen: it builds the layout, shows saved history and up to six nearby
 * places suggested by the server, and turns typed text into server recommendation lookups. Each
 * text change pushes the whole field into the static pendingQueries queue. initViews starts a
 * background thread that waits the configured interval, keeps only the newest queued text and
 * passes it to requestRecommend, whose async callback fills historyList and recommendList and
 * switches the ViewAnimator to page 1. Picking a history row, a suggestion or a result writes the
 * choice into the shared LiveSearchState and SearchController singletons and fires StateMachine
 * event 2. getContentView must run first, since it creates the views and lists the other methods
 * use.
 */
package kr.cyretro.atlansmart.Chapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;

import gsondata.AtlanLive_RecommenLoc;
import gsondata.Search_Recommend;
import gsondata.Search_Recommend_Loc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import app.network.MapServiceApi;
import app.network.ServiceFactory;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppDelegate;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanLive.FoodSearchItem;
import kr.cyretro.atlansmart.AtlanLive.LiveSearchState;
import kr.cyretro.atlansmart.AtlanLive.SearchController;
import kr.cyretro.atlansmart.AtlanLive.SearchHistoryAdapter;
import kr.cyretro.atlansmart.AtlanLive.SearchListAdapter;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.Manager.AtlanPopupManager;
import kr.cyretro.atlansmart.Manager.FilterItem;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.STRUCT.HistoryInfo;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.Utils.AppLog;
import kr.cyretro.atlansmart.basechapter.BaseChapter;

import android.annotation.SuppressLint;

import navistate.DeviceInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationSearchChapter extends BaseChapter {
    private static final int TYPE_HISTORY = 0;
    private static final int TYPE_RECOMMEND = 1;
    final AppState mapManager;
    /**
     * FIFO shared by every instance because it is static. enqueueQuery adds to it on text changes,
     * runSearch drains it on the search thread and releaseView empties it. All three lock on the
     * queue itself.
     */
    public static final Queue<String> pendingQueries = new LinkedList<>();
    /**
     * Static, so it keeps the last searched text across instances. runSearch sets it, and it is
     * reset to "" whenever the field becomes empty.
     */
    public static String lastQuery = "";
    /**
     * Server history entries from the last non-empty recommendation response, sorted by descending
     * index. historyItemClickListener reads it by row id.
     */
    ArrayList<HistoryInfo> historyList;
    /**
     * Server recommendations from the same response, sorted by descending mPoint. The same row id
     * that picks a historyList name picks the item stored here.
     */
    List<FoodSearchItem> recommendList;
    /**
     * Nearby-place suggestions from requestRecommendLocations. Entry i backs suggestTextViews[i],
     * so at most six are shown.
     */
    List<FoodSearchItem> suggestList;
    /**
     * Rows of the saved-history list, loaded in showLocationSearch. A delete removes the same
     * position from this list and from LiveSearchState items.
     */
    ArrayList<FilterItem> locationList;
    SearchListAdapter historyAdapter;
    SearchHistoryAdapter recommendAdapter;
    boolean networkErrorPending = false;
    /**
     * Reset to 0 by runSearch. initViews shows the timeout popup only while it is -1 and
     * networkErrorPending is set.
     */
    int searchState = 0;
    public int selectedIndex = 0;
    /**
     * True while no search thread is running. initViews clears it before starting a thread, and
     * runSearch sets it again at the end, so at most one search thread is started at a time from
     * initViews.
     */
    public boolean searchIdle = true;
    /**
     * "2" selects category search in the editor action, the server endpoint and the footer rule.
     * Any other value means place search. showLocationSearch sets it to "3".
     */
    String searchType = "";
    LinearLayout rootLayout;
    EditText searchEditText;
    ImageView clearButton;
    Thread searchThread;
    ListView historyListView;
    ListView recommendListView;
    ViewAnimator viewAnimator;
    View footerView;
    RelativeLayout deleteHistoryLayout;
    ImageView backButton;
    LinearLayout suggestLayout;
    LinearLayout suggestLayout1;
    LinearLayout suggestLayout2;
    LinearLayout suggestLayout3;
    TextView[] suggestTextViews;
    RelativeLayout currentLocationLayout;
    TextView locationGuideText;

    /**
     * Also sets mapEnabled on the shared AppState, so the map stays active behind this screen.
     */
    public LocationSearchChapter(int chapterId) {
        super(chapterId);
        this.mapManager = AppState.getInstance();
        this.mapManager.mapEnabled = true;
    }

    /**
     * position is the suggestion slot, 0 to 5, from the clicked text view. The picked place
     * becomes the current item and the pending keyword. The map is switched to mode 1 with
     * map-match mode 1. The place goes to the front of the saved history only when its name is not
     * already there. If any step throws, for example because suggestList is still null or has
     * fewer entries than position, the catch falls back to the same exit the back button takes.
     */
    private void selectRecommend(int position) {
        try {
            LiveSearchState.getInstance().currentItem = this.suggestList.get(position);
            SearchController.getInstance().pendingKeyword = LiveSearchState.getInstance().currentItem.name;
            LiveSearchState.getInstance().isPaused = true;
            LiveSearchState.getInstance().isMuted = true;
            LiveSearchState.getInstance().isSpeaking = false;
            AppState.getInstance().setMode(1);
            ModuleDraw.getInstance().setMapMatchMode((byte) 1);
            if (!LiveSearchState.getInstance().containsCategory(suggestList.get(position).name)) {
                LiveSearchState.getInstance().items.add(0, this.suggestList.get(position));
                AppDelegate.getInstance().saveFoodHistory();
            }
            StateMachine.getInstance().onEvent(2);
        } catch (Exception e) {
            e.printStackTrace();
            SearchController.getInstance().cateKeyword = ("");
            LiveSearchState.getInstance().isTracking = true;
            StateMachine.getInstance().onEvent(2);
        }
    }

    /**
     * With deleteAll, every saved item and every list row is cleared. Otherwise the same position
     * is removed from locationList and from LiveSearchState items. In both cases the history is
     * saved before the footer and list are refreshed, and the popup is closed last.
     */
    private void onDeleteConfirmed(boolean deleteAll, int position, View view) {
        if (deleteAll) {
            LiveSearchState.getInstance().items.clear();
            AppDelegate.getInstance().saveFoodHistory();

            locationList.clear();
            updateFooterVisibility();
            historyAdapter.notifyDataSetChanged();
        } else {
            locationList.remove(position);
            LiveSearchState.getInstance().items.remove(position);
            AppDelegate.getInstance().saveFoodHistory();
        }
        updateFooterVisibility();
        historyAdapter.notifyDataSetChanged();

        AtlanPopupManager.getInstance().dismissCurrent();
    }

    private static void onDeleteCancelled(View view) {
        AtlanPopupManager.getInstance().dismissCurrent();
    }

    @SuppressLint("NonConstantResourceId")
    final View.OnClickListener clickListener = view -> {
        // Each suggestion text view maps to its slot: loc1 to 0 through loc6 to 5.
        switch (view.getId()) {
            case R.id.btn_back:
                // Back clears the category keyword, turns tracking on and fires event 2, the same
                // steps as onPageReady.
                SearchController.getInstance().cateKeyword = "";
                LiveSearchState.getInstance().isTracking = true;
                StateMachine.getInstance().onEvent(2);
                break;
            case R.id.btn_del:
                searchEditText.setText("");
                break;
            case R.id.delete_searchlist:
                // Nothing to delete, so no dialog. The keyboard is hidden before the dialog so it
                // does not cover the popup.
                if (LiveSearchState.getInstance().items.size() == 0) return;
                InputMethodManager imm = (InputMethodManager) AtlanSmart.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                showDeleteDialog(true, 0);
                break;
            case R.id.textview_suggest_loc1:
                selectRecommend(0);
                break;
            case R.id.textview_suggest_loc2:
                selectRecommend(1);
                break;
            case R.id.textview_suggest_loc3:
                selectRecommend(2);
                break;
            case R.id.textview_suggest_loc4:
                selectRecommend(3);
                break;
            case R.id.textview_suggest_loc5:
                selectRecommend(4);
                break;
            case R.id.textview_suggest_loc6:
                selectRecommend(5);
                break;
            case R.id.layout_curlocation:
                // Clearing currentItem with isPaused false means the current position is
                // searched instead of a picked place.
                LiveSearchState.getInstance().currentItem = null;
                LiveSearchState.getInstance().isPaused = false;
                LiveSearchState.getInstance().isSpeaking = true;
                LiveSearchState.getInstance().isMuted = true;
                StateMachine.getInstance().onEvent(2);
                break;
        }
    };

    /**
     * DONE and every unhandled action return false, leaving the default handling in place. SEARCH
     * with a blank trimmed query also returns false. A real query fires event 2 and returns true
     * so the action is consumed.
     */
    final TextView.OnEditorActionListener editorActionListener = (textView, actionId, event) -> {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            return false;
        } else if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String query = searchEditText.getText().toString().trim();
            if (query.equals("")) return false;
            if (searchType.equals("2")) {    //카테고리 검색일시
                SearchController.getInstance().cateKeyword = query;

            } else {        // 장소 검색일시
                // Place search takes the same route as picking a saved place: pending keyword set,
                // paused, muted, not speaking, map mode 1.
                SearchController.getInstance().pendingKeyword = query;
                LiveSearchState.getInstance().isPaused = true;
                LiveSearchState.getInstance().isMuted = true;
                LiveSearchState.getInstance().isSpeaking = false;

                AppState.getInstance().setMode(1);
                ModuleDraw.getInstance().setMapMatchMode((byte) 1);
            }
            StateMachine.getInstance().onEvent(2);

            return true;
        }
        return false;
    };

    final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An emptied field rebuilds the history adapter over locationList, restores the
            // history click and long-click listeners, resets lastQuery and shows page 0. Any other
            // text queues the whole current field for the search thread. For example, typing "ab"
            // queues "a" and then "ab".
            if (s.length() == 0) {
                historyAdapter = new SearchListAdapter(AtlanSmart.appContext, R.layout.atlanlive_listview_search, locationList, 2);
                updateFooterVisibility();
                historyListView.setAdapter(historyAdapter);
                historyAdapter.notifyDataSetChanged();
                historyListView.setOnItemClickListener(recommendItemClickListener);
                historyListView.setOnItemLongClickListener(recommendItemLongClickListener);
                lastQuery = "";
                viewAnimator.setDisplayedChild(0);
            } else {
                enqueueQuery();
            }
            updateClearButton();
            AppLog.logInfo("TextChange 호출됨!!");
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Both comparators sort in descending order. History indices 1, 3, 2 come out as 3, 2, 1, and
     * recommendations are ordered by mPoint in the same way.
     */
    private static final Comparator<HistoryInfo> historyComparator =
            (a, b) -> compareHistory(a, b);

    private static final Comparator<FoodSearchItem> recommendComparator =
            (a, b) -> compareRecommend(a, b);

    final Runnable searchRunnable = () -> runSearch();

    /**
     * Handles only message 0, which runSearch sends from the search thread. The work is moved to
     * the UI thread through runOnUiThread. Every message is reported as handled.
     */
    final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                ((Activity) AtlanSmart.appContext).runOnUiThread(() -> clearSearchList());
            }
            return true;
        }

        // Puts an empty result adapter on historyListView, then gives the result list its click
        // behaviour and hides the footer through setupRecommendList.
        private void clearSearchList() {
            ArrayList<HistoryInfo> emptyList = new ArrayList<>();
            recommendAdapter = new SearchHistoryAdapter(AtlanSmart.appContext, R.layout.listview_item_chaptermap_recloc, emptyList);
            historyListView.setAdapter(recommendAdapter);
            setupRecommendList();
            recommendAdapter.notifyDataSetChanged();
        }
    });

    /**
     * Used on the result list. The guard skips a click whose position equals historyList's size,
     * and skips every click while the list is empty. The row id indexes historyList for the text
     * and recommendList for the item stored as current and added to history. A short list only
     * skips that part through the catch. The search action still fires, so editorActionListener
     * runs with whatever text is in the field.
     */
    final AdapterView.OnItemClickListener historyItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (historyList.size() != position && historyList.size() != 0) {
                try {
                    String keyword = historyList.get((int) id).name;
                    searchEditText.setText(keyword);
                    LiveSearchState.getInstance().currentItem = recommendList.get((int) id);
                    if (!LiveSearchState.getInstance().containsCategory(recommendList.get((int) id).name)) {
                        LiveSearchState.getInstance().items.add(0, recommendList.get((int) id));
                        AppDelegate.getInstance().saveFoodHistory();
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.getStackTrace();
                }
                searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            }
        }
    };


    final AdapterView.OnItemClickListener recommendItemClickListener = (parent, view, position, id) -> onLocationItemClick(parent, view, position, id);

    /**
     * The row id indexes the saved items directly. The item is already in history, so unlike
     * selectRecommend nothing is added or saved.
     */
    private static void onLocationItemClick(AdapterView<?> parent, View view, int position, long id) {
        LiveSearchState.getInstance().currentItem = LiveSearchState.getInstance().items.get((int) id);
        SearchController.getInstance().pendingKeyword = LiveSearchState.getInstance().currentItem.name;
        LiveSearchState.getInstance().isPaused = true;
        LiveSearchState.getInstance().isMuted = true;
        LiveSearchState.getInstance().isSpeaking = false;
        AppState.getInstance().setMode(1);
        ModuleDraw.getInstance().setMapMatchMode((byte) 1);
        StateMachine.getInstance().onEvent(2);
    }

    final AdapterView.OnItemLongClickListener recommendItemLongClickListener = (parent, view, position, id) -> onHistoryItemLongClick(parent, view, position, id);

    /**
     * Returning true consumes the long press, so no item click follows it. The dialog deletes only
     * the pressed row.
     */
    private boolean onHistoryItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        showDeleteDialog(false, (int) l);
        return true;
    }

    private void showKeyboard() {
        InputMethodManager imgr = (InputMethodManager) AtlanSmart.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imgr.showSoftInput(searchEditText, 0);
    }

    @Override
    public ViewGroup getContentView() {
        // Both lists are created before anything else, because showLocationSearch fills
        // locationList. The footer comes from its own layout, so its delete button is looked up in
        // the footer, not in rootView.
        locationList = new ArrayList<>();
        historyList = new ArrayList<>();
        rootView = (ViewGroup) LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.chapter_atlanlive_locsearch, null);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.root_atlanlive_locsearch);
        backButton = rootView.findViewById(R.id.btn_back);
        searchEditText = rootView.findViewById(R.id.top_edit_text);
        clearButton = rootView.findViewById(R.id.btn_del);
        historyListView = rootView.findViewById(R.id.foodsearch_history_List);
        recommendListView = rootView.findViewById(R.id.foodsearch_recommend_List);
        viewAnimator = rootView.findViewById(R.id.foodsearch_viewanimator);
        View mFooterView = LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.unisearch_footer_view, null);
        footerView = mFooterView;
        deleteHistoryLayout = mFooterView.findViewById(R.id.delete_searchlist);
        suggestLayout = (LinearLayout) rootView.findViewById(R.id.layout_suggest_loc);
        suggestLayout1 = (LinearLayout) rootView.findViewById(R.id.layout_suggest_loc1);
        suggestLayout2 = (LinearLayout) rootView.findViewById(R.id.layout_suggest_loc2);
        suggestLayout3 = (LinearLayout) rootView.findViewById(R.id.layout_suggest_loc3);
        suggestTextViews = new TextView[6];
        suggestTextViews[0] = rootView.findViewById(R.id.textview_suggest_loc1);
        suggestTextViews[1] = rootView.findViewById(R.id.textview_suggest_loc2);
        suggestTextViews[2] = rootView.findViewById(R.id.textview_suggest_loc3);
        suggestTextViews[3] = rootView.findViewById(R.id.textview_suggest_loc4);
        suggestTextViews[4] = rootView.findViewById(R.id.textview_suggest_loc5);
        suggestTextViews[5] = rootView.findViewById(R.id.textview_suggest_loc6);
        currentLocationLayout = (RelativeLayout) rootView.findViewById(R.id.layout_curlocation);
        locationGuideText = (TextView) rootView.findViewById(R.id.textview_location_guide);
        // All views must be looked up before these two calls. showLocationSearch uses the footer,
        // lists and guide text, and bindListeners attaches listeners to them.
        showLocationSearch();
        bindListeners();
        return rootView;
    }

    @Override
    public void releaseView() {
        InputMethodManager imm = (InputMethodManager) AtlanSmart.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        // pendingQueries is static, so queued text would otherwise survive this screen and start a
        // search from the next initViews call.
        synchronized (pendingQueries) {
            pendingQueries.clear();
        }
        super.releaseView();
    }

    private static int compareHistory(HistoryInfo a, HistoryInfo b) {
        if (a.index == b.index) return 0;
        return (a.index > b.index) ? -1 : 1;
    }

    private static int compareRecommend(FoodSearchItem a, FoodSearchItem b) {
        if (a.mPoint == b.mPoint) return 0;
        return (a.mPoint > b.mPoint) ? -1 : 1;
    }

    public void sortHistory(ArrayList<HistoryInfo> list) {
        Collections.sort(list, historyComparator);
    }

    public void sortRecommend(List<FoodSearchItem> list) {
        Collections.sort(list, recommendComparator);
    }

    /**
     * Reads the field on the calling thread and queues it under the queue lock. Any exception is
     * only printed, so a failure drops that text.
     */
    public synchronized void enqueueQuery() {
        try {
            String query = String.valueOf(searchEditText.getText().toString());
            synchronized (pendingQueries) {
                pendingQueries.offer(query);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showFirstPage() {
        viewAnimator.setDisplayedChild(0);
    }

    /**
     * The endpoint depends on searchType: "2" asks for search suggestions, anything else for
     * recommended locations. The method returns false right after queuing the request, before any
     * response arrives. A successful body of either known type replaces dataList and historyList
     * and rebuilds recommendList, unless its TotCnt is 0. In that case the callback returns
     * without touching lists or views. A failure is ignored.
     */
    public boolean requestRecommend(String keyword, ArrayList<HistoryInfo> dataList) {
        String baseUrl = MgrConfig.getInstance().m_RecommendUrl;
        MapServiceApi mapServiceApi = ServiceFactory.createLenientService(baseUrl);
        Call call;
        if (searchType.equals("2")) {
            call = mapServiceApi.requestSearchSuggest(keyword, searchType, MgrConfig.getInstance().getLanguage(), String.valueOf(MgrConfig.getInstance().m_nProgramVersion));
        } else {
            call = mapServiceApi.requestRecommendLoc(keyword, searchType, MgrConfig.getInstance().getLanguage(), String.valueOf(MgrConfig.getInstance().m_nProgramVersion));
        }
        call.enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body() instanceof Search_Recommend) {
                            Search_Recommend search_recommend = (Search_Recommend) response.body();
                            if (search_recommend.TotCnt == 0) return;
                            dataList.clear();
                            dataList.addAll(search_recommend.getHistoryList());
                            historyList.clear();
                            historyList.addAll(search_recommend.getHistoryList());
                            recommendList = new ArrayList<>(search_recommend.getList());
                            sortHistory(dataList);
                            sortHistory(historyList);
                            sortRecommend(recommendList);
                        } else if (response.body() instanceof Search_Recommend_Loc) {
                            Search_Recommend_Loc search_recommend_loc = (Search_Recommend_Loc) response.body();
                            if (search_recommend_loc.TotCnt == 0) return;
                            dataList.clear();
                            dataList.addAll(search_recommend_loc.getHistoryList());
                            historyList.clear();
                            historyList.addAll(search_recommend_loc.getHistoryList());
                            recommendList = new ArrayList<>(search_recommend_loc.getList());
                            sortHistory(dataList);
                            sortHistory(historyList);
                            sortRecommend(recommendList);
                        }
                        // The field may have been cleared while the request was out. The result
                        // then goes unused and page 0 is shown. Otherwise the results are shown on
                        // page 1.
                        if (searchEditText.getText().toString().length() == 0) {
                            try {
                                lastQuery = "";
                                viewAnimator.setDisplayedChild(0);
                            } catch (IllegalStateException e) {
                                e.getStackTrace();
                            }
                        } else {
                            try {
                                recommendAdapter = new SearchHistoryAdapter
                                        (AtlanSmart.appContext, R.layout.listview_item_chaptermap_recloc, dataList);
                                recommendListView.setAdapter(recommendAdapter);
                                setupRecommendList();
                                recommendAdapter.notifyDataSetChanged();
                                viewAnimator.setDisplayedChild(1);
                            } catch (IllegalStateException e) {
                                e.getStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull Throwable t) {

            }
        });
        return false;
    }

    /**
     * deleteAll builds a general warning. A single delete puts locationList[position]'s name into
     * the message, and an out-of-range position ends in the catch with no popup. Both buttons are
     * wired to close the popup. Only the positive one deletes.
     */
    public void showDeleteDialog(boolean deleteAll, int position) {
        try {
            View.OnClickListener positiveListener = view -> onDeleteConfirmed(deleteAll, position, view);
            View.OnClickListener negativeListener = LocationSearchChapter::onDeleteCancelled;

            String message;
            if (deleteAll) {
                message = AtlanSmart.getString2(R.string.message_delete) + "\n" + AtlanSmart.getString2(R.string.message_delete_warning);
            } else {
                message = String.format(AtlanSmart.getString2(R.string.messagebox_msg_del_selected_item), locationList.get(position).name)
                        + "\n" + AtlanSmart.getString2(R.string.message_delete_warning);
            }

            SpannableString spannable = new SpannableString(message);
            // Only the label of a single-item delete is bolded. For language 1 the span is where
            // the label stands in the message, otherwise the first label-length characters. For
            // example, a 4-character label at the start spans 0–4.
            if (!deleteAll) {
                int start, end;
                if (MgrConfig.getInstance().getLanguage() == 1) {
                    start = message.indexOf(locationList.get(position).name);
                    end = start + locationList.get(position).name.length();
                } else {
                    start = 0;
                    end = locationList.get(position).name.length();
                }
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            AtlanPopupManager.getInstance().showSpannableLoginPopup(AtlanSmart.appContext, R.string.chaptermap_delete, spannable, R.string.delete, R.string.cancel, positiveListener, negativeListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The footer holds the delete-all button. It is hidden when there is no saved item to delete
     * and in category mode.
     */
    private void updateFooterVisibility() {
        if (LiveSearchState.getInstance().items == null || LiveSearchState.getInstance().items.size() == 0 || searchType.equals("2")) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Result rows open a search through historyItemClickListener. Long-press is removed so results
     * cannot be deleted, and the delete footer is hidden.
     */
    private void setupRecommendList() {
        recommendListView.setOnItemClickListener(historyItemClickListener);
        recommendListView.setOnItemLongClickListener(null);
        footerView.setVisibility(View.GONE);
    }

    /**
     * Asks the recommend service for nearby places around the search option's position. Both
     * coordinates are divided by the same constant and sent as text. Any failure, or a response
     * without a body, hides the three suggestion rows, their container and the guide text.
     */
    private void requestRecommendLocations() {
        MapServiceApi mapServiceApi = ServiceFactory.createLenientService(MapServiceApi.recommendUrl);
        mapServiceApi.requestRecommendLocation(String.valueOf(SearchController.getInstance().searchOption.getX() / 524288.0F),
                        String.valueOf(SearchController.getInstance().searchOption.getY() / 524288.0F),
                        "5",
                        MgrConfig.getInstance().getLanguage(),
                        String.valueOf(MgrConfig.getInstance().m_nProgramVersion))
                .enqueue(new Callback<AtlanLive_RecommenLoc>() {
                    @Override
                    public void onFailure(@NonNull Call<AtlanLive_RecommenLoc> call, @NonNull Throwable throwable) {
                        AppLog.logDebug("reason = " + throwable.toString());
                        suggestLayout1.setVisibility(View.GONE);
                        suggestLayout2.setVisibility(View.GONE);
                        suggestLayout3.setVisibility(View.GONE);
                        suggestLayout.setVisibility(View.GONE);
                        locationGuideText.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(@NonNull Call<AtlanLive_RecommenLoc> call, @NonNull Response<AtlanLive_RecommenLoc> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            AtlanLive_RecommenLoc result = response.body();
                            showSuggestLocations(result);
                        } else {
                            suggestLayout1.setVisibility(View.GONE);
                            suggestLayout2.setVisibility(View.GONE);
                            suggestLayout3.setVisibility(View.GONE);
                            suggestLayout.setVisibility(View.GONE);
                            locationGuideText.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Called once from getContentView. Both list views share clickListener with the buttons, so
     * its switch on view id decides the action.
     */
    private void bindListeners() {
        backButton.setOnClickListener(clickListener);
        searchEditText.setOnEditorActionListener(editorActionListener);
        searchEditText.setOnClickListener(clickListener);
        searchEditText.addTextChangedListener(textWatcher);
        clearButton.setOnClickListener(clickListener);
        deleteHistoryLayout.setOnClickListener(clickListener);
        historyListView.setOnItemClickListener(recommendItemClickListener);
        historyListView.setOnItemLongClickListener(recommendItemLongClickListener);
        suggestTextViews[0].setOnClickListener(clickListener);
        suggestTextViews[1].setOnClickListener(clickListener);
        suggestTextViews[2].setOnClickListener(clickListener);
        suggestTextViews[3].setOnClickListener(clickListener);
        suggestTextViews[4].setOnClickListener(clickListener);
        suggestTextViews[5].setOnClickListener(clickListener);
        currentLocationLayout.setOnClickListener(clickListener);
    }

    /**
     * The clear button is shown only while the field has text.
     */
    private void updateClearButton() {
        if (searchEditText.getText().toString().length() == 0) {
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initViews() {
        // Starts a search thread only when text is queued and no earlier thread is still running.
        if (pendingQueries.size() > 0 && searchIdle) {
            searchIdle = false;
            searchThread = new Thread(searchRunnable);
            searchThread.start();
        }

        // The popup is shown once: both flags are reset before it appears.
        if (networkErrorPending && searchState == -1) {
            networkErrorPending = false;
            searchState = 0;
            AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.network_timeout_error);
        }
    }

    /**
     * Runs on the search thread. It sleeps only when the configured interval is above 0 and below
     * Integer.MAX_VALUE. Draining the whole queue keeps only the newest text. If "a", "ab" and
     * "abc" were queued during the wait, only "abc" is searched.
     */
    private void runSearch() {
        if (MgrConfig.getInstance().m_ChapterUnifiSearch_IntervalTime > 0
                && MgrConfig.getInstance().m_ChapterUnifiSearch_IntervalTime < Integer.MAX_VALUE) {
            try {
                Thread.sleep(MgrConfig.getInstance().m_ChapterUnifiSearch_IntervalTime);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // only the most recent queued query is searched
        String queryFromQueue = "";
        synchronized (pendingQueries) {
            while (!pendingQueries.isEmpty()) {
                pendingQueries.size();
                try {
                    queryFromQueue = pendingQueries.poll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        lastQuery = queryFromQueue;
        searchState = 0;
        ArrayList<HistoryInfo> tempList = new ArrayList<>();
        // requestRecommend returns false, so message 0 is sent on every run. That message resets
        // the result list, and the async response later refills it.
        if (!requestRecommend(lastQuery, tempList)) {
            handler.sendEmptyMessage(0);
        }
        // Cleared only after the request is queued, so the next initViews call can start another
        // thread.
        searchIdle = true;
    }

    private void showLocationSearch() {
        // The zoom-level value depends on orientation: 0 in portrait, otherwise the left-margin
        // dimension.
        if (DeviceInfo.getInstance().getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            ModuleDraw.getInstance().sendZoomLevel(0);
        } else {
            ModuleDraw.getInstance().sendZoomLevel((int) AtlanSmart.getDimension2(R.dimen.hotplace_left_margin));
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder(AtlanSmart.appContext.getResources().getString(R.string.atlanlive_location_guide));
        if (MgrConfig.getInstance().getLanguage() == 0) {
            try {
                // Colours a fixed character range of the guide text, only for language 0. If the
                // string is shorter than that range, the exception is caught and the text stays
                // plain.
                spannable.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_f26917)), 8, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        locationGuideText.setText(spannable);
        // Queued before the history is built. Its response fills the suggestion rows whenever it
        // arrives.
        requestRecommendLocations();
        deleteHistoryLayout.setVisibility(View.VISIBLE);
        locationList.addAll(LiveSearchState.getInstance().buildTypeList());
        AppLog.logInfo(locationList.size() + "개");
        // Set before updateFooterVisibility so the footer check sees place mode.
        searchType = "3";
        historyAdapter = new SearchListAdapter
                (AtlanSmart.appContext, R.layout.atlanlive_listview_search, locationList, 2);
        updateFooterVisibility();
        // The footer is added before setAdapter, which older ListView versions require.
        historyListView.addFooterView(footerView);
        historyListView.setAdapter(historyAdapter);
        // Posted, so page 0 is selected on a later pass of the UI queue, after this setup has
        // returned.
        rootView.post(() -> showFirstPage());
        focusSearchField();
    }

    private void focusSearchField() {
        searchEditText.requestFocus();
        // Focus is taken at once. The keyboard is asked for 200 ms later.
        searchEditText.postDelayed(() -> showKeyboard(), 200);
    }

    /**
     * The number of rows shown follows TotCnt. At 0 everything is hidden. With 1 or 2, only row 1
     * shows. With 3 or 4, rows 1 and 2 show. With more, all three show. For example, TotCnt 3
     * shows rows 1 and 2, fills text views 0 to 2 and hides 3 to 5.
     */
    private void showSuggestLocations(AtlanLive_RecommenLoc result) {

        suggestList = new ArrayList<>(result.getList());
        if (result.TotCnt == 0) {
            suggestLayout1.setVisibility(View.GONE);
            suggestLayout2.setVisibility(View.GONE);
            suggestLayout3.setVisibility(View.GONE);
            suggestLayout.setVisibility(View.GONE);
            locationGuideText.setVisibility(View.GONE);
        } else if (result.TotCnt > 0 && result.TotCnt <= 2) {
            suggestLayout1.setVisibility(View.VISIBLE);
            suggestLayout2.setVisibility(View.GONE);
            suggestLayout3.setVisibility(View.GONE);
            suggestLayout.setVisibility(View.VISIBLE);
            locationGuideText.setVisibility(View.VISIBLE);
        } else if (result.TotCnt > 2 && result.TotCnt <= 4) {
            suggestLayout1.setVisibility(View.VISIBLE);
            suggestLayout2.setVisibility(View.VISIBLE);
            suggestLayout.setVisibility(View.VISIBLE);
            suggestLayout3.setVisibility(View.GONE);
            locationGuideText.setVisibility(View.VISIBLE);
        } else {
            suggestLayout1.setVisibility(View.VISIBLE);
            suggestLayout2.setVisibility(View.VISIBLE);
            suggestLayout.setVisibility(View.VISIBLE);
            suggestLayout3.setVisibility(View.VISIBLE);
            locationGuideText.setVisibility(View.VISIBLE);
        }

        // Text views are filled by index up to TotCnt. The loop expects TotCnt to be no larger
        // than both the size of getList and the six text views.
        for (int i = 0; i < result.TotCnt; i++) {
            AppLog.logDebug("m_List.get(" + i + ") = " + suggestList.get(i).toString());
            suggestTextViews[i].setText(suggestList.get(i).name);
            suggestTextViews[i].setVisibility(View.VISIBLE);
        }

        // INVISIBLE keeps the empty slots' space, so the filled entries stay in their row
        // positions.
        for (int i = result.TotCnt; i < 6; i++) {
            suggestTextViews[i].setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageReady() {
        SearchController.getInstance().cateKeyword = ("");
        LiveSearchState.getInstance().isTracking = true;

        StateMachine.getInstance().onEvent(2);

    }
}

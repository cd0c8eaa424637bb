/*
 * Edit screen for the user's saved places, with a recent-destinations tab and a favorites tab,
 * each shown in its own grid backed by lists held in FavoriteManager. getContentView inflates the
 * layout, binds the views, paints the tab, sort and login state through refreshViews, and only
 * then attaches the click handlers and the data-change listener. The tab index, sort order and
 * selected ids live in the shared AppState singleton, so they outlive this view. Deletions go
 * through a confirmation popup, then remove rows from the SQLite tables and the in-memory lists
 * before the adapter is refreshed.
 */
package kr.cyretro.atlansmart.Chapter;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.annotation.SuppressLint;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.AtlanSmartApp;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.ListView.LocationListAdapter;
import kr.cyretro.atlansmart.Manager.AtlanPopupManager;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.Manager.LoginPopup;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigJoin;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import kr.cyretro.atlansmart.scenario.AtlanSmartDbHelper;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.atlansmart.scenario.RecentVisitManager;

import ui.MaskImageView;

public class EditMyPlaceChapter extends BaseChapter {
    /**
     * Tab indexes stored in AppState.tabState; updateTabState reacts only to these two values.
     */
    private static final int TAB_RECENT = 0;
    private static final int TAB_FAVORITE = 1;
    private ImageView backButton;
    private MaskImageView loginImage;
    private TextViewEx loginIdText;
    private RelativeLayout editAllDeleteLayout;
    private RelativeLayout editSelDeleteLayout;
    private TextView selDeleteText;
    private TextView allDeleteText;
    private RelativeLayout blockTouchLayout;
    private RelativeLayout tabRecentLayout;
    private ImageView recentImage;
    private TextView recentText;
    private View recentLine;
    private RelativeLayout tabFavoriteLayout;
    private ImageView favoriteImage;
    private TextView favoriteText;
    private View favoriteLine;
    private RelativeLayout sortLayout;
    private RelativeLayout sortRecentLayout;
    private ImageView sortRecentCheck;
    private TextView sortRecentText;
    private RelativeLayout sortNameLayout;
    private ImageView sortNameCheck;
    private TextView sortNameText;
    private TextView favoriteCount;

    private LocationListAdapter recentAdapter;
    private LocationListAdapter favoriteAdapter;
    private GridView recentGrid;
    private GridView favoriteGrid;
    /**
     * Tracks which style is on selDeleteText (the selected-delete button), set by initViews;
     * refreshViews resets it to false but leaves selDeleteEnabled alone.
     */
    private boolean allDeleteEnabled = false;
    /**
     * Tracks which style is on allDeleteText (the delete-all button), set by initViews, so the
     * colour is only changed when the state actually flips.
     */
    private boolean selDeleteEnabled = false;
    /**
     * Kept in a field because Picasso holds its Target weakly; without this reference the profile
     * callback could be collected before the image arrives.
     */
    private Target profileTarget;

    /**
     * Single handler shared by the tabs, the sort options, the back and delete buttons and the
     * touch-blocking overlay, dispatching on the clicked view's id.
     */
    final View.OnClickListener tabClickListener = new View.OnClickListener() {


        @Override
        @SuppressLint("NonConstantResourceId")
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.edit_all_delete_btn:
                    showDeleteAllPopup();
                    break;

                case R.id.edit_sel_delete_btn:
                    showDeleteSelectedPopup();
                    break;

                // The favorites tab needs a logged-in user; otherwise a login popup is shown and
                // the tab does not change, but the screen-view hit below is still sent.
                case R.id.tab_favorite:
                    if(AtlanSmart.prefs.getBoolean("loginState", false)) {
                        if(myPlaceState.tabState == TAB_FAVORITE) {
                            break;
                        }

                        myPlaceState.tabState = TAB_FAVORITE;
                        updateTabState(myPlaceState.tabState);
                        recentGrid.setVisibility(View.GONE);
                        favoriteGrid.setVisibility(View.VISIBLE);
                    }
                    else {
                        LoginPopup.getInstance().showLoginPopup(AtlanSmart.getString2(R.string.chaptermap_tab_name_favorite2), AtlanSmart.getString2(R.string.favorite_no_login));
                    }
                    // Analytics failures, including appContext not being an Activity, are caught
                    // so a tab switch never fails because of tracking.
                    try {
                        // Get tracker.
                        Tracker t = ((AtlanSmartApp) ((Activity) AtlanSmart.appContext).getApplication()).getTracker(AtlanSmartApp.TrackerName.APP_TRACKER);
                        t.setScreenName("[2.5]편집화면_즐겨찾기");
                        Log.i("devlog", "[2.5]편집화면_즐겨찾기");

                        t.send(new HitBuilders.ScreenViewBuilder().build());
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.tab_recent:
                    // The recent tab needs no login, and tapping the tab that is already active
                    // returns before any view change or tracking hit.
                    if(myPlaceState.tabState == TAB_RECENT) {
                        break;
                    }

                    myPlaceState.tabState = TAB_RECENT;
                    updateTabState(myPlaceState.tabState);
                    recentGrid.setVisibility(View.VISIBLE);
                    favoriteGrid.setVisibility(View.GONE);
                    try {
                        // Get tracker.
                        Tracker t = ((AtlanSmartApp) ((Activity) AtlanSmart.appContext).getApplication()).getTracker(AtlanSmartApp.TrackerName.APP_TRACKER);
                        t.setScreenName("[2.5]편집화면_최근장소");
                        Log.i("devlog", "[2.5]편집화면_최근장소");

                        t.send(new HitBuilders.ScreenViewBuilder().build());
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.img_back:
                    StateMachine.getInstance().onEvent(2);
                    break;

                case R.id.sort_recent_layout:
                    changeSortOrder(0);
                    break;
                case R.id.sort_name_layout:
                    changeSortOrder(1);
                    break;
                // The touch-blocking overlay lands here: its click listener makes it swallow taps
                // without doing anything.
                default:
                    break;
            }
        }
    };

    /**
     * Runs from the delete-all popup's confirm button and clears the whole list of whichever tab
     * is active.
     */
    private void onDeleteAllConfirmed(View v) {
        if(myPlaceState.tabState == TAB_FAVORITE) {
            // Favorites are removed through the manager with argument 1, the same call
            // onDeleteSelectedConfirmed uses with 0.
            FavoriteManager.getInstance().deleteSelectedFavorites(1);
        }
        else if(myPlaceState.tabState == TAB_RECENT) {
            // Both recent tables are emptied; if SQL throws, visitList is left as is, yet the
            // in-memory recent list and selections below are still cleared.
            try {
                database.execSQL("DELETE FROM RecentDest");
                database.execSQL("DELETE FROM recentVisitInfo2");
                RecentVisitManager.getInstance().visitList.clear();
            } catch (SQLiteException e) {
                e.printStackTrace();
            }

            FavoriteManager.getInstance().recentDests.clear();
            myPlaceState.selectedRecents.clear();
            recentAdapter.refreshFromSource();
            FavoriteManager.getInstance().notifyDataChanged(true);
        }

        // The popup is dismissed on every path, even when the tab state matches neither branch.
        AtlanPopupManager.getInstance().dismissCurrent();
    }

    /**
     * Runs from the selected-delete popup's confirm button; nothing is deleted unless the active
     * tab has at least one selected id, but the popup is still dismissed.
     */
    private void onDeleteSelectedConfirmed(View v) {
        if(myPlaceState.tabState == TAB_FAVORITE && myPlaceState.selectedFavoriteIds.size() > 0) {
            FavoriteManager.getInstance().deleteSelectedFavorites(0);
        }
        else if(myPlaceState.tabState == TAB_RECENT && myPlaceState.selectedRecents.size() > 0) {
            int RowPid;

            // First pass: for each selected key, finds the matching recent entry and deletes its
            // database rows and its visit record, leaving recentDests untouched so the indexes j
            // stay valid for the whole pass.
            for (int i = 0; i < myPlaceState.selectedRecents.size(); i++) {
                RowPid = myPlaceState.selectedRecents.get(i);
                // A failure is caught per selected key, so one bad entry does not stop the
                // remaining keys from being processed.
                try {
                    for (int j = 0; j < FavoriteManager.getInstance().recentDests.size(); j++) {
                        if(FavoriteManager.getInstance().recentDests.get(j).dbPrimaryKey == RowPid) {
                            AesCipher m_cipher = MgrConfig.getInstance().m_cipher;
                            // RecentDest is matched on plain values: poi id, title and coordinates
                            // turned into strings.
                            database.execSQL("DELETE FROM RecentDest WHERE m_nPoiID = ? AND (m_szLocTitle = ?) AND (m_nPoiCoordX = ?) AND (m_nPoiCoordY = ?)",
                                    new Object[] {
                                            String.valueOf(FavoriteManager.getInstance().recentDests.get(j).poiId),
                                            FavoriteManager.getInstance().recentDests.get(j).poiName,
                                            String.valueOf(FavoriteManager.getInstance().recentDests.get(j).poiX),
                                            String.valueOf(FavoriteManager.getInstance().recentDests.get(j).poiY) });
                            // recentVisitInfo2 keeps title and coordinates encrypted, so the same
                            // values are padded and encrypted before matching; the padding and
                            // cipher must match what was used on insert or no row will match.
                            database.execSQL("DELETE FROM recentVisitInfo2 WHERE m_nPoiID = ? AND (m_szLocTitle = ?) AND (m_nPoiCoordX = ?) AND (m_nPoiCoordY = ?)",
                                    new Object[] {
                                            String.valueOf(FavoriteManager.getInstance().recentDests.get(j).poiId),
                                            m_cipher.encrypt(m_cipher.padToBlockSize(FavoriteManager.getInstance().recentDests.get(j).poiName)),
                                            m_cipher.encrypt(m_cipher.padToBlockSize(Double.toString(FavoriteManager.getInstance().recentDests.get(j).poiX))),
                                            m_cipher.encrypt(m_cipher.padToBlockSize(Double.toString(FavoriteManager.getInstance().recentDests.get(j).poiY))) });

                            // Drops the matching entry from the visit list, removing at most one
                            // entry per recent destination because of the break.
                            for (int z = 0; z < RecentVisitManager.getInstance().visitList.size(); z++) {
                                // With a non-zero poi id the id alone identifies the visit; with
                                // id 0 the entry also has to match x, y and name, since many
                                // unnamed points share id 0.
                                if (RecentVisitManager.getInstance().visitList.get(z).poiId != 0) {
                                    if (FavoriteManager.getInstance().recentDests.get(j).poiId == RecentVisitManager.getInstance().visitList.get(z).poiId) {
                                        RecentVisitManager.getInstance().visitList.remove(z);
                                        break;
                                    }
                                }
                                else {
                                    if ((FavoriteManager.getInstance().recentDests.get(j).poiId == RecentVisitManager.getInstance().visitList.get(z).poiId) &&
                                            (FavoriteManager.getInstance().recentDests.get(j).poiX == RecentVisitManager.getInstance().visitList.get(z).poiX) &&
                                            (FavoriteManager.getInstance().recentDests.get(j).poiY == RecentVisitManager.getInstance().visitList.get(z).poiY) &&
                                            (FavoriteManager.getInstance().recentDests.get(j).poiName.equals(RecentVisitManager.getInstance().visitList.get(z).poiName))) {
                                        RecentVisitManager.getInstance().visitList.remove(z);
                                        break;
                                    }
                                }

                            }
                        }
                    }
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }

            // Second pass removes the selected entries from recentDests only after all database
            // work that reads the list is finished.
            for (int i = 0; i < myPlaceState.selectedRecents.size(); i++) {
                RowPid = myPlaceState.selectedRecents.get(i);

                for (int j = 0; j < FavoriteManager.getInstance().recentDests.size(); j++) {
                    if(FavoriteManager.getInstance().recentDests.get(j).dbPrimaryKey == RowPid) {
                        FavoriteManager.getInstance().recentDests.remove(j);
                    }
                }
            }

            // Selections are cleared before the adapter refresh, so the rebuilt grid shows nothing
            // checked.
            myPlaceState.selectedRecents.clear();
            recentAdapter.refreshFromSource();
            FavoriteManager.getInstance().notifyDataChanged(true);
        }
        AtlanPopupManager.getInstance().dismissCurrent();
    }

    /**
     * The id is handed unchanged to BaseChapter.
     */
    public EditMyPlaceChapter(int nId)
    {
        super(nId);
    }

    /**
     * Builds the view tree; every findViewById must finish before refreshViews and setListeners,
     * because both use the bound fields.
     */
    @Override
    public ViewGroup getContentView() {
        AtlanSmart.setStatusBarColor2(R.color.drive_statusbar_nomal_a);

        rootView = (ViewGroup)LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.edit_my_place, null);
        try {
            // Restores the persisted favorites sort order, 0 for recent order and any other value
            // for name order; a read failure such as a stored value of another type falls back to
            // 0.
            myPlaceState.bookmarkOrder = AtlanSmart.prefs.getInt("KEY_BOOK_MARK_ORDER", 0);
        }
        catch (Exception e) {
            myPlaceState.bookmarkOrder = 0;
            e.printStackTrace();
        }

        // Overlay bound here and later given the shared click listener so it absorbs taps.
        blockTouchLayout = (RelativeLayout) rootView.findViewById(R.id.block_touch);
        // 최근장소 리스트
        recentAdapter = new LocationListAdapter(AtlanSmart.appContext, R.layout.edit_my_place_list, FavoriteManager.getInstance().recentDests, false, true);
        // The recent adapter wraps FavoriteManager.recentDests directly, so changes to that list
        // show after refreshFromSource.
        recentGrid = (GridView)this.rootView.findViewById(R.id.recent_grid);
        recentGrid.setAdapter(recentAdapter);

        // 즐겨찾기 리스트
        this.favoriteAdapter = new LocationListAdapter(AtlanSmart.appContext, R.layout.edit_my_place_list, FavoriteManager.getInstance().favorites, true, true);
        // The favorites grid shares FavoriteManager.favorites and is resorted at once to honour
        // the restored bookmarkOrder.
        favoriteGrid = (GridView)this.rootView.findViewById(R.id.favorite_grid);
        favoriteGrid.setAdapter(this.favoriteAdapter);
        if(this.favoriteAdapter != null)
            this.favoriteAdapter.resortItems();

        editAllDeleteLayout = (RelativeLayout) rootView.findViewById(R.id.edit_all_delete_btn);
        editSelDeleteLayout = (RelativeLayout) rootView.findViewById(R.id.edit_sel_delete_btn);
        selDeleteText = (TextView)rootView.findViewById(R.id.edit_sel_delete_txt);
        allDeleteText = (TextView)rootView.findViewById(R.id.edit_all_delete_txt);
        tabRecentLayout = (RelativeLayout) rootView.findViewById(R.id.tab_recent);
        recentImage = (ImageView) rootView.findViewById(R.id.recent_img);
        recentText = (TextView) rootView.findViewById(R.id.recent_txt);
        recentLine = rootView.findViewById(R.id.recent_line);
        tabFavoriteLayout = (RelativeLayout) rootView.findViewById(R.id.tab_favorite);
        favoriteImage = (ImageView) rootView.findViewById(R.id.favorite_img);
        favoriteText = (TextView) rootView.findViewById(R.id.favorite_txt);
        favoriteLine = rootView.findViewById(R.id.favorite_line);
        sortLayout = (RelativeLayout) rootView.findViewById(R.id.sort_layout);
        sortRecentLayout = (RelativeLayout) rootView.findViewById(R.id.sort_recent_layout);
        sortRecentCheck = (ImageView) rootView.findViewById(R.id.sort_recent_img);
        sortRecentText = (TextView) rootView.findViewById(R.id.sort_recent_txt);
        sortNameLayout = (RelativeLayout) rootView.findViewById(R.id.sort_name_layout);
        sortNameCheck = (ImageView) rootView.findViewById(R.id.sort_name_img);
        sortNameText = (TextView) rootView.findViewById(R.id.sort_name_txt);
        favoriteCount = (TextView) rootView.findViewById(R.id.favorite_cnt);
        backButton = (ImageView) rootView.findViewById(R.id.img_back);
        loginImage = (MaskImageView) rootView.findViewById(R.id.img_login);
        loginIdText = (TextViewEx) rootView.findViewById(R.id.tvLoginID);

        // Paints tab, sort, login and count state from AppState before any listener can fire.
        refreshViews();

        // Also registers dataChangeListener with FavoriteManager, so later manager changes resort
        // this screen's favorites.
        setListeners();

        return rootView;
    }

    /**
     * Selections are cleared on release so a later visit to this screen does not start with stale
     * checked items.
     */
    @Override
    public void releaseView() {
        myPlaceState.selectedFavoriteIds.clear();
        myPlaceState.selectedRecents.clear();

        super.releaseView();
    }

    /**
     * Recomputes both delete buttons from the active tab: the selected-delete text turns active
     * when the tab has any selection, and the delete-all text when its list is non-empty.
     * Favorites count home and office too, so with an empty favorites list but a home set (1
     * place), delete-all stays active.
     */
    @Override
    public void initViews() {
        if(myPlaceState.tabState == TAB_FAVORITE) {
            // Styles are only written on a change of state, checked against the boolean flags, so
            // repeated calls do not reset resources that are already set.
            if(myPlaceState.selectedFavoriteIds.size() != 0 && !allDeleteEnabled) {
                allDeleteEnabled = true;
                selDeleteText.setTextColor(AtlanSmart.getColor2(R.color.color_t_del));
                selDeleteText.setBackgroundResource(R.drawable.bottom_tap_select_button);
            }
            else if(myPlaceState.selectedFavoriteIds.size() == 0 && allDeleteEnabled) {
                allDeleteEnabled = false;
                selDeleteText.setTextColor(AtlanSmart.getColor2(R.color.color_n_del));
                selDeleteText.setBackgroundResource(R.drawable.bottom_tap_button03);
            }
        }
        else {
            if(myPlaceState.selectedRecents.size() != 0 && !allDeleteEnabled) {
                allDeleteEnabled = true;
                selDeleteText.setTextColor(AtlanSmart.getColor2(R.color.color_t_del));
                selDeleteText.setBackgroundResource(R.drawable.bottom_tap_select_button);
            }
            else if(myPlaceState.selectedRecents.size() == 0 && allDeleteEnabled) {
                allDeleteEnabled = false;
                selDeleteText.setTextColor(AtlanSmart.getColor2(R.color.color_n_del));
                selDeleteText.setBackgroundResource(R.drawable.bottom_tap_button03);
            }
        }

        // The favorites total includes fixed places, matching the check that showDeleteAllPopup
        // makes before opening the popup.
        if(myPlaceState.tabState == TAB_FAVORITE) {
            if(FavoriteManager.getInstance().favorites.size()+getFixedPlaceCount() != 0 && !selDeleteEnabled) {
                selDeleteEnabled = true;
                allDeleteText.setTextColor(AtlanSmart.getColor2(R.color.color_t_del));
                allDeleteText.setBackgroundResource(R.drawable.bottom_tap_select_button);
            }
            else if(FavoriteManager.getInstance().favorites.size()+getFixedPlaceCount() == 0 && selDeleteEnabled) {
                selDeleteEnabled = false;
                allDeleteText.setTextColor(AtlanSmart.getColor2(R.color.color_n_del));
                allDeleteText.setBackgroundResource(R.drawable.bottom_tap_button03);
            }
        }
        else {
            if(FavoriteManager.getInstance().recentDests.size() != 0 && !selDeleteEnabled) {
                selDeleteEnabled = true;
                allDeleteText.setTextColor(AtlanSmart.getColor2(R.color.color_t_del));
                allDeleteText.setBackgroundResource(R.drawable.bottom_tap_select_button);
            }
            else if(FavoriteManager.getInstance().recentDests.size() == 0 && selDeleteEnabled) {
                selDeleteEnabled = false;
                allDeleteText.setTextColor(AtlanSmart.getColor2(R.color.color_n_del));
                allDeleteText.setBackgroundResource(R.drawable.bottom_tap_button03);
            }
        }
    }

    /**
     * Only recent selections are cleared here; favorite selections remain until release or a data
     * change.
     */
    @Override
    public void onPageReady()
    {
        super.onPageReady();

        // Each time the page becomes ready, the recent tab starts with nothing selected.
        myPlaceState.selectedRecents.clear();
    }

    /**
     * Wires every interactive view to the one dispatcher above.
     */
    private void setListeners() {
        sortRecentLayout.setOnClickListener(tabClickListener);
        sortNameLayout.setOnClickListener(tabClickListener);
        backButton.setOnClickListener(tabClickListener);
        editSelDeleteLayout.setOnClickListener(tabClickListener);
        editAllDeleteLayout.setOnClickListener(tabClickListener);
        tabFavoriteLayout.setOnClickListener(tabClickListener);
        tabRecentLayout.setOnClickListener(tabClickListener);
        blockTouchLayout.setOnClickListener(tabClickListener);

        //데이터 변경사항 리스너 등록 (최근, 즐겨찾기리스트)
        FavoriteManager.getInstance().setListener(dataChangeListener);
    }

    /**
     * Brings the visible state back in line with AppState: login info, tab highlight, sort checks,
     * favorite count and which of the two grids is shown.
     */
    void refreshViews() {
        AtlanSmart.setStatusBarColor2(R.color.drive_statusbar_nomal_n_a);
        // Reset so the next initViews pass re-evaluates the selected-delete styling from scratch.
        allDeleteEnabled = false;
        backButton.setAlpha(0.3f);
        updateLoginInfo();
        updateTabState(myPlaceState.tabState);
        updateSortState(myPlaceState.bookmarkOrder);
        updateFavoriteCount();

        if(myPlaceState.tabState == TAB_RECENT) {
            recentGrid.setVisibility(View.VISIBLE);
            favoriteGrid.setVisibility(View.GONE);
        }
        else {
            recentGrid.setVisibility(View.GONE);
            favoriteGrid.setVisibility(View.VISIBLE);
        }
    }

    // Number of fixed places that are set; they count as favorites
    private int getFixedPlaceCount() {
        // Home and office count as set when their poi id is non-zero, giving a result of 0, 1 or
        // 2.
        int count = (FavoriteManager.getInstance().homeInfo.poiId == 0 ? 0 : 1);
        if(FavoriteManager.getInstance().officeInfo.poiId != 0)
        {
            count += 1;
        }
        return count;
    }

    /**
     * Opens the delete-all confirmation only when the active tab has something to delete; with an
     * empty list it returns silently without a popup or toast.
     */
    private void showDeleteAllPopup() {
        try {
            if(myPlaceState.tabState == TAB_FAVORITE) {
                if(FavoriteManager.getInstance().favorites.size()+getFixedPlaceCount() == 0)
                    return;
            }
            else {
                if(FavoriteManager.getInstance().recentDests.size() == 0)
                    return;
            }

            // Both handlers close the popup: the confirm path after its deletion work, the cancel
            // path at once.
            View.OnClickListener okListener = v -> onDeleteAllConfirmed(v);

            View.OnClickListener cancelClickListner = v -> onDeleteAllCanceled(v);

            //PopUp창 설정
            String stringXml = AtlanSmart.getString2(R.string.message_delete_all) +
                    "\n" + AtlanSmart.getString2(R.string.message_delete_all_warning);

            SpannableString spannableString = new SpannableString(stringXml);
            // The body is two lines, the message and its warning joined by a newline, passed as a
            // spannable.
            AtlanPopupManager.getInstance().showSpannableLoginPopup(AtlanSmart.appContext, R.string.chaptermap_delete_all,  spannableString, R.string.delete,
                    R.string.cancel, okListener, cancelClickListner);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void onDeleteAllCanceled(View v) {
        AtlanPopupManager.getInstance().dismissCurrent();
    }

    private void showDeleteSelectedPopup() {
        try {
            // Shows a toast and stops unless the active tab has at least one selection, for
            // example favorites active with zero selected ids but two selected recents still gets
            // the toast.
            if((myPlaceState.tabState != TAB_FAVORITE || myPlaceState.selectedFavoriteIds.size() <= 0) &&
                    (myPlaceState.tabState != TAB_RECENT || myPlaceState.selectedRecents.size() <= 0)) {
                Toast.makeText(AtlanSmart.appContext, R.string.messagebox_msg_no_selected_item, Toast.LENGTH_SHORT).show();
                return;
            }
            View.OnClickListener okListener = v -> onDeleteSelectedConfirmed(v);

            View.OnClickListener cancelClickListner = v -> onDeleteSelectedCanceled(v);

            String stringXml = AtlanSmart.getString2(R.string.delete_selected_item) +
                    "\n" + AtlanSmart.getString2(R.string.delete_selected_item_warning);

            SpannableString spannableString = new SpannableString(stringXml);
            AtlanPopupManager.getInstance().showSpannableLoginPopup(AtlanSmart.appContext, R.string.chaptermap_delete,  spannableString, R.string.delete,
                    R.string.cancel, okListener, cancelClickListner);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void onDeleteSelectedCanceled(View v) {
        AtlanPopupManager.getInstance().dismissCurrent();
    }

    /**
     * Shows the profile picture and user id when the login preference is set, otherwise the
     * default image with the id hidden.
     */
    private void updateLoginInfo() {
        if(AtlanSmart.prefs.getBoolean("loginState", false)) {
            if(!MgrConfigJoin.getInstance().m_UserProfile.photoUrl.isEmpty()) {
                try {
                    // A bitmap already downloaded is reused from MgrConfigJoin; only when none is
                    // cached is the image fetched again.
                    if( MgrConfigJoin.getInstance().ProfileBitmap == null ) {
                        loginImage.setImageBitmap(null);

                        // The photo is fetched without Picasso's cache, cropped to 220 by 220
                        // pixels, with the default image showing as a placeholder until it
                        // arrives.
                        Picasso.get()
                                .load(EngineSettings.getSnsSecureBase() + "/uploadedFiles/"+ MgrConfigJoin.getInstance().m_UserProfile.photoUrl)
                                .placeholder(R.drawable.floating_login_bg01_n)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .resize(220, 220)
                                .centerCrop()
                                .into(profileTarget = new Target() {
                                           @Override
                                           public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom)
                                           {
                                               loginImage.setImageBitmap(bitmap);

                                               // Caches the result so later visits skip the network
                                               // request.
                                               MgrConfigJoin.getInstance().ProfileBitmap = bitmap;
                                           }

                                           // On failure nothing is done, so the placeholder stays
                                           // in the view.
                                           @Override
                                           public void onBitmapFailed(Exception e, Drawable drawable)
                                           {
                                           }

                                           @Override
                                           public void onPrepareLoad(Drawable drawable)
                                           {
                                           }
                                       }
                                );
                    }
                    else {
                        loginImage.setImageBitmap(MgrConfigJoin.getInstance().ProfileBitmap);
                    }
                }
                catch(Exception e) {
                    // Any exception while starting the load falls back to the default image.
                    loginImage.setImageResource(R.drawable.floating_login_bg01_n);
                }
            }
            else {
                loginImage.setImageResource(R.drawable.floating_login_bg01_n);
            }

            loginIdText.setVisibility(View.VISIBLE);
            loginIdText.setText(MgrConfig.getInstance().m_stUserInfo.userId);
        }
        else {
            loginImage.setImageResource(R.drawable.floating_login_bg01_n);
            loginIdText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the favorites label, a space and the total including fixed places; the label part is
     * greyed, so with a 5-character label and 3 places the text is "label 3" with chars 0 to 5
     * coloured.
     */
    private void updateFavoriteCount() {
        int count = FavoriteManager.getInstance().favorites.size()+getFixedPlaceCount();

        StringBuilder strFavoriteCount = new StringBuilder(AtlanSmart.appContext.getResources().getString(R.string.favorite_count_txt)).append(" ").append(count);
        SpannableStringBuilder ssbFavoriteCount = new SpannableStringBuilder(strFavoriteCount);
        try {
            // The span end comes from the label's length, which must equal the string placed at
            // the start of the builder or the grey range is off.
            ssbFavoriteCount.setSpan(new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_7b7b7b)), 0, AtlanSmart.getString2(R.string.favorite_count_txt).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        favoriteCount.setText(ssbFavoriteCount);
    }

    /**
     * Highlights the active tab's icon, text and underline and greys the other; any value other
     * than the two tab constants leaves the views untouched.
     */
    private void updateTabState(int tabState) {
        if(tabState == TAB_RECENT) {
            recentImage.setImageResource(R.drawable.place_t2);
            recentText.setTextColor(AtlanSmart.getColor2(R.color.color_main1));
            recentLine.setBackgroundColor(AtlanSmart.getColor2(R.color.color_main1));
            favoriteImage.setImageResource(R.drawable.my_place_d);
            favoriteText.setTextColor(AtlanSmart.getColor2(R.color.color_font2));
            favoriteLine.setBackgroundColor(AtlanSmart.getColor2(R.color.color_main0));

            // Sort options apply only to favorites, so the sort bar is hidden on the recent tab.
            sortLayout.setVisibility(View.GONE);
        }
        else if(tabState == TAB_FAVORITE) {
            recentImage.setImageResource(R.drawable.place_d);
            recentText.setTextColor(AtlanSmart.getColor2(R.color.color_font2));
            recentLine.setBackgroundColor(AtlanSmart.getColor2(R.color.color_main0));
            favoriteImage.setImageResource(R.drawable.my_place_t);
            favoriteText.setTextColor(AtlanSmart.getColor2(R.color.color_main1));
            favoriteLine.setBackgroundColor(AtlanSmart.getColor2(R.color.color_main1));

            sortLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order 0 checks the recent-order option; any other value checks the name option.
     */
    private void updateSortState(int bookmarkOrder) {
        if(bookmarkOrder == 0) {
            sortRecentCheck.setImageResource(R.drawable.p_select_check_on);
            sortRecentText.setTextColor(AtlanSmart.getColor2(R.color.tap_select_color));
            sortNameCheck.setImageResource(R.drawable.p_select_check_off);
            sortNameText.setTextColor(AtlanSmart.getColor2(R.color.color_666666));
        }
        else {
            sortRecentCheck.setImageResource(R.drawable.p_select_check_off);
            sortRecentText.setTextColor(AtlanSmart.getColor2(R.color.color_666666));
            sortNameCheck.setImageResource(R.drawable.p_select_check_on);
            sortNameText.setTextColor(AtlanSmart.getColor2(R.color.tap_select_color));
        }
    }

    /**
     * Does nothing when the order is unchanged; otherwise it updates AppState, persists the value,
     * repaints the checks and resorts favorites.
     */
    private void changeSortOrder(int bookmarkOrder) {
        if(myPlaceState.bookmarkOrder != bookmarkOrder) {
            myPlaceState.bookmarkOrder = bookmarkOrder;

            // Uses commit, which writes synchronously, so the saved order is already stored when
            // getContentView reads it again.
            AtlanSmart.prefs.edit().putInt("KEY_BOOK_MARK_ORDER", bookmarkOrder).commit();

            updateSortState(myPlaceState.bookmarkOrder);

            if(favoriteAdapter != null)
                favoriteAdapter.resortItems();
        }
    }

    /**
     * Called by FavoriteManager when its data changes; the force flag is ignored and the work is
     * posted to the UI thread, since views may only be touched there.
     */
    private final FavoriteManager.ChangeListener dataChangeListener = new FavoriteManager.ChangeListener() {
        @Override
        public void onChanged(boolean force) {
            ((Activity) AtlanSmart.appContext).runOnUiThread(this::refreshEditViews);
        }

        // Clears favorite selections, because the items they referred to may have been removed,
        // then resorts the favorites grid and updates the count; the recent grid is not refreshed
        // here.
        private void refreshEditViews() {
            myPlaceState.selectedFavoriteIds.clear();
            if(favoriteAdapter != null)
            {
                favoriteAdapter.resortItems();
                updateFavoriteCount();
            }
        }
    };

    /**
     * Shared app-wide state, so tab, sort order and selections persist beyond this chapter
     * instance.
     */
    private final AppState myPlaceState = AppState.getInstance();
    /**
     * Database handle taken once when the chapter is constructed and used for every recent-place
     * delete.
     */
    private final SQLiteDatabase database = AtlanSmartDbHelper.getInstance().getDatabase();

}

package kr.cyretro.atlansmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import androidx.viewpager.widget.ViewPager;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.Chapter.PoiDetailChapter;
import kr.cyretro.atlansmart.Chapter.SearchResultChapter;
import kr.cyretro.atlansmart.Manager.SearchHistoryManager;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.ObClass.PoiCardView;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.atlansmart.scenario.PoiRecord;
import kr.cyretro.server.SearchPart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The home list (120): its start-of-day popups, the drawer menu, and the places reached from it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-port-hdpi", application = RunApp.PhoneApp.class)
public class HomeTest {

    /** A first run offers the navi-mode chooser; the menu button opens the drawer and each row reaches its screen. */
    @Test
    public void modeChooserAndDrawerRows() throws Exception {
        StateMachine sm = StateMachineTest.startHome();       // its user answers the popups, the navi mode first
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.naviModeList) != null));
        assertTrue(AtlanSmart.prefs.getBoolean("showNaviMode", false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        DriveTest.moveTo(127.0276, 37.4979, 0);                // the phone stands at Gangnam Station, among chargers

        int[] screens = {27, 43, 103, 105, 106, 104, 27, 126};   // login (logged out), map storage, EV, settings, vehicle, free drive, comment (logged out: login), coordinates
        for (int i = 0; i < screens.length; i++) {
            frames();
            Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.top_menu));
            frames();
            assertTrue(AtlanSmart.drawerLayout.isDrawerOpen(AtlanSmart.drawerContainer));
            Screens.click(((ViewGroup) AtlanSmart.mainMenuLayout.getView()).getChildAt(i));
            frames();
            StateMachineTest.waitFor(() -> sm.getStateId() != 120);   // the EV row's screen opens with its search's answer
            assertEquals(screens[i], sm.getStateId());
            sm.onEvent(120);
            assertEquals(120, sm.getStateId());
        }
    }

    /** The screen's frames for half a second, as the display draws them (the drawer slides on them). */
    static void frames() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(540, 1080, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 25; i++) {
            ((Activity) AtlanSmart.appContext).getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** A route started from a place of my places records it; the home list's recent tab shows it first, also once read back at a start. */
    @Test
    public void routeStartRecordsRecentDestination() throws Exception {
        StateMachine sm = StateMachineTest.startHome();
        PoiRecord place = StateMachineTest.gangnamStation(11);
        FavoriteManager.getInstance().recentDests.clear();
        PoiRecord earlier = new PoiRecord();                   // routed to before
        earlier.poiName = "Seoul Station";
        if (!AppState.getInstance().containsDest(earlier)) FavoriteManager.getInstance().insertRecentDest();
        FavoriteManager.getInstance().favorites.add(place);
        sm.onEvent(60);
        sm.onEvent(2);                                         // a new home list shows the place
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        DriveTest.moveTo(126.9707, 37.5547, 0);                // the phone stands at Seoul Station
        shadowOf(Looper.getMainLooper()).idle();

        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.select_tap_myplace));   // the "My places" tab slides in
        frames();
        ListView places = sm.currentNode.chapter.rootView.findViewById(R.id.my_place_list_view);
        Screens.click(places.getChildAt(places.getChildCount() - 1));   // the place's row, under the event banner when one shows
        DriveTest.waitFor(sm, 11);
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.route_start_btn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, sm.getStateId());
        MgrConfigCourseInfo.getInstance().ClearAllItem();
        RouteManager.CancelRoute();
        sm.onEvent(120);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> before = recentRows(sm);

        FavoriteManager.getInstance().recentDests.clear();
        AppDelegate.getInstance().loadRecentDests();           // read back from the RecentDest table, as at the next start
        sm.onEvent(60);
        sm.onEvent(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Gangnam Station", "Seoul Station"), before);
        assertEquals(before, recentRows(sm));
    }

    /** The names the home list's recent rows show, top down (the event banner's row shows its picture over them). */
    static List<String> recentRows(StateMachine sm) {
        ListView recents = sm.currentNode.chapter.rootView.findViewById(R.id.recent_dest_list_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recents.getChildCount(); i++) {
            TextView name = recents.getChildAt(i).findViewById(R.id.tv_recent_dest_name);
            if (name.isShown() && !recents.getChildAt(i).findViewById(R.id.event_image).isShown()) names.add(name.getText().toString());
        }
        return names;
    }
    /**
     * The home list's search box opens the unified search; a typed keyword is searched, kept in the history and
     * shows the results (5); back at the search, a tap on the keyword's history row searches it again.
     */
    @Test
    public void keywordSearchFromHome() throws Exception {
        StateMachine sm = StateMachineTest.startHome();
        searchFromHome(sm, "BBQ");
        assertEquals(SearchResultChapter.class, sm.currentNode.chapter.getClass());
        assertEquals("BBQ", SearchHistoryManager.getInstance().list.get(0).name);
        View window = ((Activity) AtlanSmart.appContext).getWindow().getDecorView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        StateMachineTest.waitFor(() -> sm.getStateId() == 59);
        ListView history = sm.currentNode.chapter.rootView.findViewById(R.id.unisearch_history_listview);
        TextView row = history.getChildAt(0).findViewById(R.id.chapterunisearch_recloc_name);
        assertEquals("BBQ", row.getText().toString());
        Screens.click(row);
        StateMachineTest.waitFor(() -> sm.getStateId() == 5);
        assertEquals(5, sm.getStateId());
        assertEquals("BBQ", ((TextView) sm.currentNode.chapter.rootView.findViewById(R.id.TOPBAR_TITLE_SEARCH_KEYWORD_TEXT)).getText().toString());
        sm.onEvent(120);                                       // home again, as the user leaves
    }

    /**
     * The results list the places found, nearest first; back returns to the search. The sort panel's name tab
     * lists them by name, every row on screen; the map shows the card of the row tapped, the list out of its way,
     * List brings the list back, and the route button routes to that place; the next search's map card and route
     * button take its first row.
     */
    @Test
    public void resultsNearestFirst() throws Exception {
        StateMachine sm = StateMachineTest.startHome();
        searchFromHome(sm, "BBQ");
        ListView list = sm.currentNode.chapter.rootView.findViewById(R.id.unisearchresult_listview);
        assertEquals(2, list.getAdapter().getCount());
        LOCINFO first = (LOCINFO) list.getAdapter().getItem(0), second = (LOCINFO) list.getAdapter().getItem(1);
        assertEquals("Gangnam BBQ House", first.m_szLocTitle);
        assertTrue(first.m_nDistance < second.m_nDistance);
        sm.onEvent(2);
        assertEquals(59, sm.getStateId());

        searchFor(sm, "coex");
        ViewGroup root = sm.currentNode.chapter.rootView;
        list = root.findViewById(R.id.unisearchresult_listview);
        Screens.click(root.findViewById(R.id.sort_option));
        Screens.click(root.findViewById(R.id.tab_recent2));
        ListView sorted = list;                                // the rows again, by name, with the server's answer
        StateMachineTest.waitFor(() -> sorted.getAdapter().getCount() > 0 && "COEX".equals(((LOCINFO) sorted.getAdapter().getItem(0)).m_szLocTitle));
        assertEquals(List.of("COEX", "COEX EV Charging", "COEX Parking"), titles(list));
        assertEquals(3, list.getChildCount());                  // the rows fit on the screen
        Screens.click(list.getChildAt(2));
        Screens.click(root.findViewById(R.id.layout_btn_map));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, PoiCardView.getInstance().getCurrentPage());
        assertTrue(list.getLocationOnScreen()[1] >= root.getRootView().getHeight());   // the list below the screen
        Screens.click(root.findViewById(R.id.btn_list));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View keyword = root.findViewById(R.id.TOPBAR_TITLE_SEARCH_KEYWORD_TEXT);
        assertEquals(keyword.getLocationOnScreen()[1] + keyword.getHeight(), list.getLocationOnScreen()[1]);   // the list back under its keyword
        assertTrue(keyword.isShown() && list.isShown());
        assertEquals(1f, root.findViewById(R.id.chapterunifisearchresult_body).getAlpha(), 0);
        Screens.click(root.findViewById(R.id.btn_startroute));
        DriveTest.waitFor(sm, 11);
        assertEquals("COEX Parking", ((TextView) sm.currentNode.chapter.rootView.findViewById(R.id.tv_goal_name)).getText().toString());
        sm.onEvent(120);

        searchFromHome(sm, "Gangnam");                         // the next results open on their first row: its card and Start
        root = sm.currentNode.chapter.rootView;
        list = root.findViewById(R.id.unisearchresult_listview);
        String firstRow = ((TextView) list.getChildAt(0).findViewById(R.id.unisearchresult_item_title1)).getText().toString();
        Screens.click(root.findViewById(R.id.layout_btn_map));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.click(root.findViewById(R.id.btn_startroute));
        DriveTest.waitFor(sm, 11);
        assertEquals(firstRow, ((TextView) sm.currentNode.chapter.rootView.findViewById(R.id.tv_goal_name)).getText().toString());
        sm.onEvent(120);
    }

    /**
     * On the map, a sideways swipe on the card strip shows the next place's card; a drag up on the strip takes the
     * results panel with the finger (a drag 100 px longer leaves it 100 px higher), shown.
     */
    @Test
    public void mapCardsFollowTheFinger() throws Exception {
        StateMachine sm = StateMachineTest.startHome();
        searchFromHome(sm, "BBQ");
        ViewGroup root = sm.currentNode.chapter.rootView;
        Screens.click(root.findViewById(R.id.layout_btn_map));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View cards = PoiCardView.getInstance().poiViewPager, panel = root.findViewById(R.id.search_layout);
        Screens.drag(cards, -300, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, PoiCardView.getInstance().getCurrentPage());
        Screens.drag(cards, 0, -200);
        float lower = panel.getTranslationY();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.drag(cards, 0, -300);
        assertEquals(100, lower - panel.getTranslationY(), 1);
        assertTrue(panel.getAlpha() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.click(root.findViewById(R.id.btn_list));       // the list again, as the user leaves it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        sm.onEvent(120);
    }

    /**
     * On a Korean phone (the area panel is Korean only), results by page and area: the list's bottom loads the
     * next page; a province picked lists its places from the first; back to all areas, a next page the server leaves
     * unanswered keeps the rows as they were, and the next one comes below the first.
     */
    @Test
    @Config(qualifiers = "ko-rKR-w360dp-h720dp-port-hdpi")
    public void resultsPagedByArea() throws Exception {
        StateMachine sm = StateMachineTest.startHome();
        searchFromHome(sm, "a");                               // every place the server holds: a page of 50 and one more
        ViewGroup root = sm.currentNode.chapter.rootView;
        ListView list = root.findViewById(R.id.unisearchresult_listview);
        toBottom(list);
        assertEquals(51, titles(list).size());                 // the second page below the first
        Screens.click(root.findViewById(R.id.chapterunifisearchresult_header_selarea_text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Screens.click(((GridView) root.findViewById(R.id.gv_selarea)).getChildAt(2));   // Gyeonggi-do
        AccountSettingsTest.noPopupOver();
        assertEquals(9, titles(list).size());                  // its places, from the first

        Screens.click(root.findViewById(R.id.selarea_back));   // all areas again
        AccountSettingsTest.noPopupOver();
        List<String> first = titles(list);
        assertEquals(50, first.size());
        SearchPart.down = true;
        try {
            toBottom(list);                                    // the next page goes unanswered
        } finally {
            SearchPart.down = false;
        }
        assertEquals(first, titles(list));
        toBottom(list);
        List<String> both = titles(list);
        assertEquals(51, both.size());                         // the next page below the first
        assertEquals(first, both.subList(0, 50));
        sm.onEvent(120);
    }

    /** The titles of the results' rows, top down. */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) titles.add(((LOCINFO) list.getAdapter().getItem(i)).m_szLocTitle);
        return titles;
    }

    /** The finger drags the results up until the list comes to rest with its last row shown, then waits for the server. */
    private static void toBottom(ListView list) throws Exception {
        int rows = list.getAdapter().getCount();
        for (int i = 0; i < 40 && list.getAdapter().getCount() == rows && (i == 0 || list.getLastVisiblePosition() < rows - 1); i++) {
            Screens.drag(list, 0, -600);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        AccountSettingsTest.noPopupOver();
    }

    /**
     * A result's detail button fetches the place and shows its name, address, picture and blog posts with their
     * dates (24), a post opens its page and back closes it; a place without detail data opens its panel too, which a
     * swipe closes to its name and another raises.
     */
    @Test
    public void resultDetail() throws Exception {
        StateMachine sm = StateMachineTest.startHome();
        searchFromHome(sm, "BBQ");
        ListView list = sm.currentNode.chapter.rootView.findViewById(R.id.unisearchresult_listview);
        Screens.click(list.getChildAt(0).findViewById(R.id.btn_detail_info));
        StateMachineTest.waitFor(() -> sm.getStateId() == 24);
        assertEquals(PoiDetailChapter.class, sm.currentNode.chapter.getClass());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the pictures come in 500 ms later
        ViewGroup detail = sm.currentNode.chapter.rootView;
        assertEquals("Gangnam BBQ House", ((TextView) detail.findViewById(R.id.header_normal_title)).getText().toString().trim());
        assertTrue(((TextView) detail.findViewById(R.id.header_old_address)).getText().toString().contains("Gangnam-daero"));
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.animatable_layout)).getAdapter().getCount());
        View panel = detail.findViewById(R.id.scroll_wrapper), start = detail.findViewById(R.id.route_guide);
        assertTrue(panel.getTranslationY() > 0);                // the detail slides up over the map, Start on its top edge at the right
        assertEquals(panel.getY(), start.getY() + start.getHeight() / 2f, 1);
        assertEquals(detail.getWidth() - detail.getResources().getDimensionPixelSize(R.dimen.detail_btn_start_route_margin_right),
                start.getX() + start.getWidth(), 1);
        Screens.click(detail.findViewById(R.id.blog_page));
        assertEquals("Gangnam BBQ review", ((TextView) detail.findViewById(R.id.blog_title)).getText().toString());
        assertEquals("2024.11.15", ((TextView) detail.findViewById(R.id.blog_day)).getText().toString());
        Screens.click(detail.findViewById(R.id.blog_layout));  // the post's page over the detail, uncovered once loaded
        WebView page = detail.findViewById(R.id.blog_webview);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());   // the phone's engine has loaded it
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isShown() && page.getHeight() > 0 && !detail.findViewById(R.id.cover_webview).isShown());
        View window = ((Activity) AtlanSmart.appContext).getWindow().getDecorView();   // back closes the page, the detail stays
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(24, sm.getStateId());
        assertFalse(page.isAttachedToWindow());

        sm.onEvent(2);                                         // back to the results: the other place has no detail data
        shadowOf(Looper.getMainLooper()).idle();
        list = sm.currentNode.chapter.rootView.findViewById(R.id.unisearchresult_listview);
        Screens.click(list.getChildAt(1).findViewById(R.id.btn_detail_info));
        StateMachineTest.waitFor(() -> sm.getStateId() == 24);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        detail = sm.currentNode.chapter.rootView;
        View buttons = detail.findViewById(R.id.detail_button_layout);   // opened raised: Start below Call, Favourites and Share
        assertTrue(detail.findViewById(R.id.route_guide).getLocationOnScreen()[1] >= buttons.getLocationOnScreen()[1] + buttons.getHeight());
        Screens.drag(detail.findViewById(R.id.scroll), 0, 600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.drag(detail.findViewById(R.id.header_normal_title), 0, -600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView address = detail.findViewById(R.id.basic_new_address);   // raised: its address on the screen
        assertTrue(address.isShown() && address.getLocationOnScreen()[1] + address.getHeight() <= detail.getRootView().getHeight());
        assertTrue(address.getText().toString().contains("Suji-ro"));
        sm.onEvent(120);
    }

    /** In edit mode (20) the ticked recent destination is the one "delete selected" deletes. */
    @Test
    public void editModeDeletesTicked() throws Exception {
        StateMachine sm = StateMachineTest.startHome();
        FavoriteManager.getInstance().recentDests.clear();
        for (String name : new String[] {"Seoul Station", "City Hall"}) {
            PoiRecord dest = new PoiRecord();
            dest.poiName = name;
            dest.poiX = 126.97 + name.length() / 100.0;
            if (!AppState.getInstance().containsDest(dest)) FavoriteManager.getInstance().insertRecentDest();
        }
        FavoriteManager.getInstance().recentDests.clear();
        AppDelegate.getInstance().loadRecentDests();
        List<String> left = new ArrayList<>();                 // the stored names, less the ticked one
        for (PoiRecord stored : FavoriteManager.getInstance().recentDests) left.add(stored.poiName);
        sm.onEvent(20);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = sm.currentNode.chapter.rootView.findViewById(R.id.recent_grid);
        View row = grid.getChildAt(0);
        String ticked = ((TextView) row.findViewById(R.id.edit_goal_name)).getText().toString();
        Screens.click(row.findViewById(R.id.edit_goal_delete_check));
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.edit_sel_delete_btn));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.login_yes));

        left.remove(ticked);
        FavoriteManager.getInstance().recentDests.clear();
        AppDelegate.getInstance().loadRecentDests();
        List<String> kept = new ArrayList<>();
        for (PoiRecord stored : FavoriteManager.getInstance().recentDests) kept.add(stored.poiName);
        assertEquals(left, kept);
        sm.onEvent(120);
    }

    /** From the home list's search box, a keyword typed and searched from Gangnam Station, up to the results (5). */
    private static void searchFromHome(StateMachine sm, String keyword) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        DriveTest.moveTo(127.0276, 37.4979, 0);                // the phone stands at Gangnam Station
        shadowOf(Looper.getMainLooper()).idle();
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.top_edit_text));
        searchFor(sm, keyword);
    }

    /** From the unified search (59): the keyword is searched and the results (5) show. */
    static void searchFor(StateMachine sm, String keyword) throws Exception {
        assertEquals(59, sm.getStateId());
        EditText box = sm.currentNode.chapter.rootView.findViewById(R.id.TOPBAR_TITLE_EDITTEXT);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StateMachineTest.waitFor(() -> sm.getStateId() == 5);
        assertEquals(5, sm.getStateId());
    }

    /** A keyword typed with a space after it and searched again from the search is kept in the history once. */
    @Test
    public void keywordSearchedAgainKeptOnce() throws Exception {
        StateMachine sm = StateMachineTest.startHome();
        searchFromHome(sm, "Coffee ");
        View window = ((Activity) AtlanSmart.appContext).getWindow().getDecorView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        StateMachineTest.waitFor(() -> sm.getStateId() == 59);
        searchFor(sm, "Coffee ");
        assertEquals(1, SearchHistoryManager.getInstance().list.stream().filter(h -> h.name.trim().equals("Coffee")).count());
        sm.onEvent(120);
    }

    /** In edit mode (20) a favourite's menu, Rename: the keyboard comes up with its name; the back key closes the popup and the keyboard with it. */
    @Test
    public void renamePopupBackHidesKeyboard() throws Exception {
        StateMachine sm = StateMachineTest.startHome();
        AtlanSmart.prefs.edit().putBoolean("loginState", true).commit();   // signed in, with a favourite
        try {
            FavoriteManager.getInstance().favorites.add(StateMachineTest.gangnamStation(11));
            sm.onEvent(20);
            shadowOf(Looper.getMainLooper()).idle();
            Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.tab_favorite));
            GridView grid = sm.currentNode.chapter.rootView.findViewById(R.id.favorite_grid);
            Screens.click(grid.getChildAt(2).findViewById(R.id.favorite_menu_btn));   // the row below home and office
            Dialog menu = ShadowDialog.getLatestDialog();
            Screens.click(menu.findViewById(R.id.chapter_resulttotal_basicinfo_edit_name));
            InputMethodManager keyboard = (InputMethodManager) AtlanSmart.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            assertTrue(shadowOf(keyboard).isSoftInputVisible());
            View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idle();
            boolean closed = !ShadowDialog.getLatestDialog().isShowing(), shown = shadowOf(keyboard).isSoftInputVisible();
            Screens.click(menu.findViewById(R.id.tv_favorite_reg_close));                   // the menu left open under it
            Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.tab_recent));   // the recent tab again, for the tests after
            sm.onEvent(120);
            assertTrue(closed);
            assertFalse("the keyboard stays on the screen", shown);
        } finally {
            AtlanSmart.prefs.edit().putBoolean("loginState", false).commit();
        }
    }
}

package kr.cyretro.atlansmart;

import static kr.cyretro.atlansmart.AccountSettingsTest.noPopupOver;
import static kr.cyretro.atlansmart.DriveTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.Chapter.UserLoginChapter;
import kr.cyretro.atlansmart.scenario.FavoriteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The main loop's per-frame hook reaches the current chapter's per-frame work (its initViews). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-port-hdpi", application = RunApp.PhoneApp.class)
public class PerFrameTest {

    /**
     * The login screen (27) leaves for the home list once the server has taken the member's password; my places then
     * shows no login. Home set from the search's favourites tab shows at the top of my places, and a tap routes to it.
     */
    @Test
    public void loginLeavesLoginScreen() throws Exception {
        StateMachine sm = StateMachineTest.startHome();
        sm.onEvent(28);                                        // the home list's login button
        assertEquals(UserLoginChapter.class, sm.currentNode.chapter.getClass());
        ((EditText) sm.currentNode.chapter.rootView.findViewById(R.id.chapter_userlogin_id)).setText("driver01");
        ((EditText) sm.currentNode.chapter.rootView.findViewById(R.id.chapter_userlogin_password)).setText("seoul2024road");
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.chapter_userlogin_login));
        waitFor(() -> sm.getStateId() != 27);
        assertEquals(120, sm.getStateId());
        assertTrue(AtlanSmart.prefs.getBoolean("loginState", false));
        noPopupOver();                                         // the member's favourites have loaded
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.select_tap_myplace));   // my places no longer asks to log in
        assertFalse(sm.currentNode.chapter.rootView.findViewById(R.id.place_login_btn).isShown());

        DriveTest.moveTo(127.0276, 37.4979, 0);                // the phone stands at Gangnam Station
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.top_edit_text));
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.tab_favorite_layout));
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.reg_home_btn));   // "Set home", then the place searched
        HomeTest.searchFor(sm, "BBQ");
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.btn_startroute));
        waitFor(() -> FavoriteManager.getInstance().homeInfo.poiX != 0);   // the server's answer
        assertEquals(120, sm.getStateId());
        noPopupOver();
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.select_tap_myplace));
        HomeTest.frames();                                     // the tab slides in
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.home_layout));
        DriveTest.waitFor(sm, 11);
        assertEquals("Gangnam BBQ House", ((TextView) sm.currentNode.chapter.rootView.findViewById(R.id.tv_goal_name)).getText().toString());
    }
}

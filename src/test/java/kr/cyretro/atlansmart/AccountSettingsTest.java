package kr.cyretro.atlansmart;

import static kr.cyretro.atlansmart.DriveTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.atlan.AtlanPaths;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.Chapter.Preferences.ChapterCheckItemsGuideVoice;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Chapter.Preferences.FloodsCautionChapter;
import kr.cyretro.atlansmart.Manager.AgencyFilterState;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigJoin;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.jni.CautionMessage;
import kr.cyretro.atlansmart.databinding.ChapterMapBinding;
import kr.cyretro.atlansmart.databinding.RecentDestAdapterBinding;
import kr.cyretro.atlansmart.kChapter.chaptermap.view.ChapterMapKT;
import kr.cyretro.atlansmart.preference.Notice;
import kr.cyretro.atlansmart.preference.PrefState;
import kr.cyretro.atlansmart.scenario.FavoriteManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Account and settings jobs from the home list, through the screens' own views and the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-port-hdpi", application = RunApp.PhoneApp.class)
public class AccountSettingsTest {
    /** What the app and the server stand-in print, kept to read the server's auth numbers. */
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

    static {
        PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                synchronized (OUT) {
                    OUT.write(b);
                }
            }
        }, true));
    }

    /** Settings (105) -> voice alerts (108); switching one alert off clears its bit of the mask sent to the engine. OK in the car icon popup shows the new icon on its row at once; the route option popup takes
     * the second route's options only, and the choice shows on its row and the vehicle row at once. */
    @Test
    public void settingsVoiceAlertReachesConfig() throws Exception {
        StateMachine sm = StateMachineTest.startHome();
        sm.onEvent(108);
        assertEquals(105, sm.getStateId());
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.chapter111Item));
        assertEquals(ChapterCheckItemsGuideVoice.class, sm.currentNode.chapter.getClass());

        View accident = sm.currentNode.chapter.rootView.findViewById(R.id.guideVoiceAccidentItem);
        Screens.click(accident.findViewById(R.id.itemSwitch));
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.TOP_PREV));
        assertEquals(105, sm.getStateId());
        assertFalse(AtlanSmart.prefs.getBoolean(MgrConfig.PREF_AUDIO_GUIDE_2_ACCIDENT, true));
        assertEquals(0x7F & ~(1 << 2), MgrConfig.getInstance().nSafeDriveGuideItem);

        View carMark = sm.currentNode.chapter.rootView.findViewById(R.id.carMarkItem);
        Screens.click(carMark);
        Dialog popup = ShadowDialog.getLatestDialog();
        Screens.click(popup.findViewById(R.id.list2));
        Screens.click(popup.findViewById(R.id.okButton));
        assertEquals("Car", ((TextView) carMark.findViewById(R.id.itemDescriptionText)).getText().toString());

        View routeOption = sm.currentNode.chapter.rootView.findViewById(R.id.routeOptionItem);
        Screens.click(routeOption);
        popup = ShadowDialog.getLatestDialog();
        assertFalse(Screens.click(popup.findViewById(R.id.list1)));   // "Recommended", the first route's own option, can't be taken
        Screens.click(popup.findViewById(R.id.list3));
        Screens.click(popup.findViewById(R.id.okButton));
        assertEquals(2, MgrConfig.getInstance().naviMode.getRouteOptByModeType(MgrConfig.getInstance().naviMode.getCurrType(), 1)[1]);
        assertEquals("Fastest", ((TextView) routeOption.findViewById(R.id.itemDescriptionText)).getText().toString());
        assertEquals("Fastest", ((TextView) sm.currentNode.chapter.rootView.findViewById(R.id.preffered_route_summary)).getText().toString());
        sm.onEvent(120);
    }

    /** Settings' language row, 한국어: the app is recreated in Korean (settings, then the home list); English brings English back. */
    @Test
    public void languageSwitchesTheScreens() throws Exception {
        StateMachine sm = StateMachineTest.startHome();
        sm.onEvent(108);
        chooseLanguage(sm, R.id.list1);                        // 한국어
        assertEquals(105, sm.getStateId());
        assertTrue(Screens.findByText(sm.currentNode.chapter.rootView, "언어") instanceof TextView);
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.ivPrefBack));
        assertEquals(120, sm.getStateId());
        assertEquals("검색", ((TextView) sm.currentNode.chapter.rootView.findViewById(R.id.top_edit_text)).getText().toString());

        sm.onEvent(108);
        chooseLanguage(sm, R.id.list2);                        // English
        assertTrue(Screens.findByText(sm.currentNode.chapter.rootView, "Language") instanceof TextView);
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.ivPrefBack));
        assertEquals("Search", ((TextView) sm.currentNode.chapter.rootView.findViewById(R.id.top_edit_text)).getText().toString());
    }

    /**
     * During guidance from Seoul Station to Gangnam, settings' floods caution row (128): its detour switch is stored; with
     * "warn of floods while driving" off the engine tells of no flood-prone road 1.7 km ahead (Banpo), switched on again it does.
     */
    @Test
    public void floodsCautionOpensAndSaves() throws Exception {
        StateMachine sm = StateMachineTest.routeSummaryFromRecentDest();
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.route_start_btn));
        DriveTest.waitFor(sm, 3);
        sm.onEvent(108);
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.floodsCautionItem));
        assertEquals(128, sm.getStateId());

        FloodsCautionChapter floods = (FloodsCautionChapter) sm.currentNode.chapter;
        Screens.click(floods.rootView.findViewById(R.id.floodsCautionDetourItem).findViewById(R.id.listItemSwitch));
        Screens.click(floods.rootView.findViewById(R.id.floodsCautionDrivingItem).findViewById(R.id.listItemSwitch));
        Screens.click(floods.rootView.findViewById(R.id.floodsCautionBackButton));
        assertEquals(105, sm.getStateId());
        assertFalse(floods.getPrefs().getBoolean(MgrConfig.PREF_FLOODS_CAUTION_ROUTE_DETOUR, true));

        sm.onEvent(2);                                         // back to guidance
        CautionMessage.getInstance().setIsCautionGuideReady(false);
        DriveTest.moveTo(126.9707, 37.5547, 40);
        DriveTest.run(2000);
        DriveTest.moveTo(126.9882, 37.5374, 40);
        DriveTest.run(2000);
        assertFalse(CautionMessage.getInstance().getIsCautionGuideReady());

        sm.onEvent(108);
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.floodsCautionItem));
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.floodsCautionDrivingItem).findViewById(R.id.listItemSwitch));
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.floodsCautionBackButton));
        sm.onEvent(2);
        DriveTest.moveTo(126.9900, 37.5355, 40);
        waitFor(() -> CautionMessage.getInstance().getIsCautionGuideReady());   // the engine's next step on the fix tells of it
        new DriveTest().cancelRoute();
    }

    /** Map storage (43) lists the six cities from the CDN; one downloads, with progress, into MAP/, and is deleted again; its control reads what a tap does. */
    @Test
    public void mapStorageDownloadsACity() throws Exception {
        StateMachine sm = StateMachineTest.startHome();
        sm.onEvent(11);
        assertEquals(43, sm.getStateId());
        TextView size = sm.currentNode.chapter.rootView.findViewById(R.id.chapter_setting_extend_detailtext1);
        waitFor(() -> size.getText().toString().contains("MB"));
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.chapter_setting_extend_iv01));
        TextView done = sm.currentNode.chapter.rootView.findViewById(R.id.chapter_setting_extend_donetext1);
        waitFor(() -> done.getVisibility() == View.VISIBLE);
        assertEquals(AtlanSmart.getString2(R.string.install_done), done.getText().toString());
        assertEquals(new File("stubs/server/MAP/DETAIL_MAP/CITY1.db").length(), new File(AtlanPaths.mapPath + "CITY1.db").length());
        sm.onEvent(120);
        sm.onEvent(11);                                        // back on the screen, the city is deleted
        TextView size2 = sm.currentNode.chapter.rootView.findViewById(R.id.chapter_setting_extend_detailtext2);
        waitFor(() -> size2.getText().toString().contains("MB"));
        waitFor(() -> PrefState.getInstance().cached);        // the CDN's list again: till it comes the screen shows the first visit's and a tap does nothing
        TextView delete = sm.currentNode.chapter.rootView.findViewById(R.id.chapter_setting_extend_iv01);
        waitFor(() -> delete.getText().toString().equals(AtlanSmart.getString2(R.string.delete)));
        Screens.click(delete);
        TextView deleted = sm.currentNode.chapter.rootView.findViewById(R.id.chapter_setting_extend_donetext1);
        waitFor(() -> deleted.getText().toString().equals(AtlanSmart.getString2(R.string.map_del_done)));
        assertFalse(new File(AtlanPaths.mapPath + "CITY1.db").exists());
        waitFor(() -> delete.getText().toString().equals(AtlanSmart.getString2(R.string.download)));
        sm.onEvent(120);
    }

    /** The banner that BannerEventInfoManager finds for the navi mode heads the home list and opens its notice (bannerEventNoticeId). */
    @Test
    public void homeBannerOpensNotice() throws Exception {
        StateMachine sm = StateMachineTest.startHome();
        waitFor(() -> MgrConfig.getInstance().showBannerEvent);
        FavoriteManager.getInstance().recentDests.clear();
        FavoriteManager.getInstance().recentDests.add(StateMachineTest.gangnamStation(7));   // a recent destination's row under the banner
        sm.onEvent(60);
        sm.onEvent(2);                                         // a new home list
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = sm.currentNode.chapter.rootView.findViewById(R.id.recent_dest_list_view);
        RecentDestAdapterBinding banner = DataBindingUtil.getBinding(list.getChildAt(0));
        waitFor(() -> banner.recentDestArrowIcon.getWidth() > 0);  // its picture, from bannerEventImgSrc
        Screens.press(banner.recentDestArrowIcon, 10, 10, 50);   // the banner alone, up to its corner
        Intent started = shadowOf((Activity) AtlanSmart.appContext).getNextStartedActivity();
        assertEquals(Notice.class.getName(), started.getComponent().getClassName());
        Notice notice = Robolectric.buildActivity(Notice.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = notice.findViewById(R.id.chapter_notice_webview);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("/notice/list.do?seq=302"));
        assertTrue(Screens.describe(page), page.isShown() && page.getWidth() > 0 && page.getHeight() > 0);   // the page fills the screen below the title
    }

    /** The vehicle screen's EV agency row opens the agencies (107); one tapped off and applied is left out of the agencies the row shows. */
    @Test
    public void evAgencyLeftOut() throws Exception {
        StateMachine sm = StateMachineTest.startHome();
        MgrConfig.getInstance().naviMode.setCurrType(NaviModeType.ELECTRIC);
        try {
            sm.onEvent(109);                                   // the vehicle screen (106)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.evAgencyChange));
            assertEquals(107, sm.getStateId());
            Screens.click(Screens.findByText(sm.currentNode.chapter.rootView, "KEPCO"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Screens.click(Screens.findByText(sm.currentNode.chapter.rootView, "OK"));
            assertEquals(106, sm.getStateId());
            TextView agencies = sm.currentNode.chapter.rootView.findViewById(R.id.evAgencyChange).findViewById(R.id.itemDescriptionText);
            assertTrue(agencies.getText().toString().startsWith("Ministry of Environment, GS Caltex"));

            DriveTest.moveTo(127.0276, 37.4979, 0);            // the map's EV button: the chargers around, KEPCO's left out
            sm.onEvent(120);
            Screens.click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));   // home asks an EV's driving range
            sm.onEvent(4);
            DriveTest.run(1000);
            Screens.click(((ChapterMapBinding) DataBindingUtil.getBinding(sm.currentNode.chapter.rootView)).zoomImage);
            DriveTest.waitFor(sm, 103);
            DriveTest.run(1000);
            assertEquals(3, ((ListView) RunApp.PhoneApp.running.get().findViewById(R.id.lv_ev_search_results)).getCount());
        } finally {
            AgencyFilterState.Companion.getInstance().setAllChecked(true);   // the filter outlives the test
            MgrConfig.getInstance().naviMode.setCurrType(NaviModeType.NORMAL);
        }
    }

    /** The map (4) asks the road event server for the events around its centre; a tap on one opens its popup (Korean only). */
    @Test
    @Config(qualifiers = "ko-rKR-w360dp-h720dp-port-hdpi")
    public void roadEventOnTheMapOpensItsPopup() throws Exception {
        StateMachine sm = StateMachineTest.startHome();
        DriveTest.moveTo(127.0317, 37.4722, 0);                 // the car stands at the Gyeongbu accident
        shadowOf(Looper.getMainLooper()).idle();
        sm.onEvent(4);
        ChapterMapBinding binding = DataBindingUtil.getBinding(sm.currentNode.chapter.rootView);
        Screens.drag(AtlanSmart.moveDrive, 100, 100);                // the map moved, its current-position button shows
        Screens.click(binding.routeImage);                     // the map centres on the car
        sm.onEvent(120);
        sm.onEvent(4);                                         // and asks again around there
        ChapterMapKT map = (ChapterMapKT) sm.currentNode.chapter;
        waitFor(() -> map.getRoadEventList() != null);
        assertEquals(5, map.getRoadEventList().size());          // the five in Seoul, not the one 40 km south

        ChapterMapBinding shown = DataBindingUtil.getBinding(map.rootView);
        Screens.click(shown.backButton);                       // the TPEG button: CTT lines on, with which taps reach road events
        Screens.click(AtlanSmart.moveDrive);                   // a tap on the map's centre, where the accident lies
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.popup_rei_tv_title);
        assertEquals("Gyeongbu Expressway 사고", title.getText().toString());
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.popup_rei_tv_confirm_btn));
        Screens.click(shown.backButton);
        sm.onEvent(120);
    }

    /** Terms (28), then the form (29) with the auth number the server sent to the phone; the new member lands on login (27). */
    @Test
    public void signUpWithAuthNumber() throws Exception {
        StateMachine sm = StateMachineTest.startHome();
        sm.onEvent(29);
        assertEquals(28, sm.getStateId());
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.cb_all_agreement));
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.next_step));
        assertEquals(29, sm.getStateId());
        type(sm, R.id.input_id, "newdriver9");
        type(sm, R.id.input_password, "newroad2024a");
        type(sm, R.id.input_password_confirm, "newroad2024a");
        type(sm, R.id.add_birthday, "19900101");
        type(sm, R.id.input_phone, "01055557777");
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.btn_recieve_auth_num));
        closePopup();                                          // "the auth number was sent"
        type(sm, R.id.input_auth_num, authNumberFor("01055557777"));
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.auth_num_confirm));
        View verified = sm.currentNode.chapter.rootView.findViewById(R.id.auth_confirm_result_info);
        waitFor(verified::isShown);                            // the server's answer: the number is confirmed
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.chapter_join02_ok));
        waitFor(() -> sm.getStateId() == 27);
        sm.onEvent(120);
    }

    /** Find password (30) with the member's ID and phone, the auth number the server sent; the new password logs in. */
    @Test
    public void findPasswordSetsANewOne() throws Exception {
        StateMachine sm = StateMachineTest.startHome();
        sm.onEvent(28);
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.chapter_userlogin_find_id_pw));
        assertEquals(30, sm.getStateId());
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.btn_select_pw));
        type(sm, R.id.input_find_id, "roadtrip5");
        type(sm, R.id.input_find_method_phone, "01024682468");
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.btn_find_pw));
        View getAuth = sm.currentNode.chapter.rootView.findViewById(R.id.get_auth);
        waitFor(getAuth::isShown);                             // the member's masked phone and email to send the number to
        Screens.click(getAuth);
        closePopup();                                          // "the auth number was sent"
        type(sm, R.id.enter_auth, authNumberFor("01024682468"));
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.auth_ok));
        View changeOk = sm.currentNode.chapter.rootView.findViewById(R.id.pw_change_ok);
        waitFor(changeOk::isShown);
        type(sm, R.id.input_password, "newtrip2025!");
        type(sm, R.id.input_password_confirm, "newtrip2025!");
        Screens.click(changeOk);
        closePopup();                                          // "your password has been changed", back to login
        waitFor(() -> sm.getStateId() == 27);

        type(sm, R.id.chapter_userlogin_id, "roadtrip5");      // over the ID the screen remembers (it keeps the field's ID on success)
        AesCipher cipher = MgrConfig.getInstance().m_cipher;   // as the login screen hands on the ID and the new password
        AppDelegate.getInstance().login("1", "roadtrip5", cipher.encrypt(cipher.padToBlockSize("newtrip2025!")));
        waitFor(() -> "roadtrip5".equals(MgrConfigJoin.getInstance().m_UserProfile.userId));
        noPopupOver();                                         // the member's favourites have loaded (their answer would reach the next test)
        sm.onEvent(120);
        AtlanSmart.prefs.edit().putBoolean("loginState", false).commit();   // the member logs out for the tests after
    }

    /**
     * A member logs in with the mail address (login screen, 27); the account screen (34) shows the login and the
     * member's profile; a phone registered (36) with its auth number comes back masked.
     */
    @Test
    public void accountShowsUserAndChangedPhone() throws Exception {
        StateMachine sm = StateMachineTest.startHome();
        sm.onEvent(28);                                        // the home list's login button
        type(sm, R.id.chapter_userlogin_id, "parker7@example.com");
        type(sm, R.id.chapter_userlogin_password, "parking2024!");
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.chapter_userlogin_login));
        waitFor(() -> sm.getStateId() == 120);
        waitFor(() -> "Lee Jiwon".equals(MgrConfigJoin.getInstance().m_UserProfile.name));   // the profile, asked by the mail address
        sm.onEvent(34);
        assertEquals("parker7@example.com", ((TextView) sm.currentNode.chapter.rootView.findViewById(R.id.my_id)).getText().toString());

        noPopupOver();                                         // the member's favourites have loaded
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.reg_phone_num));   // an email login brings no phone
        assertEquals(36, sm.getStateId());
        type(sm, R.id.input_phone, "01033334444");
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.btn_commit));   // Save before the code is checked sends nothing
        DriveTest.run(2000);
        assertEquals("Save before the code is checked changed the number the server keeps", "01098765432", serverPhone("parker7"));
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.btn_recieve_auth_num));
        closePopup();                                          // "the auth number was sent"
        type(sm, R.id.input_auth_num, authNumberFor("01033334444"));
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.auth_num_confirm));
        View verified = sm.currentNode.chapter.rootView.findViewById(R.id.auth_confirm_result_info);
        waitFor(verified::isShown);                            // the server's answer: the number is confirmed
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.btn_commit));
        waitFor(() -> sm.getStateId() == 34);
        assertEquals("010-3333-44**", ((TextView) sm.currentNode.chapter.rootView.findViewById(R.id.phone_number_text)).getText().toString());
        sm.onEvent(120);
        AtlanSmart.prefs.edit().putBoolean("loginState", false).commit();   // the member logs out for the tests after
    }

    /** The user scrolls settings to the language row, taps it, picks the row of the popup and OK. */
    private static void chooseLanguage(StateMachine sm, int row) {
        Screens.drag(sm.currentNode.chapter.rootView.findViewById(R.id.prefScrollView), 0, -500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the list comes to rest
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.languageItem));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(row));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.okButton));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into a field of the current screen as a user does: focus, then the text (the field before loses focus). */
    private static void type(StateMachine sm, int id, String text) {
        EditText field = sm.currentNode.chapter.rootView.findViewById(id);
        field.requestFocus();
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone number the member server keeps for the member, as its profile answers it. */
    private static String serverPhone(String userId) throws Exception {
        try (InputStream in = new URL(RunApp.PhoneApp.server.url() + "/member/userprofile.do?userid=" + userId).openStream()) {
            String hex = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("phone");
            AesCipher cipher = MgrConfig.getInstance().m_cipher;
            return cipher.decrypt(cipher.padToBlockSize(hex)).trim();
        }
    }

    /** The auth number the member server printed for the phone, as a text message brings it. */
    private static String authNumberFor(String dest) throws Exception {
        Pattern line = Pattern.compile("\\[member\\] auth number for " + dest + ": (\\d+)");
        for (int i = 0; i < 300; i++) {
            Matcher m = line.matcher(OUT.toString());
            String found = null;
            while (m.find()) found = m.group(1);
            if (found != null) return found;
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        throw new AssertionError("no auth number for " + dest);
    }

    /** The user closes the information popup the app shows with its OK. */
    private static void closePopup() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.char10_confirm) != null);
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.char10_confirm));
    }

    /** The user waits until no popup covers the screen: the loading popup the app shows while the server answers is gone. */
    static void noPopupOver() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** A member changes the mail address to one with a one-letter name; the account screen (34) shows it masked. */
    @Test
    public void accountShowsOneLetterMailMasked() throws Exception {
        StateMachine sm = StateMachineTest.startHome();
        sm.onEvent(28);
        type(sm, R.id.chapter_userlogin_id, "driver01");
        type(sm, R.id.chapter_userlogin_password, "seoul2024road");
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.chapter_userlogin_login));
        waitFor(() -> sm.getStateId() == 120);
        waitFor(() -> "Kim Minsu".equals(MgrConfigJoin.getInstance().m_UserProfile.name));
        sm.onEvent(34);
        noPopupOver();
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.change_email));
        assertEquals(37, sm.getStateId());
        type(sm, R.id.input_email, "k@example.com");
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.btn_recieve_auth_num));
        closePopup();
        type(sm, R.id.input_auth_num, authNumberFor("k@example.com"));
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.auth_num_confirm));
        waitFor(sm.currentNode.chapter.rootView.findViewById(R.id.auth_confirm_result_info)::isShown);
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.btn_commit));
        waitFor(() -> sm.getStateId() == 34);
        assertEquals("**@example.com", ((TextView) sm.currentNode.chapter.rootView.findViewById(R.id.email_text)).getText().toString());
        sm.onEvent(120);
        AtlanSmart.prefs.edit().putBoolean("loginState", false).commit();
    }

    /** Find password (30): a new password shorter than the rules allow is not sent; the screen stays and says why. */
    @Test
    public void findPasswordKeepsARuleBreakingOne() throws Exception {
        StateMachine sm = StateMachineTest.startHome();
        sm.onEvent(28);
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.chapter_userlogin_find_id_pw));
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.btn_select_pw));
        type(sm, R.id.input_find_id, "roadtrip5");
        type(sm, R.id.input_find_method_phone, "01024682468");
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.btn_find_pw));
        View getAuth = sm.currentNode.chapter.rootView.findViewById(R.id.get_auth);
        waitFor(getAuth::isShown);
        Screens.click(getAuth);
        closePopup();
        type(sm, R.id.enter_auth, authNumberFor("01024682468"));
        Screens.click(sm.currentNode.chapter.rootView.findViewById(R.id.auth_ok));
        View changeOk = sm.currentNode.chapter.rootView.findViewById(R.id.pw_change_ok);
        waitFor(changeOk::isShown);
        type(sm, R.id.input_password, "road2025");
        type(sm, R.id.input_password_confirm, "road2025");
        Screens.click(changeOk);
        DriveTest.run(2000);
        assertEquals(30, sm.getStateId());
        assertTrue("the rule is not shown, the password went to the server", sm.currentNode.chapter.rootView.findViewById(R.id.warning_pw_text).isShown());
        sm.onEvent(120);
    }
}

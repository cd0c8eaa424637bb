package kr.cyretro.atlansmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.Chapter.Preferences.ChapterCheckItemsGuideVoice;
import kr.cyretro.atlansmart.Chapter.Preferences.FloodsCautionChapter;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Account and settings jobs from the home list, through the screens' own views and the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-port-hdpi", application = RunApp.PhoneApp.class)
public class AccountSettingsTest {

    /** J39: settings (105) -> voice alerts (108); switching one alert off clears its bit of the mask sent to the engine. */
    @Test
    public void settingsVoiceAlertReachesConfig() throws Exception {
        StateMachine sm = StateMachineTest.startHome();
        sm.onEvent(108);
        assertEquals(105, sm.getStateId());
        sm.currentNode.chapter.rootView.findViewById(R.id.chapter111Item).performClick();
        assertEquals(ChapterCheckItemsGuideVoice.class, sm.currentNode.chapter.getClass());

        View accident = sm.currentNode.chapter.rootView.findViewById(R.id.guideVoiceAccidentItem);
        accident.findViewById(R.id.itemSwitch).performClick();
        sm.currentNode.chapter.rootView.findViewById(R.id.TOP_PREV).performClick();
        assertEquals(105, sm.getStateId());
        assertFalse(AtlanSmart.prefs.getBoolean(MgrConfig.PREF_AUDIO_GUIDE_2_ACCIDENT, true));
        assertEquals(0x7F & ~(1 << 2), MgrConfig.getInstance().nSafeDriveGuideItem);
        sm.onEvent(120);
    }

    /** J42: the settings row opens floods caution (128); its detour switch is stored for the engine's configuration. */
    @Test
    public void floodsCautionOpensAndSaves() throws Exception {
        StateMachine sm = StateMachineTest.startHome();
        sm.onEvent(108);
        sm.currentNode.chapter.rootView.findViewById(R.id.floodsCautionItem).performClick();
        assertEquals(128, sm.getStateId());
        assertEquals(FloodsCautionChapter.class, sm.currentNode.chapter.getClass());

        sm.currentNode.chapter.rootView.findViewById(R.id.floodsCautionDetourItem).findViewById(R.id.listItemSwitch).performClick();
        sm.currentNode.chapter.rootView.findViewById(R.id.floodsCautionBackButton).performClick();
        assertEquals(105, sm.getStateId());
        assertFalse(AtlanSmart.prefs.getBoolean(MgrConfig.PREF_FLOODS_CAUTION_ROUTE_DETOUR, true));
        sm.onEvent(120);
    }
}

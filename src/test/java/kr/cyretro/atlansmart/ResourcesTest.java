package kr.cyretro.atlansmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import androidx.test.core.app.ApplicationProvider;
import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.Manager.DisplayFormatter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's resources as the code reads them: formats, array shapes, ids kept by number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AtlanSmartApp.class)
public class ResourcesTest {
    private final Resources res = ApplicationProvider.getApplicationContext().getResources();

    @Test
    public void formatsTakeTheArgumentsTheCodePasses() {
        // AtlanSmart, DisplayFormatter, MapDownloadChapter, RouteSummaryChapter
        assertTrue(String.format(res.getString(R.string.app_init_error_restart_msg), 999).contains("999"));
        String s = String.format(res.getString(R.string.download_capacity), "1MB", "2MB", "3MB");
        assertTrue(s.contains("1MB") && s.contains("2MB") && s.contains("3MB"));
        s = String.format(res.getString(R.string.shoppingmalls_status_msg), "A", "B", res.getString(R.string.biz_status_dayoff));
        assertTrue(s.startsWith("A") && s.contains("B"));
    }

    @Test
    public void displayFormatterReadsTheTimeFormats() {
        // HHMMSS as the engine gives it, through AtlanSmart.getString2 as the screens do
        assertEquals("1 h 5 min", DisplayFormatter.formatHourMinuteLogged(10500));
        assertEquals("5 min", DisplayFormatter.formatHourMinuteLogged(500));
        assertEquals("PM 1:05", DisplayFormatter.formatTimeOfDayKorean(130500));
        assertEquals("AM 9:30", DisplayFormatter.formatTimeOfDayKorean(93000));
    }

    @Test
    public void arraysHaveTheEntriesTheCodeIndexes() {
        // MgrConfig.SyncOilInfo: eight #RRGGBB colours, light then dark; SyncEVInfo: day and night
        String[] oilColor = res.getStringArray(R.array.oil_color);
        assertEquals(8, oilColor.length);
        for (String c : oilColor) {
            Integer.parseInt(c.substring(1), 16);
        }
        assertEquals(2, res.getStringArray(R.array.ev_color).length);
        assertEquals(4, res.getStringArray(R.array.oil_name_abbreviation).length);
        assertEquals(6, res.getStringArray(R.array.simul_speed).length);
        assertTrue(res.getStringArray(R.array.search_str_parking).length >= 3);
        assertTrue(res.getStringArray(R.array.reroute_option).length >= 4);
        assertTrue(res.getStringArray(R.array.ev_agency_cate_UI_All_List).length > 16);
        // SearchController indexes the keyword lists with the sub-category bar's index
        assertEquals(res.getStringArray(R.array.food_category).length, res.getStringArray(R.array.search_str_food).length);
        assertEquals(res.getStringArray(R.array.cafe_category).length, res.getStringArray(R.array.search_str_cafe).length);
        assertEquals(res.getStringArray(R.array.play_category).length, res.getStringArray(R.array.search_str_play).length);
        assertEquals(res.getStringArray(R.array.parking_category).length, res.getStringArray(R.array.search_str_parking).length);
    }

    @Test
    public void idsUsedByNumberKeepTheirValues() {
        assertEquals(0x7f090868, R.id.route_option_checkbox0);
        assertEquals(0x7f090869, R.id.route_option_checkbox1);
        assertEquals(R.id.tab_recent + 1, R.id.tab_recent1);
        assertEquals(R.id.tab_recent + 2, R.id.tab_recent2);
        // TextViewEx / BigStarsLayout read their attributes by index
        assertEquals(1, R.styleable.CustomTextAttrs_twoLines);
        assertEquals(14, R.styleable.CustomTextAttrs_strokeWidth);
        assertEquals(4, R.styleable.BigStarsLayout_starWidth);
        assertEquals(R.styleable.CustomTextAttrs, ResourceIds.StyleableIds.STRIKE_TEXT_VIEW_ATTRS);
    }
}

/*
 * Defines a fixed transition table of TransitionEntry records and a group of static action methods
 * that each change one piece of app-wide state. Each table entry is built from three integers, one
 * of the MODE constants, a fifth integer and two strings. The sixth argument is "___" in every
 * entry, and the seventh is either "___" or an action name. The action methods write into shared
 * singletons (AppState, RecommendOnRouteManager, MapContext's display configuration,
 * MapAnimManager and FacebookEventLogger) or set the requested orientation of the Activity held in
 * AtlanSmart.appContext. Every method returns true on every path, and none of them synchronizes,
 * so readers on other threads see whatever the singletons hold at that moment.
 */
package kr.cyretro.atlansmart;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import kr.cyretro.atlansmart.Manager.RecommendOnRouteManager;
import kr.cyretro.atlansmart.Manager.MapAnimManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;

import mapengine.MapContext;

/**
 * All members are static, so the table, the cachedState field and the actions are shared by the
 * whole process, and no instance is ever needed. The final modifier on actionTable fixes only the
 * array reference: any code that reaches the public field can still reassign its slots, which
 * changes behaviour for every reader at once. Entries for one first value are not always
 * contiguous; for example, (120, 122, 122) and (59, 0, 123) sit near the end, far from the rest of
 * their groups. Several entries also share their first two values and differ only in the third,
 * such as (69, 0, 2), (69, 0, 4) and (69, 0, 120). A lookup on the first two values alone can
 * therefore match more than one entry, and any search has to cover the whole array.
 */
public class MapActionRegistry {
    /**
     * Each MODE constant equals the number in its name, so renumbering one changes the fourth
     * argument of every entry that uses it. MODE_0 appears only on entries whose first argument is
     * 1, and every entry with first argument 1 uses it.
     */
    public static final int MODE_0 = 0;
    /**
     * The most common mode in the table. Its entries always carry 0 as the fifth argument, while
     * the second and third arguments vary freely, for example (4, 11, 12) or (120, 43, 11), where
     * the third value is lower than the second.
     */
    public static final int MODE_1 = 1;
    /**
     * Except for the single entry (68, 3, 7), every MODE_2 entry has 0 and 2 as its second and
     * third arguments, and all have 0 as the fifth. A few carry a named action, such as those for
     * first values 11, 24, 31, 32, 123 and 124.
     */
    public static final int MODE_2 = 2;
    /**
     * Every MODE_3 entry has 0 as its second argument and a nonzero fifth argument; apart from the
     * one MODE_4 entry, these are the only nonzero fifth values in the table. The fifth value
     * sometimes equals the third, as in (125, 0, 122, MODE_3, 122), and sometimes does not, as in
     * (59, 0, 97, MODE_3, 95), so one cannot be derived from the other.
     */
    public static final int MODE_3 = 3;
    /**
     * Used by exactly one entry, (29, 27, 28, MODE_4, 27), whose fifth argument repeats its
     * second. Removing that entry would leave this constant unused anywhere in this class.
     */
    public static final int MODE_4 = 4;
    /**
     * Tags entries whose second and third arguments vary widely, such as (x, 120, 120), (x, 0, 4),
     * (5, 3, 7) and (92, 90, 92), always with 0 as the fifth argument. Almost every first value
     * has a (x, 120, 120, MODE_5) entry. First value 1 has that triple under MODE_0 instead, and
     * first value 120 has no such entry at all.
     */
    public static final int MODE_5 = 5;

    // Transition entries; the last string names the action run for the entry.
    public static final TransitionEntry[] actionTable = {
            new TransitionEntry(1, 69, 71, MODE_0, 0, "___", "___"),
            new TransitionEntry(1, 4, 4, MODE_0, 0, "___", "___"),
            new TransitionEntry(1, 3, 7, MODE_0, 0, "___", "___"),
            new TransitionEntry(1, 120, 120, MODE_0, 0, "___", "___"),
            new TransitionEntry(69, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(69, 0, 4, MODE_5, 0, "___", "___"),
            new TransitionEntry(69, 0, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(120, 4, 4, MODE_1, 0, "___", "___"),
            new TransitionEntry(120, 3, 7, MODE_1, 0, "___", "act_MaintoDrive_SetIsNoAnimAction"),
            new TransitionEntry(120, 59, 60, MODE_1, 0, "___", "___"),
            new TransitionEntry(120, 11, 12, MODE_1, 0, "___", "___"),
            new TransitionEntry(120, 27, 28, MODE_1, 0, "___", "___"),
            new TransitionEntry(120, 28, 29, MODE_1, 0, "___", "act_Screen_Orientation_Portrait"),
            new TransitionEntry(120, 34, 34, MODE_1, 0, "___", "___"),
            new TransitionEntry(120, 71, 74, MODE_1, 0, "___", "___"),
            new TransitionEntry(120, 20, 20, MODE_1, 0, "___", "___"),
            new TransitionEntry(120, 24, 24, MODE_1, 0, "___", "___"),
            new TransitionEntry(120, 43, 11, MODE_1, 0, "___", "___"),
            new TransitionEntry(120, 103, 106, MODE_1, 0, "___", "___"),
            new TransitionEntry(120, 105, 108, MODE_1, 0, "___", "___"),
            new TransitionEntry(120, 128, 128, MODE_1, 0, "___", "___"),
            new TransitionEntry(120, 106, 109, MODE_1, 0, "___", "___"),
            new TransitionEntry(120, 104, 107, MODE_1, 0, "___", "___"),
            new TransitionEntry(120, 126, 126, MODE_1, 0, "___", "___"),
            new TransitionEntry(120, 127, 127, MODE_1, 0, "___", "___"),
            new TransitionEntry(4, 11, 12, MODE_1, 0, "___", "act_InitStartChapterMap"),
            new TransitionEntry(4, 59, 60, MODE_1, 0, "___", "act_GoToUnifiSearch"),
            new TransitionEntry(4, 27, 28, MODE_1, 0, "___", "act_InitStartChapterMap"),
            new TransitionEntry(4, 34, 34, MODE_1, 0, "___", "act_InitStartChapterMap"),
            new TransitionEntry(4, 69, 71, MODE_1, 0, "___", "act_InitStartChapterMap"),
            new TransitionEntry(4, 71, 74, MODE_1, 0, "___", "act_InitStartChapterMap"),
            new TransitionEntry(4, 3, 7, MODE_1, 0, "___", "act_RatedFBEvent"),
            new TransitionEntry(4, 20, 20, MODE_1, 0, "___", "act_InitStartChapterMap"),
            new TransitionEntry(4, 24, 24, MODE_1, 0, "___", "act_InitStartChapterMap"),
            new TransitionEntry(4, 95, 97, MODE_1, 0, "___", "act_GoMapToAtlanLive"),
            new TransitionEntry(4, 43, 11, MODE_1, 0, "___", "___"),
            new TransitionEntry(4, 103, 106, MODE_1, 0, "___", "___"),
            new TransitionEntry(4, 104, 107, MODE_1, 0, "___", "___"),
            new TransitionEntry(4, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(4, 105, 108, MODE_1, 0, "___", "___"),
            new TransitionEntry(4, 106, 109, MODE_1, 0, "___", "___"),
            new TransitionEntry(104, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(104, 0, 4, MODE_5, 0, "___", "___"),
            new TransitionEntry(104, 71, 74, MODE_1, 0, "___", "___"),
            new TransitionEntry(104, 95, 97, MODE_1, 0, "___", "act_GoMapToAtlanLive"),
            new TransitionEntry(104, 59, 60, MODE_1, 0, "___", "act_GoToUnifiSearch"),
            new TransitionEntry(104, 103, 106, MODE_1, 0, "___", "___"),
            new TransitionEntry(104, 105, 108, MODE_1, 0, "___", "___"),
            new TransitionEntry(104, 106, 109, MODE_1, 0, "___", "___"),
            new TransitionEntry(104, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(104, 24, 24, MODE_1, 0, "___", "___"),
            new TransitionEntry(59, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(59, 5, 5, MODE_1, 0, "___", "___"),
            new TransitionEntry(59, 24, 24, MODE_1, 0, "___", "___"),
            new TransitionEntry(59, 11, 12, MODE_1, 0, "___", "act_notMaintainRouteOptionState"),
            new TransitionEntry(59, 6, 6, MODE_1, 0, "___", "___"),
            new TransitionEntry(59, 27, 28, MODE_1, 0, "___", "___"),
            new TransitionEntry(59, 20, 20, MODE_1, 0, "___", "___"),
            new TransitionEntry(59, 34, 34, MODE_1, 0, "___", "___"),
            new TransitionEntry(59, 0, 97, MODE_3, 95, "___", "___"),
            new TransitionEntry(59, 69, 71, MODE_1, 0, "___", "___"),
            new TransitionEntry(59, 43, 11, MODE_1, 0, "___", "___"),
            new TransitionEntry(59, 3, 7, MODE_1, 0, "___", "act_RatedFBEvent"),
            new TransitionEntry(59, 103, 106, MODE_1, 0, "___", "___"),
            new TransitionEntry(59, 105, 108, MODE_1, 0, "___", "___"),
            new TransitionEntry(59, 106, 109, MODE_1, 0, "___", "___"),
            new TransitionEntry(59, 28, 29, MODE_1, 0, "___", "act_Screen_Orientation_Portrait"),
            new TransitionEntry(59, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(6, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(6, 0, 4, MODE_5, 0, "___", "___"),
            new TransitionEntry(6, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(6, 105, 108, MODE_1, 0, "___", "___"),
            new TransitionEntry(6, 106, 109, MODE_1, 0, "___", "___"),
            new TransitionEntry(6, 28, 29, MODE_1, 0, "___", "act_Screen_Orientation_Portrait"),
            new TransitionEntry(5, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(5, 0, 4, MODE_5, 0, "___", "___"),
            new TransitionEntry(5, 11, 12, MODE_1, 0, "___", "act_notMaintainRouteOptionState"),
            new TransitionEntry(5, 3, 7, MODE_5, 0, "___", "act_notMaintainRouteOptionState"),
            new TransitionEntry(5, 24, 24, MODE_1, 0, "___", "act_DestoryBmpListViewMap"),
            new TransitionEntry(5, 97, 100, MODE_1, 0, "___", "___"),
            new TransitionEntry(5, 27, 28, MODE_1, 0, "___", "___"),
            new TransitionEntry(5, 20, 20, MODE_1, 0, "___", "___"),
            new TransitionEntry(5, 34, 34, MODE_1, 0, "___", "___"),
            new TransitionEntry(5, 0, 97, MODE_3, 95, "___", "___"),
            new TransitionEntry(5, 43, 11, MODE_1, 0, "___", "___"),
            new TransitionEntry(5, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(5, 105, 108, MODE_1, 0, "___", "___"),
            new TransitionEntry(5, 106, 109, MODE_1, 0, "___", "___"),
            new TransitionEntry(97, 0, 4, MODE_5, 0, "___", "___"),
            new TransitionEntry(97, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(97, 11, 12, MODE_1, 0, "___", "act_notMaintainRouteOptionState"),
            new TransitionEntry(97, 3, 7, MODE_5, 0, "___", "act_notMaintainRouteOptionState"),
            new TransitionEntry(97, 24, 24, MODE_1, 0, "___", "act_DestoryBmpListViewMap"),
            new TransitionEntry(97, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(97, 27, 28, MODE_1, 0, "___", "___"),
            new TransitionEntry(97, 20, 20, MODE_1, 0, "___", "___"),
            new TransitionEntry(97, 34, 34, MODE_1, 0, "___", "___"),
            new TransitionEntry(97, 43, 11, MODE_1, 0, "___", "___"),
            new TransitionEntry(97, 105, 108, MODE_1, 0, "___", "___"),
            new TransitionEntry(97, 106, 109, MODE_1, 0, "___", "___"),
            new TransitionEntry(68, 3, 7, MODE_2, 0, "___", "___"),
            new TransitionEntry(68, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(8, 3, 7, MODE_5, 0, "___", "___"),
            new TransitionEntry(8, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(8, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(3, 120, 120, MODE_5, 0, "___", "act_EditText_Init"),
            new TransitionEntry(3, 4, 4, MODE_5, 0, "___", "act_EditText_Init"),
            new TransitionEntry(3, 59, 60, MODE_1, 0, "___", "act_GoToUnifiSearch"),
            new TransitionEntry(3, 11, 12, MODE_1, 0, "___", "___"),
            new TransitionEntry(3, 24, 24, MODE_1, 0, "___", "act_DestoryBmpListViewMap"),
            new TransitionEntry(3, 71, 74, MODE_1, 0, "___", "___"),
            new TransitionEntry(3, 95, 97, MODE_1, 0, "___", "act_GoDriveToAtlanLive"),
            new TransitionEntry(3, 27, 28, MODE_1, 0, "___", "___"),
            new TransitionEntry(3, 20, 20, MODE_1, 0, "___", "___"),
            new TransitionEntry(3, 34, 34, MODE_1, 0, "___", "___"),
            new TransitionEntry(3, 102, 105, MODE_1, 0, "___", "act_notOnlyMaintainRouteOptionState"),
            new TransitionEntry(3, 43, 11, MODE_1, 0, "___", "___"),
            new TransitionEntry(3, 103, 106, MODE_1, 0, "___", "___"),
            new TransitionEntry(3, 105, 108, MODE_1, 0, "___", "___"),
            new TransitionEntry(3, 106, 109, MODE_1, 0, "___", "___"),
            new TransitionEntry(3, 104, 107, MODE_5, 0, "___", "___"),
            new TransitionEntry(9, 3, 7, MODE_5, 0, "___", "___"),
            new TransitionEntry(9, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(11, 0, 2, MODE_2, 0, "___", "act_InitRouteGuidance"),
            new TransitionEntry(11, 120, 120, MODE_5, 0, "___", "act_InitRouteGuidance"),
            new TransitionEntry(11, 3, 7, MODE_5, 0, "___", "act_notMaintainRouteOptionState"),
            new TransitionEntry(11, 4, 4, MODE_5, 0, "___", "act_InitRouteGuidance"),
            new TransitionEntry(11, 27, 28, MODE_1, 0, "___", "___"),
            new TransitionEntry(11, 20, 20, MODE_1, 0, "___", "___"),
            new TransitionEntry(11, 34, 34, MODE_1, 0, "___", "___"),
            new TransitionEntry(11, 95, 97, MODE_1, 0, "___", "act_SetRouteSummaryEntryType"),
            new TransitionEntry(11, 24, 24, MODE_1, 0, "___", "___"),
            new TransitionEntry(11, 59, 60, MODE_1, 0, "___", "act_GoToUnifiSearch"),
            new TransitionEntry(11, 43, 11, MODE_1, 0, "___", "___"),
            new TransitionEntry(11, 71, 74, MODE_1, 0, "___", "___"),
            new TransitionEntry(11, 105, 108, MODE_1, 0, "___", "___"),
            new TransitionEntry(11, 106, 109, MODE_1, 0, "___", "___"),
            new TransitionEntry(11, 127, 127, MODE_1, 0, "___", "___"),
            new TransitionEntry(13, 69, 71, MODE_1, 0, "___", "___"),
            new TransitionEntry(13, 15, 16, MODE_1, 0, "___", "___"),
            new TransitionEntry(13, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(13, 27, 28, MODE_1, 0, "___", "___"),
            new TransitionEntry(13, 20, 20, MODE_1, 0, "___", "___"),
            new TransitionEntry(13, 34, 34, MODE_1, 0, "___", "___"),
            new TransitionEntry(13, 43, 11, MODE_1, 0, "___", "___"),
            new TransitionEntry(13, 105, 108, MODE_1, 0, "___", "___"),
            new TransitionEntry(13, 106, 109, MODE_1, 0, "___", "___"),
            new TransitionEntry(13, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(14, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(14, 11, 12, MODE_1, 0, "___", "___"),
            new TransitionEntry(14, 72, 75, MODE_1, 0, "___", "___"),
            new TransitionEntry(14, 27, 28, MODE_1, 0, "___", "___"),
            new TransitionEntry(14, 20, 20, MODE_1, 0, "___", "___"),
            new TransitionEntry(14, 34, 34, MODE_1, 0, "___", "___"),
            new TransitionEntry(14, 105, 108, MODE_1, 0, "___", "___"),
            new TransitionEntry(14, 106, 109, MODE_1, 0, "___", "___"),
            new TransitionEntry(14, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(27, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(27, 0, 4, MODE_5, 0, "___", "___"),
            new TransitionEntry(27, 28, 29, MODE_1, 0, "___", "act_Screen_Orientation_Portrait"),
            new TransitionEntry(27, 30, 31, MODE_1, 0, "___", "___"),
            new TransitionEntry(27, 43, 11, MODE_1, 0, "___", "___"),
            new TransitionEntry(27, 105, 108, MODE_1, 0, "___", "___"),
            new TransitionEntry(27, 106, 109, MODE_1, 0, "___", "___"),
            new TransitionEntry(27, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(34, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(34, 0, 4, MODE_5, 0, "___", "___"),
            new TransitionEntry(34, 35, 35, MODE_1, 0, "___", "___"),
            new TransitionEntry(34, 36, 36, MODE_1, 0, "___", "___"),
            new TransitionEntry(34, 37, 37, MODE_1, 0, "___", "___"),
            new TransitionEntry(34, 38, 38, MODE_1, 0, "___", "___"),
            new TransitionEntry(34, 105, 108, MODE_1, 0, "___", "___"),
            new TransitionEntry(34, 106, 109, MODE_1, 0, "___", "___"),
            new TransitionEntry(34, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(35, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(35, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(36, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(36, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(37, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(37, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(38, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(38, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(33, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(33, 43, 11, MODE_1, 0, "___", "___"),
            new TransitionEntry(33, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(30, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(30, 43, 11, MODE_1, 0, "___", "___"),
            new TransitionEntry(30, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(20, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(20, 0, 4, MODE_5, 0, "___", "___"),
            new TransitionEntry(20, 15, 16, MODE_1, 0, "___", "___"),
            new TransitionEntry(20, 59, 60, MODE_1, 0, "___", "___"),
            new TransitionEntry(20, 27, 28, MODE_1, 0, "___", "___"),
            new TransitionEntry(20, 105, 108, MODE_1, 0, "___", "___"),
            new TransitionEntry(20, 106, 109, MODE_1, 0, "___", "___"),
            new TransitionEntry(20, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(28, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(28, 29, 30, MODE_1, 0, "___", "act_Screen_Orientation_Portrait"),
            new TransitionEntry(28, 31, 32, MODE_1, 0, "___", "act_Screen_Orientation_Portrait"),
            new TransitionEntry(28, 32, 33, MODE_1, 0, "___", "act_Screen_Orientation_Portrait"),
            new TransitionEntry(28, 43, 11, MODE_1, 0, "___", "___"),
            new TransitionEntry(28, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(31, 0, 2, MODE_2, 0, "___", "act_Screen_Orientation_Portrait"),
            new TransitionEntry(31, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(32, 0, 2, MODE_2, 0, "___", "act_Screen_Orientation_Portrait"),
            new TransitionEntry(32, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(29, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(29, 27, 28, MODE_4, 27, "___", "___"),
            new TransitionEntry(29, 43, 11, MODE_1, 0, "___", "___"),
            new TransitionEntry(29, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(63, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(63, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(24, 0, 2, MODE_2, 0, "___", "act_ListViewMaintenance"),
            new TransitionEntry(24, 0, 4, MODE_5, 0, "___", "___"),
            new TransitionEntry(24, 11, 12, MODE_1, 0, "___", "act_InitSearchResult"),
            new TransitionEntry(24, 27, 28, MODE_1, 0, "___", "___"),
            new TransitionEntry(24, 20, 20, MODE_1, 0, "___", "___"),
            new TransitionEntry(24, 34, 34, MODE_1, 0, "___", "___"),
            new TransitionEntry(24, 95, 97, MODE_1, 0, "___", "act_GoDetailToAtlanLive"),
            new TransitionEntry(24, 43, 11, MODE_1, 0, "___", "___"),
            new TransitionEntry(24, 3, 7, MODE_1, 0, "___", "act_RatedFBEvent"),
            new TransitionEntry(24, 105, 108, MODE_1, 0, "___", "___"),
            new TransitionEntry(24, 106, 109, MODE_1, 0, "___", "___"),
            new TransitionEntry(24, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(71, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(71, 0, 4, MODE_5, 0, "___", "___"),
            new TransitionEntry(71, 0, 107, MODE_3, 104, "___", "___"),
            new TransitionEntry(71, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(90, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(90, 24, 24, MODE_1, 0, "___", "___"),
            new TransitionEntry(90, 92, 94, MODE_1, 0, "___", "___"),
            new TransitionEntry(90, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(92, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(92, 90, 92, MODE_5, 0, "___", "___"),
            new TransitionEntry(92, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(95, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(95, 90, 92, MODE_1, 0, "___", "___"),
            new TransitionEntry(95, 24, 24, MODE_1, 0, "___", "___"),
            new TransitionEntry(95, 59, 60, MODE_1, 0, "___", "act_GoToUnifiSearch"),
            new TransitionEntry(95, 27, 28, MODE_1, 0, "___", "___"),
            new TransitionEntry(95, 20, 20, MODE_1, 0, "___", "___"),
            new TransitionEntry(95, 34, 34, MODE_1, 0, "___", "___"),
            new TransitionEntry(95, 92, 94, MODE_1, 0, "___", "___"),
            new TransitionEntry(95, 11, 12, MODE_1, 0, "___", "act_WeatherInit"),
            new TransitionEntry(95, 43, 11, MODE_1, 0, "___", "___"),
            new TransitionEntry(95, 0, 4, MODE_5, 0, "___", "___"),
            new TransitionEntry(95, 3, 7, MODE_1, 0, "___", "act_RatedFBEvent"),
            new TransitionEntry(95, 0, 107, MODE_3, 104, "___", "___"),
            new TransitionEntry(95, 105, 108, MODE_1, 0, "___", "___"),
            new TransitionEntry(95, 106, 109, MODE_1, 0, "___", "___"),
            new TransitionEntry(95, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(102, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(102, 11, 12, MODE_1, 0, "___", "act_WeatherInit"),
            new TransitionEntry(102, 24, 24, MODE_1, 0, "___", "___"),
            new TransitionEntry(102, 3, 7, MODE_1, 0, "___", "act_notOnlyMaintainRouteOptionState"),
            new TransitionEntry(102, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(43, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(43, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(103, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(103, 11, 12, MODE_1, 0, "___", "act_notMaintainRouteOptionState"),
            new TransitionEntry(103, 24, 24, MODE_1, 0, "___", "act_DestoryBmpListViewMap"),
            new TransitionEntry(103, 3, 7, MODE_1, 0, "___", "act_RatedFBEvent"),
            new TransitionEntry(103, 0, 4, MODE_5, 0, "___", "___"),
            new TransitionEntry(103, 105, 108, MODE_1, 0, "___", "___"),
            new TransitionEntry(103, 106, 109, MODE_1, 0, "___", "___"),
            new TransitionEntry(103, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(105, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(105, 106, 108, MODE_1, 0, "___", "___"),
            new TransitionEntry(105, 108, 111, MODE_1, 0, "___", "___"),
            new TransitionEntry(105, 109, 112, MODE_1, 0, "___", "___"),
            new TransitionEntry(105, 110, 113, MODE_1, 0, "___", "___"),
            new TransitionEntry(105, 43, 11, MODE_1, 0, "___", "___"),
            new TransitionEntry(105, 111, 114, MODE_1, 0, "___", "___"),
            new TransitionEntry(105, 71, 74, MODE_1, 0, "___", "___"),
            new TransitionEntry(105, 119, 119, MODE_1, 0, "___", "___"),
            new TransitionEntry(105, 118, 118, MODE_1, 0, "___", "___"),
            new TransitionEntry(105, 121, 121, MODE_1, 0, "___", "___"),
            new TransitionEntry(105, 126, 126, MODE_1, 0, "___", "___"),
            new TransitionEntry(105, 128, 128, MODE_1, 0, "___", "___"),
            new TransitionEntry(105, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(106, 107, 110, MODE_1, 0, "___", "___"),
            new TransitionEntry(106, 112, 115, MODE_1, 0, "___", "___"),
            new TransitionEntry(106, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(106, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(107, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(107, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(108, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(108, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(109, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(109, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(110, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(110, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(111, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(111, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(112, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(112, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(119, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(119, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(118, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(118, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(121, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(121, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(126, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(126, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(128, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(128, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(122, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(122, 0, 2, MODE_2, 0, "___", "___"),
            new TransitionEntry(122, 123, 123, MODE_1, 0, "___", "act_Screen_Orientation_Portrait"),
            new TransitionEntry(123, 59, 60, MODE_1, 0, "___", "act_Screen_Orientation_Portrait"),
            new TransitionEntry(123, 0, 2, MODE_2, 0, "___", "act_Screen_Orientation_Portrait"),
            new TransitionEntry(123, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(123, 124, 124, MODE_1, 0, "___", "act_Screen_Orientation_Portrait"),
            new TransitionEntry(124, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(124, 125, 125, MODE_1, 0, "___", "act_Screen_Orientation_Portrait"),
            new TransitionEntry(124, 0, 2, MODE_2, 0, "___", "act_Screen_Orientation_Portrait"),
            new TransitionEntry(125, 120, 120, MODE_5, 0, "___", "___"),
            new TransitionEntry(125, 0, 122, MODE_3, 122, "___", "act_Screen_Orientation_Portrait"),
            new TransitionEntry(120, 122, 122, MODE_1, 0, "___", "act_Screen_Orientation_Portrait"),
            new TransitionEntry(59, 0, 123, MODE_3, 123, "___", "act_Screen_Orientation_Portrait"),
            new TransitionEntry(5, 0, 123, MODE_3, 123, "___", "act_Screen_Orientation_Portrait"),
            new TransitionEntry(97, 0, 123, MODE_3, 123, "___", "act_Screen_Orientation_Portrait"),
            new TransitionEntry(4, 122, 122, MODE_1, 0, "___", "act_Screen_Orientation_Portrait"),
            new TransitionEntry(3, 122, 122, MODE_1, 0, "___", "act_Screen_Orientation_Portrait"),
            new TransitionEntry(127, 120, 120, MODE_5, 0, "___", "___")
    };

    /**
     * The program's state machine. Each StateMachine registers itself here when it is made;
     * callers reach it through StateMachine.getInstance().
     */
    public static StateMachine cachedState = null;

    /**
     * Drops the bitmap cached in AppState and resets its companion state value to 0. Calling it
     * again when nothing is cached only rewrites the state value, so repeated calls do no harm and
     * still return true.
     */
    public static boolean clearCachedBitmap() {
        // The null check skips only the release step when nothing is cached; the state reset
        // further down runs in either case.
        if (AppState.getInstance().cachedBitmap != null) {
            // recycle() is called while the reference is still held, and the next line then drops
            // that reference. After recycle() the object is not meant for further use, so clearing
            // the field afterwards keeps it from being handed out again.
            AppState.getInstance().cachedBitmap.recycle();
            // Readers of cachedBitmap must treat null as "nothing cached"; leaving the recycled
            // object here would let them reuse it.
            AppState.getInstance().cachedBitmap = null;
        }
        // Runs on both paths, so cachedBitmapState is 0 after every call, whether or not a bitmap
        // was present before it.
        AppState.getInstance().cachedBitmapState = 0;
        return true;
    }

    /**
     * Returns the route recommendation to its starting point. It writes the value 3 into the
     * static recommendState field and moves the manager's selection back to index 0.
     */
    public static boolean resetRecommendRoute() {
        // This is a static field, so the write is seen by every user of RecommendOnRouteManager,
        // not only the instance fetched on the next line.
        RecommendOnRouteManager.recommendState = 3;
        // Index 0 is the first item. Whether anything exists at that index is left to
        // setSelectedIndex to handle.
        RecommendOnRouteManager.getInstance().setSelectedIndex(0);
        // The unconditional true means a caller cannot learn from the result whether a
        // recommendation list existed.
        return true;
    }

    /**
     * Turns mapFlag on in the view configuration of the display reached through the MapContext
     * singleton. disableMapFlag writes the same field, so whichever of the two runs last decides
     * its value.
     */
    public static boolean enableMapFlag() {
        // Each step of the chain getDisplay().config.view must be non-null, or the line throws
        // NullPointerException before the flag changes.
        MapContext.getInstance().getDisplay().config.view.mapFlag = true;
        return true;
    }

    /**
     * Inverse of enableMapFlag. Calling it when the flag is already false leaves the state as it
     * was, and it has the same non-null precondition on the display chain.
     */
    public static boolean disableMapFlag() {
        MapContext.getInstance().getDisplay().config.view.mapFlag = false;
        return true;
    }

    /**
     * Restores two separate pieces of map state in one action: it re-enables drawing in
     * MapAnimManager and clears AppState.mapStateFlag. Both writes are unconditional, so calling
     * the method twice has the same effect as calling it once.
     */
    public static boolean resetMapState() {
        // Drawing is re-enabled before the AppState flag is cleared. No code in this class reads
        // either value between the two writes.
        MapAnimManager.getInstance().setDrawEnabled(true);
        AppState.getInstance().mapStateFlag = false;
        return true;
    }

    /**
     * Logs the rate event through FacebookEventLogger only when MgrConfig reports the SDK as
     * usable. When it is not usable, nothing is logged, yet the method still returns true, so
     * callers cannot tell whether the event was sent.
     */
    public static boolean sendFacebookEventOne() {
        // Checking the flag first means FacebookEventLogger.getInstance() is not reached at all
        // when the SDK is unusable.
        if (MgrConfig.getInstance().isFacebookSdkUsable) {
            FacebookEventLogger.getInstance().logRate();
        }
        return true;
    }

    /**
     * Locks the activity to portrait. AtlanSmart.appContext must hold an Activity: the cast throws
     * ClassCastException for any other Context, and a null field passes the cast but then throws
     * NullPointerException on the call. If the screen is currently in landscape, Android may
     * recreate the activity unless that activity handles the configuration change itself.
     */
    public static boolean setPortraitOrientation() {
        ((Activity) AtlanSmart.appContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return true;
    }

    /**
     * Hands orientation back to the device sensor, so the screen follows physical rotation again.
     * It has the same Activity-cast precondition as setPortraitOrientation, and whichever of the
     * two runs last sets the requested orientation.
     */
    public static boolean setSensorOrientation() {
        ((Activity) AtlanSmart.appContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        return true;
    }

    /**
     * Follows the same guard pattern as sendFacebookEventOne but logs the search event. When
     * isFacebookSdkUsable is false, it is a no-op that still returns true.
     */
    public static boolean sendFacebookEventTwo() {
        if (MgrConfig.getInstance().isFacebookSdkUsable) {
            FacebookEventLogger.getInstance().logSearch();
        }
        return true;
    }

    /**
     * Third variant of the guarded logging pattern, which records a content-view event. As with
     * the other two, the result does not show whether anything was logged.
     */
    public static boolean sendFacebookEventThree() {
        if (MgrConfig.getInstance().isFacebookSdkUsable) {
            FacebookEventLogger.getInstance().logContentView();
        }
        return true;
    }

    /**
     * Has no side effects and always returns true. It fits wherever an action method of this shape
     * is required but nothing should change.
     */
    public static boolean doNothing() {
        return true;
    }
}

/*
 * Drives a navigation top bar that shows two guidance slots, a direction line, a blinking U-turn
 * image and an all-route summary panel with route option, toll, goal, waypoint and weather. The
 * singleton is built by getInstance. onCreateView inflates and binds the views, and initViews
 * attaches them, wires listeners and sets mReady. After that, onHide is the repeated update: it
 * runs updateRouteGuide and updateReroute against the shared sConfig and sAppState.
 * onStateChanged3 picks backgrounds and the status bar color, and onShow releases the views and
 * clears mReady. Most public entry points do nothing until mReady is true.
 */
package kr.cyretro.atlansmart.ObClass;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;

import app.atlan.AtlanPaths;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.AtlanSmartApp;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.Chapter.ChapterDrive;
import kr.cyretro.atlansmart.Chapter.RouteChapterManager;
import kr.cyretro.atlansmart.Common.FlagBox;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Debug.RouteGuidanceLogger;
import kr.cyretro.atlansmart.Manager.DisplayFormatter;
import kr.cyretro.atlansmart.Manager.HighwayDbManager;
import kr.cyretro.atlansmart.Manager.RoadCodeMapper;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.Manager.ScreenModeManager;
import kr.cyretro.atlansmart.Manager.StateManager;
import kr.cyretro.atlansmart.Manager.ViewUtils;
import kr.cyretro.atlansmart.MgrConfig.GUIDEPOINTDATA;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.STRUCT.BlockEntry;
import kr.cyretro.atlansmart.SVC.CrossInfo;
import kr.cyretro.atlansmart.SVC.DirectionNames;
import kr.cyretro.atlansmart.SVC.DriveGuideInfo;
import kr.cyretro.atlansmart.SVC.HighwayInfo;
import kr.cyretro.atlansmart.SVC.HighwayLink;
import kr.cyretro.atlansmart.SVC.ItemInfo;
import kr.cyretro.atlansmart.SVC.MapHeader;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.UI.Frames.MapUISwitchingTouchListener;
import kr.cyretro.atlansmart.Utils.BitmapUtils;
import kr.cyretro.atlansmart.Weather.WeatherBubble;
import kr.cyretro.atlansmart.Weather.WeatherManager;
import kr.cyretro.atlansmart.basechapter.BaseChapter;

import android.annotation.SuppressLint;

import navistate.DeviceInfo;

/**
 * Single shared view controller: the constructor is private and the one instance lives in the
 * static field instance, so every caller works on the same views and cached state.
 */
public class TopBarGuide extends ObBaseView {
    @SuppressLint("NonConstantResourceId")
    final MapUISwitchingTouchListener.TouchHandler mapTouchListener = (view, event) -> {
        handleMapTouch(view, event);
        return true;
    };
    // --- View references ---
    private RelativeLayout rootLayout;
    /**
     * The btbt views show the first guidance slot, fed from index 0 of crossInfo or
     * highwayInfo.facilities. The ntbt views show the second slot, fed from index 1 or from
     * facilities[0] in one case.
     */
    private ImageView btbtImage;
    private TextView btbtDistText;
    private TextView btbtUnitText;
    private TextViewEx directionInfoText;
    private ImageView ntbtImage;
    private TextViewEx ntbtDistText;
    private TextViewEx ntbtUnitText;
    /**
     * Container of the second slot; updateRouteGuide toggles it between VISIBLE and INVISIBLE, so
     * its layout space is kept even when hidden.
     */
    private View ntbtNormalRoot;
    private RelativeLayout allRouteRoot;
    private RelativeLayout waypointLayout;
    private LinearLayout weatherLayout;
    private LinearLayout otherRouteLayout;
    private LinearLayout tollLayout;
    private TextView routeOptionText;
    private TextView tollText;
    private TextView goalTitleText;
    private TextView waypointTitleText;
    private TextView weatherText;
    private ImageView weatherImage;
    private TextView cancelWaypointView;
    private ImageView uturnImage;
    // --- Animators ---
    private ValueAnimator uturnFadeAnimator;
    /**
     * Endless 1 to 0.3 blink, started by the fade-in's end listener; its own listeners set the
     * field to null when it stops.
     */
    private ValueAnimator uturnRepeatAnimator;
    // --- Cached drawable/bitmap IDs ---
    private int btbtIconId;
    private int ntbtIconId;
    /**
     * Last background resource applied to rootLayout, or -1, so setBackgroundResource runs only
     * when the choice changes.
     */
    private int tbtBackgroundId;
    // --- Shared state ---
    private int lastDayNightMode;
    private RouteChapterManager allRouteManager;
    /**
     * Reset to (-1, -1) by onCreateView and resetColorState; no other code shown reads it.
     */
    private GeoPoint guideLaneData;
    /**
     * Sticky across updates while screen mode is 8 or view type is 5. It is set when kinds[0] is
     * 155 or 157. It is cleared when 302 or 318 appears in either slot, or when
     * config.GetIsRestArea() turns false.
     */
    private boolean restAreaPassed = false;
    /**
     * True from showUturn until hideUturn; each of the two returns at once when the flag already
     * matches, so repeated calls do not restart the animations.
     */
    private boolean uturnAnimating;
    private static TopBarGuide instance;
    /**
     * Last color passed to AtlanSmart.setStatusBarColor2, or -1 before any.
     */
    private int statusBarColorId;

    /**
     * Only getInstance calls this.
     */
    private TopBarGuide() {
    }

    /**
     * The drawable's callback is cleared before it is removed, so the drawable stops calling back
     * into the view. A null view or null background is ignored.
     */
    private void clearBackground(View v) {
        if (v == null) return;
        Drawable bg = v.getBackground();
        if (bg != null) {
            bg.setCallback(null);
            v.setBackground(null);
        }
    }

    /**
     * Used by every branch of onStateChanged3. The second slot gets color_edf6fb here, while
     * onCreateView starts it at color_d3dee5.
     */
    private void resetTextColors() {
        directionInfoText.setTextColor(AtlanSmart.getColor2(R.color.Color_Main3));
        btbtDistText.setTextColor(AtlanSmart.getColor2(R.color.color_ffe613));
        btbtUnitText.setTextColor(AtlanSmart.getColor2(R.color.color_ffe613));
        ntbtDistText.setTextColor(AtlanSmart.getColor2(R.color.color_edf6fb));
        ntbtUnitText.setTextColor(AtlanSmart.getColor2(R.color.color_edf6fb));
        // Setting both ids to -1 makes the next updateRouteGuide decode both icons again, so a new
        // background never sits under stale bitmaps.
        btbtIconId = ntbtIconId = -1;
    }

    /**
     * Builds the two slots from the drive info. It picks a road type and a distance per slot from
     * crossInfo or highwayInfo.facilities, reloads icons only on change, and writes distance spans
     * with a km or m unit. It then fills directionInfoText from toll, stop, translated name,
     * direction names or item title, in that order of precedence. When new lane guidance is
     * enabled, only the final GONE runs.
     */
    @SuppressLint("DefaultLocale")
    private void updateRouteGuide() {
        MgrConfig config = sConfig;
        DriveGuideInfo driveInfo = config.m_stDriveInfo;
        CrossInfo crossInfo = driveInfo.crossInfo;

        // Index into m_stRGServiceData.headers; the hide test below checks it against entryCount
        // before headers[recv] is read.
        int recv = driveInfo.crossInfo.crossIndices[0];

        // 차선 안내 새버전 사용 시 기존 roadtype 표시 안함

        if (MgrConfig.getInstance().useNewLaneGuide()) {

        } else {
            // The bar is hidden and nothing else is touched when the index is out of range, slot 0
            // has kind 0, nav state is 1, the map is neither simulated nor fixed-matched, or view
            // type is 4.
            if (recv >= config.m_stRGServiceData.entryCount || crossInfo.kinds[0] == 0
                    || sAppState.getNaviState() == 1
                    || (config.m_bSimulation != 1 && !config.m_bFixMapMatching)
                    || config.m_nMapModeViewType == 4) {
                rootLayout.setVisibility(View.GONE);

                return;
            }

            MapHeader mapHeader = config.m_stRGServiceData.headers[recv];

            rootLayout.setVisibility(View.VISIBLE);

            HighwayInfo highwayInfo = config.m_stHighwayInfo;
            // Defaults apply only if a branch does not overwrite them. In the screen mode 8 or
            // view type 5 branch, a lookup of -1 falls back to 14 for both slots.
            int crossType1 = -1;
            int crossType2 = 14;

            int idx;

            int screenMode = ScreenModeManager.getScreenMode();
            // In screen mode 8 or view type 5, the slots normally come from
            // highwayInfo.facilities. crossInfo.kinds is used instead when 302 or 318 is in either
            // slot, or restAreaPassed holds.
            if (screenMode == 8 || config.m_nMapModeViewType == 5) {

                // For example, kinds {155, x} sets the flag, a later update with kinds {302, y}
                // clears it, and any update in between where GetIsRestArea() is false also clears
                // it.
                if (crossInfo.kinds[0] == 155 || crossInfo.kinds[0] == 157) {
                    restAreaPassed = true;
                } else if (crossInfo.kinds[0] == 302 || crossInfo.kinds[0] == 318 || crossInfo.kinds[1] == 302 || crossInfo.kinds[1] == 318) {
                    restAreaPassed = false;
                } else if (restAreaPassed) {
                    if (!config.GetIsRestArea()) {
                        restAreaPassed = false;
                    }
                }

                if (crossInfo.kinds[0] == 302 || crossInfo.kinds[0] == 318 || crossInfo.kinds[1] == 302 || crossInfo.kinds[1] == 318 || restAreaPassed) {
                    crossType1 = RoadCodeMapper.toRoadType(crossInfo.kinds[0]);
                } else {
                    // RoadCodeMapper.toRoadType returns -1 for a code it has no type for; the next
                    // check maps that to 14.
                    crossType1 = RoadCodeMapper.toRoadType(highwayInfo.facilities[0].type);
                }

                if (crossType1 == -1) {
                    crossType1 = 14;
                }

                int roadType2;
                // Slot 2 switches to crossInfo only on its own kind (302 or 318) or the sticky
                // flag, unlike slot 1, which also checks kinds[0].
                if (crossInfo.kinds[1] == 302 || crossInfo.kinds[1] == 318 || restAreaPassed) {
                    roadType2 = RoadCodeMapper.toRoadType(crossInfo.kinds[1]);
                } else {
                    roadType2 = RoadCodeMapper.toRoadType(highwayInfo.facilities[1].type);
                }
                if (roadType2 != -1) {
                    crossType2 = roadType2;
                }
            } else {
                // In other screen modes both slots are mapped straight from crossInfo.kinds; a -1
                // result here later skips the icon, because only positive types are drawn.
                crossType1 = RoadCodeMapper.toRoadType(crossInfo.kinds[0]);
                crossType2 = RoadCodeMapper.toRoadType(crossInfo.kinds[1]);

                // 플래그 0x10 구간에서는 고속도로 첫 안내를 다음 안내로 표시한다.
                if (ObStaticMethod.isActive() && (mapHeader.type & 0x10) == 0x10) {
                    // idx is reused here as a raw kind. Slot 2 takes facilities[0]'s type only
                    // when kinds[0] is not 94 and differs from that facility's type.
                    idx = crossInfo.kinds[0];
                    if (idx != 94 && highwayInfo.facilities[0].type != idx) {
                        crossType2 = RoadCodeMapper.toRoadType(highwayInfo.facilities[0].type);
                    }
                }
            }

            int tbtInfo1 = 0;
            int tbtInfo2 = 0;

            // The slot 1 distance follows the same source choice as crossType1 above. The slot 2
            // distance is chosen later, and only if slot 2 is shown.
            if (screenMode == 8 || config.m_nMapModeViewType == 5) {
                if (crossInfo.kinds[0] == 302 || crossInfo.kinds[0] == 318 || crossInfo.kinds[1] == 302 || crossInfo.kinds[1] == 318 || restAreaPassed) {
                    tbtInfo1 = DisplayFormatter.roundUpTens(crossInfo.distances[0]);
                } else {
                    tbtInfo1 = DisplayFormatter.roundUpTens(highwayInfo.facilities[0].distance);
                }
            } else {
                tbtInfo1 = DisplayFormatter.roundUpTens(crossInfo.distances[0]);
            }

            // In truck mode with low[0] equal to 1, a distance above high[0] is clamped to it.
            // Slot 1 then shows type 69, and crossInfo.count in the shared config becomes 1, so
            // slot 2 is hidden. truckGuideFinished is set, which makes showDirectionText show the
            // finish message.
            if (config.naviMode.getCurrType() == NaviModeType.TRUCK) {
                if (config.m_stLimitInfo.low[0] == 1 && tbtInfo1 > config.m_stLimitInfo.high[0]) {
                    tbtInfo1 = config.m_stLimitInfo.high[0];
                    crossInfo.count = 1;
                    crossType1 = 69;
                    sAppState.truckGuideFinished = true;
                    crossType2 = 0;
                }
                // A simulation that reaches kind 318 in slot 1 clears the truck flag again.
                if (config.m_bSimulation == 1 && crossInfo.kinds[0] == 318) {
                    sAppState.truckGuideFinished = false;
                }
            }

            // A zero distance is shown as 10, so the label never reads 0; since the value is then
            // 10 or more unless negative, the next block runs in the usual case.
            if (tbtInfo1 == 0) {
                tbtInfo1 = 10;
            }

            if (tbtInfo1 > 0) {

                // FlagBox is an out-parameter: formatDistanceFlagged sets flag.value, and that
                // value picks the unit_km or unit_m string for the separate unit view.
                FlagBox flag = new FlagBox();
                String btbtDistValue = DisplayFormatter.formatDistanceFlagged(tbtInfo1, flag);
                String btbtUnit = flag.value
                        ? sResources.getString(R.string.unit_km)
                        : sResources.getString(R.string.unit_m);

                // Portrait and landscape use different dimension pairs; the unit argument is empty
                // because the unit is written to btbtUnitText instead.
                Spannable btbtDistText;
                if (sAppState.isPortrait) {
                    btbtDistText = DisplayFormatter.buildSizedUnitSpan(btbtDistValue, sResources.getDimensionPixelSize(R.dimen.obtopbar_btbt_dist_integer_txt_size), "", sResources.getDimensionPixelSize(R.dimen.obtopbar_btbt_vertical_meter_txt_size));
                } else {
                    btbtDistText = DisplayFormatter.buildSizedUnitSpan(btbtDistValue, sResources.getDimensionPixelSize(R.dimen.obtopbar_btbt_horizontal_dist_integer_txt_size), "", sResources.getDimensionPixelSize(R.dimen.obtopbar_btbt_horizontal_meter_txt_size));
                }

                // The local Spannable shadows the field, so this.btbtDistText names the TextView.
                ViewUtils.setSpannableText(this.btbtDistText, btbtDistText);
                btbtUnitText.setText(btbtUnit);
            }

            if (crossType1 > 0) {
                // The file is decoded again only when no drawable is set or the type differs from
                // the cached id. The old bitmap is released first.
                if (btbtImage.getDrawable() == null || btbtIconId != crossType1) {
                    btbtIconId = crossType1;
                    BitmapUtils.releaseImage(btbtImage);

                    String strPath = "";

                    Bitmap decodedBmp = null;

                    // Types 23 and 61 have an _en variant for any language other than 0. For
                    // example, type 5 in Korean builds ".../BTBT_NEW/btbt05_b.png" under
                    // AtlanPaths.activeRootPath. inSampleSize 2 decodes at half width and half
                    // height, and the options object is shared through sAppState.
                    if ((btbtIconId == 23 || btbtIconId == 61) && config.getLanguage() != 0) {
                        sAppState.bitmapOptions.inSampleSize = 2;
                        strPath = String.format("%sUI/MapUI/STATICIMAGE/BTBT_NEW/btbt%02d_b_en.png", AtlanPaths.activeRootPath, btbtIconId);
                        decodedBmp = BitmapFactory.decodeFile(strPath, sAppState.bitmapOptions);
                    } else {
                        sAppState.bitmapOptions.inSampleSize = 2;
                        strPath = String.format("%sUI/MapUI/STATICIMAGE/BTBT_NEW/btbt%02d_b.png", AtlanPaths.activeRootPath, btbtIconId);
                        decodedBmp = BitmapFactory.decodeFile(strPath, sAppState.bitmapOptions);
                    }

                    // BitmapFactory.decodeFile returns null when the file cannot be decoded, which
                    // leaves the image empty while btbtIconId still holds the type.
                    btbtImage.setImageBitmap(decodedBmp);
                }
            } else {
                // A non-positive type clears the image and the cache, so the next positive type
                // always decodes.
                BitmapUtils.releaseImage(btbtImage);
                btbtImage.setImageResource(0);
                btbtIconId = -1;
            }

            // ntbtIconId still holds the previous update's slot 2 type here. When both are 44,
            // count is forced to 1, which hides slot 2 through the test below and the roadMode
            // check further on.
            if (btbtIconId == 44 && btbtIconId == ntbtIconId) {
                crossInfo.count = 1;
            }

            // Slot 2 is drawn only for a positive type with more than one cross. Otherwise its
            // image is released and the visibility is settled by the roadMode block below.
            if (crossType2 > 0 && crossInfo.count > 1) {
                ntbtNormalRoot.setVisibility(View.VISIBLE);

                // The slot 2 distance comes from facilities[1] in screen mode 8 or view type 5
                // without a 302 or 318 kind or the flag. It comes from facilities[0] in the 0x10
                // header case where kinds[1] has no road type. Otherwise it comes from
                // crossInfo.distances[1].
                if ((screenMode == 8 || config.m_nMapModeViewType == 5) && crossInfo.kinds[1] != 302 && crossInfo.kinds[1] != 318 && !restAreaPassed) {
                    tbtInfo2 = DisplayFormatter.roundUpTens(highwayInfo.facilities[1].distance);
                } else if (ObStaticMethod.isActive() && (mapHeader.type & 0x10) == 0x10 && RoadCodeMapper.toRoadType(crossInfo.kinds[1]) == -1) {
                    tbtInfo2 = DisplayFormatter.roundUpTens(highwayInfo.facilities[0].distance);
                } else {
                    tbtInfo2 = DisplayFormatter.roundUpTens(crossInfo.distances[1]);
                }

                // Same truck clamp as slot 1, using index 1 of the limit arrays; this clamp does
                // not change count or the truck flag.
                if (config.naviMode.getCurrType() == NaviModeType.TRUCK) {
                    if (config.m_stLimitInfo.low[1] == 1 && tbtInfo2 > config.m_stLimitInfo.high[1]) {
                        tbtInfo2 = config.m_stLimitInfo.high[1];
                        crossType2 = 69;
                    }
                }
                // Same reload rule as slot 1; files come from NTBT_NEW, with ntbt%02d_en.png or
                // ntbt%02d_b.png.
                if (ntbtImage.getDrawable() == null || ntbtIconId != crossType2) {
                    ntbtIconId = crossType2;
                    BitmapUtils.releaseImage(ntbtImage);

                    String strPath = "";

                    Bitmap decodedBmp = null;

                    if ((ntbtIconId == 23 || ntbtIconId == 61) && config.getLanguage() != 0) {
                        sAppState.bitmapOptions.inSampleSize = 2;
                        strPath = String.format("%sUI/MapUI/STATICIMAGE/NTBT_NEW/ntbt%02d_en.png", AtlanPaths.activeRootPath, ntbtIconId);
                        decodedBmp = BitmapFactory.decodeFile(strPath, sAppState.bitmapOptions);
                    } else {
                        sAppState.bitmapOptions.inSampleSize = 2;
                        strPath = String.format("%sUI/MapUI/STATICIMAGE/NTBT_NEW/ntbt%02d_b.png", AtlanPaths.activeRootPath, ntbtIconId);
                        decodedBmp = BitmapFactory.decodeFile(strPath, sAppState.bitmapOptions);
                    }

                    ntbtImage.setImageBitmap(decodedBmp);
                }

                FlagBox flag2 = new FlagBox();
                String ntbtsDistValue = DisplayFormatter.formatDistanceFlagged(tbtInfo2, flag2);
                String ntbtUnit = flag2.value
                        ? sResources.getString(R.string.unit_km)
                        : sResources.getString(R.string.unit_m);

                Spannable ntbtDistText;
                if (sAppState.isPortrait) {
                    ntbtDistText = DisplayFormatter.buildSizedUnitSpan(ntbtsDistValue, sResources.getDimensionPixelSize(R.dimen.obtopbar_ntbt_dist_integer_txt_size), "", sResources.getDimensionPixelSize(R.dimen.obtopbar_ntbt_vertical_meter_txt_size));
                } else {
                    ntbtDistText = DisplayFormatter.buildSizedUnitSpan(ntbtsDistValue, sResources.getDimensionPixelSize(R.dimen.obtopbar_ntbt_horizontal_dist_integer_txt_size), "", sResources.getDimensionPixelSize(R.dimen.obtopbar_ntbt_horizontal_meter_txt_size));
                }

                ViewUtils.setSpannableText(this.ntbtDistText, ntbtDistText);
                ntbtUnitText.setText(ntbtUnit);
            } else {
                BitmapUtils.releaseImage(ntbtImage);
                ntbtImage.setImageResource(0);
                ntbtIconId = -1;
            }

            // When roadMode is not 1, a single cross leaves slot 2 INVISIBLE. When roadMode is 1,
            // the container is VISIBLE whatever the search below finds. The search looks backward
            // for the last facility of type 2 and loads its details.
            if (driveInfo.routeStatus.roadMode != 1) {
                if (crossInfo.count == 1) {
                    ntbtNormalRoot.setVisibility(View.INVISIBLE);
                } else {
                    ntbtNormalRoot.setVisibility(View.VISIBLE);
                }
            } else {
                ntbtNormalRoot.setVisibility(View.VISIBLE);

                GUIDEPOINTDATA pointInfo = new GUIDEPOINTDATA();
                if (highwayInfo.linkCount > 0) {
                    for (idx = highwayInfo.linkCount - 1; idx >= 0; idx--) {
                        HighwayLink hLink = highwayInfo.facilities[idx];
                        if (hLink.type == 2) {
                            config.GetDetailedDataOfGuidePoint(hLink.id, pointInfo);
                            break;
                        }
                    }

                    if ("".equals(pointInfo.m_szCrossName)) {
                        ntbtNormalRoot.setVisibility(View.VISIBLE);
                    } else {

                        ntbtNormalRoot.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The two catches turn a bad index or a missing object in the text logic into a blank
            // direction line instead of an exception leaving the update.
            try {
                // 하이패스 통과 요금 표시 사용인 경우에 통행료 표시
                if (ObStaticMethod.isActive() && (mapHeader.type & 0x10) == 0x10 && mapHeader.mode > 0) {
                    String ticketCost = sResources.getString(R.string.tg_cost);
                    StringBuilder guideTxt = new StringBuilder(ticketCost).append(" ").append(DisplayFormatter.formatCostWithSign(mapHeader.mode));
                    SpannableStringBuilder stringbuilder = new SpannableStringBuilder(guideTxt.toString());
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(AtlanSmart.getColor2(R.color.color_9adbff));
                    // Only the first two characters, the start of the tg_cost string, get the
                    // color_9adbff color.
                    stringbuilder.setSpan(colorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ViewUtils.setSpannableText(directionInfoText, stringbuilder);
                    return;
                }

                // The line is reset to a single space first, so every branch below that sets
                // nothing leaves it blank rather than stale.
                ViewUtils.setTextIfChanged(directionInfoText, " ");

                // 휴게소(155/157) 다음에 정차 지점(302/318)이 오면 지점 이름을 표기한다.
                if ((crossInfo.kinds[0] == 155 || crossInfo.kinds[0] == 157) && (crossInfo.kinds[1] == 302 || crossInfo.kinds[1] == 318)) {
                    // Details of facilities[0] supply the name. Kind 155 appends the
                    // GUIDEDATATYPE_SA suffix, 157 then 302 shows the stopover title, and 157 then
                    // 318 shows the goal name.
                    GUIDEPOINTDATA pointInfo = new GUIDEPOINTDATA();
                    config.GetDetailedDataOfGuidePoint(highwayInfo.facilities[0].id, pointInfo);

                    String txtGuide = "";
                    String strGuideName = pointInfo.m_szCrossName;
                    if (crossInfo.kinds[0] == 155) {
                        String juctionCde = sResources.getString(R.string.GUIDEDATATYPE_SA);
                        txtGuide = strGuideName + juctionCde;
                        ViewUtils.setTextIfChanged(directionInfoText, txtGuide);
                    } else if (crossInfo.kinds[0] == 157 && crossInfo.kinds[1] == 302) {
                        ViewUtils.setTextIfChanged(directionInfoText, AppState.getInstance().stopoverTitle);
                    } else if (crossInfo.kinds[0] == 157 && crossInfo.kinds[1] == 318) {
                        ViewUtils.setTextIfChanged(directionInfoText, config.m_stDriveInfo.distanceInfo.goalName);
                    }
                } else {

                    // In screen mode 8, the name is cut after the first IC, JC or TG keyword,
                    // checked in that order. For example "North IC area" becomes "North IC". For a
                    // non-Korean language the cut name is translated through HighwayDbManager.
                    if (ScreenModeManager.getScreenMode() == 8) {
                        if (crossInfo.kinds[0] == 302) {
                            ViewUtils.setTextIfChanged(directionInfoText, sResources.getString(R.string.text_stops_location));
                        } else {
                            StringBuilder guideName = new StringBuilder(highwayInfo.dirName);
                            if (guideName.length() != 0) {
                                String removeStopPostfix = "";
                                boolean stopGuide = false;
                                if (guideName.toString().contains("IC")) {
                                    stopGuide = true;
                                    removeStopPostfix = guideName.substring(0, guideName.toString().indexOf("IC") + 2 /* "IC" 키워드의 길이 */);
                                } else if (guideName.toString().contains("JC")) {
                                    stopGuide = true;
                                    removeStopPostfix = guideName.substring(0, guideName.toString().indexOf("JC") + 2 /* "JC" 키워드의 길이 */);
                                } else if (guideName.toString().contains("TG")) {
                                    stopGuide = true;
                                    removeStopPostfix = guideName.substring(0, guideName.toString().indexOf("TG") + 2 /* "TG" 키워드의 길이 */);
                                }

                                // "IC", "JC", "TG"가 포함되고 한국어가 아닐 때 db 번역으로 표기 한다.
                                if (stopGuide && config.getLanguage() != 0) {
                                    // The cache is keyed by the full name but holds the
                                    // translation of the cut name, so each distinct dirName is
                                    // translated once per cache.
                                    if (sAppState.directionNameCache.size() > 0 && sAppState.directionNameCache.containsKey(guideName.toString())) {
                                        String engName = sAppState.directionNameCache.get(guideName.toString());
                                        ViewUtils.setTextIfChanged(directionInfoText, engName);
                                    } else {
                                        String engName = HighwayDbManager.getInstance().translate(removeStopPostfix);
                                        sAppState.directionNameCache.put(guideName.toString(), engName);
                                        ViewUtils.setTextIfChanged(directionInfoText, engName);
                                    }
                                }
                                // "IC", "JC", "TG"가 포함되지 않을 때는 db 번역을 안한다.
                                else if (!stopGuide && config.getLanguage() != 0) {
                                    ViewUtils.setTextIfChanged(directionInfoText, " ");
                                }
                                // 한국어 설정일때는 번역을 하지않는다.
                                else {
                                    ViewUtils.setTextIfChanged(directionInfoText, guideName.toString());
                                }
                            }
                        }
                    } else {
                        // Outside screen mode 8, direction names are tried first and the item
                        // title is used only when showDirectionText finds nothing to show.
                        if (showDirectionText() == false) {
                            showRouteGuideText();
                        }
                    }
                }

            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
                // On a bad index while not routing, the guide list is rebuilt through
                // RouteChapterManager before the line is blanked.
                if (!config.IsRouting()) {
                    Log.i("devlog", "GetExtractedRouteSummaryInfo CCC");

                    RouteChapterManager summaryInfo = RouteChapterManager.getInstance();
                    summaryInfo.buildGuideList(0, false);
                }
                ViewUtils.setTextIfChanged(directionInfoText, " ");
            } catch (NullPointerException e) {
                e.printStackTrace();
                ViewUtils.setTextIfChanged(directionInfoText, " ");
            }
            // Returning here keeps the bar visible; only the new-lane-guide path reaches the GONE
            // below.
            return;
        }

        rootLayout.setVisibility(View.GONE);
    }

    /**
     * Controls the U-turn image. When service data is valid, no reroute is requested and
     * m_nShowSchoolZone is 0 or less, slot 1 type 24 within 1 to 300 of raw distance shows it. A
     * different type or a distance of 0 or less hides it, and every other gate hides it too.
     */
    private void updateReroute() {
        MgrConfig config = sConfig;

        if (config.getValidServiceData() == 1 &&
                !config._isReRouteReq &&
                config.m_nShowSchoolZone <= 0) {

            DriveGuideInfo driveInfo = config.m_stDriveInfo;
            CrossInfo crossInfo = driveInfo.crossInfo;

            if (crossInfo.kinds[0] == 0
                    || sAppState.getNaviState() == 1
                    || (config.m_bSimulation != 1 && !config.m_bFixMapMatching)
                    || ScreenModeManager.getScreenMode() == 8
                    || config.m_nMapModeViewType == 4
                    || config.m_nMapModeViewType == 5) {

                hideUturn();

            } else {
                int crossType = RoadCodeMapper.toRoadType(crossInfo.kinds[0]);
                int tbtInfo = crossInfo.distances[0];

                // Distances from 301 up keep the current state: neither call runs. For example, a
                // type 24 at 450 while blinking keeps blinking until it drops to 300 or the type
                // changes.
                if (crossType == 24 && tbtInfo <= 300 && tbtInfo > 0) {
                    showUturn();
                }
                if (crossType != 24 || tbtInfo <= 0) {
                    hideUturn();
                }
            }

        } else {

            hideUturn();
        }
    }

    /**
     * rootLayout consumes touches only while roadMode is 0 (see canTouchMap), letting them reach
     * the map otherwise. The three clickable views share clickListener, which dispatches on view
     * id in onButtonClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {

        rootLayout.setOnTouchListener((v, event) -> {
            return canTouchMap(v, event);
        });

        allRouteRoot.setOnTouchListener(new MapUISwitchingTouchListener(mapTouchListener));

        cancelWaypointView.setOnClickListener(clickListener);
        otherRouteLayout.setOnClickListener(clickListener);
        weatherLayout.setOnClickListener(clickListener);
    }

    /**
     * Stops any running fade or blink and fades from the current alpha to 0 over 1000 ms, then
     * sets the image GONE. Cancelling the blink runs its listeners, which set uturnRepeatAnimator
     * to null.
     */
    private void hideUturn() {
        if (!uturnAnimating) return;

        if (uturnFadeAnimator != null && uturnFadeAnimator.isRunning())
            uturnFadeAnimator.cancel();

        if (uturnRepeatAnimator != null && uturnRepeatAnimator.isRunning())
            uturnRepeatAnimator.cancel();

        uturnAnimating = false;

        // 1. Fade OUT
        uturnFadeAnimator = ValueAnimator
                .ofFloat(uturnImage.getAlpha(), 0f)
                .setDuration(1000);

        uturnFadeAnimator.addUpdateListener(
                animator -> updateUturnAlphaFadeOut(animator)
        );

        uturnFadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Android also calls onAnimationEnd after a cancel, so even an interrupted
                // fade-out sets GONE. A following showUturn sets VISIBLE again in its fade-in's
                // onAnimationStart.
                uturnImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        uturnFadeAnimator.start();
    }

    /**
     * Returns true when it has written the line. The truck finish message wins first. Then slot 1
     * kinds 302 to 317 give the stops text, and 318 to 320 give a goal name. Otherwise the first
     * and second direction names are used. It returns false only when both names are empty.
     */
    private boolean showDirectionText() {
        String guideStr = "";

        MgrConfig config = sConfig;

        if (config.naviMode.getCurrType() == NaviModeType.TRUCK && sAppState.truckGuideFinished) {
            guideStr = AtlanSmart.getString2(R.string.truck_guide_finish);
            ViewUtils.setTextIfChanged(directionInfoText, guideStr);
            directionInfoText.setVisibility(View.VISIBLE);
            return true;
        }

        DriveGuideInfo driveInfo = config.m_stDriveInfo;
        CrossInfo crossInfo = driveInfo.crossInfo;
        DirectionNames directionNames = driveInfo.directionNames;

        if (crossInfo.count > 0) {
            switch (crossInfo.kinds[0]) {
                case 302:
                case 303:
                case 304:
                case 305:
                case 306:
                case 307:
                case 308:
                case 309:
                case 310:
                case 311:
                case 312:
                case 313:
                case 314:
                case 315:
                case 316:
                case 317:
                    ViewUtils.setTextFromResource(directionInfoText, R.string.text_stops_location);
                    return true;

                case 318:
                case 319:
                case 320:
                    MgrConfigCourseInfo instance = MgrConfigCourseInfo.getInstance();
                    BlockEntry ENavigationBlkEntry = new BlockEntry();

                    String name = "";
                    // The goal name is taken from m_szGoalName, then the goal position's header
                    // text, then m_szLocTitle. If all are empty, the switch breaks and direction
                    // names are tried instead.
                    if (!"".equals(instance.m_szGoalName)) {
                        name = instance.m_szGoalName;
                    } else {
                        instance.GetGoalPos(ENavigationBlkEntry);
                        if (!"".equals(ENavigationBlkEntry.header.text)) {
                            name = ENavigationBlkEntry.header.text;
                        } else {
                            name = config.m_stDetailLocInfo.m_szLocTitle;
                        }
                    }
                    if (!"".equals(name)) {
                        ViewUtils.setTextIfChanged(directionInfoText, name);
                        return true;
                    }
                    break;
            }
        }

        String direction1 = "";
        String direction2 = "";
        boolean hasFirst = false;
        boolean hasSecond = false;
        if (directionNames.first.length() != 0) {
            hasFirst = true;
            direction1 = directionNames.first;
        }

        if (directionNames.second.length() != 0) {
            hasSecond = true;
            direction2 = directionNames.second;
        }
        if (hasFirst == false && hasSecond == false) {
            return false;
        }
        String guideTxt = "";
        // When both names are present they are joined, but a result over 12 characters falls back
        // to the second name alone. For example "North" and "Central" join to 14 characters, so
        // only "Central" is kept before the direction suffix.
        if (hasFirst && hasSecond) {
            guideTxt = String.format("%s, %s", direction1, direction2);
            if (guideTxt.length() > 12) {
                guideTxt = direction2;
            }
        } else if (hasFirst) {
            guideTxt = direction1;
        } else if (hasSecond) {
            guideTxt = direction2;
        }

        guideTxt = guideTxt + " " + sResources.getString(R.string.direction);

        ViewUtils.setTextIfChanged(directionInfoText, guideTxt);
        directionInfoText.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Fallback when showDirectionText finds no names: writes itemInfo.title only for language 0.
     * An empty title or another language leaves the line as updateRouteGuide blanked it.
     */
    private void showRouteGuideText() {
        MgrConfig config = sConfig;

        ItemInfo itemInfo = config.m_stDriveInfo.itemInfo;

        if (itemInfo.title.equals("")) {
            return;
        }
        int nLanguage = config.getLanguage();

        if (nLanguage != 0)
            return;

        if (itemInfo.title.length() != 0) {
            ViewUtils.setTextIfChanged(directionInfoText, itemInfo.title);
        }
    }

    /**
     * Starts the U-turn cue once: a 1000 ms fade from the current alpha to 1, whose end listener
     * starts an endless reversing blink between 1 and 0.3. An in-progress fade-out is cancelled
     * first.
     */
    private void showUturn() {
        if (uturnAnimating) return;

        if (uturnFadeAnimator != null && uturnFadeAnimator.isRunning())
            uturnFadeAnimator.cancel();

        uturnAnimating = true;

        int marginTop = sResources.getDimensionPixelSize(R.dimen.obtopbar_uturn_margin_top);

        int marginLeft = 0;

        // In portrait the left margin stays 0. In landscape the image is centred on the screen and
        // shifted right by half of dp90, or by half of obtopbar_express_width_horizontal when any
        // of the four listed conditions holds. For example, with a 1920 px screen, a 120 px image
        // and dp90 at 180 px: 960 − 60 + 90 = 990.
        if (!sAppState.isPortrait) {
            if (!sAppState.laneGuideDisabled
                    && !ObStaticMethod.isActive()
                    && !(sConfig.m_stDriveInfo.routeStatus.roadMode == 1
                    && sConfig.m_stHighwayInfo.linkCount > 1
                    && HighwayPanel.getInstance().isHighwayShown())
                    && !(sConfig.useNewLaneGuide() && sConfig.isNewLane())) {
                marginLeft = DeviceInfo.getInstance().getMetrics().widthPixels / 2
                        - sResources.getDimensionPixelSize(R.dimen.obtopbar_uturn_image_width) / 2
                        + sResources.getDimensionPixelSize(R.dimen.dp90) / 2;
            } else {
                marginLeft = DeviceInfo.getInstance().getMetrics().widthPixels / 2
                        - sResources.getDimensionPixelSize(R.dimen.obtopbar_uturn_image_width) / 2
                        + sResources.getDimensionPixelSize(R.dimen.obtopbar_express_width_horizontal) / 2;
            }
        }

        RelativeLayout.LayoutParams lp =
                (RelativeLayout.LayoutParams) uturnImage.getLayoutParams();

        lp.setMargins(marginLeft, marginTop, 0, 0);

        uturnFadeAnimator = ValueAnimator
                .ofFloat(uturnImage.getAlpha(), 1f)
                .setDuration(1000);

        uturnFadeAnimator.addUpdateListener(
                animator -> updateUturnAlphaFadeIn(animator)
        );

        uturnFadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                uturnImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Clearing the field here means hideUturn's null check skips the finished fade.
                uturnFadeAnimator = null;
                uturnRepeatAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        // 2. Blink
        uturnRepeatAnimator =
                ValueAnimator.ofFloat(1f, 0.3f)
                        .setDuration(1000);

        uturnRepeatAnimator.setRepeatCount(ValueAnimator.INFINITE);
        uturnRepeatAnimator.setRepeatMode(ValueAnimator.REVERSE);

        uturnRepeatAnimator.addUpdateListener(
                animator -> updateUturnBlink(animator)
        );

        uturnRepeatAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                uturnRepeatAnimator = null;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                uturnRepeatAnimator = null;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        uturnFadeAnimator.start();
    }

    // ======================================================================
    // WEATHER
    // ======================================================================
    private void registerWeatherListener() {
        // Alpha 0 makes the first fade-in start from invisible.
        uturnImage.setAlpha(0f);
        WeatherManager.getInstance().setWeatherListener(weatherListener);
    }

    /**
     * Fills the weather chip from WeatherManager.weatherInfo. The null checks cover a callback
     * that arrives before the views are bound. A null weatherInfo hides the chip.
     */
    private final WeatherManager.WeatherListener weatherListener =
            new WeatherManager.WeatherListener() {

                @SuppressLint("SetTextI18n")
                @Override
                public void onWeatherLoaded() {

                    if (weatherLayout == null
                            || weatherText == null
                            || weatherImage == null) return;

                    WeatherManager manager = WeatherManager.getInstance();

                    if (manager.weatherInfo != null) {

                        weatherText.setText(
                                WeatherManager.getInstance().weatherInfo.currWeather.ta + "°"
                        );

                        WeatherBubble.getInstance()
                                .setWeatherIcon(weatherImage);

                        weatherLayout.setVisibility(View.VISIBLE);

                    } else {
                        weatherLayout.setVisibility(View.GONE);
                    }
                }
            };

    /**
     * The last applied color is cached so setStatusBarColor2 runs only on a change. The first
     * argument is true from onStateChanged3's goal branch and picks the goal color. Otherwise
     * driveMode 0 picks the _n_a color and anything else picks _a.
     */
    private void setStatusBarColor(boolean reroute, int driveMode) {
        if (reroute) {
            if (statusBarColorId != R.color.drive_statusbar_goal) {
                AtlanSmart.setStatusBarColor2(R.color.drive_statusbar_goal);
                statusBarColorId = R.color.drive_statusbar_goal;
            }
        } else if (driveMode == 0) {
            if (statusBarColorId != R.color.drive_statusbar_nomal_n_a) {
                AtlanSmart.setStatusBarColor2(R.color.drive_statusbar_nomal_n_a);
                statusBarColorId = R.color.drive_statusbar_nomal_n_a;
            }
        } else {
            if (statusBarColorId != R.color.drive_statusbar_nomal_a) {
                AtlanSmart.setStatusBarColor2(R.color.drive_statusbar_nomal_a);
                statusBarColorId = R.color.drive_statusbar_nomal_a;
            }
        }
    }

    /**
     * Picks one of four backgrounds: driveMode 0 selects the n_ or _n_ names. roadMode 1, or
     * ObStaticMethod being active, selects the _02 pair instead of _01. The cached id avoids
     * setting the same resource twice.
     */
    private void setTbtBackground(int driveMode) {
        try {
            if (driveMode == 0) {
                if ((sConfig.m_stDriveInfo.routeStatus.roadMode == 1) || ObStaticMethod.isActive()) {
                    if (tbtBackgroundId != R.drawable.tbt_bar_n_02) {
                        rootLayout.setBackgroundResource(R.drawable.tbt_bar_n_02);
                        tbtBackgroundId = R.drawable.tbt_bar_n_02;
                    }
                } else {
                    if (tbtBackgroundId != R.drawable.n_tbt_bar_01) {
                        rootLayout.setBackgroundResource(R.drawable.n_tbt_bar_01);
                        tbtBackgroundId = R.drawable.n_tbt_bar_01;
                    }
                }
            } else {
                if ((sConfig.m_stDriveInfo.routeStatus.roadMode == 1) || ObStaticMethod.isActive()) {
                    if (tbtBackgroundId != R.drawable.tbt_bar_02) {
                        rootLayout.setBackgroundResource(R.drawable.tbt_bar_02);
                        tbtBackgroundId = R.drawable.tbt_bar_02;
                    }
                } else {
                    if (tbtBackgroundId != R.drawable.tbt_bar_01) {
                        rootLayout.setBackgroundResource(R.drawable.tbt_bar_01);
                        tbtBackgroundId = R.drawable.tbt_bar_01;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazy creation is synchronized on the class, so two threads cannot both build an instance;
     * the read after the block returns the one stored.
     */
    public static TopBarGuide getInstance() {
        synchronized (TopBarGuide.class) {
            if (instance == null) {
                instance = new TopBarGuide();
            }
        }
        return instance;
    }

    /**
     * One listener shared by the three clickable views set up in setupListeners.
     */
    @SuppressLint("NonConstantResourceId")
    private final View.OnClickListener clickListener = v -> onButtonClick(v);

    /**
     * Returning true consumes touches only while routeStatus.roadMode is 0; otherwise they pass through.
     */
    private static boolean canTouchMap(View view, MotionEvent event) {
        MgrConfig config = sConfig;
        return config.m_stDriveInfo.routeStatus.roadMode == 0;
    }

    /**
     * The three update methods copy the animator's current float into the image alpha; each
     * belongs to one of the fade-out, fade-in and blink animators.
     */
    private void updateUturnAlphaFadeOut(
            ValueAnimator animator
    ) {
        uturnImage.setAlpha(
                (float) animator.getAnimatedValue()
        );
    }

    private void updateUturnAlphaFadeIn(
            ValueAnimator animator
    ) {
        uturnImage.setAlpha(
                (float) animator.getAnimatedValue()
        );
    }

    private void updateUturnBlink(
            ValueAnimator animator
    ) {
        uturnImage.setAlpha(
                (float) animator.getAnimatedValue()
        );
    }

    /**
     * A touch on the all-route root while ObSubButtonController's guide is running refreshes
     * BaseChapter.lastTouchTime and hides the countdown.
     */
    private static boolean handleMapTouch(View view, MotionEvent event) {
        if (view.getId() == R.id.allroute_root && ObSubButtonController.getInstance().isGuideRunning()) {
            BaseChapter.lastTouchTime = System.currentTimeMillis();
            ObSubButtonController.getInstance().hideCountdown();
        }
        return true;
    }

    /**
     * Callback given to ObStaticMethod.rerouteWithCallback. When realCancel is true it does
     * nothing. Otherwise it clears both cancel flags, sends state machine event 120, requests the
     * route result with the passed flags, and then cancels the route.
     */
    private static void cancelRouteSafely(boolean realCancel, boolean stopNaviView, int nNavGuideGB) {
        if (realCancel) {
            return;
        }

        AppState.getInstance().routeCancelPending = false;
        AppState.getInstance().routeCancelRequested = false;

        StateMachine.getInstance().onEvent(120);

        RouteManager.getRouteResult(nNavGuideGB, stopNaviView, 0, null);

        RouteManager.CancelRoute();
    }

    /**
     * Any click during a running guide first refreshes the touch time and hides the countdown, as
     * handleMapTouch does. It then dispatches on view id.
     */
    private static void onButtonClick(View v) {
        if (ObSubButtonController.getInstance().isGuideRunning()) {
            BaseChapter.lastTouchTime = System.currentTimeMillis();
            ObSubButtonController.getInstance().hideCountdown();
        }

        int id = v.getId();

        if (id == R.id.allroute_cancel_waypoint) {
            RouteGuidanceLogger.INSTANCE.setNeedToSave(true);
            ObStaticMethod.rerouteWithCallback((realCancel, stopNaviView, nNavGuideGB) ->
                    cancelRouteSafely(realCancel, stopNaviView, nNavGuideGB));
        } else if (id == R.id.layout_allroute_other) {
            // While sAppState.routeGuideFlag is set, the other-route button is ignored. Bike mode
            // only shows a toast; truck mode shows a toast instead of the dialog, and other modes
            // open the route option dialog.
            if (sAppState.routeGuideFlag) return;
            MgrConfig config = sConfig;
            if (config.naviMode.getCurrType() == NaviModeType.BIKE) {
                Toast.makeText(
                        AtlanSmart.appContext,
                        R.string.other_route_guide,
                        Toast.LENGTH_LONG
                ).show();
                return;
            }
            if (config.naviMode.getCurrType() == NaviModeType.TRUCK) {
                Toast.makeText(
                        AtlanSmart.appContext,
                        R.string.use_truck_beta_mode,
                        Toast.LENGTH_LONG
                ).show();
            } else {
                ObSubButtonController.getInstance().showRouteOptionDialog();
            }
        } else if (id == R.id.allroute_weather) {
            MgrConfig config = sConfig;
            // The weather detail opens only when enabled and the language is 0. It sends an
            // analytics event, then needs the current state machine node's chapter to be a
            // ChapterDrive.
            if (config.isWeatherDetailEnable && config.getLanguage() == 0) {
                ((AtlanSmartApp) ((Activity) AtlanSmart.appContext).getApplication())
                        .getTracker(AtlanSmartApp.TrackerName.APP_TRACKER)
                        .send(new HitBuilders
                        .EventBuilder()
                        .setCategory("ObTopBar AllRoute")
                        .setAction("날씨버튼")
                        .setLabel("날씨상세화면")
                        .build());
                ChapterDrive driveChapter = (ChapterDrive) StateMachine.getInstance().currentNode.chapter;
                driveChapter.showWeather(1, 0);
            }
        }

    }

    /**
     * Forces both guidance icons to reload on the next update and resets the lane point to (-1,
     * -1), reusing the existing object when there is one.
     */
    public void resetColorState() {
        btbtIconId = ntbtIconId = -1;
        if (guideLaneData == null) {
            guideLaneData = new GeoPoint(-1, -1);
        } else {
            guideLaneData.set(-1, -1);
        }
    }

    /**
     * Null-safe, so it can be called before onCreateView has bound rootLayout.
     */
    public void setVisibility3(@VisibilityDef int visibility) {
        if (rootLayout != null) {
            rootLayout.setVisibility(visibility);
        }
    }

    /**
     * Fills the all-route panel from sConfig and the course info, and then shows it. The
     * other-route button is hidden in bike mode.
     */
    public void refreshView() {
        if (!mReady) return;

        MgrConfig config = sConfig;

        if (config.naviMode.getCurrType() == NaviModeType.BIKE) {
            otherRouteLayout.setVisibility(View.GONE);
        } else {
            otherRouteLayout.setVisibility(View.VISIBLE);
        }

        routeOptionText.setText(RouteManager.GetRouteOptionString(config.m_nSelectRouteOption));

        // Car type 6 hides the toll. Any other type indexes summaryBaseInfo.tolls, and only a fee
        // above 0 is shown, formatted with grouping.
        int nCarType = config.naviMode.getCarTypeByModeType(config.naviMode.getCurrType(), 0);
        if (nCarType == 6) {
            tollLayout.setVisibility(View.GONE);
        } else {
            int nFee = config.m_stRGServiceData.summaryBaseInfo.tolls[nCarType];
            if (nFee > 0) {
                tollText.setText(DisplayFormatter.formatNumberGrouped(nFee));
                tollLayout.setVisibility(View.VISIBLE);
            } else {
                tollLayout.setVisibility(View.GONE);
            }
        }

        BlockEntry ENavigationBlkEntry = new BlockEntry();
        MgrConfigCourseInfo.getInstance().GetGoalPos(ENavigationBlkEntry);
        goalTitleText.setText(ENavigationBlkEntry.header.text);

        // The waypoint row appears only when the course has at least one midway point, using the
        // shared stopover title.
        if (MgrConfigCourseInfo.getInstance().GetMidWayCount() > 0) {
            waypointTitleText.setText(AppState.getInstance().stopoverTitle);
            waypointLayout.setVisibility(View.VISIBLE);
        } else {
            waypointLayout.setVisibility(View.GONE);
        }

        WeatherManager.getInstance().loadWeatherDataByCode(1);

        // The cancel-waypoint button is resized by language (0 or other) and screen type (1 or
        // other); the params are applied again so the new size takes effect.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cancelWaypointView.getLayoutParams();
        if (config.getLanguage() == 0) {
            if (DeviceInfo.getInstance().getScreenType() == 1) {
                layoutParams.width = (int) AtlanSmart.getDimension2(R.dimen.dp98);
                layoutParams.height = (int) AtlanSmart.getDimension2(R.dimen.dp41_5);
            } else {
                layoutParams.width = (int) AtlanSmart.getDimension2(R.dimen.dp92_5);
                layoutParams.height = (int) AtlanSmart.getDimension2(R.dimen.dp41_5);
            }
        } else {
            if (DeviceInfo.getInstance().getScreenType() == 1) {
                layoutParams.width = (int) AtlanSmart.getDimension2(R.dimen.dp92_5);
                layoutParams.height = (int) AtlanSmart.getDimension2(R.dimen.dp55_5);
            } else {
                layoutParams.width = (int) AtlanSmart.getDimension2(R.dimen.dp76);
                layoutParams.height = (int) AtlanSmart.getDimension2(R.dimen.dp50_5);
            }
        }

        cancelWaypointView.setLayoutParams(layoutParams);

        allRouteRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreateView() {
        lastDayNightMode = -1;
        tbtBackgroundId = -1;
        statusBarColorId = -1;
        guideLaneData = new GeoPoint(-1, -1);

        // Inflating with a null parent leaves attachment to initViews, which adds rootView with
        // MATCH_PARENT params.
        rootView = LayoutInflater
                .from(AtlanSmart.appContext)
                .inflate(R.layout.obtopbar, null);
        rootLayout = rootView.findViewById(R.id.obtopbar);

        btbtImage = rootView.findViewById(R.id.obtop_BTBT);
        btbtDistText = rootView.findViewById(R.id.obtop_BTBT_right_dist);
        btbtUnitText = rootView.findViewById(R.id.obtop_BTBT_right_dist_unit);
        directionInfoText = rootView.findViewById(R.id.obtop_BTBT_right_direction_info);
        ntbtImage = rootView.findViewById(R.id.obtop_NTBT);
        ntbtDistText = rootView.findViewById(R.id.obtop_NTBT_dist);
        ntbtUnitText = rootView.findViewById(R.id.obtop_NTBT_dist_unit);
        ntbtNormalRoot = rootView.findViewById(R.id.obtop_NTBT_normal_root);

        allRouteRoot = rootView.findViewById(R.id.allroute_root);
        waypointLayout = rootView.findViewById(R.id.allroute_waypoint);
        weatherLayout = rootView.findViewById(R.id.allroute_weather);
        otherRouteLayout = rootView.findViewById(R.id.layout_allroute_other);
        tollLayout = rootView.findViewById(R.id.allRoute_toll);
        routeOptionText = rootView.findViewById(R.id.allroute_routeoption);
        tollText = rootView.findViewById(R.id.tv_allroute_toll);
        goalTitleText = rootView.findViewById(R.id.allroute_goal_title);
        waypointTitleText = rootView.findViewById(R.id.allroute_waypoint_title);
        weatherText = rootView.findViewById(R.id.tv_allroute_weather);
        weatherImage = rootView.findViewById(R.id.img_allroute_weather);
        cancelWaypointView = rootView.findViewById(R.id.allroute_cancel_waypoint);
        uturnImage = rootView.findViewById(R.id.iv_U_Turn);

        btbtIconId = ntbtIconId = -1;

        allRouteManager = RouteChapterManager.getInstance();

        directionInfoText.setTextColor(AtlanSmart.getColor2(R.color.Color_Main3));
        btbtDistText.setTextColor(AtlanSmart.getColor2(R.color.color_ffe613));
        btbtUnitText.setTextColor(AtlanSmart.getColor2(R.color.color_ffe613));
        ntbtDistText.setTextColor(AtlanSmart.getColor2(R.color.color_d3dee5));
        ntbtUnitText.setTextColor(AtlanSmart.getColor2(R.color.color_d3dee5));
    }

    @Override
    public void initViews(ViewGroup parent) {
        // Removing first lets a view already in this parent be added again. If it is still
        // attached to another parent, addView throws IllegalStateException, and the catch detaches
        // it from that parent and retries.
        try {
            parent.removeView(rootView);
            parent.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (IllegalStateException e) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
            parent.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Both calls use views bound in onCreateView; mReady is set last, so the gated methods
        // stay idle until wiring is done.
        registerWeatherListener();
        setupListeners();

        if (sAppState.topBarEnabled) {
            ObStaticMethod.setRouteMenuOpen(true);
            refreshView();
        }

        mReady = true;
    }

    @Override
    public void onShow() {
        if (!mReady) return;

        hideUturn();
        clearBackground(rootLayout);
        if (allRouteManager != null) allRouteManager = null;
        recycleViews(rootView);
        mReady = false;
    }

    @Override
    public void onHide() {
        if (!mReady) return;

        if (!sAppState.laneGuideDisabled) updateRouteGuide();
        updateReroute();

        int driveMode = sConfig.m_stDriveInfo.routeStatus.roadMode;
        // DAYNIGHT is notified only when routeStatus.roadMode changes; the initial -1 makes the first
        // call notify.
        if (lastDayNightMode != driveMode) {
            lastDayNightMode = driveMode;
            StateManager.getInstance().notifyType(StateManager.Type.DAYNIGHT);
        }
    }

    @Override
    public void onStateChanged3(int state) {
        if (!mReady) return;

        DriveGuideInfo driveInfo = sConfig.m_stDriveInfo;
        // The goal state is one remaining cross with routeStatus.roadMode not 1. It uses the goal
        // backgrounds and status bar color.
        boolean isGoal = driveInfo.crossInfo.count == 1
                && driveInfo.routeStatus.roadMode != 1;

        if (isGoal) {
            // The goal branch uses its own backgrounds, n_tbt_bar_02 or tbt_bar_03, and always
            // takes the goal status bar color.
            if (state == 0) {
                if (tbtBackgroundId != R.drawable.n_tbt_bar_02) {
                    rootLayout.setBackgroundResource(R.drawable.n_tbt_bar_02);
                    tbtBackgroundId = R.drawable.n_tbt_bar_02;
                }
            } else {
                if (tbtBackgroundId != R.drawable.tbt_bar_03) {
                    rootLayout.setBackgroundResource(
                            R.drawable.tbt_bar_03
                    );
                    tbtBackgroundId = R.drawable.tbt_bar_03;
                }
            }
            setStatusBarColor(true, state);
            resetTextColors();
            return;
        }

        // While ObStaticMethod is active, only the background and text colors change; the status
        // bar color is left as it was.
        if (ObStaticMethod.isActive()) {
            setTbtBackground(state);
            resetTextColors();
            return;
        }

        setTbtBackground(state);

        setStatusBarColor(false, state);

        resetTextColors();
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Clears the shared _isAllRouteMenuOpen flag and hides the panel; it does nothing before
     * initViews or after onShow.
     */
    public void hideAllRouteMenu() {
        if (!mReady) return;
        sConfig._isAllRouteMenuOpen = false;
        allRouteRoot.setVisibility(View.GONE);
    }
}

/*
 * Chooses and applies automatic map-camera changes while driving. findMatchingAnimIndex scans a
 * rule list and returns the first rule whose conditions fit the current distances, road and turn
 * data, then copies that rule's view angle and scale targets out. loadAnimJson fills that list
 * from a JSON file or from an embedded default. startScaleForRouteDetailed builds a bounding box
 * of route points and starts a scale estimate, which scaleListener turns into camera moves. Moves
 * are staged in one MapViewState slot per bit of animFlags: addAnimFlag arms a bit, a setter fills
 * its slot, then applyAnim pushes all armed slots to CarModuleDraw, or, with animations disabled,
 * only tags them with a kind.
 */
package kr.cyretro.atlansmart.Manager;

import android.graphics.Rect;
import android.util.Log;

import gsondata.DriveAutoAnim;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.atlan.AtlanPaths;

import kr.cyretro.atlansmart.Car.CarDisplayInfo;
import kr.cyretro.atlansmart.Car.CarModuleDraw;
import kr.cyretro.atlansmart.Car.CarMapHolder;
import kr.cyretro.atlansmart.Chapter.RouteChapterManager;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.STRUCT.BlockEntry;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.STRUCT.MapViewState;
import kr.cyretro.atlansmart.SVC.RouteNode;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.Utils.AppLog;
import kr.cyretro.atlansmart.jni.Natives;
import kr.cyretro.atlansmart.jni.callback;

import navistate.MapController;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single shared instance is reached through getInstance. All callers share the same slots, flags
 * and mode fields, so every call that stages, applies or clears slots acts on one common state.
 */
public class DriveAnimManager {

    // Animation slot bit flags
    public static final int ANIM_FLAG_0 = 0x00000000;
    /**
     * Each flag is one bit that names one slot field. Every method that takes a flag switches on
     * animFlags & flag and compares it with single-bit cases. A flag whose bit is not armed
     * therefore yields 0 and falls to the default, and a combined value such as 6 matches no case
     * either. Pass one bit at a time to everything except addAnimFlag.
     */
    public static final int ANIM_FLAG_1 = 0x00000001;
    public static final int ANIM_FLAG_2 = 0x00000002;
    public static final int ANIM_FLAG_4 = 0x00000004;
    public static final int ANIM_FLAG_8 = 0x00000008;
    public static final int ANIM_FLAG_16 = 0x00000010;
    public static final int ANIM_FLAG_32 = 0x00000020;
    public static final int ANIM_FLAG_64 = 0x00000040;
    public static final int ANIM_FLAG_128 = 0x00000080;
    /**
     * These two extend the same bit sequence. The deferred loop in applyAnim walks bits 1 through
     * 256, so bit 512 is never tagged with a kind there. notifyAnimComplete likewise reports bits
     * only up to 256.
     */
    public static final int FLAG_ANIM_256 = 256;
    public static final int FLAG_ANIM_512 = 512;


    // Animation kinds passed to applyAnim
    public static final int ANIM_KIND_0 = 0;
    /**
     * Kinds are opaque to this class. applyAnim's deferred path stores the kind on each armed slot
     * with setSelected, and the slot's selected value is later handed to the listener. The
     * immediate path ignores the kind.
     */
    public static final int ANIM_KIND_1 = 1;
    public static final int ANIM_KIND_2 = 2;
    public static final int ANIM_KIND_3 = 3;
    public static final int ANIM_KIND_4 = 4;

    public static final int ANIM_KIND_5 = 5;
    public static final int ANIM_KIND_6 = 6;
    public static final int ANIM_KIND_7 = 7;
    public static final int ANIM_KIND_8 = 8;
    /**
     * Created on the first getInstance call and reused afterwards. loadAnimJson is private and is
     * reached only through reloadAnimJson, so the rule list stays as the holder has it until
     * reloadAnimJson runs.
     */
    private static DriveAnimManager instance = null;
    /**
     * Shared configuration read throughout this class: the map view type, route-guidance bounds
     * and records, drive distances, the school-zone setting and the calls that start and stop the
     * scale estimate.
     */
    private static final MgrConfig mgrConfig = MgrConfig.getInstance();
    /**
     * Holds state that outlives single calls: the parsed rule list, the drive angle type of the
     * last match, the ramp start distance in chapterIndex, the displayRotation value read by
     * clearAllAnimSlots, and the screen dpi values. The static findMatchingAnimIndex reaches all
     * of it only through this field.
     */
    private static final CarMapHolder carAnimState = CarMapHolder.getInstance();
    /**
     * There is one slot per flag bit, named by the bit's value. A slot counts as active only when
     * it is non-null and its bit is set in animFlags; hasAnimFlag and getAnimSlot check both. The
     * clear methods reset a slot before nulling it.
     */
    public MapViewState animSlotOne;
    public MapViewState animSlotTwo;
    public MapViewState animSlotFour;
    public MapViewState animSlotEight;
    public MapViewState animSlotSixteen;
    public MapViewState animSlotThirtyTwo;
    public MapViewState animSlotSixtyFour;
    public MapViewState animSlotOneTwentyEight;
    public MapViewState animSlot256;
    /**
     * Filled by setAnimSlot512, which stores it whenever the flag argument equals 512 and does not
     * check animFlags. applyAnim still needs bit 512 armed before it reads this slot.
     */
    public MapViewState animSlot512;    //setViewPort
    /**
     * These are the corners of the bounding box of the points being fitted on screen, in map
     * coordinates. startScaleForRouteDetailed replaces both on every call. scaleListener reads
     * them when the estimate completes, to find the center and to build the rect animation.
     */
    GeoPoint maxPoint;
    GeoPoint minPoint;
    /**
     * Holds a new Rect built from the display rect in startScaleForRouteDetailed. scaleListener
     * shrinks this object in place by flagHalfSize, and setRectAnim stores it in the rect slot.
     */
    Rect mbrRect;
    private final RecommendOnRouteManager recommendManager = RecommendOnRouteManager.getInstance();
    /**
     * Course data supplies the start, first midway and goal positions when a road path is fitted
     * outside map view type 4.
     */
    private final MgrConfigCourseInfo courseInfo = MgrConfigCourseInfo.getInstance();
    public float defaultScale = 14800;
    public float defaultViewAngle = 60;

    public final float scaleA = 7500;

    public final float zeroAngle = 0;
    public final float angleA = 60;
    public float scaleB = 14000;
    public float stepB = 5;
    public float scaleC = 29000;
    public float stepC = 5;
    public float scaleD = 14000;
    public float stepD = 5;
    public float scaleE = 7400;
    public final float stepE = 5;
    public float scaleF = 12500;
    public float scaleG = 9990;
    public final float stepF = 5;

    public final float angleB = 60;
    public float scaleH = 15000;
    public float scaleI = 12500;
    public final float stepG = 5;

    public final float angleC = 60;
    public float scaleJ = 17500;
    public float scaleK = 15000;
    public final float stepH = 5;

    public final float angleD = 55;
    public float scaleL = 20000;
    public float scaleM = 17500;
    public final float stepI = 5;

    public final float angleE = 55;
    public float scaleN = 14000;
    public final float stepJ = 5;
    public float scaleO = 7400;

    public final float stepK = 5;

    public float scaleP = 14000;
    public final float stepL = 5;

    public float scaleQ = 7400;
    public final float stepM = 5;
    public float scaleR = 14000;
    public final float stepN = 5;
    public float scaleS = 29000;
    public final float stepO = 5;
    public final float stepP = 5;
    /**
     * Bitmask of armed slots. Setters store into a slot only when its bit is already set here, so
     * addAnimFlag must come first. clearAllAnimSlots sets the mask back to 0, and clearAnimSlot
     * flips single bits with XOR.
     */
    public int animFlags = 0;
    /**
     * Set each time applyAnim takes the deferred path with animations disabled. The immediate path
     * leaves it unchanged.
     */
    public long lastUpdateTime = 0;
    /**
     * Selects applyAnim's path: true applies all armed slots at once and clears them, false only
     * tags them with the requested kind.
     */
    boolean animEnabled = false;
    /**
     * This field and the next three mode fields are overwritten on every
     * startScaleForRouteDetailed call. scaleListener reads the tpeg, highway and side-road values
     * when the estimate completes, so a new call made before then changes how the pending result
     * is staged.
     */
    boolean mapMatchMode = false;
    boolean tpegMode = false;
    boolean highwayMode = false;
    boolean sideRoadMode = false;

    /**
     * Optional. When it is set, clearAnimSlot offers each slot to it first, and notifyAnimComplete
     * reports each armed slot to it.
     */
    AnimStateListener listener = null;
    /**
     * The route length scaleListener uses to decide whether the heading animation runs. It is
     * written only in map view type 4, with the all-route menu closed and summary data present.
     */
    int estimatedDistance = 0;
    /**
     * Callback for the MBR scale estimate, registered by startScaleForRouteDetailed before the
     * estimate starts. It reads maxPoint, minPoint and mbrRect as that call left them, so those
     * fields must be non-null by the time it runs.
     */
    private final callback.LoadScaleByMBRAAListener scaleListener = new callback.LoadScaleByMBRAAListener() {
        // Receives the estimated scale, a horizontal-angle value for the rect and a half size used
        // to shrink the rect. It arms slot bits for the current mode and fills the vertical angle,
        // heading, rect and center slots. It then applies them as kind 1, stores the new center
        // and scale step on CarModuleDraw, and sets the holder state to 1.
        @Override
        public void onComplete(int changeMBRScale, int checkHAngleInRect, int flagHalfSize) {


            AppLog.logDebugTagged("tag", "ScaleMBR curScale : " + CarModuleDraw.getInstance().getScaleValue() + ", changeMBRScale :" + changeMBRScale + ", checkHAngleInRect : " + checkHAngleInRect + ", flagHalfSize : " + flagHalfSize);
            // Read before applyAnim below sets a new map center. The route slot uses this value as
            // its start point.
            GeoPoint coreOldPos = new GeoPoint(CarModuleDraw.getInstance().getCenterPoint());
            GeoPoint center = new GeoPoint();
            int width =  CarDisplayInfo.getInstance().getWidth();
            int height =  CarDisplayInfo.getInstance().getHeight();
            // Midpoint of the bounding box. For min (100, 200) and max (300, 600) the center is
            // (200, 400).
            center.set((minPoint.getX() + maxPoint.getX()) / 2, (minPoint.getY() + maxPoint.getY()) / 2);
            // Narrows the target rect by flagHalfSize on its right and top edges. With
            // flagHalfSize 40, a rect with right 1000 and top 100 becomes right 960 and top 140.
            mbrRect.right -= flagHalfSize;
            mbrRect.top += flagHalfSize;
            // The scale step never falls below 2500: an estimate of 1800 gives 2500, while one of
            // 6000 keeps 6000. This value becomes the rect slot's target and, at the end, the
            // stored scale step.
            int checkDistanceToCore = 2500;
            if (changeMBRScale >= checkDistanceToCore) {
                checkDistanceToCore = changeMBRScale;
            }

            // Arms several bits at once. 138 is 128|8|2 (rect, vertical angle and center). 74 is
            // 64|8|2, with bit 64 in place of the rect. 136 is 128|8, with no center. State id 95
            // picks among them by highway and side-road mode; every other state uses 138.
            if(StateMachine.getInstance().getStateId() == 95) {
                if(highwayMode){
                    addAnimFlag(138);
                }else if (sideRoadMode) {
                    addAnimFlag(74);
                }else {
                    addAnimFlag(136);
                }
            } else
                addAnimFlag(138);

            int maxTopWithBiggestViewAngle = mbrRect.top;
            int minBottomWithBiggestViewAngle = mbrRect.bottom;
            // Starts true. Only the route-length check below can turn it off, and that check runs
            // only in map view type 4 with the all-route menu closed and summary data present.
            boolean applyHeadingAnim = true;
            if (mgrConfig.m_nMapModeViewType == 4 && !mgrConfig._isAllRouteMenuOpen) {

                if (mgrConfig.m_stRGServiceData.summaryBaseInfo != null) {
                    try {

                        // Chooses which distance to judge. A positive remaining distance is used
                        // as it is. Zero remaining with a summary distance under 10000 becomes
                        // 10000. Anything else uses the summary distance. For example, remaining 0
                        // with summary 8000 gives 10000, which skips the heading animation below;
                        // remaining 0 with summary 25000 gives 25000, which keeps it.
                        if (mgrConfig.m_stDriveInfo.distanceInfo.remainDistance > 0) {
                            estimatedDistance = mgrConfig.m_stDriveInfo.distanceInfo.remainDistance;
                        }else if(mgrConfig.m_stDriveInfo.distanceInfo.remainDistance == 0 && mgrConfig.m_stRGServiceData.summaryBaseInfo.distance < 10000 ) {
                            estimatedDistance =  10000;
                        } else{
                            estimatedDistance =  mgrConfig.m_stRGServiceData.summaryBaseInfo.distance;
                        }

                        // routes of at most 10 km (and not zero) skip the heading animation
                        if (estimatedDistance <= 10000 && estimatedDistance != 0) {
                            applyHeadingAnim = false;
                        } else {
                            applyHeadingAnim = true;
                        }
                    } catch (Exception ex) {
                        // Any exception inside the distance block falls back to running the
                        // heading animation.
                        Log.d("Exception", "Position LoadScaleByMBRListener : " + ex.toString());
                        applyHeadingAnim = true;
                    }
                }
            }

            // Every flag set armed above contains bit 8, so this vertical-angle slot is always
            // stored. In state 95 it runs from the ModuleDraw angle to 5; otherwise it runs from
            // the CarModuleDraw angle to 0. applyAnim applies the second value, which the slot
            // keeps as its heading.
            if (StateMachine.getInstance().getStateId() == 95) {
                setAnimSlotRange(ANIM_FLAG_8, 0, 1000, ModuleDraw.getInstance().getMapVAngle(), 5.0f);
            } else {
                setAnimSlotRange(ANIM_FLAG_8, 0, 1000, CarModuleDraw.getInstance().getMapVAngle(), zeroAngle);
            }

            // Bit 16 is in none of the sets above, so it is armed here first; without that,
            // setAnimSlotRange would drop the slot. The target is 0, starting from a value fetched
            // from native code.
            if (applyHeadingAnim) {
                addAnimFlag(ANIM_FLAG_16);
                setAnimSlotRange(ANIM_FLAG_16, 0, 1000, CarModuleDraw.getInstance().getFloatFromNative(), 0);
            }

            // Side-road mode skips the rect slot. In state 95, side-road mode armed 74, which has
            // no bit 128, so the slot would not be stored there anyway. The stored heading is
            // checkDistanceToCore, which applyAnim passes to setMapScale; the current scale is
            // kept as the slot's speed.
            if (!sideRoadMode) {
                setRectAnim(ANIM_FLAG_128, maxPoint, minPoint, mbrRect, checkHAngleInRect, CarModuleDraw.getInstance().getScaleValue(), checkDistanceToCore, 0, 1000);
            }

            // The center slot moves from the old center to the box midpoint. In state 95 without
            // highway mode it is set only for side roads, because the 136 set used otherwise lacks
            // bit 2. In every other case it is set, and bit 2 is armed by both 138 and 74.
            if (StateMachine.getInstance().getStateId() == 95 && !highwayMode) {
                if (sideRoadMode) {
                    setRouteAnim(ANIM_FLAG_2, 0, 1000, coreOldPos, center);
                }
            } else {
                setRouteAnim(ANIM_FLAG_2, 0, 1000, coreOldPos, center);
            }

            if (mgrConfig.m_nMapModeViewType == 4) {
                if (tpegMode) {
                    mgrConfig.SetShowTpegLine(1);
                } else if(mgrConfig._isAllRouteMenuOpen){
                    mgrConfig.SetShowTpegLine(1);
                } else {
                    mgrConfig.SetShowTpegLine(1);
                }
            }

            // Kind 1 is the value the slots receive when animations are disabled. When animations
            // are enabled, every armed slot is pushed to CarModuleDraw now and all slots are
            // cleared.
            applyAnim(ANIM_KIND_1);
            // Stored after applyAnim: the box midpoint becomes the home center and
            // checkDistanceToCore becomes the scale step. Guidance is switched on, and setState(1)
            // on CarMapHolder comes last.
            CarModuleDraw.getInstance().setHomeCenter(center);
            CarModuleDraw.getInstance().setScaleStep(checkDistanceToCore);
            CarModuleDraw.getInstance().setGuidance(true);

            CarMapHolder.getInstance().setState(1);
        }
    };


    /**
     * Returns the index of the first loaded rule whose conditions all hold, or -1 when none does
     * or no list is loaded. On a match it writes the start and end vertical angle to
     * currDriveAnimVal[0] and [1] and the start and end scale to [2] and [3], so the array needs
     * at least four elements. Each rule passes its type's distance or route test, then five
     * exact-or-wildcard fields, then optional TBT and link-category lists. The method also updates
     * the shared drive angle type and ramp start distance.
     */
    public static int findMatchingAnimIndex(int indexingDistance,
                                            int naviModeDistance,
                                            int distToNext, int routeType,
                                            int mapStyle, int sensitivity, int map3DMode,
                                            int roadType, int orientation, int tbtType,
                                            int linkCate1, int linkCate2, int[] currDriveAnimVal) {

        // When no rule list is loaded, for example after loading failed, the loop is skipped and
        // -1 is returned.
        if (carAnimState.driveAnimations != null) {
            for (int i = 0; i < carAnimState.driveAnimations.size(); i++) {
                int type = carAnimState.driveAnimations.get(i).getCondition().getType();
                int condMapStyle = carAnimState.driveAnimations.get(i).getCondition().getMapStyle();
                int condSensitivity = carAnimState.driveAnimations.get(i).getCondition().getSensitivity();
                int condMap3DMode = carAnimState.driveAnimations.get(i).getCondition().getMap3DMode();
                int condRoadType = carAnimState.driveAnimations.get(i).getCondition().getRoadType();
                int condOrientation = carAnimState.driveAnimations.get(i).getCondition().getOrientation();
                int[] condTBTType = carAnimState.driveAnimations.get(i).getCondition().getTBTType();
                int[] condLinkCateArr = carAnimState.driveAnimations.get(i).getCondition().getLinkCateArr();

                // The distance bounds start at -1. When a Distance object exists, its two ends are
                // sorted, so the window works either way round: From 200 To 100 gives min 100 and
                // max 200, the same as From 100 To 200.
                int fromDistance = -1, toDistance = -1, condMinDistance = -1, condMaxDistance = -1;
                if (carAnimState.driveAnimations.get(i).getCondition().getDistance() != null) {
                    fromDistance = carAnimState.driveAnimations.get(i).getCondition().getDistance().getFrom_Distance();
                    toDistance = carAnimState.driveAnimations.get(i).getCondition().getDistance().getTo_Distance();

                    condMaxDistance = Math.max(fromDistance, toDistance);
                    condMinDistance = Math.min(fromDistance, toDistance);
                }

                // Scratch values reset for each rule: the driven distance used by type 5, the
                // link-category value to compare, and whether the TBT or link list matched.
                int currDistance = 0, arrIndex = 0;
                boolean bTBTTypeRet = false, bLinkCateRet = false;
                // Type -1 has no type-specific test; such a rule goes straight to the shared field
                // checks below.
                if (type == -1) {
                } else if (type == 3) {
                    // Type 3 tests indexingDistance against an open window, so the rule survives
                    // only when min < distance < max. With From 0 To 200, a distance of 150
                    // matches, while 0 and 200 do not.
                    if (carAnimState.driveAnimations.get(i).getCondition().getDistance() != null
                            && (condMaxDistance <= indexingDistance || indexingDistance <= condMinDistance)) {
                        continue;
                    }
                } else if (type == 4) {
                    // Type 4 applies the same open window to naviModeDistance.
                    if (carAnimState.driveAnimations.get(i).getCondition().getDistance() != null
                            && (condMaxDistance <= naviModeDistance || naviModeDistance <= condMinDistance)) {
                        continue;
                    }
                } else if (type == 2) {
                    // Type 2 rules need no distance and apply only when routeType is 2.
                    if (routeType != 2) {
                        continue;
                    }
                } else if (type == 1 || (type == 6 && mgrConfig.m_nShowSchoolZone > 0)) {
                    // Type 1 rules, and type 6 rules while the school-zone setting is above 0,
                    // test distToNext. A rule without a Distance object passes this step at any
                    // distance.
                    if (carAnimState.driveAnimations.get(i).getCondition().getDistance() != null) {
                        // With fromDistance -1 and To 1301, condMaxDistance is 1301. A distToNext
                        // of 1302 then passes, while 1301 is skipped.
                        if (fromDistance == -1) {
                            // only an upper bound given: match beyond it
                            if (distToNext <= condMaxDistance) {
                                continue;
                            }
                        } else {
                            // Otherwise the open window min < distToNext < max applies. With From
                            // 301 To 1300, the values 301 and 1300 fail and 302 through 1299 pass.
                            if (condMaxDistance <= distToNext || distToNext <= condMinDistance) {
                                continue;
                            }
                        }
                    }
                }
                // Type 6 rules are dropped entirely while the school-zone setting is 0.
                if (type == 6 && mgrConfig.m_nShowSchoolZone == 0) {
                    continue;
                }

                // For each of these five fields, a rule value of -1 accepts any input; any other
                // value must equal the input exactly. The first mismatch skips the rule.
                if (condMapStyle == -1 || condMapStyle == mapStyle) {
                } else {
                    continue;
                }
                if (condSensitivity == -1 || condSensitivity == sensitivity) {
                } else {
                    continue;
                }
                if (condMap3DMode == -1 || condMap3DMode == map3DMode) {
                } else {
                    continue;
                }
                if (condRoadType == -1 || condRoadType == roadType) {
                } else {
                    continue;
                }
                if (condOrientation == -1 || condOrientation == orientation) {
                } else {
                    continue;
                }

                // With a TBT list, the raw turn code is first merged by convertTbtType and must
                // then appear in the list. For example, raw 64 merges to 1 and matches a list of 1
                // and 2, and raw 31 merges to 4 and matches a list of 3 and 4.
                if (condTBTType != null) {
                    int mergedTbtType = convertTbtType(tbtType);
                    for (int inx : condTBTType) {
                        if (inx == mergedTbtType) {

                            bTBTTypeRet = true;
                            break;
                        }
                    }
                    // Type 5 ignores the list result. It passes only while the previous match
                    // stored in driveAngleType was one of the listed ramp-turn types and the ramp
                    // distance limit below is not exceeded; in that case it forces a pass.
                    if (type == 5) {
                        if (carAnimState.driveAngleType != DriveAutoAnim.DriveAngleType.DRIVE_ANGLE_HIGHWAY_RAMP_TURN_PREV_500M &&
                                carAnimState.driveAngleType != DriveAutoAnim.DriveAngleType.DRIVE_ANGLE_LAND_HIGHWAY_RAMP_TURN_PREV_500M &&
                                carAnimState.driveAngleType != DriveAutoAnim.DriveAngleType.DRIVE_ANGLE_HIGHWAY_RAMP_TURN_NEXT_500M &&
                                carAnimState.driveAngleType != DriveAutoAnim.DriveAngleType.DRIVE_ANGLE_LAND_HIGHWAY_RAMP_TURN_NEXT_500M &&
                                carAnimState.driveAngleType != DriveAutoAnim.DriveAngleType.DRIVE_ANGLE_2D_HIGHWAY_RAMP_TURN_PREV_500M &&
                                carAnimState.driveAngleType != DriveAutoAnim.DriveAngleType.DRIVE_ANGLE_2D_LAND_HIGHWAY_RAMP_TURN_PREV_500M &&
                                carAnimState.driveAngleType != DriveAutoAnim.DriveAngleType.DRIVE_ANGLE_2D_HIGHWAY_RAMP_TURN_NEXT_500M &&
                                carAnimState.driveAngleType != DriveAutoAnim.DriveAngleType.DRIVE_ANGLE_2D_LAND_HIGHWAY_RAMP_TURN_NEXT_500M) {
                            continue;
                        }

                        // keep the ramp entry only while less than 500 m has been driven since it started
                        currDistance = mgrConfig.m_stDriveInfo.distanceInfo.totalDistance - mgrConfig.m_stDriveInfo.distanceInfo.remainDistance;
                        // chapterIndex 0 means no start is stored yet, so the driven distance
                        // (total minus remaining) is saved as the start. Example: the start is
                        // saved at 12000. At 12400 the gap of 400 keeps the rule. At 12600 the gap
                        // of 600 exceeds 500, so the start is cleared and the rule is skipped.
                        if (carAnimState.chapterIndex == 0) {
                            carAnimState.chapterIndex = currDistance;
                        } else if ((currDistance - carAnimState.chapterIndex) > 500) {
                            carAnimState.chapterIndex = 0;
                            continue;
                        }
                        bTBTTypeRet = true;
                    }

                    if (!bTBTTypeRet) {
                        continue;
                    }
                }

                // With a link-category list, the value compared depends on the rule: linkCate1
                // when the rule has a Distance object, linkCate2 when it has none. The rule passes
                // when the list contains that value.
                if (condLinkCateArr != null) {
                    if (carAnimState.driveAnimations.get(i).getCondition().getDistance() != null) {
                        arrIndex = linkCate1;
                    } else {
                        arrIndex = linkCate2;
                    }

                    for (int inx : condLinkCateArr) {

                        if (inx == arrIndex) {
                            bLinkCateRet = true;
                            break;
                        }
                    }

                    // Type 5 with a link list follows the same pattern as the TBT case, but
                    // requires the previous match to be one of the plain ramp types instead of the
                    // ramp-turn types. It shares the same chapterIndex start distance and the same
                    // 500 limit.
                    if (type == 5) {
                        if (carAnimState.driveAngleType != DriveAutoAnim.DriveAngleType.DRIVE_ANGLE_HIGHWAY_RAMP &&
                                carAnimState.driveAngleType != DriveAutoAnim.DriveAngleType.DRIVE_ANGLE_LAND_HIGHWAY_RAMP &&
                                carAnimState.driveAngleType != DriveAutoAnim.DriveAngleType.DRIVE_ANGLE_HIGHWAY_RAMP_NEXT_500M &&
                                carAnimState.driveAngleType != DriveAutoAnim.DriveAngleType.DRIVE_ANGLE_LAND_HIGHWAY_RAMP_NEXT_500M &&
                                carAnimState.driveAngleType != DriveAutoAnim.DriveAngleType.DRIVE_ANGLE_2D_HIGHWAY_RAMP &&
                                carAnimState.driveAngleType != DriveAutoAnim.DriveAngleType.DRIVE_ANGLE_2D_LAND_HIGHWAY_RAMP &&
                                carAnimState.driveAngleType != DriveAutoAnim.DriveAngleType.DRIVE_ANGLE_2D_HIGHWAY_RAMP_NEXT_500M &&
                                carAnimState.driveAngleType != DriveAutoAnim.DriveAngleType.DRIVE_ANGLE_2D_LAND_HIGHWAY_RAMP_NEXT_500M) {
                            continue;
                        }

                        currDistance = mgrConfig.m_stDriveInfo.distanceInfo.totalDistance - mgrConfig.m_stDriveInfo.distanceInfo.remainDistance;
                        if (carAnimState.chapterIndex == 0) {
                            carAnimState.chapterIndex = currDistance;
                        } else if ((currDistance - carAnimState.chapterIndex) > 500) {
                            carAnimState.chapterIndex = 0;
                            continue;
                        }
                        bLinkCateRet = true;
                    }
                    if (!bLinkCateRet) {
                        continue;
                    }
                }


                // Only the parts the rule defines are written. A rule with no VAngle leaves
                // elements 0 and 1 as the caller passed them, and a rule with no Scale leaves
                // elements 2 and 3 the same way.
                if (carAnimState.driveAnimations.get(i).getDefinition().getVAngle() != null) {
                    currDriveAnimVal[0] = carAnimState.driveAnimations.get(i).getDefinition().getVAngle().getStart_VAngle();
                    currDriveAnimVal[1] = carAnimState.driveAnimations.get(i).getDefinition().getVAngle().getEnd_VAngle();
                }
                if (carAnimState.driveAnimations.get(i).getDefinition().getScale() != null) {
                    currDriveAnimVal[2] = carAnimState.driveAnimations.get(i).getDefinition().getScale().getStart_Scale();
                    currDriveAnimVal[3] = carAnimState.driveAnimations.get(i).getDefinition().getScale().getEnd_Scale();
                }

                // The stored type is derived from the rule's position in the list, so the ramp
                // checks above effectively compare list positions. Reordering or inserting rules
                // in the JSON changes which rules those checks treat as ramps.
                carAnimState.driveAngleType = DriveAutoAnim.DriveAngleType.intToDriveAngleType(i);

                // leaving the ramp entries resets the stored start distance
                if (carAnimState.driveAngleType == DriveAutoAnim.DriveAngleType.DRIVE_ANGLE_HIGHWAY_RAMP_TURN_PREV_500M ||
                        carAnimState.driveAngleType == DriveAutoAnim.DriveAngleType.DRIVE_ANGLE_LAND_HIGHWAY_RAMP_TURN_PREV_500M ||
                        carAnimState.driveAngleType == DriveAutoAnim.DriveAngleType.DRIVE_ANGLE_HIGHWAY_RAMP_TURN_NEXT_500M ||
                        carAnimState.driveAngleType == DriveAutoAnim.DriveAngleType.DRIVE_ANGLE_LAND_HIGHWAY_RAMP_TURN_NEXT_500M ||
                        carAnimState.driveAngleType == DriveAutoAnim.DriveAngleType.DRIVE_ANGLE_2D_HIGHWAY_RAMP_TURN_PREV_500M ||
                        carAnimState.driveAngleType == DriveAutoAnim.DriveAngleType.DRIVE_ANGLE_2D_LAND_HIGHWAY_RAMP_TURN_PREV_500M ||
                        carAnimState.driveAngleType == DriveAutoAnim.DriveAngleType.DRIVE_ANGLE_2D_HIGHWAY_RAMP_TURN_NEXT_500M ||
                        carAnimState.driveAngleType == DriveAutoAnim.DriveAngleType.DRIVE_ANGLE_2D_LAND_HIGHWAY_RAMP_TURN_NEXT_500M ||

                        carAnimState.driveAngleType == DriveAutoAnim.DriveAngleType.DRIVE_ANGLE_HIGHWAY_RAMP ||
                        carAnimState.driveAngleType == DriveAutoAnim.DriveAngleType.DRIVE_ANGLE_LAND_HIGHWAY_RAMP ||
                        carAnimState.driveAngleType == DriveAutoAnim.DriveAngleType.DRIVE_ANGLE_HIGHWAY_RAMP_NEXT_500M ||
                        carAnimState.driveAngleType == DriveAutoAnim.DriveAngleType.DRIVE_ANGLE_LAND_HIGHWAY_RAMP_NEXT_500M ||
                        carAnimState.driveAngleType == DriveAutoAnim.DriveAngleType.DRIVE_ANGLE_2D_HIGHWAY_RAMP ||
                        carAnimState.driveAngleType == DriveAutoAnim.DriveAngleType.DRIVE_ANGLE_2D_LAND_HIGHWAY_RAMP ||
                        carAnimState.driveAngleType == DriveAutoAnim.DriveAngleType.DRIVE_ANGLE_2D_HIGHWAY_RAMP_NEXT_500M ||
                        carAnimState.driveAngleType == DriveAutoAnim.DriveAngleType.DRIVE_ANGLE_2D_LAND_HIGHWAY_RAMP_NEXT_500M) {

                } else {
                    // A match on any non-ramp type clears the ramp start distance, so the next
                    // ramp stretch measures its 500 limit from a fresh start.
                    carAnimState.chapterIndex = 0;
                }
                // Returning at the first match makes list order the priority, so narrower rules
                // must come before broader ones that share the same fields.
                return i;
            }
        }
        // Also reached when every rule was skipped; currDriveAnimVal is then left untouched.
        return -1;
    }

    /**
     * Fills carAnimState.driveAnimations from JSON. With isInternal false it reads the file under
     * the active root path; with true it uses the embedded default. Any read or parse failure
     * leaves the list null. A failed external load then retries once with the embedded rules, and
     * a failed embedded load does not recurse further.
     */
    private void loadAnimJson(boolean isInternal) {
        long t1 = System.currentTimeMillis();
        // The file name is joined to AtlanPaths.activeRootPath by plain concatenation, so that
        // path must end with a separator for the file to sit inside it.
        File file = new File(AtlanPaths.activeRootPath + "AtlanDriveAutoAnim.json");
        StringBuilder buff = new StringBuilder();
        boolean isSuccess = false;
        if (!isInternal) {
            // A missing file leaves isSuccess false, which skips parsing and leads to the embedded
            // fallback below.
            if (file.exists()) {
                try {
                    // Lines are joined without their line breaks, which JSON parsing does not
                    // need, and are decoded as UTF-8.
                    BufferedReader bf = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));

                    String line;
                    while ((line = bf.readLine()) != null) {
                        buff.append(line);

                    }
                    bf.close();
                    long t2 = System.currentTimeMillis();
                    long delayTime = t2 - t1;
                    // Only the time taken to read the file is logged; parsing time is not
                    // included.
                    AppLog.logDebugTagged("driveJson", "bufferedReader End Time delayTime : " + delayTime);
                    isSuccess = true;
                } catch (Exception e) {
                    isSuccess = false;
                    e.printStackTrace();
                }
            }
        } else {

            // built-in default used when the file is missing or invalid
            String temp = "{ \n" +
                            "   \"Version\":20200121,\n" +
                            "   \"AutoAnimation\":[ \n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":6,\n" +
                            "            \"Map3DMode\":2,\n" +
                            "            \"RoadType\":2,\n" +
                            "            \"Orientation\":1,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":0,\n" +
                            "               \"To_Distance\":100\n" +
                            "            }\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":50,\n" +
                            "               \"End_VAngle\":50\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":5000,\n" +
                            "               \"End_Scale\":5000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":6,\n" +
                            "            \"Map3DMode\":2,\n" +
                            "            \"RoadType\":2,\n" +
                            "            \"Orientation\":1,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":200,\n" +
                            "               \"To_Distance\":100\n" +
                            "            }\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":60,\n" +
                            "               \"End_VAngle\":60\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":5000,\n" +
                            "               \"End_Scale\":5000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":6,\n" +
                            "            \"Map3DMode\":2,\n" +
                            "            \"RoadType\":2,\n" +
                            "            \"Orientation\":1,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"To_Distance\":201\n" +
                            "            }\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":70,\n" +
                            "               \"End_VAngle\":70\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":5000,\n" +
                            "               \"End_Scale\":5000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":6,\n" +
                            "            \"Map3DMode\":2,\n" +
                            "            \"Orientation\":1\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":70,\n" +
                            "               \"End_VAngle\":70\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":5000,\n" +
                            "               \"End_Scale\":5000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":3,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":0,\n" +
                            "               \"To_Distance\":200\n" +
                            "            },\n" +
                            "            \"Map3DMode\":2\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":30,\n" +
                            "               \"End_VAngle\":30\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":4000,\n" +
                            "               \"End_Scale\":5000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":4,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":0,\n" +
                            "               \"To_Distance\":200\n" +
                            "            },\n" +
                            "            \"Map3DMode\":2\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":30,\n" +
                            "               \"End_VAngle\":30\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":4000,\n" +
                            "               \"End_Scale\":5000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":1,\n" +
                            "            \"Map3DMode\":2,\n" +
                            "            \"RoadType\":1,\n" +
                            "            \"Orientation\":1,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":0,\n" +
                            "               \"To_Distance\":500\n" +
                            "            },\n" +
                            "            \"LinkCate\":[ \n" +
                            "               3,\n" +
                            "               5\n" +
                            "            ]\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":60,\n" +
                            "               \"End_VAngle\":60\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":20000,\n" +
                            "               \"End_Scale\":20000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":1,\n" +
                            "            \"Map3DMode\":2,\n" +
                            "            \"RoadType\":1,\n" +
                            "            \"Orientation\":1,\n" +
                            "            \"LinkCate\":[ \n" +
                            "               3,\n" +
                            "               5\n" +
                            "            ]\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":50,\n" +
                            "               \"End_VAngle\":50\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":15000,\n" +
                            "               \"End_Scale\":15000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":5,\n" +
                            "            \"Map3DMode\":2,\n" +
                            "            \"RoadType\":1,\n" +
                            "            \"Orientation\":1,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":0,\n" +
                            "               \"To_Distance\":500\n" +
                            "            },\n" +
                            "            \"LinkCate\":[ \n" +
                            "               3,\n" +
                            "               5\n" +
                            "            ]\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":50,\n" +
                            "               \"End_VAngle\":50\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":15000,\n" +
                            "               \"End_Scale\":15000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":1,\n" +
                            "            \"Map3DMode\":2,\n" +
                            "            \"RoadType\":1,\n" +
                            "            \"Orientation\":1,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":0,\n" +
                            "               \"To_Distance\":500\n" +
                            "            },\n" +
                            "            \"TBTType\":[ \n" +
                            "               3,\n" +
                            "               4\n" +
                            "            ]\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":60,\n" +
                            "               \"End_VAngle\":60\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":20000,\n" +
                            "               \"End_Scale\":20000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":5,\n" +
                            "            \"Map3DMode\":2,\n" +
                            "            \"RoadType\":1,\n" +
                            "            \"Orientation\":1,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":0,\n" +
                            "               \"To_Distance\":500\n" +
                            "            },\n" +
                            "            \"TBTType\":[ \n" +
                            "               3,\n" +
                            "               4\n" +
                            "            ]\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":50,\n" +
                            "               \"End_VAngle\":50\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":15000,\n" +
                            "               \"End_Scale\":15000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":1,\n" +
                            "            \"Map3DMode\":2,\n" +
                            "            \"RoadType\":1,\n" +
                            "            \"Orientation\":1\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":70,\n" +
                            "               \"End_VAngle\":70\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":40000,\n" +
                            "               \"End_Scale\":40000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":1,\n" +
                            "            \"Map3DMode\":2,\n" +
                            "            \"RoadType\":1,\n" +
                            "            \"Orientation\":2,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":0,\n" +
                            "               \"To_Distance\":500\n" +
                            "            },\n" +
                            "            \"LinkCate\":[ \n" +
                            "               3,\n" +
                            "               5\n" +
                            "            ]\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":60,\n" +
                            "               \"End_VAngle\":60\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":20000,\n" +
                            "               \"End_Scale\":20000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":1,\n" +
                            "            \"Map3DMode\":2,\n" +
                            "            \"RoadType\":1,\n" +
                            "            \"Orientation\":2,\n" +
                            "            \"LinkCate\":[ \n" +
                            "               3,\n" +
                            "               5\n" +
                            "            ]\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":50,\n" +
                            "               \"End_VAngle\":50\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":15000,\n" +
                            "               \"End_Scale\":15000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":5,\n" +
                            "            \"Map3DMode\":2,\n" +
                            "            \"RoadType\":1,\n" +
                            "            \"Orientation\":2,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":0,\n" +
                            "               \"To_Distance\":500\n" +
                            "            },\n" +
                            "            \"LinkCate\":[ \n" +
                            "               3,\n" +
                            "               5\n" +
                            "            ]\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":50,\n" +
                            "               \"End_VAngle\":50\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":15000,\n" +
                            "               \"End_Scale\":15000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":1,\n" +
                            "            \"Map3DMode\":2,\n" +
                            "            \"RoadType\":1,\n" +
                            "            \"Orientation\":2,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":0,\n" +
                            "               \"To_Distance\":500\n" +
                            "            },\n" +
                            "            \"TBTType\":[ \n" +
                            "               3,\n" +
                            "               4\n" +
                            "            ]\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":60,\n" +
                            "               \"End_VAngle\":60\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":20000,\n" +
                            "               \"End_Scale\":20000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":5,\n" +
                            "            \"Map3DMode\":2,\n" +
                            "            \"RoadType\":1,\n" +
                            "            \"Orientation\":2,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":0,\n" +
                            "               \"To_Distance\":500\n" +
                            "            },\n" +
                            "            \"TBTType\":[ \n" +
                            "               3,\n" +
                            "               4\n" +
                            "            ]\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":50,\n" +
                            "               \"End_VAngle\":50\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":15000,\n" +
                            "               \"End_Scale\":15000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":1,\n" +
                            "            \"Map3DMode\":2,\n" +
                            "            \"RoadType\":1,\n" +
                            "            \"Orientation\":2\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":60,\n" +
                            "               \"End_VAngle\":60\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":40000,\n" +
                            "               \"End_Scale\":40000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":2,\n" +
                            "            \"Map3DMode\":2,\n" +
                            "            \"Orientation\":1\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":70,\n" +
                            "               \"End_VAngle\":70\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":5000,\n" +
                            "               \"End_Scale\":5000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":1,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"To_Distance\":1301\n" +
                            "            },\n" +
                            "            \"Map3DMode\":2,\n" +
                            "            \"RoadType\":2,\n" +
                            "            \"Orientation\":1\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":65,\n" +
                            "               \"End_VAngle\":65\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":7500,\n" +
                            "               \"End_Scale\":7500\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":1,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":301,\n" +
                            "               \"To_Distance\":1300\n" +
                            "            },\n" +
                            "            \"Map3DMode\":2,\n" +
                            "            \"RoadType\":2,\n" +
                            "            \"Orientation\":1\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":60,\n" +
                            "               \"End_VAngle\":60\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":5000,\n" +
                            "               \"End_Scale\":5000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":1,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":0,\n" +
                            "               \"To_Distance\":300\n" +
                            "            },\n" +
                            "            \"Map3DMode\":2,\n" +
                            "            \"RoadType\":2,\n" +
                            "            \"Orientation\":1,\n" +
                            "            \"TBTType\":[ \n" +
                            "               1,\n" +
                            "               2\n" +
                            "            ]\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":60,\n" +
                            "               \"End_VAngle\":60\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":5000,\n" +
                            "               \"End_Scale\":5000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":1,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":0,\n" +
                            "               \"To_Distance\":300\n" +
                            "            },\n" +
                            "            \"RoadType\":2,\n" +
                            "            \"Map3DMode\":2,\n" +
                            "            \"Orientation\":1\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":60,\n" +
                            "               \"End_VAngle\":40\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":5000,\n" +
                            "               \"End_Scale\":5000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":2,\n" +
                            "            \"Map3DMode\":2,\n" +
                            "            \"Orientation\":2\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":50,\n" +
                            "               \"End_VAngle\":50\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":5000,\n" +
                            "               \"End_Scale\":5000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":1,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"To_Distance\":1301\n" +
                            "            },\n" +
                            "            \"RoadType\":2,\n" +
                            "            \"Map3DMode\":2,\n" +
                            "            \"Orientation\":2\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":65,\n" +
                            "               \"End_VAngle\":65\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":7500,\n" +
                            "               \"End_Scale\":7500\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":1,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":301,\n" +
                            "               \"To_Distance\":1300\n" +
                            "            },\n" +
                            "            \"Map3DMode\":2,\n" +
                            "            \"RoadType\":2,\n" +
                            "            \"Orientation\":2\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":60,\n" +
                            "               \"End_VAngle\":60\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":5000,\n" +
                            "               \"End_Scale\":5000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":1,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":0,\n" +
                            "               \"To_Distance\":300\n" +
                            "            },\n" +
                            "            \"Map3DMode\":2,\n" +
                            "            \"RoadType\":2,\n" +
                            "            \"Orientation\":2,\n" +
                            "            \"TBTType\":[ \n" +
                            "               1,\n" +
                            "               2\n" +
                            "            ]\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":60,\n" +
                            "               \"End_VAngle\":60\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":5000,\n" +
                            "               \"End_Scale\":5000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":1,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":0,\n" +
                            "               \"To_Distance\":300\n" +
                            "            },\n" +
                            "            \"RoadType\":2,\n" +
                            "            \"Map3DMode\":2,\n" +
                            "            \"Orientation\":2\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":60,\n" +
                            "               \"End_VAngle\":40\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":5000,\n" +
                            "               \"End_Scale\":5000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":3,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":0,\n" +
                            "               \"To_Distance\":200\n" +
                            "            },\n" +
                            "            \"Map3DMode\":1\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":5,\n" +
                            "               \"End_VAngle\":5\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":4000,\n" +
                            "               \"End_Scale\":5000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":4,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":0,\n" +
                            "               \"To_Distance\":200\n" +
                            "            },\n" +
                            "            \"Map3DMode\":1\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":5,\n" +
                            "               \"End_VAngle\":5\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":4000,\n" +
                            "               \"End_Scale\":5000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":1,\n" +
                            "            \"Map3DMode\":1,\n" +
                            "            \"RoadType\":1,\n" +
                            "            \"Orientation\":1,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":0,\n" +
                            "               \"To_Distance\":500\n" +
                            "            },\n" +
                            "            \"LinkCate\":[ \n" +
                            "               3,\n" +
                            "               5\n" +
                            "            ]\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":5,\n" +
                            "               \"End_VAngle\":5\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":20000,\n" +
                            "               \"End_Scale\":20000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":1,\n" +
                            "            \"Map3DMode\":1,\n" +
                            "            \"RoadType\":1,\n" +
                            "            \"Orientation\":1,\n" +
                            "            \"LinkCate\":[ \n" +
                            "               3,\n" +
                            "               5\n" +
                            "            ]\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":5,\n" +
                            "               \"End_VAngle\":5\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":15000,\n" +
                            "               \"End_Scale\":15000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":5,\n" +
                            "            \"Map3DMode\":1,\n" +
                            "            \"RoadType\":1,\n" +
                            "            \"Orientation\":1,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":0,\n" +
                            "               \"To_Distance\":500\n" +
                            "            },\n" +
                            "            \"LinkCate\":[ \n" +
                            "               3,\n" +
                            "               5\n" +
                            "            ]\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":5,\n" +
                            "               \"End_VAngle\":5\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":15000,\n" +
                            "               \"End_Scale\":15000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":1,\n" +
                            "            \"Map3DMode\":1,\n" +
                            "            \"RoadType\":1,\n" +
                            "            \"Orientation\":1,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":0,\n" +
                            "               \"To_Distance\":500\n" +
                            "            },\n" +
                            "            \"TBTType\":[ \n" +
                            "               3,\n" +
                            "               4\n" +
                            "            ]\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":5,\n" +
                            "               \"End_VAngle\":5\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":20000,\n" +
                            "               \"End_Scale\":20000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":5,\n" +
                            "            \"Map3DMode\":1,\n" +
                            "            \"RoadType\":1,\n" +
                            "            \"Orientation\":1,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":0,\n" +
                            "               \"To_Distance\":500\n" +
                            "            },\n" +
                            "            \"TBTType\":[ \n" +
                            "               3,\n" +
                            "               4\n" +
                            "            ]\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":5,\n" +
                            "               \"End_VAngle\":5\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":15000,\n" +
                            "               \"End_Scale\":15000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":1,\n" +
                            "            \"Map3DMode\":1,\n" +
                            "            \"RoadType\":1,\n" +
                            "            \"Orientation\":1\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":5,\n" +
                            "               \"End_VAngle\":5\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":40000,\n" +
                            "               \"End_Scale\":40000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":1,\n" +
                            "            \"Map3DMode\":1,\n" +
                            "            \"RoadType\":1,\n" +
                            "            \"Orientation\":2,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":0,\n" +
                            "               \"To_Distance\":500\n" +
                            "            },\n" +
                            "            \"LinkCate\":[ \n" +
                            "               3,\n" +
                            "               5\n" +
                            "            ]\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":5,\n" +
                            "               \"End_VAngle\":5\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":20000,\n" +
                            "               \"End_Scale\":20000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":1,\n" +
                            "            \"Map3DMode\":1,\n" +
                            "            \"RoadType\":1,\n" +
                            "            \"Orientation\":2,\n" +
                            "            \"LinkCate\":[ \n" +
                            "               3,\n" +
                            "               5\n" +
                            "            ]\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":5,\n" +
                            "               \"End_VAngle\":5\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":15000,\n" +
                            "               \"End_Scale\":15000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":5,\n" +
                            "            \"Map3DMode\":1,\n" +
                            "            \"RoadType\":1,\n" +
                            "            \"Orientation\":2,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":0,\n" +
                            "               \"To_Distance\":500\n" +
                            "            },\n" +
                            "            \"LinkCate\":[ \n" +
                            "               3,\n" +
                            "               5\n" +
                            "            ]\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":5,\n" +
                            "               \"End_VAngle\":5\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":15000,\n" +
                            "               \"End_Scale\":15000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":1,\n" +
                            "            \"Map3DMode\":1,\n" +
                            "            \"RoadType\":1,\n" +
                            "            \"Orientation\":2,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":0,\n" +
                            "               \"To_Distance\":500\n" +
                            "            },\n" +
                            "            \"TBTType\":[ \n" +
                            "               3,\n" +
                            "               4\n" +
                            "            ]\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":5,\n" +
                            "               \"End_VAngle\":5\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":20000,\n" +
                            "               \"End_Scale\":20000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":5,\n" +
                            "            \"Map3DMode\":1,\n" +
                            "            \"RoadType\":1,\n" +
                            "            \"Orientation\":2,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":0,\n" +
                            "               \"To_Distance\":500\n" +
                            "            },\n" +
                            "            \"TBTType\":[ \n" +
                            "               3,\n" +
                            "               4\n" +
                            "            ]\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":5,\n" +
                            "               \"End_VAngle\":5\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":15000,\n" +
                            "               \"End_Scale\":15000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":1,\n" +
                            "            \"Map3DMode\":1,\n" +
                            "            \"RoadType\":1,\n" +
                            "            \"Orientation\":2\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":5,\n" +
                            "               \"End_VAngle\":5\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":40000,\n" +
                            "               \"End_Scale\":40000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":2,\n" +
                            "            \"Map3DMode\":1,\n" +
                            "            \"Orientation\":1\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":5,\n" +
                            "               \"End_VAngle\":5\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":7500,\n" +
                            "               \"End_Scale\":7500\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":1,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"To_Distance\":1301\n" +
                            "            },\n" +
                            "            \"Map3DMode\":1,\n" +
                            "            \"RoadType\":2,\n" +
                            "            \"Orientation\":1\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":5,\n" +
                            "               \"End_VAngle\":5\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":7500,\n" +
                            "               \"End_Scale\":7500\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":1,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":301,\n" +
                            "               \"To_Distance\":1300\n" +
                            "            },\n" +
                            "            \"Map3DMode\":1,\n" +
                            "            \"RoadType\":2,\n" +
                            "            \"Orientation\":1\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":5,\n" +
                            "               \"End_VAngle\":5\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":7500,\n" +
                            "               \"End_Scale\":7500\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":1,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":0,\n" +
                            "               \"To_Distance\":300\n" +
                            "            },\n" +
                            "            \"Map3DMode\":1,\n" +
                            "            \"RoadType\":2,\n" +
                            "            \"Orientation\":1,\n" +
                            "            \"TBTType\":[ \n" +
                            "               1,\n" +
                            "               2\n" +
                            "            ]\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":5,\n" +
                            "               \"End_VAngle\":5\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":5000,\n" +
                            "               \"End_Scale\":5000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":1,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":0,\n" +
                            "               \"To_Distance\":300\n" +
                            "            },\n" +
                            "            \"RoadType\":2,\n" +
                            "            \"Map3DMode\":1,\n" +
                            "            \"Orientation\":1\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":5,\n" +
                            "               \"End_VAngle\":5\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":5000,\n" +
                            "               \"End_Scale\":5000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":2,\n" +
                            "            \"Map3DMode\":1,\n" +
                            "            \"Orientation\":2\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":5,\n" +
                            "               \"End_VAngle\":5\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":5000,\n" +
                            "               \"End_Scale\":5000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":1,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"To_Distance\":1301\n" +
                            "            },\n" +
                            "            \"RoadType\":2,\n" +
                            "            \"Map3DMode\":1,\n" +
                            "            \"Orientation\":2\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":5,\n" +
                            "               \"End_VAngle\":5\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":7500,\n" +
                            "               \"End_Scale\":7500\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":1,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":301,\n" +
                            "               \"To_Distance\":1300\n" +
                            "            },\n" +
                            "            \"Map3DMode\":1,\n" +
                            "            \"RoadType\":2,\n" +
                            "            \"Orientation\":2\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":5,\n" +
                            "               \"End_VAngle\":5\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":7500,\n" +
                            "               \"End_Scale\":7500\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":1,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":0,\n" +
                            "               \"To_Distance\":300\n" +
                            "            },\n" +
                            "            \"Map3DMode\":1,\n" +
                            "            \"RoadType\":2,\n" +
                            "            \"Orientation\":2,\n" +
                            "            \"TBTType\":[ \n" +
                            "               1,\n" +
                            "               2\n" +
                            "            ]\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":5,\n" +
                            "               \"End_VAngle\":5\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":5000,\n" +
                            "               \"End_Scale\":5000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      },\n" +
                            "      { \n" +
                            "         \"Condition\":{ \n" +
                            "            \"Type\":1,\n" +
                            "            \"Distance\":{ \n" +
                            "               \"From_Distance\":0,\n" +
                            "               \"To_Distance\":300\n" +
                            "            },\n" +
                            "            \"RoadType\":2,\n" +
                            "            \"Map3DMode\":1,\n" +
                            "            \"Orientation\":2\n" +
                            "         },\n" +
                            "         \"Definition\":{ \n" +
                            "            \"VAngle\":{ \n" +
                            "               \"Start_VAngle\":5,\n" +
                            "               \"End_VAngle\":5\n" +
                            "            },\n" +
                            "            \"Scale\":{ \n" +
                            "               \"Start_Scale\":5000,\n" +
                            "               \"End_Scale\":5000\n" +
                            "            }\n" +
                            "         }\n" +
                            "      }\n" +
                            "   ]\n" +
                            "}";

            // The embedded rules follow the first-match order the matcher relies on. For road type
            // 1, entries with a distance window or a TBTType or LinkCate list come before the
            // plain type 1 entry that catches the rest. For road type 2, the 0 to 300 entry with
            // TBTType 1 and 2 comes before the plain 0 to 300 entry. All Map3DMode 2 rules precede
            // the Map3DMode 1 set, and only the Map3DMode 2 set has type 6 entries.
            buff.append(temp.substring(0, temp.length()));
            isSuccess = true;
        }
        try {
            if (isSuccess) {
                // An existing list is cleared and refilled in place rather than replaced, so every
                // holder of that same list object sees the new rules.
                if (carAnimState.driveAnimations == null) {
                    carAnimState.driveAnimations = new ArrayList<>();
                } else {
                    carAnimState.driveAnimations.clear();
                }

                // A malformed document, or an AutoAnimation key that is missing or not an array,
                // throws here. Control then goes to the catch below with the list already emptied.
                JSONObject json = new JSONObject(buff.toString());
                JSONArray animArray = json.getJSONArray("AutoAnimation");
                for (int i = 0; i < animArray.length(); i++) {
                    DriveAutoAnim driveAutoAnim = new DriveAutoAnim();
                    JSONObject animObj = animArray.getJSONObject(i);
                    // Every Condition key is optional. A missing key leaves whatever default
                    // DriveAutoAnim gives that field, and the matcher treats a field as a wildcard
                    // only when its value is -1.
                    if (animObj.has("Condition")) {
                        JSONObject condObj = animObj.getJSONObject("Condition");
                        if (condObj.has("Type")) {
                            driveAutoAnim.getCondition().setType(condObj.getInt("Type"));
                        }
                        if (condObj.has("MapStyle")) {
                            driveAutoAnim.getCondition().setMapStyle(condObj.getInt("MapStyle"));
                        }
                        if (condObj.has("Sensitivity")) {
                            driveAutoAnim.getCondition().setSensitivity(condObj.getInt("Sensitivity"));
                        }
                        if (condObj.has("Map3DMode")) {
                            driveAutoAnim.getCondition().setMap3DMode(condObj.getInt("Map3DMode"));
                        }
                        if (condObj.has("RoadType")) {
                            driveAutoAnim.getCondition().setRoadType(condObj.getInt("RoadType"));
                        }
                        if (condObj.has("Orientation")) {
                            driveAutoAnim.getCondition().setOrientation(condObj.getInt("Orientation"));
                        }
                        // Both lists are copied element by element into int arrays. A non-integer
                        // element throws and fails the whole load.
                        if (condObj.has("TBTType")) {
                            JSONArray conJsonArr = condObj.getJSONArray("TBTType");
                            int[] conArr = new int[conJsonArr.length()];
                            for (int k = 0; k < conJsonArr.length(); k++) {
                                conArr[k] = conJsonArr.getInt(k);
                            }
                            driveAutoAnim.getCondition().setTBTType(conArr);
                        }
                        if (condObj.has("LinkCate")) {
                            JSONArray conJsonArr = condObj.getJSONArray("LinkCate");
                            int[] conArr = new int[conJsonArr.length()];
                            for (int k = 0; k < conJsonArr.length(); k++) {
                                conArr[k] = conJsonArr.getInt(k);
                            }
                            driveAutoAnim.getCondition().setLinkCateArr(conArr);
                        }
                        // newDistanceInfo creates the Distance object that the matcher tests for
                        // null, so a Distance key holding only To_Distance still counts as a
                        // distance condition.
                        if (condObj.has("Distance")) {
                            driveAutoAnim.getCondition().newDistanceInfo();
                            JSONObject distanceJsonObj = condObj.getJSONObject("Distance");

                            if (distanceJsonObj.has("From_Distance")) {
                                driveAutoAnim.getCondition().getDistance().setFrom_Distance(distanceJsonObj.getInt("From_Distance"));
                            }
                            // To_Distance is required. A Distance object without it throws, and
                            // that fails the whole load, not just this rule.
                            driveAutoAnim.getCondition().getDistance().setTo_Distance(distanceJsonObj.getInt("To_Distance"));
                        }
                    }
                    if (animObj.has("Definition")) {
                        JSONObject definitionObj = animObj.getJSONObject("Definition");
                        // VAngle and Scale each need both a start and an end value; getInt throws
                        // if either is missing.
                        if (definitionObj.has("VAngle")) {
                            driveAutoAnim.getDefinition().newVangleInfo();
                            JSONObject vangleObj = definitionObj.getJSONObject("VAngle");
                            driveAutoAnim.getDefinition().getVAngle().setStart_VAngle(vangleObj.getInt("Start_VAngle"));
                            driveAutoAnim.getDefinition().getVAngle().setEnd_VAngle(vangleObj.getInt("End_VAngle"));

                            // Rules whose start and end differ are flagged as changing, such as
                            // the embedded entries that go from VAngle 60 to 40.
                            if (driveAutoAnim.getDefinition().getVAngle().getStart_VAngle() != driveAutoAnim.getDefinition().getVAngle().getEnd_VAngle()) {
                                driveAutoAnim.set_isChangeVAngle(true);
                            }
                        }
                        if (definitionObj.has("Scale")) {
                            driveAutoAnim.getDefinition().newScaleInfo();
                            JSONObject scaleObj = definitionObj.getJSONObject("Scale");
                            driveAutoAnim.getDefinition().getScale().setStart_Scale(scaleObj.getInt("Start_Scale"));
                            driveAutoAnim.getDefinition().getScale().setEnd_Scale(scaleObj.getInt("End_Scale"));

                            // The same applies to scale, for example the embedded entries that go
                            // from 4000 to 5000.
                            if (driveAutoAnim.getDefinition().getScale().getStart_Scale() != driveAutoAnim.getDefinition().getScale().getEnd_Scale()) {
                                driveAutoAnim.set_isChangeScale(true);
                            }
                        }
                    }

                    // Rules are appended in document order, which is the order
                    // findMatchingAnimIndex scans.
                    carAnimState.driveAnimations.add(driveAutoAnim);
                }
            }
        } catch (Exception e) {
            // An exception part way through keeps the rules already added only until the cleanup
            // below empties the list.
            e.printStackTrace();
            isSuccess = false;
        }
        // Failure leaves the holder's list null, not empty, so the matcher returns -1 without
        // scanning.
        if (!isSuccess) {
            if (carAnimState.driveAnimations != null) {
                carAnimState.driveAnimations.clear();
            }
            carAnimState.driveAnimations = null;

            if (!isInternal) {
                // Only an external load falls back. The embedded call passes true, so it cannot
                // recurse again.
                loadAnimJson(true);
            }
        }
    }

    /**
     * Double-checked creation. The outer test skips locking once the instance exists, and the
     * inner test inside the class lock stops two first callers from each creating an instance.
     */
    public static DriveAnimManager getInstance() {
        if (instance == null) {
            synchronized (DriveAnimManager.class) {
                if (instance == null)
                    instance = new DriveAnimManager();
            }
        }
        return instance;
    }

    /**
     * Bits accumulate: arming 8 and then 16 leaves 24. Nothing here creates a slot; the setters
     * fill slots only for bits already armed.
     */
    public void addAnimFlag(int flag) {
        animFlags |= flag;
    }

    /**
     * Stores pan and pinch values for the viewport slot. Only flag 512 does anything, and unlike
     * the other setters it does not require the bit to be armed. applyAnim later casts panY and
     * pinchY to short and passes them to setViewport.
     */
    public void setAnimSlot512(int flag, long startTime, long endTime, float panX, float panY, float pitchingX, float pitchingY) {
        MapViewState tmpState = new MapViewState();
        // As in every setter, the creation time goes into start time, the startTime argument into
        // end time, and endTime into last time.
        tmpState.setStartTime(System.currentTimeMillis());
        tmpState.setEndTime(startTime);
        tmpState.setLastTime(endTime);

        switch (flag) {
            case FLAG_ANIM_512:
                tmpState.setPanX(panX);
                tmpState.setPanY(panY);
                tmpState.setPinchX(pitchingX);
                tmpState.setPinchY(pitchingY);
                animSlot512 = tmpState;
                break;
            default:
                break;
        }

    }

    /**
     * Takes effect on the next applyAnim call. Slots already tagged by the deferred path stay as
     * they are.
     */
    public void setAnimEnabled(boolean enabled) {
        this.animEnabled = enabled;
    }

    /**
     * Runs applyAnim with kind 0. With animations enabled it applies and clears any armed slots;
     * otherwise it tags them with 0.
     */
    public void resetAnim() {
        applyAnim(ANIM_KIND_0);
    }

    /**
     * With animations enabled, pushes each armed slot's target to CarModuleDraw, clears everything
     * and requests a render. Otherwise nothing is drawn: the armed slots keep their state, each
     * gets animKind as its selected value, and displayRotation is set to 104.
     */
    public void applyAnim(int animKind) {
        if (animEnabled) {
            if (hasAnimFlag(ANIM_FLAG_2)) {
                // The center target sits in the slot's frame and count fields, which
                // setRouteAnimWithFlag fills with the destination point.
                CarModuleDraw.getInstance().setMapCenter(new GeoPoint(animSlotTwo.getFrame(), animSlotTwo.getCount()));
                CarModuleDraw.getInstance().sendCenterAndGeo();
            }
            if (hasAnimFlag(ANIM_FLAG_4)) {
                // Bits 4 and 128 both set the map scale. Bit 128 is handled later, so when both
                // are armed its value is the one left in place.
                CarModuleDraw.getInstance().setMapScale((int) (animSlotFour.getHeading()));
            }
            if (hasAnimFlag(ANIM_FLAG_8)) {
                // The vertical angle and the pitch each take their slot's heading, which is the
                // second value given to setAnimSlotRange.
                CarModuleDraw.getInstance().setMapVAngle((animSlotEight.getHeading()));
            }
            if (hasAnimFlag(ANIM_FLAG_16)) {
                CarModuleDraw.getInstance().setPitch(animSlotSixteen.getHeading());
            }
            if (hasAnimFlag(ANIM_FLAG_32)) {
                CarModuleDraw.getInstance().setFlags(animSlotThirtyTwo.getHeading());
            }
            if (hasAnimFlag(ANIM_FLAG_128)) {
                // The rect slot's heading holds the scale step scaleListener computed, for
                // instance 2500 after a small estimate.
                CarModuleDraw.getInstance().setMapScale((int) animSlotOneTwentyEight.getHeading());
            }
            if (hasAnimFlag(FLAG_ANIM_256)) {
                // The int cast drops any fraction before the value is narrowed to short, so 720.9
                // becomes 720.
                CarModuleDraw.getInstance().updateViewportWidth((short) (int) animSlot256.getHeading());
            }
            if (hasAnimFlag(FLAG_ANIM_512)) {
                CarModuleDraw.getInstance().setViewport((short) (int) animSlot512.getPanY(), (short) (int) animSlot512.getPinchY());
            }
            // Slots 1 and 64 are never applied on this path, yet they are cleared along with the
            // rest.
            clearAllAnimSlots();
            MapController.getInstance().requestRender();
        } else {
            // Deferred path. When the rect slot is armed, slots 4 and 64 are released first
            // through clearAnimSlot, which offers each to the listener before resetting it. The
            // kind passed is read through a getter that returns a blank state when the slot is
            // empty.
            if (hasAnimFlag(ANIM_FLAG_128))
            {
                if (hasAnimFlag(ANIM_FLAG_4))
                    clearAnimSlot(ANIM_FLAG_4, getAnimSlotFour().getSelected());
                if (hasAnimFlag(ANIM_FLAG_64))
                    clearAnimSlot(ANIM_FLAG_64, getAnimSlotSixtyFour().getSelected());
            }
            // Walks bits 1, 2, 4 and so on up to 256, nine steps in all. Each bit that is armed
            // and has a non-null slot gets animKind as its selected value.
            int check = 0x00000001;
            for (int id = 0; id < 9; id++) {
                if (hasAnimFlag(check)) {
                    getAnimSlot(check).setSelected(animKind);
                }
                check <<= 1;
            }

            lastUpdateTime = System.currentTimeMillis();
            // clearAllAnimSlots reads this marker; no code in this class sets it to any other
            // value.
            carAnimState.displayRotation = 104;
        }
    }


    /**
     * Convenience form for fitting a list of locations, with map matching, TPEG and detour
     * handling all off.
     */
    public void startScaleForRoute(List<LOCINFO> inLocInfo, boolean isHighwayRoute, boolean isSideRoad) {
        startScaleForRouteDetailed(inLocInfo, false, false, isHighwayRoute,isSideRoad, false);
    }

    /**
     * Records the mode flags, builds the bounding box of the points to fit, and gives it to
     * ModuleDraw along with the display rect and dpi values. It then starts the scale estimate
     * again. Points come from the location list when isRoadPath is false, or from route data when
     * it is true.
     */
    public void startScaleForRouteDetailed(List<LOCINFO> inLocInfo, boolean isRoadPath, boolean isTpegMode,boolean isHighwayRoute, boolean isSideRoad, boolean isDetour) {
        mapMatchMode = isRoadPath;
        tpegMode = isTpegMode;
        highwayMode = isHighwayRoute;
        sideRoadMode = isSideRoad;
        Rect mbrRectFromSingleWindow = CarDisplayInfo.getInstance().getRect();
        // Only the location path needs the list; a road-path call may pass null. The early return
        // comes after the mode fields are written but before the listener is registered.
        if (!isRoadPath) {
            // Without a road path, the call stops when there are no locations.
            if (inLocInfo == null || inLocInfo.size() == 0) {
                return;
            }
        }
        // The listener is registered first. The estimate call is made with false here and with
        // true at the end, bracketing the rebuild of the box.
        callback.getInstance().SetLoadScaleByMBRAAListener(scaleListener);
        mgrConfig.StartEstimateScaleForMBRAA(false);
        mbrRect = new Rect(mbrRectFromSingleWindow);
        maxPoint = new GeoPoint();
        minPoint = new GeoPoint();


        // From the location list, the first entry seeds both corners and each later entry widens
        // them, using each entry's E-POI coordinates.
        if (!isRoadPath) {
            LOCINFO info = inLocInfo.get(0);
            // Coordinates are multiplied by 524288.0 and truncated to int, so a coordinate of 1.25
            // gives 655360.
            GeoPoint startPos = new GeoPoint((int) (info.m_nEPoiCoordX * 524288.0), (int) (info.m_nEPoiCoordY * 524288.0));
            maxPoint.set(startPos.getX(), startPos.getY());
            minPoint.set(startPos.getX(), startPos.getY());

            for (int i = 1; i < inLocInfo.size(); i++) {
                LOCINFO element = inLocInfo.get(i);
                GeoPoint elementGeoPoint = new GeoPoint((int) (element.m_nEPoiCoordX * 524288.0), (int) (element.m_nEPoiCoordY * 524288.0));
                minPoint.setX(Math.min(minPoint.getX(), elementGeoPoint.getX()));
                minPoint.setY(Math.min(minPoint.getY(), elementGeoPoint.getY()));

                maxPoint.setX(Math.max(maxPoint.getX(), elementGeoPoint.getX()));
                maxPoint.setY(Math.max(maxPoint.getY(), elementGeoPoint.getY()));
            }
        }else{
            // For a road path in map view type 4, the box is seeded from the fixed map-match
            // position, or else from the route's upper and lower bounds. It is then widened with
            // guide points.
            if(mgrConfig.m_nMapModeViewType == 4) {
                if(mgrConfig.m_bFixMapMatching){
                    maxPoint.set(mgrConfig.m_MapMatchInfo.position.getX(), mgrConfig.m_MapMatchInfo.position.getY());
                    minPoint.set(mgrConfig.m_MapMatchInfo.position.getX(), mgrConfig.m_MapMatchInfo.position.getY());
                }else {
                    maxPoint.set(mgrConfig.m_stRGServiceData.upperBound.getX(), mgrConfig.m_stRGServiceData.upperBound.getY());
                    minPoint.set(mgrConfig.m_stRGServiceData.lowerBound.getX(), mgrConfig.m_stRGServiceData.lowerBound.getY());
                }
                // Guide distances are refreshed first. The first guide list is then cloned, so the
                // loop works on a shallow copy that later additions or removals on the shared list
                // do not affect.
                RouteChapterManager.getInstance().updateGuideDistances();
                ArrayList<RouteNode> _guideList = (ArrayList<RouteNode>)RouteChapterManager.getInstance().guideLists[0].clone();


                int size = _guideList.size();
                // first int is the count, followed by the guide point indices
                if(size > 0){
                    // The buffer holds exactly size ints. The count written first is size, and
                    // entries follow only for nodes 1 to size - 1, so size 3 gives 12 bytes: 3,
                    // then the sequences of nodes 1 and 2. Node 0 adds neither an entry nor a box
                    // point.
                    ByteBuffer buff = ByteBuffer.allocate(size * 4);
                    buff.clear();
                    // Byte order is set before any put, so every int, the count included, is
                    // written little-endian.
                    buff.order(ByteOrder.LITTLE_ENDIAN);
                    buff.putInt(size);
                    for (int i = 1; i < size; i++) {
                        RouteNode node = _guideList.get(i);

                        // guideIndex picks the route's position record, whose sequence picks the
                        // route point.
                        GeoPoint guidePoint = mgrConfig.m_stRGServiceData.bounds[mgrConfig.m_stRGServiceData.records[node.guideIndex].sequence];
                        minPoint.setX(Math.min(minPoint.getX(), guidePoint.getX()));
                        minPoint.setY(Math.min(minPoint.getY(), guidePoint.getY()));
                        maxPoint.setX(Math.max(maxPoint.getX(), guidePoint.getX()));
                        maxPoint.setY(Math.max(maxPoint.getY(), guidePoint.getY()));
                        buff.putInt(mgrConfig.m_stRGServiceData.records[node.guideIndex].sequence);
                    }
                    // The packed array goes to native config along with the value 115. Nothing is
                    // sent when the guide list is empty.
                    Natives.JNIMgrConfig(buff.array(), 115, null);
                }
            }else {

                // For other view types, the start, first midway and goal positions come from the
                // course data, and each is used only when its getter returns true. If the start
                // lookup fails, the box grows from whatever corner values the new GeoPoint objects
                // hold.
                BlockEntry infoStart = new BlockEntry();
                if (courseInfo.GetStartPosAA(infoStart)) {
                    AppLog.logDebugTagged("tag", "StartGettingScaleByMBRAA infoStart : (" + infoStart.header.startPoint.getX() + ", " + infoStart.header.startPoint.getY() + ")");
                    maxPoint.set(infoStart.header.startPoint.getX(), infoStart.header.startPoint.getY());
                    minPoint.set(infoStart.header.startPoint.getX(), infoStart.header.startPoint.getY());
                }
                BlockEntry infoGoal = new BlockEntry();
                BlockEntry infoMidWay = new BlockEntry();

                // Only midway index 0 is added to the box.
                if (courseInfo.GetPosAA(0, infoMidWay)) {
                    AppLog.logDebugTagged("tag", "StartGettingScaleByMBRAA infoMidWay : (" + infoMidWay.header.startPoint.getX() + ", " + infoMidWay.header.startPoint.getY() + ")");
                    minPoint.setX(Math.min(minPoint.getX(), infoMidWay.header.startPoint.getX()));
                    minPoint.setY(Math.min(minPoint.getY(), infoMidWay.header.startPoint.getY()));
                    maxPoint.setX(Math.max(maxPoint.getX(), infoMidWay.header.startPoint.getX()));
                    maxPoint.setY(Math.max(maxPoint.getY(), infoMidWay.header.startPoint.getY()));
                }
                if (courseInfo.GetGoalPosAA(infoGoal)) {
                    AppLog.logDebugTagged("tag", "StartGettingScaleByMBRAA infoGoal : (" + infoGoal.header.startPoint.getX() + ", " + infoGoal.header.startPoint.getY() + ")");

                    minPoint.setX(Math.min(minPoint.getX(), infoGoal.header.startPoint.getX()));
                    minPoint.setY(Math.min(minPoint.getY(), infoGoal.header.startPoint.getY()));

                    maxPoint.setX(Math.max(maxPoint.getX(), infoGoal.header.startPoint.getX()));
                    maxPoint.setY(Math.max(maxPoint.getY(), infoGoal.header.startPoint.getY()));
                }
                // The two service-data slots widen the box only when their lower bound X is
                // nonzero.
                for (int sl = 0; sl < 2; sl++) {
                    if (mgrConfig.m_stRGServiceDataSlotAA[sl].lowerBound.getX() != 0) {
                        AppLog.logDebugTagged("tag", "StartGettingScaleByMBRAA RGServiceData max : (" + mgrConfig.m_stRGServiceDataSlotAA[sl].upperBound.getX() + ", " + mgrConfig.m_stRGServiceDataSlotAA[sl].upperBound.getY() + "), min : (" + mgrConfig.m_stRGServiceDataSlotAA[sl].lowerBound.getX() + ", " + mgrConfig.m_stRGServiceDataSlotAA[sl].lowerBound.getY() + ")");
                        minPoint.setX(Math.min(minPoint.getX(), mgrConfig.m_stRGServiceDataSlotAA[sl].lowerBound.getX()));
                        minPoint.setY(Math.min(minPoint.getY(), mgrConfig.m_stRGServiceDataSlotAA[sl].lowerBound.getY()));

                        maxPoint.setX(Math.max(maxPoint.getX(), mgrConfig.m_stRGServiceDataSlotAA[sl].upperBound.getX()));
                        maxPoint.setY(Math.max(maxPoint.getY(), mgrConfig.m_stRGServiceDataSlotAA[sl].upperBound.getY()));
                    }
                }
            }
        }

        // The dpi values are passed in y, x, density order.
        ModuleDraw.getInstance().setMbrDataAA(maxPoint, minPoint, mbrRect, carAnimState.yDpi, carAnimState.xDpi, carAnimState.densityDpi);

        // When MgrConfig reports view type 0, a road-path fit sets ModuleDraw to view type 3.
        // Other view types are left alone.
        if (isRoadPath && mgrConfig.m_nMapModeViewType == 0) {
            ModuleDraw.getInstance().setMapModeViewType(3);
        }
        mgrConfig.StartEstimateScaleForMBRAA(true);
        MapController.getInstance().requestRender();
    }

    /**
     * With isRoadPath false, the null list makes the detailed call return early, after it has
     * stored the mode flags.
     */
    public void startScaleForMapMatch(boolean isRoadPath) {
        startScaleForRouteDetailed(null, isRoadPath, false, false, false, false);
    }

    /**
     * Same as startScaleForMapMatch, but also passes the TPEG mode that scaleListener reads when
     * the estimate completes.
     */
    public void startScaleForMapMatchWithFlag(boolean isRoadPath, boolean isTpegMode) {
        startScaleForRouteDetailed(null, isRoadPath, isTpegMode, false, false, false);
    }

    /**
     * Releases one slot. When a listener is set, it is offered the slot first; a true return
     * leaves the slot and bit untouched. Otherwise the slot is reset and nulled and the bit is
     * flipped with XOR. That clears the bit when it was set, which is the case for every call from
     * this class.
     */
    public void clearAnimSlot(int flag, int selectedAnimKind) {
        boolean isHandled = false;
        if (null != listener)
            isHandled = listener.onAnimComplete(flag, selectedAnimKind);
        if (!isHandled) {
            switch (animFlags & flag) {
                case ANIM_FLAG_1:
                    if (null != animSlotOne)
                        animSlotOne.reset();
                    animSlotOne = null;
                    break;
                case ANIM_FLAG_2:
                    if (null != animSlotTwo)
                        animSlotTwo.reset();
                    animSlotTwo = null;
                    break;
                case ANIM_FLAG_4:
                    if (null != animSlotFour)
                        animSlotFour.reset();
                    animSlotFour = null;
                    break;
                case ANIM_FLAG_8:
                    if (null != animSlotEight)
                        animSlotEight.reset();
                    animSlotEight = null;
                    break;
                case ANIM_FLAG_16:
                    if (null != animSlotSixteen)
                        animSlotSixteen.reset();
                    animSlotSixteen = null;
                    break;
                case ANIM_FLAG_32:
                    if (null != animSlotThirtyTwo)
                        animSlotThirtyTwo.reset();
                    animSlotThirtyTwo = null;
                    break;
                case ANIM_FLAG_64:
                    if (null != animSlotSixtyFour)
                        animSlotSixtyFour.reset();
                    animSlotSixtyFour = null;
                    break;
                case ANIM_FLAG_128:
                    if (null != animSlotOneTwentyEight)
                        animSlotOneTwentyEight.reset();
                    animSlotOneTwentyEight = null;
                    break;
                case FLAG_ANIM_256:
                    if (null != animSlot256)
                        animSlot256.reset();
                    animSlot256 = null;

                    break;
                case FLAG_ANIM_512:
                    if (null != animSlot512)
                        animSlot512.reset();
                    animSlot512 = null;
                    break;

                default:
                    break;
            }
            animFlags ^= flag;

        }
    }

    /**
     * Public entry for loading rules: it tries the file first and falls back to the embedded set.
     */
    public void reloadAnimJson() {
        loadAnimJson(false);
    }

    public AnimStateListener getListener() {
        return listener;
    }

    /**
     * Reports every armed slot to the listener with its selected kind, bits 1 and 64 first and
     * then 2 through 256, and then clears all slots. Bit 512 is not reported, and the listener's
     * return values are ignored. Without a listener nothing happens, not even the clearing.
     */
    public void notifyAnimComplete() {
        if (null != listener) {
            AppLog.logDebugTagged("autoMode", "CallAllAnimComplete");
            if (hasAnimFlag(ANIM_FLAG_1)) {
                listener.onAnimComplete(ANIM_FLAG_1, getAnimSlotOne().getSelected());
            }
            if (hasAnimFlag(ANIM_FLAG_64)) {
                listener.onAnimComplete(ANIM_FLAG_64, getAnimSlotSixtyFour().getSelected());
            }
            if (hasAnimFlag(ANIM_FLAG_2)) {
                listener.onAnimComplete(ANIM_FLAG_2, getAnimSlotTwo().getSelected());
            }
            if (hasAnimFlag(ANIM_FLAG_4)) {
                listener.onAnimComplete(ANIM_FLAG_4, getAnimSlotFour().getSelected());
            }
            if (hasAnimFlag(ANIM_FLAG_8)) {
                listener.onAnimComplete(ANIM_FLAG_8, getAnimSlotEight().getSelected());

            }
            if (hasAnimFlag(ANIM_FLAG_16)) {
                listener.onAnimComplete(ANIM_FLAG_16, getAnimSlotSixteen().getSelected());
            }
            if (hasAnimFlag(ANIM_FLAG_32)) {
                listener.onAnimComplete(ANIM_FLAG_32, getAnimSlotThirtyTwo().getSelected());
            }
            if (hasAnimFlag(ANIM_FLAG_128)) {
                listener.onAnimComplete(ANIM_FLAG_128, getAnimSlotOneTwentyEight().getSelected());
            }
            if (hasAnimFlag(FLAG_ANIM_256)) {
                if (null != listener)
                {
                    listener.onAnimComplete(FLAG_ANIM_256, getAnimSlot256().getSelected());
                }
            }

            // Clearing comes after the reports, so a listener can still read the slots through the
            // getters while it is being called.
            clearAllAnimSlots();
        }
    }

    /**
     * Returns true only for a single armed bit whose slot is non-null. An unarmed bit, a combined
     * value such as 6, or 0 all return false.
     */
    public boolean hasAnimFlag(int flag) {
        boolean isSet = false;
        switch (animFlags & flag) {
            case ANIM_FLAG_1:
                isSet = animSlotOne != null;
                break;
            case ANIM_FLAG_2:
                isSet = animSlotTwo != null;
                break;
            case ANIM_FLAG_4:
                isSet = animSlotFour != null;
                break;
            case ANIM_FLAG_8:
                isSet = animSlotEight != null;
                break;
            case ANIM_FLAG_16:
                isSet = animSlotSixteen != null;
                break;
            case ANIM_FLAG_32:
                isSet = animSlotThirtyTwo != null;
                break;
            case ANIM_FLAG_64:
                isSet = animSlotSixtyFour != null;
                break;
            case ANIM_FLAG_128:
                isSet = animSlotOneTwentyEight != null;
                break;
            case FLAG_ANIM_256:
                if (null != animSlot256)
                    isSet = true;
                else
                    isSet = false;
                break;
            case FLAG_ANIM_512:
                if (null != animSlot512)
                    isSet = true;
                else
                    isSet = false;
                break;
            default:
                break;
        }
        return isSet;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Returns the slot for an armed single bit, or null when the bit is not armed or the slot is
     * empty; unlike the named getters it never creates a blank state. applyAnim's deferred loop
     * calls it only after hasAnimFlag, so the result there is non-null.
     */
    public MapViewState getAnimSlot(int flag) {
        MapViewState slot = null;
        switch (animFlags & flag) {
            case ANIM_FLAG_1:
                if (null != animSlotOne)
                    slot = animSlotOne;
                break;
            case ANIM_FLAG_2:
                if (null != animSlotTwo)
                    slot = animSlotTwo;
                break;
            case ANIM_FLAG_4:
                if (null != animSlotFour)
                    slot = animSlotFour;
                break;
            case ANIM_FLAG_8:
                if (null != animSlotEight)
                    slot = animSlotEight;
                break;
            case ANIM_FLAG_16:
                if (null != animSlotSixteen)
                    slot = animSlotSixteen;
                break;
            case ANIM_FLAG_32:
                if (null != animSlotThirtyTwo)
                    slot = animSlotThirtyTwo;
                break;
            case ANIM_FLAG_64:
                if (null != animSlotSixtyFour)
                    slot = animSlotSixtyFour;
                break;
            case ANIM_FLAG_128:
                if (null != animSlotOneTwentyEight)
                    slot = animSlotOneTwentyEight;
                break;
            case FLAG_ANIM_256:
                if (null != animSlot256)
                    slot = animSlot256;
                break;
            case FLAG_ANIM_512:
                if (null != animSlot512)
                    slot = animSlot512;
                break;
            default:
                break;
        }
        return slot;
    }

    public int getAnimFlags() {
        return animFlags;
    }

    /**
     * Always sets animFlags to 0. The slot objects are reset and nulled too, except when
     * displayRotation is 104 and some bit was still armed; then only the flags go and the slots
     * stay. With displayRotation 104 and no bits armed, the slots are cleared as usual.
     */
    public void clearAllAnimSlots() {
        boolean clearAll = true;
        if (carAnimState.displayRotation == 104) {
            if (animFlags != ANIM_FLAG_0) {
                animFlags = ANIM_FLAG_0;
                clearAll = false;
            }
        } else
            animFlags = ANIM_FLAG_0;

        if (clearAll) {
            // An exception from any reset is caught and printed. The slot that failed and all
            // slots after it keep their old objects.
            try {
                if (null != animSlotOne)
                    animSlotOne.reset();
                animSlotOne = null;
                if (null != animSlotTwo)
                    animSlotTwo.reset();
                animSlotTwo = null;
                if (null != animSlotFour)
                    animSlotFour.reset();
                animSlotFour = null;
                if (null != animSlotEight)
                    animSlotEight.reset();
                animSlotEight = null;
                if (null != animSlotSixteen)
                    animSlotSixteen.reset();
                animSlotSixteen = null;
                if (null != animSlotThirtyTwo)
                    animSlotThirtyTwo.reset();
                animSlotThirtyTwo = null;
                if (null != animSlotSixtyFour)
                    animSlotSixtyFour.reset();
                animSlotSixtyFour = null;
                if (null != animSlotOneTwentyEight) {
                    animSlotOneTwentyEight.reset();
                }
                animSlotOneTwentyEight = null;
                if (null != animSlot256)
                    animSlot256.reset();
                animSlot256 = null;
                if (null != animSlot512)
                    animSlot512.reset();
                animSlot512 = null;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each named getter returns a new blank MapViewState when its slot is empty, so callers can
     * read getSelected without a null check. The blank object is not stored, so any change made to
     * it is lost.
     */
    public MapViewState getAnimSlotThirtyTwo() {
        return animSlotThirtyTwo == null ? new MapViewState() : animSlotThirtyTwo;
    }

    public MapViewState getAnimSlotSixteen() {
        return animSlotSixteen == null ? new MapViewState() : animSlotSixteen;
    }

    public MapViewState getAnimSlotOne() {
        return animSlotOne == null ? new MapViewState() : animSlotOne;
    }

    public MapViewState getAnimSlotTwo() {
        return animSlotTwo == null ? new MapViewState() : animSlotTwo;
    }

    public MapViewState getAnimSlotFour() {
        return animSlotFour == null ? new MapViewState() : animSlotFour;
    }

    public MapViewState getAnimSlotOneTwentyEight() {
        return animSlotOneTwentyEight == null ? new MapViewState() : animSlotOneTwentyEight;
    }

    public MapViewState getAnimSlotSixtyFour() {
        return animSlotSixtyFour == null ? new MapViewState() : animSlotSixtyFour;
    }

    public MapViewState getAnimSlotEight() {
        return animSlotEight == null ? new MapViewState() : animSlotEight;
    }

    public MapViewState getAnimSlot512() {
        return animSlot512 == null ? new MapViewState() : animSlot512;
    }

    public MapViewState getAnimSlot256() {
        return animSlot256 == null ? new MapViewState() : animSlot256;
    }

    public boolean isAnimEnabled() {
        return animEnabled;
    }

    public void clearListener() {
        listener = null;
    }

    /**
     * Only one listener is kept; setting a new one replaces the old one.
     */
    public void setListener(AnimStateListener l) {
        listener = l;
    }

    /**
     * Builds a two-value slot and stores it only for bits 1, 4, 8, 16, 32 and 256, and only when
     * that bit is armed. Other flags, such as 2, 64, 128 or 512, build the state and then drop it.
     * The time fields follow the same pattern as the other setters.
     */
    public void setAnimSlotRange(int flag, long startTime, long endTime, float from, float to) {
        MapViewState tmpState = new MapViewState();
        tmpState.setStartTime(System.currentTimeMillis());
        tmpState.setEndTime(startTime);
        tmpState.setLastTime(endTime);

        // Bit 1 keeps whole numbers: from truncated as zoom, to as index, their difference as
        // level, and rotation -1. For example, from 60.7 and to 5 give zoom 60, index 5 and level
        // -55.
        if (flag == 1) {
            tmpState.setEndTime(startTime);
            tmpState.setLastTime(endTime);
            int fromValue = (int) from;
            tmpState.setZoom(fromValue);
            int toValue = (int) to;
            tmpState.setIndex(toValue);
            tmpState.setLevel(toValue - fromValue);
            tmpState.setRotation(-1);
        } else {
            // Every other bit keeps from as speed and to as heading; applyAnim reads the heading
            // as the target.
            tmpState.setSpeed(from);
            tmpState.setHeading(to);
        }
        switch (animFlags & flag) {
            case ANIM_FLAG_1:
                animSlotOne = tmpState;
                break;
            case ANIM_FLAG_4:
                animSlotFour = tmpState;
                break;
            case ANIM_FLAG_8:
                animSlotEight = tmpState;
                break;
            case ANIM_FLAG_16:
                animSlotSixteen = tmpState;
                break;
            case ANIM_FLAG_32:
                animSlotThirtyTwo = tmpState;
                break;
            case FLAG_ANIM_256:
                animSlot256 = tmpState;
                break;
            default:
                break;
        }
    }

    /**
     * Stores slot 64 when bit 64 is armed. The arguments land in differently named fields:
     * startTime as end time, endTime as delay, count as duration, from as speed, to as flags, and
     * delay as kind.
     */
    public void setAnimSlotSixtyFour(int flag, long startTime, long endTime,
                                     long count, int from, int to, int delay) {
        switch (animFlags & flag) {
            case ANIM_FLAG_64:
                MapViewState tmpState = new MapViewState();
                tmpState.setStartTime(System.currentTimeMillis());
                tmpState.setEndTime(startTime);
                tmpState.setDelay(endTime);
                tmpState.setDuration(count);
                tmpState.setSpeed(from);
                tmpState.setFlags(to);
                tmpState.setKind(delay);
                animSlotSixtyFour = tmpState;
                break;
            default:
                break;
        }
    }

    /**
     * Shortcut that marks the center move as visible.
     */
    public void setRouteAnim(int flag, long startTime, long endTime,
                             GeoPoint from, GeoPoint to) {
        setRouteAnimWithFlag(flag, startTime, endTime, from, to, true);
    }

    /**
     * Stores the center move in slot 2 when bit 2 is armed: the start point in mode and state, the
     * destination in frame and count, and the difference in scale and offset. A move from (100,
     * 200) to (250, 150) stores scale 150 and offset -50.
     */
    public void setRouteAnimWithFlag(int flag, long startTime, long endTime,
                                     GeoPoint from, GeoPoint to, boolean visible) {
        switch (animFlags & flag) {
            case ANIM_FLAG_2:
                MapViewState tmpState = new MapViewState();
                tmpState.setStartTime(System.currentTimeMillis());
                tmpState.setEndTime(startTime);
                tmpState.setLastTime(endTime);
                tmpState.setMode(from.getX());
                tmpState.setState(from.getY());

                tmpState.setFrame(to.getX());
                tmpState.setCount(to.getY());

                tmpState.setScale((to.getX() - from.getX()));
                tmpState.setOffset((to.getY() - from.getY()));
                tmpState.setVisible(visible);
                animSlotTwo = tmpState;
                break;
            default:
                break;
        }
    }

    /**
     * Stores the rect fit in slot 128 when bit 128 is armed. It keeps scale as speed, zoom as
     * heading (the value applyAnim applies as the map scale), both box corners, the screen rect,
     * and the horizontal-angle value as pick.
     */
    public void setRectAnim(int flag, GeoPoint fromPoint,
                            GeoPoint toPoint, Rect pickData,
                            int hAngleInRect, int scale, float zoom, long startTime, long endTime) {
        switch (animFlags & flag) {
            case ANIM_FLAG_128:
                MapViewState tmpState = new MapViewState();
                tmpState.setStartTime(System.currentTimeMillis());
                tmpState.setEndTime(startTime);
                tmpState.setLastTime(endTime);
                tmpState.setSpeed(scale);
                tmpState.setHeading(zoom);
                tmpState.setFromPoint(fromPoint);
                tmpState.setToPoint(toPoint);
                tmpState.setBounds(pickData);
                tmpState.setPick(hAngleInRect);
                animSlotOneTwentyEight = tmpState;
                break;
            default:
                break;
        }
    }

    /**
     * Folds raw turn codes into the small set used by the rules' TBTType lists. Codes 3, 4, 10,
     * 60, 63 and 64 become 1. Code 96 becomes 2. Codes 30, 31, 100 through 107 and 123 through 130
     * become 4. Because raw 4 becomes 1, a raw 4 matches a list containing 1, not one containing
     * 4.
     */
    static private int convertTbtType(int tbtType) {
        if ((tbtType == 3 || tbtType == 4 || tbtType == 10 || tbtType == 60)) {
            tbtType = 1;
        } else if (tbtType == 30 || tbtType == 31) {
            tbtType = 4;
        } else if (tbtType == 96) {
            tbtType = 2;
        } else if (tbtType == 123 || tbtType == 125 || tbtType == 126 || tbtType == 128 || tbtType == 130) {
            tbtType = 4;
        } else if (tbtType == 100 || tbtType == 101 || tbtType == 107) {
            tbtType = 4;
        } else if (tbtType == 103 || tbtType == 104 || tbtType == 106) {
            tbtType = 4;
        } else if (tbtType == 102 || tbtType == 105) {
            tbtType = 4;
        } else if (tbtType == 63 || tbtType == 64) {
            tbtType = 1;
        } else if (tbtType == 124 || tbtType == 129) {
            tbtType = 4;
        } else if (tbtType == 127) {
            tbtType = 4;
        }
        // any other code is returned unchanged

        return tbtType;
    }

    /**
     * Callback for slot completion. onAnimComplete receives the bit and the slot's selected kind.
     * In clearAnimSlot, a true return means the listener handled the slot and the built-in reset
     * is skipped; notifyAnimComplete ignores the result.
     */
    public interface AnimStateListener {
        boolean onAnimComplete(int flag, int currentMode);

        void onAnimEvent(int flag, int currentMode);
    }

    /**
     * Package-level access to the shared MgrConfig instance held in the static field.
     */
    static MgrConfig getMgrConfig() {
        return mgrConfig;
    }
}

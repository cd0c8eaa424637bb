/*
 * Builds the Android bitmaps for a car display: a speed-camera or section-enforcement sign, a
 * current-speed label, an address banner and a vertical strip of highway facilities with
 * congestion icons. update(safeCam) is the per-refresh entry point; it reads dark mode first,
 * because every drawing method picks colours and backgrounds from nightMode. updateHighwayGuides
 * is called separately: it collects highway guide points into pendingGuides, copies them to
 * guideMap on the last header, then calls drawHighway. Results are kept in fields and read back
 * through the getters. Section-camera and LCS state is shared through the MgrConfig singleton.
 * Speed-mark PNGs are loaded from files into a 10-entry LRU cache that release() recycles.
 */
package kr.cyretro.atlansmart.Car;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.atlan.AtlanPaths;
import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmartApp;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.Common.FlagBox;
import kr.cyretro.atlansmart.Common.IntBox;
import kr.cyretro.atlansmart.Manager.CautionManager;
import kr.cyretro.atlansmart.Manager.DisplayFormatter;
import kr.cyretro.atlansmart.Manager.SimulSpeedReader;
import kr.cyretro.atlansmart.Manager.StateManager;
import kr.cyretro.atlansmart.MgrConfig.GUIDEPOINTDATA;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.ObClass.LRUCache;
import kr.cyretro.atlansmart.STRUCT.SafeCameraServiceData;
import kr.cyretro.atlansmart.SVC.DriveGuideInfo;
import kr.cyretro.atlansmart.SVC.GuideEntry;
import kr.cyretro.atlansmart.SVC.HighwayInfo;
import kr.cyretro.atlansmart.SVC.HighwayLink;
import kr.cyretro.atlansmart.Utils.LcsSpeedRequester;
import kr.cyretro.atlansmart.jni.Natives;
import lombok.SneakyThrows;

/**
 * Holds the last rendered bitmaps between update calls; callers poll the getters after update or
 * updateHighwayGuides.
 */
public class HighwaySignRenderer {
    Resources resources = AtlanSmartApp.appContext.getResources();
    /**
     * Compared with the current time in updateSectionCam; resetSafeState sets it back to 0, so the
     * next check passes at once.
     */
    private long lastCamRequestTime = 0;       // 마지막 구간 카메라 요청 시간 (밀리초 단위)
    /**
     * Held in seconds, not milliseconds (drawSafeMark divides by 1000), and 0 means timing has not
     * started.
     */
    private long lastSectionTime = 0;          // 마지막 구간 표시 시간
    /**
     * Flipped in drawSafeMark each time more than 3 seconds pass; while sectionState is 1 it
     * alternates the sign between remaining distance and average speed.
     */
    private boolean blinkState = true;         // 깜빡임 상태 여부
    private static final int CAM_REQUEST_INTERVAL_MS = 60 * 1000; // 1분을 밀리초 기준으로 지정
    private String lastSpeedText = null;
    private static HighwaySignRenderer instance;
    MgrConfig config = MgrConfig.getInstance();
    AppState displayState = AppState.getInstance();
    IntBox routeInfo;
    /**
     * Static, but each constructor call replaces it with a new 10-entry cache; keys are full file
     * paths of speed-mark images.
     */
    private static LRUCache<String, BitmapDrawable> bitmapCache;
    /**
     * Set the first time the section branch of drawSafeMark runs (after CautionManager.reset) and
     * cleared by resetSafeState; while true, the non-section branch calls resetSafeState once.
     */
    private boolean initialized = false;
    Bitmap speedTextBitmap = null;
    Bitmap mainBitmap = null;
    /**
     * True only after the safe-mark branch finds the speed check positive; drawSafeMark clears it
     * at the start of each call.
     */
    boolean safeMarkVisible = false;
    /**
     * When true, the next drawSafeMark sends a DAYNIGHT notification through StateManager and
     * clears it.
     */
    boolean dayNightPending;
    Bitmap addressBitmap = null;
    Bitmap highwayBitmap = null;
    /**
     * Filled by putGuide during updateHighwayGuides; values are [guide type, distance,
     * congestion]. A repeated point name overwrites its values but keeps its first position in the
     * order.
     */
    private LinkedHashMap<String, List<Integer>> pendingGuides = new LinkedHashMap<>();
    /**
     * Snapshot read by drawHighway; it is replaced as a whole, so a half-built pendingGuides is
     * never drawn.
     */
    private LinkedHashMap<String, List<Integer>> guideMap = new LinkedHashMap<>();
    /**
     * Refreshed from the car context at the start of each update.
     */
    private boolean nightMode = false;

    public HighwaySignRenderer() {
        bitmapCache = new LRUCache<>(10);
        init();
    }

    /**
     * 거리(m)를 km 또는 m 단위 문자열로 변환
     */
    private String formatDistance(int meters) {
        // Only the isKm flag from splitDistanceDigits is used; the digit parts and other flag are
        // discarded.
        IntBox part1 = new IntBox(), part2 = new IntBox(), part3 = new IntBox();
        FlagBox flag = new FlagBox(), isKm = new FlagBox();
        DisplayFormatter.splitDistanceDigits(meters, part1, part2, part3, flag, isKm);

        // The km/m choice is made by DisplayFormatter, and the text is built here: 1500 with isKm
        // set becomes "1.5" plus the km unit, and 800 without it becomes "800" plus the m unit.
        return isKm.value
                ? String.format(Locale.getDefault(), "%.1f", meters / 1000f) + resources.getString(R.string.unit_km)
                : meters + resources.getString(R.string.unit_m);
    }

    /**
     * Clears the rendered sign, speed text and address, and gives routeInfo a fresh box.
     * highwayBitmap, the guide maps and the LCS/section fields are left as they are.
     */
    private void resetState() {
        routeInfo = new IntBox();
        speedTextBitmap = null;
        mainBitmap = null;
        safeMarkVisible = false;
        lastSpeedText = null;
        dayNightPending = false;
        addressBitmap = null;
    }
    /**
     * Sends at most one LCS speed request per 60 seconds. The timestamp is updated before the
     * lookup, so even a pass that finds no camera waits a full interval. stDriveInfo is null in
     * safe-camera mode, and then only the existing config id is used.
     */
    private void updateSectionCam(DriveGuideInfo stDriveInfo) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastCamRequestTime > CAM_REQUEST_INTERVAL_MS) {
            lastCamRequestTime = System.currentTimeMillis();

            if (stDriveInfo != null) {
                // 주행 정보의 안내 목록에서 카메라 정보 추출
                for (GuideEntry guideEntry : stDriveInfo.entries) {
                    // By Java precedence, a type 40 entry always matches, while a type 41 entry
                    // matches only when no id is set yet; the first match wins.
                    if (guideEntry.type == 40 ||  guideEntry.type == 41 && config.sectionCamID == 0) {
                        config.sectionCamID = guideEntry.camId;
                        break;
                    }
                }

            }

            // Runs whenever an id is set, including one left from an earlier call when no entry
            // matched this time.
            if (config.sectionCamID > 0) {
                LcsSpeedRequester requester = new LcsSpeedRequester();
                requester.requestLcsAsync(config.sectionCamID);
            }
        }
    }

    /**
     * Null gives false. The last group uses contains, so for example "section_02" matches through
     * "section".
     */
    private boolean isSafeMarkType(String safeType) {
        return safeType != null && (
                safeType.equals("speed_green") || safeType.equals("speed_red") || safeType.equals("speed_signal") ||
                        safeType.equals("caution_04") || safeType.equals("caution_05") || safeType.equals("caution_07") ||  safeType.equals("caution_27") ||
                        safeType.equals("caution_32") || safeType.equals("caution_33") || safeType.equals("caution_34") ||
                        safeType.contains("caution_36") || safeType.contains("caution_42") || safeType.contains("section") ||
                        safeType.equals("caution_40") || safeType.equals("caution_41")
        );
    }
    private void putGuide(String pointName, int guidePointType, int distance, int direction) {
        if (pointName == null) return;
        // Arrays.asList gives a fixed-size list, so callers read these values but do not add to
        // them.
        List<Integer> info = Arrays.asList(guidePointType, distance, direction);
        pendingGuides.put(pointName, info); // LinkedHashMap이므로 순서 유지
    }

    private void updateSectionCamFromDrive(DriveGuideInfo drive) {
        if (drive != null) {
            // Cleared first, so an id from an earlier call never carries over into this one.
            config.sectionCamID = 0;
            // Reads the current entry, so currentIndex must be within entries. The id
            // stays 0 unless that entry is type 7 while a caution sound plays.
            if (drive.entries[drive.currentIndex].type == 7 && CautionManager.isSoundPlaying()) {
                config.sectionCamID = drive.entries[drive.currentIndex].camId;
            }
        }
    }

    /**
     * Draws up to four facility items and, when there are more, one arrow item built from the
     * fifth entry's congestion. Only the first item keeps its name. With three entries, items 0
     * and 1 use the small rest background and item 2 is big with the last-rest background. With
     * more than four entries no item gets the last-rest background, because iNum stops at 3.
     */
    private void drawHighway() {
        Map<String, List<Integer>> listGuide = getGuideMap();
        int listSize = listGuide.size();
        Log.d("hjpark", "DrawHighway: listSize=" + listSize);

        int showSize = 0;
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        int iNum = 0;
        if (listSize == 0) {
            // Clearing the bitmap here lets callers stop showing a stale highway strip when the
            // route has no highway guides.
            highwayBitmap = null; // 고속도로 정보가 없는 경우 처리 skip
            return;
        }

        // Only the outer nine-patch background follows night mode; each item background is the day
        // rest image in both modes.
        int backgroundRes = nightMode ? R.drawable.auto_highway_bg_n : R.drawable.auto_highway_bg_d;

        int lastRestRes = nightMode
                ? R.drawable.auto_highway_last_rest_01_n
                : R.drawable.auto_highway_last_rest_01_d;

        if (listSize > 4) {
            showSize = 4;  // 최대 4개
        } else  {
            showSize = listSize;
        }
        for (Map.Entry<String, List<Integer>> entry : listGuide.entrySet()) {
            if (iNum < showSize) {
                String strPointName = entry.getKey();
                int type = entry.getValue().get(0);
                // The first two distance parts are joined with nothing between them to form the
                // label.
                String[] distParts = DisplayFormatter.splitDistanceParts(entry.getValue().get(1));
                String strDist = distParts[0] + distParts[1];
                int tpegID = entry.getValue().get(2);

                int iconID = getTpegDrawable(tpegID);
                int drawableID;
                boolean isBig = true;

                if (iNum == 0) {
                    isBig = false;
                    drawableID = R.drawable.auto_highway_rest_01_d;
                } else {
                    // Needs more than one entry, so a lone entry stays a small named item with no
                    // last-rest background.
                    if (iNum == listSize - 1 && listSize != 1) {
                        drawableID = lastRestRes;
                    } else {
                        isBig = false;
                        drawableID = R.drawable.auto_highway_rest_01_d;
                    }
                    // Only the nearest facility (index 0) shows its name; the rest show distance
                    // and icon only.
                    strPointName = null;
                }

                // 비트맵 변환
                Bitmap bg = BitmapFactory.decodeResource(resources, drawableID);
                Bitmap icon = BitmapFactory.decodeResource(resources, iconID);

                // 아이템 그리기
                Bitmap itemBitmap = drawHighwayItem(isBig, bg, strDist, strPointName, icon);
                bitmaps.add(itemBitmap);

                iNum++;
            } else {
                boolean isOver4 = listSize > showSize;
                if (isOver4) {
                    // item5:콤보아이템 그리기
                    Bitmap arrowLayoutBitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
                    Canvas comboCanvas = new Canvas(arrowLayoutBitmap);

                    // 이동방향(화살표)
                    int tpegID = entry.getValue().get(2);
                    Bitmap arrowIcon = BitmapFactory.decodeResource(resources, getArrowDrawable(tpegID));
                    Bitmap arrowResized = Bitmap.createScaledBitmap(arrowIcon, 70, 110, true);
                    comboCanvas.drawBitmap(arrowResized, 65, -10, null);

                    bitmaps.add(arrowLayoutBitmap);
                }
                break;
            }
        }

        // Reversed because composeHighwayBitmap stacks from the top, which puts the nearest
        // facility at the bottom.
        Collections.reverse(bitmaps);
        // 하나의 고속도로 이미지로 생성
        Bitmap result = composeHighwayBitmap(bitmaps, backgroundRes);
        // A null result (empty list) keeps the previous strip; here the list holds at least one
        // item since listSize > 0.
        if (result != null) {
            highwayBitmap = result;
        }
    }

    /**
     * Produces one of three outcomes: a section sign (whenever a section comment exists, unless a
     * red-light or signal camera has a sound playing), a single camera or caution sign, or no
     * sign. mainBitmap and safeMarkVisible are cleared first, so any path that returns without
     * drawing leaves nothing shown. isSafeCam selects the data source; stDriveInfo stays null in
     * safe-camera mode and the reverse.
     */
    private void drawSafeMark(boolean isSafeCam) {
        FlagBox isOverSpeedBox = new FlagBox();
        FlagBox isSoundBox = new FlagBox();

        DriveGuideInfo stDriveInfo = null;
        boolean isCaution = false;
        // Used as the fallback average speed when no section average can be computed.
        int curSpeed = config.m_GpsInfo.speed;

        mainBitmap = null;
        safeMarkVisible = false;

        SafeCameraServiceData stSafeDriveInfo = null;

        if (isSafeCam) {
            config.GetSafeCameraServiceData();
            stSafeDriveInfo = config.m_stSafeCameraServiceData;
        } else {
            config.GetDriveInfo();
            stDriveInfo = config.m_stDriveInfo;
        }

        String strComment = isSafeCam
                ? CautionManager.getSectionCautionKey(stSafeDriveInfo, routeInfo)
                :  CautionManager.getSectionName(stDriveInfo);

        String strSafe = isSafeCam
                ? CautionManager.getCautionText(stSafeDriveInfo)
                :  CautionManager.getCurrentCaution(stDriveInfo);

        // The sound value is only fetched when a section comment exists; otherwise it stays 0, and
        // the condition below then allows the section sign.
        int sound = 0;
        if (strComment != null) {
            // The drive caution code is packed as a 4-byte little-endian int for the native call;
            // bNum2 is its output buffer.
            ByteBuffer bNum = ByteBuffer.allocate(4);
            bNum.order(ByteOrder.LITTLE_ENDIAN);
            bNum.putInt(CautionManager.getDriveCautionCode(stDriveInfo));
            ByteBuffer bNum2 = ByteBuffer.allocate(4);
            bNum2.order(ByteOrder.LITTLE_ENDIAN);

            Natives.JNIMgrConfig(bNum.array(), 42, bNum2.array());
            // Nothing was written to bNum2, so getInt reads the 4 bytes at position 0 of the array
            // passed to the native call.
            sound = bNum2.getInt();
        }

        // 안내 문구가 있으면 구간 표지 표시 (과속/신호 카메라 음성 안내 중인 경우 제외)
        if (strComment != null && (!TextUtils.equals(strSafe, "speed_red") && !TextUtils.equals(strSafe, "speed_signal") || sound <= 0)) {
            Bitmap markBitmap = null;
            try {
                //------------------------ 먼저 메시지 마크 표시-----------------------
                // LCS 비교 중이면 LCS 마크로 대체
                if (config.isLCS && config.isLCSCompare && config.nLCSSpeed > -1) {
                    strComment = CautionManager.getToggleText();
                }

                // Resets CautionManager once each time the section sign starts; resetSafeState
                // clears the flag so the next section resets it again.
                if (!initialized) {
                    CautionManager.reset();
                    initialized = true;
                }

                // 공통: 마크 + 속도 + 아이콘
                Bitmap speedBitmap = loadSpeedMark(strComment);
                String speed;
                if (isSafeCam) {
                    speed = CautionManager.getSpeedString(stSafeDriveInfo);
                } else {
                    speed = CautionManager.getSpeedLimitText(stDriveInfo);
                    // In sectionState 2 the limit text is only kept while LCS comparison is active
                    // and the comment has no "caution". A "section_02" comment then shows the LCS
                    // speed instead. Otherwise speed becomes null and the sign is drawn without a
                    // number.
                    if (stDriveInfo.sectionState == 2) {
                        if (config.isLCS && config.isLCSCompare && config.nLCSSpeed > -1 && !strComment.contains("caution")) {
                            if (strComment.contains("section_02")) {
                                speed = String.valueOf(config.nLCSSpeed);
                            }
                        } else {
                            speed = null;
                        }
                    }
                }

                int avgSpeed = -1;
                if (isSafeCam) {
                    // A sum divided by the count; with a count of 0 the stored value is used as it
                    // is.
                    avgSpeed = config.m_lMapSectionAvgCnt > 0
                            ? (int) (config.m_lMapSectionAvgSpeed / config.m_lMapSectionAvgCnt)
                            : (int) config.m_lMapSectionAvgSpeed;
                } else {
                    try {
                        // Distance over time, scaled by 3.6: 1000 over 40 gives 25, times 3.6
                        // gives 90. Any exception leaves avgSpeed at -1, which the next check
                        // turns into the GPS speed.
                        avgSpeed = (int) (stDriveInfo.sectionSpeed.drivenDistance / stDriveInfo.sectionSpeed.drivenTime * 3.6);
                    } catch (Exception e) {
                        // 계산 실패 시 아래에서 현재 속도로 대체
                    }
                }

                // Reads drive info in both modes, so a zero driven time also forces the GPS speed
                // for safe-camera data.
                if (avgSpeed < 0 || config.m_stDriveInfo.sectionSpeed.drivenTime == 0) {
                    avgSpeed = curSpeed;
                }

                // First call stores the second; a call more than 3 seconds later flips blinkState
                // and resets to 0, so the call after that starts a new period. Starting at 100, a
                // call at 104 flips it.
                if (lastSectionTime == 0) {
                    lastSectionTime = System.currentTimeMillis() / 1000L;
                } else if (lastSectionTime + 3 < (System.currentTimeMillis() / 1000L)) {
                    blinkState = !blinkState;
                    lastSectionTime = 0;
                }

                // 구간단속 남은거리
                if ((config.m_stDriveInfo.sectionState == 2 && strComment.contains("caution_37")) || (config.m_stDriveInfo.sectionState == 1 && blinkState)) {
                    Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.auto_safe_driving_bg_01);

                    int safeDrivingColor = resources.getColor(R.color.Color_Main3);

                    // In drive mode this is section length minus driven distance, e.g. 5000 − 1234
                    // = 3766 before roundUpTens.
                    int remainDist = isSafeCam ? CautionManager.getSafeSpeed(stSafeDriveInfo)
                            : stDriveInfo.sectionSpeed.sectionLength - stDriveInfo.sectionSpeed.drivenDistance;

                    String remainString = formatDistance(DisplayFormatter.roundUpTens(remainDist));
                    markBitmap = makeSectionMarkBitmap(strComment, speedBitmap, speed, true, bitmap, remainString, safeDrivingColor);
                } else if (config.m_stDriveInfo.sectionState == 2 || config.m_stDriveInfo.sectionState == 1) {
                    Bitmap bitmap;
                    if (nightMode) {
                        bitmap = BitmapFactory.decodeResource(resources, R.drawable.n_avg2_speed_bg);
                    } else {
                        bitmap = BitmapFactory.decodeResource(resources, R.drawable.avg2_speed_bg);
                    }
                    // 속도 안내표지판
                    int nMaxSpeed = config.m_stDriveInfo.sectionSpeed.limitSpeed;
                    // Red when a positive limit is exceeded, e.g. limit 100 and average 105;
                    // otherwise the night or day text colour.
                    int avgColor = nMaxSpeed > 0 && avgSpeed > nMaxSpeed ? resources.getColor(R.color.color_ff4343) :
                            nightMode ? resources.getColor(R.color.color_e2e3e6) : resources.getColor(R.color.Color_Main3); // 평균속도

                    markBitmap = makeSectionMarkBitmap(strComment, speedBitmap, speed, false, bitmap, String.valueOf(avgSpeed), avgColor);
                } else {
                    markBitmap = null;
                }

                // 평균속도 초과여부 값 저장
                int limitSpeed = config.m_stDriveInfo.sectionSpeed.limitSpeed;
                // Checked on every update, so the caution call repeats while the average stays
                // above the limit; the limit always comes from drive info.
                if (limitSpeed > 0 && avgSpeed > limitSpeed) {
                    CautionManager.playSafetyCaution(true, avgSpeed, limitSpeed);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If anything above threw, markBitmap is still whatever was assigned before the
            // failure, often null.
            mainBitmap = markBitmap;
            return;
        }

        // 안전운전 표지(아이콘, 거리) 표시
        if (initialized) {
            resetSafeState();
        }

        boolean isSafeMarkType = isSafeMarkType(strSafe);

        if (isSafeMarkType) {
            // 구간단속 카메라 고유번호 추출
            if (config.isLCS && strSafe.contains("caution_36")) {
                updateSectionCam(stDriveInfo);
            } else if (strSafe.contains("section")) {
                updateSectionCamFromDrive(stDriveInfo);
            }
            Bitmap markBitmap;
            try {
                // The key is rewritten before loading: LCS comparison gives a section text for the
                // LCS speed, plain "caution_36" gives the default section text, and a "section"
                // key with no camera id falls back to the "speed_red" image. The rewritten key
                // also decides below whether a distance strip is added.
                if (strSafe.contains("caution_36") && config.isLCS && config.isLCSCompare && config.nLCSSpeed > -1) {
                    strSafe = CautionManager.getSectionText(config.nLCSSpeed);
                } else {
                    if (strSafe.contains("caution_36")) {
                        strSafe = CautionManager.getDefaultSectionText();
                    } else if (strSafe.contains("section") && config.sectionCamID <= 0) {
                        strSafe = "speed_red";
                    }
                }

                Bitmap speedBitmap = loadSpeedMark(strSafe);

                IntBox limitSpeed = new IntBox();
                int safeDist;
                if (isSafeCam) {
                    CautionManager.setAlertFlagsByType(stSafeDriveInfo, isOverSpeedBox, isSoundBox);
                    safeDist = CautionManager.getSafeSpeed(stSafeDriveInfo);
                    isCaution = CautionManager.checkSpeedWithGps(stSafeDriveInfo, curSpeed, limitSpeed) > 0;
                } else {
                    CautionManager.setAlertFlags(stDriveInfo, isOverSpeedBox, isSoundBox);
                    safeDist = CautionManager.getRemainingDistance(stDriveInfo);
                    isCaution = CautionManager.checkSpeedLimit(stDriveInfo, curSpeed, limitSpeed) > 0;
                }
                // The sign's visibility flag follows the speed check alone, not whether a bitmap
                // was built.
                safeMarkVisible = isCaution;

                // 주야간 상태 갱신이 대기 중이면 갱신
                if (dayNightPending) {
                    StateManager.getInstance().notifyType(StateManager.Type.DAYNIGHT);
                    dayNightPending = false;
                }

                // 배경
                Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.auto_safe_driving_bg_01);

                String speed = null;
                // The speed number is only requested when the over-speed flag is set; otherwise
                // the sign is drawn without one.
                if (isOverSpeedBox.value) {
                    speed = isSafeCam
                            ? CautionManager.getSpeedString(stSafeDriveInfo)
                            : CautionManager.getSpeedLimitText(stDriveInfo);
                    if (config.isLCS && config.isLCSCompare && config.nLCSSpeed > -1) {
                        if (strSafe.contains("section_02")) {
                            speed = String.valueOf(config.nLCSSpeed);
                        }
                    }
                }
                String sDistance = formatDistance(DisplayFormatter.roundUpTens(safeDist));
                markBitmap = makeSafeMarkBitmap(strSafe, speedBitmap, speed, bitmap, sDistance);
            } catch (Exception e) {
                e.printStackTrace();
                markBitmap = null;
            }
            mainBitmap = markBitmap;
            return;
        }else if (config.nLCSSpeed > 0) {
            resetSafeState();
        }

        if (isSafeCam) {
            // Seven zero ints fill the 28-byte buffer passed to native call 40 with no output
            // buffer; this runs only in safe-camera mode when no sign is shown.
            ByteBuffer data = ByteBuffer.allocate(28);
            data.order(ByteOrder.LITTLE_ENDIAN);
            data.putInt(0);
            data.putInt(0);
            data.putInt(0);
            data.putInt(0);
            data.putInt(0);
            data.putInt(0);
            data.putInt(0);
            Natives.JNIMgrConfig(data.array(), 40, null);
        }

        // 주야간 상태 갱신이 대기 중이면 갱신
        if (dayNightPending) {
            StateManager.getInstance().notifyType(StateManager.Type.DAYNIGHT);
            dayNightPending = false;
        }
    }

    private void updateSpeedText() {
        String s = null;
        // Simulation mode takes its speed from SimulSpeedReader instead of GPS.
        if (config.GetSimulationMode() != 0) {
            s = String.valueOf(SimulSpeedReader.readSpeedSlot1());
        } else if (config.m_GpsInfo.bearing >= 0 && config.m_GpsInfo.speed >= 0 && config.m_GpsInfo.accuracy <= 300) {
            s = String.valueOf(config.m_GpsInfo.speed);
        }
        if (speedTextBitmap == null || lastSpeedText != s) {
            speedTextBitmap = makeSpeedTextBitmap(s);
        }
        lastSpeedText = s;
    }

    @SneakyThrows
    private void recycleCache() {
        // Iterates a copy so entries can be removed from the live cache during the loop.
        LinkedHashMap<String, BitmapDrawable> clonedCache = (LinkedHashMap<String, BitmapDrawable>) bitmapCache.clone();
        Bitmap bitmap;
        for (String key : clonedCache.keySet()) {
            BitmapDrawable bsd = bitmapCache.remove(key);
            bitmap = (bsd == null) ? null : bsd.getBitmap();
            // Skips bitmaps already recycled, since recycling twice is not needed.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmapCache.clear();
        clonedCache.clear();
    }

    /**
     * Builds one 200-pixel-wide facility item: 330 tall with a name, 310 when big, 290 otherwise.
     * A big item is pushed 20 pixels down, so its distance baseline is 20 + 200 + 3 = 223 against
     * 203 for a small one. The name goes 50 pixels below the distance and the icon 15 pixels below
     * the last text line.
     */
    private Bitmap drawHighwayItem(Boolean isBig, Bitmap background, String dist, String name, Bitmap icon) {
        Bitmap layoutBitmap = Bitmap.createBitmap(
                200,
                name != null ? 330 : (isBig ? 310 : 290),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(layoutBitmap);

        // 아이템의 배경 적용
        Bitmap scaledBackground = Bitmap.createScaledBitmap(background, 200, 200, true);
        canvas.drawBitmap(scaledBackground, 0, isBig ? 20 : 0, null);

        //거리
        Paint distPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        distPaint.setColor(resources.getColor(R.color.color_ffffff));
        distPaint.setTextSize(resources.getDimension(R.dimen.dp16));
        distPaint.setStyle(Paint.Style.FILL);
        Rect textBounds = new Rect();
        distPaint.getTextBounds(dist, 0, dist.length(), textBounds);

        //거리는 휴게소 이름 위의 중간 좌표에 있음
        int distX = (200 - textBounds.width()) / 2;
        int distY = (isBig ? 20 : 0 ) + 400 / 2 + 3;
        canvas.drawText(dist, distX, distY, distPaint);

        // 이름
        if (name != null) {
            // Names of 5 characters are kept and longer ones are cut to 5, e.g. "ABCDEFG" becomes
            // "ABCDE"; both use the smaller dp14 size.
            if (name.length() > 4) {
                if (name.length() != 5) {
                    name = name.substring(0, 5);
                }
                distPaint.setTextSize(resources.getDimension(R.dimen.dp14));
            }
            Rect nameBounds = new Rect();
            distPaint.getTextBounds(name, 0, name.length(), nameBounds);

            int nameX = (200 - nameBounds.width()) / 2;
            distY += 50;
            canvas.drawText(name, nameX, distY, distPaint);
        }

        // 교통 상황 아이콘
        Bitmap scaledIcon = Bitmap.createScaledBitmap(icon, 70, 100, true);
        int iconY = distY + 15;
        // 200 / 2 − 35 centres the 70-pixel-wide icon.
        canvas.drawBitmap(scaledIcon, 200 / 2F - 35, iconY, null);

        return layoutBitmap;
    }

    private Map<String, List<Integer>> getGuideMap() {
        return guideMap;
    }

    /**
     * Stacks items so each one starts 50 pixels above the previous one's bottom, then adds 85.
     * Items of 290, 290 and 330 give 240 + 240 + 280 + 85 = 845. The nine-patch background is
     * stretched from y −30 to that height and 240 wide, and the items are drawn 20 pixels in from
     * the left. Returns null only for a null or empty list.
     */
    private Bitmap composeHighwayBitmap(ArrayList<Bitmap> bitmaps, int backgroundRes) {
        if (bitmaps == null || bitmaps.isEmpty()) return null;
        // 아이템을 이어 그리며 전체 높이 계산
        int totalHeight = 0;

        // The output is always 240x1100; content beyond 1100 pixels is cut off, and the rest below
        // the background stays transparent.
        Bitmap bitmap = Bitmap.createBitmap(240, 1100, Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);

        Bitmap iconBitmap = Bitmap.createBitmap(200, 1100, Bitmap.Config.ARGB_8888);
        Canvas iconCanvas = new Canvas(iconBitmap);
        for (Bitmap bitmapItem : bitmaps) {
            if (bitmapItem != null) {
                iconCanvas.drawBitmap(bitmapItem, 0, totalHeight, null);
                totalHeight += bitmapItem.getHeight() - 50;
            }
        }
        totalHeight += 85;
        Bitmap resultBitmap = Bitmap.createBitmap(240, totalHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(resultBitmap);
        NinePatchDrawable background =
                (NinePatchDrawable) resources.getDrawable(backgroundRes);

        background.setBounds(0, -30, 240, totalHeight);
        background.draw(canvas);

        bitmapCanvas.drawBitmap(resultBitmap, 0, 0, null);
        bitmapCanvas.drawBitmap(iconBitmap, 20, 0, null);

        return bitmap;
    }

    public static HighwaySignRenderer getInstance() {
        if (instance == null) {
            synchronized (HighwaySignRenderer.class) {
                if (instance == null) {
                    instance = new HighwaySignRenderer();
                }
            }
        }
        return instance;
    }

    /**
     * Scales the mark to 230x230 and writes the speed only for the two speed, signal and section
     * types with non-null text; every other case returns the plain scaled mark. Two-character
     * speeds use dp42 and longer ones dp38, so "80" is larger than "100". The text is centred,
     * moved 5 pixels left, and for signal and section signs 10 pixels lower.
     */
    private Bitmap makeSpeedSign(String strType, Bitmap bitSpeedMark, String strMarkSpeed) {
        if (bitSpeedMark == null) {
            return null;
        }

        Bitmap bitTypeResize = Bitmap.createScaledBitmap(bitSpeedMark, 230, 230, true);

        if (strMarkSpeed != null && (strType.equals("speed_green") || strType.equals("speed_red") || strType.equals("speed_signal") || strType.equals("section"))) {
            Bitmap bitSpeedSign = Bitmap.createBitmap(230, 230, Bitmap.Config.ARGB_8888);
            Canvas bitSpeedSignCanvas = new Canvas(bitSpeedSign);
            bitSpeedSignCanvas.drawBitmap(bitTypeResize, 0, 0, null);

            Paint markSpeedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            markSpeedPaint.setColor(resources.getColor(R.color.color_000000));
            int markSpeedLen = strMarkSpeed.length();
            if (markSpeedLen <= 2) {
                markSpeedPaint.setTextSize(resources.getDimension(R.dimen.dp42));
            } else {
                markSpeedPaint.setTextSize(resources.getDimension(R.dimen.dp38));
            }
            markSpeedPaint.setTypeface(Typeface.DEFAULT_BOLD);
            markSpeedPaint.setStyle(Paint.Style.FILL);
            Rect markSpeedBounds = new Rect();
            markSpeedPaint.getTextBounds(strMarkSpeed, 0, markSpeedLen, markSpeedBounds);
            int markSpeedX = (230 - markSpeedBounds.width()) / 2;
            int markSpeedY = (230 + markSpeedBounds.height()) / 2;
            if (strType.equals("speed_signal") || strType.equals("section")) {
                bitSpeedSignCanvas.drawText(strMarkSpeed, markSpeedX - 5, markSpeedY + 10, markSpeedPaint);
            } else {
                bitSpeedSignCanvas.drawText(strMarkSpeed, markSpeedX - 5, markSpeedY, markSpeedPaint);
            }

            return bitSpeedSign;
        } else {
            return bitTypeResize;
        }
    }

    // 안전운전 표지 아래에 남은 거리를 함께 표시하는 표지
    private Bitmap makeSafeMarkBitmap(String strSafe, Bitmap bitSpeedMark, String strMarkSpeed, Bitmap bitBg, String strSpeedDist) {
        if (bitSpeedMark == null) {
            return null;
        }

        Log.d("hjpark", "getSafeMarkDistBitmap: strSafe = " + strSafe);

        Bitmap bitSpeedSign = makeSpeedSign(strSafe, bitSpeedMark, strMarkSpeed);

        if (strSafe.equals("speed_red") || strSafe.equals("speed_signal") || strSafe.equals("section") || strSafe.equals("caution_37")) {

            Bitmap bitSafeSignLayout = Bitmap.createBitmap(230, 300, Bitmap.Config.ARGB_8888);
            Canvas bitSafeSignLayoutCanvas = new Canvas(bitSafeSignLayout);
            bitSafeSignLayoutCanvas.drawBitmap(bitSpeedSign, 0, 0, null);
            bitBg = Bitmap.createScaledBitmap(bitBg, 230, 90, true);
            bitSafeSignLayoutCanvas.drawBitmap(bitBg, 0, 210, null);

            Paint speedDistPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            speedDistPaint.setColor(resources.getColor(R.color.color_ffffff));
            speedDistPaint.setTextSize(resources.getDimension(R.dimen.dp23));
            speedDistPaint.setTypeface(Typeface.DEFAULT_BOLD);
            speedDistPaint.setStyle(Paint.Style.FILL);
            Rect speedDistBounds = new Rect();
            speedDistPaint.getTextBounds(strSpeedDist, 0, strSpeedDist.length(), speedDistBounds);
            int speedDistX = (230 - speedDistBounds.width()) / 2;
            int speedDistY = 275;
            bitSafeSignLayoutCanvas.drawText(strSpeedDist, speedDistX, speedDistY, speedDistPaint);
            return bitSafeSignLayout;
        } else {
            return bitSpeedSign;
        }
    }

    // 구간과속의 남은거리(구간내 남은거리), 직선도로, 제한속도초과, 평균속도 일때 남은거리, 평균속도, 제한속도 visible표지.
    private Bitmap makeSectionMarkBitmap(String strSection, Bitmap bitSpeedMark, String strMarkSpeed, boolean bMarkDistVisible, Bitmap bitBg, String strSpeedDist, int textColor) {
        if (bitSpeedMark == null) {
            return null;
        }
        Log.d("hjpark", "getSectionMarkSpeedDistBitmap: strSection = " + strSection);

        Bitmap bitSpeedSign = makeSpeedSign(strSection, bitSpeedMark, strMarkSpeed);

        if (bMarkDistVisible) {
            Bitmap bitLayout = Bitmap.createBitmap(230, 300, Bitmap.Config.ARGB_8888);
            Canvas bitLayoutCanvas = new Canvas(bitLayout);
            bitLayoutCanvas.drawBitmap(bitSpeedSign, 0, 0, null);

            bitBg = Bitmap.createScaledBitmap(bitBg, 230, 90, true);
            bitLayoutCanvas.drawBitmap(bitBg, 0, 210, null);

            Paint markDistPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            markDistPaint.setColor(textColor);
            markDistPaint.setTextSize(resources.getDimension(R.dimen.dp23));
            markDistPaint.setTypeface(Typeface.DEFAULT_BOLD);
            markDistPaint.setStyle(Paint.Style.FILL);
            Rect markSpeedDistBounds = new Rect();
            markDistPaint.getTextBounds(strSpeedDist, 0, strSpeedDist.length(), markSpeedDistBounds);

            int speedDistX = (230 - markSpeedDistBounds.width()) / 2;
            int speedDistY = 275;
            bitLayoutCanvas.drawText(strSpeedDist, speedDistX, speedDistY, markDistPaint);
            return bitLayout;
        } else {
            Bitmap bitLayout = Bitmap.createBitmap(230, 345, Bitmap.Config.ARGB_8888);
            Canvas bitLayoutCanvas = new Canvas(bitLayout);
            bitLayoutCanvas.drawBitmap(bitSpeedSign, 0, 0, null);

            bitBg = Bitmap.createScaledBitmap(bitBg, 230, 135, true);
            bitLayoutCanvas.drawBitmap(bitBg, 0, 210, null);

            Paint speedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            speedPaint.setColor(textColor);
            speedPaint.setTextSize(resources.getDimension(R.dimen.dp25));
            speedPaint.setStyle(Paint.Style.FILL);
            Rect speedBounds = new Rect();
            speedPaint.getTextBounds(strSpeedDist, 0, strSpeedDist.length(), speedBounds);

            int speedX = (230 - speedBounds.width()) / 2 - 1;
            int speedY = 277;
            bitLayoutCanvas.drawText(strSpeedDist, speedX, speedY, speedPaint);
            return bitLayout;
        }
    }

    /**
     * Returns null for null or empty text. The measured bounds are widened and raised by 20 pixels
     * to make room for the 10-pixel stroke, and the outline is drawn before the fill so the fill
     * stays on top. Colours swap between day and night.
     */
    private Bitmap makeSpeedTextBitmap(String speed) {
        if (speed == null || speed.isEmpty()) return null;

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(nightMode ? resources.getColor(R.color.color_ffffff) : resources.getColor(R.color.color_000000));
        textPaint.setTextSize(resources.getDimension(R.dimen.dp40));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setStyle(Paint.Style.FILL);

        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(nightMode ? resources.getColor(R.color.color_000000) : resources.getColor(R.color.color_ffffff));
        strokePaint.setTextSize(resources.getDimension(R.dimen.dp40));
        strokePaint.setTypeface(Typeface.DEFAULT_BOLD);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(10f);

        Rect textBounds = new Rect();
        textPaint.getTextBounds(speed, 0, speed.length(), textBounds);
        textBounds.right += 20;
        textBounds.bottom += 20;

        Bitmap bitmap = Bitmap.createBitmap(textBounds.width(), textBounds.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawText(speed, 0, textBounds.height() - 10, strokePaint); // 외곽선
        canvas.drawText(speed, 0, textBounds.height() - 10, textPaint);   // 본문

        return bitmap;
    }

    /**
     * Congestion codes 1, 2 and 3 map to green, yellow and red arrows; any other value uses gray.
     */
    private int getArrowDrawable(int tpegID) {
        switch (tpegID) {
            case 1: return R.drawable.auto_tpeg_arrow_green;
            case 2: return R.drawable.auto_tpeg_arrow_yellow;
            case 3: return R.drawable.auto_tpeg_arrow_red;
            default: return R.drawable.auto_tpeg_arrow_gray;
        }
    }

    /**
     * Same code mapping as getArrowDrawable, for the round item icons.
     */
    private int getTpegDrawable(int tpegID) {
        switch (tpegID) {
            case 1: return R.drawable.auto_tpeg_green;
            case 2: return R.drawable.auto_tpeg_yellow;
            case 3: return R.drawable.auto_tpeg_red;
            default: return R.drawable.auto_tpeg_gray;
        }
    }

    /**
     * Builds the file path from the active root plus the key and ".png". The cache is keyed by
     * that full path, and a cached bitmap that was recycled is dropped and read again from the
     * file.
     */
    private Bitmap loadSpeedMark(String fileNameKey) {
        String path = String.format(AtlanPaths.activeRootPath + "UI/MapUI/STATICIMAGE/SPEEDMARK/%s.png", fileNameKey);
        BitmapDrawable bitSpeedMarkDrawable = null;
        boolean exist = bitmapCache.containsKey(path);

        if (exist) {
            bitSpeedMarkDrawable = bitmapCache.get(path);
            if (bitSpeedMarkDrawable != null && bitSpeedMarkDrawable.getBitmap().isRecycled()) {
                bitmapCache.remove(path);
                bitSpeedMarkDrawable = null;
            }
        }

        if (bitSpeedMarkDrawable == null) {
            bitSpeedMarkDrawable = (BitmapDrawable) Drawable.createFromPath(path);
            if (bitSpeedMarkDrawable != null) {
                bitmapCache.put(path, bitSpeedMarkDrawable);
            }
        }

        // Target density is set from AppState on every call, including cache hits.
        bitSpeedMarkDrawable.setTargetDensity(displayState.densityDpi);
        return bitSpeedMarkDrawable.getBitmap();
    }

    /**
     * Clears the camera id, LCS speed and comparison flag in the shared config along with the
     * local timers, so the next section sign resets CautionManager and the next camera lookup is
     * not throttled.
     */
    public void resetSafeState() {
        config.sectionCamID = 0;
        config.nLCSSpeed = -1;
        config.isLCSCompare = false;
        lastCamRequestTime = 0;
        initialized = false;
        lastSectionTime = 0;
        blinkState = true;
    }

    public void init() {
        resetState();
    }

    /**
     * Clears the rendered state and then recycles every cached speed-mark bitmap.
     */
    public void release() {
        resetState();
        recycleCache();
    }

    /**
     * nightMode must be read before drawing. The speed text and address are only built in modes
     * 518 and 522, and the speed text also needs a map-match status other than 2.
     */
    public void update(boolean safeCam) {
        nightMode = CarMapHolder.getInstance().getCarContext().isDarkMode();
        drawSafeMark(safeCam);
        if ((AppState.getCurrentMode() == 518 || AppState.getCurrentMode() == 522) && config.m_MapMatchInfo.status != 2) updateSpeedText();
        if ((AppState.getCurrentMode() == 518 || AppState.getCurrentMode() == 522)) drawAddress();
    }

    public void drawAddress() {
        String address = gsondata.DriverTypeLogManager.getCurrentAddress();
        Log.d("hjpark", "DrawAddress: address=" + address);
        // Null or empty addresses clear the banner instead of drawing an empty one.
        if (address != null && !address.isEmpty()) {
            addressBitmap = nightMode
                    ? makeAddressBitmap(address, R.drawable.auto_location_n_bg, R.drawable.auto_icon_location_1_n, R.color.color_bfffff)
                    : makeAddressBitmap(address, R.drawable.auto_location_d_bg, R.drawable.auto_icon_location_1_d, R.color.color_bf000000);
        } else {
            addressBitmap = null;
        }
    }

    /**
     * Walks guide points from the next guide index. Each point of type 9 or 13 is paired, while
     * roadMode is 1, with the facility at idxHighway, which then advances; so the n-th highway
     * point gets the n-th facility's congestion. A facility id of 0 ends pairing for that point.
     * guideMap is replaced only when the loop reaches the last header; if the start index is
     * already past the end, the old guideMap is drawn again.
     */
    public void updateHighwayGuides() {
        Log.d("AndroidAutoHighWay", "고속도로 모드 : " + config.m_stDriveInfo.routeStatus.roadMode);
        DriveGuideInfo driveData = config.m_stDriveInfo;
        HighwayInfo hw =  config.m_stHighwayInfo;
        int idxRGNext = driveData.guideInfo.nextGuideIndex; //안내점 Index
        int idxHighway = 0;

        for(int i = idxRGNext; i < config.m_stRGServiceData.headers.length; i++) {
            GUIDEPOINTDATA guidePoint = new GUIDEPOINTDATA();
            config.GetDetailedDataOfGuidePoint(i, guidePoint);

            if (guidePoint.m_nGuideDataType == 9 || guidePoint.m_nGuideDataType == 13) {
                //고속도로
                for(int j = idxHighway; j < hw.facilities.length; j++) {
                    HighwayLink hwROW = hw.facilities[j];
                    // When roadMode is 1, only the facility at idxHighway is examined: the loop
                    // either stops at id 0 or records and breaks.
                    if (hwROW.id == 0) break;
                    if (config.m_stDriveInfo.routeStatus.roadMode == 1) {
                        putGuide(guidePoint.m_szCrossName, guidePoint.m_nGuideDataType, guidePoint.m_nDistance, hwROW.congestion);
                        idxHighway++;
                        break;
                    }
                }
            }

            if (i == config.m_stRGServiceData.headers.length - 1) {
                guideMap = new LinkedHashMap<>(pendingGuides);
                pendingGuides.clear();
            }
        }
        drawHighway();
    }

    public Bitmap getAddressBitmap() {
        return addressBitmap;
    }

    /**
     * Width is text width plus 180 (80 for the icon gap and 100 for padding), height 120. A
     * 300-pixel text gives width 480 and textX 90, drawn at 115 after the 25-pixel shift that
     * clears the 80x80 icon placed at (30, 20).
     */
    public Bitmap makeAddressBitmap(String strAddress, int backgroundRes, int iconRes, int textColorRes) {
        NinePatchDrawable nd = (NinePatchDrawable) resources.getDrawable(backgroundRes);
        // 폰트와 간격 설정
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(resources.getColor(textColorRes));
        paint.setTextSize(resources.getDimension(R.dimen.dp22));
        Rect textBounds = new Rect();
        paint.getTextBounds(strAddress, 0, strAddress.length(), textBounds);

        int iconGap = 80;
        //텍스트 길이 + 앞 아이콘 넓이 + 뒤 여백
        int layoutWidth = textBounds.width() + iconGap + 100;
        int layoutHeight = 120;
        int textX = (layoutWidth - textBounds.width()) / 2;
        int textY = (layoutHeight + textBounds.height()) / 2;

        Bitmap layoutBitmap = Bitmap.createBitmap(layoutWidth, layoutHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(layoutBitmap);

        nd.setBounds(0, 0, layoutWidth, layoutHeight);
        nd.draw(canvas);

        Bitmap locationIconBitmap = BitmapFactory.decodeResource(resources, iconRes);
        Bitmap locationIcon = Bitmap.createScaledBitmap(locationIconBitmap, 80, 80, true);
        float locationY = 20;
        float locationX = 30;
        canvas.drawBitmap(locationIcon, locationX, locationY, null);

        canvas.drawText(strAddress, textX + 25, textY - 5, paint);
        return layoutBitmap;
    }

    public Bitmap getHighwayBitmap() {
        return highwayBitmap;
    }

    public boolean isSafeMarkVisible() {
        return safeMarkVisible;
    }

    public Bitmap getMainBitmap() {
        return mainBitmap;
    }

    public Bitmap getSpeedTextBitmap() {
        return speedTextBitmap;
    }
}

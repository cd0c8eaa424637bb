/*
 * Shows an intersection guidance image over the map during route guidance, with a toll-lane strip
 * below it. One shared instance is held weakly by getInstance and registered with ComponentManager
 * until initViews attaches the inflated layout and marks it ready. onHide, when the app is not
 * paused and simulation or fixed map matching is on, calls updateCross and then updateTgLane.
 * updateCross checks config and screen mode, builds an image path from the current guide info and
 * calls loadCrossImage to read, decode, cache, crop and lay out the image. updateTgLane draws or
 * hides the lane strip. The shown state is ObStaticMethod's active flag, set under lock, and
 * lastQIndex/lastDIndex record the image on screen so the same one is not reloaded.
 */
package kr.cyretro.atlansmart.ObClass;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import app.atlan.AtlanPaths;
import app.miravio.MiravioLaneView;
import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Chapter.RouteChapterManager;
import kr.cyretro.atlansmart.Manager.ComponentManager;
import kr.cyretro.atlansmart.Manager.RoadCodeMapper;
import kr.cyretro.atlansmart.Manager.ScreenModeManager;
import kr.cyretro.atlansmart.Manager.ViewUtils;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.SVC.DriveGuideInfo;
import kr.cyretro.atlansmart.SVC.GuideInfo;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.Utils.BitmapUtils;

import android.annotation.SuppressLint;
import navistate.DeviceInfo;

/**
 * 십자 가로, 새로 모양 요소<br>
 * Singleton으로 사용한다.
 */
@SuppressWarnings("ConstantConditions")
public class ObCross extends ObBaseView {

    /**
     * Weak reference to the single instance, so the garbage collector can reclaim it when nothing
     * else holds it; getInstance builds a new one when that has happened.
     */
    private static WeakReference<ObCross> instance;

    public FrameLayout crossRoot;
    /**
     * Visible only in the landscape new-lane-guide layout; every other branch of loadCrossImage
     * sets it to GONE.
     */
    private FrameLayout dummyLayout;
    public RelativeLayout crossLayout;
    private RelativeLayout lineLayout;
    private ImageView crossImage;
    private LinearLayout tgLaneLayer;

    /**
     * Id and sub-id of the image on screen, taken from the pattern pair in mode 1 and from the
     * real pair otherwise; -1 matches no id, so the next updateCross is forced to load.
     */
    private int lastQIndex;
    private int lastDIndex;
    /**
     * Lane-guide setting in force when the image was last loaded; updateCross compares it with the
     * current config to force a redraw in landscape when the setting changes from on to off.
     */
    private boolean newLaneGuide;
    /**
     * Static cache of decoded images keyed by file path, created with a size of 10; the
     * constructor replaces it each time an instance is built.
     */
    private static LRUCache<String, BitmapDrawable> bitmapCache;

    /**
     * Animation listener: the layout is made visible when the animation starts, and at the end the
     * view is reset if the cross went inactive in the meantime.
     */
    final com.nineoldandroids.animation.Animator.AnimatorListener animatorListener = new com.nineoldandroids.animation.Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
            crossLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
            // Deactivated during the animation: hide the layout, free the bitmap and clear the
            // recorded pair, so the next updateCross loads from scratch.
            if (!ObStaticMethod.isActive()) {
                crossLayout.setVisibility(View.GONE);
                if (crossImage.getDrawable() != null) {
                    ((BitmapDrawable) crossImage.getDrawable()).getBitmap().recycle();
                    crossImage.setImageDrawable(null);
                    lineLayout.setVisibility(View.GONE);
                }
                lastQIndex = -1;
                lastDIndex = -1;
                // In state 3 the lane strip is refreshed at once; because the cross is now
                // inactive, updateTgLane takes its hiding branch.
                if(StateMachine.getInstance().getStateId() == 3) {
                    updateTgLane();
                }
            } else {
                crossLayout.setVisibility(View.VISIBLE);
            }
            // Removing the listeners means this one runs once per animation and is not called
            // again if the animator is reused.
            animation.removeAllListeners();
        }

        @Override
        public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
        }

        @Override
        public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
        }
    };

    /**
     * Static and shared with hideCross, which adds the layout listener only while this observer is
     * still alive; it is refreshed in addListeners and when the cross becomes active.
     */
    private static ViewTreeObserver viewTreeObserver;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ObStaticMethod.LaneGuideLayoutListener();
    /**
     * Guards the test-and-set of the active flag in loadCrossImage and hideCross, so a show and a
     * hide cannot interleave between the test and the set.
     */
    private final Object lock = new Object();

    /**
     * Singleton이라 사용 시 getInstance()로 사용하고 없으면 새롭게 만들어서 반환한다.
     */
    private ObCross() {
        // Starts with no image recorded, reads the lane-guide setting, creates a fresh cache and
        // inflates the views; nothing is attached until initViews runs.
        lastQIndex = -1;
        lastDIndex = -1;
        newLaneGuide = sConfig.useNewLaneGuide();
        bitmapCache = new LRUCache<>(10);
        onCreateView();
    }

    /**
     * Called from initViews after the root is attached, so the observer comes from the attached
     * tree.
     */
    private void addListeners() {
        viewTreeObserver = crossLayout.getViewTreeObserver();
        crossImage.setOnClickListener(clickListener);
    }

    /**
     * 십자 모양의 정보를 화면에 업데이트한다.<br>
     */
    private void updateCross() {

        // The checks run in order, and any failing one hides the cross: an open route menu,
        // school-zone or reroute state; an active cross whose guide type is 0; guide mode 1 or a
        // screen mode other than 1 or 2; or guide info with no usable id pair.
        MgrConfig config = sConfig;

        // 십자 가로, 새로 출력 거부 조건 체크
        if (config._isAllRouteMenuOpen || config.m_nShowSchoolZone > 0 || config._isReRouteReq)
        {
            hideCross();
            return;
        }

        // 표시 중 안내 종류가 0이면 숨김.
        if ( ObStaticMethod.isActive() ) {
            GuideInfo linkInfo = config.m_stDriveInfo.guideInfo;
            if( linkInfo.guideType == 0 ) {
                hideCross();
                return;
            }
        }

        // 현재 링크 정보를 받아옴.
        int mode = ScreenModeManager.getScreenMode();
        // Mode 1 selects the CROSSPATTERN image and mode 2 the CROSSREAL image; the mode check
        // below lets only these two modes through.
        GuideInfo linkInfo = config.m_stDriveInfo.guideInfo;

        // 화면 모드 체크
        if (sAppState.getGuideMode() == 1 || !(mode == 1 || mode == 2)) {
            hideCross();
            return;
        }

        // 패턴 번호와 실사 번호가 둘 다 없을 때만 화면에 표시하지 않음..
        if ((linkInfo.patternId == 0 || linkInfo.patternSubId == 0) && (linkInfo.realId == 0 || linkInfo.realSubId == 0)) {
            // A pair counts only if both parts are non-zero, and the cross is hidden only when
            // neither pair counts. Example: pattern 7/0 with real 3/2 passes, because the real
            // pair is complete.
            hideCross();
            return;
        }

        // 표시 중인 십자 번호가 바뀌었거나 차로 안내 방식이 바뀌었으면 다시 그림
        if (((lastQIndex != linkInfo.patternId) || (lastDIndex != linkInfo.patternSubId)) && ((lastQIndex != linkInfo.realId) || (lastDIndex != linkInfo.realSubId))
                || (!sAppState.isPortrait && ObStaticMethod.isActive() && newLaneGuide && !config.useNewLaneGuide())) {
            // 기존 이미지 클리어

            if (crossImage != null && crossImage.getDrawable() != null) {
                ((BitmapDrawable) crossImage.getDrawable()).getBitmap().recycle();
                // The old bitmap is recycled before a new one is decoded, and the drawable is
                // cleared so the view never draws a recycled bitmap.
                crossImage.setImageDrawable(null);
            }

            // Reached when the recorded pair matches neither the pattern pair nor the real pair,
            // or in landscape when the lane-guide setting went from on to off while active.
            // Example: recorded 5/1 with pattern 5/1 skips the reload, so the same file is not
            // decoded on every update.
            String strSrc;
            // Ids are zero-padded to eight digits: patternId 123 with sub-id 2 gives
            // MAP/CROSSPATTERN/Q00000123_2.png under the active root.
            if (mode == 1) {
                // 패턴 십자 이미지
                strSrc = String.format(AtlanPaths.activeRootPath + "MAP/CROSSPATTERN/Q%08d_%d.png", linkInfo.patternId, linkInfo.patternSubId);
            } else {
                // 실사 십자 이미지
                strSrc = String.format(AtlanPaths.activeRootPath + "MAP/CROSSREAL/S%08d_%d.png", linkInfo.realId, linkInfo.realSubId);
            }

            // 차선 image 표시
            if (loadCrossImage(strSrc, mode == 1) == false) {
                // A failed load hides the cross and leaves the recorded pair unchanged, so the
                // next update tries again.
                hideCross();
                return;
            }

            // 현재 데이터 적용
            if (mode == 1) {
                // Record the pair that was actually loaded; the redraw test above checks it
                // against both pairs.
                lastQIndex = linkInfo.patternId;
                lastDIndex = linkInfo.patternSubId;
            } else {
                lastQIndex = linkInfo.realId;
                lastDIndex = linkInfo.realSubId;
            }
            // Stored so a later change of the setting can be detected.
            newLaneGuide = config.useNewLaneGuide();
        }
    }

    /**
     * 화면에 표시되고 있던 십자 모양 요소 여부를 확인하는 메서드
     *
     * @return 표시 여부 반환
     */
    public static boolean isInstanceAlive() {
        // Reports whether a live instance exists, without creating one as getInstance would.
        synchronized (ObCross.class) {
            if (instance == null) return false;
            else return instance.get() != null;
        }
    }

    /**
     * ObCross의 인스턴스를 반환하는 메서드
     *
     * @return ObCross
     */
    public static ObCross getInstance() {
        // Synchronised on the class, so two threads cannot both create an instance. A reclaimed
        // instance is rebuilt, and an instance that is not ready is registered with
        // ComponentManager again on every call until initViews sets mReady.
        synchronized (ObCross.class) {
            ObCross obj = instance == null ? null : instance.get();
            if (obj == null) {
                obj = new ObCross();
                instance = new WeakReference<>(obj);
            }

            if (!obj.mReady) {
                ComponentManager.register(obj);
            }
            return obj;
        }
    }

    /**
     * Returns true only when an image was decoded, cropped and set on the view. Read errors and
     * OutOfMemoryError return false, and a file that decodes to nothing is deleted before false is
     * returned.
     */
    private boolean loadCrossImage(String path, boolean isPattern) {
        BitmapDrawable cross = null;

        try {
            File imgFile = new File(path);
            byte[] temp;
            try (FileInputStream fis = new FileInputStream(path)) {
                // The whole file is read with one read call into a buffer sized from the file
                // length; a file shorter than 8 bytes makes the copy below throw, and the catch
                // turns that into false.
                temp = new byte[(int) imgFile.length()];
                fis.read(temp);
                // 앞 8바이트의 순서를 뒤집어 원래 이미지 데이터로 복원
                byte[] temp2 = new byte[8];
                System.arraycopy(temp, 0, temp2, 0, 8);
                // Example: bytes b0..b7 become b7..b0; the rest of the buffer is left as read.
                for (int i = 0; i < 8; i++) {
                    temp[i] = temp2[7 - i];
                }
                fis.close();
            }
            ByteArrayInputStream bais = new ByteArrayInputStream(temp);

            // 차선 image 표시
            if (bitmapCache.containsKey(path)) {
                // A cached drawable whose bitmap was recycled elsewhere is dropped, and the image
                // is decoded again from the bytes just read.
                cross = bitmapCache.get(path);
                if (cross != null) {
                    if (cross.getBitmap().isRecycled()) {
                        cross = null;
                        bitmapCache.remove(path);
                    }
                }
            }

            if (cross == null) {
                // createFromStream returns null on data it cannot decode; only a successful decode
                // goes into the cache.
                cross = (BitmapDrawable) Drawable.createFromStream(bais, "");
                if (cross != null) bitmapCache.put(path, cross);
            }

            bais.close();
        } catch (Exception fnfe) {
            fnfe.printStackTrace();
            return false;
        }

        // Content that cannot be decoded is removed from disk, so it is not read again.
        if (cross == null) {

            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }

            return false;
        }

        try
        {
            // 스크린 출력 크기 지정
            cross.setTargetDensity(sAppState.densityDpi);



            // With the new lane guide the bitmap is first scaled to 1288 by 1546 and then cropped
            // with arguments that depend on screen mode; portrait and landscape then get different
            // margins and sizes.
            if (sConfig.useNewLaneGuide()) {
                BitmapDrawable scaled = new BitmapDrawable(sResources
                        , Bitmap.createScaledBitmap(cross.getBitmap(), 1288, 1546, true));

                if (sAppState.isPortrait) {

                    if (ScreenModeManager.getScreenMode() == 1) {
                        cross = BitmapUtils.cropDrawable(scaled, false, null , 0, sResources.getDimensionPixelSize(R.dimen.dp76), 0, 1386);
                    } else {
                        cross = BitmapUtils.cropDrawable(scaled,
                                false, null , 0, sResources.getDimensionPixelSize(R.dimen.dp25), 0, 1386);
                    }

                    // Portrait: the image is stretched to full width at a fixed height, and the
                    // line layout is shown at that same height.
                    crossImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) crossRoot.getLayoutParams();
                    params.topMargin = sResources.getDimensionPixelSize(R.dimen.dp96_5);
                    crossRoot.setLayoutParams(params);
                    crossImage.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
                    crossImage.getLayoutParams().height = sResources.getDimensionPixelSize(R.dimen.dp255);
                    lineLayout.getLayoutParams().height = sResources.getDimensionPixelSize(R.dimen.dp255);
                    lineLayout.setVisibility(View.VISIBLE);
                    dummyLayout.setVisibility(View.GONE);

                } else {
                    if (ScreenModeManager.getScreenMode() == 1) {
                        cross = BitmapUtils.cropDrawable(
                                scaled,
                                false,
                                null ,
                                0,
                                sResources.getDimensionPixelSize(R.dimen.dp76),
                                0,
                                1386
                        );
                    } else {
                        cross = BitmapUtils.cropDrawable(
                                scaled,
                                false,
                                null ,
                                0,
                                sResources.getDimensionPixelSize(R.dimen.dp50),
                                0,
                                1386
                        );
                    }

                    // Landscape: the root, image and line fill the parent, and the dummy layout is
                    // shown; the line layout is INVISIBLE, so it still keeps its space.
                    crossImage.setScaleType(ImageView.ScaleType.FIT_XY);

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) crossRoot.getLayoutParams();
                    params.leftMargin = sResources.getDimensionPixelSize(R.dimen.dp4_5);
                    params.topMargin = sResources.getDimensionPixelSize(R.dimen.dp4_5);
                    params.bottomMargin = sResources.getDimensionPixelSize(R.dimen.dp43);
                    crossRoot.setLayoutParams(params);

                    crossRoot.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
                    crossImage.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
                    crossImage.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;
                    lineLayout.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;

                    tgLaneLayer.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;

                    lineLayout.setVisibility(View.INVISIBLE);
                    dummyLayout.setVisibility(View.VISIBLE);
                }

            } else { // 레거시 로직
                // The legacy layout crops the unscaled bitmap. Large portrait screens align the
                // image to the end of the view, and all other cases stretch it.
                if (sAppState.isPortrait && DeviceInfo.getInstance().isLargeScreen()) {

                    if (ScreenModeManager.getScreenMode() == 1) {
                        cross = BitmapUtils.cropDrawable(
                                cross,
                                false,
                                null ,
                                0,
                                76,
                                0,
                                438
                        );
                    } else {
                        cross = BitmapUtils.cropDrawable(
                                cross,
                                false,
                                null ,
                                0,
                                92,
                                0,
                                438
                        );
                    }

                    crossImage.setScaleType(ImageView.ScaleType.FIT_END);
                } else {
                    if (ScreenModeManager.getScreenMode() == 1) {
                        cross = BitmapUtils.cropDrawable(
                                cross,
                                false,
                                null ,
                                0,
                                76,
                                0,
                                438
                        );
                    } else {
                        cross = BitmapUtils.cropDrawable(
                                cross,
                                false,
                                null ,
                                0,
                                0,
                                0,
                                438
                        );
                    }

                    crossImage.setScaleType(ImageView.ScaleType.FIT_XY);

                }

                // Portrait heights and top margin depend on screen size; landscape uses fixed
                // sizes and margins, and gives the lane layer the same width as the image.
                if (sAppState.isPortrait) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) crossRoot.getLayoutParams();
                    params.topMargin = DeviceInfo.getInstance().isLargeScreen() ?
                            sResources.getDimensionPixelSize(R.dimen.dp4_5)
                            : sResources.getDimensionPixelSize(R.dimen.dp78);
                    crossRoot.setLayoutParams(params);

                    crossImage.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;

                    crossImage.getLayoutParams().height = DeviceInfo.getInstance().isLargeScreen() ?
                            sResources.getDimensionPixelSize(R.dimen.dp328)
                            : sResources.getDimensionPixelSize(R.dimen.dp268);

                    lineLayout.getLayoutParams().height = DeviceInfo.getInstance().isLargeScreen() ?
                            sResources.getDimensionPixelSize(R.dimen.dp328)
                            : sResources.getDimensionPixelSize(R.dimen.dp268);

                } else {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) crossRoot.getLayoutParams();
                    params.leftMargin = sResources.getDimensionPixelSize(R.dimen.dp4_5);
                    params.topMargin = sResources.getDimensionPixelSize(R.dimen.dp78);
                    params.bottomMargin = sResources.getDimensionPixelSize(R.dimen.dp43);
                    crossRoot.setLayoutParams(params);

                    crossImage.getLayoutParams().width = sResources.getDimensionPixelSize(R.dimen.dp309_5);
                    crossImage.getLayoutParams().height = sResources.getDimensionPixelSize(R.dimen.dp328);
                    lineLayout.getLayoutParams().height = sResources.getDimensionPixelSize(R.dimen.dp328);

                    tgLaneLayer.getLayoutParams().width = sResources.getDimensionPixelSize(R.dimen.dp309_5)
                    ;
                }

                lineLayout.setVisibility(View.VISIBLE);
                dummyLayout.setVisibility(View.GONE);
            }

            // 화면 출력
            if (cross == null) {
                return false;
            } else {
                crossImage.setImageDrawable(cross);
                crossRoot.setVisibility(View.VISIBLE);
                // The active flag is tested and set under lock, so hideCross cannot run between
                // the test and the set.
                synchronized (lock) {
                    if (!ObStaticMethod.isActive() ) {
                        crossLayout.setVisibility(View.VISIBLE);

                        // First show: mark the cross active, raise the state-changed flag and
                        // attach the layout listener to the current observer. A cross that is
                        // already shown only has its layout refreshed, and only on large screens.
                        ObStaticMethod.setActive(true);
                        sConfig.setIsShowCrossStateChanged(true);
                        viewTreeObserver = crossLayout.getViewTreeObserver();
                        viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
                    } else {
                        if (DeviceInfo.getInstance().isLargeScreen()) {
                            updateLayout();
                        }
                    }
                    return true;
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 십자 모양 하단에 표시되는 하이패스 차로 안내 이미지를 설정한다.
     */
    private void updateTgLane() {
        // If the lane data belong to another route, they are reset and the route, position, drive
        // and highway data are fetched again before being read below.
        MgrConfig config = sConfig;

        if (config.newLaneGuidance.routeId != config.m_stRGServiceData.routeId) {
            config.initNewLaneGuidData();
            config.GetTotalLinkCount();
            config.GetRouteLinkInfo();
            config.GetRouteGuideServiceData();
            config.GetRoutePosServiceData();
            config.GetDriveInfo();
            config.GetHighwayInfo();
        }

        DriveGuideInfo driveInfo = config.m_stDriveInfo;
        int idx;
        MiravioLaneView miravioView = MiravioLaneView.Companion.getInstance();
        try {
            // The strip is considered only while the cross is active and the current link has bit
            // 0x10 set in its flags or its first road code is restricted. Example: flag 0x13 &
            // 0x10 = 16 passes, while flag 0x03 gives 0 and leaves the road code to decide.
            if (ObStaticMethod.isActive()
                    && ( (config.m_stRGServiceData.table.flagBytes[driveInfo.matchLink.linkIndex]
                    & 0x10) == 16
                    || RoadCodeMapper.isRestrictedCode(driveInfo.roadInfo.roadCodes[0]) == 1)) {
                // The index comes from the lane view; if it is not one of its lanes, the strip is
                // hidden.
                idx = miravioView.getNextTurnIndex();
                if (miravioView.isMiravioLane(idx)) {
                miravioView.drawLanes(tgLaneLayer, idx, 1);
                ViewUtils.setVisibility(tgLaneLayer, View.VISIBLE);
                boolean smartTolling = config.isSmartTolling();
                // In landscape the height, left margin, padding and background follow the
                // lane-guide setting; smart tolling is applied afterwards, so its height and
                // background override them.
                if (!sAppState.isPortrait) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tgLaneLayer.getLayoutParams();
                    params.height = sResources.getDimensionPixelSize(R.dimen.dp41);
                    if (config.useNewLaneGuide()) {
                        params.leftMargin = sResources.getDimensionPixelSize(R.dimen.dp42);
                        tgLaneLayer.setPadding(sResources.getDimensionPixelSize(R.dimen.dp108), 0, 0, 0);
                        tgLaneLayer.setBackgroundResource(R.drawable.miravio_pattern_bg2);
                    } else {
                        params.leftMargin = sResources.getDimensionPixelSize(R.dimen.dp0);
                        tgLaneLayer.setPadding(sResources.getDimensionPixelSize(R.dimen.dp72), 0, 0, 0);
                        tgLaneLayer.setBackgroundResource(R.drawable.miravio_pattern_bg1);
                    }
                    if (smartTolling) {
                        params.height = sResources.getDimensionPixelSize(R.dimen.dp47);
                        tgLaneLayer.setBackgroundResource(R.drawable.p_miravio_pattern_smart_tolling_bg);
                    }
                    tgLaneLayer.setLayoutParams(params);
                } else {
                    // Portrait changes only the background.
                    int resId = smartTolling ?
                            R.drawable.p_miravio_pattern_smart_tolling_bg : R.drawable.p_miravio_pattern_bg;
                    tgLaneLayer.setBackgroundResource(resId);
                }
            } else {
                // 하이패스 차로가 아니면 숨김.
                ViewUtils.setVisibility(tgLaneLayer, View.GONE);
            }
            } else {
                ViewUtils.setVisibility(tgLaneLayer, View.GONE);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // The flag array or the road-code array may not reach the current link index; when not
            // routing, the guide list is rebuilt from index 0.
            e.printStackTrace();
            if (!sConfig.IsRouting()) {
                RouteChapterManager.getInstance().buildGuideList(0, false);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clicking the image changes screen mode 1 to auto and mode 2 to off, reads the brightness,
     * then calls onHide on the highway panel and on this view.
     */
    private void onClickCross(View v) {
        if (v.getId() == R.id.obcross_image) {
            int mode = ScreenModeManager.getScreenMode();

            if (mode == 1) {
                ScreenModeManager.setScreenAuto();
            } else if (mode == 2) {
                ScreenModeManager.setScreenOff();
            }

            ScreenModeManager.getScreenBrightness();

            HighwayPanel panel = HighwayPanel.getInstance();
            panel.onHide();
            onHide();
        }
    }

    /**
     * Kept in a field, so addListeners attaches the same listener each time initViews runs.
     */
    @SuppressLint("NonConstantResourceId")
    private final View.OnClickListener clickListener = v -> onClickCross(v);


    /**
     * 십자 모양 화면에서 숨기기
     */
    private void hideCross() {
        // Does nothing if the cross is already inactive. Otherwise it clears the active flag and
        // raises the state-changed flag; with a live observer the layout listener is attached, so
        // the hide is handled on the next layout, else the layout is hidden at once.
        synchronized (lock) {
            if (ObStaticMethod.isActive()) {
                ObStaticMethod.setActive(false);
                MgrConfig.getInstance().setIsShowCrossStateChanged(true);
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
                } else {
                    crossLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 캐시된 십자 이미지를 모두 해제한다.
     */
    private void clearBitmapCache() {
        // Loops over a copy, so entries can be removed from the cache during the loop; each
        // removed bitmap that is not yet recycled gets recycled.
        LinkedHashMap<String, BitmapDrawable> cache = (LinkedHashMap<String, BitmapDrawable>) bitmapCache.clone();
        Bitmap bitmap = null;
        for (String key : cache.keySet()) {
            BitmapDrawable drawable = bitmapCache.remove(key);
            if (drawable != null) bitmap = drawable.getBitmap();

            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmapCache.clear();
        cache.clear();
    }

    @SuppressLint("InflateParams")
    @Override
    public void onCreateView() {
        // Inflated without a parent, because initViews attaches it later; the active flag and the
        // recorded pair start cleared.
        ObStaticMethod.setActive(false);
        LayoutInflater inflater = LayoutInflater.from(AtlanSmart.appContext);
        rootView = inflater.inflate(R.layout.obcross, null);
        crossRoot = rootView.findViewById(R.id.obcross_root);
        dummyLayout = rootView.findViewById(R.id.obcross_dummy);
        crossLayout = rootView.findViewById(R.id.obcross);
        lineLayout = rootView.findViewById(R.id.obcross_line_layout);
        crossImage = rootView.findViewById(R.id.obcross_image);
        tgLaneLayer = rootView.findViewById(R.id.obcross_tg_lane_layer);

        lastQIndex = -1;
        lastDIndex = -1;
    }

    @Override
    public void initViews(ViewGroup parent) {
        // removeView does nothing on a parent that does not hold the view. If the view still
        // belongs to another parent, addView throws IllegalStateException, and the view is
        // detached from that parent and added again.
        try {
            parent.removeView(rootView);
            parent.addView(rootView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
        } catch (IllegalStateException e) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
            parent.addView(rootView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));

        }

        addListeners();

        // Marks the view ready, which enables onShow and onHide and stops getInstance from
        // registering it again.
        mReady = true;
    }

    @Override
    public void onShow() {
        // Releases everything: clears the active flag, recycles the shown bitmap and all cached
        // bitmaps, and passes the root to recycleViews. It then marks the view not ready, so
        // onShow and onHide do nothing until initViews runs again.
        if (!mReady) return;
        ObStaticMethod.setActive(false);
        if (crossImage != null && crossImage.getDrawable() != null) {
            ((BitmapDrawable) crossImage.getDrawable()).getBitmap().recycle();
            crossImage.setImageDrawable(null);
        }
        clearBitmapCache();

        recycleViews(rootView);
        mReady = false;
    }

    @Override
    public void onHide() {
        // Updates run only when the app is not paused and simulation or fixed map matching is on;
        // updateCross goes first because updateTgLane reads the active flag it may change.
        if (!mReady) return;
        if (!AtlanSmart.isPaused
                && (sConfig.m_bSimulation == 1 || sConfig.m_bFixMapMatching)) {
            updateCross();
            updateTgLane();
        }
    }

    /**
     * Called on large screens when the cross is already shown. In legacy mode, the image and line
     * height become the view width times the drawable's width-to-height ratio; example: width 600
     * with bounds 400 by 300 gives 800.
     */
    void updateLayout() {
        RelativeLayout.LayoutParams cross = (RelativeLayout.LayoutParams) crossImage.getLayoutParams();
        RelativeLayout.LayoutParams line = (RelativeLayout.LayoutParams) lineLayout.getLayoutParams();
        RelativeLayout.LayoutParams tglane = (RelativeLayout.LayoutParams) tgLaneLayer.getLayoutParams();

            if (sConfig.useNewLaneGuide()) {
                cross.topMargin = AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp0);
                line.topMargin = AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp0);
                tglane.topMargin = AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp0);
            } else {
                cross.height = (int) (crossImage.getWidth() * (crossImage.getDrawable().getBounds().width() * 1.0 / crossImage.getDrawable().getBounds().height()));
                cross.topMargin = AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.obcross_marginTop_oversize);
                line.height = (int) (crossImage.getWidth() * (crossImage.getDrawable().getBounds().width() * 1.0 / crossImage.getDrawable().getBounds().height()));
                line.topMargin = AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.obcross_marginTop_oversize);
                tglane.topMargin = AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp78);
            }

        crossImage.setLayoutParams(cross);
        lineLayout.setLayoutParams(line);
        tgLaneLayer.setLayoutParams(tglane);
    }

    public boolean isNewLaneGuide() {
        return newLaneGuide;
    }

    // In landscape the cross layout sits at the side and slides in sideways.
    public boolean isSideLayout() {
        return !sAppState.isPortrait;
    }

    ImageView getCrossImage() {
        return crossImage;
    }

    /**
     * Forces the next updateCross to reload the image even if the ids have not changed.
     */
    public void resetIndices() {
        lastQIndex = -1;
        lastDIndex = -1;
    }
}

/*
 * Builds and drives a map overlay that shows the current speed, the next caution sign or
 * enforcement camera with its limit and distance, and a flashing overspeed banner across the top.
 * The expected call order is the constructor, then initViews to inflate and find the views, then
 * attachView to add them to a parent, then updateVisibility on each refresh; destroy clears
 * drawables and recycles cached bitmaps. updateVisibility calls refreshWarning, which picks the
 * sign branch from MgrConfig camera data, and updateSpeedNumber, which draws the speed. Sign
 * images are loaded from disk into a shared static cache, and update() recolours the speed text
 * when a day/night state is observed.
 */
package kr.cyretro.atlansmart.Chapter.FreeDrive;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.BaseControl.StrokeTextView;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.Common.FlagBox;
import kr.cyretro.atlansmart.Common.IntBox;
import kr.cyretro.atlansmart.Manager.CautionManager;
import kr.cyretro.atlansmart.Manager.DisplayFormatter;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.Manager.SimulSpeedReader;
import kr.cyretro.atlansmart.Manager.StateManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.ObClass.LRUCache;
import kr.cyretro.atlansmart.STRUCT.SafeCameraServiceData;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.jni.Natives;

import app.atlan.AtlanPaths;

public class TrafficSignalView implements Observer {

    /**
     * Singleton that supplies camera data, GPS info, drive mode and flags; its fields are read
     * again on every refresh.
     */
    private final MgrConfig config = MgrConfig.getInstance();
    /**
     * Supplies the view mode, density values, compact mode, hideSpeedNum and the mapTouchPending
     * flag.
     */
    private final AppState displaySettings = AppState.getInstance();
    private final long startTimeMs = 0L;
    private final int timeoutMs = 60000;
    /**
     * Taken from the application context, so AtlanSmart.appContext must be set before
     * construction.
     */
    private final Resources resources;
    public View rootView;
    /**
     * Its tag is always read as an Integer; initViews sets it to -1 so that cast has a value.
     */
    RelativeLayout speedMarkRoot;
    RelativeLayout speedMarkBackground;
    TextViewEx speedMarkSpeed;
    RelativeLayout speedMarkDistLayout;
    TextView speedMarkDist;
    /**
     * The overspeed banner; while it is shown, the speed number and the sign are hidden.
     */
    FrameLayout topWarningRoot;
    RelativeLayout topWarningRootBg;
    RelativeLayout topWarningSpeedAution; //과속경고 하단 배경 레이아웃
    LinearLayout topWarningSpeedMarkBg;
    TextView topWarningDistance;
    TextView topWarningSpeedMark;
    TextView overspeedLimitSpeed;
    TextView topWarningPrevText;
    /**
     * Stays null until the first banner; each path that hides the banner cancels it.
     */
    Animation warningAnimation;
    /**
     * Output box passed to getSectionCautionKey; it is created in initViews, so refreshWarning
     * must not run before that.
     */
    IntBox scratchResult;
    /**
     * The four colours are set by applyColorTheme; speedNumView uses textColor and strokeColor,
     * while any other StrokeTextView uses the average pair.
     */
    int textColor;
    int averageTextColor;
    int strokeColor;
    int averageStrokeColor;
    private ViewGroup parentGroup;
    private boolean pendingRefresh;
    /**
     * Set by attachView and cleared by destroy; updateVisibility does nothing while it is false.
     */
    private boolean attached;
    /**
     * Set when the banner is shown; the next refresh that ends without a banner posts one DAYNIGHT
     * notification and clears it.
     */
    private boolean dayNightPending;
    private StrokeTextView speedNumView;
    /**
     * Static, so all instances share it; each constructor call replaces it with a new cache of
     * capacity 10, keyed by full image path.
     */
    private static LRUCache<String, BitmapDrawable> bitmapCache;

    /**
     * No views exist yet; initViews must run before any view is touched.
     */
    public TrafficSignalView() {
        resources = AtlanSmart.appContext.getResources();
        bitmapCache = new LRUCache<String, BitmapDrawable>(10);
    }

    /**
     * Chooses one of three outcomes: a section caution key gives the sign without a distance row;
     * a recognised caution code gives the sign with limit and distance; anything else hides the
     * sign. Either sign branch can then switch to the banner when checkSpeedWithGps returns a
     * positive value, the view mode is 0, driveMode is 0 and m_nShowSchoolZone is 0.
     */
    private void refreshWarning()  {

        // Filled by setAlertFlagsByType; only the first box is read later, to decide whether a
        // limit number is drawn.
        FlagBox hasLimitSpeedFlagBox = new FlagBox();
        FlagBox oldSpeedFlagBox = new FlagBox();
        // The tag is sampled before and after the two config reads; if it differs, the root is
        // laid out again.
        int oldTag = -1;
        int newTag = -1;

        if (speedMarkRoot.getTag() != null) {
            oldTag = (Integer) speedMarkRoot.getTag();
        }

        // Each getter refreshes the matching config field, so each field is read only after its
        // getter has been called.
        config.GetSafeCameraServiceData();
        SafeCameraServiceData safeCamera = config.m_stSafeCameraServiceData;
        config.GetSafeCameraServiceDataInSection();
        SafeCameraServiceData safeCameraInSection = config.m_stSafeCameraServiceDataInSection;

        if (speedMarkRoot.getTag() != null) {
            newTag = (Integer) speedMarkRoot.getTag();
        }

        if (oldTag != newTag) {
            speedMarkRoot.requestLayout();
        }


        // The top margin is reset to zero here; the section and signal cases set it back to dp5
        // further down.
        RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) speedMarkSpeed.getLayoutParams();
        marginLayoutParams.setMargins(0, 0, 0, 0);

        //안전운행 모드일때와 비안전운행 모드일때 지도 중심의 교통안전점 오브젝트의 차이점을 보인다.
        String strImgPath = CautionManager.getSectionCautionKey(safeCamera, scratchResult);
        // A non-null key means section or speed enforcement; its image is drawn and the distance
        // row is hidden.
        if (strImgPath != null) {
            //안전운행일때의 과속단속, 구간단속
            try {
                speedMarkRoot.setVisibility(View.VISIBLE);
                speedMarkBackground.setVisibility(View.VISIBLE);
                topWarningRoot.setVisibility(View.GONE);
                if(warningAnimation != null) {
                    warningAnimation.cancel();
                }
                speedNumView.setVisibility(View.VISIBLE);

                // The key becomes the file name; for example, the key section gives
                // .../SPEEDMARK/section.png under the active root.
                String speedImagePath = String.format( AtlanPaths.activeRootPath + "UI/MapUI/STATICIMAGE/SPEEDMARK/%s.png", strImgPath);

                BitmapDrawable cachedBitmapDrawable = null;

                // A cached drawable whose bitmap has been recycled, as recycleCachedBitmaps does,
                // is dropped so the image is loaded again from disk.
                if (bitmapCache.containsKey(speedImagePath)) {
                    cachedBitmapDrawable = bitmapCache.get(speedImagePath);

                    if(cachedBitmapDrawable != null && cachedBitmapDrawable.getBitmap().isRecycled()) {
                        bitmapCache.remove(speedImagePath);
                        cachedBitmapDrawable = null;
                    }
                }

                if (cachedBitmapDrawable == null) {
                    // A missing or unreadable file yields null, and the method returns at once,
                    // which also skips the overspeed check below.
                    cachedBitmapDrawable = (BitmapDrawable)BitmapDrawable.createFromPath(speedImagePath);

                    if(cachedBitmapDrawable == null) {
                        return;
                    }

                    bitmapCache.put(speedImagePath, cachedBitmapDrawable);
                }


                // Makes the drawable scale to the device density instead of the density of the
                // file.
                cachedBitmapDrawable.setTargetDensity(displaySettings.densityDpi);

                speedMarkBackground.setBackground(cachedBitmapDrawable);

                // The 2.5dp offset is converted to pixels with rounding; at density 3.0 this gives
                // (int)(7.5 + 0.5) = 8 px.
                if(strImgPath.equals("section")) {
                    speedMarkSpeed.setPadding(0, (int) (2.5*displaySettings.density+0.5), 0, 0);
                }else {
                    speedMarkSpeed.setPadding(0, 0, 0, 0);
                }
                // Speeds of three or more characters use 33dp and shorter ones use 38dp; see
                // setSpeedText.
                setSpeedText(speedMarkSpeed, CautionManager.getSpeedString(safeCamera), 33, 38);

                speedMarkDistLayout.setVisibility(View.GONE);
                marginLayoutParams.setMargins(0, resources.getDimensionPixelSize(R.dimen.dp5), 0, 0);

            } catch (Exception e) {
                e.printStackTrace();
            }



            // This code comes from the in-section data and is passed to showTopWarning, where it
            // chooses the banner background.
            String str_icon_code = CautionManager.getCautionText(safeCameraInSection);

            // A new local box, separate from the scratchResult field.
            final IntBox scratchResult = new IntBox();

            FlagBox hasLimitSpeedBox = hasLimitSpeedFlagBox;
            FlagBox currentLimitSpeedBox = oldSpeedFlagBox;

            //본선구간 제한 속도 정보 가져오기
            CautionManager.setAlertFlagsByType(safeCameraInSection, hasLimitSpeedBox, currentLimitSpeedBox);

            // The value returned here is what showTopWarning displays as the distance.
            int routeInfoDistFromCur = CautionManager.getSafeSpeed(safeCameraInSection);

            if (CautionManager.checkSpeedWithGps(safeCameraInSection, config.m_GpsInfo.speed, scratchResult) > 0)
            {
                if (displaySettings.getViewMode() == 0) {
                    if (config.m_stDriveInfo.driveMode == 0 && config.m_nShowSchoolZone == 0) {
                        showTopWarning(safeCameraInSection, str_icon_code, routeInfoDistFromCur);
                        // Returning here leaves dayNightPending set, so the DAYNIGHT post waits
                        // for a later refresh without a banner.
                        return;
                    }
                }
            }

            if (dayNightPending) {
                StateManager.getInstance().notifyType(StateManager.Type.DAYNIGHT);
                dayNightPending = false;
            }
        } else {
            //비안전운행일때의 교통안전점


            speedNumView.setVisibility(View.VISIBLE);
            marginLayoutParams.setMargins(0, 0, 0, 0);

            // This branch uses the main camera data rather than the in-section data.
            String stringImageCode = CautionManager.getCautionText(safeCamera);

            if (isWarningSign(stringImageCode)) {
                try {

                    // Stores the camera code in config only for type 600.
                    applySectionCamId(safeCameraInSection);

                    String speedImagePath = String.format(AtlanPaths.activeRootPath + "UI/MapUI/STATICIMAGE/SPEEDMARK/%s.png", stringImageCode);

                    BitmapDrawable cachedBitmapDrawable = null;

                    if (bitmapCache.containsKey(speedImagePath)) {
                        cachedBitmapDrawable = bitmapCache.get(speedImagePath);

                        if(cachedBitmapDrawable != null && cachedBitmapDrawable.getBitmap().isRecycled()) {
                            bitmapCache.remove(speedImagePath);
                            cachedBitmapDrawable = null;
                        }
                    }

                    if (cachedBitmapDrawable == null) {
                        cachedBitmapDrawable = (BitmapDrawable)BitmapDrawable.createFromPath(speedImagePath);

                        if(cachedBitmapDrawable == null) {
                            return;
                        }

                        bitmapCache.put(speedImagePath, cachedBitmapDrawable);
                    }



                    // Ordinary signs get no offset; speed_signal and any code containing section
                    // get 5dp of top padding and a dp5 margin. For example, at density 2.0 this is
                    // (int)(10 + 0.5) = 10 px.
                    if (!stringImageCode.equals("speed_signal") && !stringImageCode.contains("section"))
                    {
                        speedMarkSpeed.setPadding(0, 0, 0, 0);
                        marginLayoutParams.setMargins(0, 0, 0, 0);
                    }
                    else
                    { //신호과속, 구간단속
                        speedMarkSpeed.setPadding(0, (int) (5*displaySettings.density+0.5f), 0, 0);
                        marginLayoutParams.setMargins(0, resources.getDimensionPixelSize(R.dimen.dp5), 0, 0);
                    }

                    cachedBitmapDrawable.setTargetDensity(displaySettings.densityDpi);

                    final IntBox scratchResult = new IntBox();

                    FlagBox hasLimitSpeedBox = hasLimitSpeedFlagBox;
                    FlagBox currentLimitSpeedBox = oldSpeedFlagBox;

                    // Same overspeed test as the section branch, applied to the main camera data.
                    CautionManager.setAlertFlagsByType(safeCamera, hasLimitSpeedBox, currentLimitSpeedBox);
                    int routeInfoDistFromCur = CautionManager.getSafeSpeed(safeCamera);
                    if (CautionManager.checkSpeedWithGps(safeCamera, config.m_GpsInfo.speed, scratchResult) > 0)
                    {
                        if (displaySettings.getViewMode() == 0) {
                            //운전 모드 정보 가져오기
                            if (config.m_stDriveInfo.driveMode == 0 && config.m_nShowSchoolZone == 0) {
                                showTopWarning(safeCamera, stringImageCode, routeInfoDistFromCur);
                                return;
                            }
                        }
                    }
                    if (dayNightPending) {
                        StateManager.getInstance().notifyType(StateManager.Type.DAYNIGHT);
                        dayNightPending = false;
                    }

                    // The distance row's height, background and text colour are set again on each
                    // pass.
                    RelativeLayout.LayoutParams marginLayouParams = (RelativeLayout.LayoutParams) speedMarkDistLayout.getLayoutParams();

                    marginLayouParams.height = (int) AtlanSmart.getDimension2(R.dimen.dp27_5);
                    speedMarkDistLayout.setBackgroundResource(R.drawable.safe_driving_bg01);

                    speedMarkDist.setTextColor(AtlanSmart.getColor2(R.color.Color_Main3));

                    speedMarkDistLayout.setVisibility(View.VISIBLE);
                    speedMarkBackground.setVisibility(View.VISIBLE);
                    topWarningRoot.setVisibility(View.GONE);

                    if(warningAnimation != null) {
                        warningAnimation.cancel();
                    }
                    speedMarkBackground.setBackground(cachedBitmapDrawable);
                    // The limit number is drawn only when setAlertFlagsByType reported a limit;
                    // otherwise the text is cleared.
                    if(hasLimitSpeedFlagBox.value) {
                        setSpeedText(speedMarkSpeed, CautionManager.getSpeedString(safeCamera), 33, 38);
                        speedMarkSpeed.setVisibility(View.VISIBLE);
                    }else {
                        speedMarkSpeed.setText("");
                    }

                    // A negative distance hides the row that was just made visible; zero or more
                    // keeps it.
                    if(routeInfoDistFromCur < 0) {
                        speedMarkDistLayout.setVisibility(View.GONE);
                    }else {
                        speedMarkDistLayout.setVisibility(View.VISIBLE);
                    }

                    // The label shows the distance after DisplayFormatter.roundDownTens.
                    int iDistanceM = DisplayFormatter.roundDownTens(routeInfoDistFromCur);

                    IntBox scratchInt1 = new IntBox();
                    IntBox scratchInt2 = new IntBox();
                    IntBox scratchInt3 = new IntBox();
                    FlagBox scratchFlag1 = new FlagBox();
                    FlagBox scratchFlag2 = new FlagBox();

                    // Only the second flag is read; it chooses kilometres over metres.
                    DisplayFormatter.splitDistanceDigits(iDistanceM, scratchInt1, scratchInt2, scratchInt3, scratchFlag1, scratchFlag2);
                    if (scratchFlag2.value) {
                        // Shows one decimal place; for example, 1230 gives 1.23, printed as 1.2.
                        // The default locale may use a comma as the separator.
                        String mstrdistance = String.format(Locale.getDefault(), "%.1f", iDistanceM / 1000.0f);
                        speedMarkDist.setText(DisplayFormatter.buildSizedUnitSpan(mstrdistance, resources.getDimensionPixelSize(R.dimen.dp18_5), resources.getString(R.string.unit_km), resources.getDimensionPixelSize(R.dimen.dp13)));
                    } else {
                        speedMarkDist.setText(DisplayFormatter.buildSizedUnitSpanDefault(String.valueOf(iDistanceM), resources.getString(R.string.unit_m), resources.getDimensionPixelSize(R.dimen.dp13)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // The pending map-touch request is used once and then cleared.
                if(displaySettings.mapTouchPending) {
                    displaySettings.mapTouchPending = false;
                    config.SetMapTouchFlag();
                }

                if(displaySettings.hideSpeedNum) {
                    speedNumView.setVisibility(View.GONE);
                }

                //0으로 채운 int 7개를 엔진 설정으로 전달
                ByteBuffer stOptEngnSearchInfoByteBuf = ByteBuffer.allocate(7 * 4);
                stOptEngnSearchInfoByteBuf.order(ByteOrder.LITTLE_ENDIAN);
                stOptEngnSearchInfoByteBuf.putInt(0);
                stOptEngnSearchInfoByteBuf.putInt(0);
                stOptEngnSearchInfoByteBuf.putInt(0);
                stOptEngnSearchInfoByteBuf.putInt(0);
                stOptEngnSearchInfoByteBuf.putInt(0);
                stOptEngnSearchInfoByteBuf.putInt(0);
                stOptEngnSearchInfoByteBuf.putInt(0);

                Natives.JNIMgrConfig(stOptEngnSearchInfoByteBuf.array(), 10 * 4, null);

                // INVISIBLE keeps the sign's layout space, while the banner is removed from layout
                // with GONE.
                speedMarkDistLayout.setVisibility(View.INVISIBLE);
                speedMarkBackground.setVisibility(View.INVISIBLE);
                topWarningRoot.setVisibility(View.GONE);
                if(warningAnimation != null) {
                    warningAnimation.cancel();
                }

                if (dayNightPending) {
                    StateManager.getInstance().notifyType(StateManager.Type.DAYNIGHT);
                    dayNightPending = false;
                }
            }
        }
    }

    /**
     * Shows the speed number again only if neither it nor the banner is visible. Simulation mode
     * uses the simulated speed; otherwise the GPS speed is drawn only when bearing and speed are 0
     * or more and accuracy is 300 or less, and the old text is kept when they are not.
     */
    private void updateSpeedNumber() {
        if ((speedNumView.getVisibility() != View.VISIBLE) && (topWarningRoot.getVisibility() != View.VISIBLE)) {
            speedNumView.setVisibility(View.VISIBLE);
        }

        if (config.GetSimulationMode() != 0) {
            //모의주행일때는 모의주행 속도를 사용한다.
            int iSpeed = SimulSpeedReader.readSpeedSlot1();
            styleSpeedText(speedNumView, String.valueOf(iSpeed), 39);
        } else  {
            if (config.m_GpsInfo.bearing >= 0 && config.m_GpsInfo.speed >= 0 && config.m_GpsInfo.accuracy <= 300.0) {
                if (StateMachine.getInstance().getStateId() == 104 && config.m_bSafeCameraSVC) {
                    if(displaySettings.isCompactMode) {
                        styleSpeedText(speedNumView, String.valueOf(config.m_GpsInfo.speed), 39);
                    }else {
                        RelativeLayout.LayoutParams marginLayouParams = (RelativeLayout.LayoutParams) speedMarkRoot.getLayoutParams();
                        // Left margin of 12dp and bottom margin of 50dp; at density 2.0 these
                        // become 24 px and 100 px.
                        marginLayouParams.setMargins((int) (12*displaySettings.density +0.5f), 0, 0, (int) (50*displaySettings.density +0.5f));
                        styleSpeedText(speedNumView, String.valueOf(config.m_GpsInfo.speed), 41);
                    }
                } else {
                    if(displaySettings.isCompactMode) {
                        styleSpeedText(speedNumView, String.valueOf(config.m_GpsInfo.speed), 39);
                    }else {
                        styleSpeedText(speedNumView, String.valueOf(config.m_GpsInfo.speed), 41);
                    }

                }

            }
        }
    }

    /**
     * Called from attachView after the view is added.
     */
    private void setCautionBackground() {
        topWarningSpeedAution.setBackgroundResource(R.drawable.speed_caution_bg);
    }

    /**
     * Iterates over a clone so that removing entries from bitmapCache does not disturb the loop.
     * Each removed bitmap is recycled unless it already has been.
     */
    private void recycleCachedBitmaps() {
        LinkedHashMap<String, BitmapDrawable> clone = (LinkedHashMap<String, BitmapDrawable>) bitmapCache.clone();

        Bitmap bitmap = null;

        for (String key : clone.keySet()) {
            BitmapDrawable item = bitmapCache.remove(key);
            if(item != null) {
                bitmap = item.getBitmap();
            }
            if(bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            // Reset on each pass so that a null entry cannot recycle the previous bitmap again.
            bitmap = null;
        }
        bitmapCache.clear();
        clone.clear();
    }

    /**
     * The size argument is applied only to targets other than speedNumView, which keeps its layout
     * size. The stroke is always 4.0 wide.
     */
    private void styleSpeedText(StrokeTextView target, String value, int n) {
        if(target == speedNumView) {
            target.setTextColor(textColor); // 글자 색상
            target.setStrokeColor(strokeColor);
        }else {
            target.setTextColor(averageTextColor); // 글자 색상
            target.setStrokeColor(averageStrokeColor);
        }

        target.setHasStroke(true); // 글자 테두리 사용 여부
        target.setStrokeWidth(4.0f); // 글자 테두리 두께값
        target.setText(value);

        if(target != speedNumView) {
            target.setTextSize(n);
        }
    }

    //section 카메라일때 커스텀 섹션카메라플래그 처리
    private void applySectionCamId(SafeCameraServiceData paramSectionCemra)
    {
        // A null argument or any type other than 600 leaves config.sectionCamID unchanged.
        if(paramSectionCemra != null) {
            if(paramSectionCemra.type == 600) {
                config.sectionCamID = paramSectionCemra.code;
            }
        }
    }

    /**
     * Most codes must match exactly; caution_36, caution_42 and section also match as substrings,
     * so section_x qualifies. Null returns false.
     */
    private boolean isWarningSign(String code) {
        return (code != null) && (
                code.equals("speed_green")
                        || code.equals("speed_red")
                        || code.equals("speed_signal") // 신호과속 카메라
                        || code.equals("caution_04") // 주의표지
                        || code.equals("caution_05") // 주의표지
                        || code.equals("caution_07") // 주의표지
                        || code.equals("caution_27")
                        || code.equals("caution_32")
                        || code.equals("caution_33")
                        || code.equals("caution_34")
                        || code.contains("caution_36")
                        || code.contains("caution_42")
                        || code.contains("section") // 구간단속
        );
    }

    /**
     * Needs exactly two sizes in the order long, short; any other count returns without changing
     * the text. For example, 100 uses the first size and 80 the second.
     */
    private void setSpeedText(TextView textView, String strSpeed, int... textSize) {
        if (textSize.length != 2) {
            return;
        }

        if (strSpeed.length() >= 3) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize[0]);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize[1]);
        }
        textView.setText(strSpeed);
    }

    /**
     * Same rule as setSpeedText, but draws through styleSpeedText so the stroke colours apply.
     */
    private void setSpeedTextSized(StrokeTextView textView, String strSpeed, int... textSize) {
        if (textSize.length != 2) {
            return;
        }

        if (strSpeed.length() >= 3) {
            styleSpeedText(textView, strSpeed, textSize[0]);
        } else {
            styleSpeedText(textView, strSpeed, textSize[1]);
        }
    }

    /**
     * Marks dayNightPending, shows the banner with its animation, and hides the speed number and
     * the sign. The banner's lead text is shown only when the language is 0.
     */
    private void showTopWarning(SafeCameraServiceData safeCameraData, String signKey, int nDistance)
    {

        dayNightPending = true;
        if(MgrConfig.getInstance().getLanguage() != 0) {
            topWarningPrevText.setVisibility(View.GONE);
        }else {
            topWarningPrevText.setVisibility(View.VISIBLE);
        }

        topWarningRoot.setVisibility(View.VISIBLE);
        startWarningAnimation();
        speedNumView.setVisibility(View.INVISIBLE);
        speedMarkDistLayout.setVisibility(View.INVISIBLE);
        speedMarkBackground.setVisibility(View.INVISIBLE);

        LinearLayout.LayoutParams marginLayoutParams = (LinearLayout.LayoutParams)topWarningSpeedMark.getLayoutParams();
        marginLayoutParams.setMargins(0, 0, 0, 0);
        topWarningSpeedMark.setText(CautionManager.getSpeedString(safeCameraData));

        // Any other key, such as caution_04, keeps the background set last time.
        switch (signKey) {
            case "section":
            case "speed_red":
                topWarningSpeedMarkBg.setBackgroundResource(R.drawable.speed_caution_red_bg);
                break;
            case "speed_signal":
                marginLayoutParams.setMargins(0, resources.getDimensionPixelSize(R.dimen.dp5), 0, 0);
                topWarningSpeedMarkBg.setBackgroundResource(R.drawable.speed_signal_top);
                break;
            case "speed_green":
                topWarningSpeedMarkBg.setBackgroundResource(R.drawable.speed_green_top);
                break;
        }

        // The banner shows the current GPS speed, and the limit is shown above it.
        overspeedLimitSpeed.setText(String.valueOf(config.m_GpsInfo.speed));

        String mSzDistance;
        String tempUnit;
        // Kilometres keep one truncated digit; for example, 1250 gives 1 and 250/100 = 2, so 1.2.
        // A value of 999 shows as 999 in metres.
        if(nDistance >= 1000) {
            int temp = nDistance % 1000;
            mSzDistance = nDistance/1000 +"."+ temp/100;
            tempUnit = resources.getString(R.string.unit_km);
        }else {
            mSzDistance= String.valueOf(nDistance);
            tempUnit = resources.getString(R.string.unit_m);

        }

        String tempStr = mSzDistance + tempUnit ;
        SpannableString spannableString = new SpannableString(tempStr);
        try {
            // Only the unit text is drawn at 22 dip, found by its first position in the string;
            // setSpan failures are printed and ignored.
            spannableString.setSpan(new AbsoluteSizeSpan(22, true), tempStr.indexOf(tempUnit), tempStr.indexOf(tempUnit)+ tempUnit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }catch (Exception e) {
            e.printStackTrace();
        }

        topWarningDistance.setText(spannableString);

        // Moves the banner above its sibling views so it draws on top.
        topWarningRoot.bringToFront();

    }

    /**
     * Loads a new Animation on each call and replaces the field, so later cancel() calls reach the
     * newest one. The background layer is visible only while the animation runs.
     */
    private void startWarningAnimation() {
        Context context = AtlanSmart.appContext;
        warningAnimation = AnimationUtils.loadAnimation(context, R.anim.speed_warning_anim);
        warningAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                topWarningRootBg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                topWarningRootBg.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        topWarningRootBg.startAnimation(warningAnimation);
    }

    public void initViews(ViewGroup viewGroup) {
        // Inflated with no parent; attachView supplies MATCH_PARENT layout params when it adds the
        // view.
        rootView = LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.chapter_freedrive_trafficsignal, null);
        speedNumView = rootView.findViewById(R.id.obetc_speednum);
        speedMarkRoot = rootView.findViewById(R.id.obetc_speedmark_root);
        speedMarkBackground = rootView.findViewById(R.id.obetc_speedmark_background);
        speedMarkSpeed = rootView.findViewById(R.id.obetc_speedmark_speed);
        speedMarkDistLayout = rootView.findViewById(R.id.obetc_speedmark_distlayout);
        speedMarkDist = rootView.findViewById(R.id.obetc_speedmark_dist);
        topWarningRoot = rootView.findViewById(R.id.obetc_top_warning_root);
        topWarningRootBg = rootView.findViewById(R.id.obetc_top_warning_root_bg);
        topWarningSpeedAution = rootView.findViewById(R.id.obetc_top_warning_speed_aution);
        topWarningSpeedMarkBg = rootView.findViewById(R.id.obetc_top_warning_speedmark_background);
        overspeedLimitSpeed = rootView.findViewById(R.id.obetc_overspeed_warning_limitspeed);
        topWarningDistance = rootView.findViewById(R.id.obetc_top_warning_distance);
        topWarningSpeedMark = rootView.findViewById(R.id.obetc_top_warning_speedmark);
        topWarningPrevText = rootView.findViewById(R.id.obetc_top_warning_prev_text);

        scratchResult = new IntBox();
        speedMarkRoot.setTag(-1);


        // The initial colours come from EngineSettings.getState(); 0 selects the _n colour set.
        applyColorTheme(EngineSettings.getState());
    }



    /**
     * Removes rootView before adding it, so calling this again does not add it twice.
     */
    public void attachView(ViewGroup viewGroup) {

        parentGroup = viewGroup;

        try {
            viewGroup.removeView(rootView);
            viewGroup.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (IllegalStateException e) {

            // Reached when rootView still belongs to another parent; it is detached from that
            // parent and the add is tried again.
            ViewGroup parent = (ViewGroup) rootView.getParent();

            parent.removeView(rootView);
            viewGroup.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

        }

        setCautionBackground();

        attached = true;
    }

    /**
     * Walks the tree depth first and clears image, progress and background drawables on each view;
     * the parameter hides the rootView field.
     */
    public final void releaseViews(View rootView) {
        if( rootView != null )
        {
            if(rootView instanceof ImageButton)
            {
                ((ImageButton) rootView).setImageDrawable(null);
            }
            else if(rootView instanceof ImageView){
                ((ImageView) rootView).setImageDrawable(null);
            }
            else if(rootView instanceof SeekBar){
                ((SeekBar) rootView).setProgressDrawable(null);
            }

            rootView.setBackgroundDrawable(null);

            if(rootView instanceof ViewGroup)
            {
                for(int i = 0, size = ((ViewGroup) rootView).getChildCount(); i < size; ++i)
                {
                    View child = ((ViewGroup) rootView).getChildAt(i);
                    releaseViews(child);
                }
            }
        }
    }

    /**
     * Clearing attached first makes later updateVisibility calls return early; the cache is
     * emptied after its bitmaps are recycled.
     */
    public void destroy() {
        attached = false;

        releaseViews(rootView);
        recycleCachedBitmaps();
    }

    public void updateVisibility() {

        if(!attached) {
            return;
        }

        // Because && binds tighter than ||, state 4 hides the view only together with
        // hideSpeedNum, and state 104 only without the camera service.
        if(displaySettings.getViewMode() == 1 ||
                StateMachine.getInstance().getStateId() == 4 && displaySettings.hideSpeedNum || (
                StateMachine.getInstance().getStateId() == 104 && !config.m_bSafeCameraSVC)) {
            rootView.setVisibility(View.GONE);
            return;
        }

        switch (config.m_nMapModeViewType) {
            // Mode 4 returns without changing visibility or refreshing.
            case 4:
                return;
            case 5:
                rootView.setVisibility(View.GONE);
                return;

        }

        rootView.setVisibility(View.VISIBLE);
        refreshWarning();

        // The speed number is drawn in state 3, or in state 104 with the camera service, unless
        // the map-match status is 2; in every other case it is hidden.
        if ((StateMachine.getInstance().getStateId() != 3)) {
            if (StateMachine.getInstance().getStateId() == 104 && config.m_bSafeCameraSVC) {
                if (config.m_MapMatchInfo.status != 2) {
                    updateSpeedNumber();
                    return;
                }
                speedNumView.setVisibility(View.INVISIBLE);
            } else {
                speedNumView.setVisibility(View.INVISIBLE);
            }
        } else if (config.m_MapMatchInfo.status != 2) {
            updateSpeedNumber();
        } else {
            speedNumView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Zero selects the _n colour resources and any other value selects the others; the new colours
     * appear on the next styleSpeedText call.
     */
    public void applyColorTheme(int n) {
        if (n == 0) {
            textColor = AtlanSmart.getColor2(R.color.etc_speednum_text_n); // 글자 색상
            strokeColor = AtlanSmart.getColor2(R.color.etc_speednum_stroke_n);
            averageTextColor = AtlanSmart.getColor2(R.color.etc_speednum_average_text_n);
            averageStrokeColor = AtlanSmart.getColor2(R.color.etc_speednum_average_stroke_n);
        } else {
            textColor = AtlanSmart.getColor2(R.color.etc_speednum_text); // 글자 색상
            strokeColor = AtlanSmart.getColor2(R.color.etc_speednum_stroke);
            averageTextColor = AtlanSmart.getColor2(R.color.etc_speednum_average_text);
            averageStrokeColor = AtlanSmart.getColor2(R.color.etc_speednum_average_stroke);
        }
    }

    /**
     * Only DayNightState arguments are acted on; any other argument is ignored.
     */
    @Override
    public void update(Observable o, Object arg) {
        if(arg instanceof StateManager.DayNightState) {
            applyColorTheme(((StateManager.DayNightState)arg).value);
        }
    }
}

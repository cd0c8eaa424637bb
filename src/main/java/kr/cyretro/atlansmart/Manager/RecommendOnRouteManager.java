/*
 * Holds the app-wide state for recommending stops along the active route, such as food, fuel and
 * EV charging places, and turns the native route engine's binary replies into LOCINFO entries in
 * recommendList. A load method (the phone one, or the two variants that log under the AndroidAuto
 * tag) blocks reentry with blockConnection and asks RouteManager to start a recommendation. It
 * then reads a 12-byte status of error code, item count and recommendation type, and picks the EV,
 * fuel or food parser from the navigation mode and routeType. Each parser fetches one item at a
 * time through separate native calls for sizes, fixed fields and packed strings, and must read
 * fields in exactly the native packing order. Afterwards the recommended index is fetched and
 * passed with the counts to the registered ResultCallback. The remaining members support the UI:
 * check-box state with backup and restore, camera save and restore, fuel labels and prices, brand
 * logos and a screen-area test.
 */
package kr.cyretro.atlansmart.Manager;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanLive.LiveItem;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Common.IntPair;
import kr.cyretro.atlansmart.Common.IntTriple;
import kr.cyretro.atlansmart.Chapter.RecommendOnRoute.RecommendOnRouteConstants;
import kr.cyretro.atlansmart.Chapter.RecommendOnRouteEv.RecommendOnRouteEvConstants;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.Utils.AppLog;
import kr.cyretro.atlansmart.Utils.DialogHelper;
import kr.cyretro.atlansmart.jni.Natives;

/**
 * Used as one shared instance through getInstance. Most state lives in instance fields, but values
 * such as recommendItemPosition, loadStatus and leftBound are static and so are shared with any
 * code that reads them directly. Several static arrays are read from AtlanSmart.appContext
 * resources during class initialization, so that context must be set before this class is first
 * touched, or the static initializer throws.
 */
public class RecommendOnRouteManager {
    /**
     * Assigned only inside getInstance, under the class lock.
     */
    private static     RecommendOnRouteManager instance;
    public static final int                    KIND_FOOD = 0;
    public static final int                    KIND_GAS  = 1;
    public static final int                    KIND_EV   = 2;

    public static IntTriple commonState = new IntTriple();
    public static boolean maintainRouteOption;
    public static int routeOptionMode;
    public static int recommendState;

    /**
     * Static final arrays are loaded once when the class initializes. A later resource change, for
     * example a locale switch, is not reflected in them until the process restarts.
     */
    public static final String[] foodRequestCateList = AtlanSmart.appContext.getResources().getStringArray(R.array.rmd_food_cate_request_All_list);
    public static final String[] foodUiCateList      = AtlanSmart.appContext.getResources().getStringArray(R.array.rmd_food_cate_UI_All_List);

    /**
     * Twelve slots, 0 to 11. The constructor fills them rather than class initialization, so every
     * slot stays null until getInstance has run once.
     */
    private static final String[][] filterStringArrays = new String[12][];

    /**
     * Loaded once per process like the arrays above. oilList and gasList supply the default
     * station name that the constructor picks by selectedIndex.
     */
    public static final String[] cafeList    = AtlanSmart.appContext.getResources().getStringArray(R.array.rmd_str_cafe);
    public static final String[] playList    = AtlanSmart.appContext.getResources().getStringArray(R.array.search_str_play);
    public static final String[] parkingList = AtlanSmart.appContext.getResources().getStringArray(R.array.search_str_parking);
    public static final String[] oilList     = AtlanSmart.appContext.getResources().getStringArray(R.array.search_str_oil);
    public static final String[] gasList     = AtlanSmart.appContext.getResources().getStringArray(R.array.search_str_gas);

    public static final String[] evAgencyCateList = AtlanSmart.appContext.getResources().getStringArray(R.array.ev_agency_cate_UI_All_List);
    public static final String[] featureTagList   = AtlanSmart.appContext.getResources().getStringArray(R.array.feature_tag_arrary);

    public static boolean forceLoad;
    private       boolean isLoading;
    private       boolean isBusy;
    public        boolean enabled         = true;
    /**
     * Filled by the copy methods in native order, one LOCINFO per returned item, and cleared at
     * the start of every load. The reference is final but the contents change, so an index held
     * across a reload can point at a different item or past the end. findByMapperId and
     * convertItemToPixel read it directly.
     */
    public final  ArrayList<LOCINFO> recommendList   = new ArrayList<>();
    /**
     * Loaded once per instance. Since getInstance yields a single instance, every view that starts
     * these uses the same Animation objects.
     */
    public final  Animation          fadeInAnim      = AnimationUtils.loadAnimation(AtlanSmart.appContext, R.anim.fade_in);
    public final  Animation          fadeOutAnim     = AnimationUtils.loadAnimation(AtlanSmart.appContext, R.anim.fade_out);
    /**
     * getDimension returns pixels, so this value already includes the screen density scaling.
     */
    public        float              bubbleHalfSize  = AtlanSmart.appContext.getResources().getDimension(R.dimen.gas_bubble_half_size);
    public static int                recomItemPosition;
    ResultCallback resultCallback;
    TabCallback    tabCallback;
    /**
     * Reentry guard for the load methods. Each load sets it to true and none of them clears it, so
     * it returns to false only through setBlockConnection(false) or resetRecommendState.
     */
    private boolean        blockConnection = false;
    public  boolean        showRecommend   = false;
    /**
     * Static, and set to 0 at the start of every load; no other value is written in this class.
     */
    public  static  int    loadStatus      = 0;
    private         boolean visible         = false;
    /**
     * Third int of the load status reply. In the phone load and the EV variant, a value of 2 in
     * the fuel branch posts the search-around toast before parsing.
     */
    private         int              recommendType   = 0;
    /**
     * Camera snapshot written by loadMapState. A savedZoom of 0 means no snapshot, which makes
     * restoreMapState do nothing and keeps it from reading savedPoint while that is still null.
     */
    private         int              savedZoom       = 0;
    private         GeoPoint         savedPoint      = null;
    private         float            savedYOffset    = 0;
    private         int              displayCount    = 5;
    public          List<LiveItem>   liveItems       = new ArrayList<>();

    /**
     * GROUP_A through GROUP_D step up from 3 by 8, 10 and 10, giving 3, 11, 21 and 31.
     */
    private static final int GROUP_E = 12;
    public static final  int GROUP_A = 3;
    public static final  int GROUP_B = GROUP_A + 8;
    public static final  int GROUP_C = GROUP_B + 10;
    public static final  int GROUP_D = GROUP_C + 10;

    public static final  int FILTER_NONE     = 0;
    public static final  int FILTER_SELECTED = 1;

    /**
     * Starts at 5, and resetRecommendState sets it back to 5. The load methods choose the parser
     * from it: values 1 and 9 select the food parser unless the EV branch applies first.
     */
    private int routeType  = 5;
    private String cateName  = "", cateCode = "";
    private int poiCategory = 0;
    private int poiType     = 0, poiSubType = 0, poiGroup = 0;
    /**
     * Set by the constructor from gasList or oilList, emptied by resetRecommendState, and
     * otherwise changed only through setDefaultGasName.
     */
    private String defaultGasName;
    /**
     * Taken from the current navigation mode's fuel type when the instance is built. Later mode
     * changes do not update it, so callers must use setFuelType; the static fuel helpers below
     * query the mode again on each call instead of reading this field.
     */
    private int fuelType = MgrConfig.getInstance().naviMode.getFuelTypeByModeType(MgrConfig.getInstance().naviMode.getCurrType(), 1);
    private int            selectedIndex = 0, mode = 0;
    private int scrollOffset = 0;
    /**
     * Grows only through addFlagBits, which ORs bits in. Adding 1 and then 4 leaves 5, adding 1
     * twice still leaves 1, and no method here clears bits.
     */
    private int flagBits = 0;
    private boolean        isAllChecked = true;
    /**
     * Live category check states plus a parallel backup that restoreCategoryChecks copies back.
     * The copy loops index one list by the other's size, so both must keep matching lengths.
     */
    private final ArrayList<Boolean> categoryChecks  = new ArrayList<>();
    private final ArrayList<Boolean> categoryChecksBackup  = new ArrayList<>();
    public        int                pageNo            = 0;
    public        int                pageSize          = 0;
    public        int                pageTotal         = 0;
    /**
     * Static index of the recommended item. It is -1 while a load is running, then holds the value
     * from native command 5, or 0 if it stayed -1.
     */
    public static int                recommendItemPosition;
    /**
     * Live point check states plus a backup, sized together by initPointChecks.
     * initPointChecksFromCount resizes only the live list.
     */
    private final ArrayList<Boolean> pointChecks         = new ArrayList<>();
    private final ArrayList<Boolean> pointChecksBackup   = new ArrayList<>();
    private       int                scrollPosBackup;

    private int scrollPos;

    private int posX, posY;

    /**
     * Left edge, in pixels, of the visible map in landscape, read by isInVisibleArea. It is static
     * and no method of this class writes it, so it stays 0 until other code assigns it.
     */
    public static int leftBound;

    public static final int ORDER_DEFAULT = 0;
    public static final int VIEW_LIST     = 0;
    public static final int VIEW_GRID     = 1;
    public static final int VIEW_MAP      = 2;
    public static final int VIEW_COMPACT  = 4;

    public static final int MODE_SINGLE = 1;

    public static final int CHOICE_1 = 1;
    public static final int CHOICE_2 = 2;
    public static final int CHOICE_3 = 3;
    public static final int CHOICE_4 = 4;
    public static final int CHOICE_5 = 5;
    public static final int CHOICE_6 = 6;
    public static final int CHOICE_7 = 7;

    public static final int CATEGORY_1 = 1;
    public static final int CATEGORY_2 = 2;
    public static final int CATEGORY_3 = 3;
    public static final int CATEGORY_4 = 4;
    public static final int CATEGORY_5 = 5;
    public static final int CATEGORY_6 = 6;
    public static final int CATEGORY_7 = 7;
    public static final int CATEGORY_8 = 8;
    public static final int CATEGORY_9 = 9;

    public static final int CHOICE_NONE = 0;
    public static final int MAX_DISTANCE = 200;

    public static final int CODE_BASE_A = 10000;
    public static final int CODE_BASE_B = 10410;
    public static final int CODE_BASE_C = 10811;
    public static final int CODE_BASE_D = 30000;
    public static final int CODE_BASE_E = 40000;

    public static final int LAYER_NONE  = 0;
    public static final int LAYER_ROUTE = 1;
    public static final int LAYER_POI   = 2;

    public static int defaultCategory  = 3;

    /**
     * Runs once, through getInstance. It fills the twelve static filter arrays and picks the
     * default station name. Fuel type 129, which getFuelNameRes maps to the LPG label, takes
     * gasList[selectedIndex]; any other type takes oilList. selectedIndex is still 0 here, so this
     * is the first entry of either list, and an empty resource array would throw
     * ArrayIndexOutOfBoundsException.
     */
    RecommendOnRouteManager() {
        Resources res = AtlanSmart.appContext.getResources();

        filterStringArrays[0] = res.getStringArray(R.array.hp_filter_meat);
        filterStringArrays[1] = res.getStringArray(R.array.hp_filter_sea);
        filterStringArrays[2] = res.getStringArray(R.array.hp_filter_korean);
        filterStringArrays[3] = res.getStringArray(R.array.hp_filter_china);
        filterStringArrays[4] = res.getStringArray(R.array.hp_filter_japan);
        filterStringArrays[5] = res.getStringArray(R.array.hp_filter_pasta);
        filterStringArrays[6] = res.getStringArray(R.array.hp_filter_bunsic);
        filterStringArrays[7]  = res.getStringArray(R.array.hp_filter_noodle);
        filterStringArrays[8]  = res.getStringArray(R.array.hp_filter_world);
        filterStringArrays[9]  = res.getStringArray(R.array.hp_filter_family);
        filterStringArrays[10] = res.getStringArray(R.array.hp_filter_cafe);
        filterStringArrays[11] = res.getStringArray(R.array.hp_filter_drink);

        // Queried fresh from the navigation mode, with the same argument 1 used by the fuelType
        // field initializer.
        int fuelMode  = MgrConfig.getInstance().naviMode.getFuelTypeByModeType(
                MgrConfig.getInstance().naviMode.getCurrType(), 1);

        if (fuelMode == 129) {
            defaultGasName = gasList[selectedIndex];
        } else {
            defaultGasName = oilList[selectedIndex];
        }
    }

    public enum RMD_HIT_RESULT {
        ENUM_JNI_RMD_HIT_NONE,
        ENUM_JNI_RMD_HIT_POINT,
        ENUM_JNI_RMD_HIT_POPUP
    }

    /**
     * Maps numeric category ids to named constants. COFFEE_BRAND_NONE carries id 0 and doubles as
     * the result for ids that match no constant.
     */
    public enum CoffeeBrandCateIDs {
        COFFEE_BRAND_NONE(0),
        COFFEE_BRAND_1(10207), COFFEE_BRAND_LOTTERIA(10202), COFFEE_BRAND_MCDONALD(10201),
        COFFEE_BRAND_BURGERKING(10205), COFFEE_BRAND_5(10206), COFFEE_BRAND_6(10215),
        COFFEE_BRAND_STARBUCKS(10901), COFFEE_BRAND_HOLLYS(10902), COFFEE_BRAND_9(10903),
        COFFEE_BRAND_ANGELINUS(10905), COFFEE_BRAND_11(10907), COFFEE_BRAND_12(10908),
        COFFEE_BRAND_13(10913), COFFEE_BRAND_14(10914), COFFEE_BRAND_15(20801),
        COFFEE_BRAND_16(20802), COFFEE_BRAND_17(11004), COFFEE_BRAND_CRISPYDOUGHNUT(10223),
        COFFEE_BRAND_KFC(10203), COFFEE_BRAND_COFFEEBEAN(10904);

        private final int id;
        CoffeeBrandCateIDs(int id) { this.id = id; }
        public int getId() { return id; }

        /**
         * Linear scan over values(), which returns a new array on every call. It returns the first
         * matching constant, so fromId(0) and fromId of any unlisted id both give
         * COFFEE_BRAND_NONE.
         */
        public static CoffeeBrandCateIDs fromId(int id) {
            for (CoffeeBrandCateIDs b : values()) {
                if (b.getId() == id) return b;
            }
            return COFFEE_BRAND_NONE;
        }
    }


    /**
     * Turns a bare digit string into a dashed number. Null or empty gives an empty string, a
     * string that already has a dash is returned unchanged, and anything shorter than 9 characters
     * gives the localized no-info text. For example, 0212345678 gives 02-1234-5678 and 0311234567
     * gives 031-123-4567.
     */
    private String formatPhoneNumber(String raw) {
        if (raw == null || raw.equals("")) return "";

        if(raw.contains("-")) return raw;
        if (raw.length() < 9) return AtlanSmart.appContext.getResources().getString(R.string.hotplace_no_info);

        // 지역번호(2 또는 3자리)-국번-마지막 4자리로 분할
        int areaCodeLen = (raw.substring(0,2).contains("02")) ? 2 : 3;
        // The length check above guarantees at least 9 characters, so substring(0, 2) cannot fail.
        // A 2-character string contains 02 only when it equals 02, so any other prefix gives a
        // 3-character area code, and the middle group is whatever lies between that code and the
        // last four.
        return raw.substring(0, areaCodeLen)
                + "-"
                + raw.substring(areaCodeLen, raw.length() - 4)
                + "-"
                + raw.substring(raw.length() - 4);
    }

    /**
     * Marks a recommendation load as in progress in AppState and shows the loading dialog. The
     * phone load posts it with runOnUiThread because it touches the UI.
     */
    private static void enableRecommendFlag() {
        AppState v = AppState.getInstance();
        v.isRecommendLoading = true;
        DialogHelper.showLoadingAsync();
    }

    /**
     * Picks the fuel badge drawable for the current fuel type: 2, 129, and 1 or 4 (which share an
     * image). Any other type returns 0, which callers must treat as no resource.
     */
    public static int getFuelIconRes() {
        int fuelMode = MgrConfig.getInstance().naviMode.getFuelTypeByModeType(
                MgrConfig.getInstance().naviMode.getCurrType(), 1);

        switch (fuelMode) {
            case 2:
                return R.drawable.gasoline_bg02;
            case 1:
            case 4:
                return R.drawable.gasoline_bg01;
            case 129:
                return R.drawable.gasoline_bg03;
            default:
                return 0;
        }
    }

    /**
     * Uses the same fuel-type switch as getFuelIconRes but returns the label; types 1 and 4 get
     * different strings here although they share an icon. Unknown types return 0, and passing 0 to
     * getString throws Resources.NotFoundException.
     */
    public static int getFuelNameRes() {
        int fuelMode = MgrConfig.getInstance().naviMode.getFuelTypeByModeType(
                MgrConfig.getInstance().naviMode.getCurrType(), 1);

        switch (fuelMode) {
            case 2:
                return R.string.diesel_text;
            case 1:
                return R.string.gasoline_text;
            case 4:
                return R.string.premium_gasoline_text;
            case 129:
                return R.string.lpg_text;
            default:
                return 0;
        }
    }

    /**
     * Returns the formatted price from whichever of the item's four price fields matches the
     * current fuel type, reading the type from the navigation mode on each call. For any other
     * type no case matches and the result is the empty string.
     */
    public static String getFuelPrice(LOCINFO item) {
        String price = "";
        switch (MgrConfig.getInstance().naviMode.getFuelTypeByModeType(
                MgrConfig.getInstance().naviMode.getCurrType(), 1)) {
            case 1:
                price = AppState.getInstance().formatPrice(item.m_szGasolinePrice);
                break;
            case 2:
                price = AppState.getInstance().formatPrice(item.m_szDieselPrice);
                break;
            case 4:
                price = AppState.getInstance().formatPrice(item.m_szPreGasolinePrice);
                break;
            case 129:
                price = AppState.getInstance().formatPrice(item.m_szLpgPrice);
                break;
        }

        return price;
    }


    /**
     * Shows the recommend_on_route_search_around text as a short toast. The load paths post it
     * through runOnUiThread because Toast.show needs a thread with a Looper.
     */
    private static void showSearchAroundToast() {
        Context ctx = AtlanSmart.appContext;
        String msg = ctx.getResources().getString(R.string.recommend_on_route_search_around);
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same text and duration as showSearchAroundToast. Only the EV variant that logs under the
     * AndroidAuto tag calls it.
     */
    private static void showSearchAroundToastAa() {
        Context ctx = AtlanSmart.appContext;
        String msg = ctx.getResources().getString(R.string.recommend_on_route_search_around);
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Double-checked lazy creation. The first null test skips the lock on later calls, and the
     * second test inside the lock stops two threads that both saw null from each building an
     * instance. The first call also runs the constructor's resource loading, so it must come after
     * AtlanSmart.appContext is set.
     */
    public static RecommendOnRouteManager getInstance() {
        if (instance == null) {
            synchronized (RecommendOnRouteManager.class) {
                if (instance == null) {
                    instance = new RecommendOnRouteManager();
                }
            }
        }
        return instance;
    }

    // ─── Getter / Setter ───

    public int getPosX() { return posX; }
    /**
     * Must be registered before any load runs, because every load that passes the blockConnection
     * guard calls it without a null check.
     */
    public void setResultCallback(ResultCallback cb) { resultCallback = cb; }
    public int getPosY() { return posY; }
    public void setTabCallback(TabCallback cb) { tabCallback = cb; }
    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
    public void addFlagBits(int bits) { flagBits |= bits; }
    public int getFlagBits() { return flagBits; }
    public void setFuelType(int t) { fuelType = t; }
    public int getFuelType() { return fuelType; }
    public void setPoiType(int t) { poiType = t; }
    public int getPoiType() { return poiType; }
    public void setPoiSubType(int t) { poiSubType = t; }
    public int getPoiSubType() { return poiSubType; }
    public void setPoiCategory(int cat) { poiCategory = cat; }

    /**
     * Snapshots the camera so restoreMapState can return to it: guide distance, a new GeoPoint
     * built from the current center, and the vertical camera offset. If the guide distance read
     * here is 0, restoreMapState treats the snapshot as absent.
     */
    public void loadMapState() {
        savedZoom    = ModuleDraw.getInstance().getGuideDistance();
        savedPoint   = null;
        savedPoint   = new GeoPoint(ModuleDraw.getInstance().getCenterPoint());
        savedYOffset  = ModuleDraw.getInstance().getCameraOffsetY();
    }

    public int getPoiCategory() { return poiCategory; }

    /**
     * Restores only when the zoom and both center coordinates are non-zero. The zoom test comes
     * first, so a call before any loadMapState, while savedPoint is still null, stops there
     * instead of throwing. The steps run in order: zoom, center, coordinate conversion, camera
     * send, offset. Zoom, coordinates and offset are then zeroed, so a second call does nothing
     * until loadMapState runs again.
     */
    public void restoreMapState() {
        if (savedZoom != 0 && savedPoint.getX() != 0 && savedPoint.getY() != 0) {
            ModuleDraw.getInstance().setGuideDistanceAndSend(savedZoom);
            // 화면 중심 복원
            ModuleDraw.getInstance().setCenterPoint(savedPoint.getX(), savedPoint.getY());
            ModuleDraw.getInstance().convertWorldToKatech(savedPoint);
            ModuleDraw.getInstance().sendCameraInfo();
            // 커스텀 오프셋(y) 복원
            ModuleDraw.getInstance().setCameraOffset(0, savedYOffset);
            savedZoom    = 0;
            savedPoint.setX(0);
            savedPoint.setY(0);
            savedYOffset = 0f;
        }
    }
    public TabCallback getTabCallback() { return tabCallback; }
    public void setScrollOffset(int offset) { scrollOffset = offset; }
    public int getScrollOffset() { return scrollOffset; }
    public void setScrollPosBackup(int pos) { scrollPosBackup = pos; }
    public int getScrollPosBackup() { return scrollPosBackup; }
    public void setSelectedIndex(int idx) { selectedIndex = idx; }
    public int getSelectedIndex() { return selectedIndex; }
    public void setDisplayCount(int count) { displayCount = count; }
    public int getDisplayCount() { return displayCount; }
    public void setAllChecked(boolean isAll) { isAllChecked = isAll; }

    /**
     * 추천 아이템 좌표를 화면 픽셀 위치로 변환
     */
    public void convertItemToPixel(int idx, IntPair out) {
        GeoPoint gp = new GeoPoint();
        // Reverses the division by 524288 that the copy methods apply, giving integer world units
        // again; a stored 254.5 becomes 133431296. idx must be a valid index into recommendList.
        float x = (float) recommendList.get(idx).m_nPoiCoordX * 524288f;
        float y = (float) recommendList.get(idx).m_nPoiCoordY * 524288f;
        gp.setX((int)x); gp.setY((int)y);
        ModuleDraw.getInstance().convertWorldToPixel(gp, out);
        // The converted pixel is written into out, then its y is lowered by the status bar height;
        // with a 60-pixel bar, 500 becomes 440.
        out.y -= navistate.DeviceInfo.getInstance().getStatusBarHeight();
    }

    /**
     * 포인트 체크 상태 초기화
     */
    public void initPointChecks(int count) {
        // Rebuilds the live and backup lists at the same length with only index 0 checked, so
        // count 3 gives true, false, false in each. A count of 0 or less leaves both empty.
        // backupPointChecks and restorePointChecks index one list by the other's size, and this is
        // the method that gives both the same length.
        pointChecks.clear();
        pointChecksBackup.clear();
        for (int i = 0; i < count; i++) {
            if (i == 0) {
                pointChecks.add(true);
                pointChecksBackup.add(true);
            } else {
                pointChecks.add(false);
                pointChecksBackup.add(false);
            }
        }
    }

    /**
     * 모든 추천 상태를 초기화
     */
    public void resetRecommendState() {
        // Clears the selection and category fields and lets the next load run by dropping
        // blockConnection. It leaves recommendList, the check lists, fuelType, mode and the camera
        // snapshot as they are. It sets defaultGasName to empty rather than to the list entry the
        // constructor chose.
        blockConnection = false;
        routeType         = 5;
        defaultGasName    = "";
        selectedIndex     = 0;
        cateName          = "";
        cateCode          = "";
        poiCategory       = 0;
        poiType           = 0;
        poiSubType        = 0;
        poiGroup          = 0;
        isAllChecked      = true;
    }

    /**
     * 카테고리 체크 상태 초기화
     */
    public void initCategoryChecks(int size) {
        // Same first-checked pattern as initPointChecks, applied to categoryChecks and its backup;
        // size 4 gives true, false, false, false.
        categoryChecks.clear();
        categoryChecksBackup.clear();
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                categoryChecks.add(true);
                categoryChecksBackup.add(true);
            } else {
                categoryChecks.add(false);
                categoryChecksBackup.add(false);
            }
        }
    }
    public boolean isLoading() { return isLoading; }
    public void setLoading(boolean loading) { isLoading = loading; }

    /**
     * Resizes only the live list, so the backup keeps its old length. If the new count is smaller,
     * restorePointChecks indexes past the end of the live list; if it is larger, backupPointChecks
     * indexes past the end of the backup. Counts must therefore match before either is called.
     */
    public void initPointChecksFromCount(int count) {
        pointChecks.clear();
        for (int i = 0; i < count; i++) {
            if (i == 0) pointChecks.add(true);
            else        pointChecks.add(false);
        }
    }
    public boolean isBlockConnection() { return blockConnection; }
    public void setBlockConnection(boolean block) { blockConnection = block; }
    public boolean isVisible() { return visible; }
    public boolean isBusy() { return isBusy; }
    public void setBusy(boolean busy) { isBusy = busy; }

    /**
     * Like initCategoryChecks, but categoryChecksBackup is left untouched, so the same length rule
     * applies before backupCategoryChecks or restoreCategoryChecks.
     */
    public void initAllChecks(int count) {
        categoryChecks.clear();
        for (int i = 0; i < count; i++) {
            if (i == 0) categoryChecks.add(true);
            else        categoryChecks.add(false);
        }
    }
    public boolean isAllChecked() { return isAllChecked; }
    public void setCateCode(String s) { cateCode = s; }
    public void setCateName(String s) { cateName = s; }
    public void setDefaultGasName(String s) { defaultGasName = s; }
    public void setRouteType(int t) { routeType = t; }
    public String getCateCode() { return cateCode; }
    public void setPoiGroup(int g) { poiGroup = g; }
    public String getCateName() { return cateName; }

    /**
     * Flips one entry, and i must be below the size set by the last init call. Nothing stops every
     * entry from being unchecked, in which case countPointChecked returns 0.
     */
    public void togglePointCheck(int i) {
        pointChecks.set(i, !pointChecks.get(i));
    }
    public String getDefaultGasName() { return defaultGasName; }

    /**
     * Copies the backup over the live list index by index, which requires the live list to be at
     * least as long as the backup.
     */
    public void restorePointChecks() {
        for (int i = 0; i < pointChecksBackup.size(); i++) {
            pointChecks.set(i, pointChecksBackup.get(i));
        }
    }
    public int getRouteType() { return routeType; }

    /**
     * Saves the live states into the backup, which requires the backup to be at least as long as
     * the live list; initPointChecks gives both the same length.
     */
    public void backupPointChecks() {
        for (int i = 0; i < pointChecks.size(); i++) {
            pointChecksBackup.set(i, pointChecks.get(i));
        }
    }
    public int getPoiGroup() { return poiGroup; }
    public void setVisible(boolean v) { visible = v; }

    /**
     * Counts the true entries by linear scan; an empty list gives 0.
     */
    public int countPointChecked() {
        int cnt = 0;
        for (int i = 0; i < pointChecks.size(); i++) {
            if (pointChecks.get(i)) cnt++;
        }
        return cnt;
    }
    public boolean isPointChecked(int i) { return pointChecks.get(i); }

    /**
     * Flips one category entry; i must be below the size set by the last init call.
     */
    public void toggleCategoryCheck(int i) {
        categoryChecks.set(i, !categoryChecks.get(i));
    }
    public int getRecommendType() { return recommendType; }

    /**
     * Requires categoryChecks to be at least as long as its backup, as with the point lists.
     */
    public void restoreCategoryChecks() {
        for (int i = 0; i < categoryChecksBackup.size(); i++) {
            categoryChecks.set(i, categoryChecksBackup.get(i));
        }
    }

    public int countCategoryChecked() {
        int cnt = 0;
        for (int i = 0; i < categoryChecks.size(); i++) {
            if (categoryChecks.get(i)) cnt++;
        }
        return cnt;
    }

    /**
     * Requires the backup to be at least as long as categoryChecks; initAllChecks can break this
     * by resizing only the live list.
     */
    public void backupCategoryChecks() {
        for (int i = 0; i < categoryChecks.size(); i++) {
            categoryChecksBackup.set(i, categoryChecks.get(i));
        }
    }
    public boolean isCategoryChecked(int i) {
        return categoryChecks.get(i);
    }

    public void setScrollPos(int pos) { scrollPos = pos; }
    public void setPosX(int x) { posX = x; }
    public int getScrollPos() { return scrollPos; }
    public void setPosY(int y) { posY = y; }

    /**
     * 초 단위 시간을 분 단위로 올림
     */
    public int toRoundedMinutes(int seconds) {
        // Any fractional part above zero adds a minute: 61 seconds is about 1.02 minutes and
        // becomes 2, 120 stays 2, and 0 stays 0. For negative input the fraction is never positive
        // and the cast truncates toward zero, so -30 becomes 0.
        float minutes = seconds / 60.0F;
        return (int) (minutes - (int) minutes > 0.0F ? minutes + 1.0F : minutes);
    }


    /**
     * Scratch holder for the fixed-size food record, with fields in the order copyFoodPoiInfo
     * reads them. The fields ending in Len size strings that arrive later in a separate string
     * block. copyFoodPoiInfo reuses one instance for all items and resets it after each.
     */
    private static class FoodPoiData {
        int poiId, coordX, coordY;
        int titleLen, subTitleLen;
        int admCategory;
        int addrLen;
        int roadPoi;
        int jibunLen, newAddressLen;
        int reserved1;
        int distance;
        int distToViaLen;
        int distToViaUnitLen;
        int addDistance, reserved2;
        int addSpendTimeLen;
        int buildingNameLen;
        int endCoordX, endCoordY;
        int telLen, entCount, reserved3, priceUnitLen;
        int onRp;
        int descriptionCode;
        int descLen, descRepresentLen;
        final FoodExtraData extra;
        int recommendRank, isRecommend;
        long onRpLinkIdDir;

        FoodPoiData() {
            extra = new FoodExtraData();
            reset();
        }

        void reset() {
            poiId = coordX = coordY = 0;
            titleLen = subTitleLen = admCategory = addrLen = 0;
            roadPoi = jibunLen = newAddressLen = reserved1 = 0;
            distance = distToViaLen = distToViaUnitLen = addDistance = 0;
            reserved2 = addSpendTimeLen = buildingNameLen = 0;
            endCoordX = endCoordY = telLen = entCount = 0;
            onRpLinkIdDir = 0;
            reserved3 = priceUnitLen = 0;
            onRp = descriptionCode = descLen = descRepresentLen = 0;
            recommendRank = isRecommend = 0;
            if (extra != null) extra.reset();
        }

        /**
         * Second part of the same fixed record, kept as a nested object so resetting the outer
         * holder resets it too. recommendPoint and satisfaction are read as 8-byte doubles; every
         * other field is a 4-byte int.
         */
        static class FoodExtraData {

            int  totalSigu, isParkAble;
            int  featureKeywordLen, keywordLen, bizMemoLen, bizStatusLen;
            int  rankingSigu, siguLen, brandCodeLen;
            double recommendPoint, satisfaction;
            int  reserved1, reserved2, is24HAble, isRepresent, isDriveThru, reviewCnt, isServiceArea;

            FoodExtraData() { reset(); }

            void reset() {
                totalSigu = isParkAble = featureKeywordLen = keywordLen = 0;
                bizMemoLen = bizStatusLen = rankingSigu = siguLen = brandCodeLen = 0;
                reserved1 = reserved2 = 0;
                recommendPoint = satisfaction = 0.0d;
                is24HAble = isRepresent = isDriveThru = reviewCnt = 0; isServiceArea = 0;
            }
        }

    }

    /**
     * Scratch holder for the fixed EV record read by copyEvPoiInfo, with the charger block read
     * after the common fields. One instance is reused and reset at the end of each item.
     */
    private static class EvPoiData {
        int poiId, coordX, coordY;
        int titleLen;
        int admCategory;
        int addressLen;
        int roadPoi;
        int jibunLen, newAddressLen;
        int reserved1;
        int distance;
        int distToViaLen;
        int distToViaUnitLen;
        int addDistance, reserved2;
        int addSpendTimeLen;
        int buildingNameLen;
        int endCoordX, endCoordY;
        int telLen, entCount, descLen, descRepresentLen;
        int onRp;
        int descriptionCode;
        int recommendRank, isRecommend;
        long onRpLinkIdDir;
        final EvChargerData charger;

        EvPoiData() {
            charger = new EvChargerData();
            reset();
        }

        void reset() {
            poiId = coordX = coordY = 0;
            titleLen = admCategory = addressLen = 0;
            roadPoi = jibunLen = newAddressLen = reserved1 = 0;
            distance = distToViaLen = distToViaUnitLen = addDistance = 0;
            reserved2 = addSpendTimeLen = buildingNameLen = 0;
            endCoordX = endCoordY = telLen = entCount = 0;
            onRpLinkIdDir = 0;
            onRp = descriptionCode = descLen = descRepresentLen = 0;
            recommendRank = isRecommend = 0;
            if (charger != null) charger.reset();
        }

        /**
         * Charger counts, flags and string lengths from the second half of the EV fixed record.
         * The fields ending in Len size strings that copyEvPoiInfo takes from the EV string block.
         */
        static class EvChargerData {
            int sidLen, gasStationNameLen, agencyFlag, agencyNameLen;
            int fastChargerCnt, slowChargerCnt, stConnectType, chargeableCnt;
            int chargeableStrLen, freeChargerCnt, freeChargerStrLen, reachable;
            int chargeCntToGoal, isFeeType, descRateLen, chargeSpeedLen;
            int maxChargeSpeed, chargeSpeedFlag;

            EvChargerData() { reset(); }

            void reset() {
                sidLen = gasStationNameLen = agencyFlag = agencyNameLen =
                        fastChargerCnt = slowChargerCnt = stConnectType = chargeableCnt =
                                chargeableStrLen = freeChargerStrLen =
                                        reachable = chargeCntToGoal = isFeeType = descRateLen =
                                                chargeSpeedLen = maxChargeSpeed = chargeSpeedFlag = 0;
            }

        }

    }

    /**
     * Sends mode as one 4-byte little-endian int with native command 7 and reads back one
     * little-endian int. Only a reply of exactly 1 returns true; a reply buffer the native side
     * leaves untouched is all zero and gives false.
     */
    public boolean queryRecommendFlag(int mode) {

        ByteBuffer header = ByteBuffer.allocate(Integer.BYTES).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer resp   = ByteBuffer.allocate(Integer.BYTES).order(ByteOrder.LITTLE_ENDIAN);
        header.putInt(mode);

        Natives.JNIRecommendOnRoute(header.array(), 7, resp.array());

        header.clear();
        resp.position(0);
        return resp.getInt() == 1;
    }


    /**
     * Sends native command 1 with the int 1 as payload; no reply buffer is passed.
     */
    public void requestRecommendStart() {
        ByteBuffer b = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(1);
        Natives.JNIRecommendOnRoute(b.array(), 1, null);
        b.clear();
    }


    /**
     * Sends native command 0 with type as the little-endian payload; no reply is read.
     */
    public void sendRecommendCommand(int type) {
        ByteBuffer hdr = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
        hdr.putInt(type);
        Natives.JNIRecommendOnRoute(hdr.array(), 0, null);
        hdr.clear();
    }


    /**
     * Sends native command 6 with value as the little-endian payload; no reply is read.
     */
    public void requestRecommendCancel(int value) {
        ByteBuffer hdr=ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
        hdr.putInt(value);
        Natives.JNIRecommendOnRoute(hdr.array(), 6, null);
        hdr.clear();
    }


    /**
     * Returns the first item whose mapperID equals id, or null if none matches or the list is
     * empty. The copy methods set mapperID to the onRpLinkIDDir value divided by 10.0, so id must
     * be in those units. Because loads clear recommendList first, a lookup made during a load can
     * miss items found earlier.
     */
    public @Nullable LOCINFO findByMapperId(long id) {
        for (int i = 0; i < recommendList.size(); i++) {
            LOCINFO info = recommendList.get(i);
            if (info.mapperID == id) return info;
        }
        return null;
    }

    /**
     * Phone-side load. While blockConnection is set it returns at once and invokes no callback;
     * otherwise it sets the flag and leaves it set. With showLoading, the loading dialog is posted
     * to the UI thread, and the cast to Activity requires AtlanSmart.appContext to be one. The
     * method resets the list, position and shared body info, starts RouteManager.RouteRecommend,
     * reads the status, parses items on success, and always finishes with resultCallback.
     */
    public void loadRouteRecommendData(boolean showLoading) {
        if (blockConnection) {
            return;
        }
        blockConnection = true;
        if (showLoading) {
            ((Activity) AtlanSmart.appContext).runOnUiThread(() -> enableRecommendFlag());
        }
        loadStatus = 0;
        recommendList.clear();
        // Marked -1 until native command 5 supplies a value, and it stays -1 when nothing is
        // parsed.
        recommendItemPosition = -1;
        // Cleared together with the local list at the start of every load, so no entries from an
        // earlier load remain.
        MgrConfig.getInstance().recommendRSPBodyInfo.clear();
        ByteBuffer result = ByteBuffer.allocate(12);
        Log.i("RecommendOnRouteManager", "RouteManager.RouteRecommen START");
        RouteManager.RouteRecommend();
        // Byte order affects only the reads, so setting it after the native start call but before
        // the getInt calls is enough. The 12-byte reply is read as error code, item count and
        // recommendation type, in that order, starting at position 0.
        result.order(ByteOrder.LITTLE_ENDIAN);
        Natives.JNIRouteManager(null, 15, result.array());
        int errCode = result.getInt();
        int poiCount = result.getInt();
        recommendType = result.getInt();
        // Parsing needs error code 0 and a count of at least 1. With a count of 0, a negative
        // count or a non-zero error code nothing is parsed, and the callback gets the raw count
        // and error code with position 0.
        if (poiCount >= 0 && errCode == 0 && poiCount != 0) {
            // The EV parser runs only when the mode is ELECTRIC and routeType is the EV route
            // constant. Otherwise, route types other than 1 and 9 go to the fuel parser and 1 or 9
            // to the food parser. So ELECTRIC with routeType 1 still parses food, and a
            // non-electric mode never reaches the EV parser whatever routeType holds.
            if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC && getInstance().getRouteType() == RecommendOnRouteEvConstants.ROUTE_TYPE_EV) {
                copyEvPoiInfo(poiCount);
            } else if (getInstance().getRouteType() != 1 && getInstance().getRouteType() != 9) {
                // Recommendation type 2 posts the search-around toast to the UI thread before
                // parsing starts; only this fuel branch shows it.
                if (recommendType == 2) {
                    ((Activity) AtlanSmart.appContext).runOnUiThread(() -> showSearchAroundToast());
                }
                copyGasPoiInfo(poiCount);
            } else {
                copyFoodPoiInfo(poiCount);
            }
            result.clear();
            ByteBuffer position = ByteBuffer.allocate(4);
            position.order(ByteOrder.LITTLE_ENDIAN);
            // Native command 5 returns the index of the recommended item as one little-endian int,
            // which overwrites whatever the parsers left in recommendItemPosition.
            Natives.JNIRecommendOnRoute(null, 5, position.array());
            recommendItemPosition = position.getInt();
            Log.d("RecommendOnRouteManager", "Route Recommend Data Load End recommItemPosition : " + recommendItemPosition);
        }
        // Only -1 is replaced; any other value from command 5, including another negative one, is
        // passed on as is.
        if (recommendItemPosition == -1) {
            recommendItemPosition = 0;
        }
        // Runs on the calling thread, not the UI thread, and blockConnection is still true at this
        // point.
        resultCallback.onResult(poiCount, errCode, recommendType, recommendItemPosition);
    }

    /**
     * Variant that logs under the AndroidAuto tag and starts the load with
     * RouteManager.RouteEvRecommendAA, with no loading dialog. The guard, status reads, parser
     * choice and final callback match loadRouteRecommendData, with separate logs for an error, an
     * empty result and a parsed one. The search-around toast still appears when the fuel branch
     * sees type 2, and a blocked call returns without a callback.
     */
    public void loadEvRecommendDataAa() {
        Log.i("AndroidAuto", "loadRouteRecommendData START");
        if (blockConnection) {
            Log.i("AndroidAuto", "blockConnection True");
            return;
        }
        blockConnection = true;
        loadStatus = 0;
        recommendList.clear();
        recommendItemPosition = -1;
        MgrConfig.getInstance().recommendRSPBodyInfo.clear();
        ByteBuffer result = ByteBuffer.allocate(12);
        Log.i("AndroidAuto", "RouteManager.RouteRecommen START");
        RouteManager.RouteEvRecommendAA();
        result.order(ByteOrder.LITTLE_ENDIAN);
        Natives.JNIRouteManager(null, 15, result.array());
        int errCode = result.getInt();
        int poiCount = result.getInt();
        recommendType = result.getInt();
        // Unlike the phone load, an error code of 0 with a count of 0 is logged as a case of its
        // own; in either case the callback then receives position 0.
        if (poiCount >= 0 && errCode == 0) {
            if (poiCount == 0) {
                Log.i("AndroidAuto", "poiCount : " + poiCount + " errCode : " + errCode);
                Log.i("AndroidAuto", "2. RecommendOnRouteManager");
            } else {
                Log.i("AndroidAuto", "poiCount : " + poiCount + " errCode : " + errCode);
                Log.i("AndroidAuto", "3. RecommendOnRouteManager");
                if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC && getInstance().getRouteType() == RecommendOnRouteEvConstants.ROUTE_TYPE_EV) {
                    copyEvPoiInfo(poiCount);
                } else if (getInstance().getRouteType() != 1 && getInstance().getRouteType() != 9) {
                    if (recommendType == 2) {
                        ((Activity) AtlanSmart.appContext).runOnUiThread(() -> showSearchAroundToastAa());
                    }
                    copyGasPoiInfo(poiCount);
                } else {
                    copyFoodPoiInfo(poiCount);
                }
                result.clear();
                ByteBuffer position = ByteBuffer.allocate(4);
                position.order(ByteOrder.LITTLE_ENDIAN);
                Natives.JNIRecommendOnRoute(null, 5, position.array());
                recommendItemPosition = position.getInt();
                Log.d("RecommendOnRouteManager", "Route Recommend Data Load End recommItemPosition : " + recommendItemPosition);
            }
        } else {
            Log.i("AndroidAuto", "poiCount : " + poiCount + " errCode : " + errCode);
            Log.i("AndroidAuto", "1. RecommendOnRouteManager");
        }
        if (recommendItemPosition == -1) {
            recommendItemPosition = 0;
        }
        resultCallback.onResult(poiCount, errCode, recommendType, recommendItemPosition);
    }

    /**
     * Same flow as loadEvRecommendDataAa but started by RouteManager.RouteGasRecommendAA, and its
     * fuel branch never shows the search-around toast, whatever recommendType is. The parser is
     * still chosen from navigation mode and routeType, not from which variant was called.
     */
    public void loadGasRecommendDataAa() {
        Log.i("AndroidAuto", "loadRouteRecommendData START");
        if (blockConnection) {
            Log.i("AndroidAuto", "blockConnection True");
            return;
        }
        blockConnection = true;
        loadStatus = 0;
        recommendList.clear();
        recommendItemPosition = -1;
        MgrConfig.getInstance().recommendRSPBodyInfo.clear();
        ByteBuffer result = ByteBuffer.allocate(12);
        Log.i("AndroidAuto", "RouteManager.RouteRecommen START");
        RouteManager.RouteGasRecommendAA();
        result.order(ByteOrder.LITTLE_ENDIAN);
        Natives.JNIRouteManager(null, 15, result.array());
        int errCode = result.getInt();
        int poiCount = result.getInt();
        recommendType = result.getInt();
        if (poiCount >= 0 && errCode == 0) {
            if (poiCount == 0) {
                Log.i("AndroidAuto", "poiCount : " + poiCount + " errCode : " + errCode);
                Log.i("AndroidAuto", "2. RecommendOnRouteManager");
            } else {
                Log.i("AndroidAuto", "poiCount : " + poiCount + " errCode : " + errCode);
                Log.i("AndroidAuto", "3. RecommendOnRouteManager");
                if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC && getInstance().getRouteType() == RecommendOnRouteEvConstants.ROUTE_TYPE_EV) {
                    copyEvPoiInfo(poiCount);
                } else if (getInstance().getRouteType() != 1 && getInstance().getRouteType() != 9) {
                    copyGasPoiInfo(poiCount);
                } else {
                    copyFoodPoiInfo(poiCount);
                }
                result.clear();
                ByteBuffer position = ByteBuffer.allocate(4);
                position.order(ByteOrder.LITTLE_ENDIAN);
                Natives.JNIRecommendOnRoute(null, 5, position.array());
                recommendItemPosition = position.getInt();
                Log.d("RecommendOnRouteManager", "Route Recommend Data Load End recommItemPosition : " + recommendItemPosition);
            }
        } else {
            Log.i("AndroidAuto", "poiCount : " + poiCount + " errCode : " + errCode);
            Log.i("AndroidAuto", "1. RecommendOnRouteManager");
        }
        if (recommendItemPosition == -1) {
            recommendItemPosition = 0;
        }
        resultCallback.onResult(poiCount, errCode, recommendType, recommendItemPosition);
    }

    /**
     * 주어진 영역이 지도 표시 영역 안에 있는지 확인
     */
    public boolean isInVisibleArea(Rect rect) {
        // Builds the visible map rectangle in pixels and returns true only when rect lies entirely
        // within it, edges included; Rect.contains is false when the bounds rectangle is empty.
        // Portrait spans the full width, from the top bar height down to the screen height minus
        // the summary panel and status bar. For example, width 1080, height 2000, top bar 200,
        // summary 400 and status bar 60 give 0,200 to 1080,1540. Landscape spans from leftBound to
        // the full width and height.
        boolean portrait = AppState.getInstance().isPortrait;
        int left = 0;
        int right;
        int top;
        int bottom;
        if (portrait) {
            right = navistate.DeviceInfo.getInstance().getScreenWidth();
            top = (int) AtlanSmart.getDimension2(R.dimen.gas_station_top_height);
            bottom = navistate.DeviceInfo.getInstance().getScreenHeight()
                    - (int) AtlanSmart.getDimension2(R.dimen.gas_station_bottom_summary_height)
                    - navistate.DeviceInfo.getInstance().getStatusBarHeight();
        } else {
            left = leftBound;
            right = navistate.DeviceInfo.getInstance().getScreenWidth();
            bottom = navistate.DeviceInfo.getInstance().getScreenHeight();
            top = 0;
        }
        // Android's Rect.contains with four sides tests containment of a whole rectangle, not of a
        // point, so a rect that only overlaps the border gives false.
        return new Rect(left, top, right, bottom).contains(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Parses poiCount fuel items with two native calls per item: command 16 for the sizes, then
     * command 17 for a buffer of 188 fixed bytes plus the variable area. Fields are read strictly
     * in packing order, so adding, removing or reordering any read shifts every later field. Each
     * item is appended to recommendList with its arrival position as GasStionRecommendRank.
     */
    private void copyGasPoiInfo(int poiCount) {
        int recommendRank = 0;

        for (int i = 0; i < poiCount; i++) {
            ByteBuffer header   = ByteBuffer.allocate(4);
            // 68 bytes hold the 17 little-endian ints that command 16 returns: sixteen string byte
            // lengths followed by the entrance count.
            ByteBuffer sizeResp = ByteBuffer.allocate(68);
            LOCINFO    info     = new LOCINFO();

            // 요청 헤더 설정
            header.order(ByteOrder.LITTLE_ENDIAN);
            header.putInt(i);

            sizeResp.order(ByteOrder.LITTLE_ENDIAN);
            // Java evaluates the getInt operands in the sum below from left to right, so the
            // seventeenth read is the entrance count even though the multiplication binds tighter.
            // Each entrance is two 4-byte coordinates, so lengths totalling 120 with 3 entrances
            // give 144 variable bytes.
            Natives.JNIRouteManager(header.array(), 16, sizeResp.array());

            // 문자열 길이 16개의 합 + 엔트리포인트 개수 * 8
            int variableSize = sizeResp.getInt() + sizeResp.getInt() + sizeResp.getInt() + sizeResp.getInt()
                    + sizeResp.getInt() + sizeResp.getInt() + sizeResp.getInt() + sizeResp.getInt()
                    + sizeResp.getInt() + sizeResp.getInt() + sizeResp.getInt() + sizeResp.getInt()
                    + sizeResp.getInt() + sizeResp.getInt() + sizeResp.getInt() + sizeResp.getInt()
                    + sizeResp.getInt() * 8;

            header.clear();
            // Request header for command 17: the item index, then the total reply size, both
            // little-endian ints.
            ByteBuffer dataHeader = ByteBuffer.allocate(8);
            dataHeader.order(ByteOrder.LITTLE_ENDIAN);
            dataHeader.putInt(i);
            // 고정 영역 188바이트 + 가변 영역
            int dataSize = variableSize + 188;
            AppLog.logDebugTagged("rmd", "GasPOIInfo size : " + dataSize);
            // Continuing the example, 144 variable bytes give a 332-byte reply. The 188 matches
            // the fixed reads below: 26 ints, one 8-byte double, 3 ints and then the sixteen
            // length ints, that is 104 + 8 + 12 + 64.
            dataHeader.putInt(dataSize);
            // dataSize comes from native lengths, so a negative total makes allocate throw
            // IllegalArgumentException before command 17 is sent.
            ByteBuffer resp = ByteBuffer.allocate(dataSize);
            resp.order(ByteOrder.LITTLE_ENDIAN);
            Natives.JNIRouteManager(dataHeader.array(), 17, resp.array());

            // POI ID와 좌표 추출
            info.m_nPoiID = resp.getInt();
            // Native coordinates are scaled integers. Dividing by 524288 stores them as doubles,
            // and convertItemToPixel multiplies by the same factor to undo it.
            info.m_nPoiCoordX = resp.getInt() / 524288.0;
            info.m_nPoiCoordY = resp.getInt() / 524288.0;
            info.AdmCategory = resp.getInt();
            info.RMDRoadPOI = resp.getInt();
            // The time arrives in seconds and is stored rounded up to whole minutes, so 125
            // seconds becomes 3.
            info.time = toRoundedMinutes(resp.getInt());
            info.m_nDistance = resp.getInt();
            info.AddDistance = resp.getInt();
            info.AddTime = resp.getInt();
            info.m_nEPoiCoordX = resp.getInt() / 524288.0;
            info.m_nEPoiCoordY = resp.getInt() / 524288.0;

            // 엔트리포인트 좌표가 없는 경우
            if (info.m_nEPoiCoordX == 0 || info.m_nEPoiCoordY == 0) {
                // If either entry coordinate is exactly 0, both are replaced with the POI
                // position, so the entry point is never left half-set.
                info.m_nEPoiCoordX = info.m_nPoiCoordX;
                info.m_nEPoiCoordY = info.m_nPoiCoordY;
            }

            // 주유소 가격 및 기타 정보
            info.mainPrice = resp.getInt();
            info.m_szGasolinePrice = resp.getInt();
            info.m_szDieselPrice = resp.getInt();
            info.m_szPreGasolinePrice = resp.getInt();
            // Read and thrown away so the following fields stay aligned with the packing.
            resp.getInt();
            info.m_szLpgPrice = resp.getInt();
            info.GasHasCVS = resp.getInt();
            info.GasHasMaintenance = resp.getInt();
            info.GasHasCarWash = resp.getInt();
            info.GasBizState = resp.getInt();
            info.GasStationType = resp.getInt();
            info.GasSelf = resp.getInt();
            info.GasSel24 = resp.getInt();
            info.recomendRank = resp.getInt();
            info.m_DescriptionCode = resp.getInt();
            // Read here as an 8-byte double, whereas the EV and food parsers read the same-named
            // field as a long. mapperID is this value divided by 10.0 and is what findByMapperId
            // matches.
            info.onRpLinkIDDir = resp.getDouble();
            info.mapperID = info.onRpLinkIDDir / 10.0;
            int entrancesCnt = resp.getInt();
            // Non-zero ints become true for the on-route and recommended flags.
            info.m_isOnRp = resp.getInt() != 0;
            info.m_isRecommend = resp.getInt() != 0;

            // 문자열 길이
            int locTitleLen = resp.getInt();
            // These sixteen length ints, starting with the title length just read, give in order
            // the byte size of each string in the variable area. A length of 0 or less skips that
            // string and leaves the LOCINFO field at its default.
            int lcodeAddressLen = resp.getInt();
            int jibunLen = resp.getInt();
            int newAddressLen = resp.getInt();
            int buildingNameLen = resp.getInt();
            int telNumLen = resp.getInt();
            int oilBrandLen = resp.getInt();
            int gasBrandLen = resp.getInt();
            int gasUpdateTimeLen = resp.getInt();
            int gasNameLen = resp.getInt();
            int m_eDescLen = resp.getInt();
            int m_DescRepresentLen = resp.getInt();
            int m_strDistanceToViaLen = resp.getInt();
            int m_strDistanceToViaUnitLen = resp.getInt();
            int m_strAddSpendTimeDescLen = resp.getInt();
            int m_strPriceUnitLen = resp.getInt();

            // 주유소 이름 및 정보 추출
            if (locTitleLen > 0) {
                // Each string takes exactly its stated number of bytes and is decoded with the
                // platform default charset. Reading in any order other than that of the lengths
                // above would splice neighbouring fields together.
                ByteBuffer temp = ByteBuffer.allocate(locTitleLen).order(ByteOrder.LITTLE_ENDIAN);
                resp.get(temp.array(), 0, locTitleLen);
                info.m_szLocTitle = new String(temp.array());
                temp.clear();
            }
            if (lcodeAddressLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(lcodeAddressLen).order(ByteOrder.LITTLE_ENDIAN);
                resp.get(temp.array(), 0, lcodeAddressLen);
                info.m_szLcodeAddress = new String(temp.array());
                temp.clear();
            }
            if (jibunLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(jibunLen).order(ByteOrder.LITTLE_ENDIAN);
                resp.get(temp.array(), 0, jibunLen);
                info.m_szJibun = new String(temp.array());
                temp.clear();
            }
            if (newAddressLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(newAddressLen).order(ByteOrder.LITTLE_ENDIAN);
                resp.get(temp.array(), 0, newAddressLen);
                info.m_szNewAddress = new String(temp.array());
                temp.clear();
            }
            if (buildingNameLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(buildingNameLen).order(ByteOrder.LITTLE_ENDIAN);
                resp.get(temp.array(), 0, buildingNameLen);
                info.m_szBuildingName = new String(temp.array());
                temp.clear();
            }
            if (telNumLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(telNumLen).order(ByteOrder.LITTLE_ENDIAN);
                resp.get(temp.array(), 0, telNumLen);
                info.m_szTelNum = new String(temp.array());
                // Only the fuel parser passes the phone number through formatPhoneNumber; EV and
                // food items keep the raw text.
                info.m_szTelNum = formatPhoneNumber(info.m_szTelNum);
                temp.clear();
            }
            if (oilBrandLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(oilBrandLen).order(ByteOrder.LITTLE_ENDIAN);
                resp.get(temp.array(), 0, oilBrandLen);
                info.m_szOilBrand = new String(temp.array());
                temp.clear();
            }
            if (gasBrandLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(gasBrandLen).order(ByteOrder.LITTLE_ENDIAN);
                resp.get(temp.array(), 0, gasBrandLen);
                info.m_szGasBrand = new String(temp.array());
                temp.clear();
            }
            if (gasUpdateTimeLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(gasUpdateTimeLen).order(ByteOrder.LITTLE_ENDIAN);
                resp.get(temp.array(), 0, gasUpdateTimeLen);
                info.GasPriceUpdateTime = new String(temp.array());
                temp.clear();
            }
            if (gasNameLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(gasNameLen).order(ByteOrder.LITTLE_ENDIAN);
                resp.get(temp.array(), 0, gasNameLen);
                info.GasStationName = new String(temp.array());
                temp.clear();
            }
            if (m_eDescLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(m_eDescLen).order(ByteOrder.LITTLE_ENDIAN);
                resp.get(temp.array(), 0, m_eDescLen);
                info.m_eDesc = new String(temp.array());
                temp.clear();
            }
            if (m_DescRepresentLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(m_DescRepresentLen).order(ByteOrder.LITTLE_ENDIAN);
                resp.get(temp.array(), 0, m_DescRepresentLen);
                info.m_DescRepresent = new String(temp.array());
                temp.clear();
            }
            if (m_strDistanceToViaLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(m_strDistanceToViaLen).order(ByteOrder.LITTLE_ENDIAN);
                resp.get(temp.array(), 0, m_strDistanceToViaLen);
                info.m_strDistanceToVia = new String(temp.array());
                AppLog.logDebugTagged("test", "DistanceToViaString : " + info.m_strDistanceToVia);
                temp.clear();
            }
            if (m_strDistanceToViaUnitLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(m_strDistanceToViaUnitLen).order(ByteOrder.LITTLE_ENDIAN);
                resp.get(temp.array(), 0, m_strDistanceToViaUnitLen);
                info.m_strDistanceToViaUnit = new String(temp.array());
                AppLog.logDebugTagged("test", "DistanceToViaUnit : " + info.m_strDistanceToViaUnit);
                temp.clear();
            }
            if (m_strAddSpendTimeDescLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(m_strAddSpendTimeDescLen).order(ByteOrder.LITTLE_ENDIAN);
                resp.get(temp.array(), 0, m_strAddSpendTimeDescLen);
                info.m_strAddSpendTimeDesc = new String(temp.array());
                AppLog.logDebugTagged("test", "AddSpendTimeDesc : " + info.m_strAddSpendTimeDesc);
                temp.clear();
            }
            if (m_strPriceUnitLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(m_strPriceUnitLen).order(ByteOrder.LITTLE_ENDIAN);
                resp.get(temp.array(), 0, m_strPriceUnitLen);
                info.m_strPriceUnit = new String(temp.array());
                AppLog.logDebugTagged("test", "PriceUnit : " + info.m_strPriceUnit);
                temp.clear();
            }

            // 엔트리포인트 정보 추출
            if (entrancesCnt > 1) {
                // Entrance pairs come last in the variable area and are read only when there are
                // at least two. With a count of 1 the 8 bytes set aside for it stay unread,
                // nothing follows them, and m_nEntCnt keeps its default.
                info.m_nEntCnt = entrancesCnt;
                info.m_nEPoirCoordArr = new int[info.m_nEntCnt][2];
                for (int j = 0; j < info.m_nEntCnt; j++) {
                    // Entrance coordinates are stored as raw ints, without the division by 524288
                    // applied to the main coordinates.
                    int EntrancePoint_x = resp.getInt();
                    info.m_nEPoirCoordArr[j][0] = EntrancePoint_x;
                    int EntrancePoint_y = resp.getInt();
                    info.m_nEPoirCoordArr[j][1] = EntrancePoint_y;
                }
            }

            // 리스트 추가
            info.GasStionRecommendRank = recommendRank++;
            // The rank set just above is the zero-based arrival order within this load, separate
            // from the native recomendRank read earlier.
            recommendList.add(info);

            // 추천 항목 위치 찾기
            if (recommendItemPosition < -1 && info.m_isRecommend) {
                recommendItemPosition = i;
            }

            // 리소스 정리
            dataHeader.clear();
            sizeResp.clear();
            resp.clear();
        }
    }

    /**
     * Parses poiCount EV charging items with three native calls per item: command 28 for the fixed
     * record size and string block size, command 29 for the fixed record, and command 30 for the
     * string block. The fixed reads below take 188 bytes (45 ints and one long), so a smaller size
     * from command 28 makes them throw BufferUnderflowException. One EvPoiData is reused and reset
     * after each item.
     */
    private void copyEvPoiInfo(int poiCount) {
        int recommendRank = 0;
        EvPoiData poi = new EvPoiData();

        AppLog.logDebugTagged("RMD", "copyEvPOIInfo poiCount : " + poiCount);

        for (int i = 0; i < poiCount; i++) {
            LOCINFO info = new LOCINFO();

            // 1) query fixed and variable data sizes
            ByteBuffer hdr1 = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
            hdr1.putInt(i);
            // The reply is two little-endian ints, the fixed record size and then the string block
            // size, which set the sizes of the two buffers allocated below.
            ByteBuffer resp1 = ByteBuffer.allocate(4 * 2).order(ByteOrder.LITTLE_ENDIAN);
            Natives.JNIRouteManager(hdr1.array(), 28, resp1.array());
            int TotPoiDataSize = resp1.getInt();
            int TotTitleSize = resp1.getInt();

            AppLog.logDebugTagged("RMD", "copyEvPOIInfo index : " + i + ", fixSize : " + TotPoiDataSize + ", pointerSize : " + TotTitleSize);

            hdr1.clear();

            // 2) read fixed-size data
            ByteBuffer hdr2 = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
            hdr2.putInt(i);
            resp1.clear();
            // Allocated at exactly the reported size; a negative size makes allocate throw
            // IllegalArgumentException.
            ByteBuffer data = ByteBuffer.allocate(TotPoiDataSize).order(ByteOrder.LITTLE_ENDIAN);
            Natives.JNIRouteManager(hdr2.array(), 29, data.array());
            poi.poiId = data.getInt();
            poi.coordX = data.getInt();
            poi.coordY = data.getInt();
            poi.titleLen = data.getInt();
            poi.admCategory = data.getInt();
            poi.addressLen = data.getInt();
            poi.roadPoi = data.getInt();
            poi.jibunLen = data.getInt();
            poi.newAddressLen = data.getInt();
            poi.reserved1 = data.getInt();
            poi.distance = data.getInt();
            poi.distToViaLen = data.getInt();
            poi.distToViaUnitLen = data.getInt();
            poi.addDistance = data.getInt();
            poi.reserved2 = data.getInt();
            poi.addSpendTimeLen = data.getInt();
            poi.buildingNameLen = data.getInt();
            poi.endCoordX = data.getInt();
            poi.endCoordY = data.getInt();
            poi.telLen = data.getInt();
            poi.entCount = data.getInt();
            // onRpLinkIdDir is an 8-byte long placed after the entrance count, so the ints that
            // follow start 8 bytes later.
            poi.onRpLinkIdDir = data.getLong();
            poi.onRp = data.getInt();
            poi.descriptionCode = data.getInt();
            poi.descLen = data.getInt();
            poi.descRepresentLen = data.getInt();
            poi.recommendRank = data.getInt();
            poi.isRecommend = data.getInt();

            // — EvChargerData —
            poi.charger.sidLen = data.getInt();
            poi.charger.gasStationNameLen = data.getInt();
            poi.charger.agencyFlag = data.getInt();
            poi.charger.agencyNameLen = data.getInt();
            poi.charger.fastChargerCnt = data.getInt();
            poi.charger.slowChargerCnt = data.getInt();
            poi.charger.stConnectType = data.getInt();
            poi.charger.chargeableCnt = data.getInt();
            poi.charger.chargeableStrLen = data.getInt();
            poi.charger.freeChargerCnt = data.getInt();
            poi.charger.freeChargerStrLen = data.getInt();
            poi.charger.reachable = data.getInt();
            poi.charger.chargeCntToGoal = data.getInt();
            poi.charger.isFeeType = data.getInt();
            poi.charger.descRateLen = data.getInt();
            poi.charger.chargeSpeedLen = data.getInt();
            poi.charger.maxChargeSpeed = data.getInt();
            poi.charger.chargeSpeedFlag = data.getInt();


            // 4) Populate LOCINFO
            info.m_nPoiID = poi.poiId;
            // Same 524288 scaling and zero entry-coordinate fallback as the fuel parser. The time
            // fields are not set for EV items.
            info.m_nPoiCoordX = poi.coordX / 524288.0;
            info.m_nPoiCoordY = poi.coordY / 524288.0;
            info.AdmCategory = poi.admCategory;
            info.RMDRoadPOI = poi.roadPoi;
            info.m_nDistance = poi.distance;
            info.AddDistance = poi.addDistance;

            info.m_nEPoiCoordX = poi.endCoordX / 524288.0;
            info.m_nEPoiCoordY = poi.endCoordY / 524288.0;
            if (info.m_nEPoiCoordX == 0 || info.m_nEPoiCoordY == 0) {
                info.m_nEPoiCoordX = info.m_nPoiCoordX;
                info.m_nEPoiCoordY = info.m_nPoiCoordY;
            }

            // mapperID is again the link value divided by 10.0, which keeps findByMapperId working
            // the same way for EV items.
            info.onRpLinkIDDir = poi.onRpLinkIdDir;
            info.mapperID = info.onRpLinkIDDir / 10.0;
            info.m_isOnRp = poi.onRp != 0;
            info.m_DescriptionCode = poi.descriptionCode;
            info.recomendRank = poi.recommendRank;
            info.m_isRecommend = poi.isRecommend != 0;

            // — EV 전용 필드들 복사 —
            info.m_eAgencyFlag = poi.charger.agencyFlag;
            info.m_eFastCharegerCnt = poi.charger.fastChargerCnt;
            info.m_eSlowChargerCnt = poi.charger.slowChargerCnt;
            info.m_eSTConnectType = poi.charger.stConnectType;
            info.m_eChargeableCnt = poi.charger.chargeableCnt;
            // info.m_eStrChargeableCnt는 아래에서 문자열로 채움
            info.m_eFreeChargerCnt = poi.charger.freeChargerCnt;
            // info.m_eStrFreeChargerCnt 도 문자열로 채움
            info.m_eReachable = poi.charger.reachable;
            info.m_eChargeCntToGoal = poi.charger.chargeCntToGoal;
            // The fee flag becomes a boolean by testing for non-zero; the counts are copied as raw
            // ints.
            info.m_eIsFeeType = poi.charger.isFeeType != 0;
            info.m_eMaxChargeSpeed = poi.charger.maxChargeSpeed;
            info.m_eChargeSpeedFlag = poi.charger.chargeSpeedFlag;

            // 5) Pull the variable-length strings next
            hdr2.clear();
            ByteBuffer hdr3 = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
            hdr3.putInt(i);
            data.clear();
            // The string block holds every variable-length field of this item, sized by the second
            // int of the command 28 reply.
            ByteBuffer allStrings = ByteBuffer.allocate(TotTitleSize).order(ByteOrder.LITTLE_ENDIAN);
            Natives.JNIRouteManager(hdr3.array(), 30, allStrings.array());

            // The block is consumed in this sequence: title, address, the two other address
            // strings, distance text and unit, added-time text, building name and phone, then
            // entrance pairs, description, representative description and the seven charger
            // strings. Entrance pairs sit in the middle here, unlike the fuel layout, so every
            // later string depends on entCount being right.
            if (poi.titleLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(poi.titleLen).order(ByteOrder.LITTLE_ENDIAN);
                allStrings.get(temp.array(), 0, poi.titleLen);
                info.m_szLocTitle = new String(temp.array());
                temp.clear();
            }
            if (poi.addressLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(poi.addressLen).order(ByteOrder.LITTLE_ENDIAN);
                allStrings.get(temp.array(), 0, poi.addressLen);
                info.m_szLcodeAddress = new String(temp.array());
                temp.clear();
            }
            if (poi.jibunLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(poi.jibunLen).order(ByteOrder.LITTLE_ENDIAN);
                allStrings.get(temp.array(), 0, poi.jibunLen);
                info.m_szJibun = new String(temp.array());
                temp.clear();
            }
            if (poi.newAddressLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(poi.newAddressLen).order(ByteOrder.LITTLE_ENDIAN);
                allStrings.get(temp.array(), 0, poi.newAddressLen);
                info.m_szNewAddress = new String(temp.array());
                temp.clear();
            }


            if (poi.distToViaLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(poi.distToViaLen).order(ByteOrder.LITTLE_ENDIAN);
                allStrings.get(temp.array(), 0, poi.distToViaLen);
                info.m_strDistanceToVia = new String(temp.array());
                temp.clear();
            }
            if (poi.distToViaUnitLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(poi.distToViaUnitLen).order(ByteOrder.LITTLE_ENDIAN);
                allStrings.get(temp.array(), 0, poi.distToViaUnitLen);
                info.m_strDistanceToViaUnit = new String(temp.array());
                temp.clear();
            }

            if (poi.addSpendTimeLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(poi.addSpendTimeLen).order(ByteOrder.LITTLE_ENDIAN);
                allStrings.get(temp.array(), 0, poi.addSpendTimeLen);
                info.m_strAddSpendTimeDesc = new String(temp.array());
                temp.clear();
            }
            if (poi.buildingNameLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(poi.buildingNameLen).order(ByteOrder.LITTLE_ENDIAN);
                allStrings.get(temp.array(), 0, poi.buildingNameLen);
                info.m_szBuildingName = new String(temp.array());
                temp.clear();
            }

            if (poi.telLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(poi.telLen).order(ByteOrder.LITTLE_ENDIAN);
                allStrings.get(temp.array(), 0, poi.telLen);
                info.m_szTelNum = new String(temp.array());
                temp.clear();
            }

            // entrances
            if (poi.entCount > 1) {
                // Only counts above 1 are read. With a count of 1 nothing is consumed here, so the
                // next read starts the description directly after the phone number.
                info.m_nEntCnt = poi.entCount;
                info.m_nEPoirCoordArr = new int[info.m_nEntCnt][2];
                for (int j = 0; j < info.m_nEntCnt; j++) {
                    // Entrance coordinates stay raw ints, not divided by 524288.
                    int x = allStrings.getInt();
                    info.m_nEPoirCoordArr[j][0] = x;
                    int y = allStrings.getInt();
                    info.m_nEPoirCoordArr[j][1] = y;

                }
            }

            // desc, desc represent
            if (poi.descLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(poi.descLen).order(ByteOrder.LITTLE_ENDIAN);
                allStrings.get(temp.array(), 0, poi.descLen);
                info.m_eDesc = new String(temp.array());
                temp.clear();
            }

            if (poi.descRepresentLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(poi.descRepresentLen).order(ByteOrder.LITTLE_ENDIAN);
                allStrings.get(temp.array(), 0, poi.descRepresentLen);
                info.m_DescRepresent = new String(temp.array());
                temp.clear();
            }

            if (poi.charger.sidLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(poi.charger.sidLen).order(ByteOrder.LITTLE_ENDIAN);
                allStrings.get(temp.array(), 0, poi.charger.sidLen);
                info.m_eSID = new String(temp.array());
                temp.clear();
            }

            if (poi.charger.gasStationNameLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(poi.charger.gasStationNameLen).order(ByteOrder.LITTLE_ENDIAN);
                allStrings.get(temp.array(), 0, poi.charger.gasStationNameLen);
                info.m_szGasStationName = new String(temp.array());
                temp.clear();
            }

            if (poi.charger.agencyNameLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(poi.charger.agencyNameLen).order(ByteOrder.LITTLE_ENDIAN);
                allStrings.get(temp.array(), 0, poi.charger.agencyNameLen);
                info.m_eAgencyName = new String(temp.array());
                temp.clear();
            }

            if (poi.charger.chargeableStrLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(poi.charger.chargeableStrLen).order(ByteOrder.LITTLE_ENDIAN);
                allStrings.get(temp.array(), 0, poi.charger.chargeableStrLen);
                info.m_eStrChargeableCnt = new String(temp.array());
                temp.clear();
            }

            if (poi.charger.freeChargerStrLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(poi.charger.freeChargerStrLen).order(ByteOrder.LITTLE_ENDIAN);
                allStrings.get(temp.array(), 0, poi.charger.freeChargerStrLen);
                info.m_eStrFreeChargerCnt = new String(temp.array());
                temp.clear();
            }

            if (poi.charger.descRateLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(poi.charger.descRateLen).order(ByteOrder.LITTLE_ENDIAN);
                allStrings.get(temp.array(), 0, poi.charger.descRateLen);
                info.m_eStrDescRate = new String(temp.array());
                temp.clear();
            }

            if (poi.charger.chargeSpeedLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(poi.charger.chargeSpeedLen).order(ByteOrder.LITTLE_ENDIAN);
                allStrings.get(temp.array(), 0, poi.charger.chargeSpeedLen);
                info.m_eStrChargeSpeed = new String(temp.array());
                temp.clear();
            }


            // 6) Add to list & update “recommend” index
            info.GasStionRecommendRank = recommendRank++;
            // Rank is the same zero-based arrival order as in the fuel parser.
            recommendList.add(info);

            if (recommendItemPosition < -1 && info.m_isRecommend)
                recommendItemPosition = i;

            // 7) clean up
            hdr3.clear();
            allStrings.clear();
            // Clears the scratch fields so the next item starts from zeros; the LOCINFO already
            // added keeps its own values.
            poi.reset();
        }
    }

    /**
     * Parses poiCount food items with commands 31 (sizes), 32 (fixed record) and 33 (string
     * block), following the EV flow. The fixed reads take 208 bytes: 22 ints, a long and 8 ints,
     * then 9 extra ints, two doubles and 7 ints. Command 31 must report at least that much, or the
     * reads throw BufferUnderflowException. A single FoodPoiData is reused and reset after each
     * item.
     */
    private void copyFoodPoiInfo(int poiCount) {
        int recommendRank = 0;
        FoodPoiData pd = new FoodPoiData();

        AppLog.logDebugTagged("RMD", "copyFoodPOIInfo poiCount : " + poiCount);

        for (int i = 0; i < poiCount; i++) {
            LOCINFO info = new LOCINFO();

            // — 1) query fixed and variable data sizes —
            ByteBuffer poiSizeBuf = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
            poiSizeBuf.putInt(i);
            // The reply is two little-endian ints: fixed record size, then string block size.
            ByteBuffer dataSizeBuf = ByteBuffer.allocate(4 * 2).order(ByteOrder.LITTLE_ENDIAN);
            Natives.JNIRouteManager(poiSizeBuf.array(), 31, dataSizeBuf.array());
            int TotPoiDataSize = dataSizeBuf.getInt();
            int TotTitleSize = dataSizeBuf.getInt();
            AppLog.logDebugTagged("RMD", "copyFoodPOIInfo index : " + i + ", fixSize : " + TotPoiDataSize + ", pointerSize : " + TotTitleSize);

            poiSizeBuf.clear();

            // — 2) read fixed-size data —
            ByteBuffer fixedIdxBuf = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
            fixedIdxBuf.putInt(i);
            dataSizeBuf.clear();
            // Sized from the command 31 reply; a negative size makes allocate throw
            // IllegalArgumentException.
            ByteBuffer fixedBuf = ByteBuffer.allocate(TotPoiDataSize).order(ByteOrder.LITTLE_ENDIAN);
            Natives.JNIRouteManager(fixedIdxBuf.array(), 32, fixedBuf.array());

            // — 3) Parse POIData fields into pd —
            pd.poiId = fixedBuf.getInt();
            // Unlike the EV record, a subtitle length follows the title length, so every later
            // field here sits 4 bytes further on than its EV counterpart.
            pd.coordX = fixedBuf.getInt();
            pd.coordY = fixedBuf.getInt();
            pd.titleLen = fixedBuf.getInt();
            pd.subTitleLen = fixedBuf.getInt();
            pd.admCategory = fixedBuf.getInt();
            pd.addrLen = fixedBuf.getInt();
            pd.roadPoi = fixedBuf.getInt();
            pd.jibunLen = fixedBuf.getInt();
            pd.newAddressLen = fixedBuf.getInt();
            pd.reserved1 = fixedBuf.getInt();
            pd.distance = fixedBuf.getInt();
            pd.distToViaLen = fixedBuf.getInt();
            pd.distToViaUnitLen = fixedBuf.getInt();
            pd.addDistance = fixedBuf.getInt();
            pd.reserved2 = fixedBuf.getInt();
            pd.addSpendTimeLen = fixedBuf.getInt();
            pd.buildingNameLen = fixedBuf.getInt();
            pd.endCoordX = fixedBuf.getInt();
            pd.endCoordY = fixedBuf.getInt();
            pd.telLen = fixedBuf.getInt();
            pd.entCount = fixedBuf.getInt();
            pd.onRpLinkIdDir = fixedBuf.getLong();    // 8 bytes
            pd.reserved3 = fixedBuf.getInt();
            pd.priceUnitLen = fixedBuf.getInt();
            pd.onRp = fixedBuf.getInt();
            pd.descriptionCode = fixedBuf.getInt();
            pd.descLen = fixedBuf.getInt();
            pd.descRepresentLen = fixedBuf.getInt();
            pd.recommendRank = fixedBuf.getInt();
            pd.isRecommend = fixedBuf.getInt();

            // — extra data parsing —
            pd.extra.totalSigu = fixedBuf.getInt();
            pd.extra.isParkAble = fixedBuf.getInt();
            pd.extra.featureKeywordLen = fixedBuf.getInt();
            pd.extra.keywordLen = fixedBuf.getInt();
            pd.extra.bizMemoLen = fixedBuf.getInt();
            pd.extra.bizStatusLen = fixedBuf.getInt();
            pd.extra.rankingSigu = fixedBuf.getInt();
            pd.extra.siguLen = fixedBuf.getInt();
            pd.extra.brandCodeLen = fixedBuf.getInt();
            pd.extra.recommendPoint = fixedBuf.getDouble();  // 8 bytes
            pd.extra.satisfaction = fixedBuf.getDouble();  // 8 bytes
            pd.extra.reserved1 = fixedBuf.getInt();
            pd.extra.reserved2 = fixedBuf.getInt();
            pd.extra.is24HAble = fixedBuf.getInt();
            pd.extra.isRepresent = fixedBuf.getInt();
            pd.extra.isDriveThru = fixedBuf.getInt();
            pd.extra.reviewCnt = fixedBuf.getInt();
            pd.extra.isServiceArea = fixedBuf.getInt();


            // — 4) Populate LOCINFO from pd & extra —
            info.m_nPoiID = pd.poiId;
            // Same 524288 scaling and zero entry-coordinate fallback as the other parsers.
            info.m_nPoiCoordX = pd.coordX / 524288.0;
            info.m_nPoiCoordY = pd.coordY / 524288.0;
            info.AdmCategory = pd.admCategory;
            info.RMDRoadPOI = pd.roadPoi;
            info.m_nDistance = pd.distance;
            info.AddDistance = pd.addDistance;


            info.m_nEPoiCoordX = pd.endCoordX / 524288.0;
            info.m_nEPoiCoordY = pd.endCoordY / 524288.0;

            if (info.m_nEPoiCoordX == 0 || info.m_nEPoiCoordY == 0) {
                info.m_nEPoiCoordX = info.m_nPoiCoordX;
                info.m_nEPoiCoordY = info.m_nPoiCoordY;
            }

            info.onRpLinkIDDir = pd.onRpLinkIdDir;
            info.mapperID = info.onRpLinkIDDir / 10.0;
            info.m_isOnRp = pd.onRp != 0;
            info.m_DescriptionCode = pd.descriptionCode;
            info.recomendRank = pd.recommendRank;
            info.m_isRecommend = pd.isRecommend != 0;

            // — extra → LOCINFO —
            info.m_foodIsParkAble = pd.extra.isParkAble;
            // Rounds the score to one decimal with Math.round, which rounds halves up: 4.26
            // becomes 4.3 and 4.25 also becomes 4.3. m_DetailPnts below keeps the unrounded value
            // as a float.
            info.m_foodRecommendPoint = (Math.round(pd.extra.recommendPoint * 10.0) / 10.0);
            info.m_foodSatisfaction = pd.extra.satisfaction;
            // Flag ints become booleans by testing for non-zero, while the parking value and
            // review count are copied as raw ints.
            info.m_foodIs24HAble = pd.extra.is24HAble != 0;
            info.m_foodIsRepresent = pd.extra.isRepresent != 0;
            info.m_foodIsDriveThru = pd.extra.isDriveThru != 0;
            info.m_foodReviewCnt = pd.extra.reviewCnt;
            info.m_IsServiceArea = pd.extra.isServiceArea != 0;

            // — 5) Pull all variable-length strings in one go —
            fixedIdxBuf.clear();
            ByteBuffer poiIdxBuf2 = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
            poiIdxBuf2.putInt(i);
            fixedBuf.clear();
            // Sized from the second int of the command 31 reply; it must hold every string length
            // plus 8 bytes per entrance when there are at least two.
            ByteBuffer strBuf = ByteBuffer.allocate(TotTitleSize).order(ByteOrder.LITTLE_ENDIAN);
            Natives.JNIRouteManager(poiIdxBuf2.array(), 33, strBuf.array());

            // — main title / subtitle / address
            if (pd.titleLen > 0) {
                // Strings are read as title, subtitle, address, the two other address strings,
                // distance text and unit, added-time text, building name and phone, then entrance
                // pairs, price unit, description, representative description and the six extra
                // strings from feature keyword to brand code.
                ByteBuffer temp = ByteBuffer.allocate(pd.titleLen).order(ByteOrder.LITTLE_ENDIAN);
                strBuf.get(temp.array(), 0, pd.titleLen);
                info.m_szLocTitle = new String(temp.array());
                temp.clear();
            }
            if (pd.subTitleLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(pd.subTitleLen).order(ByteOrder.LITTLE_ENDIAN);
                strBuf.get(temp.array(), 0, pd.subTitleLen);
                info.m_szLocSubTitle = new String(temp.array());
                temp.clear();
            }
            if (pd.addrLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(pd.addrLen).order(ByteOrder.LITTLE_ENDIAN);
                strBuf.get(temp.array(), 0, pd.addrLen);
                info.m_szLcodeAddress = new String(temp.array());
                temp.clear();
            }
            if (pd.jibunLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(pd.jibunLen).order(ByteOrder.LITTLE_ENDIAN);
                strBuf.get(temp.array(), 0, pd.jibunLen);
                info.m_szJibun = new String(temp.array());
                temp.clear();
            }
            if (pd.newAddressLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(pd.newAddressLen).order(ByteOrder.LITTLE_ENDIAN);
                strBuf.get(temp.array(), 0, pd.newAddressLen);
                info.m_szNewAddress = new String(temp.array());
                temp.clear();
            }

            if (pd.distToViaLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(pd.distToViaLen).order(ByteOrder.LITTLE_ENDIAN);
                strBuf.get(temp.array(), 0, pd.distToViaLen);
                info.m_strDistanceToVia = new String(temp.array());
                temp.clear();
            }
            if (pd.distToViaUnitLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(pd.distToViaUnitLen).order(ByteOrder.LITTLE_ENDIAN);
                strBuf.get(temp.array(), 0, pd.distToViaUnitLen);
                info.m_strDistanceToViaUnit = new String(temp.array());
                temp.clear();
            }
            if (pd.addSpendTimeLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(pd.addSpendTimeLen).order(ByteOrder.LITTLE_ENDIAN);
                strBuf.get(temp.array(), 0, pd.addSpendTimeLen);
                info.m_strAddSpendTimeDesc = new String(temp.array());
                temp.clear();
            }
            if (pd.buildingNameLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(pd.buildingNameLen).order(ByteOrder.LITTLE_ENDIAN);
                strBuf.get(temp.array(), 0, pd.buildingNameLen);
                info.m_szBuildingName = new String(temp.array());
                temp.clear();
            }
            if (pd.telLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(pd.telLen).order(ByteOrder.LITTLE_ENDIAN);
                strBuf.get(temp.array(), 0, pd.telLen);
                info.m_szTelNum = new String(temp.array());
                temp.clear();
            }

            // — entrances
            if (pd.entCount > 1) {
                // As in the EV layout, entrance pairs sit between the phone and the price unit and
                // are read only when there are at least two.
                info.m_nEntCnt = pd.entCount;
                info.m_nEPoirCoordArr = new int[info.m_nEntCnt][2];
                for (int j = 0; j < info.m_nEntCnt; j++) {
                    int x = strBuf.getInt();
                    info.m_nEPoirCoordArr[j][0] = x;
                    int y = strBuf.getInt();
                    info.m_nEPoirCoordArr[j][1] = y;
                }
            }

            // — price unit string
            if (pd.priceUnitLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(pd.priceUnitLen).order(ByteOrder.LITTLE_ENDIAN);
                strBuf.get(temp.array(), 0, pd.priceUnitLen);
                info.m_foodStrPriceUnit = new String(temp.array());
                temp.clear();
            }

            // — desc & desc_representative
            if (pd.descLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(pd.descLen).order(ByteOrder.LITTLE_ENDIAN);
                strBuf.get(temp.array(), 0, pd.descLen);
                info.m_eDesc = new String(temp.array());
                temp.clear();
            }
            if (pd.descRepresentLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(pd.descRepresentLen).order(ByteOrder.LITTLE_ENDIAN);
                strBuf.get(temp.array(), 0, pd.descRepresentLen);
                info.m_DescRepresent = new String(temp.array());
                temp.clear();
            }

            // — FoodExtraData strings
            if (pd.extra.featureKeywordLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(pd.extra.featureKeywordLen).order(ByteOrder.LITTLE_ENDIAN);
                strBuf.get(temp.array(), 0, pd.extra.featureKeywordLen);
                info.m_foodStrFeatureKeyword = new String(temp.array());
                temp.clear();
            }
            if (pd.extra.keywordLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(pd.extra.keywordLen).order(ByteOrder.LITTLE_ENDIAN);
                strBuf.get(temp.array(), 0, pd.extra.keywordLen);
                info.m_foodStrKeyword = new String(temp.array());
                temp.clear();
            }
            if (pd.extra.bizMemoLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(pd.extra.bizMemoLen).order(ByteOrder.LITTLE_ENDIAN);
                strBuf.get(temp.array(), 0, pd.extra.bizMemoLen);
                info.m_foodStrBizMemo = new String(temp.array());
                temp.clear();
            }
            if (pd.extra.bizStatusLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(pd.extra.bizStatusLen).order(ByteOrder.LITTLE_ENDIAN);
                strBuf.get(temp.array(), 0, pd.extra.bizStatusLen);
                info.m_foodStrBizStatus = new String(temp.array());
                temp.clear();
            }
            if (pd.extra.siguLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(pd.extra.siguLen).order(ByteOrder.LITTLE_ENDIAN);
                strBuf.get(temp.array(), 0, pd.extra.siguLen);
                info.m_foodStrSigu = new String(temp.array());
                temp.clear();
            }
            if (pd.extra.brandCodeLen > 0) {
                ByteBuffer temp = ByteBuffer.allocate(pd.extra.brandCodeLen).order(ByteOrder.LITTLE_ENDIAN);
                strBuf.get(temp.array(), 0, pd.extra.brandCodeLen);
                info.m_foodStrBrandCode = new String(temp.array());
                temp.clear();
            }

            // — totalSigu / rankingSigu
            info.totalSigu = pd.extra.totalSigu;
            // The sigu totals are copied as raw ints next to the sigu string read above.
            info.rankingSigu = pd.extra.rankingSigu;

            // Every food item gets detail type 11 and the unrounded score as a float. Sigu mirrors
            // the sigu string, so it keeps the LOCINFO default when siguLen is 0.
            info.m_DetailType = 11;
            info.m_DetailPnts = (float) pd.extra.recommendPoint;
            info.Sigu = info.m_foodStrSigu;


            // — 6) Add to list & update index counters —
            info.GasStionRecommendRank = (recommendRank++);
            // Rank is the zero-based arrival order, as in the other parsers.
            recommendList.add(info);
            if (recommendItemPosition < -1 && info.m_isRecommend)
                recommendItemPosition = i;

            // cleanup
            poiIdxBuf2.clear();
            strBuf.clear();
            // Resets the holder and its extra block so the next item starts from zeros.
            pd.reset();

        }

    }


    /**
     * Picks a station logo from the item's brand code. Fuel type 129 matches the gas brand code,
     * and any other type matches the oil brand code, each against a fixed set of three-letter
     * codes. An unmatched code shows a generic logo only when routeType equals the fuel route
     * constant, and clears the image otherwise. The brand string is dereferenced with equals, so
     * it must not be null.
     */
    public void setBrandLogo(LOCINFO info, ImageView logo) {
        int fuelMode = MgrConfig.getInstance().naviMode.getFuelTypeByModeType(
                MgrConfig.getInstance().naviMode.getCurrType(), 1);

        if (fuelMode == 129) {
            // LPG 충전소 브랜드
            if (info.m_szGasBrand.equals("SKE")
                    || info.m_szGasBrand.equals("SKG")) {
                logo.setImageResource(R.drawable.logo_sk_lpg);
            } else if (info.m_szGasBrand.equals("GSC")) {
                logo.setImageResource(R.drawable.logo_gs_lpg);
            } else if (info.m_szGasBrand.equals("HDO")) {
                logo.setImageResource(R.drawable.logo_oilbank_lpg);
            } else if (info.m_szGasBrand.equals("SOL")) {
                logo.setImageResource(R.drawable.logo_soil_lpg);
            } else if (info.m_szGasBrand.equals("E1G")) {
                logo.setImageResource(R.drawable.recomm_logo_e1);
            } else if (info.m_szGasBrand.equals("CNG")) {
                logo.setImageResource(R.drawable.recomm_logo_cng);
            } else if(RecommendOnRouteManager.getInstance().getRouteType() == RecommendOnRouteConstants.ROUTE_TYPE_GAS) {
                logo.setImageResource(R.drawable.recomm_logo_lpg);
            } else {
                // Resource id 0 leaves the view with no image.
                logo.setImageResource(0);
            }

        } else {
            // 일반 주유소 브랜드
            if (info.m_szOilBrand.equals("SKE")
                    || info.m_szOilBrand.equals("SKG")) {
                logo.setImageResource(R.drawable.recomm_logo_sk);
            } else if (info.m_szOilBrand.equals("GSC")) {
                logo.setImageResource(R.drawable.recomm_logo_gs);
            } else if (info.m_szOilBrand.equals("HDO")) {
                logo.setImageResource(R.drawable.recomm_logo_hyundai);
            } else if (info.m_szOilBrand.equals("SOL")) {
                logo.setImageResource(R.drawable.recomm_logo_soil);
            } else if (info.m_szOilBrand.equals("NHO")) {
                logo.setImageResource(R.drawable.recomm_logo_nh);
            } else if (info.m_szOilBrand.equals("NCO")) {
                logo.setImageResource(R.drawable.recomm_logo_nc);
            } else if (info.m_szOilBrand.equals("RTO")
                    || info.m_szOilBrand.equals("RTX")) {
                logo.setImageResource(R.drawable.recomm_logo_altteul);
            } else if(RecommendOnRouteManager.getInstance().getRouteType() == RecommendOnRouteConstants.ROUTE_TYPE_GAS) {
                logo.setImageResource(R.drawable.recomm_logo_etc);
            } else {
                logo.setImageResource(0);
            }
        }
    }


    /**
     * Called at the end of every load that passes the blockConnection guard, with the raw item
     * count and error code, the recommendation type, and the position, which is 0 when none was
     * set.
     */
    public interface ResultCallback { void onResult(int poiCount, int errCode, int recommType, int selPos); }
    /**
     * Stored by setTabCallback and returned by getTabCallback; none of its methods are invoked in
     * this class.
     */
    public interface TabCallback    { void onItemSelected(int index); void onSingleTabUP(int xPos, int rowHeight); void onMapGesture(int gesture); }

    // 1 while the summary cards animate
    public static int animationMode;
}

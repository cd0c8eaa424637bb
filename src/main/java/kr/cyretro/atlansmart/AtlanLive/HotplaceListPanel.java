/*
 * Runs the sliding list panel of nearby places, which sits over a map with a card pager and a
 * bottom button row. The list layout's Y translation holds the mode: at 0 the list fully covers
 * the screen, and at panelHeight it is off screen and the cards show; searchState.viewMode records
 * which mode is active. The touch handlers drag the list, cards and buttons together, and on
 * release one of three animators settles them: hideListPanel, showMapPanel or showListPanel. The
 * radius and fuel popups feed SearchController, whose results come back through reloadList.
 */
package kr.cyretro.atlansmart.AtlanLive;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import navistate.DeviceInfo;

import gsondata.LongClick_Detail;

import animation.PanelInterpolator;

import java.util.ArrayList;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.ObClass.PoiCardView;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.UI.Frames.MapUISwitchingTouchListener;
import kr.cyretro.atlansmart.Utils.AppLog;
import kr.cyretro.atlansmart.Utils.DialogHelper;
import kr.cyretro.atlansmart.scenario.PoiRecord;

import app.network.ServiceFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotplaceListPanel {
    private final float panelOffset         = 56.5F;
    /** 목록 패널 이동 기준 높이 */
    final float panelHeight                 = DeviceInfo.getInstance().getScreenHeight()
            - DeviceInfo.getInstance().getNavigationBarHeight();
    /**
     * Shared by hideListPanel, showMapPanel and showListPanel. Each of those starts a new
     * animation only when this one is idle, so a second request made mid-slide is dropped. Every
     * touch handler's ACTION_DOWN cancels it so the finger takes over from wherever the slide
     * stopped.
     */
    private ValueAnimator panelAnimator;
    ArrayList<LOCINFO> locationItems;
    private ValueAnimator subcategoryAnimator;

    /**
     * Display labels picked by radiusIndex in updateRadiusLabel. The array is indexed in step with
     * radiusValues, so both must keep six entries in the same order.
     */
    final String[] radiusLabels             =
            AtlanSmart.appContext.getResources().getStringArray(R.array.food_radius);
    /**
     * Search radii in the units SearchController.setRadius accepts, ordered smallest to largest.
     * Index i matches radiusLabels[i], radiusInfo[i] and the i-th button of the radius popup.
     */
    final double[] radiusValues             = {0.005, 0.01, 0.02, 0.05, 0.1, 0.2};
    final String[] radiusInfo               =
            AtlanSmart.appContext.getResources().getStringArray(R.array.food_radius_info);
    /**
     * Index into radiusValues for the current radius. It starts at 1 and is later reset from
     * SearchController's radiusW/radiusH by updateRadiusIndex.
     */
    int radiusIndex                         =  1;
    /**
     * Vertical distance a card drag must exceed on release for the list to open even without an
     * upward fling.
     */
    final float swipeThreshold              =
            AtlanSmart.getDimension2(R.dimen.cardview_trans_page_slop);
    final int dragSlop                      = 30;
    private ValueAnimator sortAnimator;
    /**
     * Shared by the three drag handlers and created lazily on the first event. Each handler
     * recycles it and sets it to null on UP or CANCEL, so the next gesture starts with an empty
     * tracker.
     */
    private VelocityTracker velocityTracker;
    /**
     * Set once a card gesture has moved more than 30 px vertically before any horizontal move was
     * detected. From then on the card handler owns the gesture until it is released.
     */
    boolean cardDragging                    = false;
    /**
     * Set when a card gesture first moves more than 30 px sideways. The rest of the gesture is
     * then left to the pager, and the release is not treated as a tap.
     */
    boolean dragBlocked                     = false;

    /**
     * Content views of the current, previous and next cards, looked up on each card ACTION_DOWN.
     * The neighbours are hidden while a card is dragged up and are shown again at the end of every
     * panel animation.
     */
    RelativeLayout cardCurrentLayout        = null;
    RelativeLayout cardPrevLayout           = null;
    RelativeLayout cardNextLayout           = null;
    /**
     * Gates onListItemClick. Drags and panel animations clear it, and resetRunnable sets it again
     * 150 ms after release, so the finger lifting at the end of a drag is not taken as a row tap.
     */
    private boolean touchEnabled            = true;
    float targetTranslationY;
    float targetCardY;
    float cardAlphaRatio;
    float cardAlpha;
    float listVelocity;
    float lastTranslationY;

    float startTranslationY;
    float touchStartX;
    float touchStartY;
    float deltaX;
    float deltaY;
    /**
     * Card layout translation captured on card ACTION_DOWN. Card drag positions are offsets from
     * it, and it is the value restored when the drag moves downward.
     */
    float savedPanelTranslationY;
    TextView selectOilText;
    ImageView sortArrow;
    private Dialog popupDialog;
    TextView sortText;
    private RadioGroup radiusRadioGroup;
    private RadioButton radius1Button, radius2Button, radius05Button, radius5Button,
                        radius10Button, radius20Button;
    View oilDivider;
    /**
     * Minimum drag distance, in pixels, for a release past the threshold to close the list. It is
     * only loaded in reloadList for a non-empty result, so it is 0 until then and any distance
     * passes.
     */
    int surroundingSlop;
    /**
     * Set during a card drag when the tracker reports more than 3.5 px/ms upward. On release it
     * lets a short, fast upward flick open the list.
     */
    boolean flungUp                         = false;
    private RadioGroup oilRadioGroup;
    private RadioButton oilGasolineButton, oilDieselButton, oilLpgButton, oilPremiumButton;
    LiveListAdapter listAdapter;
    OilListAdapter oilAdapter;
    ListView hotplaceListView;
    RelativeLayout tapLayout;
    /**
     * Last value applied by an animation update callback. Each animator seeds it with its start
     * value, and frames that repeat the same value are skipped.
     */
    float lastAnimatedValue;
    RelativeLayout subcategoryLayout;
    TextView noSearchText;
    RelativeLayout sortSubcategoryLayout;
    RelativeLayout searchSurroundingsView;
    public RelativeLayout listLayout;
    RelativeLayout selectOilLayout;
    RelativeLayout noSearchLayout;
    RelativeLayout topLayout;
    LinearLayout mapButtonLayout;
    RelativeLayout radiusLayout;
    LinearLayout headerLayout;
    LinearLayout sortLayout;
    TextView radiusText;
    LinearLayout categoryLayout;
    TextView categoryLabel;
    ImageView categoryArrow;
    TextView currentPositionText;
    /**
     * Created in bindTouchListeners, so resetRunnable cannot be posted before bindViews has run.
     */
    Handler handler ;
    Runnable resetRunnable;
    final Resources resources;
    final LiveSearchState searchState;
    AtlanLiveView overlayController;
    PoiInfoOverlay searchController;
    AtlanLiveBottomView mapLayerController;
    final SortBarView sortController;
    final SubCategoryBar categoryController;
    final PoiOverlayPlacer itemActionHandler;

    /**
     * Builds the sort and subcategory bars and registers this panel as their listener. No view
     * exists yet: bindViews and the three set*Controller methods must run before any list, touch
     * or animation method is used.
     */
    public HotplaceListPanel()
    {
        resources = AtlanSmart.appContext.getResources();
        searchState = LiveSearchState.getInstance();
        sortController     = new SortBarView();
        categoryController = new SubCategoryBar();
        itemActionHandler  = new PoiOverlayPlacer();
        panelAnimator = new ValueAnimator();
        sortController.setListener(this);
        categoryController.setListener(this);
    }

    /**
     * Installs touch routing after bindViews has found the views. Map UI type 1 gets drag-capable
     * handlers (panelTouchSwitch on the header parts, listTouchListener on the list). Other types
     * get click-only handlers, and consumeTouchSwitch swallows touches on the tab and empty areas
     * so they do not reach whatever lies underneath.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    private void bindTouchListeners()
    {
        // The outer container takes touches only while the list is showing in UI type 1, so in map
        // mode they pass through to the map below.
        searchSurroundingsView.setOnTouchListener((v, event) -> isTouchInterceptable(v, event));
        handler = new Handler();
        // Posted 150 ms after a list drag or a list-open animation ends, and removed again when a
        // new drag starts, so row clicks come back only once the list is at rest.
        resetRunnable = this::enableTouch;

        // Apart from tapLayout, these registrations are the same ones showListPanel's
        // onAnimationEnd reinstalls after the animation start callbacks have cleared them. A
        // change here must be copied there.
        if(DeviceInfo.getInstance().getMapUiType() == 1) {
            radiusLayout.setOnTouchListener(new MapUISwitchingTouchListener(categoryClickListener, panelTouchSwitch, false));
            categoryLayout.setOnTouchListener(new MapUISwitchingTouchListener(categoryClickListener, panelTouchSwitch, false));
            sortLayout.setOnTouchListener(new MapUISwitchingTouchListener(categoryClickListener, panelTouchSwitch, false));
            mapButtonLayout.setOnTouchListener(new MapUISwitchingTouchListener(categoryClickListener, panelTouchSwitch, false));
            headerLayout.setOnTouchListener(new MapUISwitchingTouchListener(categoryClickListener, panelTouchSwitch, false));
            subcategoryLayout.setOnTouchListener(new MapUISwitchingTouchListener(panelTouchSwitch));
            sortSubcategoryLayout.setOnTouchListener(new MapUISwitchingTouchListener(panelTouchSwitch));
            noSearchLayout.setOnTouchListener(new MapUISwitchingTouchListener(panelTouchSwitch));
            selectOilLayout.setOnTouchListener(new MapUISwitchingTouchListener(categoryClickListener, panelTouchSwitch, false));
            hotplaceListView.setOnTouchListener(listTouchListener);
        }else {
            tapLayout.setOnTouchListener(new MapUISwitchingTouchListener(consumeTouchSwitch));
            headerLayout.setOnTouchListener(new MapUISwitchingTouchListener(categoryClickListener));
            subcategoryLayout.setOnTouchListener(new MapUISwitchingTouchListener(consumeTouchSwitch));
            sortSubcategoryLayout.setOnTouchListener(new MapUISwitchingTouchListener(consumeTouchSwitch));
            noSearchLayout.setOnTouchListener(new MapUISwitchingTouchListener(consumeTouchSwitch));
            radiusLayout.setOnTouchListener(new MapUISwitchingTouchListener(categoryClickListener));
            categoryLayout.setOnTouchListener(new MapUISwitchingTouchListener(categoryClickListener));
            sortLayout.setOnTouchListener(new MapUISwitchingTouchListener(categoryClickListener));
            selectOilLayout.setOnTouchListener(new MapUISwitchingTouchListener(categoryClickListener));
        }

        // Row taps go through onListItemClick, which ignores them unless the list is fully open
        // and touchEnabled is set.
        hotplaceListView.setOnItemClickListener((parent, view, position, id) -> onListItemClick(parent, view, position, id));
    }

    /**
     * Builds the fuel-type popup fresh on every call, with its radio buttons checked from the
     * current fuel setting. The buttons and the close label all use oilRadiusClickListener, which
     * saves the choice and starts a new search.
     */
    private void showOilDialog() {
        LayoutInflater inflater =
                (LayoutInflater) AtlanSmart.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.popup_select_oil, null);

        TextView popupTitle = dialogView.findViewById(R.id.tv_select_oil_title);
        oilRadioGroup = dialogView.findViewById(R.id.radioGroup1);
        oilGasolineButton = dialogView.findViewById(R.id.oil_select_gasoline);
        oilDieselButton = dialogView.findViewById(R.id.oil_select_diesel);
        oilLpgButton = dialogView.findViewById(R.id.oil_select_lpg);
        oilPremiumButton = dialogView.findViewById(R.id.oil_select_premium_gasoline);
        TextView closeButton = dialogView.findViewById(R.id.tv_oil_select_close);

        // The current fuel code comes from the active navigation mode. In electric mode the value
        // kept in LiveSearchState.vehicleType is used instead, matching where applyOilSelection
        // stores the choice.
        int currFuel = MgrConfig.getInstance().naviMode
                .getFuelTypeByModeType(MgrConfig.getInstance().naviMode.getCurrType(), 1);

        if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC)
            currFuel = LiveSearchState.getInstance().vehicleType;

        // 1: 휘발유, 2: 경유, 4: 고급휘발유, 129: LPG
        switch (currFuel) {
            case 2:
                oilDieselButton.setChecked(true);
                break;
            case 1:
                oilGasolineButton.setChecked(true);
                break;
            case 129:
                oilLpgButton.setChecked(true);
                break;
            case 4:
                oilPremiumButton.setChecked(true);
                break;
        }

        oilGasolineButton.setOnClickListener(oilRadiusClickListener);
        oilDieselButton.setOnClickListener(oilRadiusClickListener);
        oilLpgButton.setOnClickListener(oilRadiusClickListener);
        oilPremiumButton.setOnClickListener(oilRadiusClickListener);
        closeButton.setOnClickListener(oilRadiusClickListener);

        dialogView.setClickable(true);
        popupTitle.setText(R.string.prefCarInfo_oil);

        // Any popup already open, whether fuel or radius, is dismissed first because both share
        // popupDialog and only one reference is kept.
        if (popupDialog != null) {
            popupDialog.dismiss();
            popupDialog = null;
        }
        // The dialog is built on the application context rather than an activity.
        popupDialog = new Dialog(AtlanSmart.appContext);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.setContentView(dialogView);
        popupDialog.setCancelable(true);
        popupDialog.setCanceledOnTouchOutside(true);
        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupDialog.show();
    }
    /**
     * Sets the fuel selector text from the same source showOilDialog reads (mode setting, or
     * vehicleType in electric mode). A code outside the four cases leaves the old text in place.
     */
    private void updateOilLabel() {
        int currFuel = MgrConfig.getInstance().naviMode
                .getFuelTypeByModeType(MgrConfig.getInstance().naviMode.getCurrType(), 1);

        if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC)
            currFuel = LiveSearchState.getInstance().vehicleType;

        switch (currFuel) {
            case 2:
                selectOilText.setText(resources.getString(R.string.hotplace_diesel));
                break;
            case 1:
                selectOilText.setText(resources.getString(R.string.hotplace_gasoline));
                break;
            case 129:
                selectOilText.setText(resources.getString(R.string.hotplace_lpg));
                break;
            case 4:
                selectOilText.setText(resources.getString(R.string.hotplace_premium_gasoline));
                break;
        }
    }
    /**
     * Opens or closes the sort drop-down by animating its height. Opening refreshes the sort bar's
     * labels first so the content is current as it expands.
     */
    private void toggleSortPanel(boolean shouldOpen) {
        // Cancelling a running animation still runs its end callback, so a half-finished close
        // sets GONE before the new open animation's start callback sets VISIBLE again. The new
        // animation then starts from whatever height was reached.
        if (sortAnimator != null && (sortAnimator.isRunning() || sortAnimator.isStarted()))
            sortAnimator.cancel();

        if (shouldOpen) {
            sortController.updateLabels();
            animateSortPanel(View.VISIBLE);
        } else {
            animateSortPanel(View.GONE);
        }
    }
    /**
     * Same flow as toggleSortPanel for the category drop-down, with no label refresh.
     */
    private void toggleSubcategoryPanel(boolean shouldOpen) {
        if (subcategoryAnimator != null && (subcategoryAnimator.isRunning() || subcategoryAnimator.isStarted()))
            subcategoryAnimator.cancel();

        if (shouldOpen) {
            animateSubcategory(View.VISIBLE);
        } else {
            animateSubcategory(View.GONE);
        }
    }
    /**
     * Click dispatcher for the header controls, keyed by view id. In UI type 1 it is reached
     * through MapUISwitchingTouchListener together with panelTouchSwitch, so these ids receive
     * taps while drags on them move the panel.
     */
    final View.OnClickListener categoryClickListener = new View.OnClickListener() {
        @SuppressLint({"NonConstantResourceId"})
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_category:
                    // The category and sort drop-downs are kept mutually exclusive: opening one
                    // closes the other. The arrow icons are swapped to match each panel's new
                    // state.
                    if (subcategoryLayout.getVisibility() == View.VISIBLE) {
                        categoryArrow.setImageResource(R.drawable.popup_open);
                        toggleSubcategoryPanel(false);
                    } else {
                        categoryArrow.setImageResource(R.drawable.popup_close);
                        toggleSubcategoryPanel(true);
                        if (sortSubcategoryLayout.getVisibility() == View.VISIBLE) {
                            sortArrow.setImageResource(R.drawable.popup_open);
                            toggleSortPanel(false);
                        }
                    }
                    break;
                // Both the radius field and the whole header open the radius popup.
                case R.id.radius_layout:
                case R.id.layout_header:
                    showRadiusDialog();
                    break;
                case R.id.layout_sort:
                    if (sortSubcategoryLayout.getVisibility() == View.VISIBLE) {
                        sortArrow.setImageResource(R.drawable.popup_open);
                        toggleSortPanel(false);
                    } else {
                        sortArrow.setImageResource(R.drawable.popup_close);
                        toggleSortPanel(true);
                        // 0 is the value of View.VISIBLE, so this is the same check as the
                        // category branch above.
                        if (subcategoryLayout.getVisibility() == 0) {
                            categoryArrow.setImageResource(R.drawable.popup_open);
                            toggleSubcategoryPanel(false);
                        }
                    }
                    break;
                case R.id.layout_select_oil:
                    showOilDialog();
                    break;
                // The map button closes the list and leaves the cards showing.
                case R.id.layout_mapbtn:
                    hideListPanel();
                    break;
            }

        }
    };

    /**
     * Animates the sort drop-down's height over 150 ms, from its current height to either the sort
     * dimension or 0. Visibility changes at the edge that keeps the motion visible: the view
     * becomes VISIBLE before it grows and GONE only after it has shrunk.
     */
    private void animateSortPanel(final int visibility){
        // A negative height means a layout constant such as WRAP_CONTENT and not pixels, so it is
        // treated as 0 to give the animation a real start value.
        float startHeight = sortSubcategoryLayout.getLayoutParams().height;
        if(startHeight < 0){
            startHeight = 0;
        }
        float endHeight = 0;
        if(visibility == View.VISIBLE){
            endHeight = AtlanSmart.getDimension2(R.dimen.atlanlive_sort_category);
        }

        // Each frame writes the animated value into the layout params through applySortHeight.
        sortAnimator = ValueAnimator.ofFloat(startHeight, endHeight).setDuration(150);
        sortAnimator.addUpdateListener(this::applySortHeight);
        sortAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if(visibility == View.VISIBLE){
                    sortSubcategoryLayout.setVisibility(visibility);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(visibility == View.GONE){
                    sortSubcategoryLayout.setVisibility(visibility);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        sortAnimator.start();

    }

    /**
     * Consumes the touch only in list mode (viewMode 0) on UI type 1. In every other case it
     * returns false so the event falls through.
     */
    private static boolean isTouchInterceptable(View v, MotionEvent event) {
        return LiveSearchState.getInstance().viewMode == 0 && DeviceInfo.getInstance().getMapUiType() == 1;
    }
    private void enableTouch() {
        touchEnabled = true;
    }
    /**
     * Handler that returns true for every event, so touches on the areas it is bound to in
     * non-type-1 UI are swallowed.
     */
    final MapUISwitchingTouchListener.TouchHandler consumeTouchSwitch = (view, event) -> alwaysConsumeTouch(view, event);
    /**
     * Drag handler for the list's header and empty areas while the list is open. A downward drag
     * past a 30 px dead zone pulls the list down and fades it, while the cards and bottom buttons
     * rise from below and fade in; on release the panel either closes or springs back. It returns
     * true for every action, so it owns the whole gesture.
     */
    final MapUISwitchingTouchListener.TouchHandler panelTouchSwitch = new MapUISwitchingTouchListener.TouchHandler() {
        float dragAlpha;
        float alphaValue;
        boolean handled;
        boolean flung;
        @Override
        public boolean handleTouch(View view, MotionEvent event) {
            // A tracker left by a gesture that never got UP or CANCEL is reused, not replaced.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);

            int action = event.getActionMasked();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Stops any running slide so the drag starts from the panel's current
                    // position, which is then read as the base.
                    if (panelAnimator != null) {
                        panelAnimator.cancel();
                    }
                    touchStartY =  event.getRawY();
                    startTranslationY = listLayout.getTranslationY();
                    lastTranslationY = startTranslationY;
                    flung = false;
                    handled = false;
                    listVelocity = 0;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Positive when the finger has moved up and negative when it has moved down.
                    deltaY = touchStartY - event.getRawY();
                    // Only a downward drag of more than 30 px moves the panel. Smaller or upward
                    // moves pin the list fully open in the else branch below.
                    if (30.0F < -deltaY) {
                        // The 30 px dead zone is subtracted so the panel does not jump when the
                        // threshold is crossed. Example: start 0 and a finger 130 px below its
                        // start give deltaY -130 and a target of 0 + 130 - 30 = 100.
                        targetTranslationY = startTranslationY - deltaY - 30.0F;
                        if (targetTranslationY > 0) {
                            // Moves of 2 px or less are ignored, which limits layout work and
                            // keeps velocity sampling to real movement.
                            if (Math.abs(lastTranslationY - (targetTranslationY)) > 2.0f) {
                                lastTranslationY = targetTranslationY;

                                // Units of 1 make the tracker report pixels per millisecond, so
                                // 3.5 means 3.5 px/ms downward. Once set, flung stays true for the
                                // rest of the gesture unless the panel is pushed back above its
                                // open position.
                                velocityTracker.computeCurrentVelocity(1);
                                listVelocity = velocityTracker.getYVelocity();
                                AppLog.logInfo("tap velocity = " + listVelocity);

                                if (listVelocity > 3.5) {
                                    flung = true;
                                }
                                // The list fades 1.3 times faster than it moves and is fully
                                // transparent by about 77% of panelHeight. Example: with
                                // panelHeight 2000 and target 100, alpha is 1 - 130/2000 = 0.935.
                                alphaValue = (float) (targetTranslationY * 1.3);
                                alphaValue = (1 - (alphaValue / panelHeight));
                                if (alphaValue < 0) {
                                    alphaValue = 0;
                                }

                                listLayout.setTranslationY(targetTranslationY);
                                listLayout.setAlpha(alphaValue);
                                // The cards and buttons fade in only within the last
                                // surrounding_layer_bottom_height pixels of travel, going from
                                // alpha 0 at that distance to 1 when the list reaches panelHeight.
                                if (panelHeight - targetTranslationY < AtlanSmart.getDimension2(R.dimen.surrounding_layer_bottom_height)) {
                                    dragAlpha = 1 - ((panelHeight - targetTranslationY) / AtlanSmart.getDimension2(R.dimen.surrounding_layer_bottom_height));
                                    PoiCardView.getInstance().cardViewLayout.setAlpha(dragAlpha);
                                    mapLayerController.bottomButtonLayout.setAlpha(dragAlpha);
                                }

                                // The cards and buttons move opposite to the list: at list Y 100
                                // with panelHeight 2000 they sit at 1900, and they reach 0 when
                                // the list is fully down.
                                PoiCardView.getInstance().cardViewLayout.setTranslationY(panelHeight - targetTranslationY);
                                mapLayerController.bottomButtonLayout.setTranslationY(panelHeight - targetTranslationY);
                            }
                        } else {
                            // The drag went back above the open position, so the panel is clamped
                            // open and any earlier fling is forgotten.
                            flung = false;
                            listLayout.setTranslationY(0);

                            PoiCardView.getInstance().cardViewLayout.setTranslationY(panelHeight);
                            mapLayerController.bottomButtonLayout.setTranslationY(panelHeight);

                            listLayout.setAlpha(1);
                            PoiCardView.getInstance().cardViewLayout.setAlpha(0);
                            mapLayerController.bottomButtonLayout.setAlpha(0);
                        }
                        handled = true;
                    } else {
                        // Inside the dead zone the panel is held fully open with the cards hidden
                        // below.
                        listLayout.setTranslationY(0);

                        PoiCardView.getInstance().cardViewLayout.setTranslationY(panelHeight);
                        mapLayerController.bottomButtonLayout.setTranslationY(panelHeight);

                        listLayout.setAlpha(1);
                        PoiCardView.getInstance().cardViewLayout.setAlpha(0);
                        mapLayerController.bottomButtonLayout.setAlpha(0);
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Only a gesture that crossed the dead zone settles the panel. A tap leaves it
                    // as it was.
                    if (handled) {
                        // A downward fling closes at once. Otherwise, or when the finger ended
                        // above its start, the position decides.
                        if (!flung || !(deltaY < 0)) {
                            float surroundingSearchHeight = AtlanSmart.appContext.getResources().getDimension(R.dimen.surrounding_search_height);
                            // Negative when the list has been dragged lower than
                            // surrounding_search_height. Example: height 300 and Y 450 give -150,
                            // so with enough drag distance the list closes; at Y 200 it springs
                            // back open.
                            float distY = surroundingSearchHeight - listLayout.getTranslationY();
                            // Both conditions are needed to close: the list must be past the
                            // threshold and the finger must have travelled at least
                            // surroundingSlop.
                            if (distY < 0 && surroundingSlop <= Math.abs(deltaY))
                                hideListPanel();
                            else {
                                showListPanel();
                            }
                        } else {
                            hideListPanel();
                        }
                    }
                    // The tracker is recycled on every UP or CANCEL so the next gesture, whichever
                    // handler receives it, starts with a new one.
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    return true;
            }

            return true;
        }
    };

    /**
     * Frame callback for hideListPanel. The list moves to the animated value, and the cards and
     * buttons move to distY - value (distY is panelHeight), so they arrive at 0 as the list
     * leaves. Alpha follows the same formulas as a manual drag.
     */
    private void onPanelCloseUpdate(float distY, ValueAnimator anim) {
        float alphaValue;
        float value = (float)anim.getAnimatedValue();
        // Frames repeating the previous value are skipped.
        if (Math.abs((lastAnimatedValue) - value) > 0) {
            lastAnimatedValue = value;
            AppLog.logInfo("AnimationValue = " + value);
            // The same 1.3 factor as the drag handlers, so the fade stays continuous when an
            // animation takes over from a finger.
            alphaValue = (1 - ((value * 1.3f) / panelHeight));
            if (alphaValue < 0.0f) {
                alphaValue = 0;
            }
            // List and card alpha are written only inside the last surrounding_layer_bottom_height
            // of travel. Above that zone the list keeps the alpha it had at release.
            if (panelHeight - value < AtlanSmart.getDimension2(R.dimen.surrounding_layer_bottom_height)) {
                float dragAlpha = 1 - ((panelHeight - value) / AtlanSmart.getDimension2(R.dimen.surrounding_layer_bottom_height));

                listLayout.setAlpha(alphaValue);
                PoiCardView.getInstance().cardViewLayout.setAlpha(dragAlpha);
                mapLayerController.bottomButtonLayout.setAlpha(dragAlpha);
            }

            listLayout.setTranslationY(value);
            // Example: with panelHeight 2000 and value 1500, the cards are at 500. At the end the
            // value is 2000, which puts the cards at 0.
            PoiCardView.getInstance().cardViewLayout.setTranslationY(distY - value);
            mapLayerController.bottomButtonLayout.setTranslationY(distY - value);
        }
    }

    /**
     * Touch listener for the ListView itself in list mode. While the list is scrolled away from
     * its first row it returns false so the ListView scrolls normally. Once the first row is at
     * the top, a further downward drag past 30 px moves the whole panel like panelTouchSwitch.
     * While that drag is in progress row clicks are blocked through touchEnabled.
     */
    final View.OnTouchListener listTouchListener = new View.OnTouchListener() {
        float dragAlpha;
        float alphaValue;
        boolean handled;
        boolean flung;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);

            int action = event.getActionMasked();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (panelAnimator != null) {
                        panelAnimator.cancel();
                    }
                    startTranslationY = listLayout.getTranslationY();
                    lastTranslationY = startTranslationY;
                    handled = false;

                    touchStartY =  event.getRawY();
                    listVelocity = 0;
                    flung = false;
                    // Returning false on DOWN lets the ListView start its own scroll or press
                    // handling, which keeps rows tappable.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // With no child views (an empty adapter) the check below is skipped and the
                    // panel drag logic runs directly.
                    View c = hotplaceListView.getChildAt(0);
                    int firstPos = hotplaceListView.getFirstVisiblePosition();

                    // The list only drags the panel when the first row is position 0 and sits at
                    // the top. Otherwise the list scrolls normally, and the start point is
                    // re-based so that a later panel drag is measured from here.
                    if (c != null && (c.getTop() != 0 || firstPos != 0)) {
                        flung = false;
                        touchStartY =  event.getRawY();
                        return false;
                    }

                    // Positive when the finger has moved up and negative when it has moved down,
                    // measured from the last re-based start.
                    deltaY = touchStartY - event.getRawY();
                    // Before a 30 px downward pull the open panel stays put and the ListView keeps
                    // the event. Once the panel is already displaced the drag continues even
                    // inside the dead zone.
                    if (!(30.0F < -deltaY) && listLayout.getTranslationY() == 0) {
                        flung = false;
                        listLayout.setTranslationY(0);
                        PoiCardView.getInstance().cardViewLayout.setTranslationY(panelHeight);
                        mapLayerController.bottomButtonLayout.setTranslationY(panelHeight);
                        listLayout.setAlpha(1);
                        PoiCardView.getInstance().cardViewLayout.setAlpha(0);
                        mapLayerController.bottomButtonLayout.setAlpha(0);
                        return false;
                    }

                    // Same dead-zone offset as panelTouchSwitch: a 130 px downward pull from an
                    // open panel gives 100.
                    targetTranslationY = startTranslationY - deltaY - 30.0F;
                    if (targetTranslationY >= 0) {
                        if (Math.abs(lastTranslationY - (targetTranslationY)) > 2.0f) {
                            velocityTracker.computeCurrentVelocity(1);
                            listVelocity = velocityTracker.getYVelocity();
                            AppLog.logInfo("listview velocity = " + listVelocity);

                            if (listVelocity > 3.5) {
                                flung = true;
                            }
                            // Any pending re-enable is cancelled so clicks stay blocked for the
                            // whole drag, not just 150 ms after an earlier release.
                            handler.removeCallbacks(resetRunnable);
                            touchEnabled = false;
                            // Example: target 400 with panelHeight 2000 gives 1 - 520/2000 = 0.74.
                            alphaValue = 1 - (float) (targetTranslationY * 1.3) / panelHeight;
                            if (alphaValue < 0) {
                                alphaValue = 0;
                            }
                            listLayout.setAlpha(alphaValue);
                            listLayout.setTranslationY(targetTranslationY);
                            if (panelHeight - targetTranslationY < AtlanSmart.getDimension2(R.dimen.surrounding_layer_bottom_height)) {
                                dragAlpha = 1 - (panelHeight - targetTranslationY) / AtlanSmart.getDimension2(R.dimen.surrounding_layer_bottom_height);
                                PoiCardView.getInstance().cardViewLayout.setAlpha(dragAlpha);
                                mapLayerController.bottomButtonLayout.setAlpha(dragAlpha);
                            }

                            PoiCardView.getInstance().cardViewLayout.setTranslationY(panelHeight - targetTranslationY);
                            mapLayerController.bottomButtonLayout.setTranslationY(panelHeight - targetTranslationY);
                            lastTranslationY = targetTranslationY;
                        }
                    } else {
                        flung = false;
                        listLayout.setTranslationY(0);
                        PoiCardView.getInstance().cardViewLayout.setTranslationY(panelHeight);
                        mapLayerController.bottomButtonLayout.setTranslationY(panelHeight);
                        listLayout.setAlpha(1);
                        PoiCardView.getInstance().cardViewLayout.setAlpha(0);
                        mapLayerController.bottomButtonLayout.setAlpha(0);
                    }
                    handled = true;
                    return true;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Row clicks come back 150 ms after release, which outlasts the click the
                    // ListView delivers for this same UP.
                    handler.postDelayed(resetRunnable, 150);

                    // A panel already back at 0 needs no animation. Otherwise it settles with the
                    // same rules as panelTouchSwitch.
                    if (handled && listLayout.getTranslationY() != 0) {
                        if (!flung || !(deltaY < 0)) {
                            float surroundingSearchHeight = AtlanSmart.appContext.getResources().getDimension(R.dimen.surrounding_search_height);
                            float distY = surroundingSearchHeight - listLayout.getTranslationY();
                            if (distY < 0 && surroundingSlop <= Math.abs(deltaY)) {
                                hideListPanel();
                            } else {
                                showListPanel();
                            }

                        } else {
                            hideListPanel();
                        }

                    }
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    // Returns false on release so the ListView still sees the UP and can finish
                    // its own scroll or click.
                    return false;
            }
            // Other actions, such as POINTER_DOWN, go straight to the view's own handling.
            return view.onTouchEvent(event);
        }
    };

    /**
     * Touch listener on the card pager in map mode. A vertical drag past 30 px lifts the current
     * card and brings the list up behind it, and a sideways move first hands the gesture to the
     * pager. On release it opens the list, returns the card, or treats the gesture as a tap.
     */
    final View.OnTouchListener cardTouchListener = new View.OnTouchListener() {
        boolean dragged = false;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);

            int action = event.getActionMasked();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Neighbour references from the previous gesture are cleared so a card that no
                    // longer exists is not hidden or shown.
                    cardPrevLayout = null;
                    cardNextLayout = null;
                    // 현재, 이전, 다음 카드의 내용 레이아웃을 태그로 찾는다
                    if (PoiCardView.getInstance().poiViewPager != null
                            && PoiCardView.getInstance().poiViewPager.findViewWithTag("CardViewPosition" + PoiCardView.getInstance().poiViewPager.getCurrentItem()) != null) {
                        // The content view is taken as child 1 of the LinearLayout tagged with the
                        // card's position, so the card layout must keep that structure for this
                        // cast to hold.
                        cardCurrentLayout = (RelativeLayout) ((LinearLayout) PoiCardView.getInstance().poiViewPager
                                .findViewWithTag("CardViewPosition" + PoiCardView.getInstance().poiViewPager.getCurrentItem())).getChildAt(1);
                    }
                    if (PoiCardView.getInstance().poiViewPager != null
                            && PoiCardView.getInstance().poiViewPager.findViewWithTag("CardViewPosition" + (PoiCardView.getInstance().poiViewPager.getCurrentItem() - 1)) != null) {
                        cardPrevLayout = (RelativeLayout) ((LinearLayout) PoiCardView.getInstance().poiViewPager
                                .findViewWithTag("CardViewPosition" + (PoiCardView.getInstance().poiViewPager.getCurrentItem() - 1))).getChildAt(1);
                    }
                    if (PoiCardView.getInstance().poiViewPager != null
                            && PoiCardView.getInstance().poiViewPager.findViewWithTag("CardViewPosition" + (PoiCardView.getInstance().poiViewPager.getCurrentItem() + 1)) != null) {
                        cardNextLayout = (RelativeLayout) ((LinearLayout) PoiCardView.getInstance().poiViewPager
                                .findViewWithTag("CardViewPosition" + (PoiCardView.getInstance().poiViewPager.getCurrentItem() + 1))).getChildAt(1);
                    }
                    // Any running slide is stopped so the card starts moving from where it is now.
                    if (panelAnimator != null) {
                        panelAnimator.cancel();
                    }
                    touchStartX = event.getRawX();
                    touchStartY = event.getRawY();
                    // The list is parked invisibly a fixed distance above the bottom (232.25 dp
                    // plus 0.5 px for rounding, scaled by density) so it is already placed when a
                    // vertical drag begins.
                    listLayout.setAlpha(0);
                    listLayout.setTranslationY(panelHeight - (AppState.getInstance().density * 232.25F + 0.5F));
                    startTranslationY = listLayout.getTranslationY();
                    // Card positions during the drag are measured from this saved translation.
                    savedPanelTranslationY = PoiCardView.getInstance().cardViewLayout.getTranslationY();
                    lastTranslationY = startTranslationY;
                    flungUp = false;
                    cardDragging = false;
                    dragBlocked = false;
                    cardAlphaRatio = 0;
                    cardAlpha = 0;
                    dragged = false;
                    listVelocity = 0;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Both deltas are positive when the finger has moved left or up.
                    deltaX = touchStartX - event.getRawX();
                    deltaY = touchStartY - event.getRawY();
                    // Until the gesture is classed as a vertical drag, anything under 30 px
                    // vertically, or any gesture already blocked, takes this branch.
                    if (!cardDragging && (!(Math.abs(deltaY) > 30.0F) || dragBlocked)) {
                        // A sideways move past 30 px before any vertical drag gives the gesture to
                        // the pager. The list is parked fully off screen and false is returned for
                        // every later move.
                        if (dragBlocked || Math.abs(deltaX) > 30.0F && !cardDragging) {
                            listLayout.setTranslationY(panelHeight);
                            dragBlocked = true;
                            return false;
                        }
                        // Still inside both dead zones, so the base is refreshed and nothing moves
                        // yet.
                        startTranslationY = listLayout.getTranslationY();
                        cardDragging = false;
                        dragBlocked = false;
                    } else {
                        // An upward pull gives a negative card Y. Example: saved 0 and 130 px
                        // upward give deltaY 130, and 0 - 130 + 30 = -100.
                        targetCardY = savedPanelTranslationY - deltaY + 30.0F;
                        // Only upward movement beyond the saved position moves the card. Pulling
                        // back down restores everything in the else branch.
                        if (targetCardY < 0) {
                            if (Math.abs(lastTranslationY - targetCardY) > 2.0f) {
                                lastTranslationY = targetCardY;
                                velocityTracker.computeCurrentVelocity(1);
                                listVelocity = velocityTracker.getYVelocity();
                                AppLog.logInfo("cardview velocity = " + listVelocity);
                                // Negative velocity is upward. Faster than 3.5 px/ms up marks a
                                // fling that later lets a short drag open the list.
                                if (listVelocity < -3.5) {
                                    flungUp = true;
                                }
                                // The neighbouring cards are hidden so they do not show beside the
                                // lifted card. They are shown again when the gesture or animation
                                // ends.
                                if (cardNextLayout != null) {
                                    cardNextLayout.setVisibility(View.GONE);
                                }
                                if (cardPrevLayout != null) {
                                    cardPrevLayout.setVisibility(View.GONE);
                                }
                                // The list rises by the same amount as the card, from its parked
                                // position, and stops at 0 (fully open).
                                targetTranslationY = startTranslationY - deltaY + 30.0F;
                                if (targetTranslationY < 0) {
                                    targetTranslationY = 0;
                                }
                                // The list grows more opaque as it rises; at Y 0 it is fully
                                // opaque.
                                cardAlphaRatio = 1 - targetTranslationY / panelHeight;
                                if (cardAlphaRatio > 1) {
                                    cardAlphaRatio = 1;
                                }
                                listLayout.setTranslationY(targetTranslationY);
                                listLayout.setAlpha(cardAlphaRatio);
                                PoiCardView.getInstance().cardViewLayout.setTranslationY(targetCardY);
                                mapLayerController.bottomButtonLayout.setTranslationY(targetCardY);
                                // The card fades out over cardview_animation_alpha_pivot pixels of
                                // upward travel and stays at 0 beyond that.
                                cardAlpha = 1 - deltaY / AtlanSmart.getDimension2(R.dimen.cardview_animation_alpha_pivot);
                                if (cardAlpha < 0) {
                                    cardAlpha = 0;
                                }
                                PoiCardView.getInstance().cardViewLayout.setAlpha(cardAlpha);
                                mapLayerController.bottomButtonLayout.setAlpha(cardAlpha);
                            }
                            dragged = true;
                        } else {
                            // The drag came back below its start, so card, buttons and list return
                            // to their positions at touch-down.
                            dragged = false;
                            listLayout.setTranslationY(startTranslationY);
                            listLayout.setAlpha(0);
                            PoiCardView.getInstance().cardViewLayout.setTranslationY(savedPanelTranslationY);
                            mapLayerController.bottomButtonLayout.setTranslationY(savedPanelTranslationY);
                            PoiCardView.getInstance().cardViewLayout.setAlpha(1);
                            mapLayerController.bottomButtonLayout.setAlpha(1);
                        }
                        // Once set, later moves skip the dead-zone checks above and the card
                        // follows the finger until release.
                        cardDragging = true;
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Three outcomes: a real drag settles by animation, a vertical gesture that
                    // never moved the card is restored, and an untouched gesture becomes a click.
                    if (cardDragging) {
                        if (dragged) {
                            // The list opens for an upward fling that ended above the start, or
                            // for any drag whose vertical distance exceeds swipeThreshold.
                            // Otherwise showMapPanel returns the card.
                            if (flungUp && deltaY > 0 || swipeThreshold < Math.abs(deltaY)) {
                                showListPanel();
                            } else {
                                showMapPanel();
                            }
                        } else {
                            // The card never went above its start, so the state is reset directly
                            // with no animation.
                            listLayout.setAlpha(0);
                            PoiCardView.getInstance().cardViewLayout.setTranslationY(0);
                            mapLayerController.bottomButtonLayout.setTranslationY(0);
                            PoiCardView.getInstance().cardViewLayout.setAlpha(1);
                            mapLayerController.bottomButtonLayout.setAlpha(1);
                            if (cardPrevLayout != null) {
                                cardPrevLayout.setVisibility(View.VISIBLE);
                            }
                            if (cardNextLayout != null) {
                                cardNextLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (!dragBlocked) {
                        // Neither dragged nor handed to the pager, so the gesture is a tap and is
                        // sent to the card's click handling.
                        view.performClick();
                    }
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    return false;
            }
            return view.onTouchEvent(event);
        }
    };

    /**
     * Frame callback for showMapPanel. It animates the card from distY (its release Y) back to 0
     * and moves the list by the same amount, from its parked offset. Each frame adds the fraction
     * of the path covered so far to the card's current alpha and subtracts it from the list's,
     * with both clamped.
     */
    private void onPanelOpenUpdate(float distY, ValueAnimator anim) {
        float alphaValue;
        float value = (float)anim.getAnimatedValue();
        if (Math.abs(lastAnimatedValue- value) > 0) {
            lastAnimatedValue = value;
            // The fraction is applied to the alpha already on the view, not to a fixed start, so
            // the change builds up frame by frame. Example: distY -100 and value -50 give 0.5,
            // which is taken from the list and added to the card.
            alphaValue = listLayout.getAlpha() - ((distY - value) / distY);
            float cardAlpha = PoiCardView.getInstance().cardViewLayout.getAlpha() + ((distY - value) / distY);
            if(alphaValue < 0f) {
                alphaValue = 0f;
            }

            if(cardAlpha > 1) {
                cardAlpha = 1;
            }

            listLayout.setAlpha(alphaValue);
            PoiCardView.getInstance().cardViewLayout.setAlpha(cardAlpha);
            mapLayerController.bottomButtonLayout.setAlpha(cardAlpha);
            // The same parked offset cardTouchListener used on touch-down, so the list returns to
            // where the drag began.
            float slideSlop = panelHeight - (AppState.getInstance().density * 232.25F + 0.5F);
            listLayout.setTranslationY(slideSlop + value);
            PoiCardView.getInstance().cardViewLayout.setTranslationY(value);
            mapLayerController.bottomButtonLayout.setTranslationY(value);
        }
    }

    /**
     * Handles a row tap only when the list is fully open and not recently dragged. In UI type 1 it
     * opens the route flow for the tapped place; in other types it marks the row, remembers it and
     * shows its title on the map overlay.
     */
    private void onListItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Any other Y means the panel is moving or partly open, so the tap is ignored.
        if (listLayout.getTranslationY() == 0) {
            if(touchEnabled) {
                if (DeviceInfo.getInstance().getMapUiType() == 1) {
                    // Without a network connection the route flow is not started and any pending
                    // dialogs are closed.
                    if (!DialogHelper.checkNetworkConnected()) {
                        DialogHelper.dismissDialogsAsync();
                        return;
                    }

                    LOCINFO item = new LOCINFO();

                    // The row comes from whichever adapter reloadList created for the current
                    // search type. Search type 4 uses the fuel adapter.
                    if (searchState.searchType == 4) {
                        item = (LOCINFO) oilAdapter.getItem((int) id);
                    } else {
                        item = (LOCINFO) listAdapter.getItem((int) id);
                    }
                    // The position is kept both as a string on SearchController and through
                    // setSortOption, which reloadList reads back with getSortOption to scroll and
                    // highlight when tracking.
                    SearchController.getInstance().selectedPosition = String.valueOf(position);
                    LiveSearchState.getInstance().setSortOption(position);

                    itemActionHandler.startLocationRoute(item);
                } else {
                    // The non-route path sets itemSelected before showSelectedTitle so the overlay
                    // can tell a row was chosen.
                    LiveSearchState.getInstance().itemSelected = true;
                    highlightItem(position);
                    LiveSearchState.getInstance().setSortOption(position);
                    searchController.showSelectedTitle();
                }
            }
        }

    }

    /**
     * Writes the animated height into the sort drop-down's layout params. It runs on every frame
     * of animateSortPanel and truncates fractional pixels.
     */
    private void applySortHeight(ValueAnimator animator) {
        float animatedValue = (float) animator.getAnimatedValue();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sortSubcategoryLayout.getLayoutParams();
        params.height = (int) animatedValue;
        sortSubcategoryLayout.setLayoutParams(params);
    }

    /**
     * Frame callback for showListPanel. The list moves to the animated value and fades by the
     * usual 1.3 factor. The cards and buttons move only when the panel is coming from map mode
     * (viewMode 1), going from 0 down to distY, the list's start Y.
     */
    private void onPanelSlideUpdate(float distY, ValueAnimator anim) {
        float value = (float)anim.getAnimatedValue();
        if (Math.abs((lastAnimatedValue) - value) > 0) {
            lastAnimatedValue = value;
            float alphaValue = 1 - (value * 1.3F) / panelHeight;
            if (alphaValue < 0.0f) {
                alphaValue = 0;
            }

            listLayout.setAlpha(alphaValue);
            if (panelHeight - value < AtlanSmart.getDimension2(R.dimen.surrounding_layer_bottom_height)) {
                float dragAlpha =  1 - ((panelHeight - value) / AtlanSmart.getDimension2(R.dimen.surrounding_layer_bottom_height));
                // In list mode the cards are already hidden below, so their alpha and position are
                // left alone.
                if (searchState.viewMode == 1) {
                    PoiCardView.getInstance().cardViewLayout.setAlpha(dragAlpha);
                    mapLayerController.bottomButtonLayout.setAlpha(dragAlpha);
                }
            }

            listLayout.setTranslationY(value);
            // Example: distY 1200 and value 300 put the cards at 900. At the end value 0 puts them
            // at 1200, and onAnimationEnd then moves them fully off to panelHeight.
            if (searchState.viewMode == 1) {
                PoiCardView.getInstance().cardViewLayout.setTranslationY(distY - value);
                mapLayerController.bottomButtonLayout.setTranslationY(distY - value);
            }

        }
    }

    /**
     * Runs when the overlay reports a selected marker: the matching row is highlighted and the
     * list scrolls to it.
     */
    private void onSearchCallback(int i) {
        highlightItem(i);

        scrollListTo(i);
    }

    /**
     * Installed on the overlay by setSearchController.
     */
    final PoiInfoOverlay.MarkerSelectListener searchCallback = position -> onSearchCallback(position);

    /**
     * Frame callback for animateSubcategory, writing the animated height into the category
     * drop-down's layout params.
     */
    private void applySubcategoryHeight(ValueAnimator animator) {
        float animatedValue = (float) animator.getAnimatedValue();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) subcategoryLayout.getLayoutParams();
        params.height = (int) animatedValue;
        subcategoryLayout.setLayoutParams(params);
    }

    /**
     * Builds the radius popup, labels its six buttons from radiusInfo in radiusValues order, and
     * checks the button at radiusIndex. Every button shares oilRadiusClickListener with the fuel
     * popup.
     */
    private void showRadiusDialog() {
        String[] radiusInfoArr = radiusInfo;
        LayoutInflater inflater =
                (LayoutInflater) AtlanSmart.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.atlanlive_radius_popup, null);

        TextView popupTitle = dialogView.findViewById(R.id.select_radius_popup_title);
        radiusRadioGroup = dialogView.findViewById(R.id.radius_radioGroup1);
        radius05Button = dialogView.findViewById(R.id.select_radius_0_5km);
        radius1Button = dialogView.findViewById(R.id.select_radius_1km);
        radius2Button = dialogView.findViewById(R.id.select_radius_2km);
        radius5Button = dialogView.findViewById(R.id.select_radius_5km);
        radius10Button = dialogView.findViewById(R.id.select_radius_10km);
        radius20Button = dialogView.findViewById(R.id.select_radius_20km);
        TextView closeButton = dialogView.findViewById(R.id.select_radius_close);

        popupTitle.setText(R.string.hotplace_select_radius);
        // The button order here follows the array index: 0 is the smallest radius and 5 the
        // largest.
        radius05Button.setText(radiusInfoArr[0]);
        radius1Button.setText(radiusInfoArr[1]);
        radius2Button.setText(radiusInfoArr[2]);
        radius5Button.setText(radiusInfoArr[3]);
        radius10Button.setText(radiusInfoArr[4]);
        radius20Button.setText(radiusInfoArr[5]);

        // An index outside 0 to 5 leaves no button checked.
        switch (radiusIndex) {
            case 0:
                radius05Button.setChecked(true);
                break;
            case 1:
                radius1Button.setChecked(true);
                break;
            case 2:
                radius2Button.setChecked(true);
                break;
            case 3:
                radius5Button.setChecked(true);
                break;
            case 4:
                radius10Button.setChecked(true);
                break;
            case (5):
                radius20Button.setChecked(true);
                break;
            default:
                break;
        }

        radius05Button.setOnClickListener(oilRadiusClickListener);
        radius1Button.setOnClickListener(oilRadiusClickListener);
        radius2Button.setOnClickListener(oilRadiusClickListener);
        radius5Button.setOnClickListener(oilRadiusClickListener);
        radius10Button.setOnClickListener(oilRadiusClickListener);
        radius20Button.setOnClickListener(oilRadiusClickListener);
        closeButton.setOnClickListener(oilRadiusClickListener);

        dialogView.setClickable(true);
        // Stored in popupDialog so dismissDialog and the click listener can close it.
        popupDialog = new Dialog(AtlanSmart.appContext);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.setContentView(dialogView);
        popupDialog.setCancelable(true);
        popupDialog.setCanceledOnTouchOutside(true);
        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupDialog.show();
    }

    /**
     * Finds every view the panel uses under the given parent, lets the sort and category bars find
     * theirs, and then installs touch handling. It must run before any other method that touches
     * views, and bindTouchListeners needs all the lookups to have finished first.
     */
    public void bindViews(ViewGroup parent) {
        searchSurroundingsView = parent.findViewById(R.id.chapter_search_surroundings_view);
        listLayout = parent.findViewById(R.id.layout_listview);
        hotplaceListView = parent.findViewById(R.id.hotplace_listview);

        topLayout = parent.findViewById(R.id.layout_hotplcae_topview);
        tapLayout = parent.findViewById(R.id.tap_layout);

        radiusLayout = parent.findViewById(R.id.radius_layout);
        headerLayout = parent.findViewById(R.id.layout_header);
        radiusText = parent.findViewById(R.id.textview_radius);
        categoryLayout = parent.findViewById(R.id.layout_category);
        categoryLabel = parent.findViewById(R.id.textview_category);
        categoryArrow = parent.findViewById(R.id.imgview_category);
        sortLayout = parent.findViewById(R.id.layout_sort);
        mapButtonLayout = parent.findViewById(R.id.layout_mapbtn);
        sortText = parent.findViewById(R.id.textview_sort);
        sortArrow = parent.findViewById(R.id.imgview_sort);

        subcategoryLayout = parent.findViewById(R.id.layout_subcategory);
        sortSubcategoryLayout = parent.findViewById(R.id.layout_sort_subcate);
        noSearchLayout = parent.findViewById(R.id.nosearch_layout);
        noSearchText = parent.findViewById(R.id.text_nosearch_result);
        currentPositionText = parent.findViewById(R.id.listvie_curpos);

        oilDivider = parent.findViewById(R.id.view_select_oil_devline);
        selectOilLayout = parent.findViewById(R.id.layout_select_oil);
        selectOilText = parent.findViewById(R.id.text_select_oil);


        // The bars bind their own views from the same parent.
        sortController.bindViews(parent);
        categoryController.bindViews(parent);


        // The category drop-down starts collapsed through the normal close animation, which ends
        // with it GONE.
        toggleSubcategoryPanel(false);

        // The map button is shown only in UI type 1. Other types align the sort control to the
        // left and vertically centred in its FrameLayout instead.
        if(DeviceInfo.getInstance().getMapUiType() == 1){
            mapButtonLayout.setVisibility(View.VISIBLE);
        }else{
            // The gravity is changed on the existing params object. Nothing requests a new layout
            // here, so it applies at the next layout pass.
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) sortLayout.getLayoutParams();
            p.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            mapButtonLayout.setVisibility(View.GONE);
        }

        // The radius label and radiusIndex are set from SearchController's current radius before
        // the user can open the popup.
        updateRadiusLabel();

        // Must come last because the listeners reference the views found above.
        bindTouchListeners();
    }

    /**
     * Backs consumeTouchSwitch: always true, whatever the event.
     */
    private static boolean alwaysConsumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Closes whichever popup is open and drops the reference. It does nothing when there is no
     * popup.
     */
    public void dismissDialog() {
        if(popupDialog != null){
            if(popupDialog.isShowing()){
                popupDialog.dismiss();
            }
            popupDialog = null;
        }
    }

    /**
     * Rebuilds the list from LiveSearchState.locations after a search. An empty result hides the
     * list and shows the no-result view; otherwise a new adapter matching the search type is set.
     * Both paths then refresh the radius, sort and category labels, switch the overlay page and
     * refresh the address.
     */
    public void reloadList() {
        locationItems = LiveSearchState.getInstance().locations;
        // locations must be non-null here, since size() is called on it directly.
        if (locationItems.size() == 0) {
            setListVisible(false);
            setNoSearchVisibility(View.VISIBLE);
            mapLayerController.setStartGuideVisibility(View.GONE);
            updateRadiusLabel();
            sortController.updateLabels();
            updateSortText();
            updateCategoryText();
        } else {
            setNoSearchVisibility(View.GONE);
            // Search type 4 gets the fuel adapter and every other type the general one.
            // highlightItem and onListItemClick choose by the same rule, so they need this method
            // to have run for the current type.
            if (searchState.searchType == 4) {
                oilAdapter = new OilListAdapter(AtlanSmart.appContext, locationItems);
                hotplaceListView.setAdapter(oilAdapter);
            } else {
                listAdapter = new LiveListAdapter(AtlanSmart.appContext, locationItems);
                hotplaceListView.setAdapter(listAdapter);
            }

            // Loaded in pixels, the same units as the deltaY it is compared with in the drag
            // handlers.
            surroundingSlop = (AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.surrounding_sliding_slop));
            setListVisible(true);
            updateRadiusLabel();
            sortController.updateLabels();
            updateSortText();
            updateCategoryText();
            // While tracking, the previously stored position is scrolled to and highlighted again
            // so the selection survives a reload.
            if(LiveSearchState.getInstance().isTracking){
                int sortOption = LiveSearchState.getInstance().getSortOption();
                scrollListTo(sortOption);
                highlightItem(sortOption);
            }
        }
        overlayController.moveToPage(8, true);
        refreshCurrentAddress();
    }

    /**
     * Slides the list down to panelHeight and brings the cards and buttons up to 0, switching to
     * map mode. Touch handlers on the header parts, list and pager are removed for the duration,
     * and only the pager's handler is reinstalled at the end.
     */
    public void hideListPanel() {
        // A slide already running or waiting to start makes this call do nothing.
        if ((this.panelAnimator == null) || ((!this.panelAnimator.isRunning()) && (!this.panelAnimator.isStarted()))) {
            float surroundingSearchHeight = AtlanSmart.appContext.getResources().getDimension(R.dimen.surrounding_search_height);
            float distY = panelHeight - surroundingSearchHeight;
            // Time scales with the remaining distance, with 400 ms as the floor. Example:
            // panelHeight 2000 and search height 200 give distY 1800; from Y 0 that is 500 ms, and
            // from Y 900 it is 250 ms, raised to 400.
            int slideInterval = (int) (((distY - this.listLayout.getTranslationY()) * 500.0F) / distY);
            if (slideInterval < 400) {
                slideInterval = 400;
            }
            float st = this.listLayout.getTranslationY();
            float ed = panelHeight;
            this.lastAnimatedValue = st;
            this.panelAnimator = ValueAnimator.ofFloat(st, ed).setDuration(slideInterval);
            this.panelAnimator.setInterpolator(new PanelInterpolator());
            // The end value is passed as the frame callback's distY so the cards finish at
            // panelHeight - panelHeight = 0.
            this.panelAnimator.addUpdateListener(anim -> onPanelCloseUpdate(ed, anim));
            this.panelAnimator.addListener(new Animator.AnimatorListener() {
                @SuppressLint("ClickableViewAccessibility")
                public void onAnimationStart(Animator animation) {
                    // The overlay page and category images are switched as the slide begins, not
                    // after it.
                    overlayController.moveToPage(0, false);
                    mapLayerController.updateCategoryImages();
                    // Listeners are dropped so no drag or tap can start mid-animation.
                    // sortSubcategoryLayout and selectOilLayout keep theirs.
                    radiusLayout.setOnTouchListener(null);
                    categoryLayout.setOnTouchListener(null);
                    sortLayout.setOnTouchListener(null);
                    mapButtonLayout.setOnTouchListener(null);
                    headerLayout.setOnTouchListener(null);
                    subcategoryLayout.setOnTouchListener(null);
                    noSearchLayout.setOnTouchListener(null);
                    hotplaceListView.setOnTouchListener(null);
                    PoiCardView.getInstance().poiViewPager.setOnTouchListener(null);
                    touchEnabled = false;
                }

                @SuppressLint("ClickableViewAccessibility")
                public void onAnimationEnd(Animator animation) {
                    // Re-enabled directly here, without the 150 ms delay used after list drags.
                    touchEnabled = true;
                    if(cardPrevLayout != null){
                        cardPrevLayout.setVisibility(View.VISIBLE);
                    }
                    if(cardNextLayout != null){
                        cardNextLayout.setVisibility(View.VISIBLE);
                    }
                    // Map mode is set only once the slide completes, after which the overlay lays
                    // out its markers and the card adapter is refreshed.
                    searchState.viewMode = 1;
                    searchController.scheduleLayoutMarkers();
                    overlayController.updateAdapter();
                    // Only the pager listens in map mode. The header listeners stay null until
                    // showListPanel ends.
                    PoiCardView.getInstance().poiViewPager.setOnTouchListener(cardTouchListener);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            this.panelAnimator.start();
        }
    }

    /**
     * Returns a lifted card to its resting Y 0 after a card drag that did not open the list, and
     * parks the list out of sight. Like the other slides, it is skipped while an animation is
     * running.
     */
    public void showMapPanel()
    {
        if ((this.panelAnimator == null) || ((!this.panelAnimator.isRunning()) && (!this.panelAnimator.isStarted())))
        {
            float surroundingSearchHeight = AtlanSmart.appContext.getResources().getDimension(R.dimen.surrounding_search_height);
            float distY = panelHeight - surroundingSearchHeight;
            float curY1 = this.listLayout.getTranslationY();
            // The duration formula is the same as hideListPanel's, but it is fed the list's parked
            // Y. A parked list sits close to panelHeight, so the 400 ms floor usually applies.
            int slideInterval = (int) (((distY - curY1) * 500.0F) / distY);
            if (slideInterval < 400) {
                slideInterval = 400;
            }
            // The animation runs on the card's position, from its release Y back to 0.
            float st = PoiCardView.getInstance().cardViewLayout.getTranslationY();
            float ed = 0;
            this.lastAnimatedValue = st;
            this.panelAnimator = ValueAnimator.ofFloat(st, ed).setDuration(slideInterval);
            this.panelAnimator.setInterpolator(new PanelInterpolator());
            // The start value becomes the frame callback's distY, the denominator for the alpha
            // fractions.
            this.panelAnimator.addUpdateListener(anim -> onPanelOpenUpdate(st, anim));
            this.panelAnimator.addListener(new Animator.AnimatorListener() {
                @SuppressLint("ClickableViewAccessibility")
                public void onAnimationStart(Animator animation) {
                    overlayController.moveToPage(0, true);
                    radiusLayout.setOnTouchListener(null);
                    categoryLayout.setOnTouchListener(null);
                    sortLayout.setOnTouchListener(null);
                    mapButtonLayout.setOnTouchListener(null);
                    headerLayout.setOnTouchListener(null);
                    subcategoryLayout.setOnTouchListener(null);
                    noSearchLayout.setOnTouchListener(null);
                    hotplaceListView.setOnTouchListener(null);
                    PoiCardView.getInstance().poiViewPager.setOnTouchListener(null);
                    touchEnabled = false;
                }

                @SuppressLint("ClickableViewAccessibility")
                public void onAnimationEnd(Animator animation) {
                    // Map mode is restated and the list is moved fully off and hidden, undoing the
                    // parked position set on touch-down.
                    touchEnabled = true;
                    searchState.viewMode = 1;
                    // The parked offset from the card drag is replaced by panelHeight so nothing
                    // of the list peeks above the cards.
                    listLayout.setTranslationY(panelHeight);
                    listLayout.setAlpha(0);
                    if(cardPrevLayout != null){
                        cardPrevLayout.setVisibility(View.VISIBLE);
                    }
                    if(cardNextLayout != null){
                        cardNextLayout.setVisibility(View.VISIBLE);
                    }
                    PoiCardView.getInstance().poiViewPager.setOnTouchListener(cardTouchListener);
                }

                public void onAnimationCancel(Animator animation) {
                }

                public void onAnimationRepeat(Animator animation) {
                }
            });
            this.panelAnimator.start();
        }
    }

    /**
     * Slides the list from its current Y up to 0 (fully open) and switches to list mode. When
     * coming from map mode the cards and buttons are pushed out. At the end the list-mode touch
     * handlers are reinstalled and row clicks come back after 150 ms.
     */
    public void showListPanel() {
        if ((this.panelAnimator == null) || ((!this.panelAnimator.isRunning()) && (!this.panelAnimator.isStarted()))) {
            float curY1 = listLayout.getTranslationY();
            float surroundingSearchHeight = AtlanSmart.appContext.getResources().getDimension(R.dimen.surrounding_search_height);
            float distY = panelHeight - surroundingSearchHeight;
            // Time scales with the distance still to cover, with a 400 ms floor. Example: Y 1800
            // and distY 1800 give 500 ms; Y 360 gives 100, raised to 400.
            int slideInterval = (int) (curY1 * 500.0f / distY);
            if (slideInterval < 400) {
                slideInterval = 400;
            }
            float st = listLayout.getTranslationY();
            float ed = 0;
            lastAnimatedValue = st;
            panelAnimator = ValueAnimator.ofFloat(st, ed).setDuration(slideInterval);
            panelAnimator.setInterpolator(new PanelInterpolator());
            // The start Y becomes the frame callback's distY, so the cards travel from 0 down to
            // that value as the list rises.
            panelAnimator.addUpdateListener(anim -> onPanelSlideUpdate(st, anim));
            panelAnimator.addListener(new Animator.AnimatorListener() {
                @SuppressLint("ClickableViewAccessibility")
                public void onAnimationStart(Animator animation) {
                    // All drag listeners are dropped for the duration. touchEnabled is left
                    // unchanged here and is reset by resetRunnable after the end.
                    radiusLayout.setOnTouchListener(null);
                    categoryLayout.setOnTouchListener(null);
                    sortLayout.setOnTouchListener(null);
                    mapButtonLayout.setOnTouchListener(null);
                    headerLayout.setOnTouchListener(null);
                    subcategoryLayout.setOnTouchListener(null);
                    noSearchLayout.setOnTouchListener(null);
                    hotplaceListView.setOnTouchListener(null);
                    PoiCardView.getInstance().poiViewPager.setOnTouchListener(null);
                }

                @SuppressLint("ClickableViewAccessibility")
                public void onAnimationEnd(Animator animation) {
                    // viewMode is still the pre-animation mode here. When the panel came from map
                    // mode the cards are moved fully out of view.
                    if (searchState.viewMode == 1) {
                        PoiCardView.getInstance().cardViewLayout.setTranslationY(panelHeight);
                        mapLayerController.bottomButtonLayout.setTranslationY(panelHeight);
                    }

                    // List mode is set after the card check above, which relies on the old value.
                    searchState.viewMode = 0;
                    if(cardPrevLayout != null){
                        cardPrevLayout.setVisibility(View.VISIBLE);
                    }
                    if(cardNextLayout != null){
                        cardNextLayout.setVisibility(View.VISIBLE);
                    }

                    // Later drags start from the settled open position.
                    startTranslationY = listLayout.getTranslationY();

                    mapLayerController.updateCategoryImages();
                    // The same registrations bindTouchListeners makes for UI type 1, reinstated
                    // because the start callbacks above and the other slides cleared them.
                    radiusLayout.setOnTouchListener(new MapUISwitchingTouchListener(categoryClickListener,panelTouchSwitch,false));
                    categoryLayout.setOnTouchListener(new MapUISwitchingTouchListener(categoryClickListener,panelTouchSwitch,false));
                    sortLayout.setOnTouchListener(new MapUISwitchingTouchListener(categoryClickListener,panelTouchSwitch,false));
                    mapButtonLayout.setOnTouchListener(new MapUISwitchingTouchListener(categoryClickListener,panelTouchSwitch,false));
                    headerLayout.setOnTouchListener(new MapUISwitchingTouchListener(categoryClickListener,panelTouchSwitch,false));
                    subcategoryLayout.setOnTouchListener(new MapUISwitchingTouchListener(panelTouchSwitch));
                    sortSubcategoryLayout.setOnTouchListener(new MapUISwitchingTouchListener(panelTouchSwitch));
                    noSearchLayout.setOnTouchListener(new MapUISwitchingTouchListener(panelTouchSwitch));
                    selectOilLayout.setOnTouchListener(new MapUISwitchingTouchListener(categoryClickListener,panelTouchSwitch,false));
                    hotplaceListView.setOnTouchListener(listTouchListener);

                    // Row clicks are allowed again 150 ms after the panel settles.
                    handler.postDelayed(resetRunnable, 150);
                }

                public void onAnimationCancel(Animator animation) {
                }

                public void onAnimationRepeat(Animator animation) {
                }
            });

            panelAnimator.start();
        }
    }

    /**
     * Asks the geocoding service for the address at the search option's point and shows its last
     * word in the header. Any failure, an unsuccessful reply, an empty body or a zero count falls
     * back to the default current-position label.
     */
    public void requestCurrentAddress() {
        float longitude = SearchController.getInstance().searchOption.getX() / 524288.0F;
        float latitude = SearchController.getInstance().searchOption.getY() / 524288.0F;

        ServiceFactory.createLenientService(EngineSettings.getSearchUrl())
                .getGeocodeDetail(Integer.toString(21), Float.toString(longitude), Float.toString(latitude),
                        MgrConfig.getInstance().getLanguage(), 2, MgrConfig.getInstance().weatherAuthKey.substring(0, 10))
                .enqueue(new Callback<LongClick_Detail>() {
            @Override
            public void onFailure(@NonNull Call<LongClick_Detail> call, @NonNull Throwable t) {
                // Network errors show the default label, not an empty field.
                String address = AtlanSmart.appContext.getString(R.string.hotplace_current_position);
                setCurrentAddressText(address);

            }

            @Override
            public void onResponse(@NonNull Call<LongClick_Detail> call, @NonNull Response<LongClick_Detail> response) {
                String str_result;
                String[] addressItems;
                LongClick_Detail body;

                body = response.body();
                // The fallback covers an HTTP error, a missing body and a response reporting zero
                // results.
                if (!(response.isSuccessful() && body != null && body.TotCnt != 0)) {

                    String address = AtlanSmart.appContext.getString(R.string.hotplace_current_position);
                    setCurrentAddressText(address);
                    return;
                }

                PoiRecord record = body.getList().ToUistruct_searchitem();
                // The first non-empty address form wins: the newAddress field, then the jibun
                // form, then the lcode form, each shortened through abbreviationAddress.
                if (record.newAddress != null && !record.newAddress.equals("")) {
                    str_result = MgrConfig.getInstance().abbreviationAddress(record.newAddress);
                } else if (record.jibunAddress != null && !record.jibunAddress.equals("")) {
                    str_result =MgrConfig.getInstance().abbreviationAddress(record.jibunAddress);
                } else {
                    str_result = MgrConfig.getInstance().abbreviationAddress(record.lcodeAddress);
                }

                // Only the last space-separated word is shown. Example: "A B C" shows "C". An
                // empty result still splits into one empty word, so only a string made only of
                // spaces gives no words and reaches the fallback.
                addressItems = str_result.split(" ");
                if (addressItems.length > 0) {
                    String address = addressItems[addressItems.length - 1];

                    setCurrentAddressText(address);
                } else {
                    String address = AtlanSmart.appContext.getString(R.string.hotplace_current_position);

                    setCurrentAddressText(address);
                }

            }
        });
    }

    /**
     * Moves the list fully off screen. The height is recomputed from DeviceInfo each call instead
     * of using the field captured at construction.
     */
    public void resetListPosition() {
        float panelHeight = DeviceInfo.getInstance().getScreenHeight() - DeviceInfo.getInstance().getNavigationBarHeight();
        listLayout.setTranslationY(panelHeight);
    }

    /**
     * Marks a row in the adapter for the current search type. The matching adapter must already
     * exist, which reloadList with a non-empty result ensures.
     */
    public void highlightItem(int position) {
        if (searchState.searchType == 4) {
            oilAdapter.setSelectedPosition(position);
        } else {
            listAdapter.setSelectedPosition(position);
        }
    }

    /**
     * An address cached on SearchController is shown first. Failing that, a lookup is made only in
     * route mode 1 or when a search has a result; otherwise the default label is shown.
     */
    public void refreshCurrentAddress() {
        if (SearchController.getInstance().currentAddress != null && !SearchController.getInstance().currentAddress.equals("")) {
            String curAddress = SearchController.getInstance().currentAddress;
            setCurrentAddressText(curAddress);
            return;
        }
        if ((AppState.getInstance().getRouteMode() == 1) || (LiveSearchState.getInstance().hasResult )) {
            requestCurrentAddress();
        } else {
            String address = AtlanSmart.appContext.getString(R.string.hotplace_current_position);
            setCurrentAddressText(address);
        }
    }

    /**
     * Used by every address path, including the network callbacks.
     */
    public void setCurrentAddressText(String address) {
        currentPositionText.setText(address);
    }

    /**
     * Must be set before any drag or animation, since they all move mapLayerController's bottom
     * buttons.
     */
    public void setMapController(AtlanLiveBottomView l) {
        mapLayerController = l;
    }

    public void setOverlayController(AtlanLiveView k1) {
        overlayController = k1;
    }

    /**
     * Also registers searchCallback so a marker tapped on the overlay highlights and scrolls the
     * matching row.
     */
    public void setSearchController(PoiInfoOverlay b) {
        searchController = b;
        b.setSelectListener(searchCallback);
    }

    /**
     * Jumps without smooth scrolling. A position past the end is handled by ListView itself.
     */
    public void scrollListTo(int position) {
        hotplaceListView.setSelection(position);
    }

    /**
     * Sets the category header text. With menuIndex 0 it shows the "all" label for the search type
     * and shows the fuel selector only for type 4; with any other menuIndex it shows the
     * subcategory bar's chosen name. It then resizes the drop-down immediately to match its
     * visibility.
     */
    public void updateCategoryText() {
        String label;

        label = resources.getString(R.string.search_surrounding_allfood);
        // For a search type outside 0 to 4 the food label set above is kept and the fuel
        // selector's visibility is left as it was.
        if (LiveSearchState.getInstance().menuIndex == 0) {
            switch (searchState.searchType) {
                case 0:
                    label = resources.getString(R.string.search_surrounding_allfood);
                    setOilSelectVisibility(View.GONE);
                    break;
                case 1:
                    label = resources.getString(R.string.search_surrounding_allcafe);
                    setOilSelectVisibility(View.GONE);
                    break;
                case 2:
                    label = resources.getString(R.string.search_surrounding_allplay);
                    setOilSelectVisibility(View.GONE);
                    break;
                case 4:
                    int v = MgrConfig.getInstance().naviMode
                            .getFuelTypeByModeType(MgrConfig.getInstance().naviMode.getCurrType(), 1);

                    // Fuel code 129 (LPG per the fuel popup's mapping) gets a different "all"
                    // label from the other fuels, so the electric-mode override must be applied
                    // before the comparison.
                    if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC)
                        v = LiveSearchState.getInstance().vehicleType;


                    if (v == 129) {
                        label = resources.getString(R.string.search_surrounding_allgas);
                    } else {
                        label = resources.getString(R.string.search_surrounding_alloil);
                    }
                    updateOilLabel();
                    setOilSelectVisibility(View.VISIBLE);
                    break;

                case 3:
                    label = resources.getString(R.string.search_surrounding_allparking);
                    setOilSelectVisibility(View.GONE);
                    break;
            }
        } else {
            // A subcategory is chosen, so the bar supplies the label instead of the search type.
            label = categoryController.getSelectedCategoryName();
        }
        categoryLabel.setText(label);

        // The category set may change with the search type, so an open drop-down is resized
        // straight to the new type's height instead of being animated.
        categoryController.refreshCategories();
        if (subcategoryLayout.getVisibility() == View.VISIBLE) {
            updateSubcategoryHeight(View.VISIBLE);
        } else {
            updateSubcategoryHeight(View.GONE);
        }

    }

    /**
     * Sets the category drop-down's height without animation: the search type's dimension when
     * VISIBLE, otherwise 0. This mapping repeats the one in animateSubcategory, and the two must
     * be kept in step.
     */
    private void updateSubcategoryHeight(int visibility) {
        int height = 0;

        if (visibility == View.VISIBLE) {
            switch (LiveSearchState.getInstance().searchType) {
                case 0:
                    height = (int) AtlanSmart.getDimension2(R.dimen.atlanlive_subcate_food);
                    break;
                case 1:
                    height = (int) AtlanSmart.getDimension2(R.dimen.atlanlive_subcate_cafe);
                    break;
                case 2:
                    height = (int) AtlanSmart.getDimension2(R.dimen.atlanlive_subcate_play);
                    break;
                case 4:
                    height = (int) AtlanSmart.getDimension2(R.dimen.atlanlive_subcate_oil);
                    break;
                case 3:
                    height = (int) AtlanSmart.getDimension2(R.dimen.atlanlive_subcate_parking);
                    break;
            }
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) subcategoryLayout.getLayoutParams();
        params.height = height;

        subcategoryLayout.setLayoutParams(params);
    }

    /**
     * Status 2 shows the failure text. Status 1 and every other value show the no-result text.
     */
    public void updateNoResultText() {
        if (LiveSearchState.getInstance().searchStatus == 1) {
            noSearchText.setText(AtlanSmart.appContext.getResources().getString(R.string.hotplace_no_search_result));
        } else if (LiveSearchState.getInstance().searchStatus == 2) {
            noSearchText.setText(AtlanSmart.appContext.getResources().getString(R.string.hotplace_search_fail));
        } else {
            noSearchText.setText(AtlanSmart.appContext.getResources().getString(R.string.hotplace_no_search_result));
        }
    }

    /**
     * Single click handler for both popups. Each option first checks its own button, because
     * applyOilSelection and applyRadiusSelection read the group's checked id, and then applies the
     * choice. The close labels only dismiss the dialog.
     */
    private final View.OnClickListener oilRadiusClickListener = new View.OnClickListener() {
        @SuppressLint({"NonConstantResourceId"})
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.oil_select_diesel :  {
                    // Checked explicitly so the radio group reports this id even if the click did
                    // not check it first.
                    oilDieselButton.setChecked(true);
                    applyOilSelection();
                    return;
                }
                case R.id.oil_select_gasoline : {
                    oilGasolineButton.setChecked(true);
                    applyOilSelection();
                    return;
                }
                case R.id.oil_select_lpg :  {
                    oilLpgButton.setChecked(true);
                    applyOilSelection();
                    return;
                }
                case R.id.oil_select_premium_gasoline  :  {
                    oilPremiumButton.setChecked(true);
                    applyOilSelection();
                    return;
                }
                case R.id.select_radius_0_5km : {
                    radius05Button.setChecked(true);
                    applyRadiusSelection();
                    return;
                }
                case R.id.select_radius_10km   :  {
                    radius10Button.setChecked(true);
                    applyRadiusSelection();
                    return;
                }
                case R.id.select_radius_1km :  {
                    radius1Button.setChecked(true);
                    applyRadiusSelection();
                    return;
                }
                case R.id.select_radius_20km   :  {
                    radius20Button.setChecked(true);
                    applyRadiusSelection();
                    return;
                }
                case R.id.select_radius_2km :  {
                    radius2Button.setChecked(true);
                    applyRadiusSelection();
                    return;
                }
                case R.id.select_radius_5km :  {
                    radius5Button.setChecked(true);
                    applyRadiusSelection();
                    return;
                }
                // Closing does not clear popupDialog. dismissDialog clears it, and the next
                // showOilDialog dismisses it again before replacing it.
                case R.id.tv_oil_select_close:
                case R.id.select_radius_close: {
                    if (popupDialog != null) {
                        popupDialog.dismiss();
                    }
                    break;
                }

            }
        }
    };

    /**
     * Saves the fuel type from the checked button, refreshes the fuel label, syncs the setting and
     * runs a new search on the category list. The value goes to LiveSearchState.vehicleType in
     * electric mode and to the mode's fuel setting otherwise, which are the two places
     * showOilDialog and updateOilLabel read.
     */
    @SuppressLint({"NonConstantResourceId"})
    private void applyOilSelection()
    {
        // With no button checked the code stays 0, and that value is stored as it is.
        int checkedRadioButtonId = oilRadioGroup.getCheckedRadioButtonId();
        int fuelType = 0;
        switch (checkedRadioButtonId) {
            case (R.id.oil_select_gasoline):
                fuelType = 1;
                break;
            case (R.id.oil_select_diesel):
                fuelType = 2;
                break;
            case (R.id.oil_select_lpg):
                fuelType = 129;
                break;
            case (R.id.oil_select_premium_gasoline):
                fuelType = 4;
                break;
        }
        // The choice is stored before updateOilLabel runs, because the label reads it back from
        // the same place.
        if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC)
            LiveSearchState.getInstance().vehicleType = fuelType;
        else
            MgrConfig.getInstance().naviMode.setFuelTypeByModeType(MgrConfig.getInstance().naviMode.getCurrType(), fuelType);
        updateOilLabel();
        MgrConfig.getInstance().SyncOilInfo();

        LiveSearchState.getInstance().menuIndex = 0;	// 카테고리 항목 선택
        // The search runs after the fuel setting is synced, so it uses the new type.
        SearchController.getInstance().runSearch();

        if (popupDialog != null) {
            popupDialog.dismiss();
        }
    }

    /**
     * Applies the checked radius. A new search runs only when the index actually changes, so
     * choosing the current radius just closes the popup. When no button is checked the default
     * branch also counts as a change and a search runs with the radius unchanged.
     */
    @SuppressLint({"NonConstantResourceId"})
    private void applyRadiusSelection() {
        boolean recalculated = false;
        int checkedRadioButtonId = radiusRadioGroup.getCheckedRadioButtonId();
        switch (checkedRadioButtonId) {
            case (R.id.select_radius_0_5km):
                // radiusIndex changes only here and in updateRadiusIndex. The value sent uses the
                // same index into radiusValues.
                if (radiusIndex != 0) {
                    radiusIndex = 0;
                    SearchController.getInstance().setRadius(String.valueOf(radiusValues[0]));
                    recalculated = true;
                }
                break;
            case (R.id.select_radius_1km):
                if (radiusIndex != 1) {
                    radiusIndex = 1;
                    SearchController.getInstance().setRadius(String.valueOf(radiusValues[1]));
                    recalculated = true;
                }
                break;
            case (R.id.select_radius_2km):
                if (radiusIndex != 2) {
                    radiusIndex = 2;
                    SearchController.getInstance().setRadius(String.valueOf(radiusValues[2]));
                    recalculated = true;
                }
                break;
            case (R.id.select_radius_5km):
                if (radiusIndex != 3) {
                    radiusIndex = 3;
                    SearchController.getInstance().setRadius(String.valueOf(radiusValues[3]));
                    recalculated = true;
                }
                break;
            case (R.id.select_radius_10km):
                if (radiusIndex != 4) {
                    radiusIndex = 4;
                    SearchController.getInstance().setRadius(String.valueOf(radiusValues[4]));
                    recalculated = true;
                }
                break;
            case (R.id.select_radius_20km):
                if (radiusIndex != 5) {
                    radiusIndex = 5;
                    SearchController.getInstance().setRadius(String.valueOf(radiusValues[5]));
                    recalculated = true;
                }
                break;
            default:
                recalculated = true;
                break;
        }
        // Before the new search, search is marked inactive and old locations are cleared, a route
        // refresh is flagged, and a loading indicator is shown until results arrive.
        if(recalculated){
            LiveSearchState.getInstance().setSearchActive(false);
            searchState.clearLocations();
            SearchController.getInstance().runSearch();
            AppState.getInstance().routeRefresh = true;
            DialogHelper.showLoadingAsync();
        }
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
    }

    /**
     * Maps a search distance to the nearest radiusValues entry using cut points between
     * neighbours: 0.007, 0.013, 0.03, 0.07, 0.14. Example: 0.01 gives index 1, 0.04 gives 3, and
     * anything above 0.14 gives 5.
     */
    private void updateRadiusIndex(double dist) {
        if (dist <= 0.007) {
            radiusIndex = 0;
        } else if (dist > 0.007 && dist <= 0.013) {
            radiusIndex = 1;
        } else if (dist > 0.013 && dist <= 0.03) {
            radiusIndex = 2;
        } else if (dist > 0.03 && dist <= 0.07) {
            radiusIndex = 3;
        } else if (dist > 0.07 && dist <= 0.14) {
            radiusIndex = 4;
        } else {
            radiusIndex = 5;
        }
    }

    /**
     * Derives radiusIndex from SearchController's width and height radii and shows the matching
     * label.
     */
    public void updateRadiusLabel() {
        double w, h;

        try {
            // Commas are replaced with dots so a value written with a comma decimal separator,
            // such as "0,02", parses to 0.02 (index 2).
            w = Double.parseDouble(SearchController.getInstance().radiusW.replace(",", "."));
            h = Double.parseDouble(SearchController.getInstance().radiusH.replace(",", "."));
            // The smaller of the two radii decides the index.
            updateRadiusIndex(Math.min(w, h));
            radiusText.setText(radiusLabels[radiusIndex]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The text comes from the sort bar, which keeps the active sort choice.
     */
    public void updateSortText() {
        sortText.setText(sortController.getSortLabel());
    }

    /**
     * Only the ListView changes. The no-result view is handled separately by
     * setNoSearchVisibility.
     */
    public void setListVisible(boolean isVisible) {
        if (isVisible)
            hotplaceListView.setVisibility(View.VISIBLE);
        else
            hotplaceListView.setVisibility(View.GONE);
    }

    /**
     * The layout and its text change together so no part of the no-result view is left showing.
     */
    private void setNoSearchVisibility(int visible) {
        noSearchLayout.setVisibility(visible);
        noSearchText.setVisibility(visible);
    }

    /**
     * The fuel selector text, its container and its divider are always switched as one.
     */
    private void setOilSelectVisibility(int visible) {
        selectOilText.setVisibility(visible);
        selectOilLayout.setVisibility(visible);
        oilDivider.setVisibility(visible);
    }

    /**
     * Animates the category drop-down's height over 150 ms, from its current height to the search
     * type's dimension or 0, with visibility changed at the start when opening and at the end when
     * closing, as in animateSortPanel.
     */
    private void animateSubcategory(final int visibility){
        float startHeight = subcategoryLayout.getLayoutParams().height;
        if(startHeight < 0){
            startHeight = 0;
        }
        float endHeight = 0;
        if(visibility == View.VISIBLE){
            // Same type-to-dimension mapping as updateSubcategoryHeight. An unknown search type
            // gives an end height of 0 even when opening.
            switch (LiveSearchState.getInstance().searchType) {
                case 0:
                    endHeight = AtlanSmart.getDimension2(R.dimen.atlanlive_subcate_food);
                    break;
                case 1:
                    endHeight = AtlanSmart.getDimension2(R.dimen.atlanlive_subcate_cafe);
                    break;
                case 2:
                    endHeight = AtlanSmart.getDimension2(R.dimen.atlanlive_subcate_play);
                    break;
                case 4:
                    endHeight = AtlanSmart.getDimension2(R.dimen.atlanlive_subcate_oil);
                    break;
                case 3:
                    endHeight = AtlanSmart.getDimension2(R.dimen.atlanlive_subcate_parking);
                    break;
            }
        }
        // Each frame goes through applySubcategoryHeight. The instance is stored so
        // toggleSubcategoryPanel can cancel it.
        subcategoryAnimator = ValueAnimator.ofFloat(startHeight, endHeight).setDuration(150);
        subcategoryAnimator.addUpdateListener(this::applySubcategoryHeight);
        subcategoryAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if(visibility == View.VISIBLE){
                    subcategoryLayout.setVisibility(visibility);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(visibility == View.GONE){
                    subcategoryLayout.setVisibility(visibility);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        subcategoryAnimator.start();
    }

}

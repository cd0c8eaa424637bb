package kr.cyretro.atlansmart.ObClass;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Chapter.RecommendOnRoute.ChapterRecommendOnRoute;
import kr.cyretro.atlansmart.Chapter.RecommendOnRoute.RecommendOnRouteConstants;
import kr.cyretro.atlansmart.Chapter.RecommendOnRouteEv.RecommendOnRouteEvConstants;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.Manager.ComponentManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.UI.Frames.MoveDrive;
import navistate.MapController;

/**
 * The small buttons over the driving map: restart route guidance (with its countdown), the
 * recommendation card (places along the route: gas stations or chargers, restaurants), compass, zoom, volume, EV and battery-alert buttons. They hide themselves
 * after a while unless auto-hide is off or the user holds them.
 */
public class ObSubButtonController extends ObBaseView {
    private static WeakReference<ObSubButtonController> instance;

    /** Countdown after which route guidance restarts on its own. */
    private static final long GUIDE_COUNTDOWN_MS = 10000L;

    public View restartRouteGuideLayout;
    public View recommendMotionLayout;
    public Animation openAnimation;
    public Animation closeAnimation;
    public boolean recommendExpanded = false;

    private ImageView compassButton;
    private View zoomLayout;
    private ImageView volumeButton;
    private ImageView evButton;
    private ImageView batteryAlertImage;
    private TextView gasRecommendButton;
    private TextView evRecommendButton;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable countdownRunnable = () -> restartRouteGuide();
    private boolean guideRunning = false;
    private boolean locked = false;
    private boolean touched = false;
    private boolean autoHide = true;
    private boolean detailListMode = false;
    private boolean detailListShown = false;
    private boolean restartVisible = false;
    private boolean demoShown = false;

    private ObSubButtonController() {
        onCreateView();
    }

    public static ObSubButtonController getInstance() {
        ObSubButtonController controller;
        synchronized (ObSubButtonController.class) {
            controller = instance == null ? null : instance.get();
            if (controller == null) {
                controller = new ObSubButtonController();
                instance = new WeakReference<>(controller);
            }
            if (!controller.mReady) {
                ComponentManager.register(controller);
            }
        }
        return controller;
    }

    @Override
    public void onCreateView() {
        Context context = AtlanSmart.appContext;
        RelativeLayout root = new RelativeLayout(context);
        rootView = root;
        TextView restartButton = new TextView(context);
        restartButton.setText(R.string.restart_route_guide);
        restartButton.setPadding(16, 16, 16, 16);
        restartRouteGuideLayout = addButton(root, restartButton, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_LEFT);
        recommendMotionLayout = addButton(root, new LinearLayout(context), RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL);
        gasRecommendButton = addRecommendButton(context, R.string.ror_card_gas, RecommendOnRouteConstants.ROUTE_TYPE_GAS);
        evRecommendButton = addRecommendButton(context, R.string.ror_card_ev, RecommendOnRouteEvConstants.ROUTE_TYPE_EV);
        addRecommendButton(context, R.string.ror_card_food, RecommendOnRouteConstants.ROUTE_TYPE_FOOD);
        // volume, compass and zoom: 48dp buttons in a column at the right above the bottom bar, the restart button at the left and the recommendation card in the middle (the turn bar, speed signs and highway list take the top)
        int aboveBottomBar = context.getResources().getDimensionPixelSize(R.dimen.obbottom_address_height) + context.getResources().getDimensionPixelSize(R.dimen.obbottom_layer_height);
        int buttonHeight = context.getResources().getDimensionPixelSize(R.dimen.dp48);
        ((RelativeLayout.LayoutParams) restartRouteGuideLayout.getLayoutParams()).bottomMargin = aboveBottomBar;
        ((RelativeLayout.LayoutParams) recommendMotionLayout.getLayoutParams()).bottomMargin = aboveBottomBar;
        LinearLayout zoomButtons = new LinearLayout(context);
        zoomButtons.setOrientation(LinearLayout.VERTICAL);
        addImage(context, zoomButtons, R.id.obsub_zoom_in, R.drawable.drive_zoom_in).setOnClickListener(v -> zoom(0.5f));
        addImage(context, zoomButtons, R.id.obsub_zoom_out, R.drawable.drive_zoom_out).setOnClickListener(v -> zoom(2f));
        zoomLayout = addButton(root, zoomButtons, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT);
        ((RelativeLayout.LayoutParams) zoomLayout.getLayoutParams()).bottomMargin = aboveBottomBar;
        compassButton = addButton(root, addImage(context, null, R.id.obsub_compass, R.drawable.compass_2d), RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT);
        ((RelativeLayout.LayoutParams) compassButton.getLayoutParams()).bottomMargin = aboveBottomBar + 2 * buttonHeight;
        volumeButton = addButton(root, addImage(context, null, R.id.obsub_volume, R.drawable.drive_volume), RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT);
        ((RelativeLayout.LayoutParams) volumeButton.getLayoutParams()).bottomMargin = aboveBottomBar + 3 * buttonHeight;
        evButton = addButton(root, new ImageView(context), RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT);
        batteryAlertImage = addButton(root, new ImageView(context), RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_LEFT);
        restartRouteGuideLayout.setVisibility(View.GONE);
        recommendMotionLayout.setVisibility(View.GONE);
        batteryAlertImage.setVisibility(View.GONE);
        restartRouteGuideLayout.setOnClickListener(v -> restartRouteGuide());
        volumeButton.setOnClickListener(v -> toggleMute());
        compassButton.setOnClickListener(v -> toggleMapMode());
        openAnimation = AnimationUtils.loadAnimation(context, kr.cyretro.AtlanSmart.R.anim.openobservablebtn_opening);
        closeAnimation = AnimationUtils.loadAnimation(context, kr.cyretro.AtlanSmart.R.anim.openobservablebtn_closing);
    }

    /** A button of the recommendation card: it searches the route for places of its type (state 102). */
    private TextView addRecommendButton(Context context, int textRes, int routeType) {
        TextView button = new TextView(context);
        button.setText(textRes);
        button.setPadding(24, 16, 24, 16);
        button.setOnClickListener(v -> ChapterRecommendOnRoute.load(routeType));
        ((LinearLayout) recommendMotionLayout).addView(button);
        return button;
    }

    /** A button's placeholder image, 48dp with its padding, added to the column when one is given. */
    private static ImageView addImage(Context context, LinearLayout column, int id, int imageRes) {
        ImageView image = new ImageView(context);
        image.setId(id);
        image.setImageResource(imageRes);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.dp8);
        image.setPadding(padding, padding, padding, padding);
        if (column != null) {
            column.addView(image);
        }
        return image;
    }

    /** A zoom button: the map's guide distance halves (in) or doubles (out), within the pinch's range. */
    private static void zoom(float factor) {
        int distance = (int) (ModuleDraw.getInstance().getGuideDistance() * factor);
        ModuleDraw.getInstance().setGuideDistanceAndSend(Math.max(MoveDrive.MIN_ZOOM_SCALE, Math.min(MoveDrive.MAX_ZOOM_SCALE, distance)));
        MapController.getInstance().requestRedraw();
    }

    private static <T extends View> T addButton(RelativeLayout root, T view, int verticalRule, int horizontalRule) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(verticalRule);
        params.addRule(horizontalRule);
        root.addView(view, params);
        return view;
    }

    @Override
    public void initViews(ViewGroup container) {
        try {
            container.removeView(rootView);
            container.addView(rootView, new ViewGroup.LayoutParams(-1, -1));
        } catch (IllegalStateException e) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
            container.addView(rootView, new ViewGroup.LayoutParams(-1, -1));
        }
        update();
        mReady = true;
    }

    @Override
    public void onShow() {
        hide(false);
    }

    @Override
    public void onHide() {
        update();
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
        if (restartVisible && restartRouteGuideLayout.getVisibility() != View.VISIBLE) {
            restartRouteGuideLayout.setVisibility(View.VISIBLE);
            restartRouteGuideLayout.startAnimation(openAnimation);
        }
    }

    public void hide(boolean animate) {
        if (locked) {
            return;
        }
        if (animate && rootView.getVisibility() == View.VISIBLE) {
            rootView.startAnimation(closeAnimation);
        }
        rootView.setVisibility(View.GONE);
    }

    /** Puts the buttons back to what the flags say. */
    public void update() {
        restartRouteGuideLayout.setVisibility(restartVisible ? View.VISIBLE : View.GONE);
        recommendMotionLayout.setVisibility(recommendExpanded ? View.VISIBLE : View.GONE);
        zoomLayout.setVisibility(detailListShown ? View.GONE : zoomLayout.getVisibility());
        compassButton.setImageResource(ModuleDraw.getInstance().getMapModeSetting() == 1 ? R.drawable.compass_3d : R.drawable.compass_2d);
        updateCompassRotation();
        refreshVolume();
    }

    /** Releases the held state: countdown, touch and recommendation card. */
    public void release() {
        hideCountdown();
        touched = false;
        locked = false;
        clearRecommendInfo();
    }

    public boolean isGuideRunning() {
        return guideRunning;
    }

    /** Shows the restart button and starts the countdown that restarts guidance by itself. */
    public void setRestartVisible(boolean visible) {
        restartVisible = visible;
        restartRouteGuideLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        handler.removeCallbacks(countdownRunnable);
        guideRunning = visible;
        if (visible) {
            handler.postDelayed(countdownRunnable, GUIDE_COUNTDOWN_MS);
        }
    }

    /** Stops the countdown; the restart button stays until it is pressed. */
    public void hideCountdown() {
        handler.removeCallbacks(countdownRunnable);
        guideRunning = false;
    }

    /** Guidance again, out of the full route view, as the back key leaves it. */
    public void restartRouteGuide() {
        RouteViewControl.getInstance().cancelReroute();
        RouteViewControl.getInstance().refresh(true);
        ObStaticMethod.resetGuideState();
    }

    /** Clears the navigation buttons' state; with restart set the restart button is offered again. */
    public void resetNaviState(boolean restart) {
        hideRecommendCard();
        setRestartVisible(restart);
    }

    /** A touch on the map while the buttons are up: holds them while the finger is down. */
    public void dispatchMapTouch(boolean isTouching, MotionEvent event) {
        touched = isTouching;
        if (isTouching) {
            show();
        }
    }

    public boolean isTouched() {
        return touched;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setAutoHide(boolean enabled) {
        autoHide = enabled;
    }

    /**
     * Hides the buttons when auto-hide applies. Returns true when they are kept on screen (auto-hide
     * off, held, or the recommendation card open).
     */
    public boolean checkAutoHide() {
        boolean keep = !autoHide || locked || touched || recommendExpanded || demoShown;
        if (!keep) {
            hide(true);
        }
        return keep;
    }

    /** Shows the button hints; while they are up the buttons are locked on screen. */
    public void showDemo(boolean visible, Runnable onClosed) {
        demoShown = visible;
        locked = visible;
        if (visible) {
            show();
        } else if (onClosed != null) {
            onClosed.run();
        }
    }

    public void setDetailListMode(boolean enabled) {
        detailListMode = enabled;
        recommendMotionLayout.setVisibility(enabled ? View.GONE : (recommendExpanded ? View.VISIBLE : View.GONE));
    }

    public void setDetailListShown(boolean shown) {
        detailListShown = shown;
        rootView.setVisibility(shown ? View.GONE : View.VISIBLE);
    }

    public void setRecommendVisible(boolean visible) {
        boolean electric = MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC;
        gasRecommendButton.setVisibility(electric ? View.GONE : View.VISIBLE);
        evRecommendButton.setVisibility(electric ? View.VISIBLE : View.GONE);
        recommendExpanded = visible && !detailListMode;
        recommendMotionLayout.setVisibility(recommendExpanded ? View.VISIBLE : View.GONE);
    }

    public boolean isRecommendExpanded() {
        return recommendExpanded;
    }

    public void hideRecommendCard() {
        setRecommendVisible(false);
    }

    public void clearRecommendInfo() {
        hideRecommendCard();
    }

    public void setCompassVisible(boolean visible) {
        compassButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Turns the compass against the map heading (ModuleDraw's mapTilt, the matched bearing) so it keeps pointing north. */
    public void updateCompassRotation() {
        compassButton.setRotation(-ModuleDraw.getInstance().getMapTilt());
    }

    /** The compass switches the map between 2D and 3D (map mode 1 is 3D), as the map screen's compass does. */
    private void toggleMapMode() {
        int mapMode = ModuleDraw.getInstance().getMapModeSetting() == 1 ? 2 : 1;
        ModuleDraw.getInstance().setMapModeOnly(mapMode);
        update();
    }

    public void setZoomVisible(boolean visible) {
        zoomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setVolumeButtonVisible(boolean visible) {
        volumeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Marks the volume button while the guidance stream is muted. */
    public void refreshVolume() {
        AudioManager audioManager = (AudioManager) AtlanSmart.appContext.getSystemService(Context.AUDIO_SERVICE);
        volumeButton.setSelected(audioManager != null && (audioManager.isStreamMute(AudioManager.STREAM_MUSIC)
                || audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0));
    }

    private void toggleMute() {
        AudioManager audioManager = (AudioManager) AtlanSmart.appContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    audioManager.isStreamMute(AudioManager.STREAM_MUSIC) ? AudioManager.ADJUST_UNMUTE : AudioManager.ADJUST_MUTE, 0);
        }
        refreshVolume();
    }

    public void hideEvButton() {
        evButton.setVisibility(View.GONE);
    }

    public void setBatteryAlertVisibility(int visibility) {
        batteryAlertImage.setVisibility(visibility);
    }

    /** Enables or disables all buttons; null leaves them as they are. */
    public void setButtonState(Boolean enabled) {
        if (enabled == null) {
            return;
        }
        ViewGroup root = (ViewGroup) rootView;
        for (int i = 0; i < root.getChildCount(); i++) {
            root.getChildAt(i).setEnabled(enabled);
        }
    }

    /** The other routes are offered on the route summary screen. */
    public void showOtherRoutes() {
        StateMachine.getInstance().onEvent(12);
    }

    /** The route options are chosen on the route summary screen. */
    public void showRouteOptionDialog() {
        StateMachine.getInstance().onEvent(12);
    }

    /** Sending a comment opens the send-comment screen. */
    public void showCommentTypeDialog() {
        StateMachine.getInstance().onEvent(122);
    }
}

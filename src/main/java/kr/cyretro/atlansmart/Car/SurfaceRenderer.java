/*
 * Draws a navigation map onto a car-host surface and overlays guidance bitmaps on top of it. The
 * nested SurfaceCallback stores the surface and the visible and stable areas, and it turns fling,
 * scale and scroll gestures into changes on the shared CarModuleDraw, CarMapHolder and
 * DriveAnimManager singletons. doRenderFrame runs on the main thread. It first lets updateCamera
 * advance a running fling or the eased animation slots, then renders the OffscreenRenderer into
 * the locked canvas and adds the turn icon, highway signs, a tint and the highway panel. Every
 * callback and the frame itself synchronize on this instance. The constructor must finish, and
 * registerSurfaceCallback must be called, before any surface arrives.
 */
package kr.cyretro.atlansmart.Car;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.MainThread;
import androidx.car.app.AppManager;
import androidx.car.app.CarContext;
import androidx.car.app.SurfaceCallback;
import androidx.car.app.SurfaceContainer;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;


import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Common.IntPair;
import kr.cyretro.atlansmart.Draw.DrawConstants;
import kr.cyretro.atlansmart.Manager.DriveAnimManager;
import kr.cyretro.atlansmart.Manager.EvDynamicSearchManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.SVC.NavState;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.Utils.BitmapUtils;
import mathutil.QuadraticEasing;
import mathutil.CubicEasing;

/**
 * Minimal Renderer for a {@link SurfaceContainer}.
 */
public final class SurfaceRenderer implements DefaultLifecycleObserver {
    private static final String TAG = "SurfaceRenderer";
    private static final float SCALE_LIMIT = 5.0f;
    private static final float SCALE_STEP = 0.5f;
    private static final float MOVE_LIMIT = 5.0f;
    private static final int RENDER_MODE = 1;
    private static final boolean LOG_ENABLED = true;
    /**
     * Center type that updateViewport last used. doRenderFrame compares it with CarDisplayInfo's
     * current type and recomputes the viewport when they differ. The field is static, so every
     * renderer instance shares one value.
     */
    static CarDisplayInfo.CENTER_TYPE centerType = CarDisplayInfo.CENTER_TYPE.CT_NONE;
    /**
     * Translucent red fill. An alpha of 77 out of 255 is about 30% opacity. doRenderFrame paints
     * it over the whole frame when HighwaySignRenderer reports the safe mark as visible.
     */
    private final Paint overlayPaint;
    /**
     * Offscreen map target whose size matches the canvas. doRenderFrame releases it and builds a
     * new one whenever the locked canvas size changes, and onDestroy releases it.
     */
    OffscreenRenderer frameBuffer = null;
    private final CarContext carContext;
    private final CarModuleDraw moduleDraw;
    /**
     * Shared map holder. Its displayRotation value selects what updateCamera does: 3 advances the
     * fling scroller in mapControl, and 104 runs the animation slots. Its speed, distance, lon and
     * heading fields accumulate the fling position.
     */
    private final CarMapHolder navState;
    private final DriveAnimManager animationManager;
    /**
     * Stroke paints in distinct colors, all anti-aliased. The green one is the only one given a 3
     * px stroke width.
     */
    private final Paint redStrokePaint;
    private final Paint textPaint;
    private final Paint blueStrokePaint;
    private final Paint greenStrokePaint;
    private final Paint yellowStrokePaint;
    private final Paint magentaStrokePaint;
    /**
     * Unit direction of the last fling, with y negated. updateCamera multiplies it by a
     * velocity-based step on each frame.
     */
    private float deltaX = 0.0f;
    private float deltaY = 0.0f;
    /**
     * Set by updateViewport when the visible area reaches down to 80% of the display height or
     * lower. doRenderFrame uses it to decide whether the bottom icons and the highway panel are
     * suppressed.
     */
    private boolean hasBottomOverlay = false;
    /**
     * Size of the last canvas that was drawn. A mismatch with the next locked canvas triggers the
     * resize path in doRenderFrame.
     */
    private int canvasWidth = 0;
    private int canvasHeight = 0;
    @Nullable
    Surface surface = null;
    @Nullable
    Rect visibleArea = new Rect();
    @Nullable
    Rect stableArea = new Rect();
    int frameCounter = 1;
    /**
     * Every callback locks on the outer renderer, which is the same monitor doRenderFrame holds. A
     * gesture or a surface swap therefore never interleaves with a frame being drawn.
     */
    public final SurfaceCallback surfaceCallback = new SurfaceCallback() {
        @Override
        public void onVisibleAreaChanged(@NonNull Rect rect) {
            synchronized (SurfaceRenderer.this) {
                // The rect is copied into visibleArea before it is published to CarDisplayInfo.
                // updateViewport must run after the copy, because it reads visibleArea to
                // recompute the source point and the display offset.
                visibleArea.set(rect);
                CarDisplayInfo.getInstance().setRect(visibleArea);

                updateViewport();

                Log.i(TAG, "Visible area changed " + surface + ". stableArea: " + stableArea + " visibleArea:" + rect);

            }
        }

        @Override
        public void onStableAreaChanged(@NonNull Rect rect) {
            synchronized (SurfaceRenderer.this) {
                stableArea.set(rect);

                Log.i(TAG, "Stable area changed " + surface + ". stableArea: " + stableArea + " visibleArea:" + visibleArea);
            }
        }

        @Override
        public void onSurfaceAvailable(@NonNull SurfaceContainer surfaceContainer) {
            synchronized (SurfaceRenderer.this) {
                Log.i(TAG, "Surface available " + surfaceContainer);

                // The previous surface is released before the new one is stored, so the renderer
                // holds at most one surface at a time.
                Surface oldSurface = surface;
                if (oldSurface != null) {
                    oldSurface.release();
                }
                surface = surfaceContainer.getSurface();
            }
        }

        @Override
        public void onSurfaceDestroyed(@NonNull SurfaceContainer surfaceContainer) {
            synchronized (SurfaceRenderer.this) {
                Log.i(TAG, "Surface destroyed");
                // Clearing the field makes doRenderFrame return early until onSurfaceAvailable
                // supplies a new surface.
                Surface oldSurface = surface;
                if (oldSurface != null) {
                    oldSurface.release();
                    surface = null;
                }
            }
        }

        @Override
        public void onClick(float x, float y) {
            synchronized (SurfaceRenderer.this) {
                Log.i(TAG, "Surface onClick x : " + x + ", y : " + y);
                // Only logs and defers to the interface default; a click does not move the map
                // here.
                SurfaceCallback.super.onClick(x, y);
            }
        }

        @Override
        public void onFling(float velocityX, float velocityY) {
            synchronized (SurfaceRenderer.this) {
                Log.i(TAG, "Surface onFling x : " + velocityX + ", y : " + velocityY);

                SurfaceCallback.super.onFling(velocityX, velocityY);
                // The velocities are boosted by 1.5 before the scroller starts. For example,
                // (1000, -2000) becomes (1500, -3000). They are then truncated to int for
                // startFling.
                velocityX *= 1.50f;
                velocityY *= 1.50f;

                navState.mapControl.startFling(1, 0, 0, (int) velocityX, (int) velocityY);
                // Mode 3 tells updateCamera to step mapControl and move the map center on every
                // frame until the scroller finishes.
                navState.displayRotation = 3;


                // Normalizes the boosted velocity into a direction. For (1500, -3000) the
                // magnitude is about 3354.1, so deltaX is about 0.447 and deltaY about 0.894. Y is
                // negated here, and updateCamera negates it back when it forms the screen point.
                double powResult = (velocityX * velocityX + velocityY * velocityY);
                float sqrtResult = (float) Math.sqrt(powResult);
                deltaX = velocityX / sqrtResult;
                deltaY = -velocityY / sqrtResult;

                // Timestamps the user interaction on the shared holder, as onScale and onScroll
                // also do.
                CarMapHolder.getInstance().lastUpdateTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onScale(float focusX, float focusY, float scaleFactor) {
            synchronized (SurfaceRenderer.this) {
                Log.i(TAG, "Surface onScale x : " + focusX + ", y : " + focusY + ", scaleFactor : " + scaleFactor);

                // applyScale clamps and sets the new scale. The animation slots are then cleared
                // so that a running zoom or pan animation cannot overwrite the gesture on the next
                // frame.
                applyScale(focusX, focusY, scaleFactor);

                DriveAnimManager.getInstance().clearAllAnimSlots();
                CarMapHolder.getInstance().lastUpdateTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onScroll(float distanceX, float distanceY) {
            synchronized (SurfaceRenderer.this) {
                // Clearing the slots and setting displayRotation to 0 stops both the animation
                // handling and any fling in updateCamera, so the drag alone decides the center.
                DriveAnimManager.getInstance().clearAllAnimSlots();

                CarMapHolder.getInstance().displayRotation = 0;

                GeoPoint prevCenterWp = new GeoPoint(), currentCenterWp = new GeoPoint();
                int initX, initY, newX, newY;
                // Projects the screen center, taken from the global DrawConstants size, and the
                // center offset by the negative scroll distance into geo coordinates. Their
                // difference is how far the drag moved in map units.
                initX = DrawConstants.screenWidth / 2;
                initY = DrawConstants.screenHeight / 2;

                moduleDraw.convertScreenToGeo(initX, initY, prevCenterWp);

                newX = initX - (int) distanceX;
                newY = initY - (int) distanceY;
                moduleDraw.convertScreenToGeo(newX, newY, currentCenterWp);

                if (CarMapHolder.getInstance().getState() == 0) {
                    animationManager.clearAllAnimSlots();
                }

                // The center moves by prevCenterWp minus currentCenterWp. For example, if the
                // shifted point lies 40 units east of the center point, the new center is 40 units
                // west of the current one.
                GeoPoint newCenterWp = new GeoPoint(
                        moduleDraw.getCenterPoint().getX() - (currentCenterWp.getX() - prevCenterWp.getX()),
                        moduleDraw.getCenterPoint().getY() - (currentCenterWp.getY() - prevCenterWp.getY()));

                Log.i("SurfaceRenderer", "Surface onScroll - scroll: (" + distanceX + "," + distanceY + ") CenterPos: (" + moduleDraw.getCenterPoint().getX() + "," + moduleDraw.getCenterPoint().getY() + ")");
                Log.i("SurfaceRenderer", "Surface onScroll - prevCenterWp:(" + prevCenterWp.getX() + "," + prevCenterWp.getY() + ") currCenterWp:(" + currentCenterWp.getX() + "," + currentCenterWp.getY() + ") newCenterWp:(" + newCenterWp.getX() + "," + newCenterWp.getY() + ")");

                // The center is set locally first, then pushed to the drawing module with
                // sendCenterAndGeo.
                moduleDraw.setMapCenter(newCenterWp);
                moduleDraw.sendCenterAndGeo();

                // State 1 marks the map as manually moved. doRenderFrame draws the turn icon only
                // while the state is 0.
                CarMapHolder.getInstance().setState(1);
                CarMapHolder.getInstance().lastUpdateTime = System.currentTimeMillis();
            }
        }
    };

    /**
     * Builds the paints, binds the shared singletons and registers for lifecycle events. It then
     * sizes everything from the display metrics and gives the drawing module its starting view.
     * The visible and stable areas start as the full display until the host reports real ones.
     */
    public SurfaceRenderer(@NonNull CarContext carContext, @NonNull Lifecycle lifecycle) {
        overlayPaint = new Paint();
        redStrokePaint = new Paint();
        textPaint = new Paint();
        blueStrokePaint = new Paint();
        greenStrokePaint = new Paint();
        yellowStrokePaint = new Paint();
        magentaStrokePaint = new Paint();
        moduleDraw = CarModuleDraw.getInstance();
        navState = CarMapHolder.getInstance();
        animationManager = DriveAnimManager.getInstance();


        this.carContext = carContext;

        // Base color of the tint overlay; the alpha set after it supplies the translucency.
        overlayPaint.setColor(Color.rgb(255, 37, 20));
        overlayPaint.setAlpha(77);

        redStrokePaint.setColor(Color.RED);
        redStrokePaint.setAntiAlias(true);
        redStrokePaint.setStyle(Paint.Style.STROKE);

        textPaint.setColor(Color.RED);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.RIGHT);

        blueStrokePaint.setColor(Color.BLUE);
        blueStrokePaint.setAntiAlias(true);
        blueStrokePaint.setStyle(Paint.Style.STROKE);

        greenStrokePaint.setColor(Color.GREEN);
        greenStrokePaint.setAntiAlias(true);
        greenStrokePaint.setStyle(Paint.Style.STROKE);
        greenStrokePaint.setStrokeWidth(3);

        yellowStrokePaint.setColor(Color.YELLOW);
        yellowStrokePaint.setAntiAlias(true);
        yellowStrokePaint.setStyle(Paint.Style.STROKE);

        magentaStrokePaint.setColor(Color.MAGENTA);
        magentaStrokePaint.setAntiAlias(true);
        magentaStrokePaint.setStyle(Paint.Style.STROKE);

        // Registering as an observer is what lets onDestroy release the frame buffer.
        lifecycle.addObserver(this);


        // Display metrics must be stored before getWidth and getHeight are read below. The map
        // holder is initialized at this point as well.
        CarDisplayInfo.getInstance().setDisplayMetrics(carContext.getResources().getDisplayMetrics());

        CarMapHolder.getInstance().initialize(carContext);

        int width = CarDisplayInfo.getInstance().getWidth();
        int height = CarDisplayInfo.getInstance().getHeight();

        // DrawConstants holds the global screen size. onScroll and updateCamera use it to find the
        // screen center, and doRenderFrame updates it when the canvas is resized.
        DrawConstants.screenWidth = width;
        DrawConstants.screenHeight = height;

        canvasWidth = width;
        canvasHeight = height;

        visibleArea.top = 0;
        visibleArea.left = 0;
        visibleArea.right = width;
        visibleArea.bottom = height;

        stableArea.top = 0;
        stableArea.left = 0;
        stableArea.right = width;
        stableArea.bottom = height;

        // First frame buffer sized to the display. If the real canvas turns out different,
        // doRenderFrame replaces it.
        this.frameBuffer = new OffscreenRenderer(width, height);

        // Starting view: vertical angle 0, pitch 0, zoom level 12, map scale 7500 (Math.round of
        // 7500.0f) and source point (0, 0.5). sendCenterAndGeo comes last so the module receives
        // the center after these settings.
        this.moduleDraw.initDefault(this.carContext);
        this.moduleDraw.sendDrawInfo();
        moduleDraw.setMapVAngle(0);
        moduleDraw.setPitch(0);
        moduleDraw.sendZoomLevel((short) 12);
        this.moduleDraw.setMapScale(Math.round(7500.0f));
        this.moduleDraw.setSrcPoint(0, 0.5f);

        this.moduleDraw.sendCenterAndGeo();
    }

    /**
     * Has an empty body, so calls have no effect.
     */
    public void logEvent(@NonNull String event) {
    }

    /**
     * Has an empty body, so calls have no effect.
     */
    public void clearState() {
    }

    /**
     * Advances the camera by one frame and returns whether the frame should be drawn.
     * displayRotation 3 runs the fling step, and 104 runs every flagged animation slot. A fling
     * that finishes resets the mode to 0, so at most one of the two blocks runs per call. It
     * returns false only when the display center cannot be projected to geo during a fling; every
     * other path returns true.
     */
    private boolean updateCamera() {
        GeoPoint moduleDrawCenter = new GeoPoint();
        // Works on a copy of the module's center, so the module's own point is unchanged until
        // setCenterXY and setMapCenter apply the result.
        moduleDrawCenter.set(moduleDraw.getCenterPoint().getX(), moduleDraw.getCenterPoint().getY());
        if (navState.displayRotation == 3) {

            // When the scroller has finished, the mode drops back to 0, yet this frame still
            // applies the last movement below. In ELECTRIC navi mode an EV station search is
            // started at that point, with a callback that ignores its result.
            if (navState.mapControl.isFinished()) {
                navState.displayRotation = 0;
                if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC) {
                    EvDynamicSearchManager.INSTANCE.searchAllEVStations(true, (success, outCount, outInfos) -> {
                    });
                }
            } else {
                // Steps the scroller while it is still running, so getCurrVelocity below reflects
                // this frame.
                navState.mapControl.computeScrollOffset();
                navState.mapControl.advance();
            }

            IntPair initMonitorCenter = new IntPair(0, 0);
            IntPair currMonitorCenter = new IntPair(0, 0);

            GeoPoint initMapCenter = new GeoPoint();
            GeoPoint curMapCenter = new GeoPoint();

            // The value read here is the scroller's current velocity. Scaled by densityBucket and
            // truncated, it becomes the pixel step, with 1 as the minimum. For example, 120.5 with
            // a bucket of 2 gives 241.
            double zoom = navState.mapControl.getCurrVelocity();

            int step = (int) (zoom * navState.densityBucket);
            if (step == 0) step = 1;

            // speed and distance hold the exact fractional fling position, while lon and heading
            // hold the whole pixels already applied. dx and dy are the rounded differences, and
            // advancing lon and heading by them carries any remainder to later frames. For
            // example, speed 10.7 with lon 10 gives dx = (int)(0.7 + 0.5) = 1. A negative
            // difference such as -0.7 truncates to 0 and stays in the accumulator.
            navState.speed += deltaX * step;
            navState.distance += step * deltaY;

            int dx = (int) ((navState.speed - navState.lon) + 0.5);
            int dy = (int) ((navState.distance - navState.heading) + 0.5);

            Point initCenter = new Point();
            initCenter.x = DrawConstants.screenWidth / 2;
            initCenter.y = DrawConstants.screenHeight / 2;

            navState.lon = navState.lon + dx;
            navState.heading = navState.heading + dy;

            initMonitorCenter.set(initCenter.x, initCenter.y);
            // Y is subtracted because onFling stored deltaY negated, and screen y grows downward.
            currMonitorCenter.set(initCenter.x + dx, initCenter.y - dy);


            // Projects both screen points. If any resulting coordinate is 0, the frame is still
            // drawn but the center is left unchanged.
            moduleDraw.convertScreenToGeo(initMonitorCenter.x, initMonitorCenter.y, initMapCenter);
            moduleDraw.convertScreenToGeo(currMonitorCenter.x, currMonitorCenter.y, curMapCenter);

            if (initMapCenter.getX() == 0 || initMapCenter.getY() == 0 || curMapCenter.getX() == 0 || curMapCenter.getY() == 0) {
                return true;
            }
            // The center moves opposite to the geo delta between the shifted point and the center
            // point, as onScroll does.
            int _dx = curMapCenter.getX() - initMapCenter.getX();
            int _dy = curMapCenter.getY() - initMapCenter.getY();

            int newX = moduleDrawCenter.getX() - _dx;
            int newY = moduleDrawCenter.getY() - _dy;


            // centerDelta is the gap between the geo point under the display center and the
            // module's center. The limits that follow bound newX + centerDeltaX to 65011712
            // through 69206016 and newY + centerDeltaY to 17301504 through 22701670, so the
            // display center stays inside that box whatever the offset.
            int _x = CarDisplayInfo.getInstance().getWidth() / 2;
            int _y = CarDisplayInfo.getInstance().getHeight() / 2;

            GeoPoint center = new GeoPoint();

            // A failed projection returns false, so doRenderFrame skips this frame entirely.
            if (!moduleDraw.convertScreenToGeo(_x, _y, center)) {
                return false;
            }

            int centerDeltaY = center.getY() - moduleDrawCenter.getY();
            int centerDeltaX = center.getX() - moduleDrawCenter.getX();
            // 새 중심 좌표를 허용 범위 안으로 제한
            if (newX < 65011712 - centerDeltaX)
                newX = 65011712 - centerDeltaX;
            if (newX > 69206016 - centerDeltaX)
                newX = 69206016 - centerDeltaX;
            if (newY < 17301504 - centerDeltaY)
                newY = 17301504 - centerDeltaY;
            if (newY > 22701670 - centerDeltaY)
                newY = 22701670 - centerDeltaY;
            moduleDrawCenter.set(newX, newY);    //새로운 좌표로 업데이트

            // Applies the clamped center to the module's xy, to its map center, and then to the
            // geo sent onward.
            moduleDraw.setCenterXY(moduleDrawCenter.getX(), moduleDrawCenter.getY());
            moduleDraw.setMapCenter(moduleDrawCenter);
            moduleDraw.sendCenterAndGeo();
        }

        // Each slot is a bit flag, processed in the order 32, 1, 2, 4, 64, 128, 8, 16, 256, 512.
        // Most slots measure the time since their start and hold the start value (getSpeed) until
        // the delay has passed. They then ease toward the target (getHeading) over the span from
        // delay to duration, apply the value, notify the listener, and clear themselves once the
        // duration is reached. Slots 1, 2, 64, 128 and 512 read differently named values, as noted
        // at each one.
        if (navState.displayRotation == 104) {
            System.currentTimeMillis();
            animationManager.getLastUpdateTime();

            //애니메이션 타입 32
            if (animationManager.hasAnimFlag(32)) {
                // The easing receives the elapsed time minus the delay and a span of duration
                // minus delay. With delay 100, duration 600 and 350 ms elapsed, it is called with
                // 250 of 500.
                long animDuration = 0;
                animDuration = System.currentTimeMillis() - animationManager.getAnimSlotThirtyTwo().getStartTime();
                float result = 0;
                // Past the duration the exact target is used, so the last frame never depends on
                // the easing curve.
                if (animDuration >= animationManager.getAnimSlotThirtyTwo().getDuration()) {
                    result = animationManager.getAnimSlotThirtyTwo().getHeading();
                } else if (animDuration >= animationManager.getAnimSlotThirtyTwo().getDelay()) {
                    // The easing always gets a positive change. A rising value adds it to the
                    // start, a falling value subtracts it from the start, and equal ends use the
                    // target unchanged.
                    if (animationManager.getAnimSlotThirtyTwo().getHeading() > animationManager.getAnimSlotThirtyTwo().getSpeed()) {
                        result = CubicEasing.interpolate(
                                animDuration - animationManager.getAnimSlotThirtyTwo().getDelay(),
                                0,
                                animationManager.getAnimSlotThirtyTwo().getHeading() - animationManager.getAnimSlotThirtyTwo().getSpeed(),
                                animationManager.getAnimSlotThirtyTwo().getDuration() - animationManager.getAnimSlotThirtyTwo().getDelay()) + animationManager.getAnimSlotThirtyTwo().getSpeed();
                    } else if (animationManager.getAnimSlotThirtyTwo().getHeading() < animationManager.getAnimSlotThirtyTwo().getSpeed()) {
                        result = CubicEasing.interpolate(
                                animDuration - animationManager.getAnimSlotThirtyTwo().getDelay(),
                                0,
                                animationManager.getAnimSlotThirtyTwo().getSpeed() - animationManager.getAnimSlotThirtyTwo().getHeading(),
                                animationManager.getAnimSlotThirtyTwo().getDuration() - animationManager.getAnimSlotThirtyTwo().getDelay());
                        result = animationManager.getAnimSlotThirtyTwo().getSpeed() - result;
                    } else {
                        result = animationManager.getAnimSlotThirtyTwo().getHeading();
                    }
                } else {
                    // Before the delay elapses the start value is held.
                    result = animationManager.getAnimSlotThirtyTwo().getSpeed();
                }

                // This slot drives only the vertical component of the source point; x is set to 0.
                moduleDraw.setSrcPoint(0, result);

                // The listener is told about this slot every frame it runs. The flag is tested
                // again after the listener call, so clearing happens only if the slot is still
                // flagged at that point.
                if (animationManager.hasAnimFlag(32)
                        && animationManager.getListener() != null) {
                    animationManager.getListener().onAnimEvent(32, animationManager.getAnimSlotThirtyTwo().getSelected());
                }
                if (animationManager.hasAnimFlag(32)
                        && animDuration >= animationManager.getAnimSlotThirtyTwo().getDuration()) {
                    animationManager.clearAnimSlot(32, animationManager.getAnimSlotThirtyTwo().getSelected());
                }
            }

            //==========================================================================
            //애니메이션 타입 1, 팬관련 설정
            if (animationManager.hasAnimFlag(1)) {
                // Steps the map center along the bounds array of the route data for state 3, or of
                // the selected route slot in state 11.
                long animDuration = System.currentTimeMillis() - animationManager.getAnimSlotOne().getStartTime();
                GeoPoint dstPoint = new GeoPoint();
                NavState rgInfo = null;
                float alpha = 0.0f;

                // Full map drawing resumes once 80% of the duration has passed, and lighter
                // drawing is used before that. With a duration of 1000 ms the switch happens at
                // 800 ms.
                if (animDuration >= animationManager.getAnimSlotOne().getDuration() * 0.8f) {
                    MgrConfig.getInstance().DrawMap(true, true);
                } else {
                    MgrConfig.getInstance().DrawMap(false, false);
                }
                if (StateMachine.getInstance().getStateId() == 3)
                    rgInfo = MgrConfig.getInstance().m_stRGServiceData;
                else if (StateMachine.getInstance().getStateId() == 11)
                    rgInfo = MgrConfig.getInstance().m_stRGServiceDataSlot[kr.cyretro.atlansmart.AppState.getInstance().getSelectedRouteIndex()];


                // select is an index offset past getZoom into rgInfo.bounds. It starts at the
                // level, so before the delay the pair at zoom + level is measured.
                int select = animationManager.getAnimSlotOne().getLevel();
                if (animDuration >= animationManager.getAnimSlotOne().getDelay()) {
                    // Eases toward the level plus a tenth of it; a level of 20 gives 22, for
                    // instance. This overshoot lets the rounded index reach the level before the
                    // easing ends.
                    alpha = animationManager.getAnimSlotOne().getLevel() + animationManager.getAnimSlotOne().getLevel() / 10;
                    alpha = CubicEasing.interpolate(animDuration - animationManager.getAnimSlotOne().getDelay(), 0, alpha, animationManager.getAnimSlotOne().getDuration() - animationManager.getAnimSlotOne().getDelay());
                    select = Math.round(alpha);
                    // For a non-negative level and index the test is select >= level, otherwise
                    // select <= level. Once it is met, select is pinned to the level and the
                    // duration is set to the elapsed time, so the slot ends this frame.
                    if ((animationManager.getAnimSlotOne().getLevel() >= 0 && select >= 0) ? select >= animationManager.getAnimSlotOne().getLevel() : select <= animationManager.getAnimSlotOne().getLevel()) {
                        select = animationManager.getAnimSlotOne().getLevel();
                        animationManager.getAnimSlotOne().setDuration(animDuration);
                    }

                    // The chosen index is stored as the slot's rotation, and that bounds point
                    // becomes the destination center.
                    animationManager.getAnimSlotOne().setRotation(select);
                    dstPoint.set(rgInfo.bounds[animationManager.getAnimSlotOne().getZoom() + select].getX(), rgInfo.bounds[animationManager.getAnimSlotOne().getZoom() + select].getY());
                } else {
                    dstPoint.set(moduleDraw.getCenterPoint().getX(), moduleDraw.getCenterPoint().getY());
                }

                // The distance between the chosen bounds point and the next one is passed to
                // setFlags. When the distance is zero, the module's tilt value is passed instead.
                alpha = moduleDraw.getDistanceBetween(rgInfo.bounds[animationManager.getAnimSlotOne().getZoom() + select], rgInfo.bounds[animationManager.getAnimSlotOne().getZoom() + select + 1]);
                if (alpha == 0)
                    moduleDraw.setFlags(moduleDraw.getTilt());
                else {
                    moduleDraw.setFlags(alpha);
                }

                moduleDraw.setMapCenter(dstPoint);

                if (animationManager.hasAnimFlag(1)
                        && animationManager.getListener() != null) {
                    animationManager.getListener().onAnimEvent(1, animationManager.getAnimSlotOne().getSelected());
                }
                if (animationManager.hasAnimFlag(1)
                        && animDuration >= animationManager.getAnimSlotOne().getDuration()) {
                    animationManager.clearAnimSlot(1, animationManager.getAnimSlotOne().getSelected());
                }
            }

            //==========================================================================
            //애니메이션 타입 2, Move Map
            if (animationManager.hasAnimFlag(2)) {
                // Moves the center by eased offsets, applying only the increment since the
                // previous frame. At the end it snaps to the point (getFrame, getCount).
                long animDuration = System.currentTimeMillis() - animationManager.getAnimSlotTwo().getStartTime();
                GeoPoint wpPt = new GeoPoint();
                float alpha = 0.0f;

                if (animDuration >= animationManager.getAnimSlotTwo().getDuration() * 0.8f) {
                    MgrConfig.getInstance().DrawMap(true, true);
                } else {
                    MgrConfig.getInstance().DrawMap(false, false);
                }

                if (animDuration >= animationManager.getAnimSlotTwo().getDuration()) {
                    wpPt.set(animationManager.getAnimSlotTwo().getFrame(), animationManager.getAnimSlotTwo().getCount());
                } else {
                    if (animDuration >= animationManager.getAnimSlotTwo().getDelay()) {
                        // getScale and getOffset are the total x and y offsets. The curved easing
                        // is used when the slot is visible and either the state is 102 or the map
                        // view type is 3 or 4; the plain cubic easing is used otherwise.
                        float destX = animationManager.getAnimSlotTwo().getScale();
                        float destY = animationManager.getAnimSlotTwo().getOffset();
                        if (animationManager.getAnimSlotTwo().isVisible() == true &&
                                (StateMachine.getInstance().getStateId() == 102
                                        || MgrConfig.getInstance().m_nMapModeViewType == 3
                                        || MgrConfig.getInstance().m_nMapModeViewType == 4)) {
                            destX = CubicEasing.interpolateCurve(animDuration - animationManager.getAnimSlotTwo().getDelay(), 0, destX, animationManager.getAnimSlotTwo().getDuration() - animationManager.getAnimSlotTwo().getDelay());
                            destY = CubicEasing.interpolateCurve(animDuration - animationManager.getAnimSlotTwo().getDelay(), 0, destY, animationManager.getAnimSlotTwo().getDuration() - animationManager.getAnimSlotTwo().getDelay());
                        } else {
                            destX = CubicEasing.interpolate(animDuration - animationManager.getAnimSlotTwo().getDelay(), 0, destX, animationManager.getAnimSlotTwo().getDuration() - animationManager.getAnimSlotTwo().getDelay());
                            destY = CubicEasing.interpolate(animDuration - animationManager.getAnimSlotTwo().getDelay(), 0, destY, animationManager.getAnimSlotTwo().getDuration() - animationManager.getAnimSlotTwo().getDelay());
                        }

                        // panX and panY hold the offsets reached on the previous frame, and only
                        // the difference is added to the center. For example, moving from 100 to
                        // 160 shifts the center by 60, after which 160 is stored.
                        alpha = animationManager.getAnimSlotTwo().getPanX();
                        float beta = animationManager.getAnimSlotTwo().getPanY();

                        wpPt.setX((int) (moduleDraw.getCenterPoint().getX() + (destX - alpha)));
                        animationManager.getAnimSlotTwo().setPanX(destX);
                        wpPt.setY((int) (moduleDraw.getCenterPoint().getY() + (destY - beta)));
                        animationManager.getAnimSlotTwo().setPanY(destY);
                    } else {
                        wpPt.set(moduleDraw.getCenterPoint().getX(), moduleDraw.getCenterPoint().getY());
                    }
                }

                // The result goes to the module's xy and its map center, then is sent as geo, all
                // on every frame of this slot.
                moduleDraw.setCenterXY(wpPt.getX(), wpPt.getY());
                moduleDraw.setMapCenter(wpPt);
                moduleDraw.sendCenterAndGeo();

                if (animationManager.hasAnimFlag(2)
                        && animationManager.getListener() != null) {
                    animationManager.getListener().onAnimEvent(2, animationManager.getAnimSlotTwo().getSelected());
                }
                if (animationManager.hasAnimFlag(2)
                        && animDuration >= animationManager.getAnimSlotTwo().getDuration()) {
                    animationManager.clearAnimSlot(2, animationManager.getAnimSlotTwo().getSelected());
                }
            }

            //==========================================================================
            //애니메이션 타입 4, 축적 애니메이션
            if (animationManager.hasAnimFlag(4)) {
                // Animates the map scale.
                long animDuration = System.currentTimeMillis() - animationManager.getAnimSlotFour().getStartTime();
                float result = 0;
                int zoom;
                // Full drawing is used once 80% of the duration has passed, or for the whole
                // animation when start and target are less than 2000 apart. For example, going
                // from 7500 to 9000 draws fully throughout.
                if (animDuration >= animationManager.getAnimSlotFour().getDuration() * 0.8f) {
                    MgrConfig.getInstance().DrawMap(true, true);
                } else if (Math.abs(animationManager.getAnimSlotFour().getHeading() - animationManager.getAnimSlotFour().getSpeed()) < 2000) {
                    MgrConfig.getInstance().DrawMap(true, true);
                } else {
                    MgrConfig.getInstance().DrawMap(false, false);
                }
                if (animDuration >= animationManager.getAnimSlotFour().getDuration()) {
                    result = animationManager.getAnimSlotFour().getHeading();
                    zoom = (int) result;
                } else {
                    if (animDuration >= animationManager.getAnimSlotFour().getDelay()) {
                        if (animationManager.getAnimSlotFour().getHeading() > animationManager.getAnimSlotFour().getSpeed()) {
                            result = CubicEasing.interpolate(animDuration - animationManager.getAnimSlotFour().getDelay(), 0,
                                    animationManager.getAnimSlotFour().getHeading() - animationManager.getAnimSlotFour().getSpeed(),
                                    animationManager.getAnimSlotFour().getDuration() - animationManager.getAnimSlotFour().getDelay());
                            result = animationManager.getAnimSlotFour().getSpeed() + result;
                            zoom = (int) result;
                        } else if (animationManager.getAnimSlotFour().getHeading() < animationManager.getAnimSlotFour().getSpeed()) {
                            result = CubicEasing.interpolate(animDuration - animationManager.getAnimSlotFour().getDelay(), 0,
                                    animationManager.getAnimSlotFour().getSpeed() - animationManager.getAnimSlotFour().getHeading(),
                                    animationManager.getAnimSlotFour().getDuration() - animationManager.getAnimSlotFour().getDelay());
                            result = animationManager.getAnimSlotFour().getSpeed() - result;
                            zoom = (int) result;
                        } else {
                            result = animationManager.getAnimSlotFour().getHeading();
                            zoom = (int) result;
                        }
                    } else {
                        result = animationManager.getAnimSlotFour().getSpeed();
                        zoom = (int) result;
                    }
                }

                // In state 3 the animated scale is also saved through setSaveScale.
                if (StateMachine.getInstance().getStateId() == 3) {
                    moduleDraw.setMapScale(zoom);
                    moduleDraw.setSaveScale(zoom);
                } else {
                    moduleDraw.setMapScale(zoom);
                }

                if (animationManager.hasAnimFlag(4)
                        && animationManager.getListener() != null) {
                    animationManager.getListener().onAnimEvent(4, animationManager.getAnimSlotFour().getSelected());
                }
                if (animationManager.hasAnimFlag(4)
                        && animDuration >= animationManager.getAnimSlotFour().getDuration()) {
                    animationManager.clearAnimSlot(4, animationManager.getAnimSlotFour().getSelected());
                }
            }

            //==========================================================================
            //애니메이션 타입 64, 줌 인 아웃
            if (animationManager.hasAnimFlag(64)) {
                // Runs in three phases. Before the delay it holds getSpeed. Between the delay and
                // getLastTime it eases cubically to getFlags. From getLastTime to the duration it
                // eases quadratically from getFlags toward getKind, and at the end it uses
                // getKind. For example, with values 5000, 8000 and 6000, the scale rises to 8000
                // and then falls toward 6000.
                long animDuration = System.currentTimeMillis() - animationManager.getAnimSlotSixtyFour().getStartTime();
                float result = 0;
                int zoom = 0;
                if (animDuration >= animationManager.getAnimSlotSixtyFour().getDuration() * 0.8f) {
                    MgrConfig.getInstance().DrawMap(true, true);
                } else {
                    MgrConfig.getInstance().DrawMap(false, false);
                }

                if (animDuration >= animationManager.getAnimSlotSixtyFour().getDuration()) {
                    zoom = animationManager.getAnimSlotSixtyFour().getKind();
                } else {
                    if (animDuration >= animationManager.getAnimSlotSixtyFour().getDelay()
                            && animDuration < animationManager.getAnimSlotSixtyFour().getLastTime()) {

                        if (animationManager.getAnimSlotSixtyFour().getFlags() > animationManager.getAnimSlotSixtyFour().getSpeed()) {
                            result = CubicEasing.interpolate(animDuration - animationManager.getAnimSlotSixtyFour().getDelay(), 0,
                                    animationManager.getAnimSlotSixtyFour().getFlags() - animationManager.getAnimSlotSixtyFour().getSpeed(),
                                    animationManager.getAnimSlotSixtyFour().getLastTime() - animationManager.getAnimSlotSixtyFour().getDelay());
                            result = animationManager.getAnimSlotSixtyFour().getSpeed() + result;
                            zoom = (int) result;
                        } else if (animationManager.getAnimSlotSixtyFour().getFlags() < animationManager.getAnimSlotSixtyFour().getSpeed()) {
                            result = CubicEasing.interpolate(animDuration - animationManager.getAnimSlotSixtyFour().getDelay(), 0,
                                    animationManager.getAnimSlotSixtyFour().getSpeed() - animationManager.getAnimSlotSixtyFour().getFlags(),
                                    animationManager.getAnimSlotSixtyFour().getLastTime() - animationManager.getAnimSlotSixtyFour().getDelay());
                            result = animationManager.getAnimSlotSixtyFour().getSpeed() - result;
                            zoom = (int) result;
                        } else {
                            zoom = animationManager.getAnimSlotSixtyFour().getFlags();
                        }
                    } else if (animDuration < animationManager.getAnimSlotSixtyFour().getDelay()) {
                        zoom = (int) animationManager.getAnimSlotSixtyFour().getSpeed();
                    } else {
                        // The change passed to the easing is getFlags minus getKind, and it is
                        // subtracted from getFlags. The same line therefore moves downward when
                        // kind is below flags and upward when kind is above.
                        result = QuadraticEasing.interpolate(animDuration - animationManager.getAnimSlotSixtyFour().getLastTime(), 0,
                                animationManager.getAnimSlotSixtyFour().getFlags() - animationManager.getAnimSlotSixtyFour().getKind(),
                                animationManager.getAnimSlotSixtyFour().getDuration() - animationManager.getAnimSlotSixtyFour().getLastTime());

                        result = animationManager.getAnimSlotSixtyFour().getFlags() - result;
                        zoom = (int) result;
                    }
                }

                moduleDraw.setMapScale(zoom);

                if (animationManager.hasAnimFlag(64)
                        && animationManager.getListener() != null) {
                    animationManager.getListener().onAnimEvent(64, animationManager.getAnimSlotSixtyFour().getSelected());
                }
                if (animationManager.hasAnimFlag(64)
                        && animDuration >= animationManager.getAnimSlotSixtyFour().getDuration()) {
                    animationManager.clearAnimSlot(64, animationManager.getAnimSlotSixtyFour().getSelected());
                }
            }

            //==========================================================================
            //애니메이션 타입 128
            if (animationManager.hasAnimFlag(128)) {
                // The scale starts from the value read back from the native side, so before the
                // delay the current scale is simply applied again.
                long animDuration = System.currentTimeMillis() - animationManager.getAnimSlotOneTwentyEight().getStartTime();
                int zoom = 0;
                if (animDuration >= animationManager.getAnimSlotOneTwentyEight().getDuration() * 0.8f) {
                    MgrConfig.getInstance().DrawMap(true, true);
                } else {
                    MgrConfig.getInstance().DrawMap(false, false);
                }
                moduleDraw.getZoomFromNative();
                zoom = moduleDraw.getScaleValue();

                // Capping the elapsed time at the duration keeps the easing within its span, and
                // the end-of-slot check below still passes on that frame.
                if (animDuration > animationManager.getAnimSlotOneTwentyEight().getDuration()) {
                    animDuration = animationManager.getAnimSlotOneTwentyEight().getDuration();
                }

                if (animDuration >= animationManager.getAnimSlotOneTwentyEight().getDelay()) {
                    IntPair wpPt = new IntPair();
                    IntPair initPt = new IntPair();
                    float result = 0;

                    // Projects the slot's from and to points into screen pairs and has the slot
                    // recompute its bounds before the scale is eased with the curved variant.
                    moduleDraw.toScreenRect(animationManager.getAnimSlotOneTwentyEight().getFromPoint(),
                            animationManager.getAnimSlotOneTwentyEight().getToPoint(), initPt, wpPt);
                    animationManager.getAnimSlotOneTwentyEight().computeBounds();

                    if (animationManager.getAnimSlotOneTwentyEight().getSpeed() < animationManager.getAnimSlotOneTwentyEight().getHeading()) {
                        result = CubicEasing.interpolateCurve(animDuration - animationManager.getAnimSlotOneTwentyEight().getDelay(), 0,
                                animationManager.getAnimSlotOneTwentyEight().getHeading() - animationManager.getAnimSlotOneTwentyEight().getSpeed(),
                                animationManager.getAnimSlotOneTwentyEight().getDuration() - animationManager.getAnimSlotOneTwentyEight().getDelay());

                        result = animationManager.getAnimSlotOneTwentyEight().getSpeed() + result;
                        zoom = (int) result;
                    } else if (animationManager.getAnimSlotOneTwentyEight().getSpeed() > animationManager.getAnimSlotOneTwentyEight().getHeading()) {
                        result = CubicEasing.interpolateCurve(animDuration - animationManager.getAnimSlotOneTwentyEight().getDelay(), 0,
                                animationManager.getAnimSlotOneTwentyEight().getSpeed() - animationManager.getAnimSlotOneTwentyEight().getHeading(),
                                animationManager.getAnimSlotOneTwentyEight().getDuration() - animationManager.getAnimSlotOneTwentyEight().getDelay());

                        result = animationManager.getAnimSlotOneTwentyEight().getSpeed() - result;
                        zoom = (int) result;
                    } else {
                        zoom = (int) animationManager.getAnimSlotOneTwentyEight().getHeading();
                    }
                }

                moduleDraw.setMapScale(zoom);

                if (animationManager.hasAnimFlag(128)
                        && animationManager.getListener() != null) {
                    animationManager.getListener().onAnimEvent(128, animationManager.getAnimSlotOneTwentyEight().getSelected());
                }
                if (animationManager.hasAnimFlag(128)
                        && animDuration >= animationManager.getAnimSlotOneTwentyEight().getDuration()) {
                    animationManager.clearAnimSlot(128, animationManager.getAnimSlotOneTwentyEight().getSelected());
                }
            }

            //==========================================================================
            //애니메이션 타입 8, 경사도 애니메이션
            if (animationManager.hasAnimFlag(8)) {
                // Animates the value passed to setMapVAngle.
                long animDuration = System.currentTimeMillis() - animationManager.getAnimSlotEight().getStartTime();
                float result = 0;

                if (animDuration >= animationManager.getAnimSlotEight().getDuration()) {
                    result = animationManager.getAnimSlotEight().getHeading();
                } else {
                    if (animDuration >= animationManager.getAnimSlotEight().getDelay()) {

                        if (animationManager.getAnimSlotEight().getHeading() > animationManager.getAnimSlotEight().getSpeed()) {
                            result = CubicEasing.interpolate(animDuration - animationManager.getAnimSlotEight().getDelay(), 0,
                                    animationManager.getAnimSlotEight().getHeading() - animationManager.getAnimSlotEight().getSpeed(),
                                    animationManager.getAnimSlotEight().getDuration() - animationManager.getAnimSlotEight().getDelay()) + animationManager.getAnimSlotEight().getSpeed();
                        } else if (animationManager.getAnimSlotEight().getHeading() < animationManager.getAnimSlotEight().getSpeed()) {
                            result = CubicEasing.interpolate(animDuration - animationManager.getAnimSlotEight().getDelay(), 0,
                                    animationManager.getAnimSlotEight().getSpeed() - animationManager.getAnimSlotEight().getHeading(),
                                    animationManager.getAnimSlotEight().getDuration() - animationManager.getAnimSlotEight().getDelay());
                            result = animationManager.getAnimSlotEight().getSpeed() - result;
                        } else {
                            result = (int) animationManager.getAnimSlotEight().getHeading();
                        }
                    } else {
                        result = animationManager.getAnimSlotEight().getSpeed();
                    }
                }

                // Snaps to the target once within 0.1 and sets the duration to the elapsed time,
                // so the slot ends this frame. For a target of 45, a value of 44.95 becomes 45.
                if (Math.abs(result - animationManager.getAnimSlotEight().getHeading()) <= 0.1) {
                    result = animationManager.getAnimSlotEight().getHeading();
                    animationManager.getAnimSlotEight().setDuration(animDuration);
                }

                moduleDraw.setMapVAngle(result);

                if (animationManager.hasAnimFlag(8)
                        && animationManager.getListener() != null) {
                    animationManager.getListener().onAnimEvent(8, animationManager.getAnimSlotEight().getSelected());
                }
                if (animationManager.hasAnimFlag(8)
                        && animDuration >= animationManager.getAnimSlotEight().getDuration()) {
                    animationManager.clearAnimSlot(8, animationManager.getAnimSlotEight().getSelected());
                }
            }

            //==========================================================================
            //애니메이션 타입 16, 맵 회전 애니메이션
            if (DriveAnimManager.getInstance().hasAnimFlag(16)) {
                // Eases an angle between getSpeed and getHeading and applies it through setPitch.
                long animDuration = System.currentTimeMillis() - animationManager.getAnimSlotSixteen().getStartTime();
                float result = 0;

                if (animDuration >= animationManager.getAnimSlotSixteen().getDuration()) {
                    result = animationManager.getAnimSlotSixteen().getHeading();
                } else {
                    if (animDuration >= animationManager.getAnimSlotSixteen().getDelay()) {
                        // 모든 회전 각도 사용
                        float diff = animationManager.getAnimSlotSixteen().getHeading() - animationManager.getAnimSlotSixteen().getSpeed();
                        // limit is the shorter arc between start and target. From 350 to 10, diff
                        // is -340, so limit is 20. The negative branch with an arc over 180 then
                        // adds z, and the result wraps past 360: with z = 15, 365 becomes 5. From
                        // 10 to 350, the result subtracts z and wraps below 0.
                        float limit = (Math.abs(diff) > 180) ? (360 - Math.abs(diff)) : Math.abs(diff);
                        float z = CubicEasing.interpolate(animDuration - animationManager.getAnimSlotSixteen().getDelay(), 0,
                                limit, animationManager.getAnimSlotSixteen().getDuration() - animationManager.getAnimSlotSixteen().getDelay());

                        if (diff > 0) {
                            if (Math.abs(diff) <= 180) {
                                result = animationManager.getAnimSlotSixteen().getSpeed() + z;
                            } else {
                                result = animationManager.getAnimSlotSixteen().getSpeed() - z;
                                if (result < 0) {
                                    result += 360;
                                }
                            }
                        } else {
                            if (Math.abs(diff) <= 180) {
                                result = animationManager.getAnimSlotSixteen().getSpeed() - z;
                            } else {
                                result = animationManager.getAnimSlotSixteen().getSpeed() + z;
                                if (result >= 360) {
                                    result -= 360;
                                }
                            }
                        }

                    } else {
                        result = animationManager.getAnimSlotSixteen().getSpeed();
                    }
                }

                // Within one degree of the target the angle snaps to the target and the slot is
                // set to end this frame.
                if (Math.abs(result - animationManager.getAnimSlotSixteen().getHeading()) <= 1.0f) {
                    result = animationManager.getAnimSlotSixteen().getHeading();
                    animationManager.getAnimSlotSixteen().setDuration(animDuration);
                }

                // A value outside 0 to 360 is not applied; the slot's duration is set to the
                // elapsed time, so it ends without that value being applied.
                if (result > 360 || result < 0) {
                    animationManager.getAnimSlotSixteen().setDuration(animDuration);
                } else {
                    moduleDraw.setPitch(result);
                }

                if (animationManager.hasAnimFlag(16)
                        && animationManager.getListener() != null) {
                    animationManager.getListener().onAnimEvent(16, animationManager.getAnimSlotSixteen().getSelected());
                }
                if (animationManager.hasAnimFlag(16)
                        && animDuration >= animationManager.getAnimSlotSixteen().getDuration()) {
                    animationManager.clearAnimSlot(16, animationManager.getAnimSlotSixteen().getSelected());
                }
            }

            //==========================================================================
            //애니메이션 타입 256
            if (animationManager.hasAnimFlag(256)) {
                // Eases a value that is truncated to short and passed to updateViewportWidth.
                long animDuration = System.currentTimeMillis() - animationManager.getAnimSlot256().getStartTime();
                float result = 0;
                short zoom;
                if (animDuration >= animationManager.getAnimSlot256().getDuration() * 0.8f) {
                    MgrConfig.getInstance().DrawMap(true, true);
                } else {
                    MgrConfig.getInstance().DrawMap(false, false);
                }
                if (animDuration >= animationManager.getAnimSlot256().getDuration()) {
                    result = animationManager.getAnimSlot256().getHeading();
                    zoom = (short) result;
                } else {
                    if (animDuration >= animationManager.getAnimSlot256().getDelay()) {
                        if (animationManager.getAnimSlot256().getHeading() > animationManager.getAnimSlot256().getSpeed()) {
                            result = CubicEasing.interpolate(animDuration - animationManager.getAnimSlot256().getDelay(), 0,
                                    animationManager.getAnimSlot256().getHeading() - animationManager.getAnimSlot256().getSpeed(),
                                    animationManager.getAnimSlot256().getDuration() - animationManager.getAnimSlot256().getDelay());
                            result = animationManager.getAnimSlot256().getSpeed() + result;
                            zoom = (short) result;
                        } else if (animationManager.getAnimSlot256().getHeading() < animationManager.getAnimSlot256().getSpeed()) {
                            result = CubicEasing.interpolate(animDuration - animationManager.getAnimSlot256().getDelay(), 0,
                                    animationManager.getAnimSlot256().getSpeed() - animationManager.getAnimSlot256().getHeading(),
                                    animationManager.getAnimSlot256().getDuration() - animationManager.getAnimSlot256().getDelay());
                            result = animationManager.getAnimSlot256().getSpeed() - result;
                            zoom = (short) result;
                        } else {
                            result = animationManager.getAnimSlot256().getHeading();
                            zoom = (short) result;
                        }
                    } else {
                        result = animationManager.getAnimSlot256().getSpeed();
                        zoom = (short) result;
                    }
                }

                moduleDraw.updateViewportWidth(zoom);

                if (animationManager.hasAnimFlag(256)
                        && animationManager.getListener() != null) {
                    animationManager.getListener().onAnimEvent(256, animationManager.getAnimSlot256().getSelected());
                }
                if (animationManager.hasAnimFlag(256)
                        && animDuration >= animationManager.getAnimSlot256().getDuration()) {
                    animationManager.clearAnimSlot(256, animationManager.getAnimSlot256().getSelected());
                }
            }

            //==========================================================================
            //애니메이션 타입 512
            if (animationManager.hasAnimFlag(512)) {
                // Eases two viewport coordinates: x from getPanX to getPanY, and y from getPinchX
                // to getPinchY. At the end it snaps to getPanY and getPinchY.
                long animDuration = System.currentTimeMillis() - animationManager.getAnimSlot512().getStartTime();
                float xPos = 0, yPos = 0;
                short x, y;

                if (animDuration >= animationManager.getAnimSlot512().getDuration() * 0.8f) {
                    MgrConfig.getInstance().DrawMap(true, true);
                } else {
                    MgrConfig.getInstance().DrawMap(false, false);
                }
                if (animDuration >= animationManager.getAnimSlot512().getDuration()) {
                    x = (short) animationManager.getAnimSlot512().getPanY();
                    yPos = animationManager.getAnimSlot512().getPinchY();
                    y = (short) yPos;
                } else {
                    if (animDuration >= animationManager.getAnimSlot512().getDelay()) {
                        // Each easing gets the absolute gap, and the direction is chosen
                        // afterwards. With panX 100 and panY 40, the gap is 60, and because 40 <
                        // 100 the value is 100 minus the eased amount.
                        float alpha = CubicEasing.interpolate(animDuration - animationManager.getAnimSlot512().getDelay(), 0,
                                Math.abs(animationManager.getAnimSlot512().getPanX()
                                        - animationManager.getAnimSlot512().getPanY()),
                                animationManager.getAnimSlot512().getDuration() - animationManager.getAnimSlot512().getDelay());

                        float beta = CubicEasing.interpolate(animDuration - animationManager.getAnimSlot512().getDelay(), 0,
                                Math.abs(animationManager.getAnimSlot512().getPinchX()
                                        - animationManager.getAnimSlot512().getPinchY()),
                                animationManager.getAnimSlot512().getDuration() - animationManager.getAnimSlot512().getDelay());

                        xPos = animationManager.getAnimSlot512().getPanY() < animationManager.getAnimSlot512().getPanX() ? animationManager.getAnimSlot512().getPanX() - alpha : animationManager.getAnimSlot512().getPanX() + alpha;
                        x = (short) xPos;
                        yPos = animationManager.getAnimSlot512().getPinchY() < animationManager.getAnimSlot512().getPinchX() ? animationManager.getAnimSlot512().getPinchX() - beta : animationManager.getAnimSlot512().getPinchX() + beta;
                        y = (short) yPos;
                    } else {
                        xPos = animationManager.getAnimSlot512().getPanX();
                        x = (short) xPos;
                        yPos = animationManager.getAnimSlot512().getPinchX();
                        y = (short) yPos;
                    }
                }

                // Both coordinates are truncated to short before being applied.
                moduleDraw.setViewport(x, y);

                if (animationManager.hasAnimFlag(512)
                        && animationManager.getListener() != null) {
                    animationManager.getListener().onAnimEvent(512, animationManager.getAnimSlot512().getSelected());
                }
                if (animationManager.hasAnimFlag(512)
                        && animDuration >= animationManager.getAnimSlot512().getDuration()) {
                    animationManager.clearAnimSlot(512, animationManager.getAnimSlot512().getSelected());
                }
            }

            // When no flags remain, the slots are reset, cache-only map use is turned off, drawing
            // is restored, and displayRotation returns to 0, which ends the animation mode.
            if (animationManager.getAnimFlags() == 0) {
                animationManager.clearAllAnimSlots();
                MgrConfig.getInstance().UseCacheMapOnly(false);
                MgrConfig.getInstance().DrawMap(true, false);
                navState.displayRotation = 0;
                StateMachine.getInstance().getStateId();

                return true;
            }
        }

        return true;
    }

    /**
     * Tests every pair, not only neighbors, and returns true if any pair overlaps. Android's
     * Rect.intersects needs strictly positive overlap, so all-zero placeholder rects never count.
     * An empty or single-element array returns false.
     */
    public static boolean rectsIntersect(Rect[] rects) {
        final int n = rects.length;
        boolean intersected = false;
        for (int i = 0; i < n; i++) {
            for (int j = i + 1; j < n; j++) {
                if (Rect.intersects(rects[i], rects[j])) {
                    intersected = true;
                }
            }
        }
        return intersected;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner lifecycleOwner) {
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner lifecycleOwner) {
        // Releases the offscreen buffer when the owning lifecycle is destroyed.
        frameBuffer.release();
    }

    /**
     * Turns visibleArea into a normalized source point. vx is the fraction of the width at the
     * area's center, and vy is measured upward from the bottom. The same point is stored as a
     * pixel offset in CarDisplayInfo, which doRenderFrame uses to center the bottom icons.
     */
    public void updateViewport() {
        if (visibleArea == null) {
            return;
        }

        float vx = 0;
        float vy = 0;
        // Cleared first, so only a branch that finds the bottom covered turns it back on.
        hasBottomOverlay = false;

        switch (centerType) {
            case CT_NONE -> {
                // When the visible area reaches down to 80% of the height or lower, the source
                // point sits 20% up from the bottom. On a full 800x480 display that gives vy 0.2
                // and an offset y of 384.
                if (isBottomCovered()) {
                    hasBottomOverlay = true;
                    vx = (float) visibleArea.centerX() / CarDisplayInfo.getInstance().getWidth();
                    vy = 0.2f;
                } else {
                    vx = (float) visibleArea.centerX() / CarDisplayInfo.getInstance().getWidth();
                    // Otherwise the point sits 80% of the way down the visible area. For an area
                    // with top 0 and bottom 300 on a 480-pixel display, vy = 1 - 240/480 = 0.5.
                    vy = 1.0f - ((visibleArea.top + visibleArea.height() * 0.8f) / CarDisplayInfo.getInstance().getHeight());
                }
            }
            // CT_DRIVE follows the same rule as CT_NONE.
            case CT_DRIVE -> {
                if (isBottomCovered()) {
                    hasBottomOverlay = true;
                    vx = (float) visibleArea.centerX() / CarDisplayInfo.getInstance().getWidth();
                    vy = 0.2f;
                } else {
                    vx = (float) visibleArea.centerX() / CarDisplayInfo.getInstance().getWidth();
                    vy = 1.0f - ((visibleArea.top + visibleArea.height() * 0.8f) / CarDisplayInfo.getInstance().getHeight());
                }

            }
            // Places the source point at the exact center of the visible area.
            case CT_CENTERXY -> {
                vx = (float) visibleArea.centerX() / CarDisplayInfo.getInstance().getWidth();
                vy = 1.0f - (float) visibleArea.centerY() / CarDisplayInfo.getInstance().getHeight();
            }
            // Any other type leaves vx and vy at 0, so the offset y becomes the full display
            // height.
            default -> {
            }
        }

        CarModuleDraw.getInstance().setSrcPoint(vx, vy);
        int offsetX = visibleArea.centerX();
        // Converts vy back to pixels from the top: height * (1 - vy).
        int offsetY = (int) ((float) (CarDisplayInfo.getInstance().getHeight()) * (1.0f - vy));

        CarDisplayInfo.getInstance().setOffset(offsetX, offsetY);
    }

    /**
     * The four lifecycle callbacks below only delegate to the interface defaults.
     */
    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    /**
     * Until the callback is registered with the host's AppManager, no surface arrives, and
     * doRenderFrame returns immediately.
     */
    public void registerSurfaceCallback() {
        carContext.getCarService(AppManager.class)
                .setSurfaceCallback(surfaceCallback);
    }

    /**
     * Returns true when the visible area's bottom is at or below 80% of the display height. A
     * full-screen area counts, for example: a bottom of 480 is not above 384.
     */
    public boolean isBottomCovered() {
        float cardinalRatio = 0.8f;
        float cardinal = (float) (CarDisplayInfo.getInstance().getHeight()) * cardinalRatio;

        return !(visibleArea.bottom < cardinal);
    }

    /**
     * Draws one frame while holding the lock. It returns early without locking the canvas when
     * there is no valid surface or when updateCamera returns false. After locking, it resizes if
     * needed, draws the offscreen map, and adds the overlays for screen states 518 and 522. The
     * canvas is posted in finally, so a drawing failure cannot leave it locked.
     */
    @MainThread
    void doRenderFrame() {
        Surface localSurface;
        synchronized (this) {
            localSurface = surface;
            if (localSurface == null || !localSurface.isValid()) {
                return;
            }

            // A center type changed elsewhere is picked up here before the camera moves, so the
            // viewport matches it on this frame.
            if (CarDisplayInfo.getInstance().getCenterType() != centerType) {
                centerType = CarDisplayInfo.getInstance().getCenterType();
                updateViewport();
            }

            boolean bUpdate = updateCamera();
            if (!bUpdate)
                return;


            Canvas localCanvas = null;
            // Holds the bounds of the overlays placed in this frame: the turn icon, the address
            // bitmap and the highway panel. Slots that are not used stay as zero rects, which
            // never intersect.
            Rect[] rcUI = new Rect[3];
            rcUI[0] = new Rect();   //턴바이턴 아이콘
            rcUI[1] = new Rect();
            rcUI[2] = new Rect();   //고속도로 정보 패널

            // lockCanvas can throw IllegalArgumentException. When that happens the canvas stays
            // null and the frame is dropped below without an unlock.
            try {
                localCanvas = localSurface.lockCanvas(null);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                Log.d(TAG, "doRenderFrame exception: " + this + ", surface: " + localSurface + ", canvas: " + localCanvas);

            }

            if (localCanvas == null) {
                return;
            }

            // Everything from here runs against a locked canvas, and the finally block posts it
            // back on every path.
            try {

                // A size change updates display info and the global screen size, replaces the
                // frame buffer, and recomputes the viewport, whose offsets depend on the height.
                if (canvasWidth != localCanvas.getWidth() || canvasHeight != localCanvas.getHeight()) {

                    canvasWidth = localCanvas.getWidth();
                    canvasHeight = localCanvas.getHeight();


                    CarDisplayInfo.getInstance().setWidth(canvasWidth);
                    CarDisplayInfo.getInstance().setHeight(canvasHeight);

                    DrawConstants.screenWidth = canvasWidth;
                    DrawConstants.screenHeight = canvasHeight;
                    if (frameBuffer != null)
                        frameBuffer.release();
                    frameBuffer = new OffscreenRenderer(canvasWidth, canvasHeight);

                    updateViewport();
                    Log.d(TAG, "doRenderFrame: Change Canvas Size: width=" + canvasWidth + ", height=" + canvasHeight);
                }
                // The map is rendered offscreen and then copied to the canvas origin before any
                // overlay is drawn, so overlays sit on top of it.
                frameBuffer.renderFrame();
                localCanvas.drawBitmap(frameBuffer.captureBitmap(), 0.0f, 0.0f, null);

                if (CarDisplayInfo.getInstance().getRect() != null) {

                    // True only when the bottom is covered but still more than 10% of the height
                    // lies below the area. On a 480-pixel display that means a bottom from 384 up
                    // to 432. In that case the bottom icons and the highway panel are not drawn.
                    boolean isBottomCoveredWithEnoughMargin = hasBottomOverlay
                            && (float) CarDisplayInfo.getInstance().getHeight() - CarDisplayInfo.getInstance().getRect().bottom
                            > CarDisplayInfo.getInstance().getHeight() * 0.1f;

                    int turnMiniSize, turnMiniMargin;
                    int turnMargin;
                    int shortSide;

                    // Overlay sizes follow the shorter display side: 4% for the mini size, 8% for
                    // the icon height and 2% for the margin. On an 800x480 display these are 19,
                    // 38 and 9 pixels.
                    if (CarDisplayInfo.getInstance().getWidth()
                            > CarDisplayInfo.getInstance().getHeight()) {
                        turnMiniSize = (int) (CarDisplayInfo.getInstance().getHeight()
                                * 0.04f);
                        turnMargin = (int) (CarDisplayInfo.getInstance().getHeight()
                                * 0.08f);
                        shortSide = CarDisplayInfo.getInstance().getHeight();

                    } else {
                        turnMiniSize = (int) (CarDisplayInfo.getInstance().getWidth()
                                * 0.04f);
                        turnMargin = (int) (CarDisplayInfo.getInstance().getWidth()
                                * 0.08f);
                        shortSide = CarDisplayInfo.getInstance().getWidth();

                    }
                    turnMiniMargin = (int) (shortSide * 0.02f);
                    Bitmap nextTurnBitmap = CarStateHolder.getInstance().getTurnBitmap();
                    Bitmap destroyedBitmap = HighwaySignRenderer.getInstance().getAddressBitmap();

                    kr.cyretro.atlansmart.AppState.getInstance();
                    int m_eState = kr.cyretro.atlansmart.AppState.getCurrentScreen();
                    // The turn icon needs screen state 518, an unmoved map with holder state 0, a
                    // bitmap, and no margin case. If these do not hold, the address bitmap may be
                    // drawn in the same spot instead.
                    if (m_eState == 518
                            && CarMapHolder.getInstance().getState() == 0
                            && nextTurnBitmap != null
                            && !isBottomCoveredWithEnoughMargin) {
                        // The icon is scaled to the margin height, keeping its aspect ratio. A
                        // 200x100 bitmap becomes 76x38. If that is wider than the visible width
                        // minus the mini size, the width is capped and the height recomputed from
                        // it.
                        int iw = nextTurnBitmap.getWidth();
                        int ih = nextTurnBitmap.getHeight();
                        int h1 = turnMargin;
                        int w1 = h1 * iw / ih;
                        if (w1 > CarDisplayInfo.getInstance().getRect().width() - turnMiniSize) {
                            w1 = CarDisplayInfo.getInstance().getRect().width() - turnMiniSize;
                            h1 = ih * w1 / iw;
                        }
                        // 턴바이턴 아이콘 영역 잡아주기
                        rcUI[0].left = CarDisplayInfo.getInstance().getOffsetX() - (w1 / 2);
                        // The icon is centered horizontally on the viewport offset and sits one
                        // margin above the visible area's bottom. rcUI[0] records that box for the
                        // overlap test.
                        rcUI[0].top = CarDisplayInfo.getInstance().getRect().bottom - (h1 + turnMiniMargin);
                        rcUI[0].right = rcUI[0].left + w1;
                        rcUI[0].bottom = rcUI[0].top + h1;
                        //턴바이턴 아이콘
                        Bitmap resizedIcon = BitmapUtils.scaleBitmap(nextTurnBitmap, w1, h1);

                        localCanvas.drawBitmap(resizedIcon,
                                CarDisplayInfo.getInstance().getOffsetX() - w1 / 2,
                                CarDisplayInfo.getInstance().getRect().bottom - (h1 + turnMiniMargin), null);
                        // The scaled copy is drawn and recycled within the same frame.
                        resizedIcon.recycle();
                    } else if ((m_eState == 522 || m_eState == 518)
                            && destroyedBitmap != null
                            && !isBottomCoveredWithEnoughMargin) {
                        // Same placement as the turn icon but without a width cap, and the box
                        // goes into rcUI[1].
                        int iw = destroyedBitmap.getWidth();
                        int ih = destroyedBitmap.getHeight();
                        int h1 = turnMargin;
                        int w1 = iw * h1 / ih;

                        rcUI[1].left = CarDisplayInfo.getInstance().getOffsetX() - (w1 / 2);
                        rcUI[1].top = CarDisplayInfo.getInstance().getRect().bottom - (h1 + turnMiniMargin);
                        rcUI[1].right = rcUI[1].left + w1;
                        rcUI[1].bottom = rcUI[1].top + h1;

                        Bitmap resizedIcon = BitmapUtils.scaleBitmap(destroyedBitmap, w1, h1);
                        localCanvas.drawBitmap(resizedIcon,
                                CarDisplayInfo.getInstance().getOffsetX() - w1 / 2,
                                CarDisplayInfo.getInstance().getRect().bottom - (h1 + turnMiniMargin), null);
                        resizedIcon.recycle();
                    }


                    // The highway sign is 26% of the shorter side tall, with a 230:340 width
                    // ratio. For 480 pixels this gives 124 high and 83 wide.
                    int nDstHeight, nDstWidth;
                    if (CarDisplayInfo.getInstance().getWidth() > CarDisplayInfo.getInstance().getHeight()) {
                        nDstHeight = (int) (CarDisplayInfo.getInstance().getHeight() * 0.26f);
                        nDstWidth = nDstHeight * 230 / 340;
                    } else {
                        nDstHeight = (int) (CarDisplayInfo.getInstance().getWidth() * 0.26f);
                        nDstWidth = nDstHeight * 230 / 340;
                    }
                    Bitmap highwayDestroyedBitmap = HighwaySignRenderer.getInstance().getMainBitmap();
                    if ((m_eState == 518 || m_eState == 522) &&
                            highwayDestroyedBitmap != null) {
                        int w = highwayDestroyedBitmap.getWidth();

                        // The bitmap is scaled to the computed width, with its height taken from
                        // its own aspect ratio. It is placed against the right edge of the visible
                        // area, ending one margin plus the sign height above the area's center
                        // line.
                        highwayDestroyedBitmap = BitmapUtils.scaleBitmap(highwayDestroyedBitmap, nDstWidth, highwayDestroyedBitmap.getHeight() * nDstWidth / w);

                        localCanvas.drawBitmap(highwayDestroyedBitmap, CarDisplayInfo.getInstance().getRect().right - (nDstWidth + turnMiniMargin), CarDisplayInfo.getInstance().getRect().centerY() - (nDstHeight + turnMiniMargin), null);
                        highwayDestroyedBitmap.recycle();


                    }

                    // The speed text is 8.75% of the shorter side tall, 42 pixels for 480, with
                    // its width taken from its aspect ratio.
                    Bitmap accidentAreaBitmap = HighwaySignRenderer.getInstance().getSpeedTextBitmap();

                    if ((m_eState == 518 || m_eState == 522) &&
                            accidentAreaBitmap != null) {
                        int w1 = accidentAreaBitmap.getWidth();
                        int h1 = accidentAreaBitmap.getHeight();

                        int dstHeight = (int) ((CarDisplayInfo.getInstance().getWidth() > CarDisplayInfo.getInstance().getHeight() ? CarDisplayInfo.getInstance().getHeight() : CarDisplayInfo.getInstance().getWidth()) * 0.0875f);
                        int dstWidth = w1 * dstHeight / h1;

                        accidentAreaBitmap = BitmapUtils.scaleBitmap(accidentAreaBitmap, dstWidth, dstHeight);

                        // The x position centers the text under the sign. Its left edge is right -
                        // ((signWidth + textWidth) / 2 + margin), so its midpoint lands at right -
                        // signWidth / 2 - margin, the sign's own midpoint.
                        localCanvas.drawBitmap(accidentAreaBitmap, CarDisplayInfo.getInstance().getRect().right - ((nDstWidth + dstWidth) / 2 + turnMiniMargin), CarDisplayInfo.getInstance().getRect().centerY() + turnMiniMargin, null);
                        accidentAreaBitmap.recycle();


                    }


                    if ((m_eState == 518 || m_eState == 522) &&
                            HighwaySignRenderer.getInstance().isSafeMarkVisible()
                    ) {
                        // The tint is drawn through a temporary full-display bitmap, which is
                        // recycled after it is copied onto the canvas.
                        Bitmap mGreyBitmap = Bitmap.createBitmap(CarDisplayInfo.getInstance().getWidth(), CarDisplayInfo.getInstance().getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas mGreyCanvas = new Canvas(mGreyBitmap);
                        mGreyCanvas.drawRect(0, 0, CarDisplayInfo.getInstance().getWidth(), CarDisplayInfo.getInstance().getHeight(), overlayPaint);
                        localCanvas.drawBitmap(mGreyBitmap, 0, 0, null);
                        mGreyBitmap.recycle();
                    }

                    // The panel is drawn only in state 518, outside the margin case, in the
                    // top-left of the visible area.
                    Bitmap highwayInfoAreaBitmap = HighwaySignRenderer.getInstance().getHighwayBitmap();

                    if (m_eState == 518 &&
                            highwayInfoAreaBitmap != null && !isBottomCoveredWithEnoughMargin
                    ) {
                        int w = highwayInfoAreaBitmap.getWidth();
                        int h = highwayInfoAreaBitmap.getHeight();


                        float fBase;
                        float fScale;
                        // Panel height is 94% of the height in landscape or 75% of the width in
                        // portrait. Its width comes from the bitmap's aspect ratio. On 800x480 the
                        // height is 451.
                        if (CarDisplayInfo.getInstance().getWidth() > CarDisplayInfo.getInstance().getHeight()) {
                            fBase = CarDisplayInfo.getInstance().getHeight();
                            fScale = 0.94f;
                        } else {
                            fBase = CarDisplayInfo.getInstance().getWidth();
                            fScale = 0.75f;
                        }
                        int panelHeight = (int) (fBase * fScale);
                        int panelWidth = w * panelHeight / h;

                        float fIntervalBase;
                        float fInterval;
                        if (CarDisplayInfo.getInstance().getWidth() > CarDisplayInfo.getInstance().getHeight()) {
                            fIntervalBase = CarDisplayInfo.getInstance().getHeight();
                            fInterval = 0.03f;
                        } else {
                            fIntervalBase = CarDisplayInfo.getInstance().getWidth();
                            fInterval = 0.02f;
                        }
                        // The gap is 3% of the height in landscape or 2% of the width in portrait,
                        // 14 pixels on 800x480. It insets the panel from the visible area's left
                        // edge and from the top.
                        int nGap = (int) (fIntervalBase * fInterval);
                        rcUI[2].left = CarDisplayInfo.getInstance().getRect().left + nGap;
                        rcUI[2].top = nGap;
                        rcUI[2].right = rcUI[2].left + panelWidth;
                        rcUI[2].bottom = nGap + panelHeight;

                        // 다른 UI 영역과 겹치면 고속도로 정보 패널 표시하지 않기
                        if (!rectsIntersect(rcUI)) {
                            // Reached only when the panel box clears the turn icon or address box
                            // placed earlier in this frame.
                            highwayInfoAreaBitmap = BitmapUtils.scaleBitmap(highwayInfoAreaBitmap, panelWidth, panelHeight);
                            localCanvas.drawBitmap(highwayInfoAreaBitmap, CarDisplayInfo.getInstance().getRect().left + nGap, nGap, null);

                            highwayInfoAreaBitmap.recycle();
                        }
                    }
                }

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                Log.d(TAG, "doRenderFrame exception: " + this + ", surface: " + localSurface + ", canvas: " + localCanvas);
            } finally {
                // Posts the canvas even when drawing threw, which keeps the surface from staying
                // locked.
                localSurface.unlockCanvasAndPost(localCanvas);
            }
        }
    }

    /**
     * Sets the scale to the current scale divided by the gesture factor, limited to the range 2500
     * to 10000000. It marks the map as manually moved and cancels running animations. The focal
     * coordinates do not affect the result.
     */
    public void applyScale(float focalX, float focalY, float scaler) {
        synchronized (this) {

            // A factor above 1 lowers the value: 7500 / 1.5 = 5000, while a factor of 0.5 gives
            // 15000. A factor of 0 makes the float quotient infinite; the int cast turns that into
            // Integer.MAX_VALUE, which the clamp reduces to 10000000.
            int zoom = (int) (moduleDraw.getScaleValue() / scaler);


            // For example, 7500 / 4 = 1875, which is raised to the 2500 floor.
            if (zoom > 10000000)
                zoom = 10000000;
            else if (zoom < 2500)
                zoom = 2500;

            moduleDraw.setMapScale(zoom);

            // State 1 hides the turn icon in doRenderFrame, as after a scroll.
            CarMapHolder.getInstance().setState(1);
            CarMapHolder.getInstance().lastUpdateTime = System.currentTimeMillis();

            // Clears the slots so that no scale or pan animation overrides the new scale on the
            // next frame.
            DriveAnimManager.getInstance().clearAllAnimSlots();
        }
    }

}

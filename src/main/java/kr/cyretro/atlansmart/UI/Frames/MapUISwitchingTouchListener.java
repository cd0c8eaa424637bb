/*
 * Intercepts touches on overlay views so that a tap still clicks while a drag past three times the
 * touch slop is replayed onto AtlanSmart.moveDrive. Each DOWN records, in static fields shared by
 * every instance, which view started the touch and whether it is a floating button or scenario UI.
 * Every event except CANCEL restarts route display timers in one app state. On UP the click
 * listener fires only if no drag was detected. Each event finally goes, with raw screen
 * coordinates, to the optional touchHandler, whose result becomes the return value.
 */
package kr.cyretro.atlansmart.UI.Frames;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Manager.CongestedSectionManager;
import kr.cyretro.atlansmart.Manager.RouteOverlayManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.Utils.AppLog;

public class MapUISwitchingTouchListener implements View.OnTouchListener
{
    /**
     * Static, so shared by all instances: the id of the view whose DOWN set touchUIType, cleared
     * to 0 on UP of that same view.
     */
    private static int pendingViewId = 0;

    private static TouchUIType touchUIType = TouchUIType.NONE_TYPE;

    /**
     * Set to the first view seen while empty; cleared on CANCEL, UP, and when touchHandler
     * declines an event.
     */
    private static View currentView = null;

    public static int getPendingViewId()
    {
        return pendingViewId;
    }

    public static TouchUIType getTouchUIType()
    {
        return touchUIType;
    }

    public static View getCurrentView() {
        return currentView;
    }

    public static void setPendingViewId(int viewId) {
        pendingViewId = viewId;
    }

    public static void setTouchUIType(TouchUIType type) {
        touchUIType = type;
    }

    public static void setCurrentView(View view) {
        currentView = view;
    }

    public interface TouchHandler {

        boolean handleTouch(View v, MotionEvent event);
    }

    /**
     * SCENARIO_UI views forward drags only with a second finger down; FLOATING_BUTTON views
     * forward any drag.
     */
    enum TouchUIType {
        NONE_TYPE,
        FLOATING_BUTTON,
        SCENARIO_UI
    }

    private MotionEvent downEvent;
    private MotionEvent pointerDownEvent;
    private float startRawX = 0.0f;
    private float startRawY = 0.0f;
    private int totalDeltaX = 0;
    private int totalDeltaY = 0;
    /**
     * Three times the scaled system slop; for example a system slop of 8 px gives 24 px.
     */
    private int touchSlop;

    private final View.OnClickListener clickListener;
    private final TouchHandler touchHandler;
    private boolean floatingButtonMode;

    public MapUISwitchingTouchListener() {
        this(null, null, false);
    }

    public MapUISwitchingTouchListener(View.OnClickListener onClickListener) {
        this(onClickListener, null, false);
    }

    public MapUISwitchingTouchListener(View.OnClickListener onClickListener, boolean isFloating) {
        this(onClickListener, null, isFloating);
    }

    // constructor for touch handler, no click listener provided
    public MapUISwitchingTouchListener(TouchHandler touchHandler) {
        this(null, touchHandler, false);
    }

    public MapUISwitchingTouchListener(TouchHandler touchHandler, boolean isFloating) {
        this(null, touchHandler, isFloating);
    }

    // constructor for touch handler and onClickListener is provided
    public MapUISwitchingTouchListener(View.OnClickListener onClickListener, TouchHandler touchHandler, boolean isFloating) {
        this.clickListener = onClickListener;
        this.touchHandler = touchHandler;
        this.floatingButtonMode = isFloating;
        this.touchSlop = ViewConfiguration.get(AtlanSmart.appContext).getScaledTouchSlop()*3;
    }

    /**
     * Once set it stays true until the next DOWN, so later small offsets still count as a drag.
     */
    private boolean isDragging = false;  // 현재 드래깅 중인지 추적하는 플래그

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        AppLog.logWarnTagged("UIGesture","v : "+v.getX()+"ev : "+event.toString());
        // CANCEL returns at once, skipping the timer restart, forwarding and touchHandler; stored
        // down events are kept until the next DOWN.
        if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            {
                // 이벤트가 취소되었으면 처리 중지
                if(getCurrentView() != null) {
                    setCurrentView(null);
                }
                return true;
            }
        }
        else {
            if (getCurrentView() == null) {
                setCurrentView(v);
            }
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (floatingButtonMode) {
                    setTouchUIType(TouchUIType.FLOATING_BUTTON);
                } else {
                    setTouchUIType(TouchUIType.SCENARIO_UI);
                }
                setPendingViewId(v.getId());
            }
        }
        // 경로 관련 타이머 재시작
        if (StateMachine.getInstance().getStateId() == 11 &&
                MgrConfig.getInstance().m_nMapModeViewType == 3) {
            // Runs on every event except CANCEL, each MOVE included, only while the state id is 11
            // and the map view type is 3.
            CongestedSectionManager.getInstance().restartAllRouteShowTimer();
            if ( MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.TRUCK) {
                // Truck mode: 추가로 route overlay timer restart
                RouteOverlayManager.getInstance().restart();
            }
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN clears the drag state, keeps a history-free copy of the event and drops any
                // older second-finger event so it is never replayed in a later touch.
                isDragging = false;
                startRawX = event.getRawX();
                startRawY = event.getRawY();
                totalDeltaX = 0;
                totalDeltaY = 0;
                if (downEvent != null) {
                    downEvent.recycle();
                }
                downEvent = MotionEvent.obtainNoHistory(event);
                if (pointerDownEvent != null) {
                    pointerDownEvent.recycle();
                    pointerDownEvent = null;
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                if (pointerDownEvent != null) {
                    pointerDownEvent.recycle();
                }
                // Only the most recent extra finger's down is kept; an earlier one is recycled.
                pointerDownEvent = MotionEvent.obtainNoHistory(event);
                break;

            case MotionEvent.ACTION_UP: {
                if (!isDragging) {
                    if (clickListener != null) {
                        // The click listener is installed on v before performClick, replacing any
                        // click listener v had.
                        v.setOnClickListener(clickListener);
                        v.performClick();
                    }
                }
                // The type resets only when UP arrives on the view that started the touch;
                // otherwise it persists.
                if (getTouchUIType() != TouchUIType.NONE_TYPE && v.getId() == getPendingViewId()) {
                    setTouchUIType(TouchUIType.NONE_TYPE);
                    setPendingViewId(0);
                }
                if(getCurrentView() != null) {
                    setCurrentView(null);
                }
            }
            break;

            case MotionEvent.ACTION_MOVE:
                // Offsets are measured from the down point, not from the last move. Each MOVE sets
                // the totals to its offset, cut to int.
                float deltaX = startRawX - event.getRawX();
                float deltaY = startRawY - event.getRawY();

                totalDeltaX = (int) deltaX;
                totalDeltaY = (int) deltaY;

                // The larger axis offset decides; starting at (100,200) and moving to (130,190)
                // gives (-30,10), so totalDelta is 30, which exceeds a 24 px slop and starts a
                // drag.
                int totalDelta = Math.max(Math.abs(totalDeltaX), Math.abs(totalDeltaY));

                // 드래깅 상태를 체크하여 slop 값 이상의 이동이 있을 때만 드래깅으로 간주
                if (isDragging || Math.abs(totalDelta) > touchSlop) {
                    isDragging = true;
                    // Forward when the view is not scenario UI, or when a second finger went down
                    // and at least two pointers are present, and only while evDetailContainer is
                    // false.
                    if ((getTouchUIType() != TouchUIType.SCENARIO_UI || (pointerDownEvent != null && event.getPointerCount() >= 2)) &&
                            !AppState.getInstance().evDetailContainer) {

                        if (downEvent != null) {
                            // On every MOVE past the slop, moveDrive receives a fresh DOWN, then
                            // the second-finger down if any, both moved to the current raw point,
                            // then the move itself.
                            MotionEvent newDownEvent = MotionEvent.obtainNoHistory(downEvent);
                            newDownEvent.setLocation(event.getRawX(), event.getRawY());
                            AtlanSmart.moveDrive.dispatchTouchEvent(newDownEvent);
                            newDownEvent.recycle();
                            if (pointerDownEvent != null) {
                                MotionEvent newPointerDownEvent = MotionEvent.obtainNoHistory(pointerDownEvent);
                                newPointerDownEvent.setLocation(event.getRawX(), event.getRawY());
                                AtlanSmart.moveDrive.dispatchTouchEvent(newPointerDownEvent);
                                newPointerDownEvent.recycle();
                            }
                            // This rewrites the caller's event, so touchHandler below also sees
                            // raw screen coordinates.
                            event.setLocation(event.getRawX(), event.getRawY());
                            AtlanSmart.moveDrive.dispatchTouchEvent(event);
                            // The flag was false before dispatch, so this runs only if dispatching
                            // changed it; stored events and the current view are then dropped.
                            if(AppState.getInstance().evDetailContainer){
                                if (downEvent != null) {
                                    downEvent.recycle();
                                }
                                downEvent = null;
                                if (pointerDownEvent != null) {
                                    pointerDownEvent.recycle();
                                }
                                pointerDownEvent = null;
                                if(getCurrentView() != null) {
                                    setCurrentView(null);
                                }
                            }
                        }
                    }
                }

                break;
        }

        // touchHandler receives a history-free copy in raw screen coordinates; when
        // evDetailContainer is set it is skipped and the event counts as consumed.
        if(touchHandler != null && !AppState.getInstance().evDetailContainer) {
            MotionEvent evt = MotionEvent.obtainNoHistory(event);
            evt.setLocation(event.getRawX(), event.getRawY());
            boolean handled = touchHandler.handleTouch(v, evt);
            evt.recycle();
            if (!handled && getCurrentView() != null){
                setCurrentView(null);
            }
            return handled;
        }
        return true;
    }
}

/*
 * Turns raw touch input on the map into pan, fling, pinch-zoom, rotate, tilt, tap and long-press
 * actions. The single OnTouchListener first filters each event by drawer state, a left-edge strip,
 * the state machine id and the map view type. It then feeds a VelocityTracker and a set of
 * detectors: drag, scale, rotate, gesture and long press, plus the end detectors in state 102. For
 * two fingers it collects velocity direction votes over a 100 ms window and classifies the
 * movement once as pinch (9), rotate (8) or tilt (MAP_MOVE_GESTURE); that type decides which
 * detector listeners may act. Static fields (gestureMode, zoomScale, tiltAngle, flingBlocked) and
 * AppState carry results between listeners and to ModuleDraw. A fast two-finger release arms a
 * fling that the following ACTION_UP turns into a zoom or angle animation.
 */
package kr.cyretro.atlansmart.UI.Frames;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;

import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.BaseControl.BaseView;
import kr.cyretro.atlansmart.Chapter.ChapterDrive;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.Manager.CongestedSectionManager;
import kr.cyretro.atlansmart.Manager.MapAnimManager;
import kr.cyretro.atlansmart.Manager.RecommendOnRouteManager;
import kr.cyretro.atlansmart.Manager.RouteOverlayManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.Model.Retrofit.Manager.RoadEventInfoManager;
import kr.cyretro.atlansmart.ObClass.ObBottomBar;
import kr.cyretro.atlansmart.ObClass.ObSubButtonController;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.Utils.AppLog;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import kr.cyretro.atlansmart.jni.Natives;
import navistate.DeviceInfo;
import navistate.MapController;

/**
 * 지도 터치 및 제스처 입력을 처리하는 View 클래스.
 *
 * <p>한 손가락 패닝/플링, 두 손가락 핀치줌/회전/틸트,
 * 장기터치 등 다양한 터치 제스처를 처리한다.
 */
public class MoveDrive extends BaseView {

	// 기본 상수
	public static final int MAP_MOVE_GESTURE = 10;
	/**
	 * Bounds for zoomScale, the guide distance sent to ModuleDraw; onScale and the two-finger zoom
	 * fling both clamp to this range, with MIN_ZOOM_SCALE as the lower end.
	 */
	public static final int MAX_ZOOM_SCALE = 10000000;
	public static final int MIN_ZOOM_SCALE = 2500;
	static final float ZOOM_LIMIT_A = 150f;
	static final float ZOOM_LIMIT_B = 30f;
	private static final int INVALID_POINTER = -1;
	public static final float SCALE_FACTOR_LIMIT = 3.0f;

	static final float ROTATE_STEP = 5.0f;
	static final float TILT_STEP = 5.0f;
	static final float TILT_LIMIT = 60.0f;
	static final float TILT_MIN = 0.0f;
	static final float TILT_MAX = 100.0f;
	static final float ROTATE_LIMIT = 50.0f;
	public static final int DRAG_THRESHOLD = 300;
	public static final int GESTURE_NONE = -1;
	public static final int GESTURE_FIRST = 0;
	public static final int GESTURE_SECOND = 1;
	/**
	 * Active two-finger mode shared by every listener: 0 none, 8 rotate, 9 scale, MAP_MOVE_GESTURE
	 * tilt. ACTION_UP, ACTION_CANCEL (when the gesture is below 100) and a two-pointer POINTER_UP
	 * reset it to 0; updateTilt and the fling logic read it.
	 */
	private static int gestureMode;
	/**
	 * Working guide distance during a pinch; onScaleBegin seeds it from ModuleDraw, and each
	 * onScale changes it and clamps it to MIN_ZOOM_SCALE..MAX_ZOOM_SCALE before sending it.
	 */
	public static float zoomScale;
	/**
	 * Vertical map angle last computed by updateTilt, always clamped to 0..60 before it is
	 * applied.
	 */
	public static float tiltAngle;
	public static final int ACTION_NONE = GESTURE_NONE;
	public static final int ACTION_ZERO = 0;
	public static final int ACTION_ONE = 1;
	public static final int ACTION_TWO = 2;
	public static final int ACTION_THREE = 3;
	/**
	 * Filled from the scaled system touch slop in initGestures; it serves as the width of the
	 * ignored left-edge strip, the pinch-span threshold and the pan-start threshold.
	 */
	private static float touchSlop;
	private final float maxTwoFingerAngle = 45.0f;
	private final int MAX_FLING_INTERVAL = 100;
	private final float BASE_SCALE = 1f;
	private final float MAX_SCALE_FACTOR = 3.0f;
	public MapTouchListener mapTouchListener;
	public TapListener tapListener;
	public RouteTouchListener routeTouchListener;
	CurrentButtonListener currentBtnListener;
	public DetailInfoListener detailInfoListener;
	public WeatherMoveListener weatherMoveListener;
	public CurrentButtonListener mapMoveListener;
	public CurrentButtonListener mapPanListener;
	public MapSyncListener mapSyncListener;
	MoveDriveListener moveDriveListener;
	// ==================== 멤버 변수 ====================
	private ScaleGestureDetector scaleDetector;
	private RotateGestureDetector rotateDetector;
	private GestureDetector gestureDetector;
	private LongPressDetector longPressDetector;
	private MoveGestureDetector dragDetector;
	private MoveGestureDetector endDetector;
	private ScaleGestureDetector scaleEndDetector;
	private EVDynamicTouchListener evDynamicTouchListener;
	private ModuleDraw moduleDraw;
	private MgrConfig config;
	/**
	 * Obtained lazily on the first processed event and recycled on ACTION_UP and ACTION_CANCEL;
	 * its per-pointer velocities drive the direction votes and the two-finger fling decision.
	 */
	private VelocityTracker velocityTracker;
	/**
	 * Two-finger classification for the current touch: 0 undecided, 8 rotate, 9 pinch,
	 * MAP_MOVE_GESTURE tilt. It is only set while it is 0, so a touch is classified once until a
	 * reset.
	 */
	private int gestureType = 0;
	/**
	 * Accumulated heading for a rotate gesture; onRotateBegin seeds it from ModuleDraw.getMapTilt
	 * and shouldRotate adds each detector step.
	 */
	private float rotateAngle = 0.0f;
	private AppState mapState;
	private int minFlingVelocity;
	/**
	 * Set once two-finger velocity crosses the threshold; ScaleListener and RotateListener do
	 * nothing until it is true.
	 */
	private boolean gestureActive = false;
	/**
	 * When set, every event of the current touch is consumed without processing; only the next
	 * ACTION_DOWN clears it.
	 */
	private boolean touchEnabled = false;
	/**
	 * Collects direction votes from pointer index 0's velocity (horizontalWeights) and pointer
	 * index 1's velocity (verticalWeights), not from the horizontal and vertical axes.
	 */
	private DirectionWeights horizontalWeights = null;
	private DirectionWeights verticalWeights = null;
	private int horizontalDirection = GestureDirection.NONE.ordinal();
	private int verticalDirection = GestureDirection.NONE.ordinal();
	/**
	 * Time the classification window opened; classification runs on the first two-finger move more
	 * than 100 ms later.
	 */
	private long gestureTime = 0;
	/**
	 * Owned copy of the event at the start of the classification window, or at POINTER_DOWN; span
	 * and angle changes are measured against it and the old copy is recycled before replacement.
	 */
	private MotionEvent lastMotionEvent = null;
	private final int FLING_WINDOW_MS = 100;
	private final boolean multiTouchEnabled = true;
	/**
	 * Armed two-finger fling: type 9 pinch, 8 rotate, 0 none. Action type 0 zoom in, 1 zoom out, 2
	 * or 3 rotation sign, -1 none. The velocities are the larger absolute value across both
	 * pointers.
	 */
	private int twoFingerFlingType = 0;
	private int twoFingerFlingActionType = -1;
	private float twoFingerVelocityX = 0;
	private float twoFingerVelocityY = 0;
	/**
	 * Static flag set while a two-finger fling is armed; single-finger onFling and the pan
	 * listener return early while it is true, so the lifted finger's motion cannot start a second
	 * fling.
	 */
	private static boolean flingBlocked = false;
	/**
	 * Time a two-finger fling was armed at POINTER_UP, 0 when none is armed. ACTION_UP within 100
	 * ms starts it, while a move after 100 ms, a new DOWN or a new POINTER_DOWN discards it.
	 */
	private long flingStartTime = 0;
	/**
	 * Latest two-finger move that carried history; at POINTER_UP its last historical sample
	 * supplies earlier finger positions for the pinch-versus-rotate decision.
	 */
	private MotionEvent twoFingerEvent = null;
	/**
	 * Set when a state-102 tap was passed to the recommend callback, so FlingEndListener skips its
	 * gesture callback for that touch.
	 */
	boolean tapHandled = false;
	/**
	 * secondaryPointerId always ends equal to primaryPointerId here; updateTilt looks it up to
	 * pick which index is the tracked finger.
	 */
	private int primaryPointerId = INVALID_POINTER;
	private int secondaryPointerId = INVALID_POINTER;
	final View.OnTouchListener touchListener = new View.OnTouchListener() {
		float rawY;
		float prevRawX;
		float rawX;
		final float touchStartOffset = 64 * 0.1875f; // 12f
		float prevRawY;

		// Returns true to consume the event. Returns false only when the outer gate fails, or when
		// a state-11 move arrives without a valid viewport, distance or zoom level.
		@Override
		public boolean onTouch(final View view, final MotionEvent event) {
			// 메인 터치 디스패처 -- 챕터와 뷰 타입에 따라 제스처 라우팅
			BaseChapter.lastTouchTime = System.currentTimeMillis();

			// 안내 모드에서 카운트다운 오버레이 닫기
			if (config.m_nMapModeViewType == 4
					&& ObSubButtonController.getInstance().isGuideRunning()) {
				ObSubButtonController.getInstance().hideCountdown();
			}

			// Processing is refused only when both parts fail: view type 3 or 4 or state 95, 4,
			// 104 or 102, and MapAnimManager reports anim 128 running. Otherwise the event is
			// handled.
			if ((config.m_nMapModeViewType != 3
					&& config.m_nMapModeViewType != 4
					&& StateMachine.getInstance().getStateId() != 95 && StateMachine.getInstance().getStateId() != 4
					&& StateMachine.getInstance().getStateId() != 104 && StateMachine.getInstance().getStateId() != 102)
					|| !MapAnimManager.getInstance().hasAnim(128)) {

				// While the drawer is open the touch is consumed and touchEnabled swallows its
				// remaining events, so a drawer swipe never moves the map.
				if (AtlanSmart.drawerLayout.isDrawerOpen(AtlanSmart.drawerContainer)) {
					touchEnabled = true;
					return true;
				}

				// 화면 왼쪽 가장자리에서 시작한 터치는 지도 제스처로 처리하지 않음
				if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
					// Example: with touchSlop 24 px, a DOWN at x=20 sets touchEnabled, and the
					// whole touch is consumed without reaching any detector.
					if (event.getX() <= touchSlop) {
						touchEnabled = true;
						return true;
					}
				}

				// A new ACTION_DOWN clears the swallow flag and is processed normally; any other
				// event of a swallowed touch returns here.
				if (touchEnabled) {
					if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
						touchEnabled = false;
					} else {
						return true;
					}
				}

				final int action = MotionEventCompat.getActionMasked(event);
				switch (action) {
					case MotionEvent.ACTION_CANCEL:
						break;
				}

				if (velocityTracker == null) {
					velocityTracker = VelocityTracker.obtain();
				}

				// The tracker and the drag detector get the event before any early return below,
				// so velocities and pan reference stay continuous.
				velocityTracker.addMovement(event);
				dragDetector.onTouchEvent(event);

				if (StateMachine.getInstance().getStateId() == 11 && config.m_nMapModeViewType == 3) {
					CongestedSectionManager.getInstance().restartAllRouteShowTimer();
				}

				// Gesture 2 is cleared when the finger lifts; gesture 4, set by onDoubleTap, is
				// cleared by whatever event comes next.
				if (action == MotionEvent.ACTION_UP) {
					if (mapState.gestureState.getGesture() == 2) {
						mapState.gestureState.setGesture(0);
					}
				}

				if (mapState.gestureState.getGesture() == 4) {
					mapState.gestureState.setGesture(0);
				}

				// 안내 모드에서 경로 탐색 중이면 제스처 차단
				if (StateMachine.getInstance().getStateId() == 3 && isRoutingOrNaviActive()) {
					return true;
				}

				switch (action) {
					case MotionEvent.ACTION_DOWN: {
						if (StateMachine.getInstance().getStateId() == 102) {
							rawX = event.getRawX();
							rawY = event.getRawY();
						}

						if ((StateMachine.getInstance().getStateId() == 4) || (StateMachine.getInstance().getStateId() == 3 && config.m_bSimulation == 0) || (StateMachine.getInstance().getStateId() == 104) || (StateMachine.getInstance().getStateId() == 103)) {
							rawX = event.getRawX();
							rawY = event.getRawY();
						}

						// Marks the map as touched and turns off heading lock and the ModuleDraw
						// enabled flag before any movement is applied.
						mapState.isTouching = true; // 화면 터치 중
						config._isToCurrentPosOccurred = false;

						moduleDraw.setHeadingLocked(false);
						moduleDraw.setEnabledFlag(false);

						AppState.getInstance().isMultiTouch = false;
						MotionEventCompat.getActionIndex(event);
						// Both ids track the first pointer; POINTER_UP moves them to the remaining
						// finger if that pointer lifts.
						primaryPointerId = MotionEventCompat.getPointerId(event, 0);
						secondaryPointerId = MotionEventCompat.getPointerId(event, 0);

						if (mapState.touchHold) {
							mapState.touchHold = false;
						}

						// 플링 중이거나 특수 제스처 상태이면 제스처 초기화
						if (mapState.gestureState.getGesture() == 3 || mapState.gestureState.getGesture() > 100) {
							mapState.gestureState.setGesture(0);
							mapState.flingProgress = 0.0;
						}

						// A new touch discards any armed two-finger fling and unblocks
						// single-finger flings.
						setFlingBlocked(false);

						if (flingStartTime != 0) {
							flingStartTime = 0;
							twoFingerFlingType = 0;
							twoFingerFlingActionType = -1;
							if (twoFingerEvent != null) {
								twoFingerEvent.recycle();
								twoFingerEvent = null;
							}

							AppLog.logDebugTagged("gdebug", "GESTURE_TWO_FINGER _isTwoFlingAvailable false");
						}

						mapState.lastTouchTime = System.currentTimeMillis();

						break;
					}
					case MotionEvent.ACTION_UP: {
						// 두 손가락 플링 직후이면 플링 애니메이션 시작
						if (gestureMode != MAP_MOVE_GESTURE && System.currentTimeMillis() - flingStartTime < 100) {
							moduleDraw.setAnimating(false);

							// The value read from getMapTilt seeds the animation, and 10 replaces
							// an exact 0.
							float zoomRatio = moduleDraw.getMapTilt();
							if (zoomRatio == 0.0f) {
								zoomRatio = 10.0f;
							} else {
								zoomRatio = moduleDraw.getMapTilt();
							}
							int nCurDistance = moduleDraw.getGuideDistance();
							// Pinch flings pass a finger count of 2; rotate flings pass 3.
							int _fingerCount = 3;
							if (twoFingerFlingType == 9)
								_fingerCount = 2;

							mapState.flingScroller.startFlingFull(_fingerCount, (int) event.getX(), (int) event.getY(), (int) twoFingerVelocityX, (int) twoFingerVelocityY, twoFingerFlingType, twoFingerFlingActionType, nCurDistance, zoomRatio);

							MapAnimManager.getInstance().resetAnims();
							if (twoFingerFlingType == 9) {

								// The zoom target goes past the scroller's final scale: ×1.5 when
								// it is at or beyond the current distance, ÷3 otherwise, then
								// clamped. Example: current 5000, final 6000 gives 9000; final
								// 4000 gives 1333, clamped to 2500.
								float sc_flItDistance = moduleDraw.getGuideDistance();
								float fvZoomDistance = mapState.flingScroller.getFinalScale() >= sc_flItDistance ? mapState.flingScroller.getFinalScale() * 1.5f : mapState.flingScroller.getFinalScale() / 3f;

								if (fvZoomDistance > MAX_ZOOM_SCALE)
									fvZoomDistance = MAX_ZOOM_SCALE;
								else if (fvZoomDistance < MIN_ZOOM_SCALE)
									fvZoomDistance = MIN_ZOOM_SCALE;

								MapAnimManager.getInstance().addAnimFlag(4); // 줌 애니메이션
								MapAnimManager.getInstance().startFloatAnim(4, 0L, 1000L, sc_flItDistance, fvZoomDistance);
							} else {
								// A non-pinch fling animates the angle over 1000 ms, from the
								// start value above to the scroller's final angle.
								MapAnimManager.getInstance().addAnimFlag(16);
								MapAnimManager.getInstance().startFloatAnim(16, 0L, 1000L, zoomRatio, mapState.flingScroller.getFinalAngle());
							}

							if (StateMachine.getInstance().getStateId() == 102) {
								MapAnimManager.getInstance().applyAnims(7);
							} else {
								MapAnimManager.getInstance().refreshAll();
							}

							AppLog.logDebug("MoveCheck Fling Go m_pCommon.m_kFling.getDuration() : " + mapState.flingScroller.getDuration());
							// Clears the armed state so a later UP cannot start the same fling
							// again.
							flingStartTime = 0;
							twoFingerFlingType = 0;
							twoFingerFlingActionType = -1;
							if (twoFingerEvent != null) {
								twoFingerEvent.recycle();
								twoFingerEvent = null;
							}
						}

						mapState.isTouching = false; // 화면 터치 종료
						mapState.lastTouchTime = System.currentTimeMillis();
						moduleDraw.sendIntCommand8(0);

						// Makes the next tilt take a fresh center baseline from lastEvent.
						scaleStartSpan = -1;

						// Records when a tilt ended, here and in native code; onFling ignores a
						// fling that starts within 150 ms of this time.
						if (gestureMode == MAP_MOVE_GESTURE) {
							mapState.lastGestureEndTime = System.currentTimeMillis();
							Natives.JNIlastGestureEndTime(mapState.lastGestureEndTime);
						}

						// Gestures numbered 100 and above survive the finger lift; lower ones
						// reset mode, type and state.
						if (mapState.gestureState.getGesture() < 100) {
							gestureMode = 0;
							gestureType = 0;
							mapState.gestureState.setGesture(0);
						}

						if (velocityTracker != null) {
							velocityTracker.recycle();
							velocityTracker = null;
						}

						// In electric mode, in states 4, 104, 103 or non-simulated 3, a touch that
						// ends with no gesture left is reported as a released EV fling.
						if (mapState.gestureState.getGesture() == 0 && config.naviMode.getCurrType() == NaviModeType.ELECTRIC && (StateMachine.getInstance().getStateId() == 4 || (StateMachine.getInstance().getStateId() == 3 && config.m_bSimulation == 0) || StateMachine.getInstance().getStateId() == 104 || StateMachine.getInstance().getStateId() == 103) && evDynamicTouchListener != null) {
							evDynamicTouchListener.onEVFling(true);
						}
						break;
					}
					case MotionEvent.ACTION_MOVE: {
						// A fling armed at POINTER_UP expires once movement continues for more
						// than 100 ms.
						if (flingStartTime != 0 && System.currentTimeMillis() - flingStartTime > 100) {
							setFlingBlocked(false);
							flingStartTime = 0;
							twoFingerFlingType = 0;
							twoFingerFlingActionType = -1;
							if (twoFingerEvent != null) {
								twoFingerEvent.recycle();
								twoFingerEvent = null;
							}
						}

						MotionEventCompat.findPointerIndex(event, primaryPointerId);

						// In state 11 the move is refused until the map has a viewport, a guide
						// distance and a zoom level.
						if (StateMachine.getInstance().getStateId() == 11 && (moduleDraw.mapInfo.viewportWidth <= 0.0f
								|| moduleDraw.mapInfo.viewportHeight <= 0.0f
								|| moduleDraw.getGuideDistance() == 0
								|| moduleDraw.getZoomLevel() == 0)) {
							return false;
						}

						if (velocityTracker != null) {
							// Two-finger logic runs only when the previous stored event already
							// had two or more pointers.
							if (lastEvent != null && lastEvent.getPointerCount() > 1) {
								// twoFingerEvent is refreshed only from events that carry history,
								// so POINTER_UP always finds at least one historical sample in it.
								if (twoFingerEvent != null && event.getHistorySize() > 0) {
									AppLog.logDebugTagged("GESTURE", "event.getHistorySize() : " + event.getHistorySize() + ", _twoFingerHistoryEvent.getHistorySize() : " + twoFingerEvent.getHistorySize());
									twoFingerEvent.recycle();
									twoFingerEvent = MotionEvent.obtain(event);
								}

								// 두 손가락 움직임이 일정 속도를 넘으면 방향 판정 시작
								if (!gestureActive) {
									float velocityScale = mapState.velocityScale;
									final int pointerId1 = event.getPointerId(0);
									velocityTracker.computeCurrentVelocity(1000);
									float xVelocity1 = velocityTracker.getXVelocity(pointerId1);
									float yVelocity1 = velocityTracker.getYVelocity(pointerId1);
									final int pointerId2 = event.getPointerId(1);
									float xVelocity2 = velocityTracker.getXVelocity(pointerId2);
									float yVelocity2 = velocityTracker.getYVelocity(pointerId2);
									float maxXVelocity = Math.max(Math.abs(xVelocity1), Math.abs(xVelocity2));
									float maxYVelocity = Math.max(Math.abs(yVelocity1), Math.abs(yVelocity2));
									// When the stored event's action index is 1, it is only
									// replaced, and the rest of this move is skipped.
									if (lastEvent.getActionIndex() == 1) {
										if (lastEvent != null) {
											lastEvent.recycle();
										}
										lastEvent = MotionEvent.obtain(event);
										break;
									}
									float threshold = velocityScale * 0.15f;
									// Opening the window records the first direction vote for each
									// finger and snapshots the event as the comparison baseline.
									if (maxXVelocity > threshold || maxYVelocity > threshold) {
										gestureActive = true;
										horizontalWeights.addMovement2(xVelocity1, yVelocity1);
										verticalWeights.addMovement2(xVelocity2, yVelocity2);
										gestureTime = System.currentTimeMillis();
										if (lastMotionEvent != null) {
											lastMotionEvent.recycle();
										}
										lastMotionEvent = MotionEvent.obtain(event);
									}
								}

								if (gestureActive) {
									// Classification runs once, on the first move after the 100 ms
									// window, while gestureType is still 0.
									if (System.currentTimeMillis() - gestureTime > 100) {
										if (gestureType == 0) {
											horizontalDirection = horizontalWeights.getDominantDirection();
											verticalDirection = verticalWeights.getDominantDirection();
											horizontalWeights.reset();
											verticalWeights.reset();

											// Both fingers voting UP, or both DOWN, make a tilt
											// candidate; any other combination is tested for pinch
											// or rotate.
											boolean bothUp = horizontalDirection != 0 && verticalDirection != 0
													&& horizontalDirection == GestureDirection.UP.getValue()
													&& verticalDirection == GestureDirection.UP.getValue();
											boolean bothDown = horizontalDirection == GestureDirection.DOWN.getValue()
													&& verticalDirection == GestureDirection.DOWN.getValue();

											if (!bothUp && !bothDown) {
												// 핀치(9) / 회전(8) 판정
												float angleFactor = dragMoved ? 3.0f : 1.0f;
												// When the fingers spread, a span growth beyond the
												// slop wins as pinch. Otherwise a large angle, or a
												// small angle with a small span change, means
												// rotate. Example: factor 1, span +5 px with slop 16
												// and angle 2° gives rotate.
												if (getPinchSpan(event) - getPinchSpan(lastMotionEvent) > 0.0f) {
													if (Math.abs(getPinchSpan(event) - getPinchSpan(lastMotionEvent)) > touchSlop) {
														AppLog.logDebugTagged("GESTURE", "Hit Scale!!!");
														gestureType = 9;
													} else if (getTwoFingerAngle(lastMotionEvent, event) > angleFactor * 3.0f) {
														gestureType = 8;
													} else if (getTwoFingerAngle(lastMotionEvent, event) > angleFactor * 1.0f
															&& Math.abs(getPinchSpan(event) - getPinchSpan(lastMotionEvent)) < touchSlop) {
														gestureType = 8;
													}
												} else {
													if (getTwoFingerAngle(lastMotionEvent, event) > angleFactor * 3.0f) {
														gestureType = 8;
													} else if (getTwoFingerAngle(lastMotionEvent, event) > angleFactor * 1.0f
															&& Math.abs(getPinchSpan(event) - getPinchSpan(lastMotionEvent)) < touchSlop) {
														gestureType = 8;
													} else if (Math.abs(getPinchSpan(event) - getPinchSpan(lastMotionEvent)) > touchSlop) {
														gestureType = 9;
													}
												}
												// No decision: the window is closed so a fresh
												// velocity spike can open a new one.
												if (gestureType == 0) {
													gestureActive = false;
													horizontalDirection = GestureDirection.NONE.ordinal();
													verticalDirection = GestureDirection.NONE.ordinal();
													if (lastEvent != null) {
														lastEvent.recycle();
													}
													lastEvent = MotionEvent.obtain(event);
													break;
												}
											} else {
												// 두 손가락이 같은 방향으로 상하 이동하면 틸트 판정
												Math.abs(getAngle(lastMotionEvent.getX(0), lastMotionEvent.getY(0), event.getX(0), event.getY(0)));
												Math.abs(getAngle(lastMotionEvent.getX(1), lastMotionEvent.getY(1), event.getX(1), event.getY(1)));
												// Angle of the line between the two fingers from
												// horizontal, 0 to 90. Tilt is refused when rotation
												// is locked or the fingers sit more than 45° off
												// horizontal.
												double fingerAngle = Math.abs(getAngle(event.getX(0), event.getY(0), event.getX(1), event.getY(1)));
												if (mapState.rotateLocked || fingerAngle > 45.0) {
													gestureActive = false;
													horizontalDirection = GestureDirection.NONE.ordinal();
													verticalDirection = GestureDirection.NONE.ordinal();
													if (lastEvent != null) {
														lastEvent.recycle();
													}
													lastEvent = MotionEvent.obtain(event);
													break;
												}
												// After this, every later two-finger move goes
												// through updateTilt until the type is reset.
												gestureType = MAP_MOVE_GESTURE;
											}
										}
										if (gestureType == MAP_MOVE_GESTURE) {
											updateTilt(event);
										}
									} else if (lastMotionEvent.getEventTime() != event.getEventTime()) {
										AppLog.logDebugTagged("gdbg", "_gestureOnEvent != event");
										final int pointerId1 = event.getPointerId(0);
										velocityTracker.computeCurrentVelocity(1000);
										float xVelocity1 = velocityTracker.getXVelocity(pointerId1);
										float yVelocity1 = velocityTracker.getYVelocity(pointerId1);
										final int pointerId2 = event.getPointerId(1);
										float xVelocity2 = velocityTracker.getXVelocity(pointerId2);
										float yVelocity2 = velocityTracker.getYVelocity(pointerId2);
										horizontalWeights.addMovement2(xVelocity1, yVelocity1);
										verticalWeights.addMovement2(xVelocity2, yVelocity2);
									}
								}
								// Keeps the previous two-finger event for the next comparison;
								// updateTilt also replaces it.
								if (lastEvent != null) {
									lastEvent.recycle();
								}
								lastEvent = MotionEvent.obtain(event);
							}
						}
						break;
					}
					// Cancel mirrors the ACTION_UP reset but starts no fling.
					case MotionEvent.ACTION_CANCEL:
						mapState.isTouching = false;
						if (mapState.gestureState.getGesture() < 100) {
							gestureMode = 0;
							gestureType = 0;
							mapState.gestureState.setGesture(0);
						}
						if (velocityTracker != null) {
							velocityTracker.recycle();
							velocityTracker = null;
						}
						break;
					// A second finger discards any armed fling and re-bases every stored event on
					// this one; gestureTime 0 leaves the window closed until velocity opens it.
					case MotionEvent.ACTION_POINTER_DOWN:
						setFlingBlocked(false);

						if (flingStartTime != 0) {
							flingStartTime = 0;
							twoFingerFlingType = 0;
							twoFingerFlingActionType = -1;
							if (twoFingerEvent != null) {
								twoFingerEvent.recycle();
								twoFingerEvent = null;
							}
							AppLog.logDebugTagged("gdebug", "GESTURE_TWO_FINGER _isTwoFlingAvailable false");
						}

						scaleStartSpan = -1;
						Natives.JNIUserInput(null, 0, null);

						if (lastEvent != null) {
							lastEvent.recycle();
							lastEvent = null;
						}
						lastEvent = MotionEvent.obtain(event);
						if (twoFingerEvent != null) {
							twoFingerEvent.recycle();
							twoFingerEvent = null;
						}

						twoFingerEvent = MotionEvent.obtain(event);

						gestureTime = 0;
						if (lastMotionEvent != null) {
							lastMotionEvent.recycle();
							lastMotionEvent = null;
						}

						lastMotionEvent = MotionEvent.obtain(event);
						break;
					// When the lifted pointer is the tracked one, tracking moves to the other of
					// the first two indices.
					case MotionEvent.ACTION_POINTER_UP: {
						// 기준 포인터가 떨어지면 남은 포인터로 교체
						final int actionIndex = MotionEventCompat.getActionIndex(event);
						if (MotionEventCompat.getPointerId(event, actionIndex) == primaryPointerId) {
							final int newIndex = actionIndex == 0 ? 1 : 0;
							primaryPointerId = MotionEventCompat.getPointerId(event, newIndex);
							secondaryPointerId = primaryPointerId;
						}

						gestureActive = false;
						horizontalDirection = GestureDirection.NONE.ordinal();
						verticalDirection = GestureDirection.NONE.ordinal();
						if (lastEvent != null) {
							lastEvent.recycle();
							lastEvent = null;
						}

						// A pointer count of 2 here means the touch drops from two fingers to one,
						// since the lifting pointer is still counted; with three fingers this
						// block is skipped.
						if (event.getPointerCount() == 2) {
							if (gestureMode != MAP_MOVE_GESTURE) {
								final int flingPointerIndex1 = event.getPointerId(0);
								velocityTracker.computeCurrentVelocity(1000);
								float xVelocity1 = Math.abs(velocityTracker.getXVelocity(flingPointerIndex1));
								float yVelocity1 = Math.abs(velocityTracker.getYVelocity(flingPointerIndex1));
								final int flingPointerIndex2 = event.getPointerId(1);
								xVelocity1 = Math.max(xVelocity1, Math.abs(velocityTracker.getXVelocity(flingPointerIndex2)));
								yVelocity1 = Math.max(yVelocity1, Math.abs(velocityTracker.getYVelocity(flingPointerIndex2)));
								AppLog.logDebugTagged("gdebug", "GESTURE_TWO_FINGER xVelocity : " + xVelocity1 + ", yVelocity : " + yVelocity1 + ", _minimumFlingVelocity : " + minFlingVelocity + ", _minimumFlingVelocity : " + minFlingVelocity);

								// Fling threshold is seven times the system minimum fling
								// velocity. Example: a minimum of 50 px/s needs above 350 px/s on
								// either axis.
								if ((Math.abs(xVelocity1) > minFlingVelocity * 7.0f || Math.abs(yVelocity1) > minFlingVelocity * 7.0f) && twoFingerEvent != null) {
									final int historySize = twoFingerEvent.getHistorySize();
									if (historySize > 0) {
										AppLog.logDebugTagged("gdebug", "GESTURE_TWO_FINGER Hit Fling Gesture !!!!!!! eventHistorySize.getPointerCount : " + twoFingerEvent.getPointerCount());
										// The last historical sample gives finger positions
										// shortly before release; the span and rotation changes
										// are measured from it.
										float x1 = twoFingerEvent.getHistoricalX(0, historySize - 1);
										float y1 = twoFingerEvent.getHistoricalY(0, historySize - 1);

										float x2 = twoFingerEvent.getHistoricalX(1, historySize - 1);
										float y2 = twoFingerEvent.getHistoricalY(1, historySize - 1);

										// A positive diffPinchSpan means the fingers spread since
										// that sample; diffRotateAngle is the signed angle from
										// getRotationAngle.
										float diffPinchSpan = getPinchSpan(event) - getPointDistance(x1, y1, x2, y2);
										double diffRotateAngle = getRotationAngle(x1, y1, x2, y2, event);
										// 두 손가락 플링 종류 결정: 핀치(9) 또는 회전(8)
										if (gestureType != 8 && gestureType != 0) {
											if (gestureType == 9) {
												twoFingerFlingType = 9;
												if (diffPinchSpan > 0) // 양수이면 줌 인
													twoFingerFlingActionType = 0;
												else
													twoFingerFlingActionType = 1;
											} else {
												twoFingerFlingType = 0;
												twoFingerFlingActionType = -1;
											}
										} else if (Math.abs(diffPinchSpan) > touchSlop * 2.0f && Math.abs(diffRotateAngle) < 12) {
											twoFingerFlingType = 9;
											if (diffPinchSpan > 0)
												twoFingerFlingActionType = 0;
											else
												twoFingerFlingActionType = 1;
										} else if (Math.abs(diffRotateAngle) > 12) {
											if (diffRotateAngle > 0)
												twoFingerFlingActionType = 2;
											else
												twoFingerFlingActionType = 3;
											twoFingerFlingType = 8;
										} else {
											twoFingerFlingType = 9;
											if (diffPinchSpan > 0)
												twoFingerFlingActionType = 0;
											else
												twoFingerFlingActionType = 1;
										}

										if (twoFingerFlingType != 0) {
											// Rotate flings are dropped in states 11, 95 and 102;
											// anything else is armed with a timestamp and blocks
											// single-finger flings.
											if (twoFingerFlingType == 8 && (StateMachine.getInstance().getStateId() == 11 || StateMachine.getInstance().getStateId() == 95 || StateMachine.getInstance().getStateId() == 102)) {
												twoFingerFlingType = 0;
												twoFingerFlingActionType = -1;
											} else {
												twoFingerVelocityX = xVelocity1;
												twoFingerVelocityY = yVelocity1;
												flingStartTime = System.currentTimeMillis();
												setFlingBlocked(true);
											}
										}

										AppLog.logDebugTagged("GESTURE", "ACTION_POINTER_UP _twoFingerFlingType : " + twoFingerFlingType + ", _twoFingerFlingActionType : " + twoFingerFlingActionType);
									}
								}
							}

							scaleStartSpan = -1;

							if (gestureMode == MAP_MOVE_GESTURE) {
								mapState.lastGestureEndTime = System.currentTimeMillis();
								Natives.JNIlastGestureEndTime(mapState.lastGestureEndTime);
							}

							// When nothing was armed, all fling state is cleared now rather than
							// left for ACTION_UP.
							if (flingStartTime == 0) {
								setFlingBlocked(false);
								twoFingerFlingType = 0;
								twoFingerFlingActionType = -1;
								if (twoFingerEvent != null) {
									twoFingerEvent.recycle();
									twoFingerEvent = null;
								}
							}
							// The remaining finger starts with no two-finger mode or gesture.
							gestureMode = 0;
							gestureType = 0;
							mapState.gestureState.setGesture(0);
						}

						break;
					}
					default:
						break;
				}

				// Scale and rotate detectors see every event; their listeners only act once
				// gestureActive and gestureType allow it.
				scaleDetector.onTouchEvent(event);
				rotateDetector.onTouchEvent(event);

				// GestureDetector only sees single-pointer events, so taps, double taps and flings
				// come from one finger; long press sees both kinds.
				if (event.getPointerCount() == 1) {
					gestureDetector.onTouchEvent(event);
					longPressDetector.onTouchEvent(event);
				} else if (event.getPointerCount() > 1) {
					AppState.getInstance().isMultiTouch = true;
					longPressDetector.onTouchEvent(event);
				}

				// State 102 also feeds the end detectors, and the scale end detector is skipped on
				// POINTER_UP.
				if (StateMachine.getInstance().getStateId() == 102) {
					endDetector.onTouchEvent(event);
					if (action != MotionEvent.ACTION_POINTER_UP) {
						scaleEndDetector.onTouchEvent(event);
					}
				}
				return true;
			} else {
				return false;
			}
		}
	};
	/**
	 * Previous two-finger event, owned and recycled on replacement; updateTilt reads both finger
	 * positions from it.
	 */
	MotionEvent lastEvent = null;
	/**
	 * Previous center Y of the two fingers for tilt, not a span; -1 means updateTilt takes it from
	 * lastEvent.
	 */
	private float scaleStartSpan = -1;
	/**
	 * Pan reference point that shouldStartMove sets and the switch from one to two fingers moves.
	 */
	private PointF focusPoint = null;
	private int pointerCount = 0;
	private boolean multiDragging = false;
	/**
	 * Set when the focus shifted past the slop as a second finger landed; it triples the rotate
	 * thresholds.
	 */
	private boolean dragMoved = false;

	public static float get_touchSlop() {
		return touchSlop;
	}

	/**
	 * 지도 뷰 초기화.
	 */
	public MoveDrive(Context context) {
		// Detectors are built before the listener is attached, so the first event already finds
		// them.
		super(context);
		initGestures(context);
		this.setOnTouchListener(touchListener);
	}

	/**
	 * 두 이벤트의 두 손가락 선분 사이 각도 계산.
	 */
	private double getTwoFingerAngle(MotionEvent currentTwoFingerEvent, MotionEvent lastTwoFingerEvent) {
		// Compares the two finger-to-finger vectors using absolute components, so the result is 0
		// to 90 and ignores which way the line turned. Example: (100,0) against (0,100) gives 90°.
		// Fewer than two pointers in either event gives 0.
		if (currentTwoFingerEvent.getPointerCount() < 2 || lastTwoFingerEvent.getPointerCount() < 2) return 0;
		double varFirstPoint_x = Math.abs(currentTwoFingerEvent.getX(0) - currentTwoFingerEvent.getX(1));
		double varFirstPoint_y = Math.abs(currentTwoFingerEvent.getY(0) - currentTwoFingerEvent.getY(1));
		double varSecondPoint_x = Math.abs(lastTwoFingerEvent.getX(0) - lastTwoFingerEvent.getX(1));
		double varSecondPoint_y = Math.abs(lastTwoFingerEvent.getY(0) - lastTwoFingerEvent.getY(1));
		double currentAbsoluteRadian = Math.sqrt(varFirstPoint_x * varFirstPoint_x + varFirstPoint_y * varFirstPoint_y);
		double oldAbsoluteRadian = Math.sqrt(varSecondPoint_x * varSecondPoint_x + varSecondPoint_y * varSecondPoint_y);
		// 두 벡터 간의 내적
		double dotProduct = (varFirstPoint_x / currentAbsoluteRadian) * (varSecondPoint_x / oldAbsoluteRadian) + (varFirstPoint_y / currentAbsoluteRadian) * (varSecondPoint_y / oldAbsoluteRadian);
		return Math.acos(dotProduct) * 180.0 / Math.PI;
	}

	/**
	 * 두 점 사이의 거리 계산.
	 * @param currX 현재 event x 좌표 값
	 * @param curY 현재 event y 좌표 값
	 * @param originX 비교 할 x 좌표 값
	 * @param originY 비교 할 y 좌표 값
	 * @return 계산된 두 점 사이 거리
	 */
	private float getPointDistance(float currX, float curY, float originX, float originY) {
		// Euclidean distance between two screen points via Math.hypot.
		float x2 = Math.abs(currX - originX);
		float y2 = Math.abs(curY - originY);
		return ((float) Math.hypot(x2, y2));
	}

	/**
	 * Distance between the first two pointers, or 0 when only one pointer is down.
	 */
	private float getPinchSpan(MotionEvent event) {
		float span = 0.0f;

		// 두 손가락 터치 상태 값 이외 값은 모두 0 값으로 처리 한다.
		if (event.getPointerCount() < 2) {
			return span;
		} else {
			final float span_x = Math.abs(event.getX(0) - event.getX(1));
			final float span_y = Math.abs(event.getY(0) - event.getY(1));

			span = (float) Math.hypot(span_x, span_y);
		}

		return span;
	}

	/**
	 * 제스처 디텍터 및 터치 관련 설정 초기화.
	 */
	private void initGestures(Context context) {
		// touchSlop is static, so each new instance overwrites it with its own context's value.
		moduleDraw = ModuleDraw.getInstance();
		mapState = AppState.getInstance();
		config = MgrConfig.getInstance();

		gestureDetector = new GestureDetector(AtlanSmart.appContext, new MoveGestureListener());
		scaleDetector = new ScaleGestureDetector(AtlanSmart.appContext, new ScaleListener());
		rotateDetector = new RotateGestureDetector(AtlanSmart.appContext, new RotateListener());
		longPressDetector = new LongPressDetector(AtlanSmart.appContext, new PressListener(), 1000);
		dragDetector = new MoveGestureDetector(AtlanSmart.appContext, new DragListener());
		horizontalWeights = new DirectionWeights();
		verticalWeights = new DirectionWeights();
		final ViewConfiguration configuration = ViewConfiguration.get(this.getContext());
		MoveDrive.touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		endDetector = new MoveGestureDetector(AtlanSmart.appContext, new FlingEndListener());
		scaleEndDetector = new ScaleGestureDetector(AtlanSmart.appContext, new ScaleEndListener());
	}

	/**
	 * Read by onFling and the pan listener; only the touch listener sets it.
	 */
	public static boolean isFlingBlocked() {
		return flingBlocked;
	}

	public static void setFlingBlocked(final boolean flingBlocked) {
		MoveDrive.flingBlocked = flingBlocked;
	}

	/**
	 * 두 손가락 상하 이동으로 지도 기울기(pitch)를 조절한다.
	 * @param event tilt(pitch) touch event
	 */
	private void updateTilt(final MotionEvent event) {
		// Tilt does nothing while the mode is pinch or rotate, or in states 11 and 95.
		int mode = MoveDrive.gestureMode;
		// 핀치/회전 중이거나 일부 챕터에서는 동작하지 않는다.
		if (mode != 9 && mode != 8 && StateMachine.getInstance().getStateId() != 11 && StateMachine.getInstance().getStateId() != 95) {
			// pidx is the tracked finger's index and nidx the other of the first two.
			int pidx = event.findPointerIndex(secondaryPointerId);
			int nidx = pidx == 0 ? 1 : 0;

			event.getX(pidx);
			event.getX(nidx);
			event.getY(pidx);
			event.getY(nidx);
			event.getX(pidx);
			event.getX(nidx);
			final float centerY = (float) ((event.getY(pidx) + event.getY(nidx)) / 2.0);

			// The first tilt move after a reset takes the previous event's center as its baseline.
			if (scaleStartSpan == -1) {
				scaleStartSpan = (float) ((lastEvent.getY(pidx) + lastEvent.getY(nidx)) / 2.0);
			}

			if (StateMachine.getInstance().getStateId() == 3) {
				mapState.gestureState.userMoved = true;
			}

			if (gestureMode == 0) {
				gestureMode = MAP_MOVE_GESTURE;
			}

			if (gestureType == 0) {
				gestureType = MAP_MOVE_GESTURE;
			}

			// Pauses the current chapter once; a pause count of 0 is read as not yet paused.
			if (StateMachine.getInstance().currentNode.chapter.getPauseCount() == 0) {
				StateMachine.getInstance().currentNode.chapter.pause();
			}

			moduleDraw.sendSurfaceMode(gestureMode);

			mapState.setMapTouchState(1);
			moduleDraw.setMapMatchMode(mapState.getMapTouchState());

			// 두 손가락의 세로 이동량으로 기울기 변화량 계산
			float cc = (Math.abs(lastEvent.getY(0) - event.getY(0)) + Math.abs(lastEvent.getY(1) - event.getY(1))) / 8f;
			if (cc > 2f) {
				cc = 3f;
			}

			float currentAngle = moduleDraw.getMapVAngle();
			tiltAngle = currentAngle;
			// A center moving down the screen lowers the angle, and moving up raises it; the
			// result is then clamped to 0..60.
			if (scaleStartSpan < centerY) {
				tiltAngle = currentAngle - cc;
			} else if (scaleStartSpan > centerY) {
				tiltAngle = currentAngle + cc;
			}

			if (tiltAngle > 60.0f) {
				tiltAngle = 60.0f;
			} else if (tiltAngle < 0.0f) {
				tiltAngle = 0.0f;
			}

			// The baseline advances every move, so each step only uses the movement since the
			// previous event.
			scaleStartSpan = centerY;
			if (lastEvent != null)
				lastEvent.recycle();
			lastEvent = MotionEvent.obtain(event);

			mapState.gestureState.setGesture(10);

			moduleDraw.setMapVAngle(tiltAngle);

			if (StateMachine.getInstance().getStateId() == 104) {
				if (currentBtnListener != null) {
					currentBtnListener.onMapMoved();
				}
			}

			if (this.moveDriveListener != null) {
				this.moveDriveListener.onTilt();
			}
		}
	}

	/**
	 * Casts the current chapter to ChapterDrive, so it assumes that chapter type; it is called
	 * only in state 3.
	 */
	private boolean isRoutingOrNaviActive() {
		return MgrConfig.getInstance().IsRouting() || AppState.getInstance().isRouteSearching || ((ChapterDrive) StateMachine.getInstance().currentNode.chapter).isRerouting();
	}

	public EVDynamicTouchListener getEVDynamicTouchListener() {
		return evDynamicTouchListener;
	}

	/**
	 * 두 점을 잇는 선분의 수평 기준 각도.
	 * @param x1 첫 번째 x
	 * @param y1 첫 번째 y
	 * @param x2 두 번째 x
	 * @param y2 두 번째 y
	 * @return 0~90도 사이 각도
	 */
	public double getAngle(float x1, float y1, float x2, float y2) {
		// Uses absolute differences, so the result is always 0 to 90 degrees.
		final double rad = Math.atan2(Math.abs(y1 - y2), Math.abs(x2 - x1));
		return rad * 180.0 / Math.PI;
	}

	/**
	 * Bearing clockwise from +Y, with +X at 90. Examples: (0,-5) gives 180, (1,1) gives 45,
	 * (-1,-1) gives 225, (-1,1) gives 315.
	 */
	public double getBearingFromVector(int deltaX, int deltaY) {
		if (deltaX == 0) {
			if (deltaY < 0) {
				return 180;
			} else {
				return 0;
			}
		}

		if (deltaY == 0) {
			if (deltaX > 0) {
				return 90;
			} else {
				return 270;
			}
		}

		float degrees = (float) (Math.atan2(deltaY, deltaX) * 180.0 / Math.PI);

		if (deltaX > 0 || deltaY < 0) {
			return 90.0 - degrees;
		}

		return 90.0 - degrees + 360.0;
	}

	public void setCurrentBtnListener(final CurrentButtonListener listener) {
		this.currentBtnListener = listener;
	}

	public void setDetailInfoListener(final DetailInfoListener listener) {
		this.detailInfoListener = listener;
	}

	public void setEVDynamicTouchListener(final EVDynamicTouchListener listener) {
		evDynamicTouchListener = listener;
	}

	public void setListener(final MapTouchListener listener) {
		this.mapTouchListener = listener;
	}

	public void setMoveDriveListener(MoveDriveListener moveDriveListener) {
		this.moveDriveListener = moveDriveListener;
	}

	public void setWeatherMoveListener(WeatherMoveListener listener) {
		this.weatherMoveListener = listener;
	}

	/**
	 * Signed angle from the vector (x1,y1)→(x2,y2) to the current finger vector, found as atan2 of
	 * their cross and dot products; the range is -180 to 180.
	 */
	public double getRotationAngle(float x1, float y1, float x2, float y2, MotionEvent event) {

		float Dx = event.getX(1) - event.getX(0);
		float Dy = event.getY(1) - event.getY(0);
		double rotationAngle = Math.atan2((y2 - y1) * Dx - (x2 - x1) * Dy, (x2 - x1) * Dx + (y2 - y1) * Dy) * 180 / Math.PI;
		return rotationAngle;
	}

	public void setListener(TapListener listener) {
		this.tapListener = listener;
	}

	public void setListener(RouteTouchListener listener) {
		this.routeTouchListener = listener;
	}

	/**
	 * Callbacks for state 95 in the shown code: taps, fling, scale start/end/change and drag
	 * start.
	 */
	public interface MapTouchListener {
		boolean onSingleTap(int x, int y);

		void onScaleStart();

		void onFling();

		void onScaleEnd();

		void onScaleChanged(int mode);

		void onDragStart();

		void onDragEnd();
	}

	/**
	 * Callbacks used in states 5 and 103 for tap, scale and drag.
	 */
	public interface TapListener {
		void onTap(int x, int y);

		void onScale2();

		void onDrag();
	}

	public interface RouteTouchListener {
		void onRouteTap(int x, int y);

		void onRouteScale();

		void onRouteDrag();
	}

	public interface CurrentButtonListener {
		void onMapMoved();
	}

	public interface MapSyncListener {
		void refresh(int mode);
	}

	public interface DetailInfoListener {
		void onDetailScale();

		void onDetailDrag();
	}

	public interface WeatherMoveListener {
		void onWeatherDrag();

		void onWeatherScale();
	}

	/**
	 * Electric-mode callbacks; onEVRotate is raised from ScaleListener.onScaleEnd, not from
	 * rotation.
	 */
	public interface EVDynamicTouchListener {
		void onEVTap(int x, int y);

		void onEVScale();

		void onEVDrag();

		void onEVRotate();

		void onEVEnd();

		void onEVFling(boolean released);
	}

	/**
	 * General callbacks fired regardless of state by the listeners in this class.
	 */
	public interface MoveDriveListener {
		void onTapStart();

		void onScale2();

		void onFlingStart();

		void onScaleEnd2();

		void onTilt();

		void onZoom(int mode);

		void onScroll2();

		void onDragMove();

		void onLongPress2(float x, float y);

		void onRotate();
	}

	/**
	 * 손가락 이동 방향별 가중치 누적 및 우세 방향 계산.
	 */
	private static class DirectionWeights {

		/**
		 * Flag values match GestureDirection values, so addDirection counts exactly what
		 * addMovement2 produces.
		 */
		private final int LEFT_FLAG = 1;
		private final int UP_FLAG = 1 << 1;
		private final int RIGHT_FLAG = 1 << 2;
		private final int DOWN_FLAG = 1 << 3;
		private int leftWeight = 0;
		private int upWeight = 0;
		private int rightWeight = 0;
		private int downWeight = 0;

		public void addDirection(int direction) {
			switch (direction) {
				case LEFT_FLAG:
					leftWeight++;
					break;
				case UP_FLAG:
					upWeight++;
					break;
				case RIGHT_FLAG:
					rightWeight++;
					break;
				case DOWN_FLAG:
					downWeight++;
					break;
			}
		}

		public void reset() {
			leftWeight = 0;
			upWeight = 0;
			rightWeight = 0;
			downWeight = 0;
		}

		/**
		 * The dominant axis wins, and ties go vertical because the comparison is strict. Positive
		 * dy counts as DOWN because screen Y grows downward, and zero velocity counts as UP.
		 */
		public void addMovement2(float dx, float dy) {
			int direction;

			if (Math.abs(dx) > Math.abs(dy)) {
				// Moving left or right
				if (dx > 0) {
					direction = GestureDirection.RIGHT.getValue();
				} else {
					direction = GestureDirection.LEFT.getValue();
				}
			} else {
				// Moving up or down
				if (dy > 0) {
					direction = GestureDirection.DOWN.getValue();
				} else {
					direction = GestureDirection.UP.getValue();
				}
			}
			addDirection(direction);
		}

		/**
		 * When the best horizontal count equals the best vertical count, vertical wins; among
		 * equals, LEFT beats RIGHT and UP beats DOWN. Example: left 3, up 1, down 2 gives LEFT.
		 * All zeros give UP.
		 */
		public int getDominantDirection() {
			int upperDirection = GestureDirection.NONE.getValue();

			final int maxWeight = Math.max(Math.max(leftWeight, rightWeight), Math.max(upWeight, downWeight));
			// 좌우와 상하 최대값이 같으면 상하 방향을 우선한다
			final boolean isUpDownFirstCheck = Math.max(leftWeight, rightWeight) == Math.max(upWeight, downWeight);

			if (!isUpDownFirstCheck && maxWeight == leftWeight)
				upperDirection = GestureDirection.LEFT.getValue();
			else if (!isUpDownFirstCheck && maxWeight == rightWeight)
				upperDirection = GestureDirection.RIGHT.getValue();
			else if (maxWeight == upWeight)
				upperDirection = GestureDirection.UP.getValue();
			else if (maxWeight == downWeight)
				upperDirection = GestureDirection.DOWN.getValue();

			AppLog.logWarnTagged("gdebug", "GetUpperDirection : isUpDownFirstCheck : " + isUpDownFirstCheck + " leftWeight : " + leftWeight + ", rightWeight : " + rightWeight + ", upWeight : " + upWeight + ", downWeight : " + downWeight + ", upperDirection : " + upperDirection);

			return upperDirection;
		}
	}

	/**
	 * 지도 제스처 방향 정의 및 관리.
	 */
	private enum GestureDirection {
		/**
		 * Values are bit flags compared through getValue; NONE's ordinal, which is 0, also serves
		 * as the reset value.
		 */
		NONE(0), LEFT(1), UP(2), RIGHT(4), DOWN(8);

		private final int value;

		GestureDirection(int directionValue) {
			this.value = directionValue;
		}

		public int getValue() {
			return this.value;
		}
	}

	/**
	 * Handles the long-press detector built with a 1000 ms timeout; it closes an open sub-menu on
	 * tap and forwards long presses.
	 */
	private final class PressListener extends LongPressDetector.SimpleGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent motionCurrEvent) {
			if (config.m_bMenuOpen) {
				ObBottomBar.getInstance().hideSubMenu();
				config.m_bMenuOpen = false;
				return true;
			}

			if (config._isAllRouteMenuOpen || config._isReRouteReq) {
				return false;
			}

			// In state 3 with auto zoom, a tap marks a user gesture unless auto zoom is locked.
			if (StateMachine.getInstance().getStateId() == 3 && config.m_nMapModeViewType == 0) {
				if (config.m_bAutoZoomLevel) {
					if (!mapState.userGesture && !mapState.autoZoomLocked) {
						mapState.userGesture = true;
					}
				}
			}

			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return true;
		}

		@Override
		public void onLongPress(MotionEvent motionCurrEvent) {
			if (MoveDrive.this.moveDriveListener != null) {
				MoveDrive.this.moveDriveListener.onLongPress2(motionCurrEvent.getX(), motionCurrEvent.getY());
			}
		}
	}

	private final class MoveGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			// Stores the down point as both the starting and the last gesture point.
			Point point = new Point();
			point.set((int) e.getX(0), (int) e.getY(0));
			mapState.gestureState.setDownPoint(point);
			mapState.gestureState.setLastPoint(point);
			mapState.downGestureId = mapState.gestureState.getGestureId();
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (config.m_bSimulation == 1)
				return true;

			// Gesture 4 lasts only until the next event, which clears it at the top of onTouch.
			mapState.gestureState.setGesture(4);
			if (config.m_nMapModeViewType == 3 || config.m_nMapModeViewType == 4)
				RouteOverlayManager.getInstance().sendPositionRequest((int) e.getX(), (int) e.getY(), true);

			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

			// Ignored while a two-finger fling is armed, or within 150 ms after a tilt or rotate
			// ended.
			if (MoveDrive.isFlingBlocked())
				return true;

			mapState.userGesture = true;

			if (StateMachine.getInstance().getStateId() == 3) {
				mapState.gestureState.userMoved = true;
			}

			final long diffTime = System.currentTimeMillis() - mapState.lastGestureEndTime;

			// 다른 제스처 종료 직후의 플링은 무시
			if (gestureMode == 0 && diffTime < 150)
				return true;

			// Starts a one-finger scroller fling from the release point and marks gesture 3, which
			// the next ACTION_DOWN clears.
			mapState.flingScroller.startFling(1, (int) e2.getX(), (int) e2.getY(), (int) velocityX, (int) velocityY);
			mapState.gestureState.setGesture(3);

			GeoPoint geoPoint_start = new GeoPoint(0, 0);
			GeoPoint geoPoint_end = new GeoPoint(0, 0);

			Point point = new Point();
			point.set((int) e2.getX(), (int) e2.getY());
			geoPoint_start.setX(point.x);
			geoPoint_start.setY(point.y);

			// Direction runs from stored gesture point 0 to the release point, with Y flipped so
			// up is positive. Example: from (100,200) to (300,200) gives dirX 200, dirY 0, bearing
			// 90.
			geoPoint_end.setX(mapState.gestureState.getPoint(0).x);
			geoPoint_end.setY(mapState.gestureState.getPoint(0).y);

			// 방향은 화면 좌표 기준으로 계산됩니다
			final int dirX = geoPoint_start.getX() - geoPoint_end.getX();
			final int dirY = (geoPoint_start.getY() - geoPoint_end.getY()) * -1;

			mapState.flingAngle = MoveDrive.this.getBearingFromVector(dirX, dirY);

			if (StateMachine.getInstance().getStateId() == 95) {
				if (mapTouchListener != null) {
					mapTouchListener.onFling();
				}
			}
			if (moveDriveListener != null) {
				moveDriveListener.onFlingStart();
			}

			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (moveDriveListener != null) {
				moveDriveListener.onScroll2();
			}

			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			if (config.m_bMenuOpen) {
				return true;
			}

			if (mapState.gestureState.getGesture() > 100)
				return true;

			if (StateMachine.getInstance().getStateId() == 95) {
				if (mapTouchListener != null) {
					mapTouchListener.onSingleTap((int) e.getX(), (int) e.getY());
				}
			}

			if (moveDriveListener != null) {
				moveDriveListener.onTapStart();
			}

			if (StateMachine.getInstance().getStateId() == 5 || StateMachine.getInstance().getStateId() == 103) {
				if (tapListener != null) {
					tapListener.onTap((int) e.getX(), (int) e.getY());
				}
			}

			// Checked again because the listeners above may have raised the gesture.
			if (mapState.gestureState.getGesture() > 100)
				return true;

			mapState.gestureState.setGesture(0);

			final float _screenPosX = e.getX();
			final float _screenPosY = e.getY();

			boolean bIsVDCatched;
			// Road event hit test runs only for language 0, state 4 and a TPEG line level of at
			// least 2; its result is passed to setTouchPoint and suppresses the EV tap.
			if (MgrConfig.getInstance().getLanguage() == 0 && StateMachine.getInstance().getStateId() == 4
					&& MgrConfig.getInstance().GetShowTpegLine() >= 2
					&& RoadEventInfoManager.Companion.getInstance().getRoadEventInfoClickListener() != null) {
				bIsVDCatched = RoadEventInfoManager.Companion.getInstance().getRoadEventInfoClickListener().onSingleTabUP((int) _screenPosX, (int) _screenPosY);
			} else {
				bIsVDCatched = false;
			}

			if (StateMachine.getInstance().getStateId() != 3 || ObBottomBar.getInstance().getRouteState() != 1)
				moduleDraw.setTouchPoint((int) _screenPosX, (int) _screenPosY, bIsVDCatched);

			if (StateMachine.getInstance().getStateId() == 11 && config.m_nMapModeViewType == 3) {
				CongestedSectionManager.getInstance().checkPopupSelected((int) _screenPosX, (int) _screenPosY);
			}

			// 경로보기 설정시에는 경로 선택을 위한 도로 데이터를 체크함
			if (config.m_nMapModeViewType == 3 || config.m_nMapModeViewType == 4) {
				RouteOverlayManager.getInstance().sendPosition((int) _screenPosX, (int) _screenPosY);
			}

			// Reset on every tap, then set only when the state-102 recommend callback takes it.
			tapHandled = false;
			if (StateMachine.getInstance().getStateId() == 102 && mapState.gestureState.getGesture() != 3
					&& mapState.gestureState.getGesture() != 104
					&& RecommendOnRouteManager.getInstance().recommendList.size() != 0
					&& RecommendOnRouteManager.getInstance().getTabCallback() != null) {
				RecommendOnRouteManager.getInstance().getTabCallback().onSingleTabUP((int) _screenPosX, (int) _screenPosY);
				tapHandled = true;
			}

			if (!bIsVDCatched && config.naviMode.getCurrType() == NaviModeType.ELECTRIC && (StateMachine.getInstance().getStateId() == 4 ||
					(StateMachine.getInstance().getStateId() == 3 && config.m_bSimulation == 0) ||
					StateMachine.getInstance().getStateId() == 104 || StateMachine.getInstance().getStateId() == 103)
					&& evDynamicTouchListener != null) {
				evDynamicTouchListener.onEVTap((int) _screenPosX, (int) _screenPosY);
			}
			return true;
		}
	}

	/**
	 * onRotateBegin seeds the heading; shouldRotate applies steps only when gestureType is 8, the
	 * only value among those assigned here that passes its checks.
	 */
	private class RotateListener extends RotateGestureDetector.SimpleRotateListener {

		@Override
		public boolean onRotateBegin(RotateGestureDetector detector) {
			mapState.userGesture = true;

			rotateAngle = moduleDraw.getMapTilt();
			AppLog.logDebugTagged("Rotate", "m_fHangle : " + rotateAngle + ", m_pModuleDraw.GetHAngle() : " + moduleDraw.getMapTilt());

			if (MoveDrive.this.moveDriveListener != null) {
				MoveDrive.this.moveDriveListener.onRotate();
			}
			return true;
		}

		@Override
		public boolean shouldRotate(RotateGestureDetector detector) {
			if (gestureActive && gestureType != MAP_MOVE_GESTURE && gestureType != 9 && gestureType != 0
					&& StateMachine.getInstance().getStateId() != 11 && StateMachine.getInstance().getStateId() != 95) {
				AppLog.logDebugTagged("gdebug", "onRotate detector.getRotationDegrees() :" + detector.getRotationDegrees());
				rotateAngle = rotateAngle + detector.getRotationDegrees();
				// Normalizes to 0..360. Example: -30 % 360 is -30, which becomes 330.
				float fHeading = rotateAngle % 360.0f;

				if (fHeading < 0) {
					fHeading = Math.abs(fHeading + 360.0f);
				}

				if (StateMachine.getInstance().getStateId() == 3) {
					mapState.gestureState.userMoved = true;
				}

				gestureMode = 8;

				if (gestureType == 0) {
					gestureType = 8;
				}

				mapState.gestureState.setGesture(8);
				mapState.setMapTouchState(1);
				moduleDraw.setMapMatchMode(mapState.getMapTouchState());
				if (StateMachine.getInstance().getStateId() == 4 || StateMachine.getInstance().getStateId() == 104 || StateMachine.getInstance().getStateId() == 3 || config.m_nMapModeViewType == 4) {
					if (config.m_bSafeCameraSVC) {
						if (!mapState.rotationEnded) {
							// With the safe-camera service on and rotation not yet ended, the
							// heading is added to the GPS bearing.
							moduleDraw.setMapTilt((config.m_GpsInfo.bearing + fHeading) % 360.0f);
						} else {
							moduleDraw.setMapTilt(fHeading);
						}
					} else {
						moduleDraw.setMapTilt(fHeading);
					}
				}

				// Remembers the compass state, then turns it off so a manual rotation is not
				// overridden.
				if (config.m_CompassState != 0) {
					config.m_CompasspreState = config.m_CompassState;
					config.m_CompassState = 0;
				}

				if (MoveDrive.this.moveDriveListener != null) {
					MoveDrive.this.moveDriveListener.onDragMove();
				}
			}
			return true;
		}

		@Override
		public void onRotateEnd(RotateGestureDetector detector) {
			// Records the end time here and in native code, so an immediate single-finger fling is
			// ignored.
			mapState.rotationEnded = true;
			detector.reset();
			mapState.lastGestureEndTime = System.currentTimeMillis();
			Natives.JNIlastGestureEndTime(mapState.lastGestureEndTime);
		}
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Runs for gestureType 8 or 9, so a rotate classification also applies zoom.
			if (gestureActive && gestureType != MAP_MOVE_GESTURE && gestureType != 0) {
				if (StateMachine.getInstance().getStateId() == 104) {
					if (currentBtnListener != null) {
						currentBtnListener.onMapMoved();
					}
				} else if (weatherMoveListener != null && StateMachine.getInstance().getStateId() == 3) {
					weatherMoveListener.onWeatherScale();
				}

				if (StateMachine.getInstance().getStateId() == 5 || StateMachine.getInstance().getStateId() == 103) {
					if (tapListener != null) {
						tapListener.onScale2();
					}
				}

				if (StateMachine.getInstance().getStateId() == 24) {
					if (detailInfoListener != null) {
						detailInfoListener.onDetailScale();
					}
				}

				gestureMode = 9;
				if (StateMachine.getInstance().getStateId() == 3) {
					mapState.gestureState.userMoved = true;
				}

				if (gestureType == 0) {
					gestureType = 9;
				}

				mapState.gestureState.setGesture(gestureMode);
				mapState.setMapTouchState(1);
				moduleDraw.setMapMatchMode(mapState.getMapTouchState());

				// 배율 변화량을 1.3배 증폭해 거리에 반영
				if (detector.getScaleFactor() != BASE_SCALE) {
					if (detector.getScaleFactor() > BASE_SCALE) {
						zoomScale = zoomScale - (detector.getScaleFactor() * zoomScale - zoomScale) * 1.3f;
					} else {
						zoomScale = zoomScale + (zoomScale - detector.getScaleFactor() * zoomScale) * 1.3f;
					}
				}

				if (zoomScale > MAX_ZOOM_SCALE) {
					zoomScale = MAX_ZOOM_SCALE;
				} else if (zoomScale < MIN_ZOOM_SCALE) {
					zoomScale = MIN_ZOOM_SCALE;
				}

				moduleDraw.setGuideDistanceAndSend((int) zoomScale);

				if (StateMachine.getInstance().getStateId() == 95) {
					if (mapTouchListener != null) {
						mapTouchListener.onScaleChanged(0);
					}
				}

				if (moveDriveListener != null) {
					moveDriveListener.onZoom(0);
				}

				MapController.getInstance().requestRedraw();
			}

			return true;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			// Skipped during tilt; otherwise seeds zoomScale from the current guide distance and
			// pauses the chapter once.
			if (gestureType != MAP_MOVE_GESTURE && gestureMode != MAP_MOVE_GESTURE) {
				mapState.userGesture = true;
				MoveDrive.zoomScale = moduleDraw.getGuideDistance();

				if (StateMachine.getInstance().currentNode.chapter.getPauseCount() == 0) {
					StateMachine.getInstance().currentNode.chapter.pause();
				}

				mapState.gestureState.beginMultiTouch();
			}

			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			if (StateMachine.getInstance().getStateId() == 95) {
				if (mapTouchListener != null) {
					mapTouchListener.onScaleEnd();
				}
			}

			if (moveDriveListener != null) {
				moveDriveListener.onScaleEnd2();
			}

			// In electric mode, the end of a pinch is reported through onEVRotate.
			if (config.naviMode.getCurrType() == NaviModeType.ELECTRIC && (StateMachine.getInstance().getStateId() == 4 ||
					(StateMachine.getInstance().getStateId() == 3 && config.m_bSimulation == 0) ||
					StateMachine.getInstance().getStateId() == 104 || StateMachine.getInstance().getStateId() == 103)
					&& evDynamicTouchListener != null) {
				evDynamicTouchListener.onEVRotate();
			}
		}
	}

	private class DragListener extends MoveGestureDetector.SimpleMoveListener {

		@Override
		public boolean shouldResetReference(MoveGestureDetector detector) {
			if (MoveDrive.isFlingBlocked())
				return true;

			if (gestureType != MAP_MOVE_GESTURE && gestureMode != MAP_MOVE_GESTURE) {
				float fCurrentX = detector.prevEvent.getX();
				float fCurrentY = detector.prevEvent.getY();
				float fCurrentDx = detector.currEvent.getX();
				float fCurrentDy = detector.currEvent.getY();

				final int currentPointCount = detector.prevEvent.getPointerCount();
				final int fCurrentPointCount = detector.currEvent.getPointerCount();

				// Two fingers moving together: use the weighted mid point.
				if (currentPointCount == fCurrentPointCount && Math.max(currentPointCount, fCurrentPointCount) == 2) {
					final float _phone_depth_way = 0.4f;
					fCurrentX = 0.0f;
					fCurrentY = 0.0f;
					fCurrentDx = 0.0f;
					fCurrentDy = 0.0f;
					for (int i = 0; i < 2; ++i) {
						fCurrentX += detector.prevEvent.getX(i) * _phone_depth_way;
						fCurrentY += detector.prevEvent.getY(i) * _phone_depth_way;

						fCurrentDx += detector.currEvent.getX(i) * _phone_depth_way;
						fCurrentDy += detector.currEvent.getY(i) * _phone_depth_way;
					}

					fCurrentX /= 2;
					fCurrentY /= 2;
					fCurrentDx /= 2;
					fCurrentDy /= 2;
				}
				// Pointer count changed between events.
				else if (currentPointCount != fCurrentPointCount) {
					// When a pointer is added, the added finger's scaled positions are used; when
					// a pointer is lifted, the lifting finger's unscaled positions are used.
					if (currentPointCount < fCurrentPointCount) {
						// Get Current Action Pointer.
						final int ACTION_POINTER_ID = detector.prevEvent.getActionIndex();
						// Take current action pointer's id.
						final int ACTION_RELEASED_POINTER_ID = detector.prevEvent.getPointerId(ACTION_POINTER_ID);
						fCurrentX = detector.prevEvent.getX(ACTION_POINTER_ID) * 0.4f;
						fCurrentY = detector.prevEvent.getY(ACTION_POINTER_ID) * 0.4f;

						fCurrentDx = detector.currEvent.getX(detector.currEvent.findPointerIndex(ACTION_RELEASED_POINTER_ID)) * 0.4f;
						fCurrentDy = 0.4f * detector.currEvent.getY(detector.currEvent.findPointerIndex(ACTION_RELEASED_POINTER_ID));
					} else {
						// Get Current Action Pointer.
						final int ACTION_POINTER_ID = detector.currEvent.getActionIndex();
						// Take current action pointer's id.
						final int ACTION_RELEASED_POINTER_ID = detector.currEvent.getPointerId(ACTION_POINTER_ID);

						fCurrentX = detector.prevEvent.getX(detector.prevEvent.findPointerIndex(ACTION_RELEASED_POINTER_ID));
						fCurrentY = detector.prevEvent.getY(detector.prevEvent.findPointerIndex(ACTION_RELEASED_POINTER_ID));

						fCurrentDx = detector.currEvent.getX(ACTION_POINTER_ID);
						fCurrentDy = detector.currEvent.getY(ACTION_POINTER_ID);
					}
				}

				// 한 손가락에서 두 손가락으로 바뀐 경우 기준점 재설정
				if (pointerCount == 1) {
					if (detector.currEvent.getPointerCount() == 2) {
						pointerCount = detector.currEvent.getPointerCount();

						final int dxCurrentTouchFocus = (int) (focusPoint.x - fCurrentDx);
						final int dyCurrentTouchFocus = (int) (focusPoint.y - fCurrentDy);

						if (Math.abs(dxCurrentTouchFocus) > touchSlop || Math.abs(dyCurrentTouchFocus) > touchSlop) {
							dragMoved = true;
						}

						focusPoint.x = fCurrentDx;
						focusPoint.y = fCurrentDy;
					}
				}

				// Distance from the focus point; once it exceeds the slop, multiDragging makes
				// every later step pan without the threshold.
				final int dx = (int) (focusPoint.x - fCurrentDx);
				final int dy = (int) (focusPoint.y - fCurrentDy);

				// When the value of dx or dy is bigger than threshold, the map is moved.
				if (multiDragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
					if (StateMachine.getInstance().getStateId() == 104) {
						if (currentBtnListener != null) {
							currentBtnListener.onMapMoved();
						}
					} else if (weatherMoveListener != null && StateMachine.getInstance().getStateId() == 3) {
						weatherMoveListener.onWeatherDrag();
					}

					if (StateMachine.getInstance().getStateId() == 95) {
						if (mapTouchListener != null) {
							mapTouchListener.onDragStart();
						}
					}

					if (StateMachine.getInstance().getStateId() == 5 || StateMachine.getInstance().getStateId() == 103) {
						if (tapListener != null) {
							tapListener.onDrag();
						}
					}

					if (StateMachine.getInstance().getStateId() == 24) {
						if (detailInfoListener != null) {
							detailInfoListener.onDetailDrag();
						}
					}

					multiDragging = true;
					mapState.setMapTouchState(1);
					moduleDraw.setMapMatchMode(mapState.getMapTouchState());

					final GeoPoint geoPoint_start = new GeoPoint();
					final GeoPoint geoPoint_end = new GeoPoint();

					// Converts both reference points to map coordinates and moves the center
					// opposite to the finger movement in map space.
					moduleDraw.findPointFromMap((int) fCurrentX, (int) fCurrentY, geoPoint_start);
					moduleDraw.findPointFromMap((int) fCurrentDx, (int) fCurrentDy, geoPoint_end);

					final GeoPoint centerPoint = new GeoPoint(moduleDraw.getCenterPoint().getX() - (geoPoint_end.getX() - geoPoint_start.getX()), moduleDraw.getCenterPoint().getY() - (geoPoint_end.getY() - geoPoint_start.getY()));

					final GeoPoint curGlPoint = new GeoPoint();
					curGlPoint.set(moduleDraw.getCenterPoint().getX(), moduleDraw.getCenterPoint().getY());

					final int view_center_x = DeviceInfo.getInstance().getScreenWidth() / 2;
					final int view_center_y = DeviceInfo.getInstance().getScreenHeight() / 2;

					final GeoPoint gc = new GeoPoint();
					moduleDraw.findPointFromMap(view_center_x, view_center_y, gc);

					// Offset between the map point under the screen center and the stored center;
					// the bounds are shifted by it so the visible center stays inside them.
					final int warp_y = gc.getY() - curGlPoint.getY();
					final int warp_x = gc.getX() - curGlPoint.getX();

					// 지도 중심이 표시 가능 영역 밖으로 나가지 않도록 제한
					if (centerPoint.getX() < 65011712 - warp_x) {
						centerPoint.setX(65011712 - warp_x);
					}

					if (centerPoint.getX() > 69206016 - warp_x) {
						centerPoint.setX(69206016 - warp_x);
					}

					if (centerPoint.getY() < 17301504 - warp_y) {
						centerPoint.setY(17301504 - warp_y);
					}

					if (centerPoint.getY() > 22701670 - warp_y) {
						centerPoint.setY(22701670 - warp_y);
					}

					// The new center is stored in ModuleDraw by both calls, then a render and
					// redraw are requested.
					moduleDraw.setCenterPoint(centerPoint.getX(), centerPoint.getY());

					moduleDraw.setCenterPosition(centerPoint);

					MapController.getInstance().requestRender();

					MapController.getInstance().requestRedraw();
				}
			}
			return true;
		}

		@Override
		public boolean shouldStartMove(MoveGestureDetector detector) {
			// Sets the pan reference to the current position and pointer count, and clears
			// multiDragging so the slop applies again.
			if (focusPoint == null)
				focusPoint = new PointF();

			focusPoint.set(detector.currEvent.getX(), detector.currEvent.getY());

			pointerCount = detector.currEvent.getPointerCount();
			multiDragging = false;
			return true;
		}

		@Override
		public void onMoveEnd(MoveGestureDetector detector) {
		}
	}

	private class ScaleEndListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			// In state 102 with recommendations, the end of a pinch is reported as map gesture 3.
			if (StateMachine.getInstance().getStateId() == 102 && mapState.gestureState.getGesture() != 3
					&& mapState.gestureState.getGesture() != 104
					&& RecommendOnRouteManager.getInstance().recommendList.size() != 0
					&& RecommendOnRouteManager.getInstance().getTabCallback() != null) {
				RecommendOnRouteManager.getInstance().getTabCallback().onMapGesture(3);
			}
		}
	}

	private class FlingEndListener extends MoveGestureDetector.SimpleMoveListener {
		@Override
		public void onMoveEnd(MoveGestureDetector detector) {
			// In state 102, the end of a drag is reported as map gesture 2 unless the tap already
			// went to the recommend callback; tapHandled is cleared either way.
			if (!MoveDrive.this.tapHandled && StateMachine.getInstance().getStateId() == 102 && mapState.gestureState.getGesture() != 3
					&& mapState.gestureState.getGesture() != 104
					&& RecommendOnRouteManager.getInstance().recommendList.size() != 0
					&& RecommendOnRouteManager.getInstance().getTabCallback() != null) {
				RecommendOnRouteManager.getInstance().getTabCallback().onMapGesture(2);
			}
			MoveDrive.this.tapHandled = false;
		}
	}
}

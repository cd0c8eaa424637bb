/*
 * Moves the panel found by id scroll_wrapper up and down by changing its translationY. The resting
 * points are anchor positions, each a fraction of the chapter screen height. Each touch is checked
 * to decide whether the gesture drags the panel or goes to the child view. The attach methods read
 * dimensions, create the scroll view or pager through subclass hooks, and after the first layout
 * move the panel to the initial state. Drag moves go to applyTranslation; on release,
 * snapOnRelease picks a target state and goToState either sets that offset at once or animates to
 * it through applyTranslation. The state field and the settling, locked and pendingScrollSync
 * flags are shared between the touch listener and the animation callbacks.
 */
package kr.cyretro.atlansmart.basechapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.nineoldandroids.view.ViewHelper;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.StateMachine;

import metro.basecontrol.MetroViewPager;

import animation.PanelInterpolator;

import navistate.DeviceInfo;

import ui.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import ui.observablescrollview.TouchInterceptionFrameLayout;

/**
 * Controls the sliding panel (scroll wrapper) of a chapter: intercepts drag gestures
 * and snaps the panel to its anchor states.
 */
public abstract class SlidingChapterController<S extends Scrollable> {
	public static final String METRO_TAG = "metro";
	public static final int STATE_SLIDE_UP = 11;
	public static final int STATE_SLIDE_DOWN = 12;
	/**
	 * Anchor states from STATE_MIN (zero-fraction anchor) to STATE_FULL (whole screen height).
	 * getOffsetForState maps each one to a translation, and any other value falls back to the low
	 * anchor.
	 */
	public static final int STATE_MIN = 0;
	public static final int STATE_LOW = 1;
	public static final int STATE_MID = 2;
	public static final int STATE_HIGH = 3;
	public static final int STATE_TOP = 4;
	public static final int STATE_FULL = 5;
	public static final int STATE_MAX = 6;

	/**
	 * The panel whose translationY is the slide position. It is set only in initialize, so every
	 * other method that touches it needs an attach call first.
	 */
	private TouchInterceptionFrameLayout scrollWrapper;

	/** 현재 sliding 상태값 */
	private int state;

	private ViewGroup container;

	/**
	 * Chooses between a scroll view created once and a pager whose current content is fetched
	 * again on every intercept check.
	 */
	private boolean usePager;

	private MetroViewPager pager;

	private int headerBarHeight;

	private int intersectionHeight;

	private boolean interceptionEnabled;

	/**
	 * Same values as the defaults that resetAnchors restores.
	 */
	public final float anchorRatioLow = 0.3F;
	public final float anchorRatioMid = 0.5F;
	public final float anchorRatioHigh = 0.7F;
	public final float anchorRatioTop = 0.9F;
	public final float anchorRatioNone = 0.0F;

	private S scrollView = null;

	/** Anchor positions as fractions of the screen height (변화 가능) */
	private float anchorTop = 0.9F;
	private float anchorHigh = 0.7F;
	private float anchorMid = 0.5F;
	private float anchorLow = 0.3F;
	private float anchorMin = 0.0F;

	/** Drag distance beyond which a release moves to another state */
	private int slidingSlop;

	private boolean locked = false;

	/**
	 * Set when a finger goes down while a settle animation runs, and cleared when an animation
	 * ends. Under state id 4 it stops onSlideChanged from being reported at the mid offset.
	 */
	private boolean pendingScrollSync = false;

	/**
	 * True from goToState's animated path until the animation ends or a drag cancels it. The end
	 * callback reads it to decide whether to tell the current chapter about the scroll change.
	 */
	private boolean settling = false;

	private ValueAnimator animator;

	/**
	 * Panel translation captured at touch down. Outside state id 4, slidePosition is measured from
	 * it.
	 */
	private float viewTranslationY;
	private boolean dragging;

	/**
	 * Per-gesture peaks and total of vertical movement used by the intercept decision. They are
	 * reset on up and on cancel.
	 */
	private float maxDiffY = 0F;
	private float maxDiffX = 0F;
	private float accumulatedDiffY = 0F;
	/**
	 * Signed drag distance of the current gesture, positive when translation grows. scrollY is the
	 * content scroll offset captured at touch down.
	 */
	private float slidePosition;
	private float scrollY;

	public SlidingChapterController() {
	}

	//////////////////////////////////////////
	/////// Initialize Sliding Layout /////////
	//////////////////////////////////////////

	/**
	 * Attaches to the container's scroll wrapper, starting in STATE_LOW.
	 */
	protected int attach(ViewGroup container) {
		// Starts in STATE_LOW with no animation and interception on.
		return attachWithScrollView(container, STATE_LOW, false, true);
	}

	protected int attachWithState(ViewGroup container, int initialState, boolean animate) {
		return attachWithScrollView(container, initialState, animate, true);
	}

	protected int attachWithScrollView(ViewGroup container, int initialState, boolean animate, boolean intercept) {
		// Never uses the pager path.
		return initialize(container, initialState, animate, intercept, false);
	}

	protected int initialize(ViewGroup container, int initialState, boolean animate, boolean intercept, boolean usePager) {
		this.usePager = usePager;
		this.interceptionEnabled = intercept;
		// Pixel sizes from resources. They are stored and returned unchanged by getHeaderOffset
		// and getScrollOffset.
		this.intersectionHeight = AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.intersection_height);
		this.headerBarHeight = AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.header_bar_height);

		// State id 24 uses a different resource for the slop that decides whether a release
		// changes state.
		if (StateMachine.getInstance().getStateId() == 24) {
			this.slidingSlop = AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.sliding_slop_for_detail);
		} else  {
			this.slidingSlop = AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.sliding_slop);
		}

		// Only one of the two is created. In pager mode scrollView stays null until
		// shouldInterceptTouchEvent fills it from createScrollContent.
		if (!this.usePager) {
			this.scrollView = createScrollView();
		}
		else {
			this.pager = createPager();
		}

		this.scrollWrapper = (TouchInterceptionFrameLayout) container.findViewById(R.id.scroll_wrapper);

		// Places the panel at the top-anchor offset before layout. getOffsetForState also sets
		// state to STATE_TOP as a side effect, so state must be assigned initialState afterwards,
		// as it is below.
		this.scrollWrapper.setTranslationY(getOffsetForState(STATE_TOP));
		if (this.interceptionEnabled)
			this.scrollWrapper.setScrollInterceptionListener(this.scrollInterceptior);

		// A non-animated move never reaches onAnimationEnd, which is where the min flag is
		// normally set. A landscape start at MIN without animation therefore sets the flag here.
		if (initialState == STATE_MIN && !animate && !kr.cyretro.atlansmart.AppState.getInstance().isPortrait)
			ObservableScrollView.minStateReached = true;

		this.state = initialState;

		// Waits for the first layout before moving to the initial state. The listener removes
		// itself, so this runs once per initialize.
		this.scrollWrapper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				scrollWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				goToState(state, animate);
				onLayoutReady();
			}
		});

		// Always returns 0.
		return 0;
	}

	/**
	 * Reinstalls the same interceptor that initialize installs when intercept is true.
	 */
	public void enableIntercept() {
		this.interceptionEnabled = true;
		this.scrollWrapper.setScrollInterceptionListener(this.scrollInterceptior);
	}

	public void disableIntercept() {
		this.interceptionEnabled = false;
		this.scrollWrapper.setScrollInterceptionListener(null);
	}

	private static Point getScreenSize() {
		Display d = DeviceInfo.getInstance().getDisplay();
		Point size = new Point();
		d.getSize(size);
		return size;
	}

	private static Point getRealScreenSize() {
		Display d = DeviceInfo.getInstance().getDisplay();
		Point size = new Point();
		d.getRealSize(size);
		return size;
	}

	/* 실제 Chapter가 그려지는 화면 영역 */
	public static int getScreenHeight() {

		// Chapter area height: display height minus status bar height. Every anchor offset is a
		// fraction of this value.
		return DeviceInfo.getInstance().getDisplayHeight() - DeviceInfo.getInstance().getStatusBarHeight();
	}

	/**
	 * Returns the larger of the display height and the status-bar-adjusted height.
	 */
	public static int getMaxContentHeight() {
		Point size = getScreenSize();
		Point realSize = getRealScreenSize();

		return Math.max(size.y, getScreenHeight());
	}

	/**
	 * Called when the panel has settled at the given offset.
	 */
	protected abstract void onStateChanged(final int screenState);

	/**
	 * Called with the current state when a slide animation starts or is cancelled.
	 */
	protected abstract void onScrollChanged(final int screenState, final int scrollY);

	/**
	 * Called each time the sliding position is changed.
	 *
	 * @param slideOffset
	 * @param moveHeight
	 */
	protected abstract void onSlideChanged(final float slideOffset, final float moveHeight);

	/**
	 * Called when layout is loaded.
	 */
	protected abstract void onLayoutReady();

	protected abstract MetroViewPager createPager();

	protected abstract S createScrollView();

	protected abstract S createScrollContent();

	protected abstract int getLayoutOffset();

	/**
	 * Touch interception listener of the scroll wrapper.
	 */
	private final TouchInterceptionFrameLayout.ScrollInterceptionListener scrollInterceptior = new TouchInterceptionFrameLayout.ScrollInterceptionListener() {
		@Override
		public void onDownMotionEvent(MotionEvent ev) {
			// A touch during a settle animation marks the later slide reports for state id 4 as
			// pending sync.
			if (isSettling())
				pendingScrollSync = true;
			// Baselines for the gesture. slidePosition restarts at zero for each down event.
			scrollY = (float) scrollView.getCurrentScrollY();
			viewTranslationY = scrollWrapper.getTranslationY();
			slidePosition = 0;

		}

		@Override
		public void onUpMotionEvent(MotionEvent ev, boolean fa, float diffX, float diffY) {
			// Reset before the dragging check, so a tap without movement also clears the gesture
			// stats.
			maxDiffY = 0F;
			maxDiffX = 0F;
			accumulatedDiffY = 0F;

			if (!dragging) return;

			slidePosition += diffY;

			// A fling is honoured only after a downward drag of more than half the slop (integer
			// division: slop 41 gives 20). For example, slop 40 and slidePosition 25 keep the
			// fling. An upward drag passes false, so it changes state only when it goes beyond the
			// full slop.
			if (slidePosition > slidingSlop / 2)
				snapOnRelease(fa);
			else
				snapOnRelease(false);

			dragging = false;

		}

		@Override
		public void onMoveMotionEvent(MotionEvent ev, float diffX, float diffY) {

			Log.e("SlideTrace", "onMoveMotionEvent diffY =" + diffY);

			dragging = true;

			// New translation is the current one plus diffY. Outside pager mode the content scroll
			// captured at touch down is subtracted first.
			float translation = (usePager ? ViewHelper.getTranslationY(scrollWrapper) :
										ViewHelper.getTranslationY(scrollWrapper) - scrollY) + diffY;

			// Clamps at the minimum offset. Reaching it records STATE_MIN, sets the static min
			// flag and reports scroll 0 to the current chapter.
			if (translation < getAnchorMinOffset()) {

				translation = getAnchorMinOffset();

				state = STATE_MIN;
				ObservableScrollView.minStateReached = true;
				StateMachine.getInstance().currentNode.chapter.onScrollChanged(state, 0);
			}

			if (translation >= getAnchorMinOffset()) {
				// settling is cleared before cancel, so the end callback that cancel fires skips
				// the chapter notification. Its cancelled flag also suppresses onStateChanged, so
				// a drag takes over the panel mid-animation.
				if (isSettling()) {
					settling = false;
					if (animator != null)
						animator.cancel();
				}

				applyTranslation(translation, true);
			}

			// Under state id 4 the raw deltas are summed. Otherwise the distance is the real
			// translation change since touch down, so clamped movement is not counted.
			if (StateMachine.getInstance().getStateId() == 4) {
				slidePosition += diffY;
			} else {
				slidePosition = ViewHelper.getTranslationY(scrollWrapper) - viewTranslationY;
			}

		}

		@Override
		public void onCancelMotionEvent(MotionEvent ev) {
			maxDiffY = 0F;
			maxDiffX = 0F;
			accumulatedDiffY = 0F;

			if (dragging)
				snapOnRelease(false);
			dragging = false;
		}

		@Override
		public boolean shouldInterceptTouchEvent(MotionEvent ev, boolean moving, float diffX, float diffY) {
			Log.i("ObservableController", "shouldInterceptTouchEvent 진입");
			// Under state id 4 every intercept check refreshes BaseChapter.lastTouchTime.
			if(StateMachine.getInstance().getStateId() == 4) {
				BaseChapter.lastTouchTime = System.currentTimeMillis();
			}

			// Despite its name, this holds the minimum anchor offset rounded to pixels.
			int currentScrollY = Math.round(getAnchorMinOffset());

			if (maxDiffY < Math.abs(diffY))
				maxDiffY = Math.abs(diffY);

			if (maxDiffX < Math.abs(diffX))
				maxDiffX = Math.abs(diffX);

			accumulatedDiffY += Math.abs(diffY);

			// In pager mode the scroll content of the current page is fetched on every check and
			// linked back to the wrapper.
			if (usePager) {
				scrollView = createScrollContent();
				scrollView.setTouchInterceptionViewGroup(scrollWrapper);
			}

			if (scrollView == null)
				return false;

			// && binds tighter than ||. The panel can move when it sits above the minimum offset,
			// or when the finger is moving, the content is at its top and diffY is positive
			// (scroll 0, diffY 12 gives 0 - 12 < 0).
			final boolean canScroll = Math.round(ViewHelper.getTranslationY(scrollWrapper)) > currentScrollY
					|| moving
					&& scrollView.getCurrentScrollY() == 0
					&& (scrollView.getCurrentScrollY() - diffY) < 0;

			// In override mode a lock or top-pane intercept always takes the gesture. Otherwise
			// canScroll decides, and passToChild is raised when the panel will not move.
			if(TouchInterceptionFrameLayout.interceptOverride) {
				if(locked) { Log.i("ObservableController", "aa"); return true; }

				if(StateMachine.getInstance().currentNode.chapter.getState() == STATE_TOP) {
					if(TouchInterceptionFrameLayout.topPaneIntercept) {
						Log.i("ObservableController", "bb"); return true;
					}
					if(!canScroll) TouchInterceptionFrameLayout.passToChild = true;
					Log.i("ObservableController", "cc"); return canScroll;

				} else {
					if(!canScroll) TouchInterceptionFrameLayout.passToChild = true;
					Log.i("ObservableController", "dd"); return canScroll;
				}
			} else {
				// Small movements are not intercepted
				if(Math.abs(maxDiffY) < 35 && Math.abs(maxDiffX) < 35 && accumulatedDiffY <= 300) {
					TouchInterceptionFrameLayout.passToChild = false;
					Log.i("ObservableController", "ee");
					return false;

				} else {
					// Mostly horizontal movement in a pager is left to the pager
					if (usePager && !TouchInterceptionFrameLayout.horizontalIntercept && Math.abs(diffX) > Math.abs(0.6F * diffY)) {
						Log.i("ObservableController", "ff"); TouchInterceptionFrameLayout.passToChild = false;
						return false;
					}

					if (Math.abs(diffY) > Math.abs(diffX)) {
						// At STATE_MIN an upward move goes to the child unless the panel is locked
						// or a top-pane intercept applies. A downward move is taken only when the
						// content is scrolled to its top.
						if(state == STATE_MIN) {
							if(diffY < 0) {
								if(locked) { Log.i("ObservableController", "gg"); return true; }

								if(StateMachine.getInstance().currentNode.chapter.getState() == STATE_TOP) {
									if(TouchInterceptionFrameLayout.topPaneIntercept) { Log.i("ObservableController", "hh"); return true; }
									Log.i("ObservableController", "ii"); TouchInterceptionFrameLayout.passToChild = false; return false;
								} else {
									Log.i("ObservableController", "jj"); TouchInterceptionFrameLayout.passToChild = false; return false;
								}
							}
							else {
								if(scrollView.getCurrentScrollY() > 0) { //스크롤 했을경우
									if(StateMachine.getInstance().currentNode.chapter.getState() == STATE_TOP) {
										if(locked) { Log.i("ObservableController", "kk"); return true; }
										if(TouchInterceptionFrameLayout.topPaneIntercept) { Log.i("ObservableController", "ll"); return true; }
										Log.i("ObservableController", "mm"); TouchInterceptionFrameLayout.passToChild = false; return false;
									} else {
										Log.i("ObservableController", "nn"); TouchInterceptionFrameLayout.passToChild = false; return false;
									}
								}
								Log.i("ObservableController", "oo"); return true;
							}
						} else {
							// Outside MIN, a wrapper that reports it cannot move leaves the
							// gesture to the child.
							if(!scrollWrapper.isMovable()) {
								Log.i("ObservableController", "상손관계인 View가 아니며, Move가능한 범위가 아닌 경우 return false.");
								TouchInterceptionFrameLayout.passToChild = false;
								Log.i("ObservableController", "pp");
								return false;
							}

							Log.i("ObservableController", "Math.floor(ViewHelper.getTranslati");
							if (!canScroll) TouchInterceptionFrameLayout.passToChild = true;
							Log.i("ObservableController", "qq");
							return canScroll;
						}

					} else {
						// Horizontal-dominant moves are taken only when horizontal interception, a
						// lock or a top-pane intercept applies.
						if(TouchInterceptionFrameLayout.horizontalIntercept) { Log.i("ObservableController", "rr"); return true; }
						if(StateMachine.getInstance().currentNode.chapter.getState() == STATE_TOP) {
							if(locked) { Log.i("ObservableController", "ss"); return true; }
							if(TouchInterceptionFrameLayout.topPaneIntercept) { Log.i("ObservableController", "tt"); return true; }
							Log.i("ObservableController", "uu"); TouchInterceptionFrameLayout.passToChild = false; return false;
						} else {
							Log.i("ObservableController", "vv"); TouchInterceptionFrameLayout.passToChild = false; return false;
						}
					}
				}
			}
		}
	};

	////////////////////////////////////////
	///////// S L I D I N G  S T A T E ////////
	////////////////////////////////////////

	public void cancelAnimation() {
		// The end listener still runs on cancel: it clears locked, settling and pendingScrollSync
		// but skips onStateChanged.
		if (animator != null)
			animator.cancel();
	}

	protected TouchInterceptionFrameLayout getTouchLayout() {
		return scrollWrapper;
	}

	public void moveTo(int state, boolean animate) {
		goToState(state, animate);
	}

	public float getAnchorTop() {
		return anchorTop;
	}

	/**
	 * Offsets are fractions of getScreenHeight. For example, height 2000 and anchorTop 0.9 give
	 * 1800 px.
	 */
	public float getAnchorTopOffset() {
		return getScreenHeight() * anchorTop;
	}

	public float getAnchorHigh() {
		return anchorHigh;
	}

	public float getAnchorHighOffset() {
		return getScreenHeight() * anchorHigh;
	}

	public float getAnchorMinOffset() {
		return getScreenHeight() * anchorMin;
	}

	public float getFullOffset() {
		return getScreenHeight();
	}

	public float getAnchorMin() {
		return anchorMin;
	}

	public float getAnchorMid() {
		return anchorMid;
	}

	public float getAnchorMidOffset() {
		return getScreenHeight() * anchorMid;
	}

	public float getAnchorLow() {
		return anchorLow;
	}

	public float getAnchorLowOffset() {
		return getScreenHeight() * anchorLow;
	}

	public final int getState() {
		return this.state;
	}

	public boolean isSettling() {
		return settling;
	}

	/*
	 * Snaps the panel to an anchor state after a drag ends.
	 */
	private void snapOnRelease(boolean fa) {
		Log.e("SlideTrace", "isFling = " + fa);

		// While locked, nothing is snapped and the panel stays where it was dragged. A zero
		// slidePosition goes to the second branch.
		if (slidePosition > 0 && !locked) {
			// Example with height 2000 and slop 40: a downward drag of 60 ending at translation
			// 1100 exceeds mid (1000) and goes to TOP, or to MIN under state id 24 in landscape.
			// Ending at 800 goes to MID, and ending below low (600) goes to LOW, or to MID under
			// state id 4 in landscape.
			if (fa || slidePosition > slidingSlop) {
				if (ViewHelper.getTranslationY(scrollWrapper) > getAnchorLowOffset()) {
					if (ViewHelper.getTranslationY(scrollWrapper) > getAnchorMidOffset()) {

						if (StateMachine.getInstance().getStateId() == 24) {

							if (kr.cyretro.atlansmart.AppState.getInstance().isPortrait) {
								goToState(STATE_TOP, true);
							} else {
								goToState(STATE_MIN, true);
							}
						} else {
							goToState(STATE_TOP, true);
						}
					} else {
						goToState(STATE_MID, true);
					}
				} else {
					if (StateMachine.getInstance().getStateId() == 4 && !kr.cyretro.atlansmart.AppState.getInstance().isPortrait)
						goToState(STATE_MID, true);
					else
						goToState(STATE_LOW, true);
				}

			} else {
				// A short drag without a fling returns to the state the panel already had.
				goToState(state, true);
			}
		} else if (slidePosition <= 0 && !locked) {
			// An upward release past the slop, or any fling, drops one step. From above the low
			// offset it goes to LOW (MIN under state id 4 in landscape); otherwise it goes to MIN.
			if (fa || slidePosition < -slidingSlop) {
				if (ViewHelper.getTranslationY(scrollWrapper) > getAnchorLowOffset()) {
					if (StateMachine.getInstance().getStateId() == 4 && !kr.cyretro.atlansmart.AppState.getInstance().isPortrait)
						goToState(STATE_MIN, true);
					else
						goToState(STATE_LOW, true);

				} else {
					goToState(STATE_MIN, true);
				}
			} else {
				goToState(state, true);
			}
		}
	}

	private void goToState(int state, boolean animate) {

		// getOffsetForState records the target in state, so state already names the target while
		// the animation runs.
		float offset = getOffsetForState(state);

		if (animate) {
			settling = true;
			animateTo(offset);
		} else
			applyTranslation(offset, false);
	}

	/**
	 * Has the side effect of setting state, even when it is only called to read an offset.
	 */
	private float getOffsetForState(int state) {
		this.state = state;

		switch (state) {
			case STATE_MIN:
				return getAnchorMinOffset();
			case STATE_LOW:
				return getAnchorLowOffset();
			case STATE_MID:
				return getAnchorMidOffset();
			case STATE_HIGH:
				return getAnchorHighOffset();
			case STATE_TOP:
				return getAnchorTopOffset();
			case STATE_FULL:
				return getFullOffset();
			default:
				return getAnchorLowOffset();
		}
	}

	protected void applyTranslation(float translationY, boolean fromLayout) {

		// Previous translation, used to report how far this call moved the panel.
		float prev = ViewHelper.getTranslationY(scrollWrapper);

		// Under state id 24 in landscape, only a move to 0 is applied.
		if (StateMachine.getInstance().getStateId() == 24) {
			if (kr.cyretro.atlansmart.AppState.getInstance().isPortrait) {
				ViewHelper.setTranslationY(scrollWrapper, translationY);
				scrollWrapper.requestLayout();
			} else {
				// In state 24 in landscape, only a move to 0 is applied. onSlideChanged is
				// still called below with the requested value.
				if (translationY == 0) {
					ViewHelper.setTranslationY(scrollWrapper, translationY);
					scrollWrapper.requestLayout();
				}
			}
		} else {
			ViewHelper.setTranslationY(scrollWrapper, translationY);
			scrollWrapper.requestLayout();
		}

		float diff = translationY - prev;
		// Under state id 4 with a pending sync, a report of exactly the mid offset is skipped.
		// Every other translation is reported with its delta.
		if (StateMachine.getInstance().getStateId() == 4 && pendingScrollSync) {
			if (translationY != getAnchorMidOffset())
				onSlideChanged(translationY, diff);
		} else {
			onSlideChanged(translationY, diff);
		}
	}

	protected void animateTo(final float offset) {

		float original = ViewHelper.getTranslationY(scrollWrapper);

		// Already at the target outside state ids 4 and 24: reports at once and clears the flags.
		// onStateChanged receives the offset in pixels truncated to int (1000.6 gives 1000), not a
		// state constant.
		if (original == offset && StateMachine.getInstance().getStateId() != 4 && StateMachine.getInstance().getStateId() != 24) {
			onStateChanged((int) offset);
			settling = false;
			locked = false;
			return;
		}

		// A request made while an animation runs replaces it. The old animation stops without
		// its end callback, and the new one settles at the state recorded by getOffsetForState.
		if (animator != null) {
			if (animator.isRunning() || animator.isStarted()) {
				animator.removeAllListeners();
				animator.cancel();
			}
		}

		// 400 ms from the current translation to the target, with every frame passed through
		// applyTranslation.
		animator = ValueAnimator.ofFloat(original, offset).setDuration(400);
		animator.setInterpolator(new PanelInterpolator());
		animator.addUpdateListener((ValueAnimator animation) -> onAnimationUpdate(animation));
		animator.addListener(new Animator.AnimatorListener() {
			private boolean cancelled = false;

			@Override
			public void onAnimationStart(Animator animation) {
				// state here is already the target recorded by goToState.
				onScrollChanged(state, -1);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// settling is false when a drag cancelled the animation, so the chapter hears only
				// about moves that completed.
				if (isSettling()) {
					if (state == STATE_MIN) {
						ObservableScrollView.minStateReached = true;
					} else
						ObservableScrollView.minStateReached = false;

					// Reports the height left below the panel: height 2000 at mid offset 1000
					// gives 1000.
					StateMachine.getInstance().currentNode.chapter.onScrollChanged(state, getScreenHeight() - (int) getOffsetForState(state));
				}

				if (!cancelled)
					onStateChanged((int) offset);
				// Every animation end also refreshes the last touch time and clears the
				// pending-sync, settling and lock flags.
				BaseChapter.lastTouchTime = System.currentTimeMillis();

				pendingScrollSync = false;
				settling = false;
				locked = false;
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				cancelled = true;
				onScrollChanged(state, -1);
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});

		animator.start();
	}

	private void onAnimationUpdate(final ValueAnimator animation) {
		// Each animated value is applied as a normal translation, so onSlideChanged fires per
		// frame.
		final float value = (Float) animation.getAnimatedValue();
		applyTranslation(value, true);
	}

	public void setAnchorTop(float anchorTop) {
		this.anchorTop = anchorTop;
	}

	public void setAnchorHigh(float anchorHigh) {
		this.anchorHigh = anchorHigh;
	}

	public void setAnchorMinValue(float anchorMin) {
		this.anchorMin = anchorMin;
	}

	public void setSettling(boolean settfling) {
		// Writing settling directly changes whether the next drag cancels an animation and whether
		// the end callback notifies the chapter.
		this.settling = settfling;
	}

	public void setAnchorMid(float anchorMid) {
		this.anchorMid = anchorMid;
	}

	public void setAnchorLow(float anchorLow) {
		this.anchorLow = anchorLow;
	}

	public void setHeaderBarHeight(int offset) {
		this.headerBarHeight = offset;
	}

	public void setIntersectionHeight(int offset) {
		this.intersectionHeight = offset;
	}

	/**
	 * Animates to the given state; drag releases are ignored until the animation ends.
	 *
	 * @param state
	 */
	public void lockToState(int state) {
		// locked is cleared at animation end, or at once by animateTo's no-op branch when the
		// panel is already at the target.
		locked = true;
		goToState(state, true);
	}

	public void expand(boolean animate) {
		// STATE_FULL offsets the panel by the whole screen height.
		goToState(STATE_FULL, animate);
	}

	public void resetAnchors() {
		// Only the fractions are reset. The panel keeps its translation until the next moveTo or
		// snap.
		this.anchorLow = 0.3F;
		this.anchorMid = 0.5F;
		this.anchorHigh = 0.7F;
		this.anchorTop = 0.9F;
		this.anchorMin = 0.0F;
	}

	protected int getHeaderOffset() {
		return headerBarHeight;
	}

	protected int getScrollOffset() {
		return intersectionHeight;
	}
}

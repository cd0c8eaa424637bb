/*
 * Abstract base for the map screen's overlay views. It extends SlidingChapterController but
 * answers that class's hooks with empty bodies, null factories and a zero layout offset. As an
 * Observer it forwards a DayNightState's value from update to onStateChanged3, which does nothing
 * unless a subclass overrides it. Subclasses supply onCreateView, initViews, onShow and onHide.
 * recycleViews strips drawables from a view tree, and animateOnLayout defers one property
 * animation until the view's next layout pass.
 */
package kr.cyretro.atlansmart.ObClass;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.Observable;
import java.util.Observer;

import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Manager.StateManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.basechapter.SlidingChapterController;

import metro.basecontrol.MetroViewPager;

import com.github.ksoichiro.android.observablescrollview.Scrollable;

public abstract class ObBaseView extends SlidingChapterController implements Observer {
    public static final int VIEW_STATE_T = 0x00;
    public static final int VIEW_STATE_U = 0x01;
    public static final int VIEW_STATE_V = 0x02;
    public static final int VIEW_STATE_W = 0x03;
    public static final int VIEW_STATE_X = 0x04;
    public static final int VIEW_STATE_Y = 0x05;
    public static final int VIEW_STATE_Z = 0x06;

    public static final int VIEW_MODE_A = 0x00;
    public static final int VIEW_MODE_B = 0x01;
    public static final int VIEW_MODE_C = 0x02;

    public static final int ANIM_TYPE_A = 0x00;
    public static final int ANIM_TYPE_B = 0x01;
    public static final int ANIM_TYPE_C = 0x02;

    public static boolean sEnabled;
    public static int sCounter;

    static boolean sPending;
    static boolean sRunning;
    /**
     * Null until assigned; setVisibility2 does nothing while it is null.
     */
    protected View rootView;
    protected boolean mReady = false;

    /**
     * These are set when the class loads, so AtlanSmart.appContext must already be set before
     * any subclass is first used; otherwise loading the class fails.
     */
    static final MgrConfig sConfig = MgrConfig.getInstance();
    static final AppState sAppState = AppState.getInstance();
    static final Resources sResources = AtlanSmart.appContext.getResources();

    public View getRootView() {
        return rootView;
    }

    public boolean isReady() {
        return mReady;
    }

    /**
     * -1 marks no selection, which is also the initial value of mIndex.
     */
    public void resetSelection() {
        mIndex = -1;
    }

    public void setVisibility2(@VisibilityDef int flag) {
        if (rootView != null)
            rootView.setVisibility(flag);
    }

    public abstract void onCreateView();

    public abstract void initViews(ViewGroup rootView);

    public abstract void onShow();

    public abstract void onHide();

    /**
     * Receives DayNightState.value from update; the empty default lets a subclass ignore day/night
     * changes.
     */
    public void onStateChanged3(int state) {
    }

    int mIndex = -1;

    /**
     * Walks the tree depth first and drops the image, progress and background drawables of each
     * view; a null view returns at once. ImageButton is tested before ImageView because it is a
     * subclass of ImageView.
     */
    public final void recycleViews(View v) {
        if (v == null) {
            return;
        }
        if (v instanceof ImageButton) {
            ((ImageButton) v).setImageDrawable(null);
        } else if (v instanceof ImageView) {
            ((ImageView) v).setImageDrawable(null);
        } else if (v instanceof SeekBar) {
            ((SeekBar) v).setProgressDrawable(null);
        }

        v.setBackgroundDrawable(null);
        if (v instanceof ViewGroup) {
            ViewGroup vgroup = (ViewGroup) v;
            for (int i = 0, count = vgroup.getChildCount(); i < count; ++i) {
                recycleViews(vgroup.getChildAt(i));
            }
        }
    }

    /**
     * Any other data type, including null, is ignored.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof StateManager.DayNightState) {
            StateManager.DayNightState dayNightState = (StateManager.DayNightState) data;
            onStateChanged3(dayNightState.value);
        }
    }

    /**
     * The animation starts only after the view's next global layout, so it runs on laid-out sizes
     * and positions; values are the float keyframes for the named property.
     */
    public static void animateOnLayout(final Animator.AnimatorListener callback, final int duration, final View view, final String property, final float... values) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes it fire only once; without this, every later
                // layout pass would start another animation.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                AnimatorSet animatorGroup = new AnimatorSet();
                animatorGroup.addListener(callback);
                animatorGroup.setDuration(duration).setInterpolator(new AccelerateDecelerateInterpolator());
                ObjectAnimator propertyAnimator = ObjectAnimator.ofFloat(view, property, values);
                animatorGroup.play(propertyAnimator);

                animatorGroup.start();
            }
        });
    }

    /**
     * The overrides below switch off the sliding-chapter machinery: zero offset, null scroll
     * content, scroll view and pager, and empty callbacks.
     */
    @Override
    protected int getLayoutOffset() {
        return 0;
    }

    @Override
    protected void onStateChanged(int i) {

    }


    @Override
    protected void onScrollChanged(int x, int y) {
    }

    @Override
    protected Scrollable createScrollContent() {
        return null;
    }

    @Override
    protected Scrollable createScrollView() {
        return null;
    }


    @Override
    protected MetroViewPager createPager() {
        return null;
    }

    @Override
    protected void onSlideChanged(float slideOffset, float hideHeight) {
    }

    @Override
    protected void onLayoutReady() {
    }

    /**
     * Marker annotations with no members, used on int parameters such as setVisibility2's flag and
     * ObStaticMethod.setMode.
     */
    public @interface VisibilityDef {
    }

    @interface ObStateDef {
    }

}

/*
 * Horizontally scrolling tab bar kept in step with a ViewPager. setViewPager clears the strip,
 * installs an internal page listener on the pager and adds one tab per adapter page. Each tab is
 * inflated from the custom layout when one is set, or otherwise built as a default TextView, and
 * clicking a tab moves the pager to that index. The internal listener passes scroll offsets to the
 * strip, keeps the current tab near the left edge, toggles the indicators of the first two tabs
 * and forwards every event to the outside listener. setCustomTabView must run before setViewPager,
 * because populating reads the titles and ids it stores.
 */
package ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import kr.cyretro.atlansmart.AtlanSmart;

public class TabStripScrollView extends HorizontalScrollView {

    /**
     * Gap left before the selected tab when scrolling, converted once to pixels; at density 2.0,
     * 24 dp gives 48 px.
     */
    private static final int TITLE_OFFSET_DP = 24;
    private static final int TAB_VIEW_PADDING_DP = 16;
    private static final int TAB_VIEW_TEXT_SIZE_SP = 12;

    private final int titleOffsetPx;
    /**
     * Zero means no custom layout, so default TextView tabs are built.
     */
    private int tabViewLayoutId;
    private int titleViewId;
    private int indicatorViewId;
    private int contentViewId;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    private final TabStrip tabStrip;
    private String[] tabTitles;

    public TabStripScrollView(Context context) {

        this(context, null);
    }

    public TabStripScrollView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public TabStripScrollView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the scroll view's width when the tabs are narrower than
        // it.
        setFillViewport(true);
        titleOffsetPx = (int) (TITLE_OFFSET_DP * getResources().getDisplayMetrics().density);

        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public interface TabColorizer {

        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {

        tabStrip.setCustomTabColorizer(tabColorizer);
    }

    public void setDividerColors(int... colors) {

        tabStrip.setDividerColors(colors);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {

        pageChangeListener = listener;
    }

    public void setSelectedIndicatorColors(int... colors) {

        tabStrip.setSelectedIndicatorColors(colors);
    }

    /**
     * Only rewires page events and keeps the existing tabs, so the tabs must already be populated
     * for scrolling to have any effect.
     */
    public void setViewChapter(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (viewPager != null) {
            // Replaces any listener already on the pager; outside listeners are reached only
            // through forwarding.
            viewPager.setOnPageChangeListener(new InternalPageChangeListener());
        }
    }

    public void setViewPager(ViewPager viewPager) {

        // Old tabs are removed first, so calling this again does not append a second set.
        tabStrip.removeAllViews();

        this.viewPager = viewPager;

        if (viewPager != null) {

            viewPager.setOnPageChangeListener(new InternalPageChangeListener());
            populateTabStrip();
        }
    }

    private class InternalPageChangeListener implements ViewPager.OnPageChangeListener {

        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            int tabStripChildCount = tabStrip.getChildCount();

            // Ignores positions without a tab, such as a pager with more pages than tabs.
            if ((position < 0) || (position >= tabStripChildCount)) {
                return;
            }

            tabStrip.onViewPagerPageChanged(position, positionOffset);

            View selectedTitle = tabStrip.getChildAt(position);
            // The scroll follows the drag: at offset 0.5 over a 200 px tab, the bar moves 100 px
            // past the tab's left edge.
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;

            scrollToTab(position, extraOffset);

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

            // Stored so onPageSelected can tell a settled selection from one reached during a
            // swipe.
            this.scrollState = state;

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {

            View view = tabStrip.getChildAt(position);

            // only the first two tabs toggle their indicators
            if (view != null) {

                // Requires at least two tabs, each containing a view with indicatorViewId.
                if (position == 0) {
                    view.findViewById(indicatorViewId).setVisibility(View.VISIBLE);
                    tabStrip.getChildAt(1).findViewById(indicatorViewId).setVisibility(View.GONE);

                } else if (position == 1) {

                    view.findViewById(indicatorViewId).setVisibility(View.VISIBLE);
                    tabStrip.getChildAt(0).findViewById(indicatorViewId).setVisibility(View.GONE);
                }
            }

            // The strip and scroll are snapped to the page here only when no scroll is in
            // progress; during a drag or settle, onPageScrolled moves them instead.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }
    }

    private void scrollToTab(int tabIndex, int extraOffset) {

        final int tabChildCount = tabStrip.getChildCount();

        if ((tabIndex < 0) || (tabIndex >= tabChildCount)) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);

        if (selectedChild != null) {

            // The target is the tab's left edge plus the drag offset, minus titleOffsetPx so the
            // previous tab stays partly visible; only the first tab at rest scrolls to exactly its
            // left edge. For example, tab 2 at left 300 with offset 0 and a 48 px title offset
            // scrolls to 252.
            int targetScrollX = selectedChild.getLeft() + extraOffset;

            if (tabIndex > 0 || extraOffset > 0) {
                targetScrollX -= titleOffsetPx;
            }

            scrollTo(targetScrollX, 0);
        }
    }

    private void populateTabStrip() {

        final PagerAdapter adapter = viewPager.getAdapter();
        final OnClickListener tabClickListener = new TabClickListener();

        // Without an adapter nothing is added, leaving the strip empty.
        if (adapter == null) {
            return;
        }

        for (int i = 0; i < adapter.getCount(); i++) {

            View tabView = null;
            TextView titleView = null;

            if (tabViewLayoutId != 0) {

                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                titleView = (TextView) tabView.findViewById(titleViewId);
                View divider = tabView.findViewById(indicatorViewId);
                RelativeLayout layout = (RelativeLayout) tabView.findViewById(contentViewId);
                // The content view's parent must be a RelativeLayout, or this cast fails.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                // The first tab shows its indicator and gets an 11 dp left margin, and every other
                // tab gets an 11 dp right margin; at density 3.0 that is 33 px.
                if (i == 0) {
                    divider.setVisibility(View.VISIBLE);
                    layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, AtlanSmart.appContext.getResources().getDisplayMetrics());
                    layout.setLayoutParams(layoutParams);
                } else {
                    layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, AtlanSmart.appContext.getResources().getDisplayMetrics());
                    layout.setLayoutParams(layoutParams);
                }
            }

            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }

            if (titleView == null && tabView instanceof TextView) {
                titleView = (TextView) tabView;
            }

            if (titleView != null) {
                // tabTitles needs an entry for each adapter page.
                titleView.setText(tabTitles[i]);
            }

            tabView.setOnClickListener(tabClickListener);
            tabStrip.addView(tabView);
        }
    }

    /**
     * Titles and the indicator and content ids still come only from setCustomTabView, and
     * populateTabStrip reads them too.
     */
    public void setTabViewIds(int tabViewLayoutId, int tabViewTextViewId) {

        this.tabViewLayoutId = tabViewLayoutId;
        this.titleViewId = tabViewTextViewId;
    }

    /**
     * 사용자정의 탭 설정하는 함수
     *
     * @param title 탭타이틀
     * @param tabViewLayoutId tabViewLayout xml 파일 이름
     * @param tabViewTextViewId layout안에 TextView의 id
     * @param contentViewId layout안에 contentView의 id
     * @param tabViewIndicatorId layout안에 indicatorView의 id
     */
    public void setCustomTabView(
            String[] title,
            int tabViewLayoutId,
            int tabViewTextViewId,
            int tabViewIndicatorId,
            int contentViewId
    ) {
        // Arguments bind in signature order: the indicator id is fourth and the content id fifth.
        this.tabTitles = title;
        this.tabViewLayoutId = tabViewLayoutId;
        this.titleViewId = tabViewTextViewId;
        this.indicatorViewId = tabViewIndicatorId;
        this.contentViewId = contentViewId;
    }

    protected TextView createDefaultTabView(Context context) {

        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
        textView.setTypeface(Typeface.DEFAULT_BOLD);

        TypedValue outValue = new TypedValue();
        // Uses the theme's selectable background so tabs show touch feedback.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        textView.setBackgroundResource(outValue.resourceId);
        textView.setAllCaps(true);

        int padding = (int) (TAB_VIEW_PADDING_DP * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);

        return textView;
    }

    private class TabClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {

            // Finds the tab index by identity among the strip's children; a view not in the strip
            // does nothing.
            for (int i = 0; i < tabStrip.getChildCount(); i++) {

                if (v == tabStrip.getChildAt(i)) {

                    viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // When the view attaches, scrolls the bar to the pager's current page so a pager set
        // beforehand starts with its tab in view.
        if (this.viewPager != null) this.scrollToTab(this.viewPager.getCurrentItem(), 0);
    }
}

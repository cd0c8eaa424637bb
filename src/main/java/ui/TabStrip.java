package ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tabs inside TabStripScrollView. It draws an indicator under the selected tab, sliding
 * between tabs while the pager scrolls, and a divider between tabs.
 */
class TabStrip extends LinearLayout {
    private static final int INDICATOR_THICKNESS_DP = 3;
    private static final int DIVIDER_THICKNESS_DP = 1;
    private static final float DIVIDER_HEIGHT = 0.5f;
    private static final int DEFAULT_INDICATOR_COLOR = 0xFF33B5E5;
    private static final int DEFAULT_DIVIDER_COLOR = 0x20000000;

    private final int indicatorThickness;
    private final Paint indicatorPaint = new Paint();
    private final Paint dividerPaint = new Paint();

    private int selectedPosition;
    private float selectionOffset;
    private TabStripScrollView.TabColorizer customTabColorizer;
    private int[] indicatorColors = {DEFAULT_INDICATOR_COLOR};
    private int[] dividerColors = {DEFAULT_DIVIDER_COLOR};

    TabStrip(Context context) {
        super(context);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorThickness = (int) (INDICATOR_THICKNESS_DP * density);
        dividerPaint.setStrokeWidth((int) (DIVIDER_THICKNESS_DP * density));
    }

    void setCustomTabColorizer(TabStripScrollView.TabColorizer customTabColorizer) {
        this.customTabColorizer = customTabColorizer;
        invalidate();
    }

    void setSelectedIndicatorColors(int... colors) {
        customTabColorizer = null;
        indicatorColors = colors;
        invalidate();
    }

    void setDividerColors(int... colors) {
        customTabColorizer = null;
        dividerColors = colors;
        invalidate();
    }

    void onViewPagerPageChanged(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    private int indicatorColor(int position) {
        return customTabColorizer != null ? customTabColorizer.getIndicatorColor(position)
                : indicatorColors[position % indicatorColors.length];
    }

    private int dividerColor(int position) {
        return customTabColorizer != null ? customTabColorizer.getDividerColor(position)
                : dividerColors[position % dividerColors.length];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        if (childCount > 0) {
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = indicatorColor(selectedPosition);
            if (selectionOffset > 0f && selectedPosition < childCount - 1) {
                // Between two tabs the indicator spans the interpolated edges of both.
                View nextTitle = getChildAt(selectedPosition + 1);
                left = (int) (selectionOffset * nextTitle.getLeft() + (1f - selectionOffset) * left);
                right = (int) (selectionOffset * nextTitle.getRight() + (1f - selectionOffset) * right);
            }
            indicatorPaint.setColor(color);
            canvas.drawRect(left, height - indicatorThickness, right, height, indicatorPaint);
        }
        int separatorTop = (int) ((height - height * DIVIDER_HEIGHT) / 2);
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            dividerPaint.setColor(dividerColor(i));
            canvas.drawLine(child.getRight(), separatorTop, child.getRight(), separatorTop + height * DIVIDER_HEIGHT, dividerPaint);
        }
    }
}

package metro.basecontrol;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager a sliding chapter may page its content with (SlidingChapterController.createPager).
 */
public class MetroViewPager extends ViewPager {
    public MetroViewPager(Context context) {
        super(context);
    }

    public MetroViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Holds the child views of one list row so they can be found once and reused, with no behavior of
 * its own; every field is public except layoutParams, which only this package can reach.
 */
package kr.cyretro.atlansmart.ListView;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.cyretro.atlansmart.BaseControl.TextViewEx;

public class ListItemViews {
    public RelativeLayout iconContainer;
    public TextView titleText;
    public RelativeLayout rightContainer;
    public RelativeLayout badgeContainer;
    public ImageView rightIcon;
    public RelativeLayout detailContainer;
    public TextView subtitleText;
    public ImageView detailIcon;
    public TextViewEx valueText;
    public TextView captionText;
    public TextView rightText;
    public RelativeLayout footerContainer;
    public ImageView footerIcon;
    public TextView footerText;
    public View divider;
    RelativeLayout.LayoutParams layoutParams;
}

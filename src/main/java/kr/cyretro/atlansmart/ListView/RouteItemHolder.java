/*
 * Groups references to the views of one route list row: text views, layouts, icons and four
 * divider views. Every field is public except topDivider, which only classes in this package can
 * reach.
 */
package kr.cyretro.atlansmart.ListView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.cyretro.atlansmart.BaseControl.TextViewEx;

public class RouteItemHolder {
    public TextViewEx primaryText;
    public TextViewEx secondaryText;
    public RelativeLayout background;
    public TextViewEx nameText;
    public ImageView leftIcon;
    public TextViewEx distanceText;
    public LinearLayout container;
    public TextView titleText;
    public TextView timeText;
    public TextView valueText;
    public TextView roadText;
    public View middleDivider;
    public View bottomDivider;
    public View rightDivider;
    public ImageView markerIcon;
    public TextViewEx infoText;
    public ImageView rightIcon;
    View topDivider;
}

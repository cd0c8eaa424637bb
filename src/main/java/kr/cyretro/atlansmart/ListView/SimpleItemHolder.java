/*
 * Groups references to the views of one list row (nested layouts, icons, text views and a divider)
 * in package-private fields, so only classes in this package can set or read them.
 */
package kr.cyretro.atlansmart.ListView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.cyretro.atlansmart.BaseControl.TextViewEx;

public class SimpleItemHolder {
    LinearLayout container;
    RelativeLayout topLayout;
    RelativeLayout leftLayout;
    ImageView leftIcon;
    TextView titleText;
    TextView subtitleText;
    RelativeLayout rightLayout;
    RelativeLayout badgeLayout;
    ImageView rightIcon;
    TextView labelText;
    TextView valueText;
    RelativeLayout bottomLayout;
    ImageView badgeIcon;
    LinearLayout extraLayout;
    ImageView extraIcon;
    TextView extraText;
    TextViewEx infoText;
    TextView unitText;
    TextView footerText;
    View divider;
}

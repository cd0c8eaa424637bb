/*
 * Holds a row's title, subtitle, icon and layout; the fields are package-private, so only code in
 * this package can reach them.
 */
package kr.cyretro.atlansmart.ListView;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RowViewHolder {
    TextView rowTitle;
    TextView rowSubtitle;
    ImageView rowIcon;
    RelativeLayout rowLayout;

}

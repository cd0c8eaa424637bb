/*
 * Holds title and subtitle texts with an icon and an arrow image, each null until assigned.
 */
package kr.cyretro.atlansmart.ListView;

import android.widget.ImageView;
import android.widget.TextView;

public class TextImageHolder {
    public TextView title;
    public TextView subtitle;
    public ImageView icon;
    public ImageView arrow;
}

/*
 * Holds an icon, a title, a badge image and a description for one list row, all starting null.
 */
package kr.cyretro.atlansmart.ListView;

import android.widget.ImageView;

import kr.cyretro.atlansmart.BaseControl.TextViewEx;

public class DualItemHolder {
    public ImageView icon;
    public TextViewEx title;
    public ImageView badge;
    public TextViewEx description;
}

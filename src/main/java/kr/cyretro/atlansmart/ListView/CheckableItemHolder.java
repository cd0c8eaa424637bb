/*
 * Groups public references to the views of one checkable list row: a checkbox, left and right
 * icons, several text views and two line views. It has no logic of its own.
 */
package kr.cyretro.atlansmart.ListView;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.cyretro.atlansmart.BaseControl.TextViewEx;

public class CheckableItemHolder {
    public RelativeLayout rootLayout;
    public CheckBox checkBox;
    public ImageView leftIcon;
    public TextView subText;
    public ImageView rightIcon;
    public TextViewEx areaText;
    public TextViewEx rightText;
    public TextViewEx bottomText;
    public View dividerLine;
    public View specialLine;
}

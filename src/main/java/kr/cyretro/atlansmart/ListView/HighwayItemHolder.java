/*
 * Groups public references to the views of one highway list row: a root layout, title, name and
 * tag texts, an icon, a time text, and two inner layouts with name and value texts, the second
 * also with a unit text.
 */
package kr.cyretro.atlansmart.ListView;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.cyretro.atlansmart.BaseControl.TextViewEx;

public class HighwayItemHolder {
    public RelativeLayout rootLayout;
    public TextView titleText;
    public TextViewEx subTitleText;
    public TextViewEx nameText;
    public LinearLayout firstLayout;
    public TextViewEx firstNameText;
    public TextViewEx timeText;
    public TextViewEx firstValueText;
    public LinearLayout secondLayout;
    public TextViewEx secondNameText;
    public TextViewEx secondValueText;
    public TextViewEx secondUnitText;
    public ImageView iconImage;
    public TextView tagText;
}

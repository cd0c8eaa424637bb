/*
 * Holds public references to the views of a list layout, with no behaviour of its own. The views
 * fall into groups: a header, a result list, start, end and distance labels, check and selection
 * controls, side and extra labels, a marker and detail block, a divider, and a footer. Every field
 * stays null until a caller assigns it.
 */
package kr.cyretro.atlansmart.ListView;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.BaseControl.StrikeTextView;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;

public class ListLayoutHolder {
    public RelativeLayout headerLayout;
    public TextViewEx headerTitle;
    public TextViewEx headerSubtitle;

    /**
     * The ObservableListView from the observablescrollview library, a ListView that can report its
     * scrolling.
     */
    public ObservableListView resultList;

    public TextViewEx startLabel;
    public TextViewEx endLabel;
    public TextViewEx distanceLabel;

    public StrikeTextView itemBinding;
    public ImageView checkIcon;

    public CheckBox selectCheckBox;

    public TextViewEx sideLabel;
    public ImageView sideIconOne;
    public ImageView sideIconTwo;

    /**
     * Five numbered extra labels, each set separately.
     */
    public TextViewEx extraLabelOne;
    public TextViewEx extraLabelTwo;
    public TextViewEx extraLabelThree;
    public TextViewEx extraLabelFour;
    public TextViewEx extraLabelFive;

    /**
     * Marker and detail views use plain TextView rather than TextViewEx.
     */
    public TextView markerText;
    public ImageView markerIcon;
    public LinearLayout detailLayout;
    public TextView detailTitle;
    public TextView detailSubtitle;
    public TextView detailAddress;
    public TextView detailPhone;

    public View divider;

    /**
     * Footer group with a layout, two texts and an icon.
     */
    public LinearLayout footerLayout;
    public TextViewEx footerTitle;
    public TextViewEx footerSubtitle;
    public ImageView footerIcon;
}

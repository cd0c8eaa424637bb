/*
 * Groups public references to the views of one main list entry: an observable list view, header
 * and pager layouts, many text views including a StrikeTextView subtitle, several icons and a
 * divider. It has no logic of its own.
 */
package kr.cyretro.atlansmart.ListView;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.cyretro.atlansmart.BaseControl.StrikeTextView;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;

public class MainListHolder {
    /**
     * ObservableListView comes from the observable scroll view library and reports scroll changes
     * to a registered callback.
     */
    public ObservableListView listView;
    public RelativeLayout headerLayout;
    public TextViewEx titleText;
    public TextViewEx detailText;
    public TextViewEx summaryText;
    public TextViewEx noteText;
    public TextViewEx unitText;
    public ImageView leftIcon;
    public TextView infoText;
    public StrikeTextView subtitleText;
    public ImageView markerIcon;
    public ImageView arrowIcon;
    public TextViewEx endText;
    public View divider;
    public TextViewEx statusText;
    public TextViewEx valueText;
    public TextViewEx rightText;
    public ImageView startIcon;
    public TextViewEx tagText;
    public TextViewEx contentText;
    public RelativeLayout pagerLayout;
    public ImageView labelIcon;
}

/*
 * Groups public references to route-list views, with no behaviour of its own. The groups are
 * section header views, two three-label groups, further section titles and labels, and a route
 * part. Every field is null until assigned.
 */
package kr.cyretro.atlansmart.ListView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.cyretro.atlansmart.BaseControl.TextViewEx;

public class RouteViewHolder {
    /**
     * Section header: a layout, a title and two value texts.
     */
    public RelativeLayout sectionLayoutA;
    public TextView sectionTitleB;
    public TextViewEx sectionValueC;
    public TextViewEx sectionValueD;

    /**
     * Two parallel groups, each a layout followed by three labels.
     */
    public LinearLayout sectionLayoutE;
    public TextViewEx sectionLabelF;
    public TextViewEx sectionLabelG;
    public TextViewEx sectionLabelH;

    public LinearLayout sectionLayoutI;
    public TextViewEx sectionLabelJ;
    public TextViewEx sectionLabelK;
    public TextViewEx sectionLabelL;

    /**
     * A second title with two layout-and-label pairs.
     */
    public TextView sectionTitleM;
    public LinearLayout sectionLayoutN;
    public TextViewEx sectionLabelO;
    public LinearLayout sectionLayoutP;
    public TextViewEx sectionLabelQ;

    /**
     * Route part: three route layouts, then step layouts, step labels, a divider, a title and
     * icons.
     */
    public RelativeLayout routeLayoutA;
    public RelativeLayout routeLayoutB;
    public RelativeLayout routeLayoutC;
    public LinearLayout stepLayoutD;
    public LinearLayout stepLayoutE;
    public LinearLayout stepLayoutF;
    public LinearLayout stepLayoutG;
    public TextViewEx stepLabelH;
    public LinearLayout stepLayoutI;
    public TextViewEx stepLabelJ;
    public TextViewEx stepLabelK;
    public View stepDivider;
    public TextViewEx stepLabelM;
    public TextViewEx stepLabelN;
    public TextViewEx stepLabelO;
    public TextViewEx stepLabelP;
    public TextViewEx stepLabelQ;
    public TextViewEx stepLabelR;
    public TextViewEx stepLabelS;
    public TextViewEx stepLabelT;
    public ImageView stepIconU;
    public ImageView stepIconV;
    public TextView stepTitleW;
    public ImageView stepIconX;
    public ImageView stepIconY;
    public ImageView stepIconZ;

}

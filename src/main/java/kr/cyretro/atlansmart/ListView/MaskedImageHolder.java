/*
 * Holds a masked image, title, subtitle, detail and count texts, a content layout and a badge for
 * one row.
 */
package kr.cyretro.atlansmart.ListView;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.cyretro.atlansmart.BaseControl.TextViewEx;

import ui.MaskImageView;

public class MaskedImageHolder {
    public MaskImageView maskedImage;
    public TextViewEx titleLabel;
    public TextViewEx subtitleLabel;
    public TextViewEx detailLabel;
    public TextView countLabel;
    public LinearLayout contentLayout;
    public ImageView badgeIcon;

    /**
     * Four image slots are created with every holder, but each slot holds null until filled.
     */
    public ImageView[] iconArray = new ImageView[4];

}

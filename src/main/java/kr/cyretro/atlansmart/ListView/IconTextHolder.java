/*
 * Holds an icon plus title and subtitle text views, each null until assigned.
 */
package kr.cyretro.atlansmart.ListView;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Layout 아이콘 + 텍스트 디자인
 */
public class IconTextHolder {
    public ImageView icon;
    public TextView titleLabel;
    public TextView subtitleLabel;
}

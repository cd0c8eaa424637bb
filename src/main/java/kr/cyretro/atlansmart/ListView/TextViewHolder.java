/*
 * Holds three public TextViewEx references for a title, a subtitle and an extra text.
 */
package kr.cyretro.atlansmart.ListView;

import kr.cyretro.atlansmart.BaseControl.TextViewEx;

public class TextViewHolder {
    public TextViewEx titleText;
    public TextViewEx subtitleText;
    public TextViewEx extraText;
}

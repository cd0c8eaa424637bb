/*
 * A check box that, when inflated from XML, can turn on fake-bold text from one boolean in the
 * custom text attribute set.
 */
package kr.cyretro.atlansmart.BaseControl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import kr.cyretro.atlansmart.ResourceIds;

public class CheckBoxEx extends AppCompatCheckBox {

    public CheckBoxEx(Context context) {
        super(context);
        init(null);
    }

    public CheckBoxEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CheckBoxEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // The code-only constructor passes null, so no styled attributes are read and the paint
        // flags stay as the superclass set them.
        if( attrs == null ) {
            return;
        }

        TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceIds.StyleableIds.CustomTextAttrs);
        boolean isFakeBold = a.getBoolean(7, false);
        if( isFakeBold ) {
            // OR-ing keeps the paint flags already set and only adds fake bold.
            setPaintFlags( getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        }

        // The TypedArray is recycled whether or not the flag was set.
        a.recycle();
    }
}

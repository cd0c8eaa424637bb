/*
 * A text view that can draw its text twice, first as an outline in a stroke colour and then filled
 * in its normal colours, giving outlined text. The stroke state lives in three fields that the
 * setters change and that onDraw reads on every draw.
 */
package kr.cyretro.atlansmart.BaseControl;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import kr.cyretro.atlansmart.AppState;

public class StrokeTextView extends AppCompatTextView {
    private boolean hasStroke = false;
    private float strokeWidth = 0;
    private int strokeColor;

    /**
     * This constructor does not call SetDefaultState, so strokeColor keeps the int default 0 until
     * setStrokeColor is called.
     */
    public StrokeTextView(Context context){
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SetDefaultState();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        SetDefaultState();
    }

    private void SetDefaultState(){
        hasStroke = false;
        strokeWidth = 0;
        strokeColor = Color.WHITE;
    }

    public void setHasStroke(boolean hasStroke) {
        this.hasStroke = hasStroke;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(float strokeWidth) {
        // Converts the width from density-independent units to pixels and adds 0.5 without
        // truncating. For example, 2 at density 1.5 gives 3.5 pixels.
        this.strokeWidth = strokeWidth * AppState.getInstance().displayDensity + 0.5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (hasStroke) {
            ColorStateList states = getTextColors();
            getPaint().setStyle(Paint.Style.STROKE);
            getPaint().setStrokeWidth(strokeWidth);
            // The text colour is switched so that the stroke pass draws in strokeColor. The saved
            // ColorStateList is then restored so that the fill pass keeps the original colours.
            setTextColor(strokeColor);
            super.onDraw(canvas);

            getPaint().setStyle(Paint.Style.FILL);
            setTextColor(states);
        }
        // The fill pass always runs, and when hasStroke is set it draws over the outline.
        super.onDraw(canvas);
    }
}

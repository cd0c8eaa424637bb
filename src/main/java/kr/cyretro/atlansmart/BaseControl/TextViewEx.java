package kr.cyretro.atlansmart.BaseControl;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.ResourceIds;

/**
 * Text view with an optional outline, a shift up to the font top, fake bold, and text that shrinks
 * to fit on draw when textFit is set and the language is 0.
 */
public class TextViewEx extends AppCompatTextView {

    Paint.FontMetricsInt fontMetrics;

    boolean hasStroke = false;
    float strokeWidth = 0;
    int strokeColor = Color.WHITE;

    boolean textFit = false;
    boolean twoLines = false;

    boolean alignTopOffset = false;
    private boolean needsRefit = false;
    private static final Canvas measureCanvas = new Canvas();

    /** Interface definition for a callback to be invoked when the text scales. */
    public interface ResizeListener {
        void onResize(TextView textView, float oldSize, float newSize);
    }

    /**
     * The size each fit starts from. Every public setTextSize updates it, but fitting never does.
     */
    private float originalTextSize;
    private float textFitSize;
    private float maxTextSize = 0;
    private float minTextSize = DEFAULT_TEXT_SIZE;
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;
    private boolean addEllipsis = false;
    private ResizeListener resizeListener;

    private static final String ELLIPSIS = "...";
    private static final float DEFAULT_TEXT_SIZE = 10;

    public TextViewEx(Context context) {
        this(context, null);
    }

    public TextViewEx(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TextViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
        originalTextSize = getTextSize();
    }

    /**
     * Leaves the paint at textSize, so the caller must set the final size afterwards. Returns the
     * height of the text wrapped at width.
     */
    private int measureTextHeight(CharSequence text, TextPaint paint, int width, float textSize) {
        paint.setTextSize(textSize);
        StaticLayout layout =
                new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false);
        layout.draw(measureCanvas);
        return layout.getHeight();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if( attrs == null ) {
            return;
        }

        // No need for ellipsis if shrinking to fit
        setEllipsize(null);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density;

        TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceIds.StyleableIds.CustomTextAttrs);

        hasStroke = a.getBoolean(12, false);
        // Same dp-to-pixel formula: 1.5 at density 2.0 gives 3.5 px.
        strokeWidth = (a.getFloat(14, 0f) * density) + 0.5f;
        strokeColor = a.getColor(13, Color.WHITE);

        alignTopOffset = a.getBoolean(5, false);

        boolean isFakeBold = a.getBoolean(7, false);
        if( isFakeBold ) {
            setPaintFlags( getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        }

        textFit = a.getBoolean(10, false);
        twoLines = a.getBoolean(1, false);

        // Language 0 keeps one line and shrinks to fit with no ellipsis. Other languages never
        // shrink: twoLines wins with two lines and an end ellipsis, otherwise textFit ellipsizes
        // one line.
        if( MgrConfig.getInstance().getLanguage() == 0 ) {
            if (textFit == true) {
                setSingleLine(true);
            }
        } else {
            if( twoLines == true ) {
                setMaxLines(2);
                setEllipsize(TextUtils.TruncateAt.END);
            } else {
                if (textFit == true) {
                    setSingleLine(true);
                    setEllipsize(TextUtils.TruncateAt.END);
                }
            }
        }

        TypedArray leftArray = getContext().obtainStyledAttributes(attrs, new int[] { android.R.attr.paddingLeft });
        TypedArray topArray = getContext().obtainStyledAttributes(attrs, new int[] { android.R.attr.paddingTop });
        TypedArray rightArray = getContext().obtainStyledAttributes(attrs, new int[] { android.R.attr.paddingRight });
        TypedArray bottomArray = getContext().obtainStyledAttributes(attrs, new int[] { android.R.attr.paddingBottom });
        // A side missing from XML becomes 0 here, replacing any padding the superclass applied.
        setPadding( leftArray.getDimensionPixelSize(0, 0), topArray.getDimensionPixelSize(0, 0),
                rightArray.getDimensionPixelSize(0, 0), bottomArray.getDimensionPixelSize(0, 0));

        boolean isTablet7 = a.getBoolean(9, false);
        if( isTablet7 == true && metrics.densityDpi == 320 ) {
            // Goes through the override, so originalTextSize also takes the enlarged size.
            textFitSize = getTextSize() * 1.25f;
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textFitSize);
        }

        a.recycle();
        leftArray.recycle();
        topArray.recycle();
        rightArray.recycle();
        bottomArray.recycle();
    }

    /**
     * When text changes, set the force next layout flag and restore the original text size
     */
    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        // The flag makes the next draw refit the new text, starting from the restored size.
        needsRefit = true;
        restoreOriginalTextSize();
    }

    /**
     * If the text view size changed, set the force next layout flag
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw || h != oldh) {
            needsRefit = true;
        }
    }

    /**
     * Register listener to be notified whenever the text is rescaled.
     */
    public void setOnResizeListener(ResizeListener onResizeListener) {
        resizeListener = onResizeListener;
    }


    /**
     * Register max text size.
     */
    public void setMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
        requestLayout();
        invalidate();
    }

    /**
     * Return max text size.
     */
    public float getMaxTextSize() {
        return maxTextSize;
    }

    /**
     * Register min text size.
     */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        requestLayout();
        invalidate();
    }

    /**
     * Return min text size.
     */
    public float getMinTextSize() {
        return minTextSize;
    }

    /** Override the set line spacing to update our internal reference values */
    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        lineSpacingMultiplier = mult;
        lineSpacingExtra = add;
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        originalTextSize = getTextSize();
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        originalTextSize = getTextSize();
    }

    /**
     * Set the add ellipsis flag.
     */
    public void setAddEllipsis(boolean addEllipsis) {
        this.addEllipsis = addEllipsis;
    }

    /**
     * Get the add ellipsis flag.
     */
    public boolean getAddEllipsis() {
        return addEllipsis;
    }

    public boolean getTextFit() {
        return textFit;
    }

    public float getTextFitSize() {
        return textFitSize;
    }


    /** Reset the text to the original size */
    public void restoreOriginalTextSize() {
        // This is still 0 while the superclass constructor sets the initial text, so that text
        // skips the restore.
        if( originalTextSize != 0 ) {
            // Calls the superclass so the override does not change originalTextSize. maxTextSize
            // is raised back so the next fit starts at full size.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            this.maxTextSize = originalTextSize;
        }
    }

    /** Resize the text size with default width and height */
    public void refitTextToView() {
        // Padding is excluded here.
        int viewHeight = getHeight() - getPaddingBottom() - getPaddingTop();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        refitTextToSize(viewWidth, viewHeight);
    }

    /**
     * Resize the text size with specified width and height
     */
    public void refitTextToSize(int viewWidth, int viewHeight) {
        CharSequence text = getText();
        // Do not resize if the view does not have dimensions or there is no text
        if (text == null || text.length() == 0 || viewHeight <= 0 || viewWidth <= 0) {
            return;
        }
        // Get the text view's paint object
        TextPaint textPaint = getPaint();
        // Store the current text size
        float oldTextSize = textPaint.getTextSize();
        // If there is a max text size set, use the lesser of that and the default text size
        float targetTextSize = maxTextSize > 0 ? Math.min(originalTextSize, maxTextSize) : originalTextSize;

        // Get the required text height
        int textHeight = measureTextHeight(text, textPaint, viewWidth, targetTextSize);

        // Until we either fit within our text view or we had reached our min text size, incrementally try smaller sizes
        while (((textHeight > viewHeight) && (targetTextSize > minTextSize))) {
            // Steps down 1 px at a time and stops at min: from 24 with min 10 this takes at most
            // 14 more measurements.
            targetTextSize = Math.max(targetTextSize - 1.0f, minTextSize);
            textHeight = measureTextHeight(text, textPaint, viewWidth, targetTextSize);
        }
        // If we had reached our minimum text size and still don't fit, append an ellipsis
        if (addEllipsis && (targetTextSize == minTextSize) && (textHeight > viewHeight)) {
            // Draw using a static layout
            StaticLayout layout =
                    new StaticLayout(text, textPaint, viewWidth, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier,
                            lineSpacingExtra, false);
            layout.draw(measureCanvas);
            // The line before the one containing viewHeight, so the last line that fits
            // completely, or the first line when none fits completely.
            int lastLine = Math.max(layout.getLineForVertical(viewHeight) - 1, 0);
            int start = layout.getLineStart(lastLine);
            int end = layout.getLineEnd(lastLine);
            float lineWidth = layout.getLineWidth(lastLine);
            float ellipseWidth = textPaint.measureText(ELLIPSIS);

            // Trim characters off until we have enough room to draw the ellipsis
            while (viewWidth < (lineWidth + ellipseWidth)) {
                // Drops one character from the end of that line per pass and measures again.
                lineWidth = textPaint.measureText(text.subSequence(start, --end + 1).toString());
            }
            // setText calls onTextChanged, which restores the original size and sets needsRefit.
            // The paint size and flag reset below undo both.
            setText(text.subSequence(0, end) + ELLIPSIS);
        }
        // Apply the fitted size and reapply the current line spacing
        textPaint.setTextSize(targetTextSize);
        setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
        // Notify the listener if registered
        if (resizeListener != null) {
            resizeListener.onResize(this, oldTextSize, targetTextSize);
        }
        // Reset force resize flag
        needsRefit = false;
        invalidate();
    }

    public void setStroke(boolean isStroke){
        hasStroke = isStroke;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(float strokeWidth) {
        // Ignored unless setStroke(true) was called first. The value is used as pixels with no
        // density scaling.
        if( hasStroke == true) {
            this.strokeWidth = strokeWidth;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needsRefit && textFit == true && MgrConfig.getInstance().getLanguage() == 0 )
            refitTextToView();
        if( alignTopOffset == true) {
            // The metrics are cached on the first draw, so later size or typeface changes do not
            // update the offset.
            if(fontMetrics==null){
                fontMetrics = new Paint.FontMetricsInt();
                getPaint().getFontMetricsInt(fontMetrics);
            }
            // top lies at or above ascent, so the text moves up: top -30 and ascent -26 shift it 4
            // px.
            canvas.translate( 0, fontMetrics.top- fontMetrics.ascent);
        }
        // Outline pass first, then the fill pass, as in the stroke drawing above.
        if (hasStroke) {
            ColorStateList states = getTextColors();
            getPaint().setStyle(Paint.Style.STROKE);
            getPaint().setStrokeWidth(strokeWidth);
            setTextColor(strokeColor);
            super.onDraw(canvas);

            getPaint().setStyle(Paint.Style.FILL);
            setTextColor(states);
        }
        super.onDraw(canvas);
    }
}

/*
 * Row of five star ImageViews that shows or picks a rating. The full constructor reads the star
 * size, the margin and the filled and empty drawables from styled attributes, then builds the
 * stars. With android:clickable set, a shared listener handles each tap: it stores the grade in
 * AppState, shows a grade toast, fills the stars up to the tapped one and reports the toggled
 * selection. setRating only redraws the stars and leaves selectedStar unchanged.
 */
package ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.ResourceIds;

public class BigStarsLayout extends LinearLayout {

    final ImageView[] stars = new ImageView[5];

    public static final int STAR_COUNT = 5;

    final int filledStarResId;
    final int emptyStarResId;

    final int starWidth;
    final int starHeight;
    final int starMargin;

    final boolean clickable;

    OnStarSelectedListener stateListener;

    public BigStarsLayout(Context context) {

        this(context, null);
    }

    /**
     * Fills the first rating stars and empties the rest, so zero or less gives all empty and five
     * or more gives all filled.
     */
    public void setRating(int rating) {

        for (int i = 0; i < STAR_COUNT; i++) {

            if (i < rating) {
                stars[i].setImageResource(filledStarResId);
            } else {
                stars[i].setImageResource(emptyStarResId);
            }
        }
    }

    void setStateListener(OnStarSelectedListener listener) {

        stateListener = listener;
    }

    /**
     * Index of the selected star, or -1 when none is selected; only the click listener changes it.
     */
    int selectedStar = -1;

    public BigStarsLayout(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public BigStarsLayout(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        // Indices into the BigStarsLayout styleable array are 0 margin, 1 empty drawable, 2 filled
        // drawable, 3 height and 4 width, and must match its attribute order.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.StyleableIds.BigStarsLayout, defStyleAttr, 0);
        final TypedArray attrArray = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.clickable});

        starMargin = typedArray.getDimensionPixelSize(0, 0);
        starHeight = typedArray.getDimensionPixelSize(3, 0);
        starWidth = typedArray.getDimensionPixelSize(4, 0);

        filledStarResId = typedArray.getResourceId(2, 0);
        emptyStarResId = typedArray.getResourceId(1, 0);

        // Only android:clickable from XML decides whether stars get the listener; calling
        // setClickable later does not add or remove it.
        clickable = attrArray.getBoolean(0, false);

        for (int i = 0; i < STAR_COUNT; i++) {

            stars[i] = new ImageView(context);
            stars[i].setImageResource(emptyStarResId);
            // The id doubles as the star index that the click listener reads back, so it must stay
            // 0 to 4.
            stars[i].setId(i);

            LayoutParams starLayoutParams = new LinearLayout.LayoutParams(starWidth, starHeight);

            // The margin is set only on the left of stars after the first, so it spaces the stars
            // without indenting the row.
            if (i != 0) {
                starLayoutParams.setMargins(starMargin, 0, 0, 0);
            }

            stars[i].setLayoutParams(starLayoutParams);

            if (clickable) {
                stars[i].setOnClickListener(starClickListener);
            }
            addView(stars[i]);
        }

        typedArray.recycle();
        attrArray.recycle();
    }

    interface OnStarSelectedListener {

        void onStarSelected(int starId);
    }

    final View.OnClickListener starClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            int starId = view.getId();

            // The grade is stored 1-based, so tapping index 2 sets 3. It is stored even when the
            // tap clears the selection.
            AppState.getInstance().selectedGrade = starId + 1;

            if (starId == 0) {
                Toast.makeText(AtlanSmart.appContext, R.string.grade_bad, Toast.LENGTH_SHORT).show();
            } else if (starId == 1) {
                Toast.makeText(AtlanSmart.appContext, R.string.grade_not_good, Toast.LENGTH_SHORT).show();
            } else if (starId == 2) {
                Toast.makeText(AtlanSmart.appContext, R.string.grade_normal, Toast.LENGTH_SHORT).show();
            } else if (starId == 3) {
                Toast.makeText(AtlanSmart.appContext, R.string.grade_good, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(AtlanSmart.appContext, R.string.grade_very_good, Toast.LENGTH_SHORT).show();
            }

            // The tapped star is included in the fill, and the fill happens even when the tap
            // deselects.
            for (int i = 0; i < STAR_COUNT; i++) {
                if (i <= starId) {
                    stars[i].setImageResource(filledStarResId);
                } else {
                    stars[i].setImageResource(emptyStarResId);
                }
            }

            // tapping the selected star again clears the selection
            if (starId == selectedStar) {
                selectedStar = -1;
            } else {
                selectedStar = starId;
            }
            // The listener receives -1 when the tap cleared the selection, and the tapped index
            // otherwise.
            if (stateListener != null) {
                stateListener.onStarSelected(selectedStar);
            }
        }
    };
}

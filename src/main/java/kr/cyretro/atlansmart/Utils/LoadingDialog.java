/*
 * A non-cancelable spinner dialog: the constructor builds a centered layout holding one image, and
 * show starts an endless rotation of that image once the window is up.
 */
package kr.cyretro.atlansmart.Utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import kr.cyretro.AtlanSmart.R;

public class LoadingDialog extends Dialog {
    final ImageView spinnerImage;

    public LoadingDialog(Context context, int theme) {
        super(context, R.style.TransparentProgressDialog);
        this.setTitle(null);
        // Back presses and outside touches cannot cancel it, so it must be dismissed from code.
        this.setCancelable(false);
        this.setOnCancelListener(null);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams lpImage = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        spinnerImage = new ImageView(context);
        spinnerImage.setBackgroundResource(R.drawable.progressbar);

        layout.addView(spinnerImage, lpImage);
        this.addContentView(layout, lp);
    }

    @Override
    public void show() {
        try {
            super.show();
            // One full turn per second around the image centre; the linear interpolator keeps the
            // speed even across INFINITE repeats.
            RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            LinearInterpolator lir = new LinearInterpolator();
            anim.setInterpolator(lir);
            anim.setRepeatCount(Animation.INFINITE);
            anim.setDuration(1000);
            spinnerImage.setAnimation(anim);
            spinnerImage.startAnimation(anim);
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
            if (super.isShowing()) {

                super.dismiss();
            }
        }
    }

    public void reset() {

    }
}

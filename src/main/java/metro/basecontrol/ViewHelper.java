package metro.basecontrol;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewHelper {

    public static void clear(View view) {
        ViewCompat.G1(view, 1);
        ViewCompat.m2(view, 1);
        ViewCompat.l2(view, 1);
        ViewCompat.v2(view, 0);
        ViewCompat.u2(view, 0);
        ViewCompat.h2(view, 0);
        ViewCompat.j2(view, 0);
        ViewCompat.i2(view, 0);
        // Integer division before widening to float: a measured height of 101 gives a pivot of 50,
        // not 50.5.
        view.setPivotY(view.getMeasuredHeight() / 2);
        ViewCompat.e2(view, view.getMeasuredWidth() / 2);
        ViewCompat.g(view).t(null);
    }
}

/*
 * Loads the fade_in view animation through the application context, so each call inflates and
 * returns a separate Animation instance.
 */
package kr.cyretro.atlansmart.kChapter.chaptermap.view

import android.view.animation.Animation
import android.view.animation.AnimationUtils

import kr.cyretro.AtlanSmart.R
import kr.cyretro.atlansmart.AtlanSmart

internal object FadeInAnimationProvider : () -> Animation {
    override fun invoke(): Animation {
        return AnimationUtils.loadAnimation(AtlanSmart.appContext, R.anim.fade_in)
    }
}

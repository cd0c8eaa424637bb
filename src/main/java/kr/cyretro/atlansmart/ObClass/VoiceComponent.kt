package kr.cyretro.atlansmart.ObClass

import android.view.ViewGroup
import android.widget.FrameLayout
import kr.cyretro.atlansmart.AtlanSmart

/**
 * The voice guidance layer of the drive screen (component slot 12).
 * ComponentManager loads it and puts it in its slot.
 */
class VoiceComponent private constructor() : ObBaseView() {

    override fun onCreateView() {
        rootView = FrameLayout(AtlanSmart.appContext)
    }

    override fun initViews(targetView: ViewGroup) {
        // Removing it first lets initViews run again on the same parent; a view still held by
        // another parent is detached there.
        (rootView.parent as? ViewGroup)?.removeView(rootView)
        targetView.addView(rootView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT))
        mReady = true
    }

    override fun onShow() {
        if (!mReady) return
        recycleViews(rootView)
        mReady = false
    }

    override fun onHide() {
    }

    companion object {
        private var instance: VoiceComponent? = null

        @Synchronized
        fun getInstance(): VoiceComponent {
            if (instance == null) instance = VoiceComponent()
            return instance!!
        }
    }
}

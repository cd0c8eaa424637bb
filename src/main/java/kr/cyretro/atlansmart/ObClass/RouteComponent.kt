package kr.cyretro.atlansmart.ObClass

import android.view.ViewGroup
import android.widget.FrameLayout
import kr.cyretro.atlansmart.AtlanSmart

/**
 * The route layer of the drive screen (component slot 3), a container the route overlays draw in.
 * ComponentManager loads it and puts it in its slot.
 */
class RouteComponent private constructor() : ObBaseView() {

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

    /**
     * Gives the overlay views the activity that runs the guidance loop.
     */
    class Controller {
        fun getApp(): AtlanSmart = AtlanSmart.appContext as AtlanSmart
    }

    companion object {
        @JvmField
        val controller = Controller()

        private var instance: RouteComponent? = null

        @Synchronized
        fun getInstance(): RouteComponent {
            if (instance == null) instance = RouteComponent()
            return instance!!
        }
    }
}

/*
 * Shows a dialog promoting Android Auto and handles its three controls; a companion keeps one
 * shared instance. showPopup clears the config flag, builds and shows the dialog, wires every
 * control to one listener and stores the dialog in mMainDialog. That listener acts on the tapped
 * control, then dismisses and forgets the dialog. isExpired separately compares today against a
 * fixed end day.
 */
package kr.cyretro.atlansmart.Manager

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.Toast
import java.text.SimpleDateFormat
import java.util.Date
import kr.cyretro.AtlanSmart.R
import kr.cyretro.atlansmart.AtlanSmart
import kr.cyretro.atlansmart.MgrConfig.MgrConfig
import kr.cyretro.atlansmart.ResourceIds.ViewIds

class AndroidAutoPopupManager {

    /**
     * Set only after the dialog is shown; the click listener uses it to identify the tapped view
     * and clears it afterwards.
     */
    private var mMainDialog: Dialog? = null

    private val onClickInMain = View.OnClickListener { v ->
        when(v) {
            // Branches match by comparing the clicked view with the dialog's own views; whichever
            // runs, the code after the when still dismisses the dialog.
            mMainDialog?.findViewById<RelativeLayout>(ViewIds.detailLayout) -> {
                var base = Intent(Intent.ACTION_VIEW, Uri.parse("https://m.mapvendor.example/apps/androidauto.do"))
                // If no activity can open the page, a short toast appears instead and the dialog
                // still closes.
                try {
                    AtlanSmart.appContext.startActivity(base)
                } catch (e: Exception) {
                    Toast.makeText(AtlanSmart.appContext, "브라우저를 열 수 없습니다.", Toast.LENGTH_SHORT).show()
                }
            }
            mMainDialog?.findViewById<Button>(ViewIds.neverShowButton) -> {
                AtlanSmart.prefs.edit().putBoolean("AnroidAutoMainPopup", false).apply()
            }
            mMainDialog?.findViewById<Button>(ViewIds.closeButton) -> {
            }
        }
        mMainDialog?.dismiss()
        mMainDialog = null
    }

    // true while today is on or before the last day of the popup period
    fun isExpired(): Boolean {

        val formatter = SimpleDateFormat("yyyyMMdd")
        val date = Date()
        val stringDate = formatter.format(date)
        // yyyyMMdd orders year, month and day from most to least significant, so plain integer
        // comparison follows calendar order.
        val today = stringDate.toInt()

        val endDay = 20250120

        return today <= endDay
    }

    fun showPopup() {
        MgrConfig.getInstance().setIsShowMainAndroidAutoPopup(false)
        val dialog = Dialog(AtlanSmart.appContext)
        dialog.setContentView(R.layout.main_android_auto_popup)
        // transParent bg
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Close when touched outside

        dialog.setCanceledOnTouchOutside(true)
        //Do not cancel dialog window when pushed back button
        dialog.setCancelable(false)

        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        dialog.findViewById<RelativeLayout>(ViewIds.detailLayout).setOnClickListener(onClickInMain)
        dialog.findViewById<Button>(ViewIds.neverShowButton).setOnClickListener(onClickInMain)
        dialog.findViewById<Button>(ViewIds.closeButton).setOnClickListener(onClickInMain)
        dialog.show()
        mMainDialog = dialog
    }

    companion object {
        private var singleton: AndroidAutoPopupManager? = null
        fun getOrCreate(): AndroidAutoPopupManager {
            // A null instance, including one cleared through setInstance(null), makes this call
            // build a fresh manager.
            if(getInstance() == null) setInstance(AndroidAutoPopupManager())
            return getInstance()!!
        }
        fun getInstance(): AndroidAutoPopupManager? {
            return singleton
        }
        fun setInstance(instance: AndroidAutoPopupManager?) {
            singleton = instance
        }

    }


}

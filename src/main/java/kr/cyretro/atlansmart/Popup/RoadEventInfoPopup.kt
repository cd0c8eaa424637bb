/*
 * Builds and shows a dialog for one road event, filled from the event's fields. It inflates the
 * popup layout, sets background drawables, and fills message and start and end times. It picks the
 * provider logo and caption from the provider code and the title icon and text from the main cause
 * code. The dialog is then shown with no title and a transparent window, and the confirm button
 * dismisses it. No state is kept between calls; each call inflates a new layout and creates a new
 * dialog.
 */
package kr.cyretro.atlansmart.Popup

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import kr.cyretro.AtlanSmart.R
import kr.cyretro.atlansmart.AtlanSmart
import kr.cyretro.atlansmart.Model.Retrofit.Manager.RoadEventInfoManager
import kr.cyretro.atlansmart.Model.Retrofit.gson.RoadEventInfoGson

/**
 * Holds no fields, so every call works only on its own inflated views and dialog.
 */
object RoadEventInfoPopup {

    fun showRoadEventPopup(roadEventInfo: RoadEventInfoGson.VMSInfo.RoadEventInfo?) {
        // A null event returns before any view is inflated, so nothing is shown.
        if (roadEventInfo == null) return
		val inflater = AtlanSmart.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		// Inflated with a null parent, so the root's layout params from the XML are not applied
		// until the dialog sets the content.
		val layout = inflater.inflate(R.layout.popup_road_event_info, null)

		val iconView = layout.findViewById<ImageView>(R.id.popup_rei_iv_icon)
		val titleView = layout.findViewById<TextView>(R.id.popup_rei_tv_title)
		val messageView = layout.findViewById<TextView>(R.id.popup_rei_tv_message)
		val startTimeView = layout.findViewById<TextView>(R.id.popup_rei_tv_eventStartTime)
		val endTimeStringView = layout.findViewById<TextView>(R.id.popup_rei_str_eventEndTimeString)
		val endTimeView = layout.findViewById<TextView>(R.id.popup_rei_tv_eventEndTime)
		val providerTextView = layout.findViewById<TextView>(R.id.popup_rei_tv_providerStr)
		val providerImageView = layout.findViewById<ImageView>(R.id.popup_rei_iv_providerIcon)
		val confirmBtnView = layout.findViewById<TextView>(R.id.popup_rei_tv_confirm_btn)
		val eventTimeLayout = layout.findViewById<RelativeLayout>(R.id.popup_rei_root_eventTime)
		val topLayout = layout.findViewById<RelativeLayout>(R.id.popup_rei_top)
		val centerLayout = layout.findViewById<RelativeLayout>(R.id.popup_rei_middle)
		val bottomLayout = layout.findViewById<RelativeLayout>(R.id.popup_rei_bottom)

		eventTimeLayout.setBackgroundResource(R.drawable.traffic_time_bg_9)
		topLayout.setBackgroundResource(R.drawable.popup_traffic_top_bg_9)
		centerLayout.setBackgroundResource(R.drawable.popup_content_center_9)
		bottomLayout.setBackgroundResource(R.drawable.popup_bottom_bg_9)

		// Title prefix: the road name plus a space, so "Road" becomes "Road " before the cause
		// word is appended.
		var roadName = roadEventInfo.roadName + " "

		messageView.text = roadEventInfo.eventTitle
		// Keeps the first 19 characters of each time string; a null time leaves the view empty,
		// and a non-null string shorter than 19 characters throws.
		startTimeView.text = roadEventInfo.startTime?.substring(0, 19)
		endTimeView.text = roadEventInfo.endTime?.substring(0, 19)
		// Only the end-time label is hidden; the empty end-time view itself stays visible.
		if (endTimeView.text.isEmpty()) {
			endTimeStringView.visibility = View.GONE
		}

		// A provider code matching none of the four branches leaves the layout's default logo and
		// caption.
		if (roadEventInfo.providerCd == RoadEventInfoManager.ProviderCode.TBS.providerCd) {
			providerImageView.setImageResource(R.drawable.tbs_logo)
			providerTextView.text = "제공"
		} else if (roadEventInfo.providerCd == RoadEventInfoManager.ProviderCode.UTIC.providerCd) {
			providerImageView.setImageResource(R.drawable.utic_logo)
			providerTextView.text = "UTIC 제공"
			val roadNameArr = roadEventInfo.roadName.split(" ")
			// For this provider a road name with two or more space-separated parts is left out of
			// the title: "A B" splits into 2 parts, so the title is just the cause word, while "A"
			// keeps its "A " prefix.
			if (roadNameArr.size >= 2) {
				roadName = ""
			}
		} else if (roadEventInfo.providerCd == RoadEventInfoManager.ProviderCode.SEOUL.providerCd) {
			providerImageView.setImageResource(R.drawable.seoul_facilities_corportion_logo)
			providerTextView.text = "제공"
		} else if (roadEventInfo.providerCd == RoadEventInfoManager.ProviderCode.EX.providerCd) {
			providerImageView.setImageResource(R.drawable.ex_logo)
			providerTextView.text = "한국도로공사 제공"
		}

		// There is no else branch, so an unmatched cause leaves the icon and title text from the
		// layout.
		when (roadEventInfo.mainCause) {
			RoadEventInfoManager.MainCauseCode.ACCIDENT.mainCause -> {
				iconView.setImageResource(R.drawable.traffic_icon_accident)
				titleView.text = roadName + "사고"
			}

			RoadEventInfoManager.MainCauseCode.CONSTRUCTION.mainCause -> {
				iconView.setImageResource(R.drawable.traffic_icon_construction)
				titleView.text = roadName + "공사"
			}

			RoadEventInfoManager.MainCauseCode.EVENT.mainCause -> {
				iconView.setImageResource(R.drawable.traffic_icon_event)
				titleView.text = roadName + "행사"
			}

			RoadEventInfoManager.MainCauseCode.ETC.mainCause -> {
				iconView.setImageResource(R.drawable.traffic_icon_no_vehicles)
				titleView.text = roadName + "통제"
			}
		}

		val popup = Dialog(AtlanSmart.appContext)
        with(popup) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(layout)
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            // A transparent window lets the backgrounds set above define the popup's visible
            // shape.
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            show()
        }
		// Back press and outside touch cancel the dialog; this listener adds the button as a third
		// way to close it.
		confirmBtnView.setOnClickListener { v -> dismissPopup(popup, v) }
	}

	private fun dismissPopup(popup: Dialog, v:View) {
		popup.dismiss()
	}

}

/*
 * Data binding adapters that reposition home screen views and push place lists into their ListView
 * adapters. Each static function takes the bound view and the attribute value, then changes layout
 * params or view bounds. Most of them request a layout pass afterwards. The list setters need the
 * ListView's adapter to be set to the matching adapter type first, otherwise the cast throws.
 */
package app.binding

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.BindingAdapter
import kr.cyretro.AtlanSmart.R
import kr.cyretro.atlansmart.AtlanSmart
import kr.cyretro.atlansmart.kChapter.chapterMainList.view.MyPlaceListAdapter
import kr.cyretro.atlansmart.kChapter.chapterMainList.view.RecentDestListAdapter
import kr.cyretro.atlansmart.scenario.PoiRecord

/** DataBinding 커스텀 속성 */
object BindingAdapters {
    //홈화면 사용자 등록 된 경우 위치 설정
    @BindingAdapter("homeComLayout")
    @JvmStatic
    fun setHomeComLayout(relativeLayout: RelativeLayout, isReged: Boolean) = relativeLayout.run {
        val param = layoutParams as RelativeLayout.LayoutParams
        if (isReged) {
            // -1 is RelativeLayout.TRUE and turns centering on; the left margin is cleared so it
            // does not shift the centered layout.
            param.addRule(RelativeLayout.CENTER_HORIZONTAL, -1)
            param.leftMargin = 0
        } else {
            // 0 removes the centering rule, so the left margin taken from the dimension resource
            // positions the layout instead.
            param.addRule(RelativeLayout.CENTER_HORIZONTAL, 0)
            param.leftMargin = AtlanSmart.appContext.resources.getDimension(R.dimen.dp14).toInt()
        }
        // The params were changed in place, so layout must be requested for the change to show.
        requestLayout()
    }

    //타이틀 탑 마진값 설정
    @BindingAdapter("homeTitleTop")
    @JvmStatic
    fun setHomeTitleTop(textView: TextView, top: Float) = textView.run {
        val params = layoutParams as ViewGroup.MarginLayoutParams
        // Truncates toward zero, so 12.7 gives a 12 px top margin.
        val toInt = top.toInt()
        params.topMargin = toInt
        requestLayout()
    }


    //나의 장소 리스트에 내용 세팅
    @BindingAdapter("myPlaceList")
    @JvmStatic
    fun setMyPlaceList(listView: ListView, myPlaceList: List<PoiRecord>) {
        (listView.adapter as MyPlaceListAdapter).setPlaceList(myPlaceList)
    }

    //최근 목적지 리스트에 내용 세팅
    @BindingAdapter("recentDestList")
    @JvmStatic
    fun setRecentDestList(listView: ListView, recentDestList: List<PoiRecord>) {
        (listView.adapter as RecentDestListAdapter).setRecentDestList(recentDestList)
    }

    // 선택 탭 표시 이미지의 가로 위치 설정
    @BindingAdapter("selectTapStart")
    @JvmStatic
    fun setSelectTapStart(imageView: ImageView, value: Float) {
        // Width is read before left moves, so 100 with width 50 gives bounds 100 to 150; a later
        // layout pass can reset these bounds.
        val width = imageView.width
        imageView.left = value.toInt()
        imageView.right = (value + width).toInt()
    }

    // 가이드라인 비율 위치 설정
    @BindingAdapter("leftToleft")
    @JvmStatic
    fun setLeftToLeft(guideline: Guideline, percentage: Float) {
        val params: ConstraintLayout.LayoutParams = guideline.layoutParams as ConstraintLayout.LayoutParams
        params.guidePercent = percentage
        // Assigning the params back triggers layout with the new percentage.
        guideline.layoutParams = params
    }

    // 오른쪽 마진 설정
    @BindingAdapter("rightToright")
    @JvmStatic
    fun setRightToRight(imageView: ImageView, margin: Float) {
        val params: ConstraintLayout.LayoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
        // Fractional pixels are truncated, as in setHomeTitleTop.
        params.rightMargin = margin.toInt()
        imageView.requestLayout()
    }

}

/*
 * Feeds an Android list of saved places (PoiRecord), with one or two places per row and an
 * optional event banner in the first slot. setPlaceList stores the list and works out the row
 * count from the view model's orientation and banner state. getView then inflates or reuses a
 * MyPlaceItemBinding, stores it in a shared field, and calls bindItemViews before
 * bindItemClickListeners; both map a row to list indices the same way. A long press can open a
 * confirmation popup built by showDeleteDialog, whose delete button runs onMyPlaceButtonClick to
 * delete the selected favorites and reload the list from the view model.
 */
package kr.cyretro.atlansmart.kChapter.chapterMainList.view

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.databinding.DataBindingUtil
import kr.cyretro.AtlanSmart.R
import kr.cyretro.atlansmart.AtlanSmart
import kr.cyretro.atlansmart.Manager.AtlanPopupManager
import kr.cyretro.atlansmart.MgrConfig.MgrConfig
import kr.cyretro.atlansmart.databinding.MyPlaceItemBinding
import kr.cyretro.atlansmart.databinding.MyPlacePagerBinding
import kr.cyretro.atlansmart.scenario.FavoriteManager
import kr.cyretro.atlansmart.scenario.PoiRecord
import kr.cyretro.atlansmart.viewmodel.MainListViewModel

/**
 * Rows come from itemCount, not from placeList.size, so each bind method turns a row index into
 * list indices itself.
 */
class MyPlaceListAdapter(private val viewModel: MainListViewModel, private val context: Context, private val myPlacePagerBinding: MyPlacePagerBinding, private val Viewlayout: ViewGroup) : BaseAdapter() {
    private var placeList = emptyList<PoiRecord>()
    /**
     * Holds the binding of the row being built. getView reassigns it on each call and both bind
     * methods read it, so they only work when called from getView after that assignment.
     */
    private lateinit var viewDataBinding: MyPlaceItemBinding
    /**
     * Row count as last worked out in refreshPlaceList. It is not recomputed when the banner or
     * orientation changes, so setPlaceList must be called again after such a change to keep
     * getCount in step with the binding.
     */
    private var itemCount = 0

    /**
     * Passed to the delete popup as the handler of its confirm button.
     */
    val deletePopupListener = View.OnClickListener { view -> onMyPlaceButtonClick(view) }

    fun setPlaceList(myPlaceList: List<PoiRecord>) { refreshPlaceList(myPlaceList) }
    //리스트 갱신
    private fun refreshPlaceList(placeList: List<PoiRecord>) {
        this.placeList = placeList

        val mPlaceCount = placeList.size
        // Vertical mode has one row per place plus one for the banner. Horizontal mode has two
        // slots per row, rounded up, with the banner taking a slot: 5 places with the banner give
        // 6 slots and 3 rows, and 5 places without it give 2 + 1 = 3 rows. An empty list gives 0
        // rows even with the banner on, and the !! throws if the banner state holds null.
        itemCount =
            if (mPlaceCount == 0) 0
            else if (viewModel.isVertical()) { if (viewModel.getBannerEventVisibility().get()!!) mPlaceCount + 1 else mPlaceCount }
            else { // 가로 모드에서만 고려 (2개 아이템 레이아웃)
                val sumCount = if (viewModel.getBannerEventVisibility().get()!!) mPlaceCount + 1 else mPlaceCount
                sumCount/2 + sumCount%2
            }
        // Makes the ListView call getView again for each row with the new list and count.
        notifyDataSetChanged()
    }
    //뷰 설정
    private fun bindItemViews(position: Int, bannerVisible: Boolean, myPlaceList: List<PoiRecord>) {
        var pos = position

        val myPlaceIBin = viewDataBinding

        // Non-first rows clear the background explicitly because a recycled view may still carry
        // the first row's background.
        if(pos == 0) { myPlaceIBin.root.setBackgroundResource(R.drawable.search_bg04) }
        else{ myPlaceIBin.root.setBackgroundResource(0) }

        if (viewModel.isVertical()) {
            if (bannerVisible && pos ==0) {
                myPlaceIBin.listDetailImage.visibility = View.INVISIBLE
                myPlaceIBin.eventImage.visibility = View.VISIBLE

                viewModel.setListImage(myPlaceIBin.eventImage)
            } else {
                // With the banner in row 0, row n shows place n-1; for example, row 3 shows
                // placeList[2].
                pos = if (bannerVisible) pos-1 else pos
                if (pos >= myPlaceList.size) { myPlaceIBin.listDetailImage.visibility = View.INVISIBLE }
                else {
                    myPlaceIBin.listTitle.text = myPlaceList[pos].poiName
                    myPlaceIBin.listDetailImage.visibility = View.VISIBLE
                }
                myPlaceIBin.eventImage.visibility = View.GONE
            }
        } else {
            // A recycled row may have had these views hidden by an earlier bind or by
            // bindItemClickListeners, so they are shown first and hidden again only where a slot
            // is empty.
            myPlaceIBin.bottomLine.visibility = View.VISIBLE
            myPlaceIBin.trailingView?.visibility = View.VISIBLE
            myPlaceIBin.leadingView?.visibility = View.VISIBLE
            myPlaceIBin.accentView?.visibility = View.VISIBLE
            myPlaceIBin.footerLayout?.visibility = View.VISIBLE

            // In the banner row the banner fills the left slot and place 0 fills the right slot.
            if (bannerVisible && pos == 0) { // 가로모드 상단 베너 포지션
                myPlaceIBin.listDetailImage.visibility = View.INVISIBLE
                myPlaceIBin.eventImage.visibility = View.VISIBLE

                viewModel.setListImage(myPlaceIBin.eventImage)
                if (pos >= myPlaceList.size) { myPlaceIBin.thumbnailImage?.visibility = View.INVISIBLE
                    myPlaceIBin.leadingView?.visibility = View.INVISIBLE
                }
                else {
                    myPlaceIBin.secondaryText?.text = myPlaceList[pos].poiName
                    myPlaceIBin.thumbnailImage?.visibility = View.VISIBLE
                }
            } else { //2 list Area
                // The left slot index is 2 * row, minus one when the banner took slot 0. With the
                // banner, row 1 shows places 1 and 2 and row 2 shows places 3 and 4; without it,
                // row 1 shows places 2 and 3.
                pos *= 2
                pos = if (bannerVisible) pos-1 else pos
                if (pos >= myPlaceList.size) {
                    myPlaceIBin.listDetailImage.visibility = View.INVISIBLE
                    myPlaceIBin.bottomLine.visibility = View.INVISIBLE
                    myPlaceIBin.trailingView?.visibility = View.INVISIBLE
                }
                else {
                    myPlaceIBin.listTitle.text = myPlaceList[pos].poiName
                    myPlaceIBin.listDetailImage.visibility = View.VISIBLE
                }
                myPlaceIBin.eventImage.visibility = View.GONE

                //두 번째 아이템이 없으면 이미지 안보이게 하기.
                pos += 1 //두 번째 아이템 위치
                // An odd slot count leaves the last row's right slot empty. For example, 3 places
                // without the banner give row 1 a left index of 2 and a right index of 3, so the
                // right side is hidden.
                if (pos >= myPlaceList.size) { myPlaceIBin.thumbnailImage?.visibility = View.INVISIBLE
                    myPlaceIBin.leadingView?.visibility = View.INVISIBLE
                }
                else {
                    if (myPlaceList.size == pos) {//최대치 일때
                        myPlaceIBin.thumbnailImage?.visibility = View.INVISIBLE
                    } else {
                        myPlaceIBin.secondaryText?.text = myPlaceList[pos].poiName
                        myPlaceIBin.thumbnailImage?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
    //삭제 확인 클릭 리스너
    private fun onMyPlaceButtonClick(view: View) {
        val favoriteManager = FavoriteManager.getInstance()
        // Deletion runs only when the view model's common state holds selected favorite ids; the
        // popup is dismissed either way.
        if (viewModel.getM_pCommon().selectedFavoriteIds.size > 0) {
            // 즐겨찾기 삭제
            favoriteManager.deleteSelectedFavorites(0)
            // Reloads from the view model instead of removing entries from placeList, so the rows
            // and count are rebuilt from the stored favorites.
            setPlaceList(viewModel.getMyPlaceItems())
        }
        AtlanPopupManager.getInstance().dismissCurrent()
    }
    //삭제 확인 팝업 표시
    private fun showDeleteDialog(title: String) {
        var continuedWriting = AtlanSmart.getString2(R.string.messagebox_msg_del_selected_item)
        continuedWriting = String.format(continuedWriting, title)
        var warning = AtlanSmart.getString2(R.string.message_delete_warning)
        // The message is the formatted question, a newline, then the warning. Because it starts
        // with continuedWriting, offsets found in continuedWriting are also valid in warning.
        warning = "$continuedWriting\n$warning"
        var fontStart = 0
        var fontEnd = 0
        // For language 1 the bold range is where the title stands in the question. Otherwise it is
        // the first title.length characters, which marks the title only if the string resource
        // places it first.
        if (MgrConfig.getInstance().language == 1) {
            // For example, the title "Home" inside "Delete Home?" gives fontStart 7 and fontEnd
            // 11.
            fontStart = continuedWriting.indexOf(title)
            fontEnd = fontStart + title.length
        } else {
            fontEnd = title.length
        }
        // Cancel only closes the popup and deletes nothing.
        val denyClickListener = View.OnClickListener { AtlanPopupManager.getInstance().dismissCurrent() }
        val finalString = SpannableString(warning)
        finalString.setSpan(
            StyleSpan(Typeface.BOLD),
            fontStart,
            fontEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        AtlanPopupManager.getInstance().showSpannableLoginPopup(
                context,
                R.string.chaptermap_delete,
                finalString,
                R.string.delete,
            R.string.cancel,
            deletePopupListener,
            denyClickListener
        )
    }
    //클릭 리스너
    private fun bindItemClickListeners(position: Int, bannerVisible: Boolean, myPlaceList: List<PoiRecord>) {
        var pos = position

        val myPlaceIBin = viewDataBinding

        if (viewModel.isVertical()) {
            // The banner row clears root listeners left over from a recycled place row, so tapping
            // outside the banner does nothing.
            if (bannerVisible && pos ==0) { myPlaceIBin.eventImage.setOnClickListener{ viewModel.showNotice() }
                myPlaceIBin.root.setOnClickListener(null)
                myPlaceIBin.root.setOnLongClickListener(null)
            }
            else {
                pos = if (bannerVisible) pos-1 else pos
                if (pos < myPlaceList.size) {
                    // The index is copied into a val because lambdas capture the var pos by
                    // reference, so later changes to pos would point the handlers at the wrong
                    // place.
                    val to = pos
                    myPlaceIBin.listDetailImage.setOnClickListener { viewModel.myPlaceToChapterDetail(myPlaceList[to]) }
                    myPlaceIBin.root.setOnClickListener { viewModel.startRouteMyPlace(myPlaceList[to]) }
                    // Returning true consumes the long press so the route-start click does not
                    // also fire. The popup appears only when editViewSetting returns true for this
                    // place.
                    myPlaceIBin.root.setOnLongClickListener {
                        if (viewModel.editViewSetting( viewModel.STATE_FAVORITE, null, myPlaceList[to],0 )) {
                            showDeleteDialog(myPlaceList[to].poiName)
                        }
                        true
                    }
                }
            }
        } else {
            if (bannerVisible && pos ==0) { myPlaceIBin.eventImage.setOnClickListener{ viewModel.showNotice() }
                // Place 0 sits in the right slot of the banner row, so it is wired through
                // thumbnailImage and footerLayout.
                if (pos < myPlaceList.size) {
                    val to = pos
                    myPlaceIBin.thumbnailImage?.setOnClickListener { viewModel.myPlaceToChapterDetail(myPlaceList[to]) }
                    myPlaceIBin.footerLayout?.setOnClickListener { viewModel.startRouteMyPlace(myPlaceList[to]) }
                    myPlaceIBin.footerLayout?.setOnLongClickListener {
                        if (viewModel.editViewSetting( viewModel.STATE_FAVORITE,null, myPlaceList[to],0 )) {
                            showDeleteDialog(myPlaceList[to].poiName)
                        }
                        true
                    }
                }
            } else { //2 list Area
                pos *= 2
                pos = if (bannerVisible) pos-1 else pos //왼쪽에 배치 되야할 아이템 포지션
                if (pos >= myPlaceList.size) { myPlaceIBin.contentLayout?.visibility = View.INVISIBLE }
                else {
                    // Copied before pos is advanced to the right slot, so these handlers keep the
                    // left place.
                    val to = pos
                    myPlaceIBin.listDetailImage.setOnClickListener { viewModel.myPlaceToChapterDetail(myPlaceList[to]) }
                    myPlaceIBin.contentLayout?.setOnClickListener { viewModel.startRouteMyPlace(myPlaceList[to]) }
                    myPlaceIBin.contentLayout?.setOnLongClickListener {
                        if (viewModel.editViewSetting( viewModel.STATE_FAVORITE,null, myPlaceList[to],0 )) {
                            showDeleteDialog(myPlaceList[to].poiName)
                        }
                        true
                    }
                }

                //오른쪽에 배치 안됬으면 이미지 안보이게 하기.
                pos += 1 //오른쪽에 배치 되야할 아이템 포지션
                // This runs after bindItemViews made footerLayout visible, so the call order in
                // getView decides the final visibility of an empty right slot.
                if (pos >= myPlaceList.size) { myPlaceIBin.footerLayout?.visibility = View.INVISIBLE }
                else {
                    if ( myPlaceList.size != pos) {
                        val to = pos
                        myPlaceIBin.thumbnailImage?.setOnClickListener { viewModel.myPlaceToChapterDetail(myPlaceList[to]) }
                        myPlaceIBin.footerLayout?.setOnClickListener { viewModel.startRouteMyPlace(myPlaceList[to]) }
                        myPlaceIBin.footerLayout?.setOnLongClickListener {
                            if (viewModel.editViewSetting( viewModel.STATE_FAVORITE,null, myPlaceList[to],0 )) {
                                showDeleteDialog(myPlaceList[to].poiName)
                            }
                            true
                        }
                    }
                }
            }
        }
    }

    override fun getCount(): Int { return itemCount } //항목 수
    override fun getItem(position: Int): Any { return placeList[position] } // 항목 반환
    /**
     * Inflates a new binding for a fresh row or takes the one attached to a recycled view.
     * getBinding returns null for a view not created by data binding, and the !! turns that into
     * an exception.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        if (convertView == null) {
            viewDataBinding = MyPlaceItemBinding.inflate(LayoutInflater.from(parent?.context),parent,false)
        } else {
            viewDataBinding = DataBindingUtil.getBinding(convertView)!!
        }
        // Unlike refreshPlaceList, this treats a null banner state as hidden.
        val mNaviMode = viewModel.getBannerEventVisibility().get() ?: false
        bindItemViews(position, mNaviMode, placeList)
        bindItemClickListeners(position, mNaviMode, placeList)

        // Applies pending binding changes now, so the returned view is up to date when the list
        // draws it.
        viewDataBinding.executePendingBindings()

        return viewDataBinding.root
    }
    /**
     * Ids are row positions, so an id names a row, not a place.
     */
    override fun getItemId(position: Int): Long { return position.toLong() }
}

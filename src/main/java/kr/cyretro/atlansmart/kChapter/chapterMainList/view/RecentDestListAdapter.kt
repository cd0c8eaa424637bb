/*
 * Feeds an AdapterView with rows of recent destinations built from a list of PoiRecord. When the
 * view model reports vertical, each row holds one record; otherwise each row holds two, and an
 * optional banner slot (an arrow icon that opens a notice) takes the first place.
 * setRecentDestList stores the list and computes the row count from the same visibility and
 * orientation flags that getView reads later, so those flags must not change between the two
 * calls. getView reuses or inflates a binding and keeps it in a shared field. bindItemView then
 * sets texts and visibilities on that binding, and bindClickListeners attaches handlers for
 * detail, routing and long press. A long press the view model accepts opens a confirmation popup,
 * whose delete button runs deleteCheckedRecentDests to remove the selected records from two
 * tables, the visit groups and the in-memory list before rebinding.
 */
package kr.cyretro.atlansmart.kChapter.chapterMainList.view

import android.content.Context
import android.database.sqlite.SQLiteException
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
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
import kr.cyretro.atlansmart.AppState
import kr.cyretro.atlansmart.databinding.RecentDestAdapterBinding
import kr.cyretro.atlansmart.databinding.RecentDestPagerBinding
import kr.cyretro.atlansmart.scenario.AtlanSmartDbHelper
import kr.cyretro.atlansmart.scenario.FavoriteManager
import kr.cyretro.atlansmart.scenario.PoiRecord
import kr.cyretro.atlansmart.scenario.RecentVisitManager
import kr.cyretro.atlansmart.viewmodel.MainListViewModel

/**
 * Positions map to rows, not records. Depending on the banner and the layout, one row index stands
 * for zero, one or two records, and each bind method repeats that mapping on its own.
 */
class RecentDestListAdapter constructor(
    private val viewModel: MainListViewModel,
    private val context: Context, private val recentDestPagerBinding: RecentDestPagerBinding,
    private val Viewlayout: ViewGroup
) : BaseAdapter() {

    val m_pCommon = AppState.getInstance()!!
    /**
     * Number of rows, not records; only updateCount sets it.
     */
    private var itemCount = 0
    /**
     * Last list given to setRecentDestList; each bind reads records from it by a computed index.
     */
    private var destList : List<PoiRecord> = emptyList()
    /**
     * Binding of the row being built. getView assigns it before calling bindItemView and
     * bindClickListeners, which both act on it, so neither may run before that assignment.
     */
    private lateinit var viewDataBinding: RecentDestAdapterBinding

    /**
     * The resulting row count depends on the view model's visibility and orientation flags at the
     * moment of this call.
     */
    fun setRecentDestList(recentDestList: List<PoiRecord>) {
        updateCount(recentDestList)
    }

    override fun getCount(): Int {
        return itemCount
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row already carries its binding, so getBinding recovers it instead of
        // inflating a new one.
        viewDataBinding = if (convertView == null) {
            RecentDestAdapterBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
        } else {
            DataBindingUtil.getBinding<RecentDestAdapterBinding>(convertView) as RecentDestAdapterBinding
        }

        val isRecentDestVisible = viewModel.recentVisitVisibility.get()
        // A missing banner flag counts as hidden here.
        val isBannerEventVisible = viewModel.bannerEventVisibility.get() ?: false

        // Texts and visibilities are set first, then listeners. Both methods use the same index
        // arithmetic, so a change to one must be matched in the other.
        bindItemView(position, isRecentDestVisible, isBannerEventVisible, destList)
        bindClickListeners(position, isRecentDestVisible, isBannerEventVisible, destList)

        // Applies pending binding expressions now, so the returned view is current when the list
        // measures and draws it.
        viewDataBinding.executePendingBindings()
        return viewDataBinding.root
    }

    private fun bindItemView(
        rIndex: Int,
        isRecentDestVisible: Boolean,
        isBannerEventVisible : Boolean,
        recentDestListSize : List<PoiRecord>
    ): Unit = viewDataBinding.run {
        // The binding's own nullable getViewModel() would otherwise be read here.
        val viewModel = this@RecentDestListAdapter.viewModel
        // Decremented below when the banner takes row 0 in the vertical layout.
        var recentItemIndex = rIndex
        when(recentItemIndex) {
            0 -> {
                // Only the first row gets this background; resource 0 clears it on recycled rows.
                layoutRecentDestAdapter.setBackgroundResource(R.drawable.search_bg04)
            }

            else -> {
                layoutRecentDestAdapter.setBackgroundResource(0)
            }
        }
        // Reset on every bind because the row may be recycled. Star views start hidden here and
        // are then handed to checkMyPlaceWithRecentDest for each record that is bound.
        llRecentStar.visibility = View.INVISIBLE
        // Views reached with ?. are nullable in the binding because they exist only in some layout
        // variants; where they are absent, these calls do nothing.
        llRecentStar2?.visibility = View.INVISIBLE
        layoutBorderRight.visibility = View.VISIBLE

        when {
            // One record per row. With both recent visits and the banner shown, row 0 is the arrow
            // and row n shows record n-1; for example, 3 records give the rows arrow, 0, 1, 2.
            viewModel.isVertical() -> {
                when {
                    (isRecentDestVisible == true && isBannerEventVisible == true && recentItemIndex == 0) -> {
                        recentDestArrowIcon.visibility = View.VISIBLE
                        viewModel.setListImage(recentDestArrowIcon)
                    }

                    else -> {
                        if (isRecentDestVisible == true && isBannerEventVisible == true) {
                            recentItemIndex--
                        }
                        // Rows past the end of the list have their content hidden rather than
                        // removed.
                        if (recentItemIndex < recentDestListSize.size) {
                            tvRecentDestName.text = recentDestListSize[recentItemIndex].poiName
                            viewModel.checkMyPlaceWithRecentDest(recentDestListSize[recentItemIndex], llRecentStar)
                        } else {
                            llRecentStar.visibility = View.INVISIBLE
                            layoutDest01.visibility = View.INVISIBLE
                        }
                        recentDestArrowIcon.visibility = View.GONE
                    }
                }

            }

            else -> {
                when {
                    // With recent visits hidden, the row count equals the record count. Row n
                    // shows record n in the left slot only, and the right slot is hidden.
                    isRecentDestVisible == false -> {
                        if (recentItemIndex < recentDestListSize.size) {
                            layoutBorder02?.visibility = View.INVISIBLE
                            tvRecentDestName.text = recentDestListSize[recentItemIndex].poiName
                            viewModel.checkMyPlaceWithRecentDest(recentDestListSize[recentItemIndex], llRecentStar)
                        } else {
                            layoutBorder02?.visibility = View.INVISIBLE
                            layoutDest01.visibility = View.INVISIBLE
                            llRecentStar.visibility = View.INVISIBLE
                            layoutBorderRight.visibility = View.INVISIBLE
                        }
                        recentDestArrowIcon.visibility = View.GONE
                        llRecentNoticeRow02?.visibility = View.INVISIBLE
                        layoutDest02?.visibility = View.INVISIBLE
                        layoutBorder02Right?.visibility = View.INVISIBLE
                    }

                    // Banner row in the paired layout: the arrow fills the left slot and record 0
                    // fills the right slot.
                    isBannerEventVisible == true && recentItemIndex == 0 -> {
                        // True whenever the list is not empty; with an empty list the whole row is
                        // hidden.
                        if (recentItemIndex < recentDestListSize.size) {
                            layoutBorder02?.visibility = View.VISIBLE
                            layoutDest01.visibility = View.INVISIBLE
                            recentDestArrowIcon.visibility = View.VISIBLE
                            viewModel.setListImage(recentDestArrowIcon)
                            llRecentNoticeRow02?.visibility = View.VISIBLE
                            layoutDest02?.visibility = View.VISIBLE
                            tvRecentDestName2?.text = recentDestListSize[recentItemIndex].poiName
                            viewModel.checkMyPlaceWithRecentDest(recentDestListSize[recentItemIndex], llRecentStar2)
                            layoutBorder02Right?.visibility = View.VISIBLE
                        } else {
                            layoutBorder02?.visibility = View.INVISIBLE
                            layoutDest01.visibility = View.INVISIBLE
                            llRecentStar.visibility = View.INVISIBLE
                            layoutBorderRight.visibility = View.INVISIBLE
                            recentDestArrowIcon.visibility = View.INVISIBLE
                            llRecentNoticeRow02?.visibility = View.INVISIBLE
                            layoutDest02?.visibility = View.INVISIBLE
                            llRecentStar2?.visibility = View.GONE
                            layoutBorder02Right?.visibility = View.INVISIBLE
                        }
                    }

                    else -> {
                        // Index of the left-slot record. When the banner takes a slot, row r shows
                        // records 2r-1 and 2r; without it, 2r and 2r+1. For example, row 2 shows
                        // records 3 and 4 with the banner, and 4 and 5 without.
                        var index = (recentItemIndex * 2) + if (isBannerEventVisible) {
                            -1
                        } else {
                            0
                        }
                        if (index < recentDestListSize.size) {
                            layoutBorder02?.visibility = View.VISIBLE
                            layoutDest01.visibility = View.VISIBLE
                            tvRecentDestName.text = recentDestListSize[index].poiName
                            viewModel.checkMyPlaceWithRecentDest(recentDestListSize[index], llRecentStar)
                        } else {
                            layoutBorder02?.visibility = View.INVISIBLE
                            layoutDest01.visibility = View.INVISIBLE
                            llRecentStar.visibility = View.INVISIBLE
                            layoutBorderRight.visibility = View.INVISIBLE
                        }
                        recentDestArrowIcon.visibility = View.GONE
                        // Index of the right-slot record, always one more than the left.
                        index = (recentItemIndex * 2) + if (isBannerEventVisible) {
                            0
                        } else {
                            1
                        }
                        // A short last row, whose left slot holds the final record, hides its
                        // right slot.
                        if (index < recentDestListSize.size) {
                            llRecentNoticeRow02?.visibility = View.VISIBLE
                            layoutBorder02Right?.visibility = View.VISIBLE
                            if (recentDestListSize.size == index) {
                                layoutDest02?.visibility = View.INVISIBLE
                            } else {
                                layoutDest02?.visibility = View.VISIBLE
                                tvRecentDestName2?.text = recentDestListSize[index].poiName
                                viewModel.checkMyPlaceWithRecentDest(recentDestListSize[index], llRecentStar2)
                            }
                        } else {
                            llRecentNoticeRow02?.visibility = View.INVISIBLE
                            layoutDest02?.visibility = View.INVISIBLE
                            llRecentStar2?.visibility = View.INVISIBLE
                            layoutBorder02Right?.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        }
    }

    /**
     * Follows the same branches and index arithmetic as bindItemView. Each handler captures the
     * record index computed here, and each long-press handler returns true so the press is
     * consumed.
     */
    private fun bindClickListeners(
        rIndex: Int,
        isRecentDestVisible: Boolean,
        isBannerEventVisible : Boolean,
        recentDestListSize : List<PoiRecord>
    ): Unit = viewDataBinding.run {
        // The binding's own nullable getViewModel() would otherwise be read here.
        val viewModel = this@RecentDestListAdapter.viewModel
        var recentItemIndex = rIndex
        when {
            viewModel.isVertical() -> {
                when {
                    (isRecentDestVisible == true && isBannerEventVisible == true && recentItemIndex == 0) -> {
                        // The arrow row has no record, so row-level handlers are cleared in case
                        // this view was recycled from a record row.
                        root.setOnClickListener(null)
                        root.setOnLongClickListener(null)
                        recentDestArrowIcon.setOnClickListener { viewModel.showNotice() }
                    }

                    else -> {
                        if (isRecentDestVisible == true && isBannerEventVisible == true) {
                            recentItemIndex--
                        }
                        if (recentItemIndex < recentDestListSize.size) {
                            // Tapping the destination area opens its detail; tapping elsewhere on
                            // the row starts a route to it.
                            layoutDest01.setOnClickListener { viewModel.recentDestToChapterDetail(recentDestListSize[recentItemIndex]) }
                            root.setOnClickListener {viewModel.startRouteRecentDest(recentDestListSize[recentItemIndex]) }
                            // The confirmation popup opens only when editViewSetting returns true
                            // for this record.
                            root.setOnLongClickListener {
                                if(viewModel.editViewSetting(viewModel.STATE_RECENT, recentDestListSize[recentItemIndex]))
                                    showDeleteConfirm(recentDestListSize[recentItemIndex].poiName)
                                true
                            }
                        }
                    }
                }
            }

            else -> {
                when {
                    isRecentDestVisible == false -> {
                        if (recentItemIndex < recentDestListSize.size) {
                            layoutDest01.setOnClickListener { viewModel.recentDestToChapterDetail(recentDestListSize[recentItemIndex]) }
                            layoutRecentDest1?.setOnClickListener { viewModel.startRouteRecentDest(recentDestListSize[recentItemIndex]) }
                            layoutRecentDest1?.setOnLongClickListener {
                                if(viewModel.editViewSetting(viewModel.STATE_RECENT, recentDestListSize[recentItemIndex]))
                                    showDeleteConfirm(recentDestListSize[recentItemIndex].poiName)
                                true
                            }
                        } else {
                            layoutRecentDest1?.visibility = View.INVISIBLE
                        }
                    }

                    isBannerEventVisible == true && recentItemIndex == 0 -> {
                        if (recentItemIndex < recentDestListSize.size) {
                            layoutRecentDest2?.visibility = View.VISIBLE
                            layoutDest02?.setOnClickListener { viewModel.recentDestToChapterDetail(recentDestListSize[recentItemIndex]) }
                            layoutRecentDest2?.setOnClickListener { viewModel.startRouteRecentDest(recentDestListSize[recentItemIndex]) }
                            layoutRecentDest2?.setOnLongClickListener {
                                if(viewModel.editViewSetting(viewModel.STATE_RECENT, recentDestListSize[recentItemIndex]))
                                    showDeleteConfirm(recentDestListSize[recentItemIndex].poiName)
                                true
                            }
                        } else {
                            layoutRecentDest2?.visibility = View.INVISIBLE
                        }
                        recentDestArrowIcon.setOnClickListener { viewModel.showNotice() }
                    }

                    else -> {
                        // Same indexes as in bindItemView: 2r-1 and 2r with the banner, 2r and
                        // 2r+1 without.
                        val index = (recentItemIndex * 2) + if (isBannerEventVisible) {
                            -1
                        } else {
                            0
                        }
                        if (index < recentDestListSize.size) {
                            layoutRecentDest1?.visibility = View.VISIBLE
                            layoutDest01.setOnClickListener { viewModel.recentDestToChapterDetail(recentDestListSize[index]) }
                            layoutRecentDest1?.setOnClickListener {  viewModel.startRouteRecentDest(recentDestListSize[index])  }
                            layoutRecentDest1?.setOnLongClickListener {
                                if(viewModel.editViewSetting(viewModel.STATE_RECENT, recentDestListSize[index]))
                                    showDeleteConfirm(recentDestListSize[index].poiName)
                                true
                            }
                        } else {
                            layoutRecentDest1?.visibility = View.INVISIBLE
                        }

                        val nextIndex = (recentItemIndex * 2) + if (isBannerEventVisible) {
                            0
                        } else {
                            1
                        }
                        if (nextIndex < recentDestListSize.size) {
                            if (recentDestListSize.size != nextIndex) {
                                layoutRecentDest2?.visibility = View.VISIBLE
                                layoutDest02?.setOnClickListener { viewModel.recentDestToChapterDetail(recentDestListSize[nextIndex]) }
                                layoutRecentDest2?.setOnClickListener { viewModel.startRouteRecentDest(recentDestListSize[nextIndex]) }
                                layoutRecentDest2?.setOnLongClickListener {
                                    if(viewModel.editViewSetting(viewModel.STATE_RECENT, recentDestListSize[nextIndex]))
                                        showDeleteConfirm(recentDestListSize[nextIndex].poiName)
                                    true
                                }
                            }
                        } else {
                            layoutRecentDest2?.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        }
    }

    /**
     * Works on the primary keys in viewModel.m_pCommon.selectedRecents, not on the name shown in
     * the popup, and deletes only while the edit state is STATE_RECENT.
     */
    private fun deleteCheckedRecentDests(view: View) {
        // Recent records are read from and removed from FavoriteManager's recentDests list.
        val recentDestManager = FavoriteManager.getInstance()
        val db = AtlanSmartDbHelper.getInstance().database

        // 편집모드 확인
        if (viewModel.m_pCommon.editState == viewModel.STATE_RECENT) {
            val selectedCount = viewModel.m_pCommon.selectedRecents.size
            if (selectedCount  > 0) {
                // 선택된 목록 처리
                for (i in 0 until selectedCount) {
                    val currentDbPrimaryKey = viewModel.m_pCommon.selectedRecents[i]
                    try {
                        // Every record with this key is processed. This pass does not change the
                        // list, so its indices stay valid.
                        for (j in recentDestManager.recentDests.indices) {
                            if (recentDestManager.recentDests[j].dbPrimaryKey==currentDbPrimaryKey) {
                                val cipher = MgrConfig.getInstance().m_cipher
                                val poiId = recentDestManager.recentDests[j].poiId
                                val poiName = recentDestManager.recentDests[j].poiName
                                val poiX = recentDestManager.recentDests[j].poiX.toString()
                                val poiY = recentDestManager.recentDests[j].poiY.toString()

                                // Recent dest DB 정보 삭제
                                val whereClause = "DELETE FROM RecentDest WHERE m_nPoiID = ? AND (m_szLocTitle = ?) AND (m_nPoiCoordX = ?) AND (m_nPoiCoordY = ?)"
                                // RecentDest rows are matched on id, name and coordinates, all
                                // bound as plain strings.
                                db.execSQL(whereClause, arrayOf<Any?>(poiId.toString(), poiName, poiX, poiY))

                                // 최근 방문 정보 삭제
                                val secWhereClause = "DELETE FROM recentVisitInfo2 " +
                                        "WHERE m_nPoiID = ? " +
                                        "AND (m_szLocTitle = ?) " +
                                        "AND (m_nPoiCoordX = ?) " +
                                        "AND (m_nPoiCoordY = ?)"

                                // recentVisitInfo2 is matched on the name and coordinates padded
                                // to the cipher block size and then encrypted, so a row is deleted
                                // only if its columns hold that same encrypted form; the id stays
                                // plain.
                                db.execSQL(secWhereClause, arrayOf<Any?>(
                                    recentDestManager.recentDests[j].poiId.toString(),
                                    cipher.encrypt(cipher.padToBlockSize(recentDestManager.recentDests[j].poiName)),
                                    cipher.encrypt(cipher.padToBlockSize(recentDestManager.recentDests[j].poiX.toString())),
                                    cipher.encrypt(cipher.padToBlockSize(recentDestManager.recentDests[j].poiY.toString()))))

                                // 방문 정보 관련 내용 확인
                                for (k in RecentVisitManager.getInstance().groups.indices) {
                                    val group = RecentVisitManager.getInstance().groups[k]
                                    var isMatch = false

                                    // A group with a nonzero index is matched on the POI id alone.
                                    // A group with index zero also needs longitude, latitude and
                                    // label equal to the record's x, y and name.
                                    if (group.index != 0) {
                                        if (recentDestManager.recentDests[j].poiId == group.index) isMatch = true
                                    } else {
                                        if (recentDestManager.recentDests[j].poiId == group.index &&
                                            recentDestManager.recentDests[j].poiX == group.longitude &&
                                            recentDestManager.recentDests[j].poiY == group.latitude &&
                                            recentDestManager.recentDests[j].poiName == group.label) {
                                            isMatch = true
                                        }
                                    }

                                    if (isMatch) {
                                        // Only the first matching group is removed, and doing so
                                        // sets isSyncEnabled on FavoriteManager. The break also
                                        // stops the loop before it indexes past the shortened
                                        // list.
                                        RecentVisitManager.getInstance().groups.removeAt(k)
                                        FavoriteManager.getInstance().isSyncEnabled = true
                                        break
                                    }
                                }
                            }
                        }
                    } catch (se: SQLiteException) {
                    } catch (e: Exception) {
                        // A failure ends the work for the current key only. SQLiteException is
                        // dropped silently, other exceptions are printed, and the loop moves on to
                        // the next selected key.
                        e.printStackTrace()
                    }
                }

                // recentDests 리스트에서 해당 항목 삭제
                for (i in 0 until selectedCount) {
                    // In-memory removal runs as a second pass so that the database pass above
                    // iterates an unchanged list; each key removes at most one record.
                    val currentDbPrimaryKey = viewModel.m_pCommon.selectedRecents[i]

                    for (j in recentDestManager.recentDests.indices) {
                        if (recentDestManager.recentDests[j].dbPrimaryKey==currentDbPrimaryKey) {
                            recentDestManager.recentDests.removeAt(j)
                            // Breaking right after removeAt keeps the loop from reading past the
                            // shortened list.
                            break
                        }
                    }
                }

                // The selection is cleared only after both passes have read it.
                viewModel.m_pCommon.selectedRecents.clear()

                viewModel.selectAllRecentDest()
                // Rebinds from viewModel.recentDestItems after selectAllRecentDest, which also
                // recomputes the row count.
                setRecentDestList(viewModel.recentDestItems)
            }
        }

        // The popup closes whether or not anything was deleted.
        AtlanPopupManager.getInstance().dismissCurrent()
    }

    /**
     * Attached to the popup's delete button by showDeleteConfirm.
     */
    val deletePopupListener: View.OnClickListener = View.OnClickListener { view: View -> deleteCheckedRecentDests(view) }

    private fun showDeleteConfirm(delResName: String) {

        // 팝업 생성
        val loginPswd = AtlanSmart.getString2(R.string.messagebox_msg_del_selected_item)
        // The name is formatted into the localized message, and the warning follows on a new line.
        val message = String.format(loginPswd, delResName)
        val warningMessage = AtlanSmart.getString2(R.string.message_delete_warning)
        val delPlace =  message + "\n" + warningMessage
        var posStart = 0
        var posEnd = delResName.length

        // For language 1 the bold span covers the name where it stands in the message, before the
        // warning line. With a 4-character name first in the message, that is 0 to 4.
        // Otherwise it covers the first delResName.length characters.
        if(MgrConfig.getInstance().language == 1){
            posStart = message.indexOf(delResName)
            posEnd = posStart + delResName.length
        }

        // 취소 버튼 리스너 생성
        val btnOkListener = View.OnClickListener {
                view: View -> dismissPopup(view)
        }

        // 스타일 설정
        val spannable = SpannableString(delPlace)

        // Only the name range is bold. SPAN_EXCLUSIVE_EXCLUSIVE keeps the style from spreading to
        // text inserted at either edge.
        spannable.setSpan(StyleSpan(Typeface.BOLD), posStart, posEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Labels and listeners are passed in matching order: delete goes with deletePopupListener,
        // and cancel goes with btnOkListener, which only closes the popup.
        AtlanPopupManager.getInstance().showSpannableLoginPopup(
            context,
            R.string.chaptermap_delete,
            spannable,
            R.string.delete,
            R.string.cancel,
            deletePopupListener,
            btnOkListener
        )
    }

    /**
     * Closes the current popup without touching the selection or the list.
     */
    private fun dismissPopup(v: View) {
        AtlanPopupManager
            .getInstance()
            .dismissCurrent()
    }

    override fun getItem(position: Int): Any {
        return destList[position]
    }

    /**
     * Ids are row positions, so they change whenever the list or the layout changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Computes the row count for the current layout. It must use the same flags that getView will
     * read when binding.
     */
    private fun updateCount(recentDestListSize: List<PoiRecord>) {
        destList = recentDestListSize

        itemCount = when {
            (viewModel.recentVisitVisibility.get()== false) -> {
                recentDestListSize.size
            }

            viewModel.isVertical() -> {
                // Vertical layout: one row per record plus one for the banner; for example, 3
                // records with the banner give 4 rows.
                recentDestListSize.size + if(viewModel.bannerEventVisibility.get()!!) {
                    1
                } else {
                    0
                }

            }

            else -> {
                // Paired layout: the banner takes one slot, then slots are divided two per row,
                // rounding up. For example, 5 records with the banner make 6 slots and 3 rows, and
                // 4 records without it make 2 rows.
                val bannerVisible = if(viewModel.bannerEventVisibility.get()!!) {
                    recentDestListSize.size + 1
                } else {
                    recentDestListSize.size
                }

                ((bannerVisible) / 2) + (bannerVisible) % 2
            }
        }

        // Makes the list query getCount and getView again.
        notifyDataSetChanged()
    }
}

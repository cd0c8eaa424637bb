/*
 * Shows a dialog with up to six radio buttons, where the subclass supplies the title, the number
 * of visible buttons and how each button is drawn when it is refreshed or selected. Everything
 * happens in init: the layout is inflated, setupViews hides extra rows and marks the starting
 * button, the dialog is built, the cancel, OK and radio-group listeners are attached, and the
 * dialog is shown. The shared selectedListNumber is updated by the radio listener and handed to
 * the OK callback. The abstract members are called from this base init, before any subclass
 * property initializers or init blocks have run.
 */
package kr.cyretro.atlansmart.Popup

import android.app.Dialog
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import kr.cyretro.AtlanSmart.R
import kr.cyretro.atlansmart.AtlanSmart
import kr.cyretro.atlansmart.MgrConfig.MgrConfig
import kr.cyretro.atlansmart.ResourceIds

/**
 * RadioGroup을 사용하는 팝업의 기능을 사용하기 위해서 구현하는 추상 클래스
 *
 */
abstract class Base(listNumAtBegin: Int) {
    /**
     * Inflated once in init; every other view is looked up inside this layout.
     */
    val popupViewID = R.layout.dialog_radiogroup
    /**
     * Optional OK callback, set through registerOkListener. It is lateinit, so the OK handler
     * checks isInitialized before calling it.
     */
    lateinit var mOnOKBtnListener: (Int) -> Unit
    val m_pConfig: MgrConfig = MgrConfig.getInstance()
    /**
     * The six buttons in fixed order list1..list6, so a list index equals a selectedListNumber
     * value. Hidden rows stay in the list as well.
     */
    lateinit var selectionViewlist: List<RadioButton>
    val resources: Resources = AtlanSmart.appContext.resources
    /**
     * The current selection index. It must start within 0..5, because setupViews uses it to index
     * selectionViewlist; a value such as 6 throws there.
     */
    var selectedListNumber: Int = listNumAtBegin
    /**
     * selectedListNumber에 초과되었을때 안됌
     */
    private val radioGroupListener by lazy {
        // The previous button is refreshed with the old index first, and only then is the checked
        // id mapped to a new index. An id matching none of list1..list6 leaves the index
        // unchanged.
        RadioGroup.OnCheckedChangeListener { group, checkedId ->

            val radioButton = group.findViewById<RadioButton>(checkedId)

            //이전 버튼은 미선택 표시한다.
            updateButtonState(selectedListNumber, selectionViewlist[selectedListNumber])

            /**
             * 선택한 버튼 확인
             */
            if (checkedId == group.findViewById<RadioButton>(ResourceIds.ViewIds.list1).id) {
                selectedListNumber = 0
            } else if (checkedId == group.findViewById<RadioButton>(ResourceIds.ViewIds.list2).id) {
                selectedListNumber = 1
            } else if (checkedId == group.findViewById<RadioButton>(ResourceIds.ViewIds.list3).id){
                selectedListNumber = 2
            } else if (checkedId == group.findViewById<RadioButton>(ResourceIds.ViewIds.list4).id){
                selectedListNumber = 3
            } else if (checkedId == group.findViewById<RadioButton>(ResourceIds.ViewIds.list5).id){
                selectedListNumber = 4
            } else if (checkedId == group.findViewById<RadioButton>(ResourceIds.ViewIds.list6).id){
                selectedListNumber = 5
            }

            /**
             * 선택한 버튼을 표시한다.
             */
            onButtonSelected(selectedListNumber, radioButton)
        }
    }
    /**
     * Both are assigned in init, since Kotlin requires these non-lateinit vars to be set before
     * construction ends.
     */
    internal var dialog: Dialog
    internal var popupView: View

    /**
     * The steps run in this order on purpose: setupViews needs popupView to exist, and the dialog
     * is built afterwards so it receives the prepared view.
     */
    init {

        /**
         * 팝업에 넣을 뷰 생성
         */
        popupView = View.inflate(AtlanSmart.appContext, popupViewID, null)

        /**
         * popup view 세팅
         */
        setupViews()

        /**
         * dialog 생성
         */

        dialog = Dialog(AtlanSmart.appContext).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(popupView)
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            // A transparent window background lets the layout's own background show at the edges.
            // Dialog supplies a window once it is constructed, which is what the !! relies on.
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        /**
         * 버튼 리스너 동작 설정
         */
        popupView.findViewById<Button>(ResourceIds.ViewIds.cancelButton)
            .setOnClickListener { dialog.dismiss() }
        // The cancel button only dismisses, while OK also reports the current index.
        popupView.findViewById<Button>(ResourceIds.ViewIds.okButton).setOnClickListener {
            // With no listener registered, OK still closes the dialog.
            if (::mOnOKBtnListener.isInitialized) {
                mOnOKBtnListener(selectedListNumber)
            }
            // The dialog is dismissed after the callback returns, whether or not a callback ran.
            dialog.dismiss()
        }

        /**
         * 라디오 그룹의 리스너 동작 설정
         */
        popupView.findViewById<RadioGroup>(ResourceIds.ViewIds.radioGroup)
            .setOnCheckedChangeListener(radioGroupListener)

        /**
         * dialog 보여주기,팝업 창 띄움
         */
        dialog.show()
    }

    /**
     * 팝업의 제목 값을 반환 하는 함수
     */
    abstract val title: String

    /**
     * 선택 리스트 개수 반환 하는 함수
     */
    abstract val listCount: Int

    /**
     * 라디오버튼이 번호 n번째 버튼이 선택되었을때 동작
     * @param index : 선택된 버튼 번호
     * @param radioButton : 선택한 버튼
     */
    abstract fun onButtonSelected(index: Int, radioButton: RadioButton)

    /**
     * 라디오 버튼의 상태를 갱신할 때 동작
     * @param index : 버튼 번호
     * @param radioButton : 대상 버튼
     */
    abstract fun updateButtonState(index: Int, radioButton: RadioButton)

    /**
     * 팝업의 제목 설정, 사용하지 않는 버튼 감추기, 라디오 버튼 초기 상태 설정
     */
    private fun setupViews() {
        // title 세팅
        popupView.findViewById<TextView>(ResourceIds.ViewIds.titleText).text = title
        // 사용하지 않는 버튼 감추기
        hideUnusedButtons()

        // RadioButton 목록 구성
        selectionViewlist = listOf(
            popupView.findViewById(ResourceIds.ViewIds.list1),
            popupView.findViewById(ResourceIds.ViewIds.list2),
            popupView.findViewById(ResourceIds.ViewIds.list3),
            popupView.findViewById(ResourceIds.ViewIds.list4),
            popupView.findViewById(ResourceIds.ViewIds.list5),
            popupView.findViewById(ResourceIds.ViewIds.list6)
        )

        // Hidden rows are skipped. For example, with listCount 3, only indices 0, 1 and 2 reach
        // updateButtonState.
        for ((index, radioButton) in selectionViewlist.withIndex()) {
            if (index < listCount) { // 리스트 개수만큼만 상태를 갱신
                updateButtonState(
                    index,
                    radioButton
                )
            }
        }

        // 초기 선택된 버튼 설정
        onButtonSelected(
            selectedListNumber,
            selectionViewlist[selectedListNumber]
        )

        // This runs before init attaches the radio-group listener, so checking the starting button
        // does not trigger radioGroupListener.
        checkSelectedButton()
    }


    // listCount에 따라 팝업창에 있는 Button을 사용 안할때 감추는 함수
    private fun hideUnusedButtons() {
        // Each case hides the buttons and their dividers from listCount+1 up to 6, so 4 hides rows
        // 5 and 6. Any count outside 2..5, such as 6, hides nothing.
        when (listCount) {
            2 -> {
                popupView.findViewById<View>(ResourceIds.ViewIds.listDivider3).visibility = View.GONE
                popupView.findViewById<RadioButton>(ResourceIds.ViewIds.list3).visibility = View.GONE
                popupView.findViewById<View>(ResourceIds.ViewIds.listDivider4).visibility = View.GONE
                popupView.findViewById<RadioButton>(ResourceIds.ViewIds.list4).visibility = View.GONE
                popupView.findViewById<View>(ResourceIds.ViewIds.listDivider5).visibility = View.GONE
                popupView.findViewById<RadioButton>(ResourceIds.ViewIds.list5).visibility = View.GONE
                popupView.findViewById<View>(ResourceIds.ViewIds.listDivider6).visibility = View.GONE
                popupView.findViewById<RadioButton>(ResourceIds.ViewIds.list6).visibility = View.GONE
            }
            3 -> {
                popupView.findViewById<View>(ResourceIds.ViewIds.listDivider4).visibility = View.GONE
                popupView.findViewById<RadioButton>(ResourceIds.ViewIds.list4).visibility = View.GONE
                popupView.findViewById<View>(ResourceIds.ViewIds.listDivider5).visibility = View.GONE
                popupView.findViewById<RadioButton>(ResourceIds.ViewIds.list5).visibility = View.GONE
                popupView.findViewById<View>(ResourceIds.ViewIds.listDivider6).visibility = View.GONE
                popupView.findViewById<RadioButton>(ResourceIds.ViewIds.list6).visibility = View.GONE
            }
            4 -> {
                popupView.findViewById<View>(ResourceIds.ViewIds.listDivider5).visibility = View.GONE
                popupView.findViewById<RadioButton>(ResourceIds.ViewIds.list5).visibility = View.GONE
                popupView.findViewById<View>(ResourceIds.ViewIds.listDivider6).visibility = View.GONE
                popupView.findViewById<RadioButton>(ResourceIds.ViewIds.list6).visibility = View.GONE
            }
            5 -> {
                popupView.findViewById<View>(ResourceIds.ViewIds.listDivider6).visibility = View.GONE
                popupView.findViewById<RadioButton>(ResourceIds.ViewIds.list6).visibility = View.GONE
            }
        }
    }

    // 선택된 번호의 버튼을 체크 상태로 설정
    private fun checkSelectedButton() {
        // An index outside 0..5 checks no button.
        when (selectedListNumber) {
            0 -> popupView.findViewById<RadioButton>(ResourceIds.ViewIds.list1).isChecked = true
            1 -> popupView.findViewById<RadioButton>(ResourceIds.ViewIds.list2).isChecked = true
            2 -> popupView.findViewById<RadioButton>(ResourceIds.ViewIds.list3).isChecked = true
            3 -> popupView.findViewById<RadioButton>(ResourceIds.ViewIds.list4).isChecked = true
            4 -> popupView.findViewById<RadioButton>(ResourceIds.ViewIds.list5).isChecked = true
            5 -> popupView.findViewById<RadioButton>(ResourceIds.ViewIds.list6).isChecked = true
        }
    }

    /**
     * 팝업의 배경화면 클래스마다 설정하는 함수
     */
    fun setPopupBackground(resId: Int) {
        // The background view is made visible before its drawable is set. It can be called after
        // init because it only changes the already-shown view.
        popupView.findViewById<View>(ResourceIds.ViewIds.popupBackground).visibility = View.VISIBLE
        popupView.findViewById<View>(ResourceIds.ViewIds.popupBackground).setBackgroundResource(resId)
    }

    /**
     * 팝업 창에 설정한 번호의 버튼을 비활성화 설정 하는 함수
     * @param index : 비활성화 할 버튼 번호 선택
     */
    fun disableButton(index: Int) {
        // Any index outside 0..5 falls back to the first button. For example, disableButton(9)
        // disables list1.
        val button: RadioButton = when (index) {
            0 -> popupView.findViewById(ResourceIds.ViewIds.list1)
            1 -> popupView.findViewById(ResourceIds.ViewIds.list2)
            2 -> popupView.findViewById(ResourceIds.ViewIds.list3)
            3 -> popupView.findViewById(ResourceIds.ViewIds.list4)
            4 -> popupView.findViewById(ResourceIds.ViewIds.list5)
            5 -> popupView.findViewById(ResourceIds.ViewIds.list6)
            else -> popupView.findViewById(ResourceIds.ViewIds.list1)
        }
        // The button is made both non-clickable and disabled, and its text is recoloured so it
        // looks inactive. Its checked state and selectedListNumber are left unchanged.
        button.isClickable = false
        button.isEnabled = false
        button.setTextColor(AtlanSmart.getColor2(R.color.Color_font2))
    }

    /**
     * ok,예 버튼을 누르면 실행 되는 리스너
     */
    fun registerOkListener(listener: (Int) -> Unit) {
        // This replaces any earlier listener. It may be called after the dialog is shown, because
        // the OK handler reads the field only when clicked.
        mOnOKBtnListener = listener
    }
}

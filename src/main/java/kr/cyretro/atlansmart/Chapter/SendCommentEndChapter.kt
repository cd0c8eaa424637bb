package kr.cyretro.atlansmart.Chapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import kr.cyretro.AtlanSmart.R
import kr.cyretro.atlansmart.AtlanSmart
import kr.cyretro.atlansmart.ResourceIds
import kr.cyretro.atlansmart.StateMachine
import kr.cyretro.atlansmart.basechapter.BaseChapter

class SendCommentEndChapter(iStateID: Int) : BaseChapter(iStateID) {

  /**
   * Must run after rootView is inflated, because each button is looked up in it.
   */
  private fun setUpClickListeners() {
    val buttons = listOf<View>(rootView.findViewById(ResourceIds.id.sendCommentEndMenuButton), rootView.findViewById(ResourceIds.id.sendCommentEndConfirmButton), rootView.findViewById(ResourceIds.id.sendCommentEndContinueButton))
    buttons.forEach { it.setOnClickListener(clickListener) }
  }

  /**
   * Views are matched by identity against fresh lookups in rootView, so only those three buttons
   * react; any other view falls through and does nothing.
   */
  private val clickListener = View.OnClickListener { view ->
    when (view) {
      // The menu button changes to state 120 like confirm, then also calls openDrawer on the drawer
      // with drawerContainer.
      rootView.findViewById<ImageButton>(ResourceIds.id.sendCommentEndMenuButton) -> {
        StateMachine.getInstance().onEvent(120)
        AtlanSmart.drawerLayout.openDrawer(AtlanSmart.drawerContainer);
      }
      rootView.findViewById<Button>(ResourceIds.id.sendCommentEndConfirmButton) -> StateMachine.getInstance().onEvent(120)
      rootView.findViewById<Button>(ResourceIds.id.sendCommentEndContinueButton) -> StateMachine.getInstance().onEvent(122)
    }
  }

  override fun getContentView(): ViewGroup {
    // Inflated with a null parent, so the XML root's layout params are not applied until it is
    // attached.
    rootView =
        LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.chapter_send_comment_end, null) as ViewGroup
    setUpClickListeners()
    return rootView
  }

  override fun releaseView() {
    super.releaseView()
  }

  override fun initViews() {
  }
}

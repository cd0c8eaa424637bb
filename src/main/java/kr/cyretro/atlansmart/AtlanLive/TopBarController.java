/*
 * Binds the top bar's menu button and text field and turns taps on them into StateMachine events;
 * bindViews must run first, because the listeners are attached there.
 */
package kr.cyretro.atlansmart.AtlanLive;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.UI.Frames.MapUISwitchingTouchListener;

public class TopBarController {

    // Widgets
    private ImageView menuButton;
    private TextViewEx editText;

    public void bindViews(ViewGroup rootView) {
        menuButton = rootView.findViewById(R.id.top_menu);
        editText = rootView.findViewById(R.id.top_edit_text);

        bindListeners();
    }

    /**
     * The text field names where the search looks: the picked place or the current position.
     */
    public void showKeyword(String keyword) {
        // A null keyword leaves the field unchanged, and the text is set only when it differs, so
        // repeated calls with the same keyword do not reset the field.
        if (keyword != null && !keyword.contentEquals(editText.getText())) {
            editText.setText(keyword);
        }
    }

    @android.annotation.SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        menuButton.setOnTouchListener(new MapUISwitchingTouchListener(clickListener));
        editText.setOnTouchListener(new MapUISwitchingTouchListener(clickListener));
    }

    @android.annotation.SuppressLint("NonConstantResourceId")
    final View.OnClickListener clickListener = v -> onButtonClick(v);

    private static void onButtonClick(View view) {
        // A tap on the text field sends event 94. When the current state id is 95, the menu button
        // sends 107 if m_bSafeCameraSVC is set and 4 otherwise; in any other state it sends 2.
        switch (view.getId()) {
            case R.id.top_edit_text:
                StateMachine.getInstance().onEvent(94);
                break;
            case R.id.top_menu:
                if (StateMachine.getInstance().getStateId() == 95) {
                    if (MgrConfig.getInstance().m_bSafeCameraSVC) {
                        StateMachine.getInstance().onEvent(107);
                    } else {
                        StateMachine.getInstance().onEvent(4);
                    }
                } else {
                    StateMachine.getInstance().onEvent(2);
                }

                break;
        }
    }
}

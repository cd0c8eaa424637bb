/*
 * Shows a login prompt dialog built from the login_popup layout, held by a lazily created
 * process-wide instance. Both show methods inflate a fresh view, fill in the title and guide text,
 * and attach one shared listener to the yes and no buttons. They then dismiss any dialog already
 * held and show a new one on the application context. Yes sends event 28 to the StateMachine and
 * closes the dialog; no only closes it.
 */
package kr.cyretro.atlansmart.Manager;

import android.annotation.SuppressLint;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.StateMachine;

public class LoginPopup {

	/**
	 * Governs both back-key cancel and outside-touch cancel.
	 */
	private final boolean cancelable = true; // 취소가능 여부

	// Dialog
	private Dialog dialog = null;
	private static LoginPopup instance;

	/**
	 * These views are rebound on every show call, so they refer to the most recently inflated
	 * layout.
	 */
	private TextView titleText;
	private TextView yesButton;
	private TextView noButton;
	private TextView guideText;

	private ImageView centerLine;

	public static LoginPopup getInstance() {
		if(instance == null) {
			synchronized(LoginPopup.class) {
				if(instance == null) {
					instance = new LoginPopup();
				}
			}
		}
		return instance;
	}

	/**
	 * Closes the dialog if it is on screen and clears the reference either way, so the next show
	 * has no dialog to dismiss.
	 */
	public void dismissDialog()
	{
		if(dialog != null)
		{
			if(dialog.isShowing() == true )
				dialog.dismiss();

			dialog = null;
		}

	}

	/**
	 * Each call builds a new view and a new Dialog rather than reusing the previous ones,
	 * replacing any prompt still open.
	 */
	public void showLoginPopup(String title, String content){

		LayoutInflater inflater = (LayoutInflater) AtlanSmart.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layoutView = inflater.inflate(R.layout.login_popup, null);

		titleText = layoutView.findViewById(R.id.login_title);
		yesButton =  layoutView.findViewById(R.id.login_yes);
		noButton =  layoutView.findViewById(R.id.login_no);
		centerLine = layoutView.findViewById(R.id.center_line);
		guideText = layoutView.findViewById(R.id.login_guide_txt);
		guideText.setText(content);

		yesButton.setOnClickListener(buttonListener);
		noButton.setOnClickListener(buttonListener);

		layoutView.setClickable(true);
		titleText.setText(title);

		// dismiss
		if(dialog != null)
		{
			// Any earlier prompt is closed before the new one is created, so this instance shows
			// at most one at a time.
			dialog.dismiss();
			dialog = null;
		}

		// Show
		// Dialog Settings
		dialog = new Dialog(AtlanSmart.appContext);
		// The no-title feature has to be requested before setContentView, or Dialog throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layoutView);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);
		// A transparent window background lets the layout's own shape show in place of the default
		// dialog frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
	}

	/**
	 * Same as showLoginPopup, except the login_popup_message string is appended directly to
	 * content with no separator.
	 */
	public void showLoginPopupWithMessage(String title, String content){
		String updateText = content + AtlanSmart.appContext.getResources().getString(R.string.login_popup_message);
		LayoutInflater inflater = (LayoutInflater) AtlanSmart.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layoutView = inflater.inflate(R.layout.login_popup, null);

		titleText = layoutView.findViewById(R.id.login_title);
		yesButton =  layoutView.findViewById(R.id.login_yes);
		noButton =  layoutView.findViewById(R.id.login_no);
		centerLine = layoutView.findViewById(R.id.center_line);
		guideText = layoutView.findViewById(R.id.login_guide_txt);
		guideText.setText(updateText);

		yesButton.setOnClickListener(buttonListener);
		noButton.setOnClickListener(buttonListener);

		layoutView.setClickable(true);
		titleText.setText(title);

		// dismiss
		if(dialog != null)
		{
			dialog.dismiss();
			dialog = null;
		}

		// Show
		// Dialog Settings
		dialog = new Dialog(AtlanSmart.appContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layoutView);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
	}

	// Button Listener
	private final View.OnClickListener buttonListener = new View.OnClickListener() {
		// The switch on R.id values is what NonConstantResourceId is suppressed for; clicks from
		// any other view ID fall through and do nothing.
		@Override
		@SuppressLint(value={"NonConstantResourceId"})
		public void onClick(View view) {

			switch (view.getId()) {
				// Yes
				case R.id.login_yes: {
					// Event 28 is sent before the dialog closes. Both buttons leave the dialog
					// field set, unlike dismissDialog.
					StateMachine.getInstance().onEvent(28);
					if (dialog != null) {
						dialog.dismiss();
					}
					break;
				}

				// No
				case R.id.login_no: {
					if (dialog != null) {
						dialog.dismiss();
					}
					break;
				}
			}
		}
	};





	// the login prompt for a function that needs a logged-in user; type names the function
	// (1 sending a comment) and the message is the same for every type
	public void show(int type) {
		// Title and message come from the login and login_is_required string resources.
		showLoginPopup(AtlanSmart.appContext.getString(R.string.login), AtlanSmart.appContext.getString(R.string.login_is_required));
	}
}

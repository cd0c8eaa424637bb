package kr.cyretro.atlansmart;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The navigation drawer's menu panel. AtlanSmart puts its view into import_drawerLayout and calls
 * onSliding, onOpened and onClosed from the drawer toggle.
 */
public class MainMenuLayout {
	private final DrawerLayout drawerLayout;
	private final LinearLayout view;

	public MainMenuLayout(Context context, DrawerLayout drawerLayout) {
		this.drawerLayout = drawerLayout;
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setClickable(true);
		view.setFocusable(true);
	}

	public View getView() {
		return view;
	}

	public void onSliding() {
		view.setVisibility(View.VISIBLE);
	}

	public void onOpened() {
		view.setVisibility(View.VISIBLE);
		view.requestFocus();
	}

	public void onClosed() {
		view.clearFocus();
		drawerLayout.requestFocus();
	}
}

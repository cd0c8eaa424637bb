package kr.cyretro.atlansmart;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.Manager.EvDynamicSearchManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;

/**
 * The navigation drawer's menu panel. AtlanSmart puts its view into import_drawerLayout and calls
 * onSliding, onOpened and onClosed from the drawer toggle. Each row sends the event that the home
 * list's and the map's table rows give it; the account and send-feedback rows log in first while
 * logged out, the EV row searches the chargers around the phone (its answer opens 103), and free
 * drive runs in safe-camera mode, as after an arrival.
 */
public class MainMenuLayout {
	private static final int[][] ROWS = {
			{R.string.menu_account, 34}, {R.string.MapDownload, 11}, {R.string.menu_ev_station, 106},
			{R.string.settings, 108}, {R.string.carSetting, 109}, {R.string.menu_free_drive, 107},
			{R.string.send_comment, 122}, {R.string.map_coordinate_system, 126}};

	private final DrawerLayout drawerLayout;
	private final LinearLayout view;
	private final TextView accountRow;

	public MainMenuLayout(Context context, DrawerLayout drawerLayout) {
		this.drawerLayout = drawerLayout;
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setBackgroundColor(Color.WHITE);
		view.setClickable(true);
		view.setFocusable(true);
		int padding = context.getResources().getDimensionPixelSize(R.dimen.dp14);
		for (int[] row : ROWS) {
			TextView rowView = new TextView(context);
			rowView.setText(row[0]);
			rowView.setTextColor(context.getColor(R.color.Color_font1));
			rowView.setPadding(padding, padding, padding, padding);
			rowView.setOnClickListener(v -> onRowClick(row[1]));
			view.addView(rowView);
		}
		accountRow = (TextView) view.getChildAt(0);
	}

	public View getView() {
		return view;
	}

	private void onRowClick(int event) {
		drawerLayout.closeDrawers();
		if ((event == 34 || event == 122) && !AtlanSmart.prefs.getBoolean(MgrConfig.PREF_LOGIN_STATE, false)) {
			event = 28;
		}
		if (event == 106) {
			EvDynamicSearchManager.INSTANCE.requestEVSearch(true, false, true);
			return;
		}
		if (event == 107) {
			MgrConfig.getInstance().m_bSafeCameraSVC = true;
			MgrConfig.getInstance().setSafeMode();
		}
		StateMachine.getInstance().onEvent(event);
	}

	public void onSliding() {
		view.setVisibility(View.VISIBLE);
	}

	public void onOpened() {
		accountRow.setText(AtlanSmart.prefs.getBoolean(MgrConfig.PREF_LOGIN_STATE, false) ? R.string.menu_account : R.string.login);
		view.setVisibility(View.VISIBLE);
		view.requestFocus();
	}

	public void onClosed() {
		view.clearFocus();
		drawerLayout.requestFocus();
	}
}

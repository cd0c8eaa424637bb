/*
 * Builds the root list of four menu rows, plus search and settings actions, over the map; each row
 * pushes its own screen through the map holder. Construction restores saved settings by calling
 * the load methods of four settings screens, which are then discarded. Every template request also
 * starts an EV station search in electric mode. Unless the safe-camera flag is set, it also checks
 * whether OPI data should be fetched again.
 */
package kr.cyretro.atlansmart.Car.screen;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.ActionStrip;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.Header;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.OnClickListener;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.car.app.navigation.model.PlaceListNavigationTemplate;
import androidx.core.graphics.drawable.IconCompat;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Car.CarMapHolder;
import kr.cyretro.atlansmart.Car.CarModuleDraw;
import kr.cyretro.atlansmart.Car.SurfaceRenderer;
import kr.cyretro.atlansmart.Manager.EvDynamicSearchManager;
import kr.cyretro.atlansmart.Manager.OpiDataManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;

public final class MainListScreen extends Screen {
	private final SurfaceRenderer renderer;
	private ActionStrip actionStrip;
	private final int itemCount;
	private final String[] menuTitles;
	private final int[] menuIcons;
	/**
	 * Field initializers run before the constructor body, so these four listeners exist by the
	 * time menuActions is filled.
	 */
	OnClickListener recentPlacesAction = () -> openRecentPlaces();
	OnClickListener favoritesAction = () -> openFavorites();
	OnClickListener aroundSearchAction = () -> openAroundSearch();
	OnClickListener freeDriveAction = () -> openFreeDrive();
	private final OnClickListener[] menuActions;

	public MainListScreen(@NonNull CarContext carContext, @NonNull SurfaceRenderer renderer,
			@NonNull ActionStrip actionStrip) {
		super(carContext);
		this.renderer = renderer;
		this.actionStrip = actionStrip;
		// Must match the lengths of menuTitles, menuIcons and menuActions, which are parallel
		// arrays indexed by row.
		this.itemCount = 4;
		this.menuTitles = new String[] { "최근목적지", "즐겨찾기", "주변검색", "안전운전모드" };
		this.menuIcons = new int[] { R.drawable.auto_icon_menu01, R.drawable.auto_icon_menu02,
				R.drawable.auto_icon_menu03, R.drawable.auto_icon_menu04 };
		this.menuActions = new OnClickListener[] { recentPlacesAction, favoritesAction, aroundSearchAction,
				freeDriveAction };
		// These instances are used only to call their load methods; for FontSizeScreen this sets
		// the static index that later instances show.
		ChangeMapViewModeScreen viewModeScreen = new ChangeMapViewModeScreen(getCarContext());
		FontSizeScreen fontSizeScreen = new FontSizeScreen(getCarContext());
		SettingsScreen settingsScreen = new SettingsScreen(getCarContext());
		ChangeGuideVoiceScreen changeGuideVoiceScreen = new ChangeGuideVoiceScreen(getCarContext());
		viewModeScreen.loadViewMode();
		fontSizeScreen.loadFontSize();
		settingsScreen.loadTrafficInfo("AndroidAutoTrafficSign", false);
		changeGuideVoiceScreen.loadGuideVoice();
	}

	// Fetches OPI data again when the last download is over a day old or lies before
	// the most recent 9 o'clock boundary; otherwise marks OPI as ready
	private void updateOpiState() {
		OpiDataManager opiModule = OpiDataManager.getInstance();
		Calendar today = new GregorianCalendar(Locale.KOREA);
		// Dates become yyyymmdd integers, so plain integer comparison orders calendar days.
		int checkDate = Integer.parseInt(String.format("%04d%02d%02d",
				today.get(Calendar.YEAR),
				today.get(Calendar.MONTH) + 1,
				today.get(Calendar.DATE)));
		int checkTime = today.get(Calendar.HOUR_OF_DAY);

		Calendar lastOpiDownloadTime = Calendar.getInstance();
		// With no saved time, the default 0 lies far more than a day back, so the first check
		// fetches.
		lastOpiDownloadTime.setTime(
				new Date(AtlanSmart.prefs.getLong("opiDownloadTime", 0)));
		int opiDownloadDate = Integer.parseInt(String.format("%04d%02d%02d",
				lastOpiDownloadTime.get(Calendar.YEAR),
				lastOpiDownloadTime.get(Calendar.MONTH) + 1,
				lastOpiDownloadTime.get(Calendar.DATE)));
		int opiDownloadTime = lastOpiDownloadTime.get(Calendar.HOUR_OF_DAY);

		// Trace: a download the previous day at 10, with the time now 8, is within 24 hours and
		// falls on an earlier date. The download hour is not below 9 and the current hour is, so
		// OPI is marked ready; at 9:30 the same case fetches. On the same day, only a download
		// before 9 with the current hour at 9 or later fetches.
		if (today.getTimeInMillis() - lastOpiDownloadTime.getTimeInMillis() > 24 * 60 * 60
				* 1000) {
			opiModule.fetchVersionInfo();
		} else {
			if (checkDate > opiDownloadDate) {
				if (opiDownloadTime < 9 || checkTime >= 9) {
					opiModule.fetchVersionInfo();
				} else {
					MgrConfig.getInstance().SyncOPIReadyState(true);
				}
			} else if (checkDate == opiDownloadDate) {
				if (opiDownloadTime < 9 && checkTime >= 9) {
					opiModule.fetchVersionInfo();
				} else {
					MgrConfig.getInstance().SyncOPIReadyState(true);
				}
			} else {
				// A current date earlier than the download date, such as after the clock moved
				// back, counts as ready.
				MgrConfig.getInstance().SyncOPIReadyState(true);
			}
		}
	}

	private Row createMenuRow(int index) {
		return new Row.Builder()
				.setTitle(menuTitles[index])
				.setImage(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), menuIcons[index]))
						.build())
				.setOnClickListener(menuActions[index])
				.setBrowsable(true)
				.build();
	}

	private Action createSearchAction() {
		return new Action.Builder()
				.setIcon(new CarIcon.Builder(
						IconCompat.createWithResource(getCarContext(), R.drawable.auto_icon_search))
						.build())
				.setOnClickListener(this::openSearchScreen)
				.build();
	}

	private Action createSetupAction() {
		return new Action.Builder()
				.setIcon(new CarIcon.Builder(
						IconCompat.createWithResource(getCarContext(), R.drawable.auto_icon_setup))
						.build())
				.setOnClickListener(this::openSettingsScreen)
				.build();
	}

	/**
	 * Search, settings and every menu row push with a null result listener, so nothing is returned
	 * to this screen.
	 */
	private void openSearchScreen() {
		CarMapHolder.getInstance().pushScreen(510,
				new SearchScreen(getCarContext(), actionStrip), null);
	}

	private void openSettingsScreen() {
		CarMapHolder.getInstance().pushScreen(512,
				new SettingsScreen(getCarContext()), null);
	}

	private void openRecentPlaces() {
		Log.d("MainListScreen", "moveRecentPlacesListener");
		CarMapHolder.getInstance().pushScreen(502,
				new RecentPlaceScreen(getCarContext(), actionStrip), null);
	}

	private void openFavorites() {
		Log.d("MainListScreen", "moveFavoritesListener");
		// Without the saved login flag, the favorites row leads to a login-required screen
		// instead.
		if (AtlanSmart.prefs.getBoolean("loginState", false)) {
			CarMapHolder.getInstance().pushScreen(503,
					new QuickMenuScreen(getCarContext(), actionStrip), null);
		} else {
			CarMapHolder.getInstance().pushScreen(517,
					new LoginRequiredScreen(getCarContext(), actionStrip), null);
		}
	}

	private void openAroundSearch() {
		Log.d("MainListScreen", "moveAroundSearchListener");
		CarMapHolder.getInstance().pushScreen(504,
				new AroundCategoryScreen(getCarContext(), actionStrip), null);
	}

	private void openFreeDrive() {
		Log.d("MainListScreen", "moveFreeDriveListener");
		CarMapHolder.getInstance().pushScreen(522,
				new FreeDriveScreen(getCarContext(), actionStrip, null), null);
	}

	@NonNull
	@Override
	public Template onGetTemplate() {
		AppState.setCurrentScreen(501);
		PlaceListNavigationTemplate.Builder builder = new PlaceListNavigationTemplate.Builder();

		ItemList.Builder listBuilder = new ItemList.Builder();

		// Rows are built in array order, so index i pairs title, icon and click action i.
		for (int i = 0; i < itemCount; i++) {
			listBuilder.addItem(createMenuRow(i));
		}

		ActionStrip.Builder actionBuilder = new ActionStrip.Builder();
		actionBuilder.addAction(createSearchAction());
		actionBuilder.addAction(createSetupAction());

		CarModuleDraw.getInstance().updateByScenario();

		if (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC) {
			// The result callback is empty, so this only starts the search, and it does so on
			// every template request while in electric mode.
			EvDynamicSearchManager.INSTANCE.searchAllEVStations(false,
					(invalidateStation, invalidIndex, chargerStatus) -> {
					});
		}

		// Runs on every template request, so the OPI check repeats whenever the host redraws this
		// screen.
		if (!MgrConfig.getInstance().m_bSafeCameraSVC) {
			updateOpiState();
		}

		// The local strip holds the search and settings actions; the strip passed in is shown on
		// the map.
		return builder.setHeader(new Header.Builder().setTitle("ATLAN").setStartHeaderAction(Action.APP_ICON).build())
				.setItemList(listBuilder.build())
				.setMapActionStrip(actionStrip).setActionStrip(actionBuilder.build()).build();
	}
}

/*
 * Shows nearby search results for a parking category saved in preferences as a place list over the
 * map, in two passes. The first template request shows loading and starts a word search with range
 * "1.0" on this screen's own AtlanLiveSearch instance. The callback stores the results, sets
 * needsRefresh and invalidates. A tapped row either opens a route preview or, when MgrConfig's
 * isRouteParkingLot flag is set, returns the location to the screen that pushed this one and
 * closes.
 */
package kr.cyretro.atlansmart.Car.screen;

import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.ActionStrip;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.CarLocation;
import androidx.car.app.model.Distance;
import androidx.car.app.model.DistanceSpan;
import androidx.car.app.model.ForegroundCarColorSpan;
import androidx.car.app.model.Header;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.Metadata;
import androidx.car.app.model.Place;
import androidx.car.app.model.PlaceMarker;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.car.app.navigation.model.PlaceListNavigationTemplate;

import java.util.ArrayList;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanLive.AtlanLiveSearch;
import kr.cyretro.atlansmart.AtlanLive.LiveSearchState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Car.CarMapHolder;
import kr.cyretro.atlansmart.Car.CarModuleDraw;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;

public class ParkingListScreen extends Screen {
	private final ActionStrip actionStrip;
	private final AtlanLiveSearch liveSearch;
	private ArrayList<LOCINFO> locations;
	/**
	 * False makes the next template request search again; true means the last search outcome is
	 * ready to be drawn once.
	 */
	private boolean needsRefresh = false;
	private final String[] parkingCategories;

	/**
	 * Error and empty both clear the list, so the no-items message appears.
	 */
	AtlanLiveSearch.SearchCallback loadListener = new AtlanLiveSearch.SearchCallback() {
		@Override
		public void onError() {
			locations = null;
			needsRefresh = true;
			invalidate();
		}

		@Override
		public void onEmpty() {
			locations = null;
			needsRefresh = true;
			invalidate();
		}

		@Override
		public void onComplete() {
			locations = LiveSearchState.getInstance().locations;
			needsRefresh = true;
			invalidate();
		}
	};

	public ParkingListScreen(@NonNull CarContext carContext, @NonNull ActionStrip actionStrip) {
		super(carContext);
		this.actionStrip = actionStrip;
		this.liveSearch = new AtlanLiveSearch();
		this.locations = null;
		this.needsRefresh = false;
		this.parkingCategories = getCarContext().getResources().getStringArray(R.array.parking_category);
	}

	/**
	 * Meters below 1000 (unit 1); otherwise kilometers (unit 2), truncated to whole kilometers
	 * from 10000 up. E.g. 999 gives 999 m, 1500 gives 1.5 km, and 10999 gives 10.0 km.
	 */
	private Distance formatDistance(int nDistance) {
		if (nDistance < 1000) {
			return Distance.create(nDistance, 1);
		}
		if (nDistance >= 10000) {
			nDistance = (nDistance / 1000) * 1000;
		}
		double distLabel = nDistance / 1000.0;
		return Distance.create(distLabel, 2);
	}

	private Metadata createMetadata(int index, double longitude, double latitude) {
		Place place = new Place.Builder(CarLocation.create(latitude, longitude))
				.setMarker(new PlaceMarker.Builder()
						.build())
				.build();
		return new Metadata.Builder().setPlace(place).build();
	}

	private Row createRow(int index, LOCINFO loc) {
		Row.Builder builder = new Row.Builder();
		SpannableString spannableString;
		// The leading space anchors the distance span at 0 to 1.
		if (loc.m_DetailDesc.equals("")) {
			spannableString = new SpannableString(" ");
		} else {
			spannableString = new SpannableString("  \u2022 " + loc.m_DetailDesc);
		}

		// Set distance
		loc.m_nDistance = (loc.m_nDistance == -1) ? 0 : loc.m_nDistance;
		// A distance of -1 was rewritten to 0 on the location object itself just above, so it
		// shows as 0 m and later users of that object also see 0.
		spannableString.setSpan(DistanceSpan.create(formatDistance(loc.m_nDistance)), 0, 1,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		if (!loc.m_DetailDesc.equals("")) {
			// Colors only the trailing detail text, after the bullet prefix.
			spannableString.setSpan(ForegroundCarColorSpan.create(CarColor.RED),
					spannableString.length() - loc.m_DetailDesc.length(),
					spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		builder.addText(spannableString);

		return builder.setTitle(loc.m_szLocTitle).setOnClickListener(() -> onLocationSelected(loc))
				.setMetadata(createMetadata(index, loc.m_nPoiCoordX, loc.m_nPoiCoordY)).build();
	}

	private void onSelectedResult(Object result) {
		CarMapHolder.getInstance().startRoute(result, getCarContext());
	}

	private void onLocationSelected(LOCINFO loc) {
		// isRouteParkingLot selects picker mode; it is cleared after one pick, so later taps open
		// previews again.
		if (!MgrConfig.getInstance().isRouteParkingLot) {
			Log.d("AndroidAuto", "QuickMenuScreen.isRouteParkingLot == false");
			if (!AppState.getInstance().isBusy) {
				CarMapHolder.getInstance().pushScreen(521,
						new RoutePreviewScreen(getCarContext(), actionStrip, loc), this::onSelectedResult);
			}
		} else {
			Log.d("AndroidAuto", "QuickMenuScreen.isRouteParkingLot == true");
			// setResult hands the location to the result listener of the screen that pushed this
			// one, before finish pops it.
			setResult(loc);
			MgrConfig.getInstance().isRouteParkingLot = false;
			finish();
		}
	}

	private void onItemsRequested(int start, int end) {
		// Reports the visible row range, together with the current results, to the map holder.
		CarMapHolder.getInstance().updateRouteSegment(locations, start, end);
	}

	private void openFilterScreen() {
		CarMapHolder.getInstance().pushScreen(505,
				new OptionListScreen(getCarContext(), 1, parkingCategories), null);
	}

	private void searchParking(int menuIndex) {
		String word = "";
		// Indexes 0 to 2 pick the matching entry of the parking search words; any other index
		// leaves the word empty.
		switch (menuIndex) {
			case 0:
				word = getCarContext().getResources().getStringArray(R.array.search_str_parking)[0];
				break;

			case 1:
				word = getCarContext().getResources().getStringArray(R.array.search_str_parking)[1];
				break;

			case 2:
				word = getCarContext().getResources().getStringArray(R.array.search_str_parking)[2];
				break;
		}

		liveSearch.searchByWordAndRange(word, "1.0", loadListener);
	}

	@NonNull
	@Override
	public Template onGetTemplate() {
		AppState.setCurrentScreen(507);
		PlaceListNavigationTemplate.Builder builder = new PlaceListNavigationTemplate.Builder();
		ItemList.Builder listBuilder = new ItemList.Builder();
		listBuilder.setNoItemsMessage(getCarContext().getString(R.string.aa_parking_lot_str));
		// The saved category index drives both the header label and the search, and must fall
		// within parkingCategories.
		int currentParkingType = AtlanSmart.prefs.getInt("AndroidAutoParkingLotType", 0);
		String headerTitle = "주차장" + "(" + "거리순" + "/"
				+ parkingCategories[currentParkingType] + ")";

		if (!needsRefresh) {
			builder.setLoading(true);
			searchParking(currentParkingType);
		} else {
			builder.setLoading(false);
			if (locations != null && !locations.isEmpty()) {
				int index = 1;
				for (LOCINFO loc : locations) {
					listBuilder.addItem(createRow(index, loc));
					index++;
				}
			}
			listBuilder.setOnItemsVisibilityChangedListener(this::onItemsRequested);
			builder.setItemList(listBuilder.build());
			// Cleared so the next template request runs a fresh search with the current saved
			// category.
			needsRefresh = false;
		}

		ActionStrip.Builder actionBuilder = new ActionStrip.Builder();
		actionBuilder.addAction(
				new Action.Builder().setTitle("\ud544\ud130")
						.setOnClickListener(this::openFilterScreen).build());
		CarModuleDraw.getInstance().updateByScenario();

		// The filter action lives in the screen's own strip; the passed-in strip goes on the map.
		return builder.setActionStrip(actionBuilder.build()).setMapActionStrip(actionStrip).setHeader(new Header.Builder().setTitle(headerTitle)
				.setStartHeaderAction(Action.BACK)
				.build()).build();
	}
}

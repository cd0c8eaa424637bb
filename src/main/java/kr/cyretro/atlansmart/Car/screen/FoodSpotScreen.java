/*
 * Shows search results for a food category saved in preferences as a place list over the map, in
 * two passes. The first template request shows a loading state and starts a search. The search
 * callback stores the results, sets needsRefresh and invalidates, so the next request builds the
 * rows and clears the flag again. Tapping a row opens a route preview whose result starts routing,
 * and the filter action opens a category option screen.
 */
package kr.cyretro.atlansmart.Car.screen;

import android.text.Spannable;
import android.text.SpannableString;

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
import kr.cyretro.atlansmart.AtlanLive.SearchController;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Car.CarMapHolder;
import kr.cyretro.atlansmart.Car.CarModuleDraw;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;

public class FoodSpotScreen extends Screen {
	private final ActionStrip actionStrip;
	private ArrayList<LOCINFO> locations;
	/**
	 * False means the next template request starts a new search; true means the last search
	 * outcome is ready to be drawn once.
	 */
	private boolean needsRefresh = false;
	private final String[] foodCategories;

	/**
	 * All three outcomes end in a redraw; errors and empty results both clear the list, so only
	 * the no-items message shows.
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

	public FoodSpotScreen(@NonNull CarContext context, @NonNull ActionStrip actionStrip) {
		super(context);
		this.actionStrip = actionStrip;
		this.locations = null;
		this.needsRefresh = false;
		this.foodCategories = getCarContext().getResources().getStringArray(R.array.food_category);
	}

	/**
	 * Below 1000 the value stays in meters (unit 1); otherwise it becomes kilometers (unit 2),
	 * rounded down to whole kilometers from 10000 up. E.g. 850 gives 850 m, 4321 gives 4.321 km,
	 * and 12345 becomes 12000, giving 12.0 km.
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

	private Row createRow(int index, LOCINFO loc, String subtitle) {
		Row.Builder builder = new Row.Builder();
		SpannableString spannableString;
		// The first character is always a space, which anchors the distance span set below at 0 to
		// 1.
		if (subtitle.equals("")) {
			spannableString = new SpannableString(" ");
		} else {
			spannableString = new SpannableString("  \u2022 " + subtitle);
		}

		// Set distance
		spannableString.setSpan(DistanceSpan.create(formatDistance(loc.m_nDistance)), 0, 1,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		if (!subtitle.equals("")) {
			// Colors exactly the subtitle, which sits at the end after the bullet prefix.
			spannableString.setSpan(ForegroundCarColorSpan.create(CarColor.BLUE),
					spannableString.length() - subtitle.length(), spannableString.length(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		builder.addText(spannableString);

		return builder.setTitle(loc.m_szLocTitle).setOnClickListener(() -> showLocationDetail(loc))
				.setMetadata(createMetadata(index, loc.m_nPoiCoordX, loc.m_nPoiCoordY)).build();
	}

	/**
	 * Joins the menu word and the feature word with a comma when both exist; otherwise it returns
	 * whichever is non-empty, or an empty string.
	 */
	private String buildSubtitle(LOCINFO loc) {
		String menuStr = "";
		String featureStr = "";

		if (loc.menu.length() > 0) {
			menuStr = parseName(loc.menu);
		}

		if (loc.feature.length() > 0) {
			featureStr = parseName(loc.feature);
		}

		String result;
		if (menuStr.length() > 0 && featureStr.length() > 0) {
			result = menuStr + ", " + featureStr;
		} else {
			result = menuStr + featureStr;
		}

		return result;
	}

	private Metadata createMetadata(int index, double longitude, double latitude) {
		Place place = new Place.Builder(CarLocation.create(latitude, longitude))
				.setMarker(new PlaceMarker.Builder()
						.build())
				.build();
		return new Metadata.Builder().setPlace(place).build();
	}

	// Takes the first word after '#', cut at " /"
	private String parseName(String input) {
		String result = "";
		if ((input != null) && !input.equals("")) {
			// E.g. "x#noodle soup /rice" splits into [x, noodle soup /rice], then cuts to "noodle
			// soup", then to "noodle"; input without '#' uses the whole string.
			String[] parts = input.split("#");
			String menu = parts.length > 1 ? parts[1] : parts[0];
			String[] token = menu.split(" /");

			result += token[0].split(" ")[0];
			return result;
		}
		return result;
	}

	private void onSelectedResult(Object result) {
		CarMapHolder.getInstance().startRoute(result, getCarContext());
	}

	private void showLocationDetail(LOCINFO loc) {
		// Ignored while the app reports busy; otherwise the preview's result is handed to
		// onSelectedResult, which starts routing.
		if (!AppState.getInstance().isBusy) {
			CarMapHolder.getInstance().pushScreen(521,
					new RoutePreviewScreen(getCarContext(), actionStrip, loc), this::onSelectedResult);
		}
	}

	private void onItemsRequested(int start, int end) {
		// Passes the visible row range and the current results to the map holder each time the
		// host reports a change.
		CarMapHolder.getInstance().updateRouteSegment(locations, start, end);
	}

	private void openFilterScreen() {
		CarMapHolder.getInstance().pushScreen(505,
				new OptionListScreen(getCarContext(), 2, foodCategories), null);
	}

	private void requestLocations(int menuIndex) {
		// Parameters go into the shared search-state singleton before the search starts, and
		// onComplete reads the results back from that same object.
		LiveSearchState.getInstance().searchType = 0;
		LiveSearchState.getInstance().menuIndex = menuIndex;
		SearchController.getInstance().searchWithCallback(loadListener);
	}

	@NonNull
	@Override
	public Template onGetTemplate() {
		AppState.setCurrentScreen(508);
		PlaceListNavigationTemplate.Builder builder = new PlaceListNavigationTemplate.Builder();

		ItemList.Builder listBuilder = new ItemList.Builder();
		listBuilder.setNoItemsMessage(getCarContext().getString(R.string.aa_food_spot_str));
		// The saved category index picks both the header label and the search, so it has to fall
		// within the category array.
		int currentFoodSpotType = AtlanSmart.prefs.getInt("AndroidAutoFoodSpotType", 0);
		String headerTitle = "맛집(" + "추천순" + "/" + foodCategories[currentFoodSpotType] + ")";

		if (!needsRefresh) {
			builder.setLoading(true);
			requestLocations(currentFoodSpotType);
		} else {
			builder.setLoading(false);
			if (locations != null && !locations.isEmpty()) {
				int index = 1;
				String subtitle;
				for (LOCINFO loc : locations) {
					subtitle = buildSubtitle(loc);
					listBuilder.addItem(createRow(index, loc, subtitle));
					index++;
				}
			}
			listBuilder.setOnItemsVisibilityChangedListener(this::onItemsRequested);
			builder.setItemList(listBuilder.build());
			// Resetting the flag means the next template request searches again with the current
			// saved category.
			needsRefresh = false;
		}

		ActionStrip.Builder actionBuilder = new ActionStrip.Builder();
		actionBuilder.addAction(
				new Action.Builder().setTitle("\ud544\ud130")
						.setOnClickListener(this::openFilterScreen).build());
		CarModuleDraw.getInstance().updateByScenario();

		// The screen's own strip carries the filter action; the strip passed in is shown on the
		// map.
		return builder.setActionStrip(actionBuilder.build()).setMapActionStrip(actionStrip).setHeader(new Header.Builder().setTitle(headerTitle)
				.setStartHeaderAction(Action.BACK)
				.build()).build();
	}
}

/*
 * Shows cafe and dessert places from a live search as a car map place list, where each row has a
 * distance, a short menu and feature subtitle, and a map marker. Rendering takes two passes,
 * controlled by needsRefresh. While the flag is false, onGetTemplate shows a loading template and
 * starts a search for the category stored in preferences. The search callback then stores the
 * results (or null), sets the flag and calls invalidate, so the next onGetTemplate builds the rows
 * and clears the flag again. Tapping a row opens RoutePreviewScreen and hands its result to
 * CarMapHolder to start a route, and the filter action opens a category option list.
 */
package kr.cyretro.atlansmart.Car.screen;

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
import java.util.Iterator;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanLive.LiveSearchState;
import kr.cyretro.atlansmart.AtlanLive.AtlanLiveSearch;
import kr.cyretro.atlansmart.AtlanLive.SearchController;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Car.CarMapHolder;
import kr.cyretro.atlansmart.Car.CarModuleDraw;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;

public class CafeSpotScreen extends Screen {
    /**
     * Category labels from the cafe_category resource. The preference index read in onGetTemplate
     * indexes into this array for the header title, so that index must stay within its bounds.
     */
    private final String[] categories;
    private final ActionStrip actionStrip;
    /**
     * Latest search results. After an error or an empty result this is null, which leaves the list
     * empty and shows the no-items message.
     */
    private ArrayList<LOCINFO> spots;
    /**
     * When false, the next onGetTemplate starts a new search. When true, results have arrived and
     * are drawn once.
     */
    private boolean needsRefresh;

    AtlanLiveSearch.SearchCallback liveListener;

    public CafeSpotScreen(@NonNull CarContext carContext, @NonNull ActionStrip actionStrip) {
        super(carContext);
        // Each callback sets needsRefresh before invalidate, so the redraw it triggers shows the
        // outcome instead of launching another search.
        liveListener = new AtlanLiveSearch.SearchCallback() {
            @Override
            public void onError() {
                spots = null;
                needsRefresh = true;
                invalidate();
            }

            @Override
            public void onEmpty() {
                spots = null;
                needsRefresh = true;
                invalidate();
            }

            @Override
            public void onComplete() {
                // Takes the locations list held by the shared LiveSearchState singleton.
                spots = LiveSearchState.getInstance().locations;
                needsRefresh = true;
                invalidate();
            }
        };

        this.actionStrip = actionStrip;
        this.spots = null;
        this.needsRefresh = false;

        this.categories = getCarContext().getResources().getStringArray(R.array.cafe_category);
    }

    /**
     * Values under 1000 are shown in meters (unit 1, Distance.UNIT_METERS) and larger ones in
     * kilometers (unit 2, UNIT_KILOMETERS). From 10000 up, the value is first truncated to whole
     * kilometers: 2345 shows as 2.345 km, while 12345 becomes 12000 and shows as 12.0 km.
     */
    private Distance formatDistance(int rawDistance) {
        if (rawDistance < 1000) {
            return Distance.create(rawDistance, 1);
        }
        if (rawDistance >= 10000) {
            rawDistance = (rawDistance / 1000) * 1000;
        }
        return Distance.create(rawDistance / 1000.0, 2);
    }

    /**
     * Takes the text after the first '#', stops at " /", then keeps the first word. Input without
     * '#' is cut the same way.
     */
    private String extractName (String s) {
        // For "#Latte / Hot", split gives an empty first part and "Latte / Hot", so parts[1] is
        // cut down to "Latte". Null or empty input returns an empty string.
        if (s != null && !s.equals("")) {
            String[] parts = s.split("#");
            return "" + (parts.length > 1 ? parts[1] : parts[0]).split(" /")[0].split(" ")[0];
        }
        return "";
    }

    /**
     * Joins the cut-down menu and feature names with ", " only when both are present; otherwise it
     * returns whichever one is set, or an empty string. menu and feature must not be null, because
     * length() is called on them.
     */
    private String buildSubtitle(LOCINFO item) {
        String menu = "";
        String feature = "";
        String subTitle = "";
        if (item.menu.length() > 0)
            menu = extractName(item.menu);
        if (item.feature.length() > 0)
            feature = extractName(item.feature);

        if (menu.length() > 0 && feature.length() > 0)
            subTitle = menu + ", " + feature;
        else
            subTitle = menu + feature;

        return subTitle;
    }

    /**
     * Builds a place with a default marker. The parameters take lng before lat, while
     * CarLocation.create takes latitude first, so the values are swapped here.
     */
    private Metadata buildMetadata(int index, double lng, double lat) {
        return new Metadata.Builder()
                .setPlace(new Place.Builder(CarLocation.create(lat, lng))
                        .setMarker(new PlaceMarker.Builder().build()).build()
                ).build();
    }

    private void forwardResult(Object result) {
        CarMapHolder.getInstance().startRoute(result, getCarContext());
    }

    private void onItemClicked(LOCINFO item) {
        AppState appState = AppState.getInstance();
        // A row tap opens the preview only when getValidServiceData() is not 1; otherwise the tap
        // does nothing.
        if (kr.cyretro.atlansmart.MgrConfig.MgrConfig.getInstance().getValidServiceData() != 1) {
            CarMapHolder.getInstance().pushScreen(521,
                    new RoutePreviewScreen(getCarContext(), this.actionStrip, item),
                    r -> forwardResult(r));
        }
    }

    /**
     * Receives the first and last visible row indices. Rows are added in the order of spots, so
     * these indices match positions in spots.
     */
    private void onReorder(int fromIndex, int toIndex) {
        CarMapHolder.getInstance().updateRouteSegment(this.spots, fromIndex, toIndex);
    }

    private void onFilterClicked() {
        CarMapHolder.getInstance().pushScreen(505,
                new OptionListScreen(getCarContext(), 3, categories),
                null);
    }

    /**
     * Writes the search type and the category index on the shared LiveSearchState before the
     * search call. Results come back through liveListener.
     */
    private void startSearch(int menuIndex) {
        LiveSearchState.getInstance().searchType = 1;
        LiveSearchState.getInstance().menuIndex = menuIndex;
        SearchController.getInstance().searchWithCallback(liveListener);
    }

    private Row buildRow(int index, LOCINFO item, String subtitle) {
        Row.Builder rowBuilder = new Row.Builder();

        // The leading character is a placeholder that the DistanceSpan covers, so the distance
        // shows first, followed by a bullet and the subtitle when there is one.
        SpannableString distText;
        if (subtitle.equals("")) {
            distText = new SpannableString(" ");
        } else {
            distText = new SpannableString("  \u2022 " + subtitle);
        }
        
        // 18 is Spannable.SPAN_INCLUSIVE_INCLUSIVE, and the span covers only index 0.
        distText.setSpan(DistanceSpan.create(formatDistance(item.m_nDistance)), 0, 1, 18);
        
        if (!subtitle.equals("")) {
            ForegroundCarColorSpan colorSpan = ForegroundCarColorSpan.create(CarColor.BLUE);
            // Colors only the subtitle at the end of the text. For subtitle "Latte", the text "  •
            // Latte" has length 9, so the span runs from 4 to 9.
            distText.setSpan(colorSpan, distText.length() - subtitle.length(), distText.length(), 18);
        }
        
        return rowBuilder
                .addText(distText)
                .setTitle(item.m_szLocTitle)
                .setOnClickListener(() -> onItemClicked(item))
                .setMetadata(buildMetadata(index, item.m_nPoiCoordX, item.m_nPoiCoordY))
                .build();
    }

    @Override
    @NonNull
    public Template onGetTemplate() {
        AppState.enterScreen(509);

        PlaceListNavigationTemplate.Builder templateBuilder = new PlaceListNavigationTemplate.Builder();
        ItemList.Builder itemListBuilder = new ItemList.Builder();
        itemListBuilder.setNoItemsMessage(getCarContext().getString(R.string.aa_cafe_spot_str));

        // The stored category index drives both the header title and the search.
        int selectedFilter = AtlanSmart.prefs.getInt("AndroidAutoCafeSpotType", 0);
        String title = "카페/디저트(추천순/" + categories[selectedFilter] + ")";

        // needsRefresh is false on the first render and after every drawn result, so any redraw
        // not triggered by the callback starts a fresh search.
        if (!this.needsRefresh) {
            templateBuilder.setLoading(true);
            startSearch(selectedFilter);
        } else {
            templateBuilder.setLoading(false);
            int index = 1;
            ArrayList<LOCINFO> currentSpots = this.spots;
            if (currentSpots != null && !currentSpots.isEmpty()) {
                Iterator<LOCINFO> iterator = currentSpots.iterator();
                while (iterator.hasNext()) {
                    LOCINFO item = iterator.next();
                    String subtitle = buildSubtitle(item);
                    itemListBuilder.addItem(buildRow(index, item, subtitle));
                    index++;
                }
            }
            itemListBuilder.setOnItemsVisibilityChangedListener((p1, p2) -> onReorder(p1, p2));
            templateBuilder.setItemList(itemListBuilder.build());
            // Cleared so the next render starts a new search, reading the category preference
            // again.
            this.needsRefresh = false;
        }

        ActionStrip.Builder stripBuilder = new ActionStrip.Builder();
        stripBuilder.addAction(new Action.Builder()
                .setTitle("필터")
                .setOnClickListener(() -> onFilterClicked())
                .build());

        CarModuleDraw.getInstance().updateByScenario();

        return templateBuilder
                .setActionStrip(stripBuilder.build())
                .setMapActionStrip(this.actionStrip)
                .setHeader(new Header.Builder()
                        .setTitle(title)
                        .setStartHeaderAction(Action.BACK)
                        .build())
                .build();
    }
}

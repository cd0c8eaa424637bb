/*
 * Lists recent destinations, newest first, as a car map place list, with each row showing its
 * distance from the current GPS position and a map marker. Each onGetTemplate call rebuilds the
 * rows from FavoriteManager's recentDests. It also keeps a parallel list of LOCINFO values in row
 * order, which the visibility listener passes to CarMapHolder. A tap does one of two things. If
 * MgrConfig's isRouteRecentPlace flag is set, it returns the place as this screen's result.
 * Otherwise it opens RoutePreviewScreen and forwards that screen's result to start a route.
 */
package kr.cyretro.atlansmart.Car.screen;

import android.text.SpannableString;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.ActionStrip;
import androidx.car.app.model.CarLocation;
import androidx.car.app.model.Distance;
import androidx.car.app.model.DistanceSpan;
import androidx.car.app.model.Header;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.Metadata;
import androidx.car.app.model.Place;
import androidx.car.app.model.PlaceMarker;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.car.app.navigation.model.PlaceListNavigationTemplate;

import java.util.ArrayList;
import java.util.Collections;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.Car.CarMapHolder;
import kr.cyretro.atlansmart.Car.CarModuleDraw;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.atlansmart.scenario.PoiRecord;

public class RecentPlaceScreen extends Screen {
    private static final String TITLE = "최근목적지";
    @NonNull
    private final ActionStrip actionStrip;

    /**
     * LOCINFO copies of the shown records, index-aligned with the rows and replaced on every
     * onGetTemplate.
     */
    private ArrayList<LOCINFO> places;

    public RecentPlaceScreen(@NonNull CarContext carContext, @NonNull ActionStrip actionStrip) {
        super(carContext);
        this.actionStrip = actionStrip;
        this.places = new ArrayList<>();
    }

    /**
     * Returns the value ModuleDraw.getChapterMapIndex computes for the two converted points. The
     * caller treats it as meters when formatting.
     */
    private int distanceBetween(double lat1, double lon1, double lat2, double lon2) {
        // Degrees are converted to the map's fixed-point coordinates
        GeoPoint from = new GeoPoint((int) (lat1 * 524288.0), (int) (lon1 * 524288.0));
        GeoPoint to = new GeoPoint((int) (lat2 * 524288.0), (int) (lon2 * 524288.0));
        return ModuleDraw.getInstance().getChapterMapIndex(from, to);
    }

    /**
     * Under 1000 shows meters, 1000 to 9999 shows fractional kilometers (1500 gives 1.5 km), and
     * from 10000 up the value is truncated to whole kilometers (10999 gives 10.0 km).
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
     * The marker goes at (lat, lng); callers pass poiX as lng and poiY as lat.
     */
    private Metadata buildMetadata(int index, double lng, double lat) {
        return new Metadata.Builder()
                .setPlace(new Place.Builder(CarLocation.create(lat, lng))
                        .setMarker(new PlaceMarker.Builder().build()).build()
                ).build();
    }

    private Row buildRow(int index, PoiRecord poi, int distance) {
        // A single space carries the DistanceSpan, so the row's text line shows only the distance.
        SpannableString distText = new SpannableString(" ");
        distText.setSpan(DistanceSpan.create(formatDistance(distance)), 0, 1, 18);
        return new Row.Builder()
                .setTitle(poi.poiName)
                .addText(distText)
                .setOnClickListener(() -> onPlaceClicked(poi))
                .setMetadata(buildMetadata(index, poi.poiX, poi.poiY))
                .build();
    }

    private void forwardResult(Object result) {
        CarMapHolder.getInstance().startRoute(result, getCarContext());
    }

    private void onPlaceClicked(PoiRecord poi) {
        // When the flag is set, the place is handed back through setResult to the screen that
        // pushed this one. The flag is cleared before finish, so later taps go to route preview
        // again.
        if (!MgrConfig.getInstance().isRouteRecentPlace) {
            Log.d("AndroidAuto", "QuickMenuScreen.isRouteRecentPlace == false");

            AppState appState = AppState.getInstance();
            // The preview opens only when getValidServiceData() is not 1.
            if (MgrConfig.getInstance().getValidServiceData() != 1) {
                CarMapHolder.getInstance().pushScreen(521,
                        new RoutePreviewScreen(getCarContext(), this.actionStrip, poi.toLocInfo()),
                        r -> forwardResult(r));
            }
        }
        else {
            Log.d("AndroidAuto", "QuickMenuScreen.isRouteRecentPlace == true");

            setResult(poi.toLocInfo());
            MgrConfig.getInstance().isRouteRecentPlace = false;
            finish();
        }
    }

    private void onReorder(int fromIndex, int toIndex) {
        CarMapHolder.getInstance().updateRouteSegment(this.places, fromIndex, toIndex);
    }

    /**
     * The arguments are swapped in Long.compare so the larger registerTimeMillis sorts first. For
     * times a=200 and b=100, compare(100, 200) returns -1, which puts the newer record ahead.
     */
    private static int compareByTime(PoiRecord a, PoiRecord b) {
        return Long.compare(b.registerTimeMillis, a.registerTimeMillis);
    }

    private ArrayList<PoiRecord> sortByTime(ArrayList<PoiRecord> list) {
        // Sorts the list in place and returns that same list.
        Collections.sort(list, (a, b) -> compareByTime(a, b));
        return list;
    }

    @Override
    @NonNull
    public Template onGetTemplate() {
        AppState.enterScreen(502);

        PlaceListNavigationTemplate.Builder templateBuilder = new PlaceListNavigationTemplate.Builder();
        ItemList.Builder itemListBuilder = new ItemList.Builder();

        // Get and sort recent places by time, newest first
        ArrayList<PoiRecord> recentList = new ArrayList(FavoriteManager.getInstance().recentDests);
        sortByTime(recentList);
        // Reset before the loop so places holds exactly the records shown in this render, in row
        // order.
        this.places = new ArrayList();

        if (!recentList.isEmpty()) {
            int index = 1;
            for (PoiRecord poi2 : recentList) {
                int distanceMeters = distanceBetween(MgrConfig.getInstance().m_GpsInfo.lon,
                        MgrConfig.getInstance().m_GpsInfo.lat, poi2.poiX, poi2.poiY);
                itemListBuilder.addItem(buildRow(index, poi2, distanceMeters));
                this.places.add(poi2.toLocInfo());
                index++;
            }
        }

        // Set every time, but the message only shows when no rows were added.
        itemListBuilder.setNoItemsMessage(getCarContext().getString(R.string.recent_dest_is_empty));
        // Visibility indices are row positions, which match positions in places.
        itemListBuilder.setOnItemsVisibilityChangedListener((i, j) -> onReorder(i, j));

        CarModuleDraw.getInstance().updateByScenario();

        return templateBuilder
                .setItemList(itemListBuilder.build())
                .setMapActionStrip(this.actionStrip)
                .setHeader(new Header.Builder()
                        .setTitle(TITLE)
                        .setStartHeaderAction(Action.BACK)
                        .build())
                .build();
    }
}

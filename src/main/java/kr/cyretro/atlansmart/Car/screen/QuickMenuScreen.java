/*
 * Builds the car display's favorites list: home, then work, then the saved favorites, each as a
 * row showing its distance from the current GPS position plus a map marker. Each onGetTemplate
 * call rebuilds the rows together with placeList, whose order matches the rows, so the visibility
 * listener can hand matching entries to CarMapHolder for map highlighting. Tapping a row does one
 * of two things. It either opens a route preview whose result starts a route, or, when
 * MgrConfig.isRouteFavoritePlace is set, returns the chosen place to the screen that pushed this
 * one and closes.
 */
package kr.cyretro.atlansmart.Car.screen;

import android.text.SpannableString;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.ActionStrip;
import androidx.car.app.model.CarIcon;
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
import androidx.core.graphics.drawable.IconCompat;

import java.util.ArrayList;
import java.util.Collections;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Car.CarModuleDraw;
import kr.cyretro.atlansmart.Car.CarMapHolder;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.scenario.PoiRecord;
import kr.cyretro.atlansmart.scenario.FavoriteManager;

public class QuickMenuScreen extends Screen {
    private static final String TITLE = "즐겨찾기";

    private static final int TYPE_HOME = 0;
    private static final int TYPE_WORK = 1;
    private static final int TYPE_RECENT = 2;

    @NonNull
    private final ActionStrip actionStrip;

    /**
     * Rebuilt on each onGetTemplate in the same order as the rows; hasHome and hasWork tell the
     * highlighter whether the first one or two entries are home and work.
     */
    private ArrayList<LOCINFO> placeList;
    private boolean hasHome, hasWork;

    public QuickMenuScreen(@NonNull CarContext carContext, @NonNull ActionStrip actionStrip) {
        super(carContext);
        this.actionStrip = actionStrip;
        this.placeList = new ArrayList<>();
        this.hasHome = false;
        this.hasWork = false;
    }

    // ── Distance / Metadata helpers ──────────────────────────────────────

    private int getRouteDistance(double lat, double lon, double destLat, double destLon) {
        // Both points are scaled by the same factor and truncated to int to form GeoPoints, and
        // the result of ModuleDraw.getDistance is cut to whole meters.
        final GeoPoint src = new GeoPoint((int) (lat * 524288.0), (int) (lon * 524288.0));
        final GeoPoint dst = new GeoPoint((int) (destLat * 524288.0), (int) (destLon * 524288.0));
        return (int) ModuleDraw.getInstance().getDistance(src, dst);
    }

    /**
     * Distance units follow the Car App library constants, where 1 is meters and 2 is kilometers.
     */
    private Distance toDistance(int meter) {
        // Under 1 km the value is shown in meters, so 850 gives 850 m; from 1000 to 9999 it keeps
        // meter precision in km, so 4321 gives 4.321 km.
        if (meter < 1000) {
            return Distance.create(meter, 1);
        }
        if (meter >= 10000) {
            // From 10 km on, integer division drops the remainder first, so 12345 becomes 12000
            // and shows as 12.0 km.
            meter = meter / 1000 * 1000;
        }
        return Distance.create(meter / 1000.0, 2);
    }

    private Metadata buildPlaceMetadata(int poiType, int id, double lon, double lat) {
        PlaceMarker.Builder markerBuilder = new PlaceMarker.Builder();
        // Only home and work get a marker icon; any other type leaves the marker with just its
        // numeric label.
        switch (poiType) {
            case TYPE_HOME:
                markerBuilder.setIcon(new CarIcon.Builder(
                        IconCompat.createWithResource(getCarContext(), R.drawable.auto_icon_home)).build(), 0);
                break;
            case TYPE_WORK:
                markerBuilder.setIcon(new CarIcon.Builder(
                        IconCompat.createWithResource(getCarContext(), R.drawable.auto_icon_work)).build(), 0);
                break;
            // TYPE_RECENT: no icon
        }
        // The label is the row's item id, which starts at 1 and grows by one per row, so the
        // marker number matches the row's position in the list.
        return new Metadata.Builder()
                .setPlace(new Place.Builder(CarLocation.create(lat, lon))
                        .setMarker(markerBuilder.setLabel(Integer.toString(id)).build())
                        .build())
                .build();
    }

    private Row buildPlaceRow(int poiType, int id, PoiRecord poi, int distanceMeters) {
        // The single space is a placeholder; the DistanceSpan over it lets the host render the
        // distance in its own format.
        final SpannableString dist = new SpannableString(" ");
        dist.setSpan(DistanceSpan.create(toDistance(distanceMeters)), 0, 1, 18);
        // poiX is the longitude and poiY the latitude. The marker and the distance calls both take
        // them in that order, the distance calls with the car's position as lon, lat.
        return new Row.Builder()
                .setTitle(poi.poiName)
                .addText(dist)
                .setOnClickListener(() -> onPlaceSelected(poi))
                .setMetadata(buildPlaceMetadata(poiType, id, poi.poiX, poi.poiY))
                .build();
    }

    // ── Click handlers ───────────────────────────────────────────────────

    private void onFavoriteResult(Object result) {
        CarMapHolder.getInstance().startRoute(result, getCarContext());
    }

    /**
     * When the flag is false and AppState.routePreviewBlocked is set, the tap does nothing.
     */
    private void onPlaceSelected(final PoiRecord poi) {
        if (!MgrConfig.getInstance().isRouteFavoritePlace) {
            Log.d("AndroidAuto", "QuickMenuScreen.isRouteFavoritePlace == false");
            if (!AppState.getInstance().routePreviewBlocked) {
                CarMapHolder.getInstance().pushScreen(521,
                        new RoutePreviewScreen(getCarContext(), this.actionStrip, poi.toLocInfo()),
                        this::onFavoriteResult);
            }
        } else {
            Log.d("AndroidAuto", "QuickMenuScreen.isRouteFavoritePlace == true");
            setResult(poi.toLocInfo());
            // The flag is cleared before finishing, so the next opening of this screen goes back
            // to the route-preview path.
            MgrConfig.getInstance().isRouteFavoritePlace = false;
            finish();
        }
    }

    private void onVisibleItemsChanged(int startIndex, int endIndex) {
        // startIndex and endIndex are list positions, which line up with placeList indices because
        // each row and its LOCINFO are appended together.
        CarMapHolder.getInstance().highlightRouteSegment(placeList, hasHome, hasWork, startIndex, endIndex);
    }

    // ── Template ─────────────────────────────────────────────────────────

    @NonNull
    @Override
    public Template onGetTemplate() {
        AppState.setCarScreenId(503);

        PlaceListNavigationTemplate.Builder templateBuilder = new PlaceListNavigationTemplate.Builder();
        ItemList.Builder listBuilder = new ItemList.Builder();
        // A fresh list on each call keeps placeList in step with the rows built below, so indices
        // stay aligned after home, work or favorites change.
        placeList = new ArrayList<>();

        double lat = MgrConfig.getInstance().m_GpsInfo.lat;
        double lon = MgrConfig.getInstance().m_GpsInfo.lon;
        int itemId = 1;

        // 1 — Home
        PoiRecord home = FavoriteManager.getInstance().homeInfo;
        hasHome = false;
        // A zero longitude is taken as no home set, and then the row, the placeList entry and the
        // id increment are all skipped.
        if (home.poiX != 0.0) {
            hasHome = true;
            int routeDist = getRouteDistance(lon, lat, home.poiX, home.poiY);
            listBuilder.addItem(buildPlaceRow(TYPE_HOME, itemId, home, routeDist));
            placeList.add(home.toLocInfo());
            itemId++;
        }

        // 2 — Work
        PoiRecord work = FavoriteManager.getInstance().officeInfo;
        hasWork = false;
        if (work.poiX != 0.0) {
            hasWork = true;
            int routeDist = getRouteDistance(lon, lat, work.poiX, work.poiY);
            listBuilder.addItem(buildPlaceRow(TYPE_WORK, itemId, work, routeDist));
            placeList.add(work.toLocInfo());
            itemId++;
        }

        // 3 — Other favorites
        Collections.sort(FavoriteManager.getInstance().favorites, FavoriteManager.BY_REGISTER_DESC);
        ArrayList<PoiRecord> favorites = new ArrayList<>(FavoriteManager.getInstance().favorites);
        if (!favorites.isEmpty()) {
            for (PoiRecord poi : favorites) {
                int routeDist = getRouteDistance(lon, lat, poi.poiX, poi.poiY);
                listBuilder.addItem(buildPlaceRow(TYPE_RECENT, itemId, poi, routeDist));
                placeList.add(poi.toLocInfo());
                itemId++;
            }
        }

        // 4 — Status message
        if (!AtlanSmart.prefs.getBoolean("loginState", false)) {
            listBuilder.setNoItemsMessage(getCarContext().getString(R.string.login_is_required));
        } else if (favorites.isEmpty() && AtlanSmart.prefs.getBoolean("loginState", false)) {
            listBuilder.setNoItemsMessage(getCarContext().getString(R.string.my_place_is_empty));
        }

        // 5 — Scroll listener for map segment highlighting
        listBuilder.setOnItemsVisibilityChangedListener(this::onVisibleItemsChanged);

        // 6 — Map scenario update
        CarModuleDraw.getInstance().updateByScenario();

        return templateBuilder
                .setItemList(listBuilder.build())
                .setMapActionStrip(this.actionStrip)
                .setHeader(new Header.Builder().setTitle(TITLE).setStartHeaderAction(Action.BACK).build())
                .build();
    }
}

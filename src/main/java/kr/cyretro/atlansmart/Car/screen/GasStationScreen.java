/*
 * Builds a place-list navigation template of nearby stations and reads the fuel type from
 * MgrConfig on every draw. Drawing works in two passes. The first pass shows a loading state and
 * starts a search. The second pass, run after the callback's invalidate, builds one row per
 * station and clears the flag, so the next draw searches again. Fuel rows show distance,
 * facilities and a blue price, with the cheapest price marked in red. Charger rows show connector
 * types and a charger count colored by speed. Tapping a row opens a route preview whose result
 * starts guidance.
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
import java.util.Collections;
import java.util.List;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanLive.AtlanLiveSearch;
import kr.cyretro.atlansmart.AtlanLive.LiveSearchState;
import kr.cyretro.atlansmart.Car.CarMapHolder;
import kr.cyretro.atlansmart.Car.CarModuleDraw;
import kr.cyretro.atlansmart.Manager.EvDynamicSearchManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.AppState;

/**
 * Lists nearby fuel stations, or EV chargers when the stored fuel type is 2. A search starts from
 * onGetTemplate; its callback stores the result, sets the matching flag and calls invalidate().
 */
public class GasStationScreen extends Screen {

    /**
     * Map action strip shown on this screen and passed to every route preview it opens.
     */
    private final ActionStrip actionStrip;

    /**
     * One search helper per screen instance; every fuel search reuses it with searchCallback.
     */
    private final AtlanLiveSearch liveSearch;

    /**
     * Last fuel search result, or null after an error or an empty result. It is read only while
     * hasGasResults is set.
     */
    private ArrayList<LOCINFO> gasStations;
    private ArrayList<LOCINFO> chargerStations;
    /**
     * Set when results arrive and cleared by onGetTemplate after it builds the list, so it is true
     * only between a finished search and the next draw. hasChargerResults follows the same rule.
     */
    private boolean hasGasResults;
    private boolean hasChargerResults;
    /**
     * Display names indexed by fuel type, used for the header and handed to the filter list.
     */
    private final String[] oilNames;
    /**
     * On error and on empty the list becomes null but the flag is still set, so loading ends and
     * the no-items message is shown.
     */
    AtlanLiveSearch.SearchCallback searchCallback = new AtlanLiveSearch.SearchCallback() {
        @Override
        public void onError() {
            gasStations = null;
            hasGasResults = true;
            invalidate();
        }
        @Override
        public void onEmpty() {
            gasStations = null;
            hasGasResults = true;
            invalidate();
        }
        @Override
        public void onComplete() {
            // Takes the locations that the LiveSearchState singleton holds when the search
            // completes.
            gasStations = LiveSearchState.getInstance().locations;
            hasGasResults = true;
            invalidate();
        }
    };
    /**
     * An error leaves the list null so the no-items message shows; nListCount is not read.
     */
    EvDynamicSearchManager.EvSearchListener chargerCallback = (boolean isError, int nListCount, ArrayList<LOCINFO> locInfos) -> {
        if (!isError) {
            chargerStations = locInfos;
        } else {
            chargerStations = null;
        }
        hasChargerResults = true;
        invalidate();

    };


    public GasStationScreen(@NonNull CarContext carContext, @NonNull ActionStrip actionStrip) {
        super(carContext);
        this.actionStrip = actionStrip;
        this.liveSearch = new AtlanLiveSearch();
        this.gasStations = null;
        this.chargerStations = null;
        this.hasGasResults = false;
        this.hasChargerResults = false;
        this.oilNames = getCarContext().getResources().getStringArray(R.array.oil_class_aa);
    }

    /**
     * Keeps meters below 1 km and otherwise reports kilometers, dropping the part below one
     * kilometer from 10 km on. For example 850 gives 850 m, 2500 gives 2.5 km, and 12345 becomes
     * 12000 and then 12.0 km. Distance units 1 and 2 are the library's meters and kilometers.
     */
    private Distance formatDistance(int m) {
        Distance dist;

        if (m < 1000)
            dist = Distance.create(m, 1);
        else {

            m = (m >= 10000) ? (m / 1000) * 1000 : m;
            double km = m / 1000.0;
            dist = Distance.create(km, 2);

        }
        return dist;
    }

    private Row buildChargerRow(int index, LOCINFO loc, String typeText, String timeText) {

        Row.Builder row = new Row.Builder();
        SpannableString distBullet;
        // The distance span below replaces the first character of this text on screen, so an empty
        // type text still needs one space to carry it. Otherwise the row reads as the distance
        // followed by " • " and the type.
        if (typeText.equals("")) {
            distBullet = new SpannableString(" ");
        } else {
            distBullet = new SpannableString("  • " + typeText);
        }
        // A distance of -1 is shown as 0 m, and the change is written back into the shared
        // LOCINFO.
        loc.m_nDistance = (loc.m_nDistance == -1) ? 0 : loc.m_nDistance;
        DistanceSpan spanDis = DistanceSpan.create(formatDistance(loc.m_nDistance));
        distBullet.setSpan(spanDis, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        row.addText(distBullet);

        if (timeText != "") {
            SpannableString filterSurface = new SpannableString(timeText);
            // Fast-charger text is blue and slow-charger text is green. When the text includes the
            // available label the whole line is colored; otherwise only its first two characters
            // are.
            if (timeText.contains(getCarContext().getString(R.string.ror_ev_type_fast))) {
                if (timeText.contains(getCarContext().getString(R.string.dynamic_available))) {
                    filterSurface.setSpan(ForegroundCarColorSpan.create(CarColor.BLUE), 0, timeText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    filterSurface.setSpan(ForegroundCarColorSpan.create(CarColor.BLUE), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            } else {
                if (timeText.contains(getCarContext().getString(R.string.dynamic_available))) {
                    filterSurface.setSpan(ForegroundCarColorSpan.create(CarColor.GREEN), 0, timeText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    filterSurface.setSpan(ForegroundCarColorSpan.create(CarColor.GREEN), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            row.addText(filterSurface);
        }

        row.setTitle(loc.m_szLocTitle);
        // Charger rows and fuel rows both open the same route preview and both hand its result to
        // startRoute.
        row.setOnClickListener(() -> requestChargerDetail(loc));

        // index numbers the rows from 1, and the marker uses the station's X as longitude and Y as
        // latitude.
        row.setMetadata(buildMetadata(index, loc.m_nPoiCoordX, loc.m_nPoiCoordY));
        return row.build();
    }

    /**
     * Turns a "|"-separated connector list into comma-separated text, so "A|B" becomes "A, B".
     */
    private String fastChargeTypeText(LOCINFO loc) {
        String typeText = loc.m_eFastChargeType;
        if (typeText.contains("|")) {
            typeText = typeText.replace("|", ", ");
        }

        return typeText;
    }

    /**
     * Describes fast chargers when the fast count is non-empty and not "0", otherwise slow
     * chargers, otherwise returns an empty string. When chargers are free, the text is the count,
     * the unit_jung label, the free count, the unit label and the available label. When none are
     * free, it is the count, the unit label and the status name from ev_charger_status, using
     * entry 0 when the status number is past the end. Empty strings count as 0; any other
     * non-numeric text makes parseInt throw NumberFormatException.
     */
    private String chargeStatusText(LOCINFO loc) {

        String statusText;
        String fastCount = loc.m_eFastCnt;

        if (!"".equals(fastCount) && !"0".equals(fastCount)) {
            statusText = getCarContext().getString(R.string.ror_ev_type_fast) + " ";
            int fastPossiCount = loc.m_eFastChargerPossiCnt.equals("") ? 0 : Integer.parseInt(loc.m_eFastChargerPossiCnt);
            if (fastPossiCount > 0) {
                statusText += loc.m_eFastCnt + getCarContext().getString(R.string.dynamic_unit_jung) + " ";
                statusText += fastPossiCount + getCarContext().getString(R.string.dynamic_unit) + " ";
                statusText += getCarContext().getString(R.string.dynamic_available);
            } else {
                statusText += loc.m_eFastCnt + getCarContext().getString(R.string.dynamic_unit) + " ";
                String[] chargerTypeArr = getCarContext().getResources().getStringArray(R.array.ev_charger_status);
                int fastStatus = loc.m_eFastChargerStatus.equals("") ? 0 : Integer.parseInt(loc.m_eFastChargerStatus);
                statusText += fastStatus < chargerTypeArr.length ? chargerTypeArr[fastStatus] : chargerTypeArr[0];
            }
        } else {
            String slowCount = loc.m_eSlowCnt;
            if (!"".equals(slowCount) && !"0".equals(slowCount)) {
                statusText = getCarContext().getString(R.string.ror_ev_type_slow) + " ";
                int slowPossiCount = loc.m_eSlowChargerPossiCnt.equals("") ? 0 : Integer.parseInt(loc.m_eSlowChargerPossiCnt);
                if (slowPossiCount > 0) {
                    statusText += loc.m_eSlowCnt + getCarContext().getString(R.string.dynamic_unit_jung) + " ";
                    statusText += slowPossiCount + getCarContext().getString(R.string.dynamic_unit) + " ";
                    statusText += getCarContext().getString(R.string.dynamic_available);
                } else {
                    statusText += loc.m_eSlowCnt + getCarContext().getString(R.string.dynamic_unit) + " ";
                    String[] chargerTypeArr = getCarContext().getResources().getStringArray(R.array.ev_charger_status);
                    int slowStatus = loc.m_eSlowChargerStatus.equals("") ? 0 : Integer.parseInt(loc.m_eSlowChargerStatus);
                    statusText += slowStatus < chargerTypeArr.length ? chargerTypeArr[slowStatus] : chargerTypeArr[0];
                }
            } else {
                statusText = "";
            }
        }
        return statusText;
    }

    /**
     * Joins the labels that apply with ", " and no leading separator, in this order: self service
     * (status "Y"), car wash, light maintenance. Self service plus maintenance gives "셀프, 경정비",
     * and none gives an empty string.
     */
    private String facilityText(LOCINFO loc) {

        String selfTxt = loc.m_szSelfStatus.equals("Y") ? "셀프" : "";
        String carWashTxt = loc.m_bCarWash ? "세차" : "";
        String maintenanceTxt = loc.m_bMaintenance ? "경정비" : "";

        String facilityText = "", separator = ", ";
        String[] facilityNames = new String[]{selfTxt, carWashTxt, maintenanceTxt};

        for (int i = 0; i < facilityNames.length; i++) {
            if (!facilityNames[i].equals("")) {
                facilityText += (facilityText.equals("") ? "" : separator) + facilityNames[i];
            }
        }

        return facilityText;
    }

    /**
     * Same layout as buildChargerRow, with facility text in place of connector types and price
     * text in place of charger status.
     */
    private Row buildGasRow(int index, LOCINFO loc, String typeText, String timeText, boolean isLowest) {

        Row.Builder row = new Row.Builder();
        SpannableString distBullet;
        if (typeText.equals("")) {
            distBullet = new SpannableString(" ");
        } else {
            distBullet = new SpannableString("  • " + typeText);
        }
        loc.m_nDistance = (loc.m_nDistance == -1) ? 0 : loc.m_nDistance;
        DistanceSpan spanDis = DistanceSpan.create(formatDistance(loc.m_nDistance));
        distBullet.setSpan(spanDis, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        row.addText(distBullet);

        if (timeText != "") {
            SpannableString priceSet;
            if (isLowest) {
                priceSet = new SpannableString(timeText + " • 최저가");
            } else {
                priceSet = new SpannableString(timeText);
            }

            // Only the price part is blue. With the label appended, the text is the price, " • "
            // and a three-character label, and the red span covers exactly those last three
            // characters.
            priceSet.setSpan(ForegroundCarColorSpan.create(CarColor.BLUE), 0, timeText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // Colors the trailing lowest-price label
            if (isLowest)
                priceSet.setSpan(ForegroundCarColorSpan.create(CarColor.RED), priceSet.length() - 3, priceSet.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);


            row.addText(priceSet);
        }

        row.setTitle(loc.m_szLocTitle);
        row.setOnClickListener(() -> requestGasDetail(loc));

        row.setMetadata(buildMetadata(index, loc.m_nPoiCoordX, loc.m_nPoiCoordY));
        return row.build();
    }

    /**
     * Returns the station's price for the fuel type, or 0 for type 2 and any other unlisted type;
     * 0 also means the station reports no price.
     */
    private int priceFor(LOCINFO loc, int mesureType) {
        int price = 0;
        switch (mesureType) {
            case 0:
                price = loc.m_szGasolinePrice;
                break;
            case 1:
                price = loc.m_szDieselPrice;
                break;
            case 3:
                price = loc.m_szLpgPrice;
                break;
            case 4:
                price = loc.m_szPreGasolinePrice;
                break;
        }
        return price;
    }

    /**
     * Returns the label for the same fuel codes that priceFor handles; any other code gives an
     * empty string.
     */
    private String fuelTypeName(int mesureType) {
        String typeText = "";
        switch (mesureType) {
            case 0:
                typeText = getCarContext().getResources().getString(R.string.gasoline_text);
                break;
            case 1:
                typeText = getCarContext().getResources().getString(R.string.diesel_text);
                break;
            case 3:
                typeText = getCarContext().getResources().getString(R.string.lpg_text);
                break;
            case 4:
                typeText = getCarContext().getResources().getString(R.string.premium_gasoline_text);
                break;
        }
        return typeText;
    }

    /**
     * Returns the lowest nonzero price of the chosen fuel type over all listed stations, or 0 when
     * no station reports a price for it.
     */
    private int minPrice(ArrayList<LOCINFO> locations, int mesureType) {
        // All four lists are filled in one pass over the stations, but only the one matching
        // mesureType is used.
        List<Integer> gasolinePrices = new ArrayList();
        List<Integer> dieselPrices = new ArrayList();
        List<Integer> lpgPrices = new ArrayList();
        List<Integer> premiumGasolinePrices = new ArrayList();


        for (LOCINFO p : locations) {
            if (p.m_szGasolinePrice > 0) gasolinePrices.add(p.m_szGasolinePrice);
            if (p.m_szDieselPrice > 0) dieselPrices.add(p.m_szDieselPrice);
            if (p.m_szLpgPrice > 0) lpgPrices.add(p.m_szLpgPrice);
            if (p.m_szPreGasolinePrice > 0) premiumGasolinePrices.add(p.m_szPreGasolinePrice);
        }
        int minp = 0;

        // Stations reporting 0 for this fuel are skipped; if none reports a price the minimum is
        // 0. The caller treats a minimum of 0 as "no lowest price".
        switch (mesureType) {
            case 0:
                minp = gasolinePrices.isEmpty() ? 0 : Collections.min(gasolinePrices);
                break;
            case 1:
                minp = dieselPrices.isEmpty() ? 0 : Collections.min(dieselPrices);
                break;
            case 3:
                minp = lpgPrices.isEmpty() ? 0 : Collections.min(lpgPrices);
                break;
            case 4:
                minp = premiumGasolinePrices.isEmpty() ? 0 : Collections.min(premiumGasolinePrices);
                break;
        }
        return minp;
    }

    /**
     * Wraps the coordinates in a place with a default marker. CarLocation takes latitude first, so
     * the arguments are passed in swapped order.
     */
    private Metadata buildMetadata(int pos, double lon, double lat) {
        return new Metadata.Builder()
                .setPlace(new Place.Builder(CarLocation.create(lat, lon))
                        .setMarker(new PlaceMarker.Builder().build())
                        .build())
                .build();
    }

    private void onCarResult(Object result) {
        CarMapHolder.getInstance().startRoute(result, getCarContext());
    }

    /**
     * While AppState.blockRoutePreview is set, the tap does nothing. Otherwise a
     * RoutePreviewScreen for the station is pushed with id 521, and whatever result it returns
     * goes to CarMapHolder.startRoute.
     */
    private void requestGasDetail(LOCINFO loc) {
        if (!AppState.getInstance().blockRoutePreview) {
            CarMapHolder.getInstance().pushScreen(
                    521,
                    new RoutePreviewScreen(getCarContext(), actionStrip, loc),
                    result -> onGasCarResult(result)
            );

        }
    }

    private void onGasCarResult(Object result) {
        CarMapHolder.getInstance().startRoute(result, getCarContext());
    }

    private void requestChargerDetail(LOCINFO loc) {
        if (!AppState.getInstance().blockRoutePreview) {

            CarMapHolder.getInstance().pushScreen(
                    521,
                    new RoutePreviewScreen(getCarContext(), actionStrip, loc),
                    result -> onCarResult(result)
            );
        }

    }

    /**
     * Passes the visible range the host reports, together with the current station list, to
     * CarMapHolder.
     */
    private void pageGasStations(int start, int size) {
        CarMapHolder.getInstance().updateRouteSegment(gasStations, start, size);
    }

    private void pageChargers(int start, int size) {
        CarMapHolder.getInstance().updateRouteSegment(chargerStations, start, size);
    }

    /**
     * Stores the chosen fuel type, then searches within the radius text "20.0". It uses the first
     * query word of search_str_gas for type 3 and of search_str_oil otherwise. The result comes
     * back through searchCallback.
     */
    private void searchGas(int oilClassAA) {

        MgrConfig.getInstance().setOilTypeAA(oilClassAA);

        String radiusText = "20.0";
        String queryText = getCarContext().getResources().getStringArray(R.array.search_str_oil)[0];

        switch (oilClassAA) {
            case 3:
                queryText = getCarContext().getResources().getStringArray(R.array.search_str_gas)[0];
                break;
            default:
                queryText = getCarContext().getResources().getStringArray(R.array.search_str_oil)[0];
                break;
        }
        liveSearch.searchByWordAndRange(queryText, radiusText, searchCallback);
    }

    /**
     * Switches the navigation mode type to electric before starting the charger search; the result
     * arrives at chargerCallback.
     */
    private void loadChargers() {
        MgrConfig.getInstance().naviMode.setCurrType(NaviModeType.ELECTRIC.getIntValue());
        EvDynamicSearchManager.INSTANCE.searchAllEVStations(false, chargerCallback);
    }

    /**
     * Pushes the option list with id 505 and the fuel names. No result is handled here, so the
     * fuel type is read again from MgrConfig on the next draw.
     */
    private void onFilterClick() {
        CarMapHolder.getInstance().pushScreen(
                505,
                new OptionListScreen(getCarContext(), 0, oilNames),
                null
        );
    }

    @Override
    @NonNull
    public Template onGetTemplate() {

        // This is the same id AroundCategoryScreen passes when it pushes this screen.
        AppState.setCurrentScreenId(506);

        PlaceListNavigationTemplate.Builder plntBuilder = new PlaceListNavigationTemplate.Builder();
        ItemList.Builder ilBuilder = new ItemList.Builder();

        ilBuilder.setNoItemsMessage(getCarContext().getString(R.string.aa_gas_station_str));

        // This value also indexes oilNames, so the stored type must be within that array's length.
        int oilClassAA = MgrConfig.getInstance().getOilTypeAA();
        String headerTitle = "주유/충전" + "(거리순/" + oilNames[oilClassAA] + ")";

        // Fuel type 2 lists EV charging stations
        if (oilClassAA == 2) {

            // On the first pass this shows loading and starts the search. On the second pass,
            // after chargerCallback invalidates, it builds the rows and clears the flag.
            if (!hasChargerResults) {

                plntBuilder.setLoading(true);

                loadChargers();
            } else {

                plntBuilder.setLoading(false);

                int index = 1;
                if (chargerStations != null && !chargerStations.isEmpty()) {

                    for (LOCINFO m : chargerStations) {
                        ilBuilder.addItem(buildChargerRow(index++, m, fastChargeTypeText(m), chargeStatusText(m)));
                    }
                }

                ilBuilder.setOnItemsVisibilityChangedListener((row, count) -> pageChargers(row, count));
                plntBuilder.setItemList(ilBuilder.build());
                // Clearing the flag makes the next draw start a new search with the fuel type
                // stored at that time, for example after returning from the filter or a preview.
                hasChargerResults = false;
            }
        } else {
            if (!hasGasResults) {
                plntBuilder.setLoading(true);

                searchGas(oilClassAA);
            } else {
                plntBuilder.setLoading(false);

                int index = 1;
                if (gasStations != null && !gasStations.isEmpty()) {

                    // Computed once before the loop. A result of zero means no station has a price
                    // for this type, so no row is marked.
                    int minPrice = minPrice(gasStations, oilClassAA);
                    for (LOCINFO m : gasStations) {

                        String facilities = facilityText(m);
                        String fuelName = fuelTypeName(oilClassAA);
                        int price = priceFor(m, oilClassAA);

                        String priceText = "";

                        // A station with no price for this type still gets a row, just without
                        // price text.
                        if (price > 0) {
                            priceText = fuelName + " " + AppState.getInstance().formatPrice(price);
                        }
                        // Every station whose price equals the minimum is marked, so ties mark
                        // several rows: with prices 1650, 1600 and 1600, the last two are marked.
                        boolean isLowest = (minPrice > 0 && price == minPrice) ? true : false;

                        ilBuilder.addItem(buildGasRow(index++, m, facilities, priceText, isLowest));
                    }
                }
                ilBuilder.setOnItemsVisibilityChangedListener((row, count) -> pageGasStations(row, count));
                plntBuilder.setItemList(ilBuilder.build());
                hasGasResults = false;
            }

        }

        // The filter action goes in the list's action strip, while the map controls passed in go
        // to the map action strip.
        ActionStrip.Builder asBuilder = new ActionStrip.Builder();
        asBuilder.addAction(new Action.Builder().setTitle("필터").setOnClickListener(() -> onFilterClick()).build());

        CarModuleDraw.getInstance().updateByScenario();

        return plntBuilder
                .setActionStrip(asBuilder.build())
                .setMapActionStrip(actionStrip)
                .setHeader(new Header.Builder()
                        .setTitle(headerTitle)
                        .setStartHeaderAction(Action.BACK)
                        .build())
                .build();
    }
}

/*
 * Shows fuel or EV charging stations along the route as a place list with map markers, fetching
 * them through the shared RecommendOnRouteManager on a new thread. onGetTemplate reads the fuel
 * index from MgrConfig. While the matching ready flag is false, it shows loading and asks for one
 * fetch, which loadInProgress guards. The manager's result callback sorts recommendList by
 * distance, keeps it, sets the ready flag and calls invalidate. The next render then builds the
 * rows and clears the flag again. Tapping a row returns its LOCINFO as the screen result and
 * closes the screen.
 */
package kr.cyretro.atlansmart.Car.screen;

import android.text.SpannableString;
import android.text.Spanned;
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
import java.util.Collections;
import java.util.Comparator;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanLive.AtlanLiveSearch;
import kr.cyretro.atlansmart.Car.CarModuleDraw;
import kr.cyretro.atlansmart.Car.CarMapHolder;
import kr.cyretro.atlansmart.Chapter.RecommendOnRoute.RecommendOnRouteConstants;
import kr.cyretro.atlansmart.Chapter.RecommendOnRouteEv.RecommendOnRouteEvConstants;
import kr.cyretro.atlansmart.Manager.RecommendOnRouteManager;
import kr.cyretro.atlansmart.Manager.PreferenceManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.AppState;

public class GasStationListScreen extends Screen {
	/**
	 * Null until a successful gas result arrives and reset to null on a failed or empty one. The
	 * field refers to the manager's recommendList object itself, not a separate list.
	 */
	private ArrayList<LOCINFO> gasStationList;
	private ArrayList<LOCINFO> evStationList;

	/**
	 * Set by the result callback and cleared once onGetTemplate has built rows. While false, each
	 * render shows loading and requests data.
	 */
	private boolean gasDataReady; // 주유소 데이터 준비 완료 플래그
	private boolean evDataReady; // 충전소 데이터 준비 완료 플래그
	/**
	 * Set by loadStationsForOil and cleared by either result callback. While true, further load
	 * requests return at once.
	 */
	private volatile boolean loadInProgress; // 데이터 로딩 진행 중 플래그


	private final ActionStrip actionStrip;
	/**
	 * Display names indexed by the fuel index from getOilTypeAA. They appear in the header and are
	 * also the filter screen's options.
	 */
	private final String[] oilClassNames;

	/**
	 * The manager is shared, so each load overwrites its route type, fuel type and result callback
	 * before starting a fetch.
	 */
	private RecommendOnRouteManager routeManager = RecommendOnRouteManager.getInstance();
	private final AtlanLiveSearch liveSearch;

	public GasStationListScreen(@NonNull CarContext carContext, @NonNull ActionStrip actionStrip) {
		super(carContext);
		this.actionStrip = actionStrip;
		liveSearch = new AtlanLiveSearch();
		gasStationList = null;
		evStationList = null;
		gasDataReady = false;
		evDataReady = false;

		oilClassNames = getCarContext().getResources().getStringArray(R.array.oil_class_aa);
	}

	/**
	 * Under 1000 m the value stays in meters. From 1000 to 9999 m it is shown exactly in km, e.g.
	 * 2345 becomes 2.345 km. From 10000 m integer division drops the leftover meters, e.g. 12345
	 * becomes 12000 and then 12.0 km.
	 */
	private Distance createDistance(int distanceMeters) {
		if (distanceMeters < 1000) {
			return Distance.create(distanceMeters, Distance.UNIT_METERS);
		} else {
			// KM 단위로 변환
			int roundedMeters = distanceMeters;
			if (distanceMeters >= 10000) {
				roundedMeters = (distanceMeters / 1000) * 1000;
			}
			double km = roundedMeters / 1000.0;
			return Distance.create(km, Distance.UNIT_KILOMETERS);
		}
	}

	/**
	 * Builds a row with distance and charger type on the first line and a colored charger status
	 * on the second. The row's title is the station name, and a tap returns the station.
	 */
	private Row buildEvRow(int sortIndex, LOCINFO loc, String chargerType, String chargerStatus) {
		Row.Builder rowBuilder = new Row.Builder();

		SpannableString firstRowText;
		// The DistanceSpan is set over character 0, so the first line needs at least one character
		// even when there is no charger type.
		if (chargerType.equals("")) {
			firstRowText = new SpannableString(" "); // 빈 문자열 처리
		} else {
			firstRowText = new SpannableString("  • " + chargerType); // 2줄 처리
		}

		firstRowText.setSpan(
			DistanceSpan.create(createDistance(loc. m_nDistance)),
			0,
			1,
			Spanned.SPAN_INCLUSIVE_INCLUSIVE
		);
		rowBuilder.addText(firstRowText);

		if(chargerStatus != "") {
			// 대수
			SpannableString secondRowText = new SpannableString(chargerStatus);

			// Fast status is blue and slow status green. When the text contains the available word
			// the whole line is colored, otherwise only its first two characters.
			if(chargerStatus.contains(getCarContext().getString(R.string.ror_ev_type_fast))) {
				if(chargerStatus.contains(getCarContext().getString(R.string.dynamic_available))) secondRowText.setSpan(
					ForegroundCarColorSpan.create(CarColor.BLUE),
					0,
					chargerStatus.length(),
					Spanned.SPAN_INCLUSIVE_INCLUSIVE
				);
				else secondRowText.setSpan(
					ForegroundCarColorSpan.create(CarColor.BLUE),
					0,
					2,
					Spanned.SPAN_INCLUSIVE_INCLUSIVE
				);
			}else {
				if(chargerStatus.contains(getCarContext().getString(R.string.dynamic_available))) secondRowText.setSpan(
					ForegroundCarColorSpan.create(CarColor.GREEN),
					0,
					chargerStatus.length(),
					Spanned.SPAN_INCLUSIVE_INCLUSIVE
				);
				else secondRowText.setSpan(
					ForegroundCarColorSpan.create(CarColor.GREEN),
					0,
					2,
					Spanned.SPAN_INCLUSIVE_INCLUSIVE
				);
			}

			rowBuilder.addText(secondRowText);
		}

		rowBuilder.setTitle(loc.m_szLocTitle)
			.setOnClickListener(() -> onEvItemClick(loc))
			.setMetadata(buildMetadata(sortIndex, loc.m_nPoiCoordX, loc.m_nPoiCoordY));
		return rowBuilder.build();
	}

	/**
	 * Builds a row with distance and service labels on the first line and the fuel price on the
	 * second, optionally marked as the lowest.
	 */
	private Row buildGasRow(int sortIndex, LOCINFO loc, String secondRowStr, String displaySecondOilStr, boolean isLowest) {
		Row.Builder rowBuilder = new Row.Builder();

		SpannableString firstRowText;
		if (secondRowStr.equals("")) {
			firstRowText = new SpannableString(" "); // 빈 문자열 처리
		} else {
			firstRowText = new SpannableString("  • " + secondRowStr); // 2줄 처리
		}

		firstRowText.setSpan(
			DistanceSpan.create(createDistance(loc.m_nDistance)),
			0,
			1,
			Spanned.SPAN_INCLUSIVE_INCLUSIVE
		);
		rowBuilder.addText(firstRowText);
		if(displaySecondOilStr != "") {
			SpannableString secondRowText;
			if(isLowest) secondRowText = new SpannableString( displaySecondOilStr + " • 최저가");
			else secondRowText = new SpannableString( displaySecondOilStr);

			// The blue span stops at the end of the price text, so the " • 최저가" suffix is not
			// blue.
			secondRowText.setSpan(
				ForegroundCarColorSpan.create(CarColor.BLUE),
				0,
				displaySecondOilStr.length(),
				Spanned.SPAN_INCLUSIVE_INCLUSIVE
			);

			// The last three characters are exactly the 최저가 suffix added above, so only that word
			// turns red.
			if(isLowest) secondRowText.setSpan(
				ForegroundCarColorSpan.create(CarColor.RED),
				secondRowText.length() - 3,
				secondRowText.length(),
				Spanned.SPAN_INCLUSIVE_INCLUSIVE
			);

			rowBuilder.addText(secondRowText);
		}

		rowBuilder.setTitle(loc.m_szLocTitle)
			.setOnClickListener(() -> onGasItemClick(loc))
			.setMetadata(buildMetadata(sortIndex, loc.m_nPoiCoordX, loc.m_nPoiCoordY));
		return rowBuilder.build();
	}

	/**
	 * Describes one charger class only: fast if any fast chargers exist, else slow, else an empty
	 * string. With chargers available it gives the total and available counts plus the available
	 * word. Otherwise it gives the count and an ev_charger_status label chosen by the status code.
	 */
	private String getEvChargerStatus(LOCINFO evChargerInfo)
	{
		if( evChargerInfo.m_eFastCharegerCnt != 0 ) {
			String fastStr = "";
			fastStr += getCarContext().getString(R.string.ror_ev_type_fast) + " ";
			if (evChargerInfo.m_eChargeableCnt > 0)
			{
				fastStr += evChargerInfo.m_eFastCharegerCnt + getCarContext().getString(R.string.dynamic_unit_jung) + " ";
				fastStr += evChargerInfo.m_eChargeableCnt + getCarContext().getString(R.string.dynamic_unit) + " ";
				fastStr += getCarContext().getString(R.string.dynamic_available);
			}
			else
			{
				fastStr += evChargerInfo.m_eFastCharegerCnt + getCarContext().getString(R.string.dynamic_unit) + " ";
				String[] chargerStatus = getCarContext().getResources().getStringArray(R.array.ev_charger_status);
				// An empty code counts as 0, a code at or past the array length falls back to
				// entry 0, and a non-numeric code makes Integer.parseInt throw.
				int status = evChargerInfo.m_eFastChargerStatus.equals("") ? 0 : Integer.parseInt(evChargerInfo.m_eFastChargerStatus);
				fastStr += (status < chargerStatus.length) ? chargerStatus[status] : chargerStatus[0];
			}
			return fastStr;
		}
		else if( evChargerInfo.m_eSlowChargerCnt != 0 ) {
			String slowStr = "";
			slowStr += getCarContext().getString(R.string.ror_ev_type_slow) + " ";
			if (evChargerInfo.m_eChargeableCnt > 0)
			{
				slowStr += evChargerInfo.m_eSlowChargerCnt + getCarContext().getString(R.string.dynamic_unit_jung) + " ";
				slowStr += evChargerInfo.m_eChargeableCnt + getCarContext().getString(R.string.dynamic_unit) + " ";
				slowStr += getCarContext().getString(R.string.dynamic_available);
			}
			else
			{
				slowStr += evChargerInfo.m_eSlowChargerCnt + getCarContext().getString(R.string.dynamic_unit) + " ";
				String[] chargerStatus = getCarContext().getResources().getStringArray(R.array.ev_charger_status);
				int status = evChargerInfo.m_eSlowChargerStatus.equals("") ? 0 : Integer.parseInt(evChargerInfo.m_eSlowChargerStatus);
				slowStr += (status < chargerStatus.length) ? chargerStatus[status] : chargerStatus[0];
			}
			return slowStr;
		}
		return "";
	}

	/**
	 * Joins the self-service, car wash and light maintenance labels in that order with ", ",
	 * skipping absent ones. For example, self-service plus maintenance gives "셀프, 경정비", and none
	 * gives "".
	 */
	private String getGasServices(LOCINFO loc)
	{
		String selfStr = (loc.GasSelf == 1) ? "셀프" : "";
		String carWashStr = (loc.GasHasCarWash == 1) ? "세차" : "";
		String maintenanceStr = (loc.GasHasMaintenance == 1) ? "경정비" : "";

		String conStr = "";
		String[] strArray = {selfStr, carWashStr, maintenanceStr};

		// 각 문자열을 추가 (빈 문자열 제외)
		for (String str : strArray) {
			if (!str.equals("")) {
				if (!conStr.equals("")) {
					conStr += ", ";  // 앞에 콤마와 공백 추가 (첫 요소 제외)
				}
				conStr += str;
			}
		}

		return conStr; // 선행 콤마/공백 없이 깔끔한 문자열 반환
	}

	/**
	 * Screen indices 0, 1, 3 and 4 pick the gasoline, diesel, LPG and premium prices. Any other
	 * index, including 2 for EV, yields 0, which the caller treats as no price.
	 */
	private int getPriceForOil(LOCINFO loc, int oilType) {
		int price = 0;

		switch (oilType) {
			case 0: // 휘발유
				price = loc.m_szGasolinePrice;
				break;
			case 1: // 경유
				price = loc.m_szDieselPrice;
				break;
			case 3: // LPG
				price = loc.m_szLpgPrice;
				break;
			case 4: // 고급유
				price = loc.m_szPreGasolinePrice;
				break;
		}

		return price;
	}

	/**
	 * Uses the same index mapping as getPriceForOil and returns "" for indices it does not list.
	 */
	private String getOilName(int oilType)
	{
		String oilName = "";
		switch (oilType) {
			case 0: // 휘발유
				oilName = getCarContext().getResources().getString(R.string.gasoline_text) ;
				break;
			case 1: // 경유
				oilName = getCarContext().getResources().getString(R.string.diesel_text) ;
				break;
			case 3: // LPG
				oilName = getCarContext().getResources().getString(R.string.lpg_text) ;
				break;
			case 4: // 고급유
				oilName = getCarContext().getResources().getString(R.string.premium_gasoline_text) ;
				break;
		}
		return oilName;
	}

	/**
	 * Zero prices are skipped. When no station has a price the result is 0, and the caller's >0
	 * check then marks no station as lowest. Collections.min throws on an empty list, so callers
	 * must pass a non-empty one.
	 */
	private int findMinPrice(ArrayList<LOCINFO> gasList, int fuelType) {

		ArrayList<Integer> gasolinePrices = new ArrayList<>();
		ArrayList<Integer> dieselPrices = new ArrayList<>();
		ArrayList<Integer> lpgPrices = new ArrayList<>();
		ArrayList<Integer> premiumGasolinePrices = new ArrayList<>();
		for (LOCINFO location : gasList) {
			// Prices of zero or less become Integer.MAX_VALUE so they never win the minimum. For
			// example, prices 0, 1650 and 1620 give 1620.
			gasolinePrices.add(location.m_szGasolinePrice > 0 ? location.m_szGasolinePrice : Integer.MAX_VALUE);
			dieselPrices.add(location.m_szDieselPrice > 0 ? location.m_szDieselPrice : Integer.MAX_VALUE);
			lpgPrices.add(location.m_szLpgPrice > 0 ? location.m_szLpgPrice : Integer.MAX_VALUE);
			premiumGasolinePrices.add(location.m_szPreGasolinePrice > 0 ? location.m_szPreGasolinePrice : Integer.MAX_VALUE);
		}
		int lowPrice = 0;
		// A fuel index without a case leaves lowPrice at 0.
		switch (fuelType) {
			case 0: // 휘발유
				lowPrice = Collections.min(gasolinePrices);
				break;
			case 1: // 경유
				lowPrice = Collections.min(dieselPrices);
				break;
			case 3: // LPG
				lowPrice = Collections.min(lpgPrices);
				break;
			case 4: // 고급유
				lowPrice = Collections.min(premiumGasolinePrices);
				break;
		}
		if (lowPrice == Integer.MAX_VALUE) lowPrice = 0;

		return lowPrice;
	}

	/**
	 * The third argument is used as latitude and the second as longitude, so rows pass
	 * m_nPoiCoordX as longitude and m_nPoiCoordY as latitude.
	 */
	private Metadata buildMetadata(int reviewId, double lng, double lat) {
		return new Metadata.Builder()
			.setPlace(
				new Place.Builder(CarLocation.create(lat, lng))
					.setMarker(new PlaceMarker.Builder()
						.build())
					.build()
			)
			.build();
	}

	// 선택한 장소를 결과로 돌려주고 화면 종료
	private void onGasItemClick(LOCINFO loc) {
		setResult(loc);
		finish();
	}

	/**
	 * Same as onGasItemClick; the caller gets the station through the screen result.
	 */
	private void onEvItemClick(LOCINFO loc) {
		setResult(loc);
		finish();
	}

	/**
	 * Forwards the two values the visibility listener reports, together with the current gas list,
	 * to CarMapHolder.updateRouteSegment.
	 */
	private void requestGasPage(int page, int itemPerPage)
	{
		CarMapHolder.getInstance().updateRouteSegment(gasStationList, page, itemPerPage);
	}

	/**
	 * Same as requestGasPage but with the EV list.
	 */
	private void requestEvPage(int page, int itemPerPage)
	{
		CarMapHolder.getInstance().updateRouteSegment(evStationList, page, itemPerPage);
	}

	private void openFilter()
	{
		// Pushes the option list with the oil class names as its choices.
		CarMapHolder.getInstance().pushScreen(505, new OptionListScreen(getCarContext(), 0, oilClassNames), null);
	}

	private void loadEvStations() {
		// 경로 상 전기차 충전소 데이터 로딩
		applySearchArea();

		// These settings are made on the shared manager before the fetch thread starts, so the
		// request uses EV mode and the remaining battery percent.
		routeManager.setMode(RecommendOnRouteEvConstants.MODE_EV);
		routeManager.setScrollOffset(MgrConfig.getInstance().evRemainBatteryPercent);
		routeManager.setRouteType(RecommendOnRouteEvConstants.ROUTE_TYPE_EV);

		int flagBits = routeManager.getFlagBits();
		// Each listed current value adds a fixed amount: 3 adds 4, 2 adds 2, 1 adds 1, 0 adds 7.
		// Any other value adds nothing.
		switch (flagBits) {
			case 3:
				routeManager.addFlagBits(4);
				break;
			case 2:
				routeManager.addFlagBits(2);
				break;
			case 1:
				routeManager.addFlagBits(1);
				break;
			case 0:
				routeManager.addFlagBits(7);
				break;
		}

		routeManager.setFuelType(RecommendOnRouteEvConstants.FUEL_EV);
		// The callback is registered before the thread starts, so the result reaches
		// evDataListener.
		routeManager.setResultCallback(evDataListener);

		// 서버 호출
		new Thread(
			this::fetchEvStations
		).start();
	}

	private void fetchEvStations()
	{
		routeManager.loadEvRecommendDataAa();
	}

	private void fetchGasStations()
	{
		// 주유소 데이터 요청
		routeManager.loadGasRecommendDataAa();
	}

	private void applySearchArea() {
		String area = PreferenceManager.getEvAgencyDescription();
		routeManager.setDefaultGasName(area);
	}

	// 주유소 데이터 수신 콜백
	RecommendOnRouteManager.ResultCallback gasDataListener = new RecommendOnRouteManager.ResultCallback() {
		@Override
		public void onResult(int poiCount, int errCode, int gasListIndex, int evListIndex) {
			Log.d("AndroidAuto", "1. onDataLoadEnd");
			Log.d("AndroidAuto", "oiltype : " + routeManager.getFuelType());

			if (poiCount > 0 && errCode == 0) {
				sortGasByDistance(); // 거리순 정렬
				gasStationList = routeManager.recommendList;
				Log.d("AndroidAuto", "2. onDataLoadEnd:: poiCount : " + poiCount + " errCode : " + errCode);
			} else {
				gasStationList = null;
				Log.d("AndroidAuto", "3. onDataLoadEnd:: poiCount : " + poiCount + " errCode : " + errCode);
			}


			gasDataReady = true;
			loadInProgress = false;
			routeManager.setBlockConnection(false);
			invalidate(); // invalidate
			Log.d("AndroidAuto", "4. invalidate()");
		}
	};

	// 충전소 데이터 수신 콜백
	RecommendOnRouteManager.ResultCallback evDataListener = new RecommendOnRouteManager.ResultCallback() {
		@Override
		public void onResult(int poiCount, int errCode, int gasListIndex, int evListIndex) {
			Log.d("AndroidAuto", "1. onDataLoadEnd");
			Log.d("AndroidAuto", "oiltype : " + routeManager.getFuelType());

			if (poiCount > 0 && errCode == 0) {
				sortGasByDistance(); // 거리순 정렬
				evStationList = routeManager.recommendList;
				Log.d("AndroidAuto", "2. onDataLoadEnd:: poiCount : " + poiCount + " errCode : " + errCode);
			} else {
				evStationList = null;
				Log.d("AndroidAuto", "3. onDataLoadEnd:: poiCount : " + poiCount + " errCode : " + errCode);
			}


			evDataReady = true;
			loadInProgress = false;
			routeManager.setBlockConnection(false);
			invalidate(); // invalidate
			Log.d("AndroidAuto", "4. invalidate()");
		}
	};

	/**
	 * Index 2 selects EV, and every other index takes the fuel path. The early return means
	 * repeated renders during loading start only one thread.
	 */
	private void loadStationsForOil(int oilType) {
		Log.d("AndroidAuto", "oilType : " + oilType);
		if (loadInProgress) return;
		loadInProgress = true;

		if (oilType == 2) { // 전기차
			loadEvStations();
		} else { // 일반 유류
			loadGasStations(oilType);
		}
	}

	/**
	 * Sets up a fuel-station fetch. For LPG the default name comes from gasList, and otherwise
	 * from oilList; both are indexed by the manager's selected index. Only the non-LPG path clears
	 * the connection block before fetching.
	 */
	private void loadGasStations(int oilType) {


		routeManager.setRouteType(RecommendOnRouteConstants.ROUTE_TYPE_GAS);

		Log.d("AndroidAuto", "settingGasStationData::oilType : " + oilType);
		if (oilType == 3) {
			Log.d("AndroidAuto", "settingGasStationData::LPG");
			String[] gasListLPG = RecommendOnRouteManager.gasList;
			routeManager.setDefaultGasName(gasListLPG[routeManager.getSelectedIndex()]);
		} else {

			routeManager.setBlockConnection(false);
			Log.d("AndroidAuto", "settingGasStationData::else");
			String[] gasList = RecommendOnRouteManager.oilList;
			routeManager.setDefaultGasName(gasList[routeManager.getSelectedIndex()]);
		}


		// 화면의 유종 번호를 요청용 유종 코드로 변환
		switch (oilType) {
			// For example, LPG index 3 is sent as 129 and diesel 1 as 2. Values without a case are
			// sent unchanged.
			case 4:
				oilType = 4;
				break;
			case 3:
				oilType = 129;
				break;
			case 1:
				oilType = 2;
				break;
			case 0:
				oilType = 1;
				break;
		}

		// The callback and fuel code are set before the thread starts, so the fetch uses them and
		// reports back to gasDataListener.
		routeManager.setResultCallback(gasDataListener);
		routeManager.setFuelType(oilType);
		new Thread(
			this::fetchGasStations
		).start();
	}

	/**
	 * Sorts the manager's recommendList in place by ascending m_nDistance. Collections.sort is
	 * stable, so stations at equal distance keep their relative order.
	 */
	public void sortGasByDistance() {
		Collections.sort(routeManager.recommendList, new Comparator<LOCINFO>() {
			@Override
			public int compare(LOCINFO o1, LOCINFO o2) {
				return Integer.compare(o1.m_nDistance, o2.m_nDistance);
			}
		});
	}

	@Override
	@NonNull
	public Template onGetTemplate() {
		AppState.trackScreen(527); // 경로 상 주유소 화면.

		PlaceListNavigationTemplate.Builder navigationTemplateBuilder = new PlaceListNavigationTemplate.Builder();

		ItemList.Builder reviewListBuilder = new ItemList.Builder();

		reviewListBuilder.setNoItemsMessage(getCarContext().getString(R.string.aa_gas_station_str));
		// The index must lie within oilClassNames, since it is used to read the header text from
		// that array.
		int oilType = MgrConfig.getInstance().getOilTypeAA();
		String headerTitle = "주유/충전(거리순/" + oilClassNames[oilType] + ")";

		// 데이터 준비 확인 (2: 전기차)
		if (oilType != 2) {
			// A call made while the flag is false starts a fetch thread unless one is already running.
			if (!gasDataReady) {
				navigationTemplateBuilder.setLoading(true);
				// 로딩 시작
				loadStationsForOil(oilType);
			} else {
				navigationTemplateBuilder.setLoading(false);
				if (gasStationList != null && !gasStationList.isEmpty()) {
					// This is reached only with a non-empty list, which Collections.min inside
					// findMinPrice requires.
					int minPriceGap = findMinPrice(gasStationList, oilType);
					int index = 1;
					for (LOCINFO loc : gasStationList) {
						String secondRowStr = getGasServices(loc);
						String oilName = getOilName(oilType);
						int oilPrice = getPriceForOil(loc, oilType);
						String displaySecondOilStr = oilPrice > 0 ? oilName + " " + AppState.getInstance().formatPrice(oilPrice) : "";
						// A row is marked lowest only when some station has a positive price and
						// this one equals it, so every tied station gets the mark.
						reviewListBuilder.addItem(buildGasRow(index++, loc, secondRowStr, displaySecondOilStr, minPriceGap > 0 && oilPrice == minPriceGap));
					}
				}

				reviewListBuilder.setOnItemsVisibilityChangedListener((page, pageSize) -> requestGasPage(page, pageSize));

				navigationTemplateBuilder.setItemList(reviewListBuilder.build());
				// Clearing the flag makes the next render, after any invalidate, start a fresh
				// fetch instead of reusing this list.
				gasDataReady = false;
			}
		} else {
			if (!evDataReady) {
				navigationTemplateBuilder.setLoading(true);
				// 로딩 시작
				loadStationsForOil(oilType);
				Log.d("AndroidAuto", "2. 충전소");
			} else {
				Log.d("AndroidAuto", "1. After Server");
				navigationTemplateBuilder.setLoading(false);
				Log.d("AndroidAuto", "2. After Server");
				if (evStationList != null && !evStationList.isEmpty()) {
					Log.d("AndroidAuto", "3. After Server");
					int index = 1;
					for (LOCINFO evChargerInfo : evStationList) {
						String evChargerType = getChargerType(evChargerInfo);
						String evChargerStatus = getEvChargerStatus(evChargerInfo);
						Log.d("AndroidAuto", "itemChargerType : " + evChargerType + " itemEVChargerStatus : " + evChargerStatus);
						reviewListBuilder.addItem(buildEvRow(index++, evChargerInfo, evChargerType, evChargerStatus));
					}
				}
				reviewListBuilder.setOnItemsVisibilityChangedListener((page, pageSize) -> requestEvPage(page, pageSize));
				navigationTemplateBuilder.setItemList(reviewListBuilder.build());
				// As on the fuel path, the next render after this one fetches charger data again.
				evDataReady = false;
			}
		}

		ActionStrip.Builder actionStripBuilder = new ActionStrip.Builder();
		actionStripBuilder.addAction(new Action.Builder().setTitle("필터").setOnClickListener(this::openFilter).build());



		CarModuleDraw.getInstance().updateByScenario();
		// The strip passed to the constructor goes on the map, while the locally built 필터 strip
		// sits with the list.
		return navigationTemplateBuilder.setActionStrip(actionStripBuilder.build()).setMapActionStrip(actionStrip)
			.setHeader(new Header.Builder().setTitle(headerTitle).setStartHeaderAction(Action.BACK).build()).
			build();

	}

	/**
	 * Returns an empty string for every station, so buildEvRow gives each EV row a single-space
	 * first line that carries only the distance.
	 */
	private String getChargerType(LOCINFO evChargerInfo) {
		String typeStr = "";

		return typeStr;
	}
}

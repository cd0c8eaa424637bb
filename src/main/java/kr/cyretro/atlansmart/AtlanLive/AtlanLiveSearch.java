/*
 * Sends the two place-search requests that feed the live-search result list, and fills the shared
 * SearchController singleton with the position, radius and distance values those requests send.
 * The private fill methods read map, GPS and config state and write SearchController fields, so
 * they must run before a request is built. Each request is sent asynchronously with Retrofit. On
 * success the returned list replaces LiveSearchState.locations, and the outcome goes to a
 * SearchCallback as onComplete, onEmpty or onError. requestLiveSearch and searchByWordAndRange
 * report to the callback passed to them; requestSearch and searchByWord report to the one stored
 * by setCallback.
 */
package kr.cyretro.atlansmart.AtlanLive;

import android.annotation.SuppressLint;
import android.location.Location;

import androidx.annotation.NonNull;

import gsondata.SearchAtlanLiveResult;
import gsondata.Search_Result;
import app.network.MapServiceApi;
import app.network.ServiceFactory;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Common.IntPair;
import kr.cyretro.atlansmart.Common.LongBox;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.STRUCT.BlockEntry;
import kr.cyretro.atlansmart.Utils.AppLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtlanLiveSearch {
    /**
     * Page size that both searchPoi requests send.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Lower and upper bounds that fillRange clamps each map-derived radius to.
     */
    private static final double MIN_RANGE = 0.005;
    private static final double MAX_RANGE = 0.2;
    /**
     * Set only through setCallback; requestSearch and searchByWord call it from their Retrofit
     * callbacks, so it must be set before either response arrives.
     */
    SearchCallback callback;


    /**
     * Takes the pixel of the map center, picks a second point on screen, and scales the int that
     * getChapterMapIndex returns for the two points down by 100000. With true, the point is at x =
     * 0 on the center's row; with false, it is at y = 100 in the center's column. For example, a
     * returned 1500 gives 0.015.
     */
    private double calcRange(boolean range){
        GeoPoint curpoint = ModuleDraw.getInstance().getCenterPoint();
        IntPair curpix = new IntPair();
        ModuleDraw.getInstance().convertWorldToPixel(curpoint, curpix);
        int mapDistance;
        if(range){
            GeoPoint targetpoint = new GeoPoint();
            ModuleDraw.getInstance().findPointFromMap(0, curpix.y, targetpoint);
            mapDistance = ModuleDraw.getInstance().getChapterMapIndex(curpoint, targetpoint);
        }else{
            GeoPoint targetpoint = new GeoPoint();
            ModuleDraw.getInstance().findPointFromMap(curpix.x, 100, targetpoint);
            mapDistance = ModuleDraw.getInstance().getChapterMapIndex(curpoint, targetpoint);
        }

        return mapDistance / 100000.0;
    }

    /**
     * Chooses the search base point and writes it to SearchController as searchOption (scaled
     * int), posX/posY (unscaled decimal strings), and curPosX/curPosY (encrypted current
     * position). Coordinates are stored multiplied by 524288 and truncated to int, and are divided
     * by 524288 to get them back.
     */
    private void fillLocation(){

        double dX;
        double dY;
        AesCipher m_cipher = MgrConfig.getInstance().m_cipher;
        GeoPoint UTMK = new GeoPoint();
        // A selected location replaces the searchOption object, but posX/posY keep the untruncated
        // doubles.
        if (LiveSearchState.getInstance().useSelectedLocation) {
            dX = LiveSearchState.getInstance().selectedLocation.longitude;
            dY = LiveSearchState.getInstance().selectedLocation.latitude;
            UTMK = new GeoPoint((int) (dX * 524288), (int) (dY * 524288));
            SearchController.getInstance().searchOption = UTMK;
        }else {
            // Reuses the searchOption from an earlier search, so the base point does not follow
            // the map or the car.
            if (LiveSearchState.getInstance().keepSearchPosition) {
                dX = SearchController.getInstance().searchOption.getX() * 1.0 / 524288;
                dY = SearchController.getInstance().searchOption.getY() * 1.0 / 524288;
            } else {
                GeoPoint curpoint = new GeoPoint();
                // 카드뷰 위치값 구하기

                int keplar_status = ModuleDraw.getInstance().getMapMatchMode();
                // Only status 1 (the map moved off the car) takes the map center; any other status
                // uses the GPS fix.
                if (keplar_status == 1) {
                    curpoint = ModuleDraw.getInstance().getCenterPoint();
                } else {
                    curpoint = new GeoPoint((int) (MgrConfig.getInstance().m_GpsInfo.lon*524288),
                            (int) (MgrConfig.getInstance().m_GpsInfo.lat*524288));
                }

                // Both coordinates are copied into the existing searchOption object rather than
                // replacing it.
                SearchController.getInstance().searchOption.setX(curpoint.getX());
                SearchController.getInstance().searchOption.setY(curpoint.getY());

                dX = SearchController.getInstance().searchOption.getX() * 1.0 / 524288;
                dY = SearchController.getInstance().searchOption.getY() * 1.0 / 524288;
            }
        }
        // 현재 위치값 구하기
        try {
            // Falls back to the config's GPS info when the platform has no last location. If
            // encryption throws, the exception is only printed and curPosX/curPosY keep their
            // values from the previous call.
            Location location = AppState.getInstance().getLastLocation();
            if (location != null) {
                SearchController.getInstance().curPosX = new String(m_cipher.encrypt(m_cipher.padToBlockSize(String.valueOf(location.getLongitude()))).getBytes(StandardCharsets.UTF_8));
                SearchController.getInstance().curPosY = new String(m_cipher.encrypt(m_cipher.padToBlockSize(String.valueOf(location.getLatitude()))).getBytes(StandardCharsets.UTF_8));
            }else{
                SearchController.getInstance().curPosX = new String(m_cipher.encrypt(m_cipher.padToBlockSize(String.valueOf(MgrConfig.getInstance().m_GpsInfo.lon))).getBytes(StandardCharsets.UTF_8));
                SearchController.getInstance().curPosY = new String(m_cipher.encrypt(m_cipher.padToBlockSize(String.valueOf(MgrConfig.getInstance().m_GpsInfo.lat))).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SearchController.getInstance().posX = String.valueOf(dX);
        SearchController.getInstance().posY = String.valueOf(dY);


    }
    /**
     * Recomputes both radii only when useMapRange is set; otherwise radiusW and radiusH keep
     * whatever an earlier request left there.
     */
    @SuppressLint("DefaultLocale")
    private void fillRange(){

        if (LiveSearchState.getInstance().useMapRange) {
            double mapW = calcRange(true);
            // Clamps to 0.005–0.2. For example, 0.003 becomes 0.005, 0.25 becomes 0.2, and 0.0421
            // stays as it is and is formatted as "0.042". Locale.US keeps the decimal separator a
            // dot.
            mapW = MIN_RANGE > mapW ? MIN_RANGE : Math.min(MAX_RANGE, mapW);
            SearchController.getInstance().radiusW = String.format(Locale.US, "%.3f", mapW);

            double mapH = calcRange(false);
            mapH = MIN_RANGE > mapH ? MIN_RANGE : Math.min(MAX_RANGE, mapH);
            SearchController.getInstance().radiusH = String.format(Locale.US, "%.3f", mapH);
        }

    }
    /**
     * Writes the value convertCoordinate produces from the GPS lon/lat into cateKeywordText, which
     * is sent as a request parameter. With no last location, cateKeywordText is left unchanged.
     */
    private void fillDistance(){
        LongBox mTotDistance = new LongBox();
        if(AppState.getInstance().getLastLocation() != null){ // 현재 차량의 위치 사용
            EngineSettings.convertCoordinate(MgrConfig.getInstance().m_GpsInfo.lon, MgrConfig.getInstance().m_GpsInfo.lat, mTotDistance);
            SearchController.getInstance().cateKeywordText = String.valueOf(mTotDistance.value);

        }

    }

    /**
     * Searches around the base point with radii taken from the visible map when useMapRange is
     * set. The three fill calls must come first because the request reads the SearchController
     * fields they set.
     */
    public void requestSearch(){

        fillLocation();
        fillDistance();
        fillRange();
        AppLog.logInfo("requestInfo = " + SearchController.getInstance().toString());
        Call<SearchAtlanLiveResult> callSearch = ServiceFactory.createLenientService(MapServiceApi.searchHotPlaceUrl)
                .searchAtlanLiveData(
                        SearchController.getInstance().searchType,
                        SearchController.getInstance().locationName,
                        SearchController.getInstance().curPosX,
                        SearchController.getInstance().curPosY,
                        SearchController.getInstance().posX,
                        SearchController.getInstance().posY,
                        SearchController.getInstance().cateSearchType,
                        SearchController.getInstance().cateSub,
                        SearchController.getInstance().cateMenuTag,
                        SearchController.getInstance().cateFeatureTag,
                        SearchController.getInstance().openStatus,
                        SearchController.getInstance().radiusH,
                        SearchController.getInstance().radiusW,
                        SearchController.getInstance().sceneType,
                        SearchController.getInstance().pageSize,
                        SearchController.getInstance().senarioType,
                        SearchController.getInstance().openingFilter,
                        SearchController.getInstance().parkingFilter,
                        SearchController.getInstance().driveThroughFilter,
                        SearchController.getInstance().cateKeyword,
                        SearchController.getInstance().categoryRank,
                        SearchController.getInstance().subsetFlag,
                        SearchController.getInstance().altFlag,
                        SearchController.getInstance().userCode,
                        SearchController.getInstance().cateKeywordText,
                        SearchController.getInstance().regionName,
                        SearchController.getInstance().routeName,
                        SearchController.getInstance().curPosName,
                        SearchController.getInstance().pageFlag,
                        SearchController.getInstance().extraKeyword,
                        SearchController.getInstance().cateSubKeyword,
                        SearchController.getInstance().minPrice,
                        SearchController.getInstance().maxPrice,
                        SearchController.getInstance().modelType,
                        SearchController.getInstance().appVersion);


        // Cleared before sending; nothing in the shown code sets it back.
        SearchController.getInstance().hasDetail = false;
        callSearch.enqueue(new Callback<SearchAtlanLiveResult>() {
            @Override
            public void onFailure(@NonNull Call<SearchAtlanLiveResult> call, @NonNull Throwable t) {
                // cateKeyword is cleared after every outcome, so a keyword applies to one request
                // only.
                SearchController.getInstance().cateKeyword = "";
                callback.onError();
            }

            @Override
            public void onResponse(@NonNull Call<SearchAtlanLiveResult> call, @NonNull Response<SearchAtlanLiveResult> response) {
                SearchAtlanLiveResult searchResult = response.body();
                SearchController.getInstance().cateKeyword = "";
                // A result counts only when HTTP succeeded, a body was parsed, isok is non-zero
                // and TotCnt is non-zero; anything else, including an unparsable body, is reported
                // as empty.
                if (response.isSuccessful() && searchResult != null && searchResult.isok != 0 && searchResult.TotCnt != 0) {
                    // clear() empties the old list object before the field is repointed, so
                    // anything still holding the old list sees it empty.
                    LiveSearchState.getInstance().locations.clear();
                    LiveSearchState.getInstance().locations = searchResult.getListLocInfo();
                    callback.onComplete();
                } else {
                    //검색결과가 0건 입니다.
                    callback.onEmpty();
                }
            }
        });

    }
    /**
     * Same request as requestSearch, but it always uses the map-center or GPS base point and a
     * fixed 0.02 radius instead of fillRange. Results go to the callback passed in, which shadows
     * the field, so setCallback does not affect this method.
     */
    public void requestLiveSearch(SearchCallback callback){

        // Cleared before fillLocation so a previously selected location is not used as the base
        // point.
        LiveSearchState.getInstance().useSelectedLocation = false;
        LiveSearchState.getInstance().isLiveSearch = true;
        fillLocation();
        fillDistance();
        SearchController.getInstance().radiusH = "0.02";
        SearchController.getInstance().radiusW = "0.02";
        AppLog.logInfo("requestInfo = " + SearchController.getInstance().toString());

        Call<SearchAtlanLiveResult> callSearch = ServiceFactory.createLenientService(MapServiceApi.searchHotPlaceUrl)
                .searchAtlanLiveData(
                        SearchController.getInstance().searchType,
                        SearchController.getInstance().locationName,
                        SearchController.getInstance().curPosX,
                        SearchController.getInstance().curPosY,
                        SearchController.getInstance().posX,
                        SearchController.getInstance().posY,
                        SearchController.getInstance().cateSearchType,
                        SearchController.getInstance().cateSub,
                        SearchController.getInstance().cateMenuTag,
                        SearchController.getInstance().cateFeatureTag,
                        SearchController.getInstance().openStatus,
                        SearchController.getInstance().radiusH,
                        SearchController.getInstance().radiusW,
                        SearchController.getInstance().sceneType,
                        SearchController.getInstance().pageSize,
                        SearchController.getInstance().senarioType,
                        SearchController.getInstance().openingFilter,
                        SearchController.getInstance().parkingFilter,
                        SearchController.getInstance().driveThroughFilter,
                        SearchController.getInstance().cateKeyword,
                        SearchController.getInstance().categoryRank,
                        SearchController.getInstance().subsetFlag,
                        SearchController.getInstance().altFlag,
                        SearchController.getInstance().userCode,
                        SearchController.getInstance().cateKeywordText,
                        SearchController.getInstance().regionName,
                        SearchController.getInstance().routeName,
                        SearchController.getInstance().curPosName,
                        SearchController.getInstance().pageFlag,
                        SearchController.getInstance().extraKeyword,
                        SearchController.getInstance().cateSubKeyword,
                        SearchController.getInstance().minPrice,
                        SearchController.getInstance().maxPrice,
                        SearchController.getInstance().modelType,
                        SearchController.getInstance().appVersion);


        SearchController.getInstance().hasDetail = false;
        callSearch.enqueue(new Callback<SearchAtlanLiveResult>() {
            @Override
            public void onFailure(@NonNull Call<SearchAtlanLiveResult> call, @NonNull Throwable t) {
                SearchController.getInstance().cateKeyword = "";
                callback.onError();
            }

            @Override
            public void onResponse(@NonNull Call<SearchAtlanLiveResult> call, @NonNull Response<SearchAtlanLiveResult> response) {
                SearchAtlanLiveResult searchResult = response.body();
                SearchController.getInstance().cateKeyword = "";
                if (response.isSuccessful() && searchResult != null && searchResult.isok != 0 && searchResult.TotCnt != 0) {
                    LiveSearchState.getInstance().locations.clear();
                    LiveSearchState.getInstance().locations = searchResult.getListLocInfo();
                    callback.onComplete();
                } else {
                    //검색결과가 0건 입니다.
                    callback.onEmpty();
                }
            }
        });

    }

    //주소검색에서도 사용한다.
    public void searchByWord(final String word){

        LongBox mTotDistance = new LongBox();
        String strX = "";
        String strY = "";

        MgrConfig pCfg = MgrConfig.getInstance();
        AesCipher m_cipher = pCfg.m_cipher;
        // Every new keyword search starts from page 1.
        pCfg.m_nCellIdxWayfinding = 0;
        pCfg.m_nCurPage = 1;
        pCfg.m_nRouteType = 0;

        pCfg.GetCurWgs84();
        // The value written to mTotDistance is sent as a request parameter.
        EngineSettings.convertCoordinate(MgrConfig.getInstance().m_GpsInfo.lon, MgrConfig.getInstance().m_GpsInfo.lat, mTotDistance);

        fillLocation(); // 검색에 사용할 기준 위치 입력
        try {
            // The base point goes back to degrees through float division before it is encrypted.
            // If this throws, the exception is printed and empty coordinate strings are sent.
            strX = m_cipher.encrypt(m_cipher.padToBlockSize(Double.toString(SearchController.getInstance().searchOption.getX() / 524288.f)));
            strY = m_cipher.encrypt(m_cipher.padToBlockSize(Double.toString(SearchController.getInstance().searchOption.getY() / 524288.f)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        fillRange(); // 검색 RANGE를 입력한다.
        // Sends the smaller radius times 100. For example, radiusW "0.020" and radiusH "0.015"
        // give 0.015 × 100, about "1.5". If useMapRange is off, the radii left by an earlier
        // request are used.
        String strRange = String.valueOf(Math.min(Double.parseDouble(SearchController.getInstance().radiusW), Double.parseDouble(SearchController.getInstance().radiusH)) * 100);


        Call<Search_Result> callSearch =
                ServiceFactory.createLenientService(EngineSettings.getSearchUrl()).
                        searchPoi("",
                                word,
                                "2",
                                String.valueOf(pCfg.m_nSearchResultSortOption),
                                "0",
                                strX,
                                strY,
                                String.valueOf(pCfg.m_nCurPage),
                                String.valueOf(PAGE_SIZE),
                                String.valueOf(mTotDistance.value),
                                "2",
                                String.valueOf(MgrConfig.getInstance().m_nUserCode),
                                String.valueOf(MgrConfig.getInstance().naviMode.getFuelTypeByModeType(MgrConfig.getInstance().naviMode.getCurrType(), 1)),
                                String.valueOf(MgrConfig.getInstance().m_nProgramVersion),
                                strRange,
                                2,
                                MgrConfig.getInstance().weatherAuthKey.substring(0, 10));

        AppLog.logInfo("word = " + word + ", strRange = " + strRange);

        SearchController.getInstance().hasDetail = false;
        callSearch.enqueue(new Callback<Search_Result>() {
            @Override
            public void onFailure(@NonNull Call<Search_Result> call, @NonNull Throwable t) {
                callback.onError();
            }

            @Override
            public void onResponse(@NonNull Call<Search_Result> call, @NonNull Response<Search_Result> response) {
                Search_Result searchResult = response.body();

                if (response.isSuccessful() && searchResult != null && searchResult.TotCnt != 0) {
                    LiveSearchState.getInstance().locations.clear();
                    LiveSearchState.getInstance().locations = searchResult.getLocInfoList();
                    callback.onComplete();
                } else {
                    //검색결과가 0건 입니다.
                    callback.onEmpty();
                }
            }
        });
    }

    /**
     * Keyword search with a caller-supplied range string, passed through unchanged. Its results go
     * to the callback argument, not the field. The previous results are cleared up front, so the
     * list is empty while the request runs.
     */
    public void searchByWordAndRange(final String word, final String range, SearchCallback callback){
        LiveSearchState.getInstance().clearLocations();


        String strX = "";
        String strY = "";

        MgrConfig mgr_Cfg = MgrConfig.getInstance();
        AesCipher m_cipher = mgr_Cfg.m_cipher;
        mgr_Cfg.m_nCellIdxWayfinding = 0;
        mgr_Cfg.m_nCurPage = 1;
        mgr_Cfg.m_nRouteType = 0;

        mgr_Cfg.GetCurWgs84();
        LongBox mTotDistance = new LongBox();
        EngineSettings.convertCoordinate(MgrConfig.getInstance().m_GpsInfo.lon, MgrConfig.getInstance().m_GpsInfo.lat, mTotDistance);
        fillLocation(); // 검색에 사용할 기준 위치 입력
        try {
            AppLog.logInfo("CommonData.getAutoState() : "  + AppState.getAutoState() );
            // When isRouteParkingLot is set, the encrypted coordinates come from the route goal
            // entry's start point instead of searchOption. searchOption itself is unchanged, so
            // the log below still prints it.
            if (!MgrConfig.getInstance().isRouteParkingLot) {
                    strX = m_cipher.encrypt(m_cipher.padToBlockSize(Double.toString(SearchController.getInstance().searchOption.getX()/524288.f)));
                    strY = m_cipher.encrypt(m_cipher.padToBlockSize(Double.toString(SearchController.getInstance().searchOption.getY()/524288.f)));
                    AppLog.logInfo("1. curPosX = " + SearchController.getInstance().searchOption.getX() + ", curPosY = " + SearchController.getInstance().searchOption.getY());
            }else { // 목적지로 SearchOption이 전환된다.
                BlockEntry entry = new BlockEntry();
                MgrConfigCourseInfo.getInstance().GetGoalPosAA(entry);
                strX = m_cipher.encrypt(m_cipher.padToBlockSize(Double.toString(entry.header.startPoint.getX()/524288.f)));
                strY = m_cipher.encrypt(m_cipher.padToBlockSize(Double.toString(entry.header.startPoint.getY()/524288.f)));
                AppLog.logInfo("2. curPosX = " + SearchController.getInstance().searchOption.getX() + ", curPosY = " + SearchController.getInstance().searchOption.getY());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The sort option is fixed at 1 here, while searchByWord sends the configured
        // m_nSearchResultSortOption.
        Call<Search_Result> callSearch =
                ServiceFactory.createLenientService(EngineSettings.getSearchUrl()).
                        searchPoi("",
                                word,
                                "2",
                                String.valueOf(1),
                                "0",
                                strX,
                                strY,
                                String.valueOf(mgr_Cfg.m_nCurPage),
                                String.valueOf(PAGE_SIZE),
                                String.valueOf(mTotDistance.value),
                                "2",
                                String.valueOf(MgrConfig.getInstance().m_nUserCode),
                                String.valueOf(MgrConfig.getInstance().naviMode.getFuelTypeByModeType(MgrConfig.getInstance().naviMode.getCurrType(), 1)),
                                String.valueOf(MgrConfig.getInstance().m_nProgramVersion),
                                range,
                                2,
                                MgrConfig.getInstance().weatherAuthKey.substring(0, 10));

        AppLog.logInfo("word = " + word + ", strRange = " + range);

        SearchController.getInstance().hasDetail = false;
        callSearch.enqueue(new Callback<Search_Result>() {
            @Override
            public void onFailure(@NonNull Call<Search_Result> call, @NonNull Throwable t) {
                callback.onError();
            }

            @Override
            public void onResponse(@NonNull Call<Search_Result> call, @NonNull Response<Search_Result> response) {
                Search_Result searchResult = response.body();

                if (response.isSuccessful() && searchResult != null && searchResult.TotCnt != 0) {
                    LiveSearchState.getInstance().locations.clear();
                    LiveSearchState.getInstance().locations = searchResult.getLocInfoList();
                    callback.onComplete();
                } else {
                    //검색결과가 0건 입니다.
                    callback.onEmpty();
                }
            }
        });


    }

    /**
     * Must be called before requestSearch or searchByWord, whose callbacks use this field.
     */
    public void setCallback(SearchCallback callback){
        this.callback = callback;
    }

    /**
     * The shown request methods call exactly one of these per request, from Retrofit's callback.
     */
    public interface SearchCallback{
        void onError();
        void onEmpty();
        void onComplete();
    }

}

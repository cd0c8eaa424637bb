/*
 * Searches a server for a word around the current GPS position and lists the matches on a map
 * place-list template. Each row shows distance, an optional red note and an abbreviated address.
 * onGetTemplate starts the search, the Retrofit callbacks post the outcome into three fields, and
 * the following build renders them. Results live in MgrConfig's shared location list, which is
 * passed to CarMapHolder for route segments on scroll; a row tap opens a route preview.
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

import gsondata.Search_Result;

import java.util.ArrayList;
import java.util.List;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.Car.CarMapHolder;
import kr.cyretro.atlansmart.Car.CarModuleDraw;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Common.LongBox;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.Manager.EvDynamicSearchManager;
import kr.cyretro.atlansmart.Manager.SearchHistoryManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.STRUCT.HistoryInfo;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.StateMachine;
import app.network.MapServiceApi;
import app.network.ServiceFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * onGetTemplate alternates between two phases. With showResults false it shows loading and starts
 * a search. The response callbacks set showResults and call invalidate(). The next onGetTemplate renders
 * the rows and resets showResults, so any later call searches again.
 */
public class SearchResultScreen extends Screen {

    private final ActionStrip actionStrip;
    private final String searchWord;
    /**
     * After a successful search this points at MgrConfig.m_stLocInfo itself rather than a copy, so
     * later changes to that shared list show up here; it is null when there is nothing to show.
     */
    private ArrayList<LOCINFO> results;
    private boolean showResults;
    /**
     * Checked together with results in onGetTemplate; every failure path sets it true alongside
     * results = null.
     */
    private boolean noResults;

    public SearchResultScreen(@NonNull CarContext carContext,
                              @NonNull ActionStrip actionStrip,
                              @NonNull String searchWord) {
        super(carContext);
        this.actionStrip = actionStrip;
        this.searchWord = searchWord;
        this.results = null;
        this.showResults = false;
        this.noResults = true;
    }

    // ── 주소 축약 ──────────────────────────────────────────────────
    private String abbreviatedAddress(LOCINFO loc) {
        // Picks the first non-empty of three address fields, in this order; if both earlier fields
        // are empty, the last one is abbreviated whatever it holds.
        if (!"".equals(loc.m_LCodeNm)) {
            return MgrConfig.getInstance()
                    .abbreviationAddress(loc.m_LCodeNm);
        }
        if (!"".equals(loc.m_szHcodeAddress)) {
            return MgrConfig.getInstance()
                    .abbreviationAddress(loc.m_szHcodeAddress);
        }
        return MgrConfig.getInstance()
                .abbreviationAddress(loc.m_szLcodeAddress);
    }

    // ── 거리 단위 포맷 ─────────────────────────────────────────────
    private Distance formatDistance(int meters) {
        // Values under 1000 stay in meters, so 850 m is shown as 850 m.
        if (meters < 1000) {
            return Distance.create(meters, 1);
        }
        // 1만 이상 → 1km 단위로 내림
        int displayMeters = (meters >= 10000)
                ? (meters / 1000) * 1000
                : meters;
        // Kilometres are passed as a fraction, so 5432 m shows as 5.432 km. From 10000 m the value
        // is first floored to whole kilometres, so 12345 m becomes 12000 and shows as 12.0 km.
        return Distance.create(displayMeters / 1000.0, 2);
    }

    // ── PlaceMarker 메타다이터 ─────────────────────────────────────
    private Metadata buildMetadata(int index,
                                   double longitude,
                                   double latitude) {
        // CarLocation.create takes latitude first, so the parameters are passed in reverse of
        // their declared order; callers supply X as longitude and Y as latitude.
        return new Metadata.Builder()
                .setPlace(new Place.Builder(
                        CarLocation.create(latitude, longitude))
                        .setMarker(new PlaceMarker.Builder()
                                .build())
                        .build())
                .build();
    }

    // ── Row 생성 ───────────────────────────────────────────────────
    private Row buildRow(int index, LOCINFO loc, String addrString) {
        Row.Builder builder = new Row.Builder();

        // 맨뒤 DetailText 추가
        SpannableString addressText;
        // The span text always starts with a space: alone when there is no detail, or as the
        // lead-in before the bullet and detail. That first character is the one the DistanceSpan
        // covers.
        if (loc.m_DetailDesc.equals("")) {
            addressText = new SpannableString(" ");
        } else {
            addressText = new SpannableString("  • " +
                    loc.m_DetailDesc);
        }

        // 앞부분 DistanceSpan 추가
        loc.m_nDistance = (loc.m_nDistance == -1) ? 0 : loc.m_nDistance;
        // A distance of -1 has just been rewritten to 0 on the LOCINFO itself, so the shared
        // result list changes too; the distance span covers only character 0.
        addressText.setSpan(
                DistanceSpan.create(formatDistance(loc.m_nDistance)),
                0, 1, 18);

        // Colours just the detail red by counting back from the end. For the detail Closed the
        // text is '  • Closed', length 10, so characters 4 to 10 turn red and the bullet stays
        // plain.
        if (!loc.m_DetailDesc.equals("")) {
            addressText.setSpan(
                    ForegroundCarColorSpan.create(CarColor.RED),
                    addressText.length() - loc.m_DetailDesc.length(),
                    addressText.length(),
                    18);
        }

        builder.addText(addressText)
                .addText(addrString);

        // Each row opens a route preview for its own LOCINFO and places a marker at that result's
        // coordinates.
        return builder.setTitle(loc.m_szLocTitle).setOnClickListener(() -> openDetail(loc))
                .setMetadata(buildMetadata(index, loc.m_nPoiCoordX, loc.m_nPoiCoordY))
                .build();
    }

    // 특수문자 제거
    private String removeSpecialChars(String input) {
        // 29 개
        final String[] SPECIAL_PATTERNS = {
                "[.]", "[?]", "/", "~", "!", "@", "#", "\\$", "%", "\\^", "&", "[*]", ",", "_", "[+]", "=", "\\}", "\\]",
                "\\{", "\\[", "\"", "'", ":", ";", "<", ">", "\\|", "`", "\\\\"
        };
        // Each pattern is applied as a regex and every match is deleted, so 'a.b?c' becomes 'abc';
        // characters not listed, such as spaces, hyphens and parentheses, pass through.
        String result = input;
        for (String p : SPECIAL_PATTERNS) {
            result = result.replaceAll(p, "");
        }
        return result;
    }

    private void handleResult(Object result) {
        // Whatever value the preview screen returns is handed to CarMapHolder.startRoute together
        // with this screen's car context.
        CarMapHolder.getInstance().startRoute(result, getCarContext());
    }

    // ── 상세 화면 진입 (Row 클릭) ──────────────────────────────────
    private void openDetail(LOCINFO loc) {
        if (AppState.getInstance().detailBlocked) return;
        CarMapHolder.getInstance().pushScreen(521,
                new RoutePreviewScreen(getCarContext(), actionStrip, loc),
                result -> handleResult(result));
    }

    // ── 리스트 스크롤 → 경로 갱신 ──────────────────────────────────
    private void onScrolled(int startIdx, int endIdx) {
        // Passes the visible index range together with the current results, which are null after
        // an empty or failed search.
        CarMapHolder.getInstance().updateRouteSegment(
                results, startIdx, endIdx);
    }

    // ── 서버 검색 ──────────────────────────────────────────────────
    private void search(String searchWord) {
        // Stores the word, page 1, cell index 0 and sort option 4 in MgrConfig. The sort option is
        // read back below as a request argument, and the word is later reused for the history
        // entry and m_szSearchWord_rp2.
        MgrConfig.getInstance().m_szSearchWordAA
                = searchWord;
        MgrConfig.getInstance().m_nCellIdxWayfinding
                = 0;
        MgrConfig.getInstance().m_nCurPage
                = 1;
        MgrConfig.getInstance().m_nSearchResultSortOption
                = 4;
        AppState.getInstance().searchPending = false;
        AesCipher cipher = MgrConfig.getInstance().m_cipher;
        // convertCoordinate fills this box from the GPS longitude and latitude; the value is both
        // saved in MgrConfig and sent with the request.
        LongBox lcode = new LongBox();
        // 현재 위치기반 검색
        EngineSettings.convertCoordinate(
                MgrConfig.getInstance().m_GpsInfo.lon,
                MgrConfig.getInstance().m_GpsInfo.lat,
                lcode);
        MgrConfig.getInstance().m_nSearchLCode =
                lcode.value;
        MgrConfig.getInstance().fSearchLongitude =
                MgrConfig.getInstance().m_GpsInfo.lon;
        MgrConfig.getInstance().fSearchLatitude =
                MgrConfig.getInstance().m_GpsInfo.lat;

        // Special characters are stripped only for the request; m_szSearchWordAA and the header
        // title keep the original word.
        searchWord = removeSpecialChars(searchWord);
        MapServiceApi api = ServiceFactory.createLenientService(
                EngineSettings.getSearchUrl());
        try {
            // Coordinates are sent encrypted: each is turned into its decimal string, padded to
            // the cipher's block size, then encrypted with the shared MgrConfig cipher. Any
            // exception while building the call, from encryption or from taking the first ten
            // characters of the key, goes to the outer catch.
            Call<Search_Result> call = api.searchWithSuggest(
                    searchWord,
                    "전체",
                    0,
                    MgrConfig.getInstance().m_nSearchResultSortOption,
                    0,
                    1,
                    0,
                    cipher.encrypt(cipher.padToBlockSize(Double.toString(MgrConfig.getInstance().m_GpsInfo.lon))),
                    cipher.encrypt(cipher.padToBlockSize(Double.toString(MgrConfig.getInstance().m_GpsInfo.lat))),
                    20,
                    lcode.value,
                    2,
                    MgrConfig.getInstance().m_nUserCode,
                    MgrConfig.getInstance().getLanguage(),
                    String.valueOf(MgrConfig.getInstance().m_nProgramVersion),
                    "",
                    0,
                    EvDynamicSearchManager.INSTANCE.getUseDynamicSearch(),
                    2,
                    MgrConfig.getInstance().weatherAuthKey.substring(0, 10)
            );

            // The callbacks run after onGetTemplate has returned. They change only fields and then
            // call invalidate().
            call.enqueue(new Callback<Search_Result>() {
                @Override
                public void onResponse(@NonNull Call<Search_Result> call,
                                       @NonNull Response<Search_Result> response) {
                    // The three early returns below leave m_stLocInfo as it was before this
                    // search.
                    try {
                        // An unsuccessful HTTP response, an empty body or a missing list ends like
                        // an empty result, so the no-results message is shown.
                        if (!response.isSuccessful() || response.body() == null) {
                            noResults = true;
                            results = null;
                            showResults = true;
                            invalidate();
                            return;
                        }

                        Search_Result body = response.body();
                        if (body.getLocInfoList() == null) {
                            noResults = true;
                            results = null;
                            showResults = true;
                            invalidate();
                            return;
                        }

                        List<LOCINFO> rows = body.getLocInfoList();
                        int count = rows.size();

                        if (count == 0) {
                            noResults = true;
                            results = null;
                            showResults = true;
                            invalidate();
                            return;
                        }

                        // The shared list is emptied and refilled with this response's rows in
                        // server order, so results below points at the new rows.
                        if (!MgrConfig.getInstance().m_stLocInfo.isEmpty()) {
                            MgrConfig.getInstance().m_stLocInfo.clear();
                        }
                        for (int i = 0; i < count; i++) {
                            MgrConfig.getInstance().m_stLocInfo.add(rows.get(i));
                        }

                        // The history entry stores the unstripped search word with an empty
                        // LOCINFO.
                        LOCINFO loc = new LOCINFO();
                        SearchHistoryManager.getInstance().addHistory(MgrConfig.getInstance().m_szSearchWordAA,
                                HistoryInfo.HistoryType.HISTORY_RECENTSEARCH,
                                loc);

                        // Event 5 goes to the StateMachine only when the result is non-empty.
                        StateMachine.getInstance().onEvent(5);

                        MgrConfig.getInstance().m_szSearchWord_rp2 = MgrConfig.getInstance().m_szSearchWordAA;

                        noResults = false;
                        results = MgrConfig.getInstance().m_stLocInfo;
                        showResults = true;
                        invalidate();
                    } catch (NullPointerException e) {
                        // A NullPointerException anywhere in this handling, including inside the
                        // history or state calls, ends like an empty result, even after the rows
                        // were copied into m_stLocInfo.
                        e.printStackTrace();
                        noResults = true;
                        results = null;
                        showResults = true;
                        invalidate();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Search_Result> call,
                                      @NonNull Throwable t) {
                    // Unlike the empty-response paths, a transport failure also clears the shared
                    // list.
                    MgrConfig.getInstance().m_stLocInfo.clear();
                    noResults = true;
                    results = null;
                    showResults = true;
                    invalidate();
                }
            });
        } catch (Exception e) {
            // A search that could not be sent ends as a failed one: the next build shows the
            // no-results message.
            noResults = true;
            results = null;
            showResults = true;
            invalidate();
        }
    }

    // ── 화면 정보 생성 ──────────────────────────────────────────────────────────
    @Override
    @NonNull public Template onGetTemplate() {
        AppState.setScreenId(511);
        PlaceListNavigationTemplate.Builder builder =
                new PlaceListNavigationTemplate.Builder();
        ItemList.Builder list = new ItemList.Builder();

        // 결과없음 메시지
        list.setNoItemsMessage(getCarContext().getString(R.string.no_search_item1));

        // The header always shows the unstripped search word, in both phases.
        String headerTitle = searchWord;
        // The loading phase sets no item list; the template stays in loading state until the
        // callback's invalidate() triggers the results build.
        if (!showResults) {
            // 로딩 상태
            builder.setLoading(true);
            search(searchWord);
        } else {
            // 로딩 완료 → 리스트 렌더링
            builder.setLoading(false);

            // 검색 결과 Row 추가
            if (results != null && !results.isEmpty() && !noResults) {
                int idx = 1;
                for (LOCINFO loc : results) {
                    list.addItem(buildRow(idx, loc, abbreviatedAddress(loc)));
                    idx++;
                }
            }
            // 리스트 스크롤 감지
            list.setOnItemsVisibilityChangedListener(this::onScrolled);
            builder.setItemList(list.build());
            showResults = false;
        }
        CarModuleDraw.getInstance().updateByScenario();

        return builder
                .setMapActionStrip(actionStrip)
                .setHeader(new Header.Builder()
                        .setTitle(headerTitle)
                        .setStartHeaderAction(Action.BACK)
                        .build())
                .build();
    }
}

/*
 * Runs the car search screen. With no text typed it lists the saved history entries; while the
 * user types, it swaps them for server recommendations fetched per query. The searching flag
 * decides which list onGetTemplate shows, and each invalidate rebuilds the template from
 * historyList. Submitting text, or choosing an entry that cannot be routed, opens
 * SearchResultScreen and closes this one. Choosing a stored favorite or recent destination opens a
 * route preview whose result starts a route.
 */
package kr.cyretro.atlansmart.Car.screen;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.ActionStrip;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.Row;
import androidx.car.app.model.SearchTemplate;
import androidx.car.app.model.Template;
import androidx.core.graphics.drawable.IconCompat;

import gsondata.Search_Recommend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.Car.CarModuleDraw;
import kr.cyretro.atlansmart.Car.CarMapHolder;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.STRUCT.HistoryInfo;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.scenario.PoiRecord;
import kr.cyretro.atlansmart.scenario.FavoriteManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.ServiceFactory;
import app.network.MapServiceApi;

public class SearchScreen extends Screen {
    private ActionStrip actionStrip;
    /**
     * Builder read by onGetTemplate; it holds either the history rows or the recommendation rows.
     */
    private ItemList.Builder historyList;
    /**
     * Responses keyed by exact query text; a hit skips the network call, and entries are never
     * removed.
     */
    private Map<String, Search_Recommend> recommendCache;
    /**
     * True while a non-empty query is typed; it stops onGetTemplate from rebuilding the history
     * list over the recommendations.
     */
    private boolean searching;
    /**
     * The most recent query passed to fetchRecommendations.
     */
    private String currentQuery;

    public SearchScreen(@NonNull CarContext carContext, @NonNull ActionStrip actionStrip) {
        super(carContext);
        this.actionStrip = actionStrip;
        this.historyList = new ItemList.Builder();
        this.recommendCache = new HashMap<>();
        this.searching = false;
    }

    private void showRecommendations(String query, Search_Recommend data) {
        // Stores the response in MgrConfig, which fills m_RecommendSearchList, and the rows are
        // then built from that list rather than from data directly.
        MgrConfig.getInstance().setRecommendSearchList(query, data);

        ItemList.Builder builder = new ItemList.Builder();
        ArrayList<HistoryInfo> m_RecommendSearchList = MgrConfig.getInstance().m_RecommendSearchList;
        if (!m_RecommendSearchList.isEmpty()) {
            int id = 0;
            for (HistoryInfo historyInfo : m_RecommendSearchList) {
                builder.addItem(buildHistoryRow(id, historyInfo));
                id++;
            }
        }
        this.historyList = builder;
        // invalidate makes the host call onGetTemplate again, which shows this builder because
        // searching is true.
        invalidate();
    }

    private void fetchRecommendations(final String query) {
        this.currentQuery = query;
        // Clearing the text returns to history mode, since searching false makes onGetTemplate
        // rebuild the history rows.
        if (query.isEmpty()) {
            this.searching = false;
            this.historyList = new ItemList.Builder();
            invalidate();
            return;
        }

        this.searching = true;
        Search_Recommend cached = this.recommendCache.get(query);
        if (cached != null) {
            showRecommendations(query, cached);
            return;
        }

        // Asks for up to 20 recommendations, sending the user code, language and program version
        // from MgrConfig.
        ServiceFactory.createLenientService(MapServiceApi.recommendUrl)
                .searchRecommendPaged(query, "20",
                        String.valueOf(MgrConfig.getInstance().m_nUserCode),
                        MgrConfig.getInstance().getLanguage(),
                        String.valueOf(MgrConfig.getInstance().m_nProgramVersion))
                .enqueue(new Callback<Search_Recommend>() {
                    @Override
                    public void onResponse(@NonNull Call<Search_Recommend> call,
                                           @NonNull Response<Search_Recommend> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // The body is cached even when its query is stale, so retyping that
                            // query later is served from the cache.
                            recommendCache.put(query, response.body());
                            // Responses for an older query, or arriving after the text was
                            // cleared, are not shown: typing "ab" after "a" displays only the "ab"
                            // result.
                            if (searching && query.equals(currentQuery)) {
                                showRecommendations(query, response.body());
                            }
                        }
                    }

                    // A failed request leaves the current list as it is.
                    @Override
                    public void onFailure(@NonNull Call<Search_Recommend> call, @NonNull Throwable t) {
                    }
                });
    }

    private int getHistoryIcon(HistoryInfo.HistoryType type) {
        // 0 means no icon; any type not listed here keeps it, and buildHistoryRow then sets no
        // image.
        int icon = 0;
        switch (type) {
            case HISTORY_REGISTRATION:
                icon = R.drawable.auto_icon_menu02;
                break;
            case HISTORY_RECENTDESTINATION:
                icon = R.drawable.auto_icon_menu03;
                break;
            case HISTORY_RECENTSEARCH:
                icon = R.drawable.auto_icon_search;
                break;
        }
        return icon;
    }

    private Row buildHistoryRow(int id, HistoryInfo info) {
        Row.Builder builder = new Row.Builder();
        int iconResId = getHistoryIcon(info.type);
        if (iconResId != 0) {
            builder.setImage(new CarIcon.Builder(
                    IconCompat.createWithResource(getCarContext(), iconResId)).build());
        }
        return builder.setTitle(info.name)
                .setOnClickListener(() -> onHistoryClicked(info))
                .build();
    }

    private void clearSearchHistory() {
        // Reloads favorites from storage before MgrConfig swaps the history entries in the
        // recommend list for recent ones, so the rows rebuilt next reflect stored data.
        FavoriteManager.getInstance().loadFavoritesFromStore();
        MgrConfig.getInstance().removeHistoryFromRecommendSearchList();
        MgrConfig.getInstance().addRecentToRecommendSearchList();
    }

    private void onHistoryClicked(HistoryInfo info) {
        onHistorySelected(info);
    }

    private void onFavoriteResult(Object result) {
        CarMapHolder.getInstance().startRoute(result, getCarContext());
    }

    private void onHistorySelected(HistoryInfo info) {
        PoiRecord poi = null;
        HistoryInfo.HistoryType type = info.type;
        boolean routable = false;

        // Only favorites and recent destinations are looked up for a stored place. Any other type,
        // or an entry not found in its list, is treated as a search term.
        if (type == HistoryInfo.HistoryType.HISTORY_REGISTRATION) {
            int idx = FavoriteManager.indexOfHistory(
                    FavoriteManager.getInstance().favorites, info);
            if (idx != -1) {
                // The record from copy() is what gets routed; a null copy leaves routable false
                // and falls back to searching by name.
                poi = FavoriteManager.getInstance().favorites.get(idx).copy();
                routable = (poi != null);
            }
        } else if (type == HistoryInfo.HistoryType.HISTORY_RECENTDESTINATION) {
            int idx = FavoriteManager.indexOfHistory(
                    FavoriteManager.getInstance().recentDests, info);
            if (idx != -1) {
                poi = FavoriteManager.getInstance().recentDests.get(idx).copy();
                routable = (poi != null);
            }
        }

        if (routable) {
            LOCINFO locInfo = poi.toLocInfo();
            // When route preview is blocked, the selection does nothing and this screen stays
            // open.
            if (!AppState.getInstance().routePreviewBlocked) {
                CarMapHolder.getInstance().pushScreen(521,
                        new RoutePreviewScreen(getCarContext(), this.actionStrip, locInfo),
                        this::onFavoriteResult);
            }
        } else {
            // The entry's name becomes the search query, and this screen is finished after the
            // results screen is pushed.
            CarMapHolder.getInstance().pushScreen(511,
                    new SearchResultScreen(getCarContext(), this.actionStrip, info.name), null);
            finish();
        }
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        AppState.setCarScreenId(510);

        SearchTemplate.Builder templateBuilder = new SearchTemplate.Builder(new SearchTemplate.SearchCallback() {
            @Override
            public void onSearchSubmitted(@NonNull String query) {
                // Submitting replaces this screen with the results for the typed query.
                CarMapHolder.getInstance().pushScreen(511,
                        new SearchResultScreen(getCarContext(), actionStrip, query), null);
                finish();
            }

            @Override
            public void onSearchTextChanged(@NonNull String query) {
                fetchRecommendations(query);
            }
        });

        // History rows are added to a fresh historyList builder, with ids starting at 1.
        if (!this.searching) {
            this.historyList = new ItemList.Builder();
            this.historyList.setNoItemsMessage(getCarContext().getString(R.string.no_recent_search_word));
            clearSearchHistory();

            ArrayList<HistoryInfo> favoriteHistory = FavoriteManager.getInstance().favoriteHistory;
            if (!favoriteHistory.isEmpty()) {
                int id = 1;
                for (HistoryInfo historyInfo : favoriteHistory) {
                    this.historyList.addItem(buildHistoryRow(id, historyInfo));
                    id++;
                }
            }
        }

        CarModuleDraw.getInstance().updateByScenario();
        return templateBuilder.setItemList(historyList.build())
                .setSearchHint(getCarContext().getString(R.string.map_search_hint))
                .setHeaderAction(Action.BACK)
                .setShowKeyboardByDefault(false)
                .build();
    }
}

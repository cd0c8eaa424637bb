/*
 * Holds the live hotplace search state as one shared, mutable object: the search type and menu and
 * sort choices, the result lists, UI mode flags and the chosen search origin. SearchController
 * reads searchType, menuIndex, viewMode and vehicleType to build and show a search, and writes
 * useSelectedLocation and selectedLocation. SortBarView reads and writes sortIndex. Most fields
 * are public and callers change them in place, while a few values sit behind getters and setters.
 * The orientation field reads AtlanSmart.appContext when the instance is created, so that context
 * must exist before the first getInstance call.
 */
package kr.cyretro.atlansmart.AtlanLive;

import java.util.ArrayList;
import java.util.List;

import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.DataRecord;
import kr.cyretro.atlansmart.Manager.FilterItem;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;

public class LiveSearchState {

    /**
     * Created lazily by getInstance, and every caller shares this one object.
     */
    private static LiveSearchState instance;

    public static final int MAX_DISTANCE_STEP = 8;
    public static final int STATE_IDLE = 0;
    public static final int STATE_SEARCHING = 1;
    public static final int STATE_ROUTING = 2;
    public static final int STATE_GUIDING = 3;
    public static final int STATE_PAUSED = 4;

    public static final int MODE_NORMAL = 0;
    public static final int MODE_SIMPLE = 1;
    public static final int MODE_DETAIL = 2;
    public static final int SORT_RECOMMEND = 0;
    public static final int SORT_REVIEW = 1;
    public static final int SORT_RECENT = 2;

    public static final int FLAG_OFF = 0;
    public static final int FLAG_ON = 1;

    /**
     * Radius strings in the request's text form. SearchController.resetDefaults puts ZOOM_NORMAL
     * into both radiusW and radiusH, and setRadius can substitute another value.
     */
    public static final String ZOOM_FINE = "0.005";
    public static final String ZOOM_NORMAL = "0.01";
    public static final String ZOOM_COARSE = "0.02";
    public static final String ZOOM_WIDE = "0.05";


    // 검색 정보
    public int searchType = 0;
    /**
     * Index into the category name array that SearchController chooses from searchType; it must be
     * below that array's length or the lookup throws.
     */
    public int menuIndex = 0;
    /**
     * Selected sort slot, 0 to 3. SortBarView compares it with the SORT_ constants and uses 3 for
     * its fourth button.
     */
    public int sortIndex = 0;
    public int sortOption = 0;
    public boolean searchActive = false;
    /**
     * SearchController's callback sets this to STATE_IDLE after results arrive, STATE_SEARCHING
     * when the result is empty and STATE_ROUTING on error.
     */
    public int searchStatus = 0;
    public boolean hasResult = false;
    public boolean isNavigating = false;
    public boolean isCached = false;
    public FoodSearchItem currentItem;

    // 검색 결과
    public ArrayList<LOCINFO> locations = new ArrayList<>();
    /**
     * Final, so it is filled and cleared in place; containsCategory and buildTypeList read it.
     */
    public final ArrayList<FoodSearchItem> items = new ArrayList<>();

    // 모드상태
    public int orientation = AtlanSmart.appContext.getResources().getConfiguration().orientation;
    public boolean isTracking = false;

    public List<LiveItem> filters = new ArrayList<>();
    public String keyword = "";
    public boolean hasRoute = false;
    public int pageIndex = 0;
    public int timeoutMs = 5000;
    public boolean hasAlert = false;
    public boolean isSpeaking = false;
    public boolean isPaused = false;
    public boolean isMuted = false;
    /** 0 list mode, 1 card mode of the hotplace panel. */
    public int viewMode = 0;
    public boolean itemSelected = false;
    public boolean isLiveSearch = false;
    /** Search around selectedLocation instead of the map centre or GPS. */
    public boolean useSelectedLocation = false;
    public DataRecord selectedLocation = new DataRecord();
    public boolean keepSearchPosition = false;
    public boolean useMapRange = false;

    /**
     * Creates the instance on the first call. The null check is repeated inside the lock so that
     * two callers who both saw null do not each build one.
     */
    public static LiveSearchState getInstance() {
        if (instance == null) {
            synchronized (LiveSearchState.class) {
                if (instance == null) {
                    instance = new LiveSearchState();
                }
            }
        }

        return instance;
    }

    /**
     * Linear scan by exact, case-sensitive name. An empty list gives false, and each item's name
     * must be non-null because equals is called on it.
     */
    public boolean containsCategory(String keyword) {
        if (items.size() == 0)
            return false;

        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i).name.equals(keyword))
                return true;
        }

        return false;
    }

    /**
     * Makes one FilterItem per result item, in list order, passing the item's name between the
     * constant arguments 2 and 1. An empty items list gives an empty list.
     */
    public ArrayList<FilterItem> buildTypeList() {
        ArrayList<FilterItem> types = new ArrayList<>();

        for (int i = 0; i < items.size(); ++i) {
            FilterItem filterType = new FilterItem(2, items.get(i).name, 1);
            types.add(filterType);
        }

        return types;
    }

    public int getSortOption() { return sortOption; }
    public boolean isEnabled() { return enabled; }
    public String getZoomText() { return zoomText; }
    public String getAddress() { return address; }
    public int getMaxDistance() { return maxDistance; }
    public int getMinDistance() { return minDistance; }
    public boolean getRouteFlag() { return routeFlag; }

    public void clearLocations() {
        this.locations.clear();
    }

    /**
     * Clears locations and restores the map and paging flags to their initial values. It leaves
     * searchType, sortIndex, items, filters and selectedLocation as they are.
     */
    public void reset() {
        this.locations.clear();
        // Orientation is read again rather than set to a constant, so the state matches the
        // current configuration.
        this.orientation = AtlanSmart.appContext.getResources().getConfiguration().orientation;
        this.isTracking = false;
        this.pageIndex = 0;
        this.timeoutMs = 5000;
        this.menuIndex = 0;
        this.viewMode = 0;
        this.sortOption = 0;
        this.searchActive = false;
        this.isPaused = false;
        this.isMuted = false;
        this.isNavigating = false;
    }

    public void setSearchActive(boolean active) { this.searchActive = active; }
    public void setTracking(boolean tracking) { this.isTracking = tracking; }
    public void setSortOption(int option) { this.sortOption = option; }

    private boolean enabled = true;
    public void setEnabled(boolean value) {   enabled = value;     }
    /**
     * Divides by 100 and keeps one decimal in the default locale: 20 gives "0.2", the initial
     * zoomText, and 150 gives "1.5". Some locales print a comma instead of a dot.
     */
    @android.annotation.SuppressLint("DefaultLocale")
    public void setZoomLevel(int zoomLevel) {   zoomText = String.format("%.1f", (float) zoomLevel / 100);    }
    public void setAddress(String value) {   address = value;     }
    public void setMaxDistance(int maxDistance) {   this.maxDistance = maxDistance;    }
    public void setMinDistance(int minDistance) {   this.minDistance = minDistance;    }
    public void setRouteFlag(boolean routeFlag) {   this.routeFlag = routeFlag;    }

    private boolean routeFlag = false;
    private String zoomText = "0.2";
    private String address = "";
    private int minDistance = 0;
    private int maxDistance = 0;

    /**
     * SearchController compares this with 129 in electric mode to choose between the gas and oil
     * name arrays.
     */
    public int vehicleType = 1;

    /**
     * Where the current search was started from; a fresh entry to the live chapter sets 1.
     */
    public int searchSource = 0;
}

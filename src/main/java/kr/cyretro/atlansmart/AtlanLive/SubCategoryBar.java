/*
 * Builds the Atlan Live sub-category tab bar and keeps its selection in the shared LiveSearchState
 * singleton. bindViews finds 12 tab TextViews in 3 rows, attaches touch listeners, then calls
 * refreshCategories. That method picks a string array by searchType, labels and shows one tab per
 * entry, and shows only as many rows as the count needs. A tab click stores the new menuIndex,
 * raises AppState's subCategoryChanged flag, shows a loading dialog, re-highlights, tells the
 * panel to update its text and starts a search. setListener must run before bindViews, since
 * listener setup and clicks both read the panel.
 */
package kr.cyretro.atlansmart.AtlanLive;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import navistate.DeviceInfo;
import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType;
import kr.cyretro.atlansmart.UI.Frames.MapUISwitchingTouchListener;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.Utils.DialogHelper;

/**
 * Atlan Live 카테고리/하위분류 UI를 구성하고 선택 상태를 관리하는 클래스입니다
 */
public class SubCategoryBar {
    /**
     * Total tabs across all rows; the row thresholds in refreshCategories (under 5 and under 9)
     * give four tabs per row.
     */
    private static final int TAB_COUNT = 12;
    private static final int LAYOUT_COUNT = 3;

    LinearLayout[] layouts;
    TextView[] textViews;
    String[] categoryNames;
    HotplaceListPanel listener;

    /**
     * Shared singleton, so menuIndex and searchType set here are seen by the search code and the
     * panel.
     */
    final LiveSearchState state = LiveSearchState.getInstance();

    /**
     * Clicking the tab that is already selected returns at once, with no reload and no search. An
     * id that matches no case leaves menuIndex unchanged but still runs the steps after the
     * switch.
     */
    final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        @SuppressLint("NonConstantResourceId")
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.textview_subcate1:
                    if (state.menuIndex == 0) return;
                    state.menuIndex = 0;
                    break;
                case R.id.textview_subcate2:
                    if (state.menuIndex == 1) return;
                    state.menuIndex = 1;
                    break;
                case R.id.textview_subcate3:
                    if (state.menuIndex == 2) return;
                    state.menuIndex = 2;
                    break;
                case R.id.textview_subcate4:
                    if (state.menuIndex == 3) return;
                    state.menuIndex = 3;
                    break;
                case R.id.textview_subcate5:
                    if (state.menuIndex == 4) return;
                    state.menuIndex = 4;
                    break;
                case R.id.textview_subcate6:
                    if (state.menuIndex == 5) return;
                    state.menuIndex = 5;
                    break;
                case R.id.textview_subcate7:
                    if (state.menuIndex == 6) return;
                    state.menuIndex = 6;
                    break;
                case R.id.textview_subcate8:
                    if (state.menuIndex == 7) return;
                    state.menuIndex = 7;
                    break;
                case R.id.textview_subcate9:
                    if (state.menuIndex == 8) return;
                    state.menuIndex = 8;
                    break;
                case R.id.textview_subcate10:
                    if (state.menuIndex == 9) return;
                    state.menuIndex = 9;
                    break;
                case R.id.textview_subcate11:
                    if (state.menuIndex == 10) return;
                    state.menuIndex = 10;
                    break;
                case R.id.textview_subcate12:
                    if (state.menuIndex == 11) return;
                    state.menuIndex = 11;
                    break;
            }

            // The flag and loading dialog are set before runSearch so the search sees a
            // sub-category change and the user sees progress while it runs.
            AppState.getInstance().subCategoryChanged = true;
            DialogHelper.showLoadingAsync();

            highlightTab(state.menuIndex);
            listener.updateCategoryText();
            SearchController.getInstance().runSearch();
        }
    };

    /**
     * In screen mode 1 the touch listener also gets the panel's panelTouchSwitch, so listener must
     * already be set. Other modes wrap only the click listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListeners() {
        for (int i = 0; i < TAB_COUNT; i++) {
            if (DeviceInfo.getInstance().getScreenMode() == 1) {
                textViews[i].setOnTouchListener(
                        new MapUISwitchingTouchListener(tabClickListener, listener.panelTouchSwitch, false));
            } else {
                textViews[i].setOnTouchListener(
                        new MapUISwitchingTouchListener(tabClickListener));
            }
        }
    }

    /**
     * The active tab gets the highlight drawable and main color; background resource 0 clears the
     * drawable on every other tab.
     */
    private void highlightTab(int activeIndex) {
        for (int i = 0; i < TAB_COUNT; i++) {
            if (i == activeIndex) {
                textViews[i].setBackgroundResource(R.drawable.filter_button_02_t);
                textViews[i].setTextColor(AtlanSmart.getColor2(R.color.Color_Main3));
            } else {
                textViews[i].setBackgroundResource(0);
                textViews[i].setTextColor(AtlanSmart.getColor2(R.color.color_545454));
            }
        }
    }

    /**
     * 아틀란 라이브 카테고리/하위분류 뷰를 초기화합니다
     * @param rootView 뷰를 포함하는 루트 뷰입니다.
     */
    public void bindViews(ViewGroup rootView) {
        // Calling this again builds new arrays, so only the views found in the latest rootView are
        // updated later.
        layouts = new LinearLayout[LAYOUT_COUNT];
        textViews = new TextView[TAB_COUNT];

        layouts[0] = rootView.findViewById(R.id.layout_subcate1);
        layouts[1] = rootView.findViewById(R.id.layout_subcate2);
        layouts[2] = rootView.findViewById(R.id.layout_subcate3);

        textViews[0] = rootView.findViewById(R.id.textview_subcate1);
        textViews[1] = rootView.findViewById(R.id.textview_subcate2);
        textViews[2] = rootView.findViewById(R.id.textview_subcate3);
        textViews[3] = rootView.findViewById(R.id.textview_subcate4);
        textViews[4] = rootView.findViewById(R.id.textview_subcate5);
        textViews[5] = rootView.findViewById(R.id.textview_subcate6);
        textViews[6] = rootView.findViewById(R.id.textview_subcate7);
        textViews[7] = rootView.findViewById(R.id.textview_subcate8);
        textViews[8] = rootView.findViewById(R.id.textview_subcate9);
        textViews[9] = rootView.findViewById(R.id.textview_subcate10);
        textViews[10] = rootView.findViewById(R.id.textview_subcate11);
        textViews[11] = rootView.findViewById(R.id.textview_subcate12);

        // All rows start hidden; refreshCategories then shows only those needed for the current
        // category count.
        for (int i = 0; i < LAYOUT_COUNT; i++) {
            layouts[i].setVisibility(View.GONE);
        }

        setupTouchListeners();
        refreshCategories();
    }

    /**
     * 카테고리 하위분류 항목을 최신 상태로 갱신합니다
     */
    public void refreshCategories() {
        // The food array is the default, so searchType 0 and any value without a case below show
        // food categories.
        categoryNames = AtlanSmart.appContext.getResources().getStringArray(R.array.food_category);
        final int searchType = LiveSearchState.getInstance().searchType;

        switch (searchType) {
            case 3:
                categoryNames = AtlanSmart.appContext.getResources().getStringArray(R.array.parking_category);
                break;
            case 2:
                categoryNames = AtlanSmart.appContext.getResources().getStringArray(R.array.play_category);
                break;
            case 1:
                categoryNames = AtlanSmart.appContext.getResources().getStringArray(R.array.cafe_category);
                break;
            case 4:
                // Fuel type is looked up for the current navi mode, with 1 as the second argument.
                final int vehicleCode = MgrConfig.getInstance().naviMode.getFuelTypeByModeType(
                        MgrConfig.getInstance().naviMode.getCurrType(), 1);
                // In electric mode the vehicle type chosen in LiveSearchState decides the list
                // instead of the navi mode's fuel type. A value of 129 selects the gasstation
                // array; any other value selects the oilstation array.
                final int fuel = (MgrConfig.getInstance().naviMode.getCurrType() == NaviModeType.ELECTRIC)
                        ? LiveSearchState.getInstance().vehicleType
                        : vehicleCode;

                if (fuel == 129) {
                    categoryNames = AtlanSmart.appContext.getResources().getStringArray(R.array.gasstation_category);
                } else {
                    categoryNames = AtlanSmart.appContext.getResources().getStringArray(R.array.oilstation_category);
                }
                break;
        }

        // The array must hold at most TAB_COUNT entries, since each entry indexes textViews
        // directly.
        final int categoryCount = categoryNames.length;
        for (int i = 0; i < categoryCount; i++) {
            // Labels longer than five characters drop to 12 so they fit the tab; e.g. a
            // six-character name gets size 12 and a four-character name gets 13.
            if (categoryNames[i].length() > 5) {
                textViews[i].setTextSize(12);
            } else {
                textViews[i].setTextSize(13);
            }
            textViews[i].setText(categoryNames[i]);
            textViews[i].setVisibility(View.VISIBLE);
        }
        // INVISIBLE rather than GONE keeps the empty slots' space, so tabs in a partly filled row
        // keep their positions.
        if (categoryCount < TAB_COUNT) {
            for (int i = categoryCount; i < TAB_COUNT; i++) {
                textViews[i].setVisibility(View.INVISIBLE);
            }
        }
        // For example, 6 categories show rows 0 and 1 and hide row 2, and 3 categories show only
        // row 0. A count of 0 (or over 8) falls to the last branch and shows all three rows.
        if (categoryCount > 0 && categoryCount < 5) {
            layouts[0].setVisibility(View.VISIBLE);
            for (int i = 1; i < LAYOUT_COUNT; i++) {
                layouts[i].setVisibility(View.GONE);
            }
        } else if (categoryCount >= 5 && categoryCount < 9) {
            for (int i = 0; i < 2; i++) {
                layouts[i].setVisibility(View.VISIBLE);
            }
            layouts[2].setVisibility(View.GONE);
        } else {
            for (int i = 0; i < LAYOUT_COUNT; i++) {
                layouts[i].setVisibility(View.VISIBLE);
            }
        }

        // Re-applies the stored selection to the new labels without resetting menuIndex.
        highlightTab(state.menuIndex);
    }

    /**
     * 현재 선택된 하위분류 이름을 반환합니다
     * @return 카테고리 이름
     */
    public String getSelectedCategoryName() {
        // Needs refreshCategories to have run, and menuIndex must be below the current array
        // length or this throws.
        return categoryNames[state.menuIndex];
    }

    /**
     * 하위분류 변경에 따른 상위 컴포넌트 갱신 리스너를 설정합니다
     * @param panel 하위분류 바를 표시하는 상위 컴포넌트입니다
     */
    public void setListener(HotplaceListPanel panel) {
        this.listener = panel;
    }
}

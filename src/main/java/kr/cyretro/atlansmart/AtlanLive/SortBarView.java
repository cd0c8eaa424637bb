/*
 * Drives the row of up to four sort buttons in the hotplace panel. bindViews finds the buttons,
 * hides them, sets the row background, installs touch listeners and calls updateLabels, which
 * writes the labels and shows as many buttons as the current searchType uses. A tap records the
 * chosen sort, either as SearchController.openStatus or as MgrConfig's m_nSearchResultSortOption
 * depending on the type. It then stores the choice in LiveSearchState.sortIndex, restyles the
 * buttons and reruns the search. setListener must run before bindViews on layout type 1 and before
 * any tap, because both read the panel.
 */
package kr.cyretro.atlansmart.AtlanLive;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.UI.Frames.MapUISwitchingTouchListener;
import navistate.DeviceInfo;

public class SortBarView {

    /**
     * Parallel arrays: index i holds the tappable frame and its label for sort slot i, matching
     * sortIndex values 0 to 3.
     */
    FrameLayout[] sortLayouts;
    LinearLayout rootLayout;
    TextView[] sortLabels;
    private static final int SORT_COUNT = 4;

    final LiveSearchState state;
    HotplaceListPanel listener;
    final Resources resources;

    public SortBarView() {
        state = LiveSearchState.getInstance();
        resources = AtlanSmart.appContext.getResources();
    }

    public void bindViews(ViewGroup rootView) {
        sortLayouts = new FrameLayout[SORT_COUNT];
        sortLabels = new TextView[SORT_COUNT];

        FrameLayout sortLayout1 = rootView.findViewById(R.id.layout_sort1);
        sortLayouts[0] = sortLayout1;
        sortLayouts[1] = rootView.findViewById(R.id.layout_sort2);
        sortLayouts[2] = rootView.findViewById(R.id.layout_sort3);
        sortLayouts[3] = rootView.findViewById(R.id.layout_sort4);

        sortLabels[0] = rootView.findViewById(R.id.textview_sort1);
        sortLabels[1] = rootView.findViewById(R.id.textview_sort2);
        sortLabels[2] = rootView.findViewById(R.id.textview_sort3);
        sortLabels[3] = rootView.findViewById(R.id.textview_sort4);

        // All slots start hidden; updateLabels then shows only the ones the current type uses.
        for (int i = 0; i < SORT_COUNT; i++)
            sortLayouts[i].setVisibility(View.GONE);

        rootLayout = rootView.findViewById(R.id.layout_sort_root);

        // Layout type 2 uses the h_tag_bg3 background, and every other layout type uses h_tag_bg2.
        if (DeviceInfo.getInstance().getLayoutType() == 2) {
            rootLayout.setBackgroundResource(R.drawable.h_tag_bg3);
        } else {
            rootLayout.setBackgroundResource(R.drawable.h_tag_bg2);
        }

        bindTouchListeners();
        updateLabels();
    }

    @android.annotation.SuppressLint("ClickableViewAccessibility")
    private void bindTouchListeners() {
        for (int i = 0; i < SORT_COUNT; i++) {
            // On layout type 1 the touch listener also gets the panel's panelTouchSwitch, so
            // listener must already be set at this point.
            if (DeviceInfo.getInstance().getLayoutType() == 1) {
                sortLayouts[i].setOnTouchListener(new MapUISwitchingTouchListener(sortClickListener, listener.panelTouchSwitch, false));
            } else {
                sortLayouts[i].setOnTouchListener(new MapUISwitchingTouchListener(sortClickListener));
            }
        }
    }

    final View.OnClickListener sortClickListener = new View.OnClickListener() {
        @android.annotation.SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_sort1:
                    // Tapping the slot that is already selected returns at once, so no new search
                    // starts. Slot 1 maps to sort option 1 for type 3, option 4 for type 4, and
                    // openStatus "0" for all other types.
                    if (state.sortIndex == LiveSearchState.SORT_RECOMMEND) return;
                    if (state.searchType == 3)
                        MgrConfig.getInstance().m_nSearchResultSortOption = 1;
                    else if (state.searchType == 4)
                        MgrConfig.getInstance().m_nSearchResultSortOption = 4;
                    else
                        SearchController.getInstance().openStatus = "0";

                    state.sortIndex = LiveSearchState.SORT_RECOMMEND;
                    break;
                case R.id.layout_sort2:
                    // Slot 2 maps to sort option 0 for type 3, option 1 for type 4, and openStatus
                    // "2" for every other type, including type 2.
                    if (state.sortIndex == LiveSearchState.SORT_REVIEW) return;
                    if (state.searchType == 3)
                        MgrConfig.getInstance().m_nSearchResultSortOption = 0;
                    else if (state.searchType == 4)
                        MgrConfig.getInstance().m_nSearchResultSortOption = 1;
                    else if (state.searchType == 2) SearchController.getInstance().openStatus = "2";
                    else
                        SearchController.getInstance().openStatus = "2";
                    state.sortIndex = LiveSearchState.SORT_REVIEW;
                    break;
                case R.id.layout_sort3:
                    if (state.sortIndex == LiveSearchState.SORT_RECENT) return;
                    // Slot 3 sets openStatus "1" for types 0 and 1; all other types get sort
                    // option 0.
                    if (state.searchType == 0 || state.searchType == 1)
                        SearchController.getInstance().openStatus = "1";
                    else
                        MgrConfig.getInstance().m_nSearchResultSortOption = 0;

                    state.sortIndex = LiveSearchState.SORT_RECENT;
                    break;
                case R.id.layout_sort4:
                    // Slot 4 has no SORT_ constant and always sets sort option 7. updateLabels
                    // shows this slot only for type 4.
                    if (state.sortIndex == 3) return;

                    MgrConfig.getInstance().m_nSearchResultSortOption = 7;
                    state.sortIndex = 3;
                    break;
            }

            // After the choice is stored, the buttons and the panel's sort text are updated, the
            // old results are cleared and runSearch sends the request with the new option. The
            // loading flag and dialog are then set again.
            refreshButtons(SortBarView.this);
            listener.updateSortText();
            state.clearLocations();
            SearchController.getInstance().runSearch();

            AppState.getInstance().isLoading = true;
            kr.cyretro.atlansmart.Utils.DialogHelper.showLoadingAsync();
        }
    };

    /**
     * Types 0 and 1 use generic sort names instead of their button text, and any index from 2 up
     * is shown as recent ranking. Other types read the text of the selected button, so bindViews
     * must have run and sortIndex must be a valid slot.
     */
    public String getSortLabel() {
        String sortText;

        if (state.searchType == 0 || state.searchType == 1) {
            if (state.sortIndex == LiveSearchState.SORT_RECOMMEND)
                sortText = resources.getString(R.string.sort_recommend);
            else if (state.sortIndex == LiveSearchState.SORT_REVIEW)
                sortText = resources.getString(R.string.sort_review);
            else
                sortText = resources.getString(R.string.sort_recent_ranking);
        } else {
            sortText = sortLabels[state.sortIndex].getText().toString();
        }

        return sortText;
    }

    /**
     * Highlights the slot that matches sortIndex and clears the background of the rest. If
     * sortIndex matches no slot, no slot is highlighted.
     */
    private void updateButtons() {
        for (int i = 0; i < SORT_COUNT; i++) {
            if (i == state.sortIndex) {
                sortLabels[i].setBackgroundResource(R.drawable.filter_button_02_t);
                sortLabels[i].setTextColor(AtlanSmart.getColor2(R.color.Color_Main3));
            } else {
                sortLabels[i].setBackgroundResource(0);
                sortLabels[i].setTextColor(AtlanSmart.getColor2(R.color.color_545454));
            }
        }
    }

    /**
     * Shows the slots below count and hides the rest: count 2 shows slots 0 and 1 and hides 2 and
     * 3, while count 0 hides every slot.
     */
    private void setVisibleCount(int count) {
        for (int i = 0; i < SORT_COUNT; i++) {
            if (i < count)
                sortLayouts[i].setVisibility(View.VISIBLE);
            else
                sortLayouts[i].setVisibility(View.GONE);
        }
    }

    public void setListener(HotplaceListPanel listener) {
        this.listener = listener;
    }

    /**
     * Sets the label text and visible count for each type: types 0 and 1 show three buttons, types
     * 2 and 3 show two, type 4 shows all four, and any other type shows none. Labels of slots that
     * stay hidden keep their previous text.
     */
    public void updateLabels() {
        int count = SORT_COUNT;

        if (state.searchType == 0) {
            sortLabels[0].setText(resources.getText(R.string.sort_recommend_food));
            sortLabels[1].setText(resources.getText(R.string.sort_review_food));
            sortLabels[2].setText(resources.getText(R.string.sort_recent_ranking_food));
            count = 3;
        } else if (state.searchType == 1) {
            sortLabels[0].setText(resources.getText(R.string.sort_recommend_cafe));
            sortLabels[1].setText(resources.getText(R.string.sort_review_cafe));
            sortLabels[2].setText(resources.getText(R.string.sort_recent_ranking_cafe));
            count = 3;
        } else if (state.searchType == 2) {
            sortLabels[0].setText(resources.getText(R.string.sort_ranking));
            sortLabels[1].setText(resources.getText(R.string.sort_distance2));
            count = 2;
        } else if (state.searchType == 3) {
            sortLabels[0].setText(resources.getText(R.string.sort_distance2));
            sortLabels[1].setText(resources.getText(R.string.sort_name2));
            count = 2;
        } else if (state.searchType == 4) {
            sortLabels[0].setText(resources.getText(R.string.sort_recommend));
            sortLabels[1].setText(resources.getText(R.string.sort_distance2));
            sortLabels[2].setText(resources.getText(R.string.sort_name2));
            sortLabels[3].setText(resources.getText(R.string.sort_lowest_price));
        } else {
            count = 0;
        }

        setVisibleCount(count);
        updateButtons();
    }

    /**
     * Static entry that the click listener uses to restyle the given bar.
     */
    static void refreshButtons(SortBarView sortBar) {
        sortBar.updateButtons();
    }
}

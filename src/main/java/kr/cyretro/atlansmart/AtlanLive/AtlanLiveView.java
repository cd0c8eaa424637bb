/*
 * Shows live-search results as cards in the shared PoiCardView pager and fits the map to them. The
 * pager, touch handler and card controller are injected through setters and must be set before
 * show, which uses all of them. show opens the result page, rebuilds the adapter from
 * LiveSearchState.locations, and installs a page listener. That listener records the selected card
 * through setSortOption, and updateAdapter uses that position as the pager's current page.
 */
package kr.cyretro.atlansmart.AtlanLive;

import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Manager.MapAnimManager;
import kr.cyretro.atlansmart.ObClass.PoiCardView;

public class AtlanLiveView {
    /**
     * Passed to setPagerTranslation; CARD_WIDTH is passed to setPagerHeight.
     */
    public static final float CARD_HEIGHT = 53.0f;
    public static final float CARD_MARGIN = 12.75f;
    public static final int CARD_WIDTH = 110;
    PagerAdapter pagerAdapter;
    AtlanLiveBottomView pager;
    HotplaceListPanel touchHandler;
    PoiInfoOverlay cardController;
    ViewPager.OnPageChangeListener pageChangeListener;
    final Resources resources = AtlanSmart.appContext.getResources();
    final LiveSearchState state = LiveSearchState.getInstance();

    public void attachTo(ViewGroup entry){

        PoiCardView.getInstance().onCreateView();
        PoiCardView.getInstance().initViews(entry);
    }

    public void show(){

        // Shows nothing when the device mode is 2.
        if (navistate.DeviceInfo.getInstance().getMode() == 2) return;

        moveToPage(0, true);
        updateAdapter();

        // isMuted is consumed once: the next bounds update gets true as its third argument, and
        // later ones get false.
        if(state.isMuted){
            MapAnimManager.getInstance().updateMapBoundsShort(state.locations, false, true);
            state.isMuted = false;
        }else {
            MapAnimManager.getInstance().updateMapBoundsShort(state.locations, false, false);
        }
        PoiCardView.getInstance().poiViewPager.setOnTouchListener(touchHandler.cardTouchListener);
        // Removes the previous listener so repeated show calls do not stack listeners that each
        // fire on one page change.
        if (pageChangeListener != null) {
            PoiCardView.getInstance().poiViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                LiveSearchState.getInstance().isNavigating = true;
                LiveSearchState.getInstance().setSortOption(position);
                cardController.setEnableDispText(true);
                cardController.showSelectedTitle();
            }
        };
        PoiCardView.getInstance().poiViewPager.addOnPageChangeListener(pageChangeListener);

    }

    public void setPager(AtlanLiveBottomView pager){
        this.pager = pager;
    }

    public void setTouchHandler(HotplaceListPanel touchHandler){
        this.touchHandler = touchHandler;
    }
    public void setCardController(PoiInfoOverlay cardController,ViewGroup entry){
        this.cardController = cardController;
        cardController.bindViews(entry);
    }
    public void updateAdapter(){

        // Search type 4 uses the gas-station card layout; every other type uses the general card
        // layout, with the same pager height.
        if(state.searchType == 4){
            pagerAdapter = new GasStationPagerAdapter(AtlanSmart.appContext, state.locations, R.layout.atlanlive_cardview_adapter_oilitem);
            PoiCardView.getInstance().setPagerHeight(CARD_WIDTH);
        } else {
            pagerAdapter = new LiveCardPagerAdapter(AtlanSmart.appContext, state.locations, R.layout.atlanlive_cardview_adapter);
            PoiCardView.getInstance().setPagerHeight(CARD_WIDTH);
        }
        PoiCardView.getInstance().setLocations(state.locations);
        PoiCardView.getInstance().setPagerTranslation(CARD_HEIGHT);
        PoiCardView.getInstance().setPagerAdapter(pagerAdapter);
        PoiCardView.getInstance().setCurrentPage(state.sortOption);

    }
    public void moveToPage(int position, boolean hard){

        // If setPager was not called, the resulting exception is caught and printed, so the card
        // pager visibility below is still updated.
        try {
            pager.setBottomButtonsVisibility(position);
            pager.setListViewVisibility(position);
            pager.updateCurrentButton();

            // Only a hard move updates the start-guide visibility.
            if(hard){
                pager.setStartGuideVisibility(position);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        PoiCardView.getInstance().setPagerVisibility(position);
    }




}

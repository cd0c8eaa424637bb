package kr.cyretro.atlansmart.viewmodel;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

import java.util.List;

import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.preference.Notice;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.atlansmart.scenario.PoiRecord;

/**
 * State of the main list (home): my places, recent destinations and the event banner.
 */
public class MainListViewModel extends ViewModel {
    public final int STATE_FAVORITE = 1;
    public final int STATE_RECENT = 2;

    public final AppState m_pCommon = AppState.getInstance();

    private final ObservableBoolean userlogin = new ObservableBoolean(false);
    private final ObservableBoolean myPlaceIsEmpty = new ObservableBoolean(true);
    private final ObservableBoolean sortBytime = new ObservableBoolean(true);
    private final ObservableBoolean recentDestIsEmpty = new ObservableBoolean(true);
    private final ObservableBoolean recentDestTutorialVisibility = new ObservableBoolean(false);
    private final ObservableBoolean noticeNew = new ObservableBoolean(false);
    private final ObservableBoolean recentDestSelected = new ObservableBoolean(false);
    private final ObservableBoolean autoConnect = new ObservableBoolean(false);
    private final ObservableBoolean btnEvVisibility = new ObservableBoolean(false);
    private final ObservableBoolean tooltipVisibility = new ObservableBoolean(false);
    private final ObservableBoolean selectTabBgChanged = new ObservableBoolean(false);
    private final ObservableBoolean hasHome = new ObservableBoolean(false);
    private final ObservableBoolean hasCom = new ObservableBoolean(false);
    private final ObservableBoolean recentVisitVisibility = new ObservableBoolean(true);
    private final ObservableField<Boolean> bannerEventVisibility = new ObservableField<>(false);
    private final ObservableField<Drawable> bannerImagePort = new ObservableField<>();
    private final ObservableField<Drawable> bannerImageLand = new ObservableField<>();
    private final ObservableField<Float> selectTapLeft = new ObservableField<>(0f);
    private final ObservableArrayList<PoiRecord> recentVisitInfoObservable = new ObservableArrayList<>();
    private final ObservableArrayList<Drawable> comHomeImageView = new ObservableArrayList<>();

    public ObservableBoolean getUserlogin() { return userlogin; }
    public ObservableBoolean getMyPlaceIsEmpty() { return myPlaceIsEmpty; }
    public ObservableBoolean getSortBytime() { return sortBytime; }
    public ObservableBoolean getRecentDestIsEmpty() { return recentDestIsEmpty; }
    public ObservableBoolean getRecentDestTutorialVisibility() { return recentDestTutorialVisibility; }
    public ObservableBoolean getNoticeNew() { return noticeNew; }
    public ObservableBoolean getRecentDestSelected() { return recentDestSelected; }
    public ObservableBoolean getAutoConnect() { return autoConnect; }
    public ObservableBoolean getBtnEvVisibility() { return btnEvVisibility; }
    public ObservableBoolean getTooltipVisibility() { return tooltipVisibility; }
    public ObservableBoolean getSelectTabBgChanged() { return selectTabBgChanged; }
    public ObservableBoolean getHasHome() { return hasHome; }
    public ObservableBoolean getHasCom() { return hasCom; }
    public ObservableBoolean getRecentVisitVisibility() { return recentVisitVisibility; }
    public ObservableField<Boolean> getBannerEventVisibility() { return bannerEventVisibility; }
    public ObservableField<Drawable> getBannerImagePort() { return bannerImagePort; }
    public ObservableField<Drawable> getBannerImageLand() { return bannerImageLand; }
    public ObservableField<Float> getSelectTapLeft() { return selectTapLeft; }
    public ObservableArrayList<PoiRecord> getRecentVisitInfoObservable() { return recentVisitInfoObservable; }
    public ObservableArrayList<Drawable> getComHomeImageView() { return comHomeImageView; }

    public AppState getM_pCommon() { return m_pCommon; }

    public boolean isVertical() { return m_pCommon.isPortrait; }

    public List<PoiRecord> getMyPlaceItems() { return FavoriteManager.getInstance().favorites; }

    public List<PoiRecord> getRecentDestItems() { return FavoriteManager.getInstance().recentDests; }

    /** Reloads the recent destinations into the observable list the headers read. */
    public void selectAllRecentDest() {
        recentVisitInfoObservable.clear();
        recentVisitInfoObservable.addAll(getRecentDestItems());
        recentDestIsEmpty.set(recentVisitInfoObservable.isEmpty());
    }

    public void showNotice() {
        noticeNew.set(false);
        AtlanSmart.appContext.startActivity(new Intent(AtlanSmart.appContext, Notice.class).putExtra("GO_EVENT_SEQ", true));
    }

    public void setListImage(ImageView imageView) {
        imageView.setImageDrawable(isVertical() ? bannerImagePort.get() : bannerImageLand.get());
        imageView.setOnClickListener(v -> showNotice());
    }

    /** Shows the star of a recent destination that is also one of my places. */
    public void checkMyPlaceWithRecentDest(PoiRecord dest, View star) {
        boolean found = false;
        for (PoiRecord place : getMyPlaceItems()) {
            if (place.poiX == dest.poiX && place.poiY == dest.poiY) {
                found = true;
                break;
            }
        }
        star.setVisibility(found ? View.VISIBLE : View.INVISIBLE);
    }

    /** Marks the item for deletion; true when the delete confirmation is to be shown. */
    public boolean editViewSetting(int state, PoiRecord item) {
        m_pCommon.editState = state;
        m_pCommon.selectedRecents.clear();
        m_pCommon.selectedRecents.add(item.dbPrimaryKey);
        return true;
    }

    public boolean editViewSetting(int state, View view, PoiRecord item, int position) {
        m_pCommon.editState = state;
        m_pCommon.selectedFavoriteIds.clear();
        m_pCommon.selectedFavoriteIds.add(item.dbPrimaryKey);
        return true;
    }

    public void recentDestToChapterDetail(PoiRecord dest) {
        MgrConfig.getInstance().m_stDetailLocInfo = dest.toLocInfo();
        m_pCommon.openDetail(MgrConfig.getInstance().m_stDetailLocInfo);
    }

    public void myPlaceToChapterDetail(PoiRecord place) {
        recentDestToChapterDetail(place);
    }

    public void startRouteRecentDest(PoiRecord dest) {
        MgrConfig.getInstance().m_stDetailLocInfo = dest.toLocInfo();
        m_pCommon.destinationTitle = MgrConfig.getInstance().m_stDetailLocInfo.m_szLocTitle;
        RouteManager.StartRouteSummaryGuide(MgrConfig.getInstance().m_stDetailLocInfo);
    }

    public void startRouteMyPlace(PoiRecord place) {
        startRouteRecentDest(place);
    }
}

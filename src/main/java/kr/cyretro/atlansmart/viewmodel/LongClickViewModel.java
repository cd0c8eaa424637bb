package kr.cyretro.atlansmart.viewmodel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

import app.network.ServiceFactory;
import gsondata.LongClick_Detail;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Common.IntPair;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.Model.Retrofit.Manager.LongClickRetrofitInterface;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.atlansmart.scenario.MapSharePopup;
import navistate.DeviceInfo;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The place card shown on a long press on the map: the address of the pressed point, a pin and
 * the start / goal / bookmark / share buttons.
 */
public class LongClickViewModel extends ViewModel {
    private final ObservableBoolean longClickMode = new ObservableBoolean(false);
    private final ObservableBoolean leftPopup = new ObservableBoolean(false);
    private final ObservableField<String> strAddress = new ObservableField<>("");

    /** The place of the last answered long press. */
    private LOCINFO location = new LOCINFO();
    /** The map point under the pin, so the card can follow the map. */
    private final GeoPoint pinPoint = new GeoPoint();
    private ImageView pinView;
    /** Where the pin was placed, which its drop animation ends at. */
    private float pinY;

    public ObservableBoolean getLongClickMode() { return longClickMode; }
    public ObservableBoolean getLeftPopup() { return leftPopup; }
    public ObservableField<String> getStrAddress() { return strAddress; }

    /** Asks the geocoder for the place at lon/lat and keeps its address for the card. */
    public void getLongClick(String modelType, String schType, float lon, float lat, int lang,
                             LongClickRetrofitInterface.longClickCallback callback) {
        ServiceFactory.createLenientService(EngineSettings.getSearchUrl())
                .getGeocodeDetail(schType, Float.toString(lon), Float.toString(lat), lang,
                        Integer.parseInt(modelType), MgrConfig.getInstance().weatherAuthKey.substring(0, 10))
                .enqueue(new Callback<LongClick_Detail>() {
                    @Override
                    public void onResponse(@NonNull Call<LongClick_Detail> call, @NonNull Response<LongClick_Detail> response) {
                        LongClick_Detail body = response.body();
                        if (!response.isSuccessful() || body == null || body.TotCnt == 0) {
                            callback.onFailure(response.message());
                            return;
                        }
                        location = body.getList();
                        strAddress.set(location.m_szNewAddress.length() > 0 ? location.m_szNewAddress : location.m_szLcodeAddress);
                        callback.onResponse(body);
                    }

                    @Override
                    public void onFailure(@NonNull Call<LongClick_Detail> call, @NonNull Throwable t) {
                        callback.onFailure(t.getMessage());
                    }
                });
    }

    /** Drops the pin at the pressed point and places the card beside it. */
    public void animation(float x, float y, LinearLayout popup, ImageView pin, LinearLayout optionPanel, LinearLayout optionPanelLand) {
        ModuleDraw.getInstance().findPointFromMap((int) x, (int) y, pinPoint);
        pinView = pin;
        placeViews(x, y, popup, pin);
        pinY = pin.getTranslationY();
        pin.setTranslationY(pinY - pin.getMeasuredHeight());
        pin.animate().translationY(pinY).setDuration(200).withEndAction(() -> setOrigPositionAfterAnim()).start();
    }

    /** Moves the pin and card to where the pinned map point now is on the screen. */
    public void moveLayout(LinearLayout popup, ImageView pin, LinearLayout optionPanel, LinearLayout optionPanelLand) {
        IntPair screen = new IntPair();
        ModuleDraw.getInstance().convertWorldToPixel(pinPoint, screen);
        placeViews(screen.x, screen.y, popup, pin);
    }

    public void setOrigPositionAfterAnim() {
        if (pinView != null) {
            pinView.animate().cancel();
            pinView.setTranslationY(pinY);
        }
    }

    /** Card and pin are measured first: on the first press they have not been laid out yet. The card stays on the screen. */
    private void placeViews(float x, float y, LinearLayout popup, ImageView pin) {
        // the map's point is on the screen; the card lies below the status bar, as the weather bubble's
        y -= DeviceInfo.getInstance().getStatusBarHeight();
        int screenWidth = DeviceInfo.getInstance().getScreenWidth();
        leftPopup.set(x > screenWidth / 2f);
        popup.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        pin.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = popup.getMeasuredWidth();
        pin.setX(x - pin.getMeasuredWidth() / 2f);
        pin.setY(y - pin.getMeasuredHeight());
        popup.setX(Math.max(0f, Math.min(leftPopup.get() ? x - width : x, screenWidth - width)));
        popup.setY(Math.max(0f, y - pin.getMeasuredHeight() - popup.getMeasuredHeight()));
    }

    public void setStartPos(View view) {
        // kept as the route's start once its route is found (RouteManager), as a start set from details is
        MgrConfigCourseInfo.getInstance().m_TempStartPosInfo = location.Copy();
        AppState.getInstance().startTitle = location.m_szLocTitle;
        MgrConfigCourseInfo.getInstance().SetRouteFlagbyWorldpoint(MgrConfigCourseInfo.SET_START, location, LOCINFO.class, 0);
        longClickMode.set(false);
    }

    public void setGoalPos(View view) {
        MgrConfig.getInstance().m_stDetailLocInfo = location;
        AppState.getInstance().destinationTitle = location.m_szLocTitle;
        longClickMode.set(false);
        RouteManager.StartRouteSummaryGuide(location);
    }

    public void addBookMark(View view) {
        FavoriteManager.getInstance().registerDestination(0, location.ToUistruct_searchitem());
        longClickMode.set(false);
    }

    public void openSharePopup(View view) {
        MgrConfig.getInstance().m_stDetailLocInfo = location;
        new MapSharePopup().showSharePopup();
    }
}

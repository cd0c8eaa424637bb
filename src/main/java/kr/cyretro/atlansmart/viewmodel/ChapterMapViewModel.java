package kr.cyretro.atlansmart.viewmodel;

import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.lifecycle.ViewModel;

/**
 * State of the map screen buttons: compass, scale, TPEG and EV buttons, AtlanLive event, badges.
 */
public class ChapterMapViewModel extends ViewModel {
    private final ObservableBoolean longClickMode = new ObservableBoolean(false);
    private final ObservableBoolean noticeNew = new ObservableBoolean(false);
    private final ObservableBoolean autoConnect = new ObservableBoolean(false);
    private final ObservableBoolean showScale = new ObservableBoolean(true);
    private final ObservableBoolean moveMap = new ObservableBoolean(false);
    private final ObservableBoolean showTripInfo = new ObservableBoolean(false);
    private final ObservableBoolean useAtLiveEvent = new ObservableBoolean(false);
    private final ObservableBoolean korean = new ObservableBoolean(true);
    private final ObservableBoolean showAtEventBg = new ObservableBoolean(false);
    private final ObservableBoolean evMode = new ObservableBoolean(false);
    private final ObservableFloat compassRotate = new ObservableFloat(0f);
    private final ObservableField<String> strScale = new ObservableField<>("");
    private final ObservableField<Drawable> compassBg = new ObservableField<>();
    private final ObservableField<Drawable> compass3D = new ObservableField<>();
    private final ObservableField<Drawable> compassRes = new ObservableField<>();
    private final ObservableField<Drawable> btnTpegRes = new ObservableField<>();
    private final ObservableField<Drawable> atEventBg = new ObservableField<>();
    private final ObservableField<Drawable> atEventDeco = new ObservableField<>();

    public ObservableBoolean getLongClickMode() { return longClickMode; }
    public ObservableBoolean getNoticeNew() { return noticeNew; }
    public ObservableBoolean getAutoConnect() { return autoConnect; }
    public ObservableBoolean getShowScale() { return showScale; }
    public ObservableBoolean getMoveMap() { return moveMap; }
    public ObservableBoolean getShowTripInfo() { return showTripInfo; }
    public ObservableBoolean getUseAtLiveEvent() { return useAtLiveEvent; }
    public ObservableBoolean getKorean() { return korean; }
    public ObservableBoolean getShowAtEventBg() { return showAtEventBg; }
    public ObservableBoolean getEvMode() { return evMode; }
    public ObservableFloat getCompassRotate() { return compassRotate; }
    public ObservableField<String> getStrScale() { return strScale; }
    public ObservableField<Drawable> getCompassBg() { return compassBg; }
    public ObservableField<Drawable> getCompass3D() { return compass3D; }
    public ObservableField<Drawable> getCompassRes() { return compassRes; }
    public ObservableField<Drawable> getBtnTpegRes() { return btnTpegRes; }
    public ObservableField<Drawable> getAtEventBg() { return atEventBg; }
    public ObservableField<Drawable> getAtEventDeco() { return atEventDeco; }
}

package kr.cyretro.atlansmart.viewmodel;

import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableField;

/**
 * Texts, images and visibilities of the truck restriction warning.
 */
public class TruckLimitData {
    private final ObservableField<Boolean> visibleLayout = new ObservableField<>(false);
    private final ObservableField<Boolean> visibleMsgBox = new ObservableField<>(false);
    private final ObservableField<Boolean> visibleRgSymbol = new ObservableField<>(false);
    private final ObservableField<Boolean> visibleOptimum2 = new ObservableField<>(false);
    private final ObservableField<CharSequence> limitStr = new ObservableField<>("");
    private final ObservableField<CharSequence> routeLimitStr = new ObservableField<>("");
    private final ObservableField<CharSequence> textWarning = new ObservableField<>("");
    private final ObservableField<Drawable> limitImg = new ObservableField<>();
    private final ObservableField<Drawable> imgRes = new ObservableField<>();

    public ObservableField<Boolean> getVisibleLayout() { return visibleLayout; }
    public ObservableField<Boolean> getVisibleMsgBox() { return visibleMsgBox; }
    public ObservableField<Boolean> getVisibleRgSymbol() { return visibleRgSymbol; }
    public ObservableField<Boolean> getVisibleOptimum2() { return visibleOptimum2; }
    public ObservableField<CharSequence> getLimitStr() { return limitStr; }
    public ObservableField<CharSequence> getRouteLimitStr() { return routeLimitStr; }
    public ObservableField<CharSequence> getTextWarning() { return textWarning; }
    public ObservableField<Drawable> getLimitImg() { return limitImg; }
    public ObservableField<Drawable> getImgRes() { return imgRes; }
}

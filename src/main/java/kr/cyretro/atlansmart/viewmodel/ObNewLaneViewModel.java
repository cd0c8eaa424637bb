package kr.cyretro.atlansmart.viewmodel;

import android.text.Spannable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

/**
 * State of the lane guidance panel: turn-by-turn boxes, lane distances and the toll-rate box.
 */
public class ObNewLaneViewModel extends ViewModel {
    private final ObservableBoolean btbtVisible = new ObservableBoolean(false);
    private final ObservableBoolean ntbtVisible = new ObservableBoolean(false);
    private final ObservableBoolean ntbtNoEntryVisible = new ObservableBoolean(false);
    private final ObservableBoolean firstLaneVisible = new ObservableBoolean(false);
    private final ObservableBoolean secondLaneVisible = new ObservableBoolean(false);
    private final ObservableBoolean thirdLaneVisible = new ObservableBoolean(false);
    private final ObservableBoolean tollrateVisible = new ObservableBoolean(false);
    private final ObservableField<String> direction = new ObservableField<>("");
    private final ObservableField<Spannable> btbtDistance = new ObservableField<>();
    private final ObservableField<Spannable> firstLaneDistance = new ObservableField<>();
    private final ObservableField<Spannable> secondLaneDistance = new ObservableField<>();
    private final ObservableField<Spannable> thirdLaneDistance = new ObservableField<>();

    public ObservableBoolean getBtbtVisible() { return btbtVisible; }
    public ObservableBoolean getNtbtVisible() { return ntbtVisible; }
    public ObservableBoolean getNtbtNoEntryVisible() { return ntbtNoEntryVisible; }
    public ObservableBoolean getFirstLaneVisible() { return firstLaneVisible; }
    public ObservableBoolean getSecondLaneVisible() { return secondLaneVisible; }
    public ObservableBoolean getThirdLaneVisible() { return thirdLaneVisible; }
    public ObservableBoolean getTollrateVisible() { return tollrateVisible; }
    public ObservableField<String> getDirection() { return direction; }
    public ObservableField<Spannable> getBtbtDistance() { return btbtDistance; }
    public ObservableField<Spannable> getFirstLaneDistance() { return firstLaneDistance; }
    public ObservableField<Spannable> getSecondLaneDistance() { return secondLaneDistance; }
    public ObservableField<Spannable> getThirdLaneDistance() { return thirdLaneDistance; }
}

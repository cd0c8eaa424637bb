/*
 * Forwards each ItemList selection index unchanged to onItemSelected of the RerouteOptionScreen it
 * was built with.
 */
package kr.cyretro.atlansmart.Car.screen;

import androidx.car.app.model.ItemList;

public final class RowClickListener implements ItemList.OnSelectedListener {

    public final RerouteOptionScreen screen;

    public RowClickListener(RerouteOptionScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onSelected(int index) {
        this.screen.onItemSelected(index);
    }
}

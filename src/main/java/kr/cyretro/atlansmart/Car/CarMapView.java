package kr.cyretro.atlansmart.Car;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;

/**
 * The map surface of a car navigation screen; it keeps the car context it was made for.
 */
public class CarMapView {
    private final CarContext carContext;

    public CarMapView(@NonNull CarContext carContext) {
        this.carContext = carContext;
    }
}

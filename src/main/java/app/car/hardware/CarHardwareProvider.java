package app.car.hardware;

import androidx.annotation.k0_2;
import androidx.annotation.n0_2;

import metro.annotations.ExperimentalOptInMarker;
import androidx.car.app.annotations.RequiresCarApi;
import managers.Manager;

@RequiresCarApi(value = 3)
@k0_2
public interface CarHardwareProvider extends Manager {

  @n0_2
  androidx.car.app.hardware.info.a_2 getCarInfo();

  @n0_2
  androidx.car.app.hardware.info.b_2 getModelInfo();

  /**
   * Unlike the other two getters, this one also carries ExperimentalOptInMarker.
   */
  @n0_2
  @ExperimentalOptInMarker
  androidx.car.app.hardware.climate.b_2 getClimateControl();
}

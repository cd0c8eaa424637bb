/*
 * Car App Library manager exposing three hardware handles: vehicle information, sensors and
 * climate control. It needs Car API level 3, is marked for main-thread use, and each getter
 * promises a non-null result.
 */
package app.car.hardware;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import androidx.car.app.annotations.ExperimentalCarApi;
import androidx.car.app.annotations.RequiresCarApi;
import androidx.car.app.managers.Manager;

@RequiresCarApi(value = 3)
@MainThread
public interface CarHardwareProvider extends Manager {

  @NonNull
  androidx.car.app.hardware.info.CarInfo getCarInfo();

  @NonNull
  androidx.car.app.hardware.info.CarSensors getModelInfo();

  /**
   * Unlike the other two getters, this one also carries ExperimentalCarApi.
   */
  @NonNull
  @ExperimentalCarApi
  androidx.car.app.hardware.climate.CarClimate getClimateControl();
}

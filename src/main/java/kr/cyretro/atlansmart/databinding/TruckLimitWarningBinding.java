/*
 * Declares the typed view fields and the inflate and bind entry points for the truck_limit_warning
 * layout, along with a bindable TruckLimitData variable. Its setter is abstract, so a concrete
 * subclass stores the value and drives the view updates. The inflate overloads without a component
 * fall back to DataBindingUtil's default component, and all of them end in inflateInternal with
 * this layout.
 */
package kr.cyretro.atlansmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.viewmodel.TruckLimitData;

public abstract class TruckLimitWarningBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  /**
   * Read through getTruckLimitData and written only by a subclass's setTruckLimitData.
   */
  @Bindable
  protected TruckLimitData mTruckLimitData;

  protected TruckLimitWarningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, RelativeLayout topLayout, RelativeLayout bottomLayout) {
    // _localFieldCount tells the base class how many observables the concrete subclass will
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
  }

  public abstract void setTruckLimitData(@Nullable TruckLimitData truckLimitData);

  @Nullable
  public TruckLimitData getTruckLimitData() {
    return mTruckLimitData;
  }

  @NonNull
  public static TruckLimitWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached to any parent: the root is null and attachToRoot is false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TruckLimitWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TruckLimitWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.truck_limit_warning, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TruckLimitWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.truck_limit_warning, null, false, component);
  }

  public static TruckLimitWarningBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TruckLimitWarningBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from truck_limit_warning, so that its binding is of
    // this type.
    return (TruckLimitWarningBinding)ViewDataBinding.bind(component, view, R.layout.truck_limit_warning);
  }
}

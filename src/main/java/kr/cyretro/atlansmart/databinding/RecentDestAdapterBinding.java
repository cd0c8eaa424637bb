package kr.cyretro.atlansmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.viewmodel.MainListViewModel;

public abstract class RecentDestAdapterBinding extends ViewDataBinding {
  @NonNull
  public final TextView recentDestAddress;

  @NonNull
  public final ImageView recentDestArrowIcon;

  @NonNull
  public final View recentDestBackground;

  @Nullable
  public final View recentDestContentlayout;

  @Nullable
  public final View recentDestDefaultDivider;

  @NonNull
  public final ImageView recentDestDeleteIcon;

  @Nullable
  public final ImageView recentDestDestIcon;

  @Nullable
  public final ConstraintLayout recentDestHeader;

  @Nullable
  public final View recentDestItemLayout;

  @Nullable
  public final TextView recentDestName;

  @NonNull
  public final ImageView recentDestMoreIcon;

  @Nullable
  public final ConstraintLayout recentDestRoot;

  @Nullable
  public final ImageView recentDestStarIcon;

  @NonNull
  public final View recentDestView;

  @Bindable
  protected MainListViewModel mViewModel;

  /**
   * Views are passed by position, and this order differs from the field order. Swapping two
   * parameters of the same type would compile but mix up the fields.
   */
  protected RecentDestAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View recentDestBackground, View recentDestContentlayout, View recentDestDefaultDivider,
      View recentDestItemLayout, ImageView recentDestArrowIcon, View recentDestView,
      ImageView recentDestDeleteIcon, ImageView recentDestDestIcon,
      ImageView recentDestMoreIcon, ImageView recentDestStarIcon,
      TextView recentDestAddress, TextView recentDestName, ConstraintLayout recentDestHeader,
      ConstraintLayout recentDestRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recentDestAddress = recentDestAddress;
    this.recentDestArrowIcon = recentDestArrowIcon;
    this.recentDestBackground = recentDestBackground;
    this.recentDestContentlayout = recentDestContentlayout;
    this.recentDestDefaultDivider = recentDestDefaultDivider;
    this.recentDestDeleteIcon = recentDestDeleteIcon;
    this.recentDestDestIcon = recentDestDestIcon;
    this.recentDestHeader = recentDestHeader;
    this.recentDestItemLayout = recentDestItemLayout;
    this.recentDestName = recentDestName;
    this.recentDestMoreIcon = recentDestMoreIcon;
    this.recentDestRoot = recentDestRoot;
    this.recentDestStarIcon = recentDestStarIcon;
    this.recentDestView = recentDestView;
  }

  /**
   * Storing the model and scheduling a rebind are left to the subclass.
   */
  public abstract void setViewModel(@Nullable MainListViewModel viewModel);

  @Nullable
  public MainListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component. When attachToRoot is false, root only supplies layout
   * params.
   */
  @NonNull
  public static RecentDestAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecentDestAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a recent_dest_adapter layout, since binding is resolved by that
   * layout id.
   */
  public static RecentDestAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecentDestAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecentDestAdapterBinding>inflateInternal(inflater, R.layout.recent_dest_adapter, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RecentDestAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated view has no parent; add it to a container yourself.
    return ViewDataBinding.<RecentDestAdapterBinding>inflateInternal(inflater, R.layout.recent_dest_adapter, null, false, component);
  }

  @Deprecated
  public static RecentDestAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from R.layout.recent_dest_adapter.
    return (RecentDestAdapterBinding)bind(component, view, R.layout.recent_dest_adapter);
  }
}

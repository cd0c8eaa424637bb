/*
 * Exposes the views of the recent_dest_adapter layout as public final fields and holds a
 * MainListViewModel slot, with the same inflate and bind factories as the main list binding. The
 * @Nullable fields may stay null after construction, so code that uses them has to check first;
 * the @NonNull fields hold the views they were given. The view model setter is abstract, and
 * getViewModel just returns the mViewModel field that a subclass fills.
 */
package kr.cyretro.atlansmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

  /**
   * The constructor stores whatever it receives, and the field is final, so a null given here
   * stays null for the binding's lifetime.
   */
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

  @NonNull
  public final FrameLayout layoutRecentDestAdapter;

  @NonNull
  public final RelativeLayout layoutDest01;

  @Nullable
  public final RelativeLayout layoutDest02;

  @Nullable
  public final RelativeLayout layoutRecentDest1;

  @Nullable
  public final RelativeLayout layoutRecentDest2;

  @NonNull
  public final LinearLayout llRecentStar;

  @Nullable
  public final LinearLayout llRecentStar2;

  @Nullable
  public final LinearLayout llRecentNoticeRow02;

  @NonNull
  public final TextView tvRecentDestName;

  @Nullable
  public final TextView tvRecentDestName2;

  @NonNull
  public final View layoutBorderRight;

  @Nullable
  public final View layoutBorder02;

  @Nullable
  public final View layoutBorder02Right;

  @Bindable
  protected MainListViewModel mViewModel;

  /**
   * The views arrive in an order that differs from the field declarations. Several parameters
   * share a type, so a caller that passes them out of order would compile and silently put the
   * wrong view in a field.
   */
  protected RecentDestAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View recentDestBackground, View recentDestContentlayout, View recentDestDefaultDivider,
      View recentDestItemLayout, ImageView recentDestArrowIcon, View recentDestView,
      ImageView recentDestDeleteIcon, ImageView recentDestDestIcon,
      ImageView recentDestMoreIcon, ImageView recentDestStarIcon,
      TextView recentDestAddress, TextView recentDestName, ConstraintLayout recentDestHeader,
      ConstraintLayout recentDestRoot, FrameLayout layoutRecentDestAdapter,
      RelativeLayout layoutDest01, RelativeLayout layoutDest02, RelativeLayout layoutRecentDest1,
      RelativeLayout layoutRecentDest2, LinearLayout llRecentStar, LinearLayout llRecentStar2,
      LinearLayout llRecentNoticeRow02, TextView tvRecentDestName, TextView tvRecentDestName2,
      View layoutBorderRight, View layoutBorder02, View layoutBorder02Right) {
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
    this.layoutRecentDestAdapter = layoutRecentDestAdapter;
    this.layoutDest01 = layoutDest01;
    this.layoutDest02 = layoutDest02;
    this.layoutRecentDest1 = layoutRecentDest1;
    this.layoutRecentDest2 = layoutRecentDest2;
    this.llRecentStar = llRecentStar;
    this.llRecentStar2 = llRecentStar2;
    this.llRecentNoticeRow02 = llRecentNoticeRow02;
    this.tvRecentDestName = tvRecentDestName;
    this.tvRecentDestName2 = tvRecentDestName2;
    this.layoutBorderRight = layoutBorderRight;
    this.layoutBorder02 = layoutBorder02;
    this.layoutBorder02Right = layoutBorder02Right;
  }

  /**
   * The model type is the same MainListViewModel used by the main list binding; null is accepted
   * by the signature.
   */
  public abstract void setViewModel(@Nullable MainListViewModel viewModel);

  @Nullable
  public MainListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RecentDestAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; attachToRoot has the same meaning as in LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecentDestAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving placement of the root view to the
    // caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static RecentDestAdapterBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated; it must come from the recent_dest_adapter layout,
    // because that is the layout id bind checks against.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecentDestAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end here, and the recent_dest_adapter layout id selects the binding class
    // that is created.
    return ViewDataBinding.<RecentDestAdapterBinding>inflateInternal(inflater, R.layout.recent_dest_adapter, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RecentDestAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecentDestAdapterBinding>inflateInternal(inflater, R.layout.recent_dest_adapter, null, false, component);
  }

  @Deprecated
  public static RecentDestAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only because recent_dest_adapter resolves to a RecentDestAdapterBinding
    // subclass.
    return (RecentDestAdapterBinding)bind(component, view, R.layout.recent_dest_adapter);
  }
}

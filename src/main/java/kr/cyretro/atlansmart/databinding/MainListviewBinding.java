/*
 * Exposes the views of the main_listview layout as typed public final fields, holds a
 * MainListViewModel slot, and offers static factories that create or attach an instance. Every
 * inflate and bind overload ends in a ViewDataBinding helper called with the main_listview layout
 * id; the short forms supply the default binding component. The view model setter is abstract, so
 * a concrete subclass decides how a new model is stored and which views refresh, while
 * getViewModel only reads the shared mViewModel field that the subclass writes.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.viewmodel.MainListViewModel;

public abstract class MainListviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView autoConnectIcon;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ViewPager contentViewPager;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView layoutBtnMapList;

  @NonNull
  public final FrameLayout layoutTopmenu;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final RelativeLayout selectTapMyplace;

  @NonNull
  public final RelativeLayout selectTapRecentdest;

  @NonNull
  public final ImageView selectTabIcon;

  @NonNull
  public final RelativeLayout tooltipLayout;

  @NonNull
  public final View topBottomLine;

  @NonNull
  public final TextView topEditText;

  @NonNull
  public final ImageView topMenu;

  @NonNull
  public final View topSearchLayout;

  @NonNull
  public final ImageView topSearchMic;

  @NonNull
  public final View topSearchTextView;

  @NonNull
  public final LinearLayout topSelectLayout;

  @Bindable
  protected MainListViewModel mViewModel;

  /**
   * Stores each view handed in by the subclass. The parameters come in an order that differs from
   * the field declarations, starting with menuButton, so a caller must follow this parameter list.
   * _localFieldCount tells the base class how many observable listener slots to reserve.
   */
  protected MainListviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView menuButton, FrameLayout contentFrame, ViewPager contentViewPager,
      ImageView autoConnectIcon, ImageView layoutBtnMapList, FrameLayout layoutTopmenu,
      Guideline guideline, ImageView selectTabIcon, RelativeLayout selectTapMyplace,
      RelativeLayout selectTapRecentdest, RelativeLayout tooltipLayout, View topBottomLine,
      TextView topEditText, ImageView topMenu, View topSearchLayout,
      ImageView topSearchMic, View topSearchTextView, LinearLayout topSelectLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoConnectIcon = autoConnectIcon;
    this.contentFrame = contentFrame;
    this.contentViewPager = contentViewPager;
    this.guideline = guideline;
    this.layoutBtnMapList = layoutBtnMapList;
    this.layoutTopmenu = layoutTopmenu;
    this.menuButton = menuButton;
    this.selectTapMyplace = selectTapMyplace;
    this.selectTapRecentdest = selectTapRecentdest;
    this.selectTabIcon = selectTabIcon;
    this.tooltipLayout = tooltipLayout;
    this.topBottomLine = topBottomLine;
    this.topEditText = topEditText;
    this.topMenu = topMenu;
    this.topSearchLayout = topSearchLayout;
    this.topSearchMic = topSearchMic;
    this.topSearchTextView = topSearchTextView;
    this.topSelectLayout = topSelectLayout;
  }

  /**
   * The signature accepts null, which leaves the binding with no model to read from.
   */
  public abstract void setViewModel(@Nullable MainListViewModel viewModel);

  @Nullable
  public MainListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates main_listview under root with the default binding component; attachToRoot has the
   * same meaning as in LayoutInflater.
   */
  @NonNull
  public static MainListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view to a
   * hierarchy itself.
   */
  @NonNull
  public static MainListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one; the view has to come
   * from main_listview, because bind is asked for that layout id.
   */
  public static MainListviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here, and the main_listview layout id tells the base helper which
    // binding class to create.
    return ViewDataBinding.<MainListviewBinding>inflateInternal(inflater, R.layout.main_listview, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MainListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MainListviewBinding>inflateInternal(inflater, R.layout.main_listview, null, false, component);
  }

  @Deprecated
  public static MainListviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only because the main_listview layout id resolves to a MainListviewBinding
    // subclass.
    return (MainListviewBinding)bind(component, view, R.layout.main_listview);
  }
}

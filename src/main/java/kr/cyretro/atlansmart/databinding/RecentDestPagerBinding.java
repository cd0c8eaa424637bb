/*
 * Declares the view references and the view model slot for the recent_dest_pager layout, plus the
 * static entry points that either inflate that layout or bind an already inflated view. The
 * concrete subclass supplies setModel, while getModel only returns what is stored in mModel. Each
 * shortcut overload passes DataBindingUtil's default component on to the overload that does the
 * work.
 */
package kr.cyretro.atlansmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.viewmodel.MainListViewModel;

public abstract class RecentDestPagerBinding extends ViewDataBinding {
  @NonNull
  public final ListView recentDestList;

  @NonNull
  public final TextView autoConnectText;

  @Nullable
  public final Guideline centerGuideline;

  /**
   * This class never writes this field; it is filled through the subclass's setModel.
   */
  @Bindable
  protected MainListViewModel mModel;

  @Nullable
  public final RelativeLayout recentDestPanel;

  @NonNull
  public final LinearLayout topSelectLayout;

  @NonNull
  public final TextView selectTapText;

  @Nullable
  public final RelativeLayout selectTapRecentDest;

  /**
   * Only stores the views it is handed; _localFieldCount is passed to ViewDataBinding unchanged.
   */
  protected RecentDestPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout recentDestPanel, LinearLayout topSelectLayout, ListView recentDestList,
      TextView autoConnectText, TextView selectTapText, Guideline centerGuideline,
      RelativeLayout selectTapRecentDest) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recentDestPanel = recentDestPanel;
    this.topSelectLayout = topSelectLayout;
    this.recentDestList = recentDestList;
    this.autoConnectText = autoConnectText;
    this.selectTapText = selectTapText;
    this.centerGuideline = centerGuideline;
    this.selectTapRecentDest = selectTapRecentDest;
  }

  public abstract void setModel(@Nullable MainListViewModel model);

  @Nullable
  public MainListViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static RecentDestPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the new root view is added to root. With false, root only supplies
   * layout parameters, and the caller must add the view itself.
   */
  @NonNull
  public static RecentDestPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecentDestPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (RecentDestPagerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.recent_dest_pager, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RecentDestPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view is unattached and has no layout
    // parameters from a container.
    return (RecentDestPagerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.recent_dest_pager, null, false, component);
  }

  /**
   * Binds a view that was already inflated from recent_dest_pager instead of inflating a new one.
   */
  public static RecentDestPagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecentDestPagerBinding bind(@NonNull View view, @Nullable Object component) {
    return (RecentDestPagerBinding)ViewDataBinding.bind(component, view, R.layout.recent_dest_pager);
  }
}

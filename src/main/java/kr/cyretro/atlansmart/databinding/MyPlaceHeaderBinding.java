/*
 * Abstract base binding for the mainlist_myplace_header layout. It holds the header views shared
 * by concrete bindings, stores the bindable viewModel, and offers static inflate and bind
 * factories that delegate to ViewDataBinding with the default component. Subclasses such as
 * HomeComLayoutBinding pass mapped views into the constructor and implement setViewModel to mark
 * their own dirty bits.
 */
package kr.cyretro.atlansmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.viewmodel.MainListViewModel;

public abstract class MyPlaceHeaderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RelativeLayout placeLayout;

  @NonNull
  public final TextView placeNameText;

  @NonNull
  public final RelativeLayout favoriteLayout;

  @NonNull
  public final TextView favoriteNameText;

  @Nullable
  public final TextView headerTitleText;

  /**
   * Assigned through subclass setViewModel implementations. getViewModel returns it as is, and it
   * is null until a model is set.
   */
  @Bindable
  protected MainListViewModel viewModel;

  protected MyPlaceHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, RelativeLayout placeLayout, TextView placeNameText,
      RelativeLayout favoriteLayout, TextView favoriteNameText, TextView headerTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.placeLayout = placeLayout;
    this.placeNameText = placeNameText;
    this.favoriteLayout = favoriteLayout;
    this.favoriteNameText = favoriteNameText;
    this.headerTitleText = headerTitleText;
  }

  public abstract void setViewModel(@Nullable MainListViewModel viewModel);

  @Nullable
  public MainListViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static MyPlaceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, the same as passing root null and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MyPlaceHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyPlaceHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the returned binding's root is
    // not added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.mainlist_myplace_header, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MyPlaceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.mainlist_myplace_header, null, false, component);
  }

  public static MyPlaceHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyPlaceHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast assumes the view comes from
    // mainlist_myplace_header.
    return (MyPlaceHeaderBinding)ViewDataBinding.bind(component, view, R.layout.mainlist_myplace_header);
  }
}

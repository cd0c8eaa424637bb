/*
 * Declares the view fields, the viewModel property and the inflate and bind factories for bindings
 * of the myplace_adapter layout. Subclasses pass views into the protected constructor in parameter
 * order, and any field their layout does not provide is left null. Every factory method resolves
 * to ViewDataBinding with that single layout id.
 */
package kr.cyretro.atlansmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.viewmodel.MainListViewModel;

public abstract class MyPlaceItemBinding extends ViewDataBinding {

  @androidx.annotation.NonNull
  public final View bottomLine;

  /**
   * Nullable fields may be null for a given layout; callers must check them before use.
   */
  @androidx.annotation.Nullable
  public final View leadingView;

  @androidx.annotation.Nullable
  public final View trailingView;

  @androidx.annotation.Nullable
  public final View accentView;

  @androidx.annotation.NonNull
  public final ImageView eventImage;

  /**
   * The layout root as filled in by the subclass. It is separate from the root passed to the base
   * constructor.
   */
  @androidx.annotation.NonNull
  public final View rootView;

  @androidx.annotation.NonNull
  public final ImageView listDetailImage;

  @androidx.annotation.Nullable
  public final ImageView thumbnailImage;

  @androidx.annotation.NonNull
  public final TextView listTitle;

  @androidx.annotation.Nullable
  public final TextView secondaryText;

  @androidx.annotation.Nullable
  public final ConstraintLayout contentLayout;

  @androidx.annotation.Nullable
  public final ConstraintLayout footerLayout;

  /**
   * Holds whatever setViewModel stored. Whether a change updates any view depends on the subclass.
   */
  @androidx.databinding.Bindable
  protected MainListViewModel viewModel;

  /**
   * Subclasses pass views by position, so the parameter order is the contract. Swapping two
   * same-typed parameters would silently swap the fields.
   */
  protected MyPlaceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomLine, View leadingView, View trailingView, View accentView, ImageView eventImage,
      View rootView, ImageView listDetailImage, ImageView thumbnailImage, TextView listTitle,
      TextView secondaryText, ConstraintLayout contentLayout, ConstraintLayout footerLayout) {
    // A local field count of 0 means the subclass observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLine = bottomLine;
    this.leadingView = leadingView;
    this.trailingView = trailingView;
    this.accentView = accentView;
    this.eventImage = eventImage;
    this.rootView = rootView;
    this.listDetailImage = listDetailImage;
    this.thumbnailImage = thumbnailImage;
    this.listTitle = listTitle;
    this.secondaryText = secondaryText;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
  }

  /**
   * Implementations may only store the model, with no rebind.
   */
  public abstract void setViewModel(@androidx.annotation.Nullable MainListViewModel viewModel);

  @androidx.annotation.Nullable
  public MainListViewModel getViewModel() {
    // Null until a model is set.
    return viewModel;
  }

  @androidx.annotation.NonNull
  public static MyPlaceItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static MyPlaceItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root the item is inflated detached, whatever attachToRoot says.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static MyPlaceItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // All inflate overloads end here with the same layout id.
    return ViewDataBinding.inflateInternal(inflater, R.layout.myplace_adapter, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static MyPlaceItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.inflateInternal(inflater, R.layout.myplace_adapter, null, false, component);
  }

  public static MyPlaceItemBinding bind(@androidx.annotation.NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyPlaceItemBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // Expects the root view of this layout. The library's result is cast to this type.
    return (MyPlaceItemBinding) ViewDataBinding.bind(component, view, R.layout.myplace_adapter);
  }
}

/*
 * Declares the view fields, the viewModel property and the factory methods for bindings of the
 * chapter_send_comment_map layout. inflate and bind go through ViewDataBinding with that layout id
 * and return a concrete subclass. That subclass fills the fields through the protected constructor
 * and implements setViewModel. Callers reach the views through the public final fields and read
 * the model back with getViewModel.
 */
package kr.cyretro.atlansmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.viewmodel.ChapterMapViewModel;

public abstract class ChapterSendCommentMapBinding extends ViewDataBinding {

  @androidx.annotation.NonNull
  public final View addrLine;

  /**
   * Nullable because a binding for a layout without this button passes null. Check it before use.
   */
  @androidx.annotation.Nullable
  public final Button confirmButton;

  @androidx.annotation.NonNull
  public final ImageView centerPointImage;

  @androidx.annotation.NonNull
  public final LinearLayout addressLayout;

  @androidx.annotation.NonNull
  public final ImageView listButtonIcon;

  @androidx.annotation.NonNull
  public final ConstraintLayout topbarLayout;

  @androidx.annotation.NonNull
  public final TextView titleText;

  @androidx.annotation.NonNull
  public final ImageView topMenuImage;

  @androidx.annotation.NonNull
  public final ConstraintLayout topSearchLayout;

  @androidx.annotation.NonNull
  public final TextView addressText;

  @androidx.annotation.NonNull
  public final TextView noticeText;

  /**
   * Set by subclass implementations of setViewModel, which can announce the change as bindable
   * property 1.
   */
  @androidx.databinding.Bindable
  protected ChapterMapViewModel viewModel;

  /**
   * Subclasses pass views positionally from their slot arrays. Reordering these parameters would
   * put views in the wrong fields, or cause ClassCastException where the types differ.
   */
  protected ChapterSendCommentMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View addrLine, Button confirmButton, ImageView centerPointImage, LinearLayout addressLayout,
      ImageView listButtonIcon, ConstraintLayout topbarLayout, TextView titleText,
      ImageView topMenuImage, ConstraintLayout topSearchLayout, TextView addressText,
      TextView noticeText) {
    // The local field count sizes the base class's table of observable registrations.
    super(_bindingComponent, _root, _localFieldCount);
    this.addrLine = addrLine;
    this.confirmButton = confirmButton;
    this.centerPointImage = centerPointImage;
    this.addressLayout = addressLayout;
    this.listButtonIcon = listButtonIcon;
    this.topbarLayout = topbarLayout;
    this.titleText = titleText;
    this.topMenuImage = topMenuImage;
    this.topSearchLayout = topSearchLayout;
    this.addressText = addressText;
    this.noticeText = noticeText;
  }

  /**
   * Each implementation decides whether a new model marks the binding dirty and schedules a
   * rebind.
   */
  public abstract void setViewModel(@androidx.annotation.Nullable ChapterMapViewModel viewModel);

  @androidx.annotation.Nullable
  public ChapterMapViewModel getViewModel() {
    // Returns null until a model has been set, or after null has been set.
    return viewModel;
  }

  @androidx.annotation.NonNull
  public static ChapterSendCommentMapBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Passes the default DataBindingComponent from DataBindingUtil, which is null unless one was
    // installed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ChapterSendCommentMapBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root the view is inflated detached, and attachToRoot has no parent to attach to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ChapterSendCommentMapBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Every inflate overload ends here, so all of them produce the same layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.chapter_send_comment_map, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ChapterSendCommentMapBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates detached, with no parent and no attachment.
    return ViewDataBinding.inflateInternal(inflater, R.layout.chapter_send_comment_map, null, false, component);
  }

  public static ChapterSendCommentMapBinding bind(@androidx.annotation.NonNull View view) {
    // Binds an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChapterSendCommentMapBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The view should be the root of this layout. The library result is cast to this type.
    return (ChapterSendCommentMapBinding) ViewDataBinding.bind(component, view, R.layout.chapter_send_comment_map);
  }
}

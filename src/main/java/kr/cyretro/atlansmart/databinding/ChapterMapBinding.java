/*
 * Holds typed references to the views of the chapter_map_kt layout together with a
 * ChapterMapViewModel variable, and offers static factories that either inflate that layout or
 * attach to a view already inflated from it. Every factory ends in ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind and casts the result to this type. A concrete subclass does the actual
 * binding work, including setViewModel.
 */
package kr.cyretro.atlansmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.cyretro.atlansmart.viewmodel.ChapterMapViewModel;

/**
 * Abstract so that a subclass supplies the binding logic; the public final view fields are fixed
 * once the constructor runs and keep pointing at the same views for the binding's lifetime.
 */
public abstract class ChapterMapBinding extends ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final View dividerView;
    @androidx.annotation.NonNull
    public final ImageView closeImage;
    @androidx.annotation.NonNull
    public final ImageButton backButton;
    @androidx.annotation.NonNull
    public final View mapView;
    @androidx.annotation.NonNull
    public final View bottomDivider;
    @androidx.annotation.NonNull
    public final ImageView markerImage;
    @androidx.annotation.NonNull
    public final ImageView routeImage;
    @androidx.annotation.NonNull
    public final ImageView zoomImage;
    @androidx.annotation.NonNull
    public final ImageView locationImage;
    @androidx.annotation.NonNull
    public final ImageView menuImage;
    @androidx.annotation.NonNull
    public final FrameLayout chapterFrame;
    @androidx.annotation.NonNull
    public final LinearLayout headerLayout;
    @androidx.annotation.NonNull
    public final FrameLayout contentFrame;
    @androidx.annotation.NonNull
    public final LinearLayout titleLayout;
    @androidx.annotation.NonNull
    public final LinearLayout footerLayout;
    @androidx.annotation.NonNull
    public final ImageView iconImage;
    @androidx.annotation.NonNull
    public final ImageView arrowImage;
    @androidx.annotation.NonNull
    public final TextView titleText;
    @androidx.annotation.NonNull
    public final TextView counterText;
    /**
     * Unlike every other view here this one is Nullable, so callers must null-check it; the
     * constructor stores whatever reference it receives, null included.
     */
    @androidx.annotation.Nullable
    public final TextView subtitleText;
    // variables
    @androidx.databinding.Bindable
    protected ChapterMapViewModel viewModel;

    /**
     * The view arguments arrive in a different order from the field declarations (backButton comes
     * fifth here but third among the fields), so each is matched to its field by name; a subclass
     * must pass views in this parameter order, not field order.
     */
    protected ChapterMapBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View dividerView, ImageView closeImage, ImageView markerImage, ImageView routeImage
            , ImageButton backButton, ImageView zoomImage, LinearLayout headerLayout, FrameLayout chapterFrame
            , ImageView locationImage, FrameLayout contentFrame, LinearLayout titleLayout, View mapView
            , LinearLayout footerLayout, TextView titleText, TextView subtitleText, ImageView menuImage
            , View bottomDivider, ImageView iconImage, TextView counterText, ImageView arrowImage
    ) {
        // _localFieldCount tells the ViewDataBinding base how many observable slots to reserve for
        // change tracking.
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerView = dividerView;
        this.closeImage = closeImage;
        this.backButton = backButton;
        this.mapView = mapView;
        this.bottomDivider = bottomDivider;
        this.markerImage = markerImage;
        this.routeImage = routeImage;
        this.zoomImage = zoomImage;
        this.locationImage = locationImage;
        this.menuImage = menuImage;
        this.chapterFrame = chapterFrame;
        this.headerLayout = headerLayout;
        this.contentFrame = contentFrame;
        this.titleLayout = titleLayout;
        this.footerLayout = footerLayout;
        this.iconImage = iconImage;
        this.arrowImage = arrowImage;
        this.titleText = titleText;
        this.counterText = counterText;
        this.subtitleText = subtitleText;
    }

    /**
     * Returns whatever was last stored in viewModel, or null if nothing has been stored yet.
     */
    @androidx.annotation.Nullable
    public ChapterMapViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@androidx.annotation.Nullable ChapterMapViewModel viewModel);

    /**
     * Uses the default DataBindingComponent from DataBindingUtil; when attachToRoot is true the
     * inflated layout is added to root.
     */
    @androidx.annotation.NonNull
    public static ChapterMapBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ChapterMapBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return (ChapterMapBinding) ViewDataBinding.inflateInternal(inflater, kr.cyretro.AtlanSmart.R.layout.chapter_map_kt, root, attachToRoot, component);
    }

    /**
     * Inflates with a null parent and without attaching, through the deprecated overload below.
     */
    @androidx.annotation.NonNull
    public static ChapterMapBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ChapterMapBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        return (ChapterMapBinding) ViewDataBinding.inflateInternal(inflater, kr.cyretro.AtlanSmart.R.layout.chapter_map_kt, null, false, component);
    }

    /**
     * Binds a view that was already inflated from chapter_map_kt, using the default component
     * instead of inflating a new layout.
     */
    public static ChapterMapBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChapterMapBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        return (ChapterMapBinding)ViewDataBinding.bind(component, view, kr.cyretro.AtlanSmart.R.layout.chapter_map_kt);
    }
}

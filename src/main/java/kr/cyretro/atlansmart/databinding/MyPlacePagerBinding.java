/*
 * Gives typed access to the views of the my_place_pager layout and holds a MainListViewModel for
 * them. Callers get an instance from one of the static inflate methods, which build the view tree
 * from that layout, or from bind, which attaches to a view that already exists. Each of these ends
 * in a ViewDataBinding call and casts the result to this type. The view fields are fixed once in
 * the constructor. The view model can change later through setViewModel, whose body a concrete
 * subclass supplies.
 */
package kr.cyretro.atlansmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.viewmodel.MainListViewModel;

public abstract class MyPlacePagerBinding extends ViewDataBinding {

    /**
     * This class never writes this field; getViewModel only reads it, and setViewModel is left
     * abstract for a subclass to store the value.
     */
    @androidx.databinding.Bindable
    protected MainListViewModel viewModel;

    @androidx.annotation.NonNull
    public final RelativeLayout rgSymbolLayout;
    @androidx.annotation.NonNull
    public final TextView pageTitleText;
    /**
     * Marked Nullable, unlike most views here, so callers must check guideline and iconImage for
     * null before using them.
     */
    @androidx.annotation.Nullable
    public final Guideline guideline;
    @androidx.annotation.NonNull
    public final ListView placeList;
    @androidx.annotation.Nullable
    public final ImageView iconImage;
    @androidx.annotation.NonNull
    public final TextView nameText;
    @androidx.annotation.NonNull
    public final ImageView badgeImage;
    @androidx.annotation.NonNull
    public final TextView distanceText;
    @androidx.annotation.NonNull
    public final TextView addressText;
    @androidx.annotation.NonNull
    public final ImageView arrowImage;
    @androidx.annotation.NonNull
    public final TextView timeText;
    @androidx.annotation.NonNull
    public final ImageView markerImage;
    @androidx.annotation.NonNull
    public final TextView emptyText;

    /**
     * Keeps each view reference, already resolved by the caller, for the binding's lifetime and
     * passes _localFieldCount on to ViewDataBinding unchanged.
     */
    protected MyPlacePagerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout rgSymbolLayout, TextView pageTitleText, Guideline guideline
        , ListView placeList, ImageView iconImage, TextView nameText, ImageView badgeImage
        , TextView distanceText, TextView addressText, ImageView arrowImage, TextView timeText
        , ImageView markerImage, TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rgSymbolLayout = rgSymbolLayout;
        this.pageTitleText = pageTitleText;
        this.guideline = guideline;
        this.placeList = placeList;
        this.iconImage = iconImage;
        this.nameText = nameText;
        this.badgeImage = badgeImage;
        this.distanceText = distanceText;
        this.addressText = addressText;
        this.arrowImage = arrowImage;
        this.timeText = timeText;
        this.markerImage = markerImage;
        this.emptyText = emptyText;
    }

    public abstract void setViewModel(@androidx.annotation.Nullable MainListViewModel ViewModel);

    @androidx.annotation.Nullable
    public MainListViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Uses the default binding component; when attachToRoot is true the inflated tree is added to
     * root, otherwise root only supplies layout parameters.
     */
    @androidx.annotation.NonNull
    public static MyPlacePagerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static MyPlacePagerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        return (MyPlacePagerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.my_place_pager, root, attachToRoot, bindingComponent);
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static MyPlacePagerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
        return (MyPlacePagerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.my_place_pager, null, false, bindingComponent);
    }

    @androidx.annotation.NonNull
    public static MyPlacePagerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from my_place_pager; the cast in the two-argument bind assumes
     * the view came from that layout.
     */
    public static MyPlacePagerBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MyPlacePagerBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object bindingComponent) {
        return (MyPlacePagerBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.my_place_pager);
    }
}

/*
 * Declares the view references and the bindable view model shared by bindings of the recent-visits
 * header layout, along with the static entry points that build one. Inflating or binding goes
 * through ViewDataBinding with the mainlist_recent_header layout, which yields the concrete
 * subclass. That subclass fills these fields through the constructor and pushes viewModel into the
 * views.
 */
package kr.cyretro.atlansmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.viewmodel.MainListViewModel;

public abstract class RecentHeaderBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final ImageView leftImage;

    @androidx.annotation.NonNull
    public final ImageView centerImage;

    @androidx.annotation.NonNull
    public final ImageView rightImage;

    @androidx.annotation.NonNull
    public final ConstraintLayout leftContainer;

    @androidx.annotation.NonNull
    public final TextView titleText;

    @androidx.annotation.NonNull
    public final LinearLayout contentLayout;

    @androidx.annotation.NonNull
    public final ImageView iconLeft;

    @androidx.annotation.NonNull
    public final ImageView iconCenter;

    @androidx.annotation.NonNull
    public final ImageView iconRight;

    @androidx.annotation.NonNull
    public final ConstraintLayout cardLeft;

    @androidx.annotation.NonNull
    public final TextView descriptionText;

    @androidx.annotation.NonNull
    public final ImageView tagImage;

    @androidx.annotation.NonNull
    public final ImageView tagImageSecond;

    @androidx.annotation.NonNull
    public final ImageView tagImageThird;

    @androidx.annotation.NonNull
    public final ConstraintLayout cardRight;

    @androidx.annotation.NonNull
    public final TextView cardTitleText;

    @androidx.databinding.Bindable
    protected MainListViewModel viewModel;

    /**
     * Each view arrives already resolved from the layout and is stored once. _localFieldCount is
     * the number of observable slots the subclass registers, and it is passed on to
     * ViewDataBinding.
     */
    protected RecentHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  ImageView leftImage, ImageView centerImage, ImageView rightImage,
                                  ConstraintLayout leftContainer, TextView titleText, LinearLayout contentLayout,
                                  ImageView iconLeft, ImageView iconCenter, ImageView iconRight,
                                  ConstraintLayout cardLeft, TextView descriptionText, ImageView tagImage,
                                  ImageView tagImageSecond, ImageView tagImageThird, ConstraintLayout cardRight,
                                  TextView cardTitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftImage = leftImage;
        this.centerImage = centerImage;
        this.rightImage = rightImage;
        this.leftContainer = leftContainer;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.iconLeft = iconLeft;
        this.iconCenter = iconCenter;
        this.iconRight = iconRight;
        this.cardLeft = cardLeft;
        this.descriptionText = descriptionText;
        this.tagImage = tagImage;
        this.tagImageSecond = tagImageSecond;
        this.tagImageThird = tagImageThird;
        this.cardRight = cardRight;
        this.cardTitleText = cardTitleText;
    }

    /**
     * RecentHeaderImageBinding stores the model, marks it dirty and schedules a rebind, so the
     * views change on the next binding pass rather than inside this call.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable MainListViewModel viewModel);

    @androidx.annotation.Nullable
    public MainListViewModel getViewModel() {
        return viewModel;
    }

    @androidx.annotation.NonNull
    public static RecentHeaderBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Uses the default binding component set through DataBindingUtil, which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static RecentHeaderBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                              @androidx.annotation.Nullable Object component) {
        // A null root with attachToRoot false creates a detached view tree; the caller must add it
        // to a parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.mainlist_recent_header, null, false, component);
    }

    @androidx.annotation.NonNull
    public static RecentHeaderBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                              @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the overload below with the default component. With attachToRoot true the
        // inflated view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static RecentHeaderBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                              @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
                                              @androidx.annotation.Nullable Object component) {
        return ViewDataBinding.inflateInternal(
                inflater, R.layout.mainlist_recent_header, root, attachToRoot, component);
    }

    public static RecentHeaderBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecentHeaderBinding bind(@androidx.annotation.NonNull View view,
                                           @androidx.annotation.Nullable Object component) {
        // The cast relies on view being the root of a mainlist_recent_header layout;
        // ViewDataBinding.bind picks the binding class from that layout id.
        return (RecentHeaderBinding)ViewDataBinding.bind(component, view, R.layout.mainlist_recent_header);
    }
}

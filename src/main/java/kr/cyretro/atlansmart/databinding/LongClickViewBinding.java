/*
 * Declares the view references and view-model slot for the long-click layout, plus the static
 * factories that create a binding for it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.longclick_view, and both bind overloads end in
 * ViewDataBinding.bind. The concrete subclass returned for that layout fills the view fields and
 * implements setViewModel.
 */
package kr.cyretro.atlansmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.viewmodel.LongClickViewModel;

public abstract class LongClickViewBinding extends ViewDataBinding {
    @Bindable
    protected LongClickViewModel viewModel;
    @NonNull
    public final ImageView longClickPin;
    @Nullable
    public final LinearLayout longClickPopup;
    /**
     * Nullable because a layout variant may lack this view; LongClickViewDataBinding passes null
     * for both this panel and optionPanelLand.
     */
    @Nullable
    public final LinearLayout optionPanel;
    @Nullable
    public final LinearLayout optionPanelLand;
    @NonNull
    public final FrameLayout root;

    public abstract void setViewModel(@Nullable LongClickViewModel longClickViewModel);

    protected LongClickViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView longClickPin, LinearLayout longClickPopup, LinearLayout optionPanel, LinearLayout optionPanelLand, FrameLayout root) {
        super(_bindingComponent, _root, _localFieldCount);
        this.longClickPin = longClickPin;
        this.longClickPopup = longClickPopup;
        this.optionPanel = optionPanel;
        this.optionPanelLand = optionPanelLand;
        this.root = root;
    }

    @Nullable
    public LongClickViewModel getViewModel() {
        return this.viewModel;
    }

    @NonNull
    public static LongClickViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LongClickViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LongClickViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only when the binding created for longclick_view is a
        // LongClickViewBinding subclass.
        return (LongClickViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.longclick_view, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static LongClickViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the new root view stays detached
        // until the caller adds it.
        return (LongClickViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.longclick_view, null, false, component);
    }

    public static LongClickViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LongClickViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a longclick_view hierarchy that is already inflated instead of inflating a new
        // one.
        return (LongClickViewBinding) ViewDataBinding.bind(component, view, R.layout.longclick_view);
    }
}

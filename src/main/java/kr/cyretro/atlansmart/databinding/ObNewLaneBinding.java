/*
 * Declares the typed binding for the lane layout. It holds public final references to the layout's
 * image, text and container views, filled once by the constructor, plus a protected @Bindable view
 * model field. A concrete subclass supplies setViewModel and passes the views to the constructor
 * in its fixed order. The static bind and inflate methods use DataBindingUtil's default component
 * when none is given, delegate to ViewDataBinding with the lane layout's resource id, and cast the
 * result to this type.
 */
package kr.cyretro.atlansmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.cyretro.atlansmart.viewmodel.ObNewLaneViewModel;

/**
 * Being abstract, the class is never built directly. bind and inflate return an instance of a
 * concrete subclass obtained through ViewDataBinding for the layout id.
 */
public abstract class ObNewLaneBinding extends ViewDataBinding {

    @Bindable
    protected ObNewLaneViewModel mViewModel;
    // views
    @NonNull
    public final android.widget.ImageView laneImage1;
    @NonNull
    public final android.widget.TextView laneText1;
    @NonNull
    public final android.widget.TextView laneText2;
    @NonNull
    public final android.widget.TextView laneText3;
    @NonNull
    public final android.widget.TextView laneText4;
    @NonNull
    public final android.widget.TextView laneText5;
    @NonNull
    public final android.widget.TextView laneText6;
    @NonNull
    public final android.widget.ImageView laneImage2;
    @NonNull
    public final android.widget.ImageView laneImage3;
    @NonNull
    public final android.widget.ImageView laneImage4;
    @NonNull
    public final android.widget.ImageView laneImage5;
    @NonNull
    public final android.widget.ImageView laneImage6;
    @NonNull
    public final android.widget.ImageView laneImage7;
    @NonNull
    public final android.widget.ImageView laneImage8;
    @NonNull
    public final android.widget.ImageView laneImage9;
    @NonNull
    public final android.widget.ImageView laneImage10;
    @NonNull
    public final android.widget.ImageView laneImage11;
    @NonNull
    public final android.widget.ImageView laneImage12;
    /**
     * Containers are held with their concrete layout class, so callers get RelativeLayout,
     * LinearLayout or FrameLayout methods without casting.
     */
    @NonNull
    public final android.widget.RelativeLayout laneRelative1;
    @NonNull
    public final android.widget.LinearLayout laneLinear1;
    @NonNull
    public final android.widget.FrameLayout laneFrame1;
    @NonNull
    public final android.widget.LinearLayout laneLinear2;
    @NonNull
    public final android.widget.LinearLayout laneLinear3;
    @NonNull
    public final android.widget.FrameLayout laneFrame2;
    @NonNull
    public final android.widget.LinearLayout laneLinear4;
    @NonNull
    public final android.widget.LinearLayout laneLinear5;
    @NonNull
    public final android.widget.FrameLayout laneFrame3;
    @NonNull
    public final android.widget.LinearLayout laneLinear6;
    @NonNull
    public final android.widget.LinearLayout laneLinear7;
    @NonNull
    public final android.widget.LinearLayout laneLinear8;
    @NonNull
    public final android.widget.FrameLayout laneFrame4;
    /**
     * laneText7 sits between laneFrame4 and laneImage13 in both declaration and constructor order,
     * not with the other texts. The parameter list follows field order rather than name order, so
     * an edit here must be mirrored in the constructor and in the subclass's call.
     */
    @NonNull
    public final android.widget.TextView laneText7;
    @NonNull
    public final android.widget.ImageView laneImage13;
    @NonNull
    public final android.widget.ImageView laneImage14;
    @NonNull
    public final android.widget.ImageView laneImage15;
    @NonNull
    public final android.widget.LinearLayout laneLinear9;
    @NonNull
    public final android.widget.LinearLayout laneLinear10;
    @NonNull
    public final android.widget.LinearLayout laneLinear11;
    @NonNull
    public final android.widget.FrameLayout laneFrame5;
    @NonNull
    public final android.widget.LinearLayout laneLinear12;
    @NonNull
    public final android.widget.LinearLayout laneLinear13;
    @NonNull
    public final android.widget.ImageView laneImage16;
    @NonNull
    public final android.widget.ImageView laneImage17;
    @NonNull
    public final android.widget.ImageView laneImage18;
    @NonNull
    public final android.widget.ImageView laneImage19;
    @NonNull
    public final android.widget.RelativeLayout laneRelative2;
    @NonNull
    public final android.widget.RelativeLayout laneRelative3;
    @NonNull
    public final android.widget.RelativeLayout laneRelative4;
    @NonNull
    public final android.widget.RelativeLayout laneRelative5;
    @NonNull
    public final android.widget.LinearLayout laneLinear14;
    @NonNull
    public final android.widget.RelativeLayout laneRelative6;
    @NonNull
    public final android.widget.RelativeLayout laneRelative7;
    @NonNull
    public final android.widget.LinearLayout laneLinear15;
    @NonNull
    public final android.widget.LinearLayout laneLinear16;
    @NonNull
    public final android.widget.LinearLayout laneLinear17;
    @NonNull
    public final android.widget.LinearLayout laneLinear18;
    @NonNull
    public final android.widget.LinearLayout laneLinear19;
    @NonNull
    public final android.widget.LinearLayout laneLinear20;
    @NonNull
    public final android.widget.RelativeLayout laneRelative8;
    @NonNull
    public final android.widget.LinearLayout laneLinear21;
    @NonNull
    public final android.widget.LinearLayout laneLinear22;
    @NonNull
    public final android.widget.TextView laneText8;
    @NonNull
    public final android.widget.TextView laneText9;
    @NonNull
    public final android.widget.TextView laneText10;
    @NonNull
    public final android.widget.TextView laneText11;
    @NonNull
    public final android.widget.TextView laneText12;
    @NonNull
    public final android.widget.TextView laneText13;
    @NonNull
    public final android.widget.TextView laneText14;

    /**
     * Arguments map to fields purely by position. Many neighbouring parameters share a type, so a
     * subclass that swaps two ImageViews or two LinearLayouts still compiles but binds the wrong
     * view. _localFieldCount is handed to ViewDataBinding as the number of observable slots the
     * subclass will register.
     */
    protected ObNewLaneBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView laneImage1
        , android.widget.TextView laneText1
        , android.widget.TextView laneText2
        , android.widget.TextView laneText3
        , android.widget.TextView laneText4
        , android.widget.TextView laneText5
        , android.widget.TextView laneText6
        , android.widget.ImageView laneImage2
        , android.widget.ImageView laneImage3
        , android.widget.ImageView laneImage4
        , android.widget.ImageView laneImage5
        , android.widget.ImageView laneImage6
        , android.widget.ImageView laneImage7
        , android.widget.ImageView laneImage8
        , android.widget.ImageView laneImage9
        , android.widget.ImageView laneImage10
        , android.widget.ImageView laneImage11
        , android.widget.ImageView laneImage12
        , android.widget.RelativeLayout laneRelative1
        , android.widget.LinearLayout laneLinear1
        , android.widget.FrameLayout laneFrame1
        , android.widget.LinearLayout laneLinear2
        , android.widget.LinearLayout laneLinear3
        , android.widget.FrameLayout laneFrame2
        , android.widget.LinearLayout laneLinear4
        , android.widget.LinearLayout laneLinear5
        , android.widget.FrameLayout laneFrame3
        , android.widget.LinearLayout laneLinear6
        , android.widget.LinearLayout laneLinear7
        , android.widget.LinearLayout laneLinear8
        , android.widget.FrameLayout laneFrame4
        , android.widget.TextView laneText7
        , android.widget.ImageView laneImage13
        , android.widget.ImageView laneImage14
        , android.widget.ImageView laneImage15
        , android.widget.LinearLayout laneLinear9
        , android.widget.LinearLayout laneLinear10
        , android.widget.LinearLayout laneLinear11
        , android.widget.FrameLayout laneFrame5
        , android.widget.LinearLayout laneLinear12
        , android.widget.LinearLayout laneLinear13
        , android.widget.ImageView laneImage16
        , android.widget.ImageView laneImage17
        , android.widget.ImageView laneImage18
        , android.widget.ImageView laneImage19
        , android.widget.RelativeLayout laneRelative2
        , android.widget.RelativeLayout laneRelative3
        , android.widget.RelativeLayout laneRelative4
        , android.widget.RelativeLayout laneRelative5
        , android.widget.LinearLayout laneLinear14
        , android.widget.RelativeLayout laneRelative6
        , android.widget.RelativeLayout laneRelative7
        , android.widget.LinearLayout laneLinear15
        , android.widget.LinearLayout laneLinear16
        , android.widget.LinearLayout laneLinear17
        , android.widget.LinearLayout laneLinear18
        , android.widget.LinearLayout laneLinear19
        , android.widget.LinearLayout laneLinear20
        , android.widget.RelativeLayout laneRelative8
        , android.widget.LinearLayout laneLinear21
        , android.widget.LinearLayout laneLinear22
        , android.widget.TextView laneText8
        , android.widget.TextView laneText9
        , android.widget.TextView laneText10
        , android.widget.TextView laneText11
        , android.widget.TextView laneText12
        , android.widget.TextView laneText13
        , android.widget.TextView laneText14
    ) {
        // ViewDataBinding must be initialised first. The assignments that follow only store
        // references and do no view work.
        super(_bindingComponent, _root, _localFieldCount);
        this.laneImage1 = laneImage1;
        this.laneText1 = laneText1;
        this.laneText2 = laneText2;
        this.laneText3 = laneText3;
        this.laneText4 = laneText4;
        this.laneText5 = laneText5;
        this.laneText6 = laneText6;
        this.laneImage2 = laneImage2;
        this.laneImage3 = laneImage3;
        this.laneImage4 = laneImage4;
        this.laneImage5 = laneImage5;
        this.laneImage6 = laneImage6;
        this.laneImage7 = laneImage7;
        this.laneImage8 = laneImage8;
        this.laneImage9 = laneImage9;
        this.laneImage10 = laneImage10;
        this.laneImage11 = laneImage11;
        this.laneImage12 = laneImage12;
        this.laneRelative1 = laneRelative1;
        this.laneLinear1 = laneLinear1;
        this.laneFrame1 = laneFrame1;
        this.laneLinear2 = laneLinear2;
        this.laneLinear3 = laneLinear3;
        this.laneFrame2 = laneFrame2;
        this.laneLinear4 = laneLinear4;
        this.laneLinear5 = laneLinear5;
        this.laneFrame3 = laneFrame3;
        this.laneLinear6 = laneLinear6;
        this.laneLinear7 = laneLinear7;
        this.laneLinear8 = laneLinear8;
        this.laneFrame4 = laneFrame4;
        this.laneText7 = laneText7;
        this.laneImage13 = laneImage13;
        this.laneImage14 = laneImage14;
        this.laneImage15 = laneImage15;
        this.laneLinear9 = laneLinear9;
        this.laneLinear10 = laneLinear10;
        this.laneLinear11 = laneLinear11;
        this.laneFrame5 = laneFrame5;
        this.laneLinear12 = laneLinear12;
        this.laneLinear13 = laneLinear13;
        this.laneImage16 = laneImage16;
        this.laneImage17 = laneImage17;
        this.laneImage18 = laneImage18;
        this.laneImage19 = laneImage19;
        this.laneRelative2 = laneRelative2;
        this.laneRelative3 = laneRelative3;
        this.laneRelative4 = laneRelative4;
        this.laneRelative5 = laneRelative5;
        this.laneLinear14 = laneLinear14;
        this.laneRelative6 = laneRelative6;
        this.laneRelative7 = laneRelative7;
        this.laneLinear15 = laneLinear15;
        this.laneLinear16 = laneLinear16;
        this.laneLinear17 = laneLinear17;
        this.laneLinear18 = laneLinear18;
        this.laneLinear19 = laneLinear19;
        this.laneLinear20 = laneLinear20;
        this.laneRelative8 = laneRelative8;
        this.laneLinear21 = laneLinear21;
        this.laneLinear22 = laneLinear22;
        this.laneText8 = laneText8;
        this.laneText9 = laneText9;
        this.laneText10 = laneText10;
        this.laneText11 = laneText11;
        this.laneText12 = laneText12;
        this.laneText13 = laneText13;
        this.laneText14 = laneText14;
    }

    /**
     * Implemented by the concrete binding. getViewModel sees the new model only if that
     * implementation stores it in mViewModel.
     */
    public abstract void setViewModel(@Nullable ObNewLaneViewModel viewModel);

    @Nullable
    public ObNewLaneViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Binds a view already inflated from the lane layout, supplying the default component. That
     * component may be null, which the nullable parameter of the overload allows.
     */
    public static ObNewLaneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated, like the other overloads that take an explicit component. The variants without
     * one pass the default instead.
     */
    @Deprecated
    public static ObNewLaneBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast depends on ViewDataBinding returning the binding class registered for this
        // layout id. A mismatch shows up only at run time, as ClassCastException.
        return (ObNewLaneBinding)bind(bindingComponent, view, kr.cyretro.AtlanSmart.R.layout.ob_newlane);
    }

    /**
     * Inflates with no parent and without attaching, through the overload that passes a null root
     * and false.
     */
    @NonNull
    public static ObNewLaneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * If attachToRoot is true, the inflated view is added to root. If it is false, root only
     * supplies layout parameters. With a null root, neither happens.
     */
    @NonNull
    public static ObNewLaneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ObNewLaneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflation and binding happen in one call. The inflated root view is then reachable
        // through the binding's getRoot.
        return (ObNewLaneBinding)ViewDataBinding.inflateInternal(inflater, kr.cyretro.AtlanSmart.R.layout.ob_newlane, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ObNewLaneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Equivalent to the four-argument version with no parent and attachToRoot set to false.
        return (ObNewLaneBinding)ViewDataBinding.inflateInternal(inflater, kr.cyretro.AtlanSmart.R.layout.ob_newlane, null, false, bindingComponent);
    }
}

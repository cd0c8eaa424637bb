/*
 * Binds a MainListViewModel to a place-list pager layout. It maps the view tree into fields,
 * records which inputs changed in a bit mask, and recomputes only the affected visibilities,
 * drawables and text colors. setViewModel, invalidateAll and the observable change callbacks set
 * bits in mDirtyFlags under the object lock and request a rebind. executeBindings then takes and
 * clears the mask, reads the observables, re-registers listeners on them and writes the results to
 * views. A click on the banner image goes through a PositionClickListener back into
 * onPositionClick, which calls the view model's showNotice.
 */
package kr.cyretro.atlansmart.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.viewmodel.MainListViewModel;

/**
 * Implements the position click callback so the banner listener built in the constructor, with
 * source id 1, can call back into this binding.
 */
public class MyPlacePagerBindingXxxhdpiImpl extends MyPlacePagerBinding implements kr.cyretro.atlansmart.generated.callback.PositionClickListener.ClickCallback {

    /**
     * The layout has no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to bindings slots 10 to 15, so mapBindings
     * places those views where the super constructor casts them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.list_edit_btn, 10);
        sViewsWithIds.put(R.id.my_place_list_view, 11);
        sViewsWithIds.put(R.id.place_login_image, 12);
        sViewsWithIds.put(R.id.place_login_text, 13);
        sViewsWithIds.put(R.id.place_login_btn, 14);
        sViewsWithIds.put(R.id.place_register_btn, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * These layouts and the banner image come from bindings slots 1, 6, 7 and 9 and are written
     * only in executeBindings.
     */
    @NonNull
    private final android.widget.RelativeLayout loggedInLayout;
    @NonNull
    private final android.widget.RelativeLayout emptyPlaceLayout;
    @NonNull
    private final android.widget.RelativeLayout loggedOutLayout;
    @NonNull
    private final android.widget.ImageView bannerImage;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener bannerClickListener;

    /**
     * Starts with every bit set; the constructor's invalidateAll call then replaces it with 0x40.
     */
    private long mDirtyFlags = -1L;

    public MyPlacePagerBindingXxxhdpiImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the size of the bindings array that mapBindings fills from the root's view tree,
        // slots 0 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private MyPlacePagerBindingXxxhdpiImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable fields this binding listens to, matching local field ids 0
        // to 4 in onFieldChange and updateRegistration. The cast order must match the base class
        // constructor's parameter order, and two parameters receive null.
        super(bindingComponent, root, 5
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , null
            , (android.widget.ListView) bindings[11]
            , null
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags the layout put on bound views, now that mapBindings has used them to
        // find the views.
        this.rgSymbolLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loggedInLayout = (android.widget.RelativeLayout) bindings[1];
        this.loggedInLayout.setTag(null);
        this.emptyPlaceLayout = (android.widget.RelativeLayout) bindings[6];
        this.emptyPlaceLayout.setTag(null);
        this.loggedOutLayout = (android.widget.RelativeLayout) bindings[7];
        this.loggedOutLayout.setTag(null);
        this.bannerImage = (android.widget.ImageView) bindings[9];
        this.bannerImage.setTag(null);
        this.arrowImage.setTag(null);
        this.timeText.setTag(null);
        this.markerImage.setTag(null);
        this.emptyText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // listeners
        bannerClickListener = new kr.cyretro.atlansmart.generated.callback.PositionClickListener(this, 1);
        // Forces a first full pass, which is also the only pass that attaches the banner click
        // listener (bit 0x40).
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: every mask tested in executeBindings (0x61, 0x64,
                // 0x69, 0x6b, 0x70, 0x7f) contains 0x40, so bits set earlier would add nothing.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any unconsumed bit means a rebind is still pending; executeBindings resets the mask
            // to 0 when it starts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1, the view model, is accepted; any other id changes nothing and
        // returns false.
        if (1 == variableId) {
            setViewModel((kr.cyretro.atlansmart.viewmodel.MainListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable kr.cyretro.atlansmart.viewmodel.MainListViewModel ViewModel) {
        // The field is written before the bit is set, so the rebind reads the new model. A null
        // model is allowed, and executeBindings then falls back to false, null and 0 for every
        // value.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in every mask, so a new model recomputes every view.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 userlogin, 1
        // bannerEventVisibility, 2 bannerImagePort, 3 myPlaceIsEmpty, 4 sortBytime. A true result
        // means a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserlogin((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelBannerEventVisibility((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelBannerImagePort((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 3 :
                return onChangeViewModelMyPlaceIsEmpty((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelSortBytime((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserlogin(androidx.databinding.ObservableBoolean ViewModelUserlogin, int fieldId) {
        // Only fieldId 0 sets bit 0x1; any other id leaves the mask alone and returns false. The
        // new value is read from the model in executeBindings, not from the argument.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBannerEventVisibility(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelBannerEventVisibility, int fieldId) {
        // The same rule applies here for bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBannerImagePort(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelBannerImagePort, int fieldId) {
        // The same rule applies here for bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMyPlaceIsEmpty(androidx.databinding.ObservableBoolean ViewModelMyPlaceIsEmpty, int fieldId) {
        // The same rule applies here for bit 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSortBytime(androidx.databinding.ObservableBoolean ViewModelSortBytime, int fieldId) {
        // The same rule applies here for bit 0x10.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    // flag bits 0-4: observable view model fields, bit 5: viewModel, bit 6: invalidateAll;
    // higher bits record which branches the bound expressions take
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one model even if setViewModel runs
        // meanwhile.
        MainListViewModel viewModel = this.viewModel;
        int goneVisibility = View.GONE;
        ObservableBoolean viewModelMyPlaceIsEmpty;
        boolean viewModelUserloginGet;
        boolean viewModelMyPlaceIsEmptyGet;
        boolean bannerEventHidden;
        Drawable viewModelBannerImagePortGet;
        Drawable markerImageDrawable;
        int timeTextColor;
        int emptyTextColor;
        Drawable arrowImageDrawable;
        ObservableBoolean viewModelUserlogin;
        int loggedOutVisibility;

        // 0x7f covers the seven input bits; when none is set, every value gets a default and no
        // input-driven view is written.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x69 is invalidate, viewModel, myPlaceIsEmpty or userlogin, the inputs of the
            // logged-in and empty-place layouts.
            long userStateFlags = dirtyFlags & 0x69L;
            if (userStateFlags != 0) {
                if (viewModel != null) {
                    // read viewModel.userlogin
                    viewModelUserlogin = viewModel.getUserlogin();
                    // read viewModel.myPlaceIsEmpty
                    viewModelMyPlaceIsEmpty = viewModel.getMyPlaceIsEmpty();
                }
                else {
                    viewModelUserlogin = null;
                    viewModelMyPlaceIsEmpty = null;
                }
                // Registration subscribes this binding to the current observables, so their later
                // changes return through onFieldChange with slots 0 and 3; a null argument drops
                // the old subscription.
                updateRegistration(0, viewModelUserlogin);
                updateRegistration(3, viewModelMyPlaceIsEmpty);

                // read viewModel.userlogin.get()
                viewModelUserloginGet = (viewModelUserlogin != null) ? viewModelUserlogin.get() : false;
                if (userStateFlags != 0) {
                    // 0x10000 records logged in and 0x8000 logged out; 0x10000 later gates the
                    // !myPlaceIsEmpty read for the logged-in layout.
                    if (viewModelUserloginGet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x61L) != 0) {
                    // 0x100000 and 0x80000 record the same branch for the logged-out layout's
                    // expression.
                    if (viewModelUserloginGet) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }

                // read viewModel.myPlaceIsEmpty.get()
                viewModelMyPlaceIsEmptyGet = (viewModelMyPlaceIsEmpty != null) ? viewModelMyPlaceIsEmpty.get() : false;
                if ((dirtyFlags & 0x869L) != 0) {
                    // 0x40000 marks an empty list, which gates a later re-read of userlogin for
                    // the && expression; 0x20000 marks a non-empty one.
                    if (viewModelMyPlaceIsEmptyGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }

                // read viewModel.userlogin.get() ? View.GONE : View.VISIBLE
                loggedOutVisibility = ((dirtyFlags & 0x61L) != 0 && viewModelUserloginGet) ? View.GONE : View.VISIBLE;
            }
            else {
                // Defaults used when none of the user-state inputs changed; the views that depend
                // on them are then not written.
                viewModelMyPlaceIsEmptyGet = false;
                viewModelUserloginGet = false;
                loggedOutVisibility = 0;
                viewModelUserlogin = null;
                viewModelMyPlaceIsEmpty = null;
            }

            // 0x6b adds bannerEventVisibility to the user-state inputs, because the rg symbol
            // layout depends on all three.
            long bannerFlags = dirtyFlags & 0x6bL;
            if (bannerFlags != 0) {
                // read viewModel.bannerEventVisibility
                ObservableField<Boolean> viewModelBannerEventVisibility = (viewModel != null) ? viewModel.getBannerEventVisibility() : null;
                updateRegistration(1, viewModelBannerEventVisibility);

                // read !safeUnbox(viewModel.bannerEventVisibility.get())
                bannerEventHidden = !ViewDataBinding.safeUnbox((viewModelBannerEventVisibility != null) ? viewModelBannerEventVisibility.get() : null);
                if (bannerFlags != 0) {
                    if (bannerEventHidden) {
                            // 0x4000000 lets the rg symbol expression short-circuit to GONE;
                            // 0x2000000 means the login and empty state must be evaluated further
                            // below.
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
            }
            else {
                bannerEventHidden = false;
            }

            // 0x64 means the banner image needs only its observable, a new model or a full
            // invalidate.
            if ((dirtyFlags & 0x64L) != 0) {
                // read viewModel.bannerImagePort
                ObservableField<Drawable> viewModelBannerImagePort = (viewModel != null) ? viewModel.getBannerImagePort() : null;
                updateRegistration(2, viewModelBannerImagePort);

                // read viewModel.bannerImagePort.get()
                viewModelBannerImagePortGet = (viewModelBannerImagePort != null) ? viewModelBannerImagePort.get() : null;
            }
            else {
                viewModelBannerImagePortGet = null;
            }

            long sortFlags = dirtyFlags & 0x70L;
            if (sortFlags != 0) {
                // read viewModel.sortBytime
                ObservableBoolean viewModelSortBytime = (viewModel != null) ? viewModel.getSortBytime() : null;
                updateRegistration(4, viewModelSortBytime);

                // read viewModel.sortBytime.get()
                boolean viewModelSortBytimeGet = (viewModelSortBytime != null) ? viewModelSortBytime.get() : false;
                if (sortFlags != 0) {
                    // These bits record which arm each of the four sort ternaries below takes.
                    if (viewModelSortBytimeGet) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000000L;
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x8000000L;
                    }
                }

                // With sortBytime true the marker gets radio_t, time text color_7b7b7c, empty text
                // color_0a93f3 and the arrow radio; with false each pair swaps. Drawables are
                // resolved against each view's own context.
                Context markerContext = this.markerImage.getContext();
                // read viewModel.sortBytime.get() ? @drawable/radio_t : @drawable/radio
                markerImageDrawable = viewModelSortBytimeGet
                        ? AppCompatResources.getDrawable(markerContext, R.drawable.radio_t)
                        : AppCompatResources.getDrawable(markerContext, R.drawable.radio);
                // read viewModel.sortBytime.get() ? @color/color_7b7b7c : @color/color_0a93f3
                timeTextColor = viewModelSortBytimeGet
                        ? ViewDataBinding.getColorFromResource(this.timeText, R.color.color_7b7b7c)
                        : ViewDataBinding.getColorFromResource(this.timeText, R.color.color_0a93f3);
                // read viewModel.sortBytime.get() ? @color/color_0a93f3 : @color/color_7b7b7c
                emptyTextColor = ViewDataBinding.getColorFromResource(this.emptyText,
                        viewModelSortBytimeGet ? R.color.color_0a93f3 : R.color.color_7b7b7c);
                // read viewModel.sortBytime.get() ? @drawable/radio : @drawable/radio_t
                arrowImageDrawable = viewModelSortBytimeGet
                        ? AppCompatResources.getDrawable(this.arrowImage.getContext(), R.drawable.radio)
                        : AppCompatResources.getDrawable(this.arrowImage.getContext(), R.drawable.radio_t);
            }
            else {
                // Defaults used when sort inputs are clean; those four views are then not written.
                timeTextColor = 0;
                emptyTextColor = 0;
                arrowImageDrawable = null;
                markerImageDrawable = null;
            }
        }
        else {
            // No input bit is set, so every value gets a default and no input-driven view is
            // updated.
            timeTextColor = 0;
            emptyTextColor = 0;
            viewModelMyPlaceIsEmptyGet = false;
            bannerEventHidden = false;
            viewModelBannerImagePortGet = null;
            arrowImageDrawable = null;
            viewModelUserlogin = null;
            loggedOutVisibility = 0;
            viewModelMyPlaceIsEmpty = null;
            markerImageDrawable = null;
            viewModelUserloginGet = false;
        }

        boolean notLoggedIn;
        // Runs only in the banner-shown arm, because the rg symbol expression reads userlogin only
        // there; the model and observable are read and registered again.
        if ((dirtyFlags & 0x2000000L) != 0) {
            if (viewModel != null) {
                // read viewModel.userlogin
                viewModelUserlogin = viewModel.getUserlogin();
            }
            updateRegistration(0, viewModelUserlogin);
            if (viewModelUserlogin != null) {
                // read viewModel.userlogin.get()
                viewModelUserloginGet = viewModelUserlogin.get();
            }
            if ((dirtyFlags & 0x69L) != 0) {
                if (viewModelUserloginGet) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModelUserloginGet) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            // read !(viewModel.userlogin.get())
            notLoggedIn = !viewModelUserloginGet;
            // 0x1000 marks logged out, which alone makes the OR true; 0x800 marks logged in, so
            // myPlaceIsEmpty must be read next.
            if ((dirtyFlags & 0x2000000L) != 0) {
                if (notLoggedIn) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }
        else {
            notLoggedIn = false;
        }

        // Reached only when the banner is shown and the user is logged in, where the && operand
        // needs myPlaceIsEmpty.
        if ((dirtyFlags & 0x800L) != 0) {
            if (viewModel != null) {
                // read viewModel.myPlaceIsEmpty
                viewModelMyPlaceIsEmpty = viewModel.getMyPlaceIsEmpty();
            }
            updateRegistration(3, viewModelMyPlaceIsEmpty);
            if (viewModelMyPlaceIsEmpty != null) {
                // read viewModel.myPlaceIsEmpty.get()
                viewModelMyPlaceIsEmptyGet = viewModelMyPlaceIsEmpty.get();
            }
            if ((dirtyFlags & 0x869L) != 0) {
                if (viewModelMyPlaceIsEmptyGet) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
        }

        // An empty list needs the second && operand, so userlogin is read and registered again.
        if ((dirtyFlags & 0x40000L) != 0) {
            if (viewModel != null) {
                // read viewModel.userlogin
                viewModelUserlogin = viewModel.getUserlogin();
            }
            updateRegistration(0, viewModelUserlogin);
            if (viewModelUserlogin != null) {
                // read viewModel.userlogin.get()
                viewModelUserloginGet = viewModelUserlogin.get();
            }
            if ((dirtyFlags & 0x69L) != 0) {
                if (viewModelUserloginGet) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModelUserloginGet) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
        }

        boolean emptyAndLoggedIn;
        int emptyPlaceVisibility;
        // 0x869 joins the user-state inputs with the logged-in banner arm, the two places the &&
        // value is used.
        if ((dirtyFlags & 0x869L) != 0) {
            // read viewModel.myPlaceIsEmpty.get() && viewModel.userlogin.get()
            if (viewModelMyPlaceIsEmptyGet) {
                // Behaves like &&: empty true with login true gives true, and empty false gives
                // false without using login.
                emptyAndLoggedIn = viewModelUserloginGet;
            }
            else {
                emptyAndLoggedIn = false;
            }
            if ((dirtyFlags & 0x69L) != 0) {
                dirtyFlags |= emptyAndLoggedIn ? 0x400000L : 0x200000L;
            }
            // The empty-place layout shows only for an empty list with a logged-in user. With only
            // 0x800 set the value is VISIBLE but is never written, because that view is updated
            // under 0x69.
            emptyPlaceVisibility = ((dirtyFlags & 0x69L) != 0 && !emptyAndLoggedIn) ? View.GONE : View.VISIBLE;
        }
        else {
            emptyAndLoggedIn = false;
            emptyPlaceVisibility = 0;
        }

        long bannerShownFlags = dirtyFlags & 0x2000000L;
        int rgSymbolVisibility;
        if (bannerShownFlags != 0) {
            // read !(viewModel.userlogin.get()) || (viewModel.myPlaceIsEmpty.get() && viewModel.userlogin.get())
            if (notLoggedIn) {
                // Reuses emptyAndLoggedIn as the OR result: logged out forces true, otherwise the
                // && value stays. emptyPlaceVisibility was already computed above, so it is
                // unaffected.
                emptyAndLoggedIn = true;
            }
            if (bannerShownFlags != 0) {
                dirtyFlags |= emptyAndLoggedIn ? 0x40000000L : 0x20000000L;
            }
            // For example, logged in with places gives false and GONE, while logged out gives
            // VISIBLE.
            if (!emptyAndLoggedIn) {
                rgSymbolVisibility = View.GONE;
            }
            else {
                rgSymbolVisibility = View.VISIBLE;
            }
        }
        else {
            rgSymbolVisibility = 0;
        }
        // A hidden banner event overrides the OR result with GONE; when 0x6b is clear, the value
        // is unused and set to 0.
        if ((dirtyFlags & 0x6bL) != 0) {
            if (bannerEventHidden) {
                rgSymbolVisibility = View.GONE;
            }
        }
        else {
            rgSymbolVisibility = 0;
        }

        boolean loggedInWithPlaces;
        // 0x10000, set only when logged in, gates the !myPlaceIsEmpty read, just as && would skip
        // it.
        if ((dirtyFlags & 0x10000L) != 0) {
            // read !(viewModel.myPlaceIsEmpty.get())
            loggedInWithPlaces = !viewModelMyPlaceIsEmptyGet;
        }
        else {
            loggedInWithPlaces = false;
        }
        long loggedInFlags = dirtyFlags & 0x69L;
        int loggedInVisibility;
        if (loggedInFlags != 0) {
            // Completes userlogin && !myPlaceIsEmpty; for example, logged in with an empty list
            // gives false and GONE.
            if (!viewModelUserloginGet) {
                loggedInWithPlaces = false;
            }
            if (loggedInFlags != 0) {
                dirtyFlags |= loggedInWithPlaces ? 0x4000L : 0x2000L;
            }
            loggedInVisibility = loggedInWithPlaces ? View.VISIBLE : goneVisibility;
        }
        else {
            loggedInVisibility = 0;
        }

        // Each view is written only when a mask covering its inputs is dirty, so unrelated changes
        // leave it untouched.
        if ((dirtyFlags & 0x6bL) != 0) {
            this.rgSymbolLayout.setVisibility(rgSymbolVisibility);
        }
        if ((dirtyFlags & 0x69L) != 0) {
            this.loggedInLayout.setVisibility(loggedInVisibility);
            this.emptyPlaceLayout.setVisibility(emptyPlaceVisibility);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.loggedOutLayout.setVisibility(loggedOutVisibility);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.bannerImage, viewModelBannerImagePortGet);
        }
        // The listener object never changes, so it is attached only on a full invalidate, not on
        // model changes.
        if ((dirtyFlags & 0x40L) != 0) {
            this.bannerImage.setOnClickListener(bannerClickListener);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.arrowImage, arrowImageDrawable);
            this.timeText.setTextColor(timeTextColor);
            ImageViewBindingAdapter.setImageDrawable(this.markerImage, markerImageDrawable);
            this.emptyText.setTextColor(emptyTextColor);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        kr.cyretro.atlansmart.viewmodel.MainListViewModel viewModel = this.viewModel;



        // sourceId is not checked here, and only the banner listener with id 1 is created. The
        // local copy gives one consistent null check, and a null model makes the click do nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.showNotice();
        }
    }
}

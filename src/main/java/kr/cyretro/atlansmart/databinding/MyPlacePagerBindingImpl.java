/*
 * Binds a list-screen pager layout to a MainListViewModel. Five observables from the view model
 * (login state, banner visibility, banner drawable, empty-list state and sort-by-time flag) set
 * view visibilities, drawables and text colours, and a click on the banner image calls the view
 * model's showNotice. Each observable, the view model itself and a full rebind own one bit in
 * mDirtyFlags. Change callbacks set bits under a lock and request a rebind; executeBindings later
 * takes and clears those bits and touches only the views whose inputs changed. A new view model's
 * observables are listened to only after the next executeBindings pass registers them.
 */
package kr.cyretro.atlansmart.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.generated.callback.PositionClickListener;
import kr.cyretro.atlansmart.viewmodel.MainListViewModel;

/**
 * Implements ClickCallback so that the PositionClickListener built in the constructor can route
 * banner clicks back to onPositionClick.
 */
public class MyPlacePagerBindingImpl extends MyPlacePagerBinding implements PositionClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have ids but no binding expression are looked up by id and placed at indices
        // 10 to 15 of the bindings array, after the tagged views at indices 0 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_edit_btn, 10);
        sViewsWithIds.put(R.id.my_place_list_view, 11);
        sViewsWithIds.put(R.id.place_login_image, 12);
        sViewsWithIds.put(R.id.place_login_text, 13);
        sViewsWithIds.put(R.id.place_login_btn, 14);
        sViewsWithIds.put(R.id.place_register_btn, 15);
    }

    // views
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    private final RelativeLayout mUserLoginLayout;
    @NonNull
    private final RelativeLayout mMyPlaceEmptyLayout;
    @NonNull
    private final RelativeLayout mPlaceAddLayout;
    @NonNull
    private final ImageView mBannerImageView;
    /**
     * Created once in the constructor and attached to the banner image only when a full rebind
     * runs.
     */
    @Nullable
    private final View.OnClickListener mCallback;
    /**
     * Bit layout: 0x1 login, 0x2 banner visibility, 0x4 banner drawable, 0x8 empty list, 0x10 sort
     * by time, 0x20 view model, 0x40 full rebind. Starting at -1 makes hasPendingBindings true
     * until the constructor's invalidateAll narrows the value to 0x40.
     */
    private long mDirtyFlags = -1;

    public MyPlacePagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the size of the bindings array, which covers indices 0 to 15.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private MyPlacePagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, matching localFieldId 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5
                , (RelativeLayout) bindings[8]
                , (TextView) bindings[10]
                , null
                , (ListView) bindings[11]
                , null
                , (TextView) bindings[14]
                , (ImageView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[15]
                , (ImageView) bindings[4]
                , (TextView) bindings[5]
                , (ImageView) bindings[2]
                , (TextView) bindings[3]
        );
        // Clears the binding tags that mapBindings used to find these views; setRootTag then links
        // the root view to this binding.
        this.rgSymbolLayout.setTag(null);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mUserLoginLayout = (RelativeLayout) bindings[1];
        this.mUserLoginLayout.setTag(null);
        this.mMyPlaceEmptyLayout = (RelativeLayout) bindings[6];
        this.mMyPlaceEmptyLayout.setTag(null);
        this.mPlaceAddLayout = (RelativeLayout) bindings[7];
        this.mPlaceAddLayout.setTag(null);
        this.mBannerImageView = (ImageView) bindings[9];
        this.mBannerImageView.setTag(null);
        this.arrowImage.setTag(null);
        this.timeText.setTag(null);
        this.markerImage.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new PositionClickListener(this, 1);
        // Sets bit 0x40 and requests the first pass, which binds every view and registers every
        // observable.
        invalidateAll();
    }

    /**
     * Only field id 0, meaning the whole observable changed, marks bit 0x8 and returns true so a
     * rebind follows; any other id returns false and nothing is redrawn.
     */
    private boolean onChangeMyPlaceIsEmpty(ObservableBoolean MyPlaceIsEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern as the other change handlers, but it marks the sort bit 0x10, which drives the
     * radio drawables and the two text colours.
     */
    private boolean onChangeSortBytime(ObservableBoolean SortBytime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUserlogin(ObservableBoolean Userlogin, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBannerEventVisibility(ObservableField<Boolean> BannerEventVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBannerImagePort(ObservableField<Drawable> BannerImagePort, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Position and view are ignored. The view model is read at click time, so the listener follows
     * whatever setViewModel last stored, and a null view model turns the click into a no-op.
     */
    @Override
    public final void onPositionClick(int position, View view) {
        // localize variables for thread safety
        // viewModel
        MainListViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.showNotice();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the -1 the field holds before the constructor
        // finishes.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR is enough, because every mask tested in executeBindings
            // includes 0x40, so a full rebind covers every other bit it overwrites.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the only one this layout accepts; any other id returns false and leaves
        // the binding unchanged.
        if (1 == variableId) {
            setViewModel((MainListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MainListViewModel ViewModel) {
        // Bit 0x20 is in every mask, so the next pass re-reads all five observables and moves each
        // registration to the new view model. With null, every slot is unregistered and the views
        // fall back to the defaults traced below.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings: 0 login, 1 banner
        // visibility, 2 banner drawable, 3 empty list, 4 sort by time.
        switch (localFieldId) {
            case 0:
                return onChangeUserlogin((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeBannerEventVisibility((ObservableField<Boolean>) object, fieldId);
            case 2:
                return onChangeBannerImagePort((ObservableField<Drawable>) object, fieldId);
            case 3:
                return onChangeMyPlaceIsEmpty((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeSortBytime((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits inside one lock means a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainListViewModel viewModel = this.viewModel;
        // 8 is View.GONE; the 0 values used for visibilities below are View.VISIBLE.
        int gone = 8;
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
        int placeAddLayoutVisibility;
        // 0x7f is any input bit; when none is set, every computed value keeps its default and no
        // view setter below runs.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x69 is full rebind, view model, empty list or login. Both observables are read
            // together here because the user-login and empty layouts each depend on both values.
            long userloginDirty = dirtyFlags & 0x69L;
            if (userloginDirty != 0) {
                if (viewModel != null) {
                    viewModelUserlogin = viewModel.getUserlogin();
                    viewModelMyPlaceIsEmpty = viewModel.getMyPlaceIsEmpty();
                } else {
                    viewModelUserlogin = null;
                    viewModelMyPlaceIsEmpty = null;
                }
                updateRegistration(0, viewModelUserlogin);
                updateRegistration(3, viewModelMyPlaceIsEmpty);
                if (viewModelUserlogin != null) {
                    viewModelUserloginGet = viewModelUserlogin.get();
                } else {
                    viewModelUserloginGet = false;
                }
                if (userloginDirty != 0) {
                    if (viewModelUserloginGet) {
                        // 0x10000 records the logged-in branch; it is read further down to decide
                        // the user-login layout.
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModelUserloginGet) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                if (viewModelMyPlaceIsEmpty != null) {
                    viewModelMyPlaceIsEmptyGet = viewModelMyPlaceIsEmpty.get();
                } else {
                    viewModelMyPlaceIsEmptyGet = false;
                }
                if ((dirtyFlags & 0x869L) != 0) {
                    // 0x40000 records an empty list; it is read further down to re-read login
                    // state when only the banner bit was dirty.
                    if (viewModelMyPlaceIsEmptyGet) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                // Logged in gives GONE for the add-place layout. Logged out, or no view model,
                // gives VISIBLE.
                if ((dirtyFlags & 0x61L) != 0 && viewModelUserloginGet) {
                    placeAddLayoutVisibility = 8;
                } else {
                    placeAddLayoutVisibility = 0;
                }
            } else {
                viewModelMyPlaceIsEmptyGet = false;
                viewModelUserloginGet = false;
                placeAddLayoutVisibility = 0;
                viewModelUserlogin = null;
                viewModelMyPlaceIsEmpty = null;
            }
            // 0x6b adds the banner-visibility bit 0x2 to the login and empty-list inputs, because
            // the symbol layout depends on all three.
            long bannerEventDirty = dirtyFlags & 0x6bL;
            if (bannerEventDirty != 0) {
                ObservableField<Boolean> viewModelBannerEventVisibility;
                if (viewModel != null) {
                    viewModelBannerEventVisibility = viewModel.getBannerEventVisibility();
                } else {
                    viewModelBannerEventVisibility = null;
                }
                updateRegistration(1, viewModelBannerEventVisibility);
                // safeUnbox turns a null Boolean into false, so a missing value counts as hidden:
                // get() returning null makes bannerEventHidden true.
                bannerEventHidden = !ViewDataBinding.safeUnbox(viewModelBannerEventVisibility != null ? viewModelBannerEventVisibility.get() : null);
                if (bannerEventDirty != 0) {
                    if (bannerEventHidden) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        // 0x2000000 records a visible banner; it triggers the re-reads that start
                        // at 390 and the symbol-layout decision.
                        dirtyFlags |= 0x2000000L;
                    }
                }
            } else {
                bannerEventHidden = false;
            }
            // 0x64 is full rebind, view model or banner drawable; without a view model the
            // drawable is null.
            if ((dirtyFlags & 0x64L) != 0) {
                ObservableField<Drawable> viewModelBannerImagePort;
                if (viewModel != null) {
                    viewModelBannerImagePort = viewModel.getBannerImagePort();
                } else {
                    viewModelBannerImagePort = null;
                }
                updateRegistration(2, viewModelBannerImagePort);
                if (viewModelBannerImagePort != null) {
                    viewModelBannerImagePortGet = viewModelBannerImagePort.get();
                } else {
                    viewModelBannerImagePortGet = null;
                }
            } else {
                viewModelBannerImagePortGet = null;
            }
            long sortBytimeDirty = dirtyFlags & 0x70L;
            if (sortBytimeDirty != 0) {
                ObservableBoolean viewModelSortBytime;
                if (viewModel != null) {
                    viewModelSortBytime = viewModel.getSortBytime();
                } else {
                    viewModelSortBytime = null;
                }
                updateRegistration(4, viewModelSortBytime);
                boolean viewModelSortBytimeGet;
                if (viewModelSortBytime != null) {
                    viewModelSortBytimeGet = viewModelSortBytime.get();
                } else {
                    viewModelSortBytimeGet = false;
                }
                if (sortBytimeDirty != 0) {
                    long sortFlags;
                    long sortFlag;
                    if (viewModelSortBytimeGet) {
                        sortFlags = dirtyFlags | 0x100L | 0x400L | 0x1000000L;
                        sortFlag = 268435456L;
                    } else {
                        sortFlags = dirtyFlags | 0x80L | 0x200L | 0x800000L;
                        sortFlag = 134217728L;
                    }
                    dirtyFlags = sortFlags | sortFlag;
                }
                // Each pair swaps with the flag. With sort by time true: marker radio_t, time text
                // color_7b7b7c, empty text color_0a93f3, arrow radio. False reverses each pair, so
                // the two radios and the two texts always show opposite states.
                Context context = this.markerImage.getContext();
                markerImageDrawable = viewModelSortBytimeGet ? androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.radio_t)
                        : androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.radio);
                timeTextColor = viewModelSortBytimeGet ? ViewDataBinding.getColorFromResource(this.timeText, R.color.color_7b7b7c)
                        : ViewDataBinding.getColorFromResource(this.timeText, R.color.color_0a93f3);
                emptyTextColor = ViewDataBinding.getColorFromResource(this.emptyText,
                        viewModelSortBytimeGet ? R.color.color_0a93f3 : R.color.color_7b7b7c);
                arrowImageDrawable = viewModelSortBytimeGet ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.arrowImage.getContext(), R.drawable.radio)
                        : androidx.appcompat.content.res.AppCompatResources.getDrawable(this.arrowImage.getContext(), R.drawable.radio_t);
            } else {
                timeTextColor = 0;
                emptyTextColor = 0;
                arrowImageDrawable = null;
                markerImageDrawable = null;
            }
        } else {
            timeTextColor = 0;
            emptyTextColor = 0;
            viewModelMyPlaceIsEmptyGet = false;
            bannerEventHidden = false;
            viewModelBannerImagePortGet = null;
            arrowImageDrawable = null;
            viewModelUserlogin = null;
            placeAddLayoutVisibility = 0;
            viewModelMyPlaceIsEmpty = null;
            markerImageDrawable = null;
            viewModelUserloginGet = false;
        }
        boolean notLoggedIn;
        // When the banner is visible, login state is needed for the symbol layout even if only bit
        // 0x2 changed, so it is fetched and registered again here.
        if ((dirtyFlags & 0x2000000L) != 0) {
            if (viewModel != null) {
                viewModelUserlogin = viewModel.getUserlogin();
            }
            updateRegistration(0, viewModelUserlogin);
            if (viewModelUserlogin != null) {
                viewModelUserloginGet = viewModelUserlogin.get();
            }
            if ((dirtyFlags & 0x69L) != 0) {
                if (viewModelUserloginGet) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModelUserloginGet) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            notLoggedIn = !viewModelUserloginGet;
            if ((dirtyFlags & 0x2000000L) != 0) {
                if (notLoggedIn) {
                    // 0x800 marks a visible banner with a logged-in user. It pulls the empty-list
                    // state into the 0x869 mask so that the block at 465 computes its result.
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
        } else {
            notLoggedIn = false;
        }
        // Fetches the empty-list state for the symbol-layout decision when the earlier login block
        // did not run.
        if ((dirtyFlags & 0x800L) != 0) {
            if (viewModel != null) {
                viewModelMyPlaceIsEmpty = viewModel.getMyPlaceIsEmpty();
            }
            updateRegistration(3, viewModelMyPlaceIsEmpty);
            if (viewModelMyPlaceIsEmpty != null) {
                viewModelMyPlaceIsEmptyGet = viewModelMyPlaceIsEmpty.get();
            }
            if ((dirtyFlags & 0x869L) != 0) {
                if (viewModelMyPlaceIsEmptyGet) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
        }
        // An empty list needs login state to decide whether it shows as the logged-in empty case,
        // so login is fetched once more.
        if ((dirtyFlags & 0x40000L) != 0) {
            if (viewModel != null) {
                viewModelUserlogin = viewModel.getUserlogin();
            }
            updateRegistration(0, viewModelUserlogin);
            if (viewModelUserlogin != null) {
                viewModelUserloginGet = viewModelUserlogin.get();
            }
            if ((dirtyFlags & 0x69L) != 0) {
                if (viewModelUserloginGet) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModelUserloginGet) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
        }
        // true while logged in with an empty place list; later also true when not logged in
        boolean userloginAndMyPlaceIsEmpty;
        int emptyLayoutVisibility;
        // Traced for emptyLayoutVisibility: logged in with an empty list gives VISIBLE; logged in
        // with items gives GONE; logged out gives GONE, because the empty flag then takes the
        // false login value.
        if ((dirtyFlags & 0x869L) != 0) {
            if (viewModelMyPlaceIsEmptyGet) {
                userloginAndMyPlaceIsEmpty = viewModelUserloginGet;
            } else {
                userloginAndMyPlaceIsEmpty = false;
            }
            if ((dirtyFlags & 0x69L) != 0) {
                dirtyFlags |= userloginAndMyPlaceIsEmpty ? 4194304L : 2097152L;
            }
            emptyLayoutVisibility = (dirtyFlags & 0x69L) != 0 && !userloginAndMyPlaceIsEmpty ? 8 : 0;
        } else {
            userloginAndMyPlaceIsEmpty = false;
            emptyLayoutVisibility = 0;
        }
        long bannerEventShownFlag = dirtyFlags & 0x2000000L;
        int symbolLayoutVisibility;
        // Traced with the banner visible: logged out gives VISIBLE; logged in with an empty list
        // gives VISIBLE; logged in with items gives GONE.
        if (bannerEventShownFlag != 0) {
            if (notLoggedIn) {
                userloginAndMyPlaceIsEmpty = true;
            }
            if (bannerEventShownFlag != 0) {
                dirtyFlags |= userloginAndMyPlaceIsEmpty ? 1073741824L : 536870912L;
            }
            if (!userloginAndMyPlaceIsEmpty) {
                symbolLayoutVisibility = 8;
            } else {
                symbolLayoutVisibility = 0;
            }
        } else {
            symbolLayoutVisibility = 0;
        }
        // A hidden banner overrides the result above with GONE. The 0 in the else branch is never
        // applied, because the setter at 522 uses the same mask.
        if ((dirtyFlags & 0x6bL) != 0) {
            if (bannerEventHidden) {
                symbolLayoutVisibility = 8;
            }
        } else {
            symbolLayoutVisibility = 0;
        }
        boolean userloginAndMyPlaceNotEmpty;
        // Traced for the user-login layout: VISIBLE only when logged in with a non-empty list.
        // Logged out, or no view model, gives GONE, because 0x10000 is then unset and 512 forces
        // false.
        if ((dirtyFlags & 0x10000L) != 0) {
            userloginAndMyPlaceNotEmpty = !viewModelMyPlaceIsEmptyGet;
        } else {
            userloginAndMyPlaceNotEmpty = false;
        }
        long listDirty = dirtyFlags & 0x69L;
        int userLoginLayoutVisibility;
        if (listDirty != 0) {
            if (!viewModelUserloginGet) {
                userloginAndMyPlaceNotEmpty = false;
            }
            if (listDirty != 0) {
                dirtyFlags |= userloginAndMyPlaceNotEmpty ? 16384L : 8192L;
            }
            userLoginLayoutVisibility = userloginAndMyPlaceNotEmpty ? 0 : gone;
        } else {
            userLoginLayoutVisibility = 0;
        }
        // Each setter runs only under the mask of the inputs it depends on, so a sort change, for
        // example, leaves the layout visibilities untouched.
        if ((dirtyFlags & 0x6bL) != 0) {
            this.rgSymbolLayout.setVisibility(symbolLayoutVisibility);
        }
        if ((dirtyFlags & 0x69L) != 0) {
            this.mUserLoginLayout.setVisibility(userLoginLayoutVisibility);
            this.mMyPlaceEmptyLayout.setVisibility(emptyLayoutVisibility);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.mPlaceAddLayout.setVisibility(placeAddLayoutVisibility);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // Without a view model the banner image receives a null drawable.
            ImageViewBindingAdapter.setImageDrawable(this.mBannerImageView, viewModelBannerImagePortGet);
        }
        // The listener is attached only on a full rebind. Because onPositionClick reads the view
        // model at click time, there is no need to re-attach it when the view model changes.
        if ((dirtyFlags & 0x40L) != 0) {
            this.mBannerImageView.setOnClickListener(mCallback);
        }
        // All four views depend only on the sort flag, so they update together.
        if ((dirtyFlags & 0x70L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.arrowImage, arrowImageDrawable);
            this.timeText.setTextColor(timeTextColor);
            ImageViewBindingAdapter.setImageDrawable(this.markerImage, markerImageDrawable);
            this.emptyText.setTextColor(emptyTextColor);
        }
    }
}

/*
 * Binds a MainListViewModel to a landscape "my place" pager layout. It shows or hides panels based
 * on login state, whether the place list is empty and a banner flag, and restyles the sort
 * indicators. When an observable on the view model changes, onFieldChange sets a bit in
 * mDirtyFlags and returns true, which lets the base class schedule executeBindings.
 * executeBindings takes and clears those bits, re-reads only the observables they touch and writes
 * the results to the views. setViewModel and invalidateAll set bits 0x20 and 0x40, and every mask
 * in executeBindings includes both, so either one forces a full recompute. Clicks on the banner
 * image come back through onPositionClick, which calls the view model's showNotice.
 */
package kr.cyretro.atlansmart.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import kr.cyretro.atlansmart.generated.callback.PositionClickListener;
import kr.cyretro.atlansmart.viewmodel.MainListViewModel;

/**
 * Implements ClickCallback so that the PositionClickListener created in the constructor can call
 * back into onPositionClick.
 */
public class MyPlacePagerBindingLandXxxhdpiImpl extends MyPlacePagerBinding implements PositionClickListener.ClickCallback {

    /**
     * No included layouts, so mapBindings has no nested bindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expressions to bindings-array slots 10–17;
     * mapBindings fills the lower slots from the layout's binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(kr.cyretro.AtlanSmart.R.id.list_edit_btn, 10);
        sViewsWithIds.put(kr.cyretro.AtlanSmart.R.id.my_place_list_view, 11);
        sViewsWithIds.put(kr.cyretro.AtlanSmart.R.id.no_myplace_image, 12);
        sViewsWithIds.put(kr.cyretro.AtlanSmart.R.id.place_login_image, 13);
        sViewsWithIds.put(kr.cyretro.AtlanSmart.R.id.place_login_text, 14);
        sViewsWithIds.put(kr.cyretro.AtlanSmart.R.id.place_login_btn, 15);
        sViewsWithIds.put(kr.cyretro.AtlanSmart.R.id.login_guide_line, 16);
        sViewsWithIds.put(kr.cyretro.AtlanSmart.R.id.place_register_btn, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mHeaderLayout;
    /**
     * Set by executeBindings to VISIBLE only when the user is logged in and the place list is not
     * empty, and to GONE otherwise.
     */
    @NonNull
    private final android.widget.RelativeLayout mLoginLayout;
    /**
     * VISIBLE only when the user is logged in and the place list is empty.
     */
    @NonNull
    private final android.widget.LinearLayout mEmptyLayout;
    /**
     * GONE while the user is logged in, VISIBLE otherwise.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mListLayout;
    /**
     * Receives the banner drawable, and receives the notice click listener on a full invalidation.
     */
    @NonNull
    private final android.widget.ImageView mBannerImage;
    /**
     * Created once in the constructor with callback id 1, so banner clicks reach onPositionClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mNoticeClickListener;
    /**
     * One bit per source: 0x1 userlogin, 0x2 banner visibility, 0x4 banner image, 0x8 list-empty,
     * 0x10 sort-by-time, 0x20 view model, 0x40 full invalidation. It starts as -1, and the
     * constructor's invalidateAll replaces it with 0x40. All access is under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public MyPlacePagerBindingLandXxxhdpiImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 18 is the bindings array size, covering slots 0–17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private MyPlacePagerBindingLandXxxhdpiImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 5 is the number of observable slots, matching local ids 0–4 in onFieldChange and
        // updateRegistration. The views are passed by slot index.
        super(bindingComponent, root, 5, (android.widget.RelativeLayout) bindings[8], (android.widget.TextView) bindings[10],
                (androidx.constraintlayout.widget.Guideline) bindings[16], (android.widget.ListView) bindings[11], (android.widget.ImageView) bindings[12],
                (android.widget.TextView) bindings[15], (android.widget.ImageView) bindings[13], (android.widget.TextView) bindings[14],
                (android.widget.TextView) bindings[17], (android.widget.ImageView) bindings[4], (android.widget.TextView) bindings[5],
                (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3]);
        // Clears the tags that mapBindings used to find these views once the views have been
        // captured.
        this.rgSymbolLayout.setTag(null);
        this.mHeaderLayout = (android.widget.LinearLayout) bindings[0];
        this.mHeaderLayout.setTag(null);
        this.mLoginLayout = (android.widget.RelativeLayout) bindings[1];
        this.mLoginLayout.setTag(null);
        this.mEmptyLayout = (android.widget.LinearLayout) bindings[6];
        this.mEmptyLayout.setTag(null);
        this.mListLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
        this.mListLayout.setTag(null);
        this.mBannerImage = (android.widget.ImageView) bindings[9];
        this.mBannerImage.setTag(null);
        this.arrowImage.setTag(null);
        this.timeText.setTag(null);
        this.markerImage.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        // listeners
        mNoticeClickListener = new kr.cyretro.atlansmart.generated.callback.PositionClickListener(this, 1);
        // Schedules the first full bind; without it the views would keep their layout defaults
        // until some observable changed.
        invalidateAll();
    }

    /**
     * Ignores position and view. Clicks before setViewModel, or after it is set to null, do
     * nothing because the view model is read at click time.
     */
    @Override
    public final void onPositionClick(int position, android.view.View view) {
        MainListViewModel vmResult = viewModel;
        boolean vmCheck = (vmResult != null) ? true : false;
        if (vmCheck) {
            vmResult.showNotice();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns 0x40 instead of OR-ing it in. This is enough because 0x40 is part of every mask in
     * executeBindings, so all outputs are recomputed and the click listener is reattached.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Only variable id 1, the view model, is accepted. Any other id returns false and leaves the
     * binding unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((kr.cyretro.atlansmart.viewmodel.MainListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * localFieldId is the slot index given to updateRegistration. An unknown id returns false, so
     * no rebind is scheduled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeUserlogin((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeBannerEventVisibility((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2:
                return onChangeBannerImageLand((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 3:
                return onChangeMyPlaceIsEmpty((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4:
                return onChangeSortBytime((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 means the whole observable changed; other property ids return false and cause no
     * rebind. Bit 0x1 feeds the login, empty and list layouts and the banner visibility.
     */
    private boolean onChangeUserlogin(androidx.databinding.ObservableBoolean Userlogin, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else {
            return false;
        }
    }
    /**
     * Bit 0x2 is part of mask 0x6b only, so it recomputes just the rgSymbolLayout visibility.
     */
    private boolean onChangeBannerEventVisibility(androidx.databinding.ObservableField<java.lang.Boolean> BannerEventVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else {
            return false;
        }
    }
    /**
     * Bit 0x4 is in mask 0x64 only, so only the banner drawable is reapplied.
     */
    private boolean onChangeBannerImageLand(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> BannerImageLand, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else {
            return false;
        }
    }
    /**
     * Bit 0x8 reaches the login and empty layouts and the banner visibility, but not mListLayout,
     * whose mask 0x61 leaves it out.
     */
    private boolean onChangeMyPlaceIsEmpty(androidx.databinding.ObservableBoolean MyPlaceIsEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else {
            return false;
        }
    }
    /**
     * Bit 0x10 is in mask 0x70 only, so it restyles just the sort images and text colors.
     */
    private boolean onChangeSortBytime(androidx.databinding.ObservableBoolean SortBytime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them under the lock. A change that arrives during the bind
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainListViewModel viewModel = this.viewModel;
        // 8 is View.GONE and 0 is View.VISIBLE, the values passed to setVisibility below.
        int hiddenVisibility = 8;
        ObservableBoolean MyPlaceIsEmpty;
        boolean userloginGet;
        boolean MyPlaceIsEmptyGet;
        boolean bannerEventHidden;
        Drawable bannerImageData;
        Drawable getDrawableIdRadio;
        int textColor_timeText;
        int textColor_emptyText;
        Drawable getDrawableIdsSortImage;
        ObservableBoolean userlogin;
        int userlogin4ViewGONEVISIBLE;
        // 0x7f covers all seven source bits. Bits above it set here live only in the local copy
        // and mark which branch was taken.
        if ((0x7fL & dirtyFlags) != 0L) {
            // 0x69 is full invalidation, view model, list-empty and login: every input to the
            // login, empty and list layouts.
            long loginDirty = dirtyFlags & 0x69L;
            if (loginDirty != 0L) {
                if (viewModel != null) {
                    userlogin = viewModel.getUserlogin();
                    MyPlaceIsEmpty = viewModel.getMyPlaceIsEmpty();
                } else {
                    userlogin = null;
                    MyPlaceIsEmpty = null;
                }
                // Points listener slots 0 and 3 at the current observables, or unregisters them
                // when null, so changes from a newly set view model reach onFieldChange.
                updateRegistration(0, userlogin);
                updateRegistration(3, MyPlaceIsEmpty);
                // A missing view model or observable counts as logged out.
                if (userlogin != null) {
                    userloginGet = userlogin.get();
                } else {
                    userloginGet = false;
                }
                if (loginDirty != 0L) {
                    // 0x10000 (logged in) later lets loggedInNotEmpty be computed; 0x8000 marks
                    // logged out.
                    if (userloginGet) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x61L) != 0L) {
                    if (userloginGet) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                if (MyPlaceIsEmpty != null) {
                    MyPlaceIsEmptyGet = MyPlaceIsEmpty.get();
                } else {
                    MyPlaceIsEmptyGet = false;
                }
                if ((dirtyFlags & 0x869L) != 0L) {
                    if (MyPlaceIsEmptyGet) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                // Example: with login true the list layout gets 8 (GONE); with login false it gets
                // 0.
                if ((dirtyFlags & 0x61L) != 0L && userloginGet) {
                    userlogin4ViewGONEVISIBLE = 8;
                } else {
                    userlogin4ViewGONEVISIBLE = 0;
                }
            } else {
                // These defaults are never applied, because every setter below checks a mask that
                // would have sent execution into the branch above.
                MyPlaceIsEmptyGet = false;
                userloginGet = false;
                userlogin4ViewGONEVISIBLE = 0;
                userlogin = null;
                MyPlaceIsEmpty = null;
            }
            // 0x6b adds the banner-visibility bit 0x2 to the login-related bits.
            long bannerEventDirty = dirtyFlags & 0x6bL;
            if (bannerEventDirty != 0L) {
                ObservableField<Boolean> BannerEventVisibility;
                if (viewModel != null) {
                    BannerEventVisibility = viewModel.getBannerEventVisibility();
                } else {
                    BannerEventVisibility = null;
                }
                updateRegistration(1, BannerEventVisibility);
                // safeUnbox turns null into false, so a missing view model or field value counts
                // as hidden.
                bannerEventHidden = !ViewDataBinding.safeUnbox(BannerEventVisibility != null ? BannerEventVisibility.get() : null);
                if (bannerEventDirty != 0L) {
                    // 0x2000000 marks the banner as shown and gates the showLoginLayout recompute
                    // below.
                    if (bannerEventHidden) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
            } else {
                bannerEventHidden = false;
            }
            // The banner image is read only for full invalidation, view-model or image changes.
            if ((dirtyFlags & 0x64L) != 0L) {
                ObservableField<Drawable> BannerImageLand;
                if (viewModel != null) {
                    BannerImageLand = viewModel.getBannerImageLand();
                } else {
                    BannerImageLand = null;
                }
                updateRegistration(2, BannerImageLand);
                if (BannerImageLand != null) {
                    bannerImageData = BannerImageLand.get();
                } else {
                    bannerImageData = null;
                }
            } else {
                bannerImageData = null;
            }
            long sortDirty = dirtyFlags & 0x70L;
            if (sortDirty != 0L) {
                ObservableBoolean SortBytime;
                if (viewModel != null) {
                    SortBytime = viewModel.getSortBytime();
                } else {
                    SortBytime = null;
                }
                updateRegistration(4, SortBytime);
                boolean SortBytimeGet;
                if (SortBytime != null) {
                    SortBytimeGet = SortBytime.get();
                } else {
                    SortBytimeGet = false;
                }
                if (sortDirty != 0L) {
                    long sortFlags;
                    long sortExtraFlag;
                    // Example: with sort-by-time true, markerImage gets radio_t, timeText gets
                    // color_7b7b7c, emptyText gets color_0a93f3 and arrowImage gets radio; with
                    // false each pair swaps.
                    if (SortBytimeGet) {
                        sortFlags = dirtyFlags | 0x100L | 0x400L | 0x1000000L;
                        sortExtraFlag = 268435456L;
                    } else {
                        sortFlags = dirtyFlags | 0x80L | 0x200L | 0x800000L;
                        sortExtraFlag = 134217728L;
                    }
                    dirtyFlags = sortFlags | sortExtraFlag;
                }
                // Drawables are resolved through AppCompatResources using each view's own context.
                Context context = this.markerImage.getContext();
                getDrawableIdRadio = SortBytimeGet ? AppCompatResources.getDrawable(context, kr.cyretro.AtlanSmart.R.drawable.radio_t)
                        : AppCompatResources.getDrawable(context, kr.cyretro.AtlanSmart.R.drawable.radio);
                textColor_timeText = SortBytimeGet ? ViewDataBinding.getColorFromResource(this.timeText, kr.cyretro.AtlanSmart.R.color.color_7b7b7c)
                        : ViewDataBinding.getColorFromResource(this.timeText, kr.cyretro.AtlanSmart.R.color.color_0a93f3);
                textColor_emptyText = ViewDataBinding.getColorFromResource(this.emptyText,
                        SortBytimeGet ? kr.cyretro.AtlanSmart.R.color.color_0a93f3 : kr.cyretro.AtlanSmart.R.color.color_7b7b7c);
                getDrawableIdsSortImage = SortBytimeGet ? AppCompatResources.getDrawable(this.arrowImage.getContext(), kr.cyretro.AtlanSmart.R.drawable.radio)
                        : AppCompatResources.getDrawable(this.arrowImage.getContext(), kr.cyretro.AtlanSmart.R.drawable.radio_t);
            } else {
                textColor_timeText = 0;
                textColor_emptyText = 0;
                getDrawableIdsSortImage = null;
                getDrawableIdRadio = null;
            }
        } else {
            textColor_timeText = 0;
            textColor_emptyText = 0;
            MyPlaceIsEmptyGet = false;
            bannerEventHidden = false;
            bannerImageData = null;
            getDrawableIdsSortImage = null;
            userlogin = null;
            userlogin4ViewGONEVISIBLE = 0;
            MyPlaceIsEmpty = null;
            getDrawableIdRadio = null;
            userloginGet = false;
        }
        boolean showLoginLayout;
        // Runs when the banner is shown. It re-reads userlogin because, when only bit 0x2 changed,
        // the login block above was skipped and userloginGet still holds its false default.
        if ((dirtyFlags & 0x2000000L) != 0L) {
            if (viewModel != null) {
                userlogin = viewModel.getUserlogin();
            }
            updateRegistration(0, userlogin);
            if (userlogin != null) {
                userloginGet = userlogin.get();
            }
            if ((dirtyFlags & 0x69L) != 0L) {
                if (userloginGet) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x61L) != 0L) {
                if (userloginGet) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            showLoginLayout = !userloginGet;
            if ((dirtyFlags & 0x2000000L) != 0L) {
                // Logged in sets 0x800, which requests the list-empty read below; logged out sets
                // 0x1000.
                if (showLoginLayout) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
        } else {
            showLoginLayout = false;
        }
        // Fetches list-empty for the case of a shown banner with a logged-in user, which the
        // earlier block skips when only the banner bit was dirty.
        if ((dirtyFlags & 0x800L) != 0L) {
            if (viewModel != null) {
                MyPlaceIsEmpty = viewModel.getMyPlaceIsEmpty();
            }
            updateRegistration(3, MyPlaceIsEmpty);
            if (MyPlaceIsEmpty != null) {
                MyPlaceIsEmptyGet = MyPlaceIsEmpty.get();
            }
            if ((dirtyFlags & 0x869L) != 0L) {
                if (MyPlaceIsEmptyGet) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
        }
        // 0x40000 means the list is empty. Login is re-read here so that loggedInEmpty below has a
        // current value.
        if ((dirtyFlags & 0x40000L) != 0L) {
            if (viewModel != null) {
                userlogin = viewModel.getUserlogin();
            }
            updateRegistration(0, userlogin);
            if (userlogin != null) {
                userloginGet = userlogin.get();
            }
            if ((dirtyFlags & 0x69L) != 0L) {
                if (userloginGet) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x61L) != 0L) {
                if (userloginGet) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
        }
        // true when the place list is empty while the user is logged in
        boolean loggedInEmpty;
        int userlogin3ViewGONEVISIBLE;
        // 0x869 includes 0x800, so this also runs after a banner-only change with a logged-in
        // user.
        if ((dirtyFlags & 0x869L) != 0L) {
            if (MyPlaceIsEmptyGet) {
                loggedInEmpty = userloginGet;
            } else {
                loggedInEmpty = false;
            }
            if ((dirtyFlags & 0x69L) != 0L) {
                dirtyFlags |= loggedInEmpty ? 4194304L : 2097152L;
            }
            // Example: logged in with an empty list gives 0 (VISIBLE) for mEmptyLayout; any other
            // combination gives 8.
            userlogin3ViewGONEVISIBLE = (dirtyFlags & 0x69L) != 0L && !loggedInEmpty ? 8 : 0;
        } else {
            loggedInEmpty = false;
            userlogin3ViewGONEVISIBLE = 0;
        }
        long bannerShownDirty = dirtyFlags & 0x2000000L;
        int BannerEventVisibilityViewGONEVISIBLE;
        // With the banner shown, rgSymbolLayout is VISIBLE when the user is logged out or has an
        // empty list. Example: banner true and logged out, so showLoginLayout is true,
        // loggedInEmpty becomes true and visibility is 0.
        if (bannerShownDirty != 0L) {
            if (showLoginLayout) {
                loggedInEmpty = true;
            }
            if (bannerShownDirty != 0L) {
                dirtyFlags |= loggedInEmpty ? 1073741824L : 536870912L;
            }
            if (!loggedInEmpty) {
                BannerEventVisibilityViewGONEVISIBLE = 8;
            } else {
                BannerEventVisibilityViewGONEVISIBLE = 0;
            }
        } else {
            BannerEventVisibilityViewGONEVISIBLE = 0;
        }
        // A hidden banner overrides the value above and forces GONE.
        if ((dirtyFlags & 0x6bL) != 0L) {
            if (bannerEventHidden) {
                BannerEventVisibilityViewGONEVISIBLE = 8;
            }
        } else {
            BannerEventVisibilityViewGONEVISIBLE = 0;
        }
        // true when the user is logged in and has saved places
        boolean loggedInNotEmpty;
        // 0x10000 is set only when the user is logged in, so this reads as "has places" for a
        // logged-in user.
        if ((dirtyFlags & 0x10000L) != 0L) {
            loggedInNotEmpty = !MyPlaceIsEmptyGet;
        } else {
            loggedInNotEmpty = false;
        }
        long loginLayoutDirty = dirtyFlags & 0x69L;
        int userlogin2ViewGONEVISIBLE;
        // When logged out, loggedInNotEmpty is forced false, so mLoginLayout gets hiddenVisibility
        // (8). Example: logged in with places gives 0.
        if (loginLayoutDirty != 0L) {
            if (!userloginGet) {
                loggedInNotEmpty = false;
            }
            if (loginLayoutDirty != 0L) {
                dirtyFlags |= loggedInNotEmpty ? 16384L : 8192L;
            }
            userlogin2ViewGONEVISIBLE = loggedInNotEmpty ? 0 : hiddenVisibility;
        } else {
            userlogin2ViewGONEVISIBLE = 0;
        }
        // Each setter is guarded by the mask of its inputs, so a view is left alone when nothing
        // it depends on changed.
        if ((dirtyFlags & 0x6bL) != 0L) {
            this.rgSymbolLayout.setVisibility(BannerEventVisibilityViewGONEVISIBLE);
        }
        if ((dirtyFlags & 0x69L) != 0L) {
            this.mLoginLayout.setVisibility(userlogin2ViewGONEVISIBLE);
            this.mEmptyLayout.setVisibility(userlogin3ViewGONEVISIBLE);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            this.mListLayout.setVisibility(userlogin4ViewGONEVISIBLE);
        }
        if ((0x64L & dirtyFlags) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.mBannerImage, bannerImageData);
        }
        // The listener is attached only on full invalidation (0x40). A new view model needs no
        // reattachment because the listener reads viewModel when clicked.
        if ((0x40L & dirtyFlags) != 0L) {
            this.mBannerImage.setOnClickListener(mNoticeClickListener);
        }
        if ((dirtyFlags & 0x70L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.arrowImage, getDrawableIdsSortImage);
            this.timeText.setTextColor(textColor_timeText);
            ImageViewBindingAdapter.setImageDrawable(this.markerImage, getDrawableIdRadio);
            this.emptyText.setTextColor(textColor_emptyText);
        }
    }

    /**
     * Bit 0x20 is in every mask, so swapping the view model recomputes every bound value and moves
     * the observable registrations. notifyPropertyChanged(1) informs observers of binding property
     * id 1.
     */
    @Override
    public void setViewModel(@Nullable kr.cyretro.atlansmart.viewmodel.MainListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

}

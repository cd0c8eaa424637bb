/*
 * Keeps the my-place pager views in step with a MainListViewModel: a new view model or a change to
 * any of its five observables sets bits in one shared dirty mask, and executeBindings later reads
 * and clears that mask, re-reads only the affected observables and updates only the views whose
 * inputs changed. The login, list-empty and banner flags together decide the visibility of four
 * layouts, while the sort flag swaps two drawables and two text colors. Every access to the mask
 * is synchronized on this object. A click listener built with this binding as its callback is
 * attached to the banner image, and onPositionClick forwards to the view model's showNotice.
 */
package kr.cyretro.atlansmart.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import kr.cyretro.atlansmart.viewmodel.MainListViewModel;

/**
 * Binds the my-place pager to a MainListViewModel. It tracks five observables (login, banner
 * visibility, banner image, empty list, sort by time) as local fields 0 to 4.
 */
public class MyPlacePagerBindingKoImpl extends MyPlacePagerBinding implements kr.cyretro.atlansmart.generated.callback.PositionClickListener.ClickCallback {

    /**
     * There are no included sub-layouts, so mapBindings receives null here.
     */
    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 10 to 15 of the bindings array; these views are only looked up and
     * handed to the superclass, and executeBindings never updates them.
     */
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(kr.cyretro.AtlanSmart.R.id.list_edit_btn, 10);
        sViewsWithIds.put(kr.cyretro.AtlanSmart.R.id.my_place_list_view, 11);
        sViewsWithIds.put(kr.cyretro.AtlanSmart.R.id.place_login_image, 12);
        sViewsWithIds.put(kr.cyretro.AtlanSmart.R.id.place_login_text, 13);
        sViewsWithIds.put(kr.cyretro.AtlanSmart.R.id.place_login_btn, 14);
        sViewsWithIds.put(kr.cyretro.AtlanSmart.R.id.place_register_btn, 15);
    }

    // views
    @androidx.annotation.NonNull
    private final LinearLayout rootLayout;
    @androidx.annotation.NonNull
    private final ImageView bannerImage;
    @androidx.annotation.NonNull
    private final RelativeLayout listEditLayout;
    @androidx.annotation.NonNull
    private final RelativeLayout myPlaceLayout;
    @androidx.annotation.NonNull
    private final RelativeLayout userLoginLayout;
    @androidx.annotation.Nullable
    private final View.OnClickListener clickCallback;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the mask to the single 0x40 bit.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills a 16-entry array from the inflated tree; slots 10 to 15 are placed by id
     * through sViewsWithIds, and the private constructor reads every slot by index.
     */
    public MyPlacePagerBindingKoImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    /**
     * Each slot is cast to its widget type, so the index used for a view must agree with the
     * layout or the cast fails at run time.
     */
    private MyPlacePagerBindingKoImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 reserves one listener slot per observable handled in onFieldChange; two view
        // arguments are passed as null, so the matching superclass fields stay null for this
        // layout.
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
        // Tags are cleared on each view this binding updates, so those views no longer carry the
        // layout's binding tags.
        this.rgSymbolLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.userLoginLayout = (android.widget.RelativeLayout) bindings[1];
        this.userLoginLayout.setTag(null);
        this.myPlaceLayout = (android.widget.RelativeLayout) bindings[6];
        this.myPlaceLayout.setTag(null);
        this.listEditLayout = (android.widget.RelativeLayout) bindings[7];
        this.listEditLayout.setTag(null);
        this.bannerImage = (android.widget.ImageView) bindings[9];
        this.bannerImage.setTag(null);
        this.arrowImage.setTag(null);
        this.timeText.setTag(null);
        this.markerImage.setTag(null);
        this.emptyText.setTag(null);
        // Marks the root with this binding so a later lookup on the same view can find it.
        setRootTag(root);
        // listeners
        clickCallback = new kr.cyretro.atlansmart.generated.callback.PositionClickListener(this, 1);
        // Must run after clickCallback is assigned, because the 0x40 bit it sets is what makes
        // executeBindings attach that listener to the banner image.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the 0x40 listener bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x40 is set, yet it belongs to every mask executeBindings tests (0x61, 0x64,
            // 0x69, 0x6b, 0x70), so the next pass recomputes and applies every view and reattaches
            // the click listener.
            mDirtyFlags = 64L;
        }
        // Asks the base class to schedule a rebind; the bit set above stays in place until that
        // pass consumes it.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the only one accepted; any other id returns false to signal the
        // variable is not part of this layout. A value of the wrong type makes the cast throw
        // ClassCastException.
        if (1 == variableId) {
            setViewModel((kr.cyretro.atlansmart.viewmodel.MainListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable kr.cyretro.atlansmart.viewmodel.MainListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x20 is in every mask executeBindings tests, so a new view model recomputes all
            // views and re-registers all five observables from the new instance; setting null
            // unregisters them instead.
            mDirtyFlags |= 0x20L;
        }
        // Notifies observers of property id 1, the same id setVariable accepts, before the rebind
        // is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, so these case
        // numbers must match those calls; an unknown slot returns false and requests no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeUserLogin((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeBannerEventVisibility((androidx.databinding.ObservableField<Boolean>) object, fieldId);
            case 2:
                return onChangeBannerImagePort((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 3:
                return onChangeMyPlaceIsEmpty((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4:
                return onChangeSortBytime((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMyPlaceIsEmpty(androidx.databinding.ObservableBoolean MyPlaceIsEmpty, int fieldId) {
        // Reacts only to fieldId 0, the id an ObservableBoolean or ObservableField reports when
        // its whole value is set; returning true tells the base class a rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSortBytime(androidx.databinding.ObservableBoolean SortBytime, int fieldId) {
        // 0x10 is only in the 0x70 mask, so a sort change restyles the marker, arrow and two texts
        // without touching any layout visibility.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUserLogin(androidx.databinding.ObservableBoolean UserLogin, int fieldId) {
        // 0x1 is in the 0x61, 0x69 and 0x6b masks, so a login change can alter all four layout
        // visibilities but not the banner image or the sort styling.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBannerEventVisibility(androidx.databinding.ObservableField<Boolean> BannerEventVisibility, int fieldId) {
        // 0x2 is only in the 0x6b mask, so a banner visibility change recomputes just
        // rgSymbolLayout; the login value it needs is then read under the 0x2000000 branch.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBannerImagePort(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> BannerImagePort, int fieldId) {
        // 0x4 is only in the 0x64 mask, so a new banner drawable reaches bannerImage without any
        // other observable being re-read.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    // Dirty flag bits: 0x1 userlogin, 0x2 banner visibility, 0x4 banner image,
    // 0x8 my place empty, 0x10 sort by time, 0x20 view model, 0x40 listeners;
    // higher bits record which branch of each condition was taken.
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The mask is copied and cleared under the lock, so a change arriving during this pass
        // sets fresh bits for the next pass instead of being lost; the higher branch bits are
        // added only to the local copy and never written back.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once so the whole pass works from one view model reference.
        MainListViewModel viewModel = this.viewModel;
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
        int listEditLayoutVisibility;
        // 0x7f covers all seven input bits; when none is set, every value takes the defaults of
        // the final else branch.
        if ((dirtyFlags & 0x7fL) != 0L) {
            // 0x69 is the login, list-empty, view model and listener bits: the inputs of the list
            // edit, user login and my place layouts.
            long loginFlags = dirtyFlags & 0x69L;
            if (loginFlags != 0L) {
                if (viewModel != null) {
                    viewModelUserlogin = viewModel.getUserlogin();
                    viewModelMyPlaceIsEmpty = viewModel.getMyPlaceIsEmpty();
                } else {
                    viewModelUserlogin = null;
                    viewModelMyPlaceIsEmpty = null;
                }
                // updateRegistration moves the slot's listener onto the current observable;
                // passing null, as with a null view model, drops the old registration.
                updateRegistration(0, viewModelUserlogin);
                updateRegistration(3, viewModelMyPlaceIsEmpty);
                if (viewModelUserlogin != null) {
                    viewModelUserloginGet = viewModelUserlogin.get();
                } else {
                    viewModelUserloginGet = false;
                }
                if (loginFlags != 0L) {
                    if (viewModelUserloginGet) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x61L) != 0L) {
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
                // 0x869 adds the 0x800 bit, which is only set later in this pass when the banner
                // is shown and the user is logged in, so here only the 0x69 part can match.
                if ((dirtyFlags & 0x869L) != 0L) {
                    if (viewModelMyPlaceIsEmptyGet) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                // Example: userlogin true gives GONE for listEditLayout, while false or a null
                // view model gives VISIBLE.
                if ((dirtyFlags & 0x61L) != 0L && viewModelUserloginGet) {
                    listEditLayoutVisibility = View.GONE;
                } else {
                    listEditLayoutVisibility = View.VISIBLE;
                }
            } else {
                viewModelMyPlaceIsEmptyGet = false;
                viewModelUserloginGet = false;
                listEditLayoutVisibility = View.VISIBLE;
                viewModelUserlogin = null;
                viewModelMyPlaceIsEmpty = null;
            }
            // 0x6b is the 0x69 set plus the banner visibility bit, because rgSymbolLayout depends
            // on login and list-empty as well as on the banner.
            long bannerVisibilityFlags = dirtyFlags & 0x6bL;
            if (bannerVisibilityFlags != 0L) {
                ObservableField<Boolean> viewModelBannerEventVisibility;
                if (viewModel != null) {
                    viewModelBannerEventVisibility = viewModel.getBannerEventVisibility();
                } else {
                    viewModelBannerEventVisibility = null;
                }
                updateRegistration(1, viewModelBannerEventVisibility);
                // safeUnbox turns a null Boolean into false, so a missing view model, a missing
                // field or a null value all count as hidden.
                bannerEventHidden = !ViewDataBinding.safeUnbox(viewModelBannerEventVisibility != null ? viewModelBannerEventVisibility.get() : null);
                if (bannerVisibilityFlags != 0L) {
                    if (bannerEventHidden) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
            } else {
                bannerEventHidden = false;
            }
            // A null view model or field leaves the drawable null, which clears the banner image
            // when it is applied.
            if ((dirtyFlags & 0x64L) != 0L) {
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
            long sortFlags = dirtyFlags & 0x70L;
            if (sortFlags != 0L) {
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
                if (sortFlags != 0L) {
                    if (viewModelSortBytimeGet) {
                        dirtyFlags = dirtyFlags | 0x100L | 0x400L | 0x1000000L | 0x10000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x80L | 0x200L | 0x800000L | 0x8000000L;
                    }
                }
                // The two sort states swap resources in pairs: true gives radio_t to markerImage
                // and radio to arrowImage, false the reverse, and the colors of timeText and
                // emptyText swap the same way, so the two images and the two texts always show
                // opposite resources.
                Context context = markerImage.getContext();
                markerImageDrawable = viewModelSortBytimeGet ? androidx.appcompat.content.res.AppCompatResources.getDrawable(context, kr.cyretro.AtlanSmart.R.drawable.radio_t)
                        : androidx.appcompat.content.res.AppCompatResources.getDrawable(context, kr.cyretro.AtlanSmart.R.drawable.radio);
                timeTextColor = viewModelSortBytimeGet ? ViewDataBinding.getColorFromResource(timeText, kr.cyretro.AtlanSmart.R.color.color_7b7b7c)
                        : ViewDataBinding.getColorFromResource(timeText, kr.cyretro.AtlanSmart.R.color.color_0a93f3);
                emptyTextColor = ViewDataBinding.getColorFromResource(emptyText,
                        viewModelSortBytimeGet ? kr.cyretro.AtlanSmart.R.color.color_0a93f3 : kr.cyretro.AtlanSmart.R.color.color_7b7b7c);
                arrowImageDrawable = viewModelSortBytimeGet ? androidx.appcompat.content.res.AppCompatResources.getDrawable(arrowImage.getContext(), kr.cyretro.AtlanSmart.R.drawable.radio)
                        : androidx.appcompat.content.res.AppCompatResources.getDrawable(arrowImage.getContext(), kr.cyretro.AtlanSmart.R.drawable.radio_t);
            } else {
                timeTextColor = 0;
                emptyTextColor = 0;
                arrowImageDrawable = null;
                markerImageDrawable = null;
            }
        } else {
            // No input bit is set here, and every apply step below is guarded by an input mask, so
            // these defaults are never written to a view.
            timeTextColor = 0;
            emptyTextColor = 0;
            viewModelMyPlaceIsEmptyGet = false;
            bannerEventHidden = false;
            viewModelBannerImagePortGet = null;
            arrowImageDrawable = null;
            viewModelUserlogin = null;
            listEditLayoutVisibility = View.VISIBLE;
            viewModelMyPlaceIsEmpty = null;
            markerImageDrawable = null;
            viewModelUserloginGet = false;
        }
        boolean userLoggedOut;
        // 0x2000000 means the banner is shown; when only banner visibility changed, the login
        // block above was skipped, so login is read and registered here and its value picks the
        // logged-out bit 0x1000 or the logged-in bit 0x800.
        if ((dirtyFlags & 0x2000000L) != 0L) {
            if (viewModel != null) {
                viewModelUserlogin = viewModel.getUserlogin();
            }
            updateRegistration(0, viewModelUserlogin);
            if (viewModelUserlogin != null) {
                viewModelUserloginGet = viewModelUserlogin.get();
            }
            if ((dirtyFlags & 0x69L) != 0L) {
                if (viewModelUserloginGet) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x61L) != 0L) {
                if (viewModelUserloginGet) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            userLoggedOut = !viewModelUserloginGet;
            if ((dirtyFlags & 0x2000000L) != 0L) {
                if (userLoggedOut) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
        } else {
            userLoggedOut = false;
        }
        // Logged in with the banner shown: rgSymbolLayout then depends on the list-empty flag, so
        // it is read and registered here in case the login block did not run.
        if ((dirtyFlags & 0x800L) != 0L) {
            if (viewModel != null) {
                viewModelMyPlaceIsEmpty = viewModel.getMyPlaceIsEmpty();
            }
            updateRegistration(3, viewModelMyPlaceIsEmpty);
            if (viewModelMyPlaceIsEmpty != null) {
                viewModelMyPlaceIsEmptyGet = viewModelMyPlaceIsEmpty.get();
            }
            if ((dirtyFlags & 0x869L) != 0L) {
                if (viewModelMyPlaceIsEmptyGet) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
        }
        // An empty list (0x40000) needs the login value to form emptyAndLoggedIn, so login is read
        // on this path too.
        if ((dirtyFlags & 0x40000L) != 0L) {
            if (viewModel != null) {
                viewModelUserlogin = viewModel.getUserlogin();
            }
            updateRegistration(0, viewModelUserlogin);
            if (viewModelUserlogin != null) {
                viewModelUserloginGet = viewModelUserlogin.get();
            }
            if ((dirtyFlags & 0x69L) != 0L) {
                if (viewModelUserloginGet) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x61L) != 0L) {
                if (viewModelUserloginGet) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
        }
        boolean emptyAndLoggedIn;
        int myPlaceLayoutVisibility;
        // emptyAndLoggedIn is true only when both the list-empty and login values are true, and
        // myPlaceLayout is shown only then: logged in with an empty list gives VISIBLE, logged in
        // with places or logged out gives GONE.
        if ((dirtyFlags & 0x869L) != 0L) {
            if (viewModelMyPlaceIsEmptyGet) {
                emptyAndLoggedIn = viewModelUserloginGet;
            } else {
                emptyAndLoggedIn = false;
            }
            if ((dirtyFlags & 0x69L) != 0L) {
                dirtyFlags |= emptyAndLoggedIn ? 0x400000L : 0x200000L;
            }
            myPlaceLayoutVisibility = (dirtyFlags & 0x69L) != 0L && !emptyAndLoggedIn ? View.GONE : View.VISIBLE;
        } else {
            emptyAndLoggedIn = false;
            myPlaceLayoutVisibility = View.VISIBLE;
        }
        long bannerShownFlags = dirtyFlags & 0x2000000L;
        int rgSymbolLayoutVisibility;
        // The same variable is reused: being logged out also sets it true, so with the banner
        // shown rgSymbolLayout is VISIBLE when logged out or logged in with an empty list, and
        // GONE when logged in with places.
        if (bannerShownFlags != 0L) {
            if (userLoggedOut) {
                emptyAndLoggedIn = true;
            }
            if (bannerShownFlags != 0L) {
                dirtyFlags |= emptyAndLoggedIn ? 0x40000000L : 0x20000000L;
            }
            if (!emptyAndLoggedIn) {
                rgSymbolLayoutVisibility = View.GONE;
            } else {
                rgSymbolLayoutVisibility = View.VISIBLE;
            }
        } else {
            rgSymbolLayoutVisibility = View.VISIBLE;
        }
        // A hidden banner overrides the choice above and hides rgSymbolLayout whatever the login
        // and list state; the else value is never applied because the apply step uses the same
        // 0x6b mask.
        if ((dirtyFlags & 0x6bL) != 0L) {
            if (bannerEventHidden) {
                rgSymbolLayoutVisibility = View.GONE;
            }
        } else {
            rgSymbolLayoutVisibility = View.VISIBLE;
        }
        boolean hasPlacesAndLoggedIn;
        // The list is checked only on the logged-in branch (0x10000), so hasPlacesAndLoggedIn is
        // true only for a logged-in user with a non-empty list, and userLoginLayout is VISIBLE
        // only then; logged out or an empty list gives GONE.
        if ((dirtyFlags & 0x10000L) != 0L) {
            hasPlacesAndLoggedIn = !viewModelMyPlaceIsEmptyGet;
        } else {
            hasPlacesAndLoggedIn = false;
        }
        long userLoginFlags = dirtyFlags & 0x69L;
        int userLoginLayoutVisibility;
        if (userLoginFlags != 0L) {
            if (!viewModelUserloginGet) {
                hasPlacesAndLoggedIn = false;
            }
            if (userLoginFlags != 0L) {
                dirtyFlags |= hasPlacesAndLoggedIn ? 0x4000L : 0x2000L;
            }
            userLoginLayoutVisibility = hasPlacesAndLoggedIn ? View.VISIBLE : View.GONE;
        } else {
            userLoginLayoutVisibility = View.VISIBLE;
        }
        // Each view is written only when one of its inputs changed; a sort-only change (0x10), for
        // instance, skips all four visibility writes.
        if ((dirtyFlags & 0x6bL) != 0L) {
            this.rgSymbolLayout.setVisibility(rgSymbolLayoutVisibility);
        }
        if ((dirtyFlags & 0x69L) != 0L) {
            this.userLoginLayout.setVisibility(userLoginLayoutVisibility);
            this.myPlaceLayout.setVisibility(myPlaceLayoutVisibility);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            this.listEditLayout.setVisibility(listEditLayoutVisibility);
        }
        if ((dirtyFlags & 0x64L) != 0L) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.bannerImage, viewModelBannerImagePortGet);
        }
        // Only invalidateAll sets 0x40, so the listener is attached on the first pass after
        // construction and after each later invalidateAll, not on ordinary data changes.
        if ((dirtyFlags & 0x40L) != 0L) {
            this.bannerImage.setOnClickListener(clickCallback);
        }
        if ((dirtyFlags & 0x70L) != 0L) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.arrowImage, arrowImageDrawable);
            this.timeText.setTextColor(timeTextColor);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.markerImage, markerImageDrawable);
            this.emptyText.setTextColor(emptyTextColor);
        }
    }

    @Override
    public final void onPositionClick(int position, View showNotice) {
        // Both click arguments are ignored; the click only forwards to showNotice and does nothing
        // while no view model is set.
        kr.cyretro.atlansmart.viewmodel.MainListViewModel viewModel = this.viewModel;
        boolean viewModelNullptrViewModel = (viewModel != null);
        if (viewModelNullptrViewModel) {
            viewModel.showNotice();
        }
    }
}

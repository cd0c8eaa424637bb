/*
 * Binds a place-list screen's views to a MainListViewModel. It turns five inputs (login state, an
 * empty-places flag, a banner flag, a banner image and a sort-by-time flag) into visibilities,
 * images and text colors. Setting the view model, or a change in any of its five observables, sets
 * a bit in mDirtyFlags and schedules a rebind. executeBindings then takes and clears those bits
 * under the object lock and recomputes only the outputs whose inputs changed. A null view model
 * makes every observable read as false or null, and banner clicks reach the view model's
 * showNotice through mCallback1.
 */
package kr.cyretro.atlansmart.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.viewmodel.MainListViewModel;

/**
 * Implements ClickCallback so the listener in mCallback1 can hand banner clicks back to
 * onPositionClick on this binding.
 */
public class MyPlaceListBinding extends MyPlacePagerBinding implements kr.cyretro.atlansmart.generated.callback.PositionClickListener.ClickCallback {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 10 to 17 of the bindings array are filled by id lookup through this map. The
        // constructor casts every slot from 0 to 17 to a fixed view type, so an id put on a view
        // of another type fails with a ClassCastException there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.list_edit_btn, 10);
        sViewsWithIds.put(R.id.my_place_list_view, 11);
        sViewsWithIds.put(R.id.no_myplace_image, 12);
        sViewsWithIds.put(R.id.place_login_image, 13);
        sViewsWithIds.put(R.id.place_login_text, 14);
        sViewsWithIds.put(R.id.place_login_btn, 15);
        sViewsWithIds.put(R.id.login_guide_line, 16);
        sViewsWithIds.put(R.id.place_register_btn, 17);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Made visible only for a logged-in user whose place list is not empty; otherwise it is GONE.
     */
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout mboundView1;
    /**
     * Made visible when the user is logged in and has no saved places; otherwise it is GONE.
     */
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView6;
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView7;
    /**
     * Shows the banner image from the view model and carries mCallback1 as its click listener.
     */
    @androidx.annotation.NonNull
    private final android.widget.ImageView mboundView9;
    /**
     * Created once in the constructor with callback id 1 and attached to mboundView9 only on a
     * full invalidation.
     */
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback1;

    public MyPlaceListBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 18 is the size of the bindings array, covering every slot the private constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private MyPlaceListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, ids 0 to 4, that updateRegistration and
        // onFieldChange use. The remaining arguments pass the superclass its view fields in the
        // order its constructor takes them.
        super(bindingComponent, root, 5
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (android.widget.ListView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Each view this class writes to has its tag cleared before first use; setRootTag then
        // ties the root view to this binding.
        this.rgSymbolLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.arrowImage.setTag(null);
        this.timeText.setTag(null);
        this.markerImage.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new kr.cyretro.atlansmart.generated.callback.PositionClickListener(this, 1);
        // Runs last, so the first pass sees every view field and the callback already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x40 alone forces every output, since each output mask
                // (0x61, 0x64, 0x69, 0x6b, 0x70) contains it; bits set earlier, such as the
                // initial all-ones value, are dropped.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending exactly while any bit is set; executeBindings clears all of them at its
            // start.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Only id 1 (viewModel) is accepted. Any other id changes nothing and returns false, which
        // tells the caller this layout does not declare that variable.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((kr.cyretro.atlansmart.viewmodel.MainListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable kr.cyretro.atlansmart.viewmodel.MainListViewModel ViewModel) {
        // Stored before the lock is taken. executeBindings copies this.viewModel into a local
        // once, so a single pass never mixes two models.
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x20 is part of every output mask, so a new model refreshes all outputs and
            // re-registers all five observable slots against the new model's fields.
            mDirtyFlags |= 0x20L;
        }
        // Raised under property id 1, the same id setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 login, 1
        // banner visibility, 2 banner image, 3 empty flag, 4 sort flag. Each handler ORs in one
        // bit to match, from 0x1 for slot 0 to 0x10 for slot 4. An unknown slot returns false and
        // schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserlogin((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelBannerEventVisibility((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelBannerImageLand((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 3 :
                return onChangeViewModelMyPlaceIsEmpty((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelSortBytime((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserlogin(androidx.databinding.ObservableBoolean ViewModelUserlogin, int fieldId) {
        // fieldId 0 is the whole-value change an ObservableBoolean or ObservableField raises from
        // set. Any other id is ignored and returns false; the four handlers below follow the same
        // rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBannerEventVisibility(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelBannerEventVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBannerImageLand(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelBannerImageLand, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMyPlaceIsEmpty(androidx.databinding.ObservableBoolean ViewModelMyPlaceIsEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSortBytime(androidx.databinding.ObservableBoolean ViewModelSortBytime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change raised while this pass runs sets
        // fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainListViewModel viewModel = this.viewModel;
        // 8 is View.GONE and 0, used throughout below, is View.VISIBLE.
        int goneVisibility = 8;
        ObservableBoolean viewModelMyPlaceIsEmpty;
        boolean viewModelUserloginGet;
        boolean viewModelMyPlaceIsEmptyGet;
        boolean bannerEventHidden;
        Drawable viewModelBannerImageLandGet;
        Drawable placeRegisterTitle1Drawable;
        int placeRegisterText1TextColor;
        int rgSymbolImage1TextColor;
        Drawable noMyplaceView2Drawable;
        ObservableBoolean viewModelUserlogin;
        int mboundView7Visibility;
        // 0x7f covers the seven input bits 0x1 to 0x40. Higher bits are markers this method sets
        // itself to carry a decision from one block into later ones.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x69 is 0x40, 0x20, 0x8 and 0x1: full invalidation, a new model, the empty flag or
            // login. Login and the empty flag are read and re-registered together because both
            // list-related layouts depend on the pair.
            long userloginDirty = dirtyFlags & 0x69L;
            if (userloginDirty != 0) {
                if (viewModel != null) {
                    viewModelUserlogin = viewModel.getUserlogin();
                    viewModelMyPlaceIsEmpty = viewModel.getMyPlaceIsEmpty();
                } else {
                    viewModelUserlogin = null;
                    viewModelMyPlaceIsEmpty = null;
                }
                // With no model the slots are registered with null, which leaves no listener on
                // any old observable.
                updateRegistration(0, viewModelUserlogin);
                updateRegistration(3, viewModelMyPlaceIsEmpty);
                if (viewModelUserlogin != null) {
                    viewModelUserloginGet = viewModelUserlogin.get();
                } else {
                    viewModelUserloginGet = false;
                }
                if (userloginDirty != 0) {
                    // 0x10000 marks "logged in" and is what the place-list block tests later;
                    // 0x8000 marks "logged out".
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
                if (viewModelMyPlaceIsEmpty != null) {
                    viewModelMyPlaceIsEmptyGet = viewModelMyPlaceIsEmpty.get();
                } else {
                    viewModelMyPlaceIsEmptyGet = false;
                }
                // 0x40000 marks an empty list, and the later block keyed on it reads login again.
                if ((dirtyFlags & 0x869L) != 0) {
                    if (viewModelMyPlaceIsEmptyGet) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                // the login prompt is hidden once the user is logged in
                if ((dirtyFlags & 0x61L) != 0 && viewModelUserloginGet) {
                    mboundView7Visibility = 8;
                } else {
                    mboundView7Visibility = 0;
                }
            } else {
                viewModelMyPlaceIsEmptyGet = false;
                viewModelUserloginGet = false;
                mboundView7Visibility = 0;
                viewModelUserlogin = null;
                viewModelMyPlaceIsEmpty = null;
            }
            // 0x6b is the 0x69 mask plus the banner bit 0x2, because rgSymbolLayout depends on
            // banner, login and empty state.
            long bannerDirty = dirtyFlags & 0x6bL;
            if (bannerDirty != 0) {
                ObservableField<Boolean> viewModelBannerEventVisibility;
                if (viewModel != null) {
                    viewModelBannerEventVisibility = viewModel.getBannerEventVisibility();
                } else {
                    viewModelBannerEventVisibility = null;
                }
                updateRegistration(1, viewModelBannerEventVisibility);
                // safeUnbox turns a null Boolean into false. A missing model or an unset field
                // therefore counts as a hidden banner: get() returns null, bannerEventHidden
                // becomes true and 0x4000000 is set.
                bannerEventHidden = !ViewDataBinding.safeUnbox(viewModelBannerEventVisibility != null ? viewModelBannerEventVisibility.get() : null);
                if (bannerDirty != 0) {
                    if (bannerEventHidden) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        // 0x2000000 marks a shown banner; only then are login and the empty flag
                        // consulted for rgSymbolLayout.
                        dirtyFlags |= 0x2000000L;
                    }
                }
            } else {
                bannerEventHidden = false;
            }
            // 0x64 is the banner-image bit 0x4 plus the model and full-invalidation bits.
            if ((dirtyFlags & 0x64L) != 0) {
                ObservableField<Drawable> viewModelBannerImageLand;
                if (viewModel != null) {
                    viewModelBannerImageLand = viewModel.getBannerImageLand();
                } else {
                    viewModelBannerImageLand = null;
                }
                updateRegistration(2, viewModelBannerImageLand);
                if (viewModelBannerImageLand != null) {
                    viewModelBannerImageLandGet = viewModelBannerImageLand.get();
                } else {
                    viewModelBannerImageLandGet = null;
                }
            } else {
                viewModelBannerImageLandGet = null;
            }
            // 0x70 is the sort bit 0x10 plus 0x20 and 0x40.
            long sortDirty = dirtyFlags & 0x70L;
            if (sortDirty != 0) {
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
                if (sortDirty != 0) {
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
                // All four outputs swap between the same two resources. With sort-by-time true,
                // markerImage gets radio_t and arrowImage gets radio, while timeText takes
                // color_7b7b7c and emptyText takes color_0a93f3. With it false, both pairs are
                // reversed.
                Context context = markerImage.getContext();
                placeRegisterTitle1Drawable = viewModelSortBytimeGet ? AppCompatResources.getDrawable(context, R.drawable.radio_t)
                        : AppCompatResources.getDrawable(context, R.drawable.radio);
                placeRegisterText1TextColor = viewModelSortBytimeGet ? ViewDataBinding.getColorFromResource(timeText, R.color.color_7b7b7c)
                        : ViewDataBinding.getColorFromResource(timeText, R.color.color_0a93f3);
                rgSymbolImage1TextColor = ViewDataBinding.getColorFromResource(emptyText,
                        viewModelSortBytimeGet ? R.color.color_0a93f3 : R.color.color_7b7b7c);
                noMyplaceView2Drawable = viewModelSortBytimeGet ? AppCompatResources.getDrawable(arrowImage.getContext(), R.drawable.radio)
                        : AppCompatResources.getDrawable(arrowImage.getContext(), R.drawable.radio_t);
            } else {
                placeRegisterText1TextColor = 0;
                rgSymbolImage1TextColor = 0;
                noMyplaceView2Drawable = null;
                placeRegisterTitle1Drawable = null;
            }
        } else {
            // No input bit is set, so these defaults are never written. Every setter at the end
            // sits behind a mask inside 0x7f, and no marker bit was set either.
            placeRegisterText1TextColor = 0;
            rgSymbolImage1TextColor = 0;
            viewModelMyPlaceIsEmptyGet = false;
            bannerEventHidden = false;
            viewModelBannerImageLandGet = null;
            noMyplaceView2Drawable = null;
            viewModelUserlogin = null;
            mboundView7Visibility = 0;
            viewModelMyPlaceIsEmpty = null;
            placeRegisterTitle1Drawable = null;
            viewModelUserloginGet = false;
        }
        // while the banner is visible the login state is read again
        boolean notLoggedIn;
        // Reached only for a shown banner. Login is read and registered again, then notLoggedIn
        // records it: 0x1000 marks logged out and 0x800 marks logged in.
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
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
        } else {
            notLoggedIn = false;
        }
        // A logged-in user under a shown banner needs the empty flag even if only the banner
        // changed. Example: only 0x2 is dirty, the banner is true and the user is logged in, so
        // 0x800 is set. The mask 0x869 then lets the empty re-read set 0x40000 for an empty list.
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
        // Set for an empty list; login is read again so the empty-state decision below uses the
        // current value.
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
        // empty list of a logged-in user; later also set when not logged in
        boolean emptyStateShown;
        int mboundView6Visibility;
        // Example: logged in with an empty list gives emptyStateShown true, so mboundView6 becomes
        // 0. Logged in with places gives false, so it becomes 8.
        if ((dirtyFlags & 0x869L) != 0) {
            if (viewModelMyPlaceIsEmptyGet) {
                emptyStateShown = viewModelUserloginGet;
            } else {
                emptyStateShown = false;
            }
            if ((dirtyFlags & 0x69L) != 0) {
                dirtyFlags |= emptyStateShown ? 0x400000L : 0x200000L;
            }
            mboundView6Visibility = (dirtyFlags & 0x69L) != 0 && !emptyStateShown ? 8 : 0;
        } else {
            emptyStateShown = false;
            mboundView6Visibility = 0;
        }
        long bannerVisibleDirty = dirtyFlags & 0x2000000L;
        int rgSymbolLayoutVisibility;
        // emptyStateShown is widened only after mboundView6's visibility is fixed. rgSymbolLayout
        // therefore shows for a logged-out user or for a logged-in user with no places. Example:
        // banner true and logged out gives 0; banner true and logged in with places gives 8.
        if (bannerVisibleDirty != 0) {
            if (notLoggedIn) {
                emptyStateShown = true;
            }
            if (bannerVisibleDirty != 0) {
                dirtyFlags |= emptyStateShown ? 0x40000000L : 0x20000000L;
            }
            if (!emptyStateShown) {
                rgSymbolLayoutVisibility = 8;
            } else {
                rgSymbolLayoutVisibility = 0;
            }
        } else {
            rgSymbolLayoutVisibility = 0;
        }
        // A hidden banner forces GONE regardless of login or places.
        if ((dirtyFlags & 0x6bL) != 0) {
            if (bannerEventHidden) {
                rgSymbolLayoutVisibility = 8;
            }
        } else {
            rgSymbolLayoutVisibility = 0;
        }
        // the place list shows for a logged-in user with saved places
        boolean placeListShown;
        // 0x10000 is set only when login read true, and the list then shows when it is not empty.
        // Example: logged in with saved places gives placeListShown true, so mboundView1 becomes
        // 0; a logged-out user is forced to GONE just below.
        if ((dirtyFlags & 0x10000L) != 0) {
            placeListShown = !viewModelMyPlaceIsEmptyGet;
        } else {
            placeListShown = false;
        }
        long listDirty = dirtyFlags & 0x69L;
        int mboundView1Visibility;
        if (listDirty != 0) {
            if (!viewModelUserloginGet) {
                placeListShown = false;
            }
            if (listDirty != 0) {
                dirtyFlags |= placeListShown ? 0x4000L : 0x2000L;
            }
            mboundView1Visibility = placeListShown ? 0 : goneVisibility;
        } else {
            mboundView1Visibility = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x6bL) != 0) {
            // Each view is written only when a bit in its own mask is set, so a change to one
            // input leaves unrelated views untouched.
            this.rgSymbolLayout.setVisibility(rgSymbolLayoutVisibility);
        }
        if ((dirtyFlags & 0x69L) != 0) {
            this.mboundView1.setVisibility(mboundView1Visibility);
            this.mboundView6.setVisibility(mboundView6Visibility);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.mboundView7.setVisibility(mboundView7Visibility);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView9, viewModelBannerImageLandGet);
        }
        // 0x40 comes only from invalidateAll. The callback reads this.viewModel at click time, so
        // a new model needs no new listener.
        if ((dirtyFlags & 0x40L) != 0) {
            this.mboundView9.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // arrowImage and markerImage always receive opposite drawables, as do the two text
            // colors.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.arrowImage, noMyplaceView2Drawable);
            this.timeText.setTextColor(placeRegisterText1TextColor);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.markerImage, placeRegisterTitle1Drawable);
            this.emptyText.setTextColor(rgSymbolImage1TextColor);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int position, android.view.View clickListener) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        kr.cyretro.atlansmart.viewmodel.MainListViewModel viewModel = this.viewModel;



        // position is not used. With no model bound, a click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Delegates the banner click to the view model; no view state changes here.
            viewModel.showNotice();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Keeps the main list screen's views in step with a MainListViewModel by watching eight of its
 * observable fields. Changes arrive through onFieldChange or setViewModel, which only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object's lock and updates only the views whose mask matches. Local field id n maps to bit 1 <<
 * n, 0x100 marks a new view model, and 0x200, set by invalidateAll, marks everything. The select
 * tab icon depends on two fields: the login flag, and the tab background flag, which is read only
 * while logged in.
 */
package kr.cyretro.atlansmart.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.viewpager.widget.ViewPager;

import app.binding.BindingAdapters;
import resources.DrawableLoader;
import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.viewmodel.MainListViewModel;

public class MainListviewBindingImpl extends MainListviewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps layout view ids to slots 11 to 23 of the 24-slot array that mapBindings fills. Slots 0 to
   * 10 hold the views whose tags the constructor clears.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.top_search_layout, 11);
    sViewsWithIds.put(R.id.layout_topmenu, 12);
    sViewsWithIds.put(R.id.top_menu, 13);
    sViewsWithIds.put(R.id.top_search_text_view, 14);
    sViewsWithIds.put(R.id.top_edit_text, 15);
    sViewsWithIds.put(R.id.top_search_mic, 16);
    sViewsWithIds.put(R.id.layout_btn_map_list, 17);
    sViewsWithIds.put(R.id.top_select_layout, 18);
    sViewsWithIds.put(R.id.select_tap_recentdest, 19);
    sViewsWithIds.put(R.id.select_tap_myplace, 20);
    sViewsWithIds.put(R.id.top_bottom_line, 21);
    sViewsWithIds.put(R.id.content_frame, 22);
    sViewsWithIds.put(R.id.content_view_pager, 23);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;
  /**
   * mboundView1 to mboundView5 have no public field and are reached only here. executeBindings
   * writes the notice visibility to 1, the place drawables to 2 and 4, and the text colors to 3
   * and 5.
   */
  @NonNull
  private final ImageView mboundView1;
  @NonNull
  private final ImageView mboundView2;
  @NonNull
  private final TextView mboundView3;
  @NonNull
  private final ImageView mboundView4;
  @NonNull
  private final TextView mboundView5;

  // one bit per observed field (0x1..0x80), 0x100 for the view model, 0x200 for a full rebind
  private long mDirtyFlags = -1L;

  /**
   * mapBindings walks root and fills a 24-slot array with the views it finds; the private
   * constructor then hands those views to the fields.
   */
  public MainListviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }
  private MainListviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 8 reserves one listener slot for each observed model field, matching local field ids 0 to 7
    // in onFieldChange.
    super(bindingComponent, root, 8
        , (android.widget.ImageView) bindings[9]
        , (android.widget.FrameLayout) bindings[22]
        , (androidx.viewpager.widget.ViewPager) bindings[23]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.FrameLayout) bindings[12]
        , (androidx.constraintlayout.widget.Guideline) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.RelativeLayout) bindings[20]
        , (android.widget.RelativeLayout) bindings[19]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.view.View) bindings[21]
        , (android.widget.TextView) bindings[15]
        , (android.widget.ImageView) bindings[13]
        , (android.view.View) bindings[11]
        , (android.widget.ImageView) bindings[16]
        , (android.view.View) bindings[14]
        , (android.widget.LinearLayout) bindings[18]
        );
    // Clears the binding tags on the views that were located by tag (slots 0 to 10) once mapping
    // is done.
    this.menuButton.setTag(null);
    this.autoConnectIcon.setTag(null);
    this.guideline.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.ImageView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.ImageView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.selectTabIcon.setTag(null);
    this.tooltipLayout.setTag(null);
    // Records this binding on the root view, so a later lookup from that root returns this
    // instance.
    setRootTag(root);
    // Forces a complete first pass; without it the views keep their layout defaults until some
    // watched field changes.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing because 0x200 lies in every mask tested in executeBindings, so
        // earlier bits add nothing; this also replaces the initial value of -1.
        mDirtyFlags = 0x200L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means executeBindings has not yet consumed the latest change.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // variable id 1 is the view model
    if (1 == variableId) {
      // The cast throws ClassCastException if an object of another type is passed for id 1.
      setViewModel((MainListViewModel) variable);
    }
    else {
      // A false result tells the caller that this layout declares no variable with that id.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable MainListViewModel ViewModel) {
    // 0x100 lies in every mask used by executeBindings, so a new model, including null, refreshes
    // every bound view.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x100L;
    }
    // Announces the view model property change to listeners on this binding; requestRebind then
    // schedules the view update.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot that executeBindings passed to updateRegistration. For example,
    // userlogin changes, slot 0 sets bit 0x1, and the next pass matches only mask 0x321, so the
    // select tab icon is recomputed and the other views are left alone. A true result asks the
    // base class for a rebind; unknown slots return false.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelUserlogin((androidx.databinding.ObservableBoolean) object, fieldId);
        case 1 :
            return onChangeViewModelNoticeNew((androidx.databinding.ObservableBoolean) object, fieldId);
        case 2 :
            return onChangeViewModelRecentDestSelected((androidx.databinding.ObservableBoolean) object, fieldId);
        case 3 :
            return onChangeViewModelAutoConnect((androidx.databinding.ObservableBoolean) object, fieldId);
        case 4 :
            return onChangeViewModelBtnEvVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
        case 5 :
            return onChangeViewModelSelectTabBgChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        case 6 :
            return onChangeViewModelSelectTapLeft((androidx.databinding.ObservableField<java.lang.Float>) object, fieldId);
        case 7 :
            return onChangeViewModelTooltipVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelUserlogin(androidx.databinding.ObservableBoolean ViewModelUserlogin, int fieldId) {
    // fieldId 0 is how an ObservableBoolean reports a new value from set; any other id is ignored
    // and causes no rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelNoticeNew(androidx.databinding.ObservableBoolean ViewModelNoticeNew, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelRecentDestSelected(androidx.databinding.ObservableBoolean ViewModelRecentDestSelected, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelAutoConnect(androidx.databinding.ObservableBoolean ViewModelAutoConnect, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelBtnEvVisibility(androidx.databinding.ObservableBoolean ViewModelBtnEvVisibility, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSelectTabBgChanged(androidx.databinding.ObservableBoolean ViewModelSelectTabBgChanged, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  /**
   * The same rule applies to the Float field: only a whole-value change (fieldId 0) marks bit
   * 0x40.
   */
  private boolean onChangeViewModelSelectTapLeft(androidx.databinding.ObservableField<java.lang.Float> ViewModelSelectTapLeft, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelTooltipVisibility(androidx.databinding.ObservableBoolean ViewModelTooltipVisibility, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear happen together under the lock, so a change that arrives while the views
    // are being updated sets a fresh bit and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The locals start at neutral values; each section below overwrites them only when its mask
    // matches, and only matching views are written at the end.
    boolean viewModelNotLoggedIn = false;
    int viewModelNoticeNewVisibleGone = 0;
    int recentDestTextColor = 0;
    Drawable myPlaceDrawable = null;
    float guidePercent = 0;
    Drawable placeDrawable = null;
    int myPlaceTextColor = 0;
    int ViewModelAutoConnectVisibleGone = 0;
    int viewModelBtnEvVisibilityVisibleGone = 0;
    float selectTapStart = 0;
    int ViewModelTooltipVisibilityVisibleGone = 0;
    Drawable selectTabBgDrawable = null;
    Drawable selectTabDrawable = null;

    MainListViewModel viewModel = mViewModel;

    // 0x3ff covers every bit that onFieldChange, setViewModel or invalidateAll can set. Bits above
    // it are written only to this local copy, to pass decisions from one section to the next.
    if ((dirtyFlags & 0x3ffL) != 0) {

        // 0x321 is full rebind, new model, tab background (0x20) and login (0x1). A change to
        // either of the two fields re-reads the login flag, because the icon drawable needs both.
        if ((dirtyFlags & 0x321L) != 0) {
                ObservableBoolean viewModelUserlogin = (viewModel != null) ? viewModel.getUserlogin() : null;
                // Points listener slot 0 at the current model's observable, so after a model swap
                // the old field no longer triggers rebinds.
                updateRegistration(0, viewModelUserlogin);
                // A null model or a null field counts as not logged in, because the missing value
                // reads as false before negation.
                viewModelNotLoggedIn = !(viewModelUserlogin != null ? viewModelUserlogin.get() : false);
            if((dirtyFlags & 0x321L) != 0) {
                // Logged in sets 0x4000, which alone enables the tab background section below.
                if(viewModelNotLoggedIn) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
        }

        if ((dirtyFlags & 0x302L) != 0) {
                ObservableBoolean viewModelNoticeNew = (viewModel != null) ? viewModel.getNoticeNew() : null;
                updateRegistration(1, viewModelNoticeNew);
                boolean viewModelNoticeNew1 = viewModelNoticeNew != null ? viewModelNoticeNew.get() : false;
            if((dirtyFlags & 0x302L) != 0) {
                if(viewModelNoticeNew1) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
                viewModelNoticeNewVisibleGone = viewModelNoticeNew1 ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        if ((dirtyFlags & 0x304L) != 0) {
                ObservableBoolean viewModelRecentDestSelected = (viewModel != null) ? viewModel.getRecentDestSelected() : null;
                updateRegistration(2, viewModelRecentDestSelected);
                boolean viewModelRecentDestSelected1 = viewModelRecentDestSelected != null ? viewModelRecentDestSelected.get() : false;
            if((dirtyFlags & 0x304L) != 0) {
                if(viewModelRecentDestSelected1) {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x8000000L;
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x40000000L;
                }
            }
                // With recentDestSelected true, the recent text uses color_ffffff, the my-place
                // text color_7bc5ff, the drawables are place_t and my_place, and the guideline
                // value is 0.27. False swaps each pair and gives 0.73.
                recentDestTextColor = viewModelRecentDestSelected1 ? getColorFromResource(this.mboundView3, R.color.color_ffffff) : getColorFromResource(this.mboundView3, R.color.color_7bc5ff);
                myPlaceDrawable = DrawableLoader.getDrawable(this.mboundView4.getContext(), viewModelRecentDestSelected1 ? R.drawable.my_place : R.drawable.my_place_t);
                guidePercent = viewModelRecentDestSelected1 ? 0.27F : 0.73F;
                placeDrawable = DrawableLoader.getDrawable(this.mboundView2.getContext(), viewModelRecentDestSelected1 ? R.drawable.place_t : R.drawable.place);
                myPlaceTextColor = viewModelRecentDestSelected1 ? getColorFromResource(this.mboundView5, R.color.color_7bc5ff) : getColorFromResource(this.mboundView5, R.color.color_ffffff);
        }

        if ((dirtyFlags & 0x308L) != 0) {
                ObservableBoolean viewModelAutoConnect = (viewModel != null) ? viewModel.getAutoConnect() : null;
                updateRegistration(3, viewModelAutoConnect);
                boolean viewModelAutoConnect1 = viewModelAutoConnect != null ? viewModelAutoConnect.get() : false;
            if((dirtyFlags & 0x308L) != 0) {
                if(viewModelAutoConnect1) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                ViewModelAutoConnectVisibleGone = viewModelAutoConnect1 ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        if ((dirtyFlags & 0x310L) != 0) {
                ObservableBoolean viewModelBtnEvVisibility = (viewModel != null) ? viewModel.getBtnEvVisibility() : null;
                updateRegistration(4, viewModelBtnEvVisibility);
                boolean viewModelBtnEvVisibility1 = viewModelBtnEvVisibility != null ? viewModelBtnEvVisibility.get() : false;
            if((dirtyFlags & 0x310L) != 0) {
                if(viewModelBtnEvVisibility1) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
                viewModelBtnEvVisibilityVisibleGone = viewModelBtnEvVisibility1 ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        if ((dirtyFlags & 0x340L) != 0) {
                ObservableField<Float> viewModelSelectTapLeft = (viewModel != null) ? viewModel.getSelectTapLeft() : null;
                updateRegistration(6, viewModelSelectTapLeft);
                // safeUnbox turns a null Float into 0, so an unset position still yields a number.
                selectTapStart = safeUnbox(viewModelSelectTapLeft != null ? viewModelSelectTapLeft.get() : null);
        }

        if ((dirtyFlags & 0x380L) != 0) {
                ObservableBoolean viewModelTooltipVisibility = (viewModel != null) ? viewModel.getTooltipVisibility() : null;
                updateRegistration(7, viewModelTooltipVisibility);
                boolean viewModelTooltipVisibility1 = viewModelTooltipVisibility != null ? viewModelTooltipVisibility.get() : false;
            if((dirtyFlags & 0x380L) != 0) {
                if(viewModelTooltipVisibility1) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
                ViewModelTooltipVisibilityVisibleGone = viewModelTooltipVisibility1 ? android.view.View.VISIBLE : android.view.View.GONE;
        }
    }

    // only evaluated while the user is logged in
    if ((dirtyFlags & 0x4000L) != 0) {
            // Slot 5 is refreshed only here, so the tab background field is re-watched only on
            // passes where the user is logged in.
            ObservableBoolean viewModelSelectTabBgChanged = (viewModel != null) ? viewModel.getSelectTabBgChanged() : null;
            updateRegistration(5, viewModelSelectTabBgChanged);
            boolean viewModelSelectTabBgChanged1 = viewModelSelectTabBgChanged != null ? viewModelSelectTabBgChanged.get() : false;
        if((dirtyFlags & 0x4000L) != 0) {
            if(viewModelSelectTabBgChanged1) {
                    dirtyFlags |= 0x200000L;
            }
            else {
                    dirtyFlags |= 0x100000L;
            }
        }
            // true selects select_tap_place and false selects select_tap_my_place.
            selectTabBgDrawable = DrawableLoader.getDrawable(this.selectTabIcon.getContext(), viewModelSelectTabBgChanged1 ? R.drawable.select_tap_place : R.drawable.select_tap_my_place);
    }

    if ((dirtyFlags & 0x321L) != 0) {
            // Logged out always shows select_tap_place. Logged in uses selectTabBgDrawable, which
            // is filled in the same pass because 0x4000 was set in the 0x321 section.
            selectTabDrawable = viewModelNotLoggedIn ? DrawableLoader.getDrawable(this.selectTabIcon.getContext(), R.drawable.select_tap_place) : selectTabBgDrawable;
    }

    // Each write below uses the same mask as the read that produced its value, so a view is
    // touched only when one of its inputs changed.
    if ((dirtyFlags & 0x310L) != 0) {
        this.menuButton.setVisibility(viewModelBtnEvVisibilityVisibleGone);
    }
    if ((dirtyFlags & 0x308L) != 0) {
        this.autoConnectIcon.setVisibility(ViewModelAutoConnectVisibleGone);
    }
    if ((dirtyFlags & 0x304L) != 0) {
        // The guideline receives 0.27 or 0.73 through BindingAdapters.setLeftToLeft.
        BindingAdapters.setLeftToLeft(this.guideline, guidePercent);
        ImageViewBindingAdapter.setImageDrawable(this.mboundView2, placeDrawable);
        this.mboundView3.setTextColor(recentDestTextColor);
        ImageViewBindingAdapter.setImageDrawable(this.mboundView4, myPlaceDrawable);
        this.mboundView5.setTextColor(myPlaceTextColor);
    }
    if ((dirtyFlags & 0x302L) != 0) {
        this.mboundView1.setVisibility(viewModelNoticeNewVisibleGone);
    }
    if ((dirtyFlags & 0x340L) != 0) {
        // selectTabIcon gets its start position here and its drawable below, under two independent
        // masks.
        BindingAdapters.setSelectTapStart(this.selectTabIcon, selectTapStart);
    }
    if ((dirtyFlags & 0x321L) != 0) {
        ImageViewBindingAdapter.setImageDrawable(this.selectTabIcon, selectTabDrawable);
    }
    if ((dirtyFlags & 0x380L) != 0) {
        this.tooltipLayout.setVisibility(ViewModelTooltipVisibilityVisibleGone);
    }
  }
}

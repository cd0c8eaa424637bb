/*
 * Wires the views of one layout to a ChapterMapViewModel and keeps the long-click image's
 * visibility in step with two ObservableBoolean fields on that model. The constructor maps the
 * inflated views into a slot array and passes most of them to the base class. It keeps the root
 * FrameLayout and the long-click image for itself. setViewModel and the observable callbacks set
 * bits in mDirtyFlags and request a rebind. executeBindings takes and clears those bits, re-reads
 * longClickMode, reads noticeNew only when long-click mode is off, and then sets the image
 * visibility.
 */
package kr.cyretro.atlansmart.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.viewmodel.ChapterMapViewModel;

/**
  * Layout variant without the confirm button.
  */
public class ChapterSendCommentMapAltBindingImpl extends ChapterSendCommentMapBinding {

  /**
   * This layout has no included sub-layouts, so mapBindings receives null for them.
   */
  @androidx.annotation.Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @androidx.annotation.Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.layout_topbar, 2);
    sViewsWithIds.put(R.id.top_menu, 3);
    sViewsWithIds.put(R.id.top_search_layout, 4);
    sViewsWithIds.put(R.id.textView12, 5);
    sViewsWithIds.put(R.id.layout_btn_list, 6);
    sViewsWithIds.put(R.id.tv_notice, 7);
    sViewsWithIds.put(R.id.iv_center_point, 8);
    sViewsWithIds.put(R.id.layout_address, 9);
    sViewsWithIds.put(R.id.addr_line, 10);
    sViewsWithIds.put(R.id.tv_addr, 11);
  }
  /**
   * Slot 0 of the bindings array, which is the layout root.
   */
  @androidx.annotation.NonNull
  private final android.widget.FrameLayout frameLayout;
  /**
   * Slot 1, and the only view whose state this binding changes at run time.
   */
  @androidx.annotation.NonNull
  private final android.widget.ImageView longClickImage;

  public ChapterSendCommentMapAltBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    // 12 is the size of the slot array, covering indexes 0 to 11. An id mapped to a higher index
    // would need this count raised.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private ChapterSendCommentMapAltBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 reserves two observable slots: 0 for noticeNew and 1 for longClickMode, the ids used
    // by updateRegistration and onFieldChange. Arguments follow the base constructor's order, and
    // the null fills confirmButton, so that field stays null in this binding.
    super(bindingComponent, root, 2
        , (android.view.View) bindings[10]
        , null
        , (android.widget.ImageView) bindings[8]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.ImageView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[7]
        );
    this.frameLayout = (android.widget.FrameLayout) bindings[0];
    // Clears the tag used while mapping, so the view carries no leftover binding tag.
    this.frameLayout.setTag(null);
    this.longClickImage = (android.widget.ImageView) bindings[1];
    this.longClickImage.setTag(null);
    // Records this binding on the root view so the library can find it from that view later.
    setRootTag(root);
    // Replaces the all-bits start value with 0x8 and schedules the first executeBindings, which
    // sets the initial visibility.
    invalidateAll();
  }
  // 0x1 noticeNew, 0x2 longClickMode, 0x4 viewModel, 0x8 invalidate all
  private long mDirtyFlags = -1L;

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns instead of ORing, because 0x8 alone satisfies every 0xf test in executeBindings.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 1, the view model, is accepted. Any other id returns false, and a value of the wrong
    // type throws ClassCastException.
    if (1 == variableId) {
      setViewModel((ChapterMapViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@androidx.annotation.Nullable ChapterMapViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Bit 0x4 forces longClickMode, and possibly noticeNew, to be read from the new model.
      mDirtyFlags |= 0x4L;
    }
    // Tells listeners of bindable property 1 that viewModel changed, before the rebind is
    // scheduled.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local ids 0 and 1 match the updateRegistration calls in executeBindings. Any other id
    // returns false, meaning no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeNoticeNew((androidx.databinding.ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeLongClickMode((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeNoticeNew(androidx.databinding.ObservableBoolean NoticeNew, int fieldId) {
    // ObservableBoolean.set notifies with field id 0, so a set value marks bit 0x1. Returning true
    // asks the base class for a rebind.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLongClickMode(androidx.databinding.ObservableBoolean LongClickMode, int fieldId) {
    // Same rule as for noticeNew, but the bit is 0x2. A change here can switch which branch
    // executeBindings takes.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the bits under the lock, so a change arriving during this pass sets fresh
    // bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.databinding.ObservableBoolean viewModelLongClickMode = null;
    int viewModelNoticeNewViewVISIBLEViewGONE = 0;
    // A local copy keeps one model for the whole pass even if setViewModel runs meanwhile.
    kr.cyretro.atlansmart.viewmodel.ChapterMapViewModel viewModel = this.viewModel;
    androidx.databinding.ObservableBoolean viewModelNoticeNew = null;
    boolean viewModelLongClickModeGet = false;
    boolean viewModelNoticeNewGet = false;
    int longClickImageVisibility = 0;

    // Any pending bit (0x1 to 0x8) causes longClickMode to be re-read, since every input can
    // affect the result.
    if ((dirtyFlags & 0xfL) != 0) {

        if (viewModel != null) {
          // read viewModel.longClickMode
          viewModelLongClickMode = viewModel.getLongClickMode();
        }
        // Points slot 1 at the current observable. Passing null drops the old listener, so a
        // replaced or removed model no longer triggers this binding.
        updateRegistration(1, viewModelLongClickMode);

        if (viewModelLongClickMode != null) {
          // read viewModel.longClickMode.get()
          viewModelLongClickModeGet = viewModelLongClickMode.get();
        }
        // 0x20 records long-click on and 0x10 records off. Only 0x10 gates the noticeNew read
        // below.
        if((dirtyFlags & 0xfL) != 0) {
          if(viewModelLongClickModeGet) {
                dirtyFlags |= 0x20L;
          }
          else {
                dirtyFlags |= 0x10L;
          }
        }
    }
    // noticeNew is only read while long-click mode is off
    if ((dirtyFlags & 0x10L) != 0) {

                if (viewModel != null) {
                    // read viewModel.noticeNew
                    viewModelNoticeNew = viewModel.getNoticeNew();
                }
                // Slot 0 is re-registered only on this branch. While long-click mode is on,
                // whatever noticeNew registration already exists is left as it is.
                updateRegistration(0, viewModelNoticeNew);

                if (viewModelNoticeNew != null) {
                    // read viewModel.noticeNew.get()
                    viewModelNoticeNewGet = viewModelNoticeNew.get();
                }
            // 0x80 marks noticeNew true and 0x40 marks it false, mirroring the bits set above.
            if((dirtyFlags & 0x10L) != 0) {
                if(viewModelNoticeNewGet) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // read viewModel.noticeNew.get() ? View.VISIBLE : View.GONE
                viewModelNoticeNewViewVISIBLEViewGONE = viewModelNoticeNewGet
                    ? android.view.View.VISIBLE : android.view.View.GONE;
    }
    // Long-click on gives GONE whatever noticeNew holds. Off with noticeNew true gives VISIBLE.
    // Off with false gives GONE, and so does a null model, because both flags then stay false.
    if ((dirtyFlags & 0xfL) != 0) {
        longClickImageVisibility = viewModelLongClickModeGet
            ? android.view.View.GONE : viewModelNoticeNewViewVISIBLEViewGONE;
    }
    if ((dirtyFlags & 0xfL) != 0) {
        // Applied on every pass that had any pending bit, even when the value is unchanged.
        this.longClickImage.setVisibility(longClickImageVisibility);
    }
  }
}

/*
 * Wires the views of one layout, including a confirm button, to a ChapterMapViewModel and drives
 * one image's visibility from two ObservableBoolean fields on that model. The constructor maps the
 * inflated views into a 13-slot array, hands eleven of them to the base class, and keeps the root
 * and the long-click image. Setting the model or changing either observable sets bits in
 * mDirtyFlags and requests a rebind. executeBindings then clears the bits, reads longClickMode,
 * reads noticeNew only while long-click mode is off, and updates the image.
 */
package kr.cyretro.atlansmart.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.viewmodel.ChapterMapViewModel;

public class ChapterSendCommentMapBindingImpl extends ChapterSendCommentMapBinding {

  /**
   * There are no included sub-layouts to pass to mapBindings.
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
    // Slot 12 feeds confirmButton in the base class, so the array below needs 13 entries.
    sViewsWithIds.put(R.id.confirm_btn, 12);
  }
  /**
   * The layout root, taken from slot 0.
   */
  @androidx.annotation.NonNull
  private final android.widget.FrameLayout frameLayout;
  /**
   * Taken from slot 1, and the only view whose visibility this binding sets.
   */
  @androidx.annotation.NonNull
  private final android.widget.ImageView longClickImage;

  public ChapterSendCommentMapBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    // 13 slots cover indexes 0 to 12. Adding a view at a higher index requires raising this count.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private ChapterSendCommentMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observable slots are reserved: 0 for noticeNew and 1 for longClickMode. The view
    // arguments must follow the base constructor's parameter order exactly.
    super(bindingComponent, root, 2
        , (android.view.View) bindings[10]
        , (android.widget.Button) bindings[12]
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
    // Removes the mapping tag once the view has been captured.
    this.frameLayout.setTag(null);
    this.longClickImage = (android.widget.ImageView) bindings[1];
    this.longClickImage.setTag(null);
    // Associates this binding with the root view so the library can look it up from the view.
    setRootTag(root);
    // Sets the dirty bits to 0x8 and schedules the first pass that sets the image visibility.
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
      // Overwrites rather than ORs, because 0x8 already passes every 0xf check in executeBindings.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    boolean variableSet = true;
    // Id 1 is the view model. Other ids are rejected with false, and an object of the wrong type
    // throws ClassCastException.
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
      // Bit 0x4 makes the next pass re-read the observables from the new model.
      mDirtyFlags |= 0x4L;
    }
    // Announces bindable property 1 (viewModel) to listeners, then schedules the rebind.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Ids 0 and 1 are the slots filled by updateRegistration in executeBindings. Anything else
    // returns false and causes no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeNoticeNew((androidx.databinding.ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeLongClickMode((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeNoticeNew(androidx.databinding.ObservableBoolean NoticeNew, int fieldId) {
    // ObservableBoolean.set reports field id 0, which sets bit 0x1. Returning true makes the base
    // class schedule a rebind.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLongClickMode(androidx.databinding.ObservableBoolean LongClickMode, int fieldId) {
    // Same as for noticeNew, using bit 0x2.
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
    // Taking and clearing the bits under one lock means a change arriving mid-pass is kept for the
    // next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.databinding.ObservableBoolean viewModelLongClickMode = null;
    int viewModelNoticeNewViewVISIBLEViewGONE = 0;
    // Uses a local reference so the whole pass sees one model.
    kr.cyretro.atlansmart.viewmodel.ChapterMapViewModel viewModel = this.viewModel;
    androidx.databinding.ObservableBoolean viewModelNoticeNew = null;
    boolean viewModelLongClickModeGet = false;
    boolean viewModelNoticeNewGet = false;
    int longClickImageVisibility = 0;

    // Any pending bit leads to re-reading longClickMode, since it decides the whole result.
    if ((dirtyFlags & 0xfL) != 0) {

        if (viewModel != null) {
          // read viewModel.longClickMode
          viewModelLongClickMode = viewModel.getLongClickMode();
        }
        // Re-points slot 1 at the current observable. With null, the previous listener is dropped.
        updateRegistration(1, viewModelLongClickMode);

        if (viewModelLongClickMode != null) {
          // read viewModel.longClickMode.get()
          viewModelLongClickModeGet = viewModelLongClickMode.get();
        }
        // Sets 0x20 when long-click is on and 0x10 when it is off. Only 0x10 is tested afterwards.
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
                // Slot 0 is re-registered only here, so while long-click mode is on, any existing
                // noticeNew registration is left unchanged.
                updateRegistration(0, viewModelNoticeNew);

                if (viewModelNoticeNew != null) {
                    // read viewModel.noticeNew.get()
                    viewModelNoticeNewGet = viewModelNoticeNew.get();
                }
            // 0x80 records noticeNew true and 0x40 records false.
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
    // For example, long-click on gives GONE. Off with noticeNew true gives VISIBLE. Off with
    // noticeNew false, or with no model, gives GONE.
    if ((dirtyFlags & 0xfL) != 0) {
        longClickImageVisibility = viewModelLongClickModeGet
            ? android.view.View.GONE : viewModelNoticeNewViewVISIBLEViewGONE;
    }
    if ((dirtyFlags & 0xfL) != 0) {
        // Runs on every pass that had pending bits.
        this.longClickImage.setVisibility(longClickImageVisibility);
    }
  }
}

/*
 * Fills the recent-visits header from a MainListViewModel. The first three records of
 * recentVisitInfoObservable supply three name texts, the first three drawables of comHomeImageView
 * supply three images, and recentVisitVisibility shows or hides the content layout. Model changes
 * and changes to those three observables set bits in mDirtyFlags, and executeBindings consumes
 * them and rereads only what changed. Six click listeners are built once and attached on a full
 * invalidate. They all route into onPositionClick, which uses the listener id to pick a record
 * index and either start a route to it or open its chapter detail.
 */
package kr.cyretro.atlansmart.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import kr.cyretro.AtlanSmart.BR;
import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.generated.callback.PositionClickListener;
import kr.cyretro.atlansmart.scenario.PoiRecord;
import kr.cyretro.atlansmart.viewmodel.MainListViewModel;

public class RecentHeaderImageBinding extends RecentHeaderBinding implements PositionClickListener.ClickCallback {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The three views found by id go to slots 14 to 16. The constructor passes them to the
     * superclass as leftImage, iconLeft and tagImage, and executeBindings never touches them.
     */
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.first_comhome_image, 14);
        sViewsWithIds.put(R.id.second_comhome_image, 15);
        sViewsWithIds.put(R.id.third_comhome_image, 16);
    }

    /**
     * Slot 0, the layout root; only its tag is cleared.
     */
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout listContainer;
    // listeners
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener startRouteThirdListener;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener startRouteSecondListener;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener startRouteFirstListener;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener chapterDetailThirdListener;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener chapterDetailSecondListener;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener chapterDetailFirstListener;

    public RecentHeaderImageBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Size 17 covers slots 0 to 16: tagged views at 0 to 13 and the id-mapped ones at 14 to
        // 16.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private RecentHeaderImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 3 gives one listener slot per observable registered in executeBindings (ids 0
        // to 2), matching the cases of onFieldChange.
        super(bindingComponent, root, 3
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (android.widget.TextView) bindings[8]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
                , (android.widget.TextView) bindings[12]
        );
        // Clears the tags mapBindings used to locate these views.
        this.centerImage.setTag(null);
        this.rightImage.setTag(null);
        this.leftContainer.setTag(null);
        this.titleText.setTag(null);
        this.listContainer = (android.widget.LinearLayout) bindings[0];
        this.listContainer.setTag(null);
        this.contentLayout.setTag(null);
        this.iconCenter.setTag(null);
        this.iconRight.setTag(null);
        this.cardLeft.setTag(null);
        this.descriptionText.setTag(null);
        this.tagImageSecond.setTag(null);
        this.tagImageThird.setTag(null);
        this.cardRight.setTag(null);
        this.cardTitleText.setTag(null);
        // Stores this binding on the root view so a later bind on the same root returns it.
        setRootTag(root);
        // listeners
        startRouteThirdListener = new PositionClickListener(this, 5);
        startRouteSecondListener = new PositionClickListener(this, 3);
        startRouteFirstListener = new PositionClickListener(this, 1);
        chapterDetailThirdListener = new PositionClickListener(this, 6);
        chapterDetailSecondListener = new PositionClickListener(this, 4);
        chapterDetailFirstListener = new PositionClickListener(this, 2);
        // Sets bit 0x10 so the first executeBindings fills every view and attaches all six
        // listeners.
        invalidateAll();
    }

    @Override
    public final void onPositionClick(int sourceId, android.view.View callbackArg_0) {
        // Each case reads the model and its list at tap time; if either is null the tap does
        // nothing. getFromList returns null for an index past the end, so with only two records a
        // tap on id 5 or 6 hands null to the model method.
        switch (sourceId) {
            // Reached from leftContainer; starts a route to record 0.
            case 1: {
                // model
                MainListViewModel model = viewModel;
                // model not null
                boolean modelJavaLangObjectNull = false;
                // model.recentVisitInfoObservable
                ObservableArrayList<PoiRecord> recentVisitInfoObservable = null;
                // recentVisitInfoObservable not null
                boolean recentVisitInfoObservableJavaLangObjectNull = false;


                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    recentVisitInfoObservable = model.getRecentVisitInfoObservable();

                    recentVisitInfoObservableJavaLangObjectNull = (recentVisitInfoObservable) != (null);
                    if (recentVisitInfoObservableJavaLangObjectNull) {


                        model.startRouteRecentDest(ViewDataBinding.getFromList(recentVisitInfoObservable, 0));
                    }
                }
                break;
            }
            // Reached from centerImage; opens chapter detail for record 0.
            case 2: {
                // model
                MainListViewModel model = viewModel;
                // model not null
                boolean modelJavaLangObjectNull = false;
                // model.recentVisitInfoObservable
                ObservableArrayList<PoiRecord> recentVisitInfoObservable = null;
                // recentVisitInfoObservable not null
                boolean recentVisitInfoObservableJavaLangObjectNull = false;


                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    recentVisitInfoObservable = model.getRecentVisitInfoObservable();

                    recentVisitInfoObservableJavaLangObjectNull = (recentVisitInfoObservable) != (null);
                    if (recentVisitInfoObservableJavaLangObjectNull) {


                        model.recentDestToChapterDetail(ViewDataBinding.getFromList(recentVisitInfoObservable, 0));
                    }
                }
                break;
            }
            // Reached from cardLeft; starts a route to record 1.
            case 3: {
                // model
                MainListViewModel model = viewModel;
                // model not null
                boolean modelJavaLangObjectNull = false;
                // model.recentVisitInfoObservable
                ObservableArrayList<PoiRecord> recentVisitInfoObservable = null;
                // recentVisitInfoObservable not null
                boolean recentVisitInfoObservableJavaLangObjectNull = false;


                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    recentVisitInfoObservable = model.getRecentVisitInfoObservable();

                    recentVisitInfoObservableJavaLangObjectNull = (recentVisitInfoObservable) != (null);
                    if (recentVisitInfoObservableJavaLangObjectNull) {


                        model.startRouteRecentDest(ViewDataBinding.getFromList(recentVisitInfoObservable, 1));
                    }
                }
                break;
            }
            // Reached from iconCenter; opens chapter detail for record 1.
            case 4: {
                // model
                MainListViewModel model = viewModel;
                // model not null
                boolean modelJavaLangObjectNull = false;
                // model.recentVisitInfoObservable
                ObservableArrayList<PoiRecord> recentVisitInfoObservable = null;
                // recentVisitInfoObservable not null
                boolean recentVisitInfoObservableJavaLangObjectNull = false;


                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    recentVisitInfoObservable = model.getRecentVisitInfoObservable();

                    recentVisitInfoObservableJavaLangObjectNull = (recentVisitInfoObservable) != (null);
                    if (recentVisitInfoObservableJavaLangObjectNull) {


                        model.recentDestToChapterDetail(ViewDataBinding.getFromList(recentVisitInfoObservable, 1));
                    }
                }
                break;
            }
            // Reached from cardRight; starts a route to record 2.
            case 5: {
                // model
                MainListViewModel model = viewModel;
                // model not null
                boolean modelJavaLangObjectNull = false;
                // model.recentVisitInfoObservable
                ObservableArrayList<PoiRecord> recentVisitInfoObservable = null;
                // recentVisitInfoObservable not null
                boolean recentVisitInfoObservableJavaLangObjectNull = false;


                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    recentVisitInfoObservable = model.getRecentVisitInfoObservable();

                    recentVisitInfoObservableJavaLangObjectNull = (recentVisitInfoObservable) != (null);
                    if (recentVisitInfoObservableJavaLangObjectNull) {


                        model.startRouteRecentDest(ViewDataBinding.getFromList(recentVisitInfoObservable, 2));
                    }
                }
                break;
            }
            // Reached from tagImageSecond; opens chapter detail for record 2.
            case 6: {
                // model
                MainListViewModel model = viewModel;
                // model not null
                boolean modelJavaLangObjectNull = false;
                // model.recentVisitInfoObservable
                ObservableArrayList<PoiRecord> recentVisitInfoObservable = null;
                // recentVisitInfoObservable not null
                boolean recentVisitInfoObservableJavaLangObjectNull = false;


                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    recentVisitInfoObservable = model.getRecentVisitInfoObservable();

                    recentVisitInfoObservableJavaLangObjectNull = (recentVisitInfoObservable) != (null);
                    if (recentVisitInfoObservableJavaLangObjectNull) {


                        model.recentDestToChapterDetail(ViewDataBinding.getFromList(recentVisitInfoObservable, 2));
                    }
                }
                break;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags. 0x10 lies inside every mask executeBindings tests (0x19, 0x1a,
            // 0x1c and 0x10 itself), so a full invalidate refreshes texts, images, visibility and
            // listeners together.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings zeroes the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Only id 1 is accepted. The value is cast without a check, so another type under id 1
        // throws ClassCastException.
        boolean variableSet = true;
        // 1 is the variable id of the view model
        if (1 == variableId) {
            setViewModel((MainListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable MainListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x8 is in the three value masks but not in 0x10, so a new model rereads all
            // observables and moves their listeners but leaves the click listeners as they are.
            // Those listeners read viewModel at tap time anyway.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots are 0 recentVisitVisibility, 1 comHomeImageView and 2 recentVisitInfoObservable,
        // as registered in executeBindings. Unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeRecentVisitVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeComHomeImageView((androidx.databinding.ObservableArrayList<android.graphics.drawable.Drawable>) object, fieldId);
            case 2:
                return onChangeRecentVisitInfoObservable((androidx.databinding.ObservableArrayList<PoiRecord>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeRecentVisitVisibility(androidx.databinding.ObservableBoolean modelRecentVisitVisibility, int fieldId) {
        // Only BR._all marks the value dirty; other field ids return false and schedule nothing.
        // The other two handlers follow the same rule.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeComHomeImageView(androidx.databinding.ObservableArrayList<android.graphics.drawable.Drawable> modelComHomeImageView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRecentVisitInfoObservable(androidx.databinding.ObservableArrayList<PoiRecord> modelRecentVisitInfoObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving mid-pass sets a new bit and
        // triggers another pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // model
        MainListViewModel model = viewModel;
        // model != null
        boolean modelNotNull = false;
        // model.recentVisitInfoObservable[2].name
        String modelRecentVisitInfoObservableAtIndex2Name = null;
        // model.recentVisitVisibility
        ObservableBoolean modelRecentVisitVisibility = null;
        // model.recentVisitVisibility.get()
        boolean modelRecentVisitVisibilityGet = false;
        // model.recentVisitVisibility.get() ? View.VISIBLE : View.GONE
        int recentVisitVisibilityViewVISIBLEViewGONE = 0;
        // model.recentVisitInfoObservable[0].name
        String modelRecentVisitInfoObservableAtIndex0Name = null;
        // model.recentVisitInfoObservable
        ObservableArrayList<PoiRecord> modelRecentVisitInfoObservable = null;
        // model.recentVisitInfoObservable[0], [1] and [2]
        PoiRecord modelRecentVisitInfoObservableAtIndex0 = null;
        PoiRecord modelRecentVisitInfoObservableAtIndex1 = null;
        PoiRecord modelRecentVisitInfoObservableAtIndex2 = null;
        // model.recentVisitInfoObservable[1].name
        String modelRecentVisitInfoObservableAtIndex1Name = null;
        // model.comHomeImageView
        ObservableArrayList<Drawable> modelComHomeImageView = null;
        // model.comHomeImageView[0], [1] and [2]
        Drawable modelComHomeImageViewAtIndex0 = null;
        Drawable modelComHomeImageViewAtIndex1 = null;
        Drawable modelComHomeImageViewAtIndex2 = null;

        // 0x1f is all five bits. Example: a change reported for recentVisitInfoObservable sets
        // 0x4, so only the 0x1c block runs and only the three name texts are set, while images and
        // visibility keep their values.
        if ((dirtyFlags & 0x1fL) != 0) {


            // read model != null
            modelNotNull = (model) != (null);
            if ((dirtyFlags & 0x19L) != 0) {
                if (modelNotNull) {
                    // read model.recentVisitVisibility
                    modelRecentVisitVisibility = model.getRecentVisitVisibility();
                }
                // Registering null when the model or field is missing removes the listener from
                // whatever observable this slot watched before.
                updateRegistration(0, modelRecentVisitVisibility);


                // Without a model or observable the value stays false, so contentLayout ends up
                // GONE.
                if (modelRecentVisitVisibility != null) {
                    // read model.recentVisitVisibility.get()
                    modelRecentVisitVisibilityGet = modelRecentVisitVisibility.get();
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    if (modelRecentVisitVisibilityGet) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }


                // read model.recentVisitVisibility.get() ? View.VISIBLE : View.GONE
                recentVisitVisibilityViewVISIBLEViewGONE = (modelRecentVisitVisibilityGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (modelNotNull) {
                    // read model.comHomeImageView
                    modelComHomeImageView = model.getComHomeImageView();
                }
                updateRegistration(1, modelComHomeImageView);


                // getFromList returns null when an index is out of range, so a list shorter than
                // three leaves the later drawables null and clears those images rather than
                // failing.
                if (modelComHomeImageView != null) {
                    // read ViewDataBinding.getFromList(model.comHomeImageView, 1)
                    modelComHomeImageViewAtIndex1 = ViewDataBinding.getFromList(modelComHomeImageView, 1);
                    // read ViewDataBinding.getFromList(model.comHomeImageView, 0)
                    modelComHomeImageViewAtIndex0 = ViewDataBinding.getFromList(modelComHomeImageView, 0);
                    // read ViewDataBinding.getFromList(model.comHomeImageView, 2)
                    modelComHomeImageViewAtIndex2 = ViewDataBinding.getFromList(modelComHomeImageView, 2);
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (modelNotNull) {
                    // read model.recentVisitInfoObservable
                    modelRecentVisitInfoObservable = model.getRecentVisitInfoObservable();
                }
                updateRegistration(2, modelRecentVisitInfoObservable);


                // Same bounds rule as the images: missing records give null names, which clear the
                // texts below.
                if (modelRecentVisitInfoObservable != null) {
                    // read ViewDataBinding.getFromList(model.recentVisitInfoObservable, 1)
                    modelRecentVisitInfoObservableAtIndex1 = ViewDataBinding.getFromList(modelRecentVisitInfoObservable, 1);
                    // read ViewDataBinding.getFromList(model.recentVisitInfoObservable, 0)
                    modelRecentVisitInfoObservableAtIndex0 = ViewDataBinding.getFromList(modelRecentVisitInfoObservable, 0);
                    // read ViewDataBinding.getFromList(model.recentVisitInfoObservable, 2)
                    modelRecentVisitInfoObservableAtIndex2 = ViewDataBinding.getFromList(modelRecentVisitInfoObservable, 2);
                }
                // A record that is present but has a null poiName gives the same null as a missing
                // record.
                if (modelRecentVisitInfoObservableAtIndex1 != null) {
                    modelRecentVisitInfoObservableAtIndex1Name = modelRecentVisitInfoObservableAtIndex1.poiName;
                }
                if (modelRecentVisitInfoObservableAtIndex0 != null) {
                    modelRecentVisitInfoObservableAtIndex0Name = modelRecentVisitInfoObservableAtIndex0.poiName;
                }
                if (modelRecentVisitInfoObservableAtIndex2 != null) {
                    modelRecentVisitInfoObservableAtIndex2Name = modelRecentVisitInfoObservableAtIndex2.poiName;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            // Pairs each tap target with its listener: centerImage, iconCenter and tagImageSecond
            // open chapter detail for records 0, 1 and 2, while leftContainer, cardLeft and
            // cardRight start a route to them.
            this.centerImage.setOnClickListener(chapterDetailFirstListener);
            this.leftContainer.setOnClickListener(startRouteFirstListener);
            this.iconCenter.setOnClickListener(chapterDetailSecondListener);
            this.cardLeft.setOnClickListener(startRouteSecondListener);
            this.tagImageSecond.setOnClickListener(chapterDetailThirdListener);
            this.cardRight.setOnClickListener(startRouteThirdListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Indexes 0, 1 and 2 of comHomeImageView go to rightImage, iconRight and
            // tagImageThird.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.rightImage, modelComHomeImageViewAtIndex0);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconRight, modelComHomeImageViewAtIndex1);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.tagImageThird, modelComHomeImageViewAtIndex2);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Record names at indexes 0, 1 and 2 go to titleText, descriptionText and
            // cardTitleText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, modelRecentVisitInfoObservableAtIndex0Name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, modelRecentVisitInfoObservableAtIndex1Name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardTitleText, modelRecentVisitInfoObservableAtIndex2Name);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Only contentLayout follows recentVisitVisibility: true gives VISIBLE, false or no
            // model gives GONE.
            this.contentLayout.setVisibility(recentVisitVisibilityViewVISIBLEViewGONE);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}

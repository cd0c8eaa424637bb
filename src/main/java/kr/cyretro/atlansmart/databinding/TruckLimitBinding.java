/*
 * Keeps the truck limit warning views in step with a TruckLimitData object. Its nine
 * ObservableFields supply two drawables, three texts and four visibility flags. Changes arrive as
 * bits in dirtyFlags: setTruckLimitData sets one bit for a new data object, onFieldChange sets one
 * bit per field that fires, and invalidateAll sets the full-rebind bit. executeBindings later
 * takes and clears those bits under the lock, re-reads and re-subscribes only the fields whose
 * bits are set, and then pushes those values to the matching views. After construction, dirtyFlags
 * is changed only inside synchronized(this), so notifications from other threads can add bits
 * while a pass runs.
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

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.viewmodel.TruckLimitData;

public class TruckLimitBinding extends TruckLimitWarningBinding  {

    /**
     * With no included layouts, mapBindings looks only at views in this layout itself.
     */
    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Only the view with id root_rg_symbol_dummy is found by id, and it lands in slot 9 of the
        // bindings array; mapBindings fills the other slots from the tagged views.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.root_rg_symbol_dummy, 9);
    }
    @androidx.annotation.NonNull
    private final ImageView limitImage;
    @androidx.annotation.NonNull
    private final TextView limitText;
    @androidx.annotation.NonNull
    private final LinearLayout msgBoxLayout;
    @androidx.annotation.NonNull
    private final TextView imageResText;
    @androidx.annotation.NonNull
    private final TextView warningText;
    @androidx.annotation.NonNull
    private final LinearLayout optimumLayout;
    @androidx.annotation.NonNull
    private final TextView routeLimitText;
    // one bit per observed field (0x1..0x100), 0x200 for the data variable, 0x400 for a full rebind
    private long dirtyFlags = -1L;
    /**
     * Resolves ten view slots from the root through mapBindings and hands the resulting array to
     * the private constructor.
     */
    public TruckLimitBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }
    /**
     * Slot order is fixed: slots 1, 9 and 0 go to the superclass as its FrameLayout and two
     * RelativeLayouts, and slots 2 to 8 are the views this class drives. The 9 passed to super is
     * the number of observed fields, matching localFieldId 0 to 8 in onFieldChange.
     */
    private TruckLimitBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
            , (FrameLayout) bindings[1]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[0]
            );
        this.limitImage = (ImageView) bindings[2];
        // Clears the tag that mapBindings read to find the view; the same is done for every view
        // below once lookup is finished.
        this.limitImage.setTag(null);
        this.limitText = (TextView) bindings[3];
        this.limitText.setTag(null);
        this.msgBoxLayout = (LinearLayout) bindings[4];
        this.msgBoxLayout.setTag(null);
        this.imageResText = (TextView) bindings[5];
        this.imageResText.setTag(null);
        this.warningText = (TextView) bindings[6];
        this.warningText.setTag(null);
        this.optimumLayout = (LinearLayout) bindings[7];
        this.optimumLayout.setTag(null);
        this.routeLimitText = (TextView) bindings[8];
        this.routeLimitText.setTag(null);
        this.frameLayout.setTag(null);
        this.bottomLayout.setTag(null);
        // setRootTag ties this binding to its root view so it can be found from that view;
        // invalidateAll then schedules a first full pass, so the views show the data before any
        // field changes.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Returns true while any bit is set, including the full-rebind bit 0x400 that the constructor
     * leaves until the first executeBindings clears it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the flags instead of ORing them. 0x400 is part of every mask in executeBindings, so
     * the next pass refreshes all nine views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Accepts only variable id 1 and returns false for any other id without storing anything; a
     * value of the wrong type fails in the cast.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setTruckLimitData((TruckLimitData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Dispatches a change from the field registered under localFieldId, which is the same index
     * executeBindings passes to updateRegistration; ids outside 0 to 8 return false and mark
     * nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVisibleMsgBox((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeRouteLimitStr((ObservableField<CharSequence>) object, fieldId);
            case 2 :
                return onChangeLimitStr((ObservableField<CharSequence>) object, fieldId);
            case 3 :
                return onChangeVisibleRgSymbol((ObservableField<Boolean>) object, fieldId);
            case 4 :
                return onChangeLimitImg((ObservableField<Drawable>) object, fieldId);
            case 5 :
                return onChangeImgRes((ObservableField<Drawable>) object, fieldId);
            case 6 :
                return onChangeTextWarning((ObservableField<CharSequence>) object, fieldId);
            case 7 :
                return onChangeVisibleOptimum2((ObservableField<Boolean>) object, fieldId);
            case 8 :
                return onChangeVisibleLayout((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each onChange handler ORs in bit 1 << localFieldId, here 0x1 for id 0, and returns true only
     * for fieldId 0, the id an ObservableField reports when its value is set. For example, id 4
     * sets 0x10 through onChangeLimitImg.
     */
    private boolean onChangeVisibleMsgBox(ObservableField<Boolean> VisibleMsgBox, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRouteLimitStr(ObservableField<CharSequence> RouteLimitStr, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLimitStr(ObservableField<CharSequence> LimitStr, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisibleRgSymbol(ObservableField<Boolean> VisibleRgSymbol, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLimitImg(ObservableField<Drawable> LimitImg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImgRes(ObservableField<Drawable> ImgRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextWarning(ObservableField<CharSequence> TextWarning, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisibleOptimum2(ObservableField<Boolean> VisibleOptimum2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x100 is the highest field bit; 0x200 belongs to setTruckLimitData and 0x400 to
     * invalidateAll.
     */
    private boolean onChangeVisibleLayout(ObservableField<Boolean> VisibleLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * ViewDataBinding calls this when pending bindings are executed; it reads only the fields the
     * pending bits ask for, then writes only the matching views.
     */
    @Override
    protected void executeBindings() {
        // Copies and clears the pending bits in one locked step, so a change arriving during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CharSequence routeLimitStrGet = null;
        ObservableField<CharSequence> routeLimitStrSet = null;
        CharSequence limitStrGet = null;
        ObservableField<CharSequence> limitStrSet = null;
        CharSequence textWarningGet = null;
        ObservableField<CharSequence> textWarningSet = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> limitImgSet = null;
        android.graphics.drawable.Drawable limitImgGet = null;
        ObservableField<android.graphics.drawable.Drawable> imgResSet = null;
        android.graphics.drawable.Drawable imgResGet = null;
        // Read once, so every block below works from the same data object.
        TruckLimitData truckLimitData = this.mTruckLimitData;
        androidx.databinding.ObservableField<java.lang.Boolean> visibleMsgBoxSet = null;
        ObservableField<Boolean> visibleRgSymbolSet = null;
        ObservableField<Boolean> visibleOptimum2Set = null;
        ObservableField<Boolean> visibleLayoutSet = null;
        boolean visibleMsgBoxViewVISIBLE = false;
        int visibleMsgBoxViewVISIBLEViewGONEJavaLangBooleanFalse = 0;
        boolean visibleOptimum2ViewVISIBLE = false;
        boolean visibleRgSymbolViewVISIBLE = false;
        boolean visibleLayoutViewVISIBLE = false;
        int visibleLayoutViewVISIBLEViewGONEJavaLangBooleanFalse = 0;
        int visibleRgSymbolViewVISIBLEViewGONEJavaLangBooleanFalse = 0;
        int visibleOptimum2ViewVISIBLEViewGONEJavaLangBooleanFalse = 0;

        // 0x7ff covers every field bit plus 0x200 and 0x400. Each block tests its own field bit
        // together with 0x600, so a new data object or a full rebind refreshes every view, while a
        // single field change refreshes only its own view. Example: with only 0x40 set, 0x40 &
        // 0x601 is 0 and the message box is skipped, while 0x40 & 0x640 refreshes warningText.
        if ((dirtyFlags & 0x7ffL) != 0) {


                if ((dirtyFlags & 0x601L) != 0) {
                        if (truckLimitData != null) {
                            visibleMsgBoxSet = truckLimitData.getVisibleMsgBox();
                        }
                        // updateRegistration moves the id 0 listener to the field just read, or
                        // drops it when that field is null, so later set calls on the current data
                        // object reach onChangeVisibleMsgBox.
                        updateRegistration(0, visibleMsgBoxSet);


                        if (visibleMsgBoxSet != null) {
                            // safeUnbox turns a null Boolean into false, so a missing data object,
                            // a null field or a null value all leave this flag false.
                            visibleMsgBoxViewVISIBLE = ViewDataBinding.safeUnbox(visibleMsgBoxSet.get());
                        }
                        if((dirtyFlags & 0x601L) != 0) {
                            if(visibleMsgBoxViewVISIBLE) {
                                    dirtyFlags |= 0x40000L;
                            }
                            else {
                                    dirtyFlags |= 0x20000L;
                            }
                        }
                        // 0 is View.VISIBLE; false maps to GONE, which also takes the message box
                        // out of the layout.
                        visibleMsgBoxViewVISIBLEViewGONEJavaLangBooleanFalse = ((visibleMsgBoxViewVISIBLE) ? (0) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x602L) != 0) {
                        if (truckLimitData != null) {
                            routeLimitStrSet = truckLimitData.getRouteLimitStr();
                        }
                        updateRegistration(1, routeLimitStrSet);


                        if (routeLimitStrSet != null) {
                            // With no data object or a null field, routeLimitStrGet stays null and
                            // that null is what reaches routeLimitText below.
                            routeLimitStrGet = routeLimitStrSet.get();
                        }
                }
                if ((dirtyFlags & 0x604L) != 0) {
                        if (truckLimitData != null) {
                            limitStrSet = truckLimitData.getLimitStr();
                        }
                        updateRegistration(2, limitStrSet);


                        if (limitStrSet != null) {
                            limitStrGet = limitStrSet.get();
                        }
                }
                if ((dirtyFlags & 0x608L) != 0) {
                        if (truckLimitData != null) {
                            visibleRgSymbolSet = truckLimitData.getVisibleRgSymbol();
                        }
                        updateRegistration(3, visibleRgSymbolSet);


                        if (visibleRgSymbolSet != null) {
                            visibleRgSymbolViewVISIBLE = ViewDataBinding.safeUnbox(visibleRgSymbolSet.get());
                        }
                        if((dirtyFlags & 0x608L) != 0) {
                            if(visibleRgSymbolViewVISIBLE) {
                                    dirtyFlags |= 0x10000L;
                            }
                            else {
                                    dirtyFlags |= 0x8000L;
                            }
                        }
                        // This flag controls frameLayout, a view held by the superclass.
                        visibleRgSymbolViewVISIBLEViewGONEJavaLangBooleanFalse = ((visibleRgSymbolViewVISIBLE) ? (0) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x610L) != 0) {
                        if (truckLimitData != null) {
                            limitImgSet = truckLimitData.getLimitImg();
                        }
                        updateRegistration(4, limitImgSet);


                        if (limitImgSet != null) {
                            limitImgGet = limitImgSet.get();
                        }
                }
                if ((dirtyFlags & 0x620L) != 0) {
                        if (truckLimitData != null) {
                            imgResSet = truckLimitData.getImgRes();
                        }
                        updateRegistration(5, imgResSet);


                        if (imgResSet != null) {
                            // This drawable is shown above imageResText's text through
                            // setDrawableTop below, not in an ImageView.
                            imgResGet = imgResSet.get();
                        }
                }
                if ((dirtyFlags & 0x640L) != 0) {
                        if (truckLimitData != null) {
                            textWarningSet = truckLimitData.getTextWarning();
                        }
                        updateRegistration(6, textWarningSet);


                        if (textWarningSet != null) {
                            textWarningGet = textWarningSet.get();
                        }
                }
                if ((dirtyFlags & 0x680L) != 0) {
                        if (truckLimitData != null) {
                            visibleOptimum2Set = truckLimitData.getVisibleOptimum2();
                        }
                        updateRegistration(7, visibleOptimum2Set);


                        if (visibleOptimum2Set != null) {
                            visibleOptimum2ViewVISIBLE = ViewDataBinding.safeUnbox(visibleOptimum2Set.get());
                        }
                        if((dirtyFlags & 0x680L) != 0) {
                            if(visibleOptimum2ViewVISIBLE) {
                                    dirtyFlags |= 0x1000L;
                            }
                            else {
                                    dirtyFlags |= 0x800L;
                            }
                        }
                        // True shows optimumLayout; false or a null value hides it.
                        visibleOptimum2ViewVISIBLEViewGONEJavaLangBooleanFalse = ((visibleOptimum2ViewVISIBLE) ? (0) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x700L) != 0) {
                        if (truckLimitData != null) {
                            visibleLayoutSet = truckLimitData.getVisibleLayout();
                        }
                        updateRegistration(8, visibleLayoutSet);


                        if (visibleLayoutSet != null) {
                            visibleLayoutViewVISIBLE = ViewDataBinding.safeUnbox(visibleLayoutSet.get());
                        }
                        if((dirtyFlags & 0x700L) != 0) {
                            if(visibleLayoutViewVISIBLE) {
                                    dirtyFlags |= 0x4000L;
                            }
                            else {
                                    dirtyFlags |= 0x2000L;
                            }
                        }
                        // This flag controls bottomLayout, the other view held by the superclass.
                        visibleLayoutViewVISIBLEViewGONEJavaLangBooleanFalse = ((visibleLayoutViewVISIBLE) ? (0) : (android.view.View.GONE));
                }
        }
        // Views are written only after every value has been read, each under the same mask that
        // guarded its read, so a view is touched only when its value was recomputed in this pass.
        if ((dirtyFlags & 0x610L) != 0) {

            // A null drawable, from missing data or an unset field, clears the image.
            ImageViewBindingAdapter.setImageDrawable(this.limitImage, limitImgGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            TextViewBindingAdapter.setText(this.limitText, limitStrGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            this.msgBoxLayout.setVisibility(visibleMsgBoxViewVISIBLEViewGONEJavaLangBooleanFalse);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            TextViewBindingAdapter.setDrawableTop(this.imageResText, imgResGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            TextViewBindingAdapter.setText(this.warningText, textWarningGet);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            this.optimumLayout.setVisibility(visibleOptimum2ViewVISIBLEViewGONEJavaLangBooleanFalse);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            TextViewBindingAdapter.setText(this.routeLimitText, routeLimitStrGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            this.frameLayout.setVisibility(visibleRgSymbolViewVISIBLEViewGONEJavaLangBooleanFalse);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            this.bottomLayout.setVisibility(visibleLayoutViewVISIBLEViewGONEJavaLangBooleanFalse);
        }
    }

    /**
     * Stores the new data object, then marks 0x200. Because 0x200 is in every block's mask, the
     * next pass re-reads and re-registers all nine fields from the new object.
     * notifyPropertyChanged(1) signals variable id 1, the same id setVariable accepts, and
     * requestRebind schedules the pass.
     */
    @Override
    public void setTruckLimitData(@androidx.annotation.Nullable TruckLimitData TruckLimitData) {
        this.mTruckLimitData = TruckLimitData;
        synchronized (this) {
                dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

}

/*
 * Keeps the views of a truck limit warning layout in step with a TruckLimitData model, whose nine
 * ObservableField properties supply texts, drawables and Boolean visibility switches. A model
 * arrives through setTruckLimitData or setVariable, and each property change arrives through
 * onFieldChange. Both paths only set bits in the shared mDirtyFlags under a lock and ask for a
 * rebind. executeBindings later takes and clears those bits, re-reads and re-registers only the
 * properties whose bits are set, and writes only to the views that depend on them. Bits 0 to 8
 * stand for single properties, bit 9 for the model itself and bit 10 for a full refresh, so
 * setting either of the last two touches every view.
 */
package kr.cyretro.atlansmart.databinding;

import android.view.View;

public class TruckLimitBindingImpl extends TruckLimitWarningBinding  {

    /**
     * No included layouts are bound, so mapBindings receives null for them.
     */
    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Table for the one view found by resource id rather than by tag: root_rg_symbol_dummy goes to
     * slot 9 of the bindings array, which the private constructor hands to the parent as its
     * second RelativeLayout.
     */
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(kr.cyretro.AtlanSmart.R.id.root_rg_symbol_dummy, 9);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.ImageView limitImage;
    @androidx.annotation.NonNull
    private final android.widget.TextView limitText;
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout msgBoxLayout;
    @androidx.annotation.NonNull
    private final android.widget.TextView mboundView5;
    @androidx.annotation.NonNull
    private final android.widget.TextView mboundView6;
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout optimum2Layout;
    @androidx.annotation.NonNull
    private final android.widget.TextView routeLimitText;

    /**
     * mapBindings walks the tree under root and fills an array of 10 views, slot 9 from the id
     * table and the other slots from their layout tags; the private constructor then unpacks that
     * array.
     */
    public TruckLimitBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * Unpacks the array by fixed slot: slots 1, 9 and 0 go to the parent's fields and slots 2 to 8
     * to this class's fields, so each slot number must match the layout and sViewsWithIds. The 9
     * given to super is the number of observable registration slots, which is why onFieldChange
     * and updateRegistration use ids 0 to 8.
     */
    private TruckLimitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.limitImage = (android.widget.ImageView) bindings[2];
        // Tags are cleared once each view has been found, because they were only needed for the
        // lookup.
        this.limitImage.setTag(null);
        this.limitText = (android.widget.TextView) bindings[3];
        this.limitText.setTag(null);
        this.msgBoxLayout = (android.widget.LinearLayout) bindings[4];
        this.msgBoxLayout.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.optimum2Layout = (android.widget.LinearLayout) bindings[7];
        this.optimum2Layout.setTag(null);
        this.routeLimitText = (android.widget.TextView) bindings[8];
        this.routeLimitText.setTag(null);
        this.frameLayout.setTag(null);
        this.bottomLayout.setTag(null);
        setRootTag(root);
        // Queues the first full bind; until it runs, the views keep their inflated state and no
        // listener sits on any model field.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with bit 10 alone, which every mask in executeBindings includes
     * (0x400 & 0x601 = 0x400), so the next pass rereads all nine properties and sets every view.
     * The lock guards mDirtyFlags against the OR updates made by the change callbacks, and
     * requestRebind is called outside it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Reports true while any bit, including one set by a property callback, is still waiting for
     * executeBindings to consume it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 1, the model, is accepted; any other id leaves all state alone and returns
     * false. For id 1, a non-null object of another type fails with ClassCastException at the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 1: truckLimitData
        if (1 == variableId) {
            setTruckLimitData((kr.cyretro.atlansmart.viewmodel.TruckLimitData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new model, which may be null, and sets bit 9, which is part of every per-property
     * mask. The next pass therefore re-reads all nine fields from the new model and moves each
     * registration slot to the new field objects. The field write happens outside the lock, so
     * executeBindings reads the model without synchronisation. notifyPropertyChanged(1) tells
     * observers of this binding that variable 1 changed.
     */
    @Override
    public void setTruckLimitData(@androidx.annotation.Nullable kr.cyretro.atlansmart.viewmodel.TruckLimitData TruckLimitData) {
        this.mTruckLimitData = TruckLimitData;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Slot n here is the id given to updateRegistration(n, ...) in executeBindings, and each
     * handler sets bit 1 << n, so the two numberings must stay aligned. True means a rebind is
     * needed; slots outside 0 to 8 return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTruckLimitDataVisibleMsgBox((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeTruckLimitDataRouteLimitStr((androidx.databinding.ObservableField<CharSequence>) object, fieldId);
            case 2 :
                return onChangeTruckLimitDataLimitStr((androidx.databinding.ObservableField<CharSequence>) object, fieldId);
            case 3 :
                return onChangeTruckLimitDataVisibleRgSymbol((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeTruckLimitDataLimitImg((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 5 :
                return onChangeTruckLimitDataImgRes((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 6 :
                return onChangeTruckLimitDataTextWarning((androidx.databinding.ObservableField<CharSequence>) object, fieldId);
            case 7 :
                return onChangeTruckLimitDataVisibleOptimum2((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeTruckLimitDataVisibleLayout((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    // field id 0 means "all properties changed"
    private boolean onChangeTruckLimitDataVisibleMsgBox(androidx.databinding.ObservableField<java.lang.Boolean> TruckLimitDataVisibleMsgBox, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 matches only the 0x602 masks, which refresh routeLimitText.
     */
    private boolean onChangeTruckLimitDataRouteLimitStr(androidx.databinding.ObservableField<CharSequence> TruckLimitDataRouteLimitStr, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 matches only the 0x604 masks, which refresh limitText.
     */
    private boolean onChangeTruckLimitDataLimitStr(androidx.databinding.ObservableField<CharSequence> TruckLimitDataLimitStr, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 matches only the 0x608 masks, which refresh the visibility of frameLayout.
     */
    private boolean onChangeTruckLimitDataVisibleRgSymbol(androidx.databinding.ObservableField<java.lang.Boolean> TruckLimitDataVisibleRgSymbol, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 matches only the 0x610 masks, which refresh the image of limitImage.
     */
    private boolean onChangeTruckLimitDataLimitImg(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> TruckLimitDataLimitImg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 matches only the 0x620 masks, which refresh the left drawable of mboundView5.
     */
    private boolean onChangeTruckLimitDataImgRes(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> TruckLimitDataImgRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 matches only the 0x640 masks, which refresh the text of mboundView6.
     */
    private boolean onChangeTruckLimitDataTextWarning(androidx.databinding.ObservableField<CharSequence> TruckLimitDataTextWarning, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 matches only the 0x680 masks, which refresh the visibility of optimum2Layout.
     */
    private boolean onChangeTruckLimitDataVisibleOptimum2(androidx.databinding.ObservableField<java.lang.Boolean> TruckLimitDataVisibleOptimum2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 matches only the 0x700 masks, which refresh the visibility of bottomLayout.
     */
    private boolean onChangeTruckLimitDataVisibleLayout(androidx.databinding.ObservableField<java.lang.Boolean> TruckLimitDataVisibleLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases: first it reads a value for each dirty group, then it writes those values
     * to views. Each write is guarded by the same mask as its read, so a view is never set from a
     * local that was not read. Each mask is 0x600 plus one property bit, for example 0x680 for
     * visibleOptimum2. After visibleOptimum2.set(true) the pass sees only 0x80, which matches
     * 0x680 and no other mask, so optimum2Layout becomes VISIBLE and the other eight views are
     * untouched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means that a change made while this pass runs sets
        // fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local so every group in this pass works from the same
        // object even if setTruckLimitData runs concurrently.
        kr.cyretro.atlansmart.viewmodel.TruckLimitData truckLimitData = mTruckLimitData;
        java.lang.CharSequence truckLimitDataLimitStrGet = null;
        java.lang.CharSequence truckLimitDataRouteLimitStrGet = null;
        android.graphics.drawable.Drawable truckLimitDataLimitImgGet = null;
        int truckLimitDataVisibleMsgBoxViewVISIBLEViewGONE = 0;
        java.lang.CharSequence truckLimitDataTextWarningGet = null;
        java.lang.Boolean truckLimitDataVisibleOptimum2Get = null;
        androidx.databinding.ObservableField<java.lang.Boolean> truckLimitDataVisibleRgSymbol = null;
        int truckLimitDataVisibleOptimum2ViewVISIBLEViewGONE = 0;
        int truckLimitDataVisibleRgSymbolViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<CharSequence> truckLimitDataLimitStr = null;
        androidx.databinding.ObservableField<java.lang.Boolean> truckLimitDataVisibleOptimum2 = null;
        androidx.databinding.ObservableField<java.lang.Boolean> truckLimitDataVisibleLayout = null;
        android.graphics.drawable.Drawable truckLimitDataImgResGet = null;
        java.lang.Boolean truckLimitDataVisibleMsgBoxGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> truckLimitDataVisibleMsgBox = null;
        java.lang.Boolean truckLimitDataVisibleRgSymbolGet = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> truckLimitDataImgRes = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> truckLimitDataLimitImg = null;
        androidx.databinding.ObservableField<CharSequence> truckLimitDataTextWarning = null;
        androidx.databinding.ObservableField<CharSequence> truckLimitDataRouteLimitStr = null;
        int truckLimitDataVisibleLayoutViewVISIBLEViewGONE = 0;
        java.lang.Boolean truckLimitDataVisibleLayoutGet = null;
        boolean safeUnboxTruckLimitDataVisibleMsgBoxGet = false;
        boolean safeUnboxTruckLimitDataVisibleRgSymbolGet = false;
        boolean safeUnboxTruckLimitDataVisibleOptimum2Get = false;
        boolean safeUnboxTruckLimitDataVisibleLayoutGet = false;

        // 0x7ff covers bits 0 to 10, every bit a setter or callback can set, so the whole read
        // phase is skipped when nothing is dirty.
        if ((dirtyFlags & 0x7ffL) != 0) {


            if ((dirtyFlags & 0x601L) != 0) {

                    // With a null model the field local stays null, so slot 0 is registered with
                    // null and the value stays null.
                    if (truckLimitData != null) {
                        // read truckLimitData.visibleMsgBox
                        truckLimitDataVisibleMsgBox = truckLimitData.getVisibleMsgBox();
                    }
                    // Registration is redone on every pass through this group because a new model
                    // brings new ObservableField objects; the slot id must equal the matching case
                    // in onFieldChange.
                    updateRegistration(0, truckLimitDataVisibleMsgBox);


                    // safeUnbox turns a null Boolean into false, so a null model, a null field or
                    // a null value all end as GONE rather than throwing.
                    if (truckLimitDataVisibleMsgBox != null) {
                        // read truckLimitData.visibleMsgBox.get()
                        truckLimitDataVisibleMsgBoxGet = truckLimitDataVisibleMsgBox.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(truckLimitData.visibleMsgBox.get())
                    safeUnboxTruckLimitDataVisibleMsgBoxGet = androidx.databinding.ViewDataBinding.safeUnbox(truckLimitDataVisibleMsgBoxGet);
                if((dirtyFlags & 0x601L) != 0) {
                    if(safeUnboxTruckLimitDataVisibleMsgBoxGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(truckLimitData.visibleMsgBox.get()) ? View.VISIBLE : View.GONE
                    truckLimitDataVisibleMsgBoxViewVISIBLEViewGONE = safeUnboxTruckLimitDataVisibleMsgBoxGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Same read pattern in slot 1; a null model or field leaves the text null, and the
            // later setText call receives that null as is.
            if ((dirtyFlags & 0x602L) != 0) {

                    if (truckLimitData != null) {
                        // read truckLimitData.routeLimitStr
                        truckLimitDataRouteLimitStr = truckLimitData.getRouteLimitStr();
                    }
                    updateRegistration(1, truckLimitDataRouteLimitStr);


                    if (truckLimitDataRouteLimitStr != null) {
                        // read truckLimitData.routeLimitStr.get()
                        truckLimitDataRouteLimitStrGet = truckLimitDataRouteLimitStr.get();
                    }
            }
            // Slot 2 supplies the text for limitText, under the same null rule.
            if ((dirtyFlags & 0x604L) != 0) {

                    if (truckLimitData != null) {
                        // read truckLimitData.limitStr
                        truckLimitDataLimitStr = truckLimitData.getLimitStr();
                    }
                    updateRegistration(2, truckLimitDataLimitStr);


                    if (truckLimitDataLimitStr != null) {
                        // read truckLimitData.limitStr.get()
                        truckLimitDataLimitStrGet = truckLimitDataLimitStr.get();
                    }
            }
            // Slot 3 drives frameLayout; as with the message box, a null anywhere unboxes to false
            // and gives GONE.
            if ((dirtyFlags & 0x608L) != 0) {

                    if (truckLimitData != null) {
                        // read truckLimitData.visibleRgSymbol
                        truckLimitDataVisibleRgSymbol = truckLimitData.getVisibleRgSymbol();
                    }
                    updateRegistration(3, truckLimitDataVisibleRgSymbol);


                    if (truckLimitDataVisibleRgSymbol != null) {
                        // read truckLimitData.visibleRgSymbol.get()
                        truckLimitDataVisibleRgSymbolGet = truckLimitDataVisibleRgSymbol.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(truckLimitData.visibleRgSymbol.get())
                    safeUnboxTruckLimitDataVisibleRgSymbolGet = androidx.databinding.ViewDataBinding.safeUnbox(truckLimitDataVisibleRgSymbolGet);
                if((dirtyFlags & 0x608L) != 0) {
                    if(safeUnboxTruckLimitDataVisibleRgSymbolGet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(truckLimitData.visibleRgSymbol.get()) ? View.VISIBLE : View.GONE
                    truckLimitDataVisibleRgSymbolViewVISIBLEViewGONE = safeUnboxTruckLimitDataVisibleRgSymbolGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Slot 4 supplies the drawable for limitImage; a null leaves it null.
            if ((dirtyFlags & 0x610L) != 0) {

                    if (truckLimitData != null) {
                        // read truckLimitData.limitImg
                        truckLimitDataLimitImg = truckLimitData.getLimitImg();
                    }
                    updateRegistration(4, truckLimitDataLimitImg);


                    if (truckLimitDataLimitImg != null) {
                        // read truckLimitData.limitImg.get()
                        truckLimitDataLimitImgGet = truckLimitDataLimitImg.get();
                    }
            }
            // Slot 5 supplies the drawable placed at the left of mboundView5.
            if ((dirtyFlags & 0x620L) != 0) {

                    if (truckLimitData != null) {
                        // read truckLimitData.imgRes
                        truckLimitDataImgRes = truckLimitData.getImgRes();
                    }
                    updateRegistration(5, truckLimitDataImgRes);


                    if (truckLimitDataImgRes != null) {
                        // read truckLimitData.imgRes.get()
                        truckLimitDataImgResGet = truckLimitDataImgRes.get();
                    }
            }
            // Slot 6 supplies the text shown in mboundView6.
            if ((dirtyFlags & 0x640L) != 0) {

                    if (truckLimitData != null) {
                        // read truckLimitData.textWarning
                        truckLimitDataTextWarning = truckLimitData.getTextWarning();
                    }
                    updateRegistration(6, truckLimitDataTextWarning);


                    if (truckLimitDataTextWarning != null) {
                        // read truckLimitData.textWarning.get()
                        truckLimitDataTextWarningGet = truckLimitDataTextWarning.get();
                    }
            }
            // Slot 7 drives optimum2Layout, where true gives VISIBLE and false or null gives GONE.
            if ((dirtyFlags & 0x680L) != 0) {

                    if (truckLimitData != null) {
                        // read truckLimitData.visibleOptimum2
                        truckLimitDataVisibleOptimum2 = truckLimitData.getVisibleOptimum2();
                    }
                    updateRegistration(7, truckLimitDataVisibleOptimum2);


                    if (truckLimitDataVisibleOptimum2 != null) {
                        // read truckLimitData.visibleOptimum2.get()
                        truckLimitDataVisibleOptimum2Get = truckLimitDataVisibleOptimum2.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(truckLimitData.visibleOptimum2.get())
                    safeUnboxTruckLimitDataVisibleOptimum2Get = androidx.databinding.ViewDataBinding.safeUnbox(truckLimitDataVisibleOptimum2Get);
                if((dirtyFlags & 0x680L) != 0) {
                    if(safeUnboxTruckLimitDataVisibleOptimum2Get) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(truckLimitData.visibleOptimum2.get()) ? View.VISIBLE : View.GONE
                    truckLimitDataVisibleOptimum2ViewVISIBLEViewGONE = safeUnboxTruckLimitDataVisibleOptimum2Get ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Slot 8 drives the view at slot 0 of the bindings array, under the same true-or-GONE
            // rule.
            if ((dirtyFlags & 0x700L) != 0) {

                    if (truckLimitData != null) {
                        // read truckLimitData.visibleLayout
                        truckLimitDataVisibleLayout = truckLimitData.getVisibleLayout();
                    }
                    updateRegistration(8, truckLimitDataVisibleLayout);


                    if (truckLimitDataVisibleLayout != null) {
                        // read truckLimitData.visibleLayout.get()
                        truckLimitDataVisibleLayoutGet = truckLimitDataVisibleLayout.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(truckLimitData.visibleLayout.get())
                    safeUnboxTruckLimitDataVisibleLayoutGet = androidx.databinding.ViewDataBinding.safeUnbox(truckLimitDataVisibleLayoutGet);
                if((dirtyFlags & 0x700L) != 0) {
                    if(safeUnboxTruckLimitDataVisibleLayoutGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(truckLimitData.visibleLayout.get()) ? View.VISIBLE : View.GONE
                    truckLimitDataVisibleLayoutViewVISIBLEViewGONE = safeUnboxTruckLimitDataVisibleLayoutGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // Write phase; each write touches a different view, so the order of these blocks does not
        // matter.
        if ((dirtyFlags & 0x610L) != 0) {

            // A null drawable reaches ImageView.setImageDrawable, which clears the image.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.limitImage, truckLimitDataLimitImgGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.limitText, truckLimitDataLimitStrGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            this.msgBoxLayout.setVisibility(truckLimitDataVisibleMsgBoxViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            // Only the left compound drawable of mboundView5 is set from imgRes.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.mboundView5, truckLimitDataImgResGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, truckLimitDataTextWarningGet);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            this.optimum2Layout.setVisibility(truckLimitDataVisibleOptimum2ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.routeLimitText, truckLimitDataRouteLimitStrGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            // frameLayout is the slot 1 view held by the parent, shown only while visibleRgSymbol
            // is true.
            this.frameLayout.setVisibility(truckLimitDataVisibleRgSymbolViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            // bottomLayout is the slot 0 view held by the parent, shown only while visibleLayout
            // is true.
            this.bottomLayout.setVisibility(truckLimitDataVisibleLayoutViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): truckLimitData.visibleMsgBox
        flag 1 (0x2L): truckLimitData.routeLimitStr
        flag 2 (0x4L): truckLimitData.limitStr
        flag 3 (0x8L): truckLimitData.visibleRgSymbol
        flag 4 (0x10L): truckLimitData.limitImg
        flag 5 (0x20L): truckLimitData.imgRes
        flag 6 (0x40L): truckLimitData.textWarning
        flag 7 (0x80L): truckLimitData.visibleOptimum2
        flag 8 (0x100L): truckLimitData.visibleLayout
        flag 9 (0x200L): truckLimitData
        flag 10 (0x400L): null
        flag 11 (0x800L): android.view.View.GONE
        flag 12 (0x1000L): android.view.View.VISIBLE
        flag 13 (0x2000L): android.view.View.GONE
        flag 14 (0x4000L): android.view.View.VISIBLE
        flag 15 (0x8000L): android.view.View.GONE
        flag 16 (0x10000L): android.view.View.VISIBLE
        flag 17 (0x20000L): android.view.View.GONE
        flag 18 (0x40000L): android.view.View.VISIBLE
    flag mapping end*/
}

/*
 * Backs a list of saved places (PoiRecord) in two layouts: a favorites list headed by fixed home
 * and office rows, and a plain recent-destination list. getView binds each row from items, or from
 * FavoriteManager's homeInfo and officeInfo for the two top rows, and ticks each checkbox from the
 * selection lists held in the shared AppState. Taps go through checkClickListener, which turns the
 * tapped row into selectedPosition. The option, rename, register and delete dialogs then read that
 * same index through actionClickListener, so a row tap must come before any dialog action. The
 * sorting and refresh methods rebuild items from FavoriteManager lists and write the row count
 * into ChapterMapPagerAdapter's static counters before they notify the list.
 */
package kr.cyretro.atlansmart.ListView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.adapter.ChapterMapPagerAdapter;
import kr.cyretro.atlansmart.scenario.PoiRecord;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.atlansmart.scenario.RecentVisitManager;

/**
 * Holds its own copies of the records and keeps row selection in AppState rather than in the
 * adapter, so a selection outlives rebinding and is seen by other code that reads AppState.
 */
public class LocationListAdapter extends BaseAdapter {

    private final int TYPE_HOME = 0;

    private final int TYPE_OFFICE = 1;

    private final int TYPE_GOAL = 2;

    /**
     * When true, getCount follows items.size(). When false, the row count comes from
     * ChapterMapPagerAdapter's static favoriteCount or recentCount, so it can differ from the
     * number of records held.
     */
    final boolean fullListMode;

    /**
     * Adapter-owned copies of the records. With showHomeOffice set, index 0 here is list position
     * 2. clearItems swaps in a new list object instead of clearing this one.
     */
    ArrayList<PoiRecord> items = new ArrayList<>();

    final Context context;

    final int layoutResId;

    /**
     * Puts two fixed rows for home and office ahead of items, which shifts every item index by two
     * in getItem, getView and the click handler. It also moves selection storage from
     * state.selectedRecents to state.selectedFavoriteIds.
     */
    final boolean showHomeOffice;

    /**
     * Shared singleton holding the selection lists, the sort setting and the home/office flags.
     * The adapter reads and writes these fields directly.
     */
    final AppState state;

    final MgrConfig mgrConfig;

    /**
     * Index into items of the last tapped row, or -2 for home and -1 for office in home/office
     * mode. Only checkClickListener writes it, and every dialog handler reads it, so dialogs act
     * on the row tapped most recently.
     */
    int selectedPosition;

    /**
     * Taken from the parent on every getView call. checkClickListener relies on it to turn a
     * tapped child view back into a list position, which works because taps only reach views that
     * getView has bound.
     */
    AbsListView listView;

    View cachedView;

    int selectionCount = 0;

    /**
     * Scratch flag for one getView call. It is reset before the selection scan and decides whether
     * the checkbox must be cleared.
     */
    boolean hasCheckedItem = false;

    // 생성한 위젯을 약한 참조로 보관하고 recycleViews()에서 해제한다.
    final List<WeakReference<View>> checkboxRefs = new ArrayList<>();

    /**
     * Passes the referent of every stored weak reference to ViewRecycler. A reference whose view
     * has been collected yields null from get(). getView adds ten references for each row it
     * inflates.
     */
    public void recycleViews()
    {
        for (WeakReference<View> ref : checkboxRefs) {
            kr.cyretro.atlansmart.BaseControl.ViewRecycler.recycleView(ref.get());
        }
    }

    LayoutInflater inflater;

    EditText nameEditText;

    Dialog regHomeDialog;

    Dialog regOfficeDialog;

    /**
     * The row menu dialog. The register and delete confirmations dismiss it along with their own
     * dialog. They are reached from this menu's buttons, so it has been shown by then.
     */
    Dialog optionsDialog;

    Dialog deleteDialog;

    Dialog secondaryDialog;

    Dialog editNameDialog;

    /**
     * @param context 컨텍스트
     * @param layoutId 레이아웃 아이디
     * @param placeInfos 데이터 셋
     * @param showHomeOfficeRow home, office 보여줄지  (위쪽 행을 추가)
     * @param fullList 전체목록 == true or 요약목록 == false
     */
    public LocationListAdapter(Context context, int layoutId, ArrayList<PoiRecord> placeInfos, boolean showHomeOfficeRow, boolean fullList) {
        this.context = context;
        this.state = AppState.getInstance();
        this.mgrConfig = MgrConfig.getInstance();
        this.layoutResId = layoutId;
        this.showHomeOffice = showHomeOfficeRow;
        this.fullListMode = fullList;

        // Stores copy() of each record, so later changes to the caller's list do not reach the
        // rows. No counter is updated here, so in summary mode getCount reports whatever
        // ChapterMapPagerAdapter already holds.
        for (int i = 0; i < placeInfos.size(); i++) {
            this.items.add(placeInfos.get(i).copy());
        }

    }

    /**
     * Returns the first non-empty of lcodeAddress, hcodeAddress and newAddress. newAddress is
     * returned even when empty, and getView treats that as no address. Each field must be non-null
     * because equals is called on it. The home and office rows in getView use a different order
     * and check hcode first.
     */
    private String getBestAddress(PoiRecord item) {
        if (!item.lcodeAddress.equals("")) {
            return item.lcodeAddress;
        }
        if (!item.hcodeAddress.equals("")) {
            return item.hcodeAddress;
        }
        return item.newAddress;
    }

    @Override
    public int getCount() {
        // Example: in summary mode with home/office rows and favoriteCount 3, the list shows 5
        // rows: home, office, then items 0 to 2. In full mode with 7 items and home/office rows,
        // it shows 9.
        if (fullListMode) {
            return showHomeOffice ? items.size() + 2 : items.size();
        } else {
            return showHomeOffice ? ChapterMapPagerAdapter.favoriteCount + 2 : ChapterMapPagerAdapter.recentCount;
        }
    }

    @Override
    public Object getItem(int position) {
        // Positions 0 and 1 return FavoriteManager's homeInfo and officeInfo objects themselves,
        // not copies. Later positions map to items at position minus two.
        if (showHomeOffice) {
            if (position == 0) {
                return FavoriteManager.getInstance().homeInfo;
            } else if (position == 1) {
                return FavoriteManager.getInstance().officeInfo;
            }
            return items.get(position - 2);
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckableItemHolder holder;
        PoiRecord item = new PoiRecord();
        // The cast assumes the adapter is attached to an AbsListView.
        listView = (AbsListView) parent;
        View view = convertView;

        if (convertView == null) {

            // A new row looks each child up once and caches it in the holder, so recycled rows
            // skip findViewById.
            holder = new CheckableItemHolder();

            view = LayoutInflater.from(context).inflate(layoutResId, null);

            holder.rootLayout = (RelativeLayout) view.findViewById(R.id.edit_info_root_layout);

            holder.checkBox = (CheckBox) view.findViewById(R.id.edit_goal_delete_check);

            holder.subText = (TextView) view.findViewById(R.id.add_home_office_img);

            holder.leftIcon = (ImageView) view.findViewById(R.id.favorite_menu_btn);

            holder.rightIcon = (ImageView) view.findViewById(R.id.home_office_img);

            holder.areaText = (TextViewEx) view.findViewById(R.id.edit_goal_name);

            holder.rightText = (TextViewEx) view.findViewById(R.id.edit_homeoffice_name);

            holder.bottomText = (TextViewEx) view.findViewById(R.id.edit_goal_address);

            holder.dividerLine = view.findViewById(R.id.bottom_divider);

            holder.specialLine = view.findViewById(R.id.right_divider);

            // Every widget of the new row is recorded through a weak reference, so recycleViews
            // can reach it without keeping rows alive.
            checkboxRefs.add(new WeakReference<>(holder.rootLayout));
            checkboxRefs.add(new WeakReference<>(holder.checkBox));
            checkboxRefs.add(new WeakReference<>(holder.subText));
            checkboxRefs.add(new WeakReference<>(holder.leftIcon));
            checkboxRefs.add(new WeakReference<>(holder.rightIcon));
            checkboxRefs.add(new WeakReference<>(holder.areaText));
            checkboxRefs.add(new WeakReference<>(holder.rightText));
            checkboxRefs.add(new WeakReference<>(holder.bottomText));
            checkboxRefs.add(new WeakReference<>(holder.dividerLine));
            checkboxRefs.add(new WeakReference<>(holder.specialLine));

            // One listener serves the checkbox, the menu icon and the register/edit text, and it
            // tells them apart by view id.
            holder.checkBox.setOnClickListener(checkClickListener);
            holder.leftIcon.setOnClickListener(checkClickListener);
            holder.subText.setOnClickListener(checkClickListener);

            // tag holder를 통째로 넣는다.
            view.setTag(holder);

        } else {
            // A recycled view keeps the previous row's visibility, text and checked state, so
            // every branch below sets each of them again.
            holder = (CheckableItemHolder) view.getTag();
        }


        if (showHomeOffice) {
            if (position == 0) {

                // Home and office rows size the label to its content so the rightText suffix sits
                // next to it. Item rows reset the width to MATCH_PARENT, which matters when a view
                // is recycled between the two kinds.
                holder.areaText.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                item = FavoriteManager.getInstance().homeInfo;
                holder.rootLayout.setVisibility(View.VISIBLE);
                holder.rightIcon.setVisibility(View.VISIBLE);
                holder.subText.setVisibility(View.VISIBLE);
                holder.subText.bringToFront();
                holder.leftIcon.setVisibility(View.GONE);

                // A poiId of 0 gets the inactive icon, a hidden checkbox, greyed text and the
                // register label. Any non-zero id gets the active icon, the checkbox and the edit
                // label.
                if (item.poiId != 0) {
                    holder.rightIcon.setImageResource(R.drawable.home_t);
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.areaText.setTextColor(AtlanSmart.getColor2(R.color.Color_font1));
                    holder.subText.setText(R.string.edit);
                } else {
                    holder.rightIcon.setImageResource(R.drawable.home_d);
                    holder.checkBox.setVisibility(View.GONE);
                    holder.areaText.setTextColor(AtlanSmart.getColor2(R.color.Color_font2));
                    holder.subText.setText(R.string.reg_txt);
                }

                holder.areaText.setText(R.string.home_txt);
                // Only a positive poiId adds the name suffix, so poiName "A" becomes " (A)". A
                // negative id still shows the checkbox above but no name.
                if (item.poiId > 0) {
                    String poiName = " " + "(" + item.poiName + ")";
                    holder.rightText.setVisibility(View.VISIBLE);
                    holder.rightText.setText(poiName);
                } else {
                    holder.rightText.setVisibility(View.GONE);
                }

            } else if (position == 1) {

                // Same layout as the home row, using the office record and the work drawables.
                holder.areaText.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                item = FavoriteManager.getInstance().officeInfo;
                holder.rootLayout.setVisibility(View.VISIBLE);
                holder.rightIcon.setVisibility(View.VISIBLE);
                holder.subText.setVisibility(View.VISIBLE);
                holder.subText.bringToFront();
                holder.leftIcon.setVisibility(View.GONE);

                if (item.poiId != 0) {
                    holder.rightIcon.setImageResource(R.drawable.work_t);
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.areaText.setTextColor(AtlanSmart.getColor2(R.color.Color_font1));
                    holder.subText.setText(R.string.edit);
                } else {
                    holder.rightIcon.setImageResource(R.drawable.work_d);
                    holder.checkBox.setVisibility(View.GONE);
                    holder.areaText.setTextColor(AtlanSmart.getColor2(R.color.Color_font2));
                    holder.subText.setText(R.string.reg_txt);
                }

                holder.areaText.setText(R.string.office_txt);
                if (item.poiId > 0) {
                    String poiName = " " + "(" + item.poiName + ")";
                    holder.rightText.setVisibility(View.VISIBLE);
                    holder.rightText.setText(poiName);
                } else {
                    holder.rightText.setVisibility(View.GONE);
                }

            } else {

                // Item rows under home/office mode show the menu icon and the checkbox. They hide
                // the tag icon, the name suffix and the register text, and map position p to items
                // index p minus 2.
                holder.areaText.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                item = items.get(position - 2);
                holder.rightText.setVisibility(View.GONE);
                holder.rightIcon.setVisibility(View.GONE);
                holder.subText.setVisibility(View.GONE);
                holder.rootLayout.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.leftIcon.setVisibility(View.VISIBLE);
                holder.areaText.setTextColor(AtlanSmart.getColor2(R.color.Color_font1));
                holder.areaText.setText(item.poiName);
            }
        } else {

            // Recent-list rows hide the menu icon as well, so the favorite_menu_btn case never
            // fires in this mode.
            holder.rightText.setVisibility(View.GONE);
            item = items.get(position);
            holder.rightIcon.setVisibility(View.GONE);
            holder.subText.setVisibility(View.GONE);
            holder.leftIcon.setVisibility(View.GONE);
            holder.rootLayout.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.areaText.setTextColor(AtlanSmart.getColor2(R.color.Color_font1));
            holder.areaText.setText(item.poiName);
        }

        hasCheckedItem = false;
        // Without home/office rows, the selection lives in state.selectedRecents and is keyed by
        // record id.
        if (!showHomeOffice) {
            // Recent selections are matched by the record's dbPrimaryKey.
            for (int i = 0; i < state.selectedRecents.size(); i++) {
                if (state.selectedRecents.get(i) == items.get(position).dbPrimaryKey) {
                    holder.checkBox.setChecked(true);
                    hasCheckedItem = true;
                    break;
                }
            }
        } else {
            // home/office 행은 -2, -1 값으로 저장된다.
            for (int i = 0; i < state.selectedFavoriteIds.size(); i++) {
                // Position 0 is compared against -2 and position 1 against -1, the same values
                // checkClickListener stores for these rows. Item rows compare against
                // dbPrimaryKey.
                if (position == 0 || position == 1) {
                    if (state.selectedFavoriteIds.get(i) == position - 2) {
                        holder.checkBox.setChecked(true);
                        hasCheckedItem = true;
                        break;
                    }
                } else {
                    if (state.selectedFavoriteIds.get(i) == items.get(position - 2).dbPrimaryKey) {
                        holder.checkBox.setChecked(true);
                        hasCheckedItem = true;
                        break;
                    }
                }
            }
        }

        // A recycled checkbox keeps its old tick, so a row with no match has to be unchecked here.
        if (!hasCheckedItem) {
            holder.checkBox.setChecked(false);
        }

        holder.bottomText.setVisibility(View.VISIBLE);

        // Home and office rows try hcodeAddress, then lcodeAddress, then newAddress, and append
        // jibunAddress after the first two. If all three are empty the address line is hidden.
        if (showHomeOffice && (position == 0 || position == 1)) {
            if (!(item.hcodeAddress.equals(""))) {
                holder.bottomText.setVisibility(View.VISIBLE);
                holder.bottomText.setText(shortenAddress(mgrConfig.abbreviationAddress(item.hcodeAddress)) + " " + item.jibunAddress);
            } else if (!(item.lcodeAddress.equals(""))) {
                holder.bottomText.setVisibility(View.VISIBLE);
                holder.bottomText.setText(shortenAddress(mgrConfig.abbreviationAddress(item.lcodeAddress)) + " " + item.jibunAddress);
            } else if (!(item.newAddress.equals(""))) {
                holder.bottomText.setVisibility(View.VISIBLE);
                holder.bottomText.setText(shortenAddress(mgrConfig.abbreviationAddress(item.newAddress)));
            } else {
                holder.bottomText.setVisibility(View.GONE);
            }

        } else {
            // Other rows use getBestAddress, and an empty result hides the address line.
            String addr = getBestAddress(item);
            if (!addr.equals("")) {
                holder.bottomText.setVisibility(View.VISIBLE);
                holder.bottomText.setText(shortenAddress(mgrConfig.abbreviationAddress(addr)));
            } else {
                holder.bottomText.setVisibility(View.GONE);
            }
        }

        return view;
    }

    public void setItems(ArrayList<PoiRecord> poiRecordInfo) {

        // Replaces the contents with copies and always writes recentCount, whatever showHomeOffice
        // is. setHomeOfficeItems is the counterpart that writes favoriteCount and calls
        // resizeFavoriteFakeHeight.
        items.clear();

        for (int i = 0; i < poiRecordInfo.size(); i++) {
            items.add(poiRecordInfo.get(i).copy());
        }
        ChapterMapPagerAdapter.recentCount = ChapterMapPagerAdapter.clampRecentCount(items);
        notifyDataSetChanged();
    }

    public void setHomeOfficeItems(ArrayList<PoiRecord> poiRecordInfo) {

        // Replaces the contents with copies, then sets favoriteCount and the fake height from the
        // new list before it notifies the list.
        items.clear();

        for (int i = 0; i < poiRecordInfo.size(); i++) {
            items.add(poiRecordInfo.get(i).copy());
        }
        ChapterMapPagerAdapter.favoriteCount = ChapterMapPagerAdapter.clampFavoriteCount(items);
        ChapterMapPagerAdapter.resizeFavoriteFakeHeight(items);

        notifyDataSetChanged();
    }

    public void clearItems() {
        // A fresh list replaces items. Only the counter for the current mode is reset to 0, so
        // summary-mode getCount drops to 2 with home/office rows or to 0 without.
        items = new ArrayList<>();
        if(showHomeOffice) {
            ChapterMapPagerAdapter.favoriteCount = 0;
        } else {
            ChapterMapPagerAdapter.recentCount = 0;
        }
        notifyDataSetChanged();
    }

    /**
     * Only selections made with home/office rows present are cleared. state.selectedRecents is left as
     * it is.
     */
    public void clearSelection() {
        state.selectedFavoriteIds.clear();
        // Rebinding the rows lets getView untick every favorite checkbox, since the list it scans
        // is now empty.
        notifyDataSetChanged();
    }

    /**
     * Keeps the text before the first '(': "Main St (Bldg 2)" gives "Main St " with the trailing
     * space kept. Text without '(' comes back whole, and text that starts with '(' gives an empty
     * string.
     */
    public String shortenAddress(String addr) {
        String[] splitted = addr.split("\\(");

        return splitted[0];
    }

    /**
     * These static helpers only forward to the private popup methods of the given adapter.
     */
    static void openLongClickMenu(LocationListAdapter adapter) {
        adapter.showLongClickPopup();
    }

    static void openRegHomeDialog(LocationListAdapter adapter) {
        adapter.showRegHomePopup();
    }

    static void openRegOfficeDialog(LocationListAdapter adapter) {
        adapter.showRegOfficePopup();
    }

    /**
     * Opens the delete confirmation for poiRecord. The confirm handler deletes using
     * selectedPosition, not poiRecord, so selectedPosition must point at the same row.
     */
    private void requestDelete(PoiRecord poiRecord, int position) {
        showDeletePopup(poiRecord);
    }

    /**
     * Builds the row menu titled with the selected item's name, and all four buttons go to
     * actionClickListener. It needs selectedPosition >= 0, which holds because only the menu icon,
     * shown on item rows alone, opens it.
     */
    private void showLongClickPopup() {

        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.chapter_map_favorite_longclick_popup, null);
        TextView histTitleTxt = (TextView) view.findViewById(R.id.chapter_resulttotal_basicinfo_edit_title);
        TextView editNameTxt = (TextView) view.findViewById(R.id.chapter_resulttotal_basicinfo_edit_name);
        TextView editHomeTxt = (TextView) view.findViewById(R.id.chapter_resulttotal_basicinfo_edit_home);
        TextView editOfficeTxt = (TextView) view.findViewById(R.id.chapter_resulttotal_basicinfo_edit_office);
        TextView closeTxt = (TextView) view.findViewById(R.id.tv_favorite_reg_close);

        editNameTxt.setOnClickListener(actionClickListener);
        editHomeTxt.setOnClickListener(actionClickListener);
        editOfficeTxt.setOnClickListener(actionClickListener);
        closeTxt.setOnClickListener(actionClickListener);

        view.setClickable(true);

        histTitleTxt.setText(items.get(selectedPosition).poiName);

        // The handle is kept in a field so the rename, register and delete confirmations can close
        // this menu as well.
        optionsDialog = new Dialog(AtlanSmart.appContext);
        optionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        optionsDialog.setContentView(view);
        optionsDialog.setCancelable(true);
        optionsDialog.setCanceledOnTouchOutside(true);
        // A transparent window background leaves only the inflated layout visible.
        optionsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        optionsDialog.show();

    }

    private void showDeletePopup(PoiRecord poiRecord) {

        String delInfoTxt = "";
        // The record's name is formatted into the delete message resource.
        delInfoTxt = String.format(AtlanSmart.getString2(R.string.messagebox_msg_del_location), poiRecord.poiName);

        View view = ((LayoutInflater) AtlanSmart.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.delete_popup, null);
        TextView deletePointTxt = (TextView) view.findViewById(R.id.delete_infomation_txt);
        TextView deleteConfirmTxt = (TextView) view.findViewById(R.id.delete_confirm_txt);
        TextView deleteCancelTxt = (TextView) view.findViewById(R.id.delete_cancel_txt);

        deletePointTxt.setText(delInfoTxt);
        deleteConfirmTxt.setOnClickListener(actionClickListener);
        deleteCancelTxt.setOnClickListener(actionClickListener);
        view.setClickable(true);

        deleteDialog = new Dialog(AtlanSmart.appContext);
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteDialog.setContentView(view);
        deleteDialog.setCancelable(true);
        deleteDialog.setCanceledOnTouchOutside(true);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteDialog.show();
    }

    private void showRegHomePopup() {

        String regInfoTxt = "";
        // The selected item's name is formatted into the home registration message. Confirming
        // passes that same item to registerDestination.
        regInfoTxt = String.format(AtlanSmart.getString2(R.string.chapter_map_reg_home), items.get(selectedPosition).poiName);

        View view = ((LayoutInflater) AtlanSmart.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.reg_home_popup, null);

        TextView regHomePointTxt = (TextView) view.findViewById(R.id.reg_home_infomation_txt);
        TextView regHomeConfirmTxt = (TextView) view.findViewById(R.id.reg_home_confirm_txt);
        TextView regHomeCancelTxt = (TextView) view.findViewById(R.id.reg_home_cancel_txt);

        regHomePointTxt.setText(regInfoTxt);
        regHomeConfirmTxt.setOnClickListener(actionClickListener);
        regHomeCancelTxt.setOnClickListener(actionClickListener);
        view.setClickable(true);

        regHomeDialog = new Dialog(AtlanSmart.appContext);
        regHomeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        regHomeDialog.setContentView(view);
        regHomeDialog.setCancelable(true);
        regHomeDialog.setCanceledOnTouchOutside(true);
        regHomeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        regHomeDialog.show();

    }

    private void showRegOfficePopup() {

        String regInfoTxt = "";
        // The office variant of showRegHomePopup, with its own layout, message and confirm/cancel
        // ids.
        regInfoTxt = String.format(AtlanSmart.getString2(R.string.chapter_map_reg_office), items.get(selectedPosition).poiName);

        View view = ((LayoutInflater) AtlanSmart.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.reg_office_popup, null);

        TextView regOfficePointTxt = (TextView) view.findViewById(R.id.reg_office_infomation_txt);
        TextView regOfficeConfirmTxt = (TextView) view.findViewById(R.id.reg_office_confirm_txt);
        TextView regOfficeCancelTxt = (TextView) view.findViewById(R.id.reg_office_cancel_txt);

        regOfficePointTxt.setText(regInfoTxt);
        regOfficeConfirmTxt.setOnClickListener(actionClickListener);
        regOfficeCancelTxt.setOnClickListener(actionClickListener);
        view.setClickable(true);

        regOfficeDialog = new Dialog(AtlanSmart.appContext);
        regOfficeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        regOfficeDialog.setContentView(view);
        regOfficeDialog.setCancelable(true);
        regOfficeDialog.setCanceledOnTouchOutside(true);
        regOfficeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        regOfficeDialog.show();

    }

    /**
     * Routes taps on a row's checkbox, menu icon and register/edit text. Each tap first resolves
     * which row was hit and stores it in selectedPosition.
     */
    final View.OnClickListener checkClickListener = new View.OnClickListener() {

        @Override
        @android.annotation.SuppressLint("NonConstantResourceId")
        public void onClick(View v) {

            final AppState appState = state;

            // home/office 행이 있으면 -2(home), -1(office)부터 시작한다.
            if(showHomeOffice) {
                // Example: list positions 0, 1 and 5 become -2 (home), -1 (office) and items index
                // 3.
                selectedPosition = listView.getPositionForView(v) - 2;
            } else {
                selectedPosition = listView.getPositionForView(v);
            }

            // Lint is silenced because resource ids are used as switch case labels.
            switch (v.getId()) {
                case R.id.add_home_office_img:

                    // subText is visible only on the home and office rows, so selectedPosition is
                    // -2 or -1 here. Exactly one of selectHome or selectOffice is set before event
                    // 60 is sent to the StateMachine.
                    if (selectedPosition == -2) {
                        appState.selectHome = true;
                        appState.selectOffice = false;
                    } else if (selectedPosition == -1) {
                        appState.selectOffice = true;
                        appState.selectHome = false;
                    }

                    StateMachine.getInstance().onEvent(60);

                    break;

                case R.id.favorite_menu_btn:
                    // Opens the row menu. selectedPosition was just set, and the menu reads it for
                    // its title.
                    openLongClickMenu(LocationListAdapter.this);

                    break;

                case R.id.edit_goal_delete_check:
                    boolean containFlag = false;

                    // Toggles the row in selectedFavoriteIds. Item rows are keyed by dbPrimaryKey,
                    // and home and office by -2 or -1, matching what getView compares against.
                    if (showHomeOffice) {
                        for (int i = 0; i < appState.selectedFavoriteIds.size(); i++) {
                            if (selectedPosition >= 0) {
                                if (appState.selectedFavoriteIds.get(i) == items.get(selectedPosition).dbPrimaryKey) {
                                    appState.selectedFavoriteIds.remove(i);
                                    containFlag = true;
                                    break;
                                }
                            } else {
                                if (appState.selectedFavoriteIds.get(i) == selectedPosition) {
                                    appState.selectedFavoriteIds.remove(i);
                                    containFlag = true;
                                    break;
                                }
                            }
                        }

                        // If no key was removed, the row is added. Example: tapping the office
                        // checkbox with an empty list adds -1, and tapping it again removes -1.
                        if (!containFlag) {
                            if (selectedPosition >= 0) {
                                appState.selectedFavoriteIds.add(items.get(selectedPosition).dbPrimaryKey);
                            } else {
                                appState.selectedFavoriteIds.add(selectedPosition);
                            }
                        }

                    } else {
                        // In recent mode the record's dbPrimaryKey is removed from selectedRecents
                        // if found, otherwise it is appended. The checkbox draws its own tick
                        // until the next rebind.
                        for (int i = 0; i < appState.selectedRecents.size(); i++) {
                            if (appState.selectedRecents.get(i) == items.get(selectedPosition).dbPrimaryKey) {
                                appState.selectedRecents.remove(i);
                                containFlag = true;
                            }
                        }
                        if (!containFlag) {
                            appState.selectedRecents.add(items.get(selectedPosition).dbPrimaryKey);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Handles the buttons of the menu, rename, register and delete dialogs by view id. Each
     * handler reads selectedPosition and the dialog fields set by the matching show method.
     */
    final View.OnClickListener actionClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.chapter_resulttotal_basicinfo_edit_name:

                    // Back key and outside-touch both call cancel(), so the keyboard is hidden
                    // there as well as in the cancel and confirm buttons.
                    editNameDialog = new Dialog(AtlanSmart.appContext) {
                        @Override
                        public void cancel() {
                            // Back key and outside touch also hide the keyboard while the window is attached.
                            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                            super.cancel();
                        }
                    };
                    editNameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    final LayoutInflater popupInflater = (LayoutInflater) AtlanSmart.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View view = popupInflater.inflate(R.layout.edit_name_popup, null);
                    final TextView editTitleTxt = (TextView) view.findViewById(R.id.edit_name_title);
                    final EditText nameEdTxt = (EditText) view.findViewById(R.id.edit_name_edittxt);
                    final ImageView delBtn = (ImageView) view.findViewById(R.id.edit_name_del_btn);
                    final TextView cancelTxt = (TextView) view.findViewById(R.id.edit_name_cancel_txt);
                    final TextView confirmTxt = (TextView) view.findViewById(R.id.edit_name_confirm_txt);

                    // The field starts with the current name, and focus is requested so typing
                    // goes there right away.
                    nameEdTxt.setText(items.get(selectedPosition).poiName);
                    nameEdTxt.requestFocus();

                    final InputMethodManager imm = (InputMethodManager) AtlanSmart.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Forces the soft keyboard open. Each normal close path hides it again, and a
                    // rejected name keeps the dialog and keyboard up.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

                    delBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            clearText(nameEdTxt, v);
                        }
                    });

                    cancelTxt.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dismissEdit(imm, nameEdTxt, v);
                        }
                    });

                    confirmTxt.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            confirmName(nameEdTxt, imm, v);
                        }
                    });

                    editNameDialog.setContentView(view);
                    editNameDialog.setCancelable(true);
                    editNameDialog.setCanceledOnTouchOutside(true);
                    editNameDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    editNameDialog.show();

                    break;

                case R.id.chapter_resulttotal_basicinfo_edit_home:

                    openRegHomeDialog(LocationListAdapter.this);
                    break;

                case R.id.chapter_resulttotal_basicinfo_edit_office:

                    openRegOfficeDialog(LocationListAdapter.this);
                    break;
                case R.id.tv_favorite_reg_close:
                    optionsDialog.dismiss();

                    break;

                case R.id.reg_home_confirm_txt:

                    // The home confirmation passes 1 with the selected item, and the office
                    // confirmation below passes 2. Both then empty selectedFavoriteIds and close
                    // the confirmation and the row menu.
                    FavoriteManager.getInstance().registerDestination(1, items.get(selectedPosition));
                    state.selectedFavoriteIds.clear();

                    regHomeDialog.dismiss();
                    optionsDialog.dismiss();

                    break;

                case R.id.reg_home_cancel_txt:
                    // Cancel only closes the confirmation and leaves the row menu open.
                    regHomeDialog.dismiss();

                    break;

                case R.id.reg_office_confirm_txt:

                    FavoriteManager.getInstance().registerDestination(2, items.get(selectedPosition));
                    state.selectedFavoriteIds.clear();

                    regOfficeDialog.dismiss();
                    optionsDialog.dismiss();

                    break;

                case R.id.reg_office_cancel_txt:
                    regOfficeDialog.dismiss();

                    break;

                case R.id.delete_confirm_txt:
                    // Deletion goes through the selection list. It is emptied, loaded with only
                    // this row's key (-2/-1 or dbPrimaryKey), and then deleteSelectedFavorites(0)
                    // is called. Any selection the user had ticked before is discarded.
                    deleteDialog.dismiss();

                    AppState.getInstance().selectedFavoriteIds.clear();

                    if (selectedPosition == -2 || selectedPosition == -1) {
                        state.selectedFavoriteIds.add(selectedPosition);
                        secondaryDialog.dismiss();
                    } else {
                        state.selectedFavoriteIds.add(items.get(selectedPosition).dbPrimaryKey);
                        optionsDialog.dismiss();
                    }

                    FavoriteManager.getInstance().deleteSelectedFavorites(0);

                    break;

                case R.id.delete_cancel_txt:
                    deleteDialog.dismiss();

                    break;

                default:
                    break;
            }
        }

        // The keyboard is hidden using the EditText's window token before dismissal, while that
        // window still exists.
        private void dismissEdit(InputMethodManager imm, EditText nameEdTxt, View v) {

            imm.hideSoftInputFromWindow(nameEdTxt.getWindowToken(), 0);
            editNameDialog.dismiss();
        }

        // Empty or whitespace-only input shows a toast and keeps the dialog. For example, "   "
        // matches \s* and is rejected, while " a " passes and goes through toStoredName.
        private void confirmName(EditText nameEdTxt, InputMethodManager imm, View v) {
            if (nameEdTxt.getText().length() == 0 || Pattern.matches("\\s*", nameEdTxt.getText().toString())) {
                Toast.makeText(AtlanSmart.appContext, R.string.enter_name, Toast.LENGTH_SHORT).show();
            } else {
                // Renames by the item's dbPrimaryKey, then hides the keyboard and closes both the
                // rename dialog and the row menu.
                FavoriteManager.getInstance().renameFavorite(items.get(selectedPosition).dbPrimaryKey, 0, AppState.getInstance().toStoredName(nameEdTxt.getText().toString()), true);
                imm.hideSoftInputFromWindow(nameEdTxt.getWindowToken(), 0);
                optionsDialog.dismiss();
                editNameDialog.dismiss();
            }
        }

        private void clearText(EditText nameEdTxt, View v) {
            // Empties the field in place and leaves the dialog and keyboard open.
            nameEdTxt.setText("");
        }
    };

    /**
     * Sorts FavoriteManager.favorites by 1 - state.bookmarkOrder (0 name, 1 date, 2 distance, 3 visit
     * count). It then rebuilds items from that list and drops entries with detailType 11 unless
     * includeAddress is set. Any other sortType leaves the order unchanged.
     */
    public void sortAndFilter(boolean includeAddress) {

        // Worked mapping: bookmarkOrder 1 gives sortType 0, 0 gives 1, -1 gives 2, and -2 gives 3.
        int sortType = 1 - state.bookmarkOrder;

        if (sortType == 0) {

            Collections.sort(FavoriteManager.getInstance().favorites, FavoriteManager.BY_NAME);

        } else if (sortType == 1) {

            Collections.sort(FavoriteManager.getInstance().favorites, FavoriteManager.BY_REGISTER_DESC);

        } else if (sortType == 2) {

            // 현재 GPS 위치로부터의 직선거리
            for (int i = 0; i < FavoriteManager.getInstance().favorites.size(); i++) {
                // Writes into sourceType of each shared favorites record a truncated straight-line
                // distance in scaled units. Both coordinate differences are multiplied by 524288
                // before squaring. Example: lon off by 0.001 with equal lat gives 524.288, stored
                // as 524.
                FavoriteManager.getInstance().favorites.get(i).sourceType = (int) Math.sqrt(Math.pow(Math.abs(MgrConfig.getInstance().m_GpsInfo.lon * 524288.0 - FavoriteManager.getInstance().favorites.get(i).poiX * 524288.0), 2.0) + Math.pow(Math.abs(MgrConfig.getInstance().m_GpsInfo.lat * 524288.0 - FavoriteManager.getInstance().favorites.get(i).poiY * 524288.0), 2.0));
            }

            Collections.sort(FavoriteManager.getInstance().favorites, FavoriteManager.BY_DISTANCE);

        } else if (sortType == 3) {

            Collections.sort(FavoriteManager.getInstance().favorites, FavoriteManager.BY_VISIT_TIMES_DESC);
        }

        items.clear();
        if (sortType != 3) {
            for (int i = 0; i < FavoriteManager.getInstance().favorites.size(); i++) {

                PoiRecord copy = FavoriteManager.getInstance().favorites.get(i).copy();
                items.add(copy);
            }
        } else {
            // Visited records keep the BY_VISIT_TIMES_DESC order. Records with visitCount 0 are
            // split out, given fresh distances, sorted by BY_DISTANCE and appended. Example:
            // counts 5,0,2,0 give the 5 and 2 records, then the two zero-count records.
            final List<PoiRecord> zeroList = new ArrayList<>();

            for (int i = 0; i < FavoriteManager.getInstance().favorites.size(); i++) {
                if (FavoriteManager.getInstance().favorites.get(i).visitCount != 0) {
                    PoiRecord copy = FavoriteManager.getInstance().favorites.get(i).copy();
                    items.add(copy);
                } else {
                    PoiRecord copy = FavoriteManager.getInstance().favorites.get(i).copy();
                    zeroList.add(copy);
                }
            }

            for (int i = 0; i < zeroList.size(); i++) {
                zeroList.get(i).sourceType = (int) Math.sqrt(Math.pow(Math.abs(MgrConfig.getInstance().m_GpsInfo.lon * 524288.0 - zeroList.get(i).poiX * 524288.0), 2.0) + Math.pow(Math.abs(MgrConfig.getInstance().m_GpsInfo.lat * 524288.0 - zeroList.get(i).poiY * 524288.0), 2.0));
            }
            Collections.sort(zeroList, FavoriteManager.BY_DISTANCE);

            for (int i = 0; i < zeroList.size(); i++) {
                PoiRecord copy = zeroList.get(i).copy();
                items.add(copy);
            }

            // favorites is replaced with copies in this combined order, so FavoriteManager keeps
            // the visited-then-by-distance arrangement for later reads.
            FavoriteManager.getInstance().favorites.clear();

            for (int i = 0; i < items.size(); i++) {

                PoiRecord copy = items.get(i).copy();
                FavoriteManager.getInstance().favorites.add(copy);
            }
        }

        // 정렬된 즐겨찾기 중 설정에 따라 주소포함 or 제외로 처리한다.
        items.clear();

        // items is rebuilt from favorites for every sortType. The earlier fill only matters for
        // sortType 3, where it fed the rewrite of favorites.
        if (includeAddress) {
            for (int i = 0; i < FavoriteManager.getInstance().favorites.size(); i++) {

                PoiRecord copy = FavoriteManager.getInstance().favorites.get(i).copy();
                items.add(copy);
            }
        } else {
            for (int i = 0; i < FavoriteManager.getInstance().favorites.size(); i++) {

                if (FavoriteManager.getInstance().favorites.get(i).detailType != 11) {
                    PoiRecord copy = FavoriteManager.getInstance().favorites.get(i).copy();
                    items.add(copy);
                }
            }
        }
        // The summary row count and fake height follow the filtered list, not the full favorites
        // list.
        ChapterMapPagerAdapter.favoriteCount = ChapterMapPagerAdapter.clampFavoriteCount(items);
        ChapterMapPagerAdapter.resizeFavoriteFakeHeight(items);
        notifyDataSetChanged();
    }

    public void refreshFromSource() {
        // Rebuilds items from copies of FavoriteManager.recentDests, independent of the records
        // given to the constructor.
        items.clear();

        for (int i = 0; i < FavoriteManager.getInstance().recentDests.size(); i++) {
            PoiRecord copy = FavoriteManager.getInstance().recentDests.get(i).copy();
            items.add(copy);
        }

        // RecentVisitManager receives the adapter's own list, and recentCount is computed only
        // after it returns.
        RecentVisitManager.getInstance().selectTopAndSort(items);

        // 변경된 items 기준으로 다시 그린다.
        ChapterMapPagerAdapter.recentCount = ChapterMapPagerAdapter.clampRecentCount(items);
        notifyDataSetChanged();
    }

    /**
     * Same ordering as sortAndFilter, but without the address filter. For sort type 2, the
     * distances already stored in sourceType are used rather than recomputed. Only unvisited
     * entries under sort type 3 get fresh distances.
     */
    public void resortItems() {

        int sortType = 1 - state.bookmarkOrder;

        if (sortType == 0) {

            Collections.sort(FavoriteManager.getInstance().favorites, FavoriteManager.BY_NAME);

        } else if (sortType == 1) {

            Collections.sort(FavoriteManager.getInstance().favorites, FavoriteManager.BY_REGISTER_DESC);

        } else if (sortType == 2) {

            // No distances are written here, so the order reflects sourceType values left by an
            // earlier pass, such as sortAndFilter, as of the GPS position at that time.
            Collections.sort(FavoriteManager.getInstance().favorites, FavoriteManager.BY_DISTANCE);

        } else if (sortType == 3) {

            Collections.sort(FavoriteManager.getInstance().favorites, FavoriteManager.BY_VISIT_TIMES_DESC);
        }

        // With no detailType filter, this rebuild can bring back records that sortAndFilter(false)
        // had dropped.
        items.clear();
        if (sortType != 3) {
            for (int i = 0; i < FavoriteManager.getInstance().favorites.size(); i++) {

                PoiRecord copy = FavoriteManager.getInstance().favorites.get(i).copy();
                items.add(copy);
            }
        } else {
            final List<PoiRecord> zeroList = new ArrayList<>();
            for (int i = 0; i < FavoriteManager.getInstance().favorites.size(); i++) {
                if (FavoriteManager.getInstance().favorites.get(i).visitCount != 0) {
                    PoiRecord copy = FavoriteManager.getInstance().favorites.get(i).copy();
                    items.add(copy);
                } else {
                    PoiRecord copy = FavoriteManager.getInstance().favorites.get(i).copy();
                    zeroList.add(copy);
                }
            }

            for (int i = 0; i < zeroList.size(); i++) {
                zeroList.get(i).sourceType = (int) Math.sqrt(Math.pow(Math.abs(MgrConfig.getInstance().m_GpsInfo.lon * 524288.0 - zeroList.get(i).poiX * 524288.0), 2.0) + Math.pow(Math.abs(MgrConfig.getInstance().m_GpsInfo.lat * 524288.0 - zeroList.get(i).poiY * 524288.0), 2.0));
            }
            Collections.sort(zeroList, FavoriteManager.BY_DISTANCE);

            for (int i = 0; i < zeroList.size(); i++) {
                PoiRecord copy = zeroList.get(i).copy();
                items.add(copy);
            }

            FavoriteManager.getInstance().favorites.clear();
            for (int i = 0; i < items.size(); i++) {
                PoiRecord copy = items.get(i).copy();
                FavoriteManager.getInstance().favorites.add(copy);
            }
        }

        // Updates the summary counter and fake height from the unfiltered items before the list
        // redraws.
        ChapterMapPagerAdapter.favoriteCount = ChapterMapPagerAdapter.clampFavoriteCount(items);
        ChapterMapPagerAdapter.resizeFavoriteFakeHeight(items);
        notifyDataSetChanged();
    }

}

/*
 * Backs a list of recent places held as copies of PoiRecord entries, in a total or a local mode
 * that differ in row count and in when content is shown. getView styles rows below
 * RecentVisitManager.recentCount as numbered recommendation rows and the rest as plain recent
 * rows. For a logged-in user it also marks each place as home, office or a saved favorite,
 * matching by id or by name and nearby scaled coordinates. In total mode the row count comes from
 * ChapterMapPagerAdapter.recentCount, which updateItems, reloadItems and clearItems set along with
 * the list. A tap on a row's detail button turns its record into a LOCINFO, moves the map there
 * and opens the detail view.
 */
package kr.cyretro.atlansmart.ListView;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.adapter.ChapterMapPagerAdapter;
import kr.cyretro.atlansmart.scenario.PoiRecord;
import kr.cyretro.atlansmart.scenario.FavoriteManager;
import kr.cyretro.atlansmart.scenario.RecentVisitManager;

import android.annotation.SuppressLint;
import ui.observablescrollview.TouchInterceptionFrameLayout;

public class RecentListAdapter extends BaseAdapter {

    /**
     * Total mode is 0 and local mode is 1, matching MODE_TOTAL and MODE_LOCAL and the literals
     * getCount compares listMode against.
     */
    private static final int MODE_TOTAL_DEFAULT = 0, MODE_LOCAL_DEFAULT = 1;
    final Context context;
    final int listMode;
    final ArrayList<PoiRecord> items;
    /**
     * Set by formatDate: weekdayText to a one-character Korean weekday, dateText to month/day.
     */
    String weekdayText;
    String dateText;
    /**
     * Layout-param caches that applyRowStyle fills only when null; getView overwrites most of them
     * from the current row first, so applyRowStyle edits that row's params.
     */
    RelativeLayout.LayoutParams detailLayoutParams, favoriteLayoutParams, dividerLayoutParams, controlLayoutParams, infoLayoutParams;
    public final int MODE_LOCAL = 1;
    final int layoutResId;
    final AppState appState;
    /**
     * Item index of the last clicked view, set by clickListener.
     */
    int selectedPosition;
    /**
     * Captured from getView's parent and used by clickListener to map a clicked view back to its
     * position.
     */
    ListView listView;
    public final int MODE_TOTAL = 0;

    /**
     * Gets twelve entries for every newly inflated row.
     */
    final List<WeakReference<View>> viewReferences = new ArrayList<>();

    public RecentListAdapter(Context context, int layoutResId, ArrayList<PoiRecord> items, int listMode) {
        // Adapter setup: wires the backing collections and display options.
        this.appState = AppState.getInstance();
        this.context = context;
        this.layoutResId = layoutResId;
        this.listMode = listMode;
        // Each record is copied, so later changes to the caller's list or records do not reach
        // this adapter.
        this.items = new ArrayList<>();
        for (int i = 0; i < items.size(); ++i) {
            this.items.add(items.get(i).copy());
        }
    }

    /**
     * Returns the first non-empty address among lcodeAddress and hcodeAddress, else newAddress
     * even when that one is empty. A null lcodeAddress or hcodeAddress would throw, since equals
     * is called on them.
     */
    private String pickTitle(PoiRecord poiRecord) {
        if (!poiRecord.lcodeAddress.equals("")) {
            return poiRecord.lcodeAddress;
        } else if (!poiRecord.hcodeAddress.equals("")) {
            return poiRecord.hcodeAddress;
        } else {
            return poiRecord.newAddress;
        }
    }

    /**
     * Sets the info block's height from heightRes and gives only the top recommendation row a top
     * margin. It paints the row white for the normal height and the recommendation color for any
     * other. Example: recent_recommend_top_height sets height and margin;
     * recent_recommend_middle_height sets height with margin 0.
     */
    private void applyRowStyle(int heightRes, ImageView badge, RelativeLayout infoRoot, TextView title, RelativeLayout listAdapter, View divider, RelativeLayout detailLayout) {
        // Each field falls back to the view's current params only while it is still null.
        favoriteLayoutParams = favoriteLayoutParams != null ? favoriteLayoutParams : (RelativeLayout.LayoutParams) badge.getLayoutParams();
        dividerLayoutParams = dividerLayoutParams != null ? dividerLayoutParams : (RelativeLayout.LayoutParams) divider.getLayoutParams();
        controlLayoutParams = controlLayoutParams != null ? controlLayoutParams : (RelativeLayout.LayoutParams) detailLayout.getLayoutParams();
        infoLayoutParams = infoLayoutParams != null ? infoLayoutParams : (RelativeLayout.LayoutParams) infoRoot.getLayoutParams();

        infoLayoutParams.height = (int) AtlanSmart.getDimension2(heightRes);
        if (heightRes == R.dimen.recent_recommend_top_height)
            controlLayoutParams.topMargin = (int) AtlanSmart.getDimension2(R.dimen.recent_top_recommend_top_margin);
        else
            controlLayoutParams.topMargin = 0;

        if (heightRes == R.dimen.recent_normal_height)
            listAdapter.setBackgroundColor(AtlanSmart.getColor2(R.color.color_white));
        else
            listAdapter.setBackgroundColor(AtlanSmart.getColor2(R.color.recent_recommend_background_color));

        // Setting the params back makes the views lay out again with the changed height and
        // margin.
        badge.setLayoutParams(favoriteLayoutParams);
        infoRoot.setLayoutParams(infoLayoutParams);
        detailLayout.setLayoutParams(controlLayoutParams);
    }

    private void formatDate(PoiRecord poiRecord) {
        Calendar calendar = new GregorianCalendar(Locale.KOREA);
        calendar.setTimeInMillis(poiRecord.registerTimeMillis);
        // Calendar.MONTH counts from 0, hence the +1; a record stamped March 5 gives "3/5".
        dateText = (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH);

        // Translate the platform weekday index into Korean text.
        weekdayText = null;
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so 1 maps to 일 and 7 to 토; any
        // other value leaves weekdayText null.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == 1) {
            weekdayText = "일";
        } else if (dayOfWeek == 2) {
            weekdayText = "월";
        } else if (dayOfWeek == 3) {
            weekdayText = "화";
        } else if (dayOfWeek == 4) {
            weekdayText = "수";
        } else if (dayOfWeek == 5) {
            weekdayText = "목";
        } else if (dayOfWeek == 6) {
            weekdayText = "금";
        } else if (dayOfWeek == 7) {
            weekdayText = "토";
        }
    }

    public void updateItems(ArrayList<PoiRecord> poiRecords) {
        // Rebuild the list model from the given records.
        items.clear();
        for (int i = 0; i < poiRecords.size(); ++i) {
            // Records are copied as in the constructor.
            items.add(poiRecords.get(i).copy());
        }

        // Keep the shared row count in sync with the list.
        ChapterMapPagerAdapter.recentCount = ChapterMapPagerAdapter.clampRecentCount(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        // Zeroing the shared count makes total-mode getCount report no rows as well.
        ChapterMapPagerAdapter.recentCount = 0;
        notifyDataSetChanged();
    }

    public String stripParenthetical(String filename) {
        // Keeps the text before the first "(": "Station(Exit 3)" becomes "Station", a name
        // starting with "(" becomes empty, and a name without one comes back whole.
        return filename.split("\\(")[0];
    }

    public void reloadItems() {
        items.clear();
        // Sorting with BY_REGISTER_DESC first fixes the order in which records are copied into
        // items.
        Collections.sort(FavoriteManager.getInstance().recentDests, FavoriteManager.BY_REGISTER_DESC);
        for (int i = 0; i < FavoriteManager.getInstance().recentDests.size(); ++i) {
            items.add(FavoriteManager.getInstance().recentDests.get(i).copy());
        }
        Collections.sort(FavoriteManager.getInstance().recentDests, FavoriteManager.BY_REGISTER_DESC);
        Objects.requireNonNull(appState);
        // Works on the adapter's copies, leaving FavoriteManager's list in its sorted order.
        RecentVisitManager.getInstance().selectTopAndSort(items);

        // Keep the shared row count in sync with the list.
        ChapterMapPagerAdapter.recentCount = ChapterMapPagerAdapter.clampRecentCount(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Total mode returns the shared count rather than items.size(); any mode other than 0 or 1
        // shows no rows.
        if (listMode == 0) {
            return ChapterMapPagerAdapter.recentCount;
        } else if (listMode == 1) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions outside items make ArrayList.get throw IndexOutOfBoundsException.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListItemViews holder;
        View view;
        // parent must be the ListView itself, since it is cast here and kept for clickListener.
        listView = (ListView) parent;
        // Recycled rows bring their holder in the tag; only new rows look up their views, register
        // weak references and attach the click listener.
        if (convertView != null) {
            holder = (ListItemViews) convertView.getTag();
            view = convertView;
        } else {
            holder = new ListItemViews();
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(layoutResId, null);
            holder.iconContainer = (RelativeLayout) view.findViewById(R.id.recent_list_adapter);
            holder.titleText = (TextView) view.findViewById(R.id.recent_recommend_txt);
            holder.badgeContainer = (RelativeLayout) view.findViewById(R.id.recent_info_root_layout);
            holder.detailContainer = (RelativeLayout) view.findViewById(R.id.recent_control_layout);
            holder.rightIcon = (ImageView) view.findViewById(R.id.recent_check_favorite);
            holder.detailIcon = (ImageView) view.findViewById(R.id.recent_detail_btn);
            holder.rightContainer = (RelativeLayout) view.findViewById(R.id.recnet_info_layout);
            holder.rightText = (TextView) view.findViewById(R.id.recent_title);
            holder.valueText = (TextViewEx) view.findViewById(R.id.recent_address);
            holder.subtitleText = (TextView) view.findViewById(R.id.recent_date);
            holder.captionText = (TextView) view.findViewById(R.id.recent_day_of_the_week);
            holder.divider = view.findViewById(R.id.recent_divier);
            viewReferences.add(new WeakReference<>(holder.iconContainer));
            viewReferences.add(new WeakReference<>(holder.titleText));
            viewReferences.add(new WeakReference<>(holder.badgeContainer));
            viewReferences.add(new WeakReference<>(holder.detailContainer));
            viewReferences.add(new WeakReference<>(holder.rightIcon));
            viewReferences.add(new WeakReference<>(holder.detailIcon));
            viewReferences.add(new WeakReference<>(holder.rightContainer));
            viewReferences.add(new WeakReference<>(holder.rightText));
            viewReferences.add(new WeakReference<>(holder.valueText));
            viewReferences.add(new WeakReference<>(holder.subtitleText));
            viewReferences.add(new WeakReference<>(holder.captionText));
            viewReferences.add(new WeakReference<>(holder.divider));
            // The same listener serves both views, but only a detail-button click acts.
            holder.detailIcon.setOnClickListener(clickListener);
            holder.titleText.setOnClickListener(clickListener);
            view.setTag(holder);
        }
        Log.i("ListViewItem_Recent", "최근장소 세팅중..");
        // Content is filled in local mode always and in total mode only when recentInfoState is
        // non-zero. Otherwise the row hides its info block, detail button and divider and keeps
        // whatever texts it had.
        if (appState.recentInfoState != 0 || listMode != 0) {
            // Read fresh from this row so applyRowStyle below edits this row's params rather than
            // ones cached from another row.
            infoLayoutParams = (RelativeLayout.LayoutParams) holder.badgeContainer.getLayoutParams();
            controlLayoutParams = (RelativeLayout.LayoutParams) holder.detailContainer.getLayoutParams();
            favoriteLayoutParams = (RelativeLayout.LayoutParams) holder.rightIcon.getLayoutParams();
            detailLayoutParams = (RelativeLayout.LayoutParams) holder.detailIcon.getLayoutParams();
            dividerLayoutParams = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();

            PoiRecord recentPoi = items.get(position);
            holder.divider.setVisibility(View.VISIBLE);
            holder.badgeContainer.setVisibility(View.VISIBLE);
            // The detail button is hidden when getValidServiceData() returns 1.
            if (MgrConfig.getInstance().getValidServiceData() == 1) {
                holder.detailIcon.setVisibility(View.GONE);
            } else {
                holder.detailIcon.setVisibility(View.VISIBLE);
            }

            // Title layout: recent recommendation entries
            holder.rightText.setVisibility(View.VISIBLE);
            // Rows below RecentVisitManager.recentCount are recommendation rows. Position 0 uses
            // the "one" height when it is the only one, else "top"; position 1 uses "bottom" when
            // there are exactly two, else "middle"; position 2 always uses "bottom" and drops its
            // divider. Each shows the list_num_01 to list_num_03 background in rightIcon.
            if (position < RecentVisitManager.getInstance().recentCount) {
                switch (position) {
                    // 최근 추천장소인 경우 (top)
                    case 0:
                        if (RecentVisitManager.getInstance().recentCount == 1) {
                            applyRowStyle(R.dimen.recent_recommend_one_height, holder.rightIcon, holder.badgeContainer, holder.titleText, holder.iconContainer,
                                    holder.divider, holder.detailContainer);
                        } else {
                            applyRowStyle(R.dimen.recent_recommend_top_height, holder.rightIcon, holder.badgeContainer, holder.titleText, holder.iconContainer,
                                    holder.divider, holder.detailContainer);
                        }
                        holder.rightIcon.setBackgroundResource(R.drawable.list_num_01);
                        holder.rightIcon.setVisibility(View.VISIBLE);
                        break;
                    // 최근 추천장소인 경우 (middle)
                    case 1:
                        if (RecentVisitManager.getInstance().recentCount == 2) {
                            applyRowStyle(R.dimen.recent_recommend_bottom_height, holder.rightIcon, holder.badgeContainer, holder.titleText, holder.iconContainer,
                                    holder.divider, holder.detailContainer);
                        } else {
                            applyRowStyle(R.dimen.recent_recommend_middle_height, holder.rightIcon, holder.badgeContainer, holder.titleText, holder.iconContainer,
                                    holder.divider, holder.detailContainer);
                        }
                        holder.rightIcon.setBackgroundResource(R.drawable.list_num_02);
                        holder.rightIcon.setVisibility(View.VISIBLE);
                        break;
                    // 최근 추천장소인 경우 (bottom)
                    case 2:
                        applyRowStyle(R.dimen.recent_recommend_bottom_height, holder.rightIcon, holder.badgeContainer, holder.titleText, holder.iconContainer,
                                holder.divider, holder.detailContainer);
                        holder.divider.setVisibility(View.GONE);
                        holder.rightIcon.setBackgroundResource(R.drawable.list_num_03);
                        holder.rightIcon.setVisibility(View.VISIBLE);
                        break;
                }
                // 최근장소인 경우
            } else {
                // Clearing the background and applying the normal height resets a recycled
                // recommendation row to the plain look.
                holder.badgeContainer.setBackgroundResource(0);
                applyRowStyle(R.dimen.recent_normal_height, holder.rightIcon, holder.badgeContainer, holder.titleText, holder.iconContainer, holder.divider,
                        holder.detailContainer);
            }
            // 최근장소일때, 나의 최근장소 일경우 아이콘 취득("recent_check_favorite")
            if (AtlanSmart.prefs.getBoolean("loginState", false)) {
                // Coordinates are scaled by 524288 and truncated so places can be compared within
                // ±5 scaled units. Example: poiX 127.0 gives 66584576, matching a home whose
                // scaled poiX lies from 66584571 to 66584581.
                int scaledX = (int) (recentPoi.poiX * 524288.0);
                int scaledY = (int) (recentPoi.poiY * 524288.0);
                // A POI id alone identifies the place; without one, name and position must match as well.
                if (recentPoi.poiId != 0 ? recentPoi.poiId == Math.max(FavoriteManager.getInstance().homeInfo.poiId, 0)
                        : recentPoi.poiId == Math.max(FavoriteManager.getInstance().homeInfo.poiId, 0) && recentPoi.poiName.equals(FavoriteManager.getInstance().homeInfo.poiName)
                        && scaledX - 5 <= FavoriteManager.getInstance().homeInfo.poiX * 524288.0 && (FavoriteManager.getInstance().homeInfo.poiX * 524288.0) <= scaledX + 5
                        && scaledY - 5 <= FavoriteManager.getInstance().homeInfo.poiY * 524288.0 && (FavoriteManager.getInstance().homeInfo.poiY * 524288.0) <= scaledY + 5) {
                    // Home and office icons replace any number badge, even on recommendation rows.
                    holder.rightIcon.setBackgroundResource(R.drawable.home_t);
                    holder.rightIcon.setVisibility(View.VISIBLE);
                } else if (recentPoi.poiId != 0 ? recentPoi.poiId == Math.max(FavoriteManager.getInstance().officeInfo.poiId, 0)
                        : recentPoi.poiId == Math.max(FavoriteManager.getInstance().officeInfo.poiId, 0) && recentPoi.poiName.equals(FavoriteManager.getInstance().officeInfo.poiName)
                        && (scaledX - 5 <= FavoriteManager.getInstance().officeInfo.poiX * 524288.0) && (FavoriteManager.getInstance().officeInfo.poiX * 524288.0) <= (scaledX + 5)
                        && (scaledY - 5 <= FavoriteManager.getInstance().officeInfo.poiY * 524288.0) && (FavoriteManager.getInstance().officeInfo.poiY * 524288.0) <= (scaledY + 5)) {
                    holder.rightIcon.setBackgroundResource(R.drawable.work_t);
                    holder.rightIcon.setVisibility(View.VISIBLE);
                } else {
                    // 내장소
                    int countFavorite = 0;
                    boolean isFavorite = false;
                    // Favorites are compared by exact id with no clamping, by trimmed favorite
                    // name, and by their precomputed scaledPoiX and scaledPoiY within ±5; the loop
                    // stops at the first match.
                    while (countFavorite < FavoriteManager.getInstance().favorites.size()) {
                        if (recentPoi.poiId != 0 ? recentPoi.poiId == FavoriteManager.getInstance().favorites.get(countFavorite).poiId
                                : recentPoi.poiId == FavoriteManager.getInstance().favorites.get(countFavorite).poiId && recentPoi.poiName.equals(FavoriteManager.getInstance().favorites.get(countFavorite).poiName.trim())
                                && scaledX - 5 <= (FavoriteManager.getInstance().favorites.get(countFavorite).scaledPoiX) && (FavoriteManager.getInstance().favorites.get(countFavorite).scaledPoiX) <= scaledX + 5
                                && (scaledY - 5 <= (FavoriteManager.getInstance().favorites.get(countFavorite).scaledPoiY)) && (FavoriteManager.getInstance().favorites.get(countFavorite).scaledPoiY) <= scaledY + 5) {
                            isFavorite = true;
                            break;
                        }
                        countFavorite++;
                    }
                    if (isFavorite) {
                        // Recommendation rows keep their number badge and only make it visible;
                        // plain rows switch to the saved-place icon.
                        if (position >= RecentVisitManager.getInstance().recentCount) {
                            // 나의 최근장소 일경우 아이콘 취득("recent_check_favorite")
                            holder.rightIcon.setBackgroundResource(R.drawable.my_place_t);
                        }
                        holder.rightIcon.setVisibility(View.VISIBLE);
                    } else if (position >= RecentVisitManager.getInstance().recentCount) {
                        holder.rightIcon.setVisibility(View.GONE);
                    }
                }
            } else if (position >= RecentVisitManager.getInstance().recentCount) {
                holder.rightIcon.setVisibility(View.GONE);
            }
            holder.rightText.setText(recentPoi.poiName);
        } else {
            holder.badgeContainer.setVisibility(View.GONE);
            holder.detailIcon.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Attached to each new row's detail button and titleText.
     */
    final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public
        @SuppressLint("NonConstantResourceId")
        void onClick(View view) {
            // Clicks do nothing while TouchInterceptionFrameLayout.k0 is true.
            if (!TouchInterceptionFrameLayout.k0) {
                // ListView positions include header views, so they are subtracted: with one
                // header, a view at list position 3 is item 2.
                selectedPosition = listView.getPositionForView(view) - listView.getHeaderViewsCount();
                if (view.getId() == R.id.recent_detail_btn) {
                    MgrConfig.getInstance().m_RpSearchState = 0;
                    // The record is converted once, and the same LOCINFO is copied into the
                    // config, centered on the map and opened in the detail view, in that order.
                    LOCINFO locinfo = items.get(selectedPosition).toLocInfo();
                    MgrConfig.getInstance().CopyDetailLocInfo(locinfo);
                    ModuleDraw.getInstance().moveToLocation(locinfo);
                    appState.openDetail(locinfo);
                }
            }
        }
    };
}

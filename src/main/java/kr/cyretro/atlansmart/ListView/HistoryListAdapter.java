/*
 * Backs a swipeable list of search-history rows, each showing a name, a type icon and, for some
 * types, a date. getView binds each row and colors the keyword held in SearchHomeChapter.keyword
 * inside the name. It also wires the row's swipe layout to one shared listener that keeps at most
 * one row open. Tapping a row's revealed bottom area deletes the entry from
 * FavoriteManager.favoriteHistory, SearchHistoryManager and the SearchHistoryInfo table, then
 * notifies the registered DeleteListener. Weak references to inflated child views let releaseViews
 * pass them to ViewRecycler later.
 */
package kr.cyretro.atlansmart.ListView;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Chapter.SearchHomeChapter;
import kr.cyretro.atlansmart.Manager.SearchHistoryManager;
import kr.cyretro.atlansmart.STRUCT.HistoryInfo;
import kr.cyretro.atlansmart.scenario.FavoriteManager;

/**
 * Holds the caller's list itself rather than a copy, so getCount and getItem follow whatever the
 * caller later does to that list.
 */
public class HistoryListAdapter extends BaseAdapter {

    protected final Context context;

    private final LayoutInflater inflater;

    private final ArrayList<HistoryInfo> items;

    private final int layoutResId;
    private final ListView listView;
    private final SQLiteDatabase database;
    private DeleteListener deleteListener;
    /**
     * Gets three entries (title, icon, subtitle) for every row inflated and none are removed;
     * releaseViews walks all of them.
     */
    private final List<WeakReference<View>> viewReferences = new ArrayList<>();

    public interface DeleteListener {
        void onItemRemoved();
    }

    /**
     * Filled on open and pruned on close by swipeListener; closeOtherLayouts reads it to close
     * every other open row.
     */
    public final ArrayList<SwipeLayout> openLayouts = new ArrayList<>();

    public HistoryListAdapter(int layoutId, ArrayList<HistoryInfo> items, ListView list) {
        this.context = AtlanSmart.appContext;
        this.layoutResId = layoutId;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.listView = list;
        // Fetched once here and reused by clearHistory and deleteItem for their DELETE statements.
        this.database = kr.cyretro.atlansmart.scenario.AtlanSmartDbHelper.getInstance().getWritableDatabase();
    }

    /**
     * Walks backwards so removing by index does not shift entries not yet visited; every layout
     * other than except is removed and closed, and except stays in the list.
     */
    public void closeOtherLayouts(SwipeLayout except) {
        for (int i = openLayouts.size() - 1; i >= 0; --i) {
            if (openLayouts.get(i) != except) {
                openLayouts.remove(i).close();
            }
        }
    }

    /**
     * A reference may already be cleared, in which case ref.get() hands null to recycleView.
     */
    public void releaseViews() {
        for (WeakReference<View> ref : viewReferences) {
            kr.cyretro.atlansmart.BaseControl.ViewRecycler.recycleView(ref.get());
        }
    }

    /**
     * Colors the first occurrence of matchedText in fullText. If it does not occur, indexOf gives
     * -1 and setSpan throws; the exception is printed and the text stays set but uncolored.
     */
    public static void highlightMatch(TextView textView, String fullText, String matchedText, int color) {
        try {
            // Apply match highlighting when search text aligns with result text.
            textView.setText(fullText, TextView.BufferType.SPANNABLE);
            // The cast only holds because the text was just set with BufferType.SPANNABLE.
            Spannable spannable = (Spannable) textView.getText();
            int start = fullText.indexOf(matchedText);
            spannable.setSpan(new ForegroundColorSpan(color), start, start + matchedText.length(), 0x21);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties both in-memory history lists and every row of SearchHistoryInfo; a database error is
     * ignored, so the in-memory clear still stands. The adapter's own items list is not touched
     * here.
     */
    public void clearHistory() {
        FavoriteManager.getInstance().favoriteHistory.clear();
        SearchHistoryManager.getInstance().list.clear();
        try {
            database.execSQL("DELETE FROM SearchHistoryInfo");
        } catch (SQLiteException e) {
        }
        notifyDataSetChanged();
    }

    /**
     * position indexes FavoriteManager.favoriteHistory, while the SearchHistoryManager entry is
     * found by lookup. The database is changed only when that lookup succeeds, and then every row
     * with the same name is deleted.
     */
    private void deleteItem(SwipeLayout layout, int position, HistoryInfo historyInfo, View v) {
        layout.close(true);
        FavoriteManager.getInstance().favoriteHistory.remove(position);
        int index = SearchHistoryManager.getInstance().indexOf(historyInfo);
        if (index > -1) {
            SearchHistoryManager.getInstance().list.remove(index);
            try {
                database.execSQL("DELETE FROM SearchHistoryInfo WHERE m_Name = ?", new Object[]{historyInfo.name});
            } catch (SQLiteException e) {
            }
        }
        // When the list is empty afterwards, the footer view stored as the ListView's tag is
        // hidden.
        if (items.size() == 0) {
            Object tag = listView.getTag();
            if (tag instanceof View) {
                View footer = (View) tag;
                footer.setVisibility(View.GONE);
            }
        }
        notifyDataSetChanged();
        // setDeleteListener must have been called before any delete click, since the listener is
        // called with no null check.
        deleteListener.onItemRemoved();
    }

    /**
     * One instance is shared by every row, which lets onStartOpen see and close rows other than
     * its own.
     */
    final SwipeLayout.SwipeListener swipeListener = new SwipeLayout.SwipeListener() {
        @Override
        public void onStartClose(SwipeLayout layout) {
        }

        @Override
        public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            if (!openLayouts.contains(layout)) {
                openLayouts.add(layout);
            }
        }

        @Override
        public void onClose(SwipeLayout layout) {
            // Records the close time in SearchHomeChapter.lastItemClickTime.
            openLayouts.remove(layout);
            SearchHomeChapter.lastItemClickTime = System.currentTimeMillis();
        }

        @Override
        public void onStartOpen(SwipeLayout layout) {
            // Closing the others as soon as a swipe starts keeps at most one row open at a time.
            closeOtherLayouts(layout);
        }

        @Override
        public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
        }
    };

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        Object item = null;
        try {
            item = items.get(position);
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View convertView = view;

        HistoryInfo historyInfo = (HistoryInfo) getItem(position);

        final TextImageHolder holder;
        if (convertView == null) {
            holder = new TextImageHolder();
            convertView = inflater.inflate(layoutResId, null);
            holder.title = (TextView) convertView.findViewById(R.id.chapterunisearch_recloc_name);
            holder.icon = (ImageView) convertView.findViewById(R.id.chapterunisearch_recloc_icon1);
            holder.subtitle = (TextView) convertView.findViewById(R.id.chapterunisearch_date);
            viewReferences.add(new WeakReference<>(holder.title));
            viewReferences.add(new WeakReference<>(holder.icon));
            viewReferences.add(new WeakReference<>(holder.subtitle));
            convertView.setTag(holder);
        } else {
            SwipeLayout layout = (SwipeLayout) convertView.findViewById(R.id.swipelayout);
            // A recycled row whose swipe layout is still open is not reused; a fresh row is
            // inflated so the open state does not appear on another item. Closed rows, or rows
            // without a swipe layout, reuse the holder from the tag.
            if (layout == null || layout.getOpenStatus() != SwipeLayout.Status.Open) {
                holder = (TextImageHolder) convertView.getTag();
            } else {
                holder = new TextImageHolder();
                convertView = inflater.inflate(layoutResId, null);
                holder.title = (TextView) convertView.findViewById(R.id.chapterunisearch_recloc_name);
                holder.icon = (ImageView) convertView.findViewById(R.id.chapterunisearch_recloc_icon1);
                holder.subtitle = (TextView) convertView.findViewById(R.id.chapterunisearch_date);
                viewReferences.add(new WeakReference<>(holder.title));
                viewReferences.add(new WeakReference<>(holder.icon));
                viewReferences.add(new WeakReference<>(holder.subtitle));
                convertView.setTag(holder);
            }
        }

        holder.title.setText(historyInfo.name);
        // The date line starts hidden and is shown only inside the keyword branch below, so with
        // no keyword no date appears.
        holder.subtitle.setVisibility(View.GONE);
        switch (historyInfo.type) {
            case HISTORY_REGISTRATION: {
                holder.icon.setImageResource(R.drawable.my_place_d);
                holder.icon.setVisibility(View.VISIBLE);
                break;
            }
            case HISTORY_RECENTDESTINATION: {
                holder.icon.setImageResource(R.drawable.place_d);
                holder.icon.setVisibility(View.VISIBLE);
                break;
            }
            case HISTORY_RECENTSEARCH: {
                holder.icon.setImageResource(R.drawable.list_search);
                holder.icon.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                holder.icon.setVisibility(View.GONE);
                break;
            }
        }

        String searchKeyword = SearchHomeChapter.keyword;
        if (searchKeyword != null && !searchKeyword.equals("")) {
            try {

                // to add color pattern
                String strHasNoSpace = searchKeyword.replaceAll("\\p{Space}", "");
                // search text
                char[] searchText = strHasNoSpace.toCharArray();
                // main Text
                char[] mainText = historyInfo.name.toCharArray();
                int sub_length = searchText.length;
                int next_index = 0;
                int[] indices = new int[sub_length];
                for (int i = 0; i < sub_length; i++) {
                    indices[i] = -1;
                }
                // Greedy, in-order, case-insensitive match: each keyword char is sought from just
                // after the previous match, and indices stores its 1-based position in the name or
                // stays -1. Example: keyword "abc" in "xa b c" gives 2, 4, 6.
                for (int i = 0; i < searchText.length; i++) {
                    char subChar = searchText[i];
                    for (int j = next_index; j < mainText.length; j++) {
                        if (Character.toLowerCase(subChar) == Character.toLowerCase(mainText[j])) {
                            indices[i] = j + 1;
                            next_index = j + 1;
                            break;
                        }
                    }
                }

                // check that all chars of the search text exist in the item name
                boolean condition = true;
                // Any -1 means some keyword char was not found; a keyword of only whitespace gives
                // sub_length 0 and also falls through to plain text below.
                for (int i : indices) {
                    if (i == -1)
                        condition = false;
                }

                // check that the string has no stirng like 테스트 and 테 스 트
                if (condition && sub_length != 0) {
                    // The span from the first to the last matched char, with whitespace removed,
                    // must equal the keyword, so only matches broken by spaces alone are colored.
                    // For "xa b c", substring(1, 6) is "a b c", which strips to "abc" and matches;
                    // for "axbc", substring(0, 4) stays "axbc" and the name is shown plain.
                    if (strHasNoSpace.equalsIgnoreCase(historyInfo.name.substring(indices[0] - 1, indices[sub_length - 1]).replaceAll("\\p{Space}", ""))) {
                        String strHasSpace = historyInfo.name.substring(indices[0] - 1, indices[sub_length - 1]);
                        // highlightMatch colors the first place this substring occurs in the full
                        // name.
                        highlightMatch(holder.title, historyInfo.name, strHasSpace, AtlanSmart.getColor2(R.color.default_color1));
                    } else {
                        holder.title.setText(historyInfo.name);
                    }
                } else {
                    holder.title.setText(historyInfo.name);
                }

                if (historyInfo.type == HistoryInfo.HistoryType.HISTORY_RECENTDESTINATION
                        || historyInfo.type == HistoryInfo.HistoryType.HISTORY_RECENTSEARCH) {
                    // set text date

                    holder.subtitle.setVisibility(View.VISIBLE);
                    holder.subtitle.setText(historyInfo.getDateText());
                }
            } catch (IndexOutOfBoundsException e) {
                // Errors while matching are only printed; the title keeps the plain name set
                // above.
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipelayout);
        if (swipeLayout != null) {
            // Swiping is turned off while any of these three AppState flags is set.
            if (AppState.getInstance().imagePageNumberText || AppState.getInstance().evAgencyText || AppState.getInstance().evChargeTypeLayout) {
                swipeLayout.setSwipeEnabled(false);
            } else {
                swipeLayout.setSwipeEnabled(true);
                swipeLayout.setClickToClose(true);
                // Removing first keeps a recycled row from collecting the same listener twice.
                swipeLayout.removeSwipeListener(swipeListener);
                swipeLayout.addSwipeListener(swipeListener);

                // position and historyInfo are captured at bind time; every rebind after
                // notifyDataSetChanged replaces this click listener with one holding the new
                // values.
                convertView.findViewById(R.id.bottom_wrapper).setOnClickListener(v -> deleteItem(swipeLayout, position, historyInfo, v));
            }
        }

        return convertView;
    }

    /**
     * Must be set before any row can be deleted, because deleteItem calls the listener
     * unconditionally.
     */
    public void setDeleteListener(DeleteListener listener) {
        this.deleteListener = listener;
    }

}

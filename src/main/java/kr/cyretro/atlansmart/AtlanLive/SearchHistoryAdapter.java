/*
 * Renders search history entries as list rows whose names highlight the part matching the current
 * search query. getView takes the query from LocationSearchChapter.lastQuery and builds one row
 * for each HistoryInfo. getHistoryView builds a dated row from the layout passed to the
 * constructor, takes the query from MgrConfig's search word, and is what the inner
 * HistoryRowAdapter returns for its rows. Both strip whitespace from the query, find each query
 * character in order in the name ignoring case, and color the span from first to last match only
 * if it equals the query once its own whitespace is removed. Views built by getHistoryView are
 * held weakly so that recycleViews can release them.
 */
package kr.cyretro.atlansmart.AtlanLive;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.BaseControl.ViewRecycler;
import kr.cyretro.atlansmart.Chapter.LocationSearchChapter;
import kr.cyretro.atlansmart.ListView.RouteItemHolder;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.STRUCT.HistoryInfo;
import kr.cyretro.atlansmart.Utils.AppLog;

/**
 * historyItems is the caller's list, held as passed, so its contents show whenever rows are next
 * built.
 */
public class SearchHistoryAdapter extends BaseAdapter {
    final Context context;
    /**
     * Grows by three weak references for each view getHistoryView inflates; an entry returns null
     * once its view has been collected.
     */
    final List<WeakReference<View>> trackedViews = new ArrayList<>();
    final int layoutResId;
    final ArrayList<HistoryInfo> historyItems;
    private final LayoutInflater inflater;
    /**
     * Counted back from the end of historyItems: getHistoryView reads index size - indexOffset -
     * 1, so with offset 0 and five items it uses item 4 for every position it is given.
     */
    private int indexOffset;
    /**
     * ARGB color given to the matched span by both row builders.
     */
    private static final int highlightColor = -14575885;

    public SearchHistoryAdapter(Context context, int layoutResId, ArrayList<HistoryInfo> historyItems) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.historyItems = historyItems;
        inflater = LayoutInflater.from(context);
    }

    static class HistoryPlaceholder {
    }

    /**
     * Reports two rows, and both are delegated to the outer getHistoryView along with the current
     * info; setInfo swaps the entry without creating a new adapter.
     */
    private class HistoryRowAdapter extends BaseAdapter {
        private HistoryInfo info;

        public HistoryRowAdapter(HistoryInfo info) {
            this.info = info;
        }

        public void setInfo(HistoryInfo info) {
            this.info = info;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getHistoryView(position, convertView, parent, this.info);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Sets the whole text as spannable, then colors the first occurrence of whatToColor. If it
     * isn't found, indexOf gives -1 and setSpan throws; the exception is caught and printed,
     * leaving the text set but uncolored.
     */
    public static void highlightText(TextViewEx tv, String text, String whatToColor, int color) {
        try {
            Spannable pText;
            tv.setText(text, TextView.BufferType.SPANNABLE);
            pText = (Spannable) tv.getText();
            int start = text.indexOf(whatToColor);
            pText.setSpan(new ForegroundColorSpan(color), start, start + whatToColor.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses a row's RouteItemHolder through its tag, and inflates and tracks new views only when
     * convertView is null.
     */
    public View getHistoryView(int position, View convertView, ViewGroup parent, HistoryInfo info) {
        RouteItemHolder holder;
        AppLog.logInfo("pagePosition : " + position);
        if (convertView == null) {
            holder = new RouteItemHolder();
            convertView = LayoutInflater.from(context).inflate(layoutResId, null);
            holder.container = convertView.findViewById(R.id.RecommendDate);
            holder.primaryText = convertView.findViewById(R.id.chaptermap_recloc_name);
            holder.secondaryText = convertView.findViewById(R.id.chaptermap_recloc_date);
            convertView.setTag(holder);
            trackedViews.add(new WeakReference(holder.primaryText));
            trackedViews.add(new WeakReference(holder.secondaryText));
            trackedViews.add(new WeakReference(holder.container));
        } else {
            holder = (RouteItemHolder) convertView.getTag();
        }
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        try {
            // With an empty history list the index is -1, so get throws IndexOutOfBoundsException,
            // which is caught, and the row keeps whatever text it already had.
            if (historyItems.get((historyItems.size() - indexOffset) - 1).getDateText().equals("")) {
                textParams.addRule(15);
                holder.secondaryText.setText("");
            } else {
                holder.secondaryText.setText(historyItems.get((historyItems.size() - indexOffset) - 1).getDateText());
            }
            // Whitespace is removed from the query, so "gang nam" is matched as "gangnam".
            String cleanSearchQuery = MgrConfig.getInstance().m_szSearchWord.replaceAll("\\p{Space}", "");
            char[] queryChars = cleanSearchQuery.toCharArray();
            char[] historyChars = historyItems.get((historyItems.size() - indexOffset) - 1).name.toCharArray();
            int[] matchPositions = new int[queryChars.length];
            int charIndex = 0;
            int i;
            for (i = 0; i < matchPositions.length; i++) {
                matchPositions[i] = -1;
            }
            boolean allMatched = true;
            // Find each query character in order in the item text, storing its 1-based end position
            for (i = 0; i < queryChars.length; i++) {
                // charIndex is shared across query characters, so each search resumes after the
                // previous match; once the name is used up, the remaining query characters stay
                // -1.
                while (charIndex < historyChars.length) {
                    if (Character.toLowerCase(queryChars[i]) == Character.toLowerCase(historyChars[charIndex])) {
                        charIndex++;
                        matchPositions[i] = charIndex;
                        break;
                    }
                    charIndex++;
                }
            }
            int matchIndex = 0;
            while (true) {
                // allMatched turns false at the first query character that has no position.
                if (matchIndex < matchPositions.length) {
                    if (matchPositions[matchIndex] == -1) {
                        allMatched = false;
                        break;
                    }
                    matchIndex++;
                } else {
                    break;
                }
            }
            // An empty query leaves charIndex at 0, and any unmatched character clears allMatched;
            // both cases show the plain name.
            if (!allMatched || charIndex == 0) {
                holder.primaryText.setText(historyItems.get((historyItems.size() - indexOffset) - 1).name);
            } else if (cleanSearchQuery.equalsIgnoreCase(historyItems.get((historyItems.size() - indexOffset) - 1).name.substring(matchPositions[0] - 1, matchPositions[matchPositions.length - 1]).replaceAll("\\p{Space}", ""))) {
                String matchedText = historyItems.get((historyItems.size() - indexOffset) - 1).name.substring(matchPositions[0] - 1, matchPositions[matchPositions.length - 1]);
                highlightText(holder.primaryText, historyItems.get((historyItems.size() - indexOffset) - 1).name, matchedText, highlightColor);
            } else {
                holder.primaryText.setText(historyItems.get((historyItems.size() - indexOffset) - 1).name);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (NullPointerException e2) {
            e2.printStackTrace();
        }
        return convertView;
    }

    /**
     * Passes each tracked view to ViewRecycler, including null for views already collected; the
     * list itself is not cleared.
     */
    public void recycleViews() {
        for (WeakReference<View> ref : trackedViews) {
            ViewRecycler.recycleView(ref.get());
        }
    }

    @Override
    public int getCount() {
        // One row for each history entry, independent of HistoryRowAdapter's fixed count of two.
        return historyItems.size();
    }

    @Override
    public Object getItem(int position) {
        return historyItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Uses a fixed row layout and only the name view; the name is set before matching, so it still
     * shows when matching throws.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RouteItemHolder holder;
        AppLog.logDebug("position : " + position);
        HistoryInfo item = (HistoryInfo) getItem(position);
        if (convertView == null) {
            holder = new RouteItemHolder();
            convertView = inflater.inflate(R.layout.listview_item_chaptermap_recloc, null);
            holder.primaryText = convertView.findViewById(R.id.chaptermap_recloc_name);
            convertView.setTag(holder);
        } else {
            holder = (RouteItemHolder) convertView.getTag();
        }
        holder.primaryText.setText(item.name);
        try {
            // The query comes from LocationSearchChapter.lastQuery here, unlike getHistoryView; a
            // null query throws NullPointerException, which is caught after the plain name was
            // already set.
            String cleanSearchQuery = LocationSearchChapter.lastQuery.replaceAll("\\p{Space}", "");
            char[] queryChars = cleanSearchQuery.toCharArray();
            char[] historyChars = historyItems.get(position).name.toCharArray();
            int[] matchPositions = new int[queryChars.length];
            int charIndex = 0;
            int i;
            for (i = 0; i < matchPositions.length; i++) {
                matchPositions[i] = -1;
            }
            boolean allMatched = true;
            // Find each query character in order in the item text, storing its 1-based end position
            for (i = 0; i < queryChars.length; i++) {
                while (charIndex < historyChars.length) {
                    if (Character.toLowerCase(queryChars[i]) == Character.toLowerCase(historyChars[charIndex])) {
                        charIndex++;
                        matchPositions[i] = charIndex;
                        break;
                    }
                    charIndex++;
                }
            }
            int matchIndex = 0;
            while (true) {
                if (matchIndex < matchPositions.length) {
                    if (matchPositions[matchIndex] == -1) {
                        allMatched = false;
                        break;
                    }
                    matchIndex++;
                } else {
                    break;
                }
            }
            if (!allMatched || charIndex == 0) {
                holder.primaryText.setText(historyItems.get(position).name);
            } else if (cleanSearchQuery.equalsIgnoreCase(historyItems.get(position).name.substring(matchPositions[0] - 1, matchPositions[matchPositions.length - 1]).replaceAll("\\p{Space}", ""))) {
                String matchedText = historyItems.get(position).name.substring(matchPositions[0] - 1, matchPositions[matchPositions.length - 1]);
                highlightText(holder.primaryText, historyItems.get(position).name, matchedText, highlightColor);
            } else {
                holder.primaryText.setText(historyItems.get(position).name);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (NullPointerException e2) {
            e2.printStackTrace();
        }
        return convertView;
    }
}

/*
 * Lists strings in a RecyclerView, one platform simple_list_item_1 row each, with an optional
 * caller-supplied header view in front. When the header is null the adapter behaves as a plain
 * list. Otherwise every position is shifted by one so that position 0 shows the header and the
 * items follow.
 */
package kr.cyretro.atlansmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Simple adapter that has a single header view displayed as the first item.
 */
public class HeaderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final View headerView;
    private final LayoutInflater inflater;
    private final ArrayList<String> items;

    public HeaderListAdapter(Context context, ArrayList<String> items, View headerView) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.headerView = headerView;
    }

    @Override
    public int getItemCount() {
        // With a header and three items this gives 4.
        return headerView == null ? items.size() : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The header type is reported only when a header exists, so onCreateViewHolder never wraps
        // a null view.
        return headerView != null && position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header holders get no binding because the header view is shown as passed in. Item i sits
        // at position i + 1 when a header exists, so position 2 shows items.get(1).
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).label.setText(items.get(headerView == null ? position : position - 1));
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The same header view instance is wrapped directly, which works because only position 0
        // ever asks for TYPE_HEADER.
        return viewType == TYPE_HEADER ? new HeaderViewHolder(headerView) : new ItemViewHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView label;

        public ItemViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}

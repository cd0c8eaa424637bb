/*
 * Shows each string of a caller-owned list as one simple_list_item_1 row in a RecyclerView. The
 * list is kept by reference, so after changing it the caller has to notify the adapter for the
 * rows to update.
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

public class TextListAdapter extends RecyclerView.Adapter<TextListAdapter.TextViewHolder> {
    private final LayoutInflater inflater;
    private final ArrayList<String> items;

    public TextListAdapter(Context context, ArrayList<String> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        // Get element from your data set at this position and replace the contents of the view
        // with that element
        holder.label.setText(items.get(position));
    }

    @Override
    public @NonNull
    TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent without attaching lets the row take layout parameters from the
        // RecyclerView, which adds the view itself when it places the holder.
        return new TextViewHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    static class TextViewHolder extends RecyclerView.ViewHolder {
        final TextView label;

        public TextViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(android.R.id.text1);
        }
    }
}

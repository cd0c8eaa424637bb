/*
 * Shows the strings of a string-array resource as a list of check boxes, keeping each row's
 * checked state in a parallel list of CheckableEntry objects. Callers read and change that state
 * by position through isChecked and setChecked. getView copies it onto the row whenever the row is
 * bound, so a change shows only after the list redraws.
 */
package kr.cyretro.atlansmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import java.util.ArrayList;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.ListView.CheckableEntry;

public class CheckBoxListAdapter extends BaseAdapter {
    final Context context;
    final String[] items;
    final ArrayList<CheckableEntry> entries;
    /**
     * Reassigned on each getView call, so it and lineView hold the views of the row bound last,
     * not of any particular position.
     */
    public CheckBox checkBox;
    int lastIndex = 0;
    public View lineView;

    public CheckBoxListAdapter(Context context, int array) {
        this.context = context;
        items = context.getResources().getStringArray(array);
        entries = new ArrayList<CheckableEntry>();


        // Every entry starts checked.
        for (String item : items) {
            entries.add(new CheckableEntry(item, true));
        }
    }

    public boolean isChecked(int position) {
        return entries.get(position).selected;
    }

    public void setChecked(int position, boolean isChecked) {
        entries.get(position).selected = isChecked;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.multi_checkbox, null);
        }
        checkBox = (CheckBox) convertView.findViewById(R.id.item);
        // The check box takes neither focus nor clicks, so a tap reaches the list row itself and
        // the checked state changes only through setChecked.
        checkBox.setFocusable(false);
        checkBox.setClickable(false);
        checkBox.setText(entries.get(position).text);
        if (entries.get(position).selected) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        lineView = convertView.findViewById(R.id.item_line);
        // The divider is hidden only for the last row; with five entries, position 4 gives 4 + 1
        // == 5 and loses its line.
        if (position + 1 == entries.size()) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}

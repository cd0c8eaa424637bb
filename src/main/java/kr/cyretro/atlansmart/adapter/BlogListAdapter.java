/*
 * Fills a list of blog search hits with one row per item, showing the post title, the blogger and
 * a trimmed date. Inflated rows are reused through a holder stored as the view tag.
 */
package kr.cyretro.atlansmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.BaseControl.TextViewEx;
import kr.cyretro.atlansmart.ListView.TextViewHolder;
import kr.cyretro.atlansmart.scenario.BlogSearchResult;

public class BlogListAdapter extends BaseAdapter {

    final Context context;
    final int layoutId;
    final BlogSearchResult results;


    public BlogListAdapter(Context context, int layoutId, BlogSearchResult results) {
        this.context = context;
        this.layoutId = layoutId;
        this.results = results;

    }


    @Override
    public int getCount() {
        // The row count comes from the result's count field, but getView reads results.items by
        // position, so count must not exceed the size of items or binding throws.
        return results.count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextViewHolder textViewHolder = new TextViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            textViewHolder.titleText = (TextViewEx) convertView.findViewById(R.id.blog_title);
            textViewHolder.subtitleText = (TextViewEx) convertView.findViewById(R.id.blog_id);
            textViewHolder.extraText = (TextViewEx) convertView.findViewById(R.id.blog_day);
            convertView.setTag(textViewHolder);


        } else {
            // A recycled row already carries the holder set when it was inflated, so that holder
            // replaces the one made above and the three text views are not looked up again.
            textViewHolder = (TextViewHolder) convertView.getTag();
        }

        textViewHolder.titleText.setText(results.items.get(position).Title);
        textViewHolder.subtitleText.setText(results.items.get(position).Bloger);
        textViewHolder.extraText
                .setText(formatDate(results.items.get(position).Date));
        return convertView;
    }

    /**
     * Null or empty input gives an empty string. When the first colon sits at index 4 or later,
     * the result drops the first two characters and everything from two characters before that
     * colon onward: "xx0123 45:67" has its colon at 9, so substring(2, 7) gives "0123 ". Any other
     * text comes back unchanged.
     */
    private String formatDate(String date){
        String result = date;
        if(date == null || date.equals(""))
            return "";

        if(date.contains(":")){
            if(date.length() > 2){
                int firstIndex;
                firstIndex = date.indexOf(":") - 2;
                if(firstIndex >= 2){
                    result = date.substring(2, firstIndex);
                }
            }
        }

        return result;
    }
}

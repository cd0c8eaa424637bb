/*
 * Holds a list of news items and a count field that is set separately, not kept in step with
 * items.size().
 */
package kr.cyretro.atlansmart.STRUCT;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class NewsList {
    public int count = 0;
    public ArrayList<Item> items = new ArrayList<>();

    public static class Item {
        public String title;
        public String bloger;
        public String date;
        public String url;
        public String imageUrl;
        public String summary;
        public long timestamp;

        /**
         * Splits title on colons and returns the last piece, so "A:B" gives "B" and a title with
         * no colon comes back whole; a null title throws NullPointerException.
         */
        public String getShortTitle() {
           String [] datas = title.split(":");
           return datas[datas.length - 1];
        }

        /**
         * Prints title, author, date and url only.
         */
        @NonNull
        @Override
        public String toString() {
            return "Item [title=" + title + ", bloger=" + bloger + ", date=" + date + ", url=" + url + "]";
        }
    }
}

/*
 * Holds one blog search result, a count and its item list; clear() resets both and leaves an empty
 * list, not null.
 */
package kr.cyretro.atlansmart.scenario;

import gsondata.Search_Detail_BlogInfo;

import java.util.ArrayList;
import java.util.List;

public class BlogSearchResult {
    public int                                                       count;
    public List<Search_Detail_BlogInfo.Search_Detail_Blog.Search_Detail_Blog_Item> items;

    public void clear() {
        this.count = 0;
        this.items = new ArrayList<>();
    }
}

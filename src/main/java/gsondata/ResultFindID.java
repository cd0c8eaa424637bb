/*
 * A list of userid items with a count, error code and status; the list starts null.
 */
package gsondata;

import java.util.ArrayList;

public class ResultFindID {
    public ArrayList<Item> item;

    public int itemCnt;
    public String errCode;
    public int isOK;


    public static class Item {
        public String userid;
    }
}

package gsondata;

import androidx.annotation.NonNull;

/**
 * Fields are package-private, so only toString and code in package gsondata can read them.
 */
public class Insert_Bookmark {
    int isok;
    int inputtype;
    String errcode;

    @NonNull
    @Override
    public String toString() {
        return "Insert_Bookmark{" +
                "isok=" + isok +
                ", inputtype=" + inputtype +
                ", errcode='" + errcode + '\'' +
                '}';
    }
}

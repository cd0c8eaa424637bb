package gsondata;

import androidx.annotation.NonNull;

/**
 * isok (1: the server took it) is public; the other fields are package-private, so only toString
 * and code in package gsondata can read them.
 */
public class Insert_Bookmark {
    public int isok;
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

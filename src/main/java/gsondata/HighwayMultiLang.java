/*
 * Holds an int version and an array of items, each pairing an int code with two strings; all
 * fields are public and unchecked, and each item's toString prints its three fields.
 */
package gsondata;

import androidx.annotation.NonNull;

public class HighwayMultiLang {
    public int Version;
    public HighwayItem[] Item;

    public static class HighwayItem {
        public int HM_CODE;
        public String HM_KR;
        public String HM_EN;

        @NonNull
        @Override
        public String toString() {
            return "HighwayMultiLang{" +
                    "HM_CODE=" + HM_CODE +
                    ", HM_KR=" + HM_KR +
                    ", HM_EN=" + HM_EN +
                    '}';
        }
    }
}

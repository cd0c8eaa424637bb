/*
 * Nested holders of a count and items; each item has a long id and an array of details, each
 * detail an int and three strings fixed at construction. The toString methods nest through
 * Arrays.toString, so printing an Opi prints every item and detail.
 */
package gsondata;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class Opi {

    public int tcnt;
    public OPIItem[] item;

    @NonNull
    @Override
    public String toString() {
        return "TestOPI{" +
                "TotCnt=" + tcnt +
                ", Item=" + Arrays.toString(item) +
                '}';
    }

    public static class OPIItem {
        public long lid;
        public OPIDetail[] item;

        @NonNull
        @Override
        public String toString() {
            // The leading and trailing newlines put each item on its own line when the outer array
            // is printed.
            return "\nOPIItem{" +
                    "LinkId=" + lid +
                    ", Item=" + Arrays.toString(item) +
                    '}' + "\n";
        }
    }

    public static class OPIDetail {
        public final int pid;
        public final String oid, ob, gb;

        public OPIDetail(int pid, String oid, String ob, String gb) {
            this.pid = pid;
            this.oid = oid;
            this.ob = ob;
            this.gb = gb;
        }

        @NonNull
        @Override
        public String toString() {
            return "OPIDetail{" +
                    "pid=" + pid +
                    ", oid='" + oid + '\'' +
                    ", ob='" + ob + '\'' +
                    ", gb='" + gb + '\'' +
                    '}';
        }
    }
}

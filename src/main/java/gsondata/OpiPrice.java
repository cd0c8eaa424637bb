/*
 * Holds a count and price items, each an int id with a two-dimensional int array, and prints the
 * items for inspection.
 */
package gsondata;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class OpiPrice {
    public int tcnt;
    public OPIIPriceItem[] item;

    @NonNull
    @Override
    public String toString() {
        return "TestOPIPrice{" +
                ", item=" + Arrays.toString(item) +
                '}';
    }

    public static class OPIIPriceItem {

        public int id;
        public int[][] prc;

        private String writePrice() {
            StringBuilder builder = new StringBuilder();
            // Each row must have at least two entries; only the first two print, so {{1, 1500},
            // {2, 1600}} becomes "1 : 1500" and "2 : 1600" on separate lines.
            for (int i = 0; i < prc.length; i++) {
                builder.append(prc[i][0]).append(" : ").append(prc[i][1]).append("\n");
            }
            return builder.toString();
        }

        @NonNull
        @Override
        public String toString() {
            return "\nOPIIPricetem{" +
                    "id=" + id +
                    ", \nprc =   " + writePrice()
                    + "}" + "\n";
        }
    }

}

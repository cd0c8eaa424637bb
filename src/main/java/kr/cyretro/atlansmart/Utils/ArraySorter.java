package kr.cyretro.atlansmart.Utils;

/**
 * In-place quicksorts over inclusive index ranges. Equal values may be reordered.
 */
public class ArraySorter {

    /**
     * Sorts an array of byte values in-place.
     * @param data The byte array to sort.
     * @param start The start index to begin sorting.
     * @param end The last index to sort (inclusive).
     */
    public static void sortBytes(byte[] data, int start, int end) {

        // Empty or single-element ranges return at once. The middle element is the pivot.
        if (end <= start) return;

        byte pivot = data[(start + end) / 2];
        int leftIdx = start;
        int rightIdx = end;

        // Both scans stop at values equal to the pivot, so they stay inside the range without
        // bounds checks.
        while (leftIdx <= rightIdx) {
            while (data[leftIdx] < pivot) leftIdx++;
            while (data[rightIdx] > pivot) rightIdx--;
            if (leftIdx <= rightIdx) {
                swapBytes(data, leftIdx, rightIdx);
                leftIdx++;
                rightIdx--;
            }
        }
        // After partitioning, rightIdx < leftIdx. Values between them equal the pivot and need no
        // further sorting.
        if (start < rightIdx) sortBytes(data, start, rightIdx);
        if (leftIdx < end) sortBytes(data, leftIdx, end);
    }

    /**
     * Sorts an array of short values in-place.
     * @param data The short array to sort.
     * @param start The start index to begin sorting.
     * @param end The last index to sort (inclusive).
     */
    public static void sortShorts(short[] data, int start, int end) {

        // Same algorithm as sortBytes, applied to shorts.
        if (end <= start) return;

        short pivot = data[(start + end) / 2];
        int leftIdx = start;
        int rightIdx = end;

        while (leftIdx <= rightIdx) {
            while (data[leftIdx] < pivot) leftIdx++;
            while (data[rightIdx] > pivot) rightIdx--;
            if (leftIdx <= rightIdx) {
                swapShorts(data, leftIdx, rightIdx);
                leftIdx++;
                rightIdx--;
            }
        }
        if (start < rightIdx) sortShorts(data, start, rightIdx);
        if (leftIdx < end) sortShorts(data, leftIdx, end);
    }

    private static void swapBytes(byte[] data, int index1, int index2) {
        byte t = data[index1];
        data[index1] = data[index2];
        data[index2] = t;
    }

    private static void swapShorts(short[] data, int index1, int index2) {
        short t = data[index1];
        data[index1] = data[index2];
        data[index2] = t;
    }

    /**
     * The pivot a[l] is lifted out, values are moved into the gap alternately from the right and
     * left, and the pivot is placed where the scans meet. Requires l <= r.
     */
    void sortInts(int a[], int l, int r) {
        int v=a[l], i=l, j=r;
        for ( ; ; ) {
            while (a[j]>=v && i< j) j--;
            if (i== j) break;
            a[i]=a[j];
            while (a[i]<=v && i< j) i++;
            if (i== j) break;
            a[j]=a[i]; j--;
            if (i== j) break;
        }
        // Now everything left of i is <= v and everything right of i is >= v.
        a[i]=v;
        if (l<i) sortInts (a, l, i-1);
        if (r>i) sortInts (a, i+1, r);
    }
}

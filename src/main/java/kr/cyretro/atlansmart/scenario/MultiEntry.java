/*
 * Holds an entrance count and a two-dimensional double array, and toString prints both, including
 * each inner array's values.
 */
package kr.cyretro.atlansmart.scenario;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class MultiEntry {
    public int EntCnt;  // Entrance count
    public double Ents[][];

    @Override
    public @NonNull String toString() {
        return "MultiEntry{" +
                "EntCnt=" + EntCnt +
                ", Ents=" + Arrays.deepToString(Ents) +
                '}';
    }
}

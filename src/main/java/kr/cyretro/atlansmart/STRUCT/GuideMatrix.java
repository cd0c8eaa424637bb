/*
 * Two final counts fixed at zero plus mutable int buffers: six coefficients, a 3x2 matrix and two
 * 2-element rows.
 */
package kr.cyretro.atlansmart.STRUCT;

import java.lang.reflect.Array;

public class GuideMatrix {
    public final int rows;
    public final int cols;
    public int[] coefs = new int[6];
    /**
     * Array.newInstance with dimensions 3 and 2 builds the same int[3][2] as a literal allocation.
     */
    public int[][] matrix = (int[][]) Array.newInstance(int.class, 3, 2);
    public int[] rowA = new int[2];
    public int[] rowB = new int[2];

    public GuideMatrix() {
        rows = 0;
        cols = 0;
    }
}

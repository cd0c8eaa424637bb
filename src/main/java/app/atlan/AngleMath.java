/*
 * Converts angles between degrees and radians, with an int and a float overload for each
 * direction, and holds one double and many int constants that no method here reads. Each
 * conversion widens its argument to double before it meets Math.PI, so results keep double
 * precision.
 */
package app.atlan;

/**
 * Degree/radian conversion helpers and related integer constants.
 */
public class AngleMath {
    public static final double scaleFactor = 3.2343096;

    public static final int constM = 512;
    public static final int constC = 32;

    public static final int constS = -5;
    public static final int constT = -4;
    public static final int constU = -3;
    public static final int constV = -2;
    public static final int constW = -1;
    public static final int constR = -100;

    public static final int constX = 0;
    public static final int constY = 1;
    public static final int constZ = 2;
    public static final int constQ = 3;

    public static final int constN = 0;
    public static final int constL = 3;
    public static final int constB = 5;
    public static final int constE = 1;
    public static final int constF = 1;
    public static final int constG = 0;
    public static final int constH = 1;
    public static final int constI = 0;
    public static final int constJ = 1;
    public static final int constK = 2;
    public static final int constO = 1;
    public static final int constP = 2;
    public static final int constD = 12;

    /**
     * Multiplies before dividing by 180, so toRadians(180f) yields Math.PI and toRadians(90f)
     * about 1.5708; a double argument matches no overload and must be cast first.
     */
    public static double toRadians(float deg) {
        return deg * Math.PI / 180.0;
    }

    /**
     * Only whole radians fit this overload: toDegrees(1) yields about 57.2958.
     */
    public static double toDegrees(int rad) {
        return rad * 180.0 / Math.PI;
    }

    public static double toRadians(int deg) {
        return deg * Math.PI / 180.0;
    }

    public static double toDegrees(float rad) {
        return rad * 180.0 / Math.PI;
    }
}

/*
 * Plane geometry and rounding helpers on GeoPoint. It projects a point onto a line, gives a signed
 * point-to-line distance, and rounds a double to decimal places or tens as text.
 */
package kr.cyretro.atlansmart.Utils;

import kr.cyretro.atlansmart.Common.GeoPoint;

public class MathHelper {
    public enum MATH_SIGNIFICANT_DIGIT_TYPE {
        MATH_CEIL, MATH_ROUND, MATH_FLOOR
    }

    public static GeoPoint projectOntoLine(GeoPoint tp0, GeoPoint tp1, GeoPoint tp2)
    {
        double intersectX, intersectY;

        // Vertical and horizontal lines are handled separately because the general branch divides
        // by the x difference and by the slope. In the general case, e.g. tp0 (0,0), tp1 (10,10),
        // tp2 (10,0) give slope 1, perpendicular slope -1 and intercept 10, meeting at (5,5). The
        // result is truncated to int.
        if(tp0.getX() == tp1.getX()) {
            intersectX = tp0.getX();
            intersectY = tp2.getY();
        }
        else if(tp0.getY() == tp1.getY()) {
            intersectX = tp2.getX();
            intersectY = tp0.getY();
        }
        else {
            double line1A = (tp1.getY() - tp0.getY()) / (double)(tp1.getX() - tp0.getX());
            double line1B = tp0.getY() - line1A * tp0.getX();

            double line2A = -1 / line1A;
            double line2B = tp2.getY() - line2A * tp2.getX();

            intersectX = (line2B - line1B) / (line1A - line2A);
            intersectY = line1A * intersectX + line1B;
        }

        return new GeoPoint((int)intersectX, (int)intersectY);
    }

    /**
     * A negative digit rounds left of the decimal point. E.g. CEIL of 3.141 with 2 gives "3.15",
     * and FLOOR of 1234 with -2 gives "1200.0". Any other type, including null, rounds halves
     * upward.
     */
    public static String roundToDigits(MATH_SIGNIFICANT_DIGIT_TYPE type, double value, int digit) {
        if (type == MATH_SIGNIFICANT_DIGIT_TYPE.MATH_CEIL) {
            if (digit >= 0) {
                return String.valueOf(Math.ceil(value * Math.pow(10, (double) digit)) / Math.pow(10, (double) digit));
            } else {
                return String.valueOf(Math.ceil(value / Math.pow(10, (double) (-digit))) * Math.pow(10, (double) (-digit)));
            }
        } else if (type == MATH_SIGNIFICANT_DIGIT_TYPE.MATH_FLOOR) {
            if (digit >= 0) {
                return String.valueOf(Math.floor(value * Math.pow(10, (double) digit)) / Math.pow(10, (double) digit));
            } else {
                return String.valueOf(Math.floor(value / Math.pow(10, (double) (-digit))) * Math.pow(10, (double) (-digit)));
            }
        } else {
            if (digit >= 0) {
                return String.valueOf(Math.round(value * Math.pow(10, (double) digit)) / Math.pow(10, (double) digit));
            } else {
                return String.valueOf(Math.round(value / Math.pow(10, (double) (-digit))) * Math.pow(10, (double) (-digit)));
            }
        }
    }

    public static double signedDistance(GeoPoint p0, GeoPoint p1, GeoPoint px)
    {
        // For a vertical or horizontal line the result is the plain x or y offset of px from p0.
        if(p0.getX() == p1.getX())
        {
            return (double)(px.getX() - p0.getX());
        }
        if(p0.getY() == p1.getY())
        {
            return (double)(px.getY() - p0.getY());
        }
        double dx = p1.getX() - p0.getX();
        double dy = p1.getY() - p0.getY();
        // The numerator is dx·(px.y−p0.y) − dy·(px.x−p0.x); e.g. p0 (0,0), p1 (1,1), px (0,2)
        // gives 2/√2 ≈ 1.414.
        return (px.getY() * dx
                         + px.getX() * -dy
                         + p0.getX() * dy
                         - p0.getY() * dx)
                         / Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
    }
}

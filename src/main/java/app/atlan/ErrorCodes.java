/*
 * Names int result codes as compile-time constants with no methods, so the compiler copies each
 * value into every class that reads it; most are negative, in blocks around -600, -800, -900 and
 * -1100.
 */
package app.atlan;

public class ErrorCodes {
    public static final int errorA = -820;
    public static final int errorB = -821;
    public static final int errorC = -900;
    public static final int errorD = -902;
    public static final int errorE = -630;
    public static final int errorF = -830;
    public static final int errorG = -910;
    public static final int errorH = -999;

    /**
     * statusA, statusC and statusD all equal 0, so a comparison against any of them accepts the
     * same result.
     */
    public static final int statusA = 0;
    public static final int statusB = 1;
    public static final int statusC = 0;
    public static final int statusD = 0;
    public static final int statusE = -1;
    public static final int statusF = -10;
    public static final int statusG = -100;
    public static final int statusH = -200;
    public static final int statusI = -300;
    public static final int statusJ = -400;
    public static final int statusK = -501;
    public static final int statusL = -520;
    public static final int statusM = -600;
    public static final int statusN = -601;
    public static final int statusO = -610;
    public static final int statusP = -621;
    public static final int statusQ = -622;
    public static final int statusR = -624;
    public static final int statusS = -625;
    public static final int statusT = -626;
    public static final int statusU = -627;
    public static final int statusV = -700;
    public static final int statusW = -701;
    public static final int statusX = -702;
    public static final int statusY = -801;
    public static final int statusZ = -802;

    /**
     * errorJ and errorK through errorR are positive, so code that treats only negative results as
     * failures passes them through; errorI = -950 and errorJ = 951 differ only in sign.
     */
    public static final int errorI = -950;
    public static final int errorJ = 951;
    public static final int errorK = 510;
    public static final int errorL = 511;
    public static final int errorM = 520;
    public static final int errorN = 521;
    public static final int errorO = 522;
    public static final int errorP = 523;
    public static final int errorQ = 524;
    public static final int errorR = 10000;

    /**
     * statusA0 through statusC0 (-1109 to -1111) carry on the run that errorS through errorZ cover
     * from -1101 to -1108.
     */
    public static final int statusA0 = -1109;
    public static final int statusB0 = -1110;
    public static final int statusC0 = -1111;

    public static final int errorS = -1101;
    public static final int errorT = -1102;
    public static final int errorU = -1103;
    public static final int errorV = -1104;
    public static final int errorW = -1105;
    public static final int errorX = -1106;
    public static final int errorY = -1107;
    public static final int errorZ = -1108;
}

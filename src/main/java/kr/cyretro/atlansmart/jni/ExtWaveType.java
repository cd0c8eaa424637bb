/*
 * Converts the integer wave-type codes 1000 to 1007 into the eight kinds, in the order they are
 * declared.
 */
package kr.cyretro.atlansmart.jni;

enum ExtWaveType {
    TYPE_EXT_WAVE_CROSS, TYPE_EXT_WAVE_DIRECTION, TYPE_EXT_WAVE_FACILITY, TYPE_EXT_WAVE_ROAD, TYPE_EXT_WAVE_VMS, TYPE_EXT_WAVE_RGSUMMARY, TYPE_EXT_WAVE_SPECIAL, TYPE_EXT_WAVE_DISTANCE;

    /**
     * Subtracts 1000 and matches the result against declaration order; for example, 1005 maps to
     * TYPE_EXT_WAVE_RGSUMMARY. Any code outside 1000..1007 yields null.
     */
    public static ExtWaveType fromInteger(int x) {
        switch (x - 1000) {
            case 0:
                return TYPE_EXT_WAVE_CROSS;
            case 1:
                return TYPE_EXT_WAVE_DIRECTION;
            case 2:
                return TYPE_EXT_WAVE_FACILITY;
            case 3:
                return TYPE_EXT_WAVE_ROAD;
            case 4:
                return TYPE_EXT_WAVE_VMS;
            case 5:
                return TYPE_EXT_WAVE_RGSUMMARY;
            case 6:
                return TYPE_EXT_WAVE_SPECIAL;
            case 7:
                return TYPE_EXT_WAVE_DISTANCE;
        }
        return null;
    }
}

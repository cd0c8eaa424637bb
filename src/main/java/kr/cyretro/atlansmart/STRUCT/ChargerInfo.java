/*
 * Holds one EV charger record: its index, station id, operator code, coordinates, charge types and
 * live count of free chargers. All fields are final, so a record is fixed once constructed. The
 * nested classes only hold named int codes. toString turns a record into labelled multi-line text.
 */
package kr.cyretro.atlansmart.STRUCT;

import androidx.annotation.NonNull;

import kr.cyretro.atlansmart.Common.GeoPoint;

public class ChargerInfo {
    public final int index;
    public final String sid;
    public final int evAgency;           // 충전기 운영사
    public final GeoPoint evPoint;   // 충전기 좌표
    public final int evChargeType;
    public final int representativeChargeType;
    public final int dynamicPossibleCount;// 실시간 충전 가능 수

    /**
     * Thirteen int codes, from 0 to 6 and from -1 to -6, each holding the number in its own name.
     */
    public static class ResultCodes {
        public static final int RESULT_0 = 0;
        public static final int RESULT_1 = 1;
        public static final int RESULT_2 = 2;
        public static final int RESULT_3 = 3;
        public static final int RESULT_4 = 4;
        public static final int RESULT_5 = 5;
        public static final int RESULT_6 = 6;
        public static final int RESULT_NEG_1 = -1;
        public static final int RESULT_NEG_2 = -2;
        public static final int RESULT_NEG_3 = -3;
        public static final int RESULT_NEG_4 = -4;
        public static final int RESULT_NEG_5 = -5;
        public static final int RESULT_NEG_6 = -6;
    }

    /**
     * Twenty-five int codes covering each value from 0 to 24 exactly once, declared out of numeric
     * order; each constant's value matches the number in its name.
     */
    public static class ChargerCodes {
      public final static int CODE_0 = 0;
      public final static int CODE_1 = 1;
      public final static int CODE_2 = 2;
      public final static int CODE_6 = 6;
      public final static int CODE_21 = 21;
      public final static int CODE_3 = 3;
      public final static int CODE_17 = 17;
      public final static int CODE_16 = 16;
      public final static int CODE_18 = 18;
      public final static int CODE_22 = 22;
      public final static int CODE_5 = 5;
      public final static int CODE_4 = 4;

      public final static int CODE_12 = 12;
      public final static int CODE_13 = 13;
      public final static int CODE_14 = 14;
      public final static int CODE_10 = 10;
      public final static int CODE_11 = 11;
      public final static int CODE_20 = 20;
      public final static int CODE_7 = 7;
      public final static int CODE_19 = 19;
      public final static int CODE_8 = 8;
      public final static int CODE_9 = 9;
      public final static int CODE_23 = 23;
      public final static int CODE_15 = 15;
      public final static int CODE_24 = 24;
  }

    /**
     * Placeholder record: index -1, empty sid, a fresh GeoPoint, representativeChargeType 2 and
     * every other int zero.
     */
    public ChargerInfo() {
        this.index = -1;
        this.sid = "";
        this.evAgency = 0;
        this.evPoint = new GeoPoint();
        this.evChargeType = 0;
        this.representativeChargeType = 2;
        this.dynamicPossibleCount = 0;
    }

    /**
     * Puts each field on its own line behind a label and prints the point as {x, y} through the
     * GeoPoint getters, so a null evPoint throws NullPointerException here.
     */
    @NonNull
    @Override
    public String toString() {
        return "index: " + index
                + "\nnSID: " + sid
                + "\nnEVAgency: " + evAgency
                + "\nwpEV: {" + evPoint.getX() + ", " + evPoint.getY() + "}"
                + "\nnRepresentativeChargeType: " + representativeChargeType
                + "\nnEVChargeType: " + evChargeType
                + "\nnEVDynamicPossiCnt: " + dynamicPossibleCount;
    }

    /**
     * Takes representativeChargeType before the EV charge type, the reverse of the field order, so
     * callers must pass them in this order; wpEV is stored as the same reference, not a copy.
     */
    public ChargerInfo(int index, String sid, int evAgency, GeoPoint wpEV, int representativeChargeType, int evChargerType, int nEVDynamicPossiCnt) {
        this.index = index;
        this.sid = sid;
        this.evAgency = evAgency;
        this.evPoint = wpEV;
        this.representativeChargeType = representativeChargeType;
        this.evChargeType = evChargerType;
        this.dynamicPossibleCount = nEVDynamicPossiCnt;
    }
}

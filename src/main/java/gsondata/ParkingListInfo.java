/*
 * Holds a result message and code, a count and a list of parking entries, each with three id and
 * name strings plus separate car and bus status objects of one shape: an int count and two
 * strings. Constructors start strings empty, counts zero and the list empty.
 */
package gsondata;

import java.util.ArrayList;

public class ParkingListInfo {

    public static final String AUTH_KEY = "1385475703";
    public String resultMsg, resultCode;
    public int parkingCnt;
    public final ArrayList<ParkingListInfo.ParkingList> parkingList;

    public ParkingListInfo() {
        this.resultCode = "";
        this.resultMsg = "";
        this.parkingCnt = 0;
        this.parkingList = new ArrayList<>();
    }

    public static class ParkingList {
        public String poiId, parkingId, parkingName;
        public final ParkingListInfo.CarParkingStatus carParkingStatus;
        public final ParkingListInfo.BusParkingStatus busParkingStatus;

        public ParkingList() {
            this.poiId = "";
            this.parkingId = "";
            this.parkingName = "";
            // Both status objects are created here and the fields are final, so code never sees
            // them null or reassigns them; only their contents change.
            this.carParkingStatus = new ParkingListInfo.CarParkingStatus();
            this.busParkingStatus = new ParkingListInfo.BusParkingStatus();
        }
    }

    public static class CarParkingStatus {
        public int availCnt;
        public String availCntStrKo, availCntStrEn;

        public CarParkingStatus() {
            this.availCnt = 0;
            this.availCntStrKo = "";
            this.availCntStrEn = "";
        }
    }

    public static class BusParkingStatus {
        public int availCnt;
        public String availCntStrKo, availCntStrEn;

        public BusParkingStatus() {
            this.availCnt = 0;
            this.availCntStrKo = "";
            this.availCntStrEn = "";
        }
    }
}

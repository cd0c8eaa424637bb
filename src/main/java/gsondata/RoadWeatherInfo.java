/*
 * Mirrors a road-weather response in public fields: a result code and message, plus a count and a
 * list of road links, each with start and end coordinates as strings, an info type and a level.
 */
package gsondata;

import java.util.ArrayList;

import kr.cyretro.atlansmart.Common.GeoPoint;

public class RoadWeatherInfo {

    public String resultCode = "";
    public String resultMsg = "";
    public RoadWeatherDetailInfo roadWeatherInfo = new RoadWeatherDetailInfo();

    public static class RoadWeatherDetailInfo {
        /**
         * Starts at -1, as index does, so an unfilled value differs from a real zero.
         */
        public int roadWeatherCnt = -1;
        public ArrayList<RoadWeatherList> roadWeatherList = new ArrayList<>();
    }

    public static class RoadWeatherList {
        public String ver = "";
        public String linkId = "";
        public String roadNo = "";
        public String startX = "";
        public String startY = "";
        public String endX = "";
        public String endY = "";
        public String infoType = "";
        public String level = "";

        public GeoPoint wpStartPoint = new GeoPoint();
        public GeoPoint wpEndPoint = new GeoPoint();

        public int index = -1;
    }

}

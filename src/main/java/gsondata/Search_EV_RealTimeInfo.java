/*
 * Holds a real-time charger status response: a result code and message, the station count as a
 * string, and a list pairing each station ID with its fast and slow charger seat texts.
 */
package gsondata;

import androidx.annotation.NonNull;

public class Search_EV_RealTimeInfo {
    public String resultCode; // 응답결과 코드
    public String resultMsg; // 응답 코드 메시지
    public String statCnt; // 조회된 충전소 수
    public Search_EV_RealTimeInfo_List[] statList; // 응답 결과 리스트

    public static class Search_EV_RealTimeInfo_List
    {
        public String sid; //충전소ID
        public Fast_Charger fastCharger; //급속충전기좌석
        public Slow_Charger slowCharger; //완속충전기좌석
    }

    public static class Fast_Charger
    {
        public String cstPossiCntTxt; //급속충전기좌석텍스트
    }

    public static class Slow_Charger
    {
        public String cstPossiCntTxt; //완속충전기좌석텍스트
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only the three top-level strings. statList is not included.
        return "Search_EV_RealTimeInfo :: "
                + "{" +
                "resultCode=" + resultCode +
                ", reqType=" + resultMsg +
                ", sid=" + statCnt +
                "}";
    }
}

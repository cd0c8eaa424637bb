package kr.cyretro.atlansmart.scenario;

import gsondata.Search_Detail_Poi;

/**
 * POI detail as shown on the detail screen, filled by Search_Detail_Poi.CopyToDetailPoiItem.
 */
public class ScenarioInfo {
    public int poiId;
    public int distance;
    public String poiName;
    public int cateId;
    public double poiX;
    public double poiY;
    public double entrancePoiX;
    public double entrancePoiY;
    public String lhCodeName;
    public String newAddress;
    public String newPostcode;
    public String jibunAddress;
    public String telNum;

    public int basicCnt;
    public Search_Detail_Poi.Search_Detail_Poi_Basic.Search_Detail_Poi_Basic_Item[] basicItems;
    public int bizCnt;
    public Search_Detail_Poi.Search_Detail_Poi_Biz biz;
    public int parkCnt;
    public Search_Detail_Poi.Search_Detail_Poi_Park.Search_Detail_Poi_Park_Item[] parkItems;
    public int convCnt;
    public String[] convItems;
    public int discountCnt;
    public Search_Detail_Poi.Search_Detail_Poi_Discount.Search_Detail_Poi_Discount_Item[] discountItems;
    public int menuCnt;
    public Search_Detail_Poi.Search_Detail_Poi_Menu.Search_Detail_Poi_Menu_Item[] menuItems;
    public int parkExCnt;
    public Search_Detail_Poi.Search_Detail_Poi_ParkEx.Search_Detail_Poi_ParkEx_Item[] parkExItems;

    public int gasStationId;
    public String oilInputTime;
    public String oilBrand;
    public String gasBrand;
    public String gasStationName;
    public boolean hasCarWash;
    public boolean hasConvenienceStore;
    public boolean hasMaintenance;
    public int businessState;
    public String lpgYn;
    public String selfYn;
    public String self24Yn;
    public int oilCount;
    public int oilPriceType1;
    public int oilPriceType2;
    public int oilPriceType4;
    public int oilPriceType129;

    public String parkingId;
    public String parkingInputTime;
    public String parkingTotalCnt;
    public String parkingUsingCnt;
    public String parkingAvailCnt;
}

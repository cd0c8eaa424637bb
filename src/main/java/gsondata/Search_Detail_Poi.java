/*
 * Holds one place-detail record as fields plus nested static classes for the Basic, Biz, Park,
 * Conv, Discount, Menu, ParkEx, Opi and ParkingLot sections, and turns it into a ScenarioInfo
 * through CopyToDetailPoiItem. That conversion parses numeric strings and treats an empty string
 * as 0. It copies each section's count and item array, maps the Opi flags and closure code to
 * typed values, and picks out four fuel price types. It also removes "amp" from menu names and
 * copies parking lot status only when that section is present. The toString methods build one
 * debug string by chaining each section's own toString.
 */
package gsondata;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

import kr.cyretro.atlansmart.scenario.ScenarioInfo;

public class Search_Detail_Poi {
    public int PoiId;
    /**
     * Kept as a string and parsed as an int only during conversion.
     */
    public String Distance;
    public Search_Detail_Poi_Basic Basic;
    public Search_Detail_Poi_Biz Biz;
    public Search_Detail_Poi_Park Park;
    public Search_Detail_Poi_Conv Conv;
    public Search_Detail_Poi_Discount Discount;
    public Search_Detail_Poi_Menu Menu;
    public Search_Detail_Poi_ParkEx ParkEx;
    public Search_Detail_Poi_Opi Opi;
    public Search_Detail_Poi_ParkingInfo ParkingLot;
    /**
     * These package-private fields can be read only by code in this package, such as
     * CopyToDetailPoiItem and toString in this class.
     */
    String PoiStr;
    String CateID;
    /**
     * Coordinates are kept as decimal strings and parsed with Double.parseDouble during
     * conversion. EPoiX and EPoiY below are handled the same way and become the entrance
     * coordinates.
     */
    public String PoiX;
    public String PoiY;
    String EPoiX;
    String EPoiY;
    String LHCodeNm;
    String NAddrStr;
    String NPostcode;
    String JIbunStr;
    String TelNum;

    /**
     * Every call builds a new ScenarioInfo in one pass. It dereferences Distance, PoiX, PoiY,
     * EPoiX, EPoiY, Opi's string fields and the Basic, Biz, Park, Conv, Discount, Menu, ParkEx and
     * Opi sections without null checks, so all of them must be present. Only CateID and ParkingLot
     * may be null. A non-numeric string in any parsed field makes parseInt or parseDouble throw
     * NumberFormatException.
     */
    @Nullable
    public ScenarioInfo CopyToDetailPoiItem(){
        ScenarioInfo DetailPoiResult = new ScenarioInfo();
        DetailPoiResult.poiId = this.PoiId;
        // An empty string becomes 0; any other text is parsed, so "350" gives 350.
        DetailPoiResult.distance = this.Distance.equals("") ? 0 : Integer.parseInt(this.Distance);
        DetailPoiResult.poiName = PoiStr;
        // Unlike the other parsed fields, CateID also accepts null and maps it to 0.
        DetailPoiResult.cateId = (this.CateID == null || this.CateID.equals("")) ? 0 : Integer.parseInt(this.CateID);
        DetailPoiResult.poiX = this.PoiX.equals("") ? 0 : Double.parseDouble(this.PoiX);
        DetailPoiResult.poiY = this.PoiY.equals("") ? 0 : Double.parseDouble(this.PoiY);
        DetailPoiResult.entrancePoiX = this.EPoiX.equals("") ? 0 : Double.parseDouble(this.EPoiX);
        DetailPoiResult.entrancePoiY = this.EPoiY.equals("") ? 0 : Double.parseDouble(this.EPoiY);
        DetailPoiResult.lhCodeName = LHCodeNm;
        DetailPoiResult.newAddress = NAddrStr;
        DetailPoiResult.newPostcode = NPostcode;
        DetailPoiResult.jibunAddress = JIbunStr;
        DetailPoiResult.telNum = TelNum;

        // Each section's Cnt and Item array are assigned by reference, not cloned, so the result
        // and this object share the same arrays.
        DetailPoiResult.basicCnt = Basic.Cnt;
        DetailPoiResult.basicItems = Basic.Item;
        DetailPoiResult.bizCnt = Biz.Cnt;
        // Biz is handed over as a whole object rather than split into a count and items.
        DetailPoiResult.biz = Biz;
        DetailPoiResult.parkCnt = Park.Cnt;
        DetailPoiResult.parkItems = Park.Item;
        DetailPoiResult.convCnt = Conv.Cnt;
        DetailPoiResult.convItems = Conv.Item;
        DetailPoiResult.discountCnt = Discount.Cnt;
        DetailPoiResult.discountItems = Discount.Item;
        DetailPoiResult.menuCnt = Menu.Cnt;
        DetailPoiResult.menuItems = Menu.Item;
        DetailPoiResult.parkExCnt = ParkEx.Cnt;
        DetailPoiResult.parkExItems = ParkEx.Item;

        // The station id follows the same empty-to-0 rule as the fields above.
        DetailPoiResult.gasStationId = Opi.gasStationId.equals("") ? 0 : Integer.parseInt(Opi.gasStationId);
        DetailPoiResult.oilInputTime = Opi.inputTime;
        DetailPoiResult.oilBrand = Opi.oilBrand;
        DetailPoiResult.gasBrand = Opi.gasBrand;
        DetailPoiResult.gasStationName = Opi.gasStationName;
        // Each flag is true only for the exact string "Y"; "y", "N" or an empty string give false.
        DetailPoiResult.hasCarWash = Opi.cwsh_yn.equals("Y");
        DetailPoiResult.hasConvenienceStore = Opi.cvs_yn.equals("Y");
        DetailPoiResult.hasMaintenance = Opi.maint_yn.equals("Y");
        // map the clo_yn status code to a numeric state, unknown codes fall back to 0
        if( Opi.clo_yn.equals("Y")) {
            DetailPoiResult.businessState = 0;
        } else if( Opi.clo_yn.equals("N")) {
            DetailPoiResult.businessState = 1;
        } else if( Opi.clo_yn.equals("C")) {
            DetailPoiResult.businessState = 2;
        } else if( Opi.clo_yn.equals("U")) {
            DetailPoiResult.businessState = 3;
        } else if( Opi.clo_yn.equals("T")) {
            DetailPoiResult.businessState = 4;
        } else {
            // Unrecognised codes share 0 with "Y", so a result of 0 cannot tell them apart. For
            // example, "C" gives 2 and "T" gives 4.
            DetailPoiResult.businessState = 0;
        }
        // These three flags are passed on as raw strings, unlike the booleans above.
        DetailPoiResult.lpgYn = Opi.lpg_yn;
        DetailPoiResult.selfYn = Opi.self_yn;
        DetailPoiResult.self24Yn = Opi.self24_yn;
        DetailPoiResult.oilCount = Opi.oilCount;
        // each oilPrices entry is {oil type, price}
        for( int i = 0; i < Opi.oilCount; i++) {
            // The loop is bounded by oilCount, not by the array length, so oilPrices must hold at
            // least oilCount rows of two ints each. For example, a row {2, 1650} sets
            // oilPriceType2 to 1650.
            int nOilType = Opi.oilPrices[i][0];
            int nOilPrice = Opi.oilPrices[i][1];
            // Only types 1, 2, 4 and 129 are kept, and any other type is ignored. If a type
            // appears in more than one row, the later row's price wins.
            switch (nOilType) {
                case 1:
                    DetailPoiResult.oilPriceType1 = nOilPrice;
                    break;
                case 2:
                    DetailPoiResult.oilPriceType2 = nOilPrice;
                    break;
                case 4:
                    DetailPoiResult.oilPriceType4 = nOilPrice;
                    break;
                case 129:
                    DetailPoiResult.oilPriceType129 = nOilPrice;
                    break;
            }
        }

        // Menu.Cnt bounds this loop, so it must not exceed Menu.Item.length. Because menuItems
        // holds the same array as Menu.Item, each write also changes the names stored in this
        // object.
        for( int i = 0; i < Menu.Cnt; i++) {
            String ItemData = Menu.Item[i].Name;
            // String.replace drops every occurrence of the substring "amp" anywhere in the name,
            // not only as a separate word.
            DetailPoiResult.menuItems[i].Name = ItemData.replace("amp", "");
        }

        // Without a ParkingLot section, the result's parking fields are not assigned here.
        if( ParkingLot != null) {
            DetailPoiResult.parkingId = ParkingLot.ParkingId;
            DetailPoiResult.parkingInputTime = ParkingLot.inputTime;
            DetailPoiResult.parkingTotalCnt = ParkingLot.totalCnt;
            DetailPoiResult.parkingUsingCnt = ParkingLot.usingCnt;
            DetailPoiResult.parkingAvailCnt = ParkingLot.availCnt;
        }

        return DetailPoiResult;
    }

    /**
     * Chains each section's toString, so Basic, Biz, Park, Conv, Discount and Menu must be
     * non-null. ParkEx, Opi and ParkingLot do not appear in the output.
     */
    @NonNull
    @Override
    public String toString(){
        return "Search_Detail_Poi :: {" +
                "PoiId=" + PoiId +
                "Distance=" + Distance +
                Basic.toString() +
                Biz.toString() +
                Park.toString() +
                Conv.toString() +
                Discount.toString() +
                Menu.toString() +
                ", PoiStr='" + PoiStr + '\'' +
                ", CateID='" + CateID + '\'' +
                ", PoiX='" + PoiX + '\'' +
                ", PoiY='" + PoiY + '\'' +
                ", EPoiX='" + EPoiX + '\'' +
                ", EPoiY='" + EPoiY + '\'' +
                ", LHCodeNm='" + LHCodeNm + '\'' +
                ", NAddrStr='" + NAddrStr + '\'' +
                ", NPostcode='" + NPostcode + '\'' +
                ", JIbunStr='" + JIbunStr + '\'' +
                ", TelNum='" + TelNum + '\'' +
                '}';
    }
    /**
     * Read by CopyToDetailPoiItem: its string flags are compared against "Y", clo_yn supplies the
     * closure code, and oilPrices is a table of type and price rows.
     */
    public static class Search_Detail_Poi_Opi {
        public String gasStationId;
        String inputTime;
        String oilBrand;
        String gasBrand;
        String gasStationName;
        String cwsh_yn;
        String maint_yn;
        String cvs_yn;
        String clo_yn;
        String lpg_yn;
        String self_yn;
        String self24_yn;
        int oilCount;
        /**
         * Rows of {type, price}; only the first oilCount rows are read during conversion.
         */
        int[][] oilPrices;

        @NonNull
        @Override
        public String toString() {
            return "Search_Detail_Poi_Opi {" +
                    "gasStationId='" + gasStationId + '\'' +
                    ", inputTime='" + inputTime + '\'' +
                    ", oilBrand='" + oilBrand + '\'' +
                    ", gasBrand='" + gasBrand + '\'' +
                    ", gasStationName='" + gasStationName + '\'' +
                    ", cwsh_yn='" + cwsh_yn + '\'' +
                    ", maint_yn='" + maint_yn + '\'' +
                    ", cvs_yn='" + cvs_yn + '\'' +
                    ", clo_yn='" + clo_yn + '\'' +
                    ", lpg_yn='" + lpg_yn + '\'' +
                    ", self_yn='" + self_yn + '\'' +
                    ", self24_yn='" + self24_yn + '\'' +
                    ", oilCount='" + oilCount + '\'' +
                    ", oilPrices=" + Arrays.toString(oilPrices) +
                    " }";
        }
    }

    /**
     * Every field here, the counts included, is a string and is copied into ScenarioInfo without
     * parsing.
     */
    public static class Search_Detail_Poi_ParkingInfo {
        public String ParkingId;
        public String inputTime;
        public String totalCnt;
        public String usingCnt;
        public String availCnt;

        @NonNull
        @Override
        public String toString() {
            return "Search_Detail_Poi_ParkingInfo{" +
                    "ParkingId='" + ParkingId + '\'' +
                    ", inputTime='" + inputTime + '\'' +
                    ", totalCnt=" + totalCnt +
                    ", usingCnt=" + usingCnt +
                    ", availCnt=" + availCnt +
                    '}';
        }
    }
    /**
     * Cnt pairs with the Item array, and the conversion copies both without checking that they
     * agree.
     */
    public static class Search_Detail_Poi_Basic {
        public static class Search_Detail_Poi_Basic_Item {
            public int Type;
            public String Keys;
            public String Seat;
            public String URL;
            public String Loc;
            public String Brief;
            public String Desc;
            public String Foods;
            public String Cate;
            public int TV;
            public Search_Detail_Poi_Basic_Item_TVInfo[] TVInfo;

            @NonNull
            @Override
            public String toString() {
                return "Search_Detail_Poi_Basic_Item {" +
                        "Type=" + Type +
                        ",Keys=" + Keys +
                        ",Seat=" + Seat +
                        ",URL=" + URL +
                        ",Loc=" + Loc +
                        ",Brief=" + Brief +
                        ",Desc=" + Desc +
                        ",Foods=" + Foods +
                        ",Cate=" + Cate +
                        ",TV=" + TV +
                        "TVInfo=" + Arrays.toString(TVInfo) +
                        "}";
            }

            /**
             * This is a non-static inner class, so each instance is tied to an enclosing
             * Search_Detail_Poi_Basic_Item instance.
             */
            public class Search_Detail_Poi_Basic_Item_TVInfo {
                public String B;
                public String P;
                public String E;
                public String D;

                @NonNull
                @Override
                public String toString() {
                    return "Search_Detail_Poi_Basic_Item_TVInfo {" +
                            "B=" + B +
                            "P=" + P +
                            "E=" + E +
                            "D=" + D +
                            "}";
                }
            }
        }
        public int Cnt;
        public Search_Detail_Poi_Basic_Item[] Item;

        @NonNull
        @Override
        public String toString() {
            // The leading ", " separates this section from the Distance value when the outer
            // toString appends it.
            return ", Search_Detail_Poi_Basic {" +
                    "Cnt=" + Cnt +
                    ",Item=" + Arrays.toString(Item) +
                    "}";
        }
    }

    public static class Search_Detail_Poi_Biz {
        public String Status;
        public String Memo;
        public int Cnt;
        public String[] Item;

        @NonNull
        @Override
        public String toString() {
            return "Search_Detail_Poi_Biz {" +
                    "Status=" + Status +
                    ",Memo=" + Memo +
                    "Cnt=" + Cnt +
                    ",Item=" + Arrays.toString(Item) +
                    "}";
        }
    }

    public static class Search_Detail_Poi_Park {
        public static class Search_Detail_Poi_Park_Item {
            public int Capa;
            public String Type;
            public String Cost;
            public String CMemo;
            public String LMemo;

            @NonNull
            @Override
            public String toString() {
                return ", Search_Detail_Poi_Park_Item {" +
                        "Capa=" + Capa +
                        ",Type=" + Type +
                        ",Cost=" + Cost +
                        ",CMemo=" + CMemo +
                        ",LMemo=" + LMemo +
                        "}";
            }
        }
        public int Cnt;
        public Search_Detail_Poi_Park_Item[] Item;

        @NonNull
        @Override
        public String toString() {
            return "Search_Detail_Poi_Park {" +
                    "Cnt=" + Cnt +
                    ",Item=" + Arrays.toString(Item) +
                    "}";
        }
    }

    public static class Search_Detail_Poi_Conv {
        public int Cnt;
        public String[] Item;

        @NonNull
        @Override
        public String toString() {
            return "Search_Detail_Poi_Conv {" +
                    "Cnt=" + Cnt +
                    ",Item=" + Arrays.toString(Item) +
                    "}";
        }
    }

    public static class Search_Detail_Poi_Discount {

        public static class Search_Detail_Poi_Discount_Item {
            public String Info;

            @NonNull
            @Override
            public String toString() {
                return "Search_Detail_Poi_Discount_Item {" +
                        "Info=" + Info +
                        "}";
            }
        }
        /**
         * Unlike the other sections' counts, this Cnt is package-private. CopyToDetailPoiItem can
         * still read it because it is in the same package.
         */
        int Cnt;
        public Search_Detail_Poi_Discount_Item[] Item;

        @NonNull
        @Override
        public String toString() {
            return "Search_Detail_Poi_Discount {" +
                    "Cnt=" + Cnt +
                    ",Item=" + Arrays.toString(Item) +
                    "}";
        }
    }

    public static class Search_Detail_Poi_Menu {
        public static class Search_Detail_Poi_Menu_Item {
            public String Name;
            public String Prc;
            public int Main;

            @NonNull
            @Override
            public String toString() {
                return "Search_Detail_Poi_Menu_Item {" +
                        "Name=" + Name +
                        ",Prc=" + Prc +
                        ",Main=" + Main +
                        "}";
            }
        }
        public int Cnt;
        public Search_Detail_Poi_Menu_Item[] Item;

        @NonNull
        @Override
        public String toString() {
            return "Search_Detail_Poi_Menu {" +
                    "Cnt=" + Cnt +
                    ",Item=" + Arrays.toString(Item) +
                    "}";
        }
    }
    public static class Search_Detail_Poi_ParkEx {
        public static class Search_Detail_Poi_ParkEx_Item {
            public String Group;
            public String Capa;
            public String Type;
            public String Grade;
            /**
             * TCnt is a string while FCnt is an int, and neither is checked against the length of
             * its array.
             */
            public String TCnt;
            public String[] TItems;
            public int FCnt;
            public String[] FItems;
            public String Credit;
            public String Resident;
            public String DC;
            public String Off;
            public String Remark;

            @NonNull
            @Override
            public String toString() {
                return "Search_Detail_Poi_Park_Item {" +
                        "Group=" + Group +
                        ",Capa=" + Capa +
                        ",Type=" + Type +
                        ",Grade=" + Grade +
                        ",TCnt=" + TCnt +
                        ",TItems=" + Arrays.toString(TItems) +
                        ",FCnt=" + FCnt +
                        ",FItems=" + Arrays.toString(FItems) +
                        ",Credit=" + Credit +
                        ",Resident=" + Resident +
                        ",DC=" + DC +
                        ",Off=" + Off +
                        ",Remark=" + Remark +
                        "}";
            }
        }

        public int Cnt;
        public Search_Detail_Poi_ParkEx_Item[] Item;

        @NonNull
        @Override
        public String toString() {
            return "Search_Detail_Poi_ParkEx {" +
                    "Cnt=" + Cnt +
                    ",Item=" + Arrays.toString(Item) +
                    "}";
        }
    }
}

/*
 * Holds a region-code result and converts its sido and gungu item arrays into lists of
 * ManagerPayload and AreaFilter objects. Each conversion copies items one by one in array order,
 * so a list index matches the array index.
 */
package gsondata;

import java.util.ArrayList;

import kr.cyretro.atlansmart.Manager.AreaFilter;
import kr.cyretro.atlansmart.Manager.ManagerPayload;

public class resultRegionCode {
   public int equal;
   public String errorcode;

   public static class HCodeSidoItem {
      public int gunguindex;
      public int regioncode;
      public String sidoname;
      public int subitemcount;
   }
   public HCodeSidoItem[] sidoitems;

   public static class HCodeGunguItem {
      public String gunguname;
      public int regioncode;
      public String sidoname;
   }
   public HCodeGunguItem[] gunguitems;

   public int isok;
   public int version;


   /**
    * Reads gunguitems.length first, so a null gunguitems array throws NullPointerException, as
    * does a null element in the loop; an empty array returns an empty list. Two items give a
    * two-element list with regioncode, sidoname and gunguname copied across.
    */
   public ArrayList<AreaFilter> getHCodeGungu() {
      ArrayList<AreaFilter> arrayList = new ArrayList<>();
      int length = this.gunguitems.length;
      if (length == 0) {
         return arrayList;
      }
      for (HCodeGunguItem gunguItem : this.gunguitems) {
         AreaFilter areaFilter = new AreaFilter();
         areaFilter.regionCode = gunguItem.regioncode;
         areaFilter.sidoName = gunguItem.sidoname;
         areaFilter.gunguName = gunguItem.gunguname;
         arrayList.add(areaFilter);
      }
      return arrayList;
   }


   /**
    * Same pattern for sidoitems, also copying subitemcount and gunguindex, with the same null
    * behavior.
    */
   public ArrayList<ManagerPayload> getHCodeSido() {
      ArrayList<ManagerPayload> arrayList = new ArrayList<>();
      int length = this.sidoitems.length;
      if (length == 0) {
         return arrayList;
      }
      for (HCodeSidoItem sidoItem : this.sidoitems) {
         ManagerPayload managerPayload = new ManagerPayload();
         managerPayload.regionCode = sidoItem.regioncode;
         managerPayload.subItemCount = sidoItem.subitemcount;
         managerPayload.gunguIndex = sidoItem.gunguindex;
         managerPayload.sidoName = sidoItem.sidoname;
         arrayList.add(managerPayload);
      }
      return arrayList;
   }
}

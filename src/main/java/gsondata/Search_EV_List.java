/*
 * Converts a paged EV charging-station search response into LOCINFO records, writing the paging
 * totals into the shared MgrConfig singleton along the way. getLocInfoList reads the first ItemCnt
 * entries of Item and copies name, address, coordinate, entrance and charger fields into one
 * LOCINFO per entry. The no-argument overload always requests the totals update. A TotCnt of 0
 * resets the MgrConfig counters and yields an empty list before any item is read.
 */
package gsondata;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;

import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.scenario.MultiEntry;

public class Search_EV_List {
	/**
	 * Total hit count across all pages; getLocInfoList divides it into pages of 50.
	 */
	public int TotCnt;//1회 검색 최대건 : 50건
	public int CurPgNo;
	/**
	 * Number of entries getLocInfoList reads from Item, so Item must hold at least this many.
	 */
	public int ItemCnt;
	/**
	 * A negative value is stored in MgrConfig as 0.
	 */
	public int SchType;

	public Result_EV_Item[] Item;

	/**
	 * One search hit. getLocInfoList parses its PoiID and CateID strings into ints and clamps or
	 * remaps several numeric fields.
	 */
	public static class Result_EV_Item
	{
		/**
		 * A null or empty value becomes 0. Any other value goes through Integer.parseInt, which
		 * throws on non-numeric text.
		 */
		String PoiID;
		String PoiStr;
		String AddrCode;
		/**
		 * Negative PoiX and PoiY become 0 in the LOCINFO.
		 */
		double PoiX;
		double PoiY;
		/**
		 * Entrance coordinates, clamped to 0 the same way as PoiX and PoiY.
		 */
		double EPoiX;
		double EPoiY;
		int SubPoiEx;	//모문인 경우 1 이상의 값이 전달
		int ClickPg;
		int RecCnt;
		int TotChkIn;//전체 체크인 숫자
		int DayChkIn;//일일 체크인 숫자
		String LCodeNm;
		String HCodeNm;
		String LHCodeNm;
		String NAddrStr;
		String JibunStr;
		String CateID;
		String TelNum;
		String EntType;
		String BName;
		String PName;
		/**
		 * Zero or negative becomes -1 in the LOCINFO, so 0 and 350 map to -1 and 350.
		 */
		int Distance;
		int AddrType;//1:지오코딩, 2:지번, 3:도로명
		double SpotPoint;//평점
		int SpotGauge;//평점 그래프
		String SchTime;
		String ResultID;
		int EndFlag;
		//다중 출구 정보
		MultiEntry MultiEnts;
		String Comment;
		int RoadPoi; // 도로 POI 여부
		/**
		 * When null, none of the charger fields are copied.
		 */
		ECarInfo eCar;


		@NonNull
		@Override
		public String toString() {
			return "Result_EV_Item{" +
					"PoiID=" + PoiID +
					", PoiStr='" + PoiStr + '\'' +
					", AddrCode='" + AddrCode + '\'' +
					", PoiX=" + PoiX +
					", PoiY=" + PoiY +
					", EPoiX=" + EPoiX +
					", EPoiY=" + EPoiY +
					", SubPoiEx=" + SubPoiEx +
					", ClickPg=" + ClickPg +
					", RecCnt=" + RecCnt +
					", TotChkIn=" + TotChkIn +
					", DayChkIn=" + DayChkIn +
					", LCodeNm='" + LCodeNm + '\'' +
					", HCodeNm='" + HCodeNm + '\'' +
					", LHCodeNm='" + LHCodeNm + '\'' +
					", NAddrStr='" + NAddrStr + '\'' +
					", JibunStr='" + JibunStr + '\'' +
					", CateID=" + CateID +
					", TelNum='" + TelNum + '\'' +
					", EntType=" + EntType +
					", BName='" + BName + '\'' +
					", Distance=" + Distance +
					", AddrType=" + AddrType +
					", SpotPoint=" + SpotPoint +
					", SpotGauge=" + SpotGauge +
					", SchTime='" + SchTime + '\'' +
					", ResultID=" + ResultID +
					", RoadPoi=" + RoadPoi +
					", MultiEnts=" + MultiEnts +
					", Comment=" + Comment + '\'' +
					", PName='" + PName + '\'' +
					'}';
		}
	}

	/**
	 * Passes true, so the total count, page count, item count and search type are all written to
	 * MgrConfig.
	 */
	public ArrayList<LOCINFO> getLocInfoList() {
		return getLocInfoList(true);
	}

	@NonNull
	@Override
	public String toString() {
		return "Search_EV_Result{" +
				"TotCnt=" + TotCnt +
				", CurPgNo=" + CurPgNo +
				", ItemCnt=" + ItemCnt +
				", SchType=" + SchType +
				", Item=" + Arrays.toString(Item) +
				'}';
	}

	public ArrayList<LOCINFO> getLocInfoList(boolean bGetTotInfo)
	{
		MgrConfig MNS_config = MgrConfig.getInstance();
		LOCINFO loc_Data = null;

		ArrayList<LOCINFO> locList = new ArrayList<LOCINFO>();
		//검색 결과가 0건인 경우
		if (TotCnt == 0) {
			//총 페이지수 및 총 결과수를 0으로 갱신
			MNS_config.m_nLocTotCnt = 0;
			MNS_config.m_nTotalPage = 0;
			// This return happens before bGetTotInfo is checked, so the counters are reset even
			// when the caller passed false.
			return locList;
		}

		if(bGetTotInfo)
		{
			MNS_config.m_nLocTotCnt =  TotCnt;
			// Rounds up to whole pages of 50. For example, TotCnt 120 gives 120 / 50 = 2, and the
			// remainder of 20 adds a third page.
			MNS_config.m_nTotalPage = TotCnt / 50;
			if (TotCnt % 50 > 0) {
				MNS_config.m_nTotalPage++;
			}
		}

		if(bGetTotInfo)
		{
			// Number of hits on this page, as opposed to the overall total above.
			MNS_config.m_nLocCount = ItemCnt;
			MNS_config.m_nSearchType = SchType < 0 ? 0 : SchType;
		}


		// Bounded by ItemCnt rather than Item.length.
		for(int iLoop = 0; iLoop < ItemCnt; iLoop++)
		{

			loc_Data = new LOCINFO();
			Result_EV_Item itt = Item[iLoop];
			if(itt.PoiID== null || itt.PoiID.equals("")) loc_Data.m_nPoiID = 0;
			else loc_Data.m_nPoiID = Integer.parseInt(itt.PoiID);

			loc_Data.m_szLocTitle = itt.PoiStr;
			// Title and subtitle both take PoiStr.
			loc_Data.m_szLocSubTitle = itt.PoiStr;

			// LHCodeNm fills the L-code address field, while LCodeNm goes to m_LCodeNm.
			loc_Data.m_szLcodeAddress = itt.LHCodeNm;
			loc_Data.m_szHcodeAddress = itt.HCodeNm;
			loc_Data.m_LCodeNm = itt.LCodeNm;
			loc_Data.m_szNewAddress = itt.NAddrStr;
			loc_Data.m_szJibun = itt.JibunStr;
			loc_Data.m_szBuildingName = itt.BName;
			loc_Data.m_PName = itt.PName;
			loc_Data.m_nDistance = itt.Distance > 0 ? itt.Distance : -1;
			loc_Data.m_nPoiCoordX = Math.max(itt.PoiX,0);

			loc_Data.m_nPoiCoordY = Math.max(itt.PoiY,0);

			//현재 POI의 출입구
			loc_Data.m_nEPoiCoordX = Math.max(itt.EPoiX,0) ;
			loc_Data.m_nEPoiCoordY = Math.max(itt.EPoiY,0) ;

			//모문인가도 체크: m_bAttatchedBuilding
			if( itt.SubPoiEx > 0) loc_Data.m_bAttatchedBuilding = true;
			else loc_Data.m_bAttatchedBuilding = false;
			loc_Data.m_nAddrType = Math.max(itt.AddrType,0);
			loc_Data.m_szTelNum = itt.TelNum;
			// Written on every pass with the same CurPgNo, and never written when ItemCnt is 0.
			MgrConfig.getInstance().m_nCurPage  = CurPgNo;

			loc_Data.m_strSchTime = itt.SchTime;
			loc_Data.m_strResultId = itt.ResultID;
			// The AddrCode string is copied as is.
			loc_Data.m_nAddrecode = itt.AddrCode;

			MultiEntry me = itt.MultiEnts;
			if(me != null)
			{
				loc_Data.m_nEntCnt = me.EntCnt;
				// Caps the entrance count at 16. The array is sized to the capped count, so Ents
				// must have at least that many rows.
				if(loc_Data.m_nEntCnt > 16) loc_Data.m_nEntCnt = 16;
				loc_Data.m_nEPoirCoordArr = new int[loc_Data.m_nEntCnt][2];
				for (int nCnt = 0; nCnt < loc_Data.m_nEntCnt; nCnt++)
				{
					// Multiplies by 524288.0 and truncates toward zero, so 0.5 gives 262144 and
					// -0.5 gives -262144. Products outside int range saturate at Integer.MIN_VALUE
					// or MAX_VALUE.
					loc_Data.m_nEPoirCoordArr[nCnt][0] = (int) (me.Ents[nCnt][0] * 524288.0);
					loc_Data.m_nEPoirCoordArr[nCnt][1] = (int) (me.Ents[nCnt][1] * 524288.0);

					Log.i("EvList", "EvList Ents int coordX : " + loc_Data.m_nEPoirCoordArr[nCnt][0] + ", int coordY : " + loc_Data.m_nEPoirCoordArr[nCnt][1]);
				}
			}

			loc_Data.m_nRoadPoi = itt.RoadPoi;
			ECarInfo eCar = itt.eCar;
			if(eCar != null) {
				loc_Data.m_eSID = eCar.eSID;
				loc_Data.m_eAID = eCar.eAID;
				loc_Data.m_eAgency = eCar.eAgency;
				loc_Data.m_eCls = eCar.eCls;
				loc_Data.m_eStat = eCar.eStat;
				String[] eFast = eCar.eFast;
				// An eFast of at least 3 entries is read as name, count and charge type at indices
				// 0 to 2. eChTypes is copied only in this case. An eSlow of at least 2 entries is
				// read as name and count.
				if(eFast.length > 2) {
					loc_Data.m_eFastName = eFast[0];
					loc_Data.m_eFastCnt = eFast[1];
					loc_Data.m_eFastChargeType = eFast[2];
					loc_Data.eChType = eCar.eChTypes;
				}
				String[] eSlow = eCar.eSlow;
				if(eSlow.length > 1) {
					loc_Data.m_eSlowName = eSlow[0];
					loc_Data.m_eSlowCnt = eSlow[1];
				}
				// These status fields are copied whatever the lengths of eFast and eSlow.
				loc_Data.m_eInputTime = eCar.inputTime;
				loc_Data.m_eStationRepresentativeStatus = eCar.eStationRepresentativeStatus;
				loc_Data.m_eFastChargerStatus = eCar.eFastChargerStatus;
				loc_Data.m_eFastChargerPossiCnt = eCar.eFastChargerPossiCnt;
				loc_Data.m_eFastChargerPossiCntTxt = eCar.eFastChargerPossiCntTxt;
				loc_Data.m_eSlowChargerStatus = eCar.eSlowChargerStatus;
				loc_Data.m_eSlowChargerPossiCnt = eCar.eSlowChargerPossiCnt;
				loc_Data.m_eSlowChargerPossiCntTxt = eCar.eSlowChargerPossiCntTxt;
			}
			// A null or empty CateID maps to 0.
			loc_Data.EndFlag = itt.EndFlag;
			// A null or empty CateID maps to 0. Any other value is parsed as an int.
			if(itt.CateID == null || itt.CateID.equals(""))
				loc_Data.CateID = 0;
			else
				loc_Data.CateID = Integer.parseInt(itt.CateID);

			locList.add(loc_Data);
		}
		return locList;
	}

	/**
	 * Charger details attached to a search hit, copied field by field into LOCINFO by
	 * getLocInfoList.
	 */
	public static class ECarInfo
	{
		String eSID;
		String eAID;
		String eAgency;
		String eCls;
		String eStat;
		String[] eFast;
		String[] eSlow;
		/**
		 * Reaches the LOCINFO only when eFast has at least 3 entries.
		 */
		int[] eChTypes;

		// 추가된항목
		String inputTime;
		int[] eStationRepresentativeStatus;
		String eFastChargerStatus;
		String eFastChargerPossiCnt;
		String eFastChargerPossiCntTxt;
		String eSlowChargerStatus;
		String eSlowChargerPossiCnt;
		String eSlowChargerPossiCntTxt;

		@NonNull
		@Override
		public String toString() {
			return "eCar :: "
					+ "{" +
					"eSID=" + eSID +
					", eAID=" + eAID +
					", eAgency=" + eAgency +
					", eCls=" + eCls +
					", eStat=" + eStat +
					", eFast=" + Arrays.toString(eFast) +
					", eSlow=" + Arrays.toString(eSlow) +
					", eChTypes=" + Arrays.toString(eChTypes) +
					", inputTime=" + inputTime +
					", eStationRepresentativeStatus=" + Arrays.toString(eStationRepresentativeStatus) +
					", eFastChargerStatus=" + eFastChargerStatus +
					", eFastChargerPossiCnt=" + eFastChargerPossiCnt +
					", eFastChargerPossiCntTxt=" + eFastChargerPossiCntTxt +
					", eSlowChargerStatus=" + eSlowChargerStatus +
					", eSlowChargerPossiCnt=" + eSlowChargerPossiCnt +
					", eSlowChargerPossiCntTxt=" + eSlowChargerPossiCntTxt +
					"}";
		}
	}
}

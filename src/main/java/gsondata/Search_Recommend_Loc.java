/*
 * Holds location-based recommendations, each with a type, order type, name, score, code,
 * coordinates and parent category. getHistoryList turns each item into a food-search HistoryInfo
 * carrying its coordinates and score. getList turns each item into a FoodSearchItem with null
 * names replaced by empty strings. Both return an empty list when Item is null.
 */
package gsondata;

import java.util.ArrayList;
import java.util.List;

import kr.cyretro.atlansmart.AtlanLive.FoodSearchItem;
import kr.cyretro.atlansmart.STRUCT.HistoryInfo;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;

public class Search_Recommend_Loc {
	public int TotCnt;	//나오는 갯수
	Recommend_Lc_Item[] Item; //좌표 리스트

    public static class Recommend_Lc_Item
	{
		int Type;		/** 1 : 음식점, 2:즐겨찾기*/
		int Order_Type;	/** 2:최근목적지, 3:최근 출발지, 4:집, 5:회사*/
		String Name;
		int Order_Score;//추천검색점수
		long Code;
		double X;
		double Y;

		String R_Name;//상위 카테고리명
		int RB_ID;//상위 카테고리값

	}

  	public ArrayList<HistoryInfo> getHistoryList()
	{
		ArrayList<HistoryInfo> alRet = new ArrayList<HistoryInfo>();

		if(Item==null)
			return alRet;
		
		// The same instance is overwritten on every pass, and each record is given loc_temp.Copy()
		// rather than loc_temp itself.
		LOCINFO loc_temp = new LOCINFO();
		
		for(int nCnt = 0; nCnt < Item.length; nCnt++){
			// POI and entrance coordinates both take the item's X and Y, and the same applies to Y
			// on the next line.
			loc_temp.m_nEPoiCoordX = loc_temp.m_nPoiCoordX = Item[nCnt].X;
			loc_temp.m_nEPoiCoordY = loc_temp.m_nPoiCoordY = Item[nCnt].Y;
			HistoryInfo history = new HistoryInfo(Item[nCnt].Name, HistoryInfo.HistoryType.HISTORY_FOOD_SEARCH, 0L, loc_temp.Copy());
			// The score is set on the record after it is built, because the constructor call above
			// does not take it.
			history.orderScore = Item[nCnt].Order_Score;
			alRet.add(history);
		}
	
		return alRet;
	}

  	public List<FoodSearchItem> getList(){
		List<FoodSearchItem> list = new ArrayList<FoodSearchItem>();
		if(Item==null) return list;
		String rname = null;
		String name;

		for(int i=0; i<Item.length; i++) {
			name = Item[i].Name;
			// Null Name and R_Name become "" before they are passed to FoodSearchItem.
			if(name == null) name = "";
			rname = Item[i].R_Name;
			if(rname == null) rname = "";
			FoodSearchItem item = new FoodSearchItem(Item[i].Type, Item[i].Order_Type, name, Item[i].Order_Score,
					Item[i].Code, Item[i].X, Item[i].Y, rname, Item[i].RB_ID);
			list.add(item);
		}
		return list;
	}

}

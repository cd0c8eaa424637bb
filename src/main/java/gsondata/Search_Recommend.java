/*
 * Holds recommended search terms, each with a point score. getList maps every entry of Item to a
 * FoodSearchItem in array order. getHistoryList maps the first TotCnt entries to HistoryInfo
 * records and returns them in reverse order.
 */
package gsondata;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kr.cyretro.atlansmart.AtlanLive.FoodSearchItem;
import kr.cyretro.atlansmart.STRUCT.HistoryInfo;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;

public class Search_Recommend {
	public int TotCnt;	//나오는 갯수
	public Recommend_Item[] Item; // 나오는 추천 검색어

	public static class Recommend_Item
	{
		String SchStr;
		int Point;

		@NonNull
		@Override
		public String toString() {
			return "Recommend_Item{" +
					"SchStr='" + SchStr + '\'' +
					", Point=" + Point +
					'}';
		}
	}

	public List<FoodSearchItem> getList(){
		List<FoodSearchItem> list = new ArrayList<FoodSearchItem>();
		// Iterates Item.length, unlike getHistoryList, which uses TotCnt.
		for(int i=0; i<Item.length; i++)
			list.add(new FoodSearchItem(Item[i].SchStr, Item[i].Point));
		return list;
	}

	public ArrayList<HistoryInfo> getHistoryList()
	{
		// This single LOCINFO instance is passed to every HistoryInfo that is built.
		LOCINFO loc_temp = new LOCINFO();
		ArrayList<HistoryInfo> alRet = new ArrayList<HistoryInfo>();
		if(Item!=null){
		
			// Bounded by TotCnt, so Item must hold at least TotCnt entries.
			for(int nCnt = 0; nCnt < TotCnt; nCnt++){
				alRet.add(new HistoryInfo(Item[nCnt].SchStr, Item[nCnt].Point, HistoryInfo.HistoryType.HISTORY_NONE, 0L, loc_temp));
			}
			
			// Puts the last entry first, so entries a, b, c come out as c, b, a.
			Collections.reverse(alRet);
		}
		return alRet;
	}

	@NonNull
	@Override
	public String toString() {
		return "Search_Recommend{" +
				"TotCnt=" + TotCnt +
				", Item=" + Arrays.toString(Item) +
				'}';
	}
}

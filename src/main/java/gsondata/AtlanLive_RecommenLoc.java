package gsondata;

import java.util.ArrayList;
import java.util.List;

import kr.cyretro.atlansmart.AtlanLive.FoodSearchItem;

public class AtlanLive_RecommenLoc {
	public int	TotCnt;
	/**
	 * Package-private, yet Gson still fills it by field name.
	 */
	AtlanLive_Recommend_Location[] Item;
	public List<FoodSearchItem>	getList(){
		List<FoodSearchItem> list = new ArrayList<FoodSearchItem>();
		// A missing Item gives an empty list rather than null.
		if ( Item == null) {
			return list;
		}else {
			// Bounded by TotCnt, not Item.length. A count above the array length throws.
			for ( int i = 0; i < TotCnt; i++ ) {
			  	// Null Name and R_Name become empty strings; the other fields pass through as they
			  	// are.
			  	list.add(
			  	new FoodSearchItem(Item[i].Type,Item[i].Order_Type,Item[i].Name ==null ? "":Item[i].Name,Item[i].Order_Score,Item[i].Code,
						Item[i].X,Item[i].Y,Item[i].R_Name ==null ? "":Item[i].R_Name,Item[i].RB_ID));
			}
			return list;	
		}
	}
	public static class AtlanLive_Recommend_Location {
		public int    Type;
		public int    Order_Type;
		public String Name;
		public int    Order_Score;
		public long   Code;
		public Double X;
		public Double Y;
		public String R_Name;
		public int    RB_ID;
		@androidx.annotation.NonNull
		@Override
		public String toString() {
			return "AtlanLive_Recommend_Location = Type = " + Type + ", Order_Type = " + Order_Type + ", Name = " + Name + ", Order_Score = "
			        + Order_Score + ", Code = " + Code
			        + ", X = " + X + ", Y = " + Y + ", R_Name = " + R_Name + ", RB_ID = " + RB_ID;
		}
	}
}

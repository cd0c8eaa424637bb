package gsondata;

import java.util.ArrayList;

public class Delete_Favorite {
	public ArrayList<Delete_Favorite_items> items;
	public String totalitems;
	public String isok;
	public String errcode;
	public String isDelall;
	public String last_update;
	
	public static class Delete_Favorite_items{
		public String myplace_id;
	}
	
	/**
	 * Throws if totalitems or any myplace_id is not numeric, or if items holds fewer entries.
	 */
	public ArrayList<Integer>	getList(){
		ArrayList<Integer> list = new ArrayList<Integer>();
		// totalitems is parsed again on each loop pass.
		for ( int i = 0; i < Integer.parseInt(totalitems); i++ ) {
			list.add( Integer.parseInt(items.get(i).myplace_id) );
		}
		return list;
	}
}

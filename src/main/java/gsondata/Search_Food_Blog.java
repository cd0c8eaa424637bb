/*
 * Holds a food blog search result: a total count and a list of posts with title, blogger, date,
 * link and thumbnail paths. Item.getBrand and the static getOnlyDay cut pieces out of the title
 * and date strings.
 */
package gsondata;

import androidx.annotation.NonNull;

import java.util.ArrayList;

// 음식 블로그 검색
public class Search_Food_Blog {

	public final int TotCnt = 0;
	public final ArrayList<Item> Item = new ArrayList<Item>();
	
	public static class Item {
		public String title; //제목		
		public String bloger; // 블로거 이름
		public String date; // 포스팅한 날짜
		public String url; //포스팅 url
		public long docnum;
		public String thumb22_path;// 포스팅의 썸네일 url
		public String img_path; // 썸네일 url
		
		@NonNull
		@Override
		public String toString()
		{
			return "Item{"
				    + "title='" + title + '\'' +
				    ", bloger='" + bloger + '\'' +
                    ", date='" + date + '\'' +
				    ", url='" + url + '\'' +
				    ", docnum=" + docnum +
				    ", thumb22_path='" + thumb22_path + '\'' +
				    ", img_path='" + img_path + '\'' +
				    "}";
		}

		// 제목의 마지막 ':' 뒤 부분
		public String getBrand()
		{
			// For example, "Cafe: Seoul: Bakery" returns " Bakery" with its leading space. "abc:"
			// returns "abc", because split drops trailing empty strings. A title with no ':'
			// returns the whole title.
			String [] s = this.title.split(":");
			return s[s.length-1];
		}
	}
	
	/**
	 * Null or empty input returns "". For example, "a b c" returns "a", and a leading space
	 * returns "".
	 */
	public static String getOnlyDay(String date)
	{
		String result = "";
		
		if(date == null || date.equals("") )
			return result;
		
		// 첫 공백 앞부분(날짜)만 사용
		if(date.contains(" ") )
		{
			return date.substring(0, date.indexOf(" ") );	
		}
		
		return date;
	}

 
	@NonNull
	@Override
	public String toString() {
		// Item is printed with ArrayList.toString, which calls each Item.toString.
		return "Search_Food_Blog{" +
				"TotCnt=" + TotCnt +
				", Item=" + Item +
				'}';
	}

}

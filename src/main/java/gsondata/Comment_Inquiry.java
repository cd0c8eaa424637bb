package gsondata;

import java.util.Arrays;
import java.util.List;

import kr.cyretro.atlansmart.scenario.CommentInquiryResult;

/**
 * Gson fills the fields by name. The items list keeps the JSON order.
 */
public class Comment_Inquiry {
    // <errcode, curitemno, starpoint_list, user_id, avg_starpoint, isok, totaldetail_contents, poi_id, curpg, items[]>
    public int curitemno;
	public String starpoint_list;
	public String user_imgurl;
	public String errcode;
	public float avg_starpoint;
	public int isok;
	public String user_id;
	public int totaldetail_contents;
	public long poi_id;
	public int curpg;
	public List<Comment_Inquiry_Item> items;

	/**
	 * Copies only the writer, date, count and comment fields into a new result.
	 */
	public CommentInquiryResult CopyToCommentItem(){
		CommentInquiryResult item = new CommentInquiryResult();
		item.writer = user_id;
		item.date = user_imgurl;
		item.commentCount = totaldetail_contents;
		// The same list is shared, not copied, so changes through either object show in both.
		item.comments = items;

		return item;
	}



	public static class Comment_Inquiry_Item {
		// { starpoint, regtime, detail_id, msg_user_id, msg_user_imgurl, msg, Multi_photo_url{photo_num, photo_url[]}},

		public int starpoint;
		public String regtime;
		public String detail_id;
		public String msg_user_id;
		public String msg_user_imgurl;
		public String msg;

		public Photo_URL	Multi_photo_url;
        
        /**
         * This toString starts with a comma because it is printed inside Comment_Inquiry_Item's
         * text. A null array prints as "null".
         */
        public static class Photo_URL {
			// { photo_num, photo_url[]}
            public int photo_num;
            public String[] photo_url;

            @androidx.annotation.NonNull
            @Override
            public String toString() {
        		return ", Photo_URL {" + "photo_num=" + photo_num + ",photo_url=" + Arrays.toString(photo_url) + "}";
            }
        }
		
		@androidx.annotation.NonNull
		@Override
		public String toString() {
			return "Comment_Inquiry_Item {" + "starpoint=" + starpoint + ",regtime=" + regtime
					+ ",detail_id=" + detail_id + ",msg_user_id=" + msg_user_id + ",msg_user_imgurl=" + msg_user_imgurl
					+ ",msg=" + msg + ",Multi_photo_url=" + Multi_photo_url + "}";
		}
	}

	@androidx.annotation.NonNull
	@Override
	public String toString() {
		// Printing items calls each item's toString, and each item prints its Photo_URL.
		return "Comment_Inquiry :: {" + "errcode=" + errcode + ",curitemno=" + curitemno
				+ ",starpoint_list=" + starpoint_list + ",user_id=" + user_id + ",user_imgrul=" + user_imgurl
				+ ",avg_starpoint=" + avg_starpoint + ",isok=" + isok + ",totaldetail_contents=" + totaldetail_contents
				+ ",poi_id=" + poi_id + ",curpg=" + curpg + ",items=" + items+ "}";
	}
}

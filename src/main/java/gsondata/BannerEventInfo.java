package gsondata;

public class BannerEventInfo {
	/**
	 * Read separately from Item. Nothing keeps it equal to Item.length, and Item may be null.
	 */
	public int count;
	public BannerEventInfoItem[] Item;

	public static class BannerEventInfoItem {

		public String carType;
		public int startTime;
		public int endTime;
		public String url;
		public int eventid;

		@androidx.annotation.NonNull
		@Override
		public String toString() {
			return "BannerEventInfoItem{" +
					"carType=" + carType +
					", startTime=" + startTime +
					", endTime=" + endTime +
					", url=" + url +
					", eventid=" + eventid +
					'}';
		}
	}
}

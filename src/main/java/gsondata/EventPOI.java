package gsondata;

/**
 * Strings default to "0" and arrays to null, so an absent key reads as a default rather than a
 * crash on strings. Callers must still check arrays for null.
 */
public class EventPOI {
	public static class EventList {
		public String eventListSeq;

		public Event event;
		public CateCodes[] cateCodes;
		public PvrFiles[] pvrFiles;
		public EventPOIs[] eventPOIs;
		public UserEvent[] userEvent;

		/**
		 * Gson calls this constructor first and then overwrites only the keys that are present.
		 */
		public EventList() {
			eventListSeq = "0";
			event = null;
			cateCodes = null;
			pvrFiles = null;
			eventPOIs = null;
			userEvent = null;
		}

		public static class Event {
			// <eventType, drawType, serviceType, startLevel, endLevel, startDay, endDay,
			// noticeId>
			public String eventType;
			public String eventSeq;
			public String eventName;

			public String drawType;
			public String serviceType;
			public String startLevel;
			public String endLevel;
			public String startDay;
			public String endDay;
			public String noticeId;

			public Event() {
				eventType = "0";
				eventSeq = "0";
				eventName = "0";
				drawType = "0";
				serviceType = "0";
				startLevel = "0";
				endLevel = "0";
				startDay = "0";
				endDay = "0";
				noticeId = "0";
			}
		}

		public static class CateCodes {
			public String cateSeq;
			public String cateCode;

			public CateCodes() {
				cateSeq = "0";
				cateCode = "0";
			}
		}

		public static class PvrFiles {
			public String pvrSeq;
			public String pvrFileName;
			public String pvrFileSize;
			public String width;
			public String height;
			public String xHot;
			public String yHot;

			public PvrFiles() {
				pvrSeq = "0";
				pvrFileName = "0";
				pvrFileSize = "0";
				width = "0";
				height = "0";
				xHot = "0";
				yHot = "0";
			}
		}

		public static class EventPOIs {
			public String poiSeq;
			public String poiId;
			public String opiId;
			public String evSid;
			public String x;
			public String y;

			public EventPOIs() {
				poiSeq = "0";
				poiId = "0";
				opiId = "0";
				// Ten zeros, unlike the single "0" used by the other fields.
				evSid = "0000000000";
				x = "0";
				y = "0";
			}
		}

		public static class UserEvent {
			public String eventSeq;
			public String eventId;
			public String target;
			public String fuelType;
			public String eventUrl;
			public String symbolUrl;

			public UserEvent() {
				eventSeq = "0";
				eventId = "0";
				target = "0";
				fuelType = "0";
				// The two URL fields default to empty strings instead of "0".
				eventUrl = "";
				symbolUrl = "";
			}
		}
	}

	public String resultCode;
	public String resultMsg;
	/**
	 * Final, yet Gson still writes it by reflection. It is a string count, unrelated to
	 * eventList.length.
	 */
	public final String eventCnt;
	public EventList[] eventList;

	/**
	 * These defaults hold when the JSON leaves a key out.
	 */
	public EventPOI() {
		resultCode = "11";
		resultMsg = "00";
		eventCnt = "0";
		eventList = null;
	}
}

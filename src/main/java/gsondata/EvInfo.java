package gsondata;

import androidx.annotation.NonNull;

/**
 * Gson sets final fields by reflection, so the constructor defaults last only for keys missing
 * from the JSON.
 */
public class EvInfo {

	public item[] link;

	/**
	 * A count read from the JSON; it is not tied to link.length.
	 */
	public final int tcnt;

	EvInfo() {
		tcnt = 0;
	}

	public static class item {

		public final String mid;
		public final int scnt;

		public Station[] st;

		/**
		 * Gson calls these no-arg constructors even though they are package-private, so absent
		 * keys keep "" and 0.
		 */
		item() {
			mid = "";
			scnt = 0;
		}

		public static class Station {

			public final String sid;
			public final String pid;
			public final int fast;
			public final int slow;

			Station() {
				sid = "";
				pid = "";
				fast = 0;
				slow = 0;
			}
		}
	}

	/**
	 * Built directly in code, not by Gson; it is immutable once constructed.
	 */
	public static class EvDetail {

		public final String sid;
		public final String pid;
		public final int fast;
		public final int slow;

		public EvDetail(String sid, String pid, int fast, int slow) {
			this.sid = sid;
			this.pid = pid;
			this.fast = fast;
			this.slow = slow;
		}

		public int getFast() {
			return fast;
		}

		public String getPid() {
			return pid;
		}

		public String getSid() {
			return sid;
		}

		public int getSlow() {
			return slow;
		}

		@NonNull
		@Override
		public String toString() {
			return "OPIDetail{" +
					"sid=" + sid +
					", pid='" + pid + '\'' +
					", fast='" + fast + '\'' +
					", slow='" + slow + '\'' +
					'}';
		}
	}
}

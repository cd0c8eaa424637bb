/*
 * Keeps an in-memory list of recent-visit groups built from the encrypted recentVisitInfo2 SQLite
 * table, and ranks destination lists for display. loadRecentVisits first prunes old rows, then
 * decrypts each remaining row into a ScenarioSnapshot, raises the matching
 * FavoriteManager.recentDests visit count, and files the snapshot into a VisitGroup's weekday or
 * weekend list by day of week. addVisit writes one encrypted row and applies the same matching and
 * grouping to the in-memory state directly. The groups list and the recentDests counters are
 * shared mutable state; loadRecentVisits zeroes the counters before recounting them.
 * selectTopAndSort pins the most-visited destinations above a register-ordered list when at least
 * five are given.
 */
package kr.cyretro.atlansmart.scenario;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.Locale;

import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.jni.Natives;

public class RecentVisitManager {
	private static RecentVisitManager instance = null;
	public final ArrayList<VisitGroup> groups = new ArrayList<>(); // 최근 방문 목록.
	/**
	 * Number of pinned entries at the head of the list last returned by selectTopAndSort: 3 when
	 * the input had five or more items, otherwise 0.
	 */
	public int recentCount = 0;
	/**
	 * Public comparator instances that delegate to the private static compare methods below.
	 */
	public Comparator<ScenarioSnapshot> recordTimeComparator = (s1, s2) -> compareRecordByTime(s1, s2);
	public Comparator<VisitGroup> groupIdComparator = (s1, s2) -> compareGroupById(s1, s2);
	public Comparator<VisitGroup> groupTimeComparator = (s1, s2) -> compareGroupByTime(s1, s2);
	public Comparator<PoiRecord> placeCountComparator = (s1, s2) -> comparePlaceByCount(s1, s2);
	/**
	 * Orders by weekendVisitCount, largest first.
	 */
	public Comparator<PoiRecord> placeRankComparator = (s1, s2) -> comparePlaceByRank(s1, s2);
	public Comparator<PoiRecord> placeTimeComparator = (s1, s2) -> comparePlaceByTime(s1, s2);
	final AesCipher cipher;
	/**
	 * Taken from AtlanSmartDbHelper at construction; loadRecentVisits and addVisit fetch it again
	 * if it is still null.
	 */
	private SQLiteDatabase database;
	public RecentVisitManager() {
		cipher = MgrConfig.getInstance().m_cipher;
		database = AtlanSmartDbHelper.getInstance().getDatabase();
	}

	/**
	 * Lazily creates the single shared manager; the second null check inside the lock stops two
	 * threads that both saw null from each building one.
	 */
	public static RecentVisitManager getInstance() {
		if (instance == null) {
			synchronized (RecentVisitManager.class)
			{
				if (instance == null) {
					instance = new RecentVisitManager();
				}
			}
		}

		return instance;
	}

	/**
	 * Packs the current GPS longitude and latitude, then either the record's x and y or its
	 * latitude and longitude, as four little-endian ints, each scaled by 0x80000 and truncated,
	 * into a 16-byte buffer for Natives.JNIChapterMap, which writes a 4-byte result. Example: a
	 * longitude of 127.0 becomes 127.0 × 524288 = 66584576.
	 */
	private int getChapterId(ScenarioSnapshot record, boolean bEndPoi)
	{
		ByteBuffer startByteBuffer = ByteBuffer.allocate(16);
		ByteBuffer endByteBuffer = ByteBuffer.allocate(4);
		ByteBuffer myPos = ByteBuffer.allocate(16);
		ByteBuffer chapterId = ByteBuffer.allocate(4);

		myPos.order(ByteOrder.LITTLE_ENDIAN);
		chapterId.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) myPos).clear();
		((Buffer) chapterId).clear();
		myPos.putInt((int)(MgrConfig.getInstance().m_GpsInfo.lon * 0x80000));
		myPos.putInt((int)(MgrConfig.getInstance().m_GpsInfo.lat * 0x80000));
		if (bEndPoi) {
			myPos.putInt((int) (record.x * 0x80000));
			myPos.putInt((int) (record.y * 0x80000));
		}
		else {
			myPos.putInt((int) (record.latitude * 0x80000));
			myPos.putInt((int) (record.longitude * 0x80000));
		}

		Natives.JNIChapterMap(myPos.array(), 11, chapterId.array());
		((Buffer) chapterId).position(0);

		// getInt reads from position 0, so it returns the int the native call wrote into the first
		// four bytes, decoded little-endian.
		return chapterId.getInt();
	}

	/**
	 * Orders snapshots by startTime, newest first; equal times compare as 0, so a stable sort such
	 * as Collections.sort keeps their input order.
	 */
	private static int compareRecordByTime(ScenarioSnapshot s1, ScenarioSnapshot s2){
		//descending 최신시간이 위로 올라감.
		if (s1.startTime > s2.startTime)
			return -1;
		else if (s1.startTime == s2.startTime)
			return 0;
		return 1;
	}

	/**
	 * Orders groups by index, largest first.
	 */
	private static int compareGroupById(VisitGroup s1, VisitGroup s2){
		//POI ID 순으로 정렬하기 위한 comparator
		if (s1.index > s2.index)
			return -1;
		else if (s1.index == s2.index)
			return 0;
		return 1;
	}

	/**
	 * Only groups with equal index are ordered, by timestamp newest first; any two groups with
	 * different index compare as equal.
	 */
	private static int compareGroupByTime(VisitGroup s1, VisitGroup s2){
		//최근 방문 목록에 추가 되었을 때의 시간순으로 정렬하기 위한 comparator
		//descending 현재시간에 가까울수록 위로 감.
		if (s1.index == s2.index)
		{
			if (s1.timestamp > s2.timestamp)
				return -1;
			else if (s1.timestamp == s2.timestamp)
				return 0;
			return 1;
		}
		return 0;
	}

	/**
	 * Orders by weekdayVisitCount, largest first; equal counts return 0.
	 */
	private static int comparePlaceByCount(PoiRecord s1, PoiRecord s2){
		//descending 방문 횟수가 높을수록 위로 올라감.
		if (s1.weekdayVisitCount > s2.weekdayVisitCount)
			return -1;
		else if (s1.weekdayVisitCount == s2.weekdayVisitCount)
			return 0;
		return 1;
	}

	private static int comparePlaceByRank(PoiRecord s1, PoiRecord s2){
		//descending 방문 횟수가 높을수록 위로 올라감.
		if (s1.weekendVisitCount > s2.weekendVisitCount)
			return -1;
		else if (s1.weekendVisitCount == s2.weekendVisitCount)
			return 0;
		return 1;
	}

	private static int comparePlaceByTime(PoiRecord s1, PoiRecord s2){
		//최근 방문 목록에 추가 되었을 때의 시간순으로 정렬하기 위한 comparator
		//descending 현재시간에 가까울수록 위로 감.
		if (s1.visitTime > s2.visitTime)
			return -1;
		else if (s1.visitTime == s2.visitTime)
			return 0;
		return 1;
	}

	/**
	 * One destination in the recent-visit list, identified by type (the POI id) or, when that id
	 * is 0, by exact latitude, longitude and label, with its visit snapshots split by the day of
	 * week they fell on.
	 */
	public static class VisitGroup {
		public int type = 0;
		public double latitude = 0;  // poi 좌표
		public double longitude = 0; // poi 좌표
		public String label = ""; // poi 명
		public int index = 0;
		public long timestamp = 0; //최신 방문 시간
		public final ArrayList<ScenarioSnapshot> weekdayRecords = new ArrayList<>();
		public final ArrayList<ScenarioSnapshot> weekendRecords = new ArrayList<>();

		/**
		 * Deep copy: scalar fields are copied and every snapshot in both lists is duplicated by
		 * its own copy(), so the result shares no list with this group.
		 */
		public VisitGroup copy() {
			final VisitGroup g = new VisitGroup();
			g.type = type;
			g.latitude = latitude;
			g.longitude = longitude;
			g.label = label;
			g.index = index;
			g.timestamp = timestamp;
			for (int i = 0; i < weekdayRecords.size(); i++){
				final ScenarioSnapshot s = weekdayRecords.get(i).copy();
				g.weekdayRecords.add(s);
			}
			for (int i = 0; i < weekendRecords.size(); i++){
				final ScenarioSnapshot s = weekendRecords.get(i).copy();
				g.weekendRecords.add(s);
			}
			return g;
		}
		/**
		 * Replaces this group's contents with a deep copy of g, clearing both lists first so no
		 * old snapshots remain; reorderGroups uses this to swap two groups in place.
		 */
		public void copyFrom(final VisitGroup g) {
			type = g.type;
			latitude = g.latitude;
			longitude = g.longitude;
			label = g.label;
			index = g.index;
			timestamp = g.timestamp;
			weekdayRecords.clear();
			weekendRecords.clear();
			for (int i = 0; i < g.weekdayRecords.size(); i++){
				final ScenarioSnapshot s = g.weekdayRecords.get(i).copy();
				weekdayRecords.add(s);
			}
			for (int i = 0; i < g.weekendRecords.size(); i++){
				final ScenarioSnapshot s = g.weekendRecords.get(i).copy();
				weekendRecords.add(s);
			}
		}
	}

	/**
	 * Rebuilds groups and the recentDests counters from the whole table and returns true only if
	 * every row was read. An empty table returns false and leaves groups and counters untouched, a
	 * row that fails to decrypt or parse clears groups and returns false, and an
	 * IllegalStateException from the cursor drops and recreates the table.
	 */
	public boolean loadRecentVisits()
	{
		if (database == null)
			database = AtlanSmartDbHelper.getInstance().getDatabase();

		Cursor cursor = null;
		String column = null;
		long time = System.currentTimeMillis();
		int day = 0;

		// Pruning runs first, so expired rows are neither grouped nor counted.
		deleteExpiredVisits();

		try {
			cursor = database.rawQuery("SELECT * FROM recentVisitInfo2", null);
			if (!cursor.moveToFirst()) {
				return false;
			}
			// Counters are zeroed only once the table is known to be non-empty, because the loop
			// below recounts them from scratch.
			resetCounters();
			groups.clear();
			boolean bFound = false;
			int index = 0;
			// One calendar is reused for every row; DAY_OF_WEEK is computed in the device's
			// default time zone.
			final Calendar calendar = new GregorianCalendar(Locale.KOREA);

			while (!cursor.isAfterLast()) {
				final ScenarioSnapshot record = new ScenarioSnapshot();
				try {
					// Column 1 holds the plain POI id; columns 2 to 8 hold cipher text of decimal
					// strings in the order addVisit writes them, and a null or empty column leaves
					// that field of the snapshot untouched.
					record.index = cursor.getInt(1);
					column = cursor.getString(2);
					if (column != null && !column.equals("")) {
						record.latitude = Double.parseDouble(String.valueOf(cipher.decrypt(cipher.padToBlockSize(column))).trim());
					}
					column = cursor.getString(3);
					if (column != null && !column.equals("")) {
						record.longitude = Double.parseDouble(String.valueOf(cipher.decrypt(cipher.padToBlockSize(column))).trim());
					}
					column = cursor.getString(4);
					if (column != null && !column.equals("")) {
						record.x = Double.parseDouble(String.valueOf(cipher.decrypt(cipher.padToBlockSize(column))).trim());
					}
					column = cursor.getString(5);
					if (column != null && !column.equals("")) {
						record.y = Double.parseDouble(String.valueOf(cipher.decrypt(cipher.padToBlockSize(column))).trim());
					}
					column = cursor.getString(6);
					if (column != null && !column.equals("")) {
						record.label = String.valueOf(cipher.decrypt(cipher.padToBlockSize(column))).trim();
					}
					column = cursor.getString(7);
					if (column != null && !column.equals("")){
						record.startTime = Long.parseLong(String.valueOf(cipher.decrypt(cipher.padToBlockSize(column))).trim());
					}
					column = cursor.getString(8);
					if (column != null && !column.equals("")){
						record.endTime = Long.parseLong(String.valueOf(cipher.decrypt(cipher.padToBlockSize(column))).trim());
					}

					// 휴일 판단 및 한달 이내 방문 판단
					calendar.setTimeInMillis(record.endTime);
					// The weekday or weekend split uses endTime, which addVisit fills from
					// visitTime.
					day = calendar.get(Calendar.DAY_OF_WEEK);
					// A weekday visit that ended 30 days (2592000000 ms) or more ago is skipped,
					// while a weekend visit is kept at any age. Example: a Tuesday visit 31 days
					// old is dropped, but a Saturday visit of the same age is grouped.
					if (day != Calendar.SUNDAY && // 휴일 제외
							day != Calendar.SATURDAY && // 휴일 제외
							record.endTime <= (time - 2592000000L)) // 한달 기준
					{
						// The cursor must advance before continue; otherwise the while loop would
						// reread the same row forever.
						cursor.moveToNext();
						continue; // 구 웍데이 로 판단됨. 무시함.
					}

					// Raises weekdayVisitCount on the first recentDests entry that matches, for
					// weekend and weekday rows alike. A nonzero id matches on poiId alone, while
					// id 0 needs poiId, poiX, poiY and name all equal; the break after a match
					// stops later entries from being counted.
					for(int i = 0; i < FavoriteManager.getInstance().recentDests.size(); i++) {
						if(record.index != 0) {
							if(record.index == FavoriteManager.getInstance().recentDests.get(i).poiId) {
								FavoriteManager.getInstance().recentDests.get(i).weekdayVisitCount++;
							} else {
								continue;
							}
						} else if(record.index == FavoriteManager.getInstance().recentDests.get(i).poiId
								&& record.latitude == FavoriteManager.getInstance().recentDests.get(i).poiX
								&& record.longitude == FavoriteManager.getInstance().recentDests.get(i).poiY
								&& record.label.equals(FavoriteManager.getInstance().recentDests.get(i).poiName)) {
							FavoriteManager.getInstance().recentDests.get(i).weekdayVisitCount++;
						} else {
							continue;
						}
						break;
					}

					// Uses the same matching rule against the groups by type, coordinates and
					// label; index keeps the position of the first match.
					bFound = false;
					index = 0;
					for (int i = 0; i < groups.size(); i++) {
						if (record.index != 0) {
							if (record.index == groups.get(i).type) {
								bFound = true;
							} else {
								continue;
							}
						} else if (record.index == groups.get(i).type
								&& record.latitude == groups.get(i).latitude
								&& record.longitude == groups.get(i).longitude
								&& record.label.equals(groups.get(i).label)) {
							bFound = true;
						} else {
							continue;
						}
						index = i;
						break;
					}
					if (bFound) {
						if (day == Calendar.SATURDAY || day == Calendar.SUNDAY)
							groups.get(index).weekendRecords.add(record);
						else
							groups.get(index).weekdayRecords.add(record);
					} else {
						// No group matched, so a new one is seeded from this record's identity and
						// holds it as its first snapshot.
						final VisitGroup group = new VisitGroup();
						group.type = record.index;
						group.latitude = record.latitude;
						group.longitude = record.longitude;
						group.label = record.label;
						if (day == Calendar.SATURDAY || day == Calendar.SUNDAY)
							group.weekendRecords.add(record);
						else {
							group.weekdayRecords.add(record);
						}
						groups.add(group);
					}
					cursor.moveToNext();
				} catch (Exception e) {
					// 읽을 수 없는 행이 있으면 목록을 비우고 실패 처리
					cursor.close();
					// Clearing drops the partly built groups, but recentDests counters already
					// raised for earlier rows keep their values.
					groups.clear();
					return false;
				}
			}
		} catch (SQLiteException e) {
			return false;
		} catch (NullPointerException e) {
			return false;
		} catch (IllegalStateException e) {
			// 테이블을 다시 생성
			try {
				// Rebuilds the table from the helper's create statement, discarding all stored
				// visits; a failure here is ignored and false is still returned.
				database.execSQL("DROP TABLE recentVisitInfo2");
				database.execSQL(AtlanSmartDbHelper.getInstance().getRecentVisitInfoTableSql());
				database.setVersion(20);
			} catch (SQLiteException e2) {
			}
			return false;
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return true;
	}

	// 방문 목록 추가
	public void addVisit(final PoiRecord poi) {
		// Writes one encrypted row for poi, then updates the recentDests count and groups in
		// memory without rereading the table.
		if (database == null)
			database = AtlanSmartDbHelper.getInstance().getDatabase();

		// 방문 로그를 삽입
		try {
			// Values follow table column order: a null id, poiId, then poiX, poiY, startPoiX,
			// startPoiY, name, startTime and visitTime, each padded and encrypted. Any failure is
			// swallowed, and the in-memory update below still runs.
			database.execSQL("INSERT INTO recentVisitInfo2 VALUES(null, "
					+ "'" + poi.poiId                                                                     + "', "
					+ "'" + cipher.encrypt(cipher.padToBlockSize(Double.toString(poi.poiX))          )    + "', "
					+ "'" + cipher.encrypt(cipher.padToBlockSize(Double.toString(poi.poiY))          )    + "', "
					+ "'" + cipher.encrypt(cipher.padToBlockSize(Double.toString(poi.startPoiX))          )    + "', "
					+ "'" + cipher.encrypt(cipher.padToBlockSize(Double.toString(poi.startPoiY))          )    + "', "
					+ "'" + cipher.encrypt(cipher.padToBlockSize(poi.poiName)        )    + "', "
					+ "'" + cipher.encrypt(cipher.padToBlockSize(Long.toString(poi.startTime))   )    + "', "
					+ "'" + cipher.encrypt(cipher.padToBlockSize(Long.toString(poi.visitTime))  )    + "');");
		} catch (Exception e) {
		}

		final long time = System.currentTimeMillis();
		final Calendar calendar = new GregorianCalendar(Locale.KOREA);
		boolean bFound = false;
		int index = 0;

		// 해당 목적지의 방문 횟수를 업데이트
		calendar.setTimeInMillis(time);
		// Day of week comes from the current time, not poi.visitTime; for example, a visit saved
		// on a Saturday goes to weekendRecords.
		final int day = calendar.get(Calendar.DAY_OF_WEEK);

		// Uses the same matching rule as loadRecentVisits, with the break placed inside each
		// matching branch.
		for (int i = 0; i < FavoriteManager.getInstance().recentDests.size(); i++) {
			if (poi.poiId != 0) {
				if (poi.poiId == FavoriteManager.getInstance().recentDests.get(i).poiId) {
					FavoriteManager.getInstance().recentDests.get(i).weekdayVisitCount++;
					break;
				} else {
					continue;
				}
			} else if (poi.poiId == FavoriteManager.getInstance().recentDests.get(i).poiId
					&& poi.poiX == FavoriteManager.getInstance().recentDests.get(i).poiX
					&& poi.poiY == FavoriteManager.getInstance().recentDests.get(i).poiY
					&& poi.poiName.equals(FavoriteManager.getInstance().recentDests.get(i).poiName)) {
				FavoriteManager.getInstance().recentDests.get(i).weekdayVisitCount++;
				break;
			} else {
				continue;
			}
		}

		// 최근 방문 목록에 추가
		for (int i = 0; i < groups.size(); i++) {
			if (poi.poiId != 0) {
				if (poi.poiId == groups.get(i).type) {
					bFound = true;
				} else {
					continue;
				}
			} else if (poi.poiId == groups.get(i).type
					&& poi.poiX == groups.get(i).latitude
					&& poi.poiY == groups.get(i).longitude
					&& poi.poiName.equals(groups.get(i).label)) {
				bFound = true;
			} else {
				continue;
			}
			index = i;
			break;
		}

		// poi.toNaviPoint() yields the ScenarioSnapshot that is appended to the chosen list.
		if (bFound) // 기존 방문 기록 존재
		{
			if (day == Calendar.SATURDAY || day == Calendar.SUNDAY)
				groups.get(index).weekendRecords.add(poi.toNaviPoint());
			else
				groups.get(index).weekdayRecords.add(poi.toNaviPoint());
		}
		else // 새로운 방문 기록
		{
			final VisitGroup g = new VisitGroup();
			g.type = poi.poiId;
			g.latitude = poi.poiX;
			g.longitude = poi.poiY;
			g.label = poi.poiName;
			if (day == Calendar.SATURDAY || day == Calendar.SUNDAY)
				g.weekendRecords.add(poi.toNaviPoint());
			else {
				g.weekdayRecords.add(poi.toNaviPoint());
			}
			groups.add(g);
		}
	}

	/**
	 * Scans rows from the last back to the first. At the first row whose decrypted column 7
	 * (startTime) is 30 days old or more, it deletes that row and every row with a smaller id,
	 * then stops, so a smaller id is taken to mean an older row. Example: with ids 1 to 5 where
	 * row 3 is the last expired one, rows 1, 2 and 3 are deleted and rows 4 and 5 are kept.
	 */
	public void deleteExpiredVisits() {
		long time = System.currentTimeMillis();
		Cursor cursor = null;

		try {
			cursor = database.rawQuery("SELECT * FROM recentVisitInfo2", null);
			// moveToFirst only tests whether the table is empty; the walk itself starts at
			// moveToLast.
			if (cursor.moveToFirst()) {
				cursor.moveToLast();

				while (!cursor.isBeforeFirst()) {
					if (cursor.getString(7) != null && !cursor.getString(7).equals("")) {
						if (Long.parseLong(cipher.decrypt(cipher.padToBlockSize(cursor.getString(7))).trim()) <= (time - 2592000000L)) {
							database.execSQL("DELETE FROM recentVisitInfo2 WHERE RecentVisitInfo2_id <= '" + cursor.getInt(0) + "'");
							break;
						}
					}

					cursor.moveToPrevious();
				}
			}
		} catch (SQLiteException e) {
		} catch (Exception e) {
			// A decrypt or parse failure on any row ends the scan before the delete runs, so
			// nothing is removed.
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Zeroes both visit counters on every recentDests entry.
	 */
	public void resetCounters() {
		for (int i = 0; i < FavoriteManager.getInstance().recentDests.size(); i++) {
			FavoriteManager.getInstance().recentDests.get(i).weekendVisitCount = 0;
			FavoriteManager.getInstance().recentDests.get(i).weekdayVisitCount = 0;
		}
	}

	/**
	 * Reorders arList in place and returns it. With five or more entries, it pins the first three
	 * after sorting by FavoriteManager.BY_COUNT_DESC and then by newer visitTime within runs of
	 * equal weekdayVisitCount, and orders the rest by BY_REGISTER_DESC. With fewer entries, the
	 * whole list uses BY_REGISTER_DESC. Example: seven entries give three pinned and then four in
	 * register order, and recentCount becomes 3.
	 */
	public ArrayList<PoiRecord> selectTopAndSort(ArrayList<PoiRecord> arList) {
		if (arList.size() >= 5) {
			ArrayList<PoiRecord> topList = new ArrayList<PoiRecord>();
			int topListSize = 3;

			// 방문 횟수 -> 방문 시간순으로 정렬
			Collections.sort(arList, FavoriteManager.BY_COUNT_DESC);
			// sortWithinCountRuns only reorders inside adjacent runs of equal weekdayVisitCount,
			// so it needs the count sort above to have placed equal counts next to each other.
			sortWithinCountRuns(arList);
			for (int i = 0; i < arList.size(); i++) {
				if (topList.size() < topListSize) {
					topList.add(arList.get(i));
					continue;
				} else {
						break;
				}
			}

			// 선택된 항목 삭제
			for (int i = topList.size() - 1; i >= 0; i--) {
				// The pinned items are exactly arList's first three, and removing indices 2, 1, 0
				// from the back keeps the lower indices valid.
				arList.remove(i);
			}

			// 남은 항목 최신순으로 정렬
			Collections.sort(arList, FavoriteManager.BY_REGISTER_DESC);

			// 남은 항목의 상단에 선택된 항목 추가
			for (int i = topList.size() - 1; i >= 0; i--) {
				// Inserting at 0 from last to first restores the pinned items in their ranked
				// order at the head.
				arList.add(0, topList.get(i));
			}

			recentCount = topList.size();
		} else {
			// 기본 최신순으로 정렬
			Collections.sort(arList, FavoriteManager.BY_REGISTER_DESC);
			recentCount = 0;
		}
		return arList;
	}

	// 방문 횟수가 같은 구간 내부를 visitTime 내림차순으로 재정렬. 마지막 요소가 같은 구간에 포함된 경우도 처리
	private void sortWithinCountRuns(ArrayList<PoiRecord> list) {
		int i = 0;
		int start = -1;
		// Example with counts [5, 3, 3, 3, 1]: the run starts at 1, and at i = 3 the count
		// changes, so positions 1 to 3 are sorted by visitTime, newest first. A run that reaches
		// the last element is sorted by the i == size - 2 branch, since no change of count follows
		// it, and lists of zero or one entry skip the loop.
		while (i < list.size() - 1) {
			if (list.get(i).weekdayVisitCount == list.get(i + 1).weekdayVisitCount) {
				if (start == -1) start = i;
				if (i == list.size() - 2) {
					// Pairwise exchange: for each x, any later y with a newer visitTime is swapped
					// in, so position x ends up holding the newest remaining entry in the run.
					for (int x = start; x <= i + 1; x++)
						for (int y = start; y <= i + 1; y++)
							if (x < y && list.get(x).visitTime < list.get(y).visitTime)
								Collections.swap(list, x, y);
				}
			} else if (start != -1) {
				for (int x = start; x <= i; x++)
					for (int y = start; y <= i; y++)
						if (x < y && list.get(x).visitTime < list.get(y).visitTime)
							Collections.swap(list, x, y);
				start = -1;
			}
			i++;
		}
	}

	/**
	 * Within each set of groups sharing the same index, moves newer timestamps earlier by swapping
	 * group contents rather than list slots, so each VisitGroup object stays at its position;
	 * groups with different index are never compared.
	 */
	public void reorderGroups(ArrayList<VisitGroup> arList) {
		VisitGroup g1 = new VisitGroup();
		VisitGroup g2 = new VisitGroup();
		VisitGroup g3 = new VisitGroup();

		for (int i = 0; i < arList.size(); i++) {
			g1 = arList.get(i);
			for (int j = 0; j < arList.size(); j++) {
				if (i < j) {
					if (g1.index == arList.get(j).index) {
						if (g1.timestamp < arList.get(j).timestamp) {
							// Both groups are deep-copied before either copyFrom, because copyFrom
							// clears its lists first and g1 is the same object as arList.get(i);
							// without g3, the second copyFrom would copy data that had already
							// been overwritten.
							g2 = arList.get(j).copy();
							g3 = g1.copy();
							arList.get(i).copyFrom(g2);
							arList.get(j).copyFrom(g3);
						}
					}
				}
			}
		}
	}
	public final ArrayList<PoiRecord> visitList = new ArrayList<>();
}

/*
 * Holds one saved place with its address fields, coordinates, memo, selection flag and timestamp.
 * Two factories fill it the same way and differ only in the time source: one parses a digit
 * string, the other reads the current clock. Both substitute x and y for latitude and longitude
 * when either of those is not positive.
 */
package kr.cyretro.atlansmart.scenario;

import java.util.Calendar;

public class ScenarioEntry 
{
	public int index;
	public int sequence;
	public int type;
	public int groupId;
	public String name;
	public String address;
	public String jibunAddress;
	public String newAddress;
	public String buildingName;
	public double x;
	public double y;
	public double latitude;
	public double longitude;
	public String memo;
	public int year;
	public int month;
	public int day;
	public int hour;
	public int minute;
	public int second;
	public boolean selected;
	public String telNumber;
	public int sourceType;
	
	/**
	 * registTime is read by position as yyyyMMddHHmmss and needs at least 14 characters. A shorter
	 * string throws StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
	 * For example, characters 4 to 5 of "07" give month 7.
	 */
	public static ScenarioEntry createFromDateString(int index, int sequence, int type, int groupId, 
												 String name, String address, 
												 String newAddress, String jibunAddress, String buildingName, 
												 String telNumber, int sourceType,
												 String contactType, String category, String middleCategory, String subCategory,
												 double x, double y, double latitude, double longitude,
												 String memo, int verifyResult, int passedUserId, 
												 String registTime, boolean select, int isTmap, String extParam, int width, int height, String enterpriseId)
	{
		ScenarioEntry entry = new ScenarioEntry();
		entry.index = index;
		entry.sequence = sequence;
		entry.type = type;
		entry.groupId = groupId;
	
		entry.name = name;
		entry.address = address;
		entry.newAddress = newAddress;
		entry.jibunAddress = jibunAddress;
		entry.buildingName = buildingName;
		entry.telNumber = telNumber;
		entry.sourceType = sourceType;
		entry.x = x;
		entry.y = y;
		
		// Fallback rule: if latitude is 37.5 and longitude is 0, both fields take x and y instead.
		// The same happens for any negative value.
		if (latitude > 0 && longitude > 0) {
			entry.latitude = latitude;
			entry.longitude = longitude;
		}
		else {
			entry.latitude = x;
			entry.longitude = y;
		}
		
		entry.memo = memo;
		entry.selected = select;
		
		// String to Date
		entry.year = Integer.parseInt(registTime.substring(0, 4));
		// The month is stored as written, from 1 to 12, matching createWithCurrentTime.
		entry.month = Integer.parseInt(registTime.substring(4, 6));
		entry.day = Integer.parseInt(registTime.substring(6, 8));
		entry.hour = Integer.parseInt(registTime.substring(8, 10));
		entry.minute = Integer.parseInt(registTime.substring(10, 12));
		entry.second= Integer.parseInt(registTime.substring(12, 14));
		
		return entry;
	}
	
	/**
	 * Same field mapping and coordinate fallback as createFromDateString, but the timestamp is
	 * taken from the clock at the moment of the call.
	 */
	public static ScenarioEntry createWithCurrentTime(int index, int sequence, int type, int groupId, 
			String name, String address, 
			String newAddress, String jibunAddress, String buildingName, 
			String telNumber, int sourceType,
			String contactType, String category, String middleCategory, String subCategory,
			double x, double y, double latitude, double longitude,
			String memo, int verifyResult, int passedUserId, 
			boolean select, int isTmap, String extParam, int width, int height, String enterpriseId)
	{
		ScenarioEntry entry = new ScenarioEntry();
		entry.index = index;
		entry.sequence = sequence;
		entry.type = type;
		entry.groupId = groupId;
		
		entry.name = name;
		entry.address = address;
		entry.newAddress = newAddress;
		entry.jibunAddress = jibunAddress;
		entry.buildingName = buildingName;
		entry.telNumber = telNumber;
		entry.sourceType = sourceType;
		entry.x = x;
		entry.y = y;
		
		if (latitude > 0 && longitude > 0) {
			entry.latitude = latitude;
			entry.longitude = longitude;
		}
		else {
			entry.latitude = x;
			entry.longitude = y;
		}
		
		entry.memo = memo;
		entry.selected = select;
		
		// Uses the default time zone, so the stored fields are local time.
		java.util.Calendar c = java.util.Calendar.getInstance();
		entry.year = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added to keep month from 1 to 12.
		entry.month = c.get(Calendar.MONTH) + 1;
		entry.day = c.get(Calendar.DATE);
		// HOUR_OF_DAY gives 0 to 23 rather than a 12-hour value.
		entry.hour = c.get(Calendar.HOUR_OF_DAY);
		entry.minute = c.get(Calendar.MINUTE);
		entry.second = c.get(Calendar.SECOND);
		
		return entry;
	}
}

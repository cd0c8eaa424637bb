/*
 * Navigation modes paired with the int codes that NaviMode saves to preferences and passes to
 * MgrConfig.
 */
package kr.cyretro.atlansmart.MgrConfig.NaviMode;

public enum NaviModeType {
	NORMAL (0),
	ELECTRIC (1),
	TRUCK (2),
	BIKE (3);
	
	private final int intValue;
	
	NaviModeType(int intValue) {
		this.intValue = intValue;
	}
	
	/**
	 * Unknown codes map to NORMAL, so for 9 getIntValue gives back 0, not 9.
	 */
	public static NaviModeType intToNaviModeType(int intValue) {
		switch (intValue) {
		case 0:
			return NORMAL;
		case 1:
			return ELECTRIC;
		case 2:
			return TRUCK;
		case 3:
			return BIKE;
		default:
			return NORMAL;
		}
	}
	
	public int getIntValue() {
		return intValue;
	}
}

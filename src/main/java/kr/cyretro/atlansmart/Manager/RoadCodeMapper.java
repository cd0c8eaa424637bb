package kr.cyretro.atlansmart.Manager;

import kr.cyretro.atlansmart.MgrConfig.MgrConfig;

public class RoadCodeMapper {
	/**
	 * Maps a road code to a display type, where many codes share one result, and returns -1 for
	 * codes with no case. Codes 125, 126, 129 and 130 also read global MgrConfig state, so the
	 * same code can map differently from call to call.
	 */
	public static int toRoadType(int code) {
		switch (code) {
		case 3:
		case 4:
			return 1;
		case 5:
		case 7:
			return 73;
		case 6:
		case 8:
			return 74;
		case 10:
		case 34:
		case 37:
		case 38:
			return 1;
		case 11:
		case 12:
			return 6;
		case 13:
		case 35:
		case 56:
		case 57:
			return 3;
		case 14:
		case 15:
			return 7;
		case 16:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
			return 24;
		case 17:
		case 18:
			return 4;
		case 19:
		case 23:
		case 24:
		case 36:
			return 2;
		case 20:
		case 21:
			return 5;
		case 22:
			return 8;
		case 30:
		case 32:
			return 15;
		case 31:
		case 33:
			return 16;
		case 39:
			return 62;
		case 40:
		case 55:
			return 40;
		case 41:
		case 49:
		case 50:
			return 21;
		case 42:
		case 47:
		case 48:
			return 22;
		case 43:
		case 51:
		case 53:
			return 35;
		case 44:
		case 52:
		case 54:
			return 18;
		case 45:
			return 41;
		case 46:
			return 42;
		case 60:
			return 37;
		case 61:
		case 69:
		case 70:
			return 20;
		case 62:
		case 67:
		case 68:
			return 33;
		case 63:
		case 71:
		case 73:
			return 34;
		case 64:
		case 72:
		case 74:
			return 17;
		case 65:
			return 38;
		case 66:
			return 39;
		case 75:
		case 76:
			return 36;
		case 80:
		case 92:
			return 32;
		case 81:
		case 82:
			return 25;
		case 83:
			return 26;
		case 84:
		case 85:
			return 27;
		case 86:
			return 28;
		case 87:
		case 88:
			return 29;
		case 89:
			return 30;
		case 90:
		case 91:
			return 31;
		case 93:
			return 23;
		case 94:
		case 95:
			return 36;
		case 96:
			return 19;
		case 97:
		case 122:
		case 131:
		case 132:
		case 133:
		case 134:
		case 135:
		case 136:
		case 137:
		case 138:
		case 139:
		case 140:
		case 141:
		case 142:
		case 143:
		case 144:
		case 145:
		case 146:
		case 147:
		case 148:
			return 1;
		case 98:
		case 123:
		case 124:
			return 15;
		case 99:
		case 127:
		case 128:
			return 16;
		case 100:
			return 9;
		case 101:
			return 10;
		case 102:
		case 106:
			return 11;
		case 103:
			return 12;
		case 104:
			return 13;
		case 105:
		case 107:
			return 14;
		case 108:
		case 118:
			return 3;
		case 109:
		case 119:
			return 2;
		case 110:
			return 63;
		case 111:
			return 64;
		case 112:
		case 116:
			return 65;
		case 113:
			return 66;
		case 114:
			return 67;
		case 115:
		case 117:
			return 68;
		case 120:
			return 75;
		case 121:
			return 76;
		case 125:
		case 126:
			// outside a junction ("JC"), the map match state selects the code
			if (!new StringBuilder(MgrConfig.getInstance().m_stHighwayInfo.facilityName).toString().contains("JC")
					&& MgrConfig.getInstance().m_MapMatchInfo.status < 2) {
				// matchState 0 gives 12 and 1 gives 66, while 2 or more, or a facility name
				// containing "JC", falls through to 15.
				if (MgrConfig.getInstance().m_MapMatchInfo.status == 0) {
					return 12;
				}
				return 66;
			}
			return 15;
		case 129:
		case 130:
			// This is the same rule as for 125 and 126, with 13, 67 and 16 in place of 12, 66 and
			// 15.
			if (!new StringBuilder(MgrConfig.getInstance().m_stHighwayInfo.facilityName).toString().contains("JC")
					&& MgrConfig.getInstance().m_MapMatchInfo.status < 2) {
				if (MgrConfig.getInstance().m_MapMatchInfo.status == 0) {
					return 13;
				}
				return 67;
			}
			return 16;
		case 150:
		case 152:
			return 3;
		case 151:
		case 153:
		case 154:
			return 2;
		case 155:
			return 70;
		case 156:
			return 72;
		case 157:
			return 71;
		case 160:
		case 172:
			return 32;
		case 161:
		case 162:
			return 25;
		case 163:
			return 26;
		case 164:
		case 165:
			return 27;
		case 166:
			return 28;
		case 167:
		case 168:
			return 29;
		case 169:
			return 30;
		case 170:
		case 171:
			return 31;
		case 300:
			return 43;
		case 301:
		case 302:
		case 303:
		case 304:
		case 305:
		case 306:
		case 307:
		case 308:
		case 309:
		case 310:
		case 311:
		case 312:
		case 313:
		case 314:
		case 315:
		case 316:
		case 317:
			return 45;
		case 318:
		case 319:
		case 320:
			return 44;
		default:
			// no mapping for this code
			return -1;
		}
	}

	/**
	 * Returns an int flag, 1 or 0, not a boolean. All four flagged codes map to type 36 in
	 * toRoadType.
	 */
	public static int isRestrictedCode(int code) {
		switch (code) {
		case 75:
		case 76:
		case 94:
		case 95:
			return 1;
		}

		return 0;
	}

}

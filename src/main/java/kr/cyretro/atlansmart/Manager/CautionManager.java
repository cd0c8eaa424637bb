/*
 * Turns native guidance data and safe-camera service data into caution resource keys, speed-limit
 * text, remaining distances, over-speed checks and voice requests for the drive screen. Two inputs
 * feed it: DriveGuideInfo, read at its currentIndex entry, and SafeCameraServiceData, read by its
 * type and code. MgrConfig supplies the language, drive mode, LCS speed and section-camera state.
 * Native calls report through a 4-byte little-endian buffer whether voice is playing or a setting
 * is on, and that answer decides which voice or text is chosen. All state is static: a 10-second
 * timer, a 3-second toggle for alternating section texts, an alternation flag for over-speed
 * voices and an armed flag for a section start in safe mode.
 */
package kr.cyretro.atlansmart.Manager;

import android.annotation.SuppressLint;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.Common.FlagBox;
import kr.cyretro.atlansmart.Common.IntBox;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.STRUCT.NavStep;
import kr.cyretro.atlansmart.STRUCT.SafeCameraServiceData;
import kr.cyretro.atlansmart.SVC.DriveGuideInfo;
import kr.cyretro.atlansmart.SVC.GuideEntry;
import kr.cyretro.atlansmart.jni.Natives;

// 경고 Manager
public class CautionManager {

	/**
	 * Time in ms when a type-4 event caution was first shown; 0 means not yet started, and
	 * getCautionForEvent clears it for any other type.
	 */
	private static long lastCautionTime;
	/**
	 * Last time the section-text toggle moved; getSectionText and getToggleText share it with
	 * toggleState and toggleArmed.
	 */
	private static long lastToggleTime;
	/**
	 * When true, the section texts show the caution_37 variant; it flips at most once per 3-second
	 * window.
	 */
	private static boolean toggleState;
	/**
	 * Set at the end of the first 3-second window, so that window only starts the timer and the
	 * flipping begins with the next one.
	 */
	private static boolean toggleArmed;

	/**
	 * Chooses whether voice 4 or voice 3 plays next for repeating over-speed cautions; it flips
	 * after each play so the two alternate.
	 */
	private static boolean alternate = true;

	public static final int TYPE_NONE = 0;
	public static final int TYPE_ONE = 1;
	public static final int TYPE_BOTH = 2;


	/**
	 * GPS fixes whose accuracy is above this value are ignored by checkSpeedWithGps.
	 */
	private static final int MAX_GPS_ERROR = 300;

	/**
	 * Set when a type-5 event with code 10 arrives; the next growth in distance then counts as a
	 * section start in safe mode and plays its voices once.
	 */
	private static boolean safeModeArmed;

	/**
	 * 음성이 재생되고 있는지 여부를 반환한다.
	 *
	 * @return 음성이 재생되고 있는지 여부
	 */
	public static boolean isSoundPlaying() {
		// The native call fills the backing array with a little-endian int, and a value above 0
		// means voice is playing; any read failure leaves the result false.
		ByteBuffer byteBuffer = ByteBuffer.allocate(4);
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		boolean isPlaying = false;
		byteBuffer.position(0);
		Natives.JNIMgrConfig(null, 171, byteBuffer.array());

		try {
			// getInt reads from position 0, so the native call must write the first four bytes.
			isPlaying = byteBuffer.getInt() > 0;
		} catch (Exception e) {
		}
		return isPlaying;
	}

	/**
	 * 구간카메라 사용 여부를 반환한다.
	 *
	 * @return 구간카메라 사용 여부
	 */
	public static boolean isSectionEnabled() {
		// Same 4-byte exchange as isSoundPlaying, but asks for the IsSectionCamPaired setting; a
		// positive value means enabled.
		ByteBuffer byteBuffer = ByteBuffer.allocate(4);
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		boolean isEnabled = false;
		byteBuffer.position(0);
		Natives.JNIMgrConfig(null, MgrConfig.IsSectionCamPaired, byteBuffer.array());

		try {
			isEnabled = byteBuffer.getInt() > 0;
		} catch (Exception e) {
		}
		return isEnabled;
	}

	/**
	 * Plays an over-speed voice when the current speed exceeds endStruct's limit and no voice is
	 * already playing; a limit of 0 or less never triggers. Types 31, 8, 2, 30 and 601 alternate
	 * voices 4 and 3 through the alternate flag, 600 plays 3, and any other type plays 3 when
	 * startStruct's code is 600 and 4 otherwise. Example: limit 80, speed 95, type 601, alternate
	 * true: voice 4 plays and alternate becomes false, so the next trigger plays 3.
	 */
	public static void playOverSpeedCaution(int nCurrentSpeed, SafeCameraServiceData endStruct, SafeCameraServiceData startStruct) {
		// Voice Mode Setting
		if (AppState.getInstance().suppressSpeedVoice || MgrConfig.getInstance().m_stDriveInfo.driveMode != 0 || MgrConfig.getInstance().m_nShowSchoolZone > 0) {
			return;
		}

		boolean bPlayingVoice = false;

		ByteBuffer byteBuffer = ByteBuffer.allocate(4);

		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		byteBuffer.position(0);
		// IsPlaySound writes 1 into the buffer when voice is playing; only exactly 1 counts here,
		// unlike the above-0 test in isSoundPlaying.
		Natives.IsPlaySound(byteBuffer.array());
		if (byteBuffer.getInt() == 1) {
			bPlayingVoice = true;
		}

		if (endStruct.type == 31 || endStruct.type == 8 || endStruct.type == 2
				|| endStruct.type == 30) {
			if (endStruct.speedLimit > 0 && nCurrentSpeed > endStruct.speedLimit && !bPlayingVoice) {
				if (alternate) {
					EngineSettings.getSvcHelper().playVoice(4);
				} else {
					EngineSettings.getSvcHelper().playVoice(3);
				}
				alternate = !alternate;
			}
		}
		// 구간시작
		else if (endStruct.type == 600) {

			if (endStruct.speedLimit > 0 && nCurrentSpeed > endStruct.speedLimit
					&& !bPlayingVoice) {
				EngineSettings.getSvcHelper().playVoice(3);
			}
		}
		// 구간중
		else if (endStruct.type == 601) {
			if (endStruct.speedLimit > 0 && nCurrentSpeed > endStruct.speedLimit && !bPlayingVoice) {
				if (alternate) {
					EngineSettings.getSvcHelper().playVoice(4);
				} else {
					EngineSettings.getSvcHelper().playVoice(3);
				}
				alternate = !alternate;
			}
		}
		else {
			if (endStruct.speedLimit > 0 && nCurrentSpeed > endStruct.speedLimit
					&& !bPlayingVoice) {
				if (startStruct.code == 600) {
					EngineSettings.getSvcHelper().playVoice(3);
				} else {
					EngineSettings.getSvcHelper().playVoice(4);
				}
			}
		}
	}

	/**
	 * 안전도 경고 음성을 서비스에 재생 요청한다.
	 *
	 * @param nCurrentSpeed          현재 속도
	 * @param nSafeWarningSpeedLimit 경고 기준 속도
	 */
	public static void playSafetyCaution(boolean isTurnOver, int nCurrentSpeed, int nSafeWarningSpeedLimit) {
		if (MgrConfig.getInstance().m_stDriveInfo.driveMode != 0 ||
				MgrConfig.getInstance().m_nShowSchoolZone > 0) {
			return;
		}
		// Only speeds strictly above the warning limit play, so 60 against a limit of 60 plays
		// nothing. isTurnOver picks voice 4 and otherwise voice 3, and nothing plays while a voice
		// is already running.
		if (nCurrentSpeed > nSafeWarningSpeedLimit) {
			ByteBuffer byteBuffer = ByteBuffer.allocate(4);
			byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
			byteBuffer.position(0);
			Natives.IsPlaySound(byteBuffer.array());
			boolean isPlaySound = byteBuffer.getInt() == 1;
			Log.e("jsmith", "isPlaySound : [" + isPlaySound + "]");
			if (isPlaySound == false) {
				if (isTurnOver) {
					EngineSettings.getSvcHelper().playVoice(4);
				} else {
					EngineSettings.getSvcHelper().playVoice(3);
				}
			}
		}
	}


	/**
	 * 현재 경고 리소스명을 반환한다.
	 *
	 * @return 현재 경고 리소스명
	 */
	public static String getCurrentCaution(DriveGuideInfo guide) {
		// A key is given only when the secondary guide is active, the index is below 4 and below
		// entryCount, and, while a section is active, the current entry's flag is 0; otherwise the
		// result is null.
		if (guide.secondaryActive == 0)
			return null;

		if (guide.currentIndex >= 4)
			return null;

		// The entry is read here before the entryCount check, so an index outside the entries
		// array is caught and answered with null.
		try {
			if (guide.sectionState != 0 && guide.entries[guide.currentIndex].flag != 0)
				return null;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

		if (guide.currentIndex >= guide.entryCount)
			return null;
		else
			return getCautionResource(guide.entries[guide.currentIndex]);
	}


	/**
	 * 현재 경고하고자 하는 제한속도를 반환한다.
	 *
	 * @return 현재 경고하고자 하는 제한속도
	 */

	public static int getCurrentSpeedLimit(DriveGuideInfo guide) {
		// An index outside entries yields 0 instead of throwing.
		try {
			return guide.entries[guide.currentIndex].speed;
		}catch(ArrayIndexOutOfBoundsException e){
			e.getStackTrace();
			return 0;
		}
	}

	/**
	 * 현재 경고 항목의 코드를 반환한다. 안전카메라 서비스 중(guide 없음)이면 그 코드.
	 *
	 * @return 현재 경고 항목의 코드
	 */
	public static int getDriveCautionCode(DriveGuideInfo guide) {
		// With no guide, the code comes from the safe-camera service data held in MgrConfig.
		if (guide == null)
			return MgrConfig.getInstance().m_stSafeCameraServiceData.code;
		return guide.entries[guide.currentIndex].code;
	}

	/**
	 * 현재 경고하고자 하는 제한속도 표출 문자열
	 *
	 * @return 현재 경고하고자 하는 제한속도 표출 문자열
	 */

	@SuppressLint("DefaultLocale")
	public static String getSpeedLimitText(DriveGuideInfo guide) {
		//탈리목 연계
		if (guide.entries.length <= guide.currentIndex)
			return "";
		// For types 40 and 41 the LCS speed replaces the entry speed when LCS is on and its speed
		// is positive; for example, LCS 60 with entry speed 80 shows "60".
		int type = guide.entries[guide.currentIndex].type;
		if( type==40 || type==41 ){
			if( MgrConfig.getInstance().isLCS && MgrConfig.getInstance().nLCSSpeed > 0 ) {
				return String.format("%d", MgrConfig.getInstance().nLCSSpeed);
			}
		}

		// The bound was checked above, so this line always formats the entry speed.
		return guide.entries.length > guide.currentIndex ? String.format("%d", guide.entries[guide.currentIndex].speed) : "";
	}


	/**
	 * True only for types 7, 8, 36, 40 and 41, the same types that checkSpeedLimit tests in its
	 * primary branch.
	 */
	public static boolean isSpeedCamType(int type){
		if( type==7 || type==8 || type==36 || type==40 || type==41 ){
			return true;
		}
		return false;
	}

	/**
	 * Writes both flags through the boxes for the current entry: type 2 sets both true, types 0,
	 * 1, 3, 7, 8, 36, 40 and 41 set only the caution flag, and any other type clears both. Callers
	 * must keep currentIndex inside entries.
	 */
	public static void setAlertFlags(DriveGuideInfo guide, FlagBox isCaution, FlagBox isPlaying) {
		int type = guide.entries[guide.currentIndex].type;
		switch (type) {
			case 0:
			case 1:
			case 3:
			case 7:
			case 8:
			case 36:
			case 40:
			case 41:
				isCaution.value = true;
				isPlaying.value = false;
				break;
			case 2:
				isCaution.value = true;
				isPlaying.value = true;
				break;
			default:
				isCaution.value = false;
				isPlaying.value = false;
				break;
		}
	}


	/**
	 * 현재 거리를 반환한다.
	 *
	 * @return 현재 거리
	 */
	public static int getRemainingDistance(DriveGuideInfo guide) {
		// For types 0, 1, 2, 3, 7, 8, 40 and 41 the entry distance is returned, raised to at least
		// 0; any other type, or an index outside entries, gives -1, so -1 means no distance to
		// show. Example: type 7 with distance -15 gives 0.
		try {
			int remain = guide.entries[guide.currentIndex].distance;
			int type = guide.entries[guide.currentIndex].type;

			if (type == 0 || type == 1 || type == 2 || type == 7 || type ==8 || type == 3 || type==40 || type == 41) {
				if (remain < 0)
					remain = 0;
			} else {
				remain = -1;
			}
			return remain;
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Same as getRemainingDistance except that type 3 is not in the list, so a type-3 entry gives
	 * -1 here.
	 */
	public static int getNextDistance(DriveGuideInfo guide) {
		try {
			int extra = guide.entries[guide.currentIndex].distance;
			int type = guide.entries[guide.currentIndex].type;

			if (type == 0 || type == 1 || type == 2 || type == 7 || type ==8 || type==40 || type == 41) {
				if (extra < 0) {
					extra = 0;
				}
			} else {
				extra = -1;
			}
			return extra;
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * 전달받은 안내정보 항목에 해당하는 경고 리소스명을 반환한다.
	 *
	 * @param item 안내정보 항목
	 * @return 전달받은 안내정보 항목에 해당하는 경고 리소스명
	 */
	private static String getCautionResource(GuideEntry item) {
		// Maps the entry type to a resource key. Speed-sign types 0, 1, 2, 3, 7 and 8 give a key
		// only for speeds from 10 to 130 inclusive, so a speed of 0 or 140 gives null, and types 7
		// and 8 use the language-dependent section key. Types 38, 31, 40 and 41 pick an en_ key
		// when the language is not 0, and unlisted types give null.
		int speed = item.speed;
		String szReturn;
		switch (item.type) {
			case 0:
				if (speed < 10 || speed > 130)
					szReturn = null;
				else
					szReturn = "speed_blue";
				break;
			case 1:
				if (speed < 10 || speed > 130)
					szReturn = null;
				else
					szReturn = "speed_red";
				break;
			case 2:
				if (speed < 10 || speed > 130)
					szReturn = null;
				else
					szReturn = "speed_signal";
				break;
			case 3:
				if (speed < 10 || speed > 130)
					szReturn = null;
				else
					szReturn = "speed_green";
				break;
			case 4:
				szReturn = "caution_05";
				break;
			case 5:
				szReturn = "caution_06";
				break;
			case 6:
				szReturn = "caution_07";
				break;
			case 7:
			case 8:
				if (speed < 10 || speed > 130)
					szReturn = null;
				else
					szReturn = getSectionKey();
				break;
			case 9:
			case 10:
			case 11:
			case 12:
				szReturn = "caution_27";
				break;
			case 13:
			case 14:
				szReturn = "caution_04";
				break;
			case 57:
				szReturn = "caution_42";
				break;
			case 38:
				if (MgrConfig.getInstance().getLanguage() == 0) {
					szReturn = "caution_34";
				} else {
					szReturn = "en_caution_34";
				}
				break;
			case 31:
				if (MgrConfig.getInstance().getLanguage() == 0) {
					szReturn = "caution_32";
				} else {
					szReturn = "en_caution_32";
				}
				break;
			case 32:
				szReturn = "caution_33";
				break;
			case 17:
				szReturn = "caution_11";
				break;
			case 18:
				szReturn = "caution_17";
				break;
			case 19:
				szReturn = "caution_20";
				break;
			case 20:
			case 21:
				szReturn = "caution_25";
				break;
			case 22:
				szReturn = "caution_26";
				break;
			case 23:
				szReturn = "caution_14";
				break;
			case 24:
				szReturn = "caution_18";
				break;
			case 25:
				szReturn = "caution_10";
				break;
			case 26:
				szReturn = "caution_16";
				break;
			case 27:
				szReturn = "caution_29";
				break;
			case 28:
				szReturn = "caution_28";
				break;
			case 29:
				szReturn = "caution_30";
				break;
			case 16:
			case 45:
			case 46:
			case 54:
				szReturn = "caution_13";
				break;
			case 48:
				szReturn = "caution_40";
				break;
			case 49:
				szReturn = "caution_41";
				break;
			case 40:
			case 41:	//탈리목 연계
				if (MgrConfig.getInstance().getLanguage() == 0) {
					szReturn = "caution_36";
				} else {
					szReturn = "en_caution_36";
				}
				break;
			default:
				szReturn = null;
				break;
		}

		return szReturn;
	}

	/**
	 * Maps safe-camera event data to a resource key. Codes 11 and 12 give null whatever the type.
	 * Type 4 shows for at most 10 seconds: the first call stamps lastCautionTime and later calls
	 * past 10000 ms return null, while any other type clears the stamp so the next run of type 4
	 * starts again.
	 */
	private static String getCautionForEvent(SafeCameraServiceData data) {
		int nSpeedLimit = data.speedLimit;
		String szReturn;
		// The reset runs before the code check, so an event with code 11 or 12 and another type
		// also clears the timer.
		if (data.type != 4)
			lastCautionTime = 0;
		switch (data.code) {
			case 11:
			case 12:
				return null;
		}

		// Speed types 600, 601, 5, 4, 2, 30, 8 and 31 need a limit from 10 to 130; for example, a
		// limit of 150 on type 2 gives null.
		switch (data.type) {
			case 908:
			case 910:
				szReturn = "caution_04";
				break;
			case 911:
				szReturn = "caution_06";
				break;
			case 912:
				szReturn = "caution_07";
				break;

			case 600:
			case 601:
			case 5:
				if (nSpeedLimit < 10 || nSpeedLimit > 130)
					szReturn = null;
				else
					szReturn = getSectionKey();
				break;
			case 29:
			case 38:
				if (MgrConfig.getInstance().getLanguage() == 0) {
					szReturn = "caution_34";
				} else {
					szReturn = "en_caution_34";
				}
				break;

			case 7:
				szReturn = "caution_07";
				break;

			case 3:
				szReturn = "caution_05";
				break;
			case 23:
				szReturn = "caution_06";
				break;
			case 6:
			case 903:
				szReturn = "caution_27";
				break;
			case 4:
				// 10초가 지나면 표출을 멈춘다
				if (lastCautionTime == 0) {
					lastCautionTime = System.currentTimeMillis();
				} else {
					// Stamped at t, a call at t+10001 returns null, while a call at t+10000 still
					// gives speed_green when the limit is in range.
					if (lastCautionTime + 10000 < System.currentTimeMillis()) {
						return null;
					}
				}

				if (nSpeedLimit < 10 || nSpeedLimit > 130)
					szReturn = null;
				else
					szReturn = "speed_green";
				break;

			case 2:
			case 30:
				if (nSpeedLimit < 10 || nSpeedLimit > 130)
					szReturn = null;
				else
					szReturn = "speed_red";
				break;

			case 8:
			case 31:
				if (nSpeedLimit < 10 || nSpeedLimit > 130)
					szReturn = null;
				else
					szReturn = "speed_signal";
				break;
			default:
				szReturn = null;
				break;
		}

		return szReturn;
	}

	/**
	 * Language 0 gives the plain key and any other language the en_ variant, like the other
	 * language-dependent keys here.
	 */
	private static String getSectionKey() {
		if (MgrConfig.getInstance().getLanguage() == 0) {
			return "section";
		} else {
			return "en_section";
		}
	}

	/**
	 * Returns 1 and stores the limit in the box when curSpeed exceeds it; otherwise returns 0 and
	 * leaves the box unchanged. The primary check runs while a section is active and covers types
	 * 36, 8 and 7. The secondary check runs while the secondary guide is active and adds types 2
	 * and 1. Types 40 and 41 use nLCSSpeed in both checks, and only when it is positive. Example:
	 * section active, type 8, speed 80, curSpeed 85 gives limit 80 and returns 1.
	 */
	public static int checkSpeedLimit(DriveGuideInfo guide, int curSpeed, IntBox limit) {

		// primary
		if (guide.sectionState != 0 && guide.currentIndex < guide.entryCount) {
			GuideEntry item = guide.entries[guide.currentIndex];
			switch (item.type) {
				case 36:
				case 8:
				case 7:
					if (curSpeed > item.speed) {
						limit.value = item.speed;
						return 1;
					}
					break;
				case 40:
				case 41:
					if( MgrConfig.getInstance().nLCSSpeed>0 ) {
						if (curSpeed > MgrConfig.getInstance().nLCSSpeed) {
							limit.value = MgrConfig.getInstance().nLCSSpeed;
							return 1;
						}
					}
					break;
				default:
					break;
			}
		}

		// secondary
		if (guide.secondaryActive != 0 && guide.currentIndex < guide.entryCount) {
			GuideEntry item = guide.entries[guide.currentIndex];
			switch (item.type) {
				case 36:
				case 8:
				case 7:
				case 2:
				case 1:
					if (curSpeed > item.speed) {
						limit.value = item.speed;
						return 1;
					}
					break;
				case 40:
				case 41:
					if( MgrConfig.getInstance().nLCSSpeed>0 ) {
						if (curSpeed > MgrConfig.getInstance().nLCSSpeed) {
							limit.value = MgrConfig.getInstance().nLCSSpeed;
							return 1;
						}
					}
					break;
				default:
					break;
			}
		}

		return 0;
	}


	/**
	 * Returns a distance, not a speed. For the listed speed and section types a negative distance
	 * becomes 0 and one over 2000 becomes -1, and other types give -1. Example: type 600 at 2500
	 * gives -1, and at -3 gives 0.
	 */
	public static int getSafeSpeed(SafeCameraServiceData data) {
		int cameraType = data.type;
		int distance = data.distance;
		if (cameraType == 2 || cameraType == 30
				|| cameraType == 8 || cameraType == 31
				|| cameraType == 5 || cameraType == 600
				|| cameraType == 601) {
			if (distance < 0) {
				distance = 0;
			} else if (distance > 2000) {
				distance = -1;
			}
		} else {
			distance = -1;
		}

		return distance;
	}

	public static String getSpeedString(SafeCameraServiceData data) {
		int speed = data.speedLimit;
		return Integer.toString(speed);
	}

	/**
	 * Returns 0 without a check when the GPS fix has a negative bearing or speed, or accuracy
	 * above MAX_GPS_ERROR. Otherwise, for types 2, 5, 8, 601, 30 and 31 it returns 1 and stores
	 * the limit when curSpeed exceeds it. The speed compared is the argument, not the GPS speed.
	 */
	public static int checkSpeedWithGps(SafeCameraServiceData data, int curSpeed, IntBox limit) {
		NavStep item = MgrConfig.getInstance().m_GpsInfo;

		if (item.bearing < 0 || item.speed < 0 || item.accuracy > MAX_GPS_ERROR) {
			return 0;
		}

		int cameraType = data.type;
		if (cameraType == 2 || cameraType == 5
				|| cameraType == 8 || cameraType == 601
				|| cameraType == 30 || cameraType == 31) {
			int speed = data.speedLimit;
			if (curSpeed > speed) {
				limit.value = speed;
				return 1;
			}
		}
		return 0;
	}

	public static String getCautionText(SafeCameraServiceData data) {
		return getCautionForEvent(data);
	}


	/**
	 * Event-data counterpart of setAlertFlags: types 31 and 8 set both flags, types 2, 30, 600,
	 * 601, 4 and 5 set only the caution flag, and others clear both.
	 */
	public static void setAlertFlagsByType(SafeCameraServiceData data, FlagBox isCaution, FlagBox isPlaying) {
		switch (data.type) {
			case 2:
			case 30:
			case 600:
			case 601:
			case 4:
			case 5:
				isCaution.value = true;
				isPlaying.value = false;
				break;
			case 31:
			case 8:
				isCaution.value = true;
				isPlaying.value = true;
				break;
			default:
				isCaution.value = false;
				isPlaying.value = false;
				break;
		}
	}

	/**
	 * Returns the section key while a section caution should show and null otherwise, keeping the
	 * last distance in the caller's box between calls. Unless a section start in safe mode is
	 * already recorded, the in-section data type must be 600. For type-5 events, code 10 records
	 * the distance and arms safeModeArmed. After that a shrinking distance is tracked, and the
	 * first growth while armed records the start, plays voices 467 and 479 once and disarms.
	 */
	public static String getSectionCautionKey(SafeCameraServiceData guide, IntBox distance) {
		boolean ret = false;

		if (!MgrConfig.getInstance().sectionCamStartedInSafeMode) {

			int type = MgrConfig.getInstance().m_stSafeCameraServiceData.type;

			// 구간이 아니면
			if (MgrConfig.getInstance().m_stSafeCameraServiceDataInSection.type != 600) {
				return null;
			}
		}

		if (guide.type == 5) {
			if (guide.code == 10) {
				distance.value = guide.distance;
				safeModeArmed = true;
			} else {
				// Example: box 500 and event 420 set the box to 420 with nothing shown; a later
				// event at 600 while armed records the start, plays the voices and sets the box to
				// 600.
				if (distance.value > guide.distance) {
					distance.value = guide.distance;
					ret = false;
				} else if (distance.value < guide.distance) {
					if (safeModeArmed) {
						MgrConfig.getInstance().sectionCamStartedInSafeMode = true;
						distance.value = guide.distance;
						safeModeArmed = false;
						EngineSettings.getSvcHelper().playVoice(467);
						EngineSettings.getSvcHelper().playVoice(479);
						ret = true;
					} else {
						ret = true;
					}
				} else {
					ret = false;
				}

			}

			// Codes 11 and 12 end the section by clearing the ID and the safe-mode flag. Any other
			// type-5 event runs the over-speed voice check against the in-section data at the GPS
			// speed.
			if (guide.code == 11 || guide.code == 12) {
				MgrConfig.getInstance().sectionCamID = 0;
				MgrConfig.getInstance().sectionCamStartedInSafeMode = false;
				ret = false;
			} else {
				MgrConfig config = MgrConfig.getInstance();
				playOverSpeedCaution(config.m_GpsInfo.speed, config.m_stSafeCameraServiceDataInSection, config.m_stSafeCameraServiceData);
			}
		} else {
			// For other types, the section key shows only after a section start in safe mode has
			// been recorded.
			if (MgrConfig.getInstance().sectionCamStartedInSafeMode) {
				ret = true;
			}
		}

		return ret ? getSectionKey() : null;
	}

	/**
	 * 구간카메라 현재 상태를 반환한다.
	 *
	 * @return 구간카메라 현재 상태
	 */
	public static int getSectionState(DriveGuideInfo guide) {
		//section primary
		return guide.sectionState == 0 ? 0 : 1;
	}

	/**
	 * 구간카메라 명을 반환한다.
	 *
	 * @return 구간카메라 명
	 */
	public static String getSectionName(DriveGuideInfo guide) {
		//section primary
		if (guide.sectionState == 0) {
			return null;
		}

		// State 2 gives the alternating section text with a negative limit, which also moves the
		// toggle timer; any other non-zero state gives the plain section key.
		if (guide.sectionState == 2) {
			return getSectionText(-1);
		}


		return getSectionKey();
	}



	/**
	 * 구간카메라 ID 텍스트를 반환한다.
	 *
	 * @return 구간카메라 ID 텍스트
	 */
	@SuppressLint("DefaultLocale")
	public static String getSectionIdText(DriveGuideInfo guide) {
		if (guide.sectionState == 0) {
			return null;
		}

		// Shows the section limit speed whenever a section is active.
		return String.format("%d", guide.sectionSpeed.limitSpeed);
	}

	public static String getDefaultSectionText(){
		// A limit of -1 selects the caution_36 and caution_37 pair.
		return getSectionText(-1);
	}

	/**
	 * 구간카메라 현재 단속 구간을 반환한다.
	 *
	 * @return 구간카메라 현재 단속 구간
	 */


	public static String getSectionText(int limit) {
		// With no voice playing, returns caution_37 for a negative limit or section_02 otherwise,
		// in the language variant, and leaves the toggle alone. While voice plays, a false
		// toggleState gives caution_36 or section_02 and a true one gives caution_37, and the
		// 3-second toggle advances. Example: the first call at t only arms the timer, and the
		// first call after t+3000 flips toggleState.
		String ret = "section_02";

		if (isSoundPlaying() == false) {
			if( limit < 0 ){
				if (MgrConfig.getInstance().getLanguage() == 0) {
					ret = "caution_37";
				} else {
					ret = "en_caution_37";
				}
			}else{
				if (MgrConfig.getInstance().getLanguage() == 0) {
					ret = "section_02";
				} else {
					ret = "en_section_02";
				}
			}
		} else {
			if (toggleState == false) {
				if( limit < 0 ){
					if (MgrConfig.getInstance().getLanguage() == 0) {
						ret = "caution_36";
					} else {
						ret = "en_caution_36";
					}
				}else{
					if (MgrConfig.getInstance().getLanguage() == 0) {
						ret = "section_02";
					} else {
						ret = "en_section_02";
					}
				}
			} else {
				if (MgrConfig.getInstance().getLanguage() == 0) {
					ret = "caution_37";
				} else {
					ret = "en_caution_37";
				}
			}

			// 3초마다 표출 문구를 번갈아 바꾼다
			if (System.currentTimeMillis() > lastToggleTime + 3000) {
				if (toggleArmed == true) {
					toggleState = !toggleState;
				}
				lastToggleTime = System.currentTimeMillis();
				toggleArmed = true;
			}
		}

		return ret;
	}

	/**
	 * Same toggle as getSectionText but without the voice check; a negative nLCSSpeed picks
	 * caution_36 while the state is false. Both methods share toggleState and lastToggleTime, so
	 * within one 3-second window only the first of them to run flips the state.
	 */
	public static String getToggleText() {
		String ret = "section_02";

		if (toggleState == false) {
			if( MgrConfig.getInstance().nLCSSpeed<0 ){
				if (MgrConfig.getInstance().getLanguage() == 0) {
					ret = "caution_36";
				} else {
					ret = "en_caution_36";
				}
			}else{
				if (MgrConfig.getInstance().getLanguage() == 0) {
					ret = "section_02";
				} else {
					ret = "en_section_02";
				}
			}
		} else {
			if (MgrConfig.getInstance().getLanguage() == 0) {
				ret = "caution_37";
			} else {
				ret = "en_caution_37";
			}
		}

		if (System.currentTimeMillis() > lastToggleTime + 3000) {
			if (toggleArmed == true) {
				toggleState = !toggleState;
			}
			lastToggleTime = System.currentTimeMillis();
			toggleArmed = true;
		}

		return ret;
	}

	/**
	 * Puts the toggle back to false; toggleArmed stays set and the time becomes 0, so the first
	 * later call flips the state at once.
	 */
	public static void reset() {
		lastToggleTime = 0;
		toggleState = false;
	}
}

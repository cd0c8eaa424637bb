/*
 * Wraps a native course-setting module: each method packs its arguments into a little-endian
 * ByteBuffer and passes the backing array to Natives.JNIMgrConfigCourseInfo along with an
 * operation code from the Func_ constants. For queries, the native side fills a second array,
 * which is then read back in the same byte order. Coordinates leave Java either as doubles scaled
 * by 524288 into ints or as raw doubles, and place names travel as fixed 64- or 65-byte EUC-KR or
 * UTF-8 fields. getInstance hands out one shared instance holding Java-side LOCINFO copies of
 * start, goal and stopovers, while shared flags such as the course-info flag and the
 * multi-entrance index table live in MgrConfig and AppState.
 */
package kr.cyretro.atlansmart.MgrConfig;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.Manager.RouteManager;
import kr.cyretro.atlansmart.STRUCT.BlockEntry;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.jni.Natives;
import kr.cyretro.atlansmart.scenario.PoiRecord;

/**
 *
 * @desc   : 경로관련 정보를 관리하는 Native 래핑 작업
 */

public class MgrConfigCourseInfo
{
	/**
	 * volatile is what lets the double-checked locking in getInstance publish a fully constructed
	 * instance to other threads.
	 */
	private static volatile MgrConfigCourseInfo singleton = null;
	/**
	 * Values for nInfoBox, the first int of a route-flag request; ChangeLocation passes the
	 * literal 1 for the goal instead of SET_GOAL.
	 */
	public static final int SET_START				= 0;
	public static final int SET_GOAL				= 1;
	public static final int SET_MID					= 2;
	public static final int SET_DETAIL				= 3;


	/**
	 * Operation codes passed as the second argument of Natives.JNIMgrConfigCourseInfo to select
	 * what the call does; the numbering skips 23 to 25 and 27.
	 */
	private static final int Func_GetStartPos       = 0;
	private static final int Func_GetGoalPos        = 1;
	private static final int Func_GetMidWayCount    = 2;
	private static final int Func_GetPos            = 3;
	private static final int Func_SetRouteFlag      = 4;
	private static final int Data_GetGoalName		= 5;
	public static final int Func_SetRouteflagInfo   = 6;
	private static final int Func_DeleteStartPos	= 7;
	private static final int Func_DeleteMidWayAll	= 8;
	private static final int Func_DeleteGoalPos		= 9;
	private static final int Func_SetGoalPos		= 10;
	private static final int Func_SetRouteFlagbyWorldpoint	= 11;
	private static final int Func_SetPos			= 12;



	private static final int Func_ClearAllItem          = 13;
	private static final int Func_ClearBackupItem			= 14;
	private static final int Func_ClearBackupItemBackup     = 15;
	private static final int Func_BackupItemBackup		= 16;
	private static final int Func_RestoreBackupItem			= 17;
	private static final int Func_BackupCourseInfo			= 18;
	private static final int Func_RestoreCourseInfo			= 19;
	private static final int Func_SetRouteFlag2				= 20;
	private static final int Func_SetRouteFlagNoBackup		= 21;
	private static final int Func_GetROuteOption			= 22;

	private static final int Func_StartTimeGetGoalName		= 26;
	private static final int FUNC_GET_DISTANCE_CURRENT_TO_START_AND_END_POINT = 28;
	private static final int FUNC_GET_DISTANCE_TWO_POINT	= 29;
	private static final int FUNC_GET_DISTANCE_CURRENT_TO_POINT = 30;
	private static final int Func_DeleteDetailPos			= 31;
	private static final int Func_ClearCoursePosInfo	= 32;
	private static final int Func_GetMultiEntIndex		= 33;
	private static final int Func_ClearAllItemAA        = 34;
	private static final int Func_SetCourseInfoFlag     = 35;
	private static final int Func_GetStartPosAA			= 36;
	private static final int Func_GetGoalPosAA			= 37;
	private static final int Func_GetPosAA			    = 38;

	private final int m_nViaIndex  = 0;

	/**
	 * dataType values for SetRouteFlagbyWorldpoint; only SET_LOC_DATA_TYPE_LOC makes it write
	 * coordinates, name and entrances, so any other value sends nInfoBox followed by zero bytes.
	 */
	public static final int SET_LOC_DATA_TYPE_LOC = 0;
	public static final int SET_LOC_DATA_TYPE_SOCIAL_SPOT_VISITIN = 3;
	public static final int SET_LOC_DATA_TYPE_SOCIAL_SPOT_CHECKIN = 2;
	public static final int SET_LOC_DATA_TYPE_CHECKIN = 1;
	public static final int SET_LOC_DATA_TYPE_APPTOAPP = 4;

	public  int m_nGoalPosPoiID = 0;

	/**
	 * The constructor does not set this field, so it stays null until ChangeLocation stores a
	 * Copy() of a start location in it.
	 */
	public LOCINFO m_TempStartPosInfo;

	public final String m_szGoalName 		= "";
	public boolean m_bsearchCourseInfo 		= false;
	public final PoiRecord m_kSearchItem;
	public LOCINFO m_kRegLocITem;
	public PoiRecord m_kBackUpSearchItem;


	public LOCINFO		m_StopoverInfo;
	public LOCINFO 		m_StartPosInfo;
	public LOCINFO       m_GoalPosInfo;
	public LOCINFO       m_TempStopoverInfo;
	public final GeoPoint		m_CheckinGoalPoint;
	public int                  m_nTripGoalPosPoiID = 0;
	public String               m_szTripGoalName = "";


	/** constructor */
	public MgrConfigCourseInfo()
	{
		// Every holder except m_TempStartPosInfo starts as a fresh empty object, so callers can
		// read their fields without a null check.
		m_kSearchItem = new PoiRecord();
		m_kRegLocITem = new LOCINFO();
		m_kBackUpSearchItem = new PoiRecord();
		m_StopoverInfo = new LOCINFO();
		m_StartPosInfo = new LOCINFO();
		m_GoalPosInfo = new LOCINFO();
		m_TempStopoverInfo = new LOCINFO();
		m_CheckinGoalPoint = new GeoPoint();
		m_nTripGoalPosPoiID = 0;
		m_szTripGoalName = "";
	}

	/** 변수가 null인 String 값 ""로 치환 */
	private void clearNull ( final Object in )
	{
		// Walks the object's public fields by reflection and sets each null String field to "",
		// leaving other fields alone. A field that cannot be read or written only prints a stack
		// trace, and the loop goes on. A null argument is rejected up front with a
		// NullPointerException.
		if( in == null )
			throw new NullPointerException("[clearNull() Using ERROR] : Plz be sure the object is not null");

		final Field fields[] = in.getClass().getFields();
		for( int i = 0 ; i < fields.length ; i++ )
		{
			try
			{
				if( fields[i].getType().getName().equals ( "java.lang.String" ) )
				{
					if( fields[i].get( in ) == null )
						fields[i].set( in , "" );
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}



	/** 인스턴스 생성 함수  */
	public static MgrConfigCourseInfo getInstance()
	{
		// The unsynchronized test skips the lock once the instance exists; the second test inside
		// the lock stops two threads that both saw null from each building one.
		if(singleton == null)
		{
			synchronized(MgrConfigCourseInfo.class){
				if(singleton == null)
					singleton = new MgrConfigCourseInfo();
			}
		}
		return singleton;
	}

	public void ChangeLocation( final LOCINFO m_stDetailLocInfo)
	{
		// Goal is checked before start, so when both flags are set only the goal changes. With
		// neither set and searchTargetIndex zero, nothing is sent.
		if( AppState.getInstance().isSettingGoal)
		{
			/** 목적지 변경*/
			AppState.getInstance().destinationTitle = m_stDetailLocInfo.m_szLocTitle;
			// The goal is also kept in MgrConfig before the native request.
			MgrConfig.getInstance().m_stDetailLocInfo = m_stDetailLocInfo;
			getInstance().SetRouteFlagbyWorldpoint(1,m_stDetailLocInfo,null,0);
		}
		else if( AppState.getInstance().isSettingStart)
		{
			/** 출발지 변경 */
			getInstance().m_TempStartPosInfo = m_stDetailLocInfo.Copy();
			// The start title goes to AppState before the native call, after the Copy() kept in
			// m_TempStartPosInfo.
			AppState.getInstance().startTitle = m_stDetailLocInfo.m_szLocTitle;
			getInstance().SetRouteFlagbyWorldpoint(SET_START, m_stDetailLocInfo,null,0);		//Native함수 호출
		}
		else
		{
			/** 경유지 변경 */
			if(AppState.getInstance().searchTargetIndex != 0)
			{
				// Stopover changes apply only when searchTargetIndex is nonzero. Before the native
				// request is sent, the midway-add status and service-data validity are pushed into
				// MgrConfig and AppState, and midwayChangeList is emptied.
				if(AppState.getInstance().bAddMidway)
				{
					MgrConfig.getInstance().SetAddMidwayStatus(true);
				}

				if(MgrConfig.getInstance().getValidServiceData() == 1)
				{
					AppState.getInstance().bServiceDataValid = true;
				}

				AppState.getInstance().midwayChangeList.clear();

				//경유지 변경
				getInstance().m_TempStopoverInfo = m_stDetailLocInfo.Copy();
				AppState.getInstance().stopoverTitle = m_stDetailLocInfo.m_szLocTitle;
				getInstance().SetRouteFlagbyWorldpoint(SET_MID,m_stDetailLocInfo,null,0);
			}
		}

	}

	/**
	 * @desc  : 요청 및 출발지 설정
	 * @param : nInfoBox - 출발지 : 0 | 목적지 : 1| 경유지 : 2| 상세 경로 : 3
  */
	public <T>void SetRouteFlagbyWorldpoint(int nInfoBox , Object locInfo , final Class<T> cls ,  final int dataType)
	{
		Log.d("flagDbg", "SetRouteFlagbyWorldpoint flag : "+nInfoBox+", dataType : " + dataType);
		// Request layout, 208 bytes: nInfoBox, X and Y each multiplied by 524288 and truncated to
		// int (127.5 becomes 66846720), entrance count, a 64-byte name, then one (x, y) int pair
		// per entrance. The 80 header bytes leave room for 16 pairs, and a 17th pair would throw
		// BufferOverflowException. Unwritten bytes stay zero.
		final int PM2SoftSize = 208;
		final ByteBuffer bb = ByteBuffer.allocate(PM2SoftSize);bb.order(ByteOrder.LITTLE_ENDIAN);
		bb.position(0);
		bb.putInt(nInfoBox);

		if (dataType == SET_LOC_DATA_TYPE_LOC) {
			// The cast is unchecked, so with dataType LOC the locInfo argument must be a LOCINFO
			// or a ClassCastException follows; cls is never read.
			final LOCINFO kLocInfo = (LOCINFO)locInfo;
			final int nEntCnt = kLocInfo.m_nEntCnt;
			bb.putInt((int)(kLocInfo.m_nEPoiCoordX*524288));
			bb.putInt(((int)(kLocInfo.m_nEPoiCoordY*524288)));

			bb.putInt(nEntCnt);

			final byte m_szLocName[] = new byte[64];
			try
			{
				final byte tempArr[] = kLocInfo.m_szLocTitle.getBytes("euc-kr");
				// The EUC-KR name is cut to 64 bytes with byte 63 forced to zero, leaving at most
				// 63 name bytes plus a terminator. A shorter name is followed by the array's zero
				// bytes, and if the encoding is missing the field stays all zeros.
				if(tempArr.length >= 64)
				{
					System.arraycopy(tempArr, 0, m_szLocName, 0, 64);
					m_szLocName[63] = 0x00;
				}
				else
					System.arraycopy(tempArr, 0, m_szLocName, 0, tempArr.length);
			}
			catch (final UnsupportedEncodingException e) {e.printStackTrace();}

			bb.put(m_szLocName,0,64);


			if(nEntCnt >0)
			{
				for(int i = 0 ;i < nEntCnt;i++)
				{
					// Entrance pairs are already ints and are copied unscaled from rows 0 to
					// nEntCnt-1 of m_nEPoirCoordArr.
					bb.putInt(kLocInfo.m_nEPoirCoordArr[i][0]);
					bb.putInt(kLocInfo.m_nEPoirCoordArr[i][1]);
				}
			}

		}

		// The reply argument is null, so nothing is read back.
		Natives.JNIMgrConfigCourseInfo(bb.array(),Func_SetRouteFlagbyWorldpoint,null);
	}

	/**
	 * @desc  : 요청 및 출발지 설정(좌표만 주어질 때)
	 * @param : nInfoBox - 출발지 : 0 | 목적지 : 1| 경유지 : 2| 상세 경로 : 3
	 * @note  : 입구가 2개 이상이면 주어진 좌표 대신 저장된 위치의 좌표를 사용
	 */
	public void SetRouteFlagbyWorldpoint(final int nInfoBox , double x, double y)
	{
		// 144-byte request with the same header as the LOCINFO form but no name field; its 16
		// header bytes leave room for 16 entrance pairs.
		final ByteBuffer bb = ByteBuffer.allocate(144);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		// The entrance count and pairs come from the entry returned by AppState's
		// blogCountText.peek(). With two or more entrances, that entry's m_nPoiCoordX/Y replace
		// the given x and y.
		final int nEntCnt = AppState.getInstance().blogCountText.peek().m_nEntCnt;
		bb.position(0);
		bb.putInt(nInfoBox);
		if(nEntCnt >= 2)
		{
			bb.putInt((int)(AppState.getInstance().blogCountText.peek().m_nPoiCoordX*524288));
			bb.putInt(((int)(AppState.getInstance().blogCountText.peek().m_nPoiCoordY*524288)));
		}
		else {
			bb.putInt((int) (x * 524288));
			bb.putInt(((int) (y * 524288)));
		}
		bb.putInt(nEntCnt);
		if(nEntCnt > 0)
		{
			for(int i = 0 ;i < nEntCnt;i++)
			{
				bb.putInt(AppState.getInstance().blogCountText.peek().m_nEPoirCoordArr[i][0]);
				bb.putInt(AppState.getInstance().blogCountText.peek().m_nEPoirCoordArr[i][1]);
			}
		}

		Natives.JNIMgrConfigCourseInfo(bb.array(),Func_SetRouteFlagbyWorldpoint,null);
	}


	/**
	 *
	 * @desc  : 출발지/목적지/경유지/시설 데이터를 Native로 전달
	 * @note  :
	 */
	public void SetRouteflagInfo(final LOCINFO locInfo, final int index)
	{
		Log.d("infoDbg", "SetRouteflagInfo: MgrConfig.getInstance().m_bCourseInfoFlag ="+MgrConfig.getInstance().m_bCourseInfoFlag);
		// 240-byte request: course-info flag int, a chosen point as two doubles, the E coordinates
		// as two doubles, POI id, 64-byte EUC-KR name, EndFlag, entrance count, then entrance int
		// pairs. The 112 fixed bytes leave room for 16 pairs.
		final ByteBuffer bb = ByteBuffer.allocate(128+32+48+32);
		bb.order(ByteOrder.LITTLE_ENDIAN);

		bb.position(0);
		// This is the flag setCourseInfoFlag stores, so calling setCourseInfoFlag first changes
		// what this request carries.
		bb.putInt((MgrConfig.getInstance().m_bCourseInfoFlag) ? 1 : 0);

		if(locInfo.m_nEntCnt >=2)
		{

			// With several entrances, MgrConfig.m_nMultiEntIndex[index] picks one row of
			// m_nEPoirCoordArr, and its ints are divided by 524288 back to the double scale
			// (66846720 gives 127.5). index must be a valid slot of that table, whose first four
			// slots GetMultiEntIndex fills.
			bb.putDouble(locInfo.m_nEPoirCoordArr[ MgrConfig.getInstance().m_nMultiEntIndex[index]][0]/524288.f);
			bb.putDouble(locInfo.m_nEPoirCoordArr[ MgrConfig.getInstance().m_nMultiEntIndex[index]][1]/524288.f);
		}
		else
		{
			GeoPoint checkinPoint = new GeoPoint((int)(locInfo.m_nEPoiCoordX*524288), (int)(locInfo.m_nEPoiCoordY*524288));
			GeoPoint usrePoint = new GeoPoint((int)(locInfo.m_nPoiCoordX*524288), (int)(locInfo.m_nPoiCoordY*524288));

			// Both coordinate pairs are scaled into GeoPoints and passed to
			// ModuleDraw.getChapterMapIndex; a result of 300 or more selects the E coordinates,
			// and anything lower selects m_nPoiCoordX/Y.
			int slope = ModuleDraw.getInstance().getChapterMapIndex(checkinPoint, usrePoint);

			if (slope >= 300) {
				bb.putDouble(locInfo.m_nEPoiCoordX);
				bb.putDouble(locInfo.m_nEPoiCoordY);
			} else {
				bb.putDouble(locInfo.m_nPoiCoordX);
				bb.putDouble(locInfo.m_nPoiCoordY);
			}
		}

		// The E coordinates follow in every case, so when the branch above chose them they appear
		// twice.
		bb.putDouble(locInfo.m_nEPoiCoordX);
		bb.putDouble(locInfo.m_nEPoiCoordY);

		bb.putInt(locInfo.m_nPoiID);

		final byte str[] = new byte[64];
		try
		{
			final byte[] bytes = locInfo.m_szLocTitle.getBytes("euc-kr");

			if(bytes.length>=64)
			{
				System.arraycopy(bytes, 0, str, 0, 64);
				str[63] = 0x00;
			}
			else
				System.arraycopy(bytes, 0, str, 0, bytes.length);
		} catch (final UnsupportedEncodingException e) {e.printStackTrace();}

		bb.put(str,0,64);

		bb.putInt(locInfo.EndFlag);

		int nEntCnt = locInfo.m_nEntCnt;
		bb.putInt(nEntCnt);
		if(nEntCnt >0)
		{
			for(int i = 0 ;i < nEntCnt;i++)
			{
				bb.putInt(locInfo.m_nEPoirCoordArr[i][0]);
				bb.putInt(locInfo.m_nEPoirCoordArr[i][1]);
			}
		}
		Natives.JNIMgrConfigCourseInfo(bb.array(),Func_SetRouteflagInfo,null);
	}

	/**
	 *
	 * @desc  : 경로정보 플래그를 저장하고 Native로 전달
	 */
	public void setCourseInfoFlag(final boolean flag)
	{
		// The flag is stored in MgrConfig before the native call, so later SetRouteflagInfo
		// requests carry the same value.
		MgrConfig.getInstance().m_bCourseInfoFlag = flag;
		final ByteBuffer bb = ByteBuffer.allocate(4);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		bb.position(0);

		bb.putInt((MgrConfig.getInstance().m_bCourseInfoFlag)?1:0);

		Natives.JNIMgrConfigCourseInfo(bb.array(),Func_SetCourseInfoFlag,null);
	}

	/**
	 *
	 * @desc  : 경유지 전체 삭제하기
	 * @note  :
	 */
	public void DeleteMidWayAll(final boolean isCurPosStart)
	{
		// RouteManager is notified before the native delete. The single int sent tells the native
		// side 1 when the current position is the start and 0 otherwise.
		RouteManager.callback_deleteMidway();
		Log.d("routeDbg", "DeleteMidWayAll() "+isCurPosStart);
		final ByteBuffer bb = ByteBuffer.allocate(4);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		bb.putInt((isCurPosStart)?1:0);
		Natives.JNIMgrConfigCourseInfo(bb.array(),Func_DeleteMidWayAll,null);

		bb.clear();
	}

	/**
	 *
	 * @desc  : 경유지 전체 삭제하기
	 */
	public void DeleteMidWayAll()
	{
		// Treats the current position as not being the start.
		DeleteMidWayAll(false);
	}

	/**
	 *
	 * @desc  : 전체 항목 초기화
	 */
	public void ClearAllItem()
	{
		// The native reset runs first; then the Java start record is replaced with an empty
		// LOCINFO and RouteManager is told the stopovers are gone. The other Java-side records
		// keep their values.
		Natives.JNIMgrConfigCourseInfo(null,Func_ClearAllItem,null);
		m_StartPosInfo = new LOCINFO();
		RouteManager.callback_deleteMidway();
	}

	public void ClearAllItemAA()
	{
		// Same no-argument form as ClearAllItem but with the AA operation code, and it changes no
		// Java-side state.
		Natives.JNIMgrConfigCourseInfo(null,Func_ClearAllItemAA,null);
	}

	/**
	 *
	 * @desc  : BackupItem 초기화
	 */
	public void ClearBackupItem()
	{
		Natives.JNIMgrConfigCourseInfo(null,Func_ClearBackupItem,null);
	}

	/**
	 *
	 * @desc  : BackupItemBackup 초기화
	 */
	public void ClearBackupItemBackup()
	{
		Natives.JNIMgrConfigCourseInfo(null,Func_ClearBackupItemBackup,null);
	}

	/**
	 *
	 * @desc  : BackupItem Restore
	 */
	public void RestoreBackupItem()
	{
		Natives.JNIMgrConfigCourseInfo(null,Func_RestoreBackupItem,null);
	}

	/**
	 *
	 * @desc  : 경로탐색 조건값 보존여부 관련
	 */
	public int GetRGRouteOption()
	{
		final ByteBuffer bb = ByteBuffer.allocate(4);
		bb.order(ByteOrder.LITTLE_ENDIAN);

		// No request data is sent; the native side writes one int into the 4-byte array, which is
		// read little-endian from offset 0.
		Natives.JNIMgrConfigCourseInfo(null,Func_GetROuteOption,bb.array());
		bb.position(0);

		return bb.getInt();
	}

	/**
	 *
	 * @desc  : 설정된 출발지 정보를  반환
	 * @param : 구조체를 파라메터로 만들어 둠
	 * @return: 설정된 출발지 정보
	 * @note  :
	 */
	public boolean GetStartPos(final BlockEntry ptr )
	{
		// Reply read back from 97 bytes: a status int, then id, start, count, X, Y and a 65-byte
		// name. Only 89 bytes are read. A zero status returns false with ptr untouched. The
		// request is a single zero int.
		final ByteBuffer bb = ByteBuffer.allocate(97);
		bb.order(ByteOrder.LITTLE_ENDIAN);

		final ByteBuffer bb2 = ByteBuffer.allocate(4);
		bb2.order(ByteOrder.LITTLE_ENDIAN);

		bb2.position(0);
		bb2.putInt(0);

		Natives.JNIMgrConfigCourseInfo(bb2.array(),Func_GetStartPos,bb.array());

		bb.position(0);
		if(bb.getInt() == 0)
		{
			return false;
		}
		else
		{
			ptr.id = bb.getInt();
			ptr.start = bb.getInt();
			ptr.count = bb.getInt();
			ptr.header.startPoint.setX(bb.getInt());
			ptr.header.startPoint.setY(bb.getInt());
			final byte str[] = new byte[65];
			Arrays.fill(str,(byte) 0);
			bb.get(str,0,65);
			// Decoded as UTF-8 and then trimmed; trim drops the zero-byte padding because it
			// removes leading and trailing characters at or below U+0020.
			ptr.header.text = new String(str, StandardCharsets.UTF_8);
			clearNull( ptr.header.text );
			ptr.header.text = ptr.header.text.trim();
		}

		return true;
	}

	/**
	 * Same request and decoding as GetStartPos, using the AA operation code.
	 */
	public boolean GetStartPosAA(final BlockEntry ptr )
	{
		final ByteBuffer bb = ByteBuffer.allocate(97);
		bb.order(ByteOrder.LITTLE_ENDIAN);

		final ByteBuffer bb2 = ByteBuffer.allocate(4);
		bb2.order(ByteOrder.LITTLE_ENDIAN);

		bb2.position(0);
		bb2.putInt(0);

		Natives.JNIMgrConfigCourseInfo(bb2.array(),Func_GetStartPosAA,bb.array());

		bb.position(0);
		if(bb.getInt() == 0)
		{
			return false;
		}
		else
		{
			ptr.id = bb.getInt();
			ptr.start = bb.getInt();
			ptr.count = bb.getInt();
			ptr.header.startPoint.setX(bb.getInt());
			ptr.header.startPoint.setY(bb.getInt());
			final byte str[] = new byte[65];
			Arrays.fill(str,(byte) 0);
			bb.get(str,0,65);
			ptr.header.text = new String(str, StandardCharsets.UTF_8);
			clearNull( ptr.header.text );
			ptr.header.text = ptr.header.text.trim();
		}

		return true;
	}

	/**
	 *
	 * @desc  : 설정된 목적지 정보를  반환
	 * @param : 구조체를 파라메터로 만들어 둠
	 * @return: 설정된 목적지 정보
	 * @note  :
	 */
	public boolean GetGoalPos(final BlockEntry ptr)
	{
		// Same request and reply layout as GetStartPos, but the name is decoded as EUC-KR. An
		// all-zero name also yields false, even though id, start, count and point have already
		// been written into ptr.
		final ByteBuffer bb = ByteBuffer.allocate(97);
		bb.order(ByteOrder.LITTLE_ENDIAN);

		final ByteBuffer bb2 = ByteBuffer.allocate(4);
		bb2.order(ByteOrder.LITTLE_ENDIAN);
		bb2.position(0);
		bb2.putInt(0);

		Natives.JNIMgrConfigCourseInfo(bb2.array(),Func_GetGoalPos,bb.array());

		bb.position(0);
		if(bb.getInt() == 0)
		{
			return false;
		}
		else
		{
			ptr.id = bb.getInt();
			ptr.start = bb.getInt();
			ptr.count = bb.getInt();
			ptr.header.startPoint.setX(bb.getInt());
			ptr.header.startPoint.setY(bb.getInt());

			final ByteBuffer b2 = ByteBuffer.allocate(65);
			b2.order(ByteOrder.LITTLE_ENDIAN);
			final byte str[] = new byte[65];
			Arrays.fill(str,(byte) 0);
			bb.get(str,0,65);
			if ( Arrays.equals( str , new byte[65] ) )
				return false;

			try
			{
				// If EUC-KR is unavailable, the text falls back to "" and true is still returned.
				ptr.header.text = new String( str , "euc-kr" );
				clearNull( ptr.header.text );
				ptr.header.text = ptr.header.text.trim();
			}
			catch (final UnsupportedEncodingException e)
			{
				e.printStackTrace();
				ptr.header.text = "";
			}
		}

		return true;
	}

	/**
	 * Goal query through the AA operation code, decoded exactly as in GetGoalPos.
	 */
	public boolean GetGoalPosAA(final BlockEntry ptr)
	{
		final ByteBuffer bb = ByteBuffer.allocate(97);
		bb.order(ByteOrder.LITTLE_ENDIAN);

		final ByteBuffer bb2 = ByteBuffer.allocate(4);
		bb2.order(ByteOrder.LITTLE_ENDIAN);
		bb2.position(0);
		bb2.putInt(0);

		Natives.JNIMgrConfigCourseInfo(bb2.array(),Func_GetGoalPosAA,bb.array());

		bb.position(0);
		if(bb.getInt() == 0)
		{
			return false;
		}
		else
		{
			ptr.id = bb.getInt();
			ptr.start = bb.getInt();
			ptr.count = bb.getInt();
			ptr.header.startPoint.setX(bb.getInt());
			ptr.header.startPoint.setY(bb.getInt());

			final ByteBuffer b2 = ByteBuffer.allocate(65);
			b2.order(ByteOrder.LITTLE_ENDIAN);
			final byte str[] = new byte[65];
			Arrays.fill(str,(byte) 0);
			bb.get(str,0,65);
			if ( Arrays.equals( str , new byte[65] ) )
				return false;

			try
			{
				ptr.header.text = new String( str , "euc-kr" );
				clearNull( ptr.header.text );
				ptr.header.text = ptr.header.text.trim();
			}
			catch (final UnsupportedEncodingException e)
			{
				e.printStackTrace();
				ptr.header.text = "";
			}
		}

		return true;
	}

	/**
	 *
	 * @desc  : 설정된 출발지,목적지 간 런타임 기준 거리 리턴
	 * @param : ArrayList 기반 출발지/목적지 사용 여부
	 * @note  :
	 */
	public int[] GetDistanceCurrentToStartEndPoint(boolean isUseArrayList)
	{
		final int[] arr = new int[2];  //[0] -> 거리정보, [1] -> 설정이동시간

		/** 출발지, 목적지 정보 얻기 */
		final MgrConfigCourseInfo mgrCInfo = MgrConfigCourseInfo.getInstance();
		final BlockEntry stEntIn = new BlockEntry();
		final BlockEntry stEntOut = new BlockEntry();
		boolean bRtn_sp = false, brtn = false;
		// isUseArrayList picks the AA getters. Both start and goal must be found, or the method
		// returns null, so callers have to handle null.
		if(isUseArrayList){
			bRtn_sp = mgrCInfo.GetStartPosAA(stEntIn);		//Start Point
			brtn = mgrCInfo.GetGoalPosAA(stEntOut);		//End Point
		}else{
			bRtn_sp = mgrCInfo.GetStartPos(stEntIn);		//Start Point
			brtn = mgrCInfo.GetGoalPos(stEntOut);		//End Point
		}

		/** 출발지, 목적지 간 거리 얻기 */
		if(bRtn_sp && brtn)
		{
			int nPtStartX = stEntIn.header.startPoint.getX();
			int nPtStartY = stEntIn.header.startPoint.getY();
			int nPtEndX = stEntOut.header.startPoint.getX();
			int nPtEndY = stEntOut.header.startPoint.getY();

			// The integer points read back from native are sent as four ints; the 8-byte reply
			// holds distance and then time, filling arr[0] and arr[1].
			final ByteBuffer bb = ByteBuffer.allocate(16);
			bb.order(ByteOrder.LITTLE_ENDIAN);
			bb.position(0);
			bb.putInt(nPtStartX);
			bb.putInt(nPtStartY);
			bb.putInt(nPtEndX);
			bb.putInt(nPtEndY);

			final ByteBuffer ansBB = ByteBuffer.allocate(8);
			ansBB.order(ByteOrder.LITTLE_ENDIAN);
            Natives.JNIMgrConfigCourseInfo(bb.array(), FUNC_GET_DISTANCE_CURRENT_TO_START_AND_END_POINT ,ansBB.array());
			ansBB.position(0);
			int nRuntimeDist_StoE = ansBB.getInt();
			int nAverageTime_StoE = ansBB.getInt();
			arr[0] = nRuntimeDist_StoE;
			arr[1] = nAverageTime_StoE;
		}
		else
		{

			return null;
		}

		return arr;
	}


	/**
	 *
	 * @desc  : 출발지,목적지 간 런타임 기준 거리 리턴
	 * @param : 출발지, 목적지 좌표
	 * @note  :
	 */
	public int GetDistanceTwoPoint(final GeoPoint StartPoint, final GeoPoint EndPoint)
	{

		// Four ints go in and one int comes out; the GeoPoints are sent as their integer X/Y with
		// no scaling.
		final ByteBuffer bb = ByteBuffer.allocate(16);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		bb.position(0);
		bb.putInt(StartPoint.getX());
		bb.putInt(StartPoint.getY());
		bb.putInt(EndPoint.getX());
		bb.putInt(EndPoint.getY());

		final ByteBuffer ansBB = ByteBuffer.allocate(4);
		ansBB.order(ByteOrder.LITTLE_ENDIAN);
        Natives.JNIMgrConfigCourseInfo(bb.array(), FUNC_GET_DISTANCE_TWO_POINT ,ansBB.array());
		ansBB.position(0);

		int nRuntimeDist_StoE = ansBB.getInt();

		return nRuntimeDist_StoE;
	}

	/**
	 *
	 * @desc  : 목적지 설정 값을 초기화
	 * @note  :
	 */
	public void DeleteGoalPos()
	{
		Log.e("routeDbg", "DeleteGoalPos()");
		// Only native state is reset; the Java-side m_GoalPosInfo keeps its value.
		Natives.JNIMgrConfigCourseInfo(null,Func_DeleteGoalPos,null);
	}

	/**
	 *
	 * @desc  : 상세 경로 설정 값을 초기화
	 */
	public void DeleteDetailPos()
	{
		Log.e("routeDbg", "DeleteDetailPos()");
		Natives.JNIMgrConfigCourseInfo(null,Func_DeleteDetailPos,null);
	}


	/**
	 *
	 * @desc  : 경유지 갯수
	 * @note  :
	 */
	public int GetMidWayCount()
	{
		final ByteBuffer bb = ByteBuffer.allocate(4);
		bb.order(ByteOrder.LITTLE_ENDIAN);

		// The native side writes the count into the 4-byte array, which is read back as a
		// little-endian int.
		Natives.JNIMgrConfigCourseInfo(null,Func_GetMidWayCount,bb.array());
		bb.position(0);

		return bb.getInt();
	}

	/**
	 *
	 * @desc  : 특정 순서에 경유지 정보 가져오기
	 * @note  :
	 */
	public boolean GetPos(final int index, final BlockEntry ptr)
	{
		// The request is the index followed by a zero int. The reply uses the 97-byte layout of
		// GetStartPos, and both a zero status and an all-zero name give false.
		final ByteBuffer bb = ByteBuffer.allocate(97);
		bb.order(ByteOrder.LITTLE_ENDIAN);

		final ByteBuffer bb2 = ByteBuffer.allocate(8);
		bb2.order(ByteOrder.LITTLE_ENDIAN);
		bb2.position(0);
		bb2.putInt(index);
		bb2.putInt(0);

		Natives.JNIMgrConfigCourseInfo(bb2.array(),Func_GetPos,bb.array());
		bb.position(0);
		if(bb.getInt() == 0)
		{
			return false;
		}
		else
		{
			ptr.id = bb.getInt();
			ptr.start = bb.getInt();
			ptr.count = bb.getInt();
			ptr.header.startPoint.setX(bb.getInt());
			ptr.header.startPoint.setY(bb.getInt());

			final byte str[] = new byte[65];

			Arrays.fill(str,(byte) 0);
			final ByteBuffer b2 = ByteBuffer.allocate(65);
			b2.order(ByteOrder.LITTLE_ENDIAN);
			bb.get(str,0,65);
			if ( Arrays.equals( str , new byte[65] ) )
				return false;

			try
			{
				// Only index 17 is decoded as UTF-8 and trimmed. Other indexes are decoded as
				// EUC-KR without trim, so the zero bytes after the name stay in the string.
				if(index == 17)
				{
					ptr.header.text = new String(str, StandardCharsets.UTF_8);
					clearNull( ptr.header.text );
					ptr.header.text = ptr.header.text.trim();
				}
				else
					ptr.header.text = new String( str , "euc-kr" );

			}
			catch (final UnsupportedEncodingException e)
			{
				e.printStackTrace();
				ptr.header.text = "";
			}
		}

		return true;

	}


	/**
	 *
	 * @desc  : 특정 순서에 경유지 정보 가져오기
	 * @note  : Arraylist 기반
	 */
	public boolean GetPosAA(final int index, final BlockEntry ptr)
	{
		// Same request, reply and decoding rules as GetPos, sent with the AA operation code.
		final ByteBuffer bb = ByteBuffer.allocate(97);
		bb.order(ByteOrder.LITTLE_ENDIAN);

		final ByteBuffer bb2 = ByteBuffer.allocate(8);
		bb2.order(ByteOrder.LITTLE_ENDIAN);
		bb2.position(0);
		bb2.putInt(index);
		bb2.putInt(0);

		Natives.JNIMgrConfigCourseInfo(bb2.array(), Func_GetPosAA,bb.array());
		bb.position(0);
		if(bb.getInt() == 0)
		{
			return false;
		}
		else
		{
			ptr.id = bb.getInt();
			ptr.start = bb.getInt();
			ptr.count = bb.getInt();
			ptr.header.startPoint.setX(bb.getInt());
			ptr.header.startPoint.setY(bb.getInt());

			final byte str[] = new byte[65];

			Arrays.fill(str,(byte) 0);
			final ByteBuffer b2 = ByteBuffer.allocate(65);
			b2.order(ByteOrder.LITTLE_ENDIAN);
			bb.get(str,0,65);
			if ( Arrays.equals( str , new byte[65] ) )
				return false;

			try
			{
				if(index == 17)
				{
					ptr.header.text = new String(str, StandardCharsets.UTF_8);
					clearNull( ptr.header.text );
					ptr.header.text = ptr.header.text.trim();
				}
				else
					ptr.header.text = new String( str , "euc-kr" );

			}
			catch (final UnsupportedEncodingException e)
			{
				e.printStackTrace();
				ptr.header.text = "";
			}
		}

		return true;

	}

	public void GetMultiEntIndex(){
		// The native side fills 16 bytes, and four sequential little-endian getInt calls copy them
		// into m_nMultiEntIndex[0..3]. SetRouteflagInfo reads this table for places with several
		// entrances.
		final ByteBuffer bb = ByteBuffer.allocate(16);
		bb.order(ByteOrder.LITTLE_ENDIAN);

		bb.position(0);
		Natives.JNIMgrConfigCourseInfo(null,Func_GetMultiEntIndex,bb.array());

		for(int i =0 ;i <4;i++)
			MgrConfig.getInstance().m_nMultiEntIndex[i] = bb.getInt();
	}
}

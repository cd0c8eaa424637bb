/*
 * Decodes one fixed-layout binary record into public fields. SetData rewinds the buffer to offset
 * 0 and reads, in the buffer's own byte order, five ints, nine attribute ints and a long, which
 * take 64 bytes. Four 128-byte name fields follow, for 576 bytes in all. A shorter buffer throws
 * BufferUnderflowException partway through, leaving the earlier fields already set.
 */
package kr.cyretro.atlansmart.MgrConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class GUIDEPOINTDATA {
    
	public int m_nTurnCode = 0;
	public int m_nGuideDataType = 0;
	
	public int m_nDistance = 0;
	public int m_nPassTime = 0;
	
	public int m_nSAattributeCount = 0;
    /**
     * SetData always fills all nine slots, whatever m_nSAattributeCount says.
     */
    public final int [] m_nSAattributeData = new int[9];
	
	public long m_nMappersId;
	
	// 각 이름은 128바이트 고정 길이, 0으로 끝나는 UTF-8 문자열
	public String m_szCrossName = "";
	public String m_szRoadName = "";
	public String m_szFarDirectionName = "";
	public String m_szNearDirectionName = "";
	
	public void SetData(ByteBuffer byteBuffer)
	{
		byte [] pBuffer = new byte[128];
		
		ByteBuffer byteBuffer1 = ByteBuffer.allocate(128);
		byteBuffer1.order(ByteOrder.LITTLE_ENDIAN);
		
	    Charset charset;
		charset = MgrConfigGlobal.getInstance().charset;
		// Rewinding makes the record read from the start, wherever the caller left the position.
		byteBuffer.position(0);
		
		m_nTurnCode = byteBuffer.getInt();
		m_nGuideDataType = byteBuffer.getInt();
		m_nDistance = byteBuffer.getInt();
		m_nPassTime = byteBuffer.getInt();
		m_nSAattributeCount = byteBuffer.getInt();
		
		for(int i= 0 ; i < 9 ; i++)
		{
			m_nSAattributeData[i] = byteBuffer.getInt();
		}
		
		m_nMappersId = byteBuffer.getLong();
		
		int len = 0;
		Arrays.fill(pBuffer, (byte) 0);
		// Each name field consumes all 128 bytes whatever the text length, so the fields start at
		// offsets 64, 192, 320 and 448.
		byteBuffer.get(pBuffer, 0, 128);
		// len stops at the first zero byte, or reaches 128 when there is none; bytes "AB" then 0
		// give len 2, and a leading zero gives an empty string.
		for(len = 0; len < 128; len++)
		{
			if(pBuffer[len] == 0)
				break;
		}
		
		byte [] strBuffer = new byte[len];
		Arrays.fill(strBuffer, (byte) 0);
		System.arraycopy(pBuffer, 0, strBuffer, 0, len);
		m_szCrossName = new String(strBuffer, StandardCharsets.UTF_8);
		
		Arrays.fill(pBuffer, (byte) 0);
		byteBuffer.get(pBuffer, 0, 128);
		for(len = 0; len < 128; len++)
		{
			if(pBuffer[len] == 0)
				break;
		}
		
		strBuffer = new byte[len];
		Arrays.fill(strBuffer, (byte) 0);
		System.arraycopy(pBuffer, 0, strBuffer, 0, len);
		m_szRoadName = new String(strBuffer, StandardCharsets.UTF_8);

		Arrays.fill(pBuffer, (byte) 0);
		byteBuffer.get(pBuffer, 0, 128);
		for(len = 0; len < 128; len++)
		{
			if(pBuffer[len] == 0)
				break;
		}
		
		strBuffer = new byte[len];
		Arrays.fill(strBuffer, (byte) 0);
		System.arraycopy(pBuffer, 0, strBuffer, 0, len);
		m_szFarDirectionName = new String(strBuffer, StandardCharsets.UTF_8);
		
		Arrays.fill(pBuffer, (byte) 0);
		byteBuffer.get(pBuffer, 0, 128);
		for(len = 0; len < 128; len++)
		{
			if(pBuffer[len] == 0)
				break;
		}
		
		strBuffer = new byte[len];
		Arrays.fill(strBuffer, (byte) 0);
		System.arraycopy(pBuffer, 0, strBuffer, 0, len);
		m_szNearDirectionName = new String(strBuffer, StandardCharsets.UTF_8);
	}
}

/*
 * Decodes three ints, 12 bytes read from offset 0 in the buffer's byte order, into the speed,
 * distance and congestion fields, rewinding the buffer first.
 */
package kr.cyretro.atlansmart.MgrConfig;

import java.nio.ByteBuffer;

public class GUIDESECTIONDATA {

	public int m_nSectionSpeed = 0;
	public int m_nSectionDistance = 0;
	public int m_nSectionCongestion = 0;
	
	public void SetData(ByteBuffer byteBuffer)
	{
		byteBuffer.position(0);
		
		m_nSectionSpeed = byteBuffer.getInt();
		m_nSectionDistance = byteBuffer.getInt();
		m_nSectionCongestion = byteBuffer.getInt();
	}
}

/*
 * Lazily created singleton that asks native code whether automatic shutdown is enabled.
 */
package kr.cyretro.atlansmart.MgrConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import kr.cyretro.atlansmart.jni.Natives;

public class MgrConfigManager {

	/**
	 * Only GetAutoShowdown writes this cached value.
	 */
	private boolean m_bAutoShutdown = false;
	
	private static final int GetAutoShowdown = 0;
	private static MgrConfigManager singleton = null;

	public static MgrConfigManager getInstance() {
		if(singleton == null){
            synchronized(MgrConfigManager.class) {
            	if(singleton == null) {
                    singleton = new MgrConfigManager();
                }
            }
        }
		return singleton;
	}

	/**
	 * Allocates a 4-byte little-endian buffer and lets the native call fill its backing array,
	 * then reads the result back as one int; the value is cached before it is returned.
	 */
	public boolean GetAutoShowdown() {
		ByteBuffer byteBuffer = ByteBuffer.allocate(4);
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		byteBuffer.clear();
		byte [] pBuffer = byteBuffer.array();
		Natives.JNIMgrConfigManager(null, 0, pBuffer);
		byteBuffer.position(0);
		// In little-endian order, the bytes 01 00 00 00 read as 1 and give true; any other value
		// gives false.
		boolean bShutdown = (byteBuffer.getInt() == 1) ? true : false;
		
		m_bAutoShutdown = bShutdown;
		return bShutdown;
	}
}

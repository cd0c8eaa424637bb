/*
 * Reads one int for each of five slots from the native JNIMgrSimulSpeed call. Each readSpeedSlotN
 * allocates a 4-byte little-endian buffer, passes its backing array with the slot index and a null
 * first argument, then decodes the bytes the native side wrote. The methods differ only in the
 * slot number.
 */
package kr.cyretro.atlansmart.Manager;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import kr.cyretro.atlansmart.jni.Natives;

public class SimulSpeedReader
{
	// Slot index passed to the JNI function
	private static final int SLOT_0 = 0;
	private static final int SLOT_1 = 1;
	private static final int SLOT_2 = 2;
	private static final int SLOT_3 = 3;
	private static final int SLOT_4 = 4;
	
	public static int readSpeedSlot0()
	{
		// Integer.SIZE / 8 = 32 / 8 = 4 bytes, exactly one int.
		ByteBuffer origPos = ByteBuffer.allocate(Integer.SIZE / 8);
		// Bytes b0..b3 decode as b0 | b1<<8 | b2<<16 | b3<<24, e.g. {0x3C,0,0,0} gives 60.
		origPos.order(ByteOrder.LITTLE_ENDIAN);
		
		((Buffer) origPos).clear();
		((Buffer) origPos).position(0);
		
		// The native call writes into the array that backs the buffer, so getInt sees those bytes.
		Natives.JNIMgrSimulSpeed(null, SLOT_0, origPos.array());
		
		((Buffer) origPos).position(0);
		
		// getInt reads from the current position, which is 0, so bytes 0 to 3 are decoded.
		return origPos.getInt();
	}
	
	public static int readSpeedSlot2()
	{
		ByteBuffer origPos = ByteBuffer.allocate(Integer.SIZE / 8);
		origPos.order(ByteOrder.LITTLE_ENDIAN);
		
		((Buffer) origPos).clear();
		((Buffer) origPos).position(0);
		
		Natives.JNIMgrSimulSpeed(null, SLOT_2, origPos.array());
		
		((Buffer) origPos).position(0);
		
		return origPos.getInt();
	}
	
	public static int readSpeedSlot4()
	{
		ByteBuffer origPos = ByteBuffer.allocate(Integer.SIZE / 8);
		origPos.order(ByteOrder.LITTLE_ENDIAN);
		
		((Buffer) origPos).clear();
		((Buffer) origPos).position(0);
		
		Natives.JNIMgrSimulSpeed(null, SLOT_4, origPos.array());
		
		((Buffer) origPos).position(0);
		
		return origPos.getInt();
	}
	
	public static int readSpeedSlot3()
	{
		ByteBuffer origPos = ByteBuffer.allocate(Integer.SIZE / 8);
		origPos.order(ByteOrder.LITTLE_ENDIAN);
		
		((Buffer) origPos).clear();
		((Buffer) origPos).position(0);
		
		Natives.JNIMgrSimulSpeed(null, SLOT_3, origPos.array());
		
		((Buffer) origPos).position(0);
		
		return origPos.getInt();
	}
	
	public static int readSpeedSlot1()
	{
		ByteBuffer origPos = ByteBuffer.allocate(Integer.SIZE / 8);
		origPos.order(ByteOrder.LITTLE_ENDIAN);
		
		((Buffer) origPos).clear();
		((Buffer) origPos).position(0);
		
		Natives.JNIMgrSimulSpeed(null, SLOT_1, origPos.array());
		
		((Buffer) origPos).position(0);
		
		return origPos.getInt();
	}
}

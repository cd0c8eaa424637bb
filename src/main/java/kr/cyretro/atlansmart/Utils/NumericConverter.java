/*
 * Reinterprets integer values across widths using two's-complement wrapping.
 */
package kr.cyretro.atlansmart.Utils;

public class NumericConverter {

    public static long toUnsignedLong(int x) {
        // Masking keeps the low 32 bits, so -1 becomes 4294967295.
        return ((long)x) & 0xffffffffL;
    }

    /**
     * 입력한 값이 부호가 있는 short(-32768~32767) 범위 안에 들어오도록 변환
     * int -> short (범위 : 0~32767, -32768~-1)
     */
    public static short intToShort(int value) {
        short result = 0;
        // Values from 32768 up wrap by subtracting 65536, so 40000 becomes -25536.
        if (value < 32768) //0~32767
            result = (short) value;
        else //-32768~-1
            result = (short) (value - 65536);
        return result;
    }

    public static byte shortToByte(short value) {
        // Same wrap for bytes: 200 becomes -56.
        if (value < 128) //0~127
            return (byte) value;
        else // -128~-1
            return (byte) (value - 256);
    }
}

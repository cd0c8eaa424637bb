/*
 * Keeps a set of bit flags in one int: addFlag ORs bits in, toggleFlag XORs them, and setFlags or
 * clearFlags replace them all.
 */
package kr.cyretro.atlansmart.Common;

public class BitFlags {

    int flags = 0;

    //비트추가 => 002+001=003
    public void addFlag(int bitFlag) {
        flags |= bitFlag;
    }

    public boolean hasFlag(int bitFlag) {
        // True only when every bit of the mask is set; for example, flags 3 with mask 2 gives
        // true, and mask 0 always gives true.
        return ((flags & bitFlag) == bitFlag);
    }

    //flag 비우기
    public void clearFlags() {
        flags = 0;
    }

    //비트변경 => 003^002=001
    public void toggleFlag(int bitFlag) {
        flags ^= bitFlag;
    }

    //flag 사용여부
    public boolean isEmpty(){
        return (flags == 0);
    }

    //flag 변경
    public void setFlags(int bitFlags) {
        this.flags = bitFlags;
    }

    //flag 반환
    public int getFlags(){
        return flags;
    }

}

package kr.cyretro.atlansmart.STRUCT;

/**
 * Index part of MapIndexBlock: seven single-byte values, sent in this order.
 */
public class IndexInfo {
    public byte first;
    public byte second;
    public byte third;
    public byte fourth;
    public byte fifth;
    public byte sixth;
    public byte seventh;
}

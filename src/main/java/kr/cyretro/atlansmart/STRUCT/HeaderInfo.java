package kr.cyretro.atlansmart.STRUCT;

/**
 * Header part of Envelope, ProtocolFrame, RangeTable and SegmentPair; no caller reads a field of it.
 */
public class HeaderInfo {
}

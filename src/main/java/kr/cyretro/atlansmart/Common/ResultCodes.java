/*
 * Holds only int constants whose name suffix equals their value; how callers use them is not
 * defined here.
 */
package kr.cyretro.atlansmart.Common;

/**
 * No constructor is declared, so the default public one exists, but instances carry no state; use
 * the constants statically.
 */
public class ResultCodes
{
	/**
	 * Every constant is a static final int set from a literal, so it is a compile-time constant
	 * inlined into the classes that use it. Changing a value therefore needs those classes
	 * recompiled. Such constants can also serve as switch case labels.
	 */
	public static final int CODE_100 = 100;
	
	public static final int CODE_123 = 123;
	public static final int CODE_124 = 124;
	public static final int CODE_125 = 125;
	public static final int CODE_126 = 126;
	public static final int CODE_127 = 127;
	
	public static final int CODE_33 = 33;
	public static final int CODE_34 = 34;
	public static final int CODE_35 = 35;
	public static final int CODE_36 = 36;
	public static final int CODE_37 = 37;
	public static final int CODE_38 = 38;
	
	public static final int CODE_43 = 43;
	public static final int CODE_46 = 46;
	public static final int CODE_59 = 59;
	public static final int CODE_60 = 60;
	public static final int CODE_61 = 61;
	public static final int CODE_62 = 62;
	public static final int CODE_63 = 63;
	public static final int CODE_65 = 65;
	public static final int CODE_66 = 66;
	public static final int CODE_67 = 67;
	public static final int CODE_68 = 68;
	public static final int CODE_69 = 69;
	
	/**
	 * 500 through 527 form the only long unbroken run, 28 values with no gaps.
	 */
	public static final int CODE_500 = 500;
	public static final int CODE_501 = 501;
	public static final int CODE_502 = 502;
	public static final int CODE_503 = 503;
	public static final int CODE_504 = 504;
	public static final int CODE_505 = 505;
	public static final int CODE_506 = 506;
	public static final int CODE_507 = 507;
	public static final int CODE_508 = 508;
	public static final int CODE_509 = 509;
	public static final int CODE_510 = 510;
	public static final int CODE_511 = 511;
	public static final int CODE_512 = 512;
	public static final int CODE_513 = 513;
	public static final int CODE_514 = 514;
	public static final int CODE_515 = 515;
	public static final int CODE_516 = 516;
	public static final int CODE_517 = 517;
	public static final int CODE_518 = 518;
	public static final int CODE_519 = 519;
	public static final int CODE_520 = 520;
	public static final int CODE_521 = 521;
	public static final int CODE_522 = 522;
	public static final int CODE_523 = 523;
	public static final int CODE_524 = 524;
	public static final int CODE_525 = 525;
	public static final int CODE_526 = 526;
	public static final int CODE_527 = 527;
	
	/**
	 * The blocks are not in numeric order; this run of 71 to 92 comes after the 500s. Keep each
	 * value unique across the whole class, since one switch using two equal constants would fail
	 * to compile.
	 */
	public static final int CODE_71= 71;
	public static final int CODE_72= 72;
	public static final int CODE_73= 73;
	public static final int CODE_74= 74;
	public static final int CODE_75= 75;
	public static final int CODE_76= 76;
	public static final int CODE_77= 77;
	public static final int CODE_78= 78;
	public static final int CODE_79= 79;
	public static final int CODE_80= 80;
	public static final int CODE_81= 81;
	public static final int CODE_82= 82;
	public static final int CODE_83= 83;
	public static final int CODE_84= 84;
	public static final int CODE_90= 90;
	public static final int CODE_92= 92;
	
	/**
	 * Two and ten are absent here, so don't assume the low codes are contiguous when looping or
	 * indexing by value.
	 */
	public static final int CODE_1 = 1;
	public static final int CODE_3 = 3;
	public static final int CODE_4 = 4;
	public static final int CODE_5 = 5;
	public static final int CODE_6 = 6;
	public static final int CODE_7 = 7;
	public static final int CODE_8 = 8;
	public static final int CODE_9 = 9;
	
	public static final int CODE_11 = 11;
	public static final int CODE_12 = 12;
	public static final int CODE_13 = 13;
	public static final int CODE_14 = 14;
	public static final int CODE_15 = 15;
	public static final int CODE_16 = 16;
	public static final int CODE_17 = 17;
	public static final int CODE_18 = 18;
	public static final int CODE_19 = 19;
	public static final int CODE_20 = 20;
	public static final int CODE_24 = 24;
	public static final int CODE_26 = 26;
	public static final int CODE_27 = 27;
	public static final int CODE_28 = 28;
	public static final int CODE_29 = 29;
	public static final int CODE_30 = 30;
	public static final int CODE_95 = 95;
	public static final int CODE_97 = 97;
	
	public static final int CODE_102 = 102;
	public static final int CODE_103 = 103;
	public static final int CODE_104 = 104;
	public static final int CODE_105 = 105;
	public static final int CODE_106 = 106;
	public static final int CODE_107 = 107;
	public static final int CODE_108 = 108;
	public static final int CODE_109 = 109;
	public static final int CODE_110 = 110;
	public static final int CODE_111 = 111;
	public static final int CODE_112 = 112;
	public static final int CODE_120 = 120;
	
	public static final int CODE_31 = 31;
	public static final int CODE_32 = 32;
	
	/**
	 * 119 is declared before 118. Declaration order has no effect, since only the values are used.
	 */
	public static final int CODE_119 = 119;
	public static final int CODE_118 = 118;
	public static final int CODE_121 = 121;
	public static final int CODE_122 = 122;
}

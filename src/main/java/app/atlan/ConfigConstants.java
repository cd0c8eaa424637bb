/*
 * Holds only public static final int constants and no methods, so each value is a compile-time
 * constant that the Java compiler copies into every class that reads it; a changed number takes
 * effect only after those classes are recompiled, and the fields can serve as switch case labels.
 * The fields come in lettered groups, codeA through codeZ and flagA through flagZ, each with
 * numbered companions whose values follow separate runs: consecutive counters, single power-of-two
 * bits, and blocks starting at 20001, 21001, 22001 and 70001.
 */
package app.atlan;

public class ConfigConstants {
    /**
     * codeA through codeI take the values 2 to 10 in order, and codeJ restarts at 0.
     */
    public static final int codeA = 2;
    /**
     * The *0 values of codeA through codeK count up by one from 17 to 27; codeL0 restarts the
     * count at 0 and it reaches 6 at codeR0.
     */
    public static final int codeA0 = 17;
    /**
     * The *1 values form one unbroken run from codeA1 = 14 to codeZ1 = 39, and flagA2 through
     * flagD2 carry it on to 43.
     */
    public static final int codeA1 = 14;
    public static final int codeA2 = 0;
    /**
     * Every *3 value in the code groups is a single power of two, so several combine with | and
     * are tested with &: codeA3 | codeB3 is 1024 | 2048 = 3072, and 3072 & codeB3 is 2048, which
     * is nonzero; codeA3 through codeJ3 cover bits 10 to 19 without a gap.
     */
    public static final int codeA3 = 1024;
    public static final int codeB = 3;
    public static final int codeB0 = 18;
    public static final int codeB1 = 15;
    public static final int codeB2 = 1;
    public static final int codeB3 = 2048;
    public static final int codeC = 4;
    public static final int codeC0 = 19;
    public static final int codeC1 = 16;
    public static final int codeC2 = 2;
    public static final int codeC3 = 4096;
    public static final int codeD = 5;
    public static final int codeD0 = 20;
    public static final int codeD1 = 17;
    public static final int codeD2 = 3;
    public static final int codeD3 = 8192;
    public static final int codeE = 6;
    public static final int codeE0 = 21;
    public static final int codeE1 = 18;
    public static final int codeE2 = 4;
    public static final int codeE3 = 16384;
    public static final int codeF = 7;
    public static final int codeF0 = 22;
    public static final int codeF1 = 19;
    public static final int codeF2 = 5;
    public static final int codeF3 = 32768;
    public static final int codeG = 8;
    public static final int codeG0 = 23;
    public static final int codeG1 = 20;
    public static final int codeG2 = 0;
    public static final int codeG3 = 65536;
    public static final int codeH = 9;
    public static final int codeH0 = 24;
    public static final int codeH1 = 21;
    public static final int codeH2 = 1;
    public static final int codeH3 = 131072;
    public static final int codeI = 10;
    public static final int codeI0 = 25;
    public static final int codeI1 = 22;
    public static final int codeI2 = 2;
    public static final int codeI3 = 262144;
    public static final int codeJ = 0;
    public static final int codeJ0 = 26;
    public static final int codeJ1 = 23;
    public static final int codeJ2 = 0;
    public static final int codeJ3 = 524288;
    /**
     * codeK through codeP are six consecutive values from 70001 to 70006, and their *3 fields
     * restart the bits at 1 and double up to codeP3 = 32.
     */
    public static final int codeK = 70001;
    public static final int codeK0 = 27;
    public static final int codeK1 = 24;
    public static final int codeK2 = 1;
    public static final int codeK3 = 1;
    public static final int codeL = 70002;
    public static final int codeL0 = 0;
    public static final int codeL1 = 25;
    public static final int codeL2 = 2;
    public static final int codeL3 = 2;
    public static final int codeM = 70003;
    public static final int codeM0 = 1;
    public static final int codeM1 = 26;
    public static final int codeM2 = 0;
    public static final int codeM3 = 4;
    public static final int codeN = 70004;
    public static final int codeN0 = 2;
    public static final int codeN1 = 27;
    public static final int codeN2 = 1;
    public static final int codeN3 = 8;
    public static final int codeO = 70005;
    public static final int codeO0 = 3;
    public static final int codeO1 = 28;
    public static final int codeO2 = 2;
    public static final int codeO3 = 16;
    public static final int codeP = 70006;
    public static final int codeP0 = 4;
    public static final int codeP1 = 29;
    public static final int codeP2 = 0;
    public static final int codeP3 = 32;
    /**
     * codeQ = 0 begins a new count that reaches codeV = 5, then codeW = 7, after which codeX
     * restarts at 0.
     */
    public static final int codeQ = 0;
    public static final int codeQ0 = 5;
    public static final int codeQ1 = 30;
    public static final int codeQ2 = 1;
    public static final int codeQ3 = 64;
    public static final int codeR = 1;
    public static final int codeR0 = 6;
    public static final int codeR1 = 31;
    public static final int codeR2 = 2;
    public static final int codeR3 = 256;
    public static final int codeS = 2;
    /**
     * codeS0 through codeY0 run from 20001 to 20007, and codeZ0 = 21001 begins a second block that
     * flagA1 through flagF1 continue from 21002 to 21007.
     */
    public static final int codeS0 = 20001;
    public static final int codeS1 = 32;
    public static final int codeS2 = 3;
    public static final int codeS3 = 512;
    public static final int codeT = 3;
    public static final int codeT0 = 20002;
    public static final int codeT1 = 33;
    public static final int codeT2 = 4;
    public static final int codeT3 = 1024;
    public static final int codeU = 4;
    public static final int codeU0 = 20003;
    public static final int codeU1 = 34;
    public static final int codeU2 = 0;
    public static final int codeU3 = 4096;
    public static final int codeV = 5;
    public static final int codeV0 = 20004;
    public static final int codeV1 = 35;
    public static final int codeV2 = 1;
    public static final int codeV3 = 8192;
    public static final int codeW = 7;
    public static final int codeW0 = 20005;
    public static final int codeW1 = 36;
    public static final int codeW2 = 0;
    public static final int codeW3 = 16384;
    public static final int codeX = 0;
    public static final int codeX0 = 20006;
    public static final int codeX1 = 37;
    public static final int codeX2 = 1;
    public static final int codeX3 = 32768;
    public static final int codeY = 1;
    public static final int codeY0 = 20007;
    public static final int codeY1 = 38;
    public static final int codeY2 = 0;
    public static final int codeY3 = 65536;
    public static final int codeZ = 2;
    public static final int codeZ0 = 21001;
    public static final int codeZ1 = 39;
    public static final int codeZ2 = 1;
    public static final int codeZ3 = 131072;

    /**
     * The base flag values are small and repeat across letters, for example flagB and flagC are
     * both 16, so a value alone does not tell which flag it came from; flagU = -1 is the only
     * negative field in the class.
     */
    public static final int flagA = 64;
    public static final int flagA0 = 3;
    public static final int flagA1 = 21002;
    public static final int flagA2 = 40;
    public static final int flagA3 = 0;
    /**
     * flagA4 through flagI4 are each a single bit, from 262144 (bit 18) up to 1073741824 (bit 30),
     * the highest bit a positive int can hold; one more doubling gives 1 << 31, which is negative
     * as an int.
     */
    public static final int flagA4 = 262144;
    public static final int flagB = 16;
    public static final int flagB0 = 4;
    public static final int flagB1 = 21003;
    public static final int flagB2 = 41;
    public static final int flagB3 = 2;
    public static final int flagB4 = 1048576;
    public static final int flagC = 16;
    public static final int flagC0 = 5;
    public static final int flagC1 = 21004;
    public static final int flagC2 = 42;
    public static final int flagC3 = 3;
    public static final int flagC4 = 2097152;
    public static final int flagD = 1;
    public static final int flagD0 = 1;
    public static final int flagD1 = 21005;
    public static final int flagD2 = 43;
    public static final int flagD3 = 4;
    public static final int flagD4 = 4194304;
    public static final int flagE = 2;
    public static final int flagE0 = 2;
    public static final int flagE1 = 21006;
    public static final int flagE2 = 0;
    public static final int flagE3 = 5;
    public static final int flagE4 = 16777216;
    public static final int flagF = 3;
    public static final int flagF0 = 3;
    public static final int flagF1 = 21007;
    public static final int flagF2 = 1;
    public static final int flagF3 = 7;
    public static final int flagF4 = 33554432;
    public static final int flagG = 4;
    public static final int flagG0 = 4;
    /**
     * flagG1 through flagL1 form the block 22001 to 22006.
     */
    public static final int flagG1 = 22001;
    public static final int flagG2 = 2;
    public static final int flagG3 = 0;
    public static final int flagG4 = 268435456;
    public static final int flagH = 5;
    public static final int flagH0 = 5;
    public static final int flagH1 = 22002;
    public static final int flagH2 = 0;
    public static final int flagH3 = 1;
    public static final int flagH4 = 536870912;
    public static final int flagI = 1;
    public static final int flagI0 = 6;
    public static final int flagI1 = 22003;
    public static final int flagI2 = 1;
    public static final int flagI3 = 2;
    public static final int flagI4 = 1073741824;
    public static final int flagJ = 2;
    /**
     * From flagJ on the groups have no *4 field, and flagJ0 through flagZ0 count up by one from 0
     * to 16.
     */
    public static final int flagJ0 = 0;
    public static final int flagJ1 = 22004;
    public static final int flagJ2 = 2;
    /**
     * The *3 values of flagJ through flagP double from 1 to 64, and flagQ3 restarts at 1 and
     * doubles to flagZ3 = 512, so each is a single bit.
     */
    public static final int flagJ3 = 1;
    public static final int flagK = 3;
    public static final int flagK0 = 1;
    public static final int flagK1 = 22005;
    public static final int flagK2 = 3;
    public static final int flagK3 = 2;
    public static final int flagL = 1;
    public static final int flagL0 = 2;
    public static final int flagL1 = 22006;
    public static final int flagL2 = 4;
    public static final int flagL3 = 4;
    public static final int flagM = 2;
    public static final int flagM0 = 3;
    /**
     * flagM1 through flagZ1 count from 0 to 13 in steps of one.
     */
    public static final int flagM1 = 0;
    public static final int flagM2 = 5;
    public static final int flagM3 = 8;
    public static final int flagN = 0;
    public static final int flagN0 = 4;
    public static final int flagN1 = 1;
    public static final int flagN2 = 6;
    public static final int flagN3 = 16;
    public static final int flagO = 1;
    public static final int flagO0 = 5;
    public static final int flagO1 = 2;
    public static final int flagO2 = 0;
    public static final int flagO3 = 32;
    public static final int flagP = 2;
    public static final int flagP0 = 6;
    public static final int flagP1 = 3;
    public static final int flagP2 = 1;
    public static final int flagP3 = 64;
    public static final int flagQ = 0;
    public static final int flagQ0 = 7;
    public static final int flagQ1 = 4;
    public static final int flagQ2 = 2;
    public static final int flagQ3 = 1;
    public static final int flagR = 1;
    public static final int flagR0 = 8;
    public static final int flagR1 = 5;
    public static final int flagR2 = 3;
    public static final int flagR3 = 2;
    public static final int flagS = 2;
    public static final int flagS0 = 9;
    public static final int flagS1 = 6;
    public static final int flagS2 = 4;
    public static final int flagS3 = 4;
    public static final int flagT = 3;
    public static final int flagT0 = 10;
    public static final int flagT1 = 7;
    public static final int flagT2 = 5;
    public static final int flagT3 = 8;
    public static final int flagU = -1;
    public static final int flagU0 = 11;
    public static final int flagU1 = 8;
    public static final int flagU2 = 6;
    public static final int flagU3 = 16;
    public static final int flagV = 17;
    public static final int flagV0 = 12;
    public static final int flagV1 = 9;
    public static final int flagV2 = 1;
    public static final int flagV3 = 32;
    public static final int flagW = 16;
    public static final int flagW0 = 13;
    public static final int flagW1 = 10;
    public static final int flagW2 = 2;
    public static final int flagW3 = 64;
    public static final int flagX = 0;
    public static final int flagX0 = 14;
    public static final int flagX1 = 11;
    public static final int flagX2 = 4;
    public static final int flagX3 = 128;
    public static final int flagY = 0;
    public static final int flagY0 = 15;
    public static final int flagY1 = 12;
    /**
     * flagY2 = 128 and flagZ2 = 129 stand apart from the other *2 values, which outside flagA2
     * through flagD2 stay at or below 6.
     */
    public static final int flagY2 = 128;
    public static final int flagY3 = 256;
    public static final int flagZ = 1;
    public static final int flagZ0 = 16;
    public static final int flagZ1 = 13;
    public static final int flagZ2 = 129;
    public static final int flagZ3 = 512;
}

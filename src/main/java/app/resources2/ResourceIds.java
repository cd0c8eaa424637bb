/*
 * Integer resource identifiers grouped by kind into nested holder classes, none of which can be
 * instantiated. Most groups are plain int constants. The styleable group pairs int arrays of
 * attribute identifiers with index constants naming each entry's position, so code reads an entry
 * as array[indexName]. Many styleable entries reuse values declared in AttrIds, which ties those
 * two groups together: changing an attribute value in one place without the other breaks the
 * match.
 */
package app.resources2;

public final class ResourceIds {
  /**
   * Private constructor: the class serves only as a namespace for the nested holders, and each
   * holder repeats this pattern.
   */
  private ResourceIds() {}

  /**
   * Attribute identifiers. As compile-time constants these ints are copied into every class that
   * reads them, so changing a value here also means recompiling those readers.
   */
  public static final class AttrIds {
    public static final int attrA = 2130968627;

    public static final int attrB = 2130968899;

    public static final int attrC = 2130969094;

    public static final int attrD = 2130969096;

    public static final int attrE = 2130969097;

    public static final int attrF = 2130969098;

    public static final int attrG = 2130969099;

    public static final int attrH = 2130969100;

    public static final int attrI = 2130969101;

    public static final int attrJ = 2130969103;

    public static final int attrK = 2130969104;

    public static final int attrL = 2130969105;

    /**
     * attrM and attrT are exactly the two entries of styleableArrG, in that order.
     */
    public static final int attrM = 2130969204;

    /**
     * attrN through attrS appear in the same order at indices 1 to 6 of styleableArrJ.
     */
    public static final int attrN = 2130969237;

    public static final int attrO = 2130969238;

    public static final int attrP = 2130969240;

    public static final int attrQ = 2130969289;

    public static final int attrR = 2130969300;

    public static final int attrS = 2130969301;

    public static final int attrT = 2130969685;

    public static final int attrU = 2130969897;

    private AttrIds() {}
  }

  public static final class BoolIds {
    public static final int boolA = 2131100553;

    public static final int boolB = 2131100554;

    public static final int boolC = 2131100576;

    public static final int boolD = 2131100581;

    private BoolIds() {}
  }

  /**
   * dimenA to dimenG form one run of consecutive values and dimenH to dimenV a second run.
   * Arithmetic across the gap fails: dimenA + 7 is 2131165335, not dimenH's 2131167958.
   */
  public static final class DimenIds {
    public static final int dimenA = 2131165328;

    public static final int dimenB = 2131165329;

    public static final int dimenC = 2131165330;

    public static final int dimenD = 2131165331;

    public static final int dimenE = 2131165332;

    public static final int dimenF = 2131165333;

    public static final int dimenG = 2131165334;

    public static final int dimenH = 2131167958;

    public static final int dimenI = 2131167959;

    public static final int dimenJ = 2131167960;

    public static final int dimenK = 2131167961;

    public static final int dimenL = 2131167962;

    public static final int dimenM = 2131167963;

    public static final int dimenN = 2131167964;

    public static final int dimenO = 2131167965;

    public static final int dimenP = 2131167966;

    public static final int dimenQ = 2131167967;

    public static final int dimenR = 2131167968;

    public static final int dimenS = 2131167969;

    public static final int dimenT = 2131167970;

    public static final int dimenU = 2131167971;

    public static final int dimenV = 2131167972;

    private DimenIds() {}
  }

  /**
   * The twelve values run consecutively from 2131231681 to 2131231692, but nothing here depends on
   * or enforces that spacing.
   */
  public static final class DrawableIds {
    public static final int drawableA = 2131231681;

    public static final int drawableB = 2131231682;

    public static final int drawableC = 2131231683;

    public static final int drawableD = 2131231684;

    public static final int drawableE = 2131231685;

    public static final int drawableF = 2131231686;

    public static final int drawableG = 2131231687;

    public static final int drawableH = 2131231688;

    public static final int drawableI = 2131231689;

    public static final int drawableJ = 2131231690;

    public static final int drawableK = 2131231691;

    public static final int drawableL = 2131231692;

    private DrawableIds() {}
  }

  /**
   * idA through idUpperG are consecutive, from 2131296303 to 2131296335. The later upper-case ids
   * are spaced irregularly.
   */
  public static final class IdIds {
    public static final int idA = 2131296303;

    /**
     * Each 0-suffixed id is declared beside its letter but lies in a separate, higher range
     * starting at 2131297787, so declaration order does not follow numeric order.
     */
    public static final int idA0 = 2131297787;

    public static final int idB = 2131296304;

    public static final int idB0 = 2131297790;

    public static final int idC = 2131296305;

    public static final int idC0 = 2131297795;

    public static final int idD = 2131296306;

    public static final int idD0 = 2131297796;

    public static final int idE = 2131296307;

    public static final int idE0 = 2131297797;

    public static final int idF = 2131296308;

    public static final int idF0 = 2131298209;

    public static final int idG = 2131296309;

    public static final int idG0 = 2131298212;

    public static final int idH = 2131296310;

    public static final int idH0 = 2131298213;

    public static final int idI = 2131296311;

    public static final int idI0 = 2131298599;

    public static final int idJ = 2131296312;

    public static final int idJ0 = 2131298637;

    public static final int idK = 2131296313;

    public static final int idK0 = 2131298638;

    public static final int idL = 2131296314;

    public static final int idL0 = 2131298639;

    public static final int idM = 2131296315;

    public static final int idM0 = 2131298640;

    public static final int idN = 2131296316;

    public static final int idN0 = 2131298644;

    public static final int idO = 2131296317;

    public static final int idO0 = 2131298646;

    public static final int idP = 2131296318;

    public static final int idP0 = 2131298647;

    public static final int idQ = 2131296319;

    public static final int idQ0 = 2131298648;

    public static final int idR = 2131296320;

    public static final int idR0 = 2131298679;

    public static final int idS = 2131296321;

    public static final int idS0 = 2131298680;

    public static final int idT = 2131296322;

    public static final int idT0 = 2131298766;

    public static final int idU = 2131296323;

    public static final int idU0 = 2131298770;

    public static final int idV = 2131296324;

    public static final int idV0 = 2131298778;

    public static final int idW = 2131296325;

    public static final int idX = 2131296326;

    public static final int idY = 2131296327;

    public static final int idZ = 2131296328;

    public static final int idUpperA = 2131296329;

    public static final int idUpperB = 2131296330;

    public static final int idUpperC = 2131296331;

    public static final int idUpperD = 2131296332;

    public static final int idUpperE = 2131296333;

    public static final int idUpperF = 2131296334;

    public static final int idUpperG = 2131296335;

    /**
     * The consecutive run ends here: idUpperG is 2131296335, while idUpperH jumps to 2131296347.
     */
    public static final int idUpperH = 2131296347;

    public static final int idUpperI = 2131296349;

    public static final int idUpperJ = 2131296350;

    public static final int idUpperK = 2131296356;

    public static final int idUpperL = 2131296357;

    public static final int idUpperM = 2131296398;

    public static final int idUpperN = 2131296434;

    public static final int idUpperO = 2131296447;

    public static final int idUpperP = 2131296796;

    public static final int idUpperQ = 2131296909;

    public static final int idUpperR = 2131296978;

    public static final int idUpperS = 2131297126;

    public static final int idUpperT = 2131297242;

    public static final int idUpperU = 2131297244;

    public static final int idUpperV = 2131297299;

    public static final int idUpperW = 2131297315;

    public static final int idUpperX = 2131297475;

    public static final int idUpperY = 2131297482;

    public static final int idUpperZ = 2131297484;

    private IdIds() {}
  }

  public static final class IntegerIds {
    public static final int integerA = 2131361805;

    public static final int integerB = 2131361878;

    private IntegerIds() {}
  }

  public static final class LayoutIds {
    public static final int layoutA = 2131492971;

    public static final int layoutB = 2131493120;

    public static final int layoutC = 2131493121;

    public static final int layoutD = 2131493128;

    public static final int layoutE = 2131493129;

    public static final int layoutF = 2131493133;

    public static final int layoutG = 2131493134;

    private LayoutIds() {}
  }

  public static final class RawIds {
    public static final int rawA = 2131689472;

    private RawIds() {}
  }

  public static final class StringIds {
    public static final int stringA = 2131755256;

    public static final int stringB = 2131756294;

    private StringIds() {}
  }

  public static final class StyleIds {
    public static final int styleA = 2131821038;

    public static final int styleB = 2131821039;

    public static final int styleC = 2131821041;

    public static final int styleD = 2131821044;

    public static final int styleE = 2131821046;

    public static final int styleF = 2131821394;

    public static final int styleG = 2131821395;

    public static final int styleH = 2131821679;

    private StyleIds() {}
  }

  /**
   * Each array lists identifiers in ascending order. The int constants after it are zero-based
   * positions in that array, so reordering an array silently changes what every index constant
   * refers to. Example: styleableArrJ[styleableL] is styleableArrJ[1], which is 2130969237, the
   * same value as attrN.
   */
  public static final class StyleableIds {
    /**
     * Five entries read through styleableB (0) to styleableF (4). Entry 3 equals attrA; the other
     * four match no AttrIds constant.
     */
    public static final int[] styleableArrA =
        new int[] {16843173, 16843551, 16844359, 2130968627, 2130969227};

    /**
     * Each index must stay below its array's length. styleableF, at 4, is the last slot of this
     * five-entry array; any larger index would throw ArrayIndexOutOfBoundsException.
     */
    public static final int styleableB = 0;

    public static final int styleableC = 1;

    public static final int styleableD = 2;

    public static final int styleableE = 3;

    public static final int styleableF = 4;

    /**
     * Read through styleableH (0) for attrM and styleableI (1) for attrT.
     */
    public static final int[] styleableArrG = new int[] {2130969204, 2130969685};

    public static final int styleableH = 0;

    public static final int styleableI = 1;

    /**
     * Seven entries read through styleableK (0) to styleableQ (6). Example:
     * styleableArrJ[styleableQ] is styleableArrJ[6], which is 2130969301, equal to attrS; entry 0
     * matches no AttrIds constant.
     */
    public static final int[] styleableArrJ =
        new int[] {
          16842931,
          2130969237,
          2130969238,
          2130969240,
          2130969289,
          2130969300,
          2130969301
        };

    public static final int styleableK = 0;

    public static final int styleableL = 1;

    public static final int styleableM = 2;

    public static final int styleableN = 3;

    public static final int styleableO = 4;

    public static final int styleableP = 5;

    public static final int styleableQ = 6;

    /**
     * Seven entries read through styleableS (0) to styleableY (6). The first six equal attrD to
     * attrI in order. The last, 2130969102, falls between attrI and attrJ and matches no AttrIds
     * constant, so styleableY has no named attribute here.
     */
    public static final int[] styleableArrR =
        new int[] {
          2130969096,
          2130969097,
          2130969098,
          2130969099,
          2130969100,
          2130969101,
          2130969102
        };

    public static final int styleableS = 0;

    public static final int styleableT = 1;

    public static final int styleableU = 2;

    public static final int styleableV = 3;

    public static final int styleableW = 4;

    public static final int styleableX = 5;

    public static final int styleableY = 6;

    /**
     * Ten entries read through styleableUpperA (0) to styleableUpperJ (9). The first five match no
     * AttrIds constant. Indices 5 to 9 hold attrC, attrJ, attrK, attrL and attrU, so
     * styleableUpperF (5) reads attrC and styleableUpperJ (9) reads attrU.
     */
    public static final int[] styleableArrZ =
        new int[] {
          16844082,
          16844083,
          16844095,
          16844143,
          16844144,
          2130969094,
          2130969103,
          2130969104,
          2130969105,
          2130969897
        };

    public static final int styleableUpperA = 0;

    public static final int styleableUpperB = 1;

    public static final int styleableUpperC = 2;

    public static final int styleableUpperD = 3;

    public static final int styleableUpperE = 4;

    public static final int styleableUpperF = 5;

    public static final int styleableUpperG = 6;

    public static final int styleableUpperH = 7;

    public static final int styleableUpperI = 8;

    public static final int styleableUpperJ = 9;

    /**
     * Twelve entries read through styleableUpperL (0) to styleableUpperW (11); none of them
     * matches an AttrIds constant.
     */
    public static final int[] styleableArrK =
        new int[] {
          16843165,
          16843166,
          16843169,
          16843170,
          16843171,
          16843172,
          16843265,
          16843275,
          16844048,
          16844049,
          16844050,
          16844051
        };

    public static final int styleableUpperL = 0;

    public static final int styleableUpperM = 1;

    public static final int styleableUpperN = 2;

    public static final int styleableUpperO = 3;

    public static final int styleableUpperP = 4;

    public static final int styleableUpperQ = 5;

    public static final int styleableUpperR = 6;

    public static final int styleableUpperS = 7;

    public static final int styleableUpperT = 8;

    public static final int styleableUpperU = 9;

    public static final int styleableUpperV = 10;

    public static final int styleableUpperW = 11;

    /**
     * Read through styleableUpperY (0) and styleableUpperZ (1). Its first value, 16843173, is also
     * the first entry of styleableArrA.
     */
    public static final int[] styleableArrX = new int[] {16843173, 16844052};

    public static final int styleableUpperY = 0;

    public static final int styleableUpperZ = 1;

    private StyleableIds() {}
  }
}

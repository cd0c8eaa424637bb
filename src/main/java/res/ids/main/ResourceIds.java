/*
 * Collects int identifiers as compile-time constants, one nested holder class per kind, each
 * closed to instantiation by a private constructor. StyleableIds pairs int arrays of attribute ids
 * with index constants, so that array[index] names one attribute: styleableArrO[styleableArrO_5]
 * is 2130969094, the value of AttrIds.attrB. Some array entries equal AttrIds fields and the
 * others match no field in this class.
 */
package res.ids.main;

public final class ResourceIds {
    /**
     * Private constructors here and in each nested class stop instantiation, leaving the classes
     * as containers for static fields.
     */
    private ResourceIds() {
    }

    /**
     * Values are not contiguous; attrC through attrH run 2130969096 to 2130969101 without gaps,
     * and the id between attrH and attrI, 2130969102, has no field here but appears in
     * styleableArrG.
     */
    public static final class AttrIds {
        public static final int attrA = 2130968627;
        public static final int attrB = 2130969094;
        public static final int attrC = 2130969096;
        public static final int attrD = 2130969097;
        public static final int attrE = 2130969098;
        public static final int attrF = 2130969099;
        public static final int attrG = 2130969100;
        public static final int attrH = 2130969101;
        public static final int attrI = 2130969103;
        public static final int attrJ = 2130969104;
        public static final int attrK = 2130969105;
        public static final int attrL = 2130969897;

        private AttrIds() {
        }
    }

    public static final class ColorIds {
        public static final int colorA = 2131100553;
        public static final int colorB = 2131100554;
        public static final int colorC = 2131100576;
        public static final int colorD = 2131100581;

        private ColorIds() {
        }
    }

    /**
     * dimenA through dimenG are seven consecutive ids from 2131165328, and dimenH through dimenV
     * are fifteen consecutive ids from 2131167958 to 2131167972.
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

        private DimenIds() {
        }
    }

    /**
     * drawableA through drawableL are twelve consecutive ids, 2131231681 to 2131231692.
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

        private DrawableIds() {
        }
    }

    /**
     * The ids rise with the letters, past viewZ into viewUpperA and viewUpperB, but with gaps
     * between them.
     */
    public static final class ViewIds {
        public static final int viewA = 2131296347;
        public static final int viewB = 2131296349;
        public static final int viewC = 2131296350;
        public static final int viewD = 2131296356;
        public static final int viewE = 2131296357;
        public static final int viewF = 2131296398;
        public static final int viewG = 2131296434;
        public static final int viewH = 2131296796;
        public static final int viewI = 2131297126;
        public static final int viewJ = 2131297242;
        public static final int viewK = 2131297244;
        public static final int viewL = 2131297299;
        public static final int viewM = 2131297315;
        public static final int viewN = 2131297482;
        public static final int viewO = 2131297484;
        public static final int viewP = 2131297790;
        public static final int viewQ = 2131297795;
        public static final int viewR = 2131297796;
        public static final int viewS = 2131297797;
        public static final int viewT = 2131298212;
        public static final int viewU = 2131298213;
        public static final int viewV = 2131298646;
        public static final int viewW = 2131298647;
        public static final int viewX = 2131298648;
        public static final int viewY = 2131298679;
        public static final int viewZ = 2131298680;
        public static final int viewUpperA = 2131298766;
        public static final int viewUpperB = 2131298770;

        private ViewIds() {
        }
    }

    public static final class IntegerIds {
        public static final int integerA = 2131361878;

        private IntegerIds() {
        }
    }

    public static final class LayoutIds {
        public static final int layoutA = 2131493120;
        public static final int layoutB = 2131493121;
        public static final int layoutC = 2131493128;
        public static final int layoutD = 2131493129;
        public static final int layoutE = 2131493133;
        public static final int layoutF = 2131493134;

        private LayoutIds() {
        }
    }

    public static final class MenuIds {
        public static final int menuA = 2131756294;

        private MenuIds() {
        }
    }

    public static final class StringIds {
        public static final int stringA = 2131821038;
        public static final int stringB = 2131821039;
        public static final int stringC = 2131821041;
        public static final int stringD = 2131821044;
        public static final int stringE = 2131821046;
        public static final int stringF = 2131821394;
        public static final int stringG = 2131821395;

        private StringIds() {
        }
    }

    public static final class StyleableIds {
        /**
         * Five entries in ascending order; position 3 (styleableArrA_3) holds attrA, position 4
         * holds 2130969227, which has no AttrIds field, and the first three are smaller ids not
         * declared in this file.
         */
        public static final int[] styleableArrA = {16843173, 16843551, 16844359, 2130968627, 2130969227};
        /**
         * Each _n constant equals n and must stay equal to the position of its entry; inserting an
         * id in ascending order moves every later entry up by one and requires renumbering the
         * constants after it.
         */
        public static final int styleableArrA_0 = 0;
        public static final int styleableArrA_1 = 1;
        public static final int styleableArrA_2 = 2;
        public static final int styleableArrA_3 = 3;
        public static final int styleableArrA_4 = 4;
        /**
         * The first six entries are attrC through attrH in order; the seventh, 2130969102, has no
         * AttrIds field, so styleableArrG_6 is the one index of this array without a named
         * attribute.
         */
        public static final int[] styleableArrG = {2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102};
        public static final int styleableArrG_0 = 0;
        public static final int styleableArrG_1 = 1;
        public static final int styleableArrG_2 = 2;
        public static final int styleableArrG_3 = 3;
        public static final int styleableArrG_4 = 4;
        public static final int styleableArrG_5 = 5;
        public static final int styleableArrG_6 = 6;
        /**
         * Ten entries: five small ids, then attrB, attrI, attrJ, attrK and attrL at positions
         * styleableArrO_5 through styleableArrO_9.
         */
        public static final int[] styleableArrO = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969094, 2130969103, 2130969104, 2130969105, 2130969897};
        public static final int styleableArrO_0 = 0;
        public static final int styleableArrO_1 = 1;
        public static final int styleableArrO_2 = 2;
        public static final int styleableArrO_3 = 3;
        public static final int styleableArrO_4 = 4;
        public static final int styleableArrO_5 = 5;
        public static final int styleableArrO_6 = 6;
        public static final int styleableArrO_7 = 7;
        public static final int styleableArrO_8 = 8;
        public static final int styleableArrO_9 = 9;
        /**
         * Twelve entries, all smaller ids with no field in this file, read by styleableArrZ_0
         * through styleableArrZ_11.
         */
        public static final int[] styleableArrZ = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int styleableArrZ_0 = 0;
        public static final int styleableArrZ_1 = 1;
        public static final int styleableArrZ_2 = 2;
        public static final int styleableArrZ_3 = 3;
        public static final int styleableArrZ_4 = 4;
        public static final int styleableArrZ_5 = 5;
        public static final int styleableArrZ_6 = 6;
        public static final int styleableArrZ_7 = 7;
        public static final int styleableArrZ_8 = 8;
        public static final int styleableArrZ_9 = 9;
        public static final int styleableArrZ_10 = 10;
        public static final int styleableArrZ_11 = 11;
        /**
         * Two entries; the first, 16843173, is also the first entry of styleableArrA.
         */
        public static final int[] styleableArrM = {16843173, 16844052};
        public static final int styleableArrM_0 = 0;
        public static final int styleableArrM_1 = 1;

        private StyleableIds() {
        }
    }
}

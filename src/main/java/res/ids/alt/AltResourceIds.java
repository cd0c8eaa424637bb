/*
 * Groups int identifiers into nested holder classes whose private constructors forbid instances:
 * attribute ids, view ids, and styleable arrays that list attribute ids together with index
 * constants giving positions in those arrays. Every array value matches an AltAttrIds field, so
 * each array can be checked against that class.
 */
package res.ids.alt;

public final class AltResourceIds {
    private AltResourceIds() {
    }

    public static final class AltAttrIds {
        public static final int altAttrA = 2130968614;
        public static final int altAttrB = 2130968616;
        public static final int altAttrC = 2130968630;
        public static final int altAttrD = 2130968792;
        public static final int altAttrE = 2130969056;
        public static final int altAttrF = 2130969057;
        public static final int altAttrG = 2130969534;
        public static final int altAttrH = 2130969560;
        public static final int altAttrI = 2130969600;
        public static final int altAttrJ = 2130969601;
        public static final int altAttrK = 2130969653;
        public static final int altAttrL = 2130969654;
        public static final int altAttrM = 2130969655;
        public static final int altAttrN = 2130969656;

        private AltAttrIds() {
        }
    }

    public static final class AltViewIds {
        public static final int altViewA = 2131296386;
        public static final int altViewB = 2131297621;
        public static final int altViewC = 2131297638;
        public static final int altViewD = 2131298454;

        private AltViewIds() {
        }
    }

    public static final class AltStyleableIds {
        /**
         * Holds the values of altAttrA and altAttrB in ascending order; altStyleIdxB = 0 and
         * altStyleIdxC = 1 are their positions.
         */
        public static final int[] altStyleArrA = {
                2130968614, 2130968616
        };
        public static final int altStyleIdxB = 0;
        public static final int altStyleIdxC = 1;
        public static final int[] altStyleArrD = {
                2130968630
        };
        public static final int altStyleIdxE = 0;
        /**
         * Holds altAttrH, altAttrI and altAttrJ, read at positions altStyleIdxG through
         * altStyleIdxI.
         */
        public static final int[] altStyleArrF = {
                2130969560, 2130969600, 2130969601
        };
        public static final int altStyleIdxG = 0;
        public static final int altStyleIdxH = 1;
        public static final int altStyleIdxI = 2;
        /**
         * altStyleIdxK through altStyleIdxQ run from 0 to 6; only altStyleArrJ, with seven
         * entries, is long enough to be indexed by all of them.
         */
        public static final int altStyleIdxK = 0;
        public static final int altStyleIdxL = 1;
        public static final int altStyleIdxM = 2;
        public static final int altStyleIdxN = 3;
        public static final int altStyleIdxO = 4;
        public static final int altStyleIdxP = 5;
        public static final int altStyleIdxQ = 6;
        /**
         * Holds altAttrG then altAttrK through altAttrN; as in every array here the ids rise, so
         * an entry inserted in order shifts the positions after it and their index constants must
         * be renumbered.
         */
        public static final int[] altStyleArrR = {
                2130969534, 2130969653, 2130969654, 2130969655, 2130969656
        };
        public static final int altStyleIdxS = 0;
        public static final int altStyleIdxT = 1;
        public static final int altStyleIdxU = 2;
        public static final int altStyleIdxV = 3;
        public static final int altStyleIdxW = 4;
        /**
         * Holds altAttrD, altAttrE and altAttrF followed by the same four ids that end
         * altStyleArrR.
         */
        public static final int[] altStyleArrJ = {
                2130968792, 2130969056, 2130969057, 2130969653, 2130969654, 2130969655, 2130969656
        };

        private AltStyleableIds() {
        }
    }
}

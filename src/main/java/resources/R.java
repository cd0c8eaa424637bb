package resources;

public final class R {
    public static final class attr {
        public static final int attrA = 0x7f040033;
        public static final int attrB = 0x7f040143;
        public static final int attrC = 0x7f040206;
        public static final int attrD = 0x7f040208;
        public static final int attrE = 0x7f040209;
        public static final int attrF = 0x7f04020a;
        public static final int attrG = 0x7f04020b;
        public static final int attrH = 0x7f04020c;
        public static final int attrI = 0x7f04020d;
        public static final int attrJ = 0x7f04020f;
        public static final int attrK = 0x7f040210;
        public static final int attrL = 0x7f040211;
        public static final int attrM = 0x7f040274;
        public static final int attrN = 0x7f040295;
        public static final int attrO = 0x7f040296;
        public static final int attrP = 0x7f040298;
        public static final int attrQ = 0x7f0402c9;
        public static final int attrR = 0x7f0402d4;
        public static final int attrS = 0x7f0402d5;
        public static final int attrT = 0x7f040455;
        public static final int attrU = 0x7f040529;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int drawableA = 0x7f0803c1;
        public static final int drawableB = 0x7f0803c2;
        public static final int drawableC = 0x7f0803c3;
        public static final int drawableD = 0x7f0803c4;
        public static final int drawableE = 0x7f0803c5;
        public static final int drawableF = 0x7f0803c6;
        public static final int drawableG = 0x7f0803c7;
        public static final int drawableH = 0x7f0803c8;
        public static final int drawableI = 0x7f0803c9;
        public static final int drawableJ = 0x7f0803ca;
        public static final int drawableK = 0x7f0803cb;
        public static final int drawableL = 0x7f0803cc;

        private drawable() {
        }
    }

    public static final class id {
        public static final int idA = 0x7f090050;
        public static final int idB = 0x7f09005b;
        public static final int idC = 0x7f09005d;
        public static final int idD = 0x7f09005e;
        public static final int idE = 0x7f090064;
        public static final int idF = 0x7f090065;
        public static final int idG = 0x7f09008e;
        public static final int idH = 0x7f0900b2;
        public static final int idI = 0x7f0900bf;
        public static final int idJ = 0x7f09011e;
        public static final int idK = 0x7f09021c;
        public static final int idL = 0x7f0902d2;
        public static final int idM = 0x7f0902d4;
        public static final int idN = 0x7f090366;
        public static final int idO = 0x7f0903da;
        public static final int idP = 0x7f0903dc;
        public static final int idQ = 0x7f090413;
        public static final int idR = 0x7f090423;
        public static final int idS = 0x7f0904c3;
        public static final int idT = 0x7f0904ca;
        public static final int idU = 0x7f0904cc;
        public static final int idV = 0x7f090594;
        public static final int idW = 0x7f0905fb;
        public static final int idX = 0x7f0905fe;
        public static final int idY = 0x7f090603;
        public static final int idZ = 0x7f090604;
        public static final int idUpperA = 0x7f090605;
        public static final int idUpperB = 0x7f0907a1;
        public static final int idUpperC = 0x7f0907a4;
        public static final int idUpperD = 0x7f0907a5;
        public static final int idUpperE = 0x7f090927;
        public static final int idUpperF = 0x7f090931;
        public static final int idUpperG = 0x7f090956;
        public static final int idUpperH = 0x7f090957;
        public static final int idUpperI = 0x7f090958;
        public static final int idUpperJ = 0x7f090977;
        public static final int idUpperK = 0x7f090978;
        public static final int idUpperL = 0x7f0909ce;
        public static final int idUpperM = 0x7f0909d2;
        public static final int idUpperN = 0x7f0909da;

        private id() {
        }
    }

    public static final class bool {
        public static final int boolA = 0x7f060389;
        public static final int boolB = 0x7f06038a;
        public static final int boolC = 0x7f06038b;
        public static final int boolD = 0x7f060399;
        public static final int boolE = 0x7f0603a0;
        public static final int boolF = 0x7f0603a4;
        public static final int boolG = 0x7f0603a5;

        private bool() {
        }
    }

    public static final class integer {
        public static final int integerA = 0x7f0a0004;
        public static final int integerB = 0x7f0a0056;

        private integer() {
        }
    }

    public static final class layout {
        public static final int layoutA = 0x7f0c0100;
        public static final int layoutB = 0x7f0c0101;
        public static final int layoutC = 0x7f0c0102;
        public static final int layoutD = 0x7f0c0103;
        public static final int layoutE = 0x7f0c0104;
        public static final int layoutF = 0x7f0c0105;
        public static final int layoutG = 0x7f0c0106;
        public static final int layoutH = 0x7f0c0107;
        public static final int layoutI = 0x7f0c0108;
        public static final int layoutJ = 0x7f0c0109;
        public static final int layoutK = 0x7f0c010a;
        public static final int layoutL = 0x7f0c010b;
        public static final int layoutM = 0x7f0c010c;
        public static final int layoutN = 0x7f0c010d;
        public static final int layoutO = 0x7f0c010e;

        private layout() {
        }
    }

    public static final class string {
        public static final int stringA = 0x7f1101ee;
        public static final int stringB = 0x7f1101ef;
        public static final int stringC = 0x7f1101f0;
        public static final int stringD = 0x7f1101f1;
        public static final int stringE = 0x7f1101f2;
        public static final int stringF = 0x7f1101f3;
        public static final int stringG = 0x7f1101f4;
        public static final int stringH = 0x7f1101f5;
        public static final int stringI = 0x7f1101f6;
        public static final int stringJ = 0x7f1101f7;
        public static final int stringK = 0x7f110352;
        public static final int stringL = 0x7f110353;
        public static final int stringM = 0x7f11046f;

        private string() {
        }
    }

    public static final class mipmap {
        public static final int mipmapA = 0x7f100506;

        private mipmap() {
        }
    }

    public static final class dimen {
        public static final int dimenA = 0x7f070090;
        public static final int dimenB = 0x7f070091;
        public static final int dimenC = 0x7f070092;
        public static final int dimenD = 0x7f070093;
        public static final int dimenE = 0x7f070094;
        public static final int dimenF = 0x7f070095;
        public static final int dimenG = 0x7f070096;
        public static final int dimenH = 0x7f070ad6;
        public static final int dimenI = 0x7f070ad7;
        public static final int dimenJ = 0x7f070ad8;
        public static final int dimenK = 0x7f070ad9;
        public static final int dimenL = 0x7f070ada;
        public static final int dimenM = 0x7f070adb;
        public static final int dimenN = 0x7f070adc;
        public static final int dimenO = 0x7f070add;
        public static final int dimenP = 0x7f070ade;
        public static final int dimenQ = 0x7f070adf;
        public static final int dimenR = 0x7f070ae0;
        public static final int dimenS = 0x7f070ae1;
        public static final int dimenT = 0x7f070ae2;
        public static final int dimenU = 0x7f070ae3;
        public static final int dimenV = 0x7f070ae4;
        public static final int dimenW = 0x7f070b77;
        public static final int dimenX = 0x7f070b78;
        public static final int dimenY = 0x7f070b79;
        public static final int dimenZ = 0x7f070b7a;

        private dimen() {
        }
    }

    public static final class styleable {
        public static final int[] styleableA = {
                0x010101a5, 0x0101031f, 0x01010647, 0x7f040033, 0x7f04028b
        };
        public static final int styleableB = 0;

        public static final int styleableC = 1;

        public static final int styleableD = 2;

        public static final int styleableE = 3;

        public static final int styleableF = 4;

        public static final int[] styleableG = {
                0x7f040274, 0x7f040455
        };
        public static final int styleableH = 0;

        public static final int styleableI = 1;

        public static final int[] styleableJ = {
                0x010100b3, 0x7f040295, 0x7f040296, 0x7f040298,
                0x7f0402c9, 0x7f0402d4, 0x7f0402d5
        };
        public static final int styleableK = 0;

        public static final int styleableL = 1;

        public static final int styleableM = 2;

        public static final int styleableN = 3;

        public static final int styleableO = 4;

        public static final int styleableP = 5;

        public static final int styleableQ = 6;

        public static final int[] styleableR = {
                0x7f040208, 0x7f040209, 0x7f04020a, 0x7f04020b,
                0x7f04020c, 0x7f04020d, 0x7f04020e
        };
        public static final int styleableS = 0;

        public static final int styleableT = 1;

        public static final int styleableU = 2;

        public static final int styleableV = 3;

        public static final int styleableW = 4;

        public static final int styleableX = 5;

        public static final int styleableY = 6;

        public static final int[] styleableZ = {
                0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
                0x01010570, 0x7f040206, 0x7f04020f, 0x7f040210,
                0x7f040211, 0x7f040529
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

        public static final int[] styleableUpperK = {
                0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2,
                0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
                0x01010510, 0x01010511, 0x01010512, 0x01010513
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

        public static final int[] styleableUpperX = {
                0x010101a5, 0x01010514
        };
        public static final int styleableUpperY = 0;

        public static final int styleableUpperZ = 1;

        private styleable() {
        }
    }

    private R() {
    }
}

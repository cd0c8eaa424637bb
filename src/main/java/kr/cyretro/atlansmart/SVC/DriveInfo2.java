package kr.cyretro.atlansmart.SVC;

import kr.cyretro.atlansmart.Common.GeoPoint;

// 주행 안내 정보: MgrConfig.GetDriveInfo()가 native 레코드(3000 byte buffer)에서 순서대로 채운다
public class DriveInfo2 {
    public int a;
    public int b;
    public final RoadLink[] c = new RoadLink[10];
    public int d;
    public final E e = new E();
    public final F f = new F();
    public int g;
    public int h;
    public int i;
    public final GuideEntry[] entries = new GuideEntry[4];
    public int k;
    public int l;
    public final M m = new M();
    public final N n = new N();
    public final O o = new O();
    public final P p = new P();
    public final CrossInfo crossInfo = new CrossInfo();
    public final DirectionNames directionNames = new DirectionNames();
    public final S s = new S();
    public final T t = new T();
    public final U u = new U();
    public final V v = new V();

    public DriveInfo2() {
        for (int x = 0; x < c.length; x++) c[x] = new RoadLink();
        for (int x = 0; x < entries.length; x++) entries[x] = new GuideEntry();
    }

    public static class E {
        public int a;
        public int b;
        public final int[] c = new int[10];
        public String d = "";
        public int e;
    }

    public static class F {
        public int a, b, c, d, e, f, g, h, i, j, k, l;
        public String m = "";
        public String n = "";
        public final GeoPoint o = new GeoPoint(0, 0);
        public final GeoPoint p = new GeoPoint(0, 0);
        public int q, r, s, t, u, v, w, x;
    }

    public static class M {
        public int a;
        public int b;
        public double c;
        public int d;
        public double e;
        public int f;
    }

    public static class N {
        public int a, b, c, d, e, f, g;
    }

    public static class O {
        public int a, b, c;
        public final GeoPoint d = new GeoPoint(0, 0);
        public int e;
    }

    public static class P {
        public int a, b, c, d, e, f, g, h, i, j, k;
    }

    public static class S {
        public int a;
        public int b;
        public final int[] c = new int[3];
        public String d = "";
        public int e;
    }

    public static class T {
        public int a, b, c, d, e, f, g, h, i, j;
        public final GeoPoint k = new GeoPoint(0, 0);
    }

    public static class U {
        public int a, b, c, d;
        public final int[] e = new int[10];
        public final int[] f = new int[10];
    }

    public static class V {
        public int a;
        public int b;
        public double c;
        public double d;
        public String e = "";
    }
}

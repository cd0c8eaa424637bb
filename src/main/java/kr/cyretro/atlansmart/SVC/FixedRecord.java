/*
 * Holds an immutable record whose only constructor sets every numeric field to zero and the origin
 * to a new point at (0, 0), so each instance carries the same values.
 */
package kr.cyretro.atlansmart.SVC;

// 항목 레코드 (code, origin, count, rate, level, index, kind), 모든 값은 0으로 고정
public class FixedRecord {
    public final int code;                                                                                                // 항목 코드
    /**
     * Package-private, unlike the other fields; the reference is final, but setX and setY on
     * GeoPoint can still change its coordinates.
     */
    final kr.cyretro.atlansmart.Common.GeoPoint origin;
    public final int count;                                                                                             // 항목 개수
    public final int rate;                                                                                                // 비율
    public final int level;                                                                                              // 레벨
    public final short index;                                                                                           // 인덱스
    public final byte kind;                                                                                                // 종류

    /**
     * Since every field is final and only assigned here, no instance can later hold a non-zero
     * code, count, rate, level, index or kind.
     */
    public FixedRecord() {
        this.code = 0;
        origin = new kr.cyretro.atlansmart.Common.GeoPoint(0, 0);
        this.count = 0;
        this.rate = 0;
        this.level = 0;
        this.index = 0;
        this.kind = 0;
    }
}

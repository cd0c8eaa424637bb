package kr.cyretro.atlansmart.SVC;

/**
 * 같은 길이의 컬럼 배열 28개(int, long, byte)를 묶어 함께 할당/해제하는 구조
 */
public class ColumnArrays {
    /**
     * All 28 arrays are kept at one shared length, so a row index valid for one column is valid
     * for all. Adding a column means updating the constructor, clear and allocate together.
     */
    public int[] keys;          // 키 배열
    public int[] values;        // 값 배열
    public long[] stamps;       // long 배열
    public byte[] flagBytes;    // 플래그 바이트 배열
    public int[] rowIds;        // 행 식별자 배열
    public int[] starts;        // 시작 위치 배열
    public int[] ends;          // 끝 위치 배열
    public int[] heights;       // 높이 배열
    public int[] weights;       // 가중치 배열
    public int[] tags;          // 태그 배열
    public int[] ranks;         // 순위 배열
    public int[] lefts;         // 왼쪽 경계 배열
    public int[] rights;        // 오른쪽 경계 배열
    public int[] parents;       // 부모 참조 배열
    public int[] depths;        // 깊이 배열
    public int[] counts;        // 개수 배열
    public int[] sizes;         // 크기 배열
    public int[] offsets;       // 오프셋 배열
    public int[] indexes;       // 인덱스 배열
    public int[] hashes;        // 해시값 배열
    public byte[] bytesA;       // 첫 번째 바이트 배열
    public byte[] bytesB;       // 두 번째 바이트 배열
    public byte[] bytesC;       // 세 번째 바이트 배열
    public int[] codes;         // 코드 배열
    public long[] times;        // 시간값 배열
    public int[] groups;        // 그룹 배열
    public int[] masks;         // 마스크 배열
    public int[] extras;        // 추가 데이터 배열

    /**
     * 생성자 - 초기 배열 할당
     * @param size 할당할 배열 크기
     */
    public ColumnArrays(int size) {
        // A negative size throws NegativeArraySizeException, and 0 gives empty arrays. Every array
        // starts zero-filled.
        this.keys = new int[size];
        this.values = new int[size];
        this.stamps = new long[size];
        this.flagBytes = new byte[size];
        this.rowIds = new int[size];
        this.starts = new int[size];
        this.ends = new int[size];
        this.heights = new int[size];
        this.weights = new int[size];
        this.tags = new int[size];
        this.ranks = new int[size];
        this.lefts = new int[size];
        this.rights = new int[size];
        this.parents = new int[size];
        this.depths = new int[size];
        this.counts = new int[size];
        this.sizes = new int[size];
        this.offsets = new int[size];
        this.indexes = new int[size];
        this.hashes = new int[size];
        this.bytesA = new byte[size];
        this.bytesB = new byte[size];
        this.bytesC = new byte[size];
        this.codes = new int[size];
        this.times = new long[size];
        this.groups = new int[size];
        this.masks = new int[size];
        this.extras = new int[size];
    }

    /**
     * clear - 모든 배열을 null로 설정 (메모리 해제)
     */
    public void clear() {
        // After clear every column is null, so any indexing throws NullPointerException until
        // allocate runs again.
        this.keys = null;
        this.values = null;
        this.stamps = null;
        this.flagBytes = null;
        this.rowIds = null;
        this.starts = null;
        this.ends = null;
        this.heights = null;
        this.weights = null;
        this.tags = null;
        this.ranks = null;
        this.lefts = null;
        this.rights = null;
        this.parents = null;
        this.depths = null;
        this.counts = null;
        this.sizes = null;
        this.offsets = null;
        this.indexes = null;
        this.hashes = null;
        this.bytesA = null;
        this.bytesB = null;
        this.bytesC = null;
        this.codes = null;
        this.times = null;
        this.groups = null;
        this.masks = null;
        this.extras = null;
    }

    /**
     * allocate - 지정된 크기로 모든 배열 재할당
     * @param size 새로운 배열 크기
     */
    public void allocate(int size) {
        // This creates new zeroed arrays. Existing contents are dropped, not copied, so data must
        // be saved before resizing.
        this.keys = new int[size];
        this.values = new int[size];
        this.stamps = new long[size];
        this.flagBytes = new byte[size];
        this.rowIds = new int[size];
        this.starts = new int[size];
        this.ends = new int[size];
        this.heights = new int[size];
        this.weights = new int[size];
        this.tags = new int[size];
        this.ranks = new int[size];
        this.lefts = new int[size];
        this.rights = new int[size];
        this.parents = new int[size];
        this.depths = new int[size];
        this.counts = new int[size];
        this.sizes = new int[size];
        this.offsets = new int[size];
        this.indexes = new int[size];
        this.hashes = new int[size];
        this.bytesA = new byte[size];
        this.bytesB = new byte[size];
        this.bytesC = new byte[size];
        this.codes = new int[size];
        this.times = new long[size];
        this.groups = new int[size];
        this.masks = new int[size];
        this.extras = new int[size];
    }
}

package kr.cyretro.atlansmart.SVC;

// 네비게이션 상태 데이터 묶음
public class NavState {
    public static final int STATE_IDLE = 0;                   // 유휴 상태
    public static final int STATE_ACTIVE = 1;               // 활성 상태
    /**
     * Fields not set in the constructor start at Java defaults: zero for the counts and indexes,
     * null for samples, routes, label, timings and stops.
     */
    public int sampleCount;                                               // 샘플 개수
    public SettingsRecord[] samples;                                        // 샘플 배열
    public int sampleIndex;                                               // 현재 샘플 인덱스
    public RouteEntry[] routes;                                           // 경로 엔트리 배열
    public int routeCount;                                                // 경로 개수
    public int routeIndex;                                                // 현재 경로 인덱스
    public String label;                                                  // 레이블
    public int[] timings;                                                 // 타이밍 정보 배열
    public int timeCount;                                                 // 타이밍 개수
    public FixedRecord[] stops;                                           // 고정 레코드 배열
    /**
     * rows, cols, depth, capacity and limit are final and set to 0 in the constructor, so they
     * stay 0 for every instance.
     */
    public final int rows;                                                     // 행 개수
    public final int cols;                                                     // 열 개수
    public final int depth;                                                    // 깊이
    public int scale;                                                               // 축척
    public ColumnArrays table;                                            // 컬럼 데이터 테이블
    public int offset;                                                              // 오프셋
    public kr.cyretro.atlansmart.Common.GeoPoint lowerBound;               // 좌표 하한
    public kr.cyretro.atlansmart.Common.GeoPoint upperBound;               // 좌표 상한
    public kr.cyretro.atlansmart.Common.GeoPoint[] bounds;                  // 좌표 경계 배열
    public final kr.cyretro.atlansmart.Common.FloatPair inputBuffer;                          // 입력 버퍼
    public final kr.cyretro.atlansmart.Common.FloatPair outputBuffer;                          // 출력 버퍼
    public final kr.cyretro.atlansmart.Common.FloatPair[] buffers;                            // 다중 버퍼
    public final NavConfig config;                           // 설정 정보
    public int phase;                                                   // 현재 단계
    public RouteNode[] layers;                                            // 경로 노드 레이어 배열
    public int layerCount;                                        // 레이어 개수
    public FileEntry[] entries;                                           // 파일 엔트리 배열
    public int entryCount;                                        // 엔트리 개수
    public MapHeader[] headers;                                           // 맵 헤더 배열
    public final int capacity;                                          // 용량
    public ProfileRecord[] records;                                       // 프로필 레코드 배열
    public final int limit;                                              // 제한값
    /**
     * blocks and buffers are final and assigned null, so they are always null. Code reading them
     * has to handle that.
     */
    public final StatusBlock[] blocks;                       // 상태 블록 배열
    public final ListHeader summary;                       // 요약 정보

    /**
     * The non-final arrays and table start null and must be assigned before indexing. The bound
     * points, float pairs, config and summary are created fresh for each instance.
     */
    public NavState() {
        this.rows = 0;
        this.cols = 0;
        this.depth = 0;
        this.scale = 0;
        this.table = null;
        this.offset = 0;
        this.lowerBound = new kr.cyretro.atlansmart.Common.GeoPoint(0, 0);
        this.upperBound = new kr.cyretro.atlansmart.Common.GeoPoint(0, 0);
        this.bounds = null;
        this.inputBuffer = new kr.cyretro.atlansmart.Common.FloatPair();
        this.outputBuffer = new kr.cyretro.atlansmart.Common.FloatPair();
        this.buffers = null;
        this.config = new NavConfig();
        this.phase = 0;
        this.layers = null;
        this.layerCount = 0;
        this.entries = null;
        this.entryCount = 0;
        this.headers = null;
        this.capacity = 0;
        this.records = null;
        this.limit = 0;
        this.blocks = null;
        this.summary = new ListHeader();
    }
    public int routeId;                                                   // 경로 ID
    public final TpegRouteSummary summaryBaseInfo = new TpegRouteSummary();   // 경로 요약 기본 정보
}

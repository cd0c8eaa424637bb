package kr.cyretro.atlansmart.STRUCT;

import android.graphics.Rect;

import kr.cyretro.atlansmart.Common.GeoPoint;

/**
 * A plain holder of map view and motion values. Setters accept any value without range checks, and
 * getters return what was stored.
 */
public class MapViewState {
    // 인스턴스 변수
    private long startTime      = 0;   // 시작 시간
    private long endTime        = 0;   // 종료 시간
    private long lastTime       = 0;   // 마지막 시간
    private float speed         = 0;   // 속도
    private float heading       = 0;   // 방향각
    private float accuracy      = 0;   // 정확도
    private float altitude      = 0;   // 고도
    private int mode            = 0;   // 모드
    private int state           = 0;   // 상태
    private int frame           = 0;   // 프레임 번호
    private int count           = 0;   // 카운트
    private float scale         = 0;   // 스케일 비율
    private float offset        = 0;   // 오프셋 값
    private boolean visible     = true;// 보임 여부
    private int zoom            = 0;   // 줌 레벨
    private int index           = 0;   // 인덱스 번호
    private int level           = 0;   // 레벨 단계
    private int rotation        = 0;   // 회전 각도
    private long delay          = 0;   // 지연 시간
    private long duration       = 0;   // 지속 시간
    private int flags           = 0;   // 상태 플래그
    private int kind            = 0;   // 종류 코드
    /**
     * Stays null until setFromPoint is called, and is null again after reset().
     */
    private GeoPoint fromPoint      = null;// 시작 좌표
    private GeoPoint toPoint        = null;// 끝 좌표
    /**
     * Holds the caller's Rect itself, not a copy. Changing that Rect afterwards changes this
     * state.
     */
    private Rect bounds         = null;// 범위
    private int pick            = 0;   // 선택값
    private float panX          = 0;   // X 이동량
    private float panY          = 0;   // Y 이동량
    private float pinchX        = 0;   // 핀치 X
    private float pinchY        = 0;   // 핀치 Y
    private int selected        = 0;   // 선택된 인덱스

    /**
     * 줌 레벨 반환
     */
    public int getZoom() {
        return this.zoom;
    }

    /**
     * 레벨 단계 반환
     */
    public int getLevel() {
        return this.level;
    }

    /**
     * 지속 시간 반환
     */
    public long getDuration() {
        return this.duration;
    }

    /**
     * 종류 코드 반환
     */
    public int getKind() {
        return this.kind;
    }

    /**
     * 지연 시간 반환
     */
    public long getDelay() {
        return this.delay;
    }

    /**
     * 상태 플래그 반환
     */
    public int getFlags() {
        return this.flags;
    }

    /**
     * 선택 인덱스 설정
     */
    public void setSelected(final int param) {
        // Any int is accepted. Nothing here checks the index against a list size.
        this.selected = param;
    }

    /**
     * 마지막 시간 설정
     */
    public void setLastTime(final long param) {
        // No ordering is enforced between start, end and last time. Callers must keep them
        // consistent.
        this.lastTime = param;
    }

    /**
     * 종료 시간 설정
     */
    public void setEndTime(final long param) {
        this.endTime = param;
    }

    /**
     * 시작 시간 설정
     */
    public void setStartTime(final long param) {
        this.startTime = param;
    }

    /**
     * 속도 설정
     */
    public void setSpeed(final float param) {
        this.speed = param;
    }

    /**
     * 방향각 설정
     */
    public void setHeading(final float param) {
        this.heading = param;
    }

    /**
     * 선택값 설정
     */
    public void setPick(final int param) {
        this.pick = param;
    }

    /**
     * 회전 각도 설정
     */
    public void setRotation(final int param) {
        this.rotation = param;
    }

    /**
     * 스케일 설정
     */
    public void setScale(final float param) {
        this.scale = param;
    }

    /**
     * 오프셋 설정
     */
    public void setOffset(final float param) {
        this.offset = param;
    }

    /**
     * 보임 여부 설정
     */
    public void setVisible(final boolean param) {
        this.visible = param;
    }

    /**
     * 프레임 번호 설정
     */
    public void setFrame(final int param) {
        this.frame = param;
    }

    /**
     * 카운트 설정
     */
    public void setCount(final int param) {
        this.count = param;
    }

    /**
     * X 이동값 설정
     */
    public void setPanX(final float param) {
        this.panX = param;
    }

    /**
     * Y 이동값 설정
     */
    public void setPanY(final float param) {
        this.panY = param;
    }

    /**
     * 시작 좌표 설정
     */
    public void setFromPoint(final GeoPoint param) {
        // Stores the given reference, which may be null. getFromPoint returns that same object.
        this.fromPoint = param;
    }

    /**
     * 끝 좌표 설정
     */
    public void setToPoint(final GeoPoint param) {
        // Stores the given reference, which may be null. getToPoint returns that same object.
        this.toPoint = param;
    }

    /**
     * 인덱스 설정
     */
    public void setIndex(final int param) {
        this.index = param;
    }

    /**
     * 정확도 설정
     */
    public void setAccuracy(final float param) {
        this.accuracy = param;
    }

    /**
     * 고도 설정
     */
    public void setAltitude(final float param) {
        this.altitude = param;
    }

    /**
     * 모든 값 초기화
     */
    public void reset() {
        // Returns every field to its declared initial value. visible goes back to true, not false.
        this.startTime = 0;
        this.endTime = 0;
        this.lastTime = 0;
        this.speed = 0;
        this.heading = 0;
        this.accuracy = 0;
        this.altitude = 0;
        this.mode = 0;
        this.state = 0;
        this.frame = 0;
        this.count = 0;
        this.scale = 0;
        this.offset = 0;
        this.visible = true;
        this.zoom = 0;
        this.index = 0;
        this.level = 0;
        this.rotation = 0;
        this.delay = 0;
        this.duration = 0;
        this.flags = 0;
        this.kind = 0;
        // The point and bounds references are dropped, so their getters return null until set
        // again.
        this.fromPoint = null;
        this.toPoint = null;
        this.bounds = null;
        this.pick = 0;
        this.panX = 0;
        this.panY = 0;
        this.pinchX = 0;
        this.pinchY = 0;
        this.selected = 0;
    }

    /**
     * 범위 설정
     */
    public void setBounds(final Rect param) {
        // Keeps the reference, so later edits to the Rect by the caller show up here.
        this.bounds = param;
    }

    /**
     * 선택된 인덱스 반환
     */
    public int getSelected() {
        return this.selected;
    }

    /**
     * 핀치 X 설정
     */
    public void setPinchX(final float param) {
        this.pinchX = param;
    }

    /**
     * 마지막 시간 반환
     */
    public long getLastTime() {
        return this.lastTime;
    }

    /**
     * 핀치 Y 설정
     */
    public void setPinchY(final float param) {
        this.pinchY = param;
    }

    /**
     * 종료 시간 반환
     */
    public long getEndTime() {
        return this.endTime;
    }

    /**
     * 모드 설정
     */
    public void setMode(final int param) {
        this.mode = param;
    }

    /**
     * 시작 시간 반환
     */
    public long getStartTime() {
        return this.startTime;
    }

    /**
     * 상태 설정
     */
    public void setState(final int param) {
        this.state = param;
    }

    /**
     * 속도 반환
     */
    public float getSpeed() {
        return this.speed;
    }

    /**
     * 줌 레벨 설정
     */
    public void setZoom(final int param) {
        // Not clamped. Negative or very large levels are stored as given.
        this.zoom = param;
    }

    /**
     * 방향각 반환
     */
    public float getHeading() {
        return this.heading;
    }

    /**
     * 레벨 설정
     */
    public void setLevel(final int param) {
        this.level = param;
    }

    /**
     * 선택값 반환
     */
    public int getPick() {
        return this.pick;
    }

    /**
     * 지속 시간 설정
     */
    public void setDuration(final long param) {
        this.duration = param;
    }

    /**
     * 회전 각도 반환
     */
    public int getRotation() {
        return this.rotation;
    }

    /**
     * 종류 코드 설정
     */
    public void setKind(final int param) {
        this.kind = param;
    }

    /**
     * 스케일 반환
     */
    public float getScale() {
        return this.scale;
    }

    /**
     * 지연 시간 설정
     */
    public void setDelay(final long param) {
        this.delay = param;
    }

    /**
     * 오프셋 반환
     */
    public float getOffset() {
        return this.offset;
    }

    /**
     * 상태 플래그 설정
     */
    public void setFlags(final int param) {
        this.flags = param;
    }

    /**
     * 카운트 반환
     */
    public int getCount() {
        return this.count;
    }

    /**
     * 보임 여부 반환
     */
    public boolean isVisible() {
        return this.visible;
    }

    /**
     * X 이동 반환
     */
    public float getPanX() {
        return this.panX;
    }

    /**
     * Y 이동 반환
     */
    public float getPanY() {
        return this.panY;
    }

    /**
     * 시작 좌표 반환
     */
    public GeoPoint getFromPoint() {
        return this.fromPoint;
    }

    /**
     * 끝 좌표 반환
     */
    public GeoPoint getToPoint() {
        return this.toPoint;
    }

    /**
     * 인덱스 반환
     */
    public int getIndex() {
        return this.index;
    }

    /**
     * 정확도 반환
     */
    public float getAccuracy() {
        return this.accuracy;
    }

    /**
     * 고도 반환
     */
    public float getAltitude() {
        return this.altitude;
    }

    /**
     * 범위 반환
     */
    public Rect getBounds() {
        // Returns the stored Rect itself. Modifying it changes this state, and it is null after
        // reset().
        return this.bounds;
    }

    /**
     * 핀치 X 반환
     */
    public float getPinchX() {
        return this.pinchX;
    }

    /**
     * 핀치 Y 반환
     */
    public float getPinchY() {
        return this.pinchY;
    }

    /**
     * 모드 반환
     */
    public int getMode() {
        return this.mode;
    }

    /**
     * 상태 반환
     */
    public int getState() {
        return this.state;
    }

    /**
     * 프레임 번호 반환
     */
    public int getFrame() {
        return this.frame;
    }

    /**
     * 시작/끝 좌표가 이루는 범위 설정
     */
    public void computeBounds() {
        this.bounds = new Rect(Math.min(fromPoint.getX(), toPoint.getX()), Math.min(fromPoint.getY(), toPoint.getY()),
                Math.max(fromPoint.getX(), toPoint.getX()), Math.max(fromPoint.getY(), toPoint.getY()));
    }
}

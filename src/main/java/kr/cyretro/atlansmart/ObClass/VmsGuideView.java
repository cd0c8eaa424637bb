package kr.cyretro.atlansmart.ObClass;

import android.annotation.SuppressLint;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AppState;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.ListView.VmsListAdapter;
import kr.cyretro.atlansmart.Manager.ComponentManager;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.Manager.MapAnimManager;
import kr.cyretro.atlansmart.Manager.PlaceItem;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.MgrConfig.MgrConfigCourseInfo;
import kr.cyretro.atlansmart.SVC.NavState;
import kr.cyretro.atlansmart.basechapter.SlidingChapterController;
import kr.cyretro.atlansmart.jni.Natives;
import kr.cyretro.atlansmart.jni.VMSMessage;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.github.ksoichiro.android.observablescrollview.TouchInterceptionFrameLayout;

/**
 * 가이드 진입시 보여지는 하단 패널 UI(ListView 포함)
 * 도로에 대한 상세정보 제어기능 수행 -> 지도에 해당지점 이동 표시(화면 카메라 이동)
 * ObservableScrollView를 사용
 */
public class VmsGuideView extends ObBaseView implements ObservableScrollViewCallbacks {
    // ----------------------------
// Constants
// ----------------------------
    private static final int VOICE_TYPE_GUIDE = 5;
    private static final int VOICE_TYPE_STATE = 6;
    public VmsListAdapter adapter;
    // 리스트 스크롤 터치를 감싸는 레이아웃
    TouchInterceptionFrameLayout scrollWrapper2;
    ObservableListView listView;
    private static WeakReference<VmsGuideView> instanceRef = null;
    // 중복 인스턴스를 방지하기 위한 WeakReference
    private View inflatedView;
    // 상태/정보 표시를 위한 메인 패널 전체 컨테이너
    private LinearLayout mainLayout;
    // 보조 정보(요약) 표시를 위한 확장 하단 패널 레이아웃
    private RelativeLayout detailPanel;
    private TextView stringAboutView;
    // 주요 상태 메시지를 표시하는 텍스트 뷰
    private TextView stringView;
    // 경고 타입(법규정보, 교통정보 등)을 표시하는 텍스트 뷰
    private TextView typeView;
    private View space1View;
    // 경고/이벤트 아이콘을 표시하는 이미지 뷰
    private ImageView warningImage;
    // 메인 패널 제어 버튼 (확장/축소)
    private ImageView btnImage;
    // 서브 정보의 제공자 및 메시지를 담는 컨테이너
    private LinearLayout providerExLayout, providerSisulLayout;
    // 서브 정보를 담고 있는 최상위 레이아웃
    private LinearLayout detailLayout;
    // 서브 정보의 요약된 내용을 표시하는 텍스트 뷰
    private TextView summaryView;
    // 레이아웃 간 시각적 분리를 위한 여백뷰 (간격 조정)
    private View space2View;
    // 서브 정보 패널의 접기/펼치기 등 제어 버튼
    private ImageView btnDetailImage;
    private boolean guideReady = false;
    // 핸들러/러너블: UI 자동 닫힘 타이머
    private Handler handler;
    private Runnable hideRunnable;
    // --------------------------
// Set Listener
// --------------------------
    final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SuppressLint("NonConstantResourceId")
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.vms_btn:
                case R.id.vms_detail:
                    mainLayout.setVisibility(View.GONE);//메인 패널 숨김
                    detailLayout.setVisibility(View.VISIBLE);//서브 패널 (가이드 리스트) 보이게 설정

                    // Opening the list cancels the auto-hide, so the list stays until it is
                    // closed.
                    handler.removeCallbacks(hideRunnable);//자동 닫힘 예약 제거

                    //안내 상세 리스트 패널 정보 표시
                    slideInPanel();//슬라이드로 하단 적재

                    //가이드 안내모드 설정(지도 모드 설정)
                    setGuideActive(true, 0);//안내 수행상태로 지도 조정, 첫번째 항목이 초기값
                    break;
                case R.id.vms_btn_detail:
                case R.id.vms_detail_detail://서브 패널 닫힘 버튼 또는 상세 영역 클릭
                    //리스트항목 닫기
                    slideOutPanel();

                    //가이드 안내모드 해제(지도 모드 해제)
                    setGuideActive(false, 0);  // 안내모드 해제
                    break;
                case R.id.vms_layout_detail:
                    //서브 패널 클릭 시 안내모드 해제 후 메인 패널과 같은 처리
                    setGuideActive(false, 0);
                    // fall through
                case R.id.vms_layout://메인 패널 클릭
                    // Only acts when the panel is fully up, so taps during a slide are ignored.
                    if (mainLayout.getTranslationY() == 0) {
                        handler.removeCallbacks(hideRunnable);
                        slideOutPanel();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private final VMSMessage vmsMessage = VMSMessage.getInstance();
    private final MgrConfig configManager = MgrConfig.getInstance();
    private final MapAnimManager guideRequestManager = MapAnimManager.getInstance();
    private final AppState voiceManager = AppState.getInstance();
    private final ObBottomBar settingsManager = ObBottomBar.getInstance();
    private final ModuleDraw mapDraw = ModuleDraw.getInstance();
    private final MgrConfigCourseInfo courseInfo = MgrConfigCourseInfo.getInstance();

    // --------------------------
    // 생성자: 싱글톤 방식이 아닌 일반적인 구조지만,
    // 여기서는 getInstance()를 통해 중복 생성 방지 강제
    // --------------------------
    private VmsGuideView() {
        onCreateView();
    }//ob_vms.xml 레이아웃 셋팅(초기 화면 경고 패널)

    private void setGuideActive(boolean active, int index) {
        settingsManager.setBottomVisible(!active);
        //안내모드 해제
        if (!active) {
            // Leaving guide mode brings back the bottom bar, resets the map modes and still
            // reports the index to the native side.
            ObStaticMethod.setMode(0);

            ModuleDraw.getInstance().setMapModeViewType(0);
            voiceManager.setGuideMode(0);  // 안내 모드 해제
            sendVoiceData(false, index); //안내하는거 아니므로 false
            adapter.setSelectedPosition(index); // 0 이 디폴트
            return;
        }

        ObStaticMethod.setMode(2);

        // MAP 조정
        mapDraw.setMapModeViewType(5);
        voiceManager.setGuideMode(1); // 1은 안내 모드

        final PlaceItem item = adapter.getItem(index);
        // Coordinates are scaled by 524288 and truncated to int, so a latitude of 37.5 becomes
        // 19660800.
        GeoPoint itemPoint = new GeoPoint((int) (item.getLatitude() * 524288), (int) (item.getLongitude() * 524288));
        // Falls back to bounds[0] when the lookup finds no matching point or the index table is
        // null, and to the item point when no bounds table is loaded.
        GeoPoint[] bounds = configManager.m_stRGServiceData.bounds;
        GeoPoint nearData = bounds == null ? new GeoPoint(itemPoint) : new GeoPoint(bounds[findNearestGuideIndex(itemPoint, index)]);

        float rotate;

        // Positive when the matched position is farther from the route point than from the item,
        // so the rotation is measured from the item toward the route point. A negative value
        // reverses the pair, and a tie uses 90.
        int barrierDist = courseInfo.GetDistanceTwoPoint(ObBaseView.sConfig.m_MapMatchInfo.position, nearData) - courseInfo.GetDistanceTwoPoint(ObBaseView.sConfig.m_MapMatchInfo.position, itemPoint);
        if (barrierDist > 0) {
            rotate = mapDraw.getDistance(itemPoint, nearData);
        } else if (barrierDist < 0) {
            rotate = mapDraw.getDistance(nearData, itemPoint);
        } else {
            rotate = 90.0f;
        }

        float offsetY = 0.5f;

        // While guiding, the camera offset grows with the list size: one item gives 0.55, two or
        // three give 0.65, and four or more give 0.75. Otherwise the offset stays 0.5 and the zoom
        // level is sent instead.
        if (configManager.getValidServiceData() == 1) {
            final int size = adapter.getCount();
            if (size == 1) offsetY = 0.55f;
            else if (size == 2 || size == 3) offsetY = 0.65f;
            else offsetY = 0.75f;
        } else {
            ModuleDraw.getInstance().sendZoomLevel((int) AtlanSmart.getDimension2(R.dimen.dp306));
        }

        mapDraw.convertWorldToKatech(nearData);
        mapDraw.sendCameraInfo();
        int tempLen = Math.abs(courseInfo.GetDistanceTwoPoint(mapDraw.getCenterPoint(), itemPoint));

        // 이동 거리에 따라 애니메이션 시간 결정
        int duration = 1500;
        // Under 500 keeps 1500 ms, under 1500 gives 1700, under 5000 gives 2000, and anything
        // farther gives 2500; a 3000 jump animates for 2000 ms.
        if (tempLen >= 500) {
            if (tempLen < 1500) duration = 1700;
            else if (tempLen < 5000) duration = 2000;
            else duration = 2500;
        }

        sendVoiceData(true, index);// 안내 상태 및 리스트 항목번호 송신
        adapter.setSelectedPosition(index); // 해당 선택 항목 표시

        final VmsGuideView self = this;
        // Runs 50 ms after the animations end, so the final rotation and center are set once the
        // animated values have settled; with a duration of 2000 it fires at 2050 ms.
        new Handler().postDelayed(() -> self.setGuideRoute(rotate, itemPoint), duration + 50);

        guideRequestManager.addAnimFlag(30);
        guideRequestManager.startFloatAnim(4, 0, duration, mapDraw.getGuideDistance(), 14999);
        guideRequestManager.startRouteAnimDefault(2, 0, duration, mapDraw.getCenterPoint(), itemPoint);
        guideRequestManager.startFloatAnim(16, 0, duration, mapDraw.fetchMapTilt(), rotate);
        guideRequestManager.startFloatAnim(8, 0, duration, mapDraw.getMapVAngle(), 5);

        // The offset animation and its flag are added only when the target differs, so an
        // unchanged offset is not animated.
        if (mapDraw.getCameraOffsetY() != offsetY) {
            guideRequestManager.addAnimFlag(32);
            guideRequestManager.startFloatAnim(32, 0, duration, mapDraw.getCameraOffsetY(), offsetY);
        }
        // Called after every animation above is registered, so they start together.
        guideRequestManager.refreshAll();
    }

    private void bindClickListeners() {
        mainLayout.setOnClickListener(this.clickListener);
        btnImage.setOnClickListener(this.clickListener);

        //서브 패널(리스트 항목)
        detailLayout.setOnClickListener(this.clickListener);
        btnDetailImage.setOnClickListener(this.clickListener);

        if (listView != null) {
            final VmsGuideView self = this;
            listView.setOnItemClickListener((parent, view, position, id) -> self.onItemSelected(parent, view, position, id));
        }
    }

    /* 현재 주행 위치부터 경로 점들을 훑어, 선택 항목과 같은 키를 가진 점 중
     * 주어진 지점과 가장 가까운 점의 인덱스를 반환하는 함수
     */
    private int findNearestGuideIndex(GeoPoint point, int menuIndex) {

        NavState data = configManager.m_stRGServiceData;
        GeoPoint[] table = data.bounds;
        // Returns 0, the same as no match, when either table is missing.
        if (table == null || configManager.m_stRGServiceData.table.indexes == null) {
            return 0;
        }

        int idx = 0;
        // With a starting bound of 50000, route points at that distance or more are never picked,
        // and if no point qualifies the result is 0. On ties the earliest point wins.
        int barrierDist = 50000;
        // Scanning starts at the current link index, so route points before it are skipped.
        int start = configManager.m_stDriveInfo.matchLink.linkIndex;

        for (int i = start; i < this.configManager.m_stRGServiceData.scale; i++) {
            if (this.configManager.m_stRGServiceData.table.keys[i] == adapter.getItemKey(menuIndex)) {
                int kk = this.configManager.m_stRGServiceData.table.indexes[i];

                final int tempLen = this.courseInfo.GetDistanceTwoPoint(this.configManager.m_stRGServiceData.bounds[kk], point);
                if (barrierDist > tempLen) {
                    barrierDist = tempLen;
                    idx = kk;
                }

            }
        }
        return idx;
    }

    // --------------------------
    // 패널을 아래로 슬라이드 다운시키는 애니메이션 로직
    // --------------------------
    private void slideOutPanel() {
        // Both panels travel from their current position down to one screen height over 1000 ms.
        ValueAnimator smoothAnimation = ValueAnimator.ofFloat(mainLayout.getTranslationY(), SlidingChapterController.getScreenHeight()).setDuration(1000);
        final VmsGuideView self = this;
        smoothAnimation.addUpdateListener(animation -> self.onSlideInUpdate(animation));
        smoothAnimation.start();
        // Items are cleared when the slide starts, not when it ends, so the list empties while it
        // is still on screen.
        adapter.clearItems();
        guideReady = false;
        // Passing false writes 1 to the native side; slideInPanel's true writes 0.
        sendVoiceState(false);
    }

    // --------------------------
    // VMS(교통/사고 등) 메시지 정보를 adapter에 추가하는 함수
    // 유효하지 않은 데이터 필터링 포함
    // --------------------------
    @SuppressLint("DefaultLocale")
    private void addVmsItems(final int count, final int[] dist, final int[] type, final Double[] x, final Double[] y, final long[] tpegId, final String[] status) {
        for (int i = 0; i < count; i++) {
            // Entries with a null message or a nonpositive distance, type, coordinate or id are
            // skipped, so the adapter may end up with fewer items than count.
            if (status[i] == null || dist[i] <= 0 || type[i] <= 0 || x[i] <= 0.0 || y[i] <= 0.0 || tpegId[i] <= 0) {
                continue;
            }
            //adapter에 해당 이정표 정보 write
            adapter.addItem(String.format("%.1f", dist[i] / 1000.0) + "km", type[i], status[i], x[i], y[i], tpegId[i]);
        }

    }

    // --------------------------
    // 항목 개수에 따라 listView 높이를 조정해 레이아웃 깨짐 방지
    // 3개 초과이고 세로 화면이면 고정 높이 처리
    // --------------------------
    private void resizeListView(ObservableListView vmsListView) {
        if (adapter == null) return;

        final int size = adapter.getCount();
        final ViewGroup.LayoutParams p = listView.getLayoutParams();

        // More than three items in portrait get a fixed height so the list scrolls inside it; in
        // landscape, or with three items or fewer, the list wraps its content.
        if (size > 3) {
            int orientation = AtlanSmart.appContext.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                p.height = AtlanSmart.appContext.getResources().getDimensionPixelSize(R.dimen.dp276_5);
            } else {
                p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } else {
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        vmsListView.setLayoutParams(p);
    }

    // --------------------------
    // 패널을 위로 슬라이드 업시키고 음성 상태 전송
    // --------------------------
    private void slideInPanel() {
        // Both panels rise from one screen height to 0 over 1000 ms.
        final ValueAnimator smoothAnimation = ValueAnimator.ofFloat(SlidingChapterController.getScreenHeight(), 0).setDuration(1000);
        final VmsGuideView self = this;
        smoothAnimation.addUpdateListener(animation -> self.onSlideOutUpdate(animation));
        smoothAnimation.start();
        guideReady = true; //패널이 올라와 있는 상태인지 여부

        sendVoiceState(true);
    }

    // --------------------------
    // eventType에 따라 경고 메시지 및 아이콘 표시 제어
    // VMS 관련 텍스트, 경고 타입, 서브 정보 레이아웃 등 UI 구성 담당
    // 20초 후 자동 숨김 Handler 등록
    // --------------------------
    @SuppressLint("SetTextI18n")
    private void showMessage(int eventType, int providerCd, String strMessage, int strMessageType, String strSummaryMsg, int eventGuideType) {
        // A translation of 0 means the panel is fully up, and the new message is then dropped;
        // onHide still clears the ready flag afterward. A panel whose slide-out has just started
        // (guideReady cleared) still reads 0, and the new message slides in over it.
        if (guideReady && mainLayout.getTranslationY() == 0.0f) {
            return;
        }

        inflatedView.bringToFront();

        mainLayout.setVisibility(View.VISIBLE);//메인 패널 표시

        detailLayout.setVisibility(View.GONE);//서브 패널 (가이드 리스트) 안보이게

        stringView.setVisibility(View.VISIBLE);
        stringView.setText(strMessage + " ");//경고 메시지 내용 채움
        typeView.setText(Html.fromHtml(AtlanSmart.appContext.getResources().getString(strMessageType)));//경보 타입(법규정보, 교통정보 등) 채움

        summaryView.setText(strSummaryMsg);//해당 항목의 제공처 및 경고 사항 채움

        // Re-attached here because initViews replaces the adapter. This must come before
        // resizeListView, which sizes the list by the adapter's count.
        listView.setAdapter(adapter);
        //list의 height값 변경함수
        resizeListView(listView);

        if (eventGuideType == 0) {//가이드 타입 레이아웃 처리
            warningImage.setVisibility(View.GONE);//경고 이미지 숨김
            detailPanel.setVisibility(View.VISIBLE);//요약 타입 레이아웃 보이게 설정
            space1View.setVisibility(View.VISIBLE);
            space2View.setVisibility(View.VISIBLE);
            stringAboutView.setVisibility(View.GONE);
            typeView.setVisibility(View.GONE);
            providerExLayout.setVisibility(View.VISIBLE);
            providerSisulLayout.setVisibility(View.GONE);
        } else { // 그 외 타입
            // VMS Image 처리
            warningImage.setVisibility(View.VISIBLE);
            detailPanel.setVisibility(View.GONE);
            space1View.setVisibility(View.GONE);
            space2View.setVisibility(View.GONE);
            stringAboutView.setVisibility(View.VISIBLE);
            typeView.setVisibility(View.VISIBLE);

            switch (providerCd) {
                case 2:
                    providerExLayout.setVisibility(View.GONE);
                    providerSisulLayout.setVisibility(View.VISIBLE);

                    if (eventType == 2) { // 사고
                        warningImage.setImageResource(R.drawable.vms_icon_accident);
                    } else if (eventType == 3) { // 공사
                        warningImage.setImageResource(R.drawable.vms_icon_construction);
                    } else if (eventType == 19) { // 침수
                        warningImage.setImageResource(R.drawable.vms_flooding);
                    } else {
                        warningImage.setImageResource(R.drawable.vms_warning);
                    }
                    break;
                case 3:
                    providerExLayout.setVisibility(View.VISIBLE);
                    providerSisulLayout.setVisibility(View.GONE);

                    if (eventType == 1) {// 교통
                        warningImage.setImageResource(R.drawable.vms_icon_traffic);
                        stringAboutView.setVisibility(View.GONE);

                        // Traffic from provider 3 shows only one text line: guide types 1 and 3
                        // keep the message, and other types keep the type label.
                        if (eventGuideType == 1 || eventGuideType == 3) {
                            typeView.setVisibility(View.GONE);
                        } else {
                            stringView.setVisibility(View.GONE);
                        }
                    } else if (eventType == 2) { // 사고
                        warningImage.setImageResource(R.drawable.vms_icon_accident);
                    } else if (eventType == 3) { // 공사
                        warningImage.setImageResource(R.drawable.vms_icon_construction);
                    } else {
                        warningImage.setImageResource(R.drawable.vms_warning);
                    }
                    break;
                default:
                    providerExLayout.setVisibility(View.VISIBLE);
                    providerSisulLayout.setVisibility(View.GONE);

                    warningImage.setImageResource(R.drawable.vms_warning);
                    break;
            }
        }

        slideInPanel();//패널 올림

        // 20초후
        handler.postDelayed(hideRunnable, 20000);//20초 후 패널 자동 닫힘
    }

    private void initListView() {
        listView.setScrollViewCallbacks(this);//listview 세팅
        listView.setAdapter(adapter);
        listView.setSelection(0);

        // Both panels start one screen height below the screen, which showMessage treats as
        // closed.
        mainLayout.setTranslationY(SlidingChapterController.getScreenHeight());//화면 밖으로 내려둠
        detailLayout.setTranslationY(SlidingChapterController.getScreenHeight());
        //selector 및 background 설정
        if (EngineSettings.getState() == 0) {
            listView.setSelector(R.drawable.over_bg_9);
            listView.setBackgroundResource(R.drawable.n_vms_list_bg_9);
        } else {
            listView.setSelector(R.drawable.vms_notice_list_bg_9);
            listView.setBackgroundResource(R.drawable.vms_list_bg);
        }

    }

    private void sendVoiceData(boolean isMapMatched, int isIndex) {
        // Eight bytes, little-endian: a 1/0 flag followed by the index. True with index 2 gives 01
        // 00 00 00 02 00 00 00.
        ByteBuffer byteBuffer = ByteBuffer.allocate(8);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN); // 바이트 배열의 시작이 LSB인지 MSB인지 설정함
        byteBuffer.putInt(isMapMatched ? 1 : 0);  // 안내/비안내 상태 송신
        byteBuffer.putInt(isIndex);

        Natives.JNIVMSVoiceData(byteBuffer.array(), VOICE_TYPE_GUIDE);

        byteBuffer.clear();
    }

    // --------------------------
    // 싱글톤 인스턴스를 생성 또는 반환하는 정적 메서드
    // WeakReference가 비었으면 새로 생성
    // 준비되지 않은 인스턴스는 ComponentManager에 등록
    // --------------------------
    public static VmsGuideView getInstance() {
        VmsGuideView instance;
        synchronized (VmsGuideView.class) {
            // Builds a new view when none exists or the previous one was collected; this class
            // holds it only through the weak reference.
            instance = instanceRef == null ? null : instanceRef.get();
            if (instance == null) {
                instance = new VmsGuideView();
                instanceRef = new WeakReference<>(instance);
            }

            // Every call made before initViews sets mReady registers the instance with
            // ComponentManager.
            if (!instance.mReady) {
                ComponentManager.register(instance);
            }
        }

        return instance;
    }

    public static boolean isInstantiated() {
        synchronized (VmsGuideView.class) {
            if (instanceRef == null) return false;
            if (instanceRef.get() == null) return false;
            return true;
        }
    }

    private void sendVoiceState(boolean isPause) {

        // Writes a single little-endian int: 0 when passed true and 1 when passed false.
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);

        byteBuffer.order(ByteOrder.LITTLE_ENDIAN); // 바이트 배열의 시작이 LSB인지 MSB인지 설정함
        byteBuffer.putInt(isPause ? 0 : 1);  // 안내/비안내 상태 송신

        Natives.JNIVMSVoiceData(byteBuffer.array(), VOICE_TYPE_STATE);
        byteBuffer.clear();
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    // --------------------------
    // 등록된 handler 해제 및 View recycle 처리
    // --------------------------
    @Override
    public void onShow() {
        // Cancels the auto-hide timer and drops the handler and runnable; initViews recreates
        // both.
        if (handler != null && hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
            handler = null;
            hideRunnable = null;
        }
        recycleViews(inflatedView);
        recycleViews(rootView);
    }

    // --------------------------
    // 경로 안내 중이면 올라와 있는 패널을 내리고,
    // 새 VMS 메시지가 준비되어 있으면 표시
    // --------------------------
    @Override
    public void onHide() {
        // Nothing runs until initViews has completed.
        if (!mReady) {
            return;
        }
        // While a route is active or m_nIsResVMS is 0, an open guide-type panel is closed before
        // any new message is shown.
        if (configManager.IsRouting() || configManager.IsReRouting() || configManager.IsTPEGRouting() || configManager.m_nIsResVMS == 0) {
            if (guideReady && vmsMessage.getEventGuideType() == 0) {  //패널이 올라와 있고 가이드 타입인 경우
                if (mainLayout.getVisibility() == View.VISIBLE) {
                    handler.removeCallbacks(hideRunnable);
                    slideOutPanel();//슬라이드로 하단평면 내림
                }
                if (detailLayout.getVisibility() == View.VISIBLE) {
                    slideOutPanel();
                    setGuideActive(false, 0);
                }
            }
        }

        if (vmsMessage.getIsGuideReady()) {
            //VMS 목록이 있고 가이드 타입이면 adapter에 항목 추가
            if ((vmsMessage.getVMSCount() > 0) && (vmsMessage.getEventGuideType() == 0)) {
                // Items are added before showMessage, so the list is sized with them.
                addVmsItems(vmsMessage.getVMSCount(), vmsMessage.getVMSDist(), vmsMessage.getVMSType(), vmsMessage.getVMSPoiX(), vmsMessage.getVMSPoiY(), vmsMessage.getVMSTpegID(), vmsMessage.getVMSMsg());
            }

            showMessage(vmsMessage.getEventType(), vmsMessage.getProviderCd(), vmsMessage.getStrMessage(), vmsMessage.getStrMessageType(), vmsMessage.getStrSummaryMessage(), vmsMessage.getEventGuideType());
            // Cleared even when showMessage returned early because the panel was already up.
            vmsMessage.setIsGuideReady(false);
        }

    }

    // --------------------------
    // listView가 없으면 찾아서 scroll 콜백,
    // selector 및 background 지정 후 반환
    // --------------------------
    @Override
    protected Scrollable createScrollView() {
        // The list is looked up once and reused afterward.
        if (this.listView == null) {
            this.listView = inflatedView.findViewById(R.id.vms_listview_info);
            this.listView.setScrollViewCallbacks(this);
            this.listView.setAdapter(adapter);
            this.listView.setSelection(0);

            if (EngineSettings.getState() == 0) {
                this.listView.setSelector(R.drawable.over_bg_9);
                this.listView.setBackgroundResource(R.drawable.n_vms_list_bg_9);
            } else {
                this.listView.setSelector(R.drawable.vms_notice_list_bg_9);
                this.listView.setBackgroundResource(R.drawable.vms_list_bg);
            }
        }
        return this.listView;
    }

    // --------------------------
    // 리스트뷰 아이템 클릭 시 안내 모드 적용 및 포커스 이동
    // 선택된 아이템의 좌표를 기반으로 지도 설정
    // --------------------------
    private void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // Tapping the already selected item again does nothing.
        if (position != adapter.getSelectedPosition()) {
            setGuideActive(true, position);  // 안내 모드 설정
            listView.setSelection(position);

        }
    }

    // --------------------------
    // 슬라이드 UI 애니메이션 처리 (열기/닫기)
    // ValueAnimator로 y값 변화에 따라 위치 이동
    // --------------------------
    private void onSlideInUpdate(ValueAnimator animation) { //서브패널 (리스트항목전체) , 메인패널 (경고 화면)
        mainLayout.setTranslationY((float) animation.getAnimatedValue());
        detailLayout.setTranslationY((float) animation.getAnimatedValue());
    }

    private void onSlideOutUpdate(ValueAnimator animation) {    //서브패널 (리스트항목전체) , 메인패널 (경고 화면)
        mainLayout.setTranslationY((float) animation.getAnimatedValue());
        detailLayout.setTranslationY((float) animation.getAnimatedValue());
    }

    private void setGuideRoute(float rotate, GeoPoint itemPoint) {
        // Applies the final rotation and center once the camera animation is done.
        mapDraw.setMapLevel(rotate);  // 카메라 각도 수정
        mapDraw.setCenterPosition(itemPoint);  // 좌표 이동
    }

    @SuppressLint("InflateParams")
    @Override
    public void onCreateView() {
        inflatedView = LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.ob_vms, null);//ob_vms.xml 레이아웃 셋팅(초기 화면 경고 패널)

        rootView = inflatedView.findViewById(R.id.ob_vms); // 가이드 UI 전체를 감싸는 메인 컨테이너
        mainLayout = inflatedView.findViewById(R.id.vms_layout);  // 상태/정보 표시를 위한 메인 패널(필수정보)
        detailPanel = inflatedView.findViewById(R.id.vms_detail);  // 보조 정보(요약) 표시를 위한 하단 쪽으로 확장하는 하단 패널 레이아웃
        stringAboutView = inflatedView.findViewById(R.id.vms_string_about);
        stringView = inflatedView.findViewById(R.id.vms_string);
        typeView = inflatedView.findViewById(R.id.vms_string_type);
        space1View = inflatedView.findViewById(R.id.space1);	// 레이아웃 간 시각적 분리를 위한 여백뷰 (간격 조정)
        warningImage = inflatedView.findViewById(R.id.vms_warning_img);	// 경고/이벤트 아이콘을 표시하는 이미지 뷰
        btnImage = inflatedView.findViewById(R.id.vms_btn);  // 메인 패널 제어 버튼 (확장/축소)
        providerExLayout = inflatedView.findViewById(R.id.vms_provider_ex);	// 서브 정보의 제공자 및 메시지를 담는 컨테이너(다른제공처)
        providerSisulLayout = inflatedView.findViewById(R.id.vms_provider_sisul);  // 서브 정보의 제공자 및 메시지를 담는 컨테이너(시설물)
        detailLayout = inflatedView.findViewById(R.id.vms_layout_detail);  // 서브 정보를 담고 있는 최상위 레이아웃(여기에 listView가 들어감)
        summaryView = inflatedView.findViewById(R.id.vms_summary);  // 서브 정보의 요약된 내용을 표시하는 텍스트 뷰
        space2View = inflatedView.findViewById(R.id.space2);	// 레이아웃 간 시각적 분리를 위한 여백뷰 (간격 조정)
        btnDetailImage = inflatedView.findViewById(R.id.vms_btn_detail);   	// 서브 정보 패널의 접기/펼치기 등 제어 버튼
        scrollWrapper2 = inflatedView.findViewById(R.id.scroll_wrapper);
        listView = inflatedView.findViewById(R.id.vms_listview_info);
    }

    @Override
    public void initViews(ViewGroup p) {
        try {
            // Adding a view that still has a parent throws IllegalStateException, so the catch
            // first detaches it from that other parent.
            p.removeView(inflatedView);
            p.addView(inflatedView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (IllegalStateException e) {
            ((ViewGroup) inflatedView.getParent()).removeView(inflatedView);
            p.addView(inflatedView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        initListView();
        bindClickListeners();

        if (handler == null) {
            handler = new Handler();
        }
        if (hideRunnable == null) {
            final VmsGuideView self = this;
            hideRunnable = () -> self.onGuideTimeout();//일정 시간 후 패널 자동 닫힘
        }

        // 패널이 올라와 있던 상태면 다시 표시되도록 설정
        if (guideReady) {
            vmsMessage.setIsGuideReady(true);
        }

        // A new adapter is created on every call, which drops the previous items; showMessage
        // attaches it to the list.
        adapter = new VmsListAdapter(AtlanSmart.appContext, R.layout.vms_list_item);

        mReady = true;
    }

    // --------------------------
    // 일정 시간 후 가이드 자동 숨김 동작
    // --------------------------
    private void onGuideTimeout() {
        // handler is null after onShow, so a late timeout does nothing.
        if (handler != null) {
            slideOutPanel();
        }
    }
}

package kr.cyretro.atlansmart.Chapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.GeoPoint;
import kr.cyretro.atlansmart.Draw.ModuleDraw;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import kr.cyretro.atlansmart.databinding.ChapterSendCommentMapBinding;
import kr.cyretro.atlansmart.jni.Natives;
import kr.cyretro.atlansmart.viewmodel.ChapterMapViewModel;

/**
 * 의견 보내기 지도 (state 122, event 122 from the home list, the map and the drive menu). The
 * place is the point under the map centre; its address, read from the engine once a second,
 * shows under the centre point. Confirm keeps both in MgrConfig and goes on to 123; while this
 * flow runs, the send-comment map flag makes search hand its chosen place back to 123.
 */
public class SendCommentMapChapter extends BaseChapter {

	private ChapterSendCommentMapBinding binding;
	private String address = "";
	private long lastAddressTime;

	public SendCommentMapChapter(int iStateID) {
		super(iStateID);
		useAnimation = false;
	}

	@Override
	public ViewGroup getContentView() {
		binding = ChapterSendCommentMapBinding.inflate(LayoutInflater.from(AtlanSmart.appContext));
		binding.setViewModel(new ChapterMapViewModel());
		rootView = (ViewGroup) binding.getRoot();

		MgrConfig config = MgrConfig.getInstance();
		config.setSendCommentMapActiveFlag(true);
		config.setSendCommentType(-1);
		config.setSendCommentLocInfo(null);
		config.setSendCommentAddress(null);
		// the place starts at the centre the map shows (the car's, while the map follows it)
		ModuleDraw.getInstance().fetchMapState();

		// search is reached from 123 (event 60), not from here
		binding.topSearchLayout.setVisibility(View.GONE);
		if (binding.confirmButton != null) {
			binding.confirmButton.setOnClickListener(this::onConfirmClick);
		}
		return rootView;
	}

	/** Per frame: the address under the map centre, once a second. */
	@Override
	public void initViews() {
		long now = System.currentTimeMillis();
		if (now >= lastAddressTime && now - lastAddressTime < 1000L) {
			return;
		}
		lastAddressTime = now;
		// the engine answers the centre's address in the first 256 bytes, NUL-padded
		ByteBuffer buffer = ByteBuffer.allocate(260);
		Natives.JNIChapterMap(null, 3, buffer.array());
		address = new String(buffer.array(), 0, 256, StandardCharsets.UTF_8).trim();
		binding.addressText.setText(address);
	}

	private void onConfirmClick(View view) {
		ModuleDraw.getInstance().fetchMapState();
		GeoPoint center = ModuleDraw.getInstance().getCenterPoint();
		LOCINFO locInfo = new LOCINFO();
		locInfo.m_nPoiCoordX = center.getX() / 524288.0;
		locInfo.m_nPoiCoordY = center.getY() / 524288.0;
		locInfo.m_nEPoiCoordX = locInfo.m_nPoiCoordX;
		locInfo.m_nEPoiCoordY = locInfo.m_nPoiCoordY;
		locInfo.m_szLcodeAddress = address;
		MgrConfig.getInstance().setSendCommentLocInfo(locInfo);
		MgrConfig.getInstance().setSendCommentAddress(address);
		StateMachine.getInstance().onEvent(123);
	}

	/** Back key: back to the screen it was opened from (event 2): the home list, the map or guidance. */
	@Override
	public void onPageReady() {
		StateMachine.getInstance().onEvent(2);
	}

	/** Leaving for anything but the place (123) ends the flow: search leaves comment mode. */
	@Override
	public void releaseView() {
		if (StateMachine.getInstance().nextStateId != 123) {
			MgrConfig.getInstance().setSendCommentMapActiveFlag(false);
		}
		super.releaseView();
	}
}

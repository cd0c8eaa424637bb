package kr.cyretro.atlansmart.Chapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.network.ServiceFactory;
import gsondata.Insert_Bookmark;
import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Common.AesCipher;
import kr.cyretro.atlansmart.Manager.AtlanPopupManager;
import kr.cyretro.atlansmart.Manager.EngineSettings;
import kr.cyretro.atlansmart.MgrConfig.MgrConfig;
import kr.cyretro.atlansmart.STRUCT.LOCINFO;
import kr.cyretro.atlansmart.StateMachine;
import kr.cyretro.atlansmart.basechapter.BaseChapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 의견 작성 챕터 (state 124, reached from 123 with event 124). The comment on the chosen place: its
 * type (MgrConfig's send-comment type: 0 place, 1 road, 2 other) and text, sent with the place as a
 * registered position (MapServiceApi.insertBookmark, /insertregpos.jsp on the SNS server); once the
 * server has it, event 125 shows SendCommentEndChapter. Back leaves it with event 2.
 */
public class ChapterRight2_N_RouteEnd extends BaseChapter {

	private EditText commentText;
	private Button sendButton;

	public ChapterRight2_N_RouteEnd(int iStateID) {
		super(iStateID);
	}

	@Override
	public ViewGroup getContentView() {
		rootView = (ViewGroup) LayoutInflater.from(AtlanSmart.appContext).inflate(R.layout.chapter_send_comment, null);
		commentText = rootView.findViewById(R.id.send_comment_text);
		sendButton = rootView.findViewById(R.id.send_comment_send);
		LOCINFO place = MgrConfig.getInstance().getSendCommentLocInfo();
		if (place != null) {
			((TextView) rootView.findViewById(R.id.send_comment_place)).setText((place.m_szLocTitle + "\n" + MgrConfig.getInstance().getSendCommentAddress()).trim());
		}
		((RadioGroup) rootView.findViewById(R.id.send_comment_type)).setOnCheckedChangeListener(this::onTypeChecked);
		sendButton.setOnClickListener(this::onSendClick);
		return rootView;
	}

	@Override
	public void initViews() {
	}

	/** Back key: back to the place (event 2). */
	@Override
	public void onPageReady() {
		StateMachine.getInstance().onEvent(2);
	}

	private void onTypeChecked(RadioGroup group, int checkedId) {
		MgrConfig.getInstance().setSendCommentType(group.indexOfChild(group.findViewById(checkedId)));
		sendButton.setEnabled(true);
	}

	private void onSendClick(View view) {
		MgrConfig config = MgrConfig.getInstance();
		LOCINFO place = config.getSendCommentLocInfo();
		AesCipher cipher = config.m_cipher;
		sendButton.setEnabled(false);
		try {
			// coordinates go AES-encrypted, as the SNS server's other position calls take them
			ServiceFactory.createLenientService(EngineSettings.getSnsSecureUrl()).insertBookmark(
					Integer.toString(place.m_nPoiID), "0",
					new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()),
					place.m_szLocTitle, config.getSendCommentAddress(), place.m_szJibun, place.m_szNewAddress,
					cipher.encrypt(cipher.padToBlockSize(Double.toString(place.m_nPoiCoordX))),
					cipher.encrypt(cipher.padToBlockSize(Double.toString(place.m_nPoiCoordY))),
					config.m_stUserInfo.userId, "0", Integer.toString(config.getSendCommentType()), "0",
					commentText.getText().toString(), "0").enqueue(sendCallback);
		} catch (Exception e) {
			e.printStackTrace();
			sendButton.setEnabled(true);
		}
	}

	private final Callback<Insert_Bookmark> sendCallback = new Callback<Insert_Bookmark>() {
		@Override
		public void onResponse(@NonNull Call<Insert_Bookmark> call, @NonNull Response<Insert_Bookmark> response) {
			if (response.isSuccessful() && response.body() != null && response.body().isok == 1) {
				// the comment is sent: search leaves comment mode until the comment map opens again
				MgrConfig.getInstance().setSendCommentMapActiveFlag(false);
				StateMachine.getInstance().onEvent(125);
			} else if (response.isSuccessful() && response.body() != null) {
				// the server refused it (NO_USER: not signed in)
				sendButton.setEnabled(true);
				AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.ERR_CMN_FAIL);
			} else {
				onFailure(call, new IllegalStateException("HTTP " + response.code()));
			}
		}

		@Override
		public void onFailure(@NonNull Call<Insert_Bookmark> call, @NonNull Throwable t) {
			t.printStackTrace();
			sendButton.setEnabled(true);
			AtlanPopupManager.getInstance().showSimplePopup(R.string.messagebox_title_information, R.string.messagebox_msg_network);
		}
	};
}

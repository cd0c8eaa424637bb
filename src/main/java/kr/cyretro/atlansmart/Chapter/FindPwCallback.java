/*
 * Takes the reply to a find-password request and lets FindPwTask decrypt the contact details into
 * the chapter's findResult. On the UI thread it then moves from the search panel to the
 * auth-method panel, labelling the checkboxes with the masked phone and email. HTTP errors, empty
 * bodies and network failures are dropped without a message.
 */
package kr.cyretro.atlansmart.Chapter;

import android.annotation.SuppressLint;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import gsondata.ResultFindPW;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Utils.DialogHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FindPwCallback implements Callback<ResultFindPW> {
	private final FindIdPwChapter.FindPwTask task;

	private final FindIdPwChapter chapter;

	FindPwCallback(FindIdPwChapter.FindPwTask findPwTask, FindIdPwChapter findIdPwChapter) {
		task = findPwTask;
		chapter = findIdPwChapter;
	}

	/**
	 * isOk 1 shows the auth panel. Otherwise only errCode 3 shows the no-match message, and other
	 * codes change nothing.
	 */
	private void showFindPwResult(final int isOk, final int errCode) {
		if (isOk ==1) {
			chapter.preSearchLayout.setVisibility(View.GONE);
			chapter.preSearchLayoutBottom.setVisibility(View.GONE);

			chapter.postSearchLayoutPw.setVisibility(View.VISIBLE);
			chapter.postSearchLayoutPwBottom.setVisibility(View.VISIBLE);

			String newPhone = "";
			// Hides the last two digits, e.g. "01012345678" becomes "010123456**"; detail must be
			// set and at least 2 characters long.
			newPhone = chapter.findResult.detail.substring(0, chapter.findResult.detail.length() - 2) + "**";
			chapter.authMethodPhoneBox.setText(newPhone);

			// 이메일 아이디 끝 두 글자 가림
			if (chapter.findResult.extra.length() > 0) {
				String email = "";
				String[] firstSplitEmail = chapter.findResult.extra.split("@");

				email = firstSplitEmail[0].substring(0, Math.max(0, firstSplitEmail[0].length() - 2)) + "**";
				firstSplitEmail[0] = email;
				// An address without "@" splits into one element, so indexing [1] throws and the
				// email option is hidden.
				try {
					email = firstSplitEmail[0] + "@" + firstSplitEmail[1];
					chapter.authMethodEmailBox.setText(email);
                } catch (Exception e) {
					chapter.authMethodEmailBox.setVisibility(View.GONE);
                }
			} else {
				chapter.authMethodEmailBox.setVisibility(View.GONE);
			}
		} else if (errCode == 3) {
			DialogHelper.showInfoMessage(AtlanSmart.getString2(R.string.messagebox_msg_no_matching_info));
		}
	}

	@Override
	@SuppressLint("SetTextI18n")
	public void onResponse(@NonNull Call<ResultFindPW> call, @NonNull Response<ResultFindPW> response) {
		ResultFindPW r = response.body();
		if (!(response.isSuccessful()) || (r == null)) {
			return;
		}

		// Stops only when decryption failed on a successful reply. A non-1 reply continues, so its
		// error code still reaches the UI.
		if (!task.applyFindPwResult(r) && r.isOK == 1) {
			return;
		}

		int isOK = r.isOK;
		// The error code text must be numeric; parseInt throws otherwise.
		int errCode =  Integer.parseInt(r.errCode);
		((Activity) AtlanSmart.appContext).runOnUiThread(() -> showFindPwResult(isOK, errCode));
	}

	@Override
	public void onFailure(@NonNull Call<ResultFindPW> call, @NonNull Throwable t) {
	}
}

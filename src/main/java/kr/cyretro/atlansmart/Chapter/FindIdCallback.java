/*
 * Takes the async reply to a find-ID request and passes a usable body to the owning FindIdTask,
 * which fills the chapter's foundIds list. It then shows the result on the activity's UI thread.
 * It reads and writes the chapter's package-private view fields directly, so the chapter's views
 * must already be bound.
 */
package kr.cyretro.atlansmart.Chapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;

import gsondata.ResultFindID;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.AtlanSmart;
import kr.cyretro.atlansmart.Utils.DialogHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FindIdCallback implements Callback<ResultFindID> {
	private final FindIdPwChapter.FindIdTask task;

	private final FindIdPwChapter chapter;

	FindIdCallback(FindIdPwChapter.FindIdTask findIdTask, FindIdPwChapter findIdPwChapter) {
		task = findIdTask;
		chapter = findIdPwChapter;
	}

	/**
	 * Looks only at the size of foundIds, not at the task's return value. With 3 ids, the count
	 * text is formatted with 3, the list is refreshed and sized for 3 rows, and the pre-search
	 * panels are hidden.
	 */
	private void showFindIdResult() {
		if (chapter.foundIds.size() > 0) {
			chapter.idCountText.setText(Html.fromHtml(String.format(AtlanSmart.getString2(R.string.find_id_count), chapter.foundIds.size())));
			((FindIdPwChapter.AuthListAdapter) chapter.idListView.getAdapter()).notifyDataSetChanged();
			chapter.fitListViewHeight(chapter.idListView);
			chapter.postSearchLayoutId.setVisibility(View.VISIBLE);
			chapter.postSearchLayoutIdBottom.setVisibility(View.VISIBLE);
			chapter.preSearchLayout.setVisibility(View.GONE);
			chapter.preSearchLayoutBottom.setVisibility(View.GONE);
		} else {
			DialogHelper.showInfoMessage(AtlanSmart.getString2(R.string.messagebox_msg_no_matching_info));
		}
	}

	@Override
	public void onResponse(@NonNull Call<ResultFindID> call, @NonNull Response<ResultFindID> response) {
		ResultFindID r = response.body();
		// An HTTP error or an empty body only closes the loading dialog that validateAndSendFindId
		// opened; no message is shown.
		if (!(response.isSuccessful()) || (r == null)) {
			DialogHelper.dismissDialogsAsync();
			return;
		}


		// foundIds is filled before the UI-thread post below, so showFindIdResult sees the new
		// list.
		task.handleFindIdResponse(r);
		DialogHelper.dismissDialogsAsync();

		((Activity) AtlanSmart.appContext).runOnUiThread(this::showFindIdResult);
	}

	@Override   // 실패시
	public void onFailure(@NonNull Call<ResultFindID> call, @NonNull Throwable t) {
		DialogHelper.dismissDialogsAsync();
	}
}

/*
 * Gives a new Handler on the main looper, so posted work runs on the UI thread.
 */
package kr.cyretro.atlansmart.kChapter.chaptermap.view

import android.os.Handler
import android.os.Looper

internal object HandlerProvider : () -> Handler {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}

/*
 * Keeps four event images in a folder under the app's files directory and refreshes them from the
 * network when the stored version falls behind. updateIfNeeded compares the saved preference
 * version with atLiveData.minDistance and checks the files. If either check fails, it empties the
 * folder and starts four asynchronous Retrofit downloads. Each response is streamed to its file
 * inside a coroutine, and finishing the touch-icon file records the version. The getters read the
 * images back from the same paths, so they expect the files to exist.
 */
package kr.cyretro.atlansmart.Manager

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import app.network.ServiceFactory
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kr.cyretro.atlansmart.AtlanSmart
import kr.cyretro.atlansmart.AtlanLive.LiveSearchState
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AtlanLiveEventManager {

    /**
     * Shared state that supplies the server address and minDistance, which serves both as the
     * event version and as a URL path segment.
     */
    private val atLiveData = LiveSearchState.getInstance()

    /**
     * The trailing slash matters, because the getters append file names to this path directly.
     */
    val eventDirPath = AtlanSmart.appContext.filesDir.absolutePath + "/EVENT/ALEVENT/"

    companion object CompleteListenerHolder {
        /**
         * Declared lateinit, so reading it before it is assigned throws.
         */
        lateinit var atCompleteListener: OnCompleteListener

        interface OnCompleteListener {
            fun onComplete()
        }
    }

    /**
     * Makes sure an empty folder exists before the downloads write into it, so files from an older
     * version cannot remain.
     */
    private fun recreateDirectory() {
        val t = File(eventDirPath)
        if(t.exists()){
            deleteRecursively(t)
        }
        t.mkdirs()
    }

    /**
     * Deletes children first, because File.delete fails on a directory that is not empty.
     */
    private fun deleteRecursively(folder: File) {

        if (!folder.exists()) return

        // A null listing is skipped, and deleting the folder itself is still attempted.
        folder.listFiles()?.forEach {
            if (it.isDirectory)
                deleteRecursively(it)
            else
                it.delete()
        }

        folder.delete()
    }

    /**
     * Issues one request per file name and returns at once; the results arrive later in the
     * callbacks.
     */
    private fun downloadImages() {
        val _downloadFileNames = arrayOf("atlanlive_sp_deco.png", "atlanlive_sp_bg.png", "atlanlive_sp_icon_n.png", "atlanlive_sp_icon_t.png")
        for(i in 0 .. 3) {
            val fileName = _downloadFileNames[i]
            // The base URL is the address, then minDistance, then a slash; for example, address
            // "A/" and minDistance 3 give "A/3/".
            ServiceFactory.createLenientService(atLiveData.address + atLiveData.minDistance + "/")
                .downloadFile(fileName)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                        t?.printStackTrace()
                    }

                    override fun onResponse(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                        // A missing or unsuccessful response writes no file and records no
                        // version.
                        if (response == null || !response.isSuccessful) return

                        GlobalScope.launch(GlobalScope.coroutineContext) {
                            var downloadFileName = ""
                            // Runs the write as a child job so that join below waits for it before
                            // the file name is checked.
                            val job = launch {

                                val targetBuf = ByteArray(4096)

                                val responseBody = response.body() as ResponseBody
                                downloadFileName = fileName
                                try {
                                    BufferedInputStream(responseBody.byteStream(), 8192).use { bufferInputStream ->
                                        val targetFile = File(eventDirPath, fileName)
                                        FileOutputStream(targetFile).use { fileOutputStream ->
                                            var targetReadLength = 0
                                            // read returns -1 at end of stream; each chunk of up
                                            // to 4096 bytes is copied until then.
                                            while(targetReadLength != -1) {
                                                targetReadLength = bufferInputStream.read(targetBuf)
                                                if (targetReadLength != -1)
                                                    fileOutputStream.write(targetBuf, 0, targetReadLength)
                                            }

                                            fileOutputStream.flush()
                                            fileOutputStream.close()

                                            bufferInputStream.close()
                                        }
                                    }
                                }
                                catch (e: Exception) {
                                    e.printStackTrace()
                                    // Removes the partial file so that hasIconFiles and
                                    // hasDecoFiles do not count it as present.
                                    File(eventDirPath, fileName).delete()
                                }
                                finally {
                                    // Closes the body on every path, whether the copy succeeded or
                                    // failed.
                                    responseBody.close()
                                }


                            }
                            job.join()

                            // The last image of the set marks the stored event version as complete
                            if (downloadFileName == "atlanlive_sp_icon_t.png")
                            {
                                try {
                                    // If this fails, the version is cleared and the folder is
                                    // deleted, so the next updateIfNeeded downloads again.
                                    AtlanSmart.prefs.edit().putInt("KEY_AT_SPEVENT_VERSION", atLiveData.minDistance).apply()
                                } catch (e: Exception) {
                                    AtlanSmart.prefs.edit().remove("KEY_AT_SPEVENT_VERSION").apply()
                                    deleteRecursively(File(eventDirPath))
                                }
                            }
                        }
                    }
                })
        }
    }

    /**
     * With no saved version the default is 0. For example, a saved 2 against minDistance 3
     * triggers a download, while a saved 3 with all four files present returns early.
     */
    fun updateIfNeeded() {
        val cachedVersion = AtlanSmart.prefs.getInt("KEY_AT_SPEVENT_VERSION", 0)
        if (cachedVersion >= atLiveData.minDistance && hasIconFiles() && hasDecoFiles())
            return

        recreateDirectory()
        downloadImages()
    }

    val decoBitmap: Bitmap
        get() {
            val file = File(eventDirPath + "atlanlive_sp_deco.png")
            // If the file is missing, returning the unassigned lateinit throws, so callers should
            // check hasDecoFiles first.
            lateinit var bitmap: Bitmap
            if (file.exists())
                bitmap = BitmapFactory.decodeFile(file.absolutePath)
            return bitmap
        }

    val decoDrawable: Drawable
        get() {
            val file = File(eventDirPath + "atlanlive_sp_deco.png")
            lateinit var drawable: Drawable
            if (file.exists())
                // The !! throws if createFromPath returns null for the file.
                drawable = Drawable.createFromPath(file.absolutePath)!!
            return drawable
        }

    val backgroundDrawable: Drawable
        get() {
            val file = File(eventDirPath + "atlanlive_sp_bg.png")
            lateinit var drawable: Drawable
            if (file.exists())
                drawable = Drawable.createFromPath(file.absolutePath)!!
            return drawable
        }

    val normalIconBitmap: Bitmap
        get() {
            val file = File(eventDirPath + "atlanlive_sp_icon_n.png")
            // Same precondition as the deco getters: check hasIconFiles before reading this.
            lateinit var bitmap: Bitmap
            if (file.exists())
                bitmap = BitmapFactory.decodeFile(file.absolutePath)
            return bitmap
        }

    val touchIconBitmap: Bitmap
        get() {
            val file = File(eventDirPath + "atlanlive_sp_icon_t.png")
            lateinit var bitmap: Bitmap
            if (file.exists())
                bitmap = BitmapFactory.decodeFile(file.absolutePath)
            return bitmap
        }

    /**
     * Only checks that the files exist; it does not check their content or version.
     */
    fun hasIconFiles(): Boolean {
        val normalFile = File(eventDirPath + "atlanlive_sp_icon_n.png")
        val touchFile = File(eventDirPath + "atlanlive_sp_icon_t.png")
        return normalFile.exists() && touchFile.exists()
    }

    fun hasDecoFiles(): Boolean {
        val decoFile = File(eventDirPath + "atlanlive_sp_deco.png")
        val bgFile = File(eventDirPath + "atlanlive_sp_bg.png")
        return decoFile.exists() && bgFile.exists()
    }
}

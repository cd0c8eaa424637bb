/*
 * Keeps the navigation banner event in step with the app configuration. It picks a version string
 * for the current navi mode, downloads the JSON file of that name once into the app's files
 * directory, parses its Item array, and copies one item's times, image url and id into MgrConfig.
 * downloadEventInfo is the entry point: it either reuses the cached file or enqueues a Retrofit
 * download whose body is written on an IO coroutine, and both paths end in applyEventInfo. Besides
 * MgrConfig, the only shared state is downloadVersion, which is written and read under a lock on
 * this manager. A companion object holds one lazily created instance.
 */
package kr.cyretro.atlansmart.Manager

import app.network.ServiceFactory
import gsondata.BannerEventInfo.BannerEventInfoItem
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kr.cyretro.atlansmart.AtlanSmart
import kr.cyretro.atlansmart.MgrConfig.MgrConfig
import kr.cyretro.atlansmart.MgrConfig.NaviMode.NaviModeType
import kr.cyretro.atlansmart.StateMachine
import kr.cyretro.atlansmart.kChapter.chapterMainList.view.ChapterMainList
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BannerEventInfoManager {

    private val mgrConfig = MgrConfig.getInstance()

    /**
     * Each downloaded file is stored here with its version string as the file name, so the version
     * doubles as the cache key: a version whose file already exists is not downloaded again.
     */
    private val fileDownloadPath: String = AtlanSmart.appContext.getFilesDir().getAbsolutePath() + "/EVENT/BANNER"

    /**
     * Set to the requested version inside the synchronized block just before writeBodyToFile runs,
     * so the write names its file after that request. It stays "" until the first download
     * arrives.
     */
    private var downloadVersion: String = ""

    /**
     * mkdirs also creates any missing parent folders, so both EVENT and BANNER exist afterwards
     * and FileOutputStream can open a file in this folder.
     */
    private fun ensureDownloadDir() {
        val voiceDir = File(fileDownloadPath)
        if (!voiceDir.exists()) {
            voiceDir.mkdirs()
        }
    }

    /**
     * Streams the response body into a file named after downloadVersion, reading chunks of up to 4
     * KB from an 8 KB buffered stream. count holds the bytes returned by each read, and -1 ends
     * the loop, so an empty body gives an empty file. Runs on an IO coroutine under the manager's
     * lock.
     */
    private fun writeBodyToFile(body: ResponseBody) {
        var input: BufferedInputStream? = null
        var output: FileOutputStream? = null
        var data: ByteArray
        val buf_size = 1024 * 4
        val BUF_SIZE = 1024 * 8
        var count = 0

        // The file name is the version that was requested, not the one for the navi mode current
        // when the body arrives.
        var version = downloadVersion

        try {
            input = BufferedInputStream(body.byteStream(), BUF_SIZE)
            val outputFile = File(fileDownloadPath, version)
            output = FileOutputStream(outputFile)
            data = ByteArray(buf_size)

            count = input.read(data)
            while (count != -1) {
                output.write(data, 0, count)
                count = input.read(data)
            }
            // The streams are closed here and again in finally. A second close on an already
            // closed stream has no effect, and finally also covers the exception path.
            output.flush()
            output.close()
            input.close()
        } catch (e: Exception) {
            e.printStackTrace()
            File(fileDownloadPath, version).delete()
        } finally {
            output?.close()
            input?.close()
            // Closing the ResponseBody releases the resources held by the call, whether or not the
            // copy succeeded.
            body.close()
        }

        // This check is outside the try, so applyEventInfo runs whenever the file was created.
        // A file whose copy stopped part way with an exception is deleted in the catch.
        if (File(fileDownloadPath, version).exists()) {
            applyEventInfo()
        }
    }

    /**
     * Maps the current navi mode to its configured version string when banner events are enabled
     * for that mode. For example, TRUCK with useBannerEventTruck true returns
     * bannerEventVersionTruck. A disabled mode or any other mode type returns "", which callers
     * treat as no event. The !! throws if no current type is set.
     */
    private fun getEventVersion(): String {
        val navModeType = mgrConfig.naviMode.getCurrType()!!
        when (navModeType) {
            NaviModeType.NORMAL -> {
                if (mgrConfig.useBannerEventNormal) {
                    return mgrConfig.bannerEventVersionNormal
                }
            }
            NaviModeType.ELECTRIC -> {
                if (mgrConfig.useBannerEventElectric) {
                    return mgrConfig.bannerEventVersionElectric
                }
            }
            NaviModeType.TRUCK -> {
                if (mgrConfig.useBannerEventTruck) {
                    return mgrConfig.bannerEventVersionTruck
                }
            }
            NaviModeType.BIKE -> {
                if (mgrConfig.useBannerEventBike) {
                    return mgrConfig.bannerEventVersionBike
                }
            }
            else -> {
            }
        }
        return ""
    }

    /**
     * Reads the file for the version of the navi mode current at call time and joins its lines
     * with newlines. It then builds one BannerEventInfoItem per element of the top-level Item
     * array, keeping list order. A missing file gives an empty list.
     */
    private fun parseEventItems(): ArrayList<BannerEventInfoItem> {

        val version = getEventVersion()
        val voidEventInfoItems = ArrayList<BannerEventInfoItem>()
        val voice_file = File(fileDownloadPath, version)

        if (voice_file.exists()) {

            var strFile: StringBuilder? = null

            try {
                val fr = BufferedReader(InputStreamReader(FileInputStream(voice_file), "UTF8"))

                strFile = StringBuilder()
                for (line in fr.readLines()) {
                    strFile.append(line)
                    strFile.append("\n")
                }
                fr.close()

                val tmpObject = JSONObject(strFile.toString())

                var objServer: JSONArray? = null

                // With no Item key, objServer stays null and the !! below throws; the catch
                // absorbs this, so the result is the empty list.
                if (!tmpObject.isNull("Item")) {
                    objServer = tmpObject.getJSONArray("Item")
                }

                for(i in 0..objServer!!.length()-1){
                    val eventInfoItem = BannerEventInfoItem()

                    val tmpObject2 = objServer.getJSONObject(i)
                    // Only the five known keys are copied. Other keys are skipped, and a key
                    // absent from the object leaves that field at the item's default value.
                    for(j in 0..tmpObject2.length()-1) {
                        val currentKey = tmpObject2.names()!!.getString(j)
                        when (currentKey) {

                            "startTime" -> eventInfoItem.startTime = tmpObject2.getInt(currentKey)
                            "endTime" -> eventInfoItem.endTime = tmpObject2.getInt(currentKey)
                            "eventid" -> eventInfoItem.eventid = tmpObject2.getInt(currentKey)
                            "url" -> eventInfoItem.url = tmpObject2.getString(currentKey)
                            "carType" -> eventInfoItem.carType = tmpObject2.getString(currentKey)
                        }
                    }
                    voidEventInfoItems.add(eventInfoItem)
                }
            } catch (e: Exception) {
                e.stackTrace
            }

        }
        // If an exception occurs part way through the array, the items added before it are still
        // returned.
        return voidEventInfoItems
    }

    /**
     * Copies the item chosen by list position for the current navi mode into MgrConfig, or else
     * writes the default start, end and image values. Example: with three items, TRUCK mode and
     * useBannerEventTruck true, item 2 is used; with only two items the size > 2 test fails, the
     * defaults are written and showBannerEvent stays false. bannerEventId is written only on a
     * match, so every other branch leaves its previous value in place.
     */
    private fun applyEventInfo() {
        val navModeType = MgrConfig.getInstance().naviMode.getCurrType()
        val listEventInfoItems = parseEventItems()
        // The banner shows only while an event was found for the current navi mode.
        mgrConfig.showBannerEvent = false

        // Items are indexed by navi mode: normal, electric, truck, bike
        if(listEventInfoItems.size > 0) {
            when (navModeType) {
                NaviModeType.NORMAL -> {
                    // NORMAL needs no extra size test, because the outer check already guarantees
                    // that item 0 exists.
                    if (mgrConfig.useBannerEventNormal) {
                        mgrConfig.bannerEventStartTime = listEventInfoItems[0].startTime
                        mgrConfig.bannerEventEndTime = listEventInfoItems[0].endTime
                        mgrConfig.bannerEventImgSrc = listEventInfoItems[0].url
                        mgrConfig.bannerEventId = listEventInfoItems[0].eventid
                        mgrConfig.showBannerEvent = true
                    }
                    else {
                        mgrConfig.bannerEventStartTime = mgrConfig.bannerEventStartTimeDefault
                        mgrConfig.bannerEventEndTime =  mgrConfig.bannerEventEndTimeDefault
                        mgrConfig.bannerEventImgSrc =  mgrConfig.bannerEventImgSrcDefault
                    }
                }
                NaviModeType.ELECTRIC -> {
                    if (mgrConfig.useBannerEventElectric && listEventInfoItems.size > 1) {
                        mgrConfig.bannerEventStartTime = listEventInfoItems[1].startTime
                        mgrConfig.bannerEventEndTime = listEventInfoItems[1].endTime
                        mgrConfig.bannerEventImgSrc = listEventInfoItems[1].url
                        mgrConfig.bannerEventId = listEventInfoItems[1].eventid
                        mgrConfig.showBannerEvent = true
                    }
                    else {
                        mgrConfig.bannerEventStartTime = mgrConfig.bannerEventStartTimeDefault
                        mgrConfig.bannerEventEndTime =  mgrConfig.bannerEventEndTimeDefault
                        mgrConfig.bannerEventImgSrc =  mgrConfig.bannerEventImgSrcDefault
                    }
                }
                NaviModeType.TRUCK -> {
                    if (mgrConfig.useBannerEventTruck && listEventInfoItems.size > 2) {
                        mgrConfig.bannerEventStartTime = listEventInfoItems[2].startTime
                        mgrConfig.bannerEventEndTime = listEventInfoItems[2].endTime
                        mgrConfig.bannerEventImgSrc = listEventInfoItems[2].url
                        mgrConfig.bannerEventId = listEventInfoItems[2].eventid
                        mgrConfig.showBannerEvent = true
                    }
                    else {
                        mgrConfig.bannerEventStartTime = mgrConfig.bannerEventStartTimeDefault
                        mgrConfig.bannerEventEndTime =  mgrConfig.bannerEventEndTimeDefault
                        mgrConfig.bannerEventImgSrc =  mgrConfig.bannerEventImgSrcDefault
                    }
                }
                NaviModeType.BIKE -> {
                    if (mgrConfig.useBannerEventBike && listEventInfoItems.size > 3) {
                        mgrConfig.bannerEventStartTime = listEventInfoItems[3].startTime
                        mgrConfig.bannerEventEndTime = listEventInfoItems[3].endTime
                        mgrConfig.bannerEventImgSrc = listEventInfoItems[3].url
                        mgrConfig.bannerEventId = listEventInfoItems[3].eventid
                        mgrConfig.showBannerEvent = true
                    }
                    else {
                        mgrConfig.bannerEventStartTime = mgrConfig.bannerEventStartTimeDefault
                        mgrConfig.bannerEventEndTime =  mgrConfig.bannerEventEndTimeDefault
                        mgrConfig.bannerEventImgSrc =  mgrConfig.bannerEventImgSrcDefault
                    }
                }
                else -> {
                    mgrConfig.bannerEventStartTime = mgrConfig.bannerEventStartTimeDefault
                    mgrConfig.bannerEventEndTime =  mgrConfig.bannerEventEndTimeDefault
                    mgrConfig.bannerEventImgSrc =  mgrConfig.bannerEventImgSrcDefault
                }
            }
        }
        else {
            mgrConfig.bannerEventStartTime = mgrConfig.bannerEventStartTimeDefault
            mgrConfig.bannerEventEndTime =  mgrConfig.bannerEventEndTimeDefault
            mgrConfig.bannerEventImgSrc =  mgrConfig.bannerEventImgSrcDefault
        }
        // Refresh the main list chapter if it is the one currently shown
        if (StateMachine.getInstance().getStateId() == 120) {
            // This cast requires the chapter of the current node in state id 120 to be a
            // ChapterMainList; any other chapter type would throw ClassCastException.
            val bc = StateMachine.getInstance().currentNode.chapter
            (bc as ChapterMainList).updateBannerEvent()
        }
    }

    /**
     * The public entry point. With no version for the current mode, it resets the banner to its
     * defaults and refreshes the list at once. With a cached file, it applies that file
     * synchronously on the caller's thread. Otherwise it enqueues an asynchronous download and
     * returns, and applyEventInfo runs later on an IO thread once the file is written.
     */
    fun downloadEventInfo() {
        val version = getEventVersion()
        if (version.isEmpty()) {
            mgrConfig.showBannerEvent = false
            mgrConfig.bannerEventStartTime = mgrConfig.bannerEventStartTimeDefault
            mgrConfig.bannerEventEndTime =  mgrConfig.bannerEventEndTimeDefault
            mgrConfig.bannerEventImgSrc =  mgrConfig.bannerEventImgSrcDefault
            if (StateMachine.getInstance().getStateId() == 120) {
                val bc = StateMachine.getInstance().currentNode.chapter
                (bc as ChapterMainList).updateBannerEvent()
            }
            return
        }

        val versionFile = File(fileDownloadPath, version)
        ensureDownloadDir()
        if (versionFile.exists()) {
            applyEventInfo()
        } else {
            // The service is built from bannerEventImgSrcDefault, and downloadFile is given the
            // version string, which is also the name the local file uses.
            val downLoader = ServiceFactory.createLenientService(mgrConfig.bannerEventImgSrcDefault)
            val call = downLoader.downloadFile(version)
            call.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Only a successful response with a body is written. An error status or a
                    // failure leaves no file, so the next call to downloadEventInfo attempts the
                    // download again.
                    if (response.body() != null && response.isSuccessful) {
                        // The copy and the later applyEventInfo run on Dispatchers.IO, off the
                        // callback thread. The lock on this manager keeps two downloads from
                        // interleaving their setting of downloadVersion and their writes.
                        CoroutineScope(Dispatchers.IO).launch {
                            synchronized(this@BannerEventInfoManager) {
                                downloadVersion = version
                                writeBodyToFile(response.body()!!)
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {

                }
            })
        }
    }

    /**
     * Holds one shared manager in a plain static field. setInstance can replace or clear it, and
     * getOrCreateInstance creates it on first use.
     */
    companion object {

        private var INSTANCE: BannerEventInfoManager? = null

        fun setInstance(dbBiz: BannerEventInfoManager?) {
            INSTANCE = dbBiz
        }

        fun getInstance(): BannerEventInfoManager? {
            return INSTANCE
        }

        /**
         * Returns the stored manager, first creating and storing a new one when none is set.
         */
        fun getOrCreateInstance(): BannerEventInfoManager {
            if (getInstance() == null) {
                setInstance(BannerEventInfoManager())
            }
            return getInstance()!!
        }
    }


}

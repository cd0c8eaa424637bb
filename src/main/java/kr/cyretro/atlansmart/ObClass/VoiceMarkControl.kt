package kr.cyretro.atlansmart.ObClass

import android.media.MediaRecorder
import app.atlan.AtlanPaths
import java.io.File

/**
 * Records the voice memo of a map mark. AtlanSmart starts it once the microphone may be used; a new
 * recording replaces the one before.
 */
class VoiceMarkControl private constructor() {

    private var recorder: MediaRecorder? = null

    fun startRecording() {
        recorder?.release()
        val file = File(AtlanPaths.imgPath, "VoiceMark.3gp")
        file.parentFile?.mkdirs()
        recorder = MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
            setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            setOutputFile(file.absolutePath)
            prepare()
            start()
        }
    }

    companion object {
        private var instance: VoiceMarkControl? = null

        fun getInstance(): VoiceMarkControl {
            if (instance == null) instance = VoiceMarkControl()
            return instance!!
        }
    }
}

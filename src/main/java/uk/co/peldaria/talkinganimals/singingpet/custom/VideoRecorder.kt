package uk.co.peldaria.talkinganimals.singingpet.custom

import android.graphics.Bitmap
import java.io.File

class VideoRecorder(private val file: File, private val frameRate:Int = 25) {

    private val encoder = VideoEncoder {
        onFileReady(it)
    }

    fun mergeAudio(audioFilePath: String, onMerged: (String) -> Unit) {
        val outPath: String = file.absolutePath + "_tmp.mp4"
        val aacPath = audioFilePath + "_tmp.aac"

        // Muxing starts only from the completion callback, after the AAC file exists. The result
        // goes to the video path plus "_tmp.mp4", then replaces the video, whose path is handed on
        // (still the silent video if muxing failed).
        AudioEncoder().encode(audioFilePath, aacPath, onFinished = {
            if (VideoEncoder.muxAudio(file.absolutePath, aacPath, outPath))
                File(outPath).renameTo(file)
            onMerged(file.absolutePath)
        })
    }

    /**
     * Frames are dropped silently before start and after stop.
     */
    fun writeFrame(image: Bitmap){
        if(encoder.isRecording())
            encoder.addFrame(image)
    }

    fun getFilePath() : String {
        return file.absolutePath
    }


    fun start(width: Int, height: Int){
        encoder.start(width, height, frameRate, file)
    }

    /**
     * Guarded, so calling stop twice is harmless.
     */
    fun stop(){
        if(encoder.isRecording())
            encoder.stop()
    }

    private fun onFileReady(file: File) {}
}

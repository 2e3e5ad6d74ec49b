/*
 * Connects an AnimationEngine to an optional video writer and audio player to record the animated
 * image. init scales the image and dots, creates the engine and starts rendering. startRecording
 * then sets up the player and writer and starts the engine's recording feed. The engine callback
 * forwards every frame to onFrame and writes frames while the state is RECORDING. On END_RECORDING
 * it finishes the file, merges audio and releases the player.
 */
package uk.co.peldaria.talkinganimals.singingpet.custom

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.net.Uri
import java.io.File
import kotlin.math.max
import kotlin.math.round

class SingingAnimalRecorder(private val context: Context, image: Bitmap, initPoints: Array<Dot>,
                            private val withAudio: Boolean,
                            onReady: (() -> Unit)?) {

    private var engine: AnimationEngine
    private var player: MediaPlayer? = null
    private var recordedPath: String? = null
    private var writer: VideoRecorder? = null
    var onFrame: ((Bitmap)->Unit)? = null
    var onRecordingFinished: ((String)->Unit)? = null

    init {
        // Images over 1920 px on either side are shrunk so the longer side is 1920; smaller images
        // are used as given. The dots (image pixels) are scaled with it, as copies.
        val img = if (image.width > 1920 || image.height > 1920) {
                        scaleBitmap(image, 1920f)
                  }else{
                        image
                  }
        // For a 3840x2160 input, img is 1920x1080 and both scales are 0.5; the radius uses scaleX
        // only.
        val scaleX = img.width.toFloat() / image.width
        val scaleY = img.height.toFloat() / image.height
        val points = initPoints.map { Dot(it.posX, it.posY, it.coordX * scaleX, it.coordY * scaleY,
            it.radius * scaleX, it.dotBodyType, it.dotName, it.color) }.toTypedArray()
        // Set on the first recorded frame so the player starts with the first video frame, and
        // reset when recording ends.
        var startRecording = false
        // The callback runs on the engine's render thread, so onFrame, writer calls and
        // onRecordingFinished happen there.
        engine = AnimationEngine(context,img, points, onResult = {bmp,record ->
            onFrame?.invoke(bmp)
            when(record){
                AnimationEngine.RecordState.RECORDING -> {
                    // Each written frame is a mutable copy, separate from the bitmap passed to
                    // onFrame.
                    writer?.writeFrame(bmp.copy(bmp.config,true))
                    if(!startRecording && withAudio){
                        startRecording = true
                        player?.start()
                    }
                }
                AnimationEngine.RecordState.END_RECORDING -> {
                    // This is read before writer is cleared. onRecordingFinished fires only if a
                    // writer existed, which means a non-null path was passed to startRecording,
                    // and once the audio is merged into the video file.
                    val started = writer != null
                    writer?.writeFrame(bmp.copy(bmp.config,true))
                    writer?.stop()
                    val filePath = writer?.getFilePath()
                    if(recordedPath != null)
                        writer?.mergeAudio(recordedPath!!) { onRecordingFinished?.invoke(it) }
                    else if(started)
                        onRecordingFinished?.invoke(filePath!!)
                    writer = null
                    player?.release()
                    player = null
                    startRecording = false
                }
                else -> {}
            }
        })

        // onReady is invoked only when startRendering returns false, which happens when the
        // engine's point array is empty.
        if(!engine.startRendering())
            onReady?.invoke()
    }

    /**
     * Scales so the longer side equals targetSize, keeping the aspect ratio: 2400x1200 with 1920
     * gives ratio 0.8 and 1920x960.
     */
    private fun scaleBitmap(bitmap: Bitmap, targetSize: Float): Bitmap{
        val ratio = targetSize / max(bitmap.width,bitmap.height)
        val newHeight = round(bitmap.height * ratio).toInt()
        val newWidth = round(bitmap.width * ratio).toInt()
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
    }

    /**
     * Returns false without changing state when the WAV reader rejects audioPath. Otherwise the
     * writer is sized to the engine's render size, which init keeps at multiples of 4. A null path
     * writes no file but still starts the recording feed.
     */
    fun startRecording(audioPath:String, path: File?): Boolean {
        var result = false
        val reader = WavFileReader()
        if(reader.isLoadable(audioPath)) {
            this.recordedPath = audioPath
            val uri = Uri.parse(audioPath)
            if (engine != null) {
                if(withAudio) {
                    player?.release()
                    player = MediaPlayer.create(context,uri)
                }
                if(path != null) {
                    writer = VideoRecorder(path)
                    writer!!.start(engine.renderWidth, engine.renderHeight)
                }else{
                    writer = null
                }
                engine.startRecordingPath(audioPath)
                result = true
            }else
                result = false
        }
        return result
    }

    fun pause(){
        engine.pause()
        player?.pause()
    }

    fun resume(){
        engine.resume()
        player?.start()
    }

    fun stop(){
        engine.stop()
        player?.stop()
    }
}

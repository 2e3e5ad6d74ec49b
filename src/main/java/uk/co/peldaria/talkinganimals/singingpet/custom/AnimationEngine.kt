/*
 * Animates a still image on a background render thread and hands each frame, with a record state,
 * to onResult. startRendering runs the render loop, and startRecordingPath runs a second thread
 * that pushes per-frame float arrays into pointQueue and brackets them with commands on
 * commandQueue. The two threads share only these queues and the volatile paused flag. Both pace
 * themselves to frameIntervalMs in the same way.
 */
package uk.co.peldaria.talkinganimals.singingpet.custom

import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import android.util.Log
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.math.max
import kotlin.math.round

class AnimationEngine(val context: Context,
                      private val image: Bitmap,
                      initPoints: Array<Dot>,
                      val frameIntervalMs: Int = 40,
                      private val onResult: (Bitmap, AnimationEngine.RecordState) -> Unit) {

    /**
     * Commands can be queued from any thread, and the render loop takes at most one per frame, so
     * commands queued together take effect on successive frames.
     */
    enum class EngineCommand {
        STOP_ANIMATION,
        START_RECORD,
        STOP_RECORD,
        NO_RECORD
    }

    enum class RecordState{
        NOT_RECORDING,
        RECORDING,
        END_RECORDING
    }

    val renderWidth: Int
    val renderHeight: Int
    private val points: FloatArray

    /**
     * Carries per-frame point arrays from the recording thread to the render loop; each render
     * frame takes at most one array, and arrays shorter than 8 values count as no points.
     */
    val pointQueue = ConcurrentLinkedQueue<FloatArray>()
    val commandQueue = ConcurrentLinkedQueue<EngineCommand>()
    private var running = false
    private var recording = false
    @Volatile
    private var paused = false

    /**
     * Images with a width/height ratio strictly between 0.8 and 1.2 target 512 px on the longer
     * side, others 640 px: 1000x800 (ratio 1.25) becomes 640x512, and 600x600 becomes 512x512.
     */
    init {
        val targetSize:Float
        val sizeScaling:Int
        this.points = FaceShapeBuilder.buildFaceShape(initPoints,image.width, image.height)
        if(image.width.toFloat() / image.height > 0.8 && image.width.toFloat() / image.height < 1.2){
            targetSize = 512f
            sizeScaling = max(image.width, image.height)
        }
        else {
            targetSize = 640f
            sizeScaling = max(image.width, image.height)
        }
        var rw = round(image.width * (targetSize / sizeScaling)).toInt()
        var rh = round(image.height * (targetSize / sizeScaling)).toInt()
        // Each side is then rounded up to a multiple of 4: a 700x650 image gives 512x475 before
        // this step and 512x476 after.
        val rhm =rh % 4
        if ( rhm != 0) rh = rh - rhm + 4
        val rwm = rw % 4
        if (rwm != 0) rw = rw - rwm + 4

        renderWidth = rw
        renderHeight = rh
    }

    fun startRendering(looping:Boolean = true):Boolean{
        val engineRunning = points.isNotEmpty()
        if(engineRunning){
            running = true
            val thread = object: Thread(){
                override fun run() {
                    var doRun = looping
                    var queuedBitmap: Bitmap? = null
                    val blurRenderer = BlurRenderer(image,points, renderWidth, renderHeight)
                    var timeStamp = System.currentTimeMillis()
                    val waveAnimator = WaveAnimator()
                    var skipCounter = 0L
                    var reuseLastFrame = false
                    var recordState = RecordState.NOT_RECORDING
                    var dotSet: FloatArray? = null
                    while (doRun){
                        if(commandQueue.size > 0) {
                            val command = commandQueue.poll()
                            when (command) {
                                EngineCommand.STOP_ANIMATION -> {doRun = false}
                                EngineCommand.START_RECORD -> {recordState = RecordState.RECORDING}
                                EngineCommand.STOP_RECORD -> {recordState = RecordState.END_RECORDING}
                                EngineCommand.NO_RECORD -> {recordState = RecordState.NOT_RECORDING}
                                null -> {}
                            }
                        }
                        var dots = pointQueue.poll()
                        if(dots != null && dots.size < 8){
                            dots = null
                        }
                        // While recording, a frame without new points keeps the previous set, so a
                        // gap in the feed holds the last pose; outside recording, no points clears
                        // the set.
                        if(recordState != RecordState.NOT_RECORDING){
                            if(dots != null)
                                dotSet = dots
                        }else{
                            dotSet = dots
                        }

                        val wavDots = waveAnimator.animate(points, dotSet)
                        // A reused frame re-sends the previous bitmap without rendering;
                        // queuedBitmap is already set because the first pass always renders.
                        if(!reuseLastFrame){
                            queuedBitmap = blurRenderer.renderBlur(wavDots, dotSet != null)
                            onResult(queuedBitmap, recordState)
                        }else{
                            onResult(queuedBitmap!!, recordState)
                            reuseLastFrame = false
                        }
                        // Accumulate lag; once a whole frame behind, the next frame reuses the last bitmap
                        val timeDiff = (System.currentTimeMillis() - timeStamp)
                        // With a 40 ms interval, a 55 ms frame adds 15 to skipCounter, and three
                        // such frames reach 45, so the next frame is reused; a 10 ms frame then
                        // subtracts 30 instead of sleeping.
                        if(timeDiff < frameIntervalMs){
                            if(skipCounter > 0){
                                skipCounter -= frameIntervalMs - timeDiff
                            }else{
                                SystemClock.sleep(frameIntervalMs - timeDiff)
                            }
                        }else{
                            skipCounter += timeDiff - frameIntervalMs
                        }
                        if(skipCounter >= frameIntervalMs){
                            reuseLastFrame = true
                        }
                        Log.d("Render lat",timeDiff.toString())
                        // Pausing parks the loop here, checking every 50 ms; the timestamp is
                        // taken afterwards, so paused time is not counted as lag.
                        while (paused){
                            SystemClock.sleep(50)
                        }
                        timeStamp = System.currentTimeMillis()
                    }
                    blurRenderer.release()
                }
            }
            thread.start()
        }
        return engineRunning
    }

    /**
     * Does nothing while an earlier path is still being fed. Frames from LipSyncPredictor go to
     * pointQueue at the render pace; after falling a whole frame behind, the next step calls
     * advanceSilence instead of nextFrame.
     */
    fun startRecordingPath(path:String){
        if(!recording) {
            recording = true
            val thread = object: Thread() {
                override fun run() {
                    val vec = LipSyncPredictor(context, path)
                    var nextFrame = vec.nextFrame()
                    // START_RECORD is queued only once the first frame is ready, just before that
                    // frame is pushed.
                    commandQueue.add(EngineCommand.START_RECORD)
                    var timeStamp = System.currentTimeMillis()
                    var skipCounter = 0L
                    var silentFrame = false
                    while (nextFrame != null){
                        pointQueue.add(nextFrame)
                        nextFrame = if(!silentFrame) {
                            vec.nextFrame()
                        }else{
                            vec.advanceSilence().also { silentFrame = false }
                        }
                        val timeDiff = (System.currentTimeMillis() - timeStamp)
                        if(timeDiff < frameIntervalMs){
                            if(skipCounter > 0){
                                skipCounter -= frameIntervalMs - timeDiff
                            }else{
                                SystemClock.sleep(frameIntervalMs - timeDiff)
                            }
                        }else{
                            skipCounter += timeDiff - frameIntervalMs
                        }
                        if(skipCounter >= frameIntervalMs){
                            silentFrame = true
                        }
                        Log.d("NNet lat",timeDiff.toString())
                        while(paused){
                            SystemClock.sleep(50)
                        }
                        timeStamp = System.currentTimeMillis()
                    }
                    // When nextFrame returns null, both commands are queued together, and since
                    // the render loop polls one command per frame, END_RECORDING is normally
                    // reported for a single frame before NOT_RECORDING.
                    commandQueue.add(EngineCommand.STOP_RECORD)
                    commandQueue.add(EngineCommand.NO_RECORD)
                    recording = false
                }
            }
            thread.start()
        }
    }

    fun pause(){
        paused = true
    }

    fun resume(){
        paused = false
    }

    fun stop(){
        // Stopping is asynchronous. The render loop exits on its next command poll and then
        // releases the renderer; a pause is lifted so that the loops reach it.
        commandQueue.add(EngineCommand.STOP_ANIMATION)
        running = false
        paused = false
    }
}

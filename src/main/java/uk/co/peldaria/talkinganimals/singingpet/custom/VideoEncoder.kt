/*
 * Turns a run of bitmaps into an MP4 file and can later join such a video with an audio track.
 * start prepares the encoder, the muxer and reusable buffers. addFrame converts a bitmap to NV12,
 * queues it and moves ready output into the muxer. stop flushes the encoder to its end, closes
 * both and hands over the file, while muxAudio copies compressed samples between files without
 * re-encoding.
 */
package uk.co.peldaria.talkinganimals.singingpet.custom

import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.util.Log
import java.io.File
import java.nio.ByteBuffer

/**
 * Encodes bitmaps into an H.264 MP4 file, one frame per addFrame call, on the calling thread.
 * start, addFrame and stop must be called in that order; frames are timed by their index at the
 * frame rate given to start.
 */
class VideoEncoder(private val onFileReady: (File) -> Unit) {

    /**
     * Non-null only between start and stop; addFrame, stop and drain return at once while it is
     * null, so calls outside a recording do nothing.
     */
    private var encoder: MediaCodec? = null
    private var muxer: MediaMuxer? = null
    private var file: File? = null
    private var width = 0
    private var height = 0
    /**
     * Divides every timestamp, so start needs a positive value; zero makes addFrame throw on the
     * division.
     */
    private var frameRate = 25
    private var frameIndex = 0L
    private var videoTrackIdx = 0
    private var muxerStarted = false
    /**
     * Reused by every dequeueOutputBuffer call; its fields describe only the buffer just dequeued.
     */
    private val info = MediaCodec.BufferInfo()
    private var pixels = IntArray(0)
    private var yuv = ByteArray(0)

    /**
     * Volatile so isRecording on another thread sees what start or stop last wrote; no other field
     * has this guarantee.
     */
    @Volatile
    private var recording = false

    fun isRecording(): Boolean = recording

    fun start(width: Int, height: Int, frameRate: Int, file: File) {
        this.width = width
        this.height = height
        this.frameRate = frameRate
        this.file = file
        frameIndex = 0
        muxerStarted = false
        pixels = IntArray(width * height)
        // NV12 takes width*height luma bytes plus half as many chroma bytes, e.g. 640x480 gives
        // 307,200 + 153,600 = 460,800; toNv12 stays within that only for even width and height.
        yuv = ByteArray(width * height * 3 / 2)

        // This produces H.264 at 2 Mbps with a key frame every second, fed with NV12 bytes.
        val outputFormat = MediaFormat.createVideoFormat(MIME_TYPE, width, height)
        outputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)
        outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE)
        outputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
        outputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)

        val codec = MediaCodec.createEncoderByType(MIME_TYPE)
        // With no surface and no crypto, input arrives through byte buffers, as addFrame fills
        // them.
        codec.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        codec.start()
        encoder = codec

        // Delete the file if it already exists, as the muxer writes it anew.
        if (file.exists()) {
            file.delete()
        }
        muxer = MediaMuxer(file.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        // Set last, so isRecording turns true only once encoder and muxer both exist.
        recording = true
    }

    /**
     * The bitmap must have the size given to start. It is only read, so the caller keeps it.
     */
    fun addFrame(bitmap: Bitmap) {
        val codec = encoder ?: return
        toNv12(bitmap)
        // A frame fills one input buffer.
        val index = nextInputBuffer(codec)
        val buffer = codec.getInputBuffer(index)!!
        buffer.clear()
        buffer.put(yuv)
        // Frame n starts at n / frameRate seconds, e.g. frame 25 at 25 fps gives 1,000,000 µs.
        codec.queueInputBuffer(index, 0, yuv.size, frameIndex * 1000000L / frameRate, 0)
        // Counted after queueing, so after 3 frames at 25 fps the next one is stamped 120,000 µs.
        frameIndex++
        drain(false)
    }

    /**
     * Ends the stream, writes out the remaining frames and closes the file, then hands it to
     * onFileReady.
     */
    fun stop() {
        val codec = encoder ?: return
        // Cleared before the flush, so isRecording reads false while drain(true) is still writing.
        recording = false
        // End of stream also needs an input buffer and is stamped right after the last frame, e.g.
        // 2,000,000 µs after 50 frames at 25 fps.
        val index = nextInputBuffer(codec)
        // End of stream is signalled by queueing an empty buffer flagged END_OF_STREAM, so the
        // encoder flushes its remaining output.
        codec.queueInputBuffer(index, 0, 0, frameIndex * 1000000L / frameRate,
            MediaCodec.BUFFER_FLAG_END_OF_STREAM)
        // Blocks until the end-of-stream buffer comes out, so every pending frame reaches the
        // muxer before it closes.
        drain(true)

        codec.stop()
        codec.release()
        encoder = null
        // A muxer that never got its track has nothing to finish.
        if (muxerStarted) {
            muxer?.stop()
        }
        muxer?.release()
        muxer = null
        file?.let { onFileReady(it) }
    }

    /** While no input buffer is free, output is drained to make room. */
    private fun nextInputBuffer(codec: MediaCodec): Int {
        var index = codec.dequeueInputBuffer(TIMEOUT_US)
        // There is no retry limit; only a free index ends the loop.
        while (index < 0) {
            drain(false)
            index = codec.dequeueInputBuffer(TIMEOUT_US)
        }
        return index
    }

    /**
     * Writes every encoded buffer that is ready into the muxer. With endOfStream it keeps waiting
     * until the buffer flagged END_OF_STREAM has come out.
     */
    private fun drain(endOfStream: Boolean) {
        val codec = encoder ?: return
        while (true) {
            val outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US)
            if (outIndex >= 0) {
                val outBuffer = codec.getOutputBuffer(outIndex)!!
                // Narrowed to the encoded bytes so writeSampleData reads exactly info.size bytes
                // from info.offset.
                outBuffer.position(info.offset)
                outBuffer.limit(info.offset + info.size)
                // Codec data is already in the track format, so it is not written as a sample.
                if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0 && info.size != 0 && muxerStarted) {
                    // Empty buffers and any output before the muxer started are dropped too, as
                    // writing needs a started muxer.
                    muxer?.writeSampleData(videoTrackIdx, outBuffer, info)
                }
                // Every dequeued buffer goes back, written or not, or the encoder could not reuse
                // it.
                codec.releaseOutputBuffer(outIndex, false)
                // Checked after the release so the last buffer is freed too; for drain(true) this
                // is the only way out of the loop.
                if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                    return
                }
            } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                val format = codec.outputFormat
                Log.v(TAG, "Output format changed - $format")
                // The track must be added and the muxer started before any sample is written.
                // The format change arrives before the first data buffer.
                videoTrackIdx = muxer!!.addTrack(format)
                muxer!!.start()
                muxerStarted = true
            } else if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // Without endOfStream an empty queue ends the drain; with it the loop polls again
                // every TIMEOUT_US.
                if (!endOfStream) {
                    return
                }
            } else {
                Log.e(TAG, "Unknown return code from dequeueOutputBuffer - $outIndex")
            }
        }
    }

    /**
     * ARGB pixels to NV12: the full Y plane, then one interleaved U, V pair for each 2x2 block,
     * taken from its top-left pixel (BT.601, video range), into yuv.
     */
    private fun toNv12(bitmap: Bitmap) {
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        var uvIndex = width * height
        for (j in 0 until height) {
            for (i in 0 until width) {
                val argb = pixels[j * width + i]
                val r = (argb shr 16) and 0xff
                val g = (argb shr 8) and 0xff
                val b = argb and 0xff
                // Black gives 16 and white 235 ((220*255+128) shr 8 = 219, plus 16); toByte keeps
                // the low 8 bits, so 235 is held as -21 with its unsigned value intact.
                yuv[j * width + i] = (((66 * r + 129 * g + 25 * b + 128) shr 8) + 16).toByte()
                // Even row and even column only: a 4x2 image gets pairs from (0,0) and (2,0), 4
                // bytes, half its 8 pixels.
                if (j % 2 == 0 && i % 2 == 0) {
                    // U then V; each coefficient set sums to 0, so any gray gives 128 and 128, and
                    // pure red gives U 90 and V 240.
                    yuv[uvIndex++] = (((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128).toByte()
                    yuv[uvIndex++] = (((112 * r - 94 * g - 18 * b + 128) shr 8) + 128).toByte()
                }
            }
        }
    }

    companion object {
        private const val TAG = "VIDEOENC"
        private const val MIME_TYPE = "video/avc"
        private const val BIT_RATE = 2000000
        private const val TIMEOUT_US = 10000L
        private const val SAMPLE_BUFFER_SIZE = 1024 * 1024

        /**
         * Copies the video track of videoPath and the audio track of aacPath into a new MP4 at
         * outPath. Returns false, leaving outPath unfinished, when either track is missing or the
         * files cannot be read or written.
         */
        fun muxAudio(videoPath: String, aacPath: String, outPath: String): Boolean {
            val videoExtractor = MediaExtractor()
            val audioExtractor = MediaExtractor()
            try {
                // An unreadable path throws here and is caught below as false.
                videoExtractor.setDataSource(videoPath)
                audioExtractor.setDataSource(aacPath)
                val videoTrack = findTrack(videoExtractor, "video/")
                val audioTrack = findTrack(audioExtractor, "audio/")
                if (videoTrack < 0 || audioTrack < 0) {
                    Log.e(TAG, "No track to mux - video $videoTrack, audio $audioTrack")
                    return false
                }
                videoExtractor.selectTrack(videoTrack)
                audioExtractor.selectTrack(audioTrack)

                // MediaMuxer requires every track to be added before start.
                val muxer = MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
                val muxVideoIdx = muxer.addTrack(videoExtractor.getTrackFormat(videoTrack))
                val muxAudioIdx = muxer.addTrack(audioExtractor.getTrackFormat(audioTrack))
                muxer.start()
                copySamples(videoExtractor, muxer, muxVideoIdx)
                copySamples(audioExtractor, muxer, muxAudioIdx)
                muxer.stop()
                muxer.release()
                return true
            } catch (e: Exception) {
                Log.e(TAG, "Muxing audio failed", e)
                return false
            } finally {
                videoExtractor.release()
                audioExtractor.release()
            }
        }

        private fun findTrack(extractor: MediaExtractor, mimePrefix: String): Int {
            // The first matching track wins, e.g. audio/mp4a-latm matches audio/; none gives -1.
            for (i in 0 until extractor.trackCount) {
                val mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME)
                if (mime != null && mime.startsWith(mimePrefix)) {
                    return i
                }
            }
            return -1
        }

        /**
         * Sample times are kept as read, and sync samples stay key frames.
         */
        private fun copySamples(extractor: MediaExtractor, muxer: MediaMuxer, trackIdx: Int) {
            val buffer = ByteBuffer.allocate(SAMPLE_BUFFER_SIZE)
            val info = MediaCodec.BufferInfo()
            while (true) {
                buffer.clear()
                val size = extractor.readSampleData(buffer, 0)
                // A negative size means no samples remain.
                if (size < 0) {
                    break
                }
                val flags = if (extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0
                info.set(0, size, extractor.sampleTime, flags)
                muxer.writeSampleData(trackIdx, buffer, info)
                // Without this step the same sample would be read again forever.
                extractor.advance()
            }
        }
    }
}

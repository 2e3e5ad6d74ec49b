/*
 * Converts a WAV file to an AAC track in an MPEG-4 file on a background thread, then calls
 * onFinished. encode fixes the settings: mono, 16000 Hz, 64000 bit/s, a 48000-byte read buffer and
 * a 5000 µs codec timeout. The thread skips the 44-byte header and alternates between filling free
 * encoder input buffers with raw bytes and draining ready output buffers into a MediaMuxer. The
 * muxer track is added and started when the encoder reports its output format.
 */
package uk.co.peldaria.talkinganimals.singingpet.custom

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.Process
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class AudioEncoder {

    /**
     * Returns at once; onFinished runs later on the encoding thread.
     */
    fun encode(inputPath:String?, outputPath: String?, onFinished: () -> Unit){
        val muxerThread = AacEncodeThread(inputPath, outputPath
                ,"audio/mp4a-latm", 16000, 64000, 48000,
                5000,"WAVAAC", onFinished)
        muxerThread.start()
    }

    class AacEncodeThread(
        private val inputPath: String?, private  val outputPath: String?, private val mimeType: String,
        private val sampleRate: Int, private val bitRate: Int, private val bufferSize: Int,
        private val timeoutUs: Int, private val tag: String, private val onFinished:()->Unit): Thread(){

        override fun run() {
            try {
                // Garbage collection runs before and after the encode, and the thread drops to
                // background priority.
                Runtime.getRuntime().gc()
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                val file = File(inputPath) // Specify the WAV file
                val fin = FileInputStream(file)
                var totalBytesRead = 0
                fin.skip(44)// Skip WAV header

                // File to save converted data
                val fileM4a = File(outputPath)

                // Delete converted file if it already exist
                if (fileM4a.exists()) {
                    fileM4a.delete()
                }

                // Media muxer to convert byte buffer into m4a file
                val muxer = MediaMuxer(fileM4a.absolutePath,
                    MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)

                // Output format
                val outputFormat = MediaFormat.createAudioFormat(mimeType, sampleRate, 1)
                outputFormat.setInteger(MediaFormat.KEY_AAC_PROFILE,
                    MediaCodecInfo.CodecProfileLevel.AACObjectLC)
                outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate)
                outputFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384)

                // Create encoder
                val encoder = MediaCodec.createEncoderByType(mimeType)

                // Configure encoder
                encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)

                // Start Encoder
                encoder.start()

                // Stays 0 until the format-changed event supplies the real track index from
                // addTrack.
                var audioTrackIdx = 0

                // Get Encoders Byte buffer
                val encBuffers = encoder.inputBuffers
                val outputBuffers = encoder.outputBuffers
                // Buffer info
                val info = MediaCodec.BufferInfo()

                var eof = false
                // Set timestamp
                var timestampUs = 0.0

                val tempBuffer = ByteArray(bufferSize)

                // Each pass feeds input until no buffer frees up within the timeout or end of file
                // is queued, then drains output. info keeps the flags of the last output buffer
                // dequeued, and the loop ends once those equal END_OF_STREAM alone.
                do {
                    // Start raw data converting
                    var index = 0
                    // Get input buffer index
                    while (index != -1 && !eof) {
                        // Wait for input buffer
                        index = encoder.dequeueInputBuffer(timeoutUs.toLong())

                        // Get the raw audio data and write it into encoder
                        if (index >= 0) {
                            // Get raw audio data
                            @Suppress("DEPRECATION")
                            val buffer = encBuffers[index]
                            buffer.clear()
                            // At most buffer.limit() bytes are read, so each chunk fits the
                            // encoder buffer it is copied into.
                            val bytesRead = fin.read(tempBuffer, 0, buffer.limit())

                            // Write into encoder
                            // Check end of file
                            if (bytesRead == -1) { // -1 implies EOF
                                eof = true
                                // End of file queues an empty buffer flagged END_OF_STREAM, which
                                // the encoder passes on with its last output buffer.
                                encoder.queueInputBuffer(index, 0, 0, timestampUs.toLong(), MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            } else {
                                totalBytesRead += bytesRead
                                buffer.put(tempBuffer, 0, bytesRead)
                                encoder.queueInputBuffer(index, 0, bytesRead, timestampUs.toLong(), 0)
                                // The timestamp for the next buffer counts two bytes per sample:
                                // after 32000 bytes at 16000 Hz it is 16000 samples, or 1000000
                                // µs. The first buffer is stamped 0.
                                timestampUs = (1000000L * (totalBytesRead /2) / sampleRate).toDouble()
                            }
                        }
                    }

                    // Retrieve the encoded audio data from the encoder
                    // Get output buffer index
                    var outIndex = 0
                    // Output is drained until none is ready within the timeout, then the loop
                    // returns to feeding input.
                    while (outIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {

                        outIndex = encoder.dequeueOutputBuffer(info, timeoutUs.toLong())

                        // Write encoded audio data into muxer
                        if (outIndex >= 0) {

                            val outBuffer = outputBuffers[outIndex]
                            outBuffer.position(info.offset)
                            outBuffer.limit(info.offset + info.size)

                            // Avoid writing codec data
                            if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0 && info.size != 0) {
                                // Codec-config buffers are released unwritten; the muxer takes
                                // that data from the format given to addTrack.
                                encoder.releaseOutputBuffer(outIndex, false)
                            } else {
                                muxer.writeSampleData(audioTrackIdx, outputBuffers[outIndex], info)
                                encoder.releaseOutputBuffer(outIndex, false)
                            }
                        } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                            // The muxer accepts samples only after addTrack and start, which
                            // happen here on the format change that precedes encoded samples.
                            val format = encoder.outputFormat
                            Log.v(tag, "Output format changed - $format")
                            audioTrackIdx = muxer.addTrack(format)
                            muxer.start()
                        } else if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                            Log.e(tag, "Output buffers changed during encode!")
                        } else if (outIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                            Log.e(tag, "Unknown return code from dequeueOutputBuffer - $outIndex")
                        }
                    }
                } while (info.flags != MediaCodec.BUFFER_FLAG_END_OF_STREAM)

                // Close audio stream
                fin.close()

                // Encoder and muxer are stopped only after the end-of-stream buffer has been
                // drained.
                encoder.stop()
                encoder.release()

                // Close MediaMuxer
                muxer.stop()
                muxer.release()
                Runtime.getRuntime().gc()
            }catch (e: IOException){

            }
            // Placed after the try block, so it is called even when an IOException ends the encode
            // early.
            onFinished()
        }
    }
}

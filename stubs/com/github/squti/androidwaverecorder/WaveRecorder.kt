// Stand-in for Android-Wave-Recorder's WaveRecorder (com.github.squti:Android-Wave-Recorder), which is not
// served. Here startRecording() records from the microphone with AudioRecord (waveConfig's settings, with
// the platform NoiseSuppressor when noiseSuppressorActive and available) on a thread, writing the PCM
// samples into filePath after a 44-byte space; stopRecording() stops, waits for the thread, and writes the
// WAV header there, so the file is a valid WAV once it returns. Stop when not recording does nothing.
package com.github.squti.androidwaverecorder

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.audiofx.NoiseSuppressor
import java.io.BufferedOutputStream
import java.io.FileOutputStream
import java.io.OutputStream
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.concurrent.thread

class WaveRecorder(private val filePath: String) {
    var waveConfig: WaveConfig = WaveConfig()
    var noiseSuppressorActive: Boolean = false

    @Volatile
    private var isRecording = false
    private var audioRecorder: AudioRecord? = null
    private var noiseSuppressor: NoiseSuppressor? = null
    private var recordingThread: Thread? = null

    fun startRecording() {
        if (isRecording) return
        val bufferSize = AudioRecord.getMinBufferSize(
            waveConfig.sampleRate, waveConfig.channels, waveConfig.audioEncoding
        )
        val recorder = AudioRecord(
            MediaRecorder.AudioSource.MIC, waveConfig.sampleRate, waveConfig.channels,
            waveConfig.audioEncoding, bufferSize
        )
        if (noiseSuppressorActive && NoiseSuppressor.isAvailable()) {
            noiseSuppressor = NoiseSuppressor.create(recorder.audioSessionId)?.apply { enabled = true }
        }
        val output = BufferedOutputStream(FileOutputStream(filePath))
        output.write(ByteArray(HEADER_SIZE))
        recorder.startRecording()
        audioRecorder = recorder
        isRecording = true
        recordingThread = thread(name = "WaveRecorder") { writeAudioData(recorder, output, bufferSize) }
    }

    fun stopRecording() {
        if (!isRecording) return
        isRecording = false
        audioRecorder?.stop()
        recordingThread?.join()
        audioRecorder?.release()
        noiseSuppressor?.release()
        audioRecorder = null
        noiseSuppressor = null
        recordingThread = null
        writeHeader()
    }

    private fun writeAudioData(recorder: AudioRecord, output: OutputStream, bufferSize: Int) {
        val buffer = ByteArray(bufferSize)
        output.use {
            while (isRecording) {
                val read = recorder.read(buffer, 0, buffer.size)
                if (read > 0) it.write(buffer, 0, read)
            }
        }
    }

    private fun writeHeader() {
        val channels = if (waveConfig.channels == AudioFormat.CHANNEL_IN_STEREO) 2 else 1
        val bitsPerSample = if (waveConfig.audioEncoding == AudioFormat.ENCODING_PCM_8BIT) 8 else 16
        val blockAlign = channels * bitsPerSample / 8
        RandomAccessFile(filePath, "rw").use { file ->
            val fileLength = file.length()
            val header = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".toByteArray()).putInt((fileLength - 8).toInt()).put("WAVE".toByteArray())
                .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(channels.toShort())
                .putInt(waveConfig.sampleRate).putInt(waveConfig.sampleRate * blockAlign)
                .putShort(blockAlign.toShort()).putShort(bitsPerSample.toShort())
                .put("data".toByteArray()).putInt((fileLength - HEADER_SIZE).toInt())
            file.seek(0)
            file.write(header.array())
        }
    }

    private companion object {
        const val HEADER_SIZE = 44
    }
}

// Stand-in for Android-Wave-Recorder's WaveConfig (com.github.squti:Android-Wave-Recorder), which is not
// served. Here it holds the AudioRecord settings WaveRecorder records with: sample rate in Hz, the channel
// mask (AudioFormat.CHANNEL_IN_MONO or CHANNEL_IN_STEREO) and the encoding (ENCODING_PCM_16BIT or
// ENCODING_PCM_8BIT).
package com.github.squti.androidwaverecorder

import android.media.AudioFormat

class WaveConfig(
    var sampleRate: Int = 16000,
    var channels: Int = AudioFormat.CHANNEL_IN_MONO,
    var audioEncoding: Int = AudioFormat.ENCODING_PCM_16BIT
)

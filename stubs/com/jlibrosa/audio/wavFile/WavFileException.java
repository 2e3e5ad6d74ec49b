// Stand-in for jlibrosa's WavFileException (com.jlibrosa.audio.wavFile), which is not served. Here WavFile
// throws it when a file is not a PCM WAV file it can read.
package com.jlibrosa.audio.wavFile;

public class WavFileException extends Exception {
    public WavFileException(String message) {
        super(message);
    }
}

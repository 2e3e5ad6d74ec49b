// Stand-in for jlibrosa's FileFormatNotSupportedException (com.jlibrosa.audio.exception), which is not
// served. Here it is what the app's WavFileReader throws for a file that is not a .wav.
package com.jlibrosa.audio.exception;

public class FileFormatNotSupportedException extends Exception {
    public FileFormatNotSupportedException(String message) {
        super(message);
    }
}

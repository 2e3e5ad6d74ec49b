// Stand-in for jlibrosa's WAV reader WavFile (com.jlibrosa.audio.wavFile), which is not served. Here it
// reads uncompressed PCM WAV files (8-bit unsigned; 16, 24 or 32-bit signed; any channel count):
// openWavFile checks the RIFF/WAVE header, reads the "fmt " chunk (skipping any other chunk) and stops at
// the "data" chunk; readFrames then gives each sample as a float, sample / (2^(bits-1) - 1) (about
// sample/32767 for 16-bit), one row per channel. The frame count is the data chunk's, cut to what the file
// really holds.
package com.jlibrosa.audio.wavFile;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class WavFile {
    private static final int PCM = 1;

    private final InputStream in;
    private int numChannels;
    private long sampleRate;
    private int bytesPerSample;
    private int blockAlign;
    private long numFrames;
    private long frameCounter;

    private WavFile(InputStream in) {
        this.in = in;
    }

    public static WavFile openWavFile(File file) throws IOException, WavFileException {
        WavFile wavFile = new WavFile(new BufferedInputStream(new FileInputStream(file)));
        try {
            wavFile.readHeader(file.length());
        } catch (IOException | WavFileException e) {
            wavFile.close();
            throw e;
        }
        return wavFile;
    }

    private void readHeader(long fileLength) throws IOException, WavFileException {
        byte[] bytes = new byte[16];
        readFully(bytes, 12);
        if (!chunkId(bytes, 0).equals("RIFF")) {
            throw new WavFileException("Invalid WAV header: RIFF chunk not found");
        }
        if (!chunkId(bytes, 8).equals("WAVE")) {
            throw new WavFileException("Invalid WAV header: not a WAVE file");
        }
        long position = 12;
        boolean foundFormat = false;
        while (true) {
            try {
                readFully(bytes, 8);
            } catch (EOFException e) {
                throw new WavFileException("Data chunk not found");
            }
            String id = chunkId(bytes, 0);
            long size = littleEndian(bytes, 4, 4);
            position += 8;
            if (id.equals("fmt ")) {
                if (size < 16) {
                    throw new WavFileException("Format chunk too short");
                }
                readFully(bytes, 16);
                int format = (int) littleEndian(bytes, 0, 2);
                numChannels = (int) littleEndian(bytes, 2, 2);
                sampleRate = littleEndian(bytes, 4, 4);
                blockAlign = (int) littleEndian(bytes, 12, 2);
                int bitsPerSample = (int) littleEndian(bytes, 14, 2);
                if (format != PCM) {
                    throw new WavFileException("Compression code " + format + " not supported");
                }
                bytesPerSample = (bitsPerSample + 7) / 8;
                if (numChannels == 0 || bytesPerSample == 0 || bytesPerSample > 4) {
                    throw new WavFileException("Unsupported format: " + numChannels + " channels, "
                            + bitsPerSample + " bits per sample");
                }
                if (blockAlign != numChannels * bytesPerSample) {
                    throw new WavFileException("Block align " + blockAlign + " does not match "
                            + numChannels + " channels of " + bitsPerSample + " bits");
                }
                skipFully(size - 16 + (size & 1));
                foundFormat = true;
            } else if (id.equals("data")) {
                if (!foundFormat) {
                    throw new WavFileException("Data chunk found before format chunk");
                }
                // A data chunk longer than the file is cut to the bytes left: size 1000 with 600
                // bytes after its header and blockAlign 2 gives 300 frames. jlibrosa's WavFile
                // instead rejects a file whose length does not match its RIFF size.
                numFrames = Math.min(size, Math.max(0, fileLength - position)) / blockAlign;
                return;
            } else {
                skipFully(size + (size & 1));
            }
            position += size + (size & 1);
        }
    }

    public int getNumChannels() {
        return numChannels;
    }

    public long getNumFrames() {
        return numFrames;
    }

    public long getSampleRate() {
        return sampleRate;
    }

    /**
     * Reads up to numFramesToRead frames from the current position into
     * buffer[channel][offset ...]; returns how many frames were read (fewer at the end of the data).
     */
    public int readFrames(float[][] buffer, int numFramesToRead, int offset) throws IOException {
        int count = (int) Math.min(numFramesToRead, numFrames - frameCounter);
        int bits = bytesPerSample * 8;
        // Full scale here is 2^(bits-1) - 1, so for 16-bit 32767 gives 1.0 and -32768 about
        // -1.00003; jlibrosa's WavFile divides by 2^(bits-1) instead.
        float scale = (float) ((1L << (bits - 1)) - 1);
        byte[] frame = new byte[blockAlign];
        for (int f = 0; f < count; f++) {
            readFully(frame, blockAlign);
            for (int c = 0; c < numChannels; c++) {
                long sample = littleEndian(frame, c * bytesPerSample, bytesPerSample);
                if (bytesPerSample == 1) {
                    sample -= 128;
                } else {
                    sample = (sample << (64 - bits)) >> (64 - bits);
                }
                buffer[c][offset + f] = sample / scale;
            }
        }
        frameCounter += count;
        return count;
    }

    /** Skips up to numFrames frames; returns how many were skipped. */
    public int skipFrames(int numFrames) throws IOException {
        int count = (int) Math.min(numFrames, this.numFrames - frameCounter);
        skipFully((long) count * blockAlign);
        frameCounter += count;
        return count;
    }

    public void close() throws IOException {
        in.close();
    }

    private void readFully(byte[] bytes, int length) throws IOException {
        int read = 0;
        while (read < length) {
            int count = in.read(bytes, read, length - read);
            if (count < 0) {
                throw new EOFException("Unexpected end of WAV file");
            }
            read += count;
        }
    }

    private void skipFully(long length) throws IOException {
        while (length > 0) {
            long skipped = in.skip(length);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    throw new EOFException("Unexpected end of WAV file");
                }
                skipped = 1;
            }
            length -= skipped;
        }
    }

    private static String chunkId(byte[] bytes, int start) {
        return new String(bytes, start, 4, java.nio.charset.StandardCharsets.US_ASCII);
    }

    private static long littleEndian(byte[] bytes, int start, int length) {
        long value = 0;
        for (int i = length - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[start + i] & 0xFF);
        }
        return value;
    }
}

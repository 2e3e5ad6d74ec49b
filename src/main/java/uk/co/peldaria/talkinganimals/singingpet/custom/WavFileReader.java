/*
 * Loads .wav audio through jLibrosa's WavFile into per-channel float arrays and can collapse them
 * to one mono track. readSamples reads the frames and stores the frame count, channel count and
 * sample rate in fields. readMono must call it first and then uses those fields. isLoadable calls
 * it only to test whether reading succeeds.
 */
package uk.co.peldaria.talkinganimals.singingpet.custom;

import java.io.File;
import java.io.IOException;

public class WavFileReader {
    private int frameCount;
    private int channelCount;

    private int sampleRate;

    private float[][] readSamples(String fullPath, int numRequestedSamples, int startTimeSecond, int endTimeSeconds)
            throws IOException, com.jlibrosa.audio.wavFile.WavFileException, com.jlibrosa.audio.exception.FileFormatNotSupportedException {
        // Handle only .wav files
        if (!fullPath.endsWith(".wav")) {
            throw new com.jlibrosa.audio.exception.FileFormatNotSupportedException("File format not supported. jLibrosa currently supports audio processing of only .wav files");
        }

        com.jlibrosa.audio.wavFile.WavFile wavFile = com.jlibrosa.audio.wavFile.WavFile.openWavFile(new File(fullPath));

        int numFrames = (int) wavFile.getNumFrames();
        int sampleRate = (int) wavFile.getSampleRate();
        int numChannels = wavFile.getNumChannels();
        // Both callers pass startTimeSecond -1 and endTimeSeconds 0. At 44100 Hz this gives
        // endTimeFrameEquivalent 0, startFrame -44100 and maxFrameAllowed equal to the full count,
        // so nothing is clamped or skipped and every frame is read.
        int endTimeFrameEquivalent = endTimeSeconds * sampleRate;

        int startFrame = startTimeSecond * sampleRate;

        int maxFrameAllowed = numFrames - endTimeFrameEquivalent;

        if (startFrame > maxFrameAllowed) {
            startFrame = maxFrameAllowed;
        }

        if (startTimeSecond != -1) {
            wavFile.skipFrames(startFrame);
            numFrames = startFrame;
        }

        this.channelCount = numChannels;
        this.frameCount = numFrames;
        this.sampleRate = sampleRate;

        float[][] rawSamples = new float[numChannels][numFrames];

        // The finally block closes the file even when reading throws.
        try {
            wavFile.readFrames(rawSamples, numFrames, endTimeFrameEquivalent);
        } finally {
            wavFile.close();
        }

        return rawSamples;
    }

    public boolean isLoadable(String wavFilePath) {
        try {
            // Any exception, including the unsupported-format one, is printed and turned into
            // false. Success means at least one channel array came back.
            float[][] totalSamplesInChannel = readSamples(wavFilePath, -1, -1, 0);
            if (totalSamplesInChannel.length > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public float[] readMono(String wavFilePath) throws com.jlibrosa.audio.exception.FileFormatNotSupportedException, IOException, com.jlibrosa.audio.wavFile.WavFileException {
        float[][] totalSamplesInChannel = readSamples(wavFilePath, -1, -1, 0);
        // These fields are valid only because readSamples has just run on this same file.
        int totalSamplesWanted = this.frameCount;
        int numChannels = channelCount;

        float[] samplesInMono = new float[totalSamplesWanted];

        // Mean over all channels
        for (int sampleIndex = 0; sampleIndex < totalSamplesWanted; sampleIndex++) {
            double channelSum = 0.0;

            for (int channelIndex = 0; channelIndex < numChannels; channelIndex++) {
                channelSum += totalSamplesInChannel[channelIndex][sampleIndex];
            }

            // Each output sample is the mean across channels: for example, stereo values 0.2 and
            // 0.6 give 0.4. Summing in double limits rounding before the final cast.
            samplesInMono[sampleIndex] = (float) (channelSum / numChannels);
        }

        return samplesInMono;
    }
}

/*
 * Loads a WAV file, halves its sample rate and pads it with silence, then walks it in windows of
 * 7×320 samples that move forward 320 samples per call. Each nextFrame call feeds the window and a
 * six-value state to a TFLite model. It carries the model's six outputs forward as the next state,
 * scales them, and projects them through a weight matrix and bias into 204 values, of which it
 * returns 16. advanceSilence moves the same cursor without running the model. Both return null
 * once a window would run past the audio, and keep returning null after that because exhausted is
 * never reset.
 */
package uk.co.peldaria.talkinganimals.singingpet.custom

import android.content.Context
import be.tarsos.dsp.resample.Resampler
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.support.common.FileUtil
import uk.co.peldaria.talkinganimals.singingpet.R
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlin.math.abs

/**
 * Runs a TFLite model over a WAV file frame by frame and turns each
 * result into a 16-value parameter array.
 */
class LipSyncPredictor(private val context: Context, path: String) {
    private val interpreterOptions = Interpreter.Options()

    init {
        interpreterOptions.setNumThreads(3)
    }

    /**
     * The interpreter is built lazily, on the first nextFrame call, so the XNNPACK setting is
     * applied here before construction, on top of the three threads set in the first init block.
     */
    private val interpreter by lazy {
        interpreterOptions.setUseXNNPACK(true)
        Interpreter(FileUtil.loadMappedFile(context, "custom.tflite"), interpreterOptions)
    }
    private var offset = 0
    private var exhausted = false

    /**
     * Wrapped in an outer array to give a batch of one. Its row is overwritten with model output 0
     * on every frame, so it must hold at least six values.
     */
    private val stateInput = arrayOf(readVectorResource(R.raw.target_conditions))
    private val outputBias: FloatArray = readVectorResource(R.raw.mean_shape)
    private val weightMatrix: Array<FloatArray> = readMatrixResource(R.raw.pca_eigen_vectors)
    private val frameSize = 320
    private val frameCount = 7

    // Decoded audio with silence padding on both sides.
    private val paddedAudio: FloatArray

    init {
        val wavDecoder = WavFileReader()
        val inputWav = wavDecoder.readMono(path)

        var pcmFactor = -1f
        for (value in inputWav) {
            if (pcmFactor < abs(value)) {
                pcmFactor = abs(value)
            }
        }

        // Downsample to half the sample rate.
        val resampler = Resampler(true, 0.5, 0.5)
        // Half the input length, e.g. 16000 samples become 8000.
        val outBuffer = FloatArray((inputWav.size * 0.5).toInt())
        resampler.process(0.5, inputWav, 0, inputWav.size, true, outBuffer, 0, outBuffer.size)

        // Half a window, 320*7/2 = 1120 samples, on each side, so the first window is centred on
        // the start of the audio.
        val padding = FloatArray(frameSize * frameCount / 2)
        for (i in padding.indices) {
            padding[i] = 0f
        }
        paddedAudio = padding + outBuffer + padding
    }

    private val scales = floatArrayOf(1f, 2.4f, 2.8f, 3.2f, 3.6f, 4f)
    private val frameBuffer = FloatArray(frameCount * frameSize)
    private val outputs = mapOf(0 to arrayOf(FloatArray(6)), 1 to arrayOf(FloatArray(62464)))

    private fun readMatrixResource(resourceFile: Int): Array<FloatArray> {
        // Each line is one row of whitespace-separated floats.
        val inputStream = context.resources.openRawResource(resourceFile)
        val reader = BufferedReader(InputStreamReader(inputStream))
        var nextLine = reader.readLine()
        val valueList = mutableListOf<FloatArray>()
        while (nextLine != null) {
            // Splits on single whitespace characters, so a double or trailing space yields an
            // empty token and toFloat throws NumberFormatException.
            valueList.add(nextLine.split("\\s".toRegex()).map { value ->
                value.toFloat()
            }.toFloatArray())
            nextLine = reader.readLine()
        }
        reader.close()
        return valueList.toTypedArray()
    }


    private fun readVectorResource(resourceFile: Int): FloatArray {
        // Reads a single line of whitespace-separated floats.
        val inputStream = context.resources.openRawResource(resourceFile)
        val reader = BufferedReader(InputStreamReader(inputStream))
        return reader.use { it.readLine() }.split("\\s".toRegex()).map { value ->
            value.toFloat()
        }.toFloatArray()
    }

    fun nextFrame(): FloatArray? {
        for (i in frameBuffer.indices) {
            // A partial final window is not processed. With 10000 padded samples, offset 7680
            // still fits (up to 9919), but offset 8000 needs index 10239, so the call returns
            // null.
            if (offset + i < paddedAudio.size) {
                frameBuffer[i] = paddedAudio[offset + i]
            } else {
                frameBuffer[i] = 0f
                exhausted = true
            }
        }
        if (exhausted) {
            return null
        }

        offset += frameSize

        // The window goes in as shape [1][1][1][2240], with the state as the second input.
        interpreter.runForMultipleInputsOutputs(arrayOf(arrayOf(arrayOf(frameBuffer)), stateInput), outputs)

        //  Transfer forward prior state and get a value.
        val interim: FloatArray = FloatArray(6)
        for (i in outputs.getValue(0)[0].indices) {
            stateInput[0][i] = outputs.getValue(0)[0][i]
            interim[i] = outputs.getValue(0)[0][i] * scales[i]
        }

        //  Multiply the scaled state by the weight matrix into a 204 element vector.
        val interimArray: Array<FloatArray> = arrayOf(interim)
        val ndResults = Array(1) { FloatArray(204) }

        for (row in ndResults.indices) {
            for (col in ndResults.get(row).indices) {
                // Row k is weighted by interim[k], so weightMatrix may have at most six rows, each
                // with at least 204 columns.
                for (k in weightMatrix.indices) {
                    ndResults[row][col] = ndResults[row][col] + interimArray[row][k] * weightMatrix[k][col]
                }
            }
        }

        //  Add in the Bias-vector
        for (col in ndResults[0].indices) {
            // outputBias must hold at least 204 values.
            ndResults[0][col] = outputBias[col] + ndResults[0][col]
        }

        //  Take the first two of every three values from index 180 onward.
        val blendShapes = FloatArray(16);
        // The groups start at 180, 183 and so on up to 201. The last group reads 201 and 202 and
        // skips 203.
        for (continuum in 0 until 8) {
            val blendOffset = 180 + continuum * 3
            blendShapes[continuum * 2] = ndResults[0][blendOffset + 0]
            blendShapes[continuum * 2 + 1] = ndResults[0][blendOffset + 1]
        }

        return blendShapes
    }

    fun advanceSilence(): FloatArray? {
        //  Advances one frame without running the model.
        for (i in frameBuffer.indices) {
            if (offset + i < paddedAudio.size) {
                frameBuffer[i] = paddedAudio[offset + i]
            } else {
                frameBuffer[i] = 0f
                exhausted = true
            }
        }
        if (exhausted) {
            return null
        }

        offset += frameSize
        // A one-element zero array tells the caller that a frame was consumed, as opposed to null
        // at the end.
        return FloatArray(1) { 0f }
    }

    companion object
}

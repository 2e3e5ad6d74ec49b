// Stand-in for TensorFlow Lite's Interpreter (org.tensorflow:tensorflow-lite). It LOADS NO MODEL and runs no
// TensorFlow Lite: the real runtime is native and Android-only, and the app's model (custom.tflite) is not
// in the tree. Here runForMultipleInputsOutputs computes the lip-sync outputs from the inputs directly:
// output 0's first coefficient is the loudness of input 0 (the audio window): its RMS level in dBFS mapped
// linearly from -50 dB (0, mouth closed) to -10 dB (1, mouth fully open), clamped to [0, 1]; output 0's
// other coefficients are copied from input 1 (the state the caller feeds back). Any other output is left as
// it is. Options are accepted and change nothing.
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.util.Map;

public final class Interpreter {
    private static final double SILENT_DB = -50.0;
    private static final double LOUD_DB = -10.0;

    /** The model buffer is not read (it may be empty). */
    public Interpreter(ByteBuffer model, Options options) {
    }

    public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
        float[] shape = ((float[][]) outputs.get(0))[0];
        float[] state = ((float[][]) inputs[1])[0];
        double[] sumAndCount = new double[2];
        accumulateSquares(inputs[0], sumAndCount);
        double rms = sumAndCount[1] > 0 ? Math.sqrt(sumAndCount[0] / sumAndCount[1]) : 0.0;
        // RMS 0.1 is -20 dBFS, giving (-20 + 50) / 40 = 0.75. Silence gives log10(0), which is
        // minus infinity, and the clamp turns it into 0.
        double level = (20.0 * Math.log10(rms) - SILENT_DB) / (LOUD_DB - SILENT_DB);
        shape[0] = (float) Math.max(0.0, Math.min(1.0, level));
        for (int i = 1; i < shape.length && i < state.length; i++) {
            shape[i] = state[i];
        }
    }

    /** Adds the squares of all floats in a (nested) float array to sumAndCount[0], their number to [1]. */
    private static void accumulateSquares(Object input, double[] sumAndCount) {
        if (input instanceof float[]) {
            for (float value : (float[]) input) {
                sumAndCount[0] += (double) value * value;
            }
            sumAndCount[1] += ((float[]) input).length;
        } else if (input instanceof Object[]) {
            for (Object element : (Object[]) input) {
                accumulateSquares(element, sumAndCount);
            }
        }
    }

    public static class Options {
        /**
         * The count is ignored here; TensorFlow Lite runs inference on that many threads.
         */
        public Options setNumThreads(int numThreads) {
            return this;
        }

        public Options setUseXNNPACK(boolean useXNNPACK) {
            return this;
        }
    }
}

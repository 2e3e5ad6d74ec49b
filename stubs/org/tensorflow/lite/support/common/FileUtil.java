// Stand-in for TensorFlow Lite Support's FileUtil (org.tensorflow:tensorflow-lite-support), beside the
// Interpreter stand-in, which loads no model. The model (custom.tflite) is not in the tree and the
// stand-in needs none, so loadMappedFile returns an empty buffer.
package org.tensorflow.lite.support.common;

import android.content.Context;

import java.nio.ByteBuffer;

public final class FileUtil {
    private FileUtil() {
    }

    public static ByteBuffer loadMappedFile(Context context, String filePath) {
        // Ignores filePath; the library memory-maps that asset file.
        return ByteBuffer.allocateDirect(0);
    }
}

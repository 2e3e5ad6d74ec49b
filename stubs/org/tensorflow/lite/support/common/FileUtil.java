// Stand-in for TensorFlow Lite Support's FileUtil (org.tensorflow:tensorflow-lite-support), beside the
// Interpreter stand-in, which loads no model. Here loadMappedFile maps an uncompressed asset read-only as the
// real one does, but when the asset is missing (custom.tflite is not in the tree) it returns an empty buffer
// instead of failing, since the Interpreter stand-in needs no model.
package org.tensorflow.lite.support.common;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class FileUtil {
    private FileUtil() {
    }

    public static ByteBuffer loadMappedFile(Context context, String filePath) throws IOException {
        AssetFileDescriptor descriptor;
        try {
            descriptor = context.getAssets().openFd(filePath);
        } catch (FileNotFoundException e) {
            return ByteBuffer.allocateDirect(0);
        }
        try (AssetFileDescriptor fd = descriptor;
             FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
            return in.getChannel().map(FileChannel.MapMode.READ_ONLY, fd.getStartOffset(), fd.getDeclaredLength());
        }
    }
}

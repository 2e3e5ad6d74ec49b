package okio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Each method returns the result of v or u without checks, and throws whatever the target
 * declares. The letters are shifted: d through k here reach u.b through u.i, so t.e calls u.c, not
 * u.e.
 */
public final class t {
    public static final f0 a() {
        return v.a();
    }

    public static final d b(f0 output) {
        return v.b(output);
    }

    public static final e c(h0 input) {
        return v.c(input);
    }

    public static final boolean d(AssertionError error) {
        return u.b(error);
    }

    public static final f0 e(File file, boolean flag) throws FileNotFoundException {
        return u.c(file, flag);
    }

    public static final f0 f(OutputStream stream) {
        return u.d(stream);
    }

    public static final f0 g(Socket socket) throws IOException {
        return u.e(socket);
    }

    public static f0 h(File file, boolean flag, int mask, Object marker) throws FileNotFoundException {
        return u.f(file, flag, mask, marker);
    }

    public static final h0 i(File file) throws FileNotFoundException {
        return u.g(file);
    }

    public static final h0 j(InputStream stream) {
        return u.h(stream);
    }

    public static final h0 k(Socket socket) throws IOException {
        return u.i(socket);
    }
}

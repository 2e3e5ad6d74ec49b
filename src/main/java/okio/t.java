package okio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Each method returns the result of the public Okio function it stands for without checks, and
 * throws whatever the target declares: a blackhole, b and c buffer, d isAndroidGetsocknameError,
 * e through h sink, i through k source. In h, bit 1 of the mask puts the default (false) in place
 * of append; the marker is never read.
 */
public final class t {
    public static final Sink a() {
        return Okio.blackhole();
    }

    public static final BufferedSink b(Sink output) {
        return Okio.buffer(output);
    }

    public static final BufferedSource c(Source input) {
        return Okio.buffer(input);
    }

    public static final boolean d(AssertionError error) {
        return Okio.isAndroidGetsocknameError(error);
    }

    public static final Sink e(File file, boolean flag) throws FileNotFoundException {
        return Okio.sink(file, flag);
    }

    public static final Sink f(OutputStream stream) {
        return Okio.sink(stream);
    }

    public static final Sink g(Socket socket) throws IOException {
        return Okio.sink(socket);
    }

    public static Sink h(File file, boolean flag, int mask, Object marker) throws FileNotFoundException {
        return Okio.sink(file, (mask & 1) != 0 ? false : flag);
    }

    public static final Source i(File file) throws FileNotFoundException {
        return Okio.source(file);
    }

    public static final Source j(InputStream stream) {
        return Okio.source(stream);
    }

    public static final Source k(Socket socket) throws IOException {
        return Okio.source(socket);
    }
}

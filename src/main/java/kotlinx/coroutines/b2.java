package kotlinx.coroutines;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

/**
 * Every method forwards without checks, but the names do not line up. e goes to c2.a, and f, g and
 * h go to d2.e, d2.f and d2.g, so check the target before changing one.
 */
public final class b2 {
    public static final u a(x1 target) {
        return d2.a(target);
    }

    public static u b(x1 target, int mask, Object marker) {
        return d2.b(target, mask, marker);
    }

    public static final void c(kotlin.coroutines.g context, CancellationException cause) {
        d2.c(context, cause);
    }

    public static void d(kotlin.coroutines.g context, CancellationException cause, int mask, Object marker) {
        d2.d(context, cause, mask, marker);
    }

    public static final void e(l<?> owner, Future<?> future) {
        c2.a(owner, future);
    }

    public static final void f(kotlin.coroutines.g context) {
        d2.e(context);
    }

    public static final void g(x1 target) {
        d2.f(target);
    }

    public static final x1 h(kotlin.coroutines.g context) {
        return d2.g(context);
    }
}

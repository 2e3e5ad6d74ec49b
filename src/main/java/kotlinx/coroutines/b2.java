package kotlinx.coroutines;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

/**
 * Every method forwards without checks to the public JobKt function it stands for: a and b to Job,
 * c and d to cancel, e to cancelFutureOnCancellation, f and g to ensureActive, h to getJob. In the
 * forms that take a mask and a marker, bit 1 of the mask puts the function's default (null) in
 * place of the first argument; the marker is never read.
 */
public final class b2 {
    public static final CompletableJob a(Job target) {
        return JobKt.Job(target);
    }

    public static CompletableJob b(Job target, int mask, Object marker) {
        return JobKt.Job((mask & 1) != 0 ? null : target);
    }

    public static final void c(kotlin.coroutines.CoroutineContext context, CancellationException cause) {
        JobKt.cancel(context, cause);
    }

    public static void d(kotlin.coroutines.CoroutineContext context, CancellationException cause, int mask, Object marker) {
        JobKt.cancel(context, (mask & 1) != 0 ? null : cause);
    }

    public static final void e(CancellableContinuation<?> owner, Future<?> future) {
        JobKt.cancelFutureOnCancellation(owner, future);
    }

    public static final void f(kotlin.coroutines.CoroutineContext context) {
        JobKt.ensureActive(context);
    }

    public static final void g(Job target) {
        JobKt.ensureActive(target);
    }

    public static final Job h(kotlin.coroutines.CoroutineContext context) {
        return JobKt.getJob(context);
    }
}

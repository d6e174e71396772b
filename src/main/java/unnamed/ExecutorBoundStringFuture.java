/*
 * Signal task whose produce call maps the held string future through StringToSignal.INSTANCE with
 * AsyncResults.transform, running that step on the held executor.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Transforms the string result into a signal on the given executor.
 */
public final class ExecutorBoundStringFuture implements SignalTask<Object> {
    public final AsyncResult<String> stringFuture;

    public final Executor executor;
    public ExecutorBoundStringFuture(
        AsyncResult<String> stringFuture,
        Executor executor) {
        this.stringFuture = stringFuture;
        this.executor = executor;
    }

    @Override
    public final AsyncResult<Object> produce() {
        return AsyncResults.transform(stringFuture, StringToSignal.INSTANCE, executor);
    }
}

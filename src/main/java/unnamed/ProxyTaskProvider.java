/*
 * Each call submits a new ProxyTaskCallable bound to this provider to the executor and returns its
 * pending result.
 */
package unnamed;

import android.content.Context;

public final class ProxyTaskProvider implements TaskSource<ProxyResult> {

    public final ListeningExecutor taskExecutor;

    public ProxyTaskProvider(Context context, ListeningExecutor taskExecutor) {
        this.taskExecutor = taskExecutor;
    }

    @Override
    public final PendingResult<ProxyResult> createTask() {
        return taskExecutor.submit(new ProxyTaskCallable(this));
    }
}

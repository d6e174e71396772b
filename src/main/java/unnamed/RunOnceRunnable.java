/*
 * Runnable that atomically takes and clears the shared reference, so each stored runnable is run
 * by at most one run call; later calls see null and do nothing.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs the referenced runnable at most once.
 */
public final class RunOnceRunnable implements Runnable {
    public final AtomicReference runnableRef;
    public RunOnceRunnable(AtomicReference runnableRef) {
        this.runnableRef = runnableRef;
    }

    @Override
    public final void run() {
        Runnable pending = (Runnable) this.runnableRef.getAndSet(null);
        if (pending != null) {
            pending.run();
        }
    }
}

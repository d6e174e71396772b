package unnamed;

/**
 * The target result is fixed at construction, and every run() builds a fresh CodedFailure.
 */
public final class FailureNotifier implements Runnable {
    public final SettableResult notifier;

    public FailureNotifier(SettableResult notifier) {
        this.notifier = notifier;
    }

    /**
     * Fails the pending result with error code 3.
     */
    @Override
	public final void run() {
        this.notifier.setFailure(new CodedFailure(3));
	}
}

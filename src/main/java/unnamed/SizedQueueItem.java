package unnamed;

public final class SizedQueueItem extends QueueItem {
	public final SizedQueue queue;
	/**
	 * Creates an instance of a SizedQueueItem.
	 */
	public SizedQueueItem(int size, SizedQueue queue) {
	    // The size goes to the QueueItem base, and queue holds the owning SizedQueue.
	    super(size);
        this.queue = queue;
	}
}

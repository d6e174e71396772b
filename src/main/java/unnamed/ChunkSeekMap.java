/*
 * Seek index over parallel arrays of per-chunk offsets, start times and durations; getPosition
 * finds the chunk through SearchUtil.floorIndex on times and returns that chunk's offset.
 */
package unnamed;

/**
 * Maps seek times to chunk offsets.
 */
public final class ChunkSeekMap implements SeekIndex {
	public final int trackCount;
    public final long durationUs;

    public final long[] offsets;
    public final long[] durations;
    public final long[] times;

    public ChunkSeekMap(int[] sizes, long[] offsets, long[] times, long[] durations) {
        this.offsets = offsets;
        this.durations = durations;
        this.times = times;
        this.trackCount = sizes.length;
        if (this.trackCount > 0) {
            // Duration is the last chunk's start plus its length, e.g. times {0, 5000} and
            // durations {5000, 4000} give 9000; sizes gives only the count, so the other arrays
            // need at least that many entries.
            this.durationUs = times[this.trackCount - 1] + durations[this.trackCount - 1];
        } else {
            this.durationUs = 0L;
        }
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getPosition(long timeUs) {
        return this.offsets[SearchUtil.floorIndex(this.times, timeUs, true, true)];
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }
}

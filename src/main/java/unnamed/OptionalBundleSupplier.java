package unnamed;

import android.os.Bundle;

/**
 * Supplies the bundle signal only when a source was given.
 */
public final class OptionalBundleSupplier implements SignalTask<SignalResult<Bundle>> {
    public final boolean present;
    public OptionalBundleSupplier(OptionalSignalSource source) {
        // Presence is fixed at construction, and the source itself is not kept.
        this.present = source != null;
    }

    @Override
    public final AsyncResult<SignalResult<Bundle>> produce() {
        // With no source, the result completes immediately with null instead of failing.
        return AsyncResults.immediate(
            this.present ? BundleSignal.INSTANCE : null);
    }
}

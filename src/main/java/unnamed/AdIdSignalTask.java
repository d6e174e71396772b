/*
 * Fills the ad ID fields of a shared SignalsProto builder. When the signal context holds an ad ID
 * client, the ID is fetched from it, normalized, and written together with the tracking-limit flag
 * and the identifier type. Otherwise the reflected method is invoked with the context's Context,
 * and its String result becomes the ad ID. call runs collect, which hands off to the base class
 * when reflection is enabled; otherwise it fetches from the client or does nothing.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

public final class AdIdSignalTask extends ReflectedSignalTask {
    public AdIdSignalTask(SignalContext context, String className, String methodName, SignalsProto.Builder builder, int index, int taskCode) {
        super(context, className, methodName, builder, index, 24);
    }

    @Override
    public final void invokeMethod() throws IllegalAccessException, InvocationTargetException {
        // When an ad ID client is present, it takes precedence over the reflected method.
        if (signalContext.hasAdIdClient()) {
            fetchAdvertisingId();
            return;
        }
        // Writes to signalsBuilder are made under its lock, as in fetchAdvertisingId.
        synchronized (signalsBuilder) {
            // The null receiver means the reflected method must be static. Its result is cast to
            // String, so any other return type throws ClassCastException, and exceptions from the
            // method itself arrive wrapped in InvocationTargetException.
            signalsBuilder.setAdId((String) method.invoke(null, signalContext.getContext()));
        }
    }

    @Override
    public final Void collect() throws Exception {
        // The reflection path defers to the base class collect.
        if (signalContext.shouldUseReflection()) {
            return super.collect();
        }
        if (signalContext.hasAdIdClient()) {
            // Without reflection and without a client, collect leaves the builder untouched.
            fetchAdvertisingId();
        }
        return null;
    }

    /**
     * Sets nothing if the client is null, if the normalized ID is null, or if fetchInfo throws
     * IOException. An IOException is swallowed.
     */
    public final void fetchAdvertisingId() {
        AdIdClient client = this.signalContext.getAdIdClient();
        if (client != null) {
            try {
                AdIdClient.Info adIdInfo = client.fetchInfo();
                String adId = AdIdFormatter.normalize(adIdInfo.getId());
                if (adId != null) {
                    // The three fields are set together under one lock, so no holder of the lock
                    // sees a partial update.
                    synchronized (signalsBuilder) {
                        signalsBuilder.setAdId(adId);
                        signalsBuilder.setLimitTracking(adIdInfo.isTrackingLimited());
                        signalsBuilder.setIdentifierType(SignalsProto.IdentifierType.DEVICE_IDENTIFIER_ANDROID_AD_ID);
                    }
                }
            } catch (IOException e) {
            }
        }
    }

    @Override
    public final Object call() throws Exception {
        // Routes call through collect, so running the task this way makes the same
        // reflection-or-client choice.
        return collect();
    }
}

/*
 * Sends network results and errors to callbacks through an executor that posts to the given
 * Handler.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class ExecutorResponseDelivery implements ResultDelivery {

    public final Executor callbackExecutor;

    public ExecutorResponseDelivery(Handler handler) {
        this.callbackExecutor = new HandlerPostExecutor(this, handler);
    }


    @Override
    public final void postResponse(NetworkRequest<?> request, RequestResult<?> response) {
        postResponseAndRun(request, response, null);
    }

    @Override
    public final void postResponseAndRun(NetworkRequest<?> request, RequestResult<?> response, Runnable runnable) {
        // Delivery is marked and the marker added on the calling thread, before the callback is
        // queued.
        request.markDelivered();
        request.addMarker("post-response");
        callbackExecutor.execute(new DeliveryRunnable(request, response, runnable));
    }

    @Override
    public final void postError(NetworkRequest<?> request, RequestFailure error) {
        // A failure is wrapped as a failed RequestResult and delivered through the same runnable
        // type as a success.
        request.addMarker("post-error");
        RequestResult<?> response = RequestResult.failure(error);
        callbackExecutor.execute(new DeliveryRunnable(request, response, null));
    }

}

/*
 * Supplies a set of at most one listener holder pairing request data with an executor. The set is
 * empty when the JSON provider yields null.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class SingletonSetProvider implements ProviderFactory {
    public final Provider<RequestData> requestDataProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<JSONObject> jsonProvider;

    public SingletonSetProvider(Provider<RequestData> requestProvider,
                                Provider<Executor> executorProvider,
                                Provider<JSONObject> jsonProvider) {
        this.requestDataProvider = requestProvider;
        this.executorProvider = executorProvider;
        this.jsonProvider = jsonProvider;
    }

    /**
     * Static factory, used when the ad component builds its ad-event-callback collection.
     */
    public static SingletonSetProvider create(Provider<RequestData> requestProvider,
                                              Provider<Executor> executorProvider,
                                              Provider<JSONObject> jsonProvider) {
        return new SingletonSetProvider(requestProvider, executorProvider, jsonProvider);
    }


    @Override
    public final Object get() {
        // Request data and the executor are fetched even when the set will end up empty.
        RequestData requestData = requestDataProvider.get();
        Executor executor = executorProvider.get();

        // A null JSON gives Collections.emptySet(), and otherwise a one-element set. Both are
        // immutable, so consumers cannot add to them.
        Set set = jsonProvider.get() == null ? Collections.emptySet() :
                Collections.singleton(
                        new ListenerHolder<>(requestData, executor));
        // Neither branch produces null, so this check holds the non-null contract that the message
        // describes.
        NullChecks.checkNotNull(set, "Cannot return null from a non-@Nullable @Provides method");
        return set;
    }
}

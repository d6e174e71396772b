/*
 * Provider factory whose get builds a new ProxyTaskProvider each time from the current values of a
 * Context provider and a TaskExecutor provider. create is a static shorthand for the constructor,
 * and neither provider is read until get runs.
 */
package unnamed;

import android.content.Context;

public final class CacheProviderFactory implements ProviderFactory {
    public final DependencyProvider<Context> contextProvider;
    public final DependencyProvider<TaskExecutor> executorProvider;

    public CacheProviderFactory(
        DependencyProvider<Context> contextProvider,
        DependencyProvider<TaskExecutor> executorProvider) {
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
    }

    public static CacheProviderFactory create(
        DependencyProvider<Context> contextProvider,
        DependencyProvider<TaskExecutor> executorProvider
    ) {
        return new CacheProviderFactory(contextProvider, executorProvider);
    }

    @Override
    public final Object get() {
        return new ProxyTaskProvider(
            this.contextProvider.get(),
            this.executorProvider.get());
    }
}

package unnamed;

import android.content.Context;

/**
 * Builds a new ProxyTaskProvider on every get(), reading both providers each time.
 */
public final class CacheProviderFactory implements ProviderFactory {
    public final DependencyProvider<Context> contextProvider;
    public final DependencyProvider<TaskExecutor> executorProvider;

    public CacheProviderFactory(
        DependencyProvider<Context> provider,
        DependencyProvider<TaskExecutor> provider2) {
        this.contextProvider = provider;
        this.executorProvider = provider2;
    }

    public static CacheProviderFactory create(
        DependencyProvider<Context> provider,
        DependencyProvider<TaskExecutor> provider2
    ) {
        return new CacheProviderFactory(provider, provider2);
    }

    @Override
    public final Object get() {
        // The context comes from the first provider and the executor from the second.
        return new ProxyTaskProvider(
            this.contextProvider.get(),
            this.executorProvider.get());
    }
}

/*
 * Provider factory that assembles a BannerAdRenderer from ten dependencies, either from providers
 * in get or from plain values through the static newInstance. In get, every dependency except the
 * reporter is resolved at once. The reporter provider is wrapped with Providers.lazy instead,
 * matching the LazyValue parameter of newInstance, so it reaches the renderer unresolved.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.concurrent.Executor;

public final class NativeAdViewFactory implements ProviderFactory {
    public final DependencyProvider<BannerConfig> configProvider;
    public final DependencyProvider<Context> contextProvider;
    public final DependencyProvider<BannerResponse> responseProvider;
    public final DependencyProvider<View> viewProvider;
    public final DependencyProvider<BannerWebView> webViewProvider;
    public final DependencyProvider<BannerListener> listenerProvider;
    public final DependencyProvider<BannerTracker> trackerProvider;
    public final DependencyProvider<BannerClickHandler> clickHandlerProvider;
    /**
     * The only provider that get does not call directly; it goes through Providers.lazy.
     */
    public final DependencyProvider<BannerReporter> reporterProvider;
    public final DependencyProvider<Executor> executorProvider;

    /**
     * Stores the providers only; none is read until get runs.
     */
    public NativeAdViewFactory(
        DependencyProvider<BannerConfig> configProvider,
        DependencyProvider<Context> contextProvider,
        DependencyProvider<BannerResponse> responseProvider,
        DependencyProvider<View> viewProvider,
        DependencyProvider<BannerWebView> webViewProvider,
        DependencyProvider<BannerListener> listenerProvider,
        DependencyProvider<BannerTracker> trackerProvider,
        DependencyProvider<BannerClickHandler> clickHandlerProvider,
        DependencyProvider<BannerReporter> reporterProvider,
        DependencyProvider<Executor> executorProvider) {
        this.configProvider = configProvider;
        this.contextProvider = contextProvider;
        this.responseProvider = responseProvider;
        this.viewProvider = viewProvider;
        this.webViewProvider = webViewProvider;
        this.listenerProvider = listenerProvider;
        this.trackerProvider = trackerProvider;
        this.clickHandlerProvider = clickHandlerProvider;
        this.reporterProvider = reporterProvider;
        this.executorProvider = executorProvider;
    }

    /**
     * Creates a banner ad renderer from the given dependencies.
     */
    public static BannerAdRenderer newInstance(
        BannerConfig config,
        Context context,
        BannerResponse response,
        View view,
        BannerWebView webView,
        BannerListener listener,
        BannerTracker tracker,
        BannerClickHandler clickHandler,
        LazyValue<BannerReporter> reporter,
        Executor executor) {
        // Calls the same BannerAdRenderer constructor as get, with the arguments in the same
        // order, but the caller must supply the reporter already wrapped as a LazyValue.
        return new BannerAdRenderer(config, context, response, view, webView, listener, tracker, clickHandler, reporter, executor);
    }

    /**
     * Creates a banner ad renderer from the provided dependencies.
     */
    @Override
    public final Object get() {
        // Each call builds a new renderer and calls get on nine providers in argument order, so a
        // provider that creates objects gives each renderer fresh ones.
        return new BannerAdRenderer(
            this.configProvider.get(),
            this.contextProvider.get(),
            this.responseProvider.get(),
            this.viewProvider.get(),
            this.webViewProvider.get(),
            this.listenerProvider.get(),
            this.trackerProvider.get(),
            this.clickHandlerProvider.get(),
            Providers.lazy(this.reporterProvider),
            this.executorProvider.get());
    }
}

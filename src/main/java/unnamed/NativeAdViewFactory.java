package unnamed;

import android.content.Context;
import android.view.View;

import java.util.concurrent.Executor;

/**
 * Provides BannerAdRenderer instances, and every get() builds a new renderer.
 */
public final class NativeAdViewFactory implements ProviderFactory {
    public final DependencyProvider<BannerConfig> configProvider;
    public final DependencyProvider<Context> contextProvider;
    public final DependencyProvider<BannerResponse> responseProvider;
    public final DependencyProvider<View> viewProvider;
    public final DependencyProvider<BannerWebView> webViewProvider;
    public final DependencyProvider<BannerListener> listenerProvider;
    public final DependencyProvider<BannerTracker> trackerProvider;
    public final DependencyProvider<BannerClickHandler> clickHandlerProvider;
    public final DependencyProvider<BannerReporter> reporterProvider;
    public final DependencyProvider<Executor> executorProvider;

    /**
     * The provider order here mirrors the argument order of the BannerAdRenderer constructor.
     * Swapping two providers of compatible types would go unnoticed.
     */
    public NativeAdViewFactory(
        DependencyProvider<BannerConfig> provider,
        DependencyProvider<Context> provider2,
        DependencyProvider<BannerResponse> provider3,
        DependencyProvider<View> provider4,
        DependencyProvider<BannerWebView> provider5,
        DependencyProvider<BannerListener> provider6,
        DependencyProvider<BannerTracker> provider7,
        DependencyProvider<BannerClickHandler> provider8,
        DependencyProvider<BannerReporter> provider9,
        DependencyProvider<Executor> provider10) {
        this.configProvider = provider;
        this.contextProvider = provider2;
        this.responseProvider = provider3;
        this.viewProvider = provider4;
        this.webViewProvider = provider5;
        this.listenerProvider = provider6;
        this.trackerProvider = provider7;
        this.clickHandlerProvider = provider8;
        this.reporterProvider = provider9;
        this.executorProvider = provider10;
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
        return new BannerAdRenderer(config, context, response, view, webView, listener, tracker, clickHandler, reporter, executor);
    }

    /**
     * Creates a banner ad renderer from the provided dependencies.
     */
    @Override
    public final Object get() {
        // Nine dependencies are resolved immediately on each call.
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

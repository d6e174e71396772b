/*
 * Builds, in its constructor, a graph of providers that ends in a signals bundle for one ad
 * request, and hands that result out through getSignals. Each field is a provider made by a
 * factory create call. Its inputs are earlier fields, the per-request modules, and providers that
 * the shared AppComponent exposes through static accessors, and many steps also get
 * BackgroundExecutorFactory.getInstance(). Data moves from the request modules into adRequestInfo
 * and contextProvider, then through settings, storage and device providers into a set of
 * twenty-five signal tasks. From there it runs through the task runner, signal cache and ad
 * signals providers into signalsFutureProvider. A field read before it is assigned is still null,
 * so every provider must be assigned before any step that takes it.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Dependency component that wires the providers for ad signal collection.
 */
public final class AdServicesComponent extends AdServicesComponentBase {
    /**
     * adRequestInfo is built from adUnitId and is read by contextProvider, deviceProvider and
     * imageProvider, so it is assigned right after adUnitId and before those three.
     */
    public DependencyProvider<AdRequestInfo> adRequestInfo;
    public DependencyProvider<String> adUnitId;
    public DependencyProvider<AdRequestHandler> adRequestHandlerProvider;
    public DependencyProvider<Set<ListenerHolder<SignalEventListener>>> signalCollectorsProvider;
    public DependencyProvider<String> clockProvider;
    public DependencyProvider<SignalRequest> signalRequestProvider;
    public DependencyProvider<SignalsInfo> signalsProvider;
    public DependencyProvider<SignalSource> signalProvider;
    public DependencyProvider<SignalSource> rendererProvider;
    public DependencyProvider<Map<SignalType, SignalSource>> signalMapProvider;
    public DependencyProvider<ListenerHolder<SignalEventListener>> adLoaderBridgeProvider;
    public DependencyProvider<AdLoader> adLoaderProvider;
    /**
     * Raw-typed provider of the one-entry set built from LoaderListenerFactory; AdLoaderFactory
     * takes it as its second argument.
     */
    public DependencyProvider executorProvider;
    public DependencyProvider<Set<ListenerHolder<SignalEventListener>>> httpCallsProvider;
    public DependencyProvider<HttpCallHandler> httpClientProvider;
    public DependencyProvider<Context> contextProvider;
    public DependencyProvider<String> packageNameProvider;
    public DependencyProvider<Integer> sdkVersionProvider;
    public DependencyProvider<ListenerHolder<SignalEventListener>> webViewInterfaceProvider;
    public DependencyProvider<WebViewCallbacks> webViewClientProvider;
    public DependencyProvider<WebViewController> webViewProvider;
    public DependencyProvider<Set<ListenerHolder<SignalEventListener>>> webViewSetProvider;
    /**
     * Raw-typed; WebViewMapFactory builds it from webViewSetProvider, and the SignalCacheFactory
     * call is the only place that reads it.
     */
    public DependencyProvider webViewMapProvider;
    public DependencyProvider<SignalCache> cacheProvider;
    public DependencyProvider<NetworkInfoSource> networkProvider;
    public DependencyProvider<NetworkStateSource> networkStateProvider;
    public DependencyProvider<DeviceInfo> deviceProvider;
    /**
     * The only final field; every static AppComponent accessor call in the constructor takes it as
     * its argument.
     */
    public final AppComponent appComponent;
    public DependencyProvider<AdSettings> settingsProvider;
    public DependencyProvider<StorageInfo> storageProvider;
    public DependencyProvider<StorageRegistry> storageManagerProvider;
    public DependencyProvider<String> sessionIdProvider;
    public DependencyProvider<GmsClientInfo> gmsClientProvider;
    public DependencyProvider<AdRequestSignal> adRequestServiceProvider;
    public DependencyProvider<InspectorSignal> inspectorProvider;
    public DependencyProvider<DebugSignal> debugProvider;
    public DependencyProvider<Set<String>> jsBridgeProvider;
    public DependencyProvider<LoggerSignal> loggerProvider;
    public DependencyProvider<Context> contextHolderProvider;
    public DependencyProvider<ProxyTaskProvider> eventLoggerProvider;
    public DependencyProvider offlineProvider;
    public DependencyProvider<Bundle> bundleProvider;
    public DependencyProvider<CookieSignal> cookieProvider;
    public DependencyProvider<TimerSignal> timerProvider;
    public DependencyProvider<ApplicationInfo> applicationInfoProvider;
    public DependencyProvider<PackageInfo> packageInfoProvider;
    public DependencyProvider<PingSignal> pingProvider;
    public DependencyProvider<UrlSignal> urlProvider;
    /**
     * Wraps the constructor's optionalSource, the only route by which that argument reaches the
     * task set, through taskProvider.
     */
    public DependencyProvider<OptionalSignalSource> threadProvider;
    public DependencyProvider<OptionalBundleSupplier> taskProvider;
    public DependencyProvider<ViewSignal> viewProvider;
    public DependencyProvider<SurfaceSignal> surfaceProvider;
    public DependencyProvider<AsyncResult<String>> stringSupplierProvider;
    public DependencyProvider<ExecutorBoundStringFuture> metadataProvider;
    public DependencyProvider<TrackerSignal> trackerProvider;
    public DependencyProvider<RewardSignal> rewardProvider;
    public DependencyProvider<EventSignal> eventProvider;
    public DependencyProvider<ReporterSignal> reporterProvider;
    public DependencyProvider<ResponseSignal> responseProvider;
    public DependencyProvider<RequestSignal> requestProvider;
    public DependencyProvider<ListenerSignal> listenerProvider;
    public DependencyProvider<String> userAgentProvider;
    public DependencyProvider<SignalConfig> configProvider;
    public DependencyProvider<TokenSignal> tokenProvider;
    public DependencyProvider<AdsSignal> adsProvider;
    public DependencyProvider<Set<SignalTask<? extends SignalResult<Bundle>>>> taskSetProvider;
    public DependencyProvider<SignalTaskRunner<Bundle>> taskRunnerProvider;
    public DependencyProvider<AsyncResult<Bundle>> signalTaskProvider;
    public DependencyProvider<AsyncResult<String>> stringTaskProvider;
    /**
     * Holds a ConsentManager provider from ConsentManagerFactory over adRequestModule and
     * adRequestInfo; adSignalsProvider is its only consumer.
     */
    public DependencyProvider<ConsentManager> imageProvider;
    public DependencyProvider<AsyncResult<AdSignalsResult>> adSignalsProvider;
    public DependencyProvider<AsyncResult<SignalsBundle>> signalsFutureProvider;
    public AdServicesComponent(
        AppComponent appComponent,
        SignalsModule module,
        AdditionalModule additionalModule,
        HttpModule httpModule,
        RequestModule requestModule,
        AdRequestModule adRequestModule,
        OptionalSignalSource optionalSource) {
        super();
        this.appComponent = appComponent;
        // Built first because adRequestInfo on the next line takes it; urlProvider reads it again
        // later.
        this.adUnitId = AdUnitIdFactory.create(requestModule);
        this.adRequestInfo = Providers.singleton(AdRequestInfoFactory.create(adRequestModule, AppComponent.adRequestSourceProvider(this.appComponent), this.adUnitId));
        // Context derived from the request info; signalsProvider, networkProvider and urlProvider
        // read AppComponent.appContextProvider instead.
        this.contextProvider = RequestContextFactory.create(adRequestModule, this.adRequestInfo);
        this.packageNameProvider = PackageNameFactory.create(this.contextProvider);
        // The constructor's module argument feeds three singleton-wrapped providers: the SDK
        // version here, jsBridgeProvider and userAgentProvider.
        this.sdkVersionProvider = Providers.singleton(new SdkVersionFactory(module));
        this.clockProvider = Providers.singleton(ClockFactory.create());
        this.signalsProvider = Providers.singleton(SignalsInfoFactory.create(AppComponent.appContextProvider(this.appComponent), this.packageNameProvider, AppComponent.clientInfoProvider(this.appComponent), this.sdkVersionProvider, this.clockProvider));
        this.signalProvider = Providers.singleton(SignalSourceFactory.create());
        this.rendererProvider = Providers.singleton(RendererSourceFactory.create());
        // builder(2) is called with the number of entries put below, SIGNALS and RENDERER; the
        // casts that follow leave the builder the same object.
        ProviderMapBuilder signalsBuilder = ProviderMaps.builder(2);
        signalsBuilder.put(SignalType.SIGNALS, this.signalProvider);
        ProviderMapBuilder typedSignalsBuilder = (ProviderMapBuilder) signalsBuilder;
        typedSignalsBuilder.put(SignalType.RENDERER, this.rendererProvider);
        this.signalMapProvider = ((ProviderMapBuilder) typedSignalsBuilder).build();
        // Needs both signalsProvider and signalMapProvider, so it must follow the map build.
        this.signalRequestProvider = SignalRequestFactory.create(this.signalsProvider, this.signalMapProvider);
        // Typed as a set, so it is later joined into webViewBuilder with addAll rather than add.
        this.signalCollectorsProvider = Providers.singleton(SignalCollectorsFactory.create((DependencyProvider) BackgroundExecutorFactory.getInstance(), this.signalRequestProvider));
        this.adRequestHandlerProvider = Providers.singleton(AdRequestHandlerFactory.create(AppComponent.requestHandlerConfigProvider(this.appComponent)));
        // The arguments 1 and 0 match the one add call and no addAll call that follow; every
        // ProviderSets.builder call here follows that pattern, for example 2 and 2 for
        // webViewBuilder and 25 and 0 for taskBuilder.
        ProviderSetBuilder executorsBuilder = ProviderSets.builder(1, 0);
        executorsBuilder.add(LoaderListenerFactory.create());
        this.executorProvider = executorsBuilder.build();
        // Reads storageBackendProvider from AppComponent; storageProvider and
        // storageManagerProvider read the same accessor later.
        this.adLoaderProvider = Providers.singleton(AdLoaderFactory.create(this.adRequestHandlerProvider, this.executorProvider, AppComponent.storageBackendProvider(this.appComponent)));
        // Single provider over adLoaderProvider, joined into webViewSetProvider below with add.
        this.adLoaderBridgeProvider = Providers.singleton(AdLoaderBridgeFactory.create(this.adLoaderProvider, (DependencyProvider) BackgroundExecutorFactory.getInstance()));
        this.httpClientProvider = Providers.singleton(HttpCallHandlerFactory.create(AppComponent.httpSourceProvider(this.appComponent), AppComponent.httpConfigProvider(this.appComponent)));
        // httpModule is used only here; the result is a set provider and joins the web view set
        // through addAll.
        this.httpCallsProvider = HttpCallsFactory.create(httpModule, this.httpClientProvider, (DependencyProvider) BackgroundExecutorFactory.getInstance());
        this.webViewProvider = Providers.singleton(WebViewControllerFactory.create());
        // webViewProvider feeds webViewClientProvider, which feeds webViewInterfaceProvider; only
        // the last of these joins the web view set.
        this.webViewClientProvider = WebViewCallbacksFactory.create(this.webViewProvider);
        this.webViewInterfaceProvider = Providers.singleton(WebViewInterfaceFactory.create(this.webViewClientProvider, (DependencyProvider) BackgroundExecutorFactory.getInstance()));
        // Merges two set providers (addAll) and two single providers (add) into one set of
        // listener holders: signal collectors, ad loader bridge, HTTP calls and web view
        // interface.
        ProviderSetBuilder webViewBuilder = ProviderSets.builder(2, 2);
        webViewBuilder.addAll(this.signalCollectorsProvider);
        webViewBuilder.add(this.adLoaderBridgeProvider);
        webViewBuilder.addAll(this.httpCallsProvider);
        webViewBuilder.add(this.webViewInterfaceProvider);
        this.webViewSetProvider = webViewBuilder.build();
        this.webViewMapProvider = WebViewMapFactory.create(this.webViewSetProvider);
        // cacheProvider is shared by signalTaskProvider, stringTaskProvider, adSignalsProvider and
        // signalsFutureProvider, so all four must be assigned after it.
        this.cacheProvider = Providers.singleton(SignalCacheFactory.create(BackgroundExecutorFactory.getInstance(), AppComponent.signalExecutorProvider(this.appComponent), this.webViewMapProvider));
        // The locals here only alias existing values; networkStateProvider pairs the background
        // executor with networkProvider, and only signalsFutureProvider reads it.
        DependencyProvider contextSource = AppComponent.appContextProvider(this.appComponent);
        this.networkProvider = new NetworkInfoSourceFactory(contextSource);
        BackgroundExecutorFactory absent = BackgroundExecutorFactory.getInstance();
        DependencyProvider<NetworkInfoSource> networkSource = this.networkProvider;
        this.networkStateProvider = new NetworkStateFactory((DependencyProvider) absent, networkSource);
        // deviceProvider and settingsProvider must come before storageProvider, which takes both;
        // storageManagerProvider then needs storageProvider, and sessionIdProvider needs
        // storageManagerProvider.
        this.deviceProvider = DeviceInfoFactory.create(adRequestModule, this.adRequestInfo);
        this.settingsProvider = AdSettingsFactory.create(requestModule);
        this.storageProvider = Providers.singleton(StorageInfoFactory.create(AppComponent.storageBackendProvider(this.appComponent), this.deviceProvider, this.settingsProvider));
        this.storageManagerProvider = Providers.singleton(StorageRegistryFactory.create(AppComponent.storageBackendProvider(this.appComponent), this.storageProvider));
        this.sessionIdProvider = SessionIdFactory.create(requestModule, this.storageManagerProvider);
        this.gmsClientProvider = Providers.singleton(GmsClientInfoFactory.create(this.contextProvider, this.deviceProvider));
        // The first entry of the task set; it combines session id, request config, storage
        // manager, GMS client info and settings.
        this.adRequestServiceProvider = AdRequestSignalFactory.create(this.sessionIdProvider, AppComponent.adRequestConfigProvider(this.appComponent), this.storageManagerProvider, this.gmsClientProvider, this.settingsProvider);
        this.inspectorProvider = InspectorSignalFactory.create(AppComponent.inspectorTaskProvider(this.appComponent), this.settingsProvider, this.contextProvider, AppComponent.debugConfigProvider(this.appComponent));
        this.debugProvider = DebugSignalFactory.create(this.settingsProvider);
        this.jsBridgeProvider = Providers.singleton(new JsBridgeFactory(module));
        this.loggerProvider = LoggerSignalFactory.create(AppComponent.loggerConfigProvider(this.appComponent), this.contextProvider, this.jsBridgeProvider);
        // contextHolderProvider is read by eventLoggerProvider, applicationInfoProvider,
        // packageInfoProvider, tokenProvider and stringTaskProvider, so it precedes all of them.
        this.contextHolderProvider = Providers.singleton(ContextHolderFactory.create(requestModule, this.contextProvider));
        this.eventLoggerProvider = CacheProviderFactory.create(this.contextHolderProvider, BackgroundExecutorFactory.getInstance());
        this.offlineProvider = OfflineSignalFactory.create(this.jsBridgeProvider);
        this.bundleProvider = BundleFactory.create(requestModule);
        this.cookieProvider = CookieSignalFactory.create(BackgroundExecutorFactory.getInstance(), this.bundleProvider);
        this.timerProvider = TimerSignalFactory.create(this.contextProvider, BackgroundExecutorFactory.getInstance());
        this.applicationInfoProvider = ApplicationInfoFactory.create(this.contextHolderProvider);
        // packageInfoProvider depends on applicationInfoProvider, and pingProvider takes both;
        // adSignalsProvider also reads both directly.
        this.packageInfoProvider = Providers.singleton(PackageInfoLoaderFactory.create(this.contextHolderProvider, this.applicationInfoProvider));
        this.pingProvider = PackageInfoFactory.create(this.applicationInfoProvider, this.packageInfoProvider);
        this.urlProvider = UrlSignalFactory.create(AppComponent.appContextProvider(this.appComponent), this.adUnitId);
        this.threadProvider = ValueFactory.ofNullable(optionalSource);
        this.taskProvider = OptionalBundleSupplierFactory.create(this.threadProvider);
        this.viewProvider = PairFactory.create(BackgroundExecutorFactory.getInstance(), this.settingsProvider);
        this.surfaceProvider = SurfaceSignalFactory.create(BackgroundExecutorFactory.getInstance(), this.contextProvider);
        // metadataProvider consumes this string supplier with the background executor; the
        // ExecutorBoundStringFuture it yields maps the string to a signal.
        this.stringSupplierProvider = Providers.singleton(StringSupplierFactory.create(AppComponent.stringSourceProvider(this.appComponent), this.contextProvider, BackgroundExecutorFactory.getInstance()));
        this.metadataProvider = MetadataFactory.create(this.stringSupplierProvider, (DependencyProvider) BackgroundExecutorFactory.getInstance());
        this.trackerProvider = TrackerSignalFactory.create(BackgroundExecutorFactory.getInstance(), this.contextProvider, AppComponent.clientInfoProvider(this.appComponent));
        this.rewardProvider = RewardSignalFactory.create(BackgroundExecutorFactory.getInstance(), this.contextProvider);
        this.eventProvider = EventSignalFactory.create(BackgroundExecutorFactory.getInstance());
        this.reporterProvider = ReporterSignalFactory.create(AppComponent.reporterConfigProvider(this.appComponent), BackgroundExecutorFactory.getInstance(), this.contextProvider);
        this.responseProvider = ResponseSignalFactory.create(BackgroundExecutorFactory.getInstance());
        this.requestProvider = RequestSignalFactory.create(BackgroundExecutorFactory.getInstance(), AppComponent.requestConfigProvider(this.appComponent));
        this.listenerProvider = ListenerSignalFactory.create((DependencyProvider) BackgroundExecutorFactory.getInstance(), AppComponent.debugConfigProvider(this.appComponent));
        this.userAgentProvider = Providers.singleton(new UserAgentFactory(module));
        this.configProvider = Providers.singleton(SignalConfigFactory.create(AppComponent.signalConfigSourceProvider(this.appComponent)));
        // Takes seven inputs, the most of any task: two executors, user agent, token config,
        // context holder, settings and signal config.
        this.tokenProvider = TokenSignalFactory.create(BackgroundExecutorFactory.getInstance(), AppComponent.signalExecutorProvider(this.appComponent), this.userAgentProvider, AppComponent.tokenConfigProvider(this.appComponent), this.contextHolderProvider, this.settingsProvider, this.configProvider);
        this.adsProvider = AdsSignalFactory.create(this.contextProvider, AppComponent.signalExecutorProvider(this.appComponent), (DependencyProvider) BackgroundExecutorFactory.getInstance());
        // Twenty-five single providers added in this order, two of them straight from
        // AppComponent; inspectorTaskProvider appears both as a task here and as an input to
        // inspectorProvider.
        ProviderSetBuilder taskBuilder = ProviderSets.builder(25, 0);
        taskBuilder.add(this.adRequestServiceProvider);
        taskBuilder.add(this.inspectorProvider);
        taskBuilder.add(this.debugProvider);
        taskBuilder.add(this.loggerProvider);
        taskBuilder.add(this.eventLoggerProvider);
        taskBuilder.add(this.offlineProvider);
        taskBuilder.add(this.cookieProvider);
        taskBuilder.add(this.timerProvider);
        taskBuilder.add(this.pingProvider);
        taskBuilder.add(this.urlProvider);
        taskBuilder.add(this.taskProvider);
        taskBuilder.add(this.viewProvider);
        taskBuilder.add(this.surfaceProvider);
        taskBuilder.add(this.metadataProvider);
        taskBuilder.add(this.trackerProvider);
        taskBuilder.add(AppComponent.inspectorTaskProvider(this.appComponent));
        taskBuilder.add(this.rewardProvider);
        taskBuilder.add(AppComponent.extraSignalTaskProvider(this.appComponent));
        taskBuilder.add(this.eventProvider);
        taskBuilder.add(this.reporterProvider);
        taskBuilder.add(this.responseProvider);
        taskBuilder.add(this.requestProvider);
        taskBuilder.add(this.listenerProvider);
        taskBuilder.add(this.tokenProvider);
        taskBuilder.add(this.adsProvider);
        this.taskSetProvider = taskBuilder.build();
        // The double cast lets the background executor provider pass as a
        // DependencyProvider<Executor>; the cast is unchecked, so a mismatch would surface only
        // when the runner uses the value.
        this.taskRunnerProvider = SignalTaskRunnerFactory.create(
          (DependencyProvider<Executor>) (DependencyProvider) BackgroundExecutorFactory.getInstance(),
          this.taskSetProvider);
        // Pairs the cache with the task runner, the link between the twenty-five tasks and the
        // cache.
        this.signalTaskProvider = Providers.singleton(SignalTaskFactory.create(this.cacheProvider, this.taskRunnerProvider));
        this.stringTaskProvider = Providers.singleton(StringTaskFactory.create(this.cacheProvider, this.contextHolderProvider));
        this.imageProvider = ConsentManagerFactory.create(adRequestModule, this.adRequestInfo);
        // Ten arguments: eight fields, the AppComponent client info provider and a value from
        // AdSignalsDefaultsFactory.create(); imageProvider enters the graph only here.
        this.adSignalsProvider = Providers.singleton(AdSignalsFactory.create(this.cacheProvider, this.signalTaskProvider, AppComponent.clientInfoProvider(this.appComponent), this.applicationInfoProvider, this.packageNameProvider, AdSignalsDefaultsFactory.create(), this.packageInfoProvider, this.stringTaskProvider, this.imageProvider, this.clockProvider));
        DependencyProvider<SignalCache> cacheSource = this.cacheProvider;
        DependencyProvider<NetworkStateSource> networkStateSource = this.networkStateProvider;
        DependencyProvider<AsyncResult<AdSignalsResult>> adSignalsSource = this.adSignalsProvider;
        // Assigned last because it reads cacheProvider, networkStateProvider and
        // adSignalsProvider; getSignals reads this field.
        this.signalsFutureProvider = Providers.singleton(new SignalsFutureFactory(cacheSource, networkStateSource, adSignalsSource));
    }

    /**
     * Overload selected by ConstructorToken. It forwards every module and optionalSource, but
     * not the token.
     */
    public AdServicesComponent(
        AppComponent appComponent,
        SignalsModule module,
        AdditionalModule additionalModule,
        HttpModule httpModule,
        RequestModule requestModule,
        AdRequestModule adRequestModule,
        OptionalSignalSource optionalSource,
        ConstructorToken token) {
        this(appComponent, module, additionalModule, httpModule, requestModule, adRequestModule, optionalSource);
    }

    @Override
    public final AsyncResult<SignalsBundle> getSignals() {
        // Reads the last provider the constructor assigns; this class does no further work on the
        // result.
        return this.signalsFutureProvider.get();
    }
}

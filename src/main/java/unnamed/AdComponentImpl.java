/*
 * Builds the provider graph for one ad inside its constructor. Each field is made by a factory
 * from the app-level component, the config and context modules and fields assigned earlier, so the
 * order of assignments follows the order of dependencies. Listener sources of one kind, from the
 * app component and from this component, are merged by a SetBuilder into one set provider. That
 * set then feeds a single state object such as AdSizeState or AdErrorState. The overridden
 * accessors call get() on these providers, or build snapshot and rendered-ad objects from several
 * of them on each call.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Set;

import org.json.JSONObject;

/**
 * The provider fields are public and not final, and only the constructor shown assigns them. Code
 * that reads one before construction finishes sees null.
 */
public final class AdComponentImpl extends AdComponent {
    public final AppComponent2 appComponent;
    /**
     * Field initializers run before the constructor body, so this dispatcher already exists when
     * it is passed to ReportedListenerFactory.
     */
    public final EventDispatcher eventDispatcher = new EventDispatcher();
    /**
     * Likewise created before the constructor body, so SessionCallbackFactory receives a live
     * tracker.
     */
    public final SessionTracker sessionTracker = new SessionTracker();
    /**
     * The caller supplies the config and context modules, while the cache and network modules are
     * created new for each component.
     */
    public final ConfigModule configModule;
    public final ContextModule contextModule;
    public final CacheModule cacheModule;
    public final NetworkModule networkModule;
    public Provider<AdRequestBuilder> adRequestFactory;
    public Provider<AdConfig> adConfigProvider;
    public Provider<JSONObject> jsonProvider;
    public Provider<AdSettings> settingsProvider;
    public Provider<EventLogger> eventLoggerProvider;
    public Provider<AdSignals> adSignalsProvider;
    public Provider<RequestData> requestDataProvider;
    public Provider<Set<ListenerHolder<NetworkEventListener>>> networkListenersProvider;
    public Provider<AdOverlay> adOverlayProvider;
    public Provider<ClientSignal> clientSignalProvider;
    public Provider<ListenerHolder<NetworkEventListener>> reportedListenerProvider;
    public Provider<Set<ListenerHolder<NetworkEventListener>>> reportedListenersProvider;
    public Provider<AdLoader> adLoaderProvider;
    public Provider<ViewBinder> viewBinderProvider;
    public Provider<View> viewProvider;
    public Provider<AdRequestSender> adRequestSenderProvider;
    public Provider<ListenerHolder<ImpressionListener>> impressionListenerProvider;
    public Provider<ListenerHolder<ClickListener>> clickListenerProvider;
    public Provider<Set<ListenerHolder<ClickListener>>> clickListenersProvider;
    public Provider<Set<ListenerHolder<ClickListener>>> touchListenersProvider;
    public Provider<AdInfo> adInfoProvider;
    public Provider<NativeAd> nativeAdProvider;
    public Provider<Set<ListenerHolder<ImpressionListener>>> impressionListenersProvider;
    public Provider<AdAdapter> adapterProvider;
    public Provider<View> mediaViewProvider;
    public Provider<VideoAd> videoProvider;
    public Provider<ListenerHolder<ImpressionListener>> videoListenerProvider;
    public Provider<Set<ListenerHolder<ImpressionListener>>> videoListenersProvider;
    public Provider<AdSizeState> adSizeProvider;
    public Provider<ListenerHolder<AppEventListener>> appEventProvider;
    public Provider<Set<ListenerHolder<AppEventListener>>> appEventsProvider;
    public Provider<AdState> adStateProvider;
    public Provider<SignalSource> signalProvider;
    public Provider<ListenerHolder<OverlayListener>> overlayListenerProvider;
    public Provider<Set<ListenerHolder<OverlayListener>>> overlayListenersProvider;
    public Provider<AdOverlayController> adOverlayControllerProvider;
    public Provider<ListenerHolder<AdErrorListener>> adErrorListenerProvider;
    public Provider<AdService> adServiceProvider;
    public Provider<ListenerHolder<AdErrorListener>> errorListenerProvider;
    public Provider<ListenerHolder<AdErrorListener>> requestErrorListenerProvider;
    public Provider<Set<ListenerHolder<AdErrorListener>>> errorListenersProvider;
    public Provider<AdErrorState> adErrorProvider;
    public Provider<AdRequestHandler> adRequestProvider;
    public Provider<ListenerHolder<AdEventCallback>> sessionCallbackProvider;
    public Provider<Set<ListenerHolder<AdEventCallback>>> adEventCallbacksProvider;
    public Provider<ListenerHolder<AdEventCallback>> serviceCallbackProvider;
    public Provider<Set<ListenerHolder<AdEventCallback>>> adEventCallbackSetProvider;
    public Provider<AdViewState> adViewProvider;
    public Provider<Set<ListenerHolder<LoadCallbacks.Listener>>> callbackListenersProvider;
    public Provider<AdInfoHolder> adInfoHolderProvider;
    public Provider<Set<ListenerHolder<AppInfoListener>>> appInfoListenersProvider;
    public Provider<AppInfo> appInfoProvider;
    public Provider<VideoPlayer> videoPlayerProvider;
    public Provider<Set<ListenerHolder<TagListener>>> tagListenersProvider;
    public Provider<Set<ListenerHolder<TagListener>>> tagListenerSetProvider;
    public Provider<TagState> tagProvider;
    public Provider<Analytics> analyticsProvider;
    public Provider<Renderer> renderProvider;
    public Provider<ListenerHolder<RenderListener>> renderListenerProvider;
    public Provider<Set<ListenerHolder<RenderListener>>> renderListenersProvider;
    public Provider<OverlayState> overlayProvider;
    public Provider<Set<ListenerHolder<ContextListener>>> contextListenersProvider;
    public Provider<Set<ListenerHolder<ContextListener>>> contextListenerSetProvider;
    public Provider<ContextState> contextProvider;
    public Provider<Timing> timingProvider;
    public Provider<AdServiceHolder> serviceProvider;
    public Provider<ListenerHolder<InspectorListener>> inspectorListenerProvider;
    public Provider<Set<ListenerHolder<InspectorListener>>> inspectorListenersProvider;
    public Provider<Inspector> inspectorProvider;
    public Provider<Signals> signalsProvider;
    public Provider<Presenter> presenterProvider;

    /**
     * A field that is read before it is assigned is still null and would be captured as null by
     * the factory. So each statement may only use fields assigned above it, and a new provider
     * must go after everything it depends on.
     */
    public AdComponentImpl(AppComponent2 appComponent, ConfigModule configModule, ContextModule contextModule) {
        this.appComponent = appComponent;
        this.configModule = configModule;
        this.contextModule = contextModule;
        this.cacheModule = new CacheModule();
        this.networkModule = new NetworkModule();
        // Created first because the ad-signal and request-data providers below take it as input.
        this.adRequestFactory = Providers.memoize(AdRequestBuilderFactory.create(AppModuleProviders.adRequestSource(appComponent.appModule)));
        // Not wrapped in memoize, unlike most providers here. Many factories below receive this
        // same provider object.
        this.adConfigProvider = AdConfigFactory.create(configModule);
        // Whether this JSON provider yields null decides whether SingletonSetProvider, and the
        // similarly built listener factories, get a listener.
        this.jsonProvider = Providers.memoize(JsonConfigFactory.create(this.adConfigProvider));

        // Settings combine the ad config, the app module's shared config and the JSON above, and
        // they feed both the event logger and the ad signals.
        this.settingsProvider = Providers.memoize(AdSettingsFactory.create(this.adConfigProvider, AppModuleProviders.sharedConfig(appComponent.appModule), this.jsonProvider, SettingsDependencyFactory.create()));
        this.eventLoggerProvider = Providers.memoize(EventLoggerFactory.create(AppComponent2.sharedState(appComponent), this.settingsProvider));
        this.adSignalsProvider = Providers.memoize(AdSignalsFactory.create(this.settingsProvider, this.adRequestFactory, (Provider) SecondaryExecutorFactory.create()));

        // Request data is shared by the network, click, ad-event-callback and context listener
        // factories, and later by signals.
        this.requestDataProvider = Providers.memoize(RequestDataFactory.create(this.adRequestFactory, this.eventLoggerProvider, AppModuleProviders.executor(appComponent.appModule), this.adSignalsProvider, AppModuleProviders.sdkSettings(appComponent.appModule)));

        this.networkListenersProvider = Providers.memoize(NetworkListenersFactory.create(this.requestDataProvider, (Provider) ExecutorFactory.create(), this.jsonProvider));

        // The overlay comes from the context module and is used by both the client signal and the
        // AdService below.
        this.adOverlayProvider = AdOverlayFactory.create(this.contextModule);

        this.clientSignalProvider = ClientSignalFactory.create(this.adOverlayProvider);
        // Pairs the component's own eventDispatcher with the client signal as one network
        // listener.
        this.reportedListenerProvider = ReportedListenerFactory.create(this.eventDispatcher, this.clientSignalProvider);

        // Builder sizes are the counts of single providers and of set providers added.
        SetBuilder sumBuilder = SetBuilders.builder(1, 3);
        // Merge order is the app component's two listener collections, then this component's
        // collection, then the single reported listener.
        sumBuilder.addCollectionProvider(AppComponent2.networkListeners(appComponent));
        sumBuilder.addCollectionProvider(AppComponent2.extraNetworkListeners(appComponent));
        sumBuilder.addCollectionProvider(this.networkListenersProvider);
        sumBuilder.addProvider(this.reportedListenerProvider);
        Provider<Set<ListenerHolder<NetworkEventListener>>> listeners = sumBuilder.build();
        // Despite its name, this field holds the whole merged network-listener set, not only the
        // reported listener.
        this.reportedListenersProvider = listeners;

        // The ad loader receives the merged network set, and the video player, signals and
        // renderedAd later reuse this provider.
        this.adLoaderProvider = Providers.memoize(AdLoaderFactory.create(listeners));

        this.viewBinderProvider = ViewBinderFactory.create(this.configModule);

        this.viewProvider = AdViewFactory.create(this.contextModule);

        // Impression, click, app-event and ad-error single listeners below are each built from
        // this sender plus an executor.
        this.adRequestSenderProvider = Providers.memoize(AdRequestSenderFactory.create(AppComponent2.sharedState(appComponent), this.viewBinderProvider, this.adConfigProvider, AppComponent2.requestOptions(appComponent), this.viewProvider, AppModuleProviders.scheduler(appComponent.appModule)));

        this.impressionListenerProvider = ImpressionListenerFactory.create(this.adRequestSenderProvider, (Provider) ExecutorFactory.create());
        this.clickListenerProvider = ClickListenerFactory.create(this.adRequestSenderProvider, (Provider) ExecutorFactory.create());

        // A collection of click listeners built from request data, an executor and the JSON,
        // parallel to the network listener collection.
        this.clickListenersProvider = Providers.memoize(ClickListenersFactory.create(this.requestDataProvider, (Provider) ExecutorFactory.create(), this.jsonProvider));
        // Three single click providers (the app's click and touch listeners and the sender-based
        // one) and three collections.
        SetBuilder clickSetBuilder = SetBuilders.builder(3, 3);
        clickSetBuilder.addProvider(AppComponent2.clickListener(appComponent));
        clickSetBuilder.addProvider(AppComponent2.touchListener(appComponent));
        clickSetBuilder.addCollectionProvider(AppComponent2.clickListeners(appComponent));
        clickSetBuilder.addCollectionProvider(AppComponent2.touchListeners(appComponent));
        clickSetBuilder.addProvider(this.clickListenerProvider);
        clickSetBuilder.addCollectionProvider(this.clickListenersProvider);
        Provider<Set<ListenerHolder<ClickListener>>> clickListenerSet = clickSetBuilder.build();
        // This field holds the full merged click-listener set, which then becomes the only input
        // of AdInfo.
        this.touchListenersProvider = clickListenerSet;

        this.adInfoProvider = Providers.memoize(AdInfoFactory.create(clickListenerSet));

        // The native ad needs adInfo, so it has to be created after the click set is merged.
        this.nativeAdProvider = Providers.memoize(NativeAdFactory.create(this.adInfoProvider, this.adConfigProvider));

        // A collection provider derived from the context module and the native ad, merged into the
        // impression set below.
        this.impressionListenersProvider = NativeImpressionListenersFactory.create(this.contextModule, this.nativeAdProvider);
        this.adapterProvider = AdAdapterFactory.create(this.contextModule, AppComponent2.sharedState(appComponent), AppComponent2.adapterConfig(appComponent));
        this.mediaViewProvider = MediaViewFactory.create(this.contextModule);
        // The video ad depends on the adapter and media view created just before it.
        this.videoProvider = Providers.memoize(VideoAdFactory.create(this.adapterProvider, AppComponent2.sharedState(appComponent), AppModuleProviders.videoSettings(appComponent.appModule), this.mediaViewProvider, SharedDependencyFactory.create()));
        this.videoListenerProvider = VideoListenerFactory.create(this.contextModule, this.videoProvider, (Provider) ExecutorFactory.create());

        // Four single impression providers (the app's impression and view-impression listeners,
        // the sender-based one and the video one) plus three collections.
        SetBuilder impressionSetBuilder = SetBuilders.builder(4, 3);
        impressionSetBuilder.addProvider(AppComponent2.impressionListener(appComponent));
        impressionSetBuilder.addCollectionProvider(AppComponent2.impressionListeners(appComponent));
        impressionSetBuilder.addCollectionProvider(AppComponent2.viewImpressionListeners(appComponent));
        impressionSetBuilder.addProvider(AppComponent2.viewImpressionListener(appComponent));
        impressionSetBuilder.addProvider(this.impressionListenerProvider);
        impressionSetBuilder.addCollectionProvider(this.impressionListenersProvider);
        impressionSetBuilder.addProvider(this.videoListenerProvider);
        Provider<Set<ListenerHolder<ImpressionListener>>> impressionListenerSet = impressionSetBuilder.build();
        // This field holds every merged impression listener, not only the video one.
        this.videoListenersProvider = impressionListenerSet;

        // Ad size state is fed by the impression set and in turn feeds the request handler,
        // renderer, signals, presenter and snapshot.
        this.adSizeProvider = Providers.memoize(AdSizeStateFactory.create(impressionListenerSet));

        this.appEventProvider = AppEventListenerFactory.create(this.adRequestSenderProvider, (Provider) ExecutorFactory.create());

        // Three single app-event providers and two collections, covering app events and ad
        // metadata from the app component.
        SetBuilder appEventSetBuilder = SetBuilders.builder(3, 2);
        appEventSetBuilder.addProvider(AppComponent2.appEventListener(appComponent));
        appEventSetBuilder.addProvider(AppComponent2.adMetadataListener(appComponent));
        appEventSetBuilder.addCollectionProvider(AppComponent2.appEventListeners(appComponent));
        appEventSetBuilder.addCollectionProvider(AppComponent2.adMetadataListeners(appComponent));
        appEventSetBuilder.addProvider(this.appEventProvider);
        Provider<Set<ListenerHolder<AppEventListener>>> appEventListenerSet = appEventSetBuilder.build();
        this.appEventsProvider = appEventListenerSet;

        this.adStateProvider = Providers.memoize(AdStateFactory.create(appEventListenerSet));

        // The signal source combines the ad config with the app's request options, and the overlay
        // listener wraps it with an executor.
        this.signalProvider = Providers.memoize(SignalSourceFactory.create(this.adConfigProvider, AppComponent2.requestOptions(appComponent)));
        this.overlayListenerProvider = OverlayListenerFactory.create(this.signalProvider, (Provider) ExecutorFactory.create());
        SetBuilder overlayBuilder = SetBuilders.builder(1, 1);
        overlayBuilder.addCollectionProvider(AppComponent2.overlayListeners(appComponent));
        overlayBuilder.addProvider(this.overlayListenerProvider);
        Provider<Set<ListenerHolder<OverlayListener>>> overlayListeners = overlayBuilder.build();
        this.overlayListenersProvider = overlayListeners;

        // The overlay controller receives the app's overlay listeners plus the one built here.
        this.adOverlayControllerProvider = Providers.memoize(AdOverlayControllerFactory.create(overlayListeners));

        this.adErrorListenerProvider = AdErrorListenerFactory.create(this.adRequestSenderProvider, (Provider) ExecutorFactory.create());
        // Kept in a local as well as the field so that the error listener and the service callback
        // share this one memoized AdService provider.
        Provider<AdService> adService = Providers.memoize(AdServiceFactory.create(AppComponent2.sharedState(appComponent), this.adOverlayProvider, this.adConfigProvider, AppModuleProviders.sharedConfig(appComponent.appModule), SharedDependencyFactory.create()));
        this.adServiceProvider = adService;
        this.errorListenerProvider = ServiceErrorListenerFactory.create(this.contextModule, adService);
        this.requestErrorListenerProvider = RequestErrorListenerFactory.create(this.contextModule, AppComponent2.context(appComponent), AppModuleProviders.sharedConfig(appComponent.appModule), this.adConfigProvider, AppComponent2.adapterConfig(appComponent));

        // The largest merge, with seven single error providers (four from the app component, three
        // built here) and three app-level collections.
        SetBuilder errorSetBuilder = SetBuilders.builder(7, 3);
        errorSetBuilder.addProvider(AppComponent2.adErrorListener(appComponent));
        errorSetBuilder.addProvider(AppComponent2.loadErrorListener(appComponent));
        errorSetBuilder.addProvider(AppComponent2.requestErrorListener(appComponent));
        errorSetBuilder.addCollectionProvider(AppComponent2.adErrorListeners(appComponent));
        errorSetBuilder.addCollectionProvider(AppComponent2.loadErrorListeners(appComponent));
        errorSetBuilder.addCollectionProvider(AppComponent2.requestErrorListeners(appComponent));
        errorSetBuilder.addProvider(AppComponent2.fallbackErrorListener(appComponent));
        errorSetBuilder.addProvider(this.adErrorListenerProvider);
        errorSetBuilder.addProvider(this.errorListenerProvider);
        errorSetBuilder.addProvider(this.requestErrorListenerProvider);
        Provider<Set<ListenerHolder<AdErrorListener>>> errorListenerSet = errorSetBuilder.build();
        this.errorListenersProvider = errorListenerSet;

        // Error state feeds the presenter, the snapshot and renderedAd.
        this.adErrorProvider = Providers.memoize(AdErrorStateFactory.create(errorListenerSet));

        // The request handler depends only on ad size state, and the session callback below wraps
        // it together with sessionTracker.
        this.adRequestProvider = Providers.memoize(AdRequestHandlerFactory.create(this.adSizeProvider));

        this.sessionCallbackProvider = SessionCallbackFactory.create(this.sessionTracker, this.adRequestProvider);
        // SingletonSetProvider yields an empty set when the JSON provider returns null. Otherwise
        // it yields one holder of request data and an executor.
        this.adEventCallbacksProvider = Providers.memoize(SingletonSetProvider.create(this.requestDataProvider, (Provider) ExecutorFactory.create(), this.jsonProvider));
        this.serviceCallbackProvider = ServiceCallbackFactory.create(this.contextModule, adService);

        // Two collections and two single callbacks (the session and service callbacks) are merged
        // for the ad view state.
        SetBuilder callbackSetBuilder = SetBuilders.builder(2, 2);
        callbackSetBuilder.addCollectionProvider(AppComponent2.adEventCallbacks(appComponent));
        callbackSetBuilder.addProvider(this.sessionCallbackProvider);
        callbackSetBuilder.addCollectionProvider(this.adEventCallbacksProvider);
        callbackSetBuilder.addProvider(this.serviceCallbackProvider);
        Provider<Set<ListenerHolder<AdEventCallback>>> callbackSet = callbackSetBuilder.build();
        this.adEventCallbackSetProvider = callbackSet;

        this.adViewProvider = Providers.memoize(AdViewStateFactory.create(callbackSet));

        // Even a lone collection source goes through a SetBuilder, giving the same Set-typed
        // provider shape as the multi-source merges.
        SetBuilder loadCallbackSetBuilder = SetBuilders.builder(0, 1);
        loadCallbackSetBuilder.addCollectionProvider(AppComponent2.loadCallbackListeners(appComponent));
        Provider<Set<ListenerHolder<LoadCallbacks.Listener>>> loadCallbackSet = loadCallbackSetBuilder.build();
        this.callbackListenersProvider = loadCallbackSet;

        this.adInfoHolderProvider = Providers.memoize(AdInfoHolderFactory.create(loadCallbackSet));

        SetBuilder appInfoSetBuilder = SetBuilders.builder(0, 1);
        appInfoSetBuilder.addCollectionProvider(AppComponent2.appInfoListeners(appComponent));
        Provider<Set<ListenerHolder<AppInfoListener>>> appInfoListenerSet = appInfoSetBuilder.build();
        this.appInfoListenersProvider = appInfoListenerSet;

        this.appInfoProvider = Providers.memoize(new AppInfoFactory(appInfoListenerSet));

        // The video player is built from the ad loader, and the tag listeners are in turn built
        // from the video player.
        this.videoPlayerProvider = Providers.memoize(VideoPlayerFactory.create(this.adLoaderProvider));

        this.tagListenersProvider = TagListenersFactory.create(this.videoPlayerProvider);
        SetBuilder tagSetBuilder = SetBuilders.builder(0, 1);
        tagSetBuilder.addCollectionProvider(this.tagListenersProvider);
        Provider<Set<ListenerHolder<TagListener>>> tagListenerSet = tagSetBuilder.build();
        this.tagListenerSetProvider = tagListenerSet;

        this.tagProvider = Providers.memoize(TagStateFactory.create(tagListenerSet));

        // Analytics needs both ad view state and tag state, so it comes after both.
        this.analyticsProvider = Providers.memoize(AnalyticsFactory.create(this.adViewProvider, this.tagProvider));

        // The renderer reads ad size and config, and the only render listener wraps it using the
        // context module.
        this.renderProvider = Providers.memoize(new RendererFactory(this.adSizeProvider, this.adConfigProvider));

        this.renderListenerProvider = new RenderListenerFactory(this.contextModule, this.renderProvider);
        // The only builder with one single provider and no collections.
        SetBuilder renderSetBuilder = SetBuilders.builder(1, 0);
        renderSetBuilder.addProvider(this.renderListenerProvider);
        Provider<Set<ListenerHolder<RenderListener>>> renderListenerSet = renderSetBuilder.build();
        this.renderListenersProvider = renderListenerSet;
        this.overlayProvider = Providers.memoize(new OverlayStateFactory(renderListenerSet));

        // Context listeners follow the same request data, executor and JSON recipe as the network
        // and click collections.
        this.contextListenersProvider = Providers.memoize(ContextListenersFactory.create(this.requestDataProvider, (Provider) ExecutorFactory.create(), this.jsonProvider));
        SetBuilder contextSetBuilder = SetBuilders.builder(0, 2);
        contextSetBuilder.addCollectionProvider(AppComponent2.contextListeners(appComponent));
        contextSetBuilder.addCollectionProvider(this.contextListenersProvider);
        Provider<Set<ListenerHolder<ContextListener>>> contextListenerSet = contextSetBuilder.build();
        this.contextListenerSetProvider = contextListenerSet;
        this.contextProvider = Providers.memoize(ContextStateFactory.create(AppComponent2.context(appComponent), contextListenerSet, this.adConfigProvider));

        // Timing uses this component's networkModule, and the service holder combines it with the
        // per-component cacheModule.
        this.timingProvider = Providers.memoize(TimingFactory.create(this.networkModule, AppComponent2.context(appComponent), AppModuleProviders.sharedConfig(appComponent.appModule), this.adConfigProvider, AppModuleProviders.networkSettings(appComponent.appModule)));
        this.serviceProvider = Providers.memoize(AdServiceHolderFactory.create(this.cacheModule, AppComponent2.context(appComponent), this.timingProvider));
        this.inspectorListenerProvider = InspectorListenerFactory.create(this.contextModule, AppModuleProviders.executor(appComponent.appModule));
        SetBuilder inspectorSetBuilder = SetBuilders.builder(1, 1);
        inspectorSetBuilder.addCollectionProvider(AppComponent2.inspectorListeners(appComponent));
        inspectorSetBuilder.addProvider(this.inspectorListenerProvider);
        Provider<Set<ListenerHolder<InspectorListener>>> inspectorListenerSet = inspectorSetBuilder.build();
        this.inspectorListenersProvider = inspectorListenerSet;
        this.inspectorProvider = Providers.memoize(InspectorFactory.create(inspectorListenerSet));
        // Built late because it draws on thirteen providers from across the graph, including ad
        // state, size, view, context, loader, timing and inspector.
        this.signalsProvider = Providers.memoize(SignalsFactory.create(this.adStateProvider, this.adSizeProvider, AppComponent2.errorReporter(appComponent), this.adViewProvider, AppComponent2.visibilityTracker(appComponent), AppModuleProviders.executor(appComponent.appModule), this.contextProvider, this.requestDataProvider, this.serviceProvider, this.adLoaderProvider, this.timingProvider, AppModuleProviders.scheduler(appComponent.appModule), this.inspectorProvider));
        // The presenter takes nine inputs, among them every merged-listener state object plus the
        // app's visibility tracker.
        this.presenterProvider = Providers.memoize(new PresenterFactory(this.adStateProvider, this.adInfoProvider, this.adSizeProvider, this.adErrorProvider, this.appInfoProvider, AppComponent2.visibilityTracker(appComponent), this.adInfoHolderProvider, this.adViewProvider, this.overlayProvider));
    }

    /**
     * Builds exactly the same graph as the three-argument constructor.
     */
    public AdComponentImpl(AppComponent2 appComponent, ConfigModule configModule, ContextModule contextModule, ComponentMarker marker) {
        this(appComponent, configModule, contextModule);
    }

    @Override
    public final AdLoader adLoader() {
        return this.adLoaderProvider.get();
    }

    @Override
    public final AdSizeState adSizeState() {
        return this.adSizeProvider.get();
    }

    @Override
    public final AdState adState() {
        return this.adStateProvider.get();
    }

    @Override
    public final AdInfo adInfo() {
        return this.adInfoProvider.get();
    }

    @Override
    public final AdOverlayController adOverlayController() {
        return this.adOverlayControllerProvider.get();
    }

    @Override
    public final AdStateSnapshot adStateSnapshot() {
        // Creates a new snapshot on every call, pulling the visibility tracker from the app
        // component and the rest from this component's providers.
        return new AdStateSnapshot(this.adStateProvider.get(), this.adInfoProvider.get(), this.adSizeProvider.get(), this.adErrorProvider.get(), (VisibilityTracker) AppComponent2.visibilityTracker(this.appComponent).get(), this.adViewProvider.get(), this.adInfoHolderProvider.get());
    }

    @Override
    public final Signals signals() {
        return this.signalsProvider.get();
    }

    @Override
    public final AdViewState adViewState() {
        return this.adViewProvider.get();
    }

    @Override
    public final Analytics analytics() {
        return this.analyticsProvider.get();
    }

    @Override
    public final RenderedAd renderedAd() {
        // Each call assembles a fresh AdRequestContext. View binder, config and extras come from
        // the modules' provide methods directly rather than from the stored provider fields. The
        // context video result is wrapped in OptionalValue and then a VideoHolder.
        return RenderedAdFactory.provide(new AdRequestContext(ViewBinderFactory.provide(this.configModule), AdConfigFactory.provide(this.configModule), this.adLoaderProvider.get(), this.adErrorProvider.get(), AppComponent2.coreModule(this.appComponent).requestTracker(), new AdConfigBundle(AdConfigFactory.provide(this.configModule), ConfigExtrasFactory.provide(this.configModule))), (Context) AppComponent2.context(this.appComponent).get(), this.contextModule.renderParams(), ContextExtrasFactory.provide(this.contextModule), new VideoHolder(OptionalValue.wrap(ContextVideoFactory.provide(this.contextModule, this.videoProvider.get()))), this.appInfoProvider.get(), (ErrorReporter) AppComponent2.errorReporter(this.appComponent).get(), this.adRequestProvider.get(), AdConfigFactory.provide(this.configModule), (ClientInfo) AppModuleProviders.clientInfo(this.appComponent.appModule).get());
    }

    @Override
    public final OverlayState overlayState() {
        return this.overlayProvider.get();
    }

    @Override
    public final Presenter presenter() {
        return this.presenterProvider.get();
    }
}

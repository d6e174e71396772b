/*
 * Builds and holds the object graph for one application component: the constructor turns the
 * parent ApplicationComponent, its core, the ConfigModule, ContextModule and AppContext into a
 * chain of providers, each fed the providers created before it. A recurring pattern joins listener
 * sets: local listeners are merged with sets contributed by the parent component, and each merged
 * set feeds one scoped object such as the job runner, session state, settings, device info,
 * tracker or event dispatcher. The cache target and its load steps depend on each other, so a
 * delegate provider stands in until the end of the constructor. The overridden methods read from
 * these providers, so they need a fully constructed instance.
 */
package unnamed;

import android.view.View;

import java.util.Set;

import org.json.JSONObject;

public final class AppComponentImpl extends AppComponentBase {
    public final ApplicationComponent component;
    /**
     * Created at field initialization, before the constructor body runs, so it is already non-null
     * when the event listener provider is built from it.
     */
    public final SessionTracker sessionTracker = new SessionTracker();
    /**
     * Kept so createProvidersBundle can build a Configuration directly from the module, outside
     * the provider chain.
     */
    public final ContextModule contextModule;
    /**
     * Kept so createProvidersBundle can build a ConfigReader directly from the context.
     */
    public final AppContext appContext;
    public Provider<ScopeHolder> scopeProvider;
    public Provider<NetworkClient> networkProvider;
    public Provider<JSONObject> jsonConfigProvider;
    public Provider<ResponseCache> cacheProvider;
    public Provider<RequestFactory> requestFactoryProvider;
    /**
     * Yields a JSONObject like jsonConfigProvider, but comes from ResponseJsonFactory over the
     * request factory; it is the parser passed to the session and to the interceptor, retry and
     * config listener sets.
     */
    public Provider<JSONObject> responseParserProvider;
    public Provider<Session> sessionProvider;
    public Provider<AuthHandler> authProvider;
    public Provider<TokenStore> tokenProvider;
    public Provider<Repository> repositoryProvider;
    public Provider<Set<ListenerHolder<Interceptor>>> interceptorsProvider;
    /**
     * Union of the parent component's two interceptor sets and interceptorsProvider; only this
     * merged set reaches the page source.
     */
    public Provider<Set<ListenerHolder<Interceptor>>> mergedInterceptorsProvider;
    public Provider<PageSource> pageSourceProvider;
    public Provider<LocationSource> locationProvider;
    public Provider<View> viewProvider;
    public Provider<ApiClient> clientProvider;
    public Provider<ListenerHolder<JobListener>> listenerProvider;
    public Provider<Set<ListenerHolder<JobListener>>> listenersProvider;
    public Provider<JobRunner> jobRunnerProvider;
    /**
     * A single state listener holder that joins jobsProvider, which in turn feeds the session
     * state.
     */
    public Provider<ListenerHolder<StateListener>> jobProvider;
    public Provider<Set<ListenerHolder<StateListener>>> jobsProvider;
    public Provider<SessionState> sessionStateProvider;
    /**
     * A set of settings listeners built from the repository, main executor and parser, merged
     * whole into settingsListenersProvider.
     */
    public Provider<Set<ListenerHolder<SettingsListener>>> retryProvider;
    public Provider<ListenerHolder<SettingsListener>> sessionListenerProvider;
    public Provider<Configuration> settingsProvider;
    public Provider<ConfigLoader> configLoaderProvider;
    public Provider<ListenerHolder<SettingsListener>> settingsListenerProvider;
    public Provider<Set<ListenerHolder<SettingsListener>>> settingsListenersProvider;
    public Provider<AppSettings> appSettingsProvider;
    public Provider<DeviceProbe> deviceProbeProvider;
    public Provider<ListenerHolder<DeviceInfoListener>> deviceInfoListenerProvider;
    public Provider<Set<ListenerHolder<DeviceInfoListener>>> deviceInfoListenersProvider;
    public Provider<DeviceInfo> deviceInfoProvider;
    public Provider<ListenerHolder<TrackerListener>> trackerListenerProvider;
    public Provider<Set<ListenerHolder<TrackerListener>>> trackerListenersProvider;
    public Provider<Tracker> trackerProvider;
    public Provider<JobMonitor> jobMonitorProvider;
    public Provider<ListenerHolder<EventListener>> eventListenerProvider;
    public Provider<Set<ListenerHolder<EventListener>>> eventListenersProvider;
    public Provider<EventDispatcher> eventDispatcherProvider;
    public Provider<Set<ListenerHolder<LifecycleEvents.Listener>>> lifecycleListenersProvider;
    public Provider<LifecycleMonitor> lifecycleMonitorProvider;
    public Provider<String> stringProvider;
    public Provider<IdentifierSource> identifierSourceProvider;
    public Provider<RequestContext> requestContextProvider;
    public Provider<ConfigReader> configReaderProvider;
    public Provider<ConfigValidator> configValidatorProvider;
    public Provider<Set<ListenerHolder<ConfigListener>>> configListenersProvider;
    public Provider<Set<ListenerHolder<ConfigListener>>> mergedConfigListenersProvider;
    public Provider<ConfigNotifier> configNotifierProvider;
    public Provider<ConfigManager> configManagerProvider;
    public Provider<ConfigHandle> configHandleProvider;
    /**
     * A second Session provider, built only from the two clocks, that backs the background worker;
     * it is separate from sessionProvider.
     */
    public Provider<Session> backgroundSessionProvider;
    public Provider<BackgroundWorker> backgroundWorkerProvider;
    public Provider<ConfigUpdater> configUpdaterProvider;
    public Provider<ConfigCheck> configCheckProvider;
    public Provider<ConfigGate> configGateProvider;
    public Provider<LoadTask> loadTaskProvider;
    /**
     * Filled through DelegateProvider.setDelegate at the end of the constructor; before that it
     * has no delegate.
     */
    public Provider<CacheTarget> cacheTargetProvider;
    public Provider<PrefetchStep> prefetchStepProvider;
    public Provider<LoadStep> loadStepProvider;
    public Provider<WarmupStep> warmupStepProvider;
    public Provider<HandoffStep> handoffStepProvider;
    public Provider<RenderStep> renderStepProvider;
    public Provider<ViewBinder> viewBinderProvider;
    public Provider<EventQueue> eventQueueProvider;
    /**
     * A second ConfigNotifier provider, built from the context and network client only, used by
     * the router; configNotifierProvider is the one that carries listeners.
     */
    public Provider<ConfigNotifier> contextNotifierProvider;
    public Provider<Router
            > routerProvider;

    /**
     * Assignments run in dependency order: each factory receives provider fields as arguments at
     * the moment it is created, so a field read before its own assignment would be passed as null.
     */
    public AppComponentImpl(ApplicationComponent component, ConfigModule configModule, ContextModule contextModule, AppContext appContext) {
        this.component = component;
        this.contextModule = contextModule;
        this.appContext = appContext;
        // The scope holder comes from the core component's scope provider; the token store and
        // repository below both take it.
        this.scopeProvider = Providers.scoped(ScopeHolderFactory.create(CoreComponent.scopeProvider(this.component.core)));
        this.networkProvider = NetworkClientFactory.create(configModule);
        this.jsonConfigProvider = new JsonConfigFactory(appContext);
        this.cacheProvider = Providers.scoped(new ResponseCacheFactory(this.networkProvider, jsonConfigProvider));
        this.requestFactoryProvider = new RequestFactoryFactory(appContext, cacheProvider);
        this.responseParserProvider = Providers.scoped(new ResponseJsonFactory(appContext, requestFactoryProvider));
        // The session takes two time sources, the core clock and the system clock singleton, plus
        // the network client and the response parser.
        this.sessionProvider = Providers.scoped(SessionFactory.create(networkProvider, CoreComponent.clockProvider(this.component.core), responseParserProvider, SystemClockFactory.instance()));
        this.authProvider = Providers.scoped(AuthHandlerFactory.create(ApplicationComponent.applicationProvider(this.component), this.sessionProvider));
        this.tokenProvider = Providers.scoped(TokenStoreFactory.create(this.sessionProvider, this.scopeProvider, (Provider) TimeSourceFactory.instance()));
        this.repositoryProvider = Providers.scoped(RepositoryFactory.create(this.scopeProvider, this.authProvider, CoreComponent.executorProvider(this.component.core), this.tokenProvider, CoreComponent.schedulerProvider(this.component.core)));
        this.interceptorsProvider = Providers.scoped(InterceptorSetFactory.create(this.repositoryProvider, (Provider) MainExecutorFactory.instance(), responseParserProvider));
        // In every SetFactoryBuilder call in this constructor the first argument equals the number
        // of single add calls and the second the number of addAll calls; here 0 and 3 for three
        // whole sets.
        this.mergedInterceptorsProvider = SetFactoryBuilder.builder(0, 3).addAll(ApplicationComponent.coreInterceptorSet(this.component)).addAll(ApplicationComponent.defaultInterceptorSet(this.component)).addAll(interceptorsProvider).build();
        this.pageSourceProvider = Providers.scoped(PageSourceFactory.create(this.mergedInterceptorsProvider));
        this.locationProvider = LocationSourceFactory.create(configModule);
        this.viewProvider = ViewFactory.create(contextModule);
        this.clientProvider = Providers.scoped(ApiClientFactory.create(ApplicationComponent.applicationProvider(this.component), this.locationProvider, this.networkProvider, ApplicationComponent.deviceProvider(this.component), this.viewProvider, CoreComponent.contextProvider(this.component.core)));
        // Job, state, settings and tracker listeners share one shape: a holder built from the API
        // client and the main executor, then merged with the parent component's contributions.
        this.listenerProvider = JobListenerFactory.create(this.clientProvider, (Provider) MainExecutorFactory.instance());
        // Two single listeners and two sets give builder(2, 2); the local listener is added last.
        this.listenersProvider = SetFactoryBuilder.builder(2, 2).add(ApplicationComponent.jobListener(this.component)).addAll(ApplicationComponent.secondaryJobListenerSet(this.component)).addAll(ApplicationComponent.jobListenerSet(this.component)).add(this.listenerProvider).build();
        this.jobRunnerProvider = Providers.scoped(JobRunnerFactory.create(this.listenersProvider));
        this.jobProvider = StateListenerFactory.create(this.clientProvider, (Provider) MainExecutorFactory.instance());
        // Three adds (two parent listeners and jobProvider) and two addAll calls give builder(3,
        // 2).
        this.jobsProvider = SetFactoryBuilder.builder(3, 2).add(ApplicationComponent.stateListener(this.component)).add(ApplicationComponent.secondaryStateListener(this.component)).addAll(ApplicationComponent.stateListenerSet(this.component)).addAll(ApplicationComponent.secondaryStateListenerSet(this.component)).add(this.jobProvider).build();
        this.sessionStateProvider = Providers.scoped(SessionStateFactory.create(this.jobsProvider));
        this.retryProvider = Providers.scoped(SettingsListenerSetFactory.create(this.repositoryProvider, (Provider) MainExecutorFactory.instance(), responseParserProvider));
        this.sessionListenerProvider = SettingsListenerFactory.create(this.clientProvider, (Provider) MainExecutorFactory.instance());
        // The Configuration comes straight from the context module, not wrapped by
        // Providers.scoped, and is passed to the config loader, the step providers, the load task
        // and the config manager.
        this.settingsProvider = ConfigurationFactory.create(contextModule);
        this.configLoaderProvider = Providers.scoped(new ConfigLoaderFactory(this.settingsProvider, requestFactoryProvider));
        settingsListenerProvider = new ConfigSettingsListenerFactory(appContext, configLoaderProvider);
        // Four single holders and three sets give builder(4, 3): the parent's two listeners and
        // two sets, retryProvider's set, the client-based listener and the config-loader listener.
        this.settingsListenersProvider = SetFactoryBuilder.builder(4, 3).add(ApplicationComponent.settingsListener(this.component)).add(ApplicationComponent.secondarySettingsListener(this.component)).addAll(ApplicationComponent.settingsListenerSet(this.component)).addAll(ApplicationComponent.secondarySettingsListenerSet(this.component)).addAll(this.retryProvider).add(this.sessionListenerProvider).add(settingsListenerProvider).build();
        this.appSettingsProvider = Providers.scoped(AppSettingsFactory.create(this.settingsListenersProvider));
        this.deviceProbeProvider = Providers.scoped(DeviceProbeFactory.create(this.networkProvider, ApplicationComponent.deviceProvider(this.component)));
        // Unlike the other single listeners, this one is built from the device probe rather than
        // the API client.
        this.deviceInfoListenerProvider = DeviceInfoListenerFactory.create(deviceProbeProvider, (Provider) MainExecutorFactory.instance());
        this.deviceInfoListenersProvider = SetFactoryBuilder.builder(1, 1).addAll(ApplicationComponent.deviceInfoListenerSet(this.component)).add(deviceInfoListenerProvider).build();
        this.deviceInfoProvider = Providers.scoped(DeviceInfoFactory.create(this.deviceInfoListenersProvider));
        this.trackerListenerProvider = TrackerListenerFactory.create(this.clientProvider, (Provider) MainExecutorFactory.instance());
        // Five adds and three addAll calls: the parent's three listeners and three sets, then its
        // late listener and the local tracker listener.
        this.trackerListenersProvider = SetFactoryBuilder.builder(5, 3).add(ApplicationComponent.trackerListener(this.component)).add(ApplicationComponent.secondaryTrackerListener(this.component)).add(ApplicationComponent.tertiaryTrackerListener(this.component)).addAll(ApplicationComponent.trackerListenerSet(this.component)).addAll(ApplicationComponent.secondaryTrackerListenerSet(this.component)).addAll(ApplicationComponent.tertiaryTrackerListenerSet(this.component)).add(ApplicationComponent.lateTrackerListener(this.component)).add(trackerListenerProvider).build();
        this.trackerProvider = Providers.scoped(TrackerFactory.create(this.trackerListenersProvider));
        this.jobMonitorProvider = Providers.scoped(JobMonitorFactory.create(this.jobRunnerProvider));
        // Ties this component's sessionTracker to the job monitor, which is built over the job
        // runner.
        this.eventListenerProvider = EventListenerFactory.create(sessionTracker, jobMonitorProvider);
        // One set from the component plus the listener that shares sessionTracker with the job
        // monitor.
        this.eventListenersProvider = SetFactoryBuilder.builder(1, 1).addAll(ApplicationComponent.eventListenerSet(this.component)).add(eventListenerProvider).build();
        this.eventDispatcherProvider = Providers.scoped(EventDispatcherFactory.create(this.eventListenersProvider));
        // Only the parent's lifecycle set is used, so builder(0, 1).
        this.lifecycleListenersProvider = SetFactoryBuilder.builder(0, 1).addAll(ApplicationComponent.lifecycleListenerSet(this.component)).build();
        this.lifecycleMonitorProvider = Providers.scoped(LifecycleMonitorFactory.create(this.lifecycleListenersProvider));
        this.stringProvider = AppNameFactory.create(configModule);
        this.identifierSourceProvider = IdentifierSourceFactory.create(this.networkProvider, this.stringProvider);
        // The request context gathers location, network, page source, tracker, request options and
        // identifier providers; among the code here it is consumed only by the cache target
        // factory.
        this.requestContextProvider = RequestContextFactory.create(this.locationProvider, this.networkProvider, this.pageSourceProvider, this.trackerProvider, ApplicationComponent.requestOptionsProvider(this.component), this.identifierSourceProvider);
        this.configReaderProvider = new ConfigReaderFactory(appContext);
        this.configValidatorProvider = Providers.scoped(new ConfigValidatorFactory(configReaderProvider, CoreComponent.schedulerProvider(this.component.core)));
        this.configListenersProvider = Providers.scoped(ConfigListenerSetFactory.create(this.repositoryProvider, (Provider) MainExecutorFactory.instance(), responseParserProvider));
        // Two whole sets, the parent's and the local config listener set, so builder(0, 2).
        this.mergedConfigListenersProvider = SetFactoryBuilder.builder(0, 2).addAll(ApplicationComponent.configListenerSet(this.component)).addAll(configListenersProvider).build();
        this.configNotifierProvider = Providers.scoped(ConfigNotifierFactory.create(ApplicationComponent.contextProvider(this.component), this.mergedConfigListenersProvider, this.networkProvider));
        // The config manager takes sixteen providers mixing parent, core and local ones; it
        // includes session state and app settings, so those merged listener sets must be built
        // before this line.
        this.configManagerProvider = Providers.scoped(new ConfigManagerFactory(ApplicationComponent.contextProvider(this.component), ApplicationComponent.versionProvider(this.component), jsonConfigProvider, configReaderProvider, settingsProvider, CoreComponent.contextProvider(this.component.core), appSettingsProvider, sessionStateProvider, networkProvider, CoreComponent.clockProvider(this.component.core), ApplicationComponent.packageInfoProvider(this.component), repositoryProvider, configValidatorProvider, CoreComponent.schedulerProvider(this.component.core), configNotifierProvider, ApplicationComponent.deviceProvider(this.component)));
        this.configHandleProvider = new ConfigHandleFactory(appContext, configManagerProvider);
        this.backgroundSessionProvider = Providers.scoped(new BackgroundSessionFactory(CoreComponent.clockProvider(this.component.core), SystemClockFactory.instance()));
        this.backgroundWorkerProvider = Providers.scoped(new BackgroundWorkerFactory(backgroundSessionProvider, CoreComponent.executorProvider(this.component.core), ApplicationComponent.contextProvider(this.component), CoreComponent.schedulerProvider(this.component.core)));
        // The config updater reaches the config manager only through configHandleProvider.
        this.configUpdaterProvider = new ConfigUpdaterFactory(ApplicationComponent.contextProvider(this.component), ApplicationComponent.preferencesProvider(this.component), configReaderProvider, backgroundWorkerProvider, configHandleProvider);
        this.configCheckProvider = ConfigCheckFactory.create(this.settingsProvider);
        this.configGateProvider = Providers.scoped(ConfigGateFactory.create(configCheckProvider));
        // The load task takes both the core executor and the main executor, plus the config gate
        // that wraps the settings check.
        this.loadTaskProvider = LoadTaskFactory.create(ApplicationComponent.contextProvider(this.component), ApplicationComponent.storageProvider(this.component), ApplicationComponent.packageInfoProvider(this.component), this.requestFactoryProvider, settingsProvider, configUpdaterProvider, CoreComponent.executorProvider(this.component.core), (Provider) MainExecutorFactory.instance(), configGateProvider);
        // The steps and the cache target need each other: the five step providers take this
        // provider, and the cache target factory takes those steps.
        this.cacheTargetProvider = new DelegateProvider<>();
        this.prefetchStepProvider = Providers.scoped(PrefetchStepFactory.create(stringProvider, cacheTargetProvider, settingsProvider));
        this.loadStepProvider = Providers.scoped(LoadStepFactory.create(stringProvider, cacheTargetProvider, settingsProvider));
        this.warmupStepProvider = Providers.scoped(WarmupStepFactory.create(stringProvider, cacheTargetProvider, settingsProvider));
        this.handoffStepProvider = Providers.scoped(HandoffStepFactory.create(cacheTargetProvider, settingsProvider));
        this.renderStepProvider = Providers.scoped(RenderStepFactory.create(ApplicationComponent.applicationProvider(this.component), settingsProvider, loadTaskProvider, cacheTargetProvider));
        this.viewBinderProvider = ViewBinderFactory.create(contextModule, ApplicationComponent.applicationProvider(this.component), ApplicationComponent.packageInfoProvider(this.component));

        // The cache target is wired last because the step providers above depend on it.
        DelegateProvider.setDelegate(cacheTargetProvider, Providers.scoped(CacheTargetFactory.create(this.requestContextProvider, CoreComponent.executorProvider(this.component.core), this.settingsProvider, this.configHandleProvider, this.loadTaskProvider, this.requestFactoryProvider, ApplicationComponent.versionProvider(this.component), this.prefetchStepProvider, this.loadStepProvider, this.warmupStepProvider, this.handoffStepProvider, this.renderStepProvider, this.viewBinderProvider, CoreComponent.contextProvider(this.component.core), CoreComponent.clockProvider(this.component.core), ApplicationComponent.applicationProvider(this.component), this.configGateProvider)));

        // The event queue is built from the same session state, job runner and event dispatcher
        // providers that createSnapshot reads.
        this.eventQueueProvider = Providers.scoped(new EventQueueFactory(sessionStateProvider, jobRunnerProvider, ApplicationComponent.eventLoggerProvider(this.component), eventDispatcherProvider, ApplicationComponent.trackingConfigProvider(this.component)));
        this.contextNotifierProvider = Providers.scoped(new ContextNotifierFactory(ApplicationComponent.contextProvider(this.component), this.networkProvider));
        // The router combines the core executor, the background worker and the context-only
        // notifier.
        this.routerProvider = Providers.scoped(new RouterFactory(CoreComponent.executorProvider(this.component.core), this.backgroundWorkerProvider, this.contextNotifierProvider));
    }

    /**
     * Accepts a ComponentToken but ignores it and builds the same graph as the four-argument
     * constructor.
     */
    public AppComponentImpl(ApplicationComponent component, ConfigModule configModule, ContextModule contextModule, AppContext appContext, ComponentToken token) {
        this(component, configModule, contextModule, appContext);
    }

    @Override
    public final PageSource getPageSource() {
        return this.pageSourceProvider.get();
    }

    @Override
    public final JobRunner getJobRunner() {
        return this.jobRunnerProvider.get();
    }

    @Override
    public final SessionState getSessionState() {
        return this.sessionStateProvider.get();
    }

    @Override
    public final AppSettings getSettings() {
        return this.appSettingsProvider.get();
    }

    @Override
    public final DeviceInfo getDeviceInfo() {
        return this.deviceInfoProvider.get();
    }

    @Override
    public final Snapshot createSnapshot() {
        // Each of the seven parts is fetched through its provider at call time; the tracking
        // config comes from the parent component and is cast to TrackingConfig.
        return new Snapshot(
                this.sessionStateProvider.get(),
                this.appSettingsProvider.get(),
                this.jobRunnerProvider.get(),
                this.trackerProvider.get(),
                (TrackingConfig) ApplicationComponent.trackingConfigProvider(this.component).get(),
                this.eventDispatcherProvider.get(),
                this.lifecycleMonitorProvider.get()
        );
    }

    @Override
    public final CacheTarget getCacheTarget() {
        // Depends on the constructor having already set the delegate on cacheTargetProvider.
        return this.cacheTargetProvider.get();
    }

    @Override
    public final ProvidersBundle createProvidersBundle() {
        // Configuration and ConfigReader are built through the factories' static provide methods
        // from the stored module and context, not through the provider fields; the render step is
        // passed as Providers.lazy over its provider instead of being fetched here.
        return new ProvidersBundle(BundleSourceFactory.provide(ApplicationComponent.bundleSourceProvider(this.component)), ConfigurationFactory.provide(this.contextModule), ConfigReaderFactory.provide(this.appContext), Providers.lazy(this.renderStepProvider));
    }

    @Override
    public final EventQueue getEventQueue() {
        // Returns the queue whose inputs include the session state, job runner and event
        // dispatcher also exposed by this component.
        return this.eventQueueProvider.get();
    }

    @Override
    public final Router getRouter() {
        return this.routerProvider.get();
    }
}

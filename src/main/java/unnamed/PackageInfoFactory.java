package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

/**
 * Builds a new PingSignal from application and package info each time get() is called.
 */
public final class PackageInfoFactory implements ProviderFactory {
    public final DependencyProvider<ApplicationInfo> applicationInfoProvider;
    public final DependencyProvider<PackageInfo> packageInfoProvider;

    public PackageInfoFactory(
        DependencyProvider<ApplicationInfo> provider,
        DependencyProvider<PackageInfo> provider2) {
        this.applicationInfoProvider = provider;
        this.packageInfoProvider = provider2;
    }

    /**
     * Static shortcut used when wiring the graph, equivalent to the constructor.
     */
    public static PackageInfoFactory create(
        DependencyProvider<ApplicationInfo> provider,
        DependencyProvider<PackageInfo> provider2) {
        return new PackageInfoFactory(provider, provider2);
    }

    /**
     * Creates the ping signal from the application and package info.
     */
    @Override
    public final Object get() {
        return new PingSignal(
            this.applicationInfoProvider.get(),
            this.packageInfoProvider.get());
    }
}

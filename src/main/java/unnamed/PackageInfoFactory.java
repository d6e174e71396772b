/*
 * Provider factory whose get builds a new PingSignal from the current ApplicationInfo and
 * PackageInfo provider values; create is a static shorthand for the constructor.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

public final class PackageInfoFactory implements ProviderFactory {
    public final DependencyProvider<ApplicationInfo> applicationInfoProvider;
    public final DependencyProvider<PackageInfo> packageInfoProvider;

    /**
     * Providers are stored unresolved; both are read on each get, application info first.
     */
    public PackageInfoFactory(
        DependencyProvider<ApplicationInfo> applicationInfoProvider,
        DependencyProvider<PackageInfo> packageInfoProvider) {
        this.applicationInfoProvider = applicationInfoProvider;
        this.packageInfoProvider = packageInfoProvider;
    }

    public static PackageInfoFactory create(
        DependencyProvider<ApplicationInfo> applicationInfoProvider,
        DependencyProvider<PackageInfo> packageInfoProvider) {
        return new PackageInfoFactory(applicationInfoProvider, packageInfoProvider);
    }

    /**
     * Creates the ping signal from the application and package info.
     */
    @Override
    public final Object get() {
        // In AdServicesComponent the package info provider is itself built from this same
        // application info provider.
        return new PingSignal(
            this.applicationInfoProvider.get(),
            this.packageInfoProvider.get());
    }
}

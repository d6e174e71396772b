/*
 * Chooses one of two boolean flags, depending on whether the request settings have an override
 * config, and returns its value from the global registry.
 */
package unnamed;

public final class DebugFlagProvider implements ProviderFactory {
    public final Provider<AdRequestSettings> adSettingsProvider;

    public DebugFlagProvider(Provider<AdRequestSettings> adSettingsProvider) {
        this.adSettingsProvider = adSettingsProvider;
    }


    @Override
    public final Object get() {
        AdRequestSettings adSettings = adSettingsProvider.get();
        // With no override config the default flag is read, and otherwise the override flag is
        // read.
        Flag<Boolean> flag = adSettings.overrideConfig() == null
                ? Flags.defaultEnabled
                : Flags.overrideEnabled;
        return FlagRegistry.getInstance().getValue(flag).booleanValue();
    }
}

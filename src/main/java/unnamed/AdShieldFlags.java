/*
 * Declares two Boolean ConfigFlag keys, each made by ConfigFlag.of with the value false.
 */
package unnamed;

public final class AdShieldFlags {
  public static ConfigFlag<Boolean> adKeyEnabled = ConfigFlag.of("gads:ad_key_enabled", false);
  public static ConfigFlag<Boolean> adshieldInstrumentationEnabled =
      ConfigFlag.of("gads:adshield:enable_adshield_instrumentation", false);
}

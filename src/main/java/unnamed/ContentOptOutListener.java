package unnamed;

import java.util.Map;

/**
 * Forwards the content vertical opt-out flag to the consent manager.
 */
public final class ContentOptOutListener implements ParameterHandler {
    public ConsentManager consentManager;

    public ContentOptOutListener(ConsentManager consentManager) {
        this.consentManager = consentManager;
    }

    @Override
    public final void handle(Map<String, String> map) {
        // A missing key gives parseBoolean(null), which is false. Only "true", in any letter case,
        // opts out.
        consentManager.setContentVerticalOptedOut(Boolean.parseBoolean(map.get("content_vertical_opted_out")));
    }
}

/*
 * Updates the consent manager's content-URL opt-out flag from each settings map it receives.
 */
package unnamed;

import java.util.Map;

public final class ContentUrlOptOutListener implements SettingsListener {

    public ConsentManager consentManager;

    public ContentUrlOptOutListener(ConsentManager consentManager) {
        this.consentManager = consentManager;
    }


    @Override
    public final void onSettingsReceived(Map<String, String> map) {
        // Boolean.parseBoolean gives false for a missing key and for any value other than "true"
        // (case-insensitive), so an absent entry clears the opt-out.
        boolean contentOptedOut = Boolean.parseBoolean(map.get("content_url_opted_out"));
        consentManager.setContentUrlOptedOut(contentOptedOut);
    }
}

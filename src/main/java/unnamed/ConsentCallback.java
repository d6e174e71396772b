/*
 * Forwards each consent change to the store it was built with.
 */
package unnamed;

public final class ConsentCallback implements ConsentListener {

    public final ConsentStore consentStore;

    public ConsentCallback(ConsentStore storage) {
        this.consentStore = storage;
    }

    @Override
    public final void onConsentChanged(boolean consent) {
        consentStore.setConsent(consent);
    }
}

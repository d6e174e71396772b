/*
 * Stand-in for the ad network's interstitial (no ad network is reachable here): no full-screen ad can
 * load, so the caller's next step runs at once, as it does when an ad fails to load.
 */
package unnamed;

import android.app.Activity;

public class InterstitialManager {
    public static final InterstitialManager instance = new InterstitialManager();

    public static InterstitialManager getInstance() {
        return instance;
    }

    public void showInterstitial(Activity activity, InterstitialCallback callback) {
        callback.onComplete();
    }

    public interface InterstitialCallback {
        void onComplete();
    }
}

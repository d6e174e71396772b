/*
 * Stand-in for the ad network's request (no ad network is reachable here): it only carries the test
 * device ids that the screens add before they ask a banner to load.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    public final List<String> testDevices;

    public AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static class AdRequestBuilder {
        public final List<String> testDevices = new ArrayList<String>();

        public AdRequestBuilder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new ArrayList<String>(testDevices));
        }
    }
}

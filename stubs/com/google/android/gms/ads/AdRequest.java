/* Stand-in for Google's ads SDK, which can't be had here: a request that keeps its test device and
 * is sent nowhere. */
package com.google.android.gms.ads;

public class AdRequest {

    final String testDevice;

    AdRequest(String testDevice) {
        this.testDevice = testDevice;
    }

    public static class Builder {

        String testDevice;

        /**
         * Keeps only the last id given, while the real builder collects every test device added.
         */
        public Builder addTestDevice(String deviceId) {
            testDevice = deviceId;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(testDevice);
        }
    }
}

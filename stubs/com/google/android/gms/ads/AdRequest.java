// Stand-in for the Google Mobile Ads request: no targeting is sent anywhere, so it keeps nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";
    public static final int GENDER_MALE = 1;

    public static class Builder {
        public Builder addTestDevice(String id) {
            return this;
        }

        public Builder setGender(int gender) {
            return this;
        }

        public Builder addKeyword(String keyword) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Replacement for Firebase Remote Config (com.google.firebase:firebase-config, not served here): the
// settings builder that FirebaseRemoteConfigHelper calls. With no config server, the minimum fetch
// interval has nothing to limit.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    public static class Builder {
        /**
         * Ignores seconds, which in Firebase limit how often fetch() reaches the server.
         */
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}

// Stand-in for UMP's ConsentRequestParameters: holds the under-age tag the app sets.
package com.google.android.ump;

public final class ConsentRequestParameters {
    /**
     * Unlike UMP's isTagForUnderAgeOfConsent() getter, this stub keeps a package field.
     */
    final boolean tagForUnderAgeOfConsent;

    private ConsentRequestParameters(boolean tagForUnderAgeOfConsent) {
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
    }

    public static final class Builder {
        private boolean tagForUnderAgeOfConsent;

        public Builder setTagForUnderAgeOfConsent(boolean tag) {
            this.tagForUnderAgeOfConsent = tag;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(tagForUnderAgeOfConsent);
        }
    }
}

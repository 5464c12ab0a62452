// Stand-in for Google Mobile Ads' AdRequest: an empty request; the app only builds one with
// AdRequest.Builder().build() and hands it to a load call.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

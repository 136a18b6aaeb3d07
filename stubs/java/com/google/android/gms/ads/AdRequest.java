// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK): a request with no
// targeting; the stand-in AdView never sends it anywhere.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

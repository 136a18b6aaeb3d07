// Stand-in for com.google.android.gms.auth.api.identity.BeginSignInRequest (Google Identity
// Services one-tap request). LoginActivity only declares a field of this type and never builds
// one, so the stand-in has no members.
package com.google.android.gms.auth.api.identity;

public final class BeginSignInRequest {
    private BeginSignInRequest() {
    }
}

// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount (Google sign-in): the
// local account that LocalSignInActivity signed in, with the auth code for the app's server.
package com.google.android.gms.auth.api.signin;

import androidx.annotation.Nullable;

public class GoogleSignInAccount {
    private final String serverAuthCode;

    GoogleSignInAccount(String serverAuthCode) {
        this.serverAuthCode = serverAuthCode;
    }

    /** Null unless the options asked for a server auth code. */
    @Nullable
    public String getServerAuthCode() {
        return serverAuthCode;
    }
}

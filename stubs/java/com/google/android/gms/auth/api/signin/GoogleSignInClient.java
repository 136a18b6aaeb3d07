// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (Google sign-in): its
// sign-in intent opens LocalSignInActivity, which signs in this device's one local account.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(context, LocalSignInActivity.class);
        if (options.serverClientId != null) {
            intent.putExtra(LocalSignInActivity.EXTRA_SERVER_CLIENT_ID, options.serverClientId);
        }
        return intent;
    }
}

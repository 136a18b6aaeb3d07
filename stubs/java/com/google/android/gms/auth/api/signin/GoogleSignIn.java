// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (Google sign-in): builds the
// client and reads the account back from LocalSignInActivity's result.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /** Successful with the account, or failed with ApiException(CANCELED) when there is none. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(@Nullable Intent data) {
        String accountId = data != null ? data.getStringExtra(LocalSignInActivity.EXTRA_ACCOUNT_ID) : null;
        if (accountId == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        }
        return Tasks.forResult(new GoogleSignInAccount(data.getStringExtra(LocalSignInActivity.EXTRA_SERVER_AUTH_CODE)));
    }
}

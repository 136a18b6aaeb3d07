// Stand-in for the Google sign-in screen that GoogleSignInClient.getSignInIntent() opens (Google
// sign-in, Play services). There is no Google account here: it signs in this device's one local
// account at once, with no UI, and returns RESULT_OK. The account id is 21 digits made on the
// first sign-in and kept; when a server auth code was asked for, the code is
//   local-google-auth:<account id>:<16 hex digits, new on every sign-in>
// which the app's API stand-in accepts in place of a Google auth code.
// Manifest: <activity android:name="com.google.android.gms.auth.api.signin.LocalSignInActivity"
//            android:exported="false" android:theme="@android:style/Theme.NoDisplay" />
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.security.SecureRandom;

public class LocalSignInActivity extends Activity {
    static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    static final String EXTRA_ACCOUNT_ID = "accountId";
    static final String EXTRA_SERVER_AUTH_CODE = "serverAuthCode";

    private static final String PREFS = "com.google.android.gms.signin";
    private static final String KEY_ACCOUNT_ID = "accountId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SecureRandom random = new SecureRandom();
        String accountId = localAccountId(random);
        Intent result = new Intent().putExtra(EXTRA_ACCOUNT_ID, accountId);
        if (getIntent().getStringExtra(EXTRA_SERVER_CLIENT_ID) != null) {
            result.putExtra(EXTRA_SERVER_AUTH_CODE,
                    "local-google-auth:" + accountId + ":" + String.format("%016x", random.nextLong()));
        }
        setResult(RESULT_OK, result);
        finish();
    }

    private String localAccountId(SecureRandom random) {
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        String id = prefs.getString(KEY_ACCOUNT_ID, null);
        if (id == null) {
            StringBuilder digits = new StringBuilder("1");
            while (digits.length() < 21) {
                digits.append(random.nextInt(10));
            }
            id = digits.toString();
            prefs.edit().putString(KEY_ACCOUNT_ID, id).commit();
        }
        return id;
    }
}

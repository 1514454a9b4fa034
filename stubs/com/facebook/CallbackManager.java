// Stand-in for the Facebook SDK's callback manager: it turns the login screen's result into a callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Date;

public class CallbackManager {
    private FacebookCallback<LoginResult> loginCallback;

    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    /** RESULT_OK carries an access_token (with an optional expires, in ms) or an error extra; any other result is a cancel. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE || loginCallback == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            loginCallback.onCancel();
        } else if (data.hasExtra("error")) {
            loginCallback.onError(new FacebookException(data.getStringExtra("error")));
        } else {
            AccessToken token = new AccessToken(data.getStringExtra("access_token"),
                    new Date(data.getLongExtra("expires", Long.MAX_VALUE)));
            AccessToken.setCurrentAccessToken(token);
            loginCallback.onSuccess(new LoginResult(token));
        }
        return true;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}

/*
 * Runs the Facebook SDK login for a Cocos2d-x game and reports it to the JavaScript object
 * FBBridgeAndroid. login either reuses a valid cached access token or opens the read-permission
 * dialog. The dialog's outcome comes back through onActivityResult into the CallbackManager, whose
 * callback routes success, cancel and error to helpers that each queue an evalString call on the
 * GL thread. Success calls doLoginSuccess with the token; cancel and error both call
 * doLoginCancel, with an empty string or the error text.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class MyFacebookLogin {
    private Activity activity;
    private GLSurfaceView gameSurfaceView;
    private CallbackManager callbackManager;
    private static String CLASS_NAME_JS = "FBBridgeAndroid";
    private static String CLASS_NAME_JAVA = "MyFacebookLogin";

    public MyFacebookLogin(AppActivity activity, GLSurfaceView gameSurfaceView) {
        this.activity = activity;
        this.gameSurfaceView = gameSurfaceView;

        // Facebook
        callbackManager = CallbackManager.Factory.create();
        // Registered on the LoginManager singleton, so these callbacks fire only once
        // onActivityResult hands results to this callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                String token = loginResult.getAccessToken().getToken();
                onLoginSuccess(token);
            }

            @Override
            public void onCancel() {
                onLoginCancel();
            }

            @Override
            public void onError(FacebookException exception) {
                // The whole toString text, not only the message, is what doLoginCancel receives.
                String errStr = exception.toString();
                onLoginError(errStr);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(CLASS_NAME_JAVA, "onActivityResult: " + requestCode + " " + resultCode);
        // Every result is forwarded without filtering on requestCode; the CallbackManager picks
        // out its own login results.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void onLoginSuccess(final String accessToken) {
        Log.d(CLASS_NAME_JAVA, "onLoginSuccess: " + accessToken);

        this.gameSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                String jsCallStr = CLASS_NAME_JS + ".doLoginSuccess";
                // Argument is quoted as a JS string literal so its content cannot alter the call
                Cocos2dxJavascriptJavaBridge.evalString(jsCallStr + "(" + JSONObject.quote(accessToken) + ")");
            }
        });
    }

    private void onLoginCancel() {
        Log.d(CLASS_NAME_JAVA, "onLoginCancel");
        this.gameSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                String jsCallStr = CLASS_NAME_JS + ".doLoginCancel";
                // The empty string argument marks a user cancel; onLoginError calls the same JS
                // function with the error text instead.
                Cocos2dxJavascriptJavaBridge.evalString(jsCallStr +"(\"\")");
            }
        });
    }

    private void onLoginError(final String errStr) {
        Log.d(CLASS_NAME_JAVA, "onLoginError: " + errStr);
        this.gameSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                // Errors go to the cancel handler with the error text as its argument, never to
                // doLoginSuccess, so JS cannot take the text for a token.
                String jsCallStr = CLASS_NAME_JS + ".doLoginCancel";
                Cocos2dxJavascriptJavaBridge.evalString(jsCallStr + "(" + JSONObject.quote(errStr) + ")");
            }
        });

    }

    public void login() {
        Log.d(CLASS_NAME_JAVA, "login");
        // The token check and the login dialog run on the UI thread; a success found here is then
        // queued to the GL thread by onLoginSuccess.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A cached token that has not expired is reported as a success right away, with no
                // new dialog.
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                if (accessToken != null && !accessToken.isExpired()) {
                    onLoginSuccess(accessToken.getToken());
                } else {
                    Log.d(CLASS_NAME_JAVA, "login: accessToken is null or expired");
                    // Only public_profile is requested; the token reaches JS through the onSuccess
                    // callback once the dialog finishes.
                    LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
                }
            }
        });
    }

    public void logout() {
        Log.d(CLASS_NAME_JAVA, "logout");
        LoginManager.getInstance().logOut();
        // Clearing the current token as well means the next login finds no cached token and opens
        // the dialog again.
        AccessToken.setCurrentAccessToken(null);
    }
}

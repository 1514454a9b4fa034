/*
 * Hosts the engine's game view and routes the JS layer's static calls to three helpers: Facebook
 * login, phone login and event tracking. onCreate must run before any static method, because each
 * static method reaches its helper through the instance that onCreate stores. Activity results go
 * first to the superclass, then to the Facebook login helper, then to the phone login helper.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: joins the login and tracking helpers to the engine's game view. The JS
 * layer calls the static methods through jsb.reflection.callStaticMethod.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Set in onCreate and replaced by each newer activity. A static call made before any onCreate
     * reads null here and throws NullPointerException.
     */
    private static AppActivity app;

    private MyFacebookLogin facebookLogin;
    private FacebookPhoneLogin facebookPhoneLogin;
    private MyTracking tracking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        // Both login helpers receive the game view made in super.onCreate, so they must be built
        // after that call.
        facebookLogin = new MyFacebookLogin(this, getGLSurfaceView());
        facebookPhoneLogin = new FacebookPhoneLogin(this, getGLSurfaceView());
        tracking = new MyTracking(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        facebookLogin.onActivityResult(requestCode, resultCode, data);
        facebookPhoneLogin.onActivityResult(requestCode, resultCode, data);
    }

    public static void login() {
        app.facebookLogin.login();
    }

    public static void logout() {
        app.facebookLogin.logout();
    }

    public static void phoneLogin(String configJson) {
        app.facebookPhoneLogin.phoneLogin(configJson);
    }

    public static void phoneLogout() {
        app.facebookPhoneLogin.phoneLogout();
    }

    public static void facebookCustomLogsEvent(String dataJsonStr) {
        app.tracking.facebookCustomLogsEvent(dataJsonStr);
    }

    public static void fireBaseCustomLogsEvent(String dataJsonStr) {
        app.tracking.fireBaseCustomLogsEvent(dataJsonStr);
    }
}

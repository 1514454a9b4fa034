/*
 * Drives a phone-number login through Facebook Account Kit for a Cocos2d-x game and reports the
 * outcome to the JavaScript object FBMobileLogin. phoneLogin reads a JSON config once, builds the
 * Account Kit screen and starts it with request code APP_REQUEST_CODE. The result reaches
 * onActivityResult, which reads it on the GL thread and then calls either FBMobileLogin.confirm
 * with the code or token and the app id, or FBMobileLogin.showNotify with an error message; a
 * cancelled login only logs. The country, response type and white list fields are shared state,
 * set by parseConfig and read by every later phoneLogin.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.club.sun68.R;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookPhoneLogin {
    /**
     * Request code given to startActivityForResult and matched in onActivityResult; results with
     * any other request code are ignored there.
     */
    public static int APP_REQUEST_CODE = 99;
    private static String CLASS_NAME_JS = "FBMobileLogin";
    private static String CLASS_NAME_JAVA = "FacebookPhoneLogin";

    private GLSurfaceView gameSurfaceView;
    private Activity mContext;
    /**
     * Stays null until a config with a white_list array parses fully; phoneLogin uses the null to
     * decide whether to parse again.
     */
    private String[] WHITE_LIST = null;
    private String DEFAULT_COUNTRY = "VN";
    private String RESPONSE_TYPE = "CODE";

    public FacebookPhoneLogin(AppActivity activity, GLSurfaceView gameSurfaceView) {
        this.mContext = activity;
        this.gameSurfaceView = gameSurfaceView;
        // Account Kit is initialized here, before phoneLogin can open its screen.
        AccountKit.initialize(this.mContext);
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == APP_REQUEST_CODE) {
            // The result is read on the GL thread; showNotify and onLoginSuccess each queue one
            // more event, so the JS call runs in a later GL event.
            gameSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
                    String token = "";
                    String toastMessage = "";
                    if (loginResult.getError() != null) {
                        toastMessage = loginResult.getError().getErrorType().getMessage();
                        Log.d(CLASS_NAME_JAVA, "toastMessage");
                        showNotify(toastMessage);
                    } else if (loginResult.wasCancelled()) {
                        Log.d(CLASS_NAME_JAVA, "Login Cancelled");
                    } else {
                        // With ResponseType.TOKEN an access token comes back; with CODE it is null
                        // and the authorization code is sent instead, through the same confirm
                        // call.
                        if (loginResult.getAccessToken() != null) {
                            token = loginResult.getAccessToken().getToken();
                        } else {
                            token = loginResult.getAuthorizationCode();
                        }

                        onLoginSuccess(token);
                    }
                }
            });
        }
    }

    private void onLoginSuccess(final String code) {
        Log.d(CLASS_NAME_JAVA, "onLoginSuccess: " + code);
        gameSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                String appid = mContext.getString(R.string.facebook_app_id);

                String jsCallStr = CLASS_NAME_JS + ".confirm";
                // Arguments are quoted as JS string literals so their content cannot alter the call
                Cocos2dxJavascriptJavaBridge.evalString(jsCallStr + "(" + JSONObject.quote(code) + "," + JSONObject.quote(appid) + ")");
            }
        });
    }

    private void showNotify(final String message) {
        this.gameSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                String jsCallStr = CLASS_NAME_JS + ".showNotify";
                Cocos2dxJavascriptJavaBridge.evalString(jsCallStr + "(" + JSONObject.quote(message) + ")");
            }
        });
    }

    private void parseConfig(String jString) {
        if (jString.equals("")) {
            return;
        }
        try {
            JSONObject jObject = new JSONObject(jString);
            // Keys are read in order, and getString or getJSONArray throws if one is missing, so a
            // partial config keeps what was set before the failure: with country_default "TH" but
            // no response_type, DEFAULT_COUNTRY becomes "TH" while RESPONSE_TYPE and WHITE_LIST
            // stay as they were.
            this.DEFAULT_COUNTRY = jObject.getString("country_default");
            this.RESPONSE_TYPE = jObject.getString("response_type");

            JSONArray jArray = jObject.getJSONArray("white_list");
            String[] temp = new String[jArray.length()];
            for (int i = 0; i < temp.length; i++) {
                temp[i] = jArray.getString(i);
            }
            // Assigned only after every entry is copied, so a failing entry leaves WHITE_LIST null
            // and the next phoneLogin parses again.
            this.WHITE_LIST = temp;

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void phoneLogin(String jString) {
        Log.d(CLASS_NAME_JAVA, "phoneLogin: " + jString);
        // Once a config with a white list has parsed, later jString arguments are ignored; an
        // empty string skips parsing and keeps the defaults.
        if (this.WHITE_LIST == null) {
            parseConfig(jString);
        }
        final Intent intent = new Intent(this.mContext, AccountKitActivity.class);

        // Only the exact text "CODE" selects CODE; any other value, even "code", selects TOKEN.
        AccountKitActivity.ResponseType responseType =
                RESPONSE_TYPE.equals("CODE") ? AccountKitActivity.ResponseType.CODE : AccountKitActivity.ResponseType.TOKEN;
        final AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                new AccountKitConfiguration.AccountKitConfigurationBuilder(
                        LoginType.PHONE,
                        responseType);

        // Set countries
        configurationBuilder.setDefaultCountryCode(DEFAULT_COUNTRY);
        if (WHITE_LIST != null) {
            configurationBuilder.setSMSWhitelist(WHITE_LIST);
        }

        configurationBuilder.setTitleType(AccountKitActivity.TitleType.APP_NAME);

        intent.putExtra(
                AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION,
                configurationBuilder.build());
        mContext.startActivityForResult(intent, APP_REQUEST_CODE);
    }

    public void phoneLogout() {
        AccountKit.logOut();
    }
}

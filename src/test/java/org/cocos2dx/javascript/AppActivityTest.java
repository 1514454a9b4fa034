/*
 * Robolectric tests that drive AppActivity through its static JS entry points and
 * onActivityResult. Each test then reads from Logcat what reached JS, App Events and Firebase,
 * because the JS bridge and SDK classes used here only log. Every test begins with no current
 * access token and a freshly set-up activity.
 */
package org.cocos2dx.javascript;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.facebook.AccessToken;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.login.LoginManager;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Phone settings with US as the default country, a TOKEN response and a two-country whitelist;
     * one test edits this text with replace.
     */
    private static final String CONFIG = "{\"country_default\":\"US\",\"response_type\":\"TOKEN\",\"white_list\":[\"US\",\"VN\"]}";
    private static final int FB = LoginManager.REQUEST_CODE;
    private static final int PHONE = FacebookPhoneLogin.APP_REQUEST_CODE;
    private static final String APP_ID = "000000000000000";
    /**
     * The log tag under which the bridge writes each script it is given.
     */
    private static final String JS = "Cocos2dxJavascriptJavaBridge";
    private AppActivity activity;
    private ShadowActivity shadow;

    @Before
    public void start() {
        // The current token is static and would outlive a test; a leftover token would make login
        // answer at once instead of opening the screen.
        AccessToken.setCurrentAccessToken(null);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    /**
     * Idles the main looper first, because the game view posts queued JS calls there and they
     * would not have logged yet. Only the message texts are returned, in log order.
     */
    private static List<String> logs(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Builds the Intent that the phone screen would return, carrying the result under the
     * account_kit_log_in_result extra.
     */
    private static Intent phoneResult(AccountKitError error, boolean cancelled, String token, String code) {
        return new Intent().putExtra("account_kit_log_in_result", new AccountKitLoginResult(error, cancelled, token, code));
    }

    @Test
    public void startShowsGameViewAndForwardsResultsToBothLogins() {
        // The game view must be the first child of the content view, which shows that onCreate
        // kept the engine's setContentView.
        assertSame(activity.getGLSurfaceView(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        activity.onActivityResult(FB, RESULT_CANCELED, null);
        activity.onActivityResult(PHONE, RESULT_OK, phoneResult(null, false, null, "c-1"));
        assertEquals(List.of("FBBridgeAndroid.doLoginCancel(\"\")", "FBMobileLogin.confirm(\"c-1\",\"" + APP_ID + "\")"), logs(JS));
    }

    @Test
    public void loginOpensScreenAndSendsToken() {
        AppActivity.login();
        // Answers the Facebook screen started for result with RESULT_OK and a token, as the SDK
        // screen would.
        Intent screen = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(screen, RESULT_OK, new Intent().putExtra("access_token", "tok-1"));
        assertEquals(List.of("FBBridgeAndroid.doLoginSuccess(\"tok-1\")"), logs(JS));
    }

    @Test
    public void loginResultsReachJsAsQuotedLiterals() {
        activity.onActivityResult(FB, RESULT_CANCELED, null);
        // The error extra becomes a FacebookException; its toString, class name included, is sent
        // as the cancel argument.
        activity.onActivityResult(FB, RESULT_OK, new Intent().putExtra("error", "no \"net\""));
        activity.onActivityResult(FB, RESULT_OK, new Intent().putExtra("access_token", "a\"b\\c"));
        // Quotes and backslashes are escaped so that each argument stays one JS string literal:
        // the token a"b\c is sent as "a\"b\\c".
        assertEquals(List.of("FBBridgeAndroid.doLoginCancel(\"\")",
                "FBBridgeAndroid.doLoginCancel(\"com.facebook.FacebookException: no \\\"net\\\"\")",
                "FBBridgeAndroid.doLoginSuccess(\"a\\\"b\\\\c\")"), logs(JS));
    }

    @Test
    public void heldTokenAnswersAtOnceAndLogoutDropsIt() {
        // A successful result also stores the token as current, so the login call after it starts
        // no screen and resends the held token.
        activity.onActivityResult(FB, RESULT_OK, new Intent().putExtra("access_token", "tok-1"));
        AppActivity.login();
        assertNull(shadow.getNextStartedActivityForResult());
        assertEquals(List.of("FBBridgeAndroid.doLoginSuccess(\"tok-1\")", "FBBridgeAndroid.doLoginSuccess(\"tok-1\")"), logs(JS));
        AppActivity.logout();
        AppActivity.login();
        assertEquals(FB, shadow.getNextStartedActivityForResult().requestCode);
        // An expires value of 0 dates the token to the 1970 epoch, so isExpired is true and login
        // opens the screen as if there were no token.
        activity.onActivityResult(FB, RESULT_OK, new Intent().putExtra("access_token", "old").putExtra("expires", 0L));
        AppActivity.login();
        assertEquals(FB, shadow.getNextStartedActivityForResult().requestCode);
    }

    /**
     * Starts phone login with the given JSON, checks that the Account Kit screen was opened under
     * the phone request code, and returns the configuration read back from the Intent.
     */
    private AccountKitConfiguration phoneScreen(String config) {
        AppActivity.phoneLogin(config);
        ShadowActivity.IntentForResult screen = shadow.getNextStartedActivityForResult();
        assertEquals(PHONE, screen.requestCode);
        assertEquals(AccountKitActivity.class.getName(), screen.intent.getComponent().getClassName());
        return (AccountKitConfiguration) screen.intent.getSerializableExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION);
    }

    @Test
    public void phoneLoginOpensConfiguredScreenAndSendsCode() {
        AccountKitConfiguration configuration = phoneScreen(CONFIG);
        assertEquals(LoginType.PHONE, configuration.getLoginType());
        assertEquals(AccountKitActivity.ResponseType.TOKEN, configuration.getResponseType());
        assertEquals("US", configuration.getDefaultCountryCode());
        assertArrayEquals(new String[] {"US", "VN"}, configuration.getSmsWhitelist());
        assertEquals(AccountKitActivity.TitleType.APP_NAME, configuration.getTitleType());
        activity.onActivityResult(PHONE, RESULT_OK, phoneResult(null, false, null, "c-1"));
        assertEquals(List.of("FBMobileLogin.confirm(\"c-1\",\"" + APP_ID + "\")"), logs(JS));
    }

    @Test
    public void phoneConfigKeepsDefaultsAndIsParsedOnceInFull() {
        // An empty string keeps the defaults: VN as country, a CODE response and no whitelist.
        AccountKitConfiguration configuration = phoneScreen("");
        assertEquals("VN", configuration.getDefaultCountryCode());
        assertEquals(AccountKitActivity.ResponseType.CODE, configuration.getResponseType());
        assertNull(configuration.getSmsWhitelist());
        // A lowercase "code" still gives TOKEN, and a missing white_list leaves the whitelist
        // null.
        configuration = phoneScreen("{\"country_default\":\"US\",\"response_type\":\"code\"}");
        assertEquals("US", configuration.getDefaultCountryCode());
        assertEquals(AccountKitActivity.ResponseType.TOKEN, configuration.getResponseType());
        assertNull(configuration.getSmsWhitelist());
        // replace changes both occurrences of US followed by a quote and comma, giving a GB
        // default country and the whitelist ["GB","VN"].
        assertEquals("GB", phoneScreen(CONFIG.replace("US\",", "GB\",")).getDefaultCountryCode());
        assertEquals("GB", phoneScreen(CONFIG).getDefaultCountryCode());
    }

    @Test
    public void phoneResultsSendTokenOrErrorAndCancelNothing() {
        // A RESULT_OK token goes to confirm as a code would. An error sends its type's message to
        // showNotify, and a cancel sends nothing.
        activity.onActivityResult(PHONE, RESULT_OK, phoneResult(null, false, "t-1", null));
        activity.onActivityResult(PHONE, RESULT_OK,
                phoneResult(new AccountKitError(AccountKitError.Type.SERVER_ERROR), false, null, null));
        activity.onActivityResult(PHONE, RESULT_CANCELED, phoneResult(null, true, null, null));
        assertEquals(List.of("FBMobileLogin.confirm(\"t-1\",\"" + APP_ID + "\")",
                "FBMobileLogin.showNotify(\"" + AccountKitError.Type.SERVER_ERROR.getMessage() + "\")"), logs(JS));
    }

    @Test
    public void phoneLogoutLogsOutOfAccountKit() {
        AppActivity.phoneLogout();
        // Index 1 skips the AccountKit line logged during activity setup, before this call.
        assertEquals("logOut", logs("AccountKit").get(1));
    }

    @Test
    public void facebookEventIsLoggedWithValueAndParams() {
        AppActivity.facebookCustomLogsEvent("{\"eventName\":\"buy\",\"valueToSum\":2.5,\"params\":[{\"key\":\"item\",\"value\":\"gem\"}]}");
        assertEquals(List.of("buy valueToSum=2.5 Bundle[{item=gem}]"), logs("AppEventsLogger"));
    }

    @Test
    public void facebookEventSendsValueOnlyWhenPositiveAndParamsOnlyWhenAny() {
        // Values 0 and -1 are dropped, so only a positive valueToSum is sent. An empty params
        // array selects the overload without a Bundle, so "b" logs only valueToSum=3.0.
        AppActivity.facebookCustomLogsEvent("{\"eventName\":\"a\",\"valueToSum\":0,\"params\":[{\"key\":\"k\",\"value\":\"v\"}]}");
        AppActivity.facebookCustomLogsEvent("{\"eventName\":\"b\",\"valueToSum\":3,\"params\":[]}");
        AppActivity.facebookCustomLogsEvent("{\"eventName\":\"c\",\"valueToSum\":-1,\"params\":[]}");
        assertEquals(List.of("a Bundle[{k=v}]", "b valueToSum=3.0", "c"), logs("AppEventsLogger"));
    }

    @Test
    public void fireBaseEventStoresDoubleTypeAsNumber() {
        // With typeValue Double, the text "2" is stored as 2.0. Without it, the same text stays
        // the string 2.
        AppActivity.fireBaseCustomLogsEvent("{\"eventName\":\"level\",\"params\":[{\"key\":\"score\",\"value\":\"2\",\"typeValue\":\"Double\"}]}");
        AppActivity.fireBaseCustomLogsEvent("{\"eventName\":\"name\",\"params\":[{\"key\":\"name\",\"value\":\"2\"}]}");
        assertEquals(List.of("level Bundle[{score=2.0}]", "name Bundle[{name=2}]"), logs("FirebaseAnalytics"));
    }

    @Test
    public void fireBaseEventWithBadNumberIsDropped() {
        // "two" cannot be parsed as a number, so NumberFormatException escapes the static call and
        // no Firebase event is logged.
        assertThrows(NumberFormatException.class, () -> AppActivity.fireBaseCustomLogsEvent(
                "{\"eventName\":\"x\",\"params\":[{\"key\":\"k\",\"value\":\"two\",\"typeValue\":\"Double\"}]}"));
        assertEquals(List.of(), logs("FirebaseAnalytics"));
    }
}

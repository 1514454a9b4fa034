// Stand-in for Account Kit's login screen, a sign-in service: the configuration key and its enums.
package com.facebook.accountkit.ui;

import android.app.Activity;

public class AccountKitActivity extends Activity {
    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitConfiguration";

    public enum ResponseType {
        CODE,
        TOKEN
    }

    public enum TitleType {
        APP_NAME,
        LOGIN
    }
}

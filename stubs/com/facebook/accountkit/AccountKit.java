// Stand-in for Account Kit, a sign-in service: it logs its start and each logout.
package com.facebook.accountkit;

import android.content.Context;
import android.util.Log;

public class AccountKit {
    public static void initialize(Context context) {
        Log.d("AccountKit", "initialize " + context.getPackageName());
    }

    public static void logOut() {
        Log.d("AccountKit", "logOut");
    }
}

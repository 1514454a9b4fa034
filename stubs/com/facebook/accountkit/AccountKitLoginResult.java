// Stand-in for Account Kit's login result, which its screen returns under account_kit_log_in_result.
package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.AccessToken;

import java.util.Date;

public class AccountKitLoginResult implements Parcelable {
    private final AccountKitError error;
    private final boolean cancelled;
    private final String accessToken;
    private final String authorizationCode;

    public AccountKitLoginResult(AccountKitError error, boolean cancelled, String accessToken, String authorizationCode) {
        this.error = error;
        this.cancelled = cancelled;
        this.accessToken = accessToken;
        this.authorizationCode = authorizationCode;
    }

    public AccountKitError getError() {
        return error;
    }

    public boolean wasCancelled() {
        return cancelled;
    }

    /**
     * Here the result gives the Facebook SDK's AccessToken, never expiring, while Account Kit
     * returns its own AccessToken type.
     */
    public AccessToken getAccessToken() {
        return accessToken == null ? null : new AccessToken(accessToken, new Date(Long.MAX_VALUE));
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(error == null ? null : error.getErrorType().name());
        dest.writeInt(cancelled ? 1 : 0);
        dest.writeString(accessToken);
        dest.writeString(authorizationCode);
    }

    public static final Creator<AccountKitLoginResult> CREATOR = new Creator<AccountKitLoginResult>() {
        @Override
        public AccountKitLoginResult createFromParcel(Parcel in) {
            String type = in.readString();
            AccountKitError error = type == null ? null : new AccountKitError(AccountKitError.Type.valueOf(type));
            return new AccountKitLoginResult(error, in.readInt() == 1, in.readString(), in.readString());
        }

        @Override
        public AccountKitLoginResult[] newArray(int size) {
            return new AccountKitLoginResult[size];
        }
    };
}

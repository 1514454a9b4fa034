// Stand-in for Account Kit's screen configuration, readable back from the Intent that carries it.
package com.facebook.accountkit.ui;

import java.io.Serializable;

/**
 * Serializable here, while Account Kit's configuration is Parcelable, so the test reads it back
 * with getSerializableExtra.
 */
public class AccountKitConfiguration implements Serializable {
    private LoginType loginType;
    private AccountKitActivity.ResponseType responseType;
    private String defaultCountryCode;
    private String[] smsWhitelist;
    private AccountKitActivity.TitleType titleType;

    public LoginType getLoginType() {
        return loginType;
    }

    public AccountKitActivity.ResponseType getResponseType() {
        return responseType;
    }

    public String getDefaultCountryCode() {
        return defaultCountryCode;
    }

    public String[] getSmsWhitelist() {
        return smsWhitelist;
    }

    public AccountKitActivity.TitleType getTitleType() {
        return titleType;
    }

    public static class AccountKitConfigurationBuilder {
        private final AccountKitConfiguration configuration = new AccountKitConfiguration();

        public AccountKitConfigurationBuilder(LoginType loginType, AccountKitActivity.ResponseType responseType) {
            configuration.loginType = loginType;
            configuration.responseType = responseType;
        }

        public AccountKitConfigurationBuilder setDefaultCountryCode(String defaultCountryCode) {
            configuration.defaultCountryCode = defaultCountryCode;
            return this;
        }

        public AccountKitConfigurationBuilder setSMSWhitelist(String[] smsWhitelist) {
            configuration.smsWhitelist = smsWhitelist;
            return this;
        }

        public AccountKitConfigurationBuilder setTitleType(AccountKitActivity.TitleType titleType) {
            configuration.titleType = titleType;
            return this;
        }

        public AccountKitConfiguration build() {
            return configuration;
        }
    }
}

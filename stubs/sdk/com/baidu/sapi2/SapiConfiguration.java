/*
 * Stand-in for the account SDK's configuration: what the app gives its Builder (product line,
 * environment, third-party logins, share strategy, ...), kept as read-only fields.
 * SapiAccountManager keeps the one passed to init; SapiWebView reads fastLoginFeatureList (the
 * third-party links of its login page) and skin (the style sheet of its pages).
 */
package com.baidu.sapi2;

import android.content.Context;

import com.baidu.sapi2.utils.enums.BindType;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.FastLoginFeature;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.sapi2.utils.enums.RegistMode;
import com.baidu.sapi2.utils.enums.Switch;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class SapiConfiguration {
    public final Context context;
    public final String tpl;
    public final String appId;
    public final String appSignKey;
    public final Domain environment;
    public final List<FastLoginFeature> fastLoginFeatureList;
    public final String wxAppID;
    public final BindType socialBindType;
    public final RegistMode registMode;
    public final SmsLoginConfig smsLoginConfig;
    public final LoginShareStrategy loginShareStrategy;
    public final Switch configurableViewLayout;
    public final String skin;
    public final boolean debug;

    private SapiConfiguration(Builder builder) {
        context = builder.context;
        tpl = builder.tpl;
        appId = builder.appId;
        appSignKey = builder.appSignKey;
        environment = builder.environment;
        fastLoginFeatureList = builder.fastLoginFeatureList;
        wxAppID = builder.wxAppID;
        socialBindType = builder.socialBindType;
        registMode = builder.registMode;
        smsLoginConfig = builder.smsLoginConfig;
        loginShareStrategy = builder.loginShareStrategy;
        configurableViewLayout = builder.configurableViewLayout;
        skin = builder.skin;
        debug = builder.debug;
    }

    /** Which parts the SMS login page shows. */
    public static final class SmsLoginConfig {
        public final Switch showLoginLink;
        public final Switch showSmsCodeItem;
        public final Switch showRegistLink;

        public SmsLoginConfig(Switch showLoginLink, Switch showSmsCodeItem, Switch showRegistLink) {
            this.showLoginLink = showLoginLink;
            this.showSmsCodeItem = showSmsCodeItem;
            this.showRegistLink = showRegistLink;
        }
    }

    public static final class Builder {
        private final Context context;
        private String tpl;
        private String appId;
        private String appSignKey;
        private Domain environment = Domain.DOMAIN_ONLINE;
        private List<FastLoginFeature> fastLoginFeatureList = Collections.emptyList();
        private String wxAppID;
        private BindType socialBindType;
        private RegistMode registMode;
        private SmsLoginConfig smsLoginConfig;
        private LoginShareStrategy loginShareStrategy = LoginShareStrategy.DISABLED;
        private Switch configurableViewLayout = Switch.OFF;
        private String skin;
        private boolean debug;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setProductLineInfo(String tpl, String appId, String appSignKey) {
            this.tpl = tpl;
            this.appId = appId;
            this.appSignKey = appSignKey;
            return this;
        }

        public Builder setRuntimeEnvironment(Domain environment) {
            this.environment = environment;
            return this;
        }

        public Builder fastLoginSupport(FastLoginFeature... features) {
            this.fastLoginFeatureList = Collections.unmodifiableList(Arrays.asList(features));
            return this;
        }

        public Builder wxAppID(String wxAppID) {
            this.wxAppID = wxAppID;
            return this;
        }

        public Builder setSocialBindType(BindType socialBindType) {
            this.socialBindType = socialBindType;
            return this;
        }

        public Builder registMode(RegistMode registMode) {
            this.registMode = registMode;
            return this;
        }

        public Builder smsLoginConfig(SmsLoginConfig smsLoginConfig) {
            this.smsLoginConfig = smsLoginConfig;
            return this;
        }

        public Builder initialShareStrategy(LoginShareStrategy loginShareStrategy) {
            this.loginShareStrategy = loginShareStrategy;
            return this;
        }

        public Builder configurableViewLayout(Switch configurableViewLayout) {
            this.configurableViewLayout = configurableViewLayout;
            return this;
        }

        public Builder skin(String skin) {
            this.skin = skin;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public SapiConfiguration build() {
            return new SapiConfiguration(this);
        }
    }
}

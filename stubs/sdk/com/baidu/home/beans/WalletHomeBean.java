// Stand-in for the wallet SDK's WalletHomeBean: asks for the home config, sending the
// fingerprints of the sections held. Answered by BaseBean (no wallet server in this build).
package com.baidu.home.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class WalletHomeBean extends BaseBean {

    public String paycodeFingerprint;
    public String bannerFingerprint;
    public String assetsFingerprint;
    public String sdkLifeFingerprint;

    public WalletHomeBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return WalletHomeBeanFactory.BEAN_ID_HOME_CFG;
    }

    public void setPaycodeFingerprint(String fingerprint) {
        paycodeFingerprint = fingerprint;
    }

    public void setBannerFingerprint(String fingerprint) {
        bannerFingerprint = fingerprint;
    }

    public void setAssetsFingerprint(String fingerprint) {
        assetsFingerprint = fingerprint;
    }

    public void setSdkLifeFingerprint(String fingerprint) {
        sdkLifeFingerprint = fingerprint;
    }
}

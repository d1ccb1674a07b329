// Stand-in for the NFC plug-in's BusCardWebViewActivity, the help page screen (not in the tree): a PlainScreen.
package com.baidu.nfc;

public class BusCardWebViewActivity extends PlainScreen {

    public static final String INTENT_EXTRA_NAME_ACTIONBAR = "intent_extra_name_actionbar";

    public static final String INTENT_EXTRA_NAME_WEB_TYPE = "intent_extra_name_web_type";
}

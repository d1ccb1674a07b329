// Stand-in for the NFC plug-in's NFCPayActivity, the top-up payment screen (not in the tree): a PlainScreen.
package com.baidu.nfc;

public class NFCPayActivity extends PlainScreen {

    public static final String BUSCARD_ORDER_NO_KEY = "buscard_order_no_key";
}

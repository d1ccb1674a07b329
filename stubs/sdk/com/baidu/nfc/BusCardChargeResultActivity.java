// Stand-in for the NFC plug-in's BusCardChargeResultActivity, the top-up result screen (not in the tree): a PlainScreen.
package com.baidu.nfc;

public class BusCardChargeResultActivity extends PlainScreen {
}

// Stand-in for the NFC plug-in's BusCardFirstActivity, the card's top-up screen after a read (not in the tree): a PlainScreen.
package com.baidu.nfc;

public class BusCardFirstActivity extends PlainScreen {
}

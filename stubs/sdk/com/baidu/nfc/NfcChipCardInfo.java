// Stand-in for the NFC plug-in's NfcChipCardInfo: what a read of a bus card gives, handed to the
// next screen as JSON under NFC_CHIPCARD_JSON_KEY.
package com.baidu.nfc;

import com.baidu.wallet.core.NoProguard;

public class NfcChipCardInfo implements NoProguard {

    public static final String NFC_CHIPCARD_JSON_KEY = "nfc_chipcard_json_key";

    /** The card's id (hex). */
    public String cardAsn;

    /** The balance in yuan, two decimals. */
    public String balance;
}

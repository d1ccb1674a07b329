// Stand-in for the NFC plug-in's BusCardOrderDetailActivity, the order detail screen of the history list (not in the tree): a PlainScreen.
package com.baidu.nfc;

public class BusCardOrderDetailActivity extends PlainScreen {

    public static final String BUSCARD_ORDER_AMOUNT_KEY = "buscard_order_amount_key";

    public static final String BUSCARD_ORDER_DATE_KEY = "buscard_order_date_key";

    public static final String BUSCARD_ORDER_STATUSCODE_KEY = "buscard_order_statuscode_key";

    public static final String BUSCARD_CARD_ADDRESS_KEY = "buscard_card_address_key";
}

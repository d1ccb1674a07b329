// Stand-in for the aggregated pay SDK's CashierDataNew: the order (and extra) fields handed to the
// cashier screen in an Intent extra.
package com.baidu.android.lbspay;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CashierDataNew implements Serializable {

    public static final String DELIVERY_CASHIER_DATA = "delivery_cashier_data";

    private static final long serialVersionUID = 1L;

    private final HashMap<String, String> mData = new HashMap<String, String>();

    private final HashMap<String, String> mExtraData = new HashMap<String, String>();

    public void setData(Map data) {
        copy(data, mData);
    }

    public void setExtraData(Map extraData) {
        copy(extraData, mExtraData);
    }

    private static void copy(Map from, HashMap<String, String> to) {
        to.clear();
        if (from != null) {
            for (Object e : from.entrySet()) {
                Map.Entry entry = (Map.Entry) e;
                to.put(String.valueOf(entry.getKey()), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
    }
}

/*
 * Holds the child views of one transaction row so that RecordAdapter can reuse a row without
 * looking them up again.
 */
package com.baidu.nfc;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	TextView amountText;
	TextView statusText;
	TextView timeText;
	ImageView lineView;
	final BusCardTransactionHostoryActivity activity;

	ViewHolder(BusCardTransactionHostoryActivity activity) {
		this.activity = activity;
	}
}

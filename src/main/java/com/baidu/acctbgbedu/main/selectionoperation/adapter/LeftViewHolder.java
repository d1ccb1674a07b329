/*
 * Caches the single label view of a left domain row.
 */
package com.baidu.acctbgbedu.main.selectionoperation.adapter;

import android.widget.TextView;

class LeftViewHolder {
	public TextView text;
}

/*
 * Binds the activity's records list to transaction rows, one order per row. It reads the list
 * straight from the activity each time, so notifyDataSetChanged after the activity changes records
 * is enough to refresh the list. Rows are inflated once and reused through a ViewHolder kept in
 * the row's tag.
 */
package com.baidu.nfc;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.nfc.datamodel.BusCardOrderQueryIndexResponse;
import com.baidu.wallet.core.utils.ResUtils;

final class RecordAdapter extends BaseAdapter {

    /**
     * Owner of the records list and of the Context used for inflating rows and resolving
     * resources.
     */
    final BusCardTransactionHostoryActivity activity;

    private final LayoutInflater inflater;

    RecordAdapter(BusCardTransactionHostoryActivity activity, ListView listView) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity.context);
    }

    public BusCardOrderQueryIndexResponse.Order getOrder(int position) {
        return (BusCardOrderQueryIndexResponse.Order) activity.records.get(position);
    }

    @Override
    public int getCount() {
        // A null list, before initData creates it, counts as zero rows.
        return activity.records != null ? activity.records.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views are cached in a ViewHolder stored as the tag;
        // a recycled row takes that holder back from its tag.
        if (convertView == null) {
            holder = new ViewHolder(activity);
            convertView = inflater.inflate(
                    ResUtils.layout(activity.context, "wallet_nfc_buscard_transaction_item"), null);
            holder.amountText = (TextView) convertView.findViewById(ResUtils.id(
                    activity.context, "nfc_order_amount"));
            holder.statusText = (TextView) convertView.findViewById(ResUtils.id(
                    activity.context, "nfc_order_status"));
            holder.timeText = (TextView) convertView.findViewById(ResUtils.id(activity.context,
                    "nfc_order_time"));
            holder.lineView = (ImageView) convertView.findViewById(ResUtils.id(activity.context,
                    "line"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BusCardOrderQueryIndexResponse.Order order = getOrder(position);
        // The amount is inserted into the wallet_nfc_price format string.
        holder.amountText.setText(String.format(
                ResUtils.getString(activity.context, "wallet_nfc_price"), order.orderAmount));
        holder.statusText.setText(order.orderStatusMsg);
        holder.timeText.setText(order.createTime);
        // Only the first row shows the line image; the else branch matters because recycled rows
        // keep their previous visibility.
        if (position == 0) {
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.lineView.setVisibility(View.GONE);
        }
        // Orders with status "33" get the gray status color and all others the normal color. The
        // color is set in both cases because reused rows keep the last color they had.
        if (!TextUtils.isEmpty(order.orderStatus) && order.orderStatus.equals("33")) {
            holder.statusText.setTextColor(ResUtils.getColor(activity.context,
                    "wallet_nfc_gray_text_1"));
        } else {
            holder.statusText.setTextColor(ResUtils.getColor(activity.context,
                    "wallet_nfc_text_normal"));
        }

        return convertView;
    }

}

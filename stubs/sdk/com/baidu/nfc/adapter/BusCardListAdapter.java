// Stand-in for the NFC plug-in's BusCardListAdapter: one row per card, its alias (or name) and
// number.
package com.baidu.nfc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.nfc.datamodel.GetBusCardsResponse;

import java.util.ArrayList;
import java.util.List;

public class BusCardListAdapter extends BaseAdapter {

    private final Context mContext;
    private List mCards = new ArrayList();

    public BusCardListAdapter(Context context) {
        mContext = context;
    }

    public void setCards(List cards) {
        mCards = cards != null ? cards : new ArrayList();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCards.size();
    }

    @Override
    public Object getItem(int position) {
        return mCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        GetBusCardsResponse.BusCard card = (GetBusCardsResponse.BusCard) mCards.get(position);
        String name = TextUtils.isEmpty(card.accountAlias) ? card.accountName : card.accountAlias;
        view.setText(name + "\n" + card.accountNo);
        return view;
    }
}

/*
 * Routes the app into the bind-card flows. Each open method puts a BindFastRequest, tagged with a
 * bind-source code, into BeanRequestCache before starting the next activity. openVerifyCardList
 * and openBindCard reuse the request cached under "key_bind_card_request" when one is present and
 * pass the caller's extras on. openBindCardFromBond instead builds a fresh request and a card-info
 * response from a bound card. Callers reach the navigator through a shared instance that is
 * created on first use.
 */
package com.baidu.wallet.verify.bind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.wallet.base.datamodel.CardData;
import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.paysdk.datamodel.BindFastRequest;
import com.baidu.wallet.paysdk.datamodel.GetCardInfoResponse;
import com.baidu.wallet.paysdk.ui.BindCardImplActivity;
import com.baidu.wallet.verify.activity.WalletVerifyCardListActivity;

public class BindCardNavigator {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static BindCardNavigator instance = null;
    private static final String TAG = BindCardNavigator.class.getSimpleName();

    /**
     * Fills a GetCardInfoResponse field by field from the bound card's bank details, required card
     * items and certificate types; bondCard must be non-null because its fields are read directly.
     */
    private GetCardInfoResponse buildCardInfo(CardData.BondCard bondCard) {
        GetCardInfoResponse cardInfoResponse = new GetCardInfoResponse();
        GetCardInfoResponse.CardInfo cardInfo = new GetCardInfoResponse.CardInfo();
        cardInfo.bank_no = bondCard.bank_code;
        cardInfo.card_type = bondCard.card_type;
        cardInfo.bank_name = bondCard.bank_name;
        cardInfo.bank_logourl = bondCard.bank_url;
        cardInfoResponse.card_info = cardInfo;
        GetCardInfoResponse.ChannelInfo channelInfo = new GetCardInfoResponse.ChannelInfo();
        channelInfo.card_item_required = bondCard.required_card_items;
        channelInfo.certificate_type_info = bondCard.certificate_type_info;
        cardInfoResponse.channel_info = channelInfo;
        GetCardInfoResponse.Algorithm algorithmCheckInfo = new GetCardInfoResponse.Algorithm();
        // The algorithm check result is fixed at code 0 and msg "ok" for every card.
        algorithmCheckInfo.code = 0;
        algorithmCheckInfo.msg = "ok";
        cardInfoResponse.algorithm_check_info = algorithmCheckInfo;
        return cardInfoResponse;
    }

    public static BindCardNavigator getInstance() {
        if (instance == null) instance = new BindCardNavigator();
        return instance;
    }

    /**
     * The bundle is optional, and with null the intent carries no extras; context must be non-null
     * because startActivity is called on it.
     */
    private void startActivityWithExtras(Context context, Bundle bundle, Class<? extends Activity> cls) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Does nothing unless both context and intent are non-null. The caller's extras, or a new
     * Bundle when it has none, get bind_is_first set to true.
     */
    public void openVerifyCardList(Context context, Intent intent) {
        if (context != null && intent != null) {
            Bundle extras = intent.getExtras();
            if (extras == null) extras = new Bundle();
            extras.putBoolean("bind_is_first", true);
            BindFastRequest requestFromCache = (BindFastRequest) BeanRequestCache.getInstance().getBeanRequestFromCache("key_bind_card_request");
            if (requestFromCache == null) requestFromCache = new BindFastRequest();
            // Source code 10 is set on the reused or new request, which is then cached again under
            // its own request id.
            requestFromCache.mBindFrom = 10;
            BeanRequestCache.getInstance().addBeanRequestToCache(requestFromCache.getRequestId(), requestFromCache);
            startActivityWithExtras(context, extras, WalletVerifyCardListActivity.class);
            // Only a BaseActivity caller is finished, without animation and after the new screen
            // is started; other contexts stay open.
            if (context instanceof BaseActivity) ((BaseActivity) context).finishWithoutAnim();
        }
    }

    /**
     * Unlike openVerifyCardList, intent may be null here and context is not checked. z becomes
     * bind_is_first and also decides whether the caller is finished.
     */
    public void openBindCard(Context context, Intent intent, boolean z) {
        Bundle extras = intent != null ? intent.getExtras() : new Bundle();
        if (extras == null) extras = new Bundle();
        extras.putBoolean("bind_is_first", z);
        BindFastRequest requestFromCache = (BindFastRequest) BeanRequestCache.getInstance().getBeanRequestFromCache("key_bind_card_request");
        if (requestFromCache == null) requestFromCache = new BindFastRequest();
        // Source code 9 marks this entry point, while the other two use 10.
        requestFromCache.mBindFrom = 9;
        BeanRequestCache.getInstance().addBeanRequestToCache(requestFromCache.getRequestId(), requestFromCache);
        startActivityWithExtras(context, extras, BindCardImplActivity.class);
        // For example, z false from a BaseActivity leaves the caller open, while z true finishes
        // it without animation.
        if (z && (context instanceof BaseActivity)) ((BaseActivity) context).finishWithoutAnim();
    }

    /**
     * Always starts from a fresh request that carries the bound card and never uses the cached
     * one. The built card info goes to the next screen as the serializable extra
     * "cardinforesponse", and the caller is not finished.
     */
    public void openBindCardFromBond(Context context, CardData.BondCard bondCard) {
        BindFastRequest bindFastRequest = new BindFastRequest();
        bindFastRequest.mBindFrom = 10;
        bindFastRequest.mBondCard = bondCard;
        GetCardInfoResponse buildCardInfo = buildCardInfo(bondCard);
        // The request is cached before the activity starts, as in the other entry points.
        BeanRequestCache.getInstance().addBeanRequestToCache(bindFastRequest.getRequestId(), bindFastRequest);
        Intent intent = new Intent(context, BindCardImplActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("cardinforesponse", buildCardInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}

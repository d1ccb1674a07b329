/*
 * Serializable holder for card values kept as strings. getCardBeanForHZ turns a positional string
 * array into a new bean and sets the address fields to fixed values. It uses no state of the
 * object it is called on.
 */
package com.baidu.nfc.datamodel;

import com.baidu.nfc.utils.AmountFormatter;

import java.io.Serializable;

public class ChipIoReadCardBean implements Serializable{
    
    private static final long serialVersionUID = -4177924746614704693L;

    public String resultFlag;

    public String cardType;

    public String cardVersion;

    public String cardSerial;

    public String cardUseTime;

    public String cardAddress;

    public String cardAddressFlag;

    public String cradState;

    public String cardName;

    public String oldBalance;

    public String monthBalance;

    public String cardAsn;
    
    public String sellTime;
    
    public String sak;
    
    public String cityCode;
    
    public String cardModelId;
    
    public String cardValidityDate;

    public String cardTypeChild;
    
    public ChipIoReadCardBean getCardBeanForHZ(String[] array) {
        ChipIoReadCardBean mCurrentCardInfo = new ChipIoReadCardBean();
        // Null or empty input returns a bean with every field null.
        if (array == null || array.length <= 0) {
            return mCurrentCardInfo;
        }
        mCurrentCardInfo.resultFlag = array[0];
        // With exactly one entry, only resultFlag is set. With more than one, indexes 1 to 9 are
        // all read, so the array then needs at least ten entries.
        if (array.length > 1) {
            mCurrentCardInfo.cardSerial = array[1];
            mCurrentCardInfo.cradState = array[2];
            mCurrentCardInfo.cardType = array[3];
            mCurrentCardInfo.cardTypeChild = array[4];
            mCurrentCardInfo.cardAsn = array[5];
            mCurrentCardInfo.sellTime = array[6];
            mCurrentCardInfo.sak = array[7];
            // balance is read as hex cents
            mCurrentCardInfo.oldBalance = AmountFormatter.formatAmount((float)Integer.parseInt(array[8],16)/100);
            mCurrentCardInfo.monthBalance = array[9];
            // These are fixed values and are not taken from the array.
            mCurrentCardInfo.cardAddress = "杭州";
            mCurrentCardInfo.cardAddressFlag = "2";
        }
        return mCurrentCardInfo;
    }
}

package com.baidu.nfc.datamodel;

import com.baidu.wallet.core.NoProguard;

import java.io.Serializable;

/**
 * Must stay Serializable, because BusCardDischargeResponse$BillOrderInfoDto holds three of these.
 */
public class BusCardDischargeResponse$CMS implements NoProguard,Serializable{

        private static final long serialVersionUID = 1885962318882958520L;
        
        public String content;
        
        public String imgUrl;
        
        public String url;
        
    }

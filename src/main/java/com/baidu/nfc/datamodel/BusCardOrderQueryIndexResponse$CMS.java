package com.baidu.nfc.datamodel;

import com.baidu.wallet.core.NoProguard;

import java.io.Serializable;

public class BusCardOrderQueryIndexResponse$CMS implements NoProguard,Serializable{
        
        /**
         * Same value as BusCardCheckResponse$CMS. There is no clash, because serialization also
         * checks the class name.
         */
        private static final long serialVersionUID = 4943526732261011506L;

        public String content;
        
        public String imgUrl;
        
        public String url;
        
    }

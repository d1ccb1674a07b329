package com.baidu.nfc.datamodel;

import com.baidu.wallet.core.NoProguard;

import java.io.Serializable;

/**
 * Holds a text, an image URL and a link URL. Any of them may be null.
 */
public class BusCardCheckResponse$CMS implements NoProguard,Serializable{
        
        private static final long serialVersionUID = 4943526732261011506L;

        public String content;
        
        public String imgUrl;
        
        public String url;
        
    }

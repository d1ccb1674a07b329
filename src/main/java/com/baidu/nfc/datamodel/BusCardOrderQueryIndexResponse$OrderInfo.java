package com.baidu.nfc.datamodel;

import com.baidu.wallet.core.NoProguard;

import java.io.Serializable;

public class BusCardOrderQueryIndexResponse$OrderInfo implements NoProguard,Serializable{
        
        private static final long serialVersionUID = -4422915181395563079L;

        public BusCardOrderQueryIndexResponse$Pager paginator;
        
        /**
         * Either field may be null. BusCardOrderQueryIndexResponse only checks that this object
         * exists.
         */
        public BusCardOrderQueryIndexResponse$Order [] list;
    }

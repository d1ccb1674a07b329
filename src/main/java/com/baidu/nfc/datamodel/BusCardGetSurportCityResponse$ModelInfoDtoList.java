package com.baidu.nfc.datamodel;

import com.baidu.wallet.core.NoProguard;

/**
 * A single element of DataList.modelInfoDtoList, not itself a list.
 */
public class BusCardGetSurportCityResponse$ModelInfoDtoList implements NoProguard{
        
        public String modelId;
        
        public int orderNo;

        public String bankCode;
        
        public String status;

        public String checkOutInst;
        
        public String checkOutInstName;

    }

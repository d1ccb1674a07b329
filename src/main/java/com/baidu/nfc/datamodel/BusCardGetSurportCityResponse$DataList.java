package com.baidu.nfc.datamodel;

import com.baidu.wallet.core.NoProguard;

/**
 * One city entry, not Serializable. Its fields are stored as given, and nothing here checks them.
 */
public class BusCardGetSurportCityResponse$DataList implements NoProguard{
        
        public long id; 
        
        public String areaCode;
        
        public String areaName;

        public String bizType;

        public String subBizType;

        public String provinceCode;

        public String provinceName;
        
        public String cityCode;

        public String cityName;

        public int orderNum;

        public String createTime;
        
        public String modifyTime;

        public String status;

        /**
         * May be null or empty. Nothing in this class checks it.
         */
        public BusCardGetSurportCityResponse$ModelInfoDtoList [] modelInfoDtoList;
        
    }

/*
 * Response holder for a paged list of area entries, each of which carries its own array of model
 * entries. checkResponseValidity accepts any content, including a null list, and storeResponse
 * saves nothing. None of these classes implements Serializable.
 */
package com.baidu.nfc.datamodel;

import android.content.Context;

import com.baidu.wallet.core.NoProguard;
import com.baidu.wallet.core.beans.IBeanResponse;

public class BusCardGetSurportCityResponse implements IBeanResponse {

    /**
     * Page number, page size and item count arrive as ints, and nothing here checks them against
     * list.length.
     */
    public Pager paginator;
    
    public DataList[] list;

    @Override
    public boolean checkResponseValidity() {
        return true;
    }

    @Override
    public void storeResponse(Context context) {

        
    }

    public static class DataList implements NoProguard{
        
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
         * A second level of nesting: each DataList entry holds its own ModelInfoDtoList array,
         * which stays null if nothing fills it.
         */
        public ModelInfoDtoList [] modelInfoDtoList;
        
    }

    public static class ModelInfoDtoList implements NoProguard{
        
        public String modelId;
        
        public int orderNo;

        public String bankCode;
        
        public String status;

        public String checkOutInst;
        
        public String checkOutInstName;

    }

    public static class Pager implements NoProguard {
        
        public int page;
        
        public int itemsPerPage;
        
        public int items;
    }
}

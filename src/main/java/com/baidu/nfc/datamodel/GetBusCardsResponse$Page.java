package com.baidu.nfc.datamodel;

import com.baidu.wallet.core.NoProguard;

/**
 * Plain ints that stay 0 until set. Nothing here checks that they agree.
 */
public class GetBusCardsResponse$Page implements NoProguard {
        
        public int page;
        
        public int itemsPerPage;
        
        public int items;
    }

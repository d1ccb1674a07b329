package com.baidu.nfc.datamodel;

import com.baidu.wallet.core.NoProguard;

/**
 * Declares no fields, so an instance carries no data.
 */
public class BusCardGetSurportPhoneResponse$Face implements NoProguard{
        
    }

// Stand-in for the NFC plug-in's BusCardCMSResponse: the banner the CMS request answers with.
package com.baidu.nfc.datamodel;

public class BusCardCMSResponse {

    public String imgUrl;

    public String clickUrl;
}

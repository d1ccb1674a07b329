// Stand-in for the NFC plug-in's ChipCardCallback: how a card read ends.
package com.baidu.nfc;

public interface ChipCardCallback {

    void onSuccess(int resultCode, Object data);

    void onFailure(int errorCode, String msg);
}

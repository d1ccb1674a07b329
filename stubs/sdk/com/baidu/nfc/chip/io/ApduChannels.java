// Stand-in for the NFC plug-in's ApduChannels: APDU exchange with a card.
package com.baidu.nfc.chip.io;

import android.nfc.tech.IsoDep;

import java.io.IOException;

public final class ApduChannels {

    private ApduChannels() {
    }

    /** Sends APDUs to the card through the host's IsoDep. */
    public static class IsoDepApduChannel {

        private final IsoDep mIsoDep;

        public IsoDepApduChannel(IsoDep isoDep) {
            mIsoDep = isoDep;
        }

        public boolean connect() {
            try {
                if (!mIsoDep.isConnected()) {
                    mIsoDep.connect();
                }
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        public byte[] transceive(byte[] apdu) throws IOException {
            return mIsoDep.transceive(apdu);
        }

        public void close() {
            try {
                mIsoDep.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}

/*
 * Connects a device to the push gateway in two phases. If no token is stored, registerDevice sends
 * device info over a short-lived socket and stores the token from the bind reply. connect then
 * opens a long-lived keep-alive socket and authenticates with that token. Afterwards receivePacket
 * and receiveWithTimeout read packets and acknowledge notifications, and sendHeartbeat uploads the
 * token. Every packet goes through writeCipher or readCipher, which are reset before each new
 * socket. connect must run first, because socket, input and output are only assigned there.
 */
package com.baidu.acctbgbedu.push.sdk;

import com.baidu.acctbgbedu.push.sdk.crypto.Rc4Cipher;
import com.baidu.acctbgbedu.push.sdk.protocol.BindResponse;
import com.baidu.acctbgbedu.push.sdk.protocol.DeviceInfoRequest;
import com.baidu.acctbgbedu.push.sdk.protocol.MessageAckRequest;
import com.baidu.acctbgbedu.push.sdk.protocol.MessageNotification;
import com.baidu.acctbgbedu.push.sdk.protocol.PushPacket;
import com.baidu.acctbgbedu.push.sdk.protocol.RegisterRequest;
import com.baidu.acctbgbedu.push.sdk.protocol.RegisterResponse;
import com.baidu.acctbgbedu.push.sdk.protocol.StatusResponse;
import com.baidu.acctbgbedu.push.sdk.protocol.TokenUploadRequest;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Map;

public class Connection {
    private String userId;
    private int appId;
    private String channelId;
    private Map<String, String> tags;
    private Socket socket;
    private DataInputStream input;
    private DataOutputStream output;
    private Rc4Cipher writeCipher;
    private Rc4Cipher readCipher;
    private OnRegisterSuccessListener registerListener;

    /**
     * Called right before every new socket is created, so the traffic on each socket begins after
     * a reset of both ciphers. The null checks cover getInstance returning null.
     */
    private void closeCiphers() {
        if (writeCipher != null) {
            writeCipher.reset();
        }
        if (readCipher != null) {
            readCipher.reset();
        }
    }

    public Connection(String userId, int appId, String channelId, Map<String, String> tags, Connection.OnRegisterSuccessListener registerListener) {
        this.userId = userId;
        this.appId = appId;
        this.channelId = channelId;
        this.tags = tags;
        this.registerListener = registerListener;
        writeCipher = Rc4Cipher.getInstance();
        readCipher = Rc4Cipher.getInstance();
    }

    /**
     * Uses its own local socket, which shadows the field and is always closed in finally, so
     * registration never reuses the long-lived connection. On success it hands the token to the
     * listener, stores it, empties the status array and seeds the last value for type 1 with the
     * server's expected message id. Timeouts and I/O errors are swallowed and yield false.
     */
    private boolean registerDevice() {
        // Device register process.
        boolean success = false;
        Socket socket = null;
        DeviceInfoRequest deviceInfoRequest = new DeviceInfoRequest(userId, appId, channelId);
        socket = new Socket();
        closeCiphers();
        try {
            socket.connect(new InetSocketAddress("msg-gateway.example", PortSelector.getPort()), 10*1000); /* connect timeout 10s */
            DataOutputStream output = new DataOutputStream(socket.getOutputStream());
            deviceInfoRequest.write(output, writeCipher);

            // The 10 s read timeout is set after the request is written, so it bounds only the
            // wait for the bind reply.
            socket.setSoTimeout(10*1000);
            DataInputStream input = new DataInputStream(socket.getInputStream());
            BindResponse resp = (BindResponse) PushPacket.read(input, readCipher);
            if (resp != null && resp.isSuccess()) {
                success = true;

                if (registerListener != null) {
                    registerListener.onRegistered(String.valueOf(resp.getToken()));
                }
                LocalStore.put("bgb_token", String.valueOf(resp.getToken()));
                LocalStore.clearStatus();
                LocalStore.setLastTime(1, resp.getExpectMsgId());
            }
        } catch (SocketTimeoutException e) {
            // registration timed out
        } catch (IOException e) {
            // network error during registration
        } finally {
            if (! socket.isClosed()) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    /**
     * Reads and writes the field streams, so connect must have opened the long-lived socket first.
     * An ALREADY_BOUND reply removes the stored token so that the next connect registers again;
     * any other failure keeps the token.
     */
    private boolean authenticate() throws IOException {
        // Authenticate process
        String token = LocalStore.getString("bgb_token", null);

        RegisterRequest regReq = new RegisterRequest(userId, appId, channelId, tags, token);
        regReq.write(output, writeCipher);

        boolean success = false;
        RegisterResponse regResp = (RegisterResponse) PushPacket.read(input, readCipher);
        if ((regResp != null) && regResp.isSuccess()) {
            success = true;
        } else if (regResp != null && regResp.isAlreadyBound()) {
            // on binding failure with ALREADY_BOUND, clear binding cache, re-register on reconnection.
            LocalStore.remove("bgb_token");
        }

        return success;
    }

    /**
     * A read that exceeds the limit surfaces as SocketTimeoutException, and MessageLooper uses
     * that to schedule heartbeats.
     */
    public PushPacket receiveWithTimeout(int timeout) throws IOException {
        socket.setSoTimeout(timeout);

        return receivePacket();
    }

    public boolean connect() {
        boolean success = false;

        try {
            // A token belongs to one app id: a stored appid of 12 with appId 34 drops the token
            // and forces registration. A missing appid reads as 0, while a non-numeric one is
            // logged and the token is kept.
            int oldAppId = Integer.parseInt(LocalStore.getString("appid", "0"));
            if (oldAppId != appId) {
                LocalStore.remove("bgb_token");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Short-circuits, so registerDevice runs only when no token is stored.
        if ((LocalStore.has("bgb_token") || registerDevice())) {
            LocalStore.put("appid", String.valueOf(appId));

            // Authenticate process
            if ((socket != null) && !socket.isClosed()) {
                try {
                    // Closes a socket left by an earlier connect on this instance before replacing
                    // it.
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Any failure here returns false, possibly with the socket still open; the caller
            // closes it through disconnect.
            try {
                socket = new Socket();
                closeCiphers();
                socket.setKeepAlive(true);
                socket.connect(new InetSocketAddress("msg-gateway.example", PortSelector.getPort()), 10*1000); /* connect timeout 10s */

                input = new DataInputStream(socket.getInputStream());
                output = new DataOutputStream(socket.getOutputStream());

                // Authentication gets a 10 s read limit. Resetting to 0 afterwards makes reads
                // block until receiveWithTimeout sets a new limit.
                socket.setSoTimeout(10*1000);
                success = authenticate();
                socket.setSoTimeout(0);
            } catch (SocketTimeoutException e) {
                // connection timed out
            } catch (Exception e) {
                // connection or authentication failed
            }
        }

        return success;
    }


    /**
     * A null or invalid packet becomes an IOException, so callers treat it as a lost connection.
     * Notifications are acknowledged here before they are returned, even ones the caller later
     * drops as duplicates. Status packets pass through unchanged.
     */
    public PushPacket receivePacket() throws IOException {
        PushPacket response = PushPacket.read(input, readCipher);
        if (response == null || !response.isValid()) {
            throw new IOException("Received empty or invalid packet, probably server close the connection.");
        }
        switch (response.getType()) {
            case 5: // message notification
                MessageNotification msgNotf = (MessageNotification) response;

                MessageAckRequest ack = new MessageAckRequest(msgNotf.getMsgNum(), msgNotf.getMessageType());
                ack.write(output, writeCipher);
                break;
            case 4: // status
                StatusResponse statusResponse = (StatusResponse) response;
                if (!statusResponse.isSuccess() && PortSelector.debugMode) {
                    // a failed status packet is only of interest while debugging
                }
                break;
            default:
                // Every other type is returned as null, which MessageLooper takes as a reason to
                // drop the connection.
                response = null;
        }
        return response;
    }

    /**
     * Sends a token upload request to server.
     *
     * @throws IOException
     */
    public void sendHeartbeat() throws IOException {
        String token = LocalStore.getString("bgb_token", null);

        // Writes nothing and returns normally when no token is stored.
        if (token != null) {
            TokenUploadRequest packet = new TokenUploadRequest(token);
            packet.write(output, writeCipher);
        }
    }

    /**
     * Only closes the socket. On an instance that never connected it does nothing, and close
     * errors are dropped.
     */
    public void disconnect() {
        try {
            if (socket != null && !socket.isClosed()) {
                socket.close();
            }
        } catch (IOException e) {
            // ignore
        }
    }

    /**
     * Receives the bind token as a string before the token is written to LocalStore.
     */
    public static interface OnRegisterSuccessListener {
        void onRegistered(String token);
    }

}

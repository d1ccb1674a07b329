/*
 * Wraps the native MQTT bridge for the push service. The constructor reads the client id and
 * token, initializes the bridge with the app's data directory and gives it the PowerManager.
 * connect reads the credentials again before connecting and reports failures to the service as
 * ERROR results. refreshConfig pushes new credentials into the bridge, and reconnect, retryAfter
 * and isConnected hand off to bridge methods.
 */
package com.melnerio.android.pushclient;

import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

public class PushMqttConnection extends MqttConnectionJNIBridge {
    private HcePushService service = null;
    private PowerManager powerManager = null;
    /**
     * Marked volatile because these flags may be read from threads other than the one that writes
     * them.
     */
    private volatile boolean running = true;
    private volatile boolean reconnecting = false;
    private PowerManager.WakeLock wakeLock = null;
    /**
     * Made of the class name, client id and host; built once, so later credential refreshes leave
     * it unchanged.
     */
    private String description = null;
    private String host;
    private String clientId;
    private String token;

    PushMqttConnection(HcePushService hcePushService, String str) {
        this.host = str.toString();
        this.service = hcePushService;
        this.clientId = HcePushService.getClientId(hcePushService.getApplicationContext());
        this.token = HcePushService.getToken(hcePushService.getApplicationContext());
        this.description = new StringBuffer(getClass().getCanonicalName()).append(" ").append(this.clientId).append(" ").append("on host ").append(str).toString();
        // initialize must run before setPowerManager and before any connect, since both act on the
        // bridge's native state.
        initialize(hcePushService.getApplicationContext().getApplicationInfo().dataDir, hcePushService.getApplicationContext());
        this.powerManager = (PowerManager) hcePushService.getApplicationContext().getSystemService("power");
        setPowerManager(this.powerManager);
    }

    /**
     * The given bundle already carries the activity token and callback action; the message and
     * exception are added before it is sent, so the service gets the context and the cause in one
     * result.
     */
    private void notifyError(Bundle bundle, Exception exc) {
        bundle.putString("HcePushService.errorMessage", exc.getLocalizedMessage());
        bundle.putSerializable("HcePushService.exception", exc);
        this.service.sendResult(CallResult.ERROR, bundle);
    }

    public void ready() {
    }

    public void reconnect() {
        doReconnect();
    }

    /**
     * Re-reads the id and token from the service context and passes them to the bridge along with
     * the connection key.
     */
    public void refreshConfig() {
        this.clientId = HcePushService.getClientId(this.service.getApplicationContext());
        this.token = HcePushService.getToken(this.service.getApplicationContext());
        updateCredentials(HcePushService.getConnectionKey(this.service.getApplicationContext()), this.clientId, this.token);
    }

    public void resetConnection() {
        // running is set back to true after closing.
        closeConnection();
        this.running = true;
    }

    public void retryAfter(int i) {
        scheduleRetry(i);
    }

    public void connect(String str) {
        // This log line prints the client id held before the re-read below, so it may show an
        // older value.
        this.service.log("MqttConnection", "Connecting {" + this.host + "} as {" + this.clientId + "}");
        Bundle bundle = new Bundle();
        bundle.putString("HcePushService.activityToken", str);
        bundle.putString("HcePushService.callbackAction", "connect");
        // Credentials are fetched again right before doConnect so the connect uses the values
        // currently stored.
        this.clientId = HcePushService.getClientId(this.service.getApplicationContext());
        this.token = HcePushService.getToken(this.service.getApplicationContext());
        try {
            doConnect(this.host, HcePushService.getConnectionKey(this.service.getApplicationContext()), this.clientId, this.token);
            this.service.log("MqttConnection", "Do Real connect!");
        } catch (Exception e) {
            Log.e("MqttConnection", String.valueOf(e.getMessage()), e);
            notifyError(bundle, e);
        }
    }

    public boolean isConnected() {
        return checkConnected();
    }
}

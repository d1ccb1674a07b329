/*
 * Installs the HTTP hooks and supplies request bodies for their reports. start() hooks each
 * HttpExecutor method declared with exactly one HttpRequestBase parameter, and each hook gets its
 * own HttpHookCallback tied to this monitor. Those callbacks call getPostBody and the report
 * methods inherited from HttpMonitorBase.
 */
package com.baidu.matt.appm.biguo;

import com.baidu.commonx.base.http.HttpExecutor;
import com.baidu.commonx.base.http.request.EntityRequest;
import com.baidu.matt.APPMonitor.HttpMonitorBase;
import com.baidu.matt.dexposed.DexposedBridge;
import com.baidu.matt.reflect.Logger;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpRequestBase;

public class HttpMonitor extends HttpMonitorBase {

    /**
     * Set by the first start() so later calls do not hook the same methods again.
     */
    private boolean started = false;

    public String getPostBody(EntityRequest request) {

        String body = null;
        HttpEntity httpEntity = request.getEntity();
        if (httpEntity != null && httpEntity.getContentType().getValue().equals("application/x-www-form-urlencoded")) {
            long sl = httpEntity.getContentLength();
            // Only bodies of at most 2048 bytes are copied. An unknown length of -1 passes this
            // test, but the negative buffer size then throws and is swallowed, so the body stays
            // null.
            if (sl <= 2048) {

                try {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream((int) sl);
                    httpEntity.writeTo(bos);
                    body = bos.toString();
                } catch (Throwable entityException) {
                }
            }
        }
        return body;
    }

    @Override
    public void start() {
        if (!started) {
            started = true;
            final Method[] methods = HttpExecutor.class.getDeclaredMethods();
            for (int i = 0; i < methods.length; i++) {
                Class<?>[] params = methods[i].getParameterTypes();
                // This is an exact type match, so a method whose single parameter is a subclass of
                // HttpRequestBase is not hooked.
                if (params.length == 1 && HttpRequestBase.class.equals(params[0])) {
                    Logger.debug("Hook: " + methods[i].toString());
                    DexposedBridge.hookMethod(methods[i], new HttpHookCallback(this));
                }
            }
        }

    }

}

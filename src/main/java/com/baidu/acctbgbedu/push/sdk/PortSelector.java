/*
 * Caches the first pick in port, so every later socket in the process uses the same port.
 * PortSelector.debugMode is a public static flag that Connection consults.
 */
package com.baidu.acctbgbedu.push.sdk;

public class PortSelector {
    public static boolean debugMode = false;
    private static int port = -1;

    // Picks one of four ports from the clock, once per process.
    public static int getPort(){
        if (port < 0) {
            // Non-negative millis modulo 4 is 0 to 3, so the default branch is unreachable; a time
            // ending in 1002 gives 2, which selects 8002.
            switch ((int) (System.currentTimeMillis() % 4)) {
                case 0:
                    port = 8000;
                    break;
                case 1:
                    port = 8001;
                    break;
                case 2:
                    port = 8002;
                    break;
                case 3:
                    port = 8003;
                    break;
                default:
                    port = 8000;
            }
        }

        return port;
    }
}

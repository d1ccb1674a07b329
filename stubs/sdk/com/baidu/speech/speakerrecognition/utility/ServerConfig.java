package com.baidu.speech.speakerrecognition.utility;

/**
 * Stand-in for the speech SDK's server setting. The Uploader stand-in keeps the voice-print
 * server's data on the device and connects nowhere, so the address is only stored.
 */
public class ServerConfig {
    public static String serverAddress;
}

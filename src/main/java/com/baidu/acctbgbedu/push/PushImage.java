/*
 * Serializable holder for a push image URL, which stays empty when none is given.
 */
package com.baidu.acctbgbedu.push;

import java.io.Serializable;

public class PushImage implements Serializable {
    public String url;

    public PushImage() {
        url = "";
    }
}

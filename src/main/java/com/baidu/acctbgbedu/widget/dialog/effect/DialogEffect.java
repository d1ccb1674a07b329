/*
 * Holds one EffectConfig for its whole life. getConfig always returns that same instance, so
 * changes made through it persist.
 */
package com.baidu.acctbgbedu.widget.dialog.effect;

/**
 * The effect a BaseEffectDialog plays when it shows.
 */
public class DialogEffect {

    private final EffectConfig config = new EffectConfig();

    public EffectConfig getConfig() {
        return config;
    }
}

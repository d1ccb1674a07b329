/*
 * Base class for the check a rule node applies. type is the code RuleParser passes in, and id is
 * copied into each MatchResult when the check fails.
 */
package com.baidu.matt.APPMonitor;

public abstract class Rule {
    public final int type;
    public final String id;

    public Rule(int type, String id) {
        this.type = type;
        this.id = id;
    }

    public abstract boolean matches(Object obj);
}

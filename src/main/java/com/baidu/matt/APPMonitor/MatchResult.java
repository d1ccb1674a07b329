/*
 * Describes one failed rule: the offending value as a string, the rule's id, and the node's key
 * path.
 */
package com.baidu.matt.APPMonitor;

public class MatchResult {
    public String value;
    public String ruleId;
    public String name;
}

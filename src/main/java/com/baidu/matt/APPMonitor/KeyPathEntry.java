/*
 * One parsed rule with its key path split on '/'. depth is the index of the next segment
 * RuleParser.groupRules will consume.
 */
package com.baidu.matt.APPMonitor;

public class KeyPathEntry {
    public String[] segments;
    public Rule rule;
    public String keyPath;
    public int depth = 0;

    public String currentSegment(){
        return segments[depth];
    }
}

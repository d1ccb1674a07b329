/*
 * One node in a rule tree. key is the field to step into ("." at the root), rule and id come from
 * the rule whose path ends at this node, and children hold longer paths.
 */
package com.baidu.matt.APPMonitor;

import java.util.ArrayList;
import java.util.List;

public class RuleNode {
    public String key;
    public String id;
    public Rule rule;
    public List<RuleNode> children;

    public void addChild(RuleNode child) {
        // The list is created on the first add, so a node that never gets a child keeps null.
        if (children == null) {
            children = new ArrayList(5);
        }
        children.add(child);
    }
}

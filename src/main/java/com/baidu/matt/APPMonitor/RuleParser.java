/*
 * Builds a RuleNode tree from a JSON rule list. parseRule turns each entry into a KeyPathEntry
 * holding its '/'-split path and a Rule chosen by ruleDefine. parseRules puts a "." rule on the
 * root and passes the rest to groupRules, which recursively groups entries by their next path
 * segment so that paths sharing a prefix share nodes. lookupField is the single step used when
 * walking data along these paths.
 */
package com.baidu.matt.APPMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.matt.reflect.ReflectUtil;

public class RuleParser {
    /**
     * Key of the root node, and a path that means the object itself.
     */
    public final static String EQUAL = ".";

    public static RuleNode parseRules(JSONArray rules) throws JSONException {
        RuleNode root = new RuleNode();
        root.key = EQUAL;
        List<KeyPathEntry> klist = new ArrayList();
        for (int i = 0; i < rules.length(); i++) {
            KeyPathEntry kr = parseRule(rules.getJSONObject(i));
            if (kr == null) {
                continue;
            }
            // If several entries target "." or end at the same node, the last one replaces the
            // earlier ones.
            if (kr.keyPath.equals(EQUAL)) {
                root.rule = kr.rule;
                root.id = kr.keyPath;
            } else {
                klist.add(kr);
            }
        }
        if (klist.size() > 0) {
            groupRules(root, klist);
        }
        return root;
    }

    public static KeyPathEntry parseRule(JSONObject obj) throws JSONException {
        KeyPathEntry e = new KeyPathEntry();
        e.keyPath = obj.getString("keyPath");
        // "a/b" gives ["a","b"]; a leading slash gives an empty first segment.
        e.segments = e.keyPath.split("/");
        Object value = null;
        if (obj.has("value")) {
            value = obj.get("value");
        }
        int check = obj.getInt("ruleDefine");
        String id = obj.getString("id");
        // An unknown ruleDefine returns null and the entry is skipped. ruleDefine 7 with a
        // non-string value returns an entry with no rule, so its node only descends.
        switch (check) {
            case 1:
                e.rule = new EqualRule(1, id, value);
                break;

            case 2:
                e.rule = new NotEqualRule(2, id, value);
                break;
            case 3:
            case 4:
            case 5:
                // The value must be a string. Otherwise the cast or the split inside RangeRule
                // throws, and RuleCase.parse drops the case.
                e.rule = new RangeRule(5, id, (String) value);
                break;
            case 6:
                e.rule = new NotNullRule(6, id);
                break;
            case 7:
                if (value != null && value instanceof String) {
                    e.rule = new UniqueRule(7, id, (String) value);
                }
                break;

            default:
                return null;
        }
        return e;
    }

    public static Object lookupField(Object obj, String k) {
        if (obj instanceof JSONObject) {
            // JSON objects are read by key; any other object is read by field name through
            // ReflectUtil.
            return ((JSONObject) obj).opt(k);
        } else {
            return ReflectUtil.getFieldValueQuietly(obj, k);
        }
    }

    /**
     * Entries whose path ends here set this node's rule. The rest are grouped by their current
     * segment and their depth is advanced, so on the next level their following segment is used.
     * For example, "a/b" and "a/c" become node a with children b and c, each holding its rule.
     * Because depth is changed in place, each entry list can be grouped only once.
     */
    private static void groupRules(RuleNode root, List<KeyPathEntry> klist) {
        Map<String, List<KeyPathEntry>> group = new HashMap();
        for (KeyPathEntry kr : klist) {
            if (kr.depth == kr.segments.length) {
                root.rule = kr.rule;
                root.id = kr.keyPath;
            } else {
                String key = kr.currentSegment();
                List g = group.get(key);
                if (g == null) {
                    g = new ArrayList(5);
                    group.put(key, g);
                }
                g.add(kr);
                kr.depth++;
            }
        }
        // Child order follows HashMap iteration, not input order, and the list is created even
        // when it stays empty.
        root.children = new ArrayList(group.size());
        Iterator<Map.Entry<String, List<KeyPathEntry>>> it = group.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<KeyPathEntry>> next = it.next();
            RuleNode node = new RuleNode();
            node.key = next.getKey();
            groupRules(node, next.getValue());
            root.addChild(node);
        }
    }
}

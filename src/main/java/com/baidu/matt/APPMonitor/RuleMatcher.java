/*
 * Checks response data against the configured cases. match walks config.dataCases in order and
 * keeps cases whose URL appears in the path and whose params each appear in the path or query
 * string. For a kept case it runs the condition tree and, if that reports nothing, the rule tree,
 * stopping at the first case whose rules report failures. collectMatches and collectFromValue walk
 * a RuleNode tree alongside the data, stepping into fields and fanning out over sequences.
 */
package com.baidu.matt.APPMonitor;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class RuleMatcher {
    private final MonitorConfig config;

    public RuleMatcher(MonitorConfig config) {
        this.config = config;
    }

    /**
     * 采用深度优先遍历规则集，使用当前对象匹配规则，递归式的匹配子对象。
     */
    public static void collectMatches(RuleNode rule, Object object, List<MatchResult> result) {
        // The root key "." stands for the object itself; every other key is looked up as a JSON
        // key or a field.
        if (!rule.key.equals(RuleParser.EQUAL)) {
            object = RuleParser.lookupField(object, rule.key);
        }
        // A failing rule records a result and stops descent into that subtree. A passing or absent
        // rule lets the children run, but only against a non-null value.
        if (rule.rule != null && !rule.rule.matches(object)) {
            MatchResult m = new MatchResult();
            m.value = Reporter.stringify(object);
            m.ruleId = rule.rule.id;
            m.name = rule.id;
            result.add(m);
        } else if (rule.children != null && rule.children.size() > 0 && object != null) {
            collectFromValue(rule.children, object, result);
        }
    }

    /**
     * Sequences are unwrapped element by element, including nested ones, so every element gets all
     * the children. For example, path "items/price" on {"items":[{"price":1},{"price":9}]} checks
     * both prices.
     */
    private static void collectFromValue(List<RuleNode> children, Object object, List<MatchResult> result) {
        if (object instanceof List) {
            List list = (List) object;
            for (Object o : list) {
                collectFromValue(children, o, result);
            }
        } else if (object instanceof JSONArray) {
            JSONArray array = (JSONArray) object;
            for (int i = 0; i < array.length(); i++) {
                collectFromValue(children, array.opt(i), result);
            }
        } else if (object != null && object.getClass().isArray()) {
            int size = Array.getLength(object);
            for (int i = 0; i < size; i++) {
                collectFromValue(children, Array.get(object, i), result);
            }
        } else {
            Iterator it = children.iterator();
            while (it.hasNext()) {
                collectMatches((RuleNode) it.next(), object, result);
            }
        }
    }

    /**
     * 判断 whiteListUrl 中（非开头处）是否包含 url，且其后为结尾或 '?'、'&'、'/'
     */
    static boolean isPathMatch(String whiteListUrl, String url) {
        boolean result = false;
        if (whiteListUrl == null || url == null) {
            return false;
        }
        int found = whiteListUrl.indexOf(url);
        if (found > 0) {
            result = true;
            int foundEnd = found + url.length();
            if (foundEnd < whiteListUrl.length()) {
                char ch = whiteListUrl.charAt(foundEnd);
                result = (ch == '?' || ch == '&' || ch == '/');
            }
        }
        return result;
    }

    /**
     * 判断 whiteListUrl 中是否包含 url，且其位于开头或紧跟在 '?'、'&' 之后
     */
    static boolean isQueryMatch(String whiteListUrl, String url) {
        boolean result = false;
        if (whiteListUrl == null) {
            return false;
        }
        // Only the first occurrence is tested. For example, with whiteListUrl "a=1&b=2", the url
        // "b=2" matches because '&' precedes it; if the first "b=2" were preceded by 'x', the
        // check would fail.
        int found = whiteListUrl.indexOf(url);
        if (found >= 0) {
            if (found > 0) {
                --found;
                char ch = whiteListUrl.charAt(found);
                result = (ch == '&' || ch == '?');
            } else {
                result = true;
            }
        }
        return result;
    }

    public List<MatchResult> match(String path, Object data, String queryString) {
        List<MatchResult> matchResult = new ArrayList(5);
        // Without a config or data cases, an empty list is returned.
        if (config == null || config.dataCases == null) {
            return matchResult;
        }
        boolean pass = true;
        for (RuleCase ruleCase : config.dataCases) {
            // The same list is reused, and it is cleared for each case so failures from earlier
            // cases don't carry over.
            matchResult.clear();
            if (!isPathMatch(path, ruleCase.url)) {
                continue;
            }
            if (ruleCase.params != null) {
                pass = true;
                for (String param : ruleCase.params) {
                    // Each param must occur in either the path or the query string; a null
                    // queryString counts as no match.
                    if (!isQueryMatch(path, param) && !isQueryMatch(queryString, param)) {
                        pass = false;
                        break;
                    }
                }
                if (!pass) {
                    continue;
                }
            }
            // conditionRules 有不满足的结果时跳过该 case，否则继续匹配普通的 rules
            if (ruleCase.conditionRules != null) {
                collectMatches(ruleCase.conditionRules, data, matchResult);
                if (matchResult.size() > 0) {
                    continue;
                }
            }
            if (ruleCase.rules != null) {
                collectMatches(ruleCase.rules, data, matchResult);
            }
            if (matchResult.size() > 0) {
                // The first case whose rule tree reports failures ends the search, and its
                // failures are returned.
                break;
            }
        }
        return matchResult;
    }


}

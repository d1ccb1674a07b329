/*
 * Parses one JSON case entry into a URL, encoded query parameters and two rule trees built by
 * RuleParser. RuleMatcher uses the URL and parameters to pick cases, then runs conditionRules
 * before rules. Entries whose type isn't 2, or that fail to parse, yield null.
 */
package com.baidu.matt.APPMonitor;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class RuleCase {
    public String caseId;
    public String url;
    public List<String> params;
    public RuleNode conditionRules;
    public RuleNode rules;

    public static RuleCase parse(JSONObject item) {
        RuleCase c = null;
        try {
            int type = item.getInt("type");
            if (type != 2) {
                return null;
            }
            c = new RuleCase();
            c.caseId = item.getString("caseId");
            c.url = item.getString("url");
            if (item.has("params")) {
                JSONObject params = item.getJSONObject("params");
                // Each param becomes the raw key plus "=" plus the URL-encoded value, so it can be
                // searched for in a raw query string; for example {"page":"a b"} gives "page=a+b".
                c.params = new ArrayList(params.length());
                Iterator<String> it = params.keys();
                StringBuilder param = new StringBuilder(128);
                while (it.hasNext()) {
                    String key = it.next();
                    String value = params.getString(key);
                    // The builder is reused for every key and reset before each one.
                    param.setLength(0);
                    param.append(key).append("=").append(URLEncoder.encode(value, "UTF-8"));
                    c.params.add(param.toString());
                }
            }
            if (item.has("conditionRuleList")) {
                c.conditionRules = RuleParser.parseRules(item.getJSONArray("conditionRuleList"));
            }
            if (item.has("ruleList")) {
                c.rules = RuleParser.parseRules(item.getJSONArray("ruleList"));
            }
        } catch (Exception e) {
            c = null;
        }
        return c;
    }
}

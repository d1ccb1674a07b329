/*
 * Parses one hook rule's JSON into the settings HookConfigLoader.handleHook reads when a hooked
 * method is entered and left. Bad or missing entries fall back to defaults rather than failing, so
 * a partial config is still usable.
 */
package com.baidu.matt.APPMonitor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.matt.reflect.Logger;

class HookConfig {
    /**
     * Report identifier; "noId" when the key is absent or cannot be read.
     */
    public String caseId;
    /**
     * Bit flags read by handleHook: 1 serializes arguments, 2 reports the return value, 4 reports
     * duration and 8 adds process memory.
     */
    public int option = 0;
    /**
     * Indexed by parameter position. Entries stay null for parameters that have no rules, and the
     * whole array stays null when no parameter has rules.
     */
    public RuleNode[] paramRules;
    public RuleNode returnRules;
    /**
     * Field and method names read from the hooked object. Each list holds only trimmed, non-empty
     * names and is null when none remain.
     */
    public List<String> fields;
    public List<String> methods;

    HookConfig(JSONObject configObject, JSONArray[] rawParamRules) {
        if (configObject.has("caseId")) {
            try {
                caseId = configObject.getString("caseId");
            } catch (JSONException e) {
                caseId = "noId";
            }
        } else {
            caseId = "noId";
        }

        if (configObject.has("option")) {
            try {
                option = configObject.getInt("option");
            } catch (JSONException e) {
                Logger.error(e.getMessage());
            }
        }

        // fields and methods share one try block, so a JSONException while reading fields also
        // skips methods.
        if (configObject.has("context")) {
            try {
                JSONObject contextObj = configObject.getJSONObject("context");
                if (contextObj.has("fields")) {
                    JSONArray items = contextObj.getJSONArray("fields");
                    if (items.length() > 0) {
                        fields = new ArrayList<String>(items.length());
                        for (int i = 0; i < items.length(); i++) {
                            String item = items.getString(i);
                            if (null != item) {
                                item = item.trim();
                                if (item.length() > 0)
                                    fields.add(item);
                            }
                        }

                        if (fields.size() == 0)
                            fields = null;
                    }
                }

                if (contextObj.has("methods")) {
                    JSONArray items = contextObj.getJSONArray("methods");
                    if (items.length() > 0) {
                        methods = new ArrayList<String>(items.length());
                        for (int i = 0; i < items.length(); i++) {
                            String item = items.getString(i);
                            if (null != item) {
                                item = item.trim();
                                if (item.length() > 0)
                                    methods.add(item);
                            }
                        }

                        if (methods.size() == 0)
                            methods = null;
                    }
                }
            } catch (JSONException e) {
                Logger.error(e.getMessage());
            }
        }

        if (null != rawParamRules) {
            try {
                for (int i = 0; i < rawParamRules.length; i++) {
                    if (null != rawParamRules[i] && rawParamRules[i].length() > 0) {
                        // Allocated only on the first non-empty rule array, so a config whose rule
                        // arrays are all empty keeps paramRules null and skips argument matching.
                        if (null == paramRules)
                            paramRules = new RuleNode[rawParamRules.length];

                        // A parse exception stops the loop, which leaves later positions null and
                        // those parameters unfiltered.
                        paramRules[i] = RuleParser.parseRules(rawParamRules[i]);
                    }
                }
            } catch (Exception e) {
            }
        }

        // An empty or unparsable retRules leaves returnRules null, and then every return value is
        // reported.
        if (configObject.has("retRules")) {
            try {
                JSONArray rules = configObject.getJSONArray("retRules");
                if (rules.length() > 0) {
                    returnRules = RuleParser.parseRules(rules);
                }
            } catch (Exception e) {
            }
        }
    }
}

/*
 * Fails when two elements of a JSON array, collection or Java array share the same key, where the
 * key is read from each element along a '/'-separated path and compared as a string. Null and any
 * other value pass.
 */
package com.baidu.matt.APPMonitor;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;

public class UniqueRule extends Rule {
    public final String[] pathSegments;

    public UniqueRule(int type, String id, String keyPath) {
        super(type, id);
        // The path comes from the rule's value, for example "id" or "user/id".
        pathSegments = keyPath.split("/");
    }

    /**
     * Walks the path one field at a time, stopping at a "." segment so the element itself becomes
     * the key. For example, "user/id" on {"user":{"id":7}} gives "7". An element missing "user"
     * gives "null", so two such elements count as duplicates.
     */
    private String extractKey(Object object) {
        for (int i = 0; i < pathSegments.length; i++) {
            if (object == null) {
                return "null";
            }
            if (RuleParser.EQUAL.equals(pathSegments[i])) {
                break;
            }
            object = RuleParser.lookupField(object, pathSegments[i]);
        }
        return String.valueOf(object);
    }

    @Override
    public boolean matches(Object obj) {
        boolean result = true;
        // add returns false on a repeated key, and the scan stops at the first duplicate. For
        // example, [{"id":1},{"id":"1"}] fails because both keys are "1".
        Set keys = new HashSet();
        if (obj instanceof JSONArray) {
            for (int i = 0; i < (((JSONArray) obj).length()); i++) {
                if (!keys.add(extractKey(((JSONArray) obj).opt(i)))) {
                    result = false;
                    break;
                }
            }
        } else if (obj instanceof Collection) {
            Iterator it = ((Collection) obj).iterator();
            while (it.hasNext()) {
                if (!keys.add(extractKey(it.next()))) {
                    result = false;
                    break;
                }
            }
        } else if (obj != null && obj.getClass().isArray()) {
            int size = Array.getLength(obj);
            for (int i = 0; i < size; i++) {
                if (!keys.add(extractKey(Array.get(obj, i)))) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }
}

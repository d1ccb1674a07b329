/*
 * Installs hooks described by JSON rule groups on arbitrary methods and reports their calls and
 * returns. install stores the serializer, then hookMethods loads each target class, hooks the
 * method with the shared DispatchingHook and maps the hooked Member to its HookConfig. When a
 * hooked method runs, handleHook looks up that config, applies its argument or return-value rules
 * and sends the result to Reporter. install must run before any hook fires, because serialize uses
 * the serializer it stores.
 */
package com.baidu.matt.APPMonitor;

import android.os.Looper;

import com.baidu.matt.dexposed.DexposedBridge;
import com.baidu.matt.dexposed.XC_MethodHook;
import com.baidu.matt.reflect.DeviceInfo;
import com.baidu.matt.reflect.Logger;
import com.baidu.matt.reflect.ReflectUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Member;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HookConfigLoader {
    /**
     * Shared between the installing thread and any thread running a hooked method, so every access
     * is synchronized on the map.
     */
    private static final Map<Member, HookConfig> hookConfigs = new HashMap<Member, HookConfig>();
    private static final XC_MethodHook dispatchingHook = new DispatchingHook();
    private static IParameterSerializer parameterSerializer;

    /**
     * Reports the main thread as "main" whatever its Thread name is.
     */
    static String currentThreadName() {
        if (Looper.myLooper() == Looper.getMainLooper())
            return "main";
        else
            return Thread.currentThread().getName();
    }

    static String serialize(Object param) {
        return parameterSerializer.serialize(param);
    }

    public static void install(JSONArray ruleGroups, IParameterSerializer serializer) {
        parameterSerializer = serializer;

        hookMethods(ruleGroups, dispatchingHook);
    }

    @SuppressWarnings("unchecked")
    private static void hookMethods(JSONArray rules, XC_MethodHook hook) {
        for (int i = 0; i < rules.length(); i++) {
            try {
                if (rules.isNull(i))
                    continue;

                JSONObject rule = rules.getJSONObject(i);
                String className = rule.getString("classname");
                String methodName = rule.getString("methodname");

                List params = new ArrayList(10);

                JSONArray[] rulerArray = null;
                // The key is spelled "paramters"; rule JSON must use this exact spelling or its
                // parameter types are ignored.
                if (rule.has("paramters")) {
                    JSONArray parameters = rule.getJSONArray("paramters");
                    if (parameters.length() > 0) {
                        rulerArray = new JSONArray[parameters.length()];

                        for (int j = 0; j < parameters.length(); j++) {
                            JSONObject parameter = parameters.getJSONObject(j);
                            // Each "type" string is passed on as is, such as "int" or a class
                            // name; a parameter without one makes the whole rule fail.
                            params.add(parameter.getString("type"));

                            if (parameter.has("rules"))
                                rulerArray[j] = parameter.getJSONArray("rules");
                            else
                                rulerArray[j] = null;
                        }
                    }
                }

                // The hook comes last, after the parameter types, which is the argument order
                // findAndHookMethod takes here.
                params.add(hook);

                Class<?> klass = ReflectUtil.loadClassFromContext(className, false);
                XC_MethodHook.Unhook unhook = DexposedBridge.findAndHookMethod(
                        klass,
                        methodName,
                        params.toArray()
                );

                synchronized (hookConfigs) {
                    // Keyed by the Member the hook was installed on, so handleHook can find the
                    // config from param.method. A second rule for the same method replaces the
                    // first.
                    hookConfigs.put(unhook.getHookedMethod(), new HookConfig(rule, rulerArray));
                }
            } catch (JSONException e) {
                Logger.debugWithThrowable("hookMethods", e);
            } catch (ClassNotFoundException e) {
                Logger.debugWithThrowable("hookMethods", e);
            } catch (Throwable e) {
                Logger.debugWithThrowable("hookMethods", e);
            }
        }
    }

    /**
     * Called before and after each hooked method; before selects the argument stage, otherwise the
     * return stage.
     */
    static void handleHook(XC_MethodHook.MethodHookParam param, boolean before) {
        HookConfig config;
        synchronized (hookConfigs) {
            config = hookConfigs.get(param.method);
        }

        // Methods hooked without a stored config are ignored.
        if (null == config)
            return;

        int option = config.option;
        if (before) {
            List<MatchResult> results = null;
            boolean shouldReport = true;
            // With argument rules, the call is reported only if some ruled argument matches. For
            // args (a, b) with rules only on b, a is skipped, and the call is reported only when b
            // yields matches.
            if (null != config.paramRules) {
                shouldReport = false;
                for (int i = 0; i < param.args.length; i++) {
                    // A fresh list for each argument, so results holds only the first matching
                    // argument's matches.
                    results = new ArrayList<MatchResult>(1);
                    if (i < config.paramRules.length && null != config.paramRules[i]) {
                        RuleMatcher.collectMatches(config.paramRules[i], param.args[i], results);
                        if (results.size() > 0) {
                            shouldReport = true;
                            break;
                        }
                    }
                }

                if (!shouldReport)
                    return;
            }

            List<String> parameters = null;
            // Arguments are serialized when option bit 1 is set or when argument rules exist, so a
            // filtered report always shows its arguments.
            if ((option & 1) != 0 || null != config.paramRules) {
                parameters = new ArrayList<String>();
                for (int i = 0; i < param.args.length; i++)
                    parameters.add(serialize(param.args[i]));
            }

            String memoryInfo = null;
            if ((option & 8) != 0)
                memoryInfo = DeviceInfo.getProcessMemory(APPMonitor.context());

            Map context = null;
            if (null != config.fields && config.fields.size() > 0) {
                context = new HashMap(config.fields.size());
                for (String fieldName : config.fields) {
                    // Missing fields or methods are read quietly and their (possibly null) values
                    // are still serialized under their names.
                    Object fieldValue = ReflectUtil.getFieldValueQuietly(param.thisObject, fieldName);
                    context.put(fieldName, serialize(fieldValue));
                }
            }

            Map<String, String> methodResults = null;
            if (null != config.methods && config.methods.size() > 0) {
                methodResults = new HashMap<String, String>(config.methods.size());

                for (String methodName : config.methods) {
                    Object methodResult = ReflectUtil.invokeMethodQuietly(param.thisObject,
                            methodName);
                    methodResults.put(methodName, serialize(methodResult));
                }
            }

            Reporter.reportMethodCall(config.caseId, currentThreadName(), parameters, memoryInfo,
                    context, methodResults, results);
        } else {
            Throwable t = param.getThrowable();

            List<MatchResult> results = null;
            String result = null;
            // A thrown exception is always reported as its full stack trace text, whatever the
            // option bits say.
            if (null != t) {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                t.printStackTrace(pw);
                pw.flush();
                result = sw.toString();
            } else if ((option & 2) != 0 && param.hasReturnValue()) {
                boolean shouldReport = true;
                if (null != config.returnRules) {
                    results = new ArrayList<MatchResult>(1);
                    RuleMatcher.collectMatches(config.returnRules, param.getResult(), results);
                    if (results.size() == 0)
                        shouldReport = false;
                }

                if (shouldReport)
                    result = serialize(param.getResult());
                else
                    return;
            }

            Long duration = null;
            if ((option & 4) != 0) {
                long now = System.nanoTime();
                // Elapsed time since param.startNanos, converted to whole milliseconds.
                duration = TimeUnit.NANOSECONDS.toMillis(now - param.startNanos);
            }

            Reporter.reportMethodReturn(config.caseId, currentThreadName(), duration,
                    result, results);
        }
    }
}

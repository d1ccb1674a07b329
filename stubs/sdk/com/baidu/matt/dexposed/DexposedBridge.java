package com.baidu.matt.dexposed;

import java.lang.reflect.Member;

/**
 * Stand-in for the dexposed method-hooking runtime. The real runtime rewrites methods inside an old
 * Dalvik VM; no host here has one, so canDexposed() answers false and the monitor takes its own
 * unsupported path. A hook asked for anyway is resolved to its method, but nothing is installed
 * and its callback is never called.
 */
public class DexposedBridge {

    public static boolean canDexposed() {
        return false;
    }

    /**
     * The last element of parameterTypesAndCallback is the callback; the others are parameter
     * types, as Class objects or as names ("int", "android.app.ActivityThread$ActivityClientRecord").
     */
    public static XC_MethodHook.Unhook findAndHookMethod(Class<?> clazz, String methodName,
            Object... parameterTypesAndCallback) {
        int count = parameterTypesAndCallback.length - 1;
        if (count < 0 || !(parameterTypesAndCallback[count] instanceof XC_MethodHook))
            throw new IllegalArgumentException("no callback defined");
        Class<?>[] types = new Class<?>[count];
        try {
            for (int i = 0; i < count; i++) {
                Object type = parameterTypesAndCallback[i];
                types[i] = type instanceof Class ? (Class<?>) type
                        : typeForName((String) type, clazz.getClassLoader());
            }
            return hookMethod(clazz.getDeclaredMethod(methodName, types),
                    (XC_MethodHook) parameterTypesAndCallback[count]);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError(clazz.getName() + "#" + methodName);
        }
    }

    public static XC_MethodHook.Unhook hookMethod(Member hookMethod, XC_MethodHook callback) {
        return callback.new Unhook(hookMethod);
    }

    private static Class<?> typeForName(String name, ClassLoader loader) throws ClassNotFoundException {
        if ("int".equals(name)) return int.class;
        if ("long".equals(name)) return long.class;
        if ("boolean".equals(name)) return boolean.class;
        if ("float".equals(name)) return float.class;
        if ("double".equals(name)) return double.class;
        if ("short".equals(name)) return short.class;
        if ("byte".equals(name)) return byte.class;
        if ("char".equals(name)) return char.class;
        return Class.forName(name, false, loader != null ? loader : DexposedBridge.class.getClassLoader());
    }
}

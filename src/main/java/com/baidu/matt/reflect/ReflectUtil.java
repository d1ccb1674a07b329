/*
 * Resolves classes by Java source names and looks up fields, methods and constructors
 * reflectively, caching each lookup. loadClass turns names such as "int", "java.lang.String[]" or
 * "a.b.Outer.Inner" into forms Class.forName accepts, and forName, loadClassFromContext and
 * loadClassOrThrow choose the class loader around it. getField, getMethod and getConstructor make
 * members accessible and keep both hits and misses in static maps, so a repeated miss throws
 * NoSuchFieldError or NoSuchMethodError without reflecting again. The ByArgs variants first turn
 * Class or String type specs into a parameter array.
 */
package com.baidu.matt.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ReflectUtil {


    /**
     * these chars as below are predefined in jvm
     */
    public static final String DOT = String.valueOf('.');
    public static final String DOLLAR = String.valueOf('$');

    /**
     * Maps each primitive class to its wrapper; void maps to itself, which the next block uses to
     * leave void out of the reverse map.
     */
    private static final Map<Class<?>, Class<?>> PRIMITIVE_TO_WRAPPER = new HashMap<Class<?>, Class<?>>();

    static {
        PRIMITIVE_TO_WRAPPER.put(boolean.class, Boolean.class);
        PRIMITIVE_TO_WRAPPER.put(byte.class, Byte.class);
        PRIMITIVE_TO_WRAPPER.put(char.class, Character.class);
        PRIMITIVE_TO_WRAPPER.put(short.class, Short.class);
        PRIMITIVE_TO_WRAPPER.put(int.class, Integer.class);
        PRIMITIVE_TO_WRAPPER.put(long.class, Long.class);
        PRIMITIVE_TO_WRAPPER.put(double.class, Double.class);
        PRIMITIVE_TO_WRAPPER.put(float.class, Float.class);
        PRIMITIVE_TO_WRAPPER.put(void.class, void.class);
    }

    /**
     * The reverse of PRIMITIVE_TO_WRAPPER, holding the eight real primitives but not void.
     */
    private static final Map<Class<?>, Class<?>> WRAPPER_TO_PRIMITIVE;

    static {
        WRAPPER_TO_PRIMITIVE = new HashMap<Class<?>, Class<?>>();
        for (Class<?> primitiveClazz : PRIMITIVE_TO_WRAPPER.keySet()) {
            Class<?> wrapperClazz = PRIMITIVE_TO_WRAPPER.get(primitiveClazz);
            if (!primitiveClazz.equals(wrapperClazz)) {
                WRAPPER_TO_PRIMITIVE.put(wrapperClazz, primitiveClazz);
            }
        }
    }

    /**
     * Maps each Java primitive keyword to its one-letter JVM descriptor; loadClass and
     * toVmClassName use it to build array descriptors.
     */
    private static final Map<String, String> primitiveToDescriptor;
    private static final Map<String, String> descriptorToPrimitive;

    static {
        // primitive -> descriptor
        primitiveToDescriptor = new HashMap<String, String>();
        // descriptor -> primitive
        descriptorToPrimitive = new HashMap<String, String>();

        registerPrimitive("int", "I");
        registerPrimitive("boolean", "Z");
        registerPrimitive("float", "F");
        registerPrimitive("long", "J");
        registerPrimitive("short", "S");
        registerPrimitive("byte", "B");
        registerPrimitive("double", "D");
        registerPrimitive("char", "C");
    }

    /**
     * Fills both directions at once so the two maps stay exact inverses.
     */
    private static void registerPrimitive(String primitive, String descriptor) {
        primitiveToDescriptor.put(primitive, descriptor);
        descriptorToPrimitive.put(descriptor, primitive);
    }

    /**
     * Keyed by class name plus member signature; a null value records a failed lookup, which is
     * why callers test containsKey rather than the value.
     */
    private static final HashMap<String, Field> fieldCache;
    private static final HashMap<String, Method> methodCache;
    private static final HashMap<String, Constructor<?>> constructorCache;

    static {
        fieldCache = new HashMap<String, Field>();
        methodCache = new HashMap<String, Method>();
        constructorCache = new HashMap<String, Constructor<?>>();
    }

    public static Class<?> loadClass(ClassLoader classLoader, String className, boolean initialize)
            throws ClassNotFoundException {

        try {
            // Class.forName cannot load a primitive by name, so "int" is loaded as the array "[I"
            // and its component type, int.class, is returned.
            Class<?> result = primitiveToDescriptor.containsKey(className) ?
                    Class.forName("[" + primitiveToDescriptor.get(className), initialize, classLoader).getComponentType() :
                    Class.forName(toVmClassName(className), initialize, classLoader);
            return result;
        } catch (ClassNotFoundException e) {
            ClassNotFoundException throwException = e;
            // retry as a nested class: a.b.Outer.Inner -> a.b.Outer$Inner
            final int lastDot = className.lastIndexOf('.');
            if (lastDot != -1) {
                try {
                    // The retry recurses, so "a.Outer.Mid.Inner" tries "a.Outer.Mid$Inner" and
                    // then "a.Outer$Mid$Inner", turning one more dot from the right at each level.
                    return loadClass(classLoader, className.substring(0, lastDot)
                            + '$' + (className.substring(lastDot + 1)), initialize);
                } catch (ClassNotFoundException e2) {
                }
            }
            throw throwException;    //throw the first Exception here.
        }
    }

    /**
     * the <i>javaClassName</i> could be an inner class. jvm defined inner class name is : packageDefine.OuterClass$InnerClass
     * also, it could be a primitive etc <i>javaClassName</i> is a name recognized by javac. it must be a java language
     * class name instead of jvm defined name.
     */
    public static Class<?> forName(String javaClassName) throws ClassNotFoundException {

        // Initializes the class and uses the thread's context class loader, falling back to this
        // class's own loader.
        return loadClassFromContext(javaClassName, true);
    }

    /**
     * Does not initialize the class; a null loader means the system class loader, and a missing
     * class becomes an unchecked ReflectError.
     */
    public static Class<?> loadClassOrThrow(String javaClassName, ClassLoader classLoader) {
        if (classLoader == null)
            classLoader = ClassLoader.getSystemClassLoader();
        try {
            return loadClass(classLoader, javaClassName, false);
        } catch (ClassNotFoundException e) {
            throw new ReflectError(e);
        }
    }

    public static Class<?> loadClassFromContext(String className, boolean initialize) throws ClassNotFoundException {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        if (classLoader == null) {
            classLoader = ReflectUtil.class.getClassLoader();
        }
        return loadClass(classLoader, className, initialize);
    }

    /**
     * Returns null for any failure, including a missing field, so a null result does not tell a
     * missing field from a field that holds null.
     */
    public static Object getFieldValueQuietly(Object object, String fieldName) {
        try {
            return getFieldValue(object, fieldName);
        } catch (Throwable t) {
            Logger.debugWithThrowable("getFiled", t);
            return null;
        }
    }

    /**
     * Builds the "(A,B)" part of cache keys from canonical names, writing "null" for a null entry;
     * for example (String.class, int.class) gives "(java.lang.String,int)".
     */
    private static String describeParameters(Class<?>... params) {
        StringBuilder result = new StringBuilder();
        result.append("(");
        boolean first = true;
        for (final Class<?> c : params) {
            if (first) {
                first = false;
            } else
                result.append(",");
            if (c != null)
                result.append(c.getCanonicalName());
            else
                result.append("null");
        }
        result.append(")");
        return result.toString();
    }

    public static Constructor<?> getConstructor(final Class<?> clazz, final Class<?>... args) {
        // For example, a pkg.Foo constructor taking an int is cached as "pkg.Foo(int)#exact".
        final StringBuilder builder = new StringBuilder(clazz.getName()).append(describeParameters(args));
        builder.append("#exact");
        final String key = builder.toString();
        if (constructorCache.containsKey(key)) {
            final Constructor<?> constructor = constructorCache.get(key);
            // A stored null means an earlier lookup failed, so the error is thrown again without
            // reflecting.
            if (constructor == null)
                throw new java.lang.NoSuchMethodError(key);
            return constructor;
        }
        try {
            // Only constructors declared by clazz with exactly these types are found;
            // setAccessible lets private ones be called.
            final Constructor<?> constructor = clazz.getDeclaredConstructor(args);
            constructor.setAccessible(true);
            constructorCache.put(key, constructor);
            return constructor;
        } catch (NoSuchMethodException e) {
            constructorCache.put(key, null);
            throw new java.lang.NoSuchMethodError(key);
        }
    }

    public static Constructor<?> getConstructorByArgs(final Class<?> clazz, final Object... args) {
        Class<?>[] parameterTypes = null;
        // Walks from the last argument down, so the first one seen sets the array length to i + 1.
        // A Class entry is used as is and a String name is resolved through loadClassOrThrow with
        // clazz's loader; for example (int.class, "java.lang.String") gives [int, String]. A null
        // or any other kind of entry throws ReflectError.
        for (int i = args.length - 1; i >= 0; i--) {
            Object arg = args[i];
            if (arg == null) {
                throw new ReflectError("parameter type must not be null", null);
            } else if (parameterTypes == null) {
                parameterTypes = new Class<?>[i + 1];
            }
            if (arg instanceof Class<?>) {
                parameterTypes[i] = (Class<?>) arg;
            } else if (arg instanceof String) {
                parameterTypes[i] = loadClassOrThrow((String) arg, (clazz.getClassLoader()));
            } else {
                throw new ReflectError("parameter type must either be specified as Class or String", null);
            }
        }
        // No arguments means a zero-length array, which selects the no-arg constructor.
        if (parameterTypes == null) {
            parameterTypes = new Class<?>[0];
        }
        return getConstructor(clazz, parameterTypes);
    }

    public static Field getField(final Class<?> clazz, final String fieldName) {
        // The key is "pkg.Foo#name"; an inherited field is cached under the class that was asked
        // for, not the one declaring it.
        final String key = clazz.getName() + '#' + fieldName;
        if (fieldCache.containsKey(key)) {
            final Field field = fieldCache.get(key);
            if (field == null)
                throw new NoSuchFieldError(key);
            return field;
        }

        try {
            // Also searches superclasses, unlike getMethod and getConstructor, which see only
            // members declared on clazz itself.
            final Field field = findDeclaredField(clazz, fieldName);
            field.setAccessible(true);
            fieldCache.put(key, field);
            return field;
        } catch (NoSuchFieldException e) {
            fieldCache.put(key, null);
            throw new NoSuchFieldError(key);
        }

    }

    public static Method getMethod(final Class<?> clazz, final String name, final Class<?>... args) {
        // For example, bar(int) on pkg.Foo becomes "pkg.Foo#bar(int)#exact"; only a method
        // declared on clazz with exactly these parameter types matches.
        final StringBuilder builder = new StringBuilder(clazz.getName()).append('#').append(name)
                .append(describeParameters(args));
        builder.append("#exact");
        final String key = builder.toString();
        if (methodCache.containsKey(key)) {
            final Method method = methodCache.get(key);
            if (method == null)
                throw new java.lang.NoSuchMethodError(key);
            return method;
        }
        try {
            final Method method = clazz.getDeclaredMethod(name, args);
            method.setAccessible(true);
            methodCache.put(key, method);
            return method;
        } catch (NoSuchMethodException e) {
            methodCache.put(key, null);
            throw new java.lang.NoSuchMethodError(key);
        }
    }

    public static Method getMethodByArgs(final Class<?> clazz, final String name, final Object... args) {
        Class<?>[] parameterTypes = null;
        // Same conversion as in getConstructorByArgs: the highest index sizes the array, only
        // Class or String entries are allowed, and null is rejected.
        for (int i = args.length - 1; i >= 0; i--) {
            Object arg = args[i];
            if (arg == null) {
                throw new ReflectError("parameter type must not be null", null);
            } else if (parameterTypes == null) {
                parameterTypes = new Class<?>[i + 1];
            }
            if (arg instanceof Class<?>) {
                parameterTypes[i] = (Class<?>) arg;
            } else if (arg instanceof String) {
                parameterTypes[i] = loadClassOrThrow((String) arg, (clazz.getClassLoader()));
            } else {
                throw new ReflectError("parameter type must either be specified as Class or String", null);
            }
        }
        if (parameterTypes == null) {
            parameterTypes = new Class<?>[0];
        }
        return getMethod(clazz, name, parameterTypes);
    }

    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static Object getFieldValue(Object object, String fieldName) throws IllegalAccessException {
        if (object == null || fieldName == null || fieldName.length() == 0) {
            throw new IllegalArgumentException();
        }
        // Uses the runtime class, so fields of a subclass of the declared type are found;
        // NoSuchFieldError from getField passes through unchanged.
        final Field field = getField(object.getClass(), fieldName);
        Object result = field.get(object);
        return result;
    }

    public static String removeWhitespace(final String str) {
        if (isEmpty(str)) {
            return str;
        }
        final int len = str.length();
        final char[] chs = new char[len];
        int count = 0;
        // Keeps the non-whitespace characters in order, so "java.util. List" becomes
        // "java.util.List"; the original instance is returned when nothing was removed.
        for (int i = 0; i < len; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                chs[count++] = str.charAt(i);
            }
        }
        if (count != len) {
            return new String(chs, 0, count);
        } else {
            return str;
        }
    }

    private static Field findDeclaredField(Class<?> clazz, String fieldName) throws NoSuchFieldException {
        Field result;
        try {
            result = clazz.getDeclaredField(fieldName);
            return result;
        } catch (NoSuchFieldException e) {

            // Walks up the superclass chain, stopping before Object, and returns the first match,
            // so a subclass field hides a superclass field with the same name.
            for (clazz = clazz.getSuperclass(); clazz != null && !clazz.equals(Object.class); clazz = clazz.getSuperclass()) {
                try {
                    result = clazz.getDeclaredField(fieldName);
                    return result;
                } catch (NoSuchFieldException nfe) {
                }
            }
            // Rethrows the exception from clazz itself, not the one from the last superclass
            // tried.
            throw e;
        }
    }

    public static Object invokeMethodQuietly(Object object, String methodName) {
        Object result = null;
        try {
            // Swallows every failure, so null comes back both when the call fails and when the
            // method returns null.
            result = invokeNoArgMethod(object, methodName);
        } catch (Throwable t) {
        }
        return result;
    }

    private static String toVmClassName(final String className) {
        // Removes all whitespace first; an empty name stays empty, and a null one leads to the
        // NullPointerException below.
        final String trimedName = removeWhitespace(className);
        if (trimedName == null) {
            throw new NullPointerException("className must not be null.");
        }
        // Each trailing "[]" adds one '[', then the component gets its primitive descriptor or the
        // L...; form: "int[][]" becomes "[[I" and "java.lang.String[]" becomes
        // "[Ljava.lang.String;". Names without brackets are returned unchanged.
        if (trimedName.endsWith("[]")) {
            String componentName = trimedName;
            final StringBuilder brackets = new StringBuilder();
            while (componentName.endsWith("[]")) {
                componentName = componentName.substring(0, componentName.length() - 2);
                brackets.append("[");
            }
            final String descriptor = primitiveToDescriptor.get(componentName);
            if (descriptor != null) {
                brackets.append(descriptor);
            } else {
                brackets.append("L").append(componentName).append(";");
            }
            return brackets.toString();
        } else {
            return trimedName;
        }
    }

    /**
     * 直接反射有Exception的版本，不DexposeError包起来
     *
     * @param obj    the instance object
     * @param methodName the method's name
     * @return the invoke result
     */
    public static Object invokeNoArgMethod(Object obj, String methodName)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (obj == null || methodName == null || methodName.length() == 0) {
            throw new IllegalArgumentException();
        }
        Object result = null;
        // Searches declared methods from the runtime class upward, stopping before Object, and
        // invokes the first no-arg match; an exception thrown by that method arrives wrapped in
        // InvocationTargetException.
        for (Class<?> cls = obj.getClass(); cls != null && !cls.equals(Object.class); cls = cls.getSuperclass()) {
            try {
                Method method = cls.getDeclaredMethod(methodName);
                result = method.invoke(obj);
                return result;
            } catch (NoSuchMethodException nsme) {
                // Once the next class up would be Object or nothing, the NoSuchMethodException is
                // rethrown, ending the search.
                Class<?> superClass = cls.getSuperclass();
                if (superClass == null || superClass.equals(Object.class)) {
                    throw nsme;
                }
            }
        }
        // only reached when the object's class is Object itself
        result = "NoSuchMethodException";
        return result;
    }

    public static int getIntField(Object obj, String varName) {
        try {
            // A missing field surfaces as NoSuchFieldError from getField, and a null obj fails at
            // getClass.
            Field field = ReflectUtil.getField(obj.getClass(), varName);
            // getInt throws IllegalArgumentException when the field's type cannot widen to int,
            // such as a long or String field; that is rethrown as is, while access failures become
            // IllegalAccessError.
            return field.getInt(obj);
        } catch (IllegalAccessException e) {
            Logger.debug(e.getMessage());
            throw new IllegalAccessError(e.getMessage());
        } catch (IllegalArgumentException e2) {
            throw e2;
        }
    }

}

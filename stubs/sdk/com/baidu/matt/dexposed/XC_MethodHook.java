package com.baidu.matt.dexposed;

import java.lang.reflect.Member;
import java.lang.reflect.Method;

/**
 * Stand-in for the dexposed hooking runtime's callback type: a hook's before/after pair, the
 * parameters a hooked call hands it, and the handle that removes a hook. With no runtime on this
 * host (see DexposedBridge.canDexposed) no hooked call ever reaches these callbacks.
 */
public abstract class XC_MethodHook {

    protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
    }

    protected void afterHookedMethod(MethodHookParam param) throws Throwable {
    }

    /** One hooked call: its method, receiver, arguments, start time and outcome. */
    public static class MethodHookParam {
        public Member method;
        public Object thisObject;
        public Object[] args;
        /** System.nanoTime() when the hooked call began. */
        public long startNanos;
        private Object result;
        private Throwable throwable;

        public Object getResult() {
            return result;
        }

        public Throwable getThrowable() {
            return throwable;
        }

        public boolean hasThrowable() {
            return throwable != null;
        }

        /** True when the hooked member is a method that returns a value. */
        public boolean hasReturnValue() {
            return method instanceof Method && ((Method) method).getReturnType() != void.class;
        }
    }

    /** The handle of one installed hook. */
    public class Unhook {
        private final Member hookedMethod;

        Unhook(Member hookedMethod) {
            this.hookedMethod = hookedMethod;
        }

        public Member getHookedMethod() {
            return hookedMethod;
        }

        /** Nothing was installed, so there is nothing to remove. */
        public void unhook() {
        }
    }
}

// Stand-in for the wallet SDK's own event bus (not greenrobot's): subscribers register for an
// event key and get each posted Event of that key through their public onModuleEvent(Event).
package com.baidu.wallet.core.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {

    public enum ThreadMode {
        PostThread, MainThread
    }

    public class Event {
        public String mEventKey;
        public Object mEventObj;

        public Event(String eventKey, Object eventObj) {
            mEventKey = eventKey;
            mEventObj = eventObj;
        }
    }

    private static final class Subscription {
        final Object subscriber;
        final String key;
        final ThreadMode mode;

        Subscription(Object subscriber, String key, ThreadMode mode) {
            this.subscriber = subscriber;
            this.key = key;
            this.mode = mode;
        }
    }

    private static EventBus sInstance;

    private final List<Subscription> mSubscriptions = new ArrayList<Subscription>();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized EventBus getInstance() {
        if (sInstance == null) {
            sInstance = new EventBus();
        }
        return sInstance;
    }

    public synchronized void register(Object subscriber, String eventKey, int priority, ThreadMode mode) {
        mSubscriptions.add(new Subscription(subscriber, eventKey, mode));
    }

    public synchronized void unregister(Object subscriber) {
        for (int i = mSubscriptions.size() - 1; i >= 0; i--) {
            if (mSubscriptions.get(i).subscriber == subscriber) {
                mSubscriptions.remove(i);
            }
        }
    }

    public void post(final Event event) {
        List<Subscription> targets = new ArrayList<Subscription>();
        synchronized (this) {
            for (Subscription s : mSubscriptions) {
                if (s.key != null && s.key.equals(event.mEventKey)) {
                    targets.add(s);
                }
            }
        }
        for (final Subscription s : targets) {
            if (s.mode == ThreadMode.MainThread && Looper.myLooper() != Looper.getMainLooper()) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(s.subscriber, event);
                    }
                });
            } else {
                deliver(s.subscriber, event);
            }
        }
    }

    private static void deliver(Object subscriber, Event event) {
        try {
            Method m = subscriber.getClass().getMethod("onModuleEvent", Event.class);
            m.invoke(subscriber, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

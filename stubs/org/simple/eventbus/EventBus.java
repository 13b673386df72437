// Stand-in for the event bus library org.simple.eventbus (not served here). A registered object's
// @Subscriber methods (any visibility) receive each event posted with their tag whose type their one
// parameter takes; MAIN runs on the main looper, POST on the posting thread, ASYNC on a background thread.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private static final EventBus sDefault = new EventBus();
    private final List<Object> mSubscribers = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return sDefault;
    }

    public void register(Object subscriber) {
        if (!mSubscribers.contains(subscriber)) {
            mSubscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        mSubscribers.remove(subscriber);
    }

    public void post(Object event, String tag) {
        for (Object subscriber : mSubscribers) {
            // This stub scans only the methods declared on the subscriber's own class, so
            // @Subscriber methods inherited from a superclass get no events here; the
            // AndroidEventBus library also walks up the superclasses when it looks for subscriber
            // methods.
            for (Method method : subscriber.getClass().getDeclaredMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                if (annotation != null && annotation.tag().equals(tag) && accepts(method, event)) {
                    deliver(annotation.mode(), subscriber, method, event);
                }
            }
        }
    }

    private static boolean accepts(Method method, Object event) {
        Class<?>[] types = method.getParameterTypes();
        if (types.length != 1) {
            return false;
        }
        Class<?> type = types[0];
        if (type == int.class) {
            return event instanceof Integer;
        }
        return event == null ? !type.isPrimitive() : type.isInstance(event);
    }

    private void deliver(ThreadMode mode, Object subscriber, Method method, Object event) {
        Runnable call = () -> {
            if (!mSubscribers.contains(subscriber)) {
                return;
            }
            try {
                method.setAccessible(true);
                method.invoke(subscriber, event);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
            }
        };
        if (mode == ThreadMode.POST) {
            call.run();
        } else if (mode == ThreadMode.ASYNC) {
            new Thread(call).start();
        } else {
            new Handler(Looper.getMainLooper()).post(call);
        }
    }
}

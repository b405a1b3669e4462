/*
 * Singleton that delivers numbered events by reflection. Receivers add themselves through register
 * and are held only by weak references. publish takes a snapshot of the receivers still reachable,
 * scans each one's public methods, and calls every method whose @Subscribe event matches and whose
 * parameters fit the published values. register and the snapshot synchronize on the publisher,
 * while the reflective calls run outside that lock on the thread that publishes.
 */
package xh.sdk.common.base.even;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import xh.sdk.common.base.XhLogger;

/**
 * SDK事件发布：把事件交给每个存活接收者中 event 一致、参数与发布值相符的 @Subscribe 方法
 */
public class SDKEventPublisher {

    /**
     * Weak references let a receiver be collected once its owner drops it; liveReceivers removes
     * the cleared entries.
     */
    private final List<WeakReference<SDKEventReceiver>> mReceivers = new ArrayList<>();

    private static class InnerHolder {
        private static final SDKEventPublisher sInstance = new SDKEventPublisher();
    }

    private SDKEventPublisher() {
    }

    public static SDKEventPublisher getInstance() {
        return InnerHolder.sInstance;
    }

    synchronized void register(SDKEventReceiver receiver) {
        mReceivers.add(new WeakReference<>(receiver));
    }

    public void publish(int event, Object... values) {
        for (SDKEventReceiver receiver : liveReceivers()) {
            for (Method method : receiver.getClass().getMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe != null && subscribe.event() == event && accepts(method.getParameterTypes(), values)) {
                    invoke(receiver, method, values);
                }
            }
        }
    }

    /**
     * Copying the live receivers under the lock lets publish call out without holding it. A
     * subscriber that creates a new receiver during delivery therefore adds to mReceivers while
     * publish iterates over this separate list.
     */
    private synchronized List<SDKEventReceiver> liveReceivers() {
        List<SDKEventReceiver> live = new ArrayList<>();
        Iterator<WeakReference<SDKEventReceiver>> iterator = mReceivers.iterator();
        while (iterator.hasNext()) {
            SDKEventReceiver receiver = iterator.next().get();
            if (receiver == null) {
                iterator.remove();
            } else {
                live.add(receiver);
            }
        }
        return live;
    }

    /**
     * Parameters must match the values one to one in count and runtime type. A null value fits any
     * reference parameter but never a primitive one.
     */
    private static boolean accepts(Class<?>[] types, Object[] values) {
        if (types.length != values.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // Primitive parameters are compared through their boxed class with no widening. For a
            // method (int, String), the values (5, null) pass, while (5L, "a") fails because Long
            // is not Integer.
            if (values[i] == null ? types[i].isPrimitive() : !boxed(types[i]).isInstance(values[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        // Once the seven other primitives are ruled out, char is the only one left, since void
        // never appears as a parameter type.
        return Character.class;
    }

    private static void invoke(SDKEventReceiver receiver, Method method, Object[] values) {
        try {
            // setAccessible lets a public method be invoked even when the receiver's class is not
            // public, such as an anonymous subclass.
            method.setAccessible(true);
            method.invoke(receiver, values);
        } catch (IllegalAccessException e) {
            XhLogger.e(method + " " + e);
        } catch (InvocationTargetException e) {
            // An unchecked exception or Error from a subscriber is rethrown unwrapped, which ends
            // this publish for the remaining methods and receivers. Only checked exceptions are
            // logged and skipped.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            XhLogger.e(method + " " + cause);
        }
    }
}

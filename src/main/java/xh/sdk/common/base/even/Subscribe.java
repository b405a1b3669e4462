/*
 * Method annotation retained at runtime, so SDKEventPublisher can read its event number by
 * reflection.
 */
package xh.sdk.common.base.even;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记 SDKEventReceiver 中接收事件的方法，event 为 SDKEventKey 中的事件编号
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    int event();
}

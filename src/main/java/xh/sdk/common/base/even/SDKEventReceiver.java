/*
 * Base class whose constructor registers each new instance with the SDKEventPublisher singleton.
 */
package xh.sdk.common.base.even;

/**
 * 事件接收者：创建时即向 SDKEventPublisher 注册，由发布者弱引用持有。
 * 持有者把它放在静态字段中，置空字段即不再接收事件。
 */
public abstract class SDKEventReceiver {

    protected SDKEventReceiver() {
        SDKEventPublisher.getInstance().register(this);
    }
}

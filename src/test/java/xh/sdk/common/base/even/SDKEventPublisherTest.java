/*
 * Tests which @Subscribe methods SDKEventPublisher calls for a published event key and its values.
 * A method is expected to be called only when its event key matches and its parameters match the
 * published values in number and type. The held field keeps each receiver strongly reachable for
 * the length of a test. The last test creates a receiver that only a WeakReference points to,
 * forces it to be collected, and then expects a publish to reach no one.
 */
package xh.sdk.common.base.even;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import xh.sdk.constanst.XhConstants;

@RunWith(RobolectricTestRunner.class)
public class SDKEventPublisherTest {

    private static final int EVENT = 9001;
    private static final int OTHER_EVENT = 9002;

    private final List<String> heard = new ArrayList<>();
    /**
     * Never read; assigning the receiver here only keeps it from being collected while the test
     * publishes.
     */
    private SDKEventReceiver held;

    @Test
    public void matchingSubscribeMethodsGetThePublishedValues() {
        held = new SDKEventReceiver() {
            @Subscribe(event = EVENT)
            public void onText(String text, int amount) {
                heard.add("text " + text + " " + amount);
            }

            @Subscribe(event = EVENT)
            public void onPlatform(XhConstants.XhAdPlatform platform, int amount) {
                heard.add("platform " + platform + " " + amount);
            }

            @Subscribe(event = OTHER_EVENT)
            public void onOther(String text, int amount) {
                heard.add("other");
            }

            @Subscribe(event = EVENT)
            public void onOneValue(String text) {
                heard.add("one value");
            }
        };

        // Trace: ("ok", 3) fits only onText; (MAX, 5) fits only onPlatform; ("no amount", null)
        // fits nothing, since null cannot fill the int. onOneValue takes one value and onOther has
        // another key, so neither is ever called.
        SDKEventPublisher.getInstance().publish(EVENT, "ok", 3);
        SDKEventPublisher.getInstance().publish(EVENT, XhConstants.XhAdPlatform.MAX, 5);
        SDKEventPublisher.getInstance().publish(EVENT, "no amount", null);

        assertEquals(List.of("text ok 3", "platform MAX 5"), heard);
    }

    @Test
    public void paySuccessIsNotHeardAsTheUserLeavingThePayment() {
        held = new SDKEventReceiver() {
            @Subscribe(event = SDKEventKey.ON_PAY_USER_EXIT)
            public void onPayUserExit() {
                heard.add("user exit");
            }
        };

        // ON_PAY_SUCCESS must not reach a method subscribed to ON_PAY_USER_EXIT, so the two keys
        // may not collide.
        SDKEventPublisher.getInstance().publish(SDKEventKey.ON_PAY_SUCCESS);

        assertEquals(List.of(), heard);
    }

    @Test
    public void aReceiverNoLongerHeldIsDropped() {
        WeakReference<SDKEventReceiver> dropped = new WeakReference<>(newReceiver());
        // Calls System.gc() up to 50 times until the reference is cleared; assertNull then proves
        // the receiver is gone before publishing.
        for (int i = 0; i < 50 && dropped.get() != null; i++) {
            System.gc();
        }
        assertNull(dropped.get());

        SDKEventPublisher.getInstance().publish(EVENT, "late", 1);

        assertEquals(List.of(), heard);
    }

    /**
     * Creating the receiver in its own method leaves no local variable in the test that keeps it
     * reachable.
     */
    private SDKEventReceiver newReceiver() {
        return new SDKEventReceiver() {
            @Subscribe(event = EVENT)
            public void onText(String text, int amount) {
                heard.add(text);
            }
        };
    }
}

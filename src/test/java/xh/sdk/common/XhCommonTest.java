/*
 * Calls XhCommon share, score and pay, and records which SDK events reach a receiver whose
 * @Subscribe methods add their event key to heard in order. Each test compares that list with the
 * one event expected, or with an empty list. The receiver is held in a field for the whole test,
 * because a receiver that is no longer strongly held is dropped, as SDKEventPublisherTest shows.
 * No register call appears, so the tests rely on constructing the receiver being enough for it to
 * hear events.
 */
package xh.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import xh.sdk.common.base.AppGlobals;
import xh.sdk.common.base.bean.XhPayInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.common.base.even.Subscribe;
import xh.sdk.constanst.XhConstants;

@RunWith(RobolectricTestRunner.class)
public class XhCommonTest {

    private final List<Integer> heard = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Each test instance builds its own receiver and activity, so heard starts empty in every
     * test.
     */
    private final SDKEventReceiver receiver = new SDKEventReceiver() {
        @Subscribe(event = SDKEventKey.FACEBOOK_SHARE_SUCCESS)
        public void onShareSuccess() {
            heard.add(SDKEventKey.FACEBOOK_SHARE_SUCCESS);
        }

        @Subscribe(event = SDKEventKey.FACEBOOK_SHARE_FAIL)
        public void onShareFail() {
            heard.add(SDKEventKey.FACEBOOK_SHARE_FAIL);
        }

        @Subscribe(event = SDKEventKey.GOOGLE_SCORE_SUCCESS)
        public void onScoreSuccess() {
            heard.add(SDKEventKey.GOOGLE_SCORE_SUCCESS);
        }
    };

    @Test
    public void shareToFacebookTellsTheGameItSucceeded() {
        // A non-empty link shared to FACE_BOOK is expected to publish FACEBOOK_SHARE_SUCCESS
        // exactly once.
        XhCommon.getInstance().share(activity, "https://example.com/game", XhConstants.SnsType.FACE_BOOK);

        assertEquals(List.of(SDKEventKey.FACEBOOK_SHARE_SUCCESS), heard);
    }

    @Test
    public void shareWithoutLinkTellsTheGameItFailed() {
        // An empty link is expected to give FACEBOOK_SHARE_FAIL and no success event.
        XhCommon.getInstance().share(activity, "", XhConstants.SnsType.FACE_BOOK);

        assertEquals(List.of(SDKEventKey.FACEBOOK_SHARE_FAIL), heard);
    }

    @Test
    public void scoreOnGoogleTellsTheGameItIsDone() {
        XhCommon.getInstance().score(activity, XhConstants.SnsType.GOOGLE);

        assertEquals(List.of(SDKEventKey.GOOGLE_SCORE_SUCCESS), heard);
    }

    /**
     * 宿主没有交出 Application 时，没登录的支付只记下错误就返回
     */
    @Test
    public void payWithoutLoginOnlyLogsWhenNoApplicationWasHandedOver() {
        // Clears the application so that pay runs without one; it must leave it unset and publish
        // nothing.
        AppGlobals.setApplication(null);

        XhCommon.getInstance().pay(activity, new XhPayInfo());

        assertNull(AppGlobals.getApplication());
        assertEquals(List.of(), heard);
    }

    @Test
    public void scoreOnAnotherPlatformDoesNothing() {
        // Only GOOGLE gives GOOGLE_SCORE_SUCCESS; FACE_BOOK must publish no event at all.
        XhCommon.getInstance().score(activity, XhConstants.SnsType.FACE_BOOK);

        assertEquals(List.of(), heard);
    }
}

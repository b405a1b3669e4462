/*
 * Reports ad revenue from two ad sources to Firebase Analytics and keeps a running revenue total
 * in private SharedPreferences. Each paid impression logs its own event. Its revenue is then added
 * to the stored total: once the total reaches 0.01, it is logged as a separate event and reset to
 * zero; otherwise the new total is saved. The singleton is created on the first getInstance call,
 * and its constructor needs AppGlobals to return a non-null Application. Event names, parameter
 * keys and the preference file name all come from XhString.decrypt.
 */
package xh.sdk.common.base.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.applovin.mediation.MaxAd;
import com.google.android.gms.ads.AdValue;
import com.google.firebase.analytics.FirebaseAnalytics;

import xh.sdk.common.base.AppGlobals;
import xh.sdk.common.base.XhString;

/**
 * 用于统计广告收益的辅助类
 */
public class TaiChiAroHelper {

    /**
     * The holder class loads only when getInstance first reads it, so construction happens once,
     * on first use, under the JVM class-initialization lock, without explicit synchronization.
     */
    private static class InnerHolder {
        public static final TaiChiAroHelper sInstance = new TaiChiAroHelper();
    }

    private final SharedPreferences mTaiChiPref;

    /**
     * A single editor is reused by both revenue methods for the helper's lifetime. Each call ends
     * with commit, which writes synchronously.
     */
    private final SharedPreferences.Editor mTaiChiSharedPreferencesEditor;

    private final FirebaseAnalytics mFirebaseAnalytics;


    public static TaiChiAroHelper getInstance() {
        return InnerHolder.sInstance;
    }

    /**
     * @param ad MaxAd实例，提供网络名称、广告格式、广告位id及收益
     */
    public void maxOnAdRevenuePaid(final MaxAd ad) {
        Bundle params = new Bundle();
        // The MaxAd revenue is added to the total as is, unlike the AdMob path, which converts
        // from micros first.
        double revenue =  ad.getRevenue();
        params.putString(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        params.putString(XhString.decrypt(new byte[]{}, new byte[]{}), ad.getNetworkName());
        params.putString(XhString.decrypt(new byte[]{}, new byte[]{}), ad.getFormat().getDisplayName());
        params.putString(XhString.decrypt(new byte[]{}, new byte[]{}), ad.getAdUnitId());
        params.putDouble(XhString.decrypt(new byte[]{}, new byte[]{}), revenue);
        params.putString(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        mFirebaseAnalytics.logEvent(XhString.decrypt(new byte[]{}, new byte[]{}),params);
        mFirebaseAnalytics.logEvent(XhString.decrypt(new byte[]{}, new byte[]{}),params);
        // The total is kept as a float. For example, a stored 0.004 plus revenue 0.003 gives
        // 0.007, which is below 0.01 and so is saved. A next revenue of 0.005 gives 0.012, which
        // is logged, and the stored value is then set to 0.
        float aroHour = (float) (mTaiChiPref.getFloat(XhString.decrypt(new byte[]{}, new byte[]{}), 0) + revenue);
        //累计收益，首次从0开始。
        if(aroHour>= 0.01) {
            //累计值大于等于0.01则上报并清零累计值。
            Bundle paramsAroHour = new Bundle();
            paramsAroHour.putDouble(XhString.decrypt(new byte[]{}, new byte[]{}), aroHour);
            paramsAroHour.putString(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
            mFirebaseAnalytics.logEvent(XhString.decrypt(new byte[]{}, new byte[]{}), paramsAroHour);

            mTaiChiSharedPreferencesEditor.putFloat(XhString.decrypt(new byte[]{}, new byte[]{}),0);
        } else {
            mTaiChiSharedPreferencesEditor.putFloat(XhString.decrypt(new byte[]{}, new byte[]{}),aroHour);
        }

        mTaiChiSharedPreferencesEditor.commit();
    }

    public void admobOnAdRevenuePaid (AdValue adValue) {
        Bundle params = new Bundle();

        // Converts micros to currency units: 2500 micros becomes 0.0025.
        double revenue = adValue.getValueMicros() / 1000000.0; //广告收入
        params.putDouble(XhString.decrypt(new byte[]{}, new byte[]{}),revenue);
        params.putString(XhString.decrypt(new byte[]{}, new byte[]{}),XhString.decrypt(new byte[]{}, new byte[]{}));
        int precision = adValue.getPrecisionType();
        String precisionStr;
        // Precision codes 0 to 3 each get their own label, and any other value falls to the
        // default label.
        switch (precision) {
            case 0:
                precisionStr = XhString.decrypt(new byte[]{}, new byte[]{});
                break;
            case 1:
                precisionStr = XhString.decrypt(new byte[]{}, new byte[]{});
                break;
            case 2:
                precisionStr = XhString.decrypt(new byte[]{}, new byte[]{});
                break;
            case 3:
                precisionStr = XhString.decrypt(new byte[]{}, new byte[]{});
                break;
            default:
                precisionStr = XhString.decrypt(new byte[]{}, new byte[]{});
                break;
        }
        params.putString(XhString.decrypt(new byte[]{}, new byte[]{}),precisionStr);

        mFirebaseAnalytics.logEvent(XhString.decrypt(new byte[]{}, new byte[]{}), params);

        // Applies the same 0.01 threshold rule as maxOnAdRevenuePaid, starting from 0 when nothing
        // is stored yet.
        float aroHour = (float) (mTaiChiPref.getFloat(XhString.decrypt(new byte[]{}, new byte[]{}), 0) + revenue);
        //累计收益，首次从0开始。
        if(aroHour>= 0.01) {
            //累计值大于等于0.01则上报并清零累计值。
            Bundle paramsAroHour = new Bundle();
            paramsAroHour.putDouble(XhString.decrypt(new byte[]{}, new byte[]{}), aroHour);
            paramsAroHour.putString(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
            mFirebaseAnalytics.logEvent(XhString.decrypt(new byte[]{}, new byte[]{}), paramsAroHour);

            mTaiChiSharedPreferencesEditor.putFloat(XhString.decrypt(new byte[]{}, new byte[]{}),0);
        } else {
            mTaiChiSharedPreferencesEditor.putFloat(XhString.decrypt(new byte[]{}, new byte[]{}),aroHour);
        }

        mTaiChiSharedPreferencesEditor.commit();
    }

    /**
     * Private, so only the holder creates an instance. AppGlobals.getApplication must be non-null
     * at that moment, or getSharedPreferences is called on null and construction throws.
     */
    private TaiChiAroHelper() {
        Context application = AppGlobals.getApplication();
        mTaiChiPref = application.getSharedPreferences(XhString.decrypt(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
        mTaiChiSharedPreferencesEditor = mTaiChiPref.edit();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(application);
    }
}

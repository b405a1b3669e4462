/*
 * A request body that serializes itself as signed JSON. Construction fills each field from the
 * DevicesCacheHelper singleton, plus a random request id. On writeTo, Gson turns the object into a
 * JsonObject, a signature computed over that tree is added as one more property, and the text is
 * written as UTF-8. Because Gson serializes the runtime class, fields declared by subclasses are
 * part of both the JSON and the signature.
 */
package xh.sdk.base.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import xh.sdk.base.XhString;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.DevicesCacheHelper;

public class XhRequestBase extends RequestBody {
    @SerializedName("package_id")
    private String packageId = DevicesCacheHelper.getInstance().packageId;
    @SerializedName("game_id")
    private String gameId = DevicesCacheHelper.getInstance().gameId;
    /**
     * Taken once at construction, so a body sent later still carries the time it was built.
     */
    @SerializedName("time")
    private int time = DevicesCacheHelper.getInstance().getCurrentTime();
    @SerializedName("device_type")
    private int deviceType = 1;
    @SerializedName("device_os")
    private String deviceOs = DevicesCacheHelper.getInstance().deviceOs;
    @SerializedName("device_system")
    private String deviceSystem = DevicesCacheHelper.getInstance().deviceSystem;
    @SerializedName("sdk_version")
    private String sdkVersion = DevicesCacheHelper.getInstance().sdkVersion;

    @SerializedName("device_factory")
    private String deviceFactory = DevicesCacheHelper.getInstance().deviceFactory;
    @SerializedName("device_screen")
    private String deviceScreen = DevicesCacheHelper.getInstance().deviceScreen;

    @SerializedName("net_work")
    private String netWork = DevicesCacheHelper.getInstance().netWork;
    @SerializedName("app_version_code")
    private int versionCode = DevicesCacheHelper.getInstance().versionCode;

    @SerializedName("app_version_name")
    private String versionName = DevicesCacheHelper.getInstance().versionName;

    @SerializedName("android_id")
    private String androidId = DevicesCacheHelper.getInstance().androidId;
    /**
     * Filled from androidId, so it holds the same value as android_id.
     */
    @SerializedName("uuid")
    private String uuid = DevicesCacheHelper.getInstance().androidId;

    @SerializedName("channel")
    private String channel = DevicesCacheHelper.getInstance().channel;
    @SerializedName("channelFlag")
    private String channelFlag = DevicesCacheHelper.getInstance().channelFlag;

    @SerializedName("package_name")
    private String packageName = DevicesCacheHelper.getInstance().packageName;
    @SerializedName("oaid")
    private String oaId = DevicesCacheHelper.getInstance().oaId;
    @SerializedName("language")
    private String language = DevicesCacheHelper.getInstance().language;
    @SerializedName("area_tag")
    private String areaTag = DevicesCacheHelper.getInstance().areaTag;

    @SerializedName("span_id")
    private String spanId = DevicesCacheHelper.getInstance().spanId;

    /**
     * A fresh random UUID for each instance, with every occurrence of one substring removed from
     * its text form.
     */
    @SerializedName("request_id")
    private String requestId = UUID.randomUUID().toString().replace(XhString.decrypt("", ""), "");

    @Override
    public MediaType contentType() {
        return MediaType.parse(XhString.decrypt("", ""));
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The tree is rebuilt from the fields on every call, and the signature is only added to
        // this copy, so repeated writes of one body produce the same output.
        JsonObject jsonObject = getJsonObject();
        // Computed before the signature property is added, so it covers every other property but
        // not itself.
        String genSign = CommonUtils.genSign(jsonObject);
        jsonObject.addProperty(XhString.decrypt("", ""), genSign);

        sink.writeUtf8(jsonObject.toString());
    }


    @Override
    public String toString() {
        return getJsonStr();
    }

    public String getJsonStr() {
        return CommonUtils.sGson.toJson(this);
    }

    /**
     * The string round trip yields a mutable tree that writeTo can extend without changing this
     * object.
     */
    public JsonObject getJsonObject() {
        return CommonUtils.sGson.fromJson(getJsonStr(), JsonObject.class);
    }
}

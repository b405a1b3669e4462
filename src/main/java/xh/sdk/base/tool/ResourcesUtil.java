/*
 * Looks up app resources by their string names instead of generated R constants, through
 * Resources.getIdentifier with a type name from XhString. Some methods also come in a form without
 * a Context, which uses sContext, the context captured from AppGlobals when the class loads. The
 * helpers turn names into ids, ids into strings, drawables or inflated views, and read custom
 * attributes from an AttributeSet.
 */
package xh.sdk.base.tool;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import xh.sdk.base.XhString;
import xh.sdk.common.base.AppGlobals;

public class ResourcesUtil {
    /**
     * Set once at class load, so the context-free overloads depend on AppGlobals already holding
     * an application at that moment.
     */
    public static volatile Context sContext = AppGlobals.getApplication();

    /**
     * 根据字符串的文件名获取xml布局并将布局加载成View树
     */
    public static <T extends View> T inflateLayoutByName(Context context, String resName, ViewGroup root) {
        final int id = getLayoutId(context, resName);
        // With a non-null root, LayoutInflater attaches the layout and returns root itself, not
        // the inflated layout, so T must match root's type.
        return inflateById(context, id, root);
    }

    public static <T extends View> T inflateLayoutByName(String resName, ViewGroup root) {
        final int id = getLayoutId(resName);
        return inflateById(id, root);
    }

    /**
     * 根据控件的字符串的id在指定父布局中找到该控件
     */
    public static <T extends View> T findViewByName(View root, String idName) {
        final int id = getId(root.getContext(), idName);
        return root.findViewById(id);
    }

    /**
     * 根据字符串的名字获取值
     */
    public static String getStringByName(Context context, String resName) {
        // An unknown name makes getIdentifier return 0, and getString(0) throws
        // Resources.NotFoundException; the drawable lookups behave the same way.
        return context.getResources().getString(ResourcesUtil.getStringId(context, resName));
    }

    public static String getStringByName(String resName) {
        return sContext.getResources().getString(ResourcesUtil.getStringId(sContext, resName));
    }

    public static Drawable getDrawableByName(Context context, String resName) {
        // Uses the single-argument getDrawable, so no theme is applied to the drawable.
        return context.getResources().getDrawable(ResourcesUtil.getDrawableId(context, resName));
    }

    public static Drawable getDrawableByName(String resName) {
        return sContext.getResources().getDrawable(ResourcesUtil.getDrawableId(sContext, resName));
    }

    /**
     * The getXxxId methods differ only in the resource type string passed to getResourceId.
     */
    public static int getLayoutId(Context context, String resName) {
        return getResourceId(context, XhString.decrypt("", ""), resName);
    }

    public static int getLayoutId(String resName) {
        return getResourceId(XhString.decrypt("", ""), resName);
    }

    public static int getId(Context context, String resName) {
        return getResourceId(context, XhString.decrypt("", ""), resName);
    }

    public static int getId(String resName) {
        return getResourceId(sContext, XhString.decrypt("", ""), resName);
    }

    public static int getDrawableId(Context context, String resName) {
        return getResourceId(context, XhString.decrypt("", ""), resName);
    }

    public static int getDrawableId(String resName) {
        return getResourceId(XhString.decrypt("", ""), resName);
    }


    public static int getMipmapId(Context context, String resName) {
        return getResourceId(context, XhString.decrypt("", ""), resName);
    }

    public static int getStyleId(Context context, String resName) {
        return getResourceId(context, XhString.decrypt("", ""), resName);
    }

    public static int getStringId(Context context, String resName) {
        return getResourceId(context, XhString.decrypt("", ""), resName);
    }

    /**
     * Returns the id found by getResourceId; callers still have to resolve it to a color.
     */
    public static int getColorResource(Context context, String resName) {
        return getResourceId(context, XhString.decrypt("", ""), resName);
    }

    public static int getAttrId(Context context, String resName) {
        return getResourceId(context, XhString.decrypt("", ""), resName);
    }

    public static int getDimenId(Context context, String resName) {
        return getResourceId(context, XhString.decrypt("", ""), resName);

    }

    public static int getAnimId(Context context, String resName) {
        return getResourceId(context, XhString.decrypt("", ""), resName);
    }

    /**
     * Scans the attributes for the first with this exact name; if none matches, or tClass is not
     * String, Boolean, Drawable or View, defValue is returned.
     */
    public static <T> T getAttr(Context context, AttributeSet attrs, String attr,
                                final Class<T> tClass, T defValue) {

        final int attrCount = attrs.getAttributeCount();
        for (int i = 0; i < attrCount; i++) {
            String attributeName = attrs.getAttributeName(i);
            if (attributeName.equals(attr)) {
                String attributeValue = attrs.getAttributeValue(i);
                if (tClass.equals(String.class)) {
                    // A value carrying the XhString prefix is a resource reference: the prefix is
                    // removed and the rest parsed as a decimal id, so a non-numeric remainder
                    // throws NumberFormatException.
                    if (attributeValue.startsWith(XhString.decrypt("", ""))) {
                        attributeValue = context.getResources().getString(
                                Integer.parseInt(attributeValue.replace(XhString.decrypt("", ""), "")));
                    }
                    return (T) attributeValue;
                } else if (tClass.equals(Boolean.class)) {
                    // Boolean.valueOf gives true only for true in any letter case; any other text
                    // gives false, not defValue.
                    return (T) Boolean.valueOf(attributeValue);
                } else if (tClass.equals(Drawable.class)) {
                    return (T) context.getResources().getDrawable(Integer.parseInt(
                            attributeValue.replace(XhString.decrypt("", ""), "")));
                } else if (tClass.equals(View.class)) {
                    // Inflated with a null root, so the view is detached and the layout params of
                    // its XML root are ignored.
                    return (T) LayoutInflater.from(context).inflate(
                            Integer.parseInt(attributeValue.replace(XhString.decrypt("", ""), "")),
                            null
                    );
                }
                // Stops at the first match, so later attributes with the same name are ignored.
                break;
            }
        }
        return defValue;
    }

    private static int getResourceId(Context context, String type, String resName) {
        // getIdentifier returns 0 for an unknown name; the lookup is made in the context's own
        // package.
        return context.getResources().getIdentifier(resName, type, context.getPackageName());
    }

    private static int getResourceId(String type, String resName) {
        return sContext.getResources().getIdentifier(resName, type, sContext.getPackageName());
    }

    private static <T extends View> T inflateById(Context context, int id, ViewGroup root) {
        // Gets the inflater from getSystemService with a service name from XhString; the cast
        // fails if that service is not a LayoutInflater.
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(XhString.decrypt("", ""));
        return (T) layoutInflater.inflate(id, root);
    }

    private static <T extends View> T inflateById(int id, ViewGroup root) {
        // Same as the Context overload but through sContext, so the caller's context and theme
        // play no part.
        final LayoutInflater layoutInflater = (LayoutInflater) sContext.getSystemService(XhString.decrypt("", ""));
        return (T) layoutInflater.inflate(id, root);
    }
}

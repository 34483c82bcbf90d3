/*
 * Static helpers for reading attributes while inflating XML resources. An attribute counts as set
 * only when the parser carries it in the Android namespace, and only then is the TypedArray entry
 * read. loadComplexColor returns a color literal directly, otherwise inflates the referenced
 * resource, and otherwise falls back to a holder with color 0.
 */
package app.colorres;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public class AttributeUtils {
    private AttributeUtils() {
    }

    /**
     * The int named defValue serves as the index into the TypedArray, never as a default value.
     * Any fallback is a holder with color 0.
     */
    public static ComplexColorHolder loadComplexColor(TypedArray a, XmlPullParser parser, Resources.Theme theme, String name, int defValue) {
        if (hasAttribute(parser, name)) {
            TypedValue value = new TypedValue();
            a.getValue(defValue, value);
            // Color literal types (#argb, #rgb, #aarrggbb, #rrggbb) carry the color directly
            if (value.type >= 28 && value.type <= 31) {
                return new ComplexColorHolder(null, value.data, null);
            }
            Resources res = a.getResources();
            int resourceId = a.getResourceId(defValue, 0);
            ComplexColorHolder complexColor = null;
            try {
                complexColor = ComplexColorHolder.inflate(res, resourceId, theme);
            } catch (Exception e) {
                Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
            }
            if (complexColor != null) {
                return complexColor;
            }
        }
        return new ComplexColorHolder(null, 0, null);
    }

    public static String getAttributeString(TypedArray a, XmlPullParser parser, String name, int defValue) {
        if (hasAttribute(parser, name)) {
            return a.getString(defValue);
        }
        return null;
    }

    public static boolean hasAttribute(XmlPullParser parser, String name) {
        return null != parser.getAttributeValue("http://schemas.android.com/apk/res/android", name);
    }

    public static TypedArray obtainStyledAttributes(Resources res, Resources.Theme theme, AttributeSet set, int[] attrs) {
        // Without a theme, attributes resolve through Resources alone, so theme attribute
        // references are not resolved.
        if (theme == null) {
            return res.obtainAttributes(set, attrs);
        }
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }
}

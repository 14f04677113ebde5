// Stand-in for AndroidX Core's IconCompat (androidx.core:core), which no registry here serves.
// Field b keeps the short name under which this program's sources set a bitmap icon's bitmap.
package androidx.core.graphics.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

/** An icon: a platform Icon (type -1), a bitmap (type 1) or a drawable resource (type 2). */
public class IconCompat {
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_BITMAP = 1;
    public static final int TYPE_RESOURCE = 2;

    public int mType;
    /** The platform Icon of a type -1 icon. */
    public Object mObj1;
    /** The bitmap of a bitmap icon. */
    public Object b;
    public int mInt1;
    public String mString1;

    public IconCompat(int type) {
        mType = type;
    }

    /**
     * Unlike AndroidX, resources is ignored and pkg is not null-checked, so no resource name is
     * looked up.
     */
    public static IconCompat createWithResource(Resources resources, String pkg, int resId) {
        if (resId == 0) {
            throw new IllegalArgumentException("Drawable resource ID must not be 0");
        }
        IconCompat icon = new IconCompat(TYPE_RESOURCE);
        icon.mInt1 = resId;
        icon.mString1 = pkg;
        return icon;
    }

    public int getResId() {
        if (mType == TYPE_UNKNOWN) {
            return ((Icon) mObj1).getResId();
        }
        if (mType != TYPE_RESOURCE) {
            throw new IllegalStateException("called getResId() on " + this);
        }
        return mInt1;
    }

    /** The platform Icon for this icon; a resource icon with no package takes the context's. */
    public Icon toIcon(Context context) {
        // AndroidX also builds other icon types here and applies tints.
        switch (mType) {
            case TYPE_UNKNOWN:
                return (Icon) mObj1;
            case TYPE_BITMAP:
                return Icon.createWithBitmap((Bitmap) b);
            case TYPE_RESOURCE:
                String pkg = mString1 == null || mString1.isEmpty() ? context.getPackageName() : mString1;
                return Icon.createWithResource(pkg, mInt1);
            default:
                throw new IllegalArgumentException("Unknown type " + mType);
        }
    }
}

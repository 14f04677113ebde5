/*
 * Holds image-load settings in public fields, and the flags bitmask records which settings were
 * set explicitly, so applyOptions can copy only those from another instance. Each setter follows
 * the same order. If autoCloneEnabled is true, it repeats itself on a fresh clone and returns that
 * clone. Otherwise it writes the field, updates flags, calls checkLocked and returns this for
 * chaining. clone gives the copy its own options and transformations maps, unlocked and without
 * auto-clone. equals and hashCode cover the same seventeen fields and ignore flags, locked,
 * autoCloneEnabled, hardwareDisallowed, transformationEnabled and scaleOnly.
 */
package com.jp.adblock.obfuscated;

import java.util.HashMap;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.oh.bro.R;

public abstract class RequestOptions implements Cloneable {
    /**
     * While true, every setter works on a clone and leaves this instance unchanged. clone sets it
     * to false on the copy, so the copy's own setters apply in place.
     */
    public boolean autoCloneEnabled;
    public ImageKey errorDrawable;
    public int errorId;
    public ImageKey fallbackDrawable;
    public boolean hardwareDisallowed;
    /**
     * Read by checkLocked after each change. clone clears it on the copy.
     */
    public boolean locked;
    public boolean onlyRetrieveFromCache;
    public Drawable placeholderDrawable;
    public int placeholderId;
    public Resources.Theme theme;
    public boolean transformationRequired;
    /**
     * Bits for explicitly set values: 4 disk cache, 8 priority, 16 error drawable, 32 error id, 64
     * placeholder drawable, 128 placeholder id, 256 memory cache, 512 override size, 1024
     * signature, 2048 transformations, 4096 resource class, 8192 fallback drawable, 16384 fallback
     * cleared, 32768 theme, 131072 transformation required, 524288 cache-only, 1048576 hardware
     * disallowed.
     */
    public int flags;
    public CacheStrategy diskCacheStrategy = CacheStrategy.DEFAULT;
    public Priority2 priority = Priority2.NORMAL;
    public boolean memoryCacheable = true;
    /**
     * Both override values stay -1 until setOverrideSize stores a size.
     */
    public int overrideHeight = -1;
    public int overrideWidth = -1;
    public Transformation2 signature = Transformations.EMPTY;
    public Options options = new Options();
    /**
     * Keyed by resource class. setTransformation fills four keys at once, and clone gives each
     * copy its own map.
     */
    public HashMap transformations = new HashMap(0);
    public Class resourceClass = Object.class;
    /**
     * addTransformation sets this to false. applyOptions copies it together with the map under bit
     * 2048.
     */
    public boolean transformationEnabled = true;
    /** True while the only transformation is a plain scale (or there is none). */
    public boolean scaleOnly = true;

    public static boolean isSet(int i, int i2) {
        return (i & i2) != 0;
    }

    /**
     * Copies only the settings whose bits are set in the source's flags. Paired settings exclude
     * each other: taking the error drawable zeroes errorId and drops bit 32, and taking errorId
     * nulls the drawable and drops bit 16. The same applies to placeholders and fallback.
     */
    public RequestOptions applyOptions(RequestOptions options) {
        if (this.autoCloneEnabled) {
            return clone().applyOptions(options);
        }
        int i = options.flags;
        if (isSet(options.flags, 1048576)) {
            this.hardwareDisallowed = options.hardwareDisallowed;
        }
        if (isSet(options.flags, 4)) {
            this.diskCacheStrategy = options.diskCacheStrategy;
        }
        if (isSet(options.flags, 8)) {
            this.priority = options.priority;
        }
        if (isSet(options.flags, 16)) {
            this.errorDrawable = options.errorDrawable;
            this.errorId = 0;
            // -33 is every bit except 32. For example, flags 48 become 16, so the error id no
            // longer counts as set.
            this.flags &= -33;
        }
        if (isSet(options.flags, 32)) {
            this.errorId = options.errorId;
            this.errorDrawable = null;
            this.flags &= -17;
        }
        if (isSet(options.flags, 64)) {
            this.placeholderDrawable = options.placeholderDrawable;
            this.placeholderId = 0;
            this.flags &= -129;
        }
        if (isSet(options.flags, 128)) {
            this.placeholderId = options.placeholderId;
            this.placeholderDrawable = null;
            this.flags &= -65;
        }
        if (isSet(options.flags, 256)) {
            this.memoryCacheable = options.memoryCacheable;
        }
        if (isSet(options.flags, 512)) {
            this.overrideWidth = options.overrideWidth;
            this.overrideHeight = options.overrideHeight;
        }
        if (isSet(options.flags, 1024)) {
            this.signature = options.signature;
        }
        if (isSet(options.flags, 4096)) {
            this.resourceClass = options.resourceClass;
        }
        if (isSet(options.flags, 8192)) {
            this.fallbackDrawable = options.fallbackDrawable;
            this.flags &= -16385;
        }
        // Bit 16384 marks a cleared fallback. The field is nulled and bit 8192 is dropped.
        if (isSet(options.flags, 16384)) {
            this.fallbackDrawable = null;
            this.flags &= -8193;
        }
        if (isSet(options.flags, 32768)) {
            this.theme = options.theme;
        }
        if (isSet(options.flags, 131072)) {
            this.transformationRequired = options.transformationRequired;
        }
        if (isSet(options.flags, 2048)) {
            // Entries are merged with putAll. For a class keyed on both sides the source's
            // transform wins, and classes only this instance has keep their transform.
            this.transformations.putAll(options.transformations);
            this.transformationEnabled = options.transformationEnabled;
        }
        if (isSet(options.flags, 524288)) {
            this.onlyRetrieveFromCache = options.onlyRetrieveFromCache;
        }
        // The source's bits are ORed in after the pair clearings above, so each bit set in the
        // source ends up set here.
        this.flags |= options.flags;
        Options options2 = this.options;
        Options options3 = options.options;
        // Option values are merged whatever the flags say. For a shared key the source's value
        // replaces this one's.
        options2.values.putAll(options3.values);
        checkLocked();
        return this;
    }

    @Override
    public RequestOptions clone() {
        try {
            // Object.clone makes a field-by-field copy. The two maps are then replaced with fresh
            // ones filled from this instance's maps, so later puts and removes on either side stay
            // separate. The values inside the maps are still shared.
            RequestOptions requestOptions = (RequestOptions) super.clone();
            Options options = new Options();
            requestOptions.options = options;
            options.values.putAll(this.options.values);
            HashMap arrayMap = new HashMap(0);
            requestOptions.transformations = arrayMap;
            arrayMap.putAll(this.transformations);
            requestOptions.locked = false;
            requestOptions.autoCloneEnabled = false;
            return requestOptions;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RequestOptions) {
            return isSameOptions((RequestOptions) obj);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds each compared field into a running hash, starting from a seed built from two
        // constants. The fields are the same ones isSameOptions checks, so equal instances hash
        // alike.
        int seed = Coroutines.combineHash(1065353216, 17);
        int errorHash = Coroutines.hashWith(Coroutines.combineHash(this.errorId, seed), this.errorDrawable);
        int drawableHash = Coroutines.hashWith(Coroutines.combineHash(0, Coroutines.hashWith(Coroutines.combineHash(this.placeholderId, errorHash), this.placeholderDrawable)), this.fallbackDrawable);
        int cacheHash = Coroutines.combineHash(this.memoryCacheable ? 1 : 0, drawableHash);
        int heightHash = Coroutines.combineHash(this.overrideHeight, cacheHash);
        int widthHash = Coroutines.combineHash(this.overrideWidth, heightHash);
        int flagHash = Coroutines.combineHash(0, Coroutines.combineHash(1, Coroutines.combineHash(this.transformationRequired ? 1 : 0, widthHash)));
        return Coroutines.hashWith(Coroutines.hashWith(Coroutines.hashWith(Coroutines.hashWith(Coroutines.hashWith(Coroutines.hashWith(Coroutines.hashWith(Coroutines.combineHash(this.onlyRetrieveFromCache ? 1 : 0, flagHash), this.diskCacheStrategy), this.priority), this.options), this.transformations), this.resourceClass), this.signature), this.theme);
    }

    public final boolean isSameOptions(RequestOptions other) {
        // Dereferences other first, so a null argument throws NullPointerException before any
        // field is read.
        other.getClass();
        // diskCacheStrategy, options, transformations, resourceClass and signature are compared
        // with equals called on this instance's values, so those fields must not be null here.
        return this.errorId == other.errorId && Coroutines.equalsNullSafe(this.errorDrawable, other.errorDrawable) && this.placeholderId == other.placeholderId && Coroutines.equalsNullSafe(this.placeholderDrawable, other.placeholderDrawable) && Coroutines.equalsNullSafe(this.fallbackDrawable, other.fallbackDrawable) && this.memoryCacheable == other.memoryCacheable && this.overrideHeight == other.overrideHeight && this.overrideWidth == other.overrideWidth && this.transformationRequired == other.transformationRequired && this.onlyRetrieveFromCache == other.onlyRetrieveFromCache && this.diskCacheStrategy.equals(other.diskCacheStrategy) && this.priority == other.priority && this.options.equals(other.options) && this.transformations.equals(other.transformations) && this.resourceClass.equals(other.resourceClass) && this.signature.equals(other.signature) && Coroutines.equalsNullSafe(this.theme, other.theme);
    }

    /**
     * Uses the favicon placeholder resource as the error image. Because the error id and error
     * drawable exclude each other, the drawable is nulled.
     */
    public final RequestOptions setDefaultError() {
        if (this.autoCloneEnabled) {
            return clone().setDefaultError();
        }
        this.errorId = R.drawable.favicon_placeholder;
        int i = this.flags | 32;
        this.errorDrawable = null;
        // For example, flags 16 become (16 | 32) & ~16 = 32.
        this.flags = i & (-17);
        checkLocked();
        return this;
    }

    /**
     * Same pattern as setDefaultError, for the placeholder pair of bits 128 and 64.
     */
    public final RequestOptions setDefaultPlaceholder() {
        if (this.autoCloneEnabled) {
            return clone().setDefaultPlaceholder();
        }
        this.placeholderId = R.drawable.favicon_placeholder;
        int i = this.flags | 128;
        this.placeholderDrawable = null;
        this.flags = i & (-65);
        checkLocked();
        return this;
    }

    public final RequestOptions setDiskCacheStrategy(CacheStrategy diskCacheStrategy) {
        if (this.autoCloneEnabled) {
            return clone().setDiskCacheStrategy(diskCacheStrategy);
        }
        this.diskCacheStrategy = diskCacheStrategy;
        this.flags |= 4;
        checkLocked();
        return this;
    }

    public final RequestOptions setDownsample(BitmapFormat decodeFormat) {
        // The second setOption runs on whatever the first returned, so with auto-clone on, both
        // values land on the same clone.
        return setOption(DownsampleStrategies.OPTION, decodeFormat).setOption(BitmapOptions.DECODE_FORMAT, decodeFormat);
    }

    /**
     * Stores the scale strategy, then adds the transform as not required, so
     * transformationRequired and bit 131072 are left as they were.
     */
    public final RequestOptions setDownsampledTransform(ScaleStrategy strategy, Callback transformation) {
        if (this.autoCloneEnabled) {
            return clone().setDownsampledTransform(strategy, transformation);
        }
        setOption(ScaleStrategy.OPTION, strategy);
        return setTransformation(transformation, false);
    }

    public final RequestOptions setErrorDrawable(ImageKey errorPlaceholder) {
        if (this.autoCloneEnabled) {
            return clone().setErrorDrawable(errorPlaceholder);
        }
        this.errorDrawable = errorPlaceholder;
        int i = this.flags | 16;
        this.errorId = 0;
        this.flags = i & (-33);
        checkLocked();
        return this;
    }

    public final RequestOptions setFallbackDrawable(ImageKey fallbackDrawable) {
        if (this.autoCloneEnabled) {
            return clone().setFallbackDrawable(fallbackDrawable);
        }
        this.fallbackDrawable = fallbackDrawable;
        int i = this.flags | 8192;
        this.flags = i & (-16385);
        checkLocked();
        return this;
    }

    /**
     * Runs at the end of each setter, after the field has already been written.
     */
    public final void checkLocked() {
        if (this.locked) {
            Preconditions.fail("You cannot modify locked T, consider clone()");
        }
    }

    // z == true turns the memory cache off
    public final RequestOptions setMemoryCacheable(boolean z) {
        if (this.autoCloneEnabled) {
            return clone().setMemoryCacheable(true);
        }
        this.memoryCacheable = !z;
        this.flags |= 256;
        checkLocked();
        return this;
    }

    public final RequestOptions setOnlyRetrieveFromCache() {
        if (this.autoCloneEnabled) {
            return clone().setOnlyRetrieveFromCache();
        }
        this.onlyRetrieveFromCache = true;
        this.flags |= 524288;
        checkLocked();
        return this;
    }

    public final RequestOptions removeOption(Option option) {
        if (this.autoCloneEnabled) {
            return clone().removeOption(option);
        }
        // Removing an option changes no flags bit, in the same way that setOption sets none.
        this.options.values.remove(option);
        checkLocked();
        return this;
    }

    public final RequestOptions setOption(Option settable, Object value) {
        if (this.autoCloneEnabled) {
            return clone().setOption(settable, value);
        }
        DimensionUtils.checkNotNull(settable);
        this.options.values.put(settable, value);
        checkLocked();
        return this;
    }

    /**
     * The first argument is the width and the second the height. Bit 512 covers both, so
     * applyOptions copies them as a pair.
     */
    public final RequestOptions setOverrideSize(int i, int i2) {
        if (this.autoCloneEnabled) {
            return clone().setOverrideSize(i, i2);
        }
        this.overrideWidth = i;
        this.overrideHeight = i2;
        this.flags |= 512;
        checkLocked();
        return this;
    }

    public final RequestOptions setPlaceholderDrawable(Drawable placeholderDrawable) {
        if (this.autoCloneEnabled) {
            return clone().setPlaceholderDrawable(placeholderDrawable);
        }
        this.placeholderDrawable = placeholderDrawable;
        int i = this.flags | 64;
        this.placeholderId = 0;
        this.flags = i & (-129);
        checkLocked();
        return this;
    }

    public final RequestOptions setPriorityLow() {
        if (this.autoCloneEnabled) {
            return clone().setPriorityLow();
        }
        Priority2 priority2 = Priority2.LOW;
        this.priority = priority2;
        this.flags |= 8;
        checkLocked();
        return this;
    }

    public final RequestOptions setResourceClass(Class resourceClass) {
        if (this.autoCloneEnabled) {
            return clone().setResourceClass(resourceClass);
        }
        this.resourceClass = resourceClass;
        this.flags |= 4096;
        checkLocked();
        return this;
    }

    public final RequestOptions setSignature(Transformation2 signature) {
        if (this.autoCloneEnabled) {
            return clone().setSignature(signature);
        }
        this.signature = signature;
        this.flags |= 1024;
        checkLocked();
        return this;
    }

    public final RequestOptions setTheme(Resources.Theme theme) {
        if (this.autoCloneEnabled) {
            return clone().setTheme(theme);
        }
        this.theme = theme;
        // A non-null theme is also stored as the THEME option, so the field, bit 32768 and the
        // option change together.
        if (theme != null) {
            this.flags |= 32768;
            return setOption(ThemeOptions.THEME, theme);
        }
        // -32769 clears only bit 32768. The option is removed to match.
        this.flags &= -32769;
        return removeOption(ThemeOptions.THEME);
    }

    /**
     * Registers one transform for four resource classes. Bitmap gets it as given, Drawable and
     * BitmapDrawable get one shared DrawableTransform wrapper, and GifDrawable gets a
     * BitmapDrawableTransform. All four use the same required flag.
     */
    public final RequestOptions setTransformation(ResourceTransform resourceTransform, boolean z) {
        if (this.autoCloneEnabled) {
            return clone().setTransformation(resourceTransform, z);
        }
        DrawableTransform drawableTransform = new DrawableTransform(resourceTransform, z);
        // Auto-clone was already handled above, so each addTransformation call here applies to
        // this instance.
        addTransformation(Bitmap.class, resourceTransform, z);
        addTransformation(Drawable.class, drawableTransform, z);
        addTransformation(BitmapDrawable.class, drawableTransform, z);
        addTransformation(GifDrawable.class, new BitmapDrawableTransform(resourceTransform), z);
        checkLocked();
        return this;
    }

    public final RequestOptions disallowHardwareConfig() {
        if (this.autoCloneEnabled) {
            return clone().disallowHardwareConfig();
        }
        this.hardwareDisallowed = true;
        this.flags |= 1048576;
        checkLocked();
        return this;
    }

    public final RequestOptions addTransformation(Class cls, ResourceTransform resourceTransform, boolean z) {
        if (this.autoCloneEnabled) {
            return clone().addTransformation(cls, resourceTransform, z);
        }
        this.transformations.put(cls, resourceTransform);
        int i = this.flags;
        // 67584 is 2048 plus 65536. Adding any transformation marks the map as set and turns
        // transformationEnabled off.
        this.flags = 67584 | i;
        this.transformationEnabled = false;
        if (z) {
            // Starts again from the old flags and ORs in 198656, which is 67584 plus 131072. For
            // example, old flags 4 become 198660, marking the transform as required.
            this.flags = i | 198656;
            this.transformationRequired = true;
        }
        checkLocked();
        return this;
    }

    /**
     * Like setDownsampledTransform, but it uses the outside scale strategy and marks the transform
     * as required.
     */
    public final RequestOptions centerCrop(FitTransform transformation) {
        ScaleStrategy strategy = ScaleStrategy.outside;
        if (this.autoCloneEnabled) {
            return clone().centerCrop(transformation);
        }
        setOption(ScaleStrategy.OPTION, strategy);
        return setTransformation(transformation, true);
    }
}

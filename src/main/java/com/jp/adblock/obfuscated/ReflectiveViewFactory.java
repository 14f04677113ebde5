/*
 * Creates views during layout inflation, first through the activity's delegate and otherwise by
 * reflection. Every view created either way is handed to the ThemeTinter so it can collect the
 * view's attributes. A reflective lookup resolves a tag name to a public (Context, AttributeSet)
 * constructor, trying the android.widget, webkit, app and view packages for short names. The
 * result is cached per name in a static map shared by all instances, and a null is cached when
 * nothing fits.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.jp.commons.activity.MyActivityResult;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

public final class ReflectiveViewFactory implements LayoutInflater.Factory2 {
    /**
     * Tags this factory never builds itself; returning null for them leaves them to the inflater.
     */
    public static final Set skipTags = SetOps.setOfOrEmpty(new String[]{"include", "merge", "requestFocus", "tag", "blink", "fragment", "ViewStub"});
    public static final String[] viewPackages = {"android.widget.", "android.webkit.", "android.app.", "android.view."};
    /**
     * Maps a tag name to its constructor or to null; a cached null makes later inflations skip the
     * lookup and return null.
     */
    public static final HashMap constructorCache = new HashMap();
    public static final Class[] constructorParams = {Context.class, AttributeSet.class};
    public final MyActivityResult activity;
    public final ThemeTinter inflaterCallback;

    public ReflectiveViewFactory(MyActivityResult activity, ThemeTinter inflaterCallback) {
        this.activity = activity;
        this.inflaterCallback = inflaterCallback;
    }

    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        Constructor constructor;
        name.getClass();
        context.getClass();
        attrs.getClass();

        View view = this.activity.getDelegate().createView(parent, name, context, attrs);
        if (view == null) {
            // Fragment containers are matched by name suffix, so any class whose name ends in
            // FragmentContainerView is skipped as well.
            if (skipTags.contains(name) || StringExtensionsKt.endsWith(name, "FragmentContainerView", false)) {
                view = null;
            } else {
                HashMap hashMap = constructorCache;
                if (!hashMap.containsKey(name)) {
                    String[] strArr;
                    // A name containing a dot is taken as fully qualified. Otherwise "TextView",
                    // for example, is tried as android.widget.TextView, then
                    // android.webkit.TextView, and so on, in that order.
                    if (StringUtils.containsChar(name, '.')) {
                        strArr = new String[]{name};
                    } else {
                        String[] strArr2 = viewPackages;
                        String[] strArr3 = new String[strArr2.length];
                        for (int i = 0; i < strArr2.length; i++) {
                            strArr3[i] = BitUtils.concat(strArr2[i], name);
                        }
                        strArr = strArr3;
                    }

                    // A missing class tries the next prefix; any other failure caches null
                    constructor = null;
                    for (String str : strArr) {
                        try {
                            ClassLoader classLoader = context.getClassLoader();
                            Class<? extends View> subclass = Class.forName(str, false, classLoader).asSubclass(View.class);
                            Class[] clsArr = constructorParams;
                            Constructor found = subclass.getConstructor(Arrays.copyOf(clsArr, clsArr.length));
                            found.setAccessible(true);
                            constructor = found;
                            break;
                        } catch (ClassNotFoundException e) {
                        } catch (Exception e) {
                            // Any failure other than a missing class stops the search, such as a
                            // class that is not a View or has no matching constructor.
                            break;
                        }
                    }
                    hashMap.put(name, constructor);
                } else {
                    constructor = (Constructor) hashMap.get(name);
                }

                if (constructor != null) {
                    try {
                        // A constructor that throws yields no view, and null is returned so the
                        // inflater can fall back.
                        view = (View) constructor.newInstance(context, attrs);
                    } catch (Exception e2) {
                        view = null;
                    }
                } else {
                    view = null;
                }
            }

            if (view == null) {
                return null;
            }
        }

        // Errors while collecting attributes are ignored, and the view is returned either way.
        try {
            this.inflaterCallback.collectViewAttrs(view, attrs);
            return view;
        } catch (Exception e3) {
            return view;
        }
    }

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        name.getClass();
        context.getClass();
        attrs.getClass();
        // Delegates to the four-argument form with a null parent.
        return onCreateView(null, name, context, attrs);
    }
}

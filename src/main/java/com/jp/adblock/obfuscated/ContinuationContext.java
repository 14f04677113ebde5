/*
 * Turns one Kotlin function reference into a call on a typed receiver. The byte kind, fixed at
 * construction, picks which receiver class and method invoke casts to. The incoming value is cast
 * to that method's parameter type. post and submit are plain entry points into invoke that drop
 * its result. The superclass keeps the receiver and the reflective name and signature passed to
 * the constructor; invoke itself never reads them.
 */
package com.jp.adblock.obfuscated;

import android.view.MotionEvent;

import com.jp.commons.preference.MyPrefMgr;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A reference to a one-argument method of its receiver, picked by kind:
 * 0 and 1 FileDownloader.onContentScrolled(delta), from the image and the PDF page view;
 * 4 MyPrefMgr.applyPurchaseOwnership(status); 5 MyPrefMgr.applySubscriptionStatus(state);
 * 6 LongPressController.onTouch(event), from the home cover;
 * 8 SuggestionsController.show(result); 9 SuggestionsController.pickEngine(name).
 * post and submit hand a value to the method the same way invoke does.
 */
public final class ContinuationContext<T> extends FunctionReferenceImpl implements Function1 {
    public final byte kind;

    public ContinuationContext(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        // Any kind other than 0, 1, 4, 5, 6 and 8 falls into the default branch, so the receiver
        // must then be a SuggestionsController and the value a String; a mismatch throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
            // The value may be any Number, and floatValue narrows it; a Double of 12.5, for
            // example, becomes 12.5f.
            case 1:
                ((FileDownloader) this.receiver).onContentScrolled(((Number) value).floatValue());
                break;
            case 4:
                ((MyPrefMgr) this.receiver).applyPurchaseOwnership((Enum) value);
                break;
            case 5:
                ((MyPrefMgr) this.receiver).applySubscriptionStatus((Enum) value);
                break;
            case 6:
                ((LongPressController) this.receiver).onTouch((MotionEvent) value);
                break;
            case 8:
                ((SuggestionsController) this.receiver).show((SuggestionsResult) value);
                break;
            default:
                ((SuggestionsController) this.receiver).pickEngine((String) value);
                break;
        }
        // Whatever the branch, callers always get Unit back.
        return Unit.INSTANCE;
    }

    /**
     * A value of the wrong runtime type fails inside invoke with ClassCastException.
     */
    public final void post(T value) {
        invoke(value);
    }

    public final void submit(T value) {
        invoke(value);
    }
}

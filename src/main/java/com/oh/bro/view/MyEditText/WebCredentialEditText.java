/*
 * An AppCompat edit text that carries an optional web domain and reports it in the autofill
 * structure it provides, so autofill can tell which site the field belongs to.
 */
package com.oh.bro.view.MyEditText;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewStructure;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatEditText;

import com.oh.bro.R;

public final class WebCredentialEditText extends AppCompatEditText {

    public String webDomain;

    public WebCredentialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WebCredentialEditText(Context context, AttributeSet attrs) {
        // Passes the edit text style attribute, so the two-argument form styles itself like a
        // standard edit text.
        this(context, attrs, R.attr.editTextStyle);
    }

    public WebCredentialEditText(Context context) {
        this(context, null);
    }

    public final String getWebDomain() {
        return this.webDomain;
    }

    public final void setWebDomain(String value) {
        this.webDomain = value;
    }

    @RequiresApi(
            api = 26
    )
    @Override public final void onProvideAutofillStructure(@NonNull ViewStructure structure, int flags) {
        super.onProvideAutofillStructure(structure, flags);
        String domain = this.webDomain;
        // With no domain set, the structure keeps only what the superclass put into it.
        if (domain != null) {
            structure.setWebDomain(domain);
        }

    }
}

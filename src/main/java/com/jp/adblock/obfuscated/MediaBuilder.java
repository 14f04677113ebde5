/*
 * Builder contract: set a Uri, extras and a colour scheme, then build an MvWrapper.
 */
package com.jp.adblock.obfuscated;

import android.net.Uri;
import android.os.Bundle;

public interface MediaBuilder {
    MvWrapper build();

    void setColorScheme(int colorScheme);

    void setExtras(Bundle extras);

    void setUri(Uri uri);
}

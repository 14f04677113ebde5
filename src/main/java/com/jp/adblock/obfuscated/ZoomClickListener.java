/*
 * Works out the new text zoom as the zoom captured at construction plus or minus
 * TextZoomClickListener.STEP. It hands that value and the site's prefs to
 * SiteSettingsRenderer.updateTextZoom. Because zoom is final, one listener always produces the
 * same target, and each further step needs a listener made with the updated zoom.
 */
package com.jp.adblock.obfuscated;

import android.view.View;

import com.oh.bro.db.domain_settings.SitePrefs;

/**
 * The -/+ buttons of a site's text zoom row: kind 0 makes the site's text one step smaller,
 * kind 1 one step larger, starting from the zoom the row shows.
 */
public final class ZoomClickListener implements View.OnClickListener {
    public final int zoom;
    public final SiteSettingsRenderer renderer;
    public final SitePrefs prefs;
    public final byte kind;

    public ZoomClickListener(int zoom, SiteSettingsRenderer renderer, SitePrefs prefs, byte kind) {
        this.zoom = zoom;
        this.renderer = renderer;
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        int step = kind == 0 ? -TextZoomClickListener.STEP : TextZoomClickListener.STEP;
        SiteSettingsRenderer.updateTextZoom(renderer, prefs, zoom + step);
    }
}

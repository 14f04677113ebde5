/*
 * Turns a switch change on a site's settings screen into an update of that site's SitePrefs; the
 * kind byte picks the setting. Most branches copy the prefs with one field changed and hand the
 * copy to the renderer's applySettings. The second argument is true only for kind 4 when switched
 * on and for the default kind. Kind 0 goes through a permission task instead, asking for
 * confirmation when the switch is turned off.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.db.domain_settings.SitePrefs;

import kotlin.jvm.functions.Function1;
import np.NPFog;
import kotlin.Unit;

public final class SitePrefsToggleAction implements Function1 {
    public final byte kind;
    public final SiteSettingsRenderer renderer;
    public final SitePrefs prefs;

    public SitePrefsToggleAction(SiteSettingsRenderer siteSettingsRenderer, SitePrefs sitePrefs, byte b) {
        this.kind = b;
        this.renderer = siteSettingsRenderer;
        this.prefs = sitePrefs;
    }

    @Override // com.jp.adblock.obfuscated.Function1
    public final Object invoke(Object obj) {
        byte b = this.kind;
        SitePrefs sitePrefs = this.prefs;
        Unit unit3 = Unit.INSTANCE;
        SiteSettingsRenderer siteSettingsRenderer = this.renderer;
        switch (b) {
            case 0:
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                Context context = siteSettingsRenderer.context;
                PermissionGrantTask permissionGrantTask = new PermissionGrantTask((byte) 1, siteSettingsRenderer, sitePrefs, booleanValue3);
                // Turning the switch on runs the task at once. Turning it off shows a dialog built
                // from the site's URL, and the task is wrapped in a MultiDispatcher that is handed
                // to that dialog.
                if (booleanValue3) {
                    permissionGrantTask.invoke();
                } else {
                    Object[] objArr = new Object[1];
                    String substringBefore$default = StringSearch.substringBefore$default(siteSettingsRenderer.url, "/");
                    objArr[0] = StringSearch.concatParts(substringBefore$default, "://", substringBefore$default);
                    AppUtils2.createSimpleDialog(context, context.getString(NPFog.d(2139269240), objArr), R.drawable.ic_javascript, context.getString(NPFog.d(2139270886)), new MultiDispatcher(permissionGrantTask, (byte) 2)).show(false);
                }
                return unit3;
            case 1:
                boolean booleanValue4 = ((Boolean) obj).booleanValue();
                // Storing 0 when the switch matches the global setting keeps the site following
                // that setting. With the global option on, switching on stores 0 and switching off
                // stores 2.
                boolean isStayMinimizedToolbarMode = MyPrefMgr.isStayMinimizedToolbarMode();
                // 0 follows the global preference, 1 forces on, 2 forces off
                int stayMinimizedMode = booleanValue4 == isStayMinimizedToolbarMode ? 0 : booleanValue4 ? 1 : 2;
                // The last argument of copy$default is a mask of fields to keep from the original.
                // 32511 clears only the bit for the ninth field, so stayMinimizedMode is the only
                // value replaced.
                siteSettingsRenderer.applySettings(SitePrefs.copy$default(sitePrefs, 0, false, 0, false, 0, 0, 0, 0, stayMinimizedMode, 0, 0, 0, 0, 0, 0, 32511), false);
                return unit3;
            case 2:
                boolean booleanValue5 = ((Boolean) obj).booleanValue();
                boolean isAllowImages = MyPrefMgr.isAllowImages();
                // The same three-way rule, applied against the global allow-images preference;
                // mask 32735 replaces only the sixth field.
                int imagesMode = booleanValue5 == isAllowImages ? 0 : booleanValue5 ? 1 : 2;
                siteSettingsRenderer.applySettings(SitePrefs.copy$default(sitePrefs, 0, false, 0, false, 0, imagesMode, 0, 0, 0, 0, 0, 0, 0, 0, 0, 32735), false);
                return unit3;
            case 3:
                boolean booleanValue6 = ((Boolean) obj).booleanValue();
                // This flag is stored as given, with no comparison to a global preference; mask
                // 32759 replaces only the fourth field.
                siteSettingsRenderer.applySettings(SitePrefs.copy$default(sitePrefs, 0, false, 0, booleanValue6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 32759), false);
                return unit3;
            case 4:
                boolean booleanValue7 = ((Boolean) obj).booleanValue();
                // Off stores 2 and on stores 0 whatever the global preference is, and the new
                // on-state also becomes the second argument to applySettings.
                int toggleMode = booleanValue7 ? 0 : 2;
                siteSettingsRenderer.applySettings(SitePrefs.copy$default(sitePrefs, 0, false, 0, false, 0, 0, 0, 0, 0, toggleMode, 0, 0, 0, 0, 0, 32255), booleanValue7);
                return unit3;
            case 5:
                siteSettingsRenderer.applySettings(sitePrefs.withSound(((Boolean) obj).booleanValue() ? 0 : 2), false);
                return unit3;
            case 6:
                boolean booleanValue9 = ((Boolean) obj).booleanValue();
                boolean isAlwaysRequestDesktopSite = MyPrefMgr.isAlwaysRequestDesktopSite();
                // Desktop mode uses the same three-way rule against the always-request-desktop
                // preference and is written to the third field (mask 32763).
                int desktopMode = booleanValue9 == isAlwaysRequestDesktopSite ? 0 : booleanValue9 ? 1 : 2;
                siteSettingsRenderer.applySettings(SitePrefs.copy$default(sitePrefs, 0, false, desktopMode, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 32763), false);
                return unit3;
            default:
                siteSettingsRenderer.applySettings(sitePrefs.withAllowAds((Boolean) obj), true);
                return unit3;
        }
    }
}

/*
 * A Provider whose invoke dispatches on kind to one UI action, casting owner and arg to the types
 * that kind needs. invoke always returns Unit. Kinds 3 to 7 and anything above 10 reach the
 * throwing default. The protected constructor sets kind to -1, so a subclass has to override
 * refresh or it throws too.
 */
package com.jp.adblock.obfuscated;

import com.jp.commons.IAPHelper;
import com.jp.commons.preference.MyPrefMgr;

import java.util.ArrayList;

import kotlin.Unit;

/**
 * An action that brings a screen up to date, by kind: 0 rebuilds a site's settings rows from
 * storage, 1 opens the page of a permission and 2 the page of a site in the site settings panel,
 * 8 switches the tab switcher to a layout mode, 9 closes the tabs of a group, 10 builds the site
 * chips of a tab switcher that has just been laid out. Subclasses
 * refresh a screen of their own.
 */
public class Refreshable implements Provider {
    public final Object owner;
    public final Object arg;
    public final byte kind;

    protected Refreshable() {
        this.owner = null;
        this.arg = null;
        this.kind = -1;
    }

    /**
     * owner and arg must match kind, or the casts in refresh throw ClassCastException. For
     * example, kind 9 needs a DialogHost owner and an ArrayList arg.
     */
    public Refreshable(Object owner, Object arg, byte kind) {
        this.owner = owner;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        refresh();
        return Unit.INSTANCE;
    }

    public void refresh() {
        switch (kind) {
            case 0:
                // The rows are rebuilt from what SitePrefsStore now holds.
                ((SiteSettingsRenderer) owner).addSiteSettingsRow((Runnable) arg);
                return;
            case 1: {
                // The setting is wrapped so it can be pushed as a page.
                Object page = new PermissionWrapper((PermissionSetting) arg);
                ((ButtonsUpdater) owner).pushPage((Permission) page);
                return;
            }
            case 2: {
                Object page = new SiteKey((String) arg);
                ((ButtonsUpdater) owner).pushPage((Permission) page);
                return;
            }
            case 8: {
                ViewMode mode = (ViewMode) owner;
                DialogHost panel = (DialogHost) arg;
                // The stack layout is a premium feature: without it the purchase sheet opens
                // instead and the layout stays as it is.
                if (mode == ViewMode.STACK && !MyPrefMgr.isOkToProvidePremiumFeature()) {
                    IAPHelper.launchPurchaseFlow(panel.activity, ProductIds.PRIMARY);
                    return;
                }
                // Picking the mode already shown neither saves nor reloads anything.
                if (mode != panel.layoutMode) {
                    // The style is stored before reloadAdapters runs.
                    MyPrefMgr.setTabStyle(mode.key);
                    panel.reloadAdapters();
                }
                return;
            }
            // Closes the tabs in the arg list through the host's browser.
            case 9:
                ((DialogHost) owner).browser.closeTabs((ArrayList) arg);
                return;
            case 10:
                // The opening tab switcher is laid out now, so its site chips can be measured
                // against the row's width (before layout rebuildSiteChips finds no width).
                ((DialogHost) owner).rebuildSiteChips();
                return;
            default:
                throw new IllegalStateException("Refreshable kind " + kind + " has no action");
        }
    }
}

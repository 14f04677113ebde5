package com.jp.adblock.obfuscated;

import android.content.Context;
import android.widget.ImageView;

import com.jp.commons.view.drag_adapter.common.MyLink;

import kotlin.jvm.functions.Function0;
import np.NPFog;
import kotlin.Unit;

/**
 * Kind 0 saves a bookmark into a folder adapter, kind 1 styles a tab icon view.
 */
public final class DeferredAction implements Function0 {
    public final byte kind;
    public final Object owner;
    public final Object target;
    public final Object argument;
    public final int value;

    public DeferredAction(TabLayoutController tabLayoutController, ImageView imageView, DialogHost dialogHost, TabModel carouselItem, int i) {
        this.kind = 1;
        this.owner = tabLayoutController;
        this.target = imageView;
        this.argument = carouselItem;
        this.value = i;
    }

    public DeferredAction(MyLink myLink, LinkAdapter bookmarkFolderAdapter, String str, int i) {
        this.kind = 0;
        this.owner = myLink;
        this.target = bookmarkFolderAdapter;
        this.argument = str;
        this.value = i;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        int i = this.value;
        Object obj = this.argument;
        Object obj2 = this.target;
        Object obj3 = this.owner;
        switch (b) {
            case 0:
                MyLink bookmark = (MyLink) obj3;
                LinkAdapter adapter = (LinkAdapter) obj2;
                String folderUid = (String) obj;
                try {
                    BrowserUtils2.postLinkAction(bookmark);
                    if (ObjectUtils.isEqual(adapter.currentFolderUid, folderUid)) {
                        adapter.items.add(i, bookmark);
                        adapter.notifyItemInserted(i);
                        adapter.onItemInserted(i);
                    }
                    Context context = adapter.activity;
                    String string = context.getString(NPFog.d(2139269556));
                    BrowserUtils2.makeSuccessToast(12, context, string).show();
                } catch (Exception unused) {
                }
                return unit;
            default:
                TabLayoutController controller = (TabLayoutController) obj3;
                ImageView imageView = (ImageView) obj2;
                TabModel item = (TabModel) obj;
                int dpToPx = DimensionUtils.dpToPx(controller.getDisplayMode().isCompact() ? 40.0f : 64.0f);
                imageView.setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                DialogHost.Companion.getClass();
                ItemIconStyler.applyStyle(item, imageView, i);
                return unit;
        }
    }
}

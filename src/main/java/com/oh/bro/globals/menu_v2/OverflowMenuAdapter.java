/*
 * Binds a list of menu IDs to a RecyclerView grid of icon-and-label cells. Each bind first clears
 * the cell's click listener, then sets the icon, label and behaviour by ID. The dark-mode cell
 * reflects and toggles the stored dark-mode flag and asks the activity to re-theme. Zoom gets its
 * own icon and label with no click action, and every other ID falls back to a shared icon and
 * label.
 */
package com.oh.bro.globals.menu_v2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.util.List;

public class OverflowMenuAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference rather than copied, so changes to the caller's list appear after a notify
     * call.
     */
    private final List<Integer> mDataSet;
    private final MainActivity mainActivity;

    public OverflowMenuAdapter(MainActivity mainActivity, List<Integer> dataSet) {
        mDataSet = dataSet;
        this.mainActivity = mainActivity;
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MenuItemVH vh = (MenuItemVH) holder;
        ImageView icon = MenuItemVH.getIcon(vh);
        TextView label = MenuItemVH.getLabel(vh);
        int menuId = mDataSet.get(position);
        // Cleared first because holders are recycled; without this, a cell reused from the
        // dark-mode slot would keep toggling dark mode.
        vh.itemView.setOnClickListener(null);
        switch (menuId) {
            case MyMenuProvider.DARK_MODE:
                icon.setImageResource(R.drawable.ic_pdf_r_o);
                label.setText(R.string.dark_mode);
                icon.setActivated(MyPrefMgr.isInDarkMode());
                vh.itemView.setOnClickListener(v -> {
                    // Flips the stored flag, then refreshes the theme, the tabs and the overlay in
                    // that order; the icon's activated state changes only on the next bind.
                    MyPrefMgr.setDarkMode(!MyPrefMgr.isInDarkMode());
                    mainActivity.refreshTheme();
                    mainActivity.tabsManager.applyDarkMode();
                    mainActivity.updateDarkModeOverlay();
                });
                // Tinted with the theme colour when active and cleared otherwise, because a
                // recycled icon may still carry an old filter.
                if (icon.isActivated()) {
                    icon.setColorFilter(mainActivity.computeThemeColor());
                } else {
                    icon.clearColorFilter();
                }
                break;

            case MyMenuProvider.ZOOM:
                icon.setImageResource(R.drawable.ic_zoom_in_black_24dp);
                label.setText(R.string.zoom);
                break;

            default:
                MenuItemVH.getIcon(vh).setImageResource(R.drawable.ic_zoom_in_black_24dp);
                MenuItemVH.getLabel(vh).setText(R.string.open_using_other_app);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false uses the parent only for layout params, because RecyclerView attaches the
        // view itself.
        return new MenuItemVH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_activatable_gird_menu, parent, false));
    }

    private static final class MenuItemVH extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView label;

        public MenuItemVH(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            label = itemView.findViewById(R.id.label);
        }

        private static ImageView getIcon(MenuItemVH vh) {
            return vh.icon;
        }

        private static TextView getLabel(MenuItemVH vh) {
            return vh.label;
        }
    }
}

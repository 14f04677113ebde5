/*
 * Shows the apps that can handle a download as a grid, one cell per AppInfo with its name and
 * icon. Tapping a cell passes that AppInfo to the caller's callback and then dismisses the topmost
 * MyAlert. That dismissal casts the context to MainActivity, so the adapter must be created with
 * that activity. The list is held by reference and is not copied.
 */
package com.oh.bro.utils.download.download_manager_selection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jp.commons.models.AppInfo;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.dialog.custom_alert.MyAlert;

import java.util.List;

public class DownloadManagerSelectorAdapter extends RecyclerView.Adapter<DownloadManagerSelectorAdapter.AppItemViewHolder> {

    private final Context mCtx;
    private final List<AppInfo> mDataSet;
    private final ValueCallback<AppInfo> appInfoValueCallback;

    /**
     * Provide a reference to the views for each data item
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */
    static final class AppItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView name;
        private final ImageView icon;
        /**
         * Looks up the name and icon views once, so binding does not search the layout again.
         */
        AppItemViewHolder(final View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.app_name);
            icon = itemView.findViewById(R.id.app_icon);
        }
    }

    public DownloadManagerSelectorAdapter(final Context context,
                                          final List<AppInfo> dataSet,
                                          final ValueCallback<AppInfo> appInfoValueCallback) {
        mCtx = context;
        mDataSet = dataSet;
        this.appInfoValueCallback = appInfoValueCallback;
    }


    @Override
    public @NonNull AppItemViewHolder onCreateViewHolder(final @NonNull ViewGroup viewGroup, int viewType) {
        // The view type is the layout resource id itself (see getItemViewType), so it can be
        // inflated directly.
        final View motherView = LayoutInflater.from(mCtx).inflate(viewType, viewGroup, false);
        final AppItemViewHolder viewHolder = new AppItemViewHolder(motherView);
        viewHolder.itemView.setOnClickListener(view -> {
            // The position is read at click time rather than captured, so it stays correct after
            // the holder is rebound to another item.
            final int pos = viewHolder.getAdapterPosition();
            appInfoValueCallback.onReceiveValue(mDataSet.get(pos));
            // Requires mCtx to be a MainActivity; any other context throws ClassCastException on
            // tap.
            MyAlert.dismissLastAlertByBackKeyPress((MainActivity) mCtx);
        });
        return viewHolder;
    }

    @Override
    public int getItemViewType(final int position) {
        // Every cell uses the same layout, and returning its id lets onCreateViewHolder inflate it
        // from viewType.
        return R.layout.item_app;
    }



    @Override
    public void onBindViewHolder(final @NonNull AppItemViewHolder holder, final int position) {
        // Called again whenever a recycled holder is reused, so both the name and the icon are
        // overwritten each time.
        final AppInfo appInfo = mDataSet.get(position);
        holder.name.setText(appInfo.getName());
        holder.icon.setImageDrawable(appInfo.getIcon());
    }



    @Override
    public int getItemCount() {
        return mDataSet.size();
    }


}

/*
 * Backs a RecyclerView list of MediaFile downloads, kept in one list with the newest added entry
 * at index 0. Rows are drawn from each entry's status, progress and extras. The click handlers are
 * created once per holder and look up the entry by adapter position, so they act on whatever
 * download the row shows at click time. Pause, resume, retry and remove requests go to
 * OHDownloadService as intents and leave the list alone. The list changes only through update()
 * and addDownload(), which send the matching RecyclerView notifications.
 */
package com.oh.bro.downloads;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jp.adblock.obfuscated.DownloadStatus;
import com.jp.adblock.obfuscated.ExternalFilesDirs;
import com.jp.adblock.obfuscated.MediaFile;
import com.jp.commons.utils.MyMimeUtils;
import com.jp.commons.utils.ScreenUtils;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.utils.file.MyFileUtils;
import com.jp.commons.utils.MyUrlUtils;
import com.oh.bro.view.dialog.MyTwoButtonDialog.MyTwoButtonAlert;
import com.oh.bro.view.dialog.custom_alert.MyAlert;
import com.oh.bro.view.dialog.mySnackBar.MySnackBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists downloads newest first. The context must be a MainActivity that is also an
 * AppCompatActivity, because the click handlers and update() cast it to both.
 */
public class MyDownloadsAdapter extends RecyclerView.Adapter {

    /**
     * Shared by binding, the click handlers and update(). It is newest first because addDownload()
     * inserts at index 0; update() replaces a known id in place, so order follows first
     * appearance, not the latest change.
     */
    private final List<MediaFile> downloads;
    /**
     * Serves as inflater source, for string and drawable lookups and as the intent context; the
     * handlers and update() also cast it to MainActivity or AppCompatActivity.
     */
    private final Context mCtx;

    /**
     * Looks up the row's child views once, so binding and the click handlers read fields instead
     * of calling findViewById each time.
     */
    private static final class DownloadItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView fileName;
        private final TextView progressDetails;
        private final ProgressBar progressBar;
        private final ImageButton actionButton;
        /**
         * Looked up with the other views but never set by binding, so each row keeps the icon its
         * layout defines.
         */
        @SuppressWarnings("unused")
        private final ImageView icon;

        DownloadItemViewHolder(View itemView) {
            super(itemView);
            fileName = itemView.findViewById(R.id.fileName);
            progressDetails = itemView.findViewById(R.id.progressDetails);
            progressBar = itemView.findViewById(R.id.downloadProgress);
            actionButton = itemView.findViewById(R.id.downloadAction);
            icon = itemView.findViewById(R.id.icon);
        }
    }

    /**
     * Starts empty; rows appear only after update() or addDownload() is called.
     */
    public MyDownloadsAdapter(Context context) {
        downloads = new ArrayList<>();
        mCtx = context;
    }

    @Override
    public int getItemCount() {
        return downloads.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one layout, and returning its resource id lets onCreateViewHolder()
        // inflate viewType directly.
        return R.layout.item_download_entry;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position >= 0) {

            MediaFile download = downloads.get(position);

            if (download != null) {

                final DownloadStatus status = download.getStatus();

                DownloadItemViewHolder viewHolder = (DownloadItemViewHolder) holder;

                // A missing name key shows an empty name instead of failing.
                String fileName = download.getExtras().getString("KEY_DOWNLOAD_FILE_NAME", "");
                viewHolder.fileName.setText(fileName);

                int progress = download.getProgress();

                if (status == DownloadStatus.COMPLETED) {

                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.actionButton.setVisibility(View.GONE);

                    // When total is not positive the byte count received is used instead; for
                    // example total 0 and 2048 downloaded shows the size of 2048 bytes.
                    long completedFileSize = download.getTotal() > 0 ?
                            download.getTotal() : download.getDownloaded();

                    viewHolder.progressDetails.setText(
                            MyFileUtils.getHumanReadableSize(mCtx, completedFileSize)
                                    .concat("   ")
                                    .concat(mCtx.getString(R.string.completed)));

                } else {
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    viewHolder.actionButton.setVisibility(View.VISIBLE);

                    // Reset first because a recycled holder may still be indeterminate from an
                    // earlier QUEUED or ADDED row.
                    viewHolder.progressBar.setIndeterminate(false);
                    viewHolder.progressBar.setProgress(progress);

                    boolean supportsResume = download.getExtras().getBoolean("KEY_DOWNLOAD_SUPPORTS_RESUME", false);

                    int actionImageId;

                    // QUEUED and ADDED fall through into DOWNLOADING, so they get the spinner and
                    // the same pause-or-cancel icon; any other status shows resume or retry.
                    switch (status) {
                        case QUEUED:
                        case ADDED:
                            viewHolder.progressBar.setIndeterminate(true);
                        case DOWNLOADING:
                            // Without resume support, a running download offers cancel instead of
                            // pause.
                            actionImageId = supportsResume ?
                                    R.drawable.ic_download_pause
                                    : R.drawable.ic_cancel_black_24dp;
                            break;
                        default:
                            actionImageId = supportsResume ?
                                    R.drawable.ic_download_resume
                                    : R.drawable.ic_refresh_black_24dp;
                    }

                    viewHolder.progressDetails.setText(OHDownloadService.getDownloadProgressString(mCtx, download));

                    viewHolder.actionButton.setImageResource(actionImageId);

                    MyMimeUtils.getMimeTypeFromFilename(fileName);
                }
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is the layout id from getItemViewType(); attachToRoot is false because
        // RecyclerView adds the view itself.
        final DownloadItemViewHolder holder = new DownloadItemViewHolder(
                LayoutInflater.from(mCtx).inflate(viewType, parent, false));

        // Listeners are set once per holder, so each reads the position at click time; a removed
        // or not-yet-placed row reports a negative position and the click is ignored.
        holder.itemView.setOnClickListener(v -> {

            int pos = holder.getAdapterPosition();

            if (pos >= 0) {

                MediaFile download = downloads.get(pos);

                // Only completed downloads open on tap; other rows respond only to their action
                // and menu buttons.
                if (download != null && download.getStatus() == DownloadStatus.COMPLETED) {
                    // Open file
                    MyUrlUtils.safeLaunchUri(mCtx, download.getFileUri());
                }
            }

        });

        holder.itemView.findViewById(R.id.download_item_menu_button)
                .setOnClickListener(v -> {

                    int pos = holder.getAdapterPosition();

                    if (pos >= 0) {

                        MediaFile download = downloads.get(pos);

                        if (download != null ) {

                            MainActivity activity = (MainActivity) mCtx;

                            // Reuses the text already bound to the row, so the dialog shows the
                            // same name and progress the user sees.
                            String fileName = holder.fileName.getText().toString();

                            String progressDetails = holder.progressDetails.getText().toString();

                            String message = fileName.concat("\n\n").concat(progressDetails);

                            MyAlert alert = MyTwoButtonAlert.build(mCtx,
                                    message,
                                    R.drawable.ic_share_black_24dp, mCtx.getString(R.string.share),
                                    R.drawable.ic_delete_24dp, mCtx.getString(R.string.delete),
                                    which -> {

                                        // The positive button is share; any other result counts as
                                        // delete, which opens a second confirm dialog instead of
                                        // deleting at once.
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            MyFileUtils.shareUriFile((AppCompatActivity) mCtx, download.getFileUri());
                                        } else {

                                            View deleteConfirmView = LayoutInflater.from(mCtx).inflate(
                                                    R.layout.download_delete_confirm,
                                                    null);

                                            ((TextView) deleteConfirmView
                                                    .findViewById(R.id.confirm_alert_message)).setText(message);

                                            deleteConfirmView.findViewById(R.id.deleteDownload).setOnClickListener(v2 -> {

                                                // Closes the confirm dialog before the remove
                                                // request is sent.
                                                MyAlert.dismissLastAlertByBackKeyPress(activity);

                                                // The checkbox decides whether the stored file is
                                                // deleted as well as the download record.
                                                boolean checked = ((CheckBox) deleteConfirmView
                                                        .findViewById(R.id.withFile)).isChecked();

                                                deleteDownload(download, checked);

                                            });

                                            MyAlert deleteConfirmAlert = new MyAlert(deleteConfirmView);
                                            deleteConfirmAlert
                                                    .setWidth(ScreenUtils.toPx(350.0F))
                                                    .setHeight(-2)
                                                    .setShowAnimRes(R.anim.anim_webview_context_show)
                                                    .setHideAnimRes(R.anim.anim_webview_context_hide)
                                                    .show();

                                        }

                                    });

                            alert.setMargin(0, 0, 0, 0);

                            // Long press on the delete option to delete all files
                            alert.getContentView().findViewById(R.id.button2).setOnLongClickListener(v2 -> {

                                // Closes the share/delete menu before the delete-all confirm
                                // opens.
                                MyAlert.dismissLastAlertByBackKeyPress(activity);

                                View deleteConfirmView = LayoutInflater.from(mCtx).inflate(
                                        R.layout.download_delete_confirm,
                                        null);

                                ((TextView) deleteConfirmView
                                        .findViewById(R.id.confirm_alert_message))
                                        .setText(R.string.deleteAll);

                                Button deleteDownloadButton = deleteConfirmView.findViewById(R.id.deleteDownload);
                                deleteDownloadButton.setCompoundDrawablesWithIntrinsicBounds(
                                        mCtx.getDrawable(R.drawable.ic_delete_sweep_black_24dp), null, null ,null);

                                deleteDownloadButton.setOnClickListener(v3 -> {

                                    MyAlert.dismissLastAlertByBackKeyPress(activity);

                                    boolean checked = ((CheckBox) deleteConfirmView
                                            .findViewById(R.id.withFile)).isChecked();

                                    // Sends one remove request per entry but does not change the
                                    // list; entries leave only when update() is given a REMOVED or
                                    // DELETED status.
                                    for (MediaFile f: downloads) {
                                        if (f != null) deleteDownload(f, checked);
                                    }


                                });

                                MyAlert deleteAllConfirmAlert = new MyAlert(deleteConfirmView);
                                deleteAllConfirmAlert
                                        .setWidth(ScreenUtils.toPx(350.0F))
                                        .setHeight(-2)
                                        .setShowAnimRes(R.anim.anim_webview_context_show)
                                        .setHideAnimRes(R.anim.anim_webview_context_hide)
                                        .show();

                                // Returning true consumes the long press, so the button's normal
                                // click, which the menu treats as delete, does not also fire.
                                return true;
                            });

                            alert.show();

                        }
                    }

                });

        holder.actionButton.setOnClickListener(v -> {

            int pos = holder.getAdapterPosition();

            if (pos >= 0) {

                MediaFile download = downloads.get(pos);

                if (download != null) {

                    boolean supportsResume = download.getExtras().getBoolean("KEY_DOWNLOAD_SUPPORTS_RESUME", false);

                    // Unlike binding, only QUEUED and DOWNLOADING count as running here; ADDED and
                    // any other status take the resume-or-retry branch. Icon and spinner change at
                    // once, and the next update() rebinds the row from the reported status.
                    switch(download.getStatus()) {
                        case QUEUED:
                        case DOWNLOADING:
                            holder.progressBar.setIndeterminate(false);
                            holder.actionButton.setImageResource(supportsResume ?
                                    R.drawable.ic_download_resume
                                    : R.drawable.ic_refresh_black_24dp);
                            // The service finds the download by the id in the extra.
                            Intent pauseIntent = new Intent(mCtx, OHDownloadService.class)
                                    .setAction("KEY_ACTION_PAUSE_OR_STOP_DOWNLOAD")
                                    .putExtra("KEY_DOWNLOAD_ID", download.getId());
                            ExternalFilesDirs.startService(mCtx, pauseIntent);
                            break;
                        default:
                            holder.progressBar.setIndeterminate(true);
                            holder.actionButton.setImageResource(supportsResume ?
                                    R.drawable.ic_download_pause
                                    : R.drawable.ic_cancel_black_24dp);
                            Intent resumeIntent = new Intent(mCtx, OHDownloadService.class)
                                    .setAction("KEY_ACTION_RESUME_OR_RETRY")
                                    .putExtra("KEY_DOWNLOAD_ID", download.getId());
                            ExternalFilesDirs.startService(mCtx, resumeIntent);
                    }

                }

            }


        });

        return holder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Synchronized on the adapter so two calls cannot interleave their scan and edit of the list.
     * A known id is replaced or removed in place, and an unknown one is added at the top. Example:
     * ids [7, 3]; an update for 3 with DOWNLOADING replaces index 1 and refreshes that row, while
     * one for 9 gives [9, 7, 3].
     */
    public synchronized void update(MediaFile download) {

        for (int i=0; i<downloads.size();i++) {
            MediaFile d = downloads.get(i);
            if (d.getId() == download.getId()) {
                switch (download.getStatus()) {
                    case REMOVED:
                    case DELETED:
                        downloads.remove(i);
                        notifyItemRemoved(i);
                        break;
                    default:

                        downloads.set(i, download);
                        // A non-null payload marks a partial change, so the default item animator
                        // reuses the holder rather than cross-fading the row on every progress
                        // report.
                        notifyItemChanged(i, "no_anim");

                        if (download.getStatus() == DownloadStatus.COMPLETED) {

                            String fileName = download.getExtras().getString("KEY_DOWNLOAD_FILE_NAME", "");
                            Uri fileUri = download.getFileUri();
                            // Copied into locals so the snack bar action keeps this report's uri
                            // even if the entry is replaced later.
                            Context context = mCtx;

                            MySnackBar.show(((MainActivity) mCtx).snackBarContainer, fileName, R.drawable.ic_open_tinted, context.getString(R.string.open), () -> {
                                MyUrlUtils.safeLaunchUri(context, fileUri);
                            }, null);

                        }
                }

                // Stops at the first matching id, so only one entry per id is touched and a known
                // id never reaches addDownload().
                return;
            }
        }

        addDownload(download);

    }

    /**
     * Inserts without checking for an existing id; update() is the path that looks for one first.
     */
    public void addDownload(MediaFile download) {
        downloads.add(0, download);
        notifyItemInserted(0);

    }

    /**
     * Deletes the stored file first when asked, then asks OHDownloadService to drop the record by
     * id; the row stays until update() reports REMOVED or DELETED.
     */
    private void deleteDownload(MediaFile download, boolean withFile) {

        if (withFile) {
            MyFileUtils.deleteUriFile(mCtx, download.getFileUri());
        }

        Intent removeDownloadIntent = new Intent(mCtx, OHDownloadService.class)
                .setAction("KEY_ACTION_REMOVE_DOWNLOAD")
                .putExtra("KEY_DOWNLOAD_ID", download.getId());
        ExternalFilesDirs.startService(mCtx, removeDownloadIntent);

    }

}

/*
 * Bundles several unrelated tasks into one Runnable: the kind byte picks the task, and five
 * generic fields carry its inputs, which are cast back in each branch. Kind 0 restyles a download
 * card's icon. Kind 1 creates a low-importance downloads channel and shows a notification. Kind 2
 * searches a PDF page by page and posts batches of results to the main handler. Kind 3 scans text
 * lines for a query and posts the matches back as a kind 4 task. The final branch applies those
 * matches if the search is still current.
 */
package com.jp.adblock.obfuscated;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.graphics.pdf.models.PageMatchBounds;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import np.NPFog;

public final class MultiTaskRunnable implements Runnable {
    /**
     * Selects the branch in run; any value above 3 runs the final branch, which applies search
     * matches.
     */
    public final byte kind;
    public final Object target;
    public final Object argument;
    public final Object detail;
    /**
     * Holds the padding, notification id or search id, depending on kind.
     */
    public final int number;
    public final Object extra;

    /**
     * The caller must pass objects whose types match the casts in run for the chosen kind, or run
     * fails with ClassCastException.
     */
    public MultiTaskRunnable(Object target, int number, Object argument, Comparable detail, Object extra, byte kind) {
        this.kind = kind;
        this.target = target;
        this.number = number;
        this.argument = argument;
        this.detail = detail;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Page counter used by the PDF search in kind 2.
        int pageIndex = 0;
        switch (this.kind) {
            case 0: {
                ImageView imageView = (ImageView) this.target;
                DownloadItem downloadItem = (DownloadItem) this.argument;
                CardView cardView = (CardView) this.detail;
                int padding = this.number;
                FileType fileType = (FileType) this.extra;
                // Only update the view if it still shows the same item
                if (ObjectUtils.areEqual(imageView.getTag(), downloadItem.tag)) {
                    cardView.setContentPadding(padding, padding, padding, padding);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setImageResource(fileType.iconRes);
                }
                return;
            }
            case 1: {
                Context context = (MainActivity) this.target;
                int notificationId = this.number;
                String title = (String) this.argument;
                String message = (String) this.detail;
                Uri uri = (Uri) this.extra;
                String channelName = context.getString(NPFog.d(2139269804));
                // The channel id is the package name plus .downloads, so each call targets the
                // same channel; creating an existing channel again only updates it.
                String channelId = BitUtils.concat(context.getPackageName(), ".downloads");
                NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
                channel.setDescription(channelName);
                NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                // With no manager the channel is not created, but the notification is still
                // attempted.
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
                BrowserUtils.showDownloadNotification(context, notificationId, title, message, uri);
                return;
            }
            case 2: {
                PdfViewHost pdfView = (PdfViewHost) this.target;
                int searchId = this.number;
                String query = (String) this.argument;
                Uri uri = (Uri) this.detail;
                DownloadCardCallback callback = (DownloadCardCallback) this.extra;
                // The text search calls used here need API 35; on older versions this branch posts
                // nothing.
                if (Build.VERSION.SDK_INT >= 35) {
                    ArrayList pending = new ArrayList<>();
                    try {
                        // The renderer and its descriptor are opened once and stored on the view,
                        // so later searches reuse them.
                        PdfRenderer renderer = pdfView.renderer;
                        if (renderer == null) {
                            ParcelFileDescriptor descriptor = pdfView.getContext().getContentResolver()
                                    .openFileDescriptor(uri, "r");
                            // A null descriptor ends the search without posting any result.
                            if (descriptor == null) {
                                return;
                            }
                            pdfView.fileDescriptor = descriptor;
                            renderer = new PdfRenderer(descriptor);
                            pdfView.renderer = renderer;
                        }
                        int pageCount = renderer.getPageCount();
                        int matchCount = 0;
                        int batchesPosted = 0;
                        while (pageIndex < pageCount) {
                            // Stop when a newer search has started or the view was released
                            if (searchId != pdfView.requestId || pdfView.destroyed) {
                                return;
                            }
                            // Caps the total matches at 10000 across all pages.
                            if (matchCount >= 10000) {
                                break;
                            }
                            PdfRenderer.Page page = renderer.openPage(pageIndex);
                            int nextCount;
                            matches: {
                                try {
                                    // Each match is stored with its page index. Reaching the cap
                                    // leaves the labelled block with nextCount one past the cap,
                                    // which stops the page loop on the next pass, and finally
                                    // closes the page either way.
                                    for (Object result : PdfApiCompat.searchText(page, query)) {
                                        PageMatchBounds bounds = PdfApiCompat.toMatchBounds(result);
                                        nextCount = matchCount + 1;
                                        if (matchCount < 10000) {
                                            pending.add(new IndexedList(pageIndex, Objects.requireNonNull(PdfApiCompat.getBounds(bounds))));
                                            matchCount = nextCount;
                                            continue;
                                        }
                                        break matches;
                                    }
                                    nextCount = matchCount;
                                } finally {
                                    page.close();
                                }
                            }
                            // Deliver the first batch right away, then every ten pages
                            if (!pending.isEmpty() && (batchesPosted == 0 || pageIndex % 10 == 9)) {
                                // With matches on page 0, the first batch goes out right after
                                // that page; later batches go out after pages 9, 19, 29 and so on,
                                // each as a copy so the working list can be cleared.
                                ArrayList batch = new ArrayList<>(pending);
                                pending.clear();
                                pdfView.mainHandler.post(new UiRunnable(searchId, pdfView, batch, callback, (byte) 4));
                                batchesPosted = 1;
                            }
                            pageIndex++;
                            matchCount = nextCount;
                        }
                    } catch (Exception ignored) {
                        // Results found so far are still delivered below
                    }
                    // The rest, possibly an empty list, is posted once the loop ends or an
                    // exception stops it, so the UI gets a final batch unless the search was
                    // superseded.
                    ArrayList batch = new ArrayList<>(pending);
                    pending.clear();
                    pdfView.mainHandler.post(new UiRunnable(searchId, pdfView, batch, callback, (byte) 4));
                }
                return;
            }
            case 3: {
                Iterable lines = (List) this.target;
                int searchId = this.number;
                SuggestionRecyclerView suggestionRecyclerView = (SuggestionRecyclerView) this.argument;
                String query = (String) this.detail;
                DownloadCardCallback callback = (DownloadCardCallback) this.extra;
                ArrayList matches = new ArrayList<>();
                Iterator iterator = lines.iterator();
                int lineIndex = 0;
                // Each line is searched again from just past the previous hit: a hit at offset 4
                // for a 3-character query resumes at 7.
                scan: while (iterator.hasNext()) {
                    int nextLine = lineIndex + 1;
                    String line = (String) iterator.next();
                    int from = 0;
                    // The request id is checked before every search step; if a newer search has
                    // changed it, the task returns without posting anything.
                    while (searchId == suggestionRecyclerView.requestId) {
                        int found = StringSearch.indexOf(line, query, from, true);
                        if (found >= 0) {
                            // Each match records the line index and the character offset.
                            matches.add(new TextMatch(lineIndex, found));
                            // At 10000 matches the whole scan stops, and the matches so far are
                            // still posted.
                            if (matches.size() < 10000) {
                                from = found + query.length();
                                continue;
                            }
                            break scan;
                        }
                        // When a line has no more hits, the line index advances and the outer loop
                        // moves to the next line.
                        lineIndex = nextLine;
                        continue scan;
                    }
                    return;
                }
                // View.post runs the final branch on the UI thread with the collected matches.
                suggestionRecyclerView.post(new MultiTaskRunnable(searchId, suggestionRecyclerView, matches, query, callback));
                return;
            }
            default: {
                int searchId = this.number;
                SuggestionRecyclerView suggestionRecyclerView = (SuggestionRecyclerView) this.target;
                ArrayList matches = (ArrayList) this.argument;
                String query = (String) this.detail;
                DownloadCardCallback callback = (DownloadCardCallback) this.extra;
                // Results of a superseded search are dropped
                if (searchId == suggestionRecyclerView.requestId) {
                    // The view receives the query length with the matches; the callback then
                    // receives the match count.
                    suggestionRecyclerView.regroup(query.length(), matches);
                    callback.onResult(matches.size());
                }
                return;
            }
        }
    }

    /**
     * Convenience constructor for kind 0, the download icon update.
     */
    public MultiTaskRunnable(ImageView imageView, DownloadItem downloadItem, CardView cardView, int padding, FileType fileType) {
        this.kind = 0;
        this.target = imageView;
        this.argument = downloadItem;
        this.detail = cardView;
        this.number = padding;
        this.extra = fileType;
    }

    /**
     * Builds the kind 4 task that hands search matches back to the view; its argument order
     * differs from the general constructor.
     */
    public MultiTaskRunnable(int searchId, SuggestionRecyclerView suggestionRecyclerView, ArrayList matches, String query, DownloadCardCallback callback) {
        this.kind = 4;
        this.number = searchId;
        this.target = suggestionRecyclerView;
        this.argument = matches;
        this.detail = query;
        this.extra = callback;
    }
}

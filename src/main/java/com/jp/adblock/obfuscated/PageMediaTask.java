/*
 * Runs one of two background jobs chosen by kind. Kind 0 takes text and lists the apps that can
 * act on it, both as shared plain text and, when the text parses as an intent URI, as a browsable
 * link. Kind 1 fetches a document by id through a content URI and stores it as a PDF in the cache.
 * It keeps the document open in the activity's reply field and answers with a JSON list of page
 * sizes. Any throwable from either job leaves call() unchanged through rethrow.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.oh.bro.pagemedia.PageMediaActivity;
import com.oh.bro.pagemedia.PageMediaProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URISyntaxException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Result;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import org.json.JSONArray;
import org.json.JSONObject;

public final class PageMediaTask implements Callable {
    /**
     * The Context constructor sets kind 0 and the PageMediaActivity constructor sets kind 1;
     * call() treats any value other than 0 like 1.
     */
    public final byte kind;
    /**
     * Holds the text to list apps for in kind 0, or the document id in kind 1.
     */
    public final String text;
    public final Context context;

    public PageMediaTask(PageMediaActivity pageMediaActivity, String str) {
        this.kind = (byte) 1;
        this.context = pageMediaActivity;
        this.text = str;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                try {
                    String str = this.text;
                    Context context = this.context;
                    ArrayList result;
                    try {
                        // Resolves apps that accept the text as shared plain text.
                        Intent typeAndNormalize = new Intent("android.intent.action.SEND").setTypeAndNormalize("text/plain");
                        typeAndNormalize.putExtra("android.intent.extra.TEXT", str);
                        PackageManager packageManager = context.getApplicationContext().getPackageManager();
                        List<ResolveInfo> listQueryIntentActivities = packageManager.queryIntentActivities(typeAndNormalize, 131073);
                        ArrayList arrayList = new ArrayList();
                        try {
                            // Succeeds only when the text is a valid intent URI; otherwise the
                            // catch below skips this lookup.
                            Intent intentParseUri = Intent.parseUri(str, 1);
                            intentParseUri.addCategory("android.intent.category.BROWSABLE");
                            // With BROWSABLE added and component and selector cleared, the parsed
                            // intent resolves through matching filters alone, never to a component
                            // or selector named in the URI.
                            intentParseUri.setComponent(null);
                            intentParseUri.setSelector(null);
                            arrayList.addAll(packageManager.queryIntentActivities(intentParseUri, 131073));
                        } catch (URISyntaxException unused) {
                            // Not a parsable URI: only the share targets are listed.
                        }
                        // The LinkedHashSet drops entries found in both lists and keeps first-seen
                        // order, so link handlers come before share targets.
                        AbstractCollection abstractCollection = new LinkedHashSet();
                        abstractCollection.addAll(IntentHelper.buildAppList(packageManager, arrayList, false));
                        abstractCollection.addAll(IntentHelper.buildAppList(packageManager, listQueryIntentActivities, true));
                        result = new ArrayList(abstractCollection);
                    } catch (Exception unused) {
                        // Any failure while querying yields an empty list instead of an error.
                        result = new ArrayList();
                    }
                    return result;
                } catch (Throwable th) {
                    throw rethrow(th);
                }
            default:
                try {
                    PageMediaActivity activity = (PageMediaActivity) this.context;
                    String id = this.text;
                    // The activity keeps one open document at a time, and the previous one is
                    // closed before the new fetch so it is not left open once replaced.
                    ObjectPair objectPair = activity.reply;
                    if (objectPair != null) {
                        PdfDocumentHolder previousHolder = (PdfDocumentHolder) objectPair.second;
                        if (previousHolder != null) {
                            previousHolder.close();
                        }
                    }
                    activity.reply = null;
                    int i = PageMediaProvider.defaultFlags;
                    String session = activity.session;
                    // session is needed to build the URI; if it is unset this throws.
                    if (session == null) {
                        ObjectUtils.throwUninitializedProperty("session");
                        throw null;
                    }
                    // For id "7", for example, the URI is the session's page media URI with "file"
                    // appended as a path segment and id=7 as a query parameter.
                    Uri uriBuild = AtomicHelper.buildPageMediaUri(activity, session).buildUpon().appendPath("file").appendQueryParameter("id", id).build();
                    File cacheDir = new File(activity.getCacheDir(), "page_media_view");
                    cacheDir.mkdirs();
                    // Every fetch writes to this same file and overwrites the last document, which
                    // is why the previous holder is closed first.
                    File file = new File(cacheDir, "doc.pdf");
                    // Copies the document into the cache; any failure becomes an error result.
                    Object outcome;
                    try {
                        boolean copied = true;
                        // A null descriptor, a missing or non-200 header, or any exception all end
                        // in the 404 response below.
                        ParcelFileDescriptor parcelFileDescriptorOpenFileDescriptor = activity.getContentResolver().openFileDescriptor(uriBuild, "r");
                        if (parcelFileDescriptorOpenFileDescriptor == null) {
                            copied = false;
                        } else {
                            ParcelFileDescriptor.AutoCloseInputStream autoCloseInputStream = new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptorOpenFileDescriptor);
                            boolean written;
                            try {
                                // The stream opens with a one-line JSON header, and its "s" field
                                // must be 200 for the body to be saved.
                                String strReadFirstLine = PageMediaActivity.readFirstLine(autoCloseInputStream);
                                JSONObject jSONObject = strReadFirstLine != null ? new JSONObject(strReadFirstLine) : null;
                                if (jSONObject == null || jSONObject.optInt("s") != 200) {
                                    written = false;
                                } else {
                                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                                    try {
                                        // Copies the rest of the stream into doc.pdf using an
                                        // 8192-byte buffer.
                                        kotlin.io.ByteStreamsKt.copyTo(autoCloseInputStream, fileOutputStream, 8192);
                                    } catch (Throwable copyError) {
                                        // closeFinally closes the output while keeping the copy
                                        // error as the primary one, which is then rethrown.
                                        kotlin.io.CloseableKt.closeFinally(fileOutputStream, copyError);
                                        throw copyError;
                                    }
                                    fileOutputStream.close();
                                    written = true;
                                }
                            } catch (Throwable readError) {
                                kotlin.io.CloseableKt.closeFinally(autoCloseInputStream, readError);
                                throw readError;
                            }
                            autoCloseInputStream.close();
                            if (!written) {
                                copied = false;
                            }
                        }
                        // outcome is true only when the descriptor opened and the body was
                        // written; a thrown error becomes a Result.Failure instead.
                        outcome = copied;
                    } catch (Throwable failure) {
                        outcome = new Result.Failure(failure);
                    }
                    Boolean bool = Boolean.FALSE;
                    // A failure counts as false, so read errors and bad headers share the same
                    // 404.
                    if (outcome instanceof Result.Failure) {
                        outcome = bool;
                    }
                    if (!((Boolean) outcome).booleanValue()) {
                        return PageMediaActivity.errorResponse(404);
                    }
                    PdfDocumentHolder pdfDocumentHolder;
                    try {
                        pdfDocumentHolder = new PdfDocumentHolder(file);
                    } catch (Exception unused) {
                        // The file was saved but the holder cannot open it as a PDF, so the file
                        // is deleted and the answer is 415.
                        file.delete();
                        return PageMediaActivity.errorResponse(415);
                    }
                    // Stored together with its id so that the next kind 1 call can close it; the
                    // document stays open until then.
                    activity.reply = new ObjectPair(id, pdfDocumentHolder);
                    JSONObject response = new JSONObject();
                    JSONArray pages = new JSONArray();
                    ArrayList pageSizes;
                    // Locking the holder keeps others from using its renderer while pages are
                    // read. PdfRenderer allows only one open page at a time, so each page is
                    // closed before the next one opens.
                    synchronized (pdfDocumentHolder) {
                        IntRange pageRange = ClampUtils.rangeUntil(0, pdfDocumentHolder.renderer.getPageCount());
                        pageSizes = new ArrayList(CollectionUtils3.sizeOrDefault(pageRange, 10));
                        Iterator pageIterator = pageRange.iterator();
                        while (((IntIterator) pageIterator).hasNext()) {
                            int pageIndex = ((IntIterator) pageIterator).nextInt();
                            PdfRenderer.Page pageOpenPage = pdfDocumentHolder.renderer.openPage(pageIndex);
                            ObjectPair pageSize;
                            try {
                                pageSize = new ObjectPair(pageOpenPage.getWidth(), pageOpenPage.getHeight());
                            } catch (Throwable pageError) {
                                kotlin.jdk7.AutoCloseableKt.closeFinally(pageOpenPage, pageError);
                                throw pageError;
                            }
                            kotlin.jdk7.AutoCloseableKt.closeFinally(pageOpenPage, null);
                            pageSizes.add(pageSize);
                        }
                    }
                    Iterator sizeIterator = pageSizes.iterator();
                    while (sizeIterator.hasNext()) {
                        ObjectPair size = (ObjectPair) sizeIterator.next();
                        // Each page becomes a [width, height] pair. A two-page document with 612
                        // by 792 pages gives {"pages":[[612,792],[612,792]]}.
                        pages.put(new JSONArray().put(((Number) size.first).intValue()).put(((Number) size.second).intValue()));
                    }
                    JSONObject jSONObjectPut = response.put("pages", pages);
                    return PageMediaActivity.jsonResponse(jSONObjectPut);
                } catch (Throwable th) {
                    throw rethrow(th);
                }
        }
    }

    /**
     * Kind 0 only uses the context to reach the application's package manager.
     */
    public PageMediaTask(Context context, String str) {
        this.kind = (byte) 0;
        this.text = str;
        this.context = context;
    }

    // Rethrows any throwable from call() without wrapping or declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

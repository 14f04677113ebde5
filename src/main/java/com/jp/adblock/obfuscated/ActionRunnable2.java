package com.jp.adblock.obfuscated;

import kotlinx.coroutines.Job;

import android.content.ContentResolver;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.io.File;

import kotlin.Result;
import np.NPFog;
import kotlin.Unit;

public final class ActionRunnable2 implements Provider {
  public final byte kind;
  public final FileDownloader host;

  public ActionRunnable2(FileDownloader fileDownloader, byte b) {
    this.kind = b;
    this.host = fileDownloader;
  }

  @Override
  public final Object run() {
    Unit unit = Unit.INSTANCE;

    switch (kind) {
      case 0:
        ViewGroup findBarContainer = host.pageContainer;

        // Without a page provider there is nothing to search, so the bar is not shown.
        if (host.pageProvider == null) {
          return unit;
        }

        // Inflates only into an empty container, so a second open reuses the existing bar and does
        // not attach its listeners twice.
        if (findBarContainer.getChildCount() == 0) {
          MainActivity context = host.activity;

          View inflated = context.getLayoutInflater().inflate(R.layout.find_on_page, findBarContainer, true);

          TextView findOnPageEdittext = (EditText) inflated.findViewById(R.id.find_on_page_edittext);

          TabManager tm = context.tabsManager;

          if (tm != null && tm.isPrivateMode()) {
            // In private mode one extra IME flag is OR-ed into the field's current options; the
            // options it already has are kept.
            findOnPageEdittext.setImeOptions(findOnPageEdittext.getImeOptions() | 0x1000000);
          }

          findOnPageEdittext.addTextChangedListener(new TextChangeDispatcher(host, (byte) 2));
          findOnPageEdittext.setOnEditorActionListener(new EditorActionListener(host, (byte) 2));

          inflated.findViewById(NPFog.d(2140908454)).setOnClickListener(new FileViewerClickListener(host, (byte) 3));
          inflated.findViewById(NPFog.d(2140908475)).setOnClickListener(new FileViewerClickListener(host, (byte) 4));
          inflated.findViewById(NPFog.d(2140908366)).setOnClickListener(new ViewClickDispatcher(findOnPageEdittext, host, (byte) 4));
        }

        // This runs on every open, whether the bar was just inflated or already there.
        host.setBarVisible(true);
        host.opened = true;

        PdfViewHost pdfView = host.pdfView;

        if (pdfView != null) {
          pdfView.clearSelection();
        }

        host.toolbar.setVisibility(View.INVISIBLE);
        findBarContainer.setVisibility(View.VISIBLE);

        // The field is looked up in the container again because the inflated view exists only on
        // the first open.
        EditText editText = (EditText) findBarContainer.findViewById(R.id.find_on_page_edittext);
        editText.requestFocus();
        editText.selectAll();

        // Further work on the field is posted to run later on the container's UI thread, after the
        // current message.
        findBarContainer.post(new DispatchRunnable2(host, editText, (byte) 0));

        // A query left from an earlier open is searched again at once.
        if (host.searchQuery.length() > 0) {
          host.runSearch();
        }
        return unit;

      case 1:
        String filename = host.title;
        File source = host.cacheFile;

        // Without a cached file there is nothing to save, and no dialog appears.
        if (source != null) {
          String finalUrl = host.url;

          if (finalUrl == null) {
            finalUrl = "";
          }

          String mime = host.mimeType;

          if (mime == null) {
            mime = "*/*";
          }

          String targetName = MimeUtils.buildFileName(filename, mime);

          MainActivity context = host.activity;

          TabRestorer restorer =
              new TabRestorer(host, source, finalUrl, (byte) 4);

          AppUtils.showSaveDialog(context, targetName, filename,
              kotlin.collections.CollectionsKt.emptyList(), restorer);
        }
        return unit;

      case 2:
        MainActivity context = host.activity;

        Job loadJob = host.loadJob;
        // While the previous load job is still active, share does nothing, so repeated taps cannot
        // start parallel jobs.
        if (loadJob != null && loadJob.isActive()) {
          return unit;
        }

        File cache = host.cacheFile;

        if (cache == null) {
          cache = null;
        }

        Uri contentUri = host.contentUri;

        if (cache == null && contentUri != null
            && ObjectUtils.areEqual(contentUri.getScheme(), "content")) {

          String mime = host.mimeType;

          // A null MIME, or one with no slash such as "pdf", is replaced by
          // ContentResolver.getType. A thrown error is wrapped in Result.Failure and ends up as
          // null.
          if (mime == null || !StringUtils.contains(mime, '/')) {
            Object resolved;
            try {
              ContentResolver cr = context.getContentResolver();
              resolved = cr.getType(contentUri);
            } catch (Throwable t) {
              resolved = new Result.Failure(t);
            }
            mime = (String) (resolved instanceof Result.Failure ? null : resolved);
          }

          SharedUri payload =
              new SharedUri(contentUri,
                  ScreenState.resolveMimeType(host.title, mime));

          ScreenState.shareFiles(context, AppUtils.listOf(payload));
          return unit;
        }

        if (cache == null) {
          if (contentUri != null && ObjectUtils.areEqual(contentUri.getScheme(), "file")) {
            String path = contentUri.getPath();
            cache = path != null ? new File(path) : null;
          } else {
            cache = null;
          }

          if (cache == null) return unit;
        }

        // The job is stored in host.loadJob so the active-job check above sees it on the next
        // call.
        host.loadJob = AppUtils.launch(host.scope, null,
            new SuspendTaskLambda(host, cache, null, (byte) 4),
            3);

        return unit;

      case 3:
        host.shareFile();
        return unit;

      case 4:
        // Flips the bar's current visibility each time; the default branch does the same for kinds
        // above 4.
        host.setBarVisible(!host.barVisible);
        return unit;

      default:
        host.setBarVisible(!host.barVisible);
        return unit;
    }
  }
}

package com.oh.bro.utils;

import android.app.Application;
import android.content.res.AssetManager;
import android.util.Log;

import com.jp.commons.async.Async;
import com.jp.commons.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.function.Consumer;

import kotlinx.coroutines.Job;

/**
 * general utils to help us work with asset files in our app
 **/
final public class MyAssetUtils {

  private MyAssetUtils() {
  }

  /**
   * Copies in 1024-byte chunks until end of stream; closing both streams is left to the caller.
   */
  private static void copyFile(InputStream in, OutputStream out) throws IOException {
    byte[] buffer = new byte[1024];
    int read;
    while ((read = in.read(buffer)) != -1) {
      out.write(buffer, 0, read);
    }
  }

  /** 
   * <h2>WARNING:</h2>
   * <p>
   * This will block the calling thread until it finishes copying
   * </p>
   * 
   * copy file from asset to other directory
   * @param context application context to access assets
   * @param srcFile file path in asset folder
   * @param destPath file path in device
   * @return true if success, false otherwise
   **/
  public static boolean copyFileFromAsset(Application context, String srcFile, String destPath) {
    AssetManager assetManager = context.getAssets();
    InputStream in = null;
    OutputStream out = null;
    boolean status;
    try {
      in = assetManager.open(srcFile);
      // Harmless if the file exists: the stream below truncates and overwrites it.
      new File(destPath).createNewFile();
      out = new FileOutputStream(destPath);
      copyFile(in, out);
      out.flush();
      status = true;
    } catch (Exception e) {
      status = false;
    } finally {
      Utils.safeClose(in, out);
    }
    return status;
  }

  /**
   * copy files from assets in different thread
   *
   * @param context application context to access assets
   * @param fromAssetPath from asset path parent folder
   * @param toPath        destination folder on the device
   * @param onStart       callback handed to the completable
   * @param onError error while copying will be handled here
   * @return job of the completable, can be cancelled to stop the copying
   **/
  public static Job copyFilesFromAnAssetFolder(Application context, String fromAssetPath, File toPath,
                                               Runnable onStart, Consumer<Throwable> onError) {
    // Work gets its own new single-thread dispatcher; Async.main is passed for the callbacks.
    return Async.completable(
        Async.newSingleThreadDispatcher()
        , Async.main
        , signal -> {
          AssetManager assetManager = context.getAssets();
          String[] files = null;
          try {
            // A listing failure is only logged; files stays null and the job still completes.
            files = assetManager.list(fromAssetPath);
          } catch (Exception e) {
            Log.e("tag", "Failed to get asset file list.", e);
          }
          if (files != null) {
            for (String filename : files) {
              InputStream in = null;
              OutputStream out = null;
              try {
                in = assetManager.open(fromAssetPath + '/' + filename);
                // Existing files are overwritten; toPath must already exist, or every file is
                // skipped.
                out = new FileOutputStream(new File(toPath, filename));
                copyFile(in, out);
                out.flush();
              } catch (Exception ignored) {
                // skip files that fail to copy
              } finally {
                Utils.safeClose(in, out);
              }
            }
          }
          // Reached even when some or all files failed, since per-file errors are swallowed.
          signal.complete();
        }
        , onStart
        , onError
    );
  }


}

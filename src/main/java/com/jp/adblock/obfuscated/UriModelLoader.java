/*
 * Adapts a model for a delegate loader, with mode deciding the model type. Mode 0 turns a path
 * string into a Uri. Any other mode wraps a URL in a UrlModel. Decoding is then left to the
 * delegate.
 */
package com.jp.adblock.obfuscated;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.net.URL;

public final class UriModelLoader implements ResourceLoader {
   public final byte mode;
   public final ResourceLoader delegate;


   public UriModelLoader(ResourceLoader delegate, byte mode) {
      this.mode = mode;
      this.delegate = delegate;
   }

   @Override
   public final LoadResult decode(Object model, int width, int height, Options options) {
      byte mode = this.mode;
      ResourceLoader delegate = this.delegate;
      switch(mode) {
      case 0:
         String path = (String)model;
         boolean empty = TextUtils.isEmpty(path);
         Uri uri = null;
         if(!empty) {
            // A leading '/', char 47, marks an absolute file path. For example, "/sdcard/a.png"
            // becomes a file Uri.
            if(path.charAt(0) == 47) {
               uri = Uri.fromFile(new File(path));
            } else {
               uri = Uri.parse(path);
               // A string without a scheme, such as "images/a.png", is treated as a relative file
               // path.
               if(uri.getScheme() == null) {
                  uri = Uri.fromFile(new File(path));
               }
            }
         }

         // Returns null for an empty path, or when the delegate does not handle the Uri.
         if(uri != null && delegate.handles(uri)) {
            return delegate.decode(uri, width, height, options);
         }

         return null;
      default:
         URL url = (URL)model;
         UrlModel urlModel = new UrlModel(url);
         return delegate.decode(urlModel, width, height, options);
      }
   }

   @Override
   public final boolean handles(Object model) {
      // Accepts every model in both modes. A model of the wrong type throws ClassCastException at
      // the cast.
      switch(this.mode) {
      case 0:
         String path = (String)model;
         break;
      default:
         URL url = (URL)model;
      }

      return true;
   }
}

package com.jp.adblock.obfuscated;

import android.graphics.pdf.content.PdfPageTextContent;
import kotlin.jvm.functions.Function1;

// Maps a PDF page's text content to its plain text
public final class PageTextExtractor implements Function1 {

  @Override
  public final Object invoke(Object obj) {
    // Throws ClassCastException for anything but a PdfPageTextContent.
    PdfPageTextContent textContent = (PdfPageTextContent) obj;
    String text = textContent.getText();
    return text;
  }
}

package com.jp.adblock.obfuscated;

import android.graphics.pdf.content.PdfPageTextContent;

// Maps a PDF page's text content to its plain text
public final class PageTextExtractor implements ValueFilter {

  @Override
  public final Object extractText(Object obj) {
    // Throws ClassCastException for anything but a PdfPageTextContent.
    PdfPageTextContent textContent = (PdfPageTextContent) obj;
    String text = textContent.getText();
    return text;
  }
}

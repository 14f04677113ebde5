/*
 * Drives the header views of a download sheet around one current name, defaultName. applyValue and
 * commitName keep the field and defaultName in step, and each accepted change redraws the type
 * icon through updateViews before the listener hears of it. setUrl captures the subtitle once and
 * then posts the work that fits the url below it in the same line. showAction builds the action
 * row on its first call and only retargets it afterwards.
 */
package com.jp.adblock.obfuscated;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * The header a download sheet shows in place of its title: the file name in an edit field, a
 * subtitle (size or progress), the file's icon or thumbnail in a card, the source url once known,
 * and an action row (the download folder with a button to change it). Built by
 * UiHelpers.showEditPopup.
 */
public final class DownloadHeader {
    public final DialogLayout sheet;
    public final EditText nameInput;
    public final TextView subtitleView;
    public final LinearLayout actions;
    public final CardView card;
    public final ImageView thumbnail;
    /** The name the sheet was opened with. */
    public final String initialValue;
    /** Told the new name when an edited name is committed; null when renaming is not offered. */
    public final ListConsumer2 listener;
    /** The line the source url is fitted into. */
    public final View view;
    /**
     * The current name: it picks the file's icon, is put back when the field holds nothing
     * usable, and is what the download is saved under once the field has lost focus.
     */
    public String defaultName;
    /** Set once a real thumbnail is loaded into the card, so the type icon is not drawn over it. */
    public boolean showThumbnail;
    /** The stored file the name belongs to, when the sheet is about an existing download. */
    public String file;
    /** The subtitle given at creation; the url line goes below it. */
    public String subtitle;
    /** The url last asked for; an older pending fit is dropped. */
    public String currentKey;
    public TextView actionText;
    public View actionView;

    public DownloadHeader(DialogLayout sheet, EditText nameInput, TextView subtitleView, LinearLayout actions, CardView card, ImageView thumbnail, String initialValue, ListConsumer2 listener) {
        this.sheet = sheet;
        this.nameInput = nameInput;
        this.subtitleView = subtitleView;
        this.actions = actions;
        this.card = card;
        this.thumbnail = thumbnail;
        this.initialValue = initialValue;
        this.listener = listener;
        // view is the subtitle line itself, so the width measured in update is the width the url
        // is drawn into.
        this.view = subtitleView;
        this.defaultName = initialValue;
    }

    /** Shows a name in the field and makes it the current and fallback name. */
    public final void applyValue(String value) {
        // Null becomes the empty string, so commitName never compares against null.
        String name = value != null ? value : "";
        this.nameInput.setText(name);
        this.defaultName = name;
    }

    /** Shows the icon of the current name's file type, unless a thumbnail is shown. */
    public final void updateViews() {
        // Once a thumbnail is showing, renames leave it in place instead of swapping in a type
        // icon.
        if (this.showThumbnail) {
            return;
        }
        String name = this.defaultName != null ? this.defaultName : "";
        // Both the MIME type and the category come from the name alone, so an accepted rename to
        // another extension changes the icon at once.
        FileType category = ScreenState.guessFileCategory(name, MimeUtils.guessMimeType(name));
        this.card.setVisibility(View.VISIBLE);
        this.thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.thumbnail.setImageResource(category.iconRes);
    }

    /** Records the stored file this header names. */
    public final void setFileName(String file) {
        this.file = file;
    }

    /**
     * Shows where the download comes from. The url is fitted to the line's width once it is
     * laid out.
     */
    public final void setUrl(String url) {
        this.currentKey = url;
        // Captured only on the first call: update writes the url into subtitleView, so capturing
        // again would fold the old url into the base and stack url lines.
        if (this.subtitle == null) {
            // A hidden subtitle counts as empty, so the url then has the line to itself.
            CharSequence shown = this.subtitleView.getVisibility() == View.VISIBLE ? this.subtitleView.getText() : null;
            this.subtitle = shown != null ? shown.toString() : "";
        }
        this.view.post(new DispatchRunnable(this, url, (byte) 13));
    }

    /** Fits the url into the subtitle line, middle-ellipsized, under the given subtitle. */
    public final void update(String url) {
        // Text width inside the padding; a 600 px line with 24 px padding on each side leaves 552
        // px.
        int width = this.view.getWidth() - this.view.getPaddingLeft() - this.view.getPaddingRight();
        // Before the first layout getWidth is 0, which would go negative once the padding is taken
        // off, so the width is clamped to 0.
        CharSequence fitted = TextUtils.ellipsize(url, this.subtitleView.getPaint(), Math.max(width, 0), TextUtils.TruncateAt.MIDDLE);
        String base = this.subtitle != null ? this.subtitle : "";
        // With subtitle "2 MB" the text becomes "2 MB", a newline and the fitted url over two
        // lines; with an empty subtitle the url alone fills one line.
        this.subtitleView.setText(base.length() == 0 ? fitted : base + "\n" + fitted);
        this.subtitleView.setMaxLines(base.length() == 0 ? 1 : 2);
        this.subtitleView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the action row: the message, and a button with the label that runs the action. A
     * later call replaces the message and the action.
     */
    public final void showAction(CharSequence message, Runnable action, String buttonLabel) {
        // Built once, on the first call; later calls reuse the same text and button.
        if (this.actionText == null) {
            TextView text = new TextView(this.actions.getContext());
            // A start ellipsis keeps the end of a long message, such as the last folders of a
            // path.
            text.setEllipsize(TextUtils.TruncateAt.START);
            text.setSingleLine(true);
            // Zero width with weight 1 lets the message take whatever space the button leaves.
            this.actions.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            Button button = new Button(this.actions.getContext());
            button.setAllCaps(false);
            this.actions.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.actionText = text;
            this.actionView = button;
        }
        this.actionText.setText(message);
        ((Button) this.actionView).setText(buttonLabel);
        // Re-enabled here because the previous click left it disabled.
        this.actionView.setEnabled(true);
        // A new listener replaces the old one, so only the latest action runs.
        this.actionView.setOnClickListener(v -> {
            // Disabled while the action runs, so a double tap does not open it twice.
            v.setEnabled(false);
            action.run();
            v.post(() -> new BookmarkObserver(this, (byte) 15).invoke());
        });
        this.actions.setVisibility(View.VISIBLE);
    }

    /**
     * Called when the name field loses focus. An unusable name puts the fallback back; a changed
     * one becomes the current name and goes to the listener.
     */
    public final void commitName() {
        String name = CommonUtils.toSafeFileName(this.nameInput.getText().toString());
        // Text that CommonUtils.toSafeFileName turns into null or empty counts as unusable.
        if (name == null || name.length() == 0) {
            this.nameInput.setText(this.defaultName);
            return;
        }
        // An unchanged name does nothing, so leaving the field without editing neither redraws nor
        // renames.
        if (name.equals(this.defaultName)) {
            return;
        }
        this.defaultName = name;
        // The icon is redrawn before the listener runs, so it already matches the new name.
        updateViews();
        if (this.listener != null) {
            this.listener.onResult(name);
        }
    }
}

/*
 * Holds, as final fields, the views of the settings popup's search, all handed in once by the
 * constructor. Several roles share one view: results serves as view, heightView and host,
 * scrollView as anchor, and input as editText. Code that reads any of these names therefore
 * reaches the same object.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

/**
 * The parts of the settings popup's search: the search bar with its input and clear button,
 * the results list with its empty view, and the settings list it searches. While results show,
 * the results list is kept at least as tall as the settings scroll view, so the popup does not
 * shrink as the user types.
 */
public final class MinHeightUpdater {
    /** Holds the settings list and moves to a found setting. */
    public final RequestBuilder owner;
    public final View searchBar;
    public final EditText input;
    public final EditText editText;
    public final View clearButton;
    public final ViewGroup results;
    public final View emptyView;
    public final View scroller;
    public final ScrollView scrollView;
    /** The view whose minimum height follows anchor's height. */
    public final View view;
    public final View anchor;
    /** Only while this shows does a change of its height update view. */
    public final View heightView;
    /** Where the height update is posted. */
    public final View host;

    /**
     * Takes no height or visibility action itself and only records the views, so the results list
     * and scroll view must already exist when this is built.
     */
    public MinHeightUpdater(RequestBuilder owner, View searchBar, EditText input, View clearButton,
                            ViewGroup results, View emptyView, View scroller, ScrollView scrollView) {
        this.owner = owner;
        this.searchBar = searchBar;
        this.input = input;
        this.editText = input;
        this.clearButton = clearButton;
        this.results = results;
        this.emptyView = emptyView;
        this.scroller = scroller;
        this.scrollView = scrollView;
        // Pairing results with scrollView here is what ties the results list's minimum height to
        // the settings scroll view.
        this.view = results;
        this.anchor = scrollView;
        this.heightView = results;
        this.host = results;
    }
}

/*
 * Keeps the current folder title in value, worked out at construction from the bookmark's parent
 * id and the links that folders collects. showPicker opens a SuggestionPopup whose choice goes to
 * a MultiActionHandler. That handler is given the bookmark, the activity, this controller and a
 * runnable bound to the button, to run after the move.
 */
package com.jp.adblock.obfuscated;

import android.widget.Button;

import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The "move to folder" button of the edit-link dialog: it shows the title of the folder that
 * holds the bookmark and, when tapped, lets the user move the bookmark to another folder.
 */
public final class MoveController {
    public final MainActivity activity;
    public final PersistentLink link;
    /** Title of the folder the bookmark is in; updated after a move. */
    public String value;

    public MoveController(MainActivity activity, PersistentLink link) {
        this.activity = activity;
        this.link = link;
        // folders runs here before any picker exists, so it reads the activity's adapter directly.
        this.value = AppUtils.getFolderTitle(activity, link.getParentId(), folders(activity));
    }

    /** The bookmark folders and links the activity's bookmark adapter holds, or none. */
    public static ArrayList folders(MainActivity activity) {
        ArrayList links = new ArrayList<>();
        LinkAdapter adapter = activity.bookmarksAdapter;
        // Without a bookmarks adapter or its list, the result is an empty list rather than null,
        // so callers can always iterate it.
        if (adapter != null && adapter.allLinks != null) {
            for (Object item : adapter.allLinks) {
                // Only PersistentLink entries are kept; anything else in the adapter list is
                // dropped.
                if (item instanceof PersistentLink) {
                    links.add(item);
                }
            }
        }
        return links;
    }

    public final String getLabel() {
        return value;
    }

    /**
     * Opens the folder picker. A folder is excluded as its own destination. After a move the
     * button shows the new folder's title.
     */
    public final void showPicker(Button button) {
        // When the bookmark has state 1 its own uuid is excluded. Otherwise listOfNotNull drops
        // the null and the list is empty.
        List excluded = CollectionUtils2.listOfNotNull(link.state == 1 ? link.getUuid() : null);
        DispatchRunnable2 onMoved = new DispatchRunnable2(button, this, (byte) 28);
        NameListener onChosen = new MultiActionHandler(link, activity, this, onMoved, (byte) 0);
        ((DialogLayout) new SuggestionPopup(activity, R.string.move_here, excluded, onChosen).popupWindow).show(false);
    }
}

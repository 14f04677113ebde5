/*
 * Feeds search suggestions into a RecyclerView and turns taps on them into actions on the main
 * screen's URL editor and tab manager. onAttachedToRecyclerView must run before any binding or
 * click, because it takes the editor, tab manager and tab icon background from the hosting
 * MainActivity. Web results and database results arrive separately. Each update method keeps the
 * other kind from the current list as clones, merges in the new batch and swaps in a whole new
 * list, with web rows first. Holders read the shared list by adapter position when clicked, and
 * the delete dialogs remove rows from it directly.
 */
package com.oh.bro.db.search_suggestions;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jp.commons.utils.ScreenUtils;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;
import com.oh.bro.globals.tab.MyTabMgr;
import com.oh.bro.recent_searches.RecentSearchManager;
import com.oh.bro.view.dialog.MyTwoButtonDialog.MyTwoButtonAlert;
import com.oh.bro.view.tab.MyTabModel;

import java.util.ArrayList;
import java.util.List;

public class SuggestionsAdapter extends RecyclerView.Adapter<SuggestionsAdapter.SuggestionHolder> {
    /**
     * Converted to pixels once at class load: 4dp around normal icons, 1dp around tab snapshots so
     * a snapshot fills most of the icon box.
     */
    private static final int FAVICON_PADDING = ScreenUtils.toPx(4f);
    private static final int TAB_ICON_PADDING = ScreenUtils.toPx(1f);
    /**
     * Replaced as a whole on every update; only the delete dialogs change it in place.
     */
    private ArrayList<Suggestion> mDataSet = new ArrayList<>();
    private EditText urlEditor;
    private MyTabMgr myTabMgr;
    private Drawable bgTabFavicon;
    /**
     * Kept so binding can reach the application context for Glide.
     */
    private RecyclerView mRecyclerView;

    /**
     * Swaps in a new empty list and redraws every row; the old list object is left as it was.
     */
    public void clearAll() {
        mDataSet = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        // Assumes the RecyclerView's context is the MainActivity itself; any other context makes
        // this cast throw.
        MainActivity mainActivity = (MainActivity) recyclerView.getContext();
        urlEditor = mainActivity.urlEditor;
        myTabMgr = mainActivity.myTabMgr;
        bgTabFavicon = mainActivity.getDrawable(R.drawable.bg_tab_favicon);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SuggestionHolder holder, int position) {
        try {

            // A stale or out-of-range position returns early, leaving the row showing whatever it
            // showed before.
            if (position < 0 || position > mDataSet.size() - 1) return;

            TextView titleTxt = holder.itemView.findViewById(R.id.suggestion_title);
            TextView urlTxt = holder.itemView.findViewById(R.id.suggestion_url);

            Suggestion s = mDataSet.get(position);

            // Web and recent-search rows carry only query text, so the title is hidden and up to
            // three lines of text are shown. Other rows show a title plus one line of URL.
            if (s.getSuggestionSourceEnum() == Suggestion.SuggestionSource.WEB ||
                    s.getSuggestionSourceEnum() == Suggestion.SuggestionSource.RECENT_SEARCHES) {
                titleTxt.setVisibility(View.GONE);
                urlTxt.setMaxLines(3);
            } else {
                titleTxt.setVisibility(View.VISIBLE);
                urlTxt.setMaxLines(1);
            }

            titleTxt.setText(s.getTitle());
            String url = s.getUrlOrEtc();
            urlTxt.setText(url);

            int drawableId;
            switch (s.getSuggestionSourceEnum()) {
                case BOOKMARK:
                    drawableId = R.drawable.ic_star_blue_24dp;
                    break;

                case HISTORY:
                    drawableId = R.drawable.ic_history_black_24dp;
                    break;

                case WEB:
                    drawableId = R.drawable.ic_search_black_24dp;

                    // A web suggestion whose whole text matches Patterns.WEB_URL, such as
                    // "example.com", gets the globe icon instead of the search icon.
                    if (Patterns.WEB_URL.matcher(url).matches()) {
                        drawableId = R.drawable.ic_globe_net;
                    }
                    break;

                case RECENT_SEARCHES:
                    drawableId = R.drawable.ic_recent_search_history_24dp;
                    break;

                // OPENED_TAB rows land here; their icon is then replaced by the tab snapshot
                // loaded through Glide.
                default:
                    drawableId = R.drawable.ic_search_black_24dp;
                    break;
            }

            ImageView faviconImg = holder.itemView.findViewById(R.id.suggestion_favicon);
            faviconImg.setImageResource(drawableId);
            final boolean isOpenedTab = s.getSuggestionSourceEnum() == Suggestion.SuggestionSource.OPENED_TAB;

            holder.actionButton.setImageResource(isOpenedTab ? R.drawable.ic_delete_24dp
                    : R.drawable.ic_insert_suggestion_black_24dp);

            // Padding and background are set in both branches because holders are recycled;
            // otherwise a row reused after a tab row would keep the tab background.
            if (isOpenedTab) {
                faviconImg.setPaddingRelative(TAB_ICON_PADDING, TAB_ICON_PADDING, TAB_ICON_PADDING, TAB_ICON_PADDING);
                faviconImg.setBackground(bgTabFavicon);

                // Glide is bound to the application context, so the load follows the application
                // lifecycle rather than the activity's.
                Application application = (Application) mRecyclerView.getContext().getApplicationContext();

                // The snapshot stays null when no tab has this uid, and Glide is then given a null
                // model.
                Bitmap snapshot = null;
                MyTabModel tab = myTabMgr.getTabByUid(s.getTabUid());

                if (tab != null) {
                    snapshot = tab.getSnapshot();
                }

                RequestBuilder builder = (RequestBuilder) Glide.with(application)
                        .load(snapshot)
                        .placeholder(R.drawable.empty);

                builder.into(faviconImg);
            } else {
                faviconImg.setPaddingRelative(FAVICON_PADDING, FAVICON_PADDING, FAVICON_PADDING, FAVICON_PADDING);
                faviconImg.setBackground(null);
            }

        } catch (Exception e) {
            // binding failures leave the row as it is
        }
    }

    @NonNull
    @Override
    public SuggestionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches row views itself.
        return new SuggestionHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_suggestion, parent, false));
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach the adapter. All
     * three update methods are synchronized, so one cannot read mDataSet while another is swapping
     * it.
     */
    public synchronized void updateDataSet(List<Suggestion> newSuggestions) {
        mDataSet = new ArrayList<>(newSuggestions);
        notifyDataSetChanged();
    }

    /**
     * Example: the current list is [W1, W2, B1] and the database gives [H1, H2]. The result is
     * [W1', W2', H1, H2], where W1' and W2' are clones. Earlier database rows are dropped.
     */
    public synchronized void updateDbSuggestions(List<Suggestion> dbSuggestions) {
        List<Suggestion> tmp = new ArrayList<>();
        for (Suggestion s : mDataSet) {
            if (s.getSuggestionSourceEnum() == Suggestion.SuggestionSource.WEB) {
                tmp.add(s.deepClone());
            }
        }
        tmp.addAll(dbSuggestions);
        updateDataSet(tmp);
    }

    /**
     * Example: the current list is [W1, B1, H1] and the web gives [W3]. The result is [W3, B1',
     * H1']: the old web rows are dropped and the new ones go in front.
     */
    public synchronized void updateWebSuggestions(List<Suggestion> webSuggestions) {
        List<Suggestion> tmp = new ArrayList<>();

        for (Suggestion s : mDataSet) {
            if (s.getSuggestionSourceEnum() != Suggestion.SuggestionSource.WEB) {
                tmp.add(s.deepClone());
            }
        }
        tmp.addAll(0, webSuggestions);
        updateDataSet(tmp);
    }

    final class SuggestionHolder extends RecyclerView.ViewHolder {
        public ImageButton actionButton;
        public TextView url, title;

        SuggestionHolder(View v) {
            super(v);

            actionButton = v.findViewById(R.id.action_button);
            actionButton.setOnClickListener(view -> {
                // NO_POSITION means the holder is not bound to a current item, so the tap is
                // ignored.
                int idx = getAdapterPosition();
                if (idx == RecyclerView.NO_POSITION) return;
                Suggestion s = mDataSet.get(idx);
                MainActivity mainActivity = (MainActivity) view.getContext();
                String url = s.getUrlOrEtc();

                // On a tab row the action button offers to close that tab. On any other row it
                // copies the text into the URL editor for editing instead of opening it.
                if (s.getSuggestionSourceEnum() == Suggestion.SuggestionSource.OPENED_TAB) {
                    MyTwoButtonAlert.build(mainActivity,
                            mainActivity.getString(R.string.delete_tab)
                                    .concat("?\n").concat(s.getTitle())
                                    .concat("\n").concat(url),
                            R.drawable.ic_delete_24dp,
                            mainActivity.getString(R.string.delete), which -> {
                                // list.remove finds the row by reference, since Suggestion keeps
                                // Object.equals. If the list was rebuilt while the dialog was
                                // open, s is an old object and nothing is removed from the new
                                // list.
                                mainActivity.myTabMgr.permRemoveTab(s.getTabUid());
                                mDataSet.remove(s);
                                notifyDataSetChanged();
                            }).show();
                } else {
                    if (!TextUtils.isEmpty(url) && !url.trim().isEmpty()) {
                        // Posted to the editor's queue so the text and focus change run after this
                        // click is handled; the cursor is placed at the end of the text.
                        urlEditor.post(() -> {
                            urlEditor.setText(url);
                            urlEditor.requestFocus();
                            urlEditor.setSelection(url.length());
                        });
                    }
                }
            });

            url = v.findViewById(R.id.suggestion_url);

            v.setOnClickListener(view -> {
                int idx = getAdapterPosition();
                if (idx == RecyclerView.NO_POSITION) return;
                Suggestion s = mDataSet.get(idx);
                MainActivity mainActivity = (MainActivity) view.getContext();

                // Tab rows switch to that tab instead of loading a URL, closing open popups first.
                if (s.getSuggestionSourceEnum() == Suggestion.SuggestionSource.OPENED_TAB) {
                    mainActivity.dismissAllPopups();
                    mainActivity.myTabMgr.switchToOpenedTab(s.getTabUid());
                    return;
                }

                String url = s.getUrlOrEtc();

                if (!TextUtils.isEmpty(url) && !url.trim().isEmpty()) {
                    // The tag marks these two setText calls as made by code. It is set before both
                    // and cleared right after, so only these changes carry it.
                    urlEditor.setTag("byProgram");
                    urlEditor.setText("");
                    urlEditor.setText(url);
                    urlEditor.setTag(null);
                }
                // Runs even when the URL is blank, so such a row commits whatever the editor
                // already holds.
                mainActivity.urlBarCommitAction();
            });

            v.setOnLongClickListener(view -> {
                Context context = view.getContext();
                int idx = getAdapterPosition();
                // Returns true even for a stale position, so every long press is consumed and
                // never also fires a click.
                if (idx == RecyclerView.NO_POSITION) return true;
                Suggestion s = mDataSet.get(idx);

                // Only recent-search rows can be deleted by long press; on other rows the press is
                // just consumed.
                if (s.getSuggestionSourceEnum() == Suggestion.SuggestionSource.RECENT_SEARCHES) {
                    String val = s.getUrlOrEtc();
                    MyTwoButtonAlert.build(context, context.getString(R.string.delete)
                            .concat(" ").concat(val).concat("?"), R.drawable.ic_delete_24dp,
                            context.getString(R.string.delete), which -> {
                                // Removes the entry from both the shown list and the stored recent
                                // searches. The list removal is by reference, as with tab
                                // deletion.
                                mDataSet.remove(s);
                                notifyDataSetChanged();
                                RecentSearchManager.remove(val);
                            }).show();
                }

                return true;
            });

        }
    }
}

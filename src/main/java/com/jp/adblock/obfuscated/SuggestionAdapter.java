/*
 * A RecyclerView adapter that runs in one of three modes, fixed by the constructor used: mode 0
 * shows the browser's suggestion rows, mode 1 a list of apps, and mode 2 the folders of a
 * folder-picker popup. getItemCount, getItemViewType, onCreateViewHolder and onBindViewHolder each
 * switch on mode. The untyped fields source, state and callback hold different objects in each
 * mode, so every cast must match that mode. In mode 0 the rows are the currentList of a
 * StateHolder that is built with a shared diff callback and a shared two-thread executor. View
 * types map item classes to row layouts, and binding fills each view and attaches click listeners
 * that carry the bound item. Mode 2 reads the items list, which its constructor starts empty.
 */
package com.jp.adblock.obfuscated;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Glide;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.bro.R;
import com.oh.bro.suggestions.ui.ChipFlowLayout;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import np.NPFog;

public final class SuggestionAdapter extends RecyclerView.Adapter {
	/**
	 * Static, so every mode-0 adapter passes the same diff callback into its CardBinder config.
	 */
	public static final DiffItemCallback TYPE_LIST = new DiffItemCallback((byte) 1);
	/**
	 * 0 for suggestions, 1 for the app list, 2 for the folder list; every overridden adapter
	 * method switches on it.
	 */
	public final byte mode;
	/**
	 * Mode 0: the StateHolder whose currentList is the row data; mode 1: the Context used to
	 * inflate rows; mode 2: the popup.
	 */
	public final Object source;
	/**
	 * Mode 0: the SuggestionsController used to find tabs for previews; mode 1: the List of
	 * DownloadManagerInfo rows; mode 2: null.
	 */
	public final Object state;
	/**
	 * Mode 0: the SuggestionsStyle, read for cardsPerRow; mode 1: the click ValueCallback; mode 2:
	 * null.
	 */
	public final Object callback;
	/** Mode 2: the folder picker popup this adapter lists folders for, and the folders shown. */
	public Object owner;
	/**
	 * Row data for mode 2, holding PersistentLink folders; only the mode-2 constructor creates it,
	 * so it stays null in the other modes.
	 */
	public List items;

	/**
	 * Mode 1: the row count and row contents come straight from the given list, and rows are
	 * inflated with the given context.
	 */
	public SuggestionAdapter(Context mainActivityContext, List topics, ValueCallback onTopicClick) {
		this.mode = 1;
		// Calling getClass() throws NullPointerException at once on a null context, instead of
		// failing later during inflation.
		mainActivityContext.getClass();
		this.source = mainActivityContext;
		this.state = topics;
		this.callback = onTopicClick;
	}

	/**
	 * Mode 0: the row data lives in a new StateHolder, and the controller and style are kept for
	 * binding tab previews and card rows.
	 */
	public SuggestionAdapter(SuggestionsController controller, SuggestionsStyle style) {
		this.mode = 0;
		DiffItemCallback diffCallback = TYPE_LIST;
		AdapterClickListener areItemsTheSame = new AdapterClickListener(this, null, (byte) 0);
		Object emptyState = StateHolder.EMPTY;
		FrameCallback fetch = new FrameCallback(this, (byte) 8);
		ExecutorService executor;
		// The executor is created lazily under CommonUtils.lock, so concurrent constructors end up
		// sharing one fixed pool of two threads instead of each creating its own.
		synchronized (CommonUtils.lock) {
			executor = CommonUtils.executor;
			if (executor == null) {
				executor = Executors.newFixedThreadPool(2);
				CommonUtils.executor = executor;
			}
		}
		CardBinder config = new CardBinder((byte) 7, executor, diffCallback, false);
		// The holder is built first and areItemsTheSame is then added to its listeners, so the
		// listener is in place from the holder's first use by this adapter.
		this.source = new StateHolder(fetch, config);
		((StateHolder) this.source).listeners.add(areItemsTheSame);
		this.state = controller;
		this.callback = style;
	}

	/**
	 * Mode 2: lists the folders the popup picked for its current folder; tapping a row opens
	 * that folder in the popup.
	 */
	public SuggestionAdapter(SuggestionPopup popup) {
		this.mode = 2;
		this.source = popup;
		this.state = null;
		this.callback = null;
		this.owner = popup;
		this.items = new ArrayList();
	}

	/**
	 * Resolves the theme attribute myIconColor on the view's theme. It returns null if the
	 * attribute is not set. A resource reference is loaded as a full ColorStateList; a raw color
	 * value is wrapped as a single-color list.
	 */
	public static ColorStateList getThemeIconTint(View v) {
		TypedValue value = new TypedValue();
		if (!v.getContext().getTheme().resolveAttribute(R.attr.myIconColor, value, true)) return null;
		if (value.resourceId != 0) return ColorMath.getColorStateList(v.getContext(), value.resourceId);
		return ColorStateList.valueOf(value.data);
	}

	/**
	 * Removes any tint first so the favicon keeps its own colors, then loads it through Glide with
	 * no disk cache and no fade-in, center-cropped into the view.
	 */
	public static void loadFavicon(ImageView icon, String url) {
		icon.setImageTintList(null);
		Glide.with(icon.getContext().getApplicationContext())
				.load(FaviconCache.getFaviconInfo(url)).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate()
				.centerCrop().into(icon);
	}

	/**
	 * Uses the default color of the theme icon tint as the icon color, or the fixed value -7829368
	 * when the theme does not set one.
	 */
	public static void loadTabIcon(ImageView icon, TabItem item) {
		String url = item.url;
		ColorStateList tint = getThemeIconTint(icon);
		UiHelpers.loadIconInto(url, null, icon, tint != null ? tint.getDefaultColor() : -7829368);
	}

	/**
	 * Shows a stored preview image for the tab when one exists; otherwise it asks the Cancelable
	 * to show its fallback. The tab is found by uid through the controller's activity tab manager.
	 */
	public final void bindTabPreview(View itemView, TabItem tab) {
		ImageView previewView = (ImageView) itemView.findViewById(NPFog.d(2140909394));
		ImageView thumbnailViewWithLoader = (ImageView) itemView.findViewById(NPFog.d(2140909395));
		Cancelable onComplete = new Cancelable(previewView, thumbnailViewWithLoader, this, tab);
		SuggestionsController controller = (SuggestionsController) this.state;
		String tabUid = tab.tabUid;
		// A null controller throws here, before its activity is read.
		controller.getClass();
		TabManager tabManager = controller.activity.tabsManager;
		GlideUrlModel visitCount = null;
		if (tabManager != null) {
			TabModel browserTab = tabManager.findTab(tabUid);
			if (browserTab != null) {
				long previewId = browserTab.snapshotId;
				// Only a positive preview id points to a stored preview
				Number number = previewId;
				if (previewId <= 0) {
					number = null;
				}
				if (number != null) {
					long intValue = number.longValue();
					visitCount = new GlideUrlModel(intValue, browserTab);
				}
			}
		}
		if (visitCount != null) {
			// Hides the loader view and clears Glide state on it, so nothing from an earlier tab
			// bound to this recycled view shows over the preview.
			thumbnailViewWithLoader.setVisibility(8);
			RequestManager loader = Glide.with(thumbnailViewWithLoader.getContext().getApplicationContext());
			loader.getClass();
			loader.clear(new ViewClearTarget(thumbnailViewWithLoader));
			previewView.setVisibility(0);
			// onComplete travels into the preview load wrapped in a UiTask.
			TabPreviews.loadPreview(previewView, visitCount, true, new UiTask(onComplete, (byte) 16));
			return;
		}
		// Reached when there is no tab manager, no tab with this uid, or a snapshot id of zero or
		// less.
		onComplete.showFallback();
	}

	/**
	 * Returns the PageItem at this position only if the row is a PageSuggestionItem of kind
	 * HISTORY. When getOrNull gives no item, when the row is another type, or when the page is of
	 * another kind, it returns null.
	 */
	public final PageItem getHistoryEntry(int position) {
		List items = ((StateHolder) this.source).currentList;
		items.getClass();
		Object entry = CollectionUtils2.getOrNull(position, items);
		PageSuggestionItem pageItem;
		if (entry instanceof PageSuggestionItem) {
			pageItem = (PageSuggestionItem) entry;
		} else {
			pageItem = null;
		}
		if (pageItem != null) {
			PageItem page = pageItem.page;
			if (page != null && page.kind == PageItemType.HISTORY) {
				return page;
			}
		}
		return null;
	}

	@Override
	public final int getItemCount() {
		// Each mode counts its own data source: mode 0 the StateHolder's currentList, mode 2
		// items, and mode 1 the list in state.
		switch (this.mode) {
			case 0:
				return ((StateHolder) this.source).currentList.size();
			case 2:
				return this.items.size();
			default:
				return ((List) this.state).size();
		}
	}

	@Override
	public final int getItemViewType(int position) {
		switch (this.mode) {
			// SectionHeaderItem and DateHeaderItem both map to 1, so they share the title layout.
			// PageSuggestionItem, SearchSuggestionItem and DownloadSuggestionItem all map to 3, so
			// they share one row view and may recycle into each other.
			case 0: {
				SuggestionItem view = (SuggestionItem) ((StateHolder) this.source).currentList.get(position);
				if (!(view instanceof SectionHeaderItem)) {
					if (view instanceof DividerItem) {
						return 2;
					}
					if (!(view instanceof PageSuggestionItem) && !(view instanceof SearchSuggestionItem)) {
						if (view instanceof TabSuggestionItem) {
							return 9;
						}
						if (view instanceof TabCardsItem) {
							return 4;
						}
						if (view instanceof SearchChipsItem) {
							return 5;
						}
						if (view instanceof TileRowItem) {
							return 6;
						}
						if (view instanceof AnswerItem) {
							return 7;
						}
						if (view instanceof CopiedLinkItem) {
							return 8;
						}
						if (view instanceof DateHeaderItem) {
							return 1;
						}
						if (view instanceof EmptyItem) {
							return 10;
						}
						if (!(view instanceof DownloadSuggestionItem)) {
							// An unknown item class reports through noWhenBranchMatched and
							// returns 0. onCreateViewHolder inflates the page layout for that
							// type.
							Errors.noWhenBranchMatched();
							return 0;
						}
					}
					return 3;
				}
				return 1;
			}
			case 2:
				// Every folder row uses the same view type.
				return 0;
			default:
				// Mode 1 returns the layout resource itself as the view type, and
				// onCreateViewHolder inflates viewType directly.
				return R.layout.item_app;
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (this.mode) {
			case 0: {
				parent.getClass();
				int resource;
				// Types 0 and 3 fall to the default, the page row layout.
				switch (viewType) {
					case 1:
						resource = R.layout.suggestion_row_title;
						break;
					case 2:
						resource = R.layout.suggestion_row_divider;
						break;
					case 4:
						resource = R.layout.suggestion_row_cards;
						break;
					case 5:
						resource = R.layout.suggestion_row_chips;
						break;
					case 6:
						resource = R.layout.suggestion_row_tiles;
						break;
					case 7:
						resource = R.layout.suggestion_row_answer;
						break;
					case 8:
						resource = R.layout.suggestion_row_copied_link;
						break;
					case 9:
						resource = R.layout.suggestion_row_tab;
						break;
					case 10:
						resource = R.layout.suggestion_row_empty;
						break;
					default:
						resource = R.layout.suggestion_row_page;
						break;
				}
				return new SuggestionViewHolder(Objects.requireNonNull(LayoutInflater.from(parent.getContext())
						.inflate(resource, parent, false)));
			}
			case 2: {
				// A folder row: folder icon and title; a tap opens the folder in the popup.
				Context context = parent.getContext();
				// Folder rows are built in code: a 48dp-minimum-height TextView with 20dp side
				// padding and a folder icon at the start.
				TextView row = new TextView(context);
				int side = DimensionUtils.dpToPx(20.0f);
				row.setPadding(side, 0, side, 0);
				row.setMinHeight(DimensionUtils.dpToPx(48.0f));
				row.setGravity(android.view.Gravity.CENTER_VERTICAL);
				row.setCompoundDrawablePadding(DimensionUtils.dpToPx(16.0f));
				row.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_folder_black_24dp, 0, 0, 0);
				row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				SuggestionViewHolder folderHolder = new SuggestionViewHolder(row);
				row.setOnClickListener(v -> {
					// The position is read at click time, not captured at creation. NO_POSITION is
					// skipped, which happens while the row is being removed or the data is
					// changing.
					int position = folderHolder.getBindingAdapterPosition();
					if (position != RecyclerView.NO_POSITION) {
						((SuggestionPopup) this.owner).setQuery(((PersistentLink) this.items.get(position)).getUuid());
					}
				});
				return folderHolder;
			}
			default: {
				parent.getClass();
				View view;
				// Inflates with the context kept in source, not the parent's context, and with
				// viewType as the layout resource.
				AppViewHolder holder = new AppViewHolder(Objects.requireNonNull(view = LayoutInflater.from((Context) this.source)
						.inflate(viewType, parent, false)));
				// The listener gets both the holder and the adapter, so it can work out the
				// clicked position when the tap happens.
				view.setOnClickListener(new TaggedClickListener(holder, this, (byte) 2));
				return holder;
			}
		}
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (this.mode) {
			case 0: {
				RecyclerView.ViewHolder vh = (SuggestionViewHolder) holder;
				vh.getClass();
				View itemView = vh.itemView;
				SuggestionItem item = (SuggestionItem) ((StateHolder) this.source).currentList.get(position);
				boolean isHeader = item instanceof SectionHeaderItem;
				// index stays 0 in every branch except the tile row, which uses it as its tile
				// counter.
				int index = 0;
				if (isHeader) {
					itemView.getClass();
					SectionHeaderItem section = (SectionHeaderItem) item;
					MenuKind type = section.type;
					TextView titleView = (TextView) itemView.findViewById(R.id.suggestion_title);
					int count = section.count;
					titleView.setText(BrowserUtils2.getSuggestionTitleRes(type));
					TextView reduce = (TextView) itemView.findViewById(R.id.suggestion_title_action);
					// Three cases for the header action. Recent searches get a Clear action. Other
					// sections with a positive count show a formatted count and a listener that
					// carries the section. Everything else hides the action.
					if (type == MenuKind.RECENT_SEARCHES) {
						reduce.setVisibility(0);
						reduce.setText(R.string.clear);
						reduce.setContentDescription(null);
						reduce.setOnClickListener(new ClickHandler(this, (byte) 0));
					} else if (count > 0) {
						reduce.setVisibility(0);
						Context context = reduce.getContext();
						Object[] args = new Object[1];
						Context countContext = reduce.getContext();
						countContext.getClass();
						args[0] = BrowserUtils2.formatCount(countContext, count);
						reduce.setText(context.getString(NPFog.d(2139270694), args));
						reduce.setOnClickListener(new AdapterClickListener(this, section, (byte) 2));
					} else {
						// The listener is cleared as well as hidden, because a recycled header
						// would otherwise keep the previous section's click handler.
						reduce.setVisibility(8);
						reduce.setOnClickListener(null);
					}
				} else if (!(item instanceof DividerItem)) {
					if (item instanceof PageSuggestionItem) {
						itemView.getClass();
						PageItem version = ((PageSuggestionItem) item).page;
						ImageView icon = (ImageView) itemView.findViewById(R.id.suggestion_icon);
						icon.getClass();
						loadFavicon(icon, version.url);
						ImageView badge = (ImageView) itemView.findViewById(R.id.suggestion_badge);
						// Badge by page kind: ordinal 0 shows an untinted star, 1 a theme-tinted
						// history icon, and 2 hides the badge.
						int ordinal = version.kind.ordinal();
						if (ordinal != 0) {
							if (ordinal != 1) {
								if (ordinal != 2) {
									Errors.noWhenBranchMatched();
									// For any other ordinal, the method returns without binding
									// the title, subtitle or listeners.
									return;
								}
								badge.setVisibility(8);
							} else {
								badge.getClass();
								badge.setImageResource(R.drawable.ic_history_black_24dp);
								badge.setImageTintList(getThemeIconTint(badge));
								badge.setVisibility(0);
							}
						} else {
							badge.getClass();
							badge.setImageResource(R.drawable.ic_star_blue_24dp);
							badge.setImageTintList(null);
							badge.setVisibility(0);
						}
						RegexPattern pattern = ProcessingState.urlPattern;
						String displayUrl = AppUtils.stripLeadingSlash(version.url);
						TextView titleView = (TextView) itemView.findViewById(R.id.suggestion_title);
						String title = version.title;
						// A blank title falls back to the url shown in the subtitle, so a page
						// with no title shows its url twice.
						titleView.setText(StringUtils.isBlank(title) ? displayUrl : title);
						TextView subtitleView = (TextView) itemView.findViewById(R.id.suggestion_subtitle);
						subtitleView.setText(displayUrl);
						subtitleView.setVisibility(0);
						itemView.setOnClickListener(new ClickHandler2(this, version, (byte) 0));
						// Long click is turned off because this row shares view type 3 with search
						// rows, which may have set a long-click listener on the same recycled
						// view.
						itemView.setOnLongClickListener(null);
						itemView.setLongClickable(false);
						ImageButton action = (ImageButton) itemView.findViewById(R.id.suggestion_action);
						action.setImageResource(R.drawable.ic_suggestion_insert);
						action.setContentDescription(action.getContext().getString(NPFog.d(2139270706)));
						// The same page is bound to two ClickHandler2 instances: byte 0 for the
						// row and byte 1 for the insert button.
						action.setOnClickListener(new ClickHandler2(this, version, (byte) 1));
					} else if (item instanceof TabSuggestionItem) {
						itemView.getClass();
						TabItem tab = ((TabSuggestionItem) item).tab;
						RegexPattern pattern = ProcessingState.urlPattern;
						String displayUrl = AppUtils.stripLeadingSlash(tab.url);
						TextView titleView = (TextView) itemView.findViewById(R.id.tab_title);
						String title = tab.title;
						titleView.setText(StringUtils.isBlank(title) ? displayUrl : title);
						((TextView) itemView.findViewById(NPFog.d(2140909378))).setText(displayUrl);
						View favicon = itemView.findViewById(R.id.tab_favicon);
						favicon.getClass();
						loadTabIcon((ImageView) favicon, tab);
						// Runs after the favicon is loaded; bindTabPreview looks the tab up again
						// by uid to find its stored preview.
						bindTabPreview(itemView, tab);
						// The accessibility label prefers the title, and uses the display url when
						// the title is blank.
						itemView.setContentDescription(!StringUtils.isBlank(title) ? title : displayUrl);
						itemView.setOnClickListener(new TabClickListener(this, tab, (byte) 2));
						itemView.findViewById(R.id.tab_close).setOnClickListener(new TabClickListener(this, tab, (byte) 3));
					} else {
						boolean isSearch = item instanceof SearchSuggestionItem;
						SearchSource recentSearch = SearchSource.RECENT_SEARCH;
						if (isSearch) {
							itemView.getClass();
							SearchSuggestionItem searchItem = (SearchSuggestionItem) item;
							ImageView icon = (ImageView) itemView.findViewById(R.id.suggestion_icon);
							RequestManager loader = Glide.with(icon.getContext().getApplicationContext());
							loader.getClass();
							// Glide state is cleared before the static icon is set, because this
							// view may have held a Glide favicon as a page row.
							loader.clear(new ViewClearTarget(icon));
							TextItem suggestion = searchItem.suggestion;
							SearchSource iconSource = suggestion.kind;
							SearchSource suggestionSource = suggestion.kind;
							// Recent searches get a history icon; every other source gets a search
							// icon.
							icon.setImageResource(iconSource == recentSearch ? R.drawable.ic_history_black_24dp
									: R.drawable.ic_search_black_24dp);
							icon.setImageTintList(getThemeIconTint(icon));
							((ImageView) itemView.findViewById(R.id.suggestion_badge)).setVisibility(8);
							((TextView) itemView.findViewById(R.id.suggestion_title))
									.setText(BrowserUtils2.highlightPrefixMatch(suggestion.text, searchItem.query));
							((TextView) itemView.findViewById(R.id.suggestion_subtitle)).setVisibility(8);
							itemView.setOnClickListener(new SearchClickListener(this, searchItem, (byte) 0));
							itemView.setOnLongClickListener(suggestionSource == recentSearch
									? new ContextMenuLongClickListener(this, suggestion, (byte) 11) : null);
							// Only recent searches are long-clickable; index is 0 here, so the
							// second operand is false.
							itemView.setLongClickable(suggestionSource == recentSearch ? true : index != 0);
							ImageButton action = (ImageButton) itemView.findViewById(R.id.suggestion_action);
							action.setImageResource(R.drawable.ic_suggestion_insert);
							action.setContentDescription(action.getContext().getString(NPFog.d(2139270706)));
							action.setOnClickListener(new SearchClickListener(this, searchItem, (byte) 1));
						} else if (item instanceof TabCardsItem) {
							itemView.getClass();
							LinearLayout layout = (LinearLayout) itemView;
							List tabs = ((TabCardsItem) item).tabs;
							byte cardsPerRow = ((SuggestionsStyle) this.callback).cardsPerRow;
							LayoutInflater inflater = LayoutInflater.from(layout.getContext());
							// Adds cards until there are at least cardsPerRow children; extra
							// children are never removed here.
							while (layout.getChildCount() < cardsPerRow) {
								layout.addView(inflater.inflate(R.layout.suggestion_tab_card, layout, false));
							}
							int childCount = layout.getChildCount();
							// For example, with cardsPerRow 3 and two tabs, cards 0 and 1 are
							// bound and card 2 is set INVISIBLE.
							for (int cardIdx = 0; cardIdx < childCount; cardIdx++) {
								View card = layout.getChildAt(cardIdx);
								TabItem tab = (TabItem) CollectionUtils2.getOrNull(cardIdx, tabs);
								// Cards without a tab keep their space but stay invisible
								card.setVisibility(tab == null ? 4 : 0);
								if (tab != null) {
									RegexPattern pattern = ProcessingState.urlPattern;
									String displayUrl = AppUtils.stripLeadingSlash(tab.url);
									TextView titleView = (TextView) card.findViewById(R.id.tab_title);
									String title = tab.title;
									titleView.setText(StringUtils.isBlank(title) ? displayUrl : title);
									View favicon = card.findViewById(R.id.tab_favicon);
									favicon.getClass();
									loadTabIcon((ImageView) favicon, tab);
									bindTabPreview(card, tab);
									if (!StringUtils.isBlank(title)) {
										displayUrl = title;
									}
									card.setContentDescription(displayUrl);
									// The card body gets TabClickListener byte 0 and its inner
									// button gets byte 1, both carrying the same tab.
									card.setOnClickListener(new TabClickListener(this, tab, (byte) 0));
									card.findViewById(NPFog.d(2140909224))
											.setOnClickListener(new TabClickListener(this, tab, (byte) 1));
								}
							}
						} else {
							if (item instanceof SearchChipsItem) {
								itemView.getClass();
								ChipFlowLayout chips = (ChipFlowLayout) itemView;
								SearchChipsItem chipsItem = (SearchChipsItem) item;
								LayoutInflater inflater = LayoutInflater.from(chips.getContext());
								// Asks ChipFlowLayout to fill its lines from the bottom.
								chips.setLinesFromBottom(true);
								ArrayList suggestions;
								// Trims trailing chips until there are no more than the
								// suggestions, then the next loop inflates chips until the counts
								// match. For example, 5 chips and 3 suggestions removes two, and 1
								// chip and 3 suggestions adds two.
								while (true) {
									int childCount = chips.getChildCount();
									suggestions = chipsItem.suggestions;
									if (childCount <= suggestions.size()) {
										break;
									}
									chips.removeViewAt(chips.getChildCount() - 1);
								}
								while (chips.getChildCount() < suggestions.size()) {
									View chip = inflater.inflate(R.layout.suggestion_chip, chips, false);
									// Outline clipping is set once, when a chip is first inflated;
									// reused chips keep it.
									chip.setClipToOutline(true);
									chips.addView(chip);
								}
								int size = suggestions.size();
								int chipIdx = 0;
								int listIdx = 0;
								while (listIdx < size) {
									Object next = suggestions.get(listIdx);
									listIdx++;
									int nextChipIdx = chipIdx + 1;
									// Guards the chip counter against int overflow before it is
									// used as a child index.
									if (chipIdx < 0) {
										CollectionUtils3.throwIndexOverflow();
										throw null;
									}
									TextItem suggestion = (TextItem) next;
									View chip = chips.getChildAt(chipIdx);
									TextView label = (TextView) chip.findViewById(NPFog.d(2140908200));
									String text = suggestion.text;
									SearchSource suggestionSource = suggestion.kind;
									// The chip label highlights the part that matches the query,
									// while its content description keeps the plain suggestion
									// text.
									label.setText(BrowserUtils2.highlightPrefixMatch(text, chipsItem.query));
									label.setContentDescription(suggestion.text);
									label.setOnClickListener(new ClickHandler2(this, suggestion, (byte) 3));
									// As with search rows, only recent-search chips get a
									// long-click context menu; the others have theirs removed.
									label.setOnLongClickListener(suggestionSource == recentSearch
											? new ContextMenuLongClickListener(this, suggestion, (byte) 11) : null);
									label.setLongClickable(suggestionSource == recentSearch);
									label.requestLayout();
									// The chip's second view gets ClickHandler2 byte 4, separate
									// from the label's byte 3.
									chip.findViewById(NPFog.d(2140908203))
											.setOnClickListener(new ClickHandler2(this, suggestion, (byte) 4));
									chipIdx = nextChipIdx;
								}
								return;
							}
							if (item instanceof TileRowItem) {
								itemView.getClass();
								LinearLayout grid = (LinearLayout) itemView;
								ArrayList pages = ((TileRowItem) item).pages;
								LayoutInflater inflater = LayoutInflater.from(grid.getContext());
								// The same two-step resize as the chips makes the tile count equal
								// the page count before binding.
								while (grid.getChildCount() > pages.size()) {
									grid.removeViewAt(grid.getChildCount() - 1);
								}
								while (grid.getChildCount() < pages.size()) {
									grid.addView(inflater.inflate(R.layout.suggestion_tile, grid, false));
								}
								int size = pages.size();
								int listIdx = 0;
								while (listIdx < size) {
									Object next = pages.get(listIdx);
									listIdx++;
									// index serves as the tile counter here, starting at 0 and
									// rising by one per page.
									int nextIndex = index + 1;
									if (index < 0) {
										CollectionUtils3.throwIndexOverflow();
										throw null;
									}
									PageItem page = (PageItem) next;
									View tile = grid.getChildAt(index);
									String title = page.title;
									String url = page.url;
									// A blank title is replaced by the url passed through
									// stripLeadingSlash, with trailing '/' characters removed.
									if (StringUtils.isBlank(title)) {
										RegexPattern pattern = ProcessingState.urlPattern;
										title = StringUtils.trimEnd(AppUtils.stripLeadingSlash(url), '/');
									}
									((TextView) tile.findViewById(NPFog.d(2140909335))).setText(title);
									View favicon = tile.findViewById(NPFog.d(2140909334));
									favicon.getClass();
									loadFavicon((ImageView) favicon, url);
									tile.setContentDescription(title);
									tile.setOnClickListener(new ClickHandler2(this, page, (byte) 2));
									index = nextIndex;
								}
							} else if (item instanceof AnswerItem) {
								itemView.getClass();
								// The answer value is shown after "= ", so a value of "4" reads "=
								// 4", with the answer text in the second view.
								CalculatorAnswer answer = ((AnswerItem) item).answer;
								((TextView) itemView.findViewById(NPFog.d(2140908091))).setText("= ".concat(answer.value));
								((TextView) itemView.findViewById(NPFog.d(2140908090))).setText(answer.text);
								// The row and its inner button get AnswerClickListener bytes 0 and
								// 1 for the same answer.
								itemView.setOnClickListener(new AnswerClickListener(this, answer, (byte) 0));
								itemView.findViewById(NPFog.d(2140908093))
										.setOnClickListener(new AnswerClickListener(this, answer, (byte) 1));
							} else if (item instanceof CopiedLinkItem) {
								itemView.getClass();
								LinkEntry link = ((CopiedLinkItem) item).item;
								TextView urlView = (TextView) itemView.findViewById(NPFog.d(2140908393));
								String url = link.url;
								String displayUrl;
								if (url != null) {
									RegexPattern pattern = ProcessingState.urlPattern;
									displayUrl = AppUtils.stripLeadingSlash(url);
								} else {
									displayUrl = null;
								}
								// A null url shows empty text and the view is GONE. Otherwise
								// index, still 0, is passed as VISIBLE.
								urlView.setText(displayUrl == null ? "" : displayUrl);
								urlView.setVisibility(link.url == null ? 8 : index);
								itemView.findViewById(NPFog.d(2140908392))
										.setOnClickListener(new AdapterClickListener(this, link, (byte) 1));
							} else if (item instanceof DateHeaderItem) {
								itemView.getClass();
								DateHeaderItem dateItem = (DateHeaderItem) item;
								TextView titleView = (TextView) itemView.findViewById(R.id.suggestion_title);
								long epochDay = dateItem.epochDay;
								String text;
								// Long.MAX_VALUE is a marker day that gets a fixed string instead
								// of a relative date.
								if (epochDay == Long.MAX_VALUE) {
									text = itemView.getContext().getString(NPFog.d(2139270130));
								} else {
									// Noon avoids landing on the neighbouring day around DST changes
									long toEpochMilli = LocalDate.ofEpochDay(epochDay).atTime(12, 0)
											.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
									// The minimum resolution of 86400000 ms (one day) makes the
									// span count whole days instead of hours or minutes.
									text = DateUtils.getRelativeTimeSpanString(new Date(toEpochMilli).getTime(),
											System.currentTimeMillis(), 86400000L).toString();
								}
								titleView.setText(text);
								// The extra header action is always hidden, and its listener is
								// cleared so a recycled view drops any earlier handler.
								View more = (TextView) itemView.findViewById(NPFog.d(2140909241));
								more.setVisibility(8);
								more.setOnClickListener(null);
							} else if (!(item instanceof EmptyItem)) {
								if (item instanceof DownloadSuggestionItem) {
									itemView.getClass();
									DownloadSuggestion download = ((DownloadSuggestionItem) item).download;
									ImageView icon = (ImageView) itemView.findViewById(R.id.suggestion_icon);
									RequestManager loader = Glide.with(icon.getContext().getApplicationContext());
									loader.getClass();
									loader.clear(new ViewClearTarget(icon));
									ScreenState tag = FileType.tag;
									String fileName = download.fileName;
									String url = download.url;
									// The file icon comes from the category that guessFileCategory
									// picks from the file name and its MIME type.
									String mime = MimeUtils.getMimeType(fileName);
									tag.getClass();
									icon.setImageResource(ScreenState.guessFileCategory(fileName, mime).iconRes);
									icon.setImageTintList(getThemeIconTint(icon));
									((ImageView) itemView.findViewById(R.id.suggestion_badge)).setVisibility(8);
									TextView titleView = (TextView) itemView.findViewById(R.id.suggestion_title);
									String title = download.fileName;
									// A blank file name falls back to the url passed through
									// stripLeadingSlash.
									if (StringUtils.isBlank(title)) {
										RegexPattern pattern = ProcessingState.urlPattern;
										title = AppUtils.stripLeadingSlash(url);
									}
									titleView.setText(title);
									RegexPattern pattern = ProcessingState.urlPattern;
									String[] parts = new String[2];
									String host = StringUtils.trimEnd(AppUtils.stripLeadingSlash(url), '/');
									TextView subtitleView = (TextView) itemView.findViewById(R.id.suggestion_subtitle);
									parts[0] = download.details;
									parts[1] = host;
									Iterable partList = CollectionUtils3.listOf(parts);
									ArrayList nonBlank = new ArrayList<>();
									// Blank parts are dropped before joining with " · ". For
									// example, details "2 MB" with host "x" gives "2 MB · x", and
									// blank details gives just "x".
									for (Object part : partList) {
										if (!StringUtils.isBlank((String) part)) {
											nonBlank.add(part);
										}
									}
									subtitleView.setText(CollectionUtils2.joinToString(nonBlank, " \u00b7 ", null, null, null, 62));
									subtitleView.setVisibility(0);
									// The row and the action button get DownloadClickListener
									// bytes 0 and 1 for the same download.
									itemView.setOnClickListener(new DownloadClickListener(this, download, (byte) 0));
									itemView.setOnLongClickListener(null);
									itemView.setLongClickable(false);
									ImageButton action = (ImageButton) itemView.findViewById(R.id.suggestion_action);
									action.setImageResource(R.drawable.ic_download_list);
									action.setContentDescription(action.getContext().getString(NPFog.d(2139270693)));
									action.setOnClickListener(new DownloadClickListener(this, download, (byte) 1));
								} else {
									// Any other item class reports through noWhenBranchMatched and
									// leaves the view as it was.
									Errors.noWhenBranchMatched();
								}
							}
						}
					}
				}
				return;
			}
			case 2: {
				// A folder row only needs its title; the click listener set at creation looks up
				// the folder by position.
				PersistentLink folder = (PersistentLink) this.items.get(position);
				((TextView) holder.itemView).setText(folder.getTitle());
				return;
			}
			default: {
				AppViewHolder holder2 = (AppViewHolder) holder;
				holder2.getClass();
				// An app row sets the label and icon from the DownloadManagerInfo at this
				// position; the click listener was set when the holder was created.
				DownloadManagerInfo info = (DownloadManagerInfo) ((List) this.state).get(position);
				holder2.label.setText(info.getLabel());
				holder2.icon.setImageDrawable(info.getIcon());
				return;
			}
		}
	}
}

/*
 * Turns an RSS or Atom XML stream into a list of FeedItem objects. parseFeed walks pull-parser
 * events and keeps per-item fields in locals: start tags inside an item fill the title, link,
 * date, source and image fields, and the item's matching end tag checks them and emits an item.
 * readText gathers an element's text, parseDate tries dateFormats in order, extractImageUrl picks
 * an image from an item's HTML body, and unescapeHtml decodes entities. The first title seen
 * outside any item becomes the default source for all items.
 */
package com.jp.adblock.obfuscated;

import android.text.Html;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.RegexOption;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class FeedParser {
	/**
	 * Returns true when the type attribute starts with "image/" or the medium attribute equals
	 * "image"; enclosures without either attribute are never taken as images.
	 */
	public static boolean isImageLink(XmlPullParser xml) {
		String type = xml.getAttributeValue(null, "type");
		String medium = xml.getAttributeValue(null, "medium");
		if ((type != null && StringExtensionsKt.startsWith(type, "image/", false)) || ObjectUtils.equalTo(medium, "image")) {
			return true;
		}
		return false;
	}

	public static ArrayList parseFeed(InputStream input, String feedUrl, String defaultSource) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			// Namespace processing is off, so prefixed tags such as "media:thumbnail" or "dc:date"
			// arrive with their prefix and can be matched as plain strings below.
			parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
			parser.setInput(input, null);
			ArrayList items = new ArrayList();
			int eventType = parser.getEventType();
			String channelTitle = null;
			String thumbnailUrl = null;
			String contentImageUrl = null;
			String sourceName = null;
			boolean inItem = false;
			// Depth of the open item's start tag; only an end tag at this same depth closes the
			// item.
			int itemDepth = 0;
			String title = "";
			String link = title;
			long publishedAt = 0;
			// Event 1 is END_DOCUMENT, 2 is START_TAG and 3 is END_TAG in XmlPullParser.
			while (eventType != 1) {
				try {
					if (eventType == 2) {
						String name = parser.getName();
						name.getClass();
						Locale locale = Locale.ROOT;
						locale.getClass();
						// Lowercasing with Locale.ROOT keeps matching independent of the device
						// locale, so "pubDate" matches the "pubdate" case.
						String lowerCase = name.toLowerCase(locale);
						lowerCase.getClass();
						// Each new item or entry clears every per-item field, so values never leak
						// from the previous item.
						if (lowerCase.equals("item") || lowerCase.equals("entry")) {
							inItem = true;
							itemDepth = parser.getDepth();
							publishedAt = 0;
							thumbnailUrl = null;
							contentImageUrl = null;
							sourceName = null;
							title = "";
							link = title;
						} else if (!inItem) {
							// Only the first title before or between items is kept as the channel
							// title.
							if (lowerCase.equals("title") && channelTitle == null) {
								channelTitle = readText(parser);
							}
						} else {
							// readText leaves the parser on the element's own end tag, so those
							// end tags never reach the end-tag branch below.
							switch (lowerCase) {
								case "summary":
								case "description":
								case "content:encoded":
								case "content":
									// Fall back to the first image found in the item's HTML body
									if (contentImageUrl == null) {
										contentImageUrl = extractImageUrl(readText(parser));
									}
									break;
								case "media:thumbnail":
									if (thumbnailUrl == null) {
										thumbnailUrl = parser.getAttributeValue(null, "url");
									}
									break;
								case "source":
									// Unlike the image fields, a later source element overwrites
									// an earlier one, and a blank one clears it.
									sourceName = readText(parser);
									if (StringUtils.isBlank(sourceName)) {
										sourceName = null;
									}
									break;
								case "media:content":
								case "enclosure":
									if (thumbnailUrl == null && isImageLink(parser)) {
										String lengthAttribute = parser.getAttributeValue(null, "length");
										Long size;
										// The size comes from length, falling back to fileSize
										// when length is absent or not a number; with neither, the
										// image is accepted. For example, length="2000000" is
										// skipped, while length="abc" with fileSize="900000" is
										// taken.
										if (lengthAttribute == null || (size = NumberParser2.parseLong(10, lengthAttribute)) == null) {
											String fileSizeAttribute = parser.getAttributeValue(null, "fileSize");
											if (fileSizeAttribute != null) {
												size = NumberParser2.parseLong(10, fileSizeAttribute);
											} else {
												size = null;
											}
										}
										// Skip images larger than about 1.5 MB
										if (size == null || size <= 1500000L) {
											thumbnailUrl = parser.getAttributeValue(null, "url");
										}
									}
									break;
								case "pubdate":
								case "updated":
								case "dc:date":
								case "published":
									// The first date that parses wins; an unparsable one yields 0,
									// so a later date element still gets a try.
									if (publishedAt == 0) {
										publishedAt = parseDate(readText(parser));
									}
									break;
								case "id":
								case "guid":
									// An id or guid fills the link only while it is still empty
									// and only if its text starts with "http".
									if (link.length() == 0) {
										String text = readText(parser);
										if (StringExtensionsKt.startsWith(text, "http", false)) {
											link = text;
										}
									}
									break;
								case "link":
									// An Atom link carries href: rel absent or "alternate" fills
									// an empty link, and rel "enclosure" can supply the thumbnail.
									// An RSS link without href overwrites the link with its text,
									// even one taken from a guid.
									String href = parser.getAttributeValue(null, "href");
									if (href != null) {
										String rel = parser.getAttributeValue(null, "rel");
										if (rel == null || rel.equals("alternate")) {
											if (link.length() == 0) {
												link = href;
											}
										} else if (rel.equals("enclosure")) {
											if (thumbnailUrl == null && isImageLink(parser)) {
												thumbnailUrl = href;
											}
										}
									} else {
										link = readText(parser);
									}
									break;
								case "title":
									title = readText(parser);
									break;
							}
						}
					} else if (eventType == 3) {
						String endName = parser.getName();
						endName.getClass();
						Locale endLocale = Locale.ROOT;
						endLocale.getClass();
						String endLowerCase = endName.toLowerCase(endLocale);
						endLowerCase.getClass();
						if (inItem && (endLowerCase.equals("item") || endLowerCase.equals("entry"))) {
							// A nested item or entry closing at another depth is ignored here.
							if (parser.getDepth() == itemDepth) {
								String itemTitle = unescapeHtml(title);
								// Items without a title or an http link are dropped, but inItem is
								// still cleared below.
								if (itemTitle.length() > 0 && StringExtensionsKt.startsWith(link, "http", false)) {
									String source = channelTitle != null ? unescapeHtml(channelTitle) : null;
									if (source == null || source.length() == 0) {
										source = null;
									}
									if (source == null) {
										source = defaultSource;
									}
									String itemSource;
									if (sourceName == null || (itemSource = unescapeHtml(sourceName)) == null || itemSource.length() == 0) {
										itemSource = null;
									}
									// An item's own source replaces the feed title, which is then kept separately
									String feedTitle;
									// When the item names its own source, that name becomes the
									// source and the feed or default title moves to feedTitle;
									// otherwise feedTitle stays null.
									if (itemSource == null) {
										feedTitle = null;
									} else {
										feedTitle = source;
										source = itemSource;
									}
									if (!(itemSource == null || StringUtils.isBlank(itemSource))) {
										// Strips a trailing source name from the title: "Storm
										// hits coast - Daily News" with source "Daily News"
										// becomes "Storm hits coast". The length check keeps a
										// title that is only the suffix.
										String suffix = " - " + itemSource;
										if (StringExtensionsKt.endsWith(itemTitle, suffix, false) && itemTitle.length() > suffix.length()) {
											itemTitle = StringUtils.dropLast(suffix.length(), itemTitle);
										}
									}
									String trimmedLink = StringUtils.trim(link).toString();
									// An explicit thumbnail or enclosure beats an image found in
									// the HTML body, and any non-https URL is dropped.
									if (thumbnailUrl == null) {
										thumbnailUrl = contentImageUrl;
									}
									if (thumbnailUrl == null || !StringExtensionsKt.startsWith(thumbnailUrl, "https://", false)) {
										thumbnailUrl = null;
									}
									items.add(new FeedItem(itemTitle, trimmedLink, source, feedTitle, publishedAt, thumbnailUrl));
								}
								inItem = false;
							}
						}
					}
					eventType = parser.next();
				} catch (Exception ignored) {
					break;
				}
			}
			return items;
		} catch (Throwable throwable) {
			// Failures while creating or configuring the parser are rethrown as they are, checked
			// ones included.
			throw sneakyThrow(throwable);
		}
	}

	/**
	 * Returns epoch milliseconds from the first pattern that parses the trimmed text, or 0 when
	 * the text is blank or no pattern fits.
	 */
	public static long parseDate(String value) {
		String trimmed = StringUtils.trim(value).toString();
		if (trimmed.length() == 0) {
			return 0L;
		}
		String[] formats = dateFormats;
		for (String pattern : formats) {
			try {
				SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
				// Patterns with a literal 'Z' read no zone, so they are parsed in UTC rather than
				// the device zone.
				if (StringExtensionsKt.endsWith(pattern, "'Z'", false)) {
					format.setTimeZone(TimeZone.getTimeZone("UTC"));
				}
				Date date = format.parse(trimmed);
				if (date != null) {
					return date.getTime();
				}
			} catch (Exception ignored) {
			}
		}
		return 0L;
	}

	/**
	 * imgPattern matches the first whole img tag; the other two capture a quoted srcset or src
	 * value.
	 */
	public static final RegexPattern imgPattern = new RegexPattern("<img\\b[^>]*>", RegexOption.IGNORE_CASE);
	public static final RegexPattern srcsetPattern = new RegexPattern("\\bsrcset\\s*=\\s*[\"']([^\"']+)[\"']", RegexOption.IGNORE_CASE);
	public static final RegexPattern srcPattern = new RegexPattern("\\bsrc\\s*=\\s*[\"']([^\"']+)[\"']", RegexOption.IGNORE_CASE);

	/**
	 * Looks only at the first img tag and returns null when there is none. A srcset width
	 * candidate is preferred; src is the fallback.
	 */
	public static String extractImageUrl(String html) {
		html.getClass();
		RegexMatchResult imgMatch = RegexPattern.matchFirst(imgPattern, html);
		if (imgMatch != null) {
			String imgTag = imgMatch.matcher.group();
			RegexMatchResult srcsetMatch = RegexPattern.matchFirst(srcsetPattern, imgTag);
			if (srcsetMatch != null) {
				String srcset = (String) ((MatchGroups) srcsetMatch.groups()).get(1);
				if (srcset != null) {
					Iterable candidates = StringUtils.split(srcset, new char[]{','}, 6);
					ArrayList widthCandidates = new ArrayList();
					Iterator candidateIterator = candidates.iterator();
					while (candidateIterator.hasNext()) {
						// Each srcset entry is split on whitespace into URL and descriptor; only
						// descriptors that parse as integers after dropping a trailing "w" count,
						// so "2x" entries are skipped.
						String candidate = StringUtils.trim((String) candidateIterator.next()).toString();
						Pattern whitespace = Pattern.compile("\\s+");
						whitespace.getClass();
						candidate.getClass();
						StringUtils.checkLimit(0);
						Matcher matcher = whitespace.matcher(candidate);
						List parts;
						if (matcher.find()) {
							ArrayList splitParts = new ArrayList(10);
							int start = 0;
							do {
								splitParts.add(candidate.subSequence(start, matcher.start()).toString());
								start = matcher.end();
							} while (matcher.find());
							splitParts.add(candidate.subSequence(start, candidate.length()).toString());
							parts = splitParts;
						} else {
							parts = AnalyticsLogger.singletonList(candidate.toString());
						}
						String descriptor = (String) CollectionUtils2.getOrNull(1, parts);
						ObjectPair pair = null;
						if (descriptor != null) {
							Integer width = NumberParser2.parseInt(10, StringUtils.removeSuffix(descriptor, "w"));
							if (width != null) {
								String url = (String) parts.get(0);
								url.getClass();
								// HTML-encoded ampersands in the URL are decoded so the query
								// string survives.
								pair = new ObjectPair(StringUtils.trim(StringExtensionsKt.replace(StringExtensionsKt.replace(url, "&#038;", "&", false), "&amp;", "&", false)).toString(), width);
							}
						}
						if (pair != null) {
							widthCandidates.add(pair);
						}
					}
					// Prefer the narrowest image at least 200 wide, otherwise the widest one
					ArrayList wideEnough = new ArrayList();
					Iterator filterIterator = widthCandidates.iterator();
					while (filterIterator.hasNext()) {
						ObjectPair objectPair = (ObjectPair) filterIterator.next();
						if (((Number) objectPair.second).intValue() >= 200) {
							wideEnough.add(objectPair);
						}
					}
					Iterator minIterator = wideEnough.iterator();
					Object best;
					if (!minIterator.hasNext()) {
						best = null;
					} else {
						best = minIterator.next();
						if (minIterator.hasNext()) {
							int bestWidth = ((Number) ((ObjectPair) best).second).intValue();
							do {
								Object current = minIterator.next();
								int currentWidth = ((Number) ((ObjectPair) current).second).intValue();
								if (bestWidth > currentWidth) {
									best = current;
									bestWidth = currentWidth;
								}
							} while (minIterator.hasNext());
						}
					}
					ObjectPair chosen = (ObjectPair) best;
					if (chosen == null) {
						Iterator maxIterator = widthCandidates.iterator();
						if (!maxIterator.hasNext()) {
							best = null;
						} else {
							best = maxIterator.next();
							if (maxIterator.hasNext()) {
								int bestWidth = ((Number) ((ObjectPair) best).second).intValue();
								do {
									Object current = maxIterator.next();
									int currentWidth = ((Number) ((ObjectPair) current).second).intValue();
									if (bestWidth < currentWidth) {
										best = current;
										bestWidth = currentWidth;
									}
								} while (maxIterator.hasNext());
							}
						}
						chosen = (ObjectPair) best;
					}
					if (chosen != null) {
						return (String) chosen.first;
					}
				}
			}
			// Reached when there is no srcset or it yields no width candidates.
			RegexMatchResult srcMatch = RegexPattern.matchFirst(srcPattern, imgTag);
			if (srcMatch != null) {
				String src = (String) ((MatchGroups) srcMatch.groups()).get(1);
				if (src != null) {
					return StringUtils.trim(StringExtensionsKt.replace(StringExtensionsKt.replace(src, "&#038;", "&", false), "&amp;", "&", false)).toString();
				}
			}
		}
		return null;
	}

	/**
	 * Tried in order: RFC 822 forms with numeric or named zones, ISO 8601 with offsets, with
	 * fractional seconds or with a literal Z, and finally a bare date.
	 */
	public static final String[] dateFormats = new String[]{"EEE, dd MMM yyyy HH:mm:ss Z", "EEE, dd MMM yyyy HH:mm:ss zzz", "dd MMM yyyy HH:mm:ss Z", "EEE, dd MMM yyyy HH:mm Z", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd"};

	/**
	 * Gathers TEXT and CDATA from the current start tag down to its end tag at the same depth,
	 * nested elements included. It stops early at end of document and leaves the parser on the end
	 * tag.
	 */
	public static String readText(XmlPullParser xml) throws IOException, XmlPullParserException {
		StringBuilder sb = new StringBuilder();
		int depth = xml.getDepth();
		xml.next();
		while (true) {
			if (xml.getEventType() == 3 && xml.getDepth() == depth) {
				break;
			}
			if (xml.getEventType() == 1) {
				break;
			}
			int eventType = xml.getEventType();
			if (eventType == 4 || eventType == 5) {
				sb.append(xml.getText());
			}
			xml.next();
		}
		return StringUtils.trim(sb.toString()).toString();
	}

	/**
	 * Trims the text, then runs it through Html.fromHtml in legacy mode up to twice while it still
	 * holds '&' or '<'. For example, "&amp;amp;" becomes "&amp;" and then "&"; tags are stripped
	 * as well.
	 */
	public static String unescapeHtml(String text) {
		String result = StringUtils.trim(text).toString();
		// Decode at most twice to handle double-escaped markup
		for (int i = 0; i < 2; i++) {
			if (!StringUtils.contains(result, '&') && !StringUtils.contains(result, '<')) {
				break;
			}
			result = StringUtils.trim(Html.fromHtml(result, 0).toString()).toString();
		}
		return result;
	}

	/**
	 * The cast to an unchecked type variable lets a checked exception escape without wrapping; the
	 * method never returns normally.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

/*
 * Maps short keys to string, plural and drawable resource ids, and turns an Android vector
 * drawable XML into compact JSON. `toJson` reads the parser events in one pass. It pushes a
 * transform string when a group tag opens and pops it when the group closes. Each visible path is
 * emitted with the joined transforms of its enclosing groups, its fill alpha and an even-odd flag.
 * The result is null when no vector tag was seen or no path was kept.
 */
package com.jp.adblock.obfuscated;

import android.content.res.XmlResourceParser;

import com.oh.bro.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public abstract class VectorDrawableJson {

    /**
     * Each key is a short name that callers look up, and each value is a boxed string resource id.
     */
    public static final Map STRING_IDS = MapFactory.mapOf(new ObjectPair[]{new ObjectPair("page_media", Integer.valueOf(R.string.page_media)), new ObjectPair("images", Integer.valueOf(R.string.page_media_images)), new ObjectPair("audio", Integer.valueOf(R.string.page_media_audio)), new ObjectPair("videos", Integer.valueOf(R.string.page_media_videos)), new ObjectPair("docs", Integer.valueOf(R.string.page_media_docs)), new ObjectPair("others", Integer.valueOf(R.string.page_media_others)), new ObjectPair("filter_count", Integer.valueOf(R.string.page_media_filter_count)), new ObjectPair("search_hint", Integer.valueOf(R.string.page_media_search_hint)), new ObjectPair("hint", Integer.valueOf(R.string.page_media_hint)), new ObjectPair("scanning", Integer.valueOf(R.string.page_media_scanning)), new ObjectPair("none", Integer.valueOf(R.string.page_media_none)), new ObjectPair("none_here", Integer.valueOf(R.string.page_media_none_here)), new ObjectPair("no_matches", Integer.valueOf(R.string.page_media_no_matches)), new ObjectPair("no_preview", Integer.valueOf(R.string.page_media_no_preview)), new ObjectPair("in_downloads", Integer.valueOf(R.string.page_media_in_downloads)), new ObjectPair("slideshow", Integer.valueOf(R.string.page_media_slideshow)), new ObjectPair("slideshow_stop", Integer.valueOf(R.string.page_media_slideshow_stop)), new ObjectPair("position", Integer.valueOf(R.string.page_media_gallery_position)), new ObjectPair("cant_show", Integer.valueOf(R.string.page_media_gallery_cant_show)), new ObjectPair("why_too_large", Integer.valueOf(R.string.page_media_why_too_large)), new ObjectPair("why_format", Integer.valueOf(R.string.page_media_why_format)), new ObjectPair("why_unavailable", Integer.valueOf(R.string.page_media_why_unavailable)), new ObjectPair("still_saveable", Integer.valueOf(R.string.page_media_still_saveable)), new ObjectPair("select_all", Integer.valueOf(R.string.page_media_select_all)), new ObjectPair("selected_a11y", Integer.valueOf(R.string.page_media_selected_a11y)), new ObjectPair("quick_view", Integer.valueOf(R.string.quick_view)), new ObjectPair("share", Integer.valueOf(R.string.share)), new ObjectPair("save", Integer.valueOf(R.string.save)), new ObjectPair("back", Integer.valueOf(R.string.back)), new ObjectPair("cancel", Integer.valueOf(R.string.cancel)), new ObjectPair("clear", Integer.valueOf(R.string.clear)), new ObjectPair("done", Integer.valueOf(R.string.done)), new ObjectPair("open_with", Integer.valueOf(R.string.useExternalApp)), new ObjectPair("menu", Integer.valueOf(R.string.toolbar_button_menu)), new ObjectPair("download_failed", Integer.valueOf(R.string.downloadFailed)), new ObjectPair("failed", Integer.valueOf(R.string.failed)), new ObjectPair("choose_folder", Integer.valueOf(R.string.choose_folder)), new ObjectPair("new_folder", Integer.valueOf(R.string.new_folder)), new ObjectPair("folder_name", Integer.valueOf(R.string.folder_name)), new ObjectPair("no_folders_here", Integer.valueOf(R.string.no_folders_here)), new ObjectPair("save_here", Integer.valueOf(R.string.download_save_here))});

    /**
     * Keys for quantity (plural) string resources.
     */
    public static final Map PLURAL_IDS = MapFactory.mapOf(new ObjectPair[]{new ObjectPair("selected", Integer.valueOf(R.plurals.page_media_selected)), new ObjectPair("items", Integer.valueOf(R.plurals.page_media_items)), new ObjectPair("saving", Integer.valueOf(R.plurals.page_media_saving)), new ObjectPair("share_preparing", Integer.valueOf(R.plurals.page_media_share_preparing))});

    /**
     * Keys are drawable resource names, except "ic_chevron", which maps to `ic_chevron_right`.
     */
    public static final Map DRAWABLE_IDS = MapFactory.mapOf(new ObjectPair[]{new ObjectPair("ic_arrow_back_black_24dp", Integer.valueOf(R.drawable.ic_arrow_back_black_24dp)), new ObjectPair("ic_close_black_24dp", Integer.valueOf(R.drawable.ic_close_black_24dp)), new ObjectPair("ic_search_black_24dp", Integer.valueOf(R.drawable.ic_search_black_24dp)), new ObjectPair("ic_select_all", Integer.valueOf(R.drawable.ic_select_all)), new ObjectPair("ic_share_black_24dp", Integer.valueOf(R.drawable.ic_share_black_24dp)), new ObjectPair("ic_file_download_black_24dp", Integer.valueOf(R.drawable.ic_file_download_black_24dp)), new ObjectPair("ic_download_done", Integer.valueOf(R.drawable.ic_download_done)), new ObjectPair("ic_slideshow", Integer.valueOf(R.drawable.ic_slideshow)), new ObjectPair("ic_download_pause", Integer.valueOf(R.drawable.ic_download_pause)), new ObjectPair("ic_use_external_app", Integer.valueOf(R.drawable.ic_use_external_app)), new ObjectPair("ic_action_menu", Integer.valueOf(R.drawable.ic_action_menu)), new ObjectPair("ic_media_selected", Integer.valueOf(R.drawable.ic_media_selected)), new ObjectPair("ic_media_unselected", Integer.valueOf(R.drawable.ic_media_unselected)), new ObjectPair("ic_media_saved", Integer.valueOf(R.drawable.ic_media_saved)), new ObjectPair("ic_video_play", Integer.valueOf(R.drawable.ic_video_play)), new ObjectPair("ic_file_image", Integer.valueOf(R.drawable.ic_file_image)), new ObjectPair("ic_file_video", Integer.valueOf(R.drawable.ic_file_video)), new ObjectPair("ic_file_audio", Integer.valueOf(R.drawable.ic_file_audio)), new ObjectPair("ic_file_pdf", Integer.valueOf(R.drawable.ic_file_pdf)), new ObjectPair("ic_file_document", Integer.valueOf(R.drawable.ic_file_document)), new ObjectPair("ic_file_apk", Integer.valueOf(R.drawable.ic_file_apk)), new ObjectPair("ic_file_archive", Integer.valueOf(R.drawable.ic_file_archive)), new ObjectPair("ic_file_generic", Integer.valueOf(R.drawable.ic_file_generic)), new ObjectPair("ic_folder_black_24dp", Integer.valueOf(R.drawable.ic_folder_black_24dp)), new ObjectPair("ic_chevron", Integer.valueOf(R.drawable.ic_chevron_right))});

    // Parses a value such as "24dp" or "1.5", falling back to the default.
    public static float parseDimension(String str, float f) {
        Float parsed;
        // A trailing "dp" is dropped before parsing, so "24dp" gives 24.0. Other units are not
        // dropped, so "10px" falls back to f, as do null and text that is not a number.
        return (str == null || (parsed = kotlin.text.StringsKt.toFloatOrNull(StringUtils.removeSuffix(str, "dp"))) == null) ? f : parsed.floatValue();
    }

    // Converts a vector drawable XML into a JSON object with its view box, paths and mirroring flag.
    public static final JSONObject toJson(XmlResourceParser xmlResourceParser) throws IOException, JSONException, XmlPullParserException {
        boolean mirrored;
        JSONArray paths = new JSONArray();
        ArrayList transforms = new ArrayList();
        String viewBox = null;
        boolean autoMirrored = false;
        while (true) {
            int next = xmlResourceParser.next();
            // In `XmlPullParser` terms, 1 is `END_DOCUMENT`, 2 is `START_TAG` and 3 is `END_TAG`.
            if (next == 1) {
                break;
            }
            if (next == 2) {
                String name = xmlResourceParser.getName();
                if (name != null) {
                    // Dispatches on the tag name's hash, and each branch confirms the name with
                    // equals. Only vector, path and group tags do any work.
                    int hashCode = name.hashCode();
                    if (hashCode != -820387517) {
                        if (hashCode != 3433509) {
                            if (hashCode == 98629247 && name.equals("group")) {
                                // The pivot defaults to the origin and is shared by the rotate and
                                // scale steps below.
                                float pivotX = parseDimension(xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "pivotX"), 0.0f);
                                float pivotY = parseDimension(xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "pivotY"), 0.0f);
                                ArrayList groupTransforms = new ArrayList();
                                float translateX = parseDimension(xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "translateX"), 0.0f);
                                float translateY = parseDimension(xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "translateY"), 0.0f);
                                // A translate is added when either component is nonzero. For
                                // example, translateX 0 and translateY 5 give "translate(0.0
                                // 5.0)".
                                if (!(translateX == 0.0f)) {
                                    groupTransforms.add("translate(" + translateX + ' ' + translateY + ')');
                                } else if (!(translateY == 0.0f)) {
                                    groupTransforms.add("translate(" + translateX + ' ' + translateY + ')');
                                }
                                float rotation = parseDimension(xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "rotation"), 0.0f);
                                // SVG rotate syntax, turning about the pivot point.
                                if (!(rotation == 0.0f)) {
                                    groupTransforms.add("rotate(" + rotation + ' ' + pivotX + ' ' + pivotY + ')');
                                }
                                float scaleX = parseDimension(xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "scaleX"), 1.0f);
                                float scaleY = parseDimension(xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "scaleY"), 1.0f);
                                // Scaling about the pivot shifts the pivot to the origin, scales,
                                // then shifts back. Pivot 12,12 with scale 2 gives "translate(12.0
                                // 12.0) scale(2.0 2.0) translate(-12.0 -12.0)".
                                if (!(scaleX == 1.0f)) {
                                    groupTransforms.add("translate(" + pivotX + ' ' + pivotY + ") scale(" + scaleX + ' ' + scaleY + ") translate(" + (-pivotX) + ' ' + (-pivotY) + ')');
                                } else if (!(scaleY == 1.0f)) {
                                    groupTransforms.add("translate(" + pivotX + ' ' + pivotY + ") scale(" + scaleX + ' ' + scaleY + ") translate(" + (-pivotX) + ' ' + (-pivotY) + ')');
                                }
                                // Exactly one entry is pushed per group, even an empty string, so
                                // the pop when the group closes stays paired with it. Empty
                                // entries are filtered out when paths are emitted.
                                transforms.add(CollectionUtils2.joinToString(groupTransforms, " ", null, null, null, 62));
                            }
                        } else if (name.equals("path")) {
                            String attributeValue = xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "pathData");
                            // A path without `pathData` is skipped.
                            if (attributeValue != null) {
                                String attributeValue2 = xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "fillColor");
                                boolean evenOdd = false;
                                // Paths filled with a fully transparent #AARRGGBB color are skipped.
                                if (!(attributeValue2 != null && StringExtensionsKt.startsWith(attributeValue2, "#", false) && attributeValue2.length() == 9 && attributeValue2.substring(1, 3).equalsIgnoreCase("00"))) {
                                    JSONObject jSONObject = new JSONObject();
                                    JSONObject put = jSONObject.put("d", attributeValue);
                                    // The fill alpha defaults to 1 when the attribute is absent or
                                    // not a number.
                                    JSONObject put2 = put.put("o", Float.valueOf(parseDimension(xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "fillAlpha"), 1.0f)));
                                    // Even-odd filling is accepted in both its named form and its
                                    // numeric form "1"; anything else means nonzero.
                                    if (ObjectUtils.areEqual(xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "fillType"), "evenOdd") || ObjectUtils.areEqual(xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "fillType"), "1")) {
                                        evenOdd = true;
                                    }
                                    JSONObject put3 = put2.put("e", evenOdd);
                                    ArrayList activeTransforms = new ArrayList();
                                    // Keeps the non-empty group transforms, outermost first.
                                    // Groups holding "" and "rotate(45.0 0.0 0.0)" give just the
                                    // rotate.
                                    for (Object obj : transforms) {
                                        if (((String) obj).length() > 0) {
                                            activeTransforms.add(obj);
                                        }
                                    }
                                    paths.put(put3.put("t", CollectionUtils2.joinToString(activeTransforms, " ", null, null, null, 62)));
                                }
                            }
                        } else {
                            // Tags other than vector, path and group are ignored.
                            continue;
                        }
                    } else if (name.equals("vector")) {
                        // The viewport defaults to 24 by 24, giving a viewBox of "0 0 24.0 24.0".
                        // A later vector tag would overwrite it.
                        float viewportWidth = parseDimension(xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "viewportWidth"), 24.0f);
                        float viewportHeight = parseDimension(xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "viewportHeight"), 24.0f);
                        viewBox = "0 0 " + viewportWidth + ' ' + viewportHeight;
                        // Only the exact text "true" turns mirroring on.
                        if (ObjectUtils.areEqual(xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "autoMirrored"), "true")) {
                            mirrored = true;
                        } else {
                            mirrored = false;
                        }
                        autoMirrored = mirrored;
                    }
                } else {
                    continue;
                }
            } else if (next == 3) {
                // Leaving a group drops its transform.
                if (ObjectUtils.areEqual(xmlResourceParser.getName(), "group") && (!transforms.isEmpty())) {
                    // The empty check keeps an unmatched group end tag from removing past the
                    // start of the list.
                    transforms.remove(transforms.size() - 1);
                }
            }
        }
        // Null also results when every path was skipped, for example when all of them are fully
        // transparent.
        if (viewBox == null || paths.length() == 0) {
            return null;
        }
        // "vb" holds the SVG-style viewBox, "p" the path objects (keys d, o, e, t) and "m" the
        // auto-mirror flag.
        return new JSONObject().put("vb", viewBox).put("p", paths).put("m", autoMirrored);
    }
}

/*
 * Prints message objects in a protobuf-like text format. appendMessage finds a message's fields by
 * reflection on its declared getters, skips fields that are unset or hold default values, and
 * hands each value to appendField. appendField writes one "name: value" or "name { ... }" line per
 * value and recurses into nested messages and map entries at two extra spaces of indent. Lists and
 * maps expand into repeated lines under one name, and unknown fields print under their field
 * number. Output goes into the caller's StringBuilder, each field starting with a newline.
 */
package com.jp.adblock.obfuscated;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class ProtoTextPrinter {
    /**
     * Shared run of 80 spaces that appendIndent copies from, so indenting needs no allocation per
     * call.
     */
    public static final char[] spaces;

    static {
        char[] cArr = new char[80];
        spaces = cArr;
        Arrays.fill(cArr, ' ');
    }

    public static void appendField(StringBuilder builder, int depth, String fieldName, Object value) {
        // A repeated field prints one line per element, each under the same name and depth.
        if ((value instanceof List)) {
            for (Object elem : (List<?>)value) {
                appendField(builder, depth, fieldName, elem);
            }
        } else if ((value instanceof Map)) {
            // Each map entry is passed back in and printed by the Map.Entry branch as its own
            // key/value block.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>)value).entrySet()) {
                appendField(builder, depth, fieldName, entry);
            }
        } else {
            builder.append('\n');
            appendIndent(depth, builder);
            // Converts camelCase to snake_case: "userName" becomes "user_name" and "URL" becomes
            // "u_r_l"; unknown-field names are digits and pass through unchanged.
            if (!fieldName.isEmpty()) {
                StringBuilder builder2 = new StringBuilder();
                builder2.append(Character.toLowerCase(fieldName.charAt(0)));
                for (int i = 1; i < fieldName.length(); i++) {
                    char c = fieldName.charAt(i);
                    if (Character.isUpperCase(c)) {
                        builder2.append("_");
                    }
                    builder2.append(Character.toLowerCase(c));
                }
                fieldName = builder2.toString();
            }
            builder.append(fieldName);
            if ((value instanceof String)) {
                String s = (String)value;
                builder.append(": \"");
                int n = s.length();
                int i = 0;
                boolean hasBackSlash = false;
                boolean hasSingleQuP = false;
                boolean hasSingleQuN = false;
                while (i < n) {
                    char c = s.charAt(i);
                    // Only printable ASCII, space to '~', is kept as is; the flags note which of
                    // the three quoting characters appear.
                    if (c >= ' ' && c <= '~') {
                        if (c == '"') hasSingleQuP = true;
                        else if (c == '\'') hasSingleQuN = true;
                        else if (c == '\\') hasBackSlash = true;
                        i++;
                    } else {
                        // One character outside that range switches the whole string to its UTF-8
                        // bytes escaped by escapeBytes, and the scan stops there.
                        s = AdFilterStore.escapeBytes(s.getBytes(StandardCharsets.UTF_8));
                        // the escaped bytes need no further quoting
                        hasBackSlash = false;
                        hasSingleQuN = false;
                        hasSingleQuP = false;
                        break;
                    }
                }
                // Backslashes are doubled first so that the backslashes added before quotes below
                // are not doubled again; a"b\ prints as a\"b\\.
                if (hasBackSlash) s = s.replace("\\", "\\\\");
                if (hasSingleQuN) s = s.replace("'", "\\'");
                if (hasSingleQuP) s = s.replace("\"", "\\\"");
                builder.append(s);
                builder.append('"');
            } else if ((value instanceof ProtoBytes)) {
                builder.append(": \"");
                ProtoBytes bs = (ProtoBytes)value;
                int n = bs.size();
                byte[] arr;
                // Size zero skips the copy and uses the shared empty array.
                if (n == 0) {
                    arr = ByteHash.EMPTY_BYTES;
                } else {
                    arr = new byte[n];
                    bs.copyTo(n, arr);
                }
                builder.append(AdFilterStore.escapeBytes(arr));
                builder.append('"');
            } else if ((value instanceof BillingContext)) {
                builder.append(" {");
                // The nested message is indented two more spaces, and its closing brace lines up
                // with the field name.
                appendMessage((BillingContext)value, builder, depth + 2);
                builder.append("\n");
                appendIndent(depth, builder);
                builder.append("}");
            } else if ((value instanceof Map.Entry)) {
                // A map entry prints as a block holding "key" and "value" fields two spaces
                // deeper.
                int nextDepth = depth + 2;
                builder.append(" {");
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>)value;
                appendField(builder, nextDepth, "key", entry.getKey());
                appendField(builder, nextDepth, "value", entry.getValue());
                builder.append("\n");
                appendIndent(depth, builder);
                builder.append("}");
            } else {
                // Numbers, booleans, enums and any other values are written in their toString
                // form.
                builder.append(": ");
                builder.append(value);
            }
        }
    }

    /**
     * Appends depth spaces in chunks of at most 80; depth 100 appends 80 then 20, and zero or
     * negative depth appends nothing.
     */
    public static void appendIndent(int depth, StringBuilder builder) {
        while (depth > 0) {
            int count = spaces.length < depth ? spaces.length : depth;
            builder.append(spaces, 0, count);
            depth -= count;
        }
    }

    public static void appendMessage(BillingContext message, StringBuilder builder, int depth) {
        // setters marks names that count as fields, hasMessage holds presence checks, and
        // gettersMap is a TreeMap so fields print in alphabetical getter-name order.
        HashSet<String> setters = new HashSet<>();
        HashMap<String, Method> hasMessage = new HashMap<>();
        TreeMap<String, Method> gettersMap = new TreeMap<>();
        Method[] methods = message.getClass().getDeclaredMethods();

        for (Method m : methods) {
            // Only instance methods with names of at least three characters are considered.
            if (Modifier.isStatic(m.getModifiers())) continue;
            String name = m.getName();
            if (name.length() < 3) continue;
            
            if (name.startsWith("set")) {
                setters.add(name);
            } else if (Modifier.isPublic(m.getModifiers()) && m.getParameterTypes().length == 0) {
                if (name.startsWith("has")) hasMessage.put(name, m);
                else if (name.startsWith("get")) gettersMap.put(name, m);
            }
        }

        for (Map.Entry<String, Method> entry : gettersMap.entrySet()) {
            String fieldName = entry.getKey().substring(3);
            // getTagsList returning a List prints each element under "tags"; OrBuilderList views
            // and a bare getList are excluded.
            if (fieldName.endsWith("List") && !fieldName.endsWith("OrBuilderList") && !fieldName.equals("List")) {
                Method m = entry.getValue();
                if (m != null && m.getReturnType().equals(List.class)) {
                    Object result = BillingContext.invokeMethod(m, message);
                    String listField = fieldName.substring(0, fieldName.length() - 4);
                    appendField(builder, depth, listField, result);
                    continue;
                }
            }
            // getLabelsMap returning a public, non-deprecated Map prints its entries under
            // "labels".
            if (fieldName.endsWith("Map") && !fieldName.equals("Map")) {
                Method m = entry.getValue();
                if (m != null && m.getReturnType().equals(Map.class) && !m.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(m.getModifiers())) {
                    Object result = BillingContext.invokeMethod(m, message);
                    String mapField = fieldName.substring(0, fieldName.length() - 3);
                    appendField(builder, depth, mapField, result);
                    continue;
                }
            }
            // A getter counts as a field only if a matching setter exists; getNameBytes is skipped
            // when getName also exists, so a string field is not printed twice.
            if (setters.contains("set" + fieldName) && (!fieldName.endsWith("Bytes") || !gettersMap.containsKey("get" + fieldName.substring(0, fieldName.length() - 5)))) {
                Method getter = entry.getValue();
                Method hasRequest = hasMessage.get("has" + fieldName);
                if (getter != null) {
                    Object val = BillingContext.invokeMethod(getter, message);
                    boolean shouldPrint;
                    // With no has-method, a value prints only if it differs from its default:
                    // false, 0, empty string, empty bytes, enum ordinal 0. Floats and doubles are
                    // checked by raw bits, so -0.0 prints while +0.0 does not; values of other
                    // types always print.
                    if (hasRequest == null) {
                        if ((val instanceof Boolean)) shouldPrint = (Boolean)val;
                        else if ((val instanceof Integer)) shouldPrint = (Integer)val != 0;
                        else if ((val instanceof Float)) shouldPrint = Float.floatToRawIntBits((Float)val) != 0;
                        else if ((val instanceof Double)) shouldPrint = Double.doubleToRawLongBits((Double)val) != 0L;
                        else if ((val instanceof String)) shouldPrint = !val.equals("");
                        else if ((val instanceof ProtoBytes)) shouldPrint = !val.equals(ProtoBytes.EMPTY);
                        else if (val instanceof MessageInfo) {
                            // The comparison is by reference against what runMethod(6) returns,
                            // not by field values.
                            MessageInfo mi = (MessageInfo)val;
                            // skip messages equal to their default instance
                            shouldPrint = val != (BillingContext)((BillingContext)mi).runMethod(6);
                        } else if ((val instanceof Enum)) shouldPrint = ((Enum<?>)val).ordinal() != 0;
                        else shouldPrint = true;
                    } else {
                        // A has-method decides presence on its own, so a set field holding a
                        // default value still prints.
                        shouldPrint = (Boolean)BillingContext.invokeMethod(hasRequest, message);
                    }
                    if (shouldPrint) {
                        appendField(builder, depth, fieldName, val);
                    }
                }
            }
        }

        UnknownFields fields = message.unknownFields;
        if (fields != null) {
            for (int k = 0; k < fields.count; k++) {
                // A tag packs the field number above a 3-bit wire type; tag 26 gives field 3.
                int number = fields.tags[k] >>> 3;
                appendField(builder, depth, String.valueOf(number), fields.values[k]);
            }
        }
    }
}

/*
 * Builds, once at class load, a table of units for length, mass, volume, temperature, speed, data,
 * time and area, plus a regular expression for conversion queries. Each UnitSpec is paired with
 * its lowercase aliases, and every alias becomes a key in UNITS_BY_NAME that points at that spec,
 * so lookups go from a typed name to a unit. A repeated alias aborts initialization.
 * UNIT_PARSE_PATTERN splits a query into an amount, a source unit and a target unit. Its unit
 * classes allow only lowercase letters, matching the keys.
 */
package com.jp.adblock.obfuscated;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class UnitRegistry {

    /**
     * Keys are the aliases, not the display symbols, so tonne's symbol t is not a key and the
     * symbol L resolves only through the alias l.
     */
    public static final HashMap UNITS_BY_NAME;
    public static final RegexPattern UNIT_PARSE_PATTERN;

    static {
        // Apart from temperature, the third argument equals the unit's size in its category's
        // zero-factor unit: mi 1609.344 metres, lb 0.45359237 kg, KiB 1024 bytes. Decimal KB to TB
        // step by powers of 1000, and KiB to TiB by powers of 1024. Celsius and Fahrenheit instead
        // pass a scale and an offset, the values that give kelvin as (x + offset) × scale, so 32
        // °F gives (32 + 459.67) × 0.5556 ≈ 273.15 K.
        ObjectPair[] entries = new ObjectPair[]{new ObjectPair(new UnitSpec("mm", UnitCategory.LENGTH, 0.001, 8), ArrayUtils.toList(new String[]{"mm", "millimeter", "millimeters", "millimetre", "millimetres"})), new ObjectPair(new UnitSpec("cm", UnitCategory.LENGTH, 0.01, 8), ArrayUtils.toList(new String[]{"cm", "centimeter", "centimeters", "centimetre", "centimetres"})), new ObjectPair(new UnitSpec("m", UnitCategory.LENGTH, 0.0, 12), ArrayUtils.toList(new String[]{"m", "meter", "meters", "metre", "metres"})), new ObjectPair(new UnitSpec("km", UnitCategory.LENGTH, 1000.0, 8), ArrayUtils.toList(new String[]{"km", "kilometer", "kilometers", "kilometre", "kilometres", "kms"})), new ObjectPair(new UnitSpec("in", UnitCategory.LENGTH, 0.0254, 8), ArrayUtils.toList(new String[]{"in", "inch", "inches", "\""})), new ObjectPair(new UnitSpec("ft", UnitCategory.LENGTH, 0.3048, 8), ArrayUtils.toList(new String[]{"ft", "foot", "feet", "'"})), new ObjectPair(new UnitSpec("yd", UnitCategory.LENGTH, 0.9144, 8), ArrayUtils.toList(new String[]{"yd", "yard", "yards"})), new ObjectPair(new UnitSpec("mi", UnitCategory.LENGTH, 1609.344, 8), ArrayUtils.toList(new String[]{"mi", "mile", "miles"})), new ObjectPair(new UnitSpec("nmi", UnitCategory.LENGTH, 1852.0, 8), ArrayUtils.toList(new String[]{"nmi", "nautical mile", "nautical miles"})), new ObjectPair(new UnitSpec("mg", UnitCategory.MASS, 1.0E-6, 8), ArrayUtils.toList(new String[]{"mg", "milligram", "milligrams"})), new ObjectPair(new UnitSpec("g", UnitCategory.MASS, 0.001, 8), ArrayUtils.toList(new String[]{"g", "gm", "gram", "grams", "gms"})), new ObjectPair(new UnitSpec("kg", UnitCategory.MASS, 0.0, 12), ArrayUtils.toList(new String[]{"kg", "kgs", "kilogram", "kilograms", "kilo", "kilos"})), new ObjectPair(new UnitSpec("t", UnitCategory.MASS, 1000.0, 8), ArrayUtils.toList(new String[]{"tonne", "tonnes", "metric ton", "metric tons"})), new ObjectPair(new UnitSpec("oz", UnitCategory.MASS, 0.028349523125, 8), ArrayUtils.toList(new String[]{"oz", "ounce", "ounces"})), new ObjectPair(new UnitSpec("lb", UnitCategory.MASS, 0.45359237, 8), ArrayUtils.toList(new String[]{"lb", "lbs", "pound", "pounds"})), new ObjectPair(new UnitSpec("st", UnitCategory.MASS, 6.35029318, 8), ArrayUtils.toList(new String[]{"st", "stone", "stones"})), new ObjectPair(new UnitSpec("ml", UnitCategory.VOLUME, 0.001, 8), ArrayUtils.toList(new String[]{"ml", "milliliter", "milliliters", "millilitre", "millilitres"})), new ObjectPair(new UnitSpec("L", UnitCategory.VOLUME, 0.0, 12), ArrayUtils.toList(new String[]{"l", "liter", "liters", "litre", "litres", "ltr"})), new ObjectPair(new UnitSpec("gal", UnitCategory.VOLUME, 3.785411784, 8), ArrayUtils.toList(new String[]{"gal", "gallon", "gallons"})), new ObjectPair(new UnitSpec("qt", UnitCategory.VOLUME, 0.946352946, 8), ArrayUtils.toList(new String[]{"qt", "quart", "quarts"})), new ObjectPair(new UnitSpec("pt", UnitCategory.VOLUME, 0.473176473, 8), ArrayUtils.toList(new String[]{"pt", "pint", "pints"})), new ObjectPair(new UnitSpec("cup", UnitCategory.VOLUME, 0.2365882365, 8), ArrayUtils.toList(new String[]{"cup", "cups"})), new ObjectPair(new UnitSpec("fl oz", UnitCategory.VOLUME, 0.0295735295625, 8), ArrayUtils.toList(new String[]{"fl oz", "floz", "fluid ounce", "fluid ounces"})), new ObjectPair(new UnitSpec("tbsp", UnitCategory.VOLUME, 0.01478676478125, 8), ArrayUtils.toList(new String[]{"tbsp", "tablespoon", "tablespoons"})), new ObjectPair(new UnitSpec("tsp", UnitCategory.VOLUME, 0.00492892159375, 8), ArrayUtils.toList(new String[]{"tsp", "teaspoon", "teaspoons"})), new ObjectPair(new UnitSpec("°C", UnitCategory.TEMPERATURE, 1.0, 273.15), ArrayUtils.toList(new String[]{"c", "°c", "celsius", "centigrade", "degc"})), new ObjectPair(new UnitSpec("°F", UnitCategory.TEMPERATURE, 0.5555555555555556, 459.67), ArrayUtils.toList(new String[]{"f", "°f", "fahrenheit", "degf"})), new ObjectPair(new UnitSpec("K", UnitCategory.TEMPERATURE, 0.0, 12), ArrayUtils.toList(new String[]{"k", "kelvin"})), new ObjectPair(new UnitSpec("m/s", UnitCategory.SPEED, 0.0, 12), ArrayUtils.toList(new String[]{"m/s", "mps", "meters per second", "metres per second"})), new ObjectPair(new UnitSpec("km/h", UnitCategory.SPEED, 0.2777777777777778, 8), ArrayUtils.toList(new String[]{"km/h", "kmh", "kph", "kmph", "km/hr"})), new ObjectPair(new UnitSpec("mph", UnitCategory.SPEED, 0.44704, 8), ArrayUtils.toList(new String[]{"mph", "mi/h", "miles per hour"})), new ObjectPair(new UnitSpec("kn", UnitCategory.SPEED, 0.5144444444444445, 8), ArrayUtils.toList(new String[]{"kn", "knot", "knots"})), new ObjectPair(new UnitSpec("B", UnitCategory.DATA, 0.0, 12), ArrayUtils.toList(new String[]{"b", "byte", "bytes"})), new ObjectPair(new UnitSpec("KB", UnitCategory.DATA, 1000.0, 8), ArrayUtils.toList(new String[]{"kb", "kilobyte", "kilobytes"})), new ObjectPair(new UnitSpec("MB", UnitCategory.DATA, 1000000.0, 8), ArrayUtils.toList(new String[]{"mb", "megabyte", "megabytes"})), new ObjectPair(new UnitSpec("GB", UnitCategory.DATA, 1.0E9, 8), ArrayUtils.toList(new String[]{"gb", "gigabyte", "gigabytes"})), new ObjectPair(new UnitSpec("TB", UnitCategory.DATA, 1.0E12, 8), ArrayUtils.toList(new String[]{"tb", "terabyte", "terabytes"})), new ObjectPair(new UnitSpec("KiB", UnitCategory.DATA, 1024.0, 8), AnalyticsLogger.listOf("kib")), new ObjectPair(new UnitSpec("MiB", UnitCategory.DATA, 1048576.0, 8), AnalyticsLogger.listOf("mib")), new ObjectPair(new UnitSpec("GiB", UnitCategory.DATA, 1073741824.0, 8), AnalyticsLogger.listOf("gib")), new ObjectPair(new UnitSpec("TiB", UnitCategory.DATA, 1.099511627776E12, 8), AnalyticsLogger.listOf("tib")), new ObjectPair(new UnitSpec("ms", UnitCategory.TIME, 0.001, 8), ArrayUtils.toList(new String[]{"ms", "millisecond", "milliseconds"})), new ObjectPair(new UnitSpec("s", UnitCategory.TIME, 0.0, 12), ArrayUtils.toList(new String[]{"s", "sec", "secs", "second", "seconds"})), new ObjectPair(new UnitSpec("min", UnitCategory.TIME, 60.0, 8), ArrayUtils.toList(new String[]{"min", "mins", "minute", "minutes"})), new ObjectPair(new UnitSpec("h", UnitCategory.TIME, 3600.0, 8), ArrayUtils.toList(new String[]{"h", "hr", "hrs", "hour", "hours"})), new ObjectPair(new UnitSpec("days", UnitCategory.TIME, 86400.0, 8), ArrayUtils.toList(new String[]{"d", "day", "days"})), new ObjectPair(new UnitSpec("weeks", UnitCategory.TIME, 604800.0, 8), ArrayUtils.toList(new String[]{"wk", "week", "weeks"})), new ObjectPair(new UnitSpec("m²", UnitCategory.AREA, 0.0, 12), ArrayUtils.toList(new String[]{"m2", "m²", "sq m", "sqm", "square meter", "square meters", "square metre", "square metres"})), new ObjectPair(new UnitSpec("ft²", UnitCategory.AREA, 0.09290304, 8), ArrayUtils.toList(new String[]{"ft2", "ft²", "sq ft", "sqft", "square foot", "square feet"})), new ObjectPair(new UnitSpec("km²", UnitCategory.AREA, 1000000.0, 8), ArrayUtils.toList(new String[]{"km2", "km²", "sq km", "square kilometer", "square kilometers"})), new ObjectPair(new UnitSpec("ac", UnitCategory.AREA, 4046.8564224, 8), ArrayUtils.toList(new String[]{"acre", "acres", "ac"})), new ObjectPair(new UnitSpec("ha", UnitCategory.AREA, 10000.0, 8), ArrayUtils.toList(new String[]{"ha", "hectare", "hectares"}))};
        List allEntries = ArrayUtils.toList(entries);

        // Filled completely before it is published below, so a partly built table is never
        // visible.
        HashMap byName = new HashMap();

        for (ObjectPair entry : (Iterable<ObjectPair>) allEntries) {
            UnitSpec spec = (UnitSpec) entry.first;
            Iterator iterator = ((List) entry.second).iterator();

            while (iterator.hasNext()) {
                String name = (String) iterator.next();
                // put returns the previous value, so a non-null result means the alias was already
                // mapped, either to another unit or to the same one earlier. The thrown exception
                // surfaces as ExceptionInInitializerError, and the class cannot be used after
                // that.
                if (byName.put(name, spec) != null) {
                    String message = BitUtils.concat("duplicate unit name ", name);
                    throw new IllegalStateException(message.toString());
                }
            }
        }

        UNITS_BY_NAME = byName;
        // Group 1 is the amount: an optional minus, then digits that may contain commas with an
        // optional decimal part, or a bare fraction such as -.5; commas stay in the captured text.
        // Group 2 is the source unit. It is matched lazily, so it stops at the first
        // whitespace-delimited in, to, into, = or as. Group 3 is the target, followed by optional
        // spaces and a question mark. If the whole input must match, '3 fl oz to ml?' gives 3, fl
        // oz, ml, and '10 in in cm' gives 10, in, cm.
        UNIT_PARSE_PATTERN = new RegexPattern("(-?\\d[\\d,]*(?:\\.\\d+)?|-?\\.\\d+)\\s*([a-z°²'\"/. ]+?)\\s+(?:in|to|into|=|as)\\s+([a-z°²'\"/. ]+?)\\s*\\??");
    }
}

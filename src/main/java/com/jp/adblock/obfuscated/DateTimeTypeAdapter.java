/*
 * Converts java.time values to and from JSON objects, delegating each part to one of two inner
 * adapters, chosen by mode. Mode 0 handles LocalDateTime as an object with date and time fields;
 * any other mode handles OffsetTime as an object with time and offset fields. Reading accepts the
 * fields in any order and skips unknown names, then builds the value with the java.time factory.
 * Writing emits the fields in a fixed order.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;
import java.net.UnknownHostException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetTime;
import java.time.ZoneOffset;

public final class DateTimeTypeAdapter extends ShapeBase {
    /**
     * Adapter for the first part of the value: the date in mode 0, or the time in other modes.
     */
    public final ShapeBase firstAdapter;
    /**
     * Adapter for the second part of the value: the time in mode 0, or the zone offset in other
     * modes.
     */
    public final ShapeBase secondAdapter;
    public final byte mode;


    public DateTimeTypeAdapter(ShapeBase shapeBase, ShapeBase shapeBase2, byte b) {
       super();
        this.mode = b;
        this.firstAdapter = shapeBase;
        this.secondAdapter = shapeBase2;
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) throws InvalidJsonException, UnknownHostException {
        byte b = this.mode;
        ShapeBase shapeBase = this.secondAdapter;
        ShapeBase shapeBase2 = this.firstAdapter;
        switch (b) {
            case 0:
                LocalDate localDate = null;
                LocalTime localTime = null;
                jsonReader.beginObject();
                // reads fields until the object ends
                while (jsonReader.peek() != 4) {
                    String name = jsonReader.nextName();
                    // Null check on the field name before it is compared.
                    name.getClass();
                    if (!name.equals("date")) {
                        if (!name.equals("time")) {
                            jsonReader.skipValue();
                        } else {
                            // A repeated key overwrites the earlier value, so the last occurrence
                            // wins.
                            localTime = (LocalTime) shapeBase.fromJson(jsonReader);
                        }
                    } else {
                        localDate = (LocalDate) shapeBase2.fromJson(jsonReader);
                    }
                }
                // Both values go to requireProperty, along with the reader, only after the whole
                // object is consumed; LocalDateTime.of then combines them.
                jsonReader.endObject();
                JsonChecks.requireProperty(localDate, "date", jsonReader);
                JsonChecks.requireProperty(localTime, "time", jsonReader);
                return LocalDateTime.of(localDate, localTime);
            default:
                LocalTime localTime2 = null;
                ZoneOffset zoneOffset = null;
                jsonReader.beginObject();
                while (jsonReader.peek() != 4) {
                    String name = jsonReader.nextName();
                    name.getClass();
                    if (!name.equals("offset")) {
                        if (!name.equals("time")) {
                            jsonReader.skipValue();
                        } else {
                            localTime2 = (LocalTime) shapeBase2.fromJson(jsonReader);
                        }
                    } else {
                        zoneOffset = (ZoneOffset) shapeBase.fromJson(jsonReader);
                    }
                }
                jsonReader.endObject();
                JsonChecks.requireProperty(localTime2, "time", jsonReader);
                JsonChecks.requireProperty(zoneOffset, "offset", jsonReader);
                // OffsetTime.of pairs the local time with the offset as given, without converting
                // to another zone; for example, time 10:15 and offset +02:00 give 10:15+02:00.
                return OffsetTime.of(localTime2, zoneOffset);
        }
    }

    @Override
    public final void toJson(JsonTabWriter jsonTabWriter, Object obj) throws IOException {
        byte b = this.mode;
        ShapeBase shapeBase = this.secondAdapter;
        ShapeBase shapeBase2 = this.firstAdapter;
        switch (b) {
            case 0:
                LocalDateTime localDateTime = (LocalDateTime) obj;
                jsonTabWriter.beginObject();
                jsonTabWriter.name("date");
                // Writes date before time; fromJson does not depend on this order.
                shapeBase2.toJson(jsonTabWriter, localDateTime.toLocalDate());
                jsonTabWriter.name("time");
                shapeBase.toJson(jsonTabWriter, localDateTime.toLocalTime());
                jsonTabWriter.endObject();
                return;
            default:
                OffsetTime offsetTime = (OffsetTime) obj;
                jsonTabWriter.beginObject();
                jsonTabWriter.name("time");
                shapeBase2.toJson(jsonTabWriter, offsetTime.toLocalTime());
                jsonTabWriter.name("offset");
                shapeBase.toJson(jsonTabWriter, offsetTime.getOffset());
                jsonTabWriter.endObject();
                return;
        }
    }
}

/*
 * Collects events sent together as one request body. A single event is sent as its bare body; two
 * or more are wrapped in a JSON array. getJsonLength predicts the byte length of getJsonString
 * without building the string, so add and removeLast keep a running total in step with the list.
 */
package com.oblera.pulse.tracker.internal.event.dispatcher;

import com.oblera.pulse.tracker.internal.repository.Event;
import com.oblera.pulse.tracker.internal.utils.TextUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("pulse.lockdown")
class Batch {

    private static final String COMMA = ",";
    private static final String BRACKET_END = "]";
    private static final String BRACKET_START = "[";
    private static final int BRACKET_START_LENGTH =
        TextUtils.getByteLength(BRACKET_START, Event.EVENT_CHARSET);
    private static final int BRACKET_END_LENGTH =
        TextUtils.getByteLength(BRACKET_END, Event.EVENT_CHARSET);
    private static final int COMMA_LENGTH = TextUtils.getByteLength(COMMA, Event.EVENT_CHARSET);

    /**
     * The sum of getJsonLength() over the current items, in Event.EVENT_CHARSET bytes. It is
     * increased in add and decreased in removeLast.
     */
    private int itemLengths = 0;
    private final LinkedList<Event> items = new LinkedList<>();

    public void add(Event event) {
        items.add(event);
        itemLengths += event.getJsonLength();
    }

    public List<Event> getItems() {
        return Collections.unmodifiableList(items);
    }

    /**
     * Example: items of 10, 20 and 30 bytes, with one-byte brackets and comma, give 60 + 2 + 2 =
     * 64, which matches "[a,b,c]".
     */
    public int getJsonLength() {
        int itemsSize = items.size();
        // Zero or one item needs no brackets or commas; an empty batch gives 0.
        if (itemsSize <= 1) {
            return itemLengths;
        }
        int bracketLengths = BRACKET_START_LENGTH + BRACKET_END_LENGTH;
        int commaLengths = COMMA_LENGTH * (itemsSize - 1);
        return itemLengths + bracketLengths + commaLengths;
    }

    public String getJsonString() {
        if (items.isEmpty()) {
            return "";
        }
        if (items.size() == 1) {
            return items.get(0).body;
        }
        // Each body is followed by a comma, so n bodies produce exactly n commas before the last
        // is swapped for "]".
        StringBuilder sb = new StringBuilder(BRACKET_START);
        for (Event event : items) {
            sb.append(event.body);
            sb.append(COMMA);
        }
        // replace the trailing comma with the closing bracket
        sb.replace(sb.length() - 1, sb.length(), BRACKET_END);
        return sb.toString();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * Returns null on an empty batch. Otherwise it subtracts the removed event's length so
     * getJsonLength stays accurate.
     */
    public Event removeLast() {
        if (items.isEmpty()) {
            return null;
        }
        Event lastEvent = items.removeLast();
        itemLengths -= lastEvent.getJsonLength();
        return lastEvent;
    }
}

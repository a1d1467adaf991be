// Stand-in for the 1.0 statistics SDK's custom event: a category, an event id and its values.
package com.heytap.statistics.event;

import java.util.Map;

public final class CustomEvent {
    public final String category;
    public final String eventId;
    public final Map<String, String> values;

    public CustomEvent(String category, String eventId, Map<String, String> values) {
        this.category = category;
        this.eventId = eventId;
        this.values = values;
    }

    @Override
    public String toString() {
        return category + "/" + eventId + " " + values;
    }
}

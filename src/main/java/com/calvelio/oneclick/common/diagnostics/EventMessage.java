package com.calvelio.oneclick.common.diagnostics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class holds data of a logging message for so-called diagnostic usage.
 * It could be easily serialized to a JSON-string.
 */
public class EventMessage {

    private static final String JSON_EVENT = "Event";
    private static final String JSON_PRIORITY = "Priority";
    private static final String JSON_PROPERTIES = "Properties";
    private String mName;
    private EventProperties mProperties;
    private EventPriority mPriority;

    /**
     * Construct a logging message.
     *
     * @param name       The event name.
     * @param properties Custom data associated with the event.
     */
    public EventMessage(@NonNull String name, EventProperties properties) {
        this(name, properties, null);
    }

    /**
     * Construct a logging message.
     *
     * @param name       The event name.
     * @param properties Custom data associated with the event.
     * @param priority   An event severity
     */
    public EventMessage(@NonNull String name, EventProperties properties, @Nullable EventPriority priority) {
        mName = name;
        mProperties = properties;
        // A null priority becomes Normal, so mPriority is never null after construction.
        mPriority = priority != null ? priority : EventPriority.Normal;
    }

    public String getName() {
        return mName;
    }

    public EventProperties getProperties() {
        return mProperties;
    }

    public EventPriority getPriority() {
        return mPriority;
    }

    /**
     * Serialize as JSON string
     *
     * @return A JSON string or null
     */
    @Nullable
    public String toMessage() {
        // Output shape, for example
        // {"Event":"Topic_Load","Priority":1,"Properties":[{"tag":"x"},{"lock":"y"}]}. Properties
        // is left out when null.
        JSONObject result = new JSONObject();

        try {
            result.put(JSON_EVENT, mName);

            result.put(JSON_PRIORITY, mPriority.getValue());

            if (mProperties != null) {
                JSONArray propertiesArray = new JSONArray();
                // Each property is written as its own one-key object, in insertion order.
                for (EventProperty item : mProperties.getItems()) {
                    JSONObject jsonItem = new JSONObject();
                    jsonItem.put(item.getKey(), item.getValue());
                    propertiesArray.put(jsonItem);
                }
                result.put(JSON_PROPERTIES, propertiesArray);
            }

            return result.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Deserialize from a JSON string.
     * See {@link #toMessage()}
     *
     * @param json A data representation as a JSON string
     * @return An instance of <code>EventMessage</code> class.
     */
    @Nullable
    public static EventMessage fromMessage(@NonNull String json) {
        JSONObject root;
        EventProperties properties = null;
        try {
            root = new JSONObject(json);
        } catch (JSONException ex) {
            return null;
        }
        // Anything without an Event key is not treated as a message.
        if (!root.has(JSON_EVENT)) {
            return null;
        }
        try {
            String event = root.getString(JSON_EVENT);
            // A missing or non-numeric Priority throws, and the whole message is discarded. An
            // unknown number becomes Normal.
            int priorityValue = root.getInt(JSON_PRIORITY);
            EventPriority priority = EventPriority.get(priorityValue);
            JSONArray array = root.has(JSON_PROPERTIES) ? root.getJSONArray(JSON_PROPERTIES) : null;
            if (array != null) {
                int length = array.length();
                // An empty Properties array leaves properties null, so an empty set does not
                // survive a round trip.
                if (length > 0) {
                    properties = new EventProperties();
                }
                for (int i = 0; i < length; i++) {
                    // Every key of every array object becomes a property. A repeated key keeps its
                    // first value.
                    JSONObject property = array.getJSONObject(i);
                    Iterator<String> keys = property.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        properties.add(key, property.getString(key));
                    }
                }
            }
            return new EventMessage(event, properties, priority);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return null;
    }
}

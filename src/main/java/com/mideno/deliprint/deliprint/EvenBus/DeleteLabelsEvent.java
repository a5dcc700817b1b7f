/*
 * Carries the result of a label delete: the ids sent, which way the delete started and whether it
 * succeeded. Only the two factories set the fields, so an event is never changed after it is
 * posted.
 */
package com.mideno.deliprint.deliprint.EvenBus;

import java.util.List;

/**
 * Posted by DeleteTempletService once the server has answered a delete of the labels with these ids.
 */
public class DeleteLabelsEvent {
    /**
     * Lets each subscriber react only to deletes started by its own path.
     */
    public enum Type {
        DELETE_SINGLE_CLICK, DELETE_MULTI_SELECT, DELETE_FORM_LOGIC
    }

    private List<String> ids;
    private Type type;
    private boolean success;

    public static DeleteLabelsEvent success(List<String> ids, Type type) {
        DeleteLabelsEvent event = new DeleteLabelsEvent();
        event.ids = ids;
        event.type = type;
        event.success = true;
        return event;
    }

    public static DeleteLabelsEvent fail(List<String> ids, Type type) {
        // Builds the event through success and then clears the flag, so both factories fill ids
        // and type the same way.
        DeleteLabelsEvent event = success(ids, type);
        event.success = false;
        return event;
    }

    public List<String> getIds() {
        return ids;
    }

    public Type getType() {
        return type;
    }

    public boolean isSuccess() {
        return success;
    }
}

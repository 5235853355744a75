/*
 * Resolves an "actor.@id" placeholder ("0", "" or JSON null) against the Identity. A non-empty
 * userId is written in its place. With an empty userId the "@id" is removed, and if the actor
 * object is then empty, "actor" is dropped from the event. Events without an actor object, or
 * whose actor has no "@id", are left as they are.
 */
package com.oblera.pulse.tracker.internal.event.dispatcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.utils.TextUtils;

class ActorUpdater {

    private static final String ACTOR_ATTR = "actor";
    private static final String ID_ATTR = "@id";
    private static final JsonElement ZERO_PLACEHOLDER = new JsonPrimitive("0");
    private static final JsonElement EMPTY_PLACEHOLDER = new JsonPrimitive("");

    public void update(JsonObject jsonEvent, Identity identity) {
        if (!jsonEvent.has(ACTOR_ATTR)) {
            return;
        }
        JsonElement actor = jsonEvent.get(ACTOR_ATTR);
        // An actor that is a string, an array or null is not touched.
        if (JsonNull.INSTANCE.equals(actor) || !actor.isJsonObject()) {
            return;
        }
        JsonObject actorObject = actor.getAsJsonObject();
        if (!actorObject.has(ID_ATTR)) {
            return;
        }
        JsonElement id = actorObject.get(ID_ATTR);
        boolean shouldReplaceUserId = ZERO_PLACEHOLDER.equals(id) ||
                EMPTY_PLACEHOLDER.equals(id) ||
                JsonNull.INSTANCE.equals(id);
        if (!shouldReplaceUserId) {
            return;
        }
        // Example: {"actor":{"@id":""}} with an empty userId becomes {} because the actor is left
        // empty. {"actor":{"@id":"0","name":"x"}} keeps {"name":"x"}.
        if (TextUtils.isEmpty(identity.userId)) {
            actorObject.remove(ID_ATTR);
            if (actorObject.entrySet().isEmpty()) {
                jsonEvent.remove(ACTOR_ATTR);
            }
            return;
        }
        actorObject.addProperty(ID_ATTR, identity.userId);
    }
}

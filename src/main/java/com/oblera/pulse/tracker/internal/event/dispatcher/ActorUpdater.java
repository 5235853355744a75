package com.oblera.pulse.tracker.internal.event.dispatcher;

import com.google.gson.k;
import com.google.gson.l;
import com.google.gson.m;
import com.google.gson.o;
import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.utils.TextUtils;

/**
 * Fills a placeholder actor id with the identity's user id, or removes it when no user id is
 * known.
 */
class ActorUpdater {

    private static final String ACTOR_ATTR = "actor";
    private static final String ID_ATTR = "@id";
    private static final k PLACEHOLDER_1 = new o("0");
    private static final k PLACEHOLDER_2 = new o("");

    public void update(m jsonEvent, Identity identity) {
        if (!jsonEvent.c(ACTOR_ATTR)) {
            return;
        }
        k actor = jsonEvent.a(ACTOR_ATTR);
        // Only an actor that is a JSON object is changed; any other value is left as it is.
        if (l.a.equals(actor) || !actor.g()) {
            return;
        }
        m actorObject = actor.b();
        if (!actorObject.c(ID_ATTR)) {
            return;
        }
        k id = actorObject.a(ID_ATTR);
        boolean shouldReplaceUserId = PLACEHOLDER_1.equals(id) ||
                PLACEHOLDER_2.equals(id) ||
                l.a.equals(id);
        if (!shouldReplaceUserId) {
            return;
        }
        // Without a user id the placeholder id is removed. The actor attribute is dropped as well
        // when nothing else is left in it.
        if (TextUtils.isEmpty(identity.userId)) {
            actorObject.d(ID_ATTR);
            if (actorObject.i().isEmpty()) {
                jsonEvent.d(ACTOR_ATTR);
            }
            return;
        }
        actorObject.a(ID_ATTR, identity.userId);
    }
}

package com.oblera.pulse.tracker.internal.identity.manager;

import com.oblera.pulse.tracker.internal.repository.Identity;

/**
 * Combines a pending identity with what is already known and with the CIS answer.
 */
class MergeHelper {

    /**
     * What is sent to CIS: the pending change on top of the last ready identity's environment id
     * and JWE, unless the change is a new environment id.
     */
    Identity mergeForRequest(Identity pending, Identity lastReady) {
        // A new environment id is sent as it stands, without the old id and JWE. With nothing
        // ready yet, there is nothing to carry over.
        if (lastReady == null || pending.changeType == Identity.CHANGED_ENVIRONMENT_ID) {
            return pending;
        }
        // Not ready: this is still a request. doTrackingCis keeps the last ready value until CIS
        // answers.
        return new Identity(pending.id, pending.changeType, lastReady.environmentId,
                pending.userId, lastReady.jweToken, pending.doTrackingApp, lastReady.doTrackingCis,
                false);
    }

    /**
     * The ready identity stored in place of the pending one: CIS's environment id, JWE and
     * tracking answer, the app's user id and tracking choice.
     */
    Identity mergeWithAnswer(Identity pending, Identity answer) {
        // Marked ready, so getOldestNotReady() skips this row afterwards.
        return new Identity(pending.id, pending.changeType, answer.environmentId, pending.userId,
                answer.jweToken, pending.doTrackingApp, answer.doTrackingCis, true);
    }
}

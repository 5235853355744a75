package com.oblera.pulse.tracker.internal.identity.client;

import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;

/**
 * The app-facing side of identity. Each change adds a new not-ready Identity row, a copy of the
 * last one with the change applied, and tells the listener, which gets it identified by CIS.
 */
public class IdentityClient {

    private final HandlerWrapper handler;
    private final IdentityDao identityDao;
    /**
     * volatile because setListener may run on any thread while add() reads the field on the
     * business thread.
     */
    private volatile Runnable listener;

    IdentityClient(HandlerWrapper handler, IdentityDao identityDao) {
        this.handler = handler;
        this.identityDao = identityDao;
    }

    /**
     * The listener runs on the business thread after each new row; it replaces any earlier one.
     */
    public void setListener(Runnable listener) {
        this.listener = listener;
    }

    public void setUserIdentified(final String userId) {
        handler.post(() -> {
            Identity last = identityDao.getLast();
            // This keeps the environment id, JWE token and tracking choice; only the user id
            // changes.
            add(last, Identity.CHANGED_USER_ID, environmentId(last), userId, jweToken(last),
                    doTrackingApp(last));
        });
    }

    public void setUserAnonymous() {
        // A null user id marks the user as anonymous.
        setUserIdentified(null);
    }

    public void setTracking(final boolean enable) {
        handler.post(() -> {
            Identity last = identityDao.getLast();
            // Only the app's tracking choice changes here; CIS's verdict is carried over in add().
            add(last, Identity.CHANGED_TRACKING, environmentId(last), userId(last), jweToken(last),
                    enable ? Identity.ALLOW : Identity.DENY);
        });
    }

    /**
     * Asks CIS for a new environment id: the new row carries neither environment id nor JWE.
     */
    public void resetEnvironmentId() {
        handler.post(() -> {
            Identity last = identityDao.getLast();
            add(last, Identity.CHANGED_ENVIRONMENT_ID, null, userId(last), null, doTrackingApp(last));
        });
    }

    /**
     * The id of the identity that new events refer to, creating the first one if there is none.
     * Business thread only.
     */
    public long getCurrentIdentityId() {
        Identity last = identityDao.getLast();
        if (last != null) {
            return last.id;
        }
        // The first row marks every field as changed and both tracking choices as unknown.
        return add(null, Identity.CHANGED_ALL, null, null, null, Identity.UNKNOWN);
    }

    private long add(Identity last, int changeType, String environmentId, String userId,
            String jweToken, int doTrackingApp) {
        // Ids go up by one from the last row, starting at 1, so the last row must hold the highest
        // id.
        long id = last == null ? 1 : last.id + 1;
        // CIS's tracking verdict is carried over until CIS answers for the new row.
        int doTrackingCis = last == null ? Identity.UNKNOWN : last.doTrackingCis;
        identityDao.add(new Identity(id, changeType, environmentId, userId, jweToken, doTrackingApp,
                doTrackingCis, false));
        // The listener is read once into a local so that a concurrent setListener cannot swap it
        // between the check and the call.
        Runnable listener = this.listener;
        if (listener != null) {
            listener.run();
        }
        return id;
    }

    private static String environmentId(Identity identity) {
        return identity == null ? null : identity.environmentId;
    }

    private static String userId(Identity identity) {
        return identity == null ? null : identity.userId;
    }

    private static String jweToken(Identity identity) {
        return identity == null ? null : identity.jweToken;
    }

    private static int doTrackingApp(Identity identity) {
        return identity == null ? Identity.UNKNOWN : identity.doTrackingApp;
    }
}

package com.oblera.pulse.tracker.internal.identity.manager;

import com.oblera.pulse.tracker.internal.repository.Identity;

import retrofit2.Response;

class CisServiceWrapper {

    private final CisService service;

    CisServiceWrapper(CisService service) {
        this.service = service;
    }

    /**
     * Runs the call synchronously: the ready identity CIS answered, or null when the call fails,
     * the status is an error or the answer is invalid.
     */
    Identity identify(Identity identity) {
        try {
            Response<Identity> response = service.identify(identity).execute();
            // A successful status with an empty body also gives null.
            return response.isSuccessful() ? response.body() : null;
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Copies the latest ready identity from the identity table into the LiveData objects that the
 * environment exposes. It loads once when constructed and again after every identification round
 * that the manager reports to its listener. Every value is published with postValue, so the
 * database read may run off the main thread and observers get the values later on the main thread.
 */
package com.oblera.pulse.tracker.internal.identity.livedata;

import androidx.lifecycle.MutableLiveData;

import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.identity.manager.IdentificationManager;
import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;
import com.oblera.pulse.tracker.internal.utils.AssertionUtils;

public class LiveDataManager {

    private final PulseEnvironment pulseEnvironment;
    private final IdentityDao identityDao;

    /* package local*/ LiveDataManager(PulseEnvironment pulseEnvironment, IdentityDao identityDao,
            IdentificationManager identificationManager) {
        this.pulseEnvironment = pulseEnvironment;
        this.identityDao = identityDao;

        // The first load runs before the listener is registered, so observers get values even if
        // no identification ever finishes.
        fetchIdentityAndUpdateLiveData();

        IdentificationManager.Listener listener = new IdentificationManager.Listener() {
            @Override
            public void onIdentificationDone() {
                fetchIdentityAndUpdateLiveData();
            }
        };

        identificationManager.addListener(listener);
    }

    private MutableLiveData<Boolean> getDoTrackingLiveData() {
        // The environment must hand out MutableLiveData instances; anything else makes these casts
        // throw ClassCastException.
        return (MutableLiveData<Boolean>) pulseEnvironment.getDoTrackingLiveData();
    }

    private MutableLiveData<String> getEnvironmentIdLiveData() {
        return (MutableLiveData<String>) pulseEnvironment.getEnvironmentIdLiveData();
    }

    private MutableLiveData<String> getJweTokenLiveData() {
        return (MutableLiveData<String>) pulseEnvironment.getJweTokenLiveData();
    }

    private MutableLiveData<String> getUserIdLiveData() {
        return (MutableLiveData<String>) pulseEnvironment.getUserIdLiveData();
    }

    private Identity retrieveFromDatabase() {
        // May be null when no ready identity is stored. If a row comes back, the assertion checks
        // that it really is marked ready.
        Identity identity = identityDao.getLastReady();

        if (identity != null) {
            AssertionUtils.assertTrue("Queried for a ready identity but got a not ready one.",
                    identity.isReady());
        }

        return identity;
    }

    private void updateLiveData(Identity identity) {
        // With no ready identity the three strings are cleared and tracking is reported as false,
        // never left at an old value.
        if (identity == null) {
            getEnvironmentIdLiveData().postValue(null);
            getJweTokenLiveData().postValue(null);
            getUserIdLiveData().postValue(null);
            getDoTrackingLiveData().postValue(false);
        } else {
            getEnvironmentIdLiveData().postValue(identity.environmentId);
            getJweTokenLiveData().postValue(identity.jweToken);
            getUserIdLiveData().postValue(identity.userId);
            // Tracking comes from isTrackingAllowed, not from a raw field, so it is always a
            // concrete Boolean.
            getDoTrackingLiveData().postValue(identity.isTrackingAllowed());
        }
    }

    /* package local */ void fetchIdentityAndUpdateLiveData() {
        Identity identity = retrieveFromDatabase();
        updateLiveData(identity);
    }
}

/*
 * Replaces placeholder values in an event's "device" object using the Identity. "jweIds" gets the
 * JWE token, and "environmentId" gets the identity's environment id formatted with the
 * organization. Both treat "0", "" and JSON null as placeholders. environmentId also treats the
 * organization-formatted forms of "" and "null" as unset. update does nothing unless "device" is a
 * JSON object, and handles jweIds before environmentId.
 */
package com.oblera.pulse.tracker.internal.event.dispatcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.utils.AssertionUtils;
import com.oblera.pulse.tracker.internal.utils.ObleraUtils;

class DeviceUpdater {

    private static final String DEVICE_ATTR = "device";
    private static final String JWE_IDS_ATTR = "jweIds";
    private static final String ENVIRONMENT_ID_ATTR = "environmentId";
    private static final JsonElement ZERO_PLACEHOLDER = new JsonPrimitive("0");
    private static final JsonElement EMPTY_PLACEHOLDER = new JsonPrimitive("");

    private final String organization;
    private final JsonElement emptyIdPlaceholder;
    private final JsonElement nullIdPlaceholder;

    /**
     * The organization is read once here. Both formatted placeholders are computed once so that
     * each event is compared against ready values.
     */
    DeviceUpdater(PulseEnvironment pulseEnvironment) {
        organization = pulseEnvironment.getOrganization();
        emptyIdPlaceholder = new JsonPrimitive(ObleraUtils.formatEnvironmentId(organization, ""));
        nullIdPlaceholder = new JsonPrimitive(ObleraUtils.formatEnvironmentId(organization, "null"));
    }

    private void updateEnvironmentId(JsonObject jsonDevice, Identity identity) {
        if (!jsonDevice.has(ENVIRONMENT_ID_ATTR)) {
            return;
        }
        JsonElement envId = jsonDevice.get(ENVIRONMENT_ID_ATTR);
        // A value already formatted from an empty or "null" id for this organization counts as
        // unset and is rebuilt from identity.environmentId.
        boolean shouldReplaceEnvId = ZERO_PLACEHOLDER.equals(envId) ||
                EMPTY_PLACEHOLDER.equals(envId) ||
                JsonNull.INSTANCE.equals(envId) ||
                emptyIdPlaceholder.equals(envId) ||
                nullIdPlaceholder.equals(envId);
        if (!shouldReplaceEnvId) {
            return;
        }
        // The null check precedes the write, and its message names the field being updated.
        AssertionUtils.assertNotNull("Identity.environmentId is null when updating device field.",
                identity.environmentId);
        jsonDevice.addProperty(ENVIRONMENT_ID_ATTR, ObleraUtils.formatEnvironmentId(organization, identity.environmentId));
    }

    private void updateJweToken(JsonObject jsonDevice, Identity identity) {
        if (!jsonDevice.has(JWE_IDS_ATTR)) {
            return;
        }
        JsonElement jweIds = jsonDevice.get(JWE_IDS_ATTR);
        // Unlike environmentId, no organization-formatted placeholders are recognised here.
        boolean shouldReplaceJwe = ZERO_PLACEHOLDER.equals(jweIds) ||
                EMPTY_PLACEHOLDER.equals(jweIds) ||
                JsonNull.INSTANCE.equals(jweIds);
        if (!shouldReplaceJwe) {
            return;
        }
        AssertionUtils.assertNotNull("Identity.jweToken is null when updating device field.", identity.jweToken);
        jsonDevice.addProperty(JWE_IDS_ATTR, identity.jweToken);
    }

    public void update(JsonObject jsonEvent, Identity identity) {
        if (!jsonEvent.has(DEVICE_ATTR)) {
            return;
        }
        JsonElement device = jsonEvent.get(DEVICE_ATTR);
        if (JsonNull.INSTANCE.equals(device) || !device.isJsonObject()) {
            return;
        }
        JsonObject jsonDevice = device.getAsJsonObject();
        updateJweToken(jsonDevice, identity);
        updateEnvironmentId(jsonDevice, identity);
    }

}

/*
 * Runs a dispatch call synchronously and reduces its outcome to one int. That int is the HTTP
 * status code, or NO_INTERNET (-1) when the call could not be executed.
 */
package com.oblera.pulse.tracker.internal.event.dispatcher;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

@SuppressWarnings("pulse.lockdown")
class DataCollectorServiceWrapper {

    public static final int BAD_REQUEST = 400;
    public static final int NO_INTERNET = -1;
    public static final int SUCCESS = 200;
    private final DataCollectorService service;

    DataCollectorServiceWrapper(DataCollectorService service) {
        this.service = service;
    }

    /**
     * execute() blocks the calling thread. Every exception, including runtime ones, becomes null,
     * which dispatchEvents reports as NO_INTERNET.
     */
    private Response<ResponseBody> obtainResponse(Call<ResponseBody> call) {
        try {
            return call.execute();
        } catch (Exception ignore) {
            return null;
        }
    }

    private Call<ResponseBody> prepareCall(Batch batch) {
        return service.dispatch(batch);
    }

    public int dispatchEvents(Batch batch) {
        Response<ResponseBody> response = obtainResponse(prepareCall(batch));
        // Any status is returned as is. For example, 400 gives BAD_REQUEST, and 204 gives 204,
        // which is not SUCCESS.
        return response == null ? NO_INTERNET : response.code();
    }
}

/*
 * Fetches the items of a YouTube playlist over HTTP and turns each JSON entry into a
 * YoutubeContentItem. The constructor reads the API key and a redownload period from resources
 * once. getYouTubeItems then builds the request URL from a resource template, choosing a smaller
 * item limit on mobile connections, and performs a blocking OkHttp call whose cache rules come
 * from that period. Every failure path returns a list instead of throwing, so callers get an empty
 * or partial list.
 */
package com.velrotor.reader.ui;

import android.net.ConnectivityManager;

import com.velrotor.reader.Application;
import com.velrotor.reader.R;
import com.velrotor.reader.base.network.OkHttpFactory;
import com.velrotor.reader.base.network.URLHelper;
import com.velrotor.reader.base.utils.L;
import com.velrotor.reader.base.utils.NetworksUtility;
import com.velrotor.reader.base.utils.Replace;
import com.velrotor.reader.base.utils.Utils;
import com.velrotor.reader.base.utils.VolatileResources;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeContentLoader {
    private static final String TAG = YoutubeContentLoader.class.getSimpleName();
    /**
     * Shared resource source, taken once from the application when the loader is created.
     */
    private final VolatileResources mResources = Application.getVR();
    private final String mGoogleApiKey;
    /**
     * Stored in milliseconds and divided by 1000 when used as the cache max age.
     */
    private final int mRedownloadPeriodMs;

    public YoutubeContentLoader() {

        // Read resources once when instantiated
        mGoogleApiKey = mResources.getString(R.string.google_developer_api_key);
        mRedownloadPeriodMs = mResources.getInteger(R.integer.kiosk_xml_redownload_period);
    }

    /**
     * Runs the request synchronously with execute(), so it blocks the calling thread until the
     * response or an error arrives.
     */
    public ArrayList<YoutubeContentItem> getYouTubeItems(String playlistId) {

        // A null or empty argument falls back to the playlist id configured in resources, which
        // may itself be empty and is rejected below.
        if (playlistId == null || playlistId.length() == 0)
            playlistId = mResources.getString(R.string.youtube_playlist_id);

        // Check whether the Google Developer API key was specified
        if (mGoogleApiKey.length() == 0) {
            L.w(TAG, "No Google Developer API key available");
            return new ArrayList<>();
        }

        // Check whether the Youtube playlist id was specified
        if (playlistId.length() == 0) {
            L.w(TAG, "YouTube playlist id");
            return new ArrayList<>();
        }

        // Connection type 0 selects the mobile playlist size
        int limit = NetworksUtility.getConnectionType() == ConnectivityManager.TYPE_MOBILE ?
                mResources.getInteger(R.integer.youtube_playlist_size_mobile) :
                mResources.getInteger(R.integer.youtube_playlist_size_wifi);

        final String youtubeTemplateUrl = mResources.getString(R.string.url_youtube_playlist_items);

        // Fills the template's ID, LIMIT and API_KEY placeholders with the playlist id, the chosen
        // limit and the key.
        final String url = URLHelper.enrichUrl(Replace.in(youtubeTemplateUrl))
                .replaceOptional("ID", playlistId)
                .replaceOptional("LIMIT", limit)
                .replaceOptional("API_KEY", mGoogleApiKey)
                .format()
                .toString();

        // The key is masked before logging, so the URL can appear in logs without it.
        L.d(TAG, "Loading youtube items: " + url.replace(mGoogleApiKey, "***"));

        ArrayList<YoutubeContentItem> list = new ArrayList<>();

        OkHttpClient client = OkHttpFactory.INSTANCE.getClient();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        CacheControl.Builder cacheBuilder = new CacheControl.Builder();
        // For example, 3600000 ms gives a max age of 3600 s; integer division truncates, so any
        // period under 1000 ms gives 0.
        cacheBuilder.maxAge(mRedownloadPeriodMs / 1000, TimeUnit.SECONDS);
        // Also accepts a cached response that is up to 7200 s past its freshness limit.
        cacheBuilder.maxStale(7200, TimeUnit.SECONDS);
        requestBuilder.cacheControl(cacheBuilder.build());
        Request request = requestBuilder.build();

        Response response = null;
        try {
            response = client.newCall(request).execute();
            // A non-success status is turned into an IOException so it takes the same logging path
            // as network errors.
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }

            String json = response.body().string();
            JSONObject root = new JSONObject(json);
            // A body without an "items" array throws JSONException and yields an empty list.
            JSONArray items = root.getJSONArray("items");
            for (int i=0; i<items.length(); i++) {
                // If an entry fails partway through, the items added before it stay in the list
                // that is returned.
                JSONObject item = (JSONObject)items.get(i);
                list.add(new YoutubeContentItem(item));
            }

        } catch (IOException|JSONException e) {
            L.e(TAG, e.getMessage(), e);
        } finally {
            // Runs on success and on failure; response is still null here if execute() threw
            // before returning.
            Utils.closeResponse(response);
        }

        return list;
    }
}

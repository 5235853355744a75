/*
 * Sends reader analytics events as JSON to the Pulse tracker. The constructor builds a tracker
 * environment from a client id string resource. It then wraps the tracker with event properties
 * plus two transforms that rewrite the "provider" and "actor" blocks of events, and switches
 * tracking on. Each track method builds a Gson JsonObject holding an "@type" and an "object"
 * payload and hands it to updatedTracker.track. pulseEnvironment is read again later for the
 * provider id and app version that the events embed.
 */
package com.velrotor.areader;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.oblera.pulse.tracker.Helpers;
import com.oblera.pulse.tracker.PulseTracker;
import com.oblera.pulse.tracker.PulseTrackerFactory;
import com.oblera.pulse.tracker.TrackerEventProperties;
import com.oblera.pulse.tracker.Transform;
import com.oblera.pulse.tracker.environment.ApplicationProperties;
import com.oblera.pulse.tracker.environment.ProviderProperties;
import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.ContextHolder;
import com.velrotor.reader.base.model.Article;
import com.velrotor.reader.base.model.Catalog;
import com.velrotor.reader.base.model.ProvisionalKt;
import com.velrotor.reader.base.model.Section;
import com.velrotor.reader.base.tracking.AbstractTracker;
import com.velrotor.reader.base.utils.L;
import com.velrotor.reader.spid.SpidPreferences;

import no.vestnyt.ereader.R;

import okhttp3.logging.HttpLoggingInterceptor;

class PulseAnalyticsTracker extends AbstractTracker {
    private static final String TAG = "PulseAnalyticsTracker";

    /**
     * Looked up once in the constructor from the ContextHolder singleton; it supplies the client
     * id and the app name strings.
     */
    AppResources resources;
    /**
     * Holds the tracker as wrapped by the three update calls in the constructor; every event goes
     * through this reference, so it must keep the last updated value.
     */
    PulseTracker updatedTracker;
    /**
     * Kept so the track methods can read the provider id and the application version code from it.
     */
    PulseEnvironment pulseEnvironment;

    /**
     * Order matters here. The environment must exist before the tracker is created from it. Each
     * update result is reassigned, so the next update, enableTracking and track act on the tracker
     * that carries all earlier properties and transforms.
     */
    private PulseAnalyticsTracker(Context context) {
        resources = ContextHolder.Companion.getInstance().appResources;

        String clientId = resources.getString(R.string.pulseTracker_clint_id);

        PulseEnvironment.Builder builder = new PulseEnvironment.Builder(context, clientId)
                .configurationUrl("https://sdkconfig.pulse.oblera.com/oblera_default/config/");

        // Logs the full request and response bodies of the tracker's HTTP traffic through OkHttp's
        // logging interceptor.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        pulseEnvironment = builder.addInterceptor(interceptor).build();

        updatedTracker = PulseTrackerFactory.create(pulseEnvironment);
        updatedTracker = updatedTracker.update(new TrackerEventProperties());
        updatedTracker = updatedTracker.update(new ProviderComponent());
        updatedTracker = updatedTracker.update(new ActorComponent());
        // Tracking is switched on only after all three updates are in place, and before the
        // no-argument track call.
        updatedTracker.global().enableTracking(true);
        updatedTracker.track();
    }

    /**
     * Builds a new tracker, with its own environment and transforms, on every call instead of
     * returning a shared one; a caller that wants a single instance must keep the result.
     */
    public static PulseAnalyticsTracker getInstance() {
        return new PulseAnalyticsTracker(ContextHolder.Companion.getInstance().getContext());
    }

    /**
     * Keeps the part of a title before the first " - ". For example, "Daily News - Sunday" gives
     * "Daily News", and a title without that separator comes back whole. The title must not be
     * null.
     */
    private String getTitleString(String title){
        return (title.contains(" - ") ? title.split(" - ")[0] : title);
    }

    @Override
    public void applicationStarted(boolean firstStart, AbstractTracker.StartingMethods startMethod, boolean hookup) {
        ProviderProperties providerProperties = pulseEnvironment.getProviderProperties();
        ApplicationProperties applicationProperties = pulseEnvironment.getApplicationProperties();

        // Application object: the provider id as @id, the app name, the platform fixed to Android,
        // and the version code from the environment.
        JsonObject object = new JsonObject();
        object.addProperty("@id", providerProperties.getId());
        object.addProperty("@type", "Application");
        object.addProperty("name", resources.getString(R.string.app_name));
        object.addProperty("type", "Android");
        object.addProperty("version", applicationProperties.getVersionCode());

        JsonObject appEvent = new JsonObject();
        appEvent.addProperty("@type", "Launch");
        appEvent.add("object", object);

        updatedTracker.track(appEvent);

        L.d(TAG, "Tracked appStarted");
    }

    @Override
    public void applicationStopped(long time) {
    }

    /**
     * catalog and article are dereferenced without checks, so both must be non-null here.
     */
    @Override
    public void trackEngagementStart(String pageId, Catalog catalog, Article article, AbstractTracker.ZoomMethod method) {
        ProviderProperties providerProperties = pulseEnvironment.getProviderProperties();
        String name = catalog.getTitle();
        // One title yields two ids. For "Daily News - Sunday", publication becomes "DailyNews"
        // after the space removal below, while publicationSpaceFree is "DailyNews-Sunday" and goes
        // into the @id.
        String publication = getTitleString(name);
        String publicationSpaceFree = name.replace(" ", "");

        JsonObject customObject = new JsonObject();
        customObject.addProperty("publication", publication.replace(" ", ""));
        customObject.addProperty("publication_date", catalog.getPublished());
        customObject.addProperty("category", article.getCategoryName());
        customObject.addProperty("page", article.getPage());

        JsonObject object = new JsonObject();
        // The @id is the provider id, then ":article:", then the full title without spaces, e.g.
        // ending in ":article:DailyNews-Sunday"; the name is the article's page.
        object.addProperty("@id", providerProperties.getId() + ":article:" + publicationSpaceFree);
        object.addProperty("@type", "Article");
        object.addProperty("name", article.getPage());
        object.add("spt:custom", customObject);

        JsonObject pageEvent = new JsonObject();
        pageEvent.addProperty("@type", "View");
        pageEvent.add("object", object);

        updatedTracker.track(pageEvent);

        L.d(TAG, String.format("ENGAGEMENT STARTED %s", article.getTitle()));
    }

    @Override
    public void trackEngagementStop(String pageId, Catalog catalog, Article article, AbstractTracker.ZoomMethod method, long engagementTime) {
        if(article != null) {
            JsonObject articleTrack = new JsonObject();
            articleTrack.addProperty("publication", catalog.getNameOfCatalog());
            articleTrack.addProperty("publication_date", catalog.getPublished());
            articleTrack.addProperty("article", article.getTitle());
            articleTrack.addProperty("reading_duration", engagementTime);

            JsonObject articleEvent = new JsonObject();
            articleEvent.addProperty("@type", "View");
            articleEvent.add("object", articleTrack);

            updatedTracker.track(articleEvent);

            L.d(TAG, String.format("Closed article %s", catalog.getNameOfCatalog()));
        }
    }

    /**
     * Records a Login event whose object holds the login method's text and the success flag;
     * method must be non-null.
     */
    @Override
    public void trackLogin(ProvisionalKt.ProvisionalItem provisional, AbstractTracker.LoginMethod method, boolean success) {
        JsonObject customObject = new JsonObject();
        customObject.addProperty("method", method.getText());
        customObject.addProperty("success", success);

        JsonObject loginEvent = new JsonObject();
        loginEvent.addProperty("@type", "Login");
        loginEvent.add("object", customObject);

        updatedTracker.track(loginEvent);

        L.d(TAG, "LOGIN EVENT TRACKED");
    }

    @Override
    public void userLoginChanged() {
    }

    @Override
    public void trackPage(Catalog catalog, Section section, int page) {
        ProviderProperties providerProperties = pulseEnvironment.getProviderProperties();
        String name = catalog.getTitle();
        String publication = getTitleString(name);
        String publicationSpaceFree = name.replace(" ", "");

        JsonObject customObject = new JsonObject();
        customObject.addProperty("publication", publication.replace(" ",""));
        customObject.addProperty("publication_date", catalog.getPublished());
        customObject.addProperty("page", page);
        // A missing section yields a JSON null category, because Gson stores a null string value
        // as JsonNull.
        customObject.addProperty("category", section != null ? section.getName() : null);

        JsonObject object = new JsonObject();
        object.addProperty("@id", providerProperties.getId() + ":content:" + publicationSpaceFree);
        object.addProperty("@type", "Content");
        object.addProperty("name", page);
        object.add("spt:custom", customObject);

        JsonObject pageEvent = new JsonObject();
        pageEvent.addProperty("@type", "View");
        pageEvent.add("object", object);

        updatedTracker.track(pageEvent);

        L.d(TAG, String.format("PageView %s %s", publication.replace(" ",""), page));
    }

    private static class ActorComponent implements Transform {
        @Override
        public JsonObject apply(JsonObject event, PulseEnvironment env) {
            JsonObject actor = event.getAsJsonObject("actor");
            String id = SpidPreferences.Companion.instance().getUserIdLegacy();
            if(id.isEmpty()) {
                Log.d(TAG, "return from add actor, spid empty");
                return event;
            }
            if(actor != null) {
                actor.remove("@id");
                actor.addProperty("@id", Helpers.formatUserId("spid.no", id));
                actor.addProperty("spt:userId", Helpers.formatUserId("spid.no", id));
            }
            // If the event had no actor, this puts a JSON null under "actor", because Gson's add
            // turns a null value into JsonNull.
            event.add("actor", actor);
            Log.d(TAG, "added actor property");
            return event;
        }
    }

    private static class ProviderComponent implements Transform {
        @Override
        public JsonObject apply(JsonObject event, PulseEnvironment env) {
            JsonObject provider = event.getAsJsonObject("provider");
            AppResources resources = ContextHolder.Companion.getInstance().appResources;
            if(provider != null) {
                // The key is removed here and added again below, so it lands last in the event's
                // insertion-ordered keys. When there is no provider block, that add stores a JSON
                // null.
                event.remove("provider");
                provider.remove("@type");
                provider.remove("product");
                provider.addProperty("product", resources.getString(R.string.app_name));
            }
            event.add("provider", provider);
            return event;
        }
    }
}

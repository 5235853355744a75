/*
 * Parses an authentication reply from JSON into a serializable holder of error details and content
 * URLs. As a side effect it pushes user data, the user id type, the first id field and the user id
 * into the static User store, then reinitializes every tracker. The string constructor does all of
 * the parsing, while the three-string constructor builds an error result with no URLs and no JSON.
 * The backdrop getters pick among the parsed image URLs by asking Screen about the device, so
 * their answer follows Screen's current settings.
 */
package com.velrotor.reader.base.model;

import com.velrotor.reader.base.tracking.AbstractTracker;
import com.velrotor.reader.base.tracking.TrackingUtilities;
import com.velrotor.reader.base.utils.L;
import com.velrotor.reader.base.utils.Screen;
import com.velrotor.reader.base.utils.User;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class AuthenticateResponse implements Serializable {

  private static final long serialVersionUID = 2958425402147064999L;

  private static final String TAG = AuthenticateResponse.class.getSimpleName();

  private static final String URLS = "urls";

  private static final String TEASER = "teaser";
  private static final String BACKDROP = "backdrop";
  private static final String BACKDROP_WEBP_SMALL = "backdrop_1024webp";
  private static final String BACKDROP_WEBP_LARGE = "backdrop_2048webp";
  private static final String BACKDROP_JPG_LARGE = "backdrop_1536jpg";
  private static final String VECTOR = "vector";
  private static final String ARCHIVE = "archive";
  private static final String ERROR = "error";
  private static final String MESSAGE = "message";
  private static final String REASON = "reason";
  private static final String USER_DATA = "user_data";
  private static final String ACCESS_TYPE = "access_type";
  private static final String USER_ID_TYPE = "user_id_type";
  private static final String USER_ID_FIELDS = "user_id_fields";
  private static final String USER_ID = "user_id";
  public static final String PAGE = "[PAGE]";

  /**
   * Only setAuthorized assigns this; neither constructor does, so it starts false.
   */
  private boolean mAuthorized;
  private String mTeaser = null;
  private String mBackdrop = null;
  private String mBackdropWebpSmall = null;
  private String mBackdropWebpLarge = null;
  private String mBackdropJpgLarge = null;
  private String mVector = null;
  private String mArchive = null;
  private String mError = null;
  private String mMessage = null;
  private String mReason = null;
  private JSONObject mJsonObject = null;

  /**
   * Builds a result without JSON: every URL field and getJsonObject stay null, and isSuccessful
   * depends only on whether error is null.
   */
  public AuthenticateResponse(String error, String message, String reason) {
    mError = error;
    mMessage = message;
    mReason = reason;
  }

  public final String getArchive() {
    return mArchive;
  }

  public final String getBackdrop() {
    // The large JPEG is chosen only when Screen asks for it and the reply carried
    // backdrop_1536jpg; otherwise the plain backdrop URL is returned, which may be null.
    if (Screen.useLargeJpg() && mBackdropJpgLarge != null) {
      return mBackdropJpgLarge;
    }

    return mBackdrop;
  }

  public final String getError() {
    return mError;
  }

  public final JSONObject getJsonObject() {
    return mJsonObject;
  }

  public final String getMessage() {
    return mMessage;
  }

  public String getReason() {
    return mReason;
  }

  public final String getTeaser() {
    return mTeaser;
  }

  public final String getVector() {
    return mVector;
  }

  public final String getWebpBackdrop() {
    // Returns null when WebP is off or when neither WebP URL was sent. With WebP on, the 2048
    // variant needs both its URL and Screen.useLargeWebP; otherwise the 1024 variant is used.
    if (Screen.useWebP()) {
      if (mBackdropWebpLarge != null && Screen.useLargeWebP()) {
        return mBackdropWebpLarge;
      }

      if(mBackdropWebpSmall != null) {
        return mBackdropWebpSmall;
      }
    }

    return null;
  }

  public boolean isAuthorized() {
    return mAuthorized;
  }

  /**
   * Success here means only that no error value was parsed or passed in; the authorized flag is
   * tracked separately.
   */
  public boolean isSuccessful() {
    return mError == null;
  }

  public void setAuthorized(boolean isAuthorized) {
    mAuthorized = isAuthorized;
  }

  public AuthenticateResponse(String responseData) throws IOException {
    try {
      mJsonObject = new JSONObject(responseData);
      L.d(TAG, "Auth response: " + mJsonObject.toString());
      // optString with a null fallback leaves each field null when its key is absent.
      mError = mJsonObject.optString(ERROR, null);
      mMessage = mJsonObject.optString(MESSAGE, null);
      mReason = mJsonObject.optString(REASON, null);
      final JSONObject jsonUrls = mJsonObject.optJSONObject(URLS);

      if (jsonUrls != null) {

        mTeaser = jsonUrls.optString(TEASER, null);
        mBackdrop = jsonUrls.optString(BACKDROP, null);
        mBackdropWebpSmall = jsonUrls.optString(BACKDROP_WEBP_SMALL, null);
        mBackdropWebpLarge = jsonUrls.optString(BACKDROP_WEBP_LARGE, null);
        mBackdropJpgLarge = jsonUrls.optString(BACKDROP_JPG_LARGE, null);
        mVector = jsonUrls.optString(VECTOR, null);
        mArchive = jsonUrls.optString(ARCHIVE, null);
      }

      final JSONObject jsonUserData = mJsonObject.optJSONObject(USER_DATA);
      if (jsonUserData != null) {
        // An access_type inside user_data replaces any top-level reason; without that key, the
        // reason parsed above is kept.
        mReason = jsonUserData.optString(ACCESS_TYPE, mReason);
      }
      // This is called even when user_data is absent, and then it receives null.
      User.setUserData(jsonUserData);

      if (isSuccessful()) {
        User.setUserIdType(mJsonObject.optString(USER_ID_TYPE, User.CLIENT_TYPE));
        final JSONArray jsonArray = mJsonObject.optJSONArray(USER_ID_FIELDS);
        // Only the first entry of user_id_fields is stored; an empty or missing array leaves the
        // id data unchanged.
        if (jsonArray != null && jsonArray.length() > 0) {
          User.setUserIdData(jsonArray.optString(0));

          for (AbstractTracker tracker : TrackingUtilities.INSTANCE.getTrackers()) {
            tracker.reinitialize();
          }
        }
        // A missing user_id is stored as an empty string.
        User.setUserId(mJsonObject.optString(USER_ID, ""));

        for (AbstractTracker tracker : TrackingUtilities.INSTANCE.getTrackers()) {
          tracker.reinitialize();
        }
      }
    } catch (JSONException e) {
      // Parse errors are logged along with the raw data and not rethrown, so the constructor
      // returns with whatever fields were set before the failure.
      L.e(TAG, "JSONException: " + e.getMessage(), e);
      L.e(TAG, "JSON data was : " + responseData);
    }
  }
}

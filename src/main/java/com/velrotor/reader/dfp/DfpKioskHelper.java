/*
 * Loads a custom-template native ad into a kiosk grid card and shows or hides the card depending
 * on the result. fillDfpCard chooses the ad unit and supplies a listener, and createAdView then
 * wires the card's image, web and text views, builds the AdLoader and sends the request. When the
 * ad arrives, an image asset matching the screen's orientation and size is preferred; otherwise
 * the ad's HTML URL or inline HTML is shown in a WebView. The request carries kiosk-based
 * targeting and can ask for non-personalised ads. Any link followed inside the WebView is handed
 * to an external browser.
 */
package com.velrotor.reader.dfp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.velrotor.reader.Application;
import com.velrotor.reader.BaseActivity;
import com.velrotor.reader.R;
import com.velrotor.reader.base.network.URLHelper;
import com.velrotor.reader.base.preferences.AppPrefs;
import com.velrotor.reader.base.preferences.ConsentPreferences;
import com.velrotor.reader.base.utils.L;
import com.velrotor.reader.base.utils.Screen;
import com.velrotor.reader.base.utils.UserConfig;
import com.velrotor.reader.base.utils.VolatileResources;
import com.velrotor.reader.ui.kioskcontent.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DfpKioskHelper {

  /**
   * FOLDERID and ISSUE are the custom targeting keys filled from the selected kiosk's first title.
   */
  public static final String FOLDERID = "folderid";

  public static final String ISSUE = "issue";
  private static final String TAG = DfpKioskHelper.class.getSimpleName();
  private BaseActivity mActivity;
  private VolatileResources mResources;
  /**
   * Whether a loaded ad may stretch across all grid columns on a big screen.
   */
  private Boolean mFullSpan;

  public DfpKioskHelper(BaseActivity activity, Boolean fullSpan) {
    mActivity = activity;
    mResources = Application.getVR();
    mFullSpan = fullSpan;
  }

  private void createAdView(final Context context, final String adsUnitId, final AdListener
      listener, View v) {
    // The holder's view must contain a NativeCustomKioskAdView with image, web_view and text
    // children; the casts depend on that layout.
    final NativeCustomKioskAdView nativeAdView =
        (NativeCustomKioskAdView) v.findViewById(R.id.dfp_kiosk_view);
    final AdLoader adLoader;

    final ImageView imageView = (ImageView) nativeAdView.findViewById(R.id.image);
    final WebView webView = (WebView) nativeAdView.findViewById(R.id.web_view);
    // The WebView is configured before any ad loads, so HTML assets load with JavaScript and link
    // handling already in place.
    setupWebView(webView);

    imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reports the click under the asset name recorded when the ad loaded, then passes the
        // click on to the caller's listener.
        nativeAdView.performClick(nativeAdView.getAssetName());
        if (listener != null) {
          listener.onAdClicked();
        }
      }
    });
    final TextView textView = (TextView) nativeAdView.findViewById(R.id.text);

    AdLoader.Builder builder = new AdLoader.Builder(context, adsUnitId);
    String template = mResources.getString(R.string.kiosk_dfp_template);
    adLoader = builder.forCustomTemplateAd(template, new NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener() {
      @Override
      public void onCustomTemplateAdLoaded(NativeCustomTemplateAd ad) {
        L.d(TAG, "Native custom template ad loaded");
        nativeAdView.setNativeAd(ad);
        boolean isTablet = Screen.isBigScreen();
        boolean isLandscape = Screen.isInLandscape();
        // Ordering list to get best matching image in this case
        List<String> keys = new ArrayList<>(3);
        // Keys are tried from most to least specific. For a tablet in landscape the order is
        // "landscape_tablet", "any_tablet", "any", and the first key whose image has a non-null
        // URI wins.
        String keyImageSize = (isLandscape ? "landscape" : "portrait") + "_" + (isTablet ? "tablet" : "phone");
        keys.add(keyImageSize);
        keys.add("any_" + (isTablet ? "tablet" : "phone"));
        keys.add("any"); // Default image

        Uri adUri = null;
        for (String key : keys) {
          NativeAd.Image image = ad.getImage(key);
          if (image != null && image.getUri() != null) {
            // The chosen key becomes the asset name that later clicks report.
            nativeAdView.setAssetName(key);
            adUri = image.getUri();
            break;
          }
        }
        // Null when the ad leaves these text assets unset, as an image-only ad does.
        final CharSequence adUrl = ad.getText("html_url");
        final CharSequence adHtmlContent = ad.getText("html");
        // Precedence runs image, then html_url, then inline html; each branch hides the views it
        // does not use.
        if (adUri != null) {
          webView.setVisibility(View.GONE);
          // Target.SIZE_ORIGINAL is passed as the override width and height.
          Glide.with(Application.getAppContext()).load(adUri).apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).error(R.drawable.ic_error_red)).into(imageView);
        } else if (!TextUtils.isEmpty(adUrl)) {
          imageView.setVisibility(View.GONE);
          textView.setVisibility(View.GONE);
          nativeAdView.setAssetName("html_url");
          webView.loadUrl(adUrl.toString());
        } else if (!TextUtils.isEmpty(adHtmlContent)) {
          imageView.setVisibility(View.GONE);
          textView.setVisibility(View.GONE);
          nativeAdView.setAssetName("html");
          webView.loadData(adHtmlContent.toString(), "text/html", "UTF-8");

        } else {
          // With no usable asset, the caller's listener gets an internal-error failure, which
          // hides the card in fillDfpCard. The return skips the SUCCESS tag and onAdLoaded.
          L.d(TAG, "No image matching orientation and size");
          if (listener != null) {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
          }
          return;
        }
        if (!TextUtils.isEmpty(ad.getText("Headline"))) {
          textView.setText(ad.getText("Headline"));
        } else {
          textView.setVisibility(View.GONE);
        }
        // The tag marks the ad view as filled; it is set only on this path.
        nativeAdView.setTag("SUCCESS");
        if (listener != null) {
          listener.onAdLoaded();
        }
      }
    }, null).withAdListener(getCallback()).withNativeAdOptions(new NativeAdOptions.Builder()
        .setReturnUrlsForImageAssets(true).build()).build();

    PublisherAdRequest.Builder publisherAdRequestBuilder = new PublisherAdRequest.Builder();

    // Add targeting data based on the users selected kiosk
    if(mResources.getBoolean(R.bool.use_regionalised_dfp_in_kiosk)) {
      // Only the kiosk's first title is used, split at its first slash. For example "a/b/c" gives
      // issue "a" and folderid "b/c", while a title without a slash adds no targeting.
      String contentId = UserConfig.getTitles(UserConfig.getSelectedKiosk())[0];
      int index = contentId.indexOf("/");
      if (index >=0) {
        String issue = contentId.substring(0, index);
        String folderId = contentId.substring(index + 1);
        publisherAdRequestBuilder.addCustomTargeting(ISSUE, issue);
        publisherAdRequestBuilder.addCustomTargeting(FOLDERID, folderId);
      }
    }

    // The "npa" extra set to "1" asks for non-personalised ads when tracking is off or the
    // "targeting" consent group is unchecked.
    if (!AppPrefs.Companion.instance().getTrackingEnabled() || !ConsentPreferences.Companion.instance().isConsentGroupChecked("targeting")) {
      Bundle extras = new Bundle();
      extras.putString("npa", "1");
      publisherAdRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
    }

    adLoader.loadAd(publisherAdRequestBuilder.build());
  }

  /**
   * The SDK-level listener only logs each event; showing and hiding the card is left to the
   * listener passed to createAdView.
   */
  private AdListener getCallback() {
    return new AdListener() {
      @Override
      public void onAdOpened() {
        L.d(TAG, "Dfp ad opened");
      }

      @Override
      public void onAdClosed() {
        L.d(TAG, "Dfp ad closed");
      }

      @Override
      public void onAdFailedToLoad(int errorCode) {
        L.d(TAG, "DFP interstitial couldn't load");
        if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
          L.w(TAG, "The ad request was successful, but no ad was returned " +
              "due to lack of ad inventory.");
        } else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
          L.w(TAG, "The ad request was unsuccessful due to network connectivity.");
        } else if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
          L.w(TAG, "The ad request was invalid; for instance, the ad unit ID was incorrect.");
        } else if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
          L.w(TAG, "Something happened internally; for instance, an invalid response was " +
              "received from the ad server.");
        } else {
          L.w(TAG, "Error. Reason: " + errorCode);
        }
      }

      @Override
      public void onAdLeftApplication() {
        L.d(TAG, "Dfp ad left app");
      }

      @Override
      public void onAdLoaded() {
        L.d(TAG, "Dfp ad loaded");
      }
    };
  }

  @SuppressLint("SetJavaScriptEnabled")
  private void setupWebView(WebView webView) {
    webView.getSettings().setJavaScriptEnabled(true);
    // This default chrome client is replaced below when logging is on, because a WebView holds a
    // single chrome client.
    webView.setWebChromeClient(new WebChromeClient());
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every navigation goes to the external browser, and returning true stops the WebView from
        // loading the URL itself.
        startExternalBrowser(view.getContext(), url);
        return true;
      }

      @Override
      public void onPageFinished(WebView view, String url) {
      }
    });
    if (L.isLog()) {
      // In logging builds, page console output is forwarded to the log with its line and source.
      webView.setWebChromeClient(new WebChromeClient() {
        public boolean onConsoleMessage(ConsoleMessage cm) {
          L.d(TAG, cm.message() + " -- From line "
              + cm.lineNumber() + " of "
              + cm.sourceId());
          return true;
        }
      });
    }
    // Remote debugging needs KitKat or later and a debuggable app; the setting is static and
    // applies to every WebView in the process.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
        && (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
      WebView.setWebContentsDebuggingEnabled(true);
    }
  }

  private static void startExternalBrowser(Context context, String url) {
    if (url != null && !url.contains("://")) {
      url = "http://" + url;
    }
    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URLHelper.enrichUrl(url)));
    context.startActivity(intent);
  }

  public void fillDfpCard(final ViewHolder holder) {
    AdListener listener = new AdListener() {
      @Override
      public void onAdLoaded() {
        // Full span requires both the constructor flag and a big screen, and it is applied only
        // once an ad has actually loaded.
        if (mFullSpan && Screen.isBigScreen()) {
          DfpKioskHelper.this.setFullSpan(holder);
        }
        // The card becomes visible only after a successful load and is hidden on any failure,
        // including the no-asset case in createAdView.
        holder.mView.findViewById(R.id.dfp_card).setVisibility(View.VISIBLE);
      }

      @Override
      public void onAdFailedToLoad(int statusCode) {
        holder.mView.findViewById(R.id.dfp_card).setVisibility(View.GONE);
      }
    };

    String unitId;
    // The full-width unit id depends on the resource flag and screen size, not on the
    // constructor's fullSpan flag.
    if (mResources.getBoolean(R.bool.kiosk_dfp_view_full_span) && Screen.isBigScreen()) {
      unitId = mResources.getString(R.string.kiosk_dfp_unit_id_full);
    } else {
      unitId = mResources.getString(R.string.kiosk_dfp_unit_id_normal);
    }
    createAdView(mActivity, unitId, listener, holder.mView);
  }

  protected void setFullSpan(ViewHolder holder) {
    // The item must belong to a StaggeredGridLayoutManager, otherwise this cast fails; full span
    // makes the card cover every column.
    StaggeredGridLayoutManager.LayoutParams layoutParams =
        (StaggeredGridLayoutManager.LayoutParams)holder.itemView.getLayoutParams();
    layoutParams.setFullSpan(true);
  }
}

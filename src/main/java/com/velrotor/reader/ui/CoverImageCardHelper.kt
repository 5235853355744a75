/*
 * Binds a teaser to a cover image card and handles taps on it. setupCoverImageCardView fills the
 * text and images first, then registers listeners. The optional provisional item supplies the
 * front-page cover image, and it is passed along when a tap opens the issue instead of an article.
 * A card tap checks off the main thread whether the teaser's catalog is ready. It then either
 * starts DynamicArticleActivity with the intent from getDynamicArticleIntent or calls
 * activity.open.
 */
package com.velrotor.reader.ui

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.velrotor.reader.Application
import com.velrotor.reader.BaseActivity
import com.velrotor.reader.DynamicArticleActivity
import com.velrotor.reader.R
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.ProvisionalKt
import com.velrotor.reader.base.model.ProvisionalSectionFrontPage
import com.velrotor.reader.base.model.Teaser
import com.velrotor.reader.base.utils.DateHelper
import com.velrotor.reader.base.utils.StringHelper
import com.velrotor.reader.base.view.AspectImageView
import com.velrotor.reader.ui.kioskcontent.CoverImageCardViewHolder
import com.velrotor.reader.ui.kioskcontent.FrontPageCardHelper
import com.velrotor.reader.view.TopCropImageView
import com.velrotor.reader.view.images.GlideHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Helper to transform a dynamic teaser feedback item into a cover image card view
 */
class CoverImageCardHelper(
    val activity: BaseActivity,
    val provisional: ProvisionalKt.ProvisionalItem?) {

    /**
     * Fill cover image card views with data and register on click listeners
     */
    fun setupCoverImageCardView(teaser: Teaser, holder: CoverImageCardViewHolder) {
        createContentForTextView(teaser, holder)
        setupOnClickListeners(teaser, holder)
    }

    /**
     * Create view content to textview based on the given teaser item
     */
    private fun createContentForTextView(teaser: Teaser, holder: CoverImageCardViewHolder) {
        val isoDate = teaser.published
        val parsedDate = DateHelper.convertYYYYMMDD2Format(isoDate, Application.getVR().getString(R.string.kiosk_date))
        holder.date.text = StringHelper.upperCaseFirstLetter(parsedDate)
        // The title acts as a today marker, shown only when publishedDate equals today's date;
        // INVISIBLE keeps its layout space.
        holder.title.visibility = if (DateHelper.getTodaysDate() == teaser.publishedDate) View.VISIBLE else View.INVISIBLE
        holder.headline.text = teaser.title

        if (teaser.imageURL != null) {
            holder.imageView.visibility = View.VISIBLE
            // Square images are fitted whole; otherwise only a TopCropImageView is switched to
            // MATRIX, and any other view keeps the scale type it already has.
            if (teaser.squareImages != null) {
                holder.imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            } else if (holder.imageView is TopCropImageView) {
                holder.imageView.scaleType = ImageView.ScaleType.MATRIX
            }
            if (holder.imageView is AspectImageView) {
                holder.imageView.setAspectRatio(teaser.imageWidth, teaser.imageHeight)
            }
            // An empty URL passes the null check but loads nothing, so the view is visible with
            // its current content.
            fetchImageToImageView(teaser.imageURL!!, holder.imageView)
        } else {
            holder.imageView.visibility = View.GONE
        }
        // Missing front-page dimensions give setAspectRatio 0 by 0. The first front page must be a
        // ProvisionalSectionFrontPage, or the cast throws.
        provisional?.let {
            holder.coverImageView.setAspectRatio(
                provisional.largestFrontPage?.width ?: 0,
                provisional.largestFrontPage?.height ?: 0
            )

            // With a front page, the first one's highest-resolution image is used. If there is no
            // front page, or no image is found, coverImageUrl is used.
            val url = if (provisional.frontPages.isNotEmpty()) {
                (provisional.frontPages[0] as ProvisionalSectionFrontPage).findImageWithHighestResolution()?.url
            } else {
                null
            } ?: provisional.coverImageUrl

            // Uses the application context, so the request follows the application lifecycle
            // rather than the activity's. It loads at original size and high priority with a 400
            // ms cross-fade, and it shows the placeholder on error, including a null url.
            Glide.with(Application.getAppContext())
                .load(url)
                .apply(RequestOptions()
                    .error(R.drawable.card_front_page_placeholder)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .priority(Priority.HIGH))
                .transition(DrawableTransitionOptions().crossFade(400))
                .listener(GlideHelper.getExceptionLoggerListener())
                .into(holder.coverImageView)
        }
    }

    /**
     * Fetch image to image view using Glide
     */
    private fun fetchImageToImageView(imageUrl: String, imageView: ImageView) {
        // No request starts for an empty URL.
        if (imageUrl.isNotEmpty()) {
            Glide.with(Application.getAppContext()).load(imageUrl).into(imageView)
        }
    }

    /**
     * Get intent for DynamicArticleActivity with given article reference and params.
     */
    fun getDynamicArticleIntent(customer: String, catalog: Int, articleRef: String): Intent =
        Intent(activity, DynamicArticleActivity::class.java).apply {
            // Only customer, catalog and articleRef vary; type 1, the teaser and reorder flags and
            // the "Frontpage" tagging source are fixed.
            putExtra("extra_customer", customer)
            putExtra("extra_catalog_id", catalog)
            putExtra("extra_type", 1)
            putExtra("extra_article_ref", articleRef)
            putExtra("extra_from_teaser_or_library", true)
            putExtra("extra_reorder_article_to_front", true)
            putExtra("tagging_source", "Frontpage")
        }

    /**
     * Setup on click listeners for the background and imageview of the cover image card
     */
    private fun setupOnClickListeners(teaser: Teaser, holder: CoverImageCardViewHolder) {
        holder.rootLayout.setOnClickListener {
            // The spinner goes on before the lookup; this method turns it off only after starting
            // the article activity.
            activity.setSpinnerState(true)
            // GlobalScope binds the coroutine to no lifecycle; the database read runs on IO, and
            // the branch below runs back on Main for UI calls.
            GlobalScope.launch(Dispatchers.Main) {
                val hasTeaserWithId = withContext(Dispatchers.IO) {
                    val catalog = DatabaseHelper.getDatabaseHelper()
                        .getCatalog(teaser.customer, teaser.catalog)
                    // A missing catalog counts as not ready.
                    catalog?.isCatalogReady(teaser.refID) ?: false
                }

                if (hasTeaserWithId) {
                    // Started with request code 1002.
                    val intent = getDynamicArticleIntent(teaser.customer, teaser.catalog, teaser.refID)
                        activity.startActivityForResult(
                            intent, 1002)

                        //Stop spinner spin
                        activity.setSpinnerState(false)
                } else {
                    // Opens the provisional item at the teaser's refID instead; provisional may be
                    // null here.
                    activity.open(provisional, teaser.refID, true, 0)
                }
            }
        }

        // Cover taps go to FrontPageCardHelper.CoverClickListener with the same provisional item,
        // apart from the card tap above.
        holder.coverImageView.setOnClickListener(
            FrontPageCardHelper.CoverClickListener(activity, provisional, null))
    }
}

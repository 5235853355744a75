package com.velrotor.reader.ui.kioskcontent

import android.view.View
import com.velrotor.reader.BaseActivity
import com.velrotor.reader.base.model.ProvisionalKt

/**
 * The front page of an issue on a kiosk card.
 */
class FrontPageCardHelper {

    /**
     * A click on the front page opens the issue: at the article articleRef, or (null) at its
     * first page.
     */
    class CoverClickListener(
        private val activity: BaseActivity,
        private val provisional: ProvisionalKt.ProvisionalItem?,
        private val articleRef: String?
    ) : View.OnClickListener {
        /**
         * The tapped view is ignored. The same issue opens whatever part of the card was tapped.
         */
        override fun onClick(v: View?) {
            activity.setSpinnerState(true)
            // provisional and articleRef are passed on as they are, even when null.
            activity.open(provisional, articleRef, true, 0)
        }
    }
}

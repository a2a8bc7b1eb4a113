/*
 * A header view that invites the user to share their scrapbook, shown only while the
 * shareYourScrapbookAndroid flag is on. Its layout is inflated once in init. setHeaderSubtext then
 * queries all subscribers and picks the title and subtext from their count and from whether the
 * user has Seconds.
 */
package co.prisator.marcopolo.ui.screens.seconds.album

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import co.prisator.marcopolo.R
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.SecondsSubscriber

/**
 * The lint check is suppressed because the view has only a Context constructor, so it can be
 * created in code but not from XML.
 */
@SuppressLint("ViewConstructor")
class SecondsAlbumAddSubscribersHeader(context: Context) : FrameLayout(context) {
    var _root: View

    init {
        val inflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        // With this as the root, the layout is attached to the FrameLayout and inflate returns
        // this, so _root is the header itself and its visibility hides the whole view.
        _root = inflater.inflate(R.layout.seconds_add_people_header, this)

        // The flag is read once here, so later flag changes do not update a header that already
        // exists.
        if (FeatureManager.shareYourScrapbookAndroid.get()) {
            _root.visibility = View.VISIBLE
        } else {
            _root.visibility = View.GONE
        }
    }

    fun setHeaderSubtext(hasSeconds: Boolean) {
        val subtextView = _root.findViewById<TextView>(R.id.subtext)
        val titleTextView = _root.findViewById<TextView>(R.id.title_text)
        val subscribers = SecondsSubscriber.runQuery(SecondsSubscriber.getAllSubscribers()).synchronouslyOnMain
        // Example: with three subscribers, the plural uses quantity 3, the first subscriber's
        // short name and 2 as the count of others.
        when (subscribers.size) {
            0 -> {
                if (hasSeconds) {
                    titleTextView.text = context.resources.getString(R.string.seconds_onboarding_empty_title)
                    subtextView.text = context.resources.getString(R.string.seconds_onboarding_empty_subtext_2)
                } else {
                    titleTextView.text = context.resources.getString(R.string.seconds_share_your_scrapbook_title)
                    subtextView.text = context.resources.getString(R.string.seconds_share_your_scrapbook_subtext)
                }
            }
            1 -> {
                titleTextView.text = context.resources.getString(R.string.seconds_share_your_scrapbook_title)
                subtextView.text = context.resources.getQuantityString(
                    R.plurals.seconds_albums_sharing_with_msg,
                    1,
                    subscribers[0].subscriber.shortName
                )
            }
            else -> {
                titleTextView.text = context.resources.getString(R.string.seconds_share_your_scrapbook_title)
                subtextView.text = context.resources.getQuantityString(
                    R.plurals.seconds_albums_sharing_with_msg,
                    subscribers.size,
                    subscribers[0].subscriber.shortName,
                    subscribers.size - 1
                )
            }
        }
    }
}

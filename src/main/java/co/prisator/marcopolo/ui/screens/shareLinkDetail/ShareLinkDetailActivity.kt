/*
 * Displays one share link as a vertical list of action rows: the link itself, share, copy and
 * deactivate. onCreate builds display resources for each row and passes them, with the link from
 * the start intent, to a view model factory. It then binds the view model's items into a single
 * section of a sectioned adapter, whose row clicks branch on each cell's item type. Deactivation
 * goes from a confirmation dialog into the view model, which reports back through the delegate
 * callbacks; these hide progress, show a toast and, on success, close the screen.
 */
package co.prisator.marcopolo.ui.screens.shareLinkDetail

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.prisator.common.utils.ActivityUtils
import co.prisator.common.utils.AppPickerCallback
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.ShareLinkDetailActivityBinding
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.ui.recyclerAdapter.ArrayRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.widgets.WebViewActivity
import co.prisator.marcopolo.utils.makeText

import org.lucasr.twowayview.ItemClickSupport

/**
 * Shows a shared link
 */
class ShareLinkDetailActivity : BaseActionBarActivity(), ShareLinkDetailViewModelDelegate {

    /**
     * Identifies this screen to the base activity as the share link detail mode.
     */
    override val uiMode: UiMode
        get() = UiMode.SHARE_LINK_DETAIL

    /**
     * Assigned in onCreate; any access before that throws, since the property is lateinit.
     */
    private lateinit var _viewBinding: ShareLinkDetailActivityBinding

    /**
     * Obtained through ViewModelProvider in onCreate, so the same instance is returned across
     * configuration changes.
     */
    private lateinit var _viewModel: ShareLinkDetailViewModel

    /**
     * The layout's root view is the RecyclerView itself, so every list setup below goes through
     * this getter.
     */
    private val recyclerView
        get() = _viewBinding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Local vars
        val link = intent.getStringExtra(SHARE_LINK_EXTRA)!!

        // Set up UI
        _viewBinding = ShareLinkDetailActivityBinding.inflate(layoutInflater)
        setContentView(_viewBinding.root)
        ActivityUtils.setActionBarVisible(this, true)
        ActivityUtils.setBackVisible(this, true)
        co.prisator.marcopolo.utils.ActivityUtils.setCustomActionBarTitle(
            this,
            getString(R.string.share_link_detail_activity_title)
        )

        // Setup cell resources
        val linkColor = ContextCompat.getColor(this, R.color.slate)
        val linkDescription = getString(R.string.share_link_detail_link_description)
        // The link row carries a description but no title of its own, unlike the three action rows
        // below, which pass null descriptions.
        val linkCellViewModel = ShareLinkDetailCellResources(
            R.drawable.ic_link,
            "",
            linkColor,
            linkDescription
        )

        val shareLinkTitle = getString(R.string.share_link_detail_share_link_title)
        val shareLinkTitleColor = ContextCompat.getColor(this, R.color.slate)
        val shareLinkCellViewModel = ShareLinkDetailCellResources(
            R.drawable.ic_share,
            shareLinkTitle,
            shareLinkTitleColor,
            null
        )

        val copyLinkTitle = getString(R.string.share_link_detail_copy_link_title)
        val copyLinkTitleColor = ContextCompat.getColor(this, R.color.slate)
        val copyLinkCellViewModel = ShareLinkDetailCellResources(
            R.drawable.ic_copy,
            copyLinkTitle,
            copyLinkTitleColor,
            null
        )

        val deactivateLinkTitle = getString(R.string.share_link_detail_deactivate_link_title)
        // The deactivate row gets a different colour from the other rows, matching the destructive
        // action it starts.
        val deactivateLinkColor = ContextCompat.getColor(this, R.color.flamenco)
        val deactivateLinkCellViewModel = ShareLinkDetailCellResources(
            R.drawable.ic_remove,
            deactivateLinkTitle,
            deactivateLinkColor,
            null
        )

        // Setup view model
        val factory = ShareLinkDetailViewModelFactory(
            link,
            linkCellViewModel,
            shareLinkCellViewModel,
            copyLinkCellViewModel,
            deactivateLinkCellViewModel
        )
        // The factory only matters the first time; after recreation the provider returns the
        // existing view model, and the resources built above are not used.
        _viewModel = ViewModelProvider(this, factory).get(ShareLinkDetailViewModel::class.java)
        // Re-registered on every creation, so the current activity instance receives the
        // deactivation callbacks.
        _viewModel.setDelegate(this)

        // Adapter
        val adapter = SectionedRecyclerAdapter(this)
        // Creates one cell per item and configures it from that item's view model, so each row's
        // type comes from its view model.
        val section = object : ArrayRecyclerAdapterSection<ShareLinkDetailCellViewModel, ShareLinkDetailCell>(adapter) {
            override fun onCreateView(): ShareLinkDetailCell {
                val cell = ShareLinkDetailCell(this@ShareLinkDetailActivity)
                // Rows fill the list width and size their height to their content.
                cell.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                return cell
            }

            override fun onBindView(view: ShareLinkDetailCell, obj: ShareLinkDetailCellViewModel) {
                view.configure(obj)
            }

            // A null view gives a null type, which the last branch ignores. Tapping either the
            // link row or the copy row copies the link.
            override fun onRowClicked(view: ShareLinkDetailCell?) {
                super.onRowClicked(view)
                when (view?.type) {
                    ShareLinkDetailItemType.COPY_LINK, ShareLinkDetailItemType.LINK -> copyLinkToClipboard()
                    ShareLinkDetailItemType.SHARE_LINK -> openShareSheet()
                    ShareLinkDetailItemType.DEACTIVATE_LINK -> showLinkDeactivationConfirmationDialog()
                    null -> {}
                }
            }
        }

        // Taps on list rows are forwarded to the adapter with the tapped view and its position.
        ItemClickSupport.addTo(recyclerView)
            .setOnItemClickListener { _, view, position, _ ->
                adapter.deliverClickEvent(view, position)
                // Returning true marks the tap as handled.
                true /* consume event */
            }

        // The items must be set before the section is added and the adapter is attached to the
        // list.
        section.setItems(_viewModel.items)
        adapter.addSection(section)

        recyclerView.addItemDecoration(CellDecoration())
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The menu is cleared and inflated again each time it is prepared, so its items are never
        // duplicated.
        menu?.clear()
        menuInflater.inflate(R.menu.preview, menu)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The action bar back arrow, enabled in onCreate, closes the screen.
            android.R.id.home -> {
                finish()
                true
            }
            // The preview item opens the link in an in-app web view.
            R.id.preview_menu_preview -> {
                openWebView()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Progress stays visible until the success or error callback hides it in its toast helper.
     */
    override fun onDeactivateLinkStart() {
        showProgress(getString(R.string.share_link_detail_link_deactivation_in_progress))
    }

    /**
     * On success the confirmation toast is shown first, then the screen closes.
     */
    override fun onDeactivateLinkSuccess() {
        showLinkDeactivationCompleteToast()
        finish()
    }

    /**
     * On error the screen stays open, so the user can try again.
     */
    override fun onDeactivateLinkError() {
        showLinkDeactivationErrorToast()
    }

    private fun openWebView() {
        startActivity(
            WebViewActivity.buildStartIntent(
                this,
                R.string.share_link_detail_preview_webview_title,
                _viewModel.link
            )
        )
    }

    internal fun copyLinkToClipboard() {
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val link = _viewModel.link
        // The link text is used both as the clip label and as the copied text.
        val clipData = ClipData.newPlainText(link, _viewModel.link)
        clipboardManager.setPrimaryClip(clipData)

        // A toast with the copied-link message is built through the shared makeText extension and
        // the activity's layout inflater.
        val toast = Toast(this)
        val string = getString(R.string.link_copied)
        toast.makeText(layoutInflater, string).show()
    }

    internal fun openShareSheet() {
        // Both callback results are ignored, so the screen does not change whatever happens in the
        // share flow.
        appComponent.inviteUtils.tellAFriend(this, object : AppPickerCallback {
            override fun onSuccess(appName: String, sendToSupported: Boolean) {
                // no-op
            }

            override fun onCancel() {
                // no-op
            }
        })
    }

    internal fun showLinkDeactivationConfirmationDialog() {
        // Only the positive button starts deactivation; cancelling just dismisses the dialog and
        // leaves the link unchanged.
        AlertDialog.Builder(this, R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive)
            .setTitle(getString(R.string.share_link_detail_deactivation_dialog_title))
            .setMessage(getString(R.string.share_link_detail_deactivation_dialog_message))
            .setPositiveButton(getString(R.string.share_link_detail_deactivation_dialog_confirm_button)) { _, _ ->
                _viewModel.deactivateLink()
            }
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.cancel()
            }
            .create()
            .show()
    }

    /**
     * Hides the progress indicator shown by onDeactivateLinkStart before showing the toast.
     */
    private fun showLinkDeactivationCompleteToast() {
        hideProgress()
        val toast = Toast(this)
        val string = getString(R.string.share_link_detail_link_deactivation_complete)
        toast.makeText(layoutInflater, string).show()
    }

    private fun showLinkDeactivationErrorToast() {
        hideProgress()
        val toast = Toast(this)
        val string = getString(R.string.share_link_detail_deactivation_error)
        toast.makeText(layoutInflater, string).show()
    }

    /**
     * Draws a thin tinted strip across the top of every visible row, spanning the list width
     * inside its horizontal padding.
     */
    class CellDecoration : RecyclerView.ItemDecoration() {
        private val paint: Paint = Paint().apply {
            isAntiAlias = true
        }

        /**
         * Runs after the rows are drawn, so the strip is painted over each row's content.
         */
        override fun onDrawOver(c: Canvas, parent: RecyclerView) {
            val left = parent.paddingLeft.toFloat()
            val right = (parent.width - parent.paddingRight).toFloat()

            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                val top = (child.top + params.topMargin).toFloat()
                // The strip height comes from a dimension resource. For example, a 2px dimension
                // on a row whose top is at 100 with no margin fills y from 100 to 102.
                val bottom = top + parent.resources.getDimensionPixelSize(R.dimen.share_link_detail_cell_decoration)

                // The colour is looked up again for every row on every draw.
                paint.color = ContextCompat.getColor(parent.context, R.color.black_primary_two_percent)
                c.drawRect(left, top, right, bottom, paint)
            }
        }
    }

    companion object {
        private const val SHARE_LINK_EXTRA = "SHARE_LINK_EXTRA"

        /**
         * Callers should use this method to start the screen, because onCreate needs the link
         * extra that it sets.
         */
        @JvmStatic
        fun buildStartIntent(context: Context, shareLink: String): Intent =
            BaseActivityLoadIntent(context, ShareLinkDetailActivity::class.java).apply {
                putExtra(SHARE_LINK_EXTRA, shareLink)
            }
    }
}

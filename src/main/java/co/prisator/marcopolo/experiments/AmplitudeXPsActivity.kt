package co.prisator.marcopolo.experiments

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.databinding.AmplitudeXpsActivityBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.ui.diffable.DiffableActivity
import com.xwray.groupie.Item

/**
 * Developer screen listing the Amplitude experiment flags: a tap on a flag shows or hides its
 * variants, and a tap on a variant makes it the flag's override.
 */
class AmplitudeXPsActivity : DiffableActivity<
    AmplitudeXPsViewModel.Sections,
    AmplitudeXPsViewModel.SectionType,
    AmplitudeXPsCellFactory,
    AmplitudeXPsViewModel>() {

    override val uiMode = UiMode.UNSPECIFIED_SCREEN

    private lateinit var _viewBinding: AmplitudeXpsActivityBinding

    override val viewModel: AmplitudeXPsViewModel by viewModels()

    override val cellFactory: AmplitudeXPsCellFactory by lazy {
        AmplitudeXPsCellFactory(ResourceProvider(applicationContext))
    }

    override val recyclerView: RecyclerView
        get() = _viewBinding.recyclerview

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _viewBinding = AmplitudeXpsActivityBinding.inflate(layoutInflater)
        setContentView(_viewBinding.root)
        ActivityUtils.setActionBarVisible(this, false)
        _viewBinding.toolbar.backBtn.setOnClickListener { finish() }
    }

    override fun onClick(item: Item<*>, view: View) {
        when (item) {
            is AmplitudeXPFlagItem -> item.model?.let { viewModel.toggleXPFlag(it.xpFlagName) }
            is AmplitudeXPFlagVariantItem -> item.model?.let {
                viewModel.selectXPFlagVariant(it.variantName, it.xpFlagName)
            }
        }
    }
}

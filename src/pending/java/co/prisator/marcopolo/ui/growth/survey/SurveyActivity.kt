/*
 * Full-screen host for a survey whose type arrives as a Parcelable intent extra. That type builds
 * the Survey, which, together with a new SurveyTracker, feeds the SurveyViewModel. The survey view
 * is given listeners that pass response toggles, free-text edits and submit clicks on to that view
 * model. Every exit reaches the view model before finish: back and the close button call close,
 * and submit calls submit.
 */
package co.prisator.marcopolo.ui.growth.survey

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.databinding.SurveyActivityBinding
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity

class SurveyActivity : BaseActionBarActivity() {

    /**
     * The factory lambda runs only when this activity has no SurveyViewModel yet. It needs the
     * extra that buildStartIntent puts in the intent; if the extra is missing, the !! throws.
     */
    private val viewModel by viewModels<SurveyViewModel> {
        val surveyType: SurveyTracker.Type = intent.getParcelableExtra(SURVEY_TYPE_EXTRA)!!
        SurveyViewModelFactory(
            surveyType.survey(this@SurveyActivity.asResourceProvider),
            SurveyTracker(),
        )
    }

    private lateinit var _viewBinding: SurveyActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityUtils.setActionBarVisible(this, false)
        _viewBinding = SurveyActivityBinding.inflate(layoutInflater)
        setContentView(_viewBinding.root)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.close()
                finish()
            }
        })

        val surveyResponseListener = object : SurveyResponseListener {

            override fun onResponseToggled(response: SurveyResponse) {
                viewModel.toggleResponse(response)
            }

            override fun onDynamicResponseChanged(response: String) {
                viewModel.updateDynamicResponse(response)
            }
        }

        val submitListener = object : SubmitListener {
            override fun onSubmitClicked() {
                viewModel.submit(this@SurveyActivity)
                finish()
            }
        }

        _viewBinding.surveyView.configure(
            this,
            viewModel,
            surveyResponseListener,
            submitListener
        )

        _viewBinding.closeButton.setOnClickListener {
            viewModel.close()
            finish()
        }

        viewModel.show()
    }

    override fun getUiMode(): UiMode = UiMode.SUBSCRIPTIONS

    companion object {

        const val SURVEY_TYPE_EXTRA = "SURVEY_TYPE_EXTRA"

        /**
         * Starting the activity through this method ensures the extra read by the view model
         * factory is present.
         */
        @JvmStatic
        fun buildStartIntent(context: Context, surveyKey: SurveyTracker.Type): Intent =
            Intent(context, SurveyActivity::class.java).apply {
                putExtra(SURVEY_TYPE_EXTRA, surveyKey)
            }
    }
}

/*
 * Shows a survey as a RecyclerView list whose rows are built by SurveyCellFactory from the
 * sections of a SurveyViewModel. The view is unusable until configure is called, because the view
 * model and both listeners are lateinit. The cell factory is created lazily from those listeners.
 * Clicking anywhere on a static response row flips that row's checkbox.
 */
package co.prisator.marcopolo.ui.growth.survey

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SurveyViewBinding
import co.prisator.marcopolo.ui.diffable.DiffableView
import com.xwray.groupie.Item

class SurveyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : DiffableView<SurveyViewModel.Sections, SurveyViewModel.Type,
    SurveyCellFactory, SurveyViewModel>(context, attrs) {

    private lateinit var _submitListener: SubmitListener
    private lateinit var _surveyResponseListener: SurveyResponseListener

    override val recyclerView: RecyclerView
        get() = viewBinding.recyclerView

    /**
     * Created on first access from the lateinit listeners, so reading this before configure has
     * assigned them throws UninitializedPropertyAccessException.
     */
    override val cellFactory: SurveyCellFactory by lazy {
        SurveyCellFactory(_surveyResponseListener, _submitListener)
    }

    override lateinit var viewModel: SurveyViewModel

    /**
     * Inflation attaches the layout to this view as its child on first access.
     */
    val viewBinding: SurveyViewBinding by lazy {
        SurveyViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun configure(
        lifecycleOwner: LifecycleOwner,
        surveyViewModel: SurveyViewModel,
        surveyResponseListener: SurveyResponseListener,
        submitListener: SubmitListener
    ) {
        // The view model and listeners are assigned before the base configure(lifecycleOwner)
        // runs, so they are already set when it is invoked.
        viewModel = surveyViewModel
        _surveyResponseListener = surveyResponseListener
        _submitListener = submitListener
        configure(lifecycleOwner)
    }

    override fun onClick(item: Item<*>, view: View) {
        if (item is SurveyStaticResponseItem) {
            val checkbox = view.findViewById<CheckBox>(R.id.response_checkbox)
            // On click of whole item in list we want to see the change in response
            checkbox.isChecked = !checkbox.isChecked
        }
    }
}

/*
 * Builds a SurveyViewModel from the given survey and tracker whatever class is requested, so
 * callers must ask for SurveyViewModel.
 */
package co.prisator.marcopolo.ui.growth.survey

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SurveyViewModelFactory(
    val survey: Survey,
    val surveyTracker: SurveyTracker = SurveyTracker()
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = SurveyViewModel(survey, surveyTracker) as T
}

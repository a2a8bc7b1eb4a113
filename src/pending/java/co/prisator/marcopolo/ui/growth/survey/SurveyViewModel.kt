/*
 * Holds a survey's answer state and turns it into four list sections in a fixed order: the
 * question header, the fixed responses, the free-text response and the submit button. The selected
 * fixed responses and the typed text live in LiveData. Combining them decides whether the submit
 * button shows, and any change to the selection or the button's visibility rebuilds Sections. The
 * submit, close and show methods pass events on to the survey's analytics and to the tracker.
 */
package co.prisator.marcopolo.ui.growth.survey

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import co.prisator.marcopolo.ui.diffable.DiffableSections
import co.prisator.marcopolo.ui.diffable.DiffableViewModel
import co.prisator.marcopolo.ui.diffable.Orientation
import co.prisator.marcopolo.utils.combine

class SurveyViewModel(
    val survey: Survey,
    val surveyTracker: SurveyTracker = SurveyTracker()
) : DiffableViewModel<SurveyViewModel.Sections, SurveyViewModel.Type>() {

    sealed class Type : DiffableSections.Type {
        sealed class CellType {
            class HeaderItem(val question: String) : CellType()
            class DynamicResponseItem(val hintText: String) : CellType()
            class StaticResponseItem(
                val surveyResponse: SurveyResponse,
                val selectedResponses: Set<SurveyResponse>,
                val allResponses: List<SurveyResponse>
            ) : CellType()
            object SubmitItem : CellType()
        }

        class HeaderSection(question: String, override val orientation: Orientation = Orientation.VERTICAL) : Type() {
            val items: Array<CellType.HeaderItem> = arrayOf(CellType.HeaderItem(question))
        }

        class DynamicResponseSection(
            hintText: String,
            override val orientation: Orientation = Orientation.VERTICAL
        ) : Type() {
            val items: Array<CellType.DynamicResponseItem> = arrayOf(CellType.DynamicResponseItem(hintText))
        }

        /**
         * A list of three responses gives three items, and all three share the same selected set
         * and the same full list, so each cell can tell whether its own response is selected.
         */
        class StaticResponsesSection(
            surveyResponses: List<SurveyResponse>,
            selectedResponses: Set<SurveyResponse>,
            override val orientation: Orientation = Orientation.VERTICAL
        ) : Type() {
            val items: List<CellType.StaticResponseItem> =
                surveyResponses.map { CellType.StaticResponseItem(it, selectedResponses, surveyResponses) }
        }

        class SubmitItemSection(showButton: Boolean, override val orientation: Orientation = Orientation.VERTICAL) :
            Type() {
            /**
             * When showButton is false the section is still present but holds no rows.
             */
            val items: Array<CellType.SubmitItem> = if (showButton) arrayOf(CellType.SubmitItem) else emptyArray()
        }
    }

    class Sections(
        private val headerSection: Type.HeaderSection,
        private val staticResponsesSection: Type.StaticResponsesSection,
        private val dynamicResponseSection: Type.DynamicResponseSection,
        private val submitItemSection: Type.SubmitItemSection
    ) : DiffableSections<Type> {
        /**
         * The order here is the order in which the sections appear in the list.
         */
        override val sections: List<Type>
            get() = listOf(headerSection, staticResponsesSection, dynamicResponseSection, submitItemSection)
    }

    /**
     * Starts as an empty set and is changed in place by toggleResponse, so its value is never
     * null.
     */
    private val _selectedStaticResponses: MutableLiveData<MutableSet<SurveyResponse>> by lazy {
        MutableLiveData(mutableSetOf())
    }

    private val _dynamicResponse: MutableLiveData<String> by lazy {
        MutableLiveData("")
    }

    /**
     * True when at least one fixed response is selected or the text holds a non-whitespace
     * character. For example, no selection with text "  " gives false, while no selection with
     * text "ok" gives true.
     */
    private val _submitButtonVisible: LiveData<Boolean> by lazy {
        combine(_selectedStaticResponses, _dynamicResponse).map {
            it.first.isNotEmpty() || it.second.isNotBlank()
        }
    }

    /**
     * The typed text reaches the sections only through the button's visibility. The header,
     * responses and hint are read from the survey again on every rebuild.
     */
    override val sections: LiveData<Sections> by lazy {
        combine(_submitButtonVisible, _selectedStaticResponses).map {
            Sections(
                Type.HeaderSection(survey.question),
                Type.StaticResponsesSection(survey.responses, it.second),
                Type.DynamicResponseSection(survey.dynamicResponseHint),
                Type.SubmitItemSection(it.first)
            )
        }
    }

    fun toggleResponse(response: SurveyResponse) {
        if (_selectedStaticResponses.value!!.contains(response)) {
            _selectedStaticResponses.value!!.remove(response)
        } else {
            _selectedStaticResponses.value!!.add(response)
        }
        // Changing the set in place does not notify observers, so the same instance is assigned
        // again to emit it. Without this, the sections would not update.
        _selectedStaticResponses.value = _selectedStaticResponses.value
    }

    fun updateDynamicResponse(response: String) {
        _dynamicResponse.value = response
    }

    /**
     * Fires submit analytics and records the survey key with the tracker. It then sends one
     * responseAnalytics per selected response, plus one for the text if it is not blank, and calls
     * onSubmit last.
     */
    fun submit(context: Context) {
        survey.submitAnalytics()
        surveyTracker.didSubmit(survey.key)
        _selectedStaticResponses.value?.forEach {
            survey.responseAnalytics(it.response)
        }
        if (_dynamicResponse.value.isNullOrBlank().not()) {
            survey.responseAnalytics(_dynamicResponse.value!!)
        }
        survey.onSubmit(context)
    }

    fun close() {
        survey.closeAnalytics()
    }

    fun show() {
        survey.showAnalytics()
    }
}

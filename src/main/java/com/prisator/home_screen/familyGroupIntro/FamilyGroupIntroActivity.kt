/*
 * Hosts the family group intro screen and turns its view model's actions into an activity result.
 * The view model comes from the home screen component through a custom factory, and the Compose
 * content is set once in onCreate. In onResume, pending actions are consumed: GoToCreateGroup
 * finishes with RESULT_OK and Dismiss finishes with RESULT_CANCELED. Callers start the activity
 * with the intent from createIntent and read the result code.
 */
package com.prisator.home_screen.familyGroupIntro

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.utils.consume
import com.prisator.home_screen.di.homeScreenComponent

class FamilyGroupIntroActivity : ComponentActivity() {
    /**
     * The factory builds only FamilyGroupIntroViewModel, and any other class throws; the
     * viewModels delegate keeps the instance across configuration changes.
     */
    private val viewModel by viewModels<FamilyGroupIntroViewModel> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(FamilyGroupIntroViewModel::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    return homeScreenComponent.familyGroupIntroViewModel() as T
                }
                throw IllegalArgumentException("cannot create $modelClass")
            }
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, FamilyGroupIntroActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            FamilyGroupIntroScreen(
                viewModel = viewModel
            )
        }
    }

    override fun onResume() {
        super.onResume()
        consume(viewModel.action) { action ->
            when (action) {
                FamilyGroupIntroViewModel.Action.Dismiss -> dismissScreen()
                FamilyGroupIntroViewModel.Action.GoToCreateGroup -> navigateToCreateGroup()
            }
        }
    }

    private fun navigateToCreateGroup() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun dismissScreen() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}

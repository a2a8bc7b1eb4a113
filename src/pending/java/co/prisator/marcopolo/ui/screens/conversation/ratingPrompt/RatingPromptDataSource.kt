package co.prisator.marcopolo.ui.screens.conversation.ratingPrompt

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences

/*
 * Top level DataStore for the rating prompt.
 */
val Context.ratingPromptDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "rating_prompt",
)

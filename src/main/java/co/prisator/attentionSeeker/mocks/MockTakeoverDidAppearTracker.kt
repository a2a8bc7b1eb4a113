/*
 * Supplies a TakeoverDidAppearTracker whose preferences come from a MockSharedPreferences built on
 * the given context.
 */
package co.prisator.attentionSeeker.mocks

import android.content.Context
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.datalayer.mocks.MockSharedPreferences

class MockTakeoverDidAppearTracker(context: Context) : TakeoverDidAppearTracker(MockSharedPreferences(context))

/*
 * Embeds the best-version upsell fragment in Compose. It places a FragmentContainerView in the
 * layout and adds the fragment to it through the given FragmentManager. The referrer and plan
 * travel as fragment arguments. The didFinishUpsell callback is wired through the fragment's
 * first-user-experience flow.
 */
package co.prisator.monetization_ui.bestVersion

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import co.prisator.fux.FirstUserExperienceUpsellFlow
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.monetization.domain.SelectablePlanType

@Composable
fun BestVersionUpsellReskinFragmentComposable(
    modifier: Modifier = Modifier,
    fragmentManager: FragmentManager,
    didFinishUpsell: () -> Unit,
    referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
    plan: SelectablePlanType
) {
    AndroidView(
        factory = { context ->
            FragmentContainerView(context).apply {
                // A fresh view id is needed because the transaction and the lookup below both find
                // the container by its id.
                id = View.generateViewId()
            }
        },
        modifier = modifier,
        // Adds the fragment only once per container view
        update = remember(fragmentManager, referrer, plan, didFinishUpsell) {
            { fragmentContainerView ->
                if (fragmentManager.findFragmentById(fragmentContainerView.id) == null) {
                    // This runs only when the container has no fragment yet, so recomposing with
                    // new keys does not swap out an existing fragment. commitNow applies the
                    // change synchronously, so a later update call already finds the fragment.
                    fragmentManager.beginTransaction()
                        .replace(
                            fragmentContainerView.id,
                            BestVersionUpsellReskinFragment().apply {
                                arguments = BestVersionUpsellReskinFragment.buildArguments(
                                    referrer = referrer,
                                    plan = plan
                                )
                                // The callback is held on the instance rather than in the
                                // arguments bundle, and it passes the fragment's finish events
                                // back to the composable's caller.
                                fuxUpsellFlow = object : FirstUserExperienceUpsellFlow {
                                    override fun didFinishUpsell() {
                                        didFinishUpsell()
                                    }
                                }
                            }
                        ).commitNow()
                }
            }
        }
    )
}

/*
 * Subclasses ProEarlyAccessOfferScreenViewModel with no overrides, so only inherited behaviour
 * applies.
 */
package co.prisator.proPlan.mocks

import co.prisator.proPlan.earlyAccess.ui.ProEarlyAccessOfferScreenViewModel

class MockProEarlyAccessOfferScreenViewModel : ProEarlyAccessOfferScreenViewModel()

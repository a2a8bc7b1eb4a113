/*
 * Implements ProUpsellUIModel without members of its own, so only interface defaults apply.
 */
package co.prisator.proPlan.mocks

import co.prisator.proPlan.upsells.core.ui.ProUpsellUIModel

class MockProUpsellUIModel : ProUpsellUIModel

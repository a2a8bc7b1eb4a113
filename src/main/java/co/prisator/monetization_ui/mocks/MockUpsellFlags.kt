/*
 * Test double for ComponentFlags with the family plan on by default and mutable.
 */
package co.prisator.monetization_ui.mocks

import co.prisator.monetization_ui.ComponentFlags

data class MockUpsellFlags(
    override var familyPlanEnabled: Boolean = true
) : ComponentFlags

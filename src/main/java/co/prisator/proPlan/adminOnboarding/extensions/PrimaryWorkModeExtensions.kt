/*
 * Maps each PrimaryWorkUse value to the string resource shown for it, through one extension
 * property.
 */
package co.prisator.proPlan.adminOnboarding.extensions

import androidx.annotation.StringRes
import co.prisator.datalayer.proMembership.domain.PrimaryWorkUse
import co.prisator.proPlan.R

@get:StringRes
public val PrimaryWorkUse.textRes: Int
  get() {
    // With no else branch, the when must name every PrimaryWorkUse value to compile.
    return when (this) {
      PrimaryWorkUse.COMMUNITY -> R.string.community
      PrimaryWorkUse.COWORKERS -> R.string.coworkers
      PrimaryWorkUse.CLIENTS -> R.string.clients
      PrimaryWorkUse.COWORKERS_AND_CLIENTS -> R.string.coworkers_and_clients
      PrimaryWorkUse.FRIENDS_AND_FAMILY -> R.string.friends_and_family
    }
  }

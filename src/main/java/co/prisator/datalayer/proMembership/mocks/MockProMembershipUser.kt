/*
 * Builds a sample membership user for mocks, joining Mocker's first and last names with one space.
 */
package co.prisator.datalayer.proMembership.mocks

import co.prisator.datalayer.mocks.MockXids
import co.prisator.datalayer.mocks.Mocker
import co.prisator.datalayer.proMembership.domain.ProMembershipUser

/**
 * The image URL is always null, so users of this mock get the no-image case.
 */
fun MockProMembershipUser(): ProMembershipUser =
    ProMembershipUser(
        userXid = MockXids.user,
        userImageUrl = null,
        userName = "${Mocker.firstName} ${Mocker.lastName}",
    )

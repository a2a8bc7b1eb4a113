package co.prisator.datalayer.proMembership.domain

package co.prisator.monetization.domain

package co.prisator.proPlan.upsells.proSeats.ui

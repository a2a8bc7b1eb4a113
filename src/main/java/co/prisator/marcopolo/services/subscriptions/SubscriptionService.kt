package co.prisator.marcopolo.services.subscriptions

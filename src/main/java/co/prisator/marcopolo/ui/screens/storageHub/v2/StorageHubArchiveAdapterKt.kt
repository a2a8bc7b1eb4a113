package co.prisator.marcopolo.ui.screens.storageHub.v2

package co.prisator.marcopolo.integrity

// Cloud project number for Play Integrity API
internal const val CLOUD_PROJECT_NUMBER = 920540224450L

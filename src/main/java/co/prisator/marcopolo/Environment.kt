package co.prisator.marcopolo

/**
 * Dev and production builds each use their own test bot ID; both are compared as opaque strings.
 */
private const val DEV_TEST_BOT_EXTERNAL_ID = "6f982e7b18cf58b3e81db38a2d2e6a77e4d7c734457e4f669bc7679162cfd383"

/**
 * Devices with less total memory than this count as low-end.
 */
private const val LOW_END_DEVICE_MEMORY_THRESHOLD: Long = 1910722560

private const val PACKAGE_EXTENSION_DEV = "dev"

private const val PRODUCTION_PACKAGE = "co.prisator.marcopolo"

private const val PROD_TEST_BOT_EXTERNAL_ID = "aaa316a209d0a6ace18b7887dcf29dbf75c67fbcb15559d44c8d9836d964cd0c"

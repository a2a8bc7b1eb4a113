package co.prisator.marcopolo.ui.screens.fux.reskin.domain

import kotlin.Result
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implementation of [QueryDeviceDetailsUseCase] using [PermissionsProvider], [DeviceUserProvider],
 * and [AccountEmailProvider] to get the device user details.
 *
 * @param permissionsProvider The provider for permissions status.
 * @param deviceUserProvider The provider for device user details.
 * @param accountEmailProvider The provider for account email.
 * @param coroutineContext The coroutine context to use for the operation.
 */
class QueryDeviceDetailsUseCaseImpl
    constructor(
        private val permissionsProvider: PermissionsProvider,
        private val deviceUserProvider: DeviceUserProvider,
        private val accountEmailProvider: AccountEmailProvider,
        private val coroutineContext: CoroutineContext = Dispatchers.IO,
    ) : QueryDeviceDetailsUseCase {
        override suspend fun invoke(): Result<QueryDeviceDetailsUseCase.DeviceUserDetails> =
            runCatching {
                // The provider calls run on coroutineContext, which is Dispatchers.IO by default.
                // Any exception they throw is caught by runCatching and returned as a failed
                // Result.
                withContext(coroutineContext) {
                    // Without contact permission the device user is never queried, and the result
                    // is a success holding all-null details.
                    if (!permissionsProvider.hasContactPermissions) {
                        return@withContext QueryDeviceDetailsUseCase.DeviceUserDetails()
                    }

                    val details =
                        deviceUserProvider.queryDeviceUser().let {
                            // The device user's own email wins. The account email is consulted
                            // only when that email is null.
                            val email = it?.email ?: accountEmailProvider.firstValidEmail
                            QueryDeviceDetailsUseCase.DeviceUserDetails(
                                firstName = it?.firstName,
                                lastName = it?.lastName,
                                email = email,
                            )
                        }
                    details
                }
            }
    }

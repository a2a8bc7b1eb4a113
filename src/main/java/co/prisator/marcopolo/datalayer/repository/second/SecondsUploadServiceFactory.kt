/*
 * Lazily builds one SecondsUploadService, starts it, and returns that same instance on later
 * calls.
 */
package co.prisator.marcopolo.datalayer.repository.second

object SecondsUploadServiceFactory : SecondsUploadServiceFactoryIntf {
    private var secondsUploadService: SecondsUploadServiceIntf? = null

    override fun uploadService(): SecondsUploadServiceIntf {
        return secondsUploadService
            ?: SecondsUploadService()
                .also { service ->
                    service.start()
                    // Cached only after start() returns, so if start throws, nothing is cached.
                    secondsUploadService = service
                }
    }
}

/*
 * Declares how callers obtain a SecondsUploadServiceIntf without building one themselves.
 */
package co.prisator.marcopolo.datalayer.repository.second

interface SecondsUploadServiceFactoryIntf {
    fun uploadService(): SecondsUploadServiceIntf
}

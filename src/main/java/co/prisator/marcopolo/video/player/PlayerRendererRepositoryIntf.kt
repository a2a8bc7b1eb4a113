/*
 * Declares one query reporting whether hardware video decoding is enabled.
 */
package co.prisator.marcopolo.video.player

interface PlayerRendererRepositoryIntf {
    fun isHarwareVideoDecodingEnabled(): Boolean
}

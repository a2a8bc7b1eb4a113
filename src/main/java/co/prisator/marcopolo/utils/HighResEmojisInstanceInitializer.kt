package co.prisator.marcopolo.utils

/**
 * Acts as a function that builds a new HighResEmojis instance each time it is invoked.
 */
object HighResEmojisInstanceInitializer : () -> HighResEmojis {
    override fun invoke(): HighResEmojis {
        return HighResEmojis()
    }
}

package co.prisator.designsystem.progress

/** Progress values an animation runs between: from [start] to [target]. */
data class AnimatedProgress(val start: Float, val target: Float)

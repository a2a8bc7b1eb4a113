package co.prisator.designsystem.tooltip

// Direction that points either up or down
sealed interface VerticalDirection : Direction

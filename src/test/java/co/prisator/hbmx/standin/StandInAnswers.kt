package co.prisator.hbmx.standin

/** Test code's own answers to the native core's calls, put into the stand-in's handler table from the tests alone. */
object StandInAnswers {
    @Suppress("UNCHECKED_CAST")
    fun answer(key: String, body: (Array<Any?>) -> Any?) {
        NativeCore.HANDLERS[key] = NativeCore.Handler { args -> body(args as Array<Any?>) }
    }
}

package co.prisator.marcopolo

import co.prisator.marcopolo.di.AppComponent

object MPStatic {
    /**
     * When set, returned instead of the application's component; see [overrideForTesting].
     */
    private var _appComponent: AppComponent? = null

    val appComponent: AppComponent
        get() = _appComponent ?: MPApplication.getInstance().appComponent

    /**
     * Pass null (the default) to go back to the application's own component.
     */
    fun overrideForTesting(newAppComponent: AppComponent? = null) {
        _appComponent = newAppComponent
    }
}

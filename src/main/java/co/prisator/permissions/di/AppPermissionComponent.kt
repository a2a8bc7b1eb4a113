/*
 * Supplies the permission component from shared app dependencies and delegates analytics to the
 * given component; each read of the data source builds a new instance over the common
 * SharedPreferences.
 */
package co.prisator.permissions.di

import co.prisator.analyticschema.AnalyticComponentIntf
import co.prisator.common.di.CommonComponent
import co.prisator.permissions.data.PermissionTrackingDataSource

class AppPermissionComponent(
    private val commonComponent: CommonComponent,
    analyticComponent: AnalyticComponentIntf,
) : PermissionComponent, AnalyticComponentIntf by analyticComponent {

    override val permissionTrackingDataSource: PermissionTrackingDataSource
        get() = PermissionTrackingDataSource(
            sharedPreferences = commonComponent.sharedPreferences,
        )
}

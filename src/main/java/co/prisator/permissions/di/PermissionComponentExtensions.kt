/*
 * Gets the PermissionComponent from the application context, or, in Compose inspection mode,
 * builds one over a private preferences file named TEST.
 */
package co.prisator.permissions.di

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import co.prisator.permissions.data.PermissionTrackingDataSource

/**
 * The cast throws if the application does not implement PermissionComponentHost.
 */
val Context.permissionComponent: PermissionComponent
    get() = applicationContext.let {
        (it as PermissionComponentHost).permissionComponent
    }

@Composable
fun rememberPermissionComponent(): PermissionComponent = LocalContext.current.let {
    // In inspection mode the object is not remembered, so each recomposition makes a new one.
    if (LocalInspectionMode.current) {
        object : PermissionComponent {
            override val permissionTrackingDataSource: PermissionTrackingDataSource
                get() = PermissionTrackingDataSource(
                    sharedPreferences = it.getSharedPreferences(
                        "TEST",
                        Context.MODE_PRIVATE,
                    ),
                )
        }
    } else {
        remember { it.permissionComponent }
    }
}

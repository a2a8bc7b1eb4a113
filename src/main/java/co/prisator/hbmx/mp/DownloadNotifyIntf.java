/*
 * Single-method callback signalled on completion, receiving a Status argument named error that may
 * be null.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.Nullable;

import co.prisator.hbmx.Status;

public interface DownloadNotifyIntf
{

    void complete(
            @Nullable Status error
    );
}

/*
 * Returns triggers either as non-null lists or as a single trigger looked up by id. Both
 * single-trigger lookups are declared nullable, queryOrCreateByTriggerId included.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public interface TriggerTableIntf {

    @NonNull
    ArrayList<TriggerIntf> queryAllExcluding(@NonNull ArrayList<String> ids);

    @NonNull
    ArrayList<TriggerIntf> queryAll();

    @Nullable
    TriggerIntf queryByTriggerId(@NonNull String triggerId);

    @Nullable
    TriggerIntf queryOrCreateByTriggerId(@NonNull String triggerId);

}

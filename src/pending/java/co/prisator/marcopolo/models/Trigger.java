/*
 * Stores trigger records in an ORMLite table and exposes them through TriggerIntf and
 * TriggerTableIntf. Each row is keyed by _triggerId. Getters and getAttributes read the fields,
 * mapping a null pod or plan type to NONE, and commit writes them by copying only the changed
 * fields and then blocking until the row is updated. Static queries run as background tasks and
 * return a TaskObservable, while inserts and deletes run as high-priority queue tasks. Table
 * adapts these to a synchronous interface by blocking on each result.
 */
package co.prisator.marcopolo.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.mp.TriggerAttributes;
import co.prisator.hbmx.mp.TriggerFields;
import co.prisator.hbmx.mp.TriggerIntf;
import co.prisator.hbmx.mp.TriggerPodType;
import co.prisator.hbmx.mp.TriggerTableIntf;
import co.prisator.hbmx.mp.VariantPlanType;
import co.prisator.hbmx.tasks.PriorityQueueTask;
import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskObservable;
import co.prisator.marcopolo.ormlite.CommonDaoManager;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * getDao supplies the shared trigger DAO from CommonDaoManager for the daoCreate, daoDelete and
 * update calls.
 */
@DatabaseTable(daoClass = CommonDao.class)
public class Trigger extends CommonDaoModel<Trigger, String> implements TriggerIntf {

    /**
     * Must equal the id field's name, since ORMLite names columns after fields by default and the
     * queries filter on this string.
     */
    private static final String COLUMN_TRIGGER_ID = "_triggerId";
    private static final Logger Log = LoggerFactory.getLogger(Trigger.class);

    /**
     * volatile because the object is written by callers and read from task threads, and writes
     * must be visible across them.
     */
    @DatabaseField(id = true)
    private volatile @NonNull String _triggerId;

    @DatabaseField
    private @Nullable String _communicationType;

    @DatabaseField
    private @Nullable String _treatment;

    @DatabaseField
    private @Nullable TriggerPodType _podType;

    @DatabaseField
    private @Nullable String _variantId;

    @DatabaseField
    private boolean _variantIsControl;

    @DatabaseField
    private @Nullable String _variantTitle;

    @DatabaseField
    private @Nullable String _variantDescription;

    @DatabaseField
    private @Nullable String _variantButtonText;

    @DatabaseField
    private @Nullable VariantPlanType _variantPlanType;

    @DatabaseField
    private @Nullable String _variantTemplateId;

    /**
     * Stored as a column, so its value is saved along with the row.
     */
    @DatabaseField
    private volatile boolean _hydrated;

    /**
     * Fields keep Java defaults until ORMLite fills them from a row; a null pod or plan type is
     * mapped to NONE by the getters.
     */
    public Trigger() {
        // required by ORMLite
    }

    /**
     * Starting state for a trigger with no row yet: both enums set to NONE and the object marked
     * hydrated.
     */
    public Trigger(@NonNull String triggerId) {
        _triggerId = triggerId;
        _variantPlanType = VariantPlanType.NONE;
        _podType = TriggerPodType.NONE;
        _hydrated = true;
    }

    /**
     * Inserts through the DAO on a high-priority queue task and yields the same instance; an
     * SQLException surfaces as a RuntimeException inside the task rather than as a null result.
     */
    private static TaskObservable<Trigger> create(Trigger trigger) {
        return new PriorityQueueTask<Trigger>(PriorityQueueTask.Priority.HIGH) {
            @Override
            public Trigger access() {
                try {
                    trigger.daoCreate();
                    return trigger;
                } catch (SQLException e) {
                    throw new RuntimeException(e);
                }
            }
        }.submit();
    }

    // Getters

    @NonNull
    public String getTriggerId() {
        return _triggerId;
    }

    @Nullable
    public String getCommunicationType() {
        return _communicationType;
    }

    @Nullable
    public String getTreatment() {
        return _treatment;
    }

    @NonNull
    public TriggerPodType getTriggerPodType() {
        // Rows stored without a pod type read back as null; returning NONE keeps the @NonNull
        // contract.
        return _podType == null ? TriggerPodType.NONE: _podType;
    }

    @NonNull
    public VariantPlanType getVariantPlanType() {
        return _variantPlanType == null ? VariantPlanType.NONE : _variantPlanType;
    }

    @Override
    public boolean isHydrated() {
        return _hydrated;
    }

    @Override
    public void setHydrated(boolean isHydrated) {
        _hydrated = isHydrated;
    }

    @Override
    public Dao<Trigger, String> getDao() {
        return CommonDaoManager.getInstance().getTriggerDao();
    }


    /**
     * Builds a new snapshot on each call, with pod and plan types already mapped from null to
     * NONE; writes go back only through commit.
     */
    @Override
    public @NonNull TriggerAttributes getAttributes() {
        return new TriggerAttributes(
            _triggerId,
            _communicationType,
            _treatment,
            getTriggerPodType(),
            _variantId,
            _variantIsControl,
            _variantTitle,
            _variantDescription,
            _variantButtonText,
            getVariantPlanType(),
            _variantTemplateId
        );
    }

    /**
     * Copies only fields named in changedAttributes, so the others keep their current values even
     * if attributes holds different ones. For example, a set holding just TREATMENT changes only
     * _treatment. An empty set copies nothing but still runs the update.
     */
    @Override
    public void commit(@NonNull TriggerAttributes attributes, @NonNull HashSet<TriggerFields> changedAttributes) {
        for (TriggerFields attr: changedAttributes) {
            switch (attr) {
                case TRIGGER_ID:
                    _triggerId = attributes.getTriggerId();
                    break;
                case COMMUNICATION_TYPE:
                    _communicationType = attributes.getCommunicationType();
                    break;
                case TREATMENT:
                    _treatment = attributes.getTreatment();
                    break;
                case POD:
                    _podType = attributes.getPod();
                    break;
                case VARIANT_ID:
                    _variantId = attributes.getVariantId();
                    break;
                case VARIANT_IS_CONTROL:
                    _variantIsControl = attributes.getVariantIsControl();
                    break;
                case VARIANT_TITLE:
                    _variantTitle = attributes.getVariantTitle();
                    break;
                case VARIANT_DESCRIPTION:
                    _variantDescription = attributes.getVariantDescription();
                    break;
                case VARIANT_BUTTON_TEXT:
                    _variantButtonText = attributes.getVariantButtonText();
                    break;
                case VARIANT_PLAN:
                    _variantPlanType = attributes.getVariantPlan();
                    break;
                case VARIANT_TEMPLATE_ID:
                    _variantTemplateId = attributes.getVariantTemplateId();
                    break;
                default:
                    // Reached only by a TriggerFields constant with no case above, so each new
                    // constant needs a matching case.
                    PlatformUtils.Assert(false,
                            "Unhandled field in Trigger.java::commit: " + attr);
                    break;
            }
        }

        // Blocks the calling thread until the update task finishes.
        update().await();
    }

    /**
     * SQL errors are logged and yield an empty list, so callers cannot tell a failure from an
     * empty table.
     */
    @NonNull
    public static TaskObservable<List<Trigger>> queryAll() {
        return Task.submit(
                () -> {
                    try {
                        return CommonDaoManager.getInstance()
                                .getTriggerDao()
                                .queryBuilder()
                                .query();
                    } catch (SQLException e) {
                        Log.error("Failed to get all Triggers", e);
                        return Collections.emptyList();
                    }
                });
    }

    /**
     * Yields null both when no row matches, since queryForFirst finds nothing, and on an SQL
     * error.
     */
    @NonNull
    public static TaskObservable<Trigger> queryByTriggerId(String triggerId) {
        return Task.submit(
                () -> {
                    try {
                        QueryBuilder<Trigger, String> queryBuilder =
                                CommonDaoManager.getInstance().getTriggerDao().queryBuilder();
                        queryBuilder.where().eq(COLUMN_TRIGGER_ID, triggerId);
                        return queryBuilder.queryForFirst();
                    } catch (SQLException e) {
                        Log.error("Failed to get Trigger by ID", e);
                        return null;
                    }
                });
    }

    /**
     * Supplies QueryOrCreateTask with a lookup and an insert. Both block with get on their inner
     * tasks, so each finishes within the outer task. create returns a Trigger with NONE defaults
     * only after it has been inserted.
     */
    @NonNull
    public static TaskObservable<Trigger> queryOrCreateByTriggerId(String triggerId) {
        return new QueryOrCreateTask<Trigger>() {

            @Override
            public Trigger query() {
                return queryByTriggerId(triggerId).get();
            }

            @Override
            public @NonNull Trigger create() {
                Trigger trigger = new Trigger(triggerId);
                return Trigger.create(trigger).get();
            }
        }.submit();

    }

    /**
     * Returns every row whose id is not in idsExcluded; errors give an empty list, as in queryAll.
     */
    @NonNull
    public static TaskObservable<List<Trigger>> queryAllExcluding(@NonNull ArrayList<String> idsExcluded) {
        return Task.submit(
                () -> {
                    try {
                        QueryBuilder<Trigger, String> queryBuilder =
                                CommonDaoManager
                                        .getInstance()
                                        .getTriggerDao()
                                        .queryBuilder();
                        queryBuilder
                                .where()
                                .notIn(COLUMN_TRIGGER_ID, idsExcluded);
                        return queryBuilder.query();
                    } catch (SQLException e) {
                        Log.error("Failed to get all Triggers not in list", e);
                        return Collections.emptyList();
                    }
                });
    }

    /**
     * Deletes on a high-priority queue task and awaits it, so the delete has finished by the time
     * this returns.
     */
    @Override
    public void deleteObject() {
        new PriorityQueueTask<Void>(PriorityQueueTask.Priority.HIGH) {
            @Override
            public Void access() {
                Trigger.this.daoDelete();
                return null;
            }
        }.submit().await();
    }


    /**
     * Adapts the static queries to TriggerTableIntf: each method blocks with get on the matching
     * task, and list results are copied into a new ArrayList to widen the element type to
     * TriggerIntf.
     */
    public static class Table implements TriggerTableIntf {
        @Override
        public @NonNull ArrayList<TriggerIntf> queryAll() {
            return new ArrayList<TriggerIntf>(Trigger.queryAll().get());
        }

        /**
         * Null when no row matches or the lookup fails.
         */
        @Override
        public @Nullable TriggerIntf queryByTriggerId(@NonNull String triggerId) {
            return Trigger.queryByTriggerId(triggerId).get();
        }

        @Override
        public @Nullable TriggerIntf  queryOrCreateByTriggerId(@NonNull String triggerId) {
            return Trigger.queryOrCreateByTriggerId(triggerId).get();
        }

        @Override
        public @NonNull ArrayList<TriggerIntf> queryAllExcluding(@NonNull ArrayList<String> idsNotIn){
            return new ArrayList<TriggerIntf>(Trigger.queryAllExcluding(idsNotIn).get());
        }
    }
}

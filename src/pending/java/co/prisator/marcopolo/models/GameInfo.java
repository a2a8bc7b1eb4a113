/*
 * Persists one game's catalogue entry through ORMLite: its id, version, name, display order,
 * description texts, templates and a hydrated flag. Public getters serve reads, while changes go
 * through commit, which copies the chosen fields from a GameInfoAttributes and then waits for the
 * row update. Static methods create, look up, or look up or create rows as submitted tasks that
 * return a TaskObservable, and Table exposes them to GameInfoTableIntf by blocking on get().
 * GameInfoWhere chains query conditions, and getAllGameInfoPreparedQuery uses it to list supported
 * versions in display order. Asset and how-to-play URLs are built from a base path the caller
 * supplies.
 */
package co.prisator.marcopolo.models;

import android.annotation.SuppressLint;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.mp.GameInfoAttributes;
import co.prisator.hbmx.mp.GameInfoFields;
import co.prisator.hbmx.mp.GameInfoIntf;
import co.prisator.hbmx.mp.GameInfoTableIntf;
import co.prisator.hbmx.tasks.PriorityQueueTask;
import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskObservable;
import co.prisator.marcopolo.ormlite.CommonDaoManager;
import co.prisator.marcopolo.ui.screens.games.GameAssetSize;
import co.prisator.marcopolo.ui.screens.games.GameAssetType;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.HashSet;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@DatabaseTable(daoClass = CommonDao.class)
public class GameInfo extends CommonDaoModel<GameInfo, String> implements GameInfoIntf {
    public static final Logger Log = LoggerFactory.getLogger(GameInfo.class);

    /**
     * These strings must stay equal to the field names below. The fields set no columnName, so
     * ORMLite names each column after its field, and GameInfoWhere refers to the columns only
     * through these constants.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_VERSION = "_version";
    public static final String COLUMN_DISPLAY_ORDER = "_displayOrder";
    /**
     * Highest _version that getAllGameInfoPreparedQuery returns. Rows stored with a larger version
     * stay in the table but are left out of that listing.
     */
    public static final int MAX_SUPPORTED_VERSION = 1;

    /**
     * Primary key: queryForId looks rows up by it, and getObjectID and the URL helpers reuse it.
     */
    @DatabaseField(id = true)
    public volatile String _id;

    @DatabaseField
    public volatile int _version;

    @DatabaseField
    public volatile String _name;

    @DatabaseField
    public volatile int _displayOrder;

    @DatabaseField
    public volatile String _descriptionText;

    @DatabaseField
    public volatile String _descriptionSubText;

    @DatabaseField
    public volatile String _starterPlayInstructions;

    @DatabaseField
    public volatile String _starterSubtitleTemplate;

    @DatabaseField
    public volatile String _noteTemplate;

    @DatabaseField
    public volatile String _othersSubtitleTemplate;

    /**
     * Stored like the other columns. The full constructor sets it to true, while the no-arg
     * constructor leaves it false until ORMLite fills it from the row.
     */
    @DatabaseField
    public volatile boolean _hydrated;

    /**
     * ORMLite needs a no-arg constructor to build objects for the rows it reads.
     */
    public GameInfo() {
    }

    /**
     * Builds a complete in-memory entry that is marked hydrated. queryOrCreateById uses it on its
     * create path before the row is written.
     */
    public GameInfo(final String id, final int version, final String name, final int displayOrder, final String descriptionText, final String descriptionSubText, final String starterPlayInstructions, final String starterSubtitleTemplate, final String noteTemplate, final String othersSubtitleTemplate) {
        _id = id;
        _version = version;
        _name = name;
        _displayOrder = displayOrder;
        _descriptionText = descriptionText;
        _descriptionSubText = descriptionSubText;
        _starterPlayInstructions = starterPlayInstructions;
        _starterSubtitleTemplate = starterSubtitleTemplate;
        _noteTemplate = noteTemplate;
        _othersSubtitleTemplate = othersSubtitleTemplate;
        _hydrated = true;
    }

    /**
     * Version and the three templates have private getters, so outside this class they are read
     * only through getAttributes. Every setter is private and called only from commit.
     */
    private String getOthersSubtitleTemplate() {
        return _othersSubtitleTemplate;
    }

    private String getNoteTemplate() {
        return _noteTemplate;
    }

    private String getStarterSubtitleTemplate() {
        return _starterSubtitleTemplate;
    }

    public String getDescriptionSubText() {
        return _descriptionSubText;
    }

    public String getStarterPlayInstructions() {
        return _starterPlayInstructions;
    }

    public String getDescriptionText() {
        return _descriptionText;
    }

    public int getDisplayOrder() {
        return _displayOrder;
    }

    public String getName() {
        return _name;
    }

    private int getVersion() {
        return _version;
    }

    public String getId() {
        return _id;
    }

    private void setOthersSubtitleTemplate(final String othersSubtitleTemplate) {
        _othersSubtitleTemplate = othersSubtitleTemplate;
    }

    private void setNoteTemplate(final String noteTemplate) {
        _noteTemplate = noteTemplate;
    }

    private void setStarterSubtitleTemplate(final String starterSubtitleTemplate) {
        _starterSubtitleTemplate = starterSubtitleTemplate;
    }

    private void setDescriptionSubText(final String descriptionSubText) {
        _descriptionSubText = descriptionSubText;
    }

    private void setStarterPlayInstructions(final String starterPlayInstructions) {
        _starterPlayInstructions = starterPlayInstructions;
    }

    private void setDescriptionText(final String descriptionText) {
        _descriptionText = descriptionText;
    }

    private void setDisplayOrder(final int displayOrder) {
        _displayOrder = displayOrder;
    }

    private void setName(final String name) {
        _name = name;
    }

    private void setVersion(final int version) {
        _version = version;
    }

    private void setId(final String id) {
        _id = id;
    }

    // Asset URLs have the form: <gamePath><gameId>_<type>_<size><scale>?asset_version=<assetVersion>
    @NotNull
    @SuppressLint("DefaultLocale")
    public static String getAssetUrl(
            @NotNull final String gamePath,
            final String gameId,
            @NotNull final GameAssetType assetType,
            @NotNull final GameAssetSize assetSize,
            final String scale,
            final int assetVersion) {
        // Example: gamePath "games/", id "g1", a type whose getUrlString is "icon", a size whose
        // getUrlString is "large", scale "@2x" and version 3 give
        // "games/g1_icon_large@2x?asset_version=3". No separator is added before the scale, and a
        // null id or scale is formatted as "null".
        return String.format("%s%s_%s_%s%s?asset_version=%d", gamePath, gameId, assetType.getUrlString(), assetSize.getUrlString(), scale, assetVersion);
    }

    @NotNull
    public String getAssetUrl(
            @NotNull final String gamePath,
            @NotNull final GameAssetType assetType,
            @NotNull final GameAssetSize assetSize,
            final String scale,
            final int assetVersion) {
        // Same format, with this row's _id as the game id.
        return getAssetUrl(gamePath, _id, assetType, assetSize, scale, assetVersion);
    }

    @NotNull
    public static String getHowToPlayUrl(@NotNull final String gamePath, final String gameId) {
        // Always appends a trailing slash, so "games/" and "g1" give "games/g1/".
        return String.format("%s%s/", gamePath, gameId);
    }

    public String getHowToPlayUrl(@NotNull final String gamePath) {
        return getHowToPlayUrl(gamePath, _id);
    }

    @Override
    public boolean isHydrated() {
        return _hydrated;
    }

    @Override
    public void setHydrated(final boolean hydrated) {
        _hydrated = hydrated;
    }

    @Override
    public Dao getDao() {
        // Returns the shared game-info DAO from the CommonDaoManager singleton, the same DAO the
        // static queries and GameInfoWhere use.
        return CommonDaoManager.getInstance().getGameInfoDao();
    }

    @Override
    public GameInfoAttributes getAttributes() {
        // Snapshot of all ten fields, passed by position. The argument order must follow the
        // GameInfoAttributes constructor, or values land in the wrong fields.
        return new GameInfoAttributes(
                getId(),
                getVersion(),
                getName(),
                getDisplayOrder(),
                getDescriptionText(),
                getDescriptionSubText(),
                getStarterPlayInstructions(),
                getStarterSubtitleTemplate(),
                getNoteTemplate(),
                getOthersSubtitleTemplate());
    }

    @Override
    public void commit(@NotNull final GameInfoAttributes attributes, @NotNull final HashSet<GameInfoFields> fieldsToCommit) {
        // Only fields named in the set are copied, and the rest keep their current values. An
        // empty set changes nothing, but the update below still runs.
        for (final GameInfoFields field : fieldsToCommit) {
            switch (field) {
                case ID:
                    setId(attributes.getId());
                    break;
                case VERSION:
                    setVersion(attributes.getVersion());
                    break;
                case NAME:
                    setName(attributes.getName());
                    break;
                case DISPLAY_ORDER:
                    setDisplayOrder(attributes.getDisplayOrder());
                    break;
                case DESCRIPTION_TEXT:
                    setDescriptionText(attributes.getDescriptionText());
                    break;
                case DESCRIPTION_SUB_TEXT:
                    setDescriptionSubText(attributes.getDescriptionSubText());
                    break;
                case STARTER_PLAY_INSTRUCTIONS:
                    setStarterPlayInstructions(attributes.getStarterPlayInstructions());
                    break;
                case STARTER_SUBTITLE_TEMPLATE:
                    setStarterSubtitleTemplate(attributes.getStarterSubtitleTemplate());
                    break;
                case NOTE_TEMPLATE:
                    setNoteTemplate(attributes.getNoteTemplate());
                    break;
                case OTHERS_SUBTITLE_TEMPLATE:
                    setOthersSubtitleTemplate(attributes.getOthersSubtitleTemplate());
                    break;
                default:
                    // Any GameInfoFields constant without a case here trips this assertion, so a
                    // new field needs its own case.
                    PlatformUtils.Assert(false, "Unhandled field in GameInfo.java::commit: " + field);
                    break;
            }
        }
        // Blocks until the row update finishes, so commit returns only after the change has been
        // written.
        update().await();
    }

    @NotNull
    @Override
    public String getObjectID() {
        // The object id is the database primary key.
        return _id;
    }

    @Override
    public void deleteObject() {
        // Deletion is not supported: calling this only fires the assertion and removes nothing.
        PlatformUtils.Assert(false, "GameInfo delete not supported");
    }

    @NotNull
    public static TaskObservable<GameInfo> create(@NotNull final GameInfo gameInfo) {
        // Runs at HIGH priority. A SQLException is rethrown unchecked rather than turned into
        // null, unlike queryById.
        return new PriorityQueueTask<GameInfo>(PriorityQueueTask.Priority.HIGH) {
            @NotNull
            @Override
            public GameInfo access() {
                try {
                    gameInfo.daoCreate();
                } catch (final SQLException e) {
                    throw new RuntimeException(e);
                }
                return gameInfo;
            }
        }.submit();
    }

    @NotNull
    public static TaskObservable<GameInfo> queryById(final String id) {
        // Returns null both when no row has this id, which is how ORMLite's queryForId reports a
        // miss, and when the query throws. Callers cannot tell these cases apart.
        return new Task<GameInfo>() {
            @Override
            public GameInfo access() {
                try {
                    return CommonDaoManager.getInstance().getGameInfoDao().queryForId(id);
                } catch (final SQLException e) {
                    Log.error("Failed to get Second by SXID", e);
                    return null;
                }
            }
        }.submit();
    }

    @NotNull
    public static TaskObservable<GameInfo> queryOrCreateById(
            @NotNull final String id,
            final int version,
            @NotNull final String name,
            final int displayOrder,
            @NotNull final String descriptionText,
            @NotNull final String descriptionSubText,
            @NotNull final String starterPlayInstructions,
            @NotNull final String starterSubtitleTemplate,
            @NotNull final String noteTemplate,
            @NotNull final String othersSubtitleTemplate) {
        // query() waits for queryById. create() builds a fully hydrated GameInfo from the
        // arguments and waits for its insert. Which of the two runs is decided by
        // QueryOrCreateTask.
        return new QueryOrCreateTask<GameInfo>() {
            @Override
            public GameInfo query() {
                return GameInfo.queryById(id).get();
            }

            @Override
            public GameInfo create() {
                return GameInfo.create(new GameInfo(
                        id,
                        version,
                        name,
                        displayOrder,
                        descriptionText,
                        descriptionSubText,
                        starterPlayInstructions,
                        starterSubtitleTemplate,
                        noteTemplate,
                        othersSubtitleTemplate)).get();
            }
        }.submit();
    }

    public static PreparedQuery<GameInfo> getAllGameInfoPreparedQuery() {
        try {
            // Builds WHERE _id IS NOT NULL AND _version <= 1 ORDER BY _displayOrder ASC. A table
            // holding versions 1 and 2 therefore lists only the version 1 rows. Returns null if
            // building or preparing fails, so callers must handle null.
            return new GameInfoWhere()
                    .includeOnlyUpToVersion(MAX_SUPPORTED_VERSION)
                    .orderBy(OrderBy.DISPLAY_ORDER, Order.ASCENDING)
                    .builder()
                    .prepare();
        } catch (final SQLException e) {
            Log.error("Unable to create game info prepared query", e);
            return null;
        }
    }

    /**
     * Holds a QueryBuilder and the Where it owns, so conditions added through _where shape what
     * builder().prepare() produces. Methods change this shared state and return this for chaining.
     */
    public static class GameInfoWhere {
        @NotNull
        public QueryBuilder<GameInfo, String> _builder;
        @NotNull
        public Where<GameInfo, String> _where;

        public GameInfoWhere(@NotNull final QueryBuilder<GameInfo, String> builder) {
            _builder = builder;
            _where = builder.where();
            try {
                // Seeds a first condition so later clauses have something to be joined to with
                // AND. A failure here is only logged.
                _where.isNotNull(COLUMN_ID);
            } catch (final SQLException e) {
                Log.error("Failed to create game info where", e);
            }
        }

        public GameInfoWhere() {
            // Starts from a fresh query builder on the shared game-info DAO.
            this(CommonDaoManager.getInstance().getGameInfoDao().queryBuilder());
        }

        @NotNull
        public QueryBuilder<GameInfo, String> builder() {
            return _builder;
        }

        @NotNull
        public GameInfoWhere orderBy(@NotNull final OrderBy orderBy, @NotNull final Order order) {
            // Only DISPLAY_ORDER adds an ORDER BY. With NONE the builder is untouched and the
            // order argument has no effect.
            final boolean ascending = order == Order.ASCENDING;
            if (orderBy == OrderBy.DISPLAY_ORDER) {
                _builder.orderBy(COLUMN_DISPLAY_ORDER, ascending);
            }
            return this;
        }

        @NotNull
        public GameInfoWhere includeOnlyUpToVersion(final int maxVersion) throws SQLException {
            // Joins the conditions already on _where with _version <= maxVersion using AND. A
            // maxVersion of 1 keeps rows at versions 0 and 1.
            _where.and(_where, _where.le(COLUMN_VERSION, maxVersion));
            return this;
        }
    }

    public enum OrderBy {
        DISPLAY_ORDER, NONE
    }

    /**
     * Each method blocks the calling thread on get() and returns the resolved model.
     */
    public static class Table implements GameInfoTableIntf {

        @Override
        public GameInfoIntf queryById(@NotNull final String id) {
            // Can return null, for the reasons given on the static queryById.
            return GameInfo.queryById(id).get();
        }

        @Override
        public GameInfoIntf queryOrCreateById(
                final String id,
                final int version,
                final String name,
                final int displayOrder,
                final String descriptionText,
                final String descriptionSubText,
                final String starterPlayInstructions,
                final String starterSubtitleTemplate,
                final String noteTemplate,
                final String othersSubtitleTemplate) {
            return GameInfo.queryOrCreateById(
                    id,
                    version,
                    name,
                    displayOrder,
                    descriptionText,
                    descriptionSubText,
                    starterPlayInstructions,
                    starterSubtitleTemplate,
                    noteTemplate,
                    othersSubtitleTemplate).get();
        }
    }
}

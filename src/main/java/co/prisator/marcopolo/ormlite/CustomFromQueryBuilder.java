/*
 * Selects from an arbitrary subquery instead of the DAO's table: the statement begins with SELECT
 * * FROM (fromText), and QueryBuilder appends any where, order or limit clauses after it. Rows are
 * mapped with all of the table's field types, so fromText must produce the table's columns.
 */
package co.prisator.marcopolo.ormlite;

import co.prisator.marcopolo.models.CommonDao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.stmt.ArgumentHolder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableInfo;

import java.util.List;

public final class CustomFromQueryBuilder<T, ID> extends QueryBuilder<T, ID> {

    private final String _fromText;

    public CustomFromQueryBuilder(final DatabaseType databaseType,
                                  final TableInfo<T, ID> tableInfo,
                                  final Dao<T, ID> dao,
                                  final String fromText) {
        super(databaseType, tableInfo, dao);
        _fromText = fromText;
    }

    @Override
    public FieldType[] getResultFieldTypes() {
        return tableInfo.getFieldTypes();
    }

    @Override
    public void appendStatementStart(StringBuilder sb, List<ArgumentHolder> selectArgList) {
        // Stops prefixing column names with the table name, which is not in scope; only the
        // unnamed subquery is.
        addTableName = false;
        sb.append("SELECT * ");
        sb.append("FROM (").append(_fromText).append(") ");
    }

    public static <T, ID> CustomFromQueryBuilder<T, ID> queryBuilder(
        final CommonDao<T, ID> dao, final String fromText) {
        final DatabaseType databaseType = dao.getConnectionSource().getDatabaseType();
        return new CustomFromQueryBuilder<T, ID>(databaseType, dao.getTableInfo(), dao, fromText);
    }
}

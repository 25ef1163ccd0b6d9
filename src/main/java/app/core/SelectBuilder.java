package app.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the table, the selection and its arguments for one provider query, update or delete.
 * Each where clause is added with AND; route filters come first, the caller's after them.
 */
final class SelectBuilder {
    String table;
    String groupBy;
    final StringBuilder selection = new StringBuilder();
    final List<String> selectionArgs = new ArrayList<>();
    private String idColumn;
    private String idTable;

    /**
     * Adds a clause and its arguments; an empty clause adds nothing.
     */
    SelectBuilder where(String clause, String... args) {
        if (TextUtils.isEmpty(clause)) {
            return this;
        }
        if (selection.length() > 0) {
            selection.append(" AND ");
        }
        selection.append('(').append(clause).append(')');
        if (args != null) {
            for (String arg : args) {
                selectionArgs.add(arg);
            }
        }
        return this;
    }

    /**
     * Names the table whose column answers for the id column in a join.
     */
    SelectBuilder withIdColumn(String column, String fromTable) {
        idColumn = column;
        idTable = fromTable;
        return this;
    }

    /**
     * Qualifies the id column in the caller's projection with its table, in place.
     */
    void setProjection(String[] projection) {
        if (idColumn == null || projection == null) {
            return;
        }
        for (int i = 0; i < projection.length; i++) {
            if (idColumn.equals(projection[i])) {
                projection[i] = idTable + "." + idColumn + " AS " + idColumn;
            }
        }
    }
}

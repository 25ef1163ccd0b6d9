package app.core;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the record files imported under one prefix, named "<prefix>_<digest>".
 */
final class DeletedRecordFilter implements FilenameFilter {
    private final String prefix;

    DeletedRecordFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File dir, String name) {
        return name != null && name.startsWith(prefix + "_");
    }
}

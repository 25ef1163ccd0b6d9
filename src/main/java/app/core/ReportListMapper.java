package app.core;

import java.util.List;

final class ReportListMapper
    implements aDk
{

    private final SharedFileProcessor reportBatcher;

    public ReportListMapper(SharedFileProcessor sharedfileprocessor)
    {
        reportBatcher = sharedfileprocessor;
    }

    @Override
    public final Object ˏ(Object obj)
    {
        // The input is cast to List, so any other type throws ClassCastException.
        return (Object)reportBatcher.validateUris((List)obj);
    }
}

package app.core;

public final class PortalService$1
    implements lk
{

    private Class rawType;
    private lh typeAdapter;

    public PortalService$1(Class class1, lh typeadapter)
    {
        rawType = class1;
        typeAdapter = typeadapter;
    }

    @Override
    public final <T> lh<T> ˏ(kR gson, mR<T> typetoken)
    {
        // Matches only the exact raw type, compared by identity, so subclasses get null and fall
        // through.
        if(typetoken.ˎ == rawType)
            return typeAdapter;
        else
            return null;
    }

    @Override
    public final String toString()
    {
        return (new StringBuilder("Factory[type=")).append(rawType.getName()).append(",adapter=").append(typeAdapter).append("]").toString();
    }
}

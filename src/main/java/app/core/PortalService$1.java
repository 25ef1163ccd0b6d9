/*
 * Lets Gson use one given TypeAdapter for exactly one raw class. Gson calls create for each type
 * it resolves and gets either this adapter or null.
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class PortalService$1
    implements TypeAdapterFactory
{

    private Class rawType;
    private TypeAdapter typeAdapter;

    public PortalService$1(Class class1, TypeAdapter typeadapter)
    {
        rawType = class1;
        typeAdapter = typeadapter;
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typetoken)
    {
        // The test is identity on the raw class, so subclasses and generic variants of rawType
        // fall through to other factories.
        if(typetoken.getRawType() == rawType)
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

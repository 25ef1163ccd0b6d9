/*
 * Maps content URIs under a fixed authority to ApiRoute constants. The constructor registers each
 * route's path pattern and code with a UriMatcher and indexes routes by code. matchRoute then
 * turns the matched code back into its route.
 */
package app.core;

import android.content.UriMatcher;
import android.net.Uri;
import android.util.SparseArray;

public final class RouteMatcher {

    private SparseArray<ApiRoute> routesByCode = new SparseArray<>();
    private UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    public RouteMatcher() {
        registerRoutes();
    }

    private void registerRoutes() {
        for (ApiRoute route : ApiRoute.values())
            matcher.addURI("com.renviro.talk", route.path, route.code);

        for (ApiRoute route : ApiRoute.values())
            routesByCode.put(route.code, route);
    }

    public ApiRoute matchRoute(Uri uri) {
        // A URI matching no pattern yields UriMatcher.NO_MATCH, which is -1. No route has that
        // code, so routeForCode throws, and the exception is rethrown here with the URI in its
        // message.
        int code = matcher.match(uri);
        try {
            return routeForCode(code);
        } catch (UnsupportedOperationException e) {
            throw new UnsupportedOperationException("Unknown uri " + uri);
        }
    }

    public ApiRoute routeForCode(int code) {
        ApiRoute route = routesByCode.get(code);
        if (route == null)
            throw new UnsupportedOperationException("Unknown uri with code " + code);
        return route;
    }

}

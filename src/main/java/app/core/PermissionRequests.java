package app.core;

import java.util.ArrayList;

/**
 * The list a permission check starts from; the check adds the push and smart card permissions.
 */
public final class PermissionRequests {
    private PermissionRequests() {
    }

    public static ArrayList<String> create() {
        return new ArrayList<>();
    }
}

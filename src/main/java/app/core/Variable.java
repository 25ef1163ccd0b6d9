package app.core;

import java.util.ArrayList;

/**
 * One variable of the linear system: its id, how many rows use it, its kind and the rows that
 * refer to it.
 */
final class Variable {
    enum Type { UNRESTRICTED, CONSTANT, RESTRICTED_A, RESTRICTED_B, UNKNOWN }

    int id = -1;
    int usageCount;
    Type type;
    private final ArrayList<LinearSystem> clients = new ArrayList<>();

    /** Registers a row that refers to this variable, once. */
    final void addClient(LinearSystem row) {
        if (!clients.contains(row)) {
            clients.add(row);
        }
    }

    final void removeClient(LinearSystem row) {
        clients.remove(row);
    }

    @Override
    public String toString() {
        return "" + id;
    }
}

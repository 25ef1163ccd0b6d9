/*
 * Keeps one sparse row of float weights keyed by variable id, stored as a singly linked list
 * threaded through three parallel arrays and kept in ascending id order. Inserts append at tail,
 * reuse a slot whose id is -1, or double the arrays. Each new entry raises the variable's usage
 * count and registers the owning system as a client; removals lower the count and, when asked,
 * drop the client. substitute folds another system's row into this one through addWithRemoval,
 * which merges weights and unlinks entries that sum to zero. Every walk starts at head and stops
 * after size steps.
 */
package app.core;

import java.util.Arrays;

/**
 * Sparse row of variable weights, kept as a linked list over parallel arrays
 * and ordered by variable id.
 */
public final class LinearRow {
    final VariableCache cache;
    final LinearSystem system;
    /**
     * Number of linked entries; every loop stops after this many steps even if the next-index
     * chain would go on.
     */
    int size;
    /**
     * Slot of the first (lowest-id) entry, or -1 when the row is empty.
     */
    int head;
    /**
     * Slot of the following entry for each slot; -1 ends the list.
     */
    int[] nextIndices;
    float[] weights;
    /**
     * remove writes -1 into a freed slot, which the free-slot scan in add and addWithRemoval looks
     * for.
     */
    int[] variableIds;
    /**
     * Current length of the three arrays, doubled on each growth: 8, 16, 32 and so on.
     */
    private int capacity = 8;
    private Variable pivotVariable = null;
    /**
     * Last slot handed out in sequence; once full is set it may instead point at a freed slot that
     * the next insert can take.
     */
    private int tail;
    /**
     * Set when sequential slots run out, after which an insert first checks the slot at tail, then
     * scans, then grows.
     */
    private boolean full = false;

    LinearRow(LinearSystem system, VariableCache cache) {
        this.size = 0;
        this.head = -1;
        this.tail = -1;
        this.cache = cache;
        this.system = system;
        variableIds = new int[capacity];
        nextIndices = new int[capacity];
        weights = new float[capacity];
    }

    /**
     * Sets, not adds to, the variable's weight; a zero weight removes the entry and its client
     * link. For a new id, previous ends on the last entry with a smaller id, so linking after it
     * keeps the order: with ids 2, 5, 9 and new id 7, previous is 5's slot and the list becomes 2,
     * 5, 7, 9.
     */
    public final void add(Variable variable, float weight) {
        if (weight == 0) {
            remove(variable, true);
            return;
        }
        // An empty row always restarts at slot 0, so a cleared row reuses its arrays from the
        // front.
        if (head == -1) {
            head = 0;
            weights[head] = weight;
            variableIds[head] = variable.id;
            nextIndices[head] = -1;
            variable.usageCount++;
            variable.addClient(system);
            size++;
            if (!full) {
                tail++;
                if (tail >= variableIds.length) {
                    full = true;
                    tail = variableIds.length - 1;
                }
            }
            return;
        }

        int current = head;
        int previous = -1;
        // An existing entry only has its weight overwritten; usage count and clients stay as they
        // are, since it was already counted.
        for (int i = 0; current != -1 && i < size; i++) {
            if (variableIds[current] == variable.id) {
                weights[current] = weight;
                return;
            } else if (variableIds[current] < variable.id) {
                previous = current;
            }
            current = nextIndices[current];
        }

        // find a free slot, growing the arrays when none is left
        int insertIndex = tail + 1;
        // Once full, the slot at tail is reused if its id is -1; otherwise the index is pushed
        // past the end so the scan or growth below decides.
        if (full) {
            if (variableIds[tail] == -1) {
                insertIndex = tail;
            } else {
                insertIndex = variableIds.length;
            }
        }
        // With fewer live entries than slots, a linear scan takes the first slot whose id is -1.
        if (insertIndex >= variableIds.length && size < variableIds.length) {
            for (int i = 0; i < variableIds.length; i++) {
                if (variableIds[i] == -1) {
                    insertIndex = i;
                    break;
                }
            }
        }
        // No slot found: capacity doubles and the entry goes into the first new slot, at the old
        // length; tail is set one before it so the tail++ below lands on that slot.
        if (insertIndex >= variableIds.length) {
            insertIndex = variableIds.length;
            capacity <<= 1;
            full = false;
            tail = insertIndex - 1;
            weights = Arrays.copyOf(weights, capacity);
            variableIds = Arrays.copyOf(variableIds, capacity);
            nextIndices = Arrays.copyOf(nextIndices, capacity);
        }
        variableIds[insertIndex] = variable.id;
        weights[insertIndex] = weight;
        // With no smaller id in the row, the new entry becomes the head.
        if (previous != -1) {
            nextIndices[insertIndex] = nextIndices[previous];
            nextIndices[previous] = insertIndex;
        } else {
            nextIndices[insertIndex] = head;
            head = insertIndex;
        }
        // Each new entry counts one use of the variable and registers this row's system as its
        // client.
        variable.usageCount++;
        variable.addClient(system);
        size++;
        if (!full) {
            tail++;
        }
        // Reaching size equal to the array length marks the arrays full even if tail has not
        // reached the end.
        if (size >= variableIds.length) {
            full = true;
        }
        // Tail is clamped to the last slot so variableIds[tail] stays in bounds on the next
        // insert.
        if (tail >= variableIds.length) {
            full = true;
            tail = variableIds.length - 1;
        }
    }

    /**
     * Adds weight to the variable's current weight instead of replacing it, inserting a new entry
     * when absent; a zero weight changes nothing. When the sum becomes exactly 0, e.g. an existing
     * 1.5 plus -1.5, the entry is unlinked, its usage count drops and, if removeFromClients is
     * set, the client link is dropped too.
     */
    final void addWithRemoval(Variable variable, float weight, boolean removeFromClients) {
        if (weight == 0) {
            return;
        }
        if (head == -1) {
            head = 0;
            weights[head] = weight;
            variableIds[head] = variable.id;
            nextIndices[head] = -1;
            variable.usageCount++;
            variable.addClient(system);
            size++;
            if (!full) {
                tail++;
                if (tail >= variableIds.length) {
                    full = true;
                    tail = variableIds.length - 1;
                }
            }
            return;
        }

        int current = head;
        int previous = -1;
        for (int i = 0; current != -1 && i < size; i++) {
            if (variableIds[current] == variable.id) {
                weights[current] += weight;
                // unlink the entry once its weight cancels out
                if (weights[current] == 0) {
                    // previous is the last entry with a smaller id, which in an ascending list is
                    // the one directly before current, so relinking through it skips exactly this
                    // entry.
                    if (current == head) {
                        head = nextIndices[current];
                    } else {
                        nextIndices[previous] = nextIndices[current];
                    }
                    if (removeFromClients) {
                        variable.removeClient(system);
                    }
                    if (full) {
                        tail = current;
                    }
                    variable.usageCount--;
                    size--;
                }
                return;
            } else if (variableIds[current] < variable.id) {
                previous = current;
            }
            current = nextIndices[current];
        }

        // Slot search, growth and linking follow the same steps as in add.
        int insertIndex = tail + 1;
        if (full) {
            if (variableIds[tail] == -1) {
                insertIndex = tail;
            } else {
                insertIndex = variableIds.length;
            }
        }
        if (insertIndex >= variableIds.length && size < variableIds.length) {
            for (int i = 0; i < variableIds.length; i++) {
                if (variableIds[i] == -1) {
                    insertIndex = i;
                    break;
                }
            }
        }
        if (insertIndex >= variableIds.length) {
            insertIndex = variableIds.length;
            capacity <<= 1;
            full = false;
            tail = insertIndex - 1;
            weights = Arrays.copyOf(weights, capacity);
            variableIds = Arrays.copyOf(variableIds, capacity);
            nextIndices = Arrays.copyOf(nextIndices, capacity);
        }
        variableIds[insertIndex] = variable.id;
        weights[insertIndex] = weight;
        if (previous != -1) {
            nextIndices[insertIndex] = nextIndices[previous];
            nextIndices[previous] = insertIndex;
        } else {
            nextIndices[insertIndex] = head;
            head = insertIndex;
        }
        variable.usageCount++;
        variable.addClient(system);
        size++;
        if (!full) {
            tail++;
        }
        if (tail >= variableIds.length) {
            full = true;
            tail = variableIds.length - 1;
        }
    }

    /**
     * Unlinks the variable's entry and returns the weight it had, or 0 when the row is empty or
     * has no such entry. The weight is read after unlinking, which works because only the id slot
     * is overwritten.
     */
    public final float remove(Variable variable, boolean removeFromClients) {
        if (variable == null) {
            pivotVariable = null;
        }
        if (head == -1) {
            return 0;
        }
        int current = head;
        int previous = -1;
        for (int i = 0; current != -1 && i < size; i++) {
            if (variableIds[current] == variable.id) {
                if (current == head) {
                    head = nextIndices[current];
                } else {
                    nextIndices[previous] = nextIndices[current];
                }
                if (removeFromClients) {
                    variable.removeClient(system);
                }
                variable.usageCount--;
                size--;
                variableIds[current] = -1;
                // When full, tail moves to the freed slot, whose -1 id lets the next insert take
                // it without scanning.
                if (full) {
                    tail = current;
                }
                return weights[current];
            }
            // Unlike add, previous here trails current on every step, since it must be the entry
            // directly before the match.
            previous = current;
            current = nextIndices[current];
        }
        return 0;
    }

    /**
     * Drops this system from the clients of each listed variable that the cache still holds, then
     * marks the list empty. The arrays keep their capacity and old contents until slots are
     * reused, and usage counts are not changed here.
     */
    public final void clear() {
        int current = head;
        for (int i = 0; current != -1 && i < size; i++) {
            Variable variable = cache.variables[variableIds[current]];
            if (variable != null) {
                variable.removeClient(system);
            }
            current = nextIndices[current];
        }
        head = -1;
        tail = -1;
        full = false;
        size = 0;
    }

    /**
     * Replaces each occurrence of fromSystem.variable in this row with fromSystem's row scaled by
     * that occurrence's weight, and adds the scaled constant to other. With weight 2, a row of 3
     * for x and -1 for y, and constant 4, x gets +6, y gets -2 and other.constant grows by 8.
     */
    final void substitute(LinearSystem other, LinearSystem fromSystem) {
        int current = head;
        int i = 0;
        while (current != -1 && i < size) {
            if (variableIds[current] == fromSystem.variable.id) {
                float weight = weights[current];
                // Removed with removeFromClients false, so the variable's client registration is
                // left untouched.
                remove(fromSystem.variable, false);
                LinearRow row = (LinearRow) fromSystem.row;
                int rowCurrent = row.head;
                for (int j = 0; rowCurrent != -1 && j < row.size; j++) {
                    // addWithRemoval merges into existing weights rather than overwriting them, so
                    // terms already in this row are combined and any that cancel are unlinked.
                    addWithRemoval(cache.variables[row.variableIds[rowCurrent]], row.weights[rowCurrent] * weight, false);
                    rowCurrent = row.nextIndices[rowCurrent];
                }
                other.constant += fromSystem.constant * weight;
                // the list changed, so start over from the head
                current = head;
                i = 0;
            } else {
                current = nextIndices[current];
                i++;
            }
        }
    }

    /**
     * Returns the RESTRICTED_A or RESTRICTED_B variable with the most negative weight, skipping
     * ids flagged in excludedIds (which may be null) and the excluded variable; null when none
     * qualifies. Starting minWeight at 0 admits only negative weights, and on a tie the earlier,
     * lower-id entry stays, since only a strictly smaller weight replaces it.
     */
    final Variable getPivotCandidate(boolean[] excludedIds, Variable excluded) {
        int current = head;
        Variable minVariable = null;
        float minWeight = 0;
        for (int i = 0; current != -1 && i < size; i++) {
            if (weights[current] < 0) {
                Variable candidate = cache.variables[variableIds[current]];
                if ((excludedIds == null || !excludedIds[candidate.id]) && candidate != excluded &&
                        (candidate.type == Variable.Type.RESTRICTED_A || candidate.type == Variable.Type.RESTRICTED_B) &&
                        weights[current] < minWeight) {
                    minWeight = weights[current];
                    minVariable = candidate;
                }
            }
            current = nextIndices[current];
        }
        return minVariable;
    }

    /**
     * Returns the variable at position indexTarget in id order, 0 being the lowest id; an index
     * that is negative or at least size gives null.
     */
    final Variable getVariableAt(int indexTarget) {
        int current = head;
        for (int i = 0; current != -1 && i < size; i++) {
            if (i == indexTarget) {
                return cache.variables[variableIds[current]];
            }
            current = nextIndices[current];
        }
        return null;
    }

    /**
     * Same walk as getVariableAt but returns the weight, or 0 for an index out of range.
     */
    final float getWeightAt(int indexTarget) {
        int current = head;
        for (int i = 0; current != -1 && i < size; i++) {
            if (i == indexTarget) {
                return weights[current];
            }
            current = nextIndices[current];
        }
        return 0;
    }

    /**
     * Returns 0 when the variable has no entry, so an absent variable reads the same as a zero
     * weight.
     */
    public final float getVariableWeight(Variable variable) {
        int current = head;
        for (int i = 0; current != -1 && i < size; i++) {
            if (variableIds[current] == variable.id) {
                return weights[current];
            }
            current = nextIndices[current];
        }
        return 0;
    }

    /**
     * Prints each entry as " -> weight : variable" in ascending id order; an empty row gives the
     * empty string.
     */
    @Override
    public final String toString() {
        String result = "";
        int current = head;
        for (int i = 0; current != -1 && i < size; i++) {
            result = result + " -> ";
            result = result + weights[current] + " : ";
            result = result + cache.variables[variableIds[current]];
            current = nextIndices[current];
        }
        return result;
    }
}

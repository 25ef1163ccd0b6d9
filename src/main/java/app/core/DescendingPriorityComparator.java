/*
 * Compares two sortable participant entries by their priority field alone, with the operands
 * swapped so that higher values come first.
 */
package app.core;

import java.util.Comparator;

/**
 * Orders conference participants from the highest priority down.
 */
final class DescendingPriorityComparator implements Comparator<ConferenceParticipants.SortableEntry> {
    private final VoiceService service;

    DescendingPriorityComparator(VoiceService service) {
        this.service = service;
    }

    @Override
    public final int compare(ConferenceParticipants.SortableEntry first, ConferenceParticipants.SortableEntry second) {
        // With priorities 5 and 2 this is Integer.compare(2, 5), which is negative, so 5 sorts
        // first; Integer.compare does not overflow the way subtracting would.
        return Integer.compare(second.priority, first.priority);
    }
}

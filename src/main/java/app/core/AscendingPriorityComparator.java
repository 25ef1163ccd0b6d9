/*
 * Compares two entries by their int priority alone, so sorting with it puts lower priorities
 * first.
 */
package app.core;

import java.util.Comparator;

/**
 * Orders conference participants from the lowest priority up.
 */
final class AscendingPriorityComparator implements Comparator<ConferenceParticipants.SortableEntry> {
    private final VoiceService service;

    AscendingPriorityComparator(VoiceService service) {
        this.service = service;
    }

    @Override
    public final int compare(ConferenceParticipants.SortableEntry first, ConferenceParticipants.SortableEntry second) {
        // Integer.compare avoids overflow from subtraction; priorities 2 and 5 give a negative
        // result, so the priority-2 entry sorts first, and equal priorities give 0.
        return Integer.compare(first.priority, second.priority);
    }
}

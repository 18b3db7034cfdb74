/*
 * Checks equality, hashing, text form and ordering of events, programs and program events. Two
 * programs are equal when their event ids match and the second arguments of their program events
 * form the same set; a null set counts as empty. An event equals a program event whose first
 * argument is its id. Two program events are equal only when both arguments match. Sorting with
 * the event id comparator orders plain events and program events together.
 */
package com.tallavo.common.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

/**
 * Job 21: EventImpl, ProgramImpl, ProgramEventImpl, ProgramEventService and EventIdComparator.
 */
public class EventsAndProgramsTest {

	@Test
	public void programsAreEqualWhenTheyHoldTheSameEvents() {
		// One program is filled by adding events to an empty set and the other is built from a
		// ready set, so both ways of filling must compare alike.
		ProgramImpl program = new ProgramImpl(1, new HashSet());
		program.addProgramEvent(new ProgramEventImpl(1, 10));
		program.addProgramEvent(new ProgramEventImpl(1, 11));
		// The first arguments 5 and 6 differ from 1, yet the programs are equal, so only the
		// second arguments count; equal programs must also hash alike.
		ProgramImpl same = new ProgramImpl(1, new HashSet(Arrays.asList(new ProgramEventImpl[] {new ProgramEventImpl(5, 11), new ProgramEventImpl(6, 10)})));
		assertTrue(program.equals(same));
		assertEquals(program.hashCode(), same.hashCode());

		assertFalse(program.equals(new ProgramImpl(2, program.getProgramEvents())));
		assertFalse(program.equals(new ProgramImpl(1, new HashSet(Arrays.asList(new ProgramEventImpl[] {new ProgramEventImpl(1, 10), new ProgramEventImpl(1, 12)})))));
		// A null event set differs from a non-empty set but equals an empty one.
		assertFalse(program.equals(new ProgramImpl(1, null)));
		assertTrue(new ProgramImpl(1, null).equals(new ProgramImpl(1, new HashSet())));
		assertFalse(program.equals(new EventImpl(1)));

		ProgramImpl built = new ProgramImpl();
		built.setEventId(1);
		built.addProgramEvent(new ProgramEventImpl(1, 10));
		built.addProgramEvent(new ProgramEventImpl(1, 11));
		assertTrue(built.equals(program));
	}

	@Test
	public void eventsAndProgramEventsCompareByTheirIds() {
		// The second argument 9 is ignored; only the first argument is matched against the event
		// id.
		assertTrue(new EventImpl(3).equals(new ProgramEventImpl(3, 9)));
		assertEquals(new EventImpl(3).hashCode(), new EventImpl(3).hashCode());
		assertFalse(new EventImpl(3).equals("3"));

		assertTrue(new ProgramEventImpl(1, 10).equals(new ProgramEventImpl(1, 10)));
		assertFalse(new ProgramEventImpl(1, 10).equals(new ProgramEventImpl(1, 11)));
		assertFalse(new ProgramEventImpl(1, 10).equals(new ProgramEventImpl(2, 10)));
		assertFalse(new ProgramEventImpl(1, 10).equals(null));
		assertTrue(ProgramEventService.equals(null, null));
		assertFalse(ProgramEventService.equals(new ProgramEventImpl(1, 10), null));
		assertEquals("[ {program event id=[1]}, {event id=10]} ]", new ProgramEventImpl(1, 10).toString());

		// The program event is ordered by its first argument, 10, so after sorting the list equals
		// plain events 10, 20 and 30 through the cross-type equality checked above.
		List events = new ArrayList(Arrays.asList(new IEvent[] {new EventImpl(30), new ProgramEventImpl(10, 1), new EventImpl(20)}));
		Collections.sort(events, new EventIdComparator());
		assertEquals(Arrays.asList(new IEvent[] {new EventImpl(10), new EventImpl(20), new EventImpl(30)}), events);
		try {
			// Comparing an event with a non-event must throw ClassCastException rather than return
			// an order.
			new EventIdComparator().compare(new EventImpl(1), "2");
			fail("only events are compared");
		} catch (ClassCastException expected) {
		}
	}
}

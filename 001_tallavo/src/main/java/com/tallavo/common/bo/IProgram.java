/*
 * An event that also holds a set of program events.
 */
package com.tallavo.common.bo;

import java.util.Set;

public interface IProgram extends IEvent {

	public void addProgramEvent(IProgramEvent programEvent);

	public Set getProgramEvents();
	public void setProgramEvents(Set programEvents);


}

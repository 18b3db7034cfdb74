/*
 * Contract for serializable events identified by one integer event id.
 */
package com.tallavo.common.bo;

import java.io.Serializable;

public interface IEvent extends Serializable {

	public void setEventId(int eventId);

	public int getEventId();

	public boolean equals(Object obj);

	public int hashCode();
}

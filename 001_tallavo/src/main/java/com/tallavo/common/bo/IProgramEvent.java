/*
 * An event that also carries a second integer, the element event id.
 */
package com.tallavo.common.bo;

public interface IProgramEvent extends IEvent {

	public void setElementEventId(int elementEventId);

	public int getElementEventId();

	public boolean equals(Object obj);

	public int hashCode();
}

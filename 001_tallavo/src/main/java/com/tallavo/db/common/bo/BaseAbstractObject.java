/*
 * Gives every subclass a toString that lists its fields by reflection through ToStringBuilder, so
 * new fields appear in the output automatically.
 */
package com.tallavo.db.common.bo;

import org.apache.commons.lang.builder.ToStringBuilder;

public abstract class BaseAbstractObject {
  
  public BaseAbstractObject() {
    super();
  }
  
  public String toString() {
    return ToStringBuilder.reflectionToString(this);
  }

}

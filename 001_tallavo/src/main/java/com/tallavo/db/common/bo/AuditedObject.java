/*
 * A serializable base holding who created and last changed a record and when. It renders each pair
 * as display text. The no-argument info methods format with a private copy of a shared date
 * pattern, and the overloads take a caller-supplied format. Setters are protected, so only
 * subclasses and classes in the same package can change the audit values after construction.
 */
package com.tallavo.db.common.bo;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class AuditedObject implements Serializable{

  private static final Logger log = Logger.getLogger( AuditedObject.class.getName());

  /**
   * The pattern gives month/day/year with a 12-hour clock (hh) and an AM/PM marker (a).
   * SimpleDateFormat is not thread-safe, so the no-argument methods format with a clone instead of
   * this shared instance.
   */
  public final static SimpleDateFormat DATE_DISPLAY_FORMAT = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");


  private String addedUser;
  private Timestamp addedDatetime;
  private String updatedUser;
  private Timestamp updatedDatetime;


  public AuditedObject( String addedUser, Timestamp addedDatetime, String updatedUser, Timestamp updatedDatetime ){
    this.addedUser = addedUser;
    this.addedDatetime = addedDatetime;
    this.updatedUser = updatedUser;
    this.updatedDatetime = updatedDatetime;
  }

  public AuditedObject(){}

  public String getAddedUser(){
    return this.addedUser;
  }

  protected void setAddedUser( String addedUser ){
    this.addedUser = addedUser;
  }

  public Timestamp getAddedDatetime(){
    return this.addedDatetime;
  }

  protected void setAddedDatetime( Timestamp addedDatetime ){
    this.addedDatetime = addedDatetime;
  }

  public String getUpdatedUser(){
    return this.updatedUser;
  }

  protected void setUpdatedUser( String updatedUser ){
    this.updatedUser = updatedUser;
  }

  public Timestamp getUpdatedDatetime(){
    return this.updatedDatetime;
  }

  protected void setUpdatedDatetime(Timestamp updatedDatetime){
    this.updatedDatetime = updatedDatetime;
  }

  public String getAddedRecordInfo(){
    return this.getAddedRecordInfo( (SimpleDateFormat) DATE_DISPLAY_FORMAT.clone() );
  }

  /**
   * The result is "N/A" unless the user is non-blank and the timestamp is non-null. Otherwise it
   * is the user, a space, and the formatted time in parentheses, such as "admin (…)" with the time
   * in the sdf pattern.
   */
  public String getAddedRecordInfo( SimpleDateFormat sdf ){
    String result = "N/A";
  
    if ( StringUtils.isNotBlank( this.addedUser ) &&
         this.addedDatetime != null ){
      result = this.addedUser + " (" + sdf.format( this.addedDatetime ) + ")";
    }

    return result;
  }

  public String getUpdatedRecordInfo(){
    return this.getUpdatedRecordInfo( (SimpleDateFormat) DATE_DISPLAY_FORMAT.clone() );
  }

  /**
   * The same rule applies to the update pair: a blank user or a null time gives "N/A", even if the
   * other value is set.
   */
  public String getUpdatedRecordInfo( SimpleDateFormat sdf ){
    String result = "N/A";
    
    if ( StringUtils.isNotBlank( this.updatedUser ) &&
         this.updatedDatetime != null ){
      result = this.updatedUser + " (" + sdf.format( this.updatedDatetime ) + ")";
    }

    return result;
  }
}

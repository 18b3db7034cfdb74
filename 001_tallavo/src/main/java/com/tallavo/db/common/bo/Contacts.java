/*
 * A record bean for a contact row whose snake_case fields are public and also exposed through
 * camelCase accessors. The primary_key array names the key fields by string. The insert, update
 * and delete methods each pass this object, plus the username and database name, to
 * DataAccessUtil, and print writes a field-by-field dump to a debug logger.
 */
package com.tallavo.db.common.bo;

import com.tallavo.db.common.service.DataAccessUtil;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.log4j.Category;

public class Contacts implements Serializable{


  /**
   * These fields are public, so other code can read and write them directly, bypassing the
   * accessors below. Their names, not the accessor names, are the ones listed in primary_key.
   */
  public Integer program_event_id;
  public Integer tallavo_id;
  public Integer occurrence_no;
  public String contact_type_code;
  public Timestamp contact_datetime;
  public String disposition_code;
  public Double dollars_offered;
  public Integer min_to_complete_from;
  public Integer min_to_complete_to;

  /**
   * The three names match the field names exactly and in alphabetical order. Renaming any of those
   * fields without updating these strings puts the two out of step.
   */
  public String[] primary_key = new String[]{"occurrence_no","program_event_id","tallavo_id"};
  public String sequence = null;
  /**
   * print sends its output to this category at debug level. The dump appears only when debug
   * logging is enabled for the category "trx.event.Contacts".
   */
  private static Category log = Category.getInstance("trx.event.Contacts");

  public Contacts() {
  }

  public Integer getProgramEventId(){
    return program_event_id;
  }

  public void setProgramEventId(Integer program_event_id){
    this.program_event_id = program_event_id;
  }

  public Integer getTallavoId(){
    return tallavo_id;
  }

  public void setTallavoId(Integer tallavo_id){
    this.tallavo_id = tallavo_id;
  }

  public Integer getOccurrenceNo(){
    return occurrence_no;
  }

  public void setOccurrenceNo(Integer occurrence_no){
    this.occurrence_no = occurrence_no;
  }

  public String getContactTypeCode(){
    return contact_type_code;
  }

  public void setContactTypeCode(String contact_type_code){
    this.contact_type_code = contact_type_code;
  }

  public Timestamp getContactDatetime(){
    return contact_datetime;
  }

  public void setContactDatetime(Timestamp contact_datetime){
    this.contact_datetime = contact_datetime;
  }

  public String getDispositionCode(){
    return disposition_code;
  }

  public void setDispositionCode(String disposition_code){
    this.disposition_code = disposition_code;
  }

  public Double getDollarsOffered(){
    return dollars_offered;
  }

  public void setDollarsOffered(Double dollars_offered){
    this.dollars_offered = dollars_offered;
  }

  public Integer getMinToCompleteFrom(){
    return min_to_complete_from;
  }

  public void setMinToCompleteFrom(Integer min_to_complete_from){
    this.min_to_complete_from = min_to_complete_from;
  }

  public Integer getMinToCompleteTo(){
    return min_to_complete_to;
  }

  public void setMinToCompleteTo(Integer min_to_complete_to){
    this.min_to_complete_to = min_to_complete_to;
  }
  
  /**
   * The current field values go to DataAccessUtil along with the username and database name. Any
   * exception it throws reaches the caller unchanged.
   */
  public void insert(String username,
                     String database )throws Exception{
    DataAccessUtil.insertObject(this,username,database);
  }
    
  /**
   * The updateNullFields flag is passed through untouched. How null fields are treated is decided
   * inside DataAccessUtil.updateObject.
   */
  public void update(boolean updateNullFields,
                       String username,
                       String database )throws Exception{
    DataAccessUtil.updateObject(this,updateNullFields,username,database);
  }
    
  /**
   * Argument order matters here: the previous state (old) goes first and this object, holding the
   * new values, second.
   */
  public void update( Contacts old,
                       String username,
                       String database )throws Exception{
    DataAccessUtil.updateObject(old,this,username,database);
  }
    
  /**
   * Like insert and update, this adds no checks of its own before delegating to DataAccessUtil.
   */
  public void delete(String username,
                       String database )throws Exception{
    DataAccessUtil.deleteObject(this,username,database);
  }

  
  /**
   * Builds a block framed by a "-----> Contacts" header and a dashed footer. Each field appears in
   * declaration order as "name = value" on its own line, using the system line separator, and a
   * null field prints as "name = null". For example, tallavo_id 42 gives "tallavo_id = 42". The
   * string is built on every call even when debug output is disabled.
   */
  public void print(){
    StringBuffer sb = new StringBuffer();
    sb.append(System.getProperty("line.separator")+"-----> Contacts"+System.getProperty("line.separator"));
    if(program_event_id == null){
      sb.append("program_event_id = null"+System.getProperty("line.separator"));
    }else{
      sb.append("program_event_id = "+program_event_id+System.getProperty("line.separator"));
    }
    if(tallavo_id == null){
      sb.append("tallavo_id = null"+System.getProperty("line.separator"));
    }else{
      sb.append("tallavo_id = "+tallavo_id+System.getProperty("line.separator"));
    }
    if(occurrence_no == null){
      sb.append("occurrence_no = null"+System.getProperty("line.separator"));
    }else{
      sb.append("occurrence_no = "+occurrence_no+System.getProperty("line.separator"));
    }
    if(contact_type_code == null){
      sb.append("contact_type_code = null"+System.getProperty("line.separator"));
    }else{
      sb.append("contact_type_code = "+contact_type_code+System.getProperty("line.separator"));
    }
    if(contact_datetime == null){
      sb.append("contact_datetime = null"+System.getProperty("line.separator"));
    }else{
      sb.append("contact_datetime = "+contact_datetime+System.getProperty("line.separator"));
    }
    if(disposition_code == null){
      sb.append("disposition_code = null"+System.getProperty("line.separator"));
    }else{
      sb.append("disposition_code = "+disposition_code+System.getProperty("line.separator"));
    }
    if(dollars_offered == null){
      sb.append("dollars_offered = null"+System.getProperty("line.separator"));
    }else{
      sb.append("dollars_offered = "+dollars_offered+System.getProperty("line.separator"));
    }
    if(min_to_complete_from == null){
      sb.append("min_to_complete_from = null"+System.getProperty("line.separator"));
    }else{
      sb.append("min_to_complete_from = "+min_to_complete_from+System.getProperty("line.separator"));
    }
    if(min_to_complete_to == null){
      sb.append("min_to_complete_to = null"+System.getProperty("line.separator"));
    }else{
      sb.append("min_to_complete_to = "+min_to_complete_to+System.getProperty("line.separator"));
    }
    sb.append("------------------"+System.getProperty("line.separator"));
    log.debug(sb.toString());
  }

}

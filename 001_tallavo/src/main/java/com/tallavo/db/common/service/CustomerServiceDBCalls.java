/*
 * Static JDBC helpers that insert, update and delete rows in ATTRIBUTE_VALUES, call two stored
 * procedures to set a disposition code and refresh person detail, maintain rows of
 * invalid_contact_address, and build HTML option lists either from lookup tables or from fixed
 * arrays. Each database method opens its own connection from DBConnectionFactory and closes it in
 * finally. It uses the audited variant in the insert, the update, the disposition call and the two
 * contact-restriction writes, and the plain variant everywhere else. Writers return a String that
 * is empty on success and otherwise holds a message; readers return a fixed fallback when their
 * query throws. getNextOccurrenceNumber and doesAttributeValueExist query the same four-part key
 * (tallavo_id, source_code, attribute_definition_id, occurrence_no) that insertAttributeValue
 * fills and updateAttributeValue matches on.
 */
package com.tallavo.db.common.service;

import com.tallavo.common.util.MiscUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.time.FastDateFormat;
import org.apache.log4j.Logger;

/**
 * Every member is static and no method keeps state between calls, so callers use the class without
 * an instance; the only shared fields are the logger, the date formatter and pageName.
 */
public class CustomerServiceDBCalls
{
  /**
   * Logs under a dotted category name rather than the class name, so log4j configuration must
   * target that category to change its level.
   */
  private static Logger log = Logger.getLogger("trx.customer_service.CustomerServiceDBCalls");
  /**
   * Only read in debug lines; nothing in this class assigns it, so those lines show an empty page.
   */
  private static String pageName  = "";
  private static final String PATH = "/customer_service/";
  /**
   * One formatter instance serves all static methods at once; FastDateFormat keeps no per-call
   * state, so concurrent use needs no locking.
   */
  private static FastDateFormat sdf = FastDateFormat.getInstance("MM'/'dd'/'yyyy");

  /**
   * Inserts Customer Service data into Attribute Values.
   */
  public static String insertAttributeValue( String tallavo_id, String source_code,String attribute_definition_id,String occurrence_no, String attribute_specification_code,
      String value_string,String value_date,String value_number, String invalid_flag, String database, String username)
  {
    // Stays empty unless the row count is wrong or an exception occurs, and it also comes back
    // empty when the validation below rejects a value, so an empty result alone does not prove a
    // row was written.
    String internalErrorMessage = "";
    log.debug( "CustomerService#insertAttributeValue" );
    log.debug( "INSERT INTO ATTRIBUTE_VALUES: " + tallavo_id + ", '" +
      source_code + "', " +  attribute_definition_id + ", " + occurrence_no +
      ", " + attribute_specification_code + ", " + value_string + ", " + value_date + ", " + value_number + ", 'N' (User:"+username+")" );
    String sql  = "";

    // The insert runs only if each of the three value arguments is either null or passes
    // MiscUtil.containsAlphaNumericCharacters; one failing value skips the whole block and no
    // connection is opened.
    if( ( value_string  == null || MiscUtil.containsAlphaNumericCharacters( value_string  ) ) &&
        ( value_date    == null || MiscUtil.containsAlphaNumericCharacters( value_date    ) ) &&
        ( value_number  == null || MiscUtil.containsAlphaNumericCharacters( value_number  ) ) )
    {
      Connection conn  = null;
      try
      {
        // The same username is also bound into updated_user below.
        conn = DBConnectionFactory.getAuditedConnection(username,database);
        // values are bound as parameters in the order they appear in the statement
        List<String> params = new ArrayList<String>();

        // The statement is built as two halves, a column list and a VALUES list, which must grow
        // together so the Nth column lines up with the Nth value; params mirrors only the ?
        // placeholders, not the to_date literals.
        sql = "INSERT INTO ATTRIBUTE_VALUES(";
        String columns = "tallavo_id, source_code, attribute_definition_id, " +
         "occurrence_no, added_datetime, updated_datetime, updated_user ";
        // added_datetime and updated_datetime get today's date rendered as MM/dd/yyyy and parsed
        // back by to_date with the matching mask, so both carry the date with no time of day. Only
        // these two literals are written into the SQL text; every caller value goes through a
        // placeholder.
        String values = " VALUES(? ," +
          " ? ,?,?," +
	  "to_date('" + sdf.format(new java.sql.Date(System.currentTimeMillis()))+"', 'mm/dd/yyyy')"+
          ","+"to_date('" + sdf.format(new java.sql.Date(System.currentTimeMillis()))+"', 'mm/dd/yyyy')"+
          ", ? ";
        // These five bindings match the fixed placeholders in order: the four key columns, then
        // username for updated_user, which comes after the two date literals.
        params.add(tallavo_id);
        params.add(source_code);
        params.add(attribute_definition_id);
        params.add(occurrence_no);
        params.add(username);

        // Each optional column is appended only when its argument is non-null, so a null leaves
        // the column out of the insert and the database fills it with its default or NULL.
        if( attribute_specification_code != null )
        {
          columns +=",attribute_specification_code";
          values  += ",?";
          params.add(attribute_specification_code);
        }

        if( value_string != null )
        {
          columns += ",value_string";
          values  += ",?";
          params.add(value_string);
        }

        if( value_date != null )
        {
          columns += ",value_date";
          values  += ",?";
          params.add(value_date);
        }

        if( value_number != null )
        {
          columns += ",value_number";
          values  += ",?";
          params.add(value_number);
        }

        // invalid_flag closes both lists, so it is always the last bound parameter. Example: with
        // only value_string given, the placeholders are tallavo_id, source_code,
        // attribute_definition_id, occurrence_no, updated_user, value_string, invalid_flag, seven
        // in all.
        columns += ",invalid_flag) ";
        values  += ", ?)";
        params.add(invalid_flag);
        sql += columns + values+" ";
        log.debug( sql);

        PreparedStatement stmt  = conn.prepareStatement(sql);
        // JDBC parameter indexes start at 1, hence i+1; every value, numeric and date columns
        // included, is bound with setString and left to the database to convert.
        for( int i=0; i < params.size(); i++ )
        {
          stmt.setString( i+1, params.get(i) );
        }

        log.debug( "Attempting to INSERT an ATTRIBUTE_VALUES." );
        int rowsChanged = stmt.executeUpdate();

        // A single-row insert reports exactly 1; any other count becomes a message instead of an
        // exception.
        if( rowsChanged != 1 ){
          internalErrorMessage = " ERROR: " + rowsChanged + " rows were changed.";
        }else{
          log.info( "INSERTED attribute_definition_id " + attribute_definition_id + " from source "  + source_code + " to tallavo_id " + tallavo_id +" for "+username+" on " + database + "." );
        }
      }
      catch (Exception e) {
        e.printStackTrace();
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        log.error("insertAttributeValue - Error: "+e.getMessage()+"\n\r Database: "+database+" User: "+username+" \n\r Query : "+sql+" \n\r" + sw.getBuffer().toString());
        // The exception text is appended to whatever message already exists, while the full stack
        // trace and the SQL go to the error log.
        internalErrorMessage +=e.getMessage();
      }
      finally {
        // conn is still null if getAuditedConnection threw; the exception close then raises is
        // swallowed, as is any real close failure.
        try{conn.close();}catch(Exception ignore){}
      }
    }
    return internalErrorMessage;
  }

  /**
   * Updates Customer Service data in AttributeValues.
   */
  public static String updateAttributeValue( String tallavo_id, String source_code, String attribute_definition_id,
      String occurrence_no,String attribute_specification_code,String value_string,String value_date,
      String value_number,  String invalid_flag, String database, String username )
  {
    String internalErrorMessage = "";
    log.debug( "CustomerService#updateAttributeValue Page:"+pageName );
    log.debug( "UPDATE AttributeValues: " + tallavo_id + ", " + source_code + ", " +
    attribute_definition_id + ", " + occurrence_no + ", " + attribute_specification_code +
    ", " + ", " + value_string + ", " + value_date + ", " + value_number + ", " + invalid_flag );

    String sql  = "";
    // Same gate as the insert: any non-null value that fails
    // MiscUtil.containsAlphaNumericCharacters skips the update and the method returns an empty
    // message.
    if( ( value_string  == null || MiscUtil.containsAlphaNumericCharacters( value_string  ) ) &&
        ( value_date    == null || MiscUtil.containsAlphaNumericCharacters( value_date    ) ) &&
        ( value_number  == null || MiscUtil.containsAlphaNumericCharacters( value_number  ) ) )
    {
      Connection conn  = null;
      try
      {
        conn = DBConnectionFactory.getAuditedConnection(username,database);
        // values are bound as parameters in the order they appear in the statement
        List<String> params = new ArrayList<String>();
        // SET always writes invalid_flag, updated_datetime (today's date as a literal, time of day
        // dropped) and updated_user, so their two bindings are always params 1 and 2.
        sql = "UPDATE ATTRIBUTE_VALUES SET invalid_flag = ? "+
        ", updated_datetime = to_date('" + sdf.format(new java.sql.Date(System.currentTimeMillis()))+"', 'mm/dd/yyyy') "+
        ", updated_user = ? ";
        params.add(invalid_flag);
        params.add(username);

        // A null value argument is left out of SET, so that column keeps its stored contents; this
        // method cannot set any of these columns to NULL.
        if( attribute_specification_code != null )
        {
          sql += ",attribute_specification_code = ? ";
          params.add(attribute_specification_code);
        }

        if( value_string != null )
        {
          sql += ",value_string = ? ";
          params.add(value_string);
        }

        if( value_date != null )
        {
          sql += ",value_date = ? ";
          params.add(value_date);
        }

        if( value_number != null )
        {
          sql += ",value_number = ? ";
          params.add(value_number);
        }

        // The WHERE clause uses the full four-part key, bound after every SET parameter. Example:
        // updating only value_number binds invalid_flag, username, value_number, then tallavo_id,
        // source_code, attribute_definition_id, occurrence_no, seven in all.
        sql += "WHERE tallavo_id= ?"+
        " AND source_code=? AND "+
        "attribute_definition_id= ? AND "+
        "occurrence_no= ? ";
        params.add(tallavo_id);
        params.add(source_code);
        params.add(attribute_definition_id);
        params.add(occurrence_no);

        log.debug(""+sql);

        PreparedStatement stmt  = conn.prepareStatement(sql);
        for( int i=0; i < params.size(); i++ )
        {
          stmt.setString( i+1, params.get(i) );
        }

        int rowsChanged = stmt.executeUpdate();
        log.debug("SQL has executed.");

        // 0 means no row had that key and more than 1 means the key matched several rows; either
        // way the statement has already run and the caller gets a message prefixed with an HTML
        // line break.
        if( rowsChanged != 1 )
        {
          internalErrorMessage = "<BR> ERROR: " + rowsChanged + " rows were changed. UPDATE failed.";
        }else{
          log.info( "UPDATED attribute_definition_id " + attribute_definition_id + " from source "  + source_code + " to tallavo_id " + tallavo_id +" for "+" on " + database + "." );
        }
      }
      catch (Exception e) {
        e.printStackTrace();
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        log.error("updateAttributeValue - Error: "+e.getMessage()+"\n\r Database: "+database+" User: "+username+" \n\r Query : "+sql+" \n\r" + sw.getBuffer().toString());
        internalErrorMessage +=e.getMessage();
      }
      finally {
        try{conn.close();}catch(Exception ignore){}
      }
    }
    return internalErrorMessage;
  }

  /**
   * Update Person Disposition.
   */
  public static String updatePersonDisposition(String tallavo_id, String disposition_code, String database, String username)
  {
    String internalErrorMessage = "";
    log.debug( "CustomerService#updatePersonDisposition Page:"+pageName );
    // Both procedures receive the numeric tallavo_id, the fixed source label TRXCS and the
    // caller's username; sql2 runs after sql on the same connection.
    String sql  = "{ call PersonsDML.setDispositionCode(?, ?, ?, ?) }";
    Connection conn  = null;
    CallableStatement stmt = null;
    CallableStatement callable = null;
    String sql2  = "{ call PersonDetailDML.refresh_person_detail(?, ?, ?) }";
     try
     {
        conn = DBConnectionFactory.getAuditedConnection(username,database);
        stmt = conn.prepareCall(sql);
        // Integer.parseInt throws NumberFormatException for a null or non-numeric id; the catch
        // below handles it like any other failure, so neither procedure is called and the message
        // is returned.
        stmt.setInt(1, Integer.parseInt(tallavo_id));
        stmt.setString(2, disposition_code);
        stmt.setString(3, "TRXCS");
        stmt.setString(4, username);
        stmt.executeUpdate();

        // The refresh call is reached only if setDispositionCode returned without an exception.
        callable = conn.prepareCall(sql2);
        callable.setInt(1, Integer.parseInt(tallavo_id));
        callable.setString(2, "TRXCS");
        callable.setString(3, username);
        callable.executeUpdate();
    }
    catch (Exception e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        // Unlike the other methods, this one also passes the exception object to log.error along
        // with the formatted trace.
        log.error("updatePersonDisposition - Error: "+e.getMessage()+"\n\r Database: "+database+" User: "+username+" \n\r Query : "+sql+" \n\r" + sw.getBuffer().toString(), e);
        internalErrorMessage +=e.getMessage();
    }
    finally {
      // Statements close before the connection; a statement left null by an earlier failure just
      // raises an exception that is ignored.
      try{stmt.close();}catch(Exception ignore){}
      try{callable.close();}catch(Exception ignore){}
      try{conn.close();}catch(Exception ignore){}
    }
    return internalErrorMessage;
  }

 /**
 * Deletes a specific customer service attribute_value from the database.
 */
  public static  String deleteAttributeValue( String tallavo_id, String attribute_definition_id,
      String occurrence_no, String database, String username )
  {
     String internalErrorMessage = "";
     log.debug( "SurveyControl#deleteAttributeValue Page:"+pageName );
     log.debug( "DELETE FROM attribute_values: " + tallavo_id + "," + attribute_definition_id + "," + occurrence_no + ", TRXCS" );
     String sql  = "";

     Connection conn  = null;
     try
     {
        // Plain connection, not the audited one; username appears only in the log line.
        conn = DBConnectionFactory.getConnection(database);
        // source_code is fixed to TRXCS, so rows stored under any other source_code are never
        // removed here.
        sql = "DELETE FROM attribute_values WHERE tallavo_id = ? "+
        "AND attribute_definition_id = ? "+
        "AND occurrence_no = ? "+"AND source_code = 'TRXCS' ";
        log.debug( ""+sql );
        PreparedStatement stmt  = conn.prepareStatement(sql);
        stmt.setString(1, tallavo_id);
        stmt.setString(2, attribute_definition_id);
        stmt.setString(3, occurrence_no);
        int rowsChanged = stmt.executeUpdate();
        log.debug("SQL has executed.");

        // Exactly one row must go; 0 (no such occurrence) and any larger count both yield the
        // failure text, and with a larger count the delete has already run.
        if( rowsChanged != 1 )
        {
           internalErrorMessage = "<BR> Delete Failed!!!";
        }
        else
        {
           internalErrorMessage = "";
           log.info( "DELETED attribute_definition_id " + attribute_definition_id + " from source TRXCS to tallavo_id " + tallavo_id +" for "+username+" on " + database + "." );
        }
     }
     catch (Exception e) {
       e.printStackTrace();
       StringWriter sw = new StringWriter();
       e.printStackTrace(new PrintWriter(sw));
       log.error("deleteAttributeValue - Error: "+e.getMessage()+"\n\r Database: "+database+" User: "+username+" \n\r Query : "+sql+" \n\r" + sw.getBuffer().toString());
       internalErrorMessage += e.getMessage();
     }
     finally {
       try{conn.close();}catch(Exception ignore){}
     }
     return internalErrorMessage;
  }

  /**
   * Deletes all customer service attribute_values of an attribute definition from the database.
   */
  public static String deleteAllCustomerServiceAttributeValues( String tallavo_id,
      String attribute_definition_id,String attribute_specification_code,
      String database,String username)
  {
    String internalErrorMessage = "";
    log.debug( "CustomerServiceDBCalls#deleteAllCustomerServiceAttributeValues" );
    Connection conn  = null;
    String sql = "";
    try
    {
      conn = DBConnectionFactory.getConnection(database);
      sql = "DELETE FROM attribute_values WHERE tallavo_id = ? "+
        "AND attribute_definition_id = ? "+
        "AND source_code = 'TRXCS' ";
      // A null or empty specification code widens the delete to every specification code of that
      // definition; a non-empty one adds a third condition.
      boolean hasSpecificationCode = attribute_specification_code != null && !attribute_specification_code.equals( "" );
      if( hasSpecificationCode )
      {
	sql += "AND attribute_specification_code = ? ";
      }
      log.debug( sql );
      PreparedStatement stmt  = conn.prepareStatement(sql);
      stmt.setString(1, tallavo_id);
      stmt.setString(2, attribute_definition_id);
      // Binding index 3 must stay tied to the same flag that added the clause, or the placeholder
      // count and the bindings would disagree.
      if( hasSpecificationCode )
      {
        stmt.setString(3, attribute_specification_code);
      }
      // The row count is not checked, so deleting nothing still returns an empty message.
      stmt.executeUpdate();
      log.debug("SQL has executed.");

      log.info( "DELETED ALL attribute_definition_id " + attribute_definition_id + " from source TRXCS to tallavo_id " + tallavo_id +" for "+username+ " on " + database + "." );
    }
    catch (Exception e) {
      e.printStackTrace();
      StringWriter sw = new StringWriter();
      e.printStackTrace(new PrintWriter(sw));
      log.error("deleteAllCustomerServiceAttributeValues - Error: "+e.getMessage()+"\n\r Database: "+database+" User: "+username+" \n\r Query : "+sql+" \n\r" + sw.getBuffer().toString());
      internalErrorMessage += e.getMessage();
    }
    finally {
      try{conn.close();}catch(Exception ignore){}
    }
    return internalErrorMessage;
  }

  /**
   * Look up the next number for Attribute Values (occurrence_no).
   */
  public static int getNextOccurrenceNumber( String tallavo_id, String source_code, String attribute_definition_id, String database )
  {
     String internalErrorMessage = "";
     Connection conn  = null;
     String sql  = "";

     // Starting value, returned unchanged if the query throws.
     int occurrence_no=1;
     try
     {
        conn = DBConnectionFactory.getConnection(database);
        // An aggregate without GROUP BY always yields one row, so rs.next() is true even when
        // nothing matches; max is then SQL NULL, which getInt reads as 0.
        sql = "SELECT max(occurrence_no) as max_occ_no from attribute_values WHERE tallavo_id=? AND "+
        "source_code=? AND "+
        "attribute_definition_id=? ";
        PreparedStatement stmt  = conn.prepareStatement(sql);
        stmt.setString(1, tallavo_id);
        stmt.setString(2, source_code);
        stmt.setString(3, attribute_definition_id);
        ResultSet rs = stmt.executeQuery();
        if(rs.next())
        {
           // Example: stored occurrences 1, 2 and 5 give max 5, so 6 is returned; with no stored
           // rows 0 + 1 gives 1. Gaps below the maximum are never reused.
           occurrence_no = rs.getInt("max_occ_no") + 1;
        }
     }
     catch (Exception e) {
       e.printStackTrace();
       StringWriter sw = new StringWriter();
       e.printStackTrace(new PrintWriter(sw));
       log.error("getNextOccurrenceNumber - Error: "+e.getMessage()+"\n\r Database: "+database+" User: N/A \n\r Query : "+sql+" \n\r" + sw.getBuffer().toString());
       internalErrorMessage += e.getMessage();
     }
     finally {
       try{conn.close();}catch(Exception ignore){}
     }
     return occurrence_no;
  }

  /**
   * Checks to see if the selected Attribute Value already exists.
   */
  public static boolean doesAttributeValueExist( String tallavo_id, String source_code, String attribute_definition_id, String occurrence_no, String database )
  {
     String internalErrorMessage = "";
     Connection conn  = null;
     String sql  = "";

     try
     {
        conn = DBConnectionFactory.getConnection(database);
        // count(*) returns one row even when nothing matches, so the branch below decides the
        // result; the final return false is reached only after an exception.
        sql = "SELECT count(*) as attributes from attribute_values WHERE tallavo_id=? AND "+
        "source_code=? AND "+
        "attribute_definition_id=? AND "+
        "occurrence_no=? ";
        PreparedStatement stmt  = conn.prepareStatement(sql);
        stmt.setString(1, tallavo_id);
        stmt.setString(2, source_code);
        stmt.setString(3, attribute_definition_id);
        stmt.setString(4, occurrence_no);
        ResultSet rs = stmt.executeQuery();
        if(rs.next())
        {
           int rows = rs.getInt("attributes");
           // Any positive count means the key is taken; the finally block still closes the
           // connection before the value reaches the caller.
           if( rows > 0 )
           {
              return true;
           }
           else
           {
              return false;
           }
        }
     }
     catch (Exception e) {
       e.printStackTrace();
       StringWriter sw = new StringWriter();
       e.printStackTrace(new PrintWriter(sw));
       log.error("doesAttributeValueExist - Error: "+e.getMessage()+"\n\r Database: "+database+" User: N/A \n\r Query : "+sql+" \n\r" + sw.getBuffer().toString());
       internalErrorMessage += e.getMessage();
     }
     finally {
       try{conn.close();}catch(Exception ignore){}
     }
     return false;

  }

  /**
   * Generates a drop down list from the State Codes table.
   */
  public static String getStateDropDown( String selected_value, String database )
  {
     // The None option always comes first, whatever the table holds and whether or not the query
     // succeeds.
     String drop_down_html = "<option value=\"NONE\">None</option>";
     // selected_value must be non-null, since trim runs before the try block and outside any
     // catch.
     selected_value = selected_value.trim().toUpperCase();

     Connection conn  = null;
     String sql  = "";

    try
    {
        conn = DBConnectionFactory.getConnection(database);
        Statement stmt  = conn.createStatement();
        // Rows appear in whatever order the database returns, as the query has no ORDER BY.
        sql = "SELECT * from STATES";
        ResultSet rs = stmt.executeQuery(sql);
        String current_value = "";
        boolean found_selected = false;
        String list = "";

        while(rs.next())
        {
           // Both sides are trimmed and uppercased, so the match ignores case and padding, and the
           // option value is the normalized code, not the raw column.
           current_value = rs.getString("STATE_CODE").trim().toUpperCase();
           if( current_value.equals( selected_value ) )
           {
              // Example: selected_value " ny " becomes "NY", a STATE_CODE of "ny" also normalizes
              // to "NY", and that option gets the selected attribute. Several rows with the same
              // normalized code would all be marked.
              list += "<option selected value=\""+current_value+"\">"+rs.getString("state_name")+"</option>";
              found_selected = true;
           }
           else
           {
              list += "<option value=\""+current_value+"\">"+rs.getString("state_name")+"</option>";
           }
        }

        // When no row matched, a selected placeholder whose value is lowercase "none" goes between
        // the "NONE" option and the table rows.
        if( found_selected )
        {
           drop_down_html += list;
        }
        else
        {
           drop_down_html += "<option selected value=\"none\">Select a State</option>"+list;
        }
     }
     catch (Exception e) {
       // list is appended only after the loop, so on failure the rows gathered so far are dropped
       // and the caller receives just the None option.
       e.printStackTrace();
       StringWriter sw = new StringWriter();
       e.printStackTrace(new PrintWriter(sw));
       log.error("getStateDropDown - Error: "+e.getMessage()+"\n\r Database: "+database+" User: N/A \n\r Query : "+sql+" \n\r" + sw.getBuffer().toString());
     }
     finally {
       try{conn.close();}catch(Exception ignore){}
     }
     return drop_down_html;
  }

  /**
   * Generates a drop down list from the Medical Degrees table.
   */
  public static String getMedicalDegreeDropDown( String selected_value, String database )
  {
     String drop_down_html = "<option value=\"NONE\">None</option>";

     // Same precondition as the state list: a null selected_value throws before the try.
     selected_value = selected_value.trim().toUpperCase();

     Connection conn  = null;
     try
     {
        conn = DBConnectionFactory.getConnection(database);
        Statement stmt  = conn.createStatement();
        String sql = "SELECT * from MEDICAL_DEGREES";

        ResultSet rs = stmt.executeQuery(sql);
        String current_value = "";
        boolean found_selected = false;
        String list = "";

        while(rs.next())
        {
           // Codes come from degree_code and labels from description; matching uses the trimmed,
           // uppercased code.
           current_value = rs.getString("degree_code").trim().toUpperCase();
           if( current_value.equals( selected_value ) )
           {
              list += "<option selected value=\""+current_value+"\">"+rs.getString("description")+"</option>";
              found_selected = true;
           }
           else
           {
              list += "<option value=\""+current_value+"\">"+rs.getString("description")+"</option>";
           }
        }

        if( found_selected )
        {
           drop_down_html += list;
        }
        else
        {
           // The "Select a Medical Degree" placeholder is added and selected only when no row
           // matched.
           drop_down_html += "<option selected value=\"none\">Select a Medical Degree</option>"+list;
        }
     }
     catch(SQLException se)
     {
       se.printStackTrace();
       log.error("getMedicalDegreeDropDown - SQL Error: "+se.getMessage());
     }
     catch(Exception e) {
       e.printStackTrace();
       log.error("getMedicalDegreeDropDown -  Error: "+e.getMessage());
     }
     finally {
       try{conn.close();}catch(Exception ignore){}
     }
     return drop_down_html;
  }

  /**
   * Generates a drop down list from the Specialties table.
   */
  public static String getSpecialtyDropDown( String selected_value, String database )
  {
     String drop_down_html = "<option value=\"NONE\">None</option>";

     selected_value = selected_value.trim().toUpperCase();

     Connection conn  = null;
     try
     {
        conn = DBConnectionFactory.getConnection(database);
        Statement stmt  = conn.createStatement();
        String sql = "SELECT * from SPECIALTIES";

        ResultSet rs = stmt.executeQuery(sql);
        String current_value = "";
        boolean found_selected = false;
        String list = "";

        while(rs.next())
        {
           // Codes from specialty_code, labels from description, compared after trimming and
           // uppercasing.
           current_value = rs.getString("specialty_code").trim().toUpperCase();
           if( current_value.equals( selected_value ) )
           {
              list += "<option selected value=\""+current_value+"\">"+rs.getString("description")+"</option>";
              found_selected = true;
           }
           else
           {
              list += "<option value=\""+current_value+"\">"+rs.getString("description")+"</option>";
           }
        }

        if( found_selected )
        {
           drop_down_html += list;
        }
        else
        {
           // As with the other tables, the placeholder takes the selection only when no specialty
           // matched.
           drop_down_html += "<option selected value=\"none\">Select a Specialty</option>"+list;
        }
     }
     catch(SQLException se)
     {
       se.printStackTrace();
       log.error("getSpecialtyDropDown - SQL Error: "+se.getMessage());
     }
     catch(Exception e) {
       e.printStackTrace();
       log.error("getSpecialtyDropDown -  Error: "+e.getMessage());
     }
     finally {
       try{conn.close();}catch(Exception ignore){}
     }
     return drop_down_html;
  }

  /**
   * Generates a drop down list from the Practice Types table.
   */
  public static String getPracticeTypeDropDown( String selected_value, String database )
  {
     String drop_down_html = "<option value=\"NONE\">None</option>";

     selected_value = selected_value.trim().toUpperCase();

     Connection conn  = null;
     try
     {
        conn = DBConnectionFactory.getConnection(database);
        Statement stmt  = conn.createStatement();
        String sql = "SELECT * from practice_types";

        ResultSet rs = stmt.executeQuery(sql);
        String current_value = "";
        boolean found_selected = false;
        String list = "";

        while(rs.next())
        {
           // Codes from practice_type_code, labels from description; the placeholder below is used
           // only when none of them matches.
           current_value = rs.getString("practice_type_code").trim().toUpperCase();
           if( current_value.equals( selected_value ) )
           {
              list += "<option selected value=\""+current_value+"\">"+rs.getString("description")+"</option>";
              found_selected = true;
           }
           else
           {
              list += "<option value=\""+current_value+"\">"+rs.getString("description")+"</option>";
           }
        }

        if( found_selected )
        {
           drop_down_html += list;
        }
        else
        {
           drop_down_html += "<option selected value=\"none\">Select a Practice Type</option>"+list;
        }
     }
     catch(SQLException se)
     {
       se.printStackTrace();
       log.error("getPracticeTypeDropDown - SQL Error: "+se.getMessage());
     }
     catch(Exception e) {
       e.printStackTrace();
       log.error("getPracticeTypeDropDown -  Error: "+e.getMessage());
     }
     finally {
       try{conn.close();}catch(Exception ignore){}
     }
     return drop_down_html;
  }

  /**
   * Generates the Contact Restrictions drop down from an array of values.
   */
  public static String getContactRestrictionsDropDown( String selected_value, String database )
  {
     // Unlike the table-backed lists there is no leading None option or placeholder; the fixed
     // array supplies its own "none" entry.
     String drop_down_html = "";

     selected_value = selected_value.trim().toUpperCase();

     // Codes and labels are parallel arrays, index i of one labelling index i of the other, so
     // both must change together.
     String []CONTACT_RESTRICTIONS = new String[4];
     CONTACT_RESTRICTIONS[0] = "none";
     CONTACT_RESTRICTIONS[1] = "NF";
     CONTACT_RESTRICTIONS[2] = "NE";
     CONTACT_RESTRICTIONS[3] = "NC";

     String []CONTACT_RESTRICTIONS_LABEL = new String[4];
     CONTACT_RESTRICTIONS_LABEL[0] = "None";
     CONTACT_RESTRICTIONS_LABEL[1] = "No Fax";
     CONTACT_RESTRICTIONS_LABEL[2] = "No E-Mail";
     CONTACT_RESTRICTIONS_LABEL[3] = "No Contact";

     selected_value = selected_value.trim().toUpperCase();

     String current_value = "";

     for( int i=0; i < CONTACT_RESTRICTIONS.length; i++ )
     {
        // "none" uppercases to "NONE", so a selected_value of "none" or "NONE" marks the first
        // entry; a value outside the array leaves every option unselected, and a browser then
        // shows the first.
        current_value = CONTACT_RESTRICTIONS[i].trim().toUpperCase();

        if( current_value.equals( selected_value ) )
        {
           drop_down_html += "<option selected value=\""+current_value+"\">"+CONTACT_RESTRICTIONS_LABEL[i]+"</option>";
        }
        else
        {
           drop_down_html += "<option value=\""+current_value+"\">"+CONTACT_RESTRICTIONS_LABEL[i]+"</option>";
        }
     }

     return drop_down_html;
  }

 /**
   * Generates the Disposition Codes drop down from an array of values.
   */
  public static String getDispositionCodeDropDown( String selected_value, String database )
  {
     String drop_down_html = "";

     selected_value = selected_value.trim().toUpperCase();

     // Parallel arrays as in the contact list. Example: selected_value "r" uppercases to "R" and
     // marks the Retired option.
     String []DISPOSITION_CODES = new String[4];
     DISPOSITION_CODES[0] = "none";
     DISPOSITION_CODES[1] = "D";
     DISPOSITION_CODES[2] = "R";
     DISPOSITION_CODES[3] = "I";

     String []DISPOSITION_CODES_LABEL = new String[4];
     DISPOSITION_CODES_LABEL[0] = "None";
     DISPOSITION_CODES_LABEL[1] = "Deceased";
     DISPOSITION_CODES_LABEL[2] = "Retired";
     DISPOSITION_CODES_LABEL[3] = "Inactive";

     selected_value = selected_value.trim().toUpperCase();

     String current_value = "";

     for( int i=0; i < DISPOSITION_CODES.length; i++ )
     {
        current_value = DISPOSITION_CODES[i].trim().toUpperCase();

        if( current_value.equals( selected_value ) )
        {
           drop_down_html += "<option selected value=\""+current_value+"\">"+DISPOSITION_CODES_LABEL[i]+"</option>";
        }
        else
        {
           drop_down_html += "<option value=\""+current_value+"\">"+DISPOSITION_CODES_LABEL[i]+"</option>";
        }
     }

     return drop_down_html;
  }

 /**
   * Generates the same Disposition Codes drop down as getDispositionCodeDropDown.
   */
  public static String getNextOccurrenceNo( String selected_value, String database )
  {
     // Returns option markup, not a number; its arrays and loop must stay identical to those in
     // getDispositionCodeDropDown for the two lists to agree.
     String drop_down_html = "";
     selected_value = selected_value.trim().toUpperCase();

     String []DISPOSITION_CODES = new String[4];
     DISPOSITION_CODES[0] = "none";
     DISPOSITION_CODES[1] = "D";
     DISPOSITION_CODES[2] = "R";
     DISPOSITION_CODES[3] = "I";

     String []DISPOSITION_CODES_LABEL = new String[4];
     DISPOSITION_CODES_LABEL[0] = "None";
     DISPOSITION_CODES_LABEL[1] = "Deceased";
     DISPOSITION_CODES_LABEL[2] = "Retired";
     DISPOSITION_CODES_LABEL[3] = "Inactive";

     selected_value = selected_value.trim().toUpperCase();

     String current_value = "";

     for( int i=0; i < DISPOSITION_CODES.length; i++ )
     {
        current_value = DISPOSITION_CODES[i].trim().toUpperCase();

        if( current_value.equals( selected_value ) )
        {
           drop_down_html += "<option selected value=\""+current_value+"\">"+DISPOSITION_CODES_LABEL[i]+"</option>";
        }
        else
        {
           drop_down_html += "<option value=\""+current_value+"\">"+DISPOSITION_CODES_LABEL[i]+"</option>";
        }
     }

     return drop_down_html;
  }

  /*
   *   Returns false if the row does not exist in the table, true OTHERWISE (also on errors)
   */
  public static boolean doesRestrictionsExist( String strContactAddress, String strContactTypeCode, String strDatabase )
  {
     Connection conn  = null;

     try
     {
        conn = DBConnectionFactory.getConnection(strDatabase);

        // count(update_user) counts only rows whose update_user is non-null, so a matching row
        // with a null update_user is not counted.
        String sql = "SELECT count(update_user) as row_count FROM invalid_contact_address WHERE contact_address = ? AND " +
          "contact_type_code = ?";
        PreparedStatement stmt  = conn.prepareStatement( sql );
        stmt.setString(1, strContactAddress);
        stmt.setString(2, strContactTypeCode);

        ResultSet rs = stmt.executeQuery();
        // The aggregate always yields one row, so next() is not checked; a zero count is the only
        // path to false, and a positive count falls through to the final return true.
        rs.next();

        if( rs.getInt( "row_count" ) == 0 )
        {
           return false;
        }
     }
     catch(SQLException se)
     {
       se.printStackTrace();
       log.error("doesRestrictionsExist - SQL Error: "+se.getMessage());
       return true;
     }
     catch(Exception e) {
       e.printStackTrace();
       log.error("doesRestrictionsExist -  Error: "+e.getMessage());
       return true;
     }
     finally {
       try{conn.close();}catch(Exception ignore){}
     }

     return true;
  }

  /**
   *  Inserts a new Restriction into the DB.
   */
  public static String insertGlobalContactRestriction( String strContactAddress, String strContactTypeCode, String strUpdatedAddress,
    String strReason, String strDatabase, String strUpdateUser )
  {
     String strErrorMessage = "";
     Connection conn  = null;

     try
     {
        conn = DBConnectionFactory.getAuditedConnection(strUpdateUser,strDatabase);

        // update_datetime comes from the database clock via sysdate, with time of day kept, not
        // from the formatted date string used by the attribute methods.
        String sql = "INSERT INTO invalid_contact_address (contact_type_code, contact_address,  reason_description, updated_address, "+
          "update_user, update_datetime) VALUES (?, ?, ?, ?, ?, sysdate)";
        PreparedStatement stmt  = conn.prepareStatement( sql );
        // Bindings follow the column list, not the argument list: the type code is bound first
        // although the address is the first argument.
        stmt.setString(1, strContactTypeCode);
        stmt.setString(2, strContactAddress);
        stmt.setString(3, strReason);
        stmt.setString(4, strUpdatedAddress);
        stmt.setString(5, strUpdateUser);

	int intRows = stmt.executeUpdate();

	// A count other than 1 appends a fixed message and an exception appends its own text, so the
	// result is empty only on success.
	if( intRows != 1 )
        {
           strErrorMessage += "Insert failed!  ";
        }
     }
     catch(SQLException se)
     {
        se.printStackTrace();
        strErrorMessage += se.getMessage();
     }
     catch(Exception e) {
        e.printStackTrace();
        strErrorMessage += e.getMessage();
     }
     finally {
        // A close failure, including one from a null conn, is printed to standard error instead of
        // being ignored.
        try{conn.close();}catch(Exception e){e.printStackTrace();}
     }
     return strErrorMessage;
  }

  /**
   *  Deletes a Restriction from the DB.
   */
  public static String deleteGlobalContactRestriction( String strContactTypeCode, String strContactAddress, String strDatabase, String strUpdateUser )
  {
     String strErrorMessage = "";
     Connection conn  = null;

     try
     {
        conn = DBConnectionFactory.getAuditedConnection(strUpdateUser,strDatabase);

        // Matches on both type code and address; here the arguments are ordered type code first,
        // the reverse of insertGlobalContactRestriction's signature.
        String sql = "DELETE FROM invalid_contact_address WHERE contact_type_code = ? AND contact_address = ?";
        PreparedStatement stmt  = conn.prepareStatement( sql );
        stmt.setString(1, strContactTypeCode);
        stmt.setString(2, strContactAddress);
        int intRows = stmt.executeUpdate();

        // 0 rows, or several when the pair is stored more than once, both produce a message naming
        // the type code and the address.
        if( intRows != 1 )
        {
           strErrorMessage += "Delete failed for Contact Type: "+strContactTypeCode+" with address: "+strContactAddress+"; ";
        }
     }
     catch(SQLException se)
     {
        se.printStackTrace();
        strErrorMessage += se.getMessage();
     }
     catch(Exception e) {
        e.printStackTrace();
        strErrorMessage += e.getMessage();
     }
     finally {
        try{conn.close();}catch(Exception e){e.printStackTrace();}
     }
     return strErrorMessage;
  }
}

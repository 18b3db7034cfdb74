/*
 * Static helpers that read survey-book data from two kinds of source: folders of versioned XML
 * books and line-based list files on disk, and database tables reached through
 * DBConnectionFactory. Each database method opens its own connection, runs one query or update,
 * and closes the result set, statement and connection in a finally block, so the methods keep no
 * state between calls. The version helpers chain together: getMaxVersionNumberForSurveyBook scans
 * the version folders found by getVersionNumbersForSurveyBook, and promoteSurveyBook copies one
 * such folder from one environment to another. Two methods send raw HTTP requests over a socket to
 * ask a server to refresh a survey, and they do not read any reply.
 */
package com.tallavo.db.common.service;

import com.tallavo.common.util.EnvironmentConstants;
import com.tallavo.common.util.FileUtil;
import com.tallavo.common.util.MiscUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.apache.log4j.Category;

/**
 * Every member is static, so callers use the class without creating instances.
 */
public class SurveyBookDBCalls {
    /**
     * log4j 1.x Category logger. Every method writes its progress and errors here under this one
     * category name.
     */
    private static Category log = Category.getInstance("trx.survey_book.SurveyBookDBCalls");
    private static String pageName = "";
    private static final String PATH = "/survey_book/";


    /**
     * Walks two levels under a root folder chosen by operating system. It visits each subfolder of
     * the root, then each child of that subfolder whose name starts with "version_", and collects
     * a File for every name that OnlyXMLFiles accepts. For example, a file
     * root/123/version_4/Survey123.xml is added if the filter accepts it. Files in the root itself
     * or directly in a survey folder are not collected.
     */
    public static Vector find_survey_book_files() {
        Vector files = new Vector();
             String path = null;

             // The operating system name must equal the exact string "Windows 2000". Any other
             // name, including other Windows releases, takes the Unix-style path.
             if(System.getProperty("os.name").equals("Windows 2000")) {
                    path = "J:\\survey\\";
             }
             else {
                    path = "/usr/it/dev/conf/survey/";
             }

        // The root must exist as a readable folder. If it does not, File.list returns null, the
        // sort throws a NullPointerException, and nothing here catches it.
        String[] dirs = new File(path).list();
        // Only the top-level names are sorted, and the sort is by string, so folder "10" comes
        // before "9". Version folders inside each one are read in whatever order File.list
        // returns.
        Arrays.sort(dirs);
        for (int index = 0; index < dirs.length; index++) {

            File current_dir = new File(path + dirs[index]);
            if (current_dir.isDirectory()) {
                String[] versions = current_dir.list();
                for (int version_index = 0; version_index < versions.length; version_index++) {
                    File version_dir = new File(path + dirs[index] + "/" + versions[version_index]);
                    if (version_dir.isDirectory()) {
                        // Subfolders without the "version_" prefix are skipped entirely, even if
                        // they hold XML files.
                        if (versions[version_index].startsWith("version_")) {
                            String[] XMLFiles = version_dir.list(new OnlyXMLFiles());
                            for (int file_index = 0; file_index < XMLFiles.length; file_index++) {
                                // The full path is built from the version folder's path text plus
                                // a "/" separator and the accepted file name.
                                files.addElement(new File(version_dir + "/" + XMLFiles[file_index]));
                            }
                        }
                    }
                }
            }
        }
        return files;

    }
    
    /**
     * Reads the template list file one entry per line. Each line is trimmed and added in file
     * order, so blank lines become "" entries and duplicate lines are kept. If the file is missing
     * or unreadable, the error is logged and the entries read so far are returned, which may be an
     * empty Vector.
     */
    public static Vector find_template_files() {
    	log.info("Getting Survey Book Validation Template File....");
        Vector templates = new Vector();


        File tag_file = null;

        // Uses the same exact "Windows 2000" test as find_survey_book_files to choose between a
        // drive-letter path and a Unix path.
        if(System.getProperty("os.name").equals("Windows 2000")) {
              tag_file = new File("J:\\template_list.txt");
        }
        else {
              tag_file = new File("/usr/it/dev/conf/template_list.txt");

        }
        String current_tag = "";
        try {
            BufferedReader br = new BufferedReader(new FileReader(tag_file));
            // readLine returns null only at end of file. That null ends the loop before trim is
            // called on it.
            while ((current_tag = br.readLine()) != null) {
            	templates.addElement( current_tag.trim());
            }
            br.close();
        }
        catch (Exception e) {
            // The stack trace goes to standard error. It is then captured a second time through a
            // StringWriter so the full trace also reaches the log.
            e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            log.error("find_template_files - Error: " + e.getMessage() + "\n\r" + sw.getBuffer().toString());

        }

        return templates;
    }

    /**
     * Loads the list of allowed tag names, one per trimmed line, in the same way as
     * find_template_files but from the tag list file. Duplicates and blank lines are kept. A read
     * failure is logged, not thrown, and yields the entries read up to that point.
     */
    public static Vector getValidTags() {
        Vector tags = new Vector();
        log.info("Getting Survey Book Validation Valid Tag File....");


        File tag_file = null;

        if(System.getProperty("os.name").equals("Windows 2000")) {
              tag_file = new File("J:\\tag_list.txt");
        }
        else {
              tag_file = new File("/usr/it/dev/conf/tag_list.txt");

        }
        String current_tag = "";
        try {
            BufferedReader br = new BufferedReader(new FileReader(tag_file));
            while ((current_tag = br.readLine()) != null) {
                tags.addElement(current_tag.trim());
            }
            br.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            log.error("getValidTags - Error: " + e.getMessage() + "\n\r" + sw.getBuffer().toString());

        }

        return tags;
    }

    /**
     * Scans a file character by character and returns the distinct tag names it finds, in
     * first-seen order. It is a light scan, not an XML parser. Each '<' starts a tag, leading
     * spaces are skipped, and characters are gathered until a space, '>', '<', carriage return or
     * end of file. A leading '/' for a closing tag and a trailing '/' for a self-closing tag are
     * removed. For example, "<a x='1'>", "</a>" and "<br/>" give "a" and "br". Comments and
     * declarations give names such as "!--" and "?xml".
     */
    public static Vector getTagsUsedInBook(String book) {
        Vector tags = new Vector();
        log.info("Getting Tags in Book " + book + "....");

        File book_file = new File(book);

        int c;
        String current_tag = "";
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(book_file));
            while ((c = br.read()) != -1) {
                if (((char)c)=='<') {
                	// Have found a tag
                	// Get next character
                	c=br.read();
                	// Keep going until we getting past whitespace
                	while(((char)c)==' ') {
                		c=br.read();
                	}
                	// We're past whitespace, now let's start the parsing
                	StringBuffer tag_buffer = new StringBuffer("");
                	// End of file also ends the gathering, so a tag cut off at the end still gives
                	// its partial name. The outer loop then reads -1 again and stops. Line feed is
                	// not a stop character, so on files with bare line feeds a name can run on to
                	// the next line.
                	while(c != -1 && ((char)c) != ' ' && ((char)c) != '>' && ((char)c) != '<' && ((char)c) != '\r') {
                		tag_buffer=tag_buffer.append((char)c);
                		c = br.read();
                	}
                	int start_point = 0;
                	// end_point starts at the last index and moves one past it unless that last
                	// character is '/', so the substring below either keeps the whole tail or
                	// drops one trailing slash. For "br/", end_point stays 2 and the result is
                	// "br". For "/a", start_point is 1, end_point becomes 2, and the result is
                	// "a".
                	int end_point = tag_buffer.length()-1;
                	// When nothing was gathered, as for "<>" or "< >", current_tag keeps its
                	// earlier value. Before any tag has been read that value is "", and "" then
                	// enters the result. A lone "/" as in "</>" gives substring(1, 0), which
                	// throws; the catch below logs it and returns the tags found so far.
                	if (tag_buffer.length() > 0) {
                		if (tag_buffer.charAt(start_point) == '/') {
                			start_point = 1;
                		}
                		if (!(tag_buffer.charAt(end_point) == '/')) {
                			end_point++;
                		}
                		current_tag  = tag_buffer.substring(start_point, end_point);
                	}
                	// The contains check on the trimmed name keeps the Vector free of duplicates
                	// while preserving the order in which names first appear.
                	if (!tags.contains(current_tag.trim())) {
                		tags.addElement(current_tag.trim());
                	}
                }
            }
            // The finally block closes the reader again. A second close on a BufferedReader has no
            // effect, and the finally block also covers the case where reading throws before this
            // line is reached.
            br.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            log.error("getTagsUsedInBook - Error: " + e.getMessage() + "\n\r" + sw.getBuffer().toString());

        }
        finally {
            if (br != null) {
                try {
                    br.close();
                }
                catch (IOException ignored) { }
            }
        }

        return tags;
    }

    /**
     * Returns every question_id in QUESTION_REPOSITORY as a String. There is no ORDER BY, so the
     * order is whatever the database returns. Any failure is logged with the database, user and
     * SQL text, then rethrown.
     */
    public static Vector getQuestionIds(String database, String user)
            throws Exception {
        Vector question_ids = new Vector();
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        String sql = "";
        try{
            conn = DBConnectionFactory
                    .getAuditedConnection(user, database);
            stmt = conn.createStatement();
            sql = "SELECT question_id FROM QUESTION_REPOSITORY";
            rs = stmt.executeQuery(sql);
            while(rs.next()){
            question_ids.addElement(rs.getString("question_id"));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace( new PrintWriter(sw));
            log.error("getNumberOfParameters - Error: " + e.getMessage() + "\n\r" + " Database: " + database + " User: " + user + " \n\r" + " Query : " + sql + " \n\r" + sw.getBuffer().toString());
            // Only the message is carried into the new Exception. The original type and cause are
            // lost to the caller, so the stack trace survives only in the log entry above.
            throw new Exception(e.getMessage());
        }
        finally {
            // Resources are closed in reverse order of opening. Each close is in its own try
            // block, so a failure closing one still lets the others close.
            if (rs != null) {
                try {
                    rs.close();
                }
                catch (Exception ignored2){ }
             }
             if (stmt != null) {
                  try {
                        stmt.close();
                  }
                  catch (Exception ignored1) { }
             }
             if (conn != null) {
                  try {
                    conn.close();
                  }
                  catch (Exception ignored1) { }
             }            
        }
        return question_ids;
    }

    /**
     * Builds an INSERT into SURVEYS on the "CAMERA" data source. The column list and value list
     * grow in step, so they always line up. survey_id and survey_version are always written.
     * String fields are written only when they are not null, and client_code only when it is not
     * -1. The method returns "" on success and error text otherwise, so callers test for an empty
     * result rather than catching exceptions.
     */
    public static String insertSurvey(int survey_id, String survey_name, int survey_version, String survey_owner, int client_code, String description, String xml_text, String survey_type_code, String user ){
        String error_message = "";
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        String sql = "";
        try{
            conn = DBConnectionFactory
                    .getAuditedConnection(user, "CAMERA");
            stmt = conn.createStatement();

            // Worked example: survey_id 12, name "Intro", version 3, client_code -1 and the other
            // strings null. The result is "INSERT INTO
            // SURVEYS(survey_id,survey_name,survey_version) VALUES(12 ,'Intro',3) ", where the
            // name appears as returned by MiscUtil.prepareSQLInputString.
            sql = "INSERT INTO SURVEYS(";
            String columns = "survey_id";
            String values = " VALUES(" + survey_id + " ";

            if (survey_name != null) {
                columns = columns + ",survey_name";
                // String values are trimmed, passed through MiscUtil.prepareSQLInputString, and
                // wrapped in single quotes. Numeric values are concatenated without quotes.
                values = values + ",'" + MiscUtil.prepareSQLInputString( survey_name.trim() ) + "'";
            }
            columns = columns + ",survey_version";
            values = values + "," + survey_version;

            if (survey_owner != null) {
                columns = columns + ",survey_owner";
                values = values + ",'" + MiscUtil.prepareSQLInputString(survey_owner.trim()) + "'";
            }

            // -1 is the sentinel for "no client code". Zero and other negative values are inserted
            // as given.
            if (client_code != -1) {
                columns = columns + ",client_code";
                values = values + "," + client_code;
            }

            if (description != null) {
                columns = columns + ",description";
                values = values + ",'" + ( MiscUtil.prepareSQLInputString(description.trim())) + "'";
            }

            if (survey_type_code != null) {
                columns = columns + ",survey_type_code";
                values = values + ",'" + ( MiscUtil.prepareSQLInputString(survey_type_code.trim()) ) + "'";
            }

            columns = columns + ")";
            values = values + ")";

            sql = sql + columns + values + " ";

            // A row count other than one becomes error text rather than an exception. A database
            // error instead goes to the catch block, and its message is appended to whatever error
            // text is already there.
            int rowsChanged = stmt.executeUpdate(sql);
            if (rowsChanged != 1) {
                error_message = " ERROR: " + rowsChanged + " rows were changed. ";
            }
            else {
                log.info("Inserted Survey " + survey_id + " Version " + survey_version + " " + survey_name + " for " + user);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace( new PrintWriter(sw));
            log.error("insertSurvey - Error: " + e.getMessage() + "\n\r" + " Database: " + "CAMERA" + " User: " + user + " \n\r" + " Query : " + sql + " \n\r" + sw.getBuffer().toString());
            error_message += e.getMessage();
        }
        finally {
            if (rs != null) {
                try {
                    rs.close();
                }
                catch (Exception ignored2){ }
             }
             if (stmt != null) {
                  try {
                        stmt.close();
                  }
                  catch (Exception ignored1) { }
             }
             if (conn != null) {
                  try {
                    conn.close();
                  }
                  catch (Exception ignored1) { }
             }
        }

        return error_message;
    }

     /**
      * Builds an UPDATE on surveys in the "CAMERA" data source, keyed only by survey_id. It always
      * stamps updated_datetime with the current time. It then adds one SET clause for each
      * supplied field: strings that are not null, and survey_version and client_code that are not
      * -1. It returns "" only when exactly one row changed. The order in which clauses are added
      * does not matter, because each one starts with a comma after the fixed timestamp clause.
      */
     public static String updateSurvey(int survey_id, String survey_name, int survey_version, String survey_owner, int client_code, String description, String xml_text, String survey_type_code, String username ){
         String error_message = "";
         Connection conn = null;
         Statement stmt = null;
         ResultSet rs = null;
         String sql = "";
         try{
             conn = DBConnectionFactory
                     .getAuditedConnection(username, "CAMERA");
             stmt = conn.createStatement();
             // The timestamp comes from the application server's clock in its default time zone,
             // not from the database clock.
             Timestamp now = new Timestamp(System.currentTimeMillis());
             // Formats month/day/year and 24-hour time so the text can be parsed by the to_date
             // mask 'mm/dd/yyyy HH24:MI:SS' in the statement below.
             SimpleDateFormat sdf = new SimpleDateFormat("MM'/'dd'/'yyyy  HH':'mm':'ss");

             sql = "UPDATE surveys SET updated_datetime = to_date('" + sdf.format(now) + "' , 'mm/dd/yyyy HH24:MI:SS') ";
                if (survey_name != null) {
                    sql = sql + ", survey_name =" + "'" + MiscUtil.prepareSQLInputString(survey_name.trim()) + "'";
                }


                // Unlike insertSurvey, survey_version here is optional, and -1 means leave the
                // stored version unchanged.
                if (survey_version != -1) {

                    sql = sql + ", survey_version =" + " " + survey_version + " ";
                }

                if (survey_owner != null) {

                    sql = sql + ", survey_owner =" +  " '" + MiscUtil.prepareSQLInputString(survey_owner.trim()) + "' ";
                }

                if (client_code != -1) {
                    sql = sql + ", client_code = " + client_code + " ";
                }


                if (description != null) {

                    sql = sql + ", description =" + "'" +  ( MiscUtil.prepareSQLInputString(description.trim() )) + "'" ;
                }

                if (survey_type_code != null) {

                    sql = sql + ", survey_type_code =" + "'" + ( MiscUtil.prepareSQLInputString(survey_type_code.trim() )) + "'" ;
                }

                // Worked example: survey_id 7 with only description "x" supplied produces "UPDATE
                // surveys SET updated_datetime = to_date('…' , 'mm/dd/yyyy HH24:MI:SS') ,
                // description ='x' where survey_id = 7 ", with the description as prepared by
                // MiscUtil. An unknown id changes zero rows, and the returned text then reports "0
                // rows were changed".
                sql = sql + " where survey_id = " + survey_id + " ";

                log.info("Attempting to Update Survey " + survey_id + ".");
                int rowsChanged = stmt.executeUpdate(sql);
                if (rowsChanged != 1) {
                    error_message = " ERROR: " + rowsChanged + " rows were changed. ";
                }
                else {
                    log.info("Updated Survey " + survey_id + " " + survey_name + " for " + username);
                }
         }
         catch (Exception e) {
             e.printStackTrace();
             StringWriter sw = new StringWriter();
             e.printStackTrace( new PrintWriter(sw));
             log.error("updateSurvey - Error: " + e.getMessage() + "\n\r" + " Database: " + "CAMERA" + " User: " + username + " \n\r" + " Query : " + sql + " \n\r" + sw.getBuffer().toString());
             error_message += e.getMessage();
         }
         finally {
             if (rs != null) {
                 try {
                     rs.close();
                 }
                 catch (Exception ignored2){ }
              }
              if (stmt != null) {
                   try {
                         stmt.close();
                   }
                   catch (Exception ignored1) { }
              }
              if (conn != null) {
                   try {
                     conn.close();
                   }
                   catch (Exception ignored1) { }
              }
         }
         return error_message;
    }

    /**
     * Looks up the default text of one question, using a bind parameter for the id. It returns ""
     * when no row matches. Because JDBC getString returns null for a SQL NULL, a matching row with
     * no text gives null. Failures are logged and rethrown with the message only.
     */
    public static String getQuestionText(String question_id, String database, String user)
               throws Exception {
           Connection conn = null;
           PreparedStatement stmt = null;
           ResultSet rs = null;
           String sql = "";
           String question_text = "";
           try{
               conn = DBConnectionFactory
                       .getAuditedConnection(user, database);
               sql = "SELECT QUESTION_TEXT_DEFAULT FROM QUESTION_REPOSITORY WHERE question_id = ?";
               stmt = conn.prepareStatement(sql);
               stmt.setString(1, question_id);
               rs = stmt.executeQuery();
               // Only the first row is read. If the id were duplicated in the table, any further
               // rows would be ignored.
               if (rs.next()){
            	   question_text = rs.getString("QUESTION_TEXT_DEFAULT");
               }
               else{
            	   question_text = "";
               }    
              
           }
           catch (Exception e) {
               e.printStackTrace();
               StringWriter sw = new StringWriter();
               e.printStackTrace( new PrintWriter(sw));
               log.error("getNumberOfParameters - Error: " + e.getMessage() + "\n\r" + " Database: " + database + " User: " + user + " \n\r" + " Query : " + sql + " \n\r" + sw.getBuffer().toString());
               throw new Exception(e.getMessage());
           }
           finally {
               if (rs != null) {
                   try {
                       rs.close();
                   }
                   catch (Exception ignored2){ }
                }
                if (stmt != null) {
                     try {
                           stmt.close();
                     }
                     catch (Exception ignored1) { }
                }
                if (conn != null) {
                     try {
                       conn.close();
                     }
                     catch (Exception ignored1) { }
                }
           }
           return question_text;
       }
    
    /**
     * Counts the QUESTION_PARAMETERS rows for a question, leaving out parameter_no 0, and returns
     * the count as a String. A COUNT(*) query without GROUP BY always returns one row, so a
     * question with no parameters yields "0", not "". The String form matches the no_of_parameters
     * argument of the matching-question lookups.
     */
    public static String getNumberOfParameters(int question_id, String database, String user)
                throws Exception {
            Connection conn = null;
            Statement stmt = null;
            ResultSet rs = null;
            String sql = "";
            String no_params = "";
            try{
                conn = DBConnectionFactory
                        .getAuditedConnection(user, database);
                stmt = conn.createStatement();
                // question_id is an int, so it is concatenated directly into the SQL text.
                sql = "SELECT COUNT(*) no_parameters FROM QUESTION_PARAMETERS WHERE question_id = " + question_id + " AND parameter_no <> 0";
                rs = stmt.executeQuery(sql);
                if (rs.next()){
                    no_params = rs.getString("no_parameters");
                }
                else{
                    no_params = "";
                }    
               
            }
            catch (Exception e) {
                e.printStackTrace();
                StringWriter sw = new StringWriter();
                e.printStackTrace( new PrintWriter(sw));
                log.error("getNumberOfParameters - Error: " + e.getMessage() + "\n\r" + " Database: " + database + " User: " + user + " \n\r" + " Query : " + sql + " \n\r" + sw.getBuffer().toString());
                throw new Exception(e.getMessage());
            }
            finally {
                if (rs != null) {
                    try {
                        rs.close();
                    }
                    catch (Exception ignored2){ }
                 }
                 if (stmt != null) {
                      try {
                            stmt.close();
                      }
                      catch (Exception ignored1) { }
                 }
                 if (conn != null) {
                      try {
                        conn.close();
                      }
                      catch (Exception ignored1) { }
                 }
            }
            return no_params;
        }
    
    /**
     * Finds the ids of other questions whose normalised default text equals question_text and
     * whose number of distinct parameter numbers equals no_of_parameters. LOWER and
     * strip_non_alpha_numeric are applied only to the stored column, not to the bound value. The
     * caller must therefore pass text already normalised in the same way, or nothing will match.
     */
    public static Vector getMatchingQuestionIds(String question_id, String question_text, String no_of_parameters, String database, String user)
            throws Exception {
        Vector question_ids = new Vector();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = "";
        try{
            conn = DBConnectionFactory
                    .getAuditedConnection(user, database);
            // "(+)=" is an Oracle outer join, so questions with no parameter rows are kept. For
            // them, the joined parameter_no is null, and COUNT(DISTINCT) ignores nulls, giving 0.
            // COUNT(DISTINCT parameter_no) also counts a parameter_no of 0 if one exists, which
            // getNumberOfParameters leaves out.
            sql = "SELECT qr.question_id FROM " + 
            	  "QUESTION_REPOSITORY qr, question_parameters qp " +
            	  "WHERE  qr.question_id != ? " +
            	  "AND LOWER(strip_non_alpha_numeric(QUESTION_TEXT_DEFAULT)) = ? " +
            	  "AND qp.question_id (+)= qr.question_id " +
            	  "GROUP BY qr.question_id " +
            	  "HAVING COUNT(DISTINCT parameter_no) = ? ";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, question_id);
            stmt.setString(2, question_text);
            // The count is bound as a String, and the database compares it with the numeric result
            // of COUNT in the HAVING clause.
            stmt.setString(3, no_of_parameters);

            rs = stmt.executeQuery();
            while(rs.next()){
            question_ids.addElement(rs.getString("question_id"));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace( new PrintWriter(sw));
            log.error("getNumberOfParameters - Error: " + e.getMessage() + "\n\r" + " Database: " + database + " User: " + user + " \n\r" + " Query : " + sql + " \n\r" + sw.getBuffer().toString());
            throw new Exception(e.getMessage());
        }
        finally {
            if (rs != null) {
                try {
                    rs.close();
                }
                catch (Exception ignored2){ }
             }
             if (stmt != null) {
                  try {
                        stmt.close();
                  }
                  catch (Exception ignored1) { }
             }
             if (conn != null) {
                  try {
                    conn.close();
                  }
                  catch (Exception ignored1) { }
             }            
        }
        return question_ids;
    }
    
    
    /**
     * Searches QUESTION_REPOSITORY_HISTORY for rows whose normalised text matches question_text.
     * The same_id flag picks one of two queries. When true, only history rows for this same id are
     * considered, grouped by id and filtered by parameter count, so each id appears at most once.
     * When false, rows for other ids are matched on text alone, with no grouping, so one id can
     * appear once for each matching history row.
     */
    public static Vector getMatchingQuestionIdsHistory(String question_id, String question_text, String no_of_parameters, boolean same_id, String database, String user)
            throws Exception {
        Vector question_ids = new Vector();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = "";
        try{
            conn = DBConnectionFactory
                    .getAuditedConnection(user, database);
            sql = "";
            String compare_operator = "!=";
            // compare_operator is set from the flag and spliced into the SQL text. Only "=" and
            // "!=" can reach the statement.
            if (same_id) {
            	compare_operator = "=";
                sql = "SELECT qrh.question_id FROM " + 
            	  "QUESTION_REPOSITORY_HISTORY qrh, question_parameters qp " +
            	  "WHERE  qrh.question_id " + compare_operator + " ? " +
            	  "AND LOWER(strip_non_alpha_numeric(QUESTION_TEXT_DEFAULT)) = ? " +
            	  "AND qp.question_id (+)= qrh.question_id " +
            	  "GROUP BY qrh.question_id " +
            	  "HAVING COUNT(DISTINCT parameter_no) = ? ";
            }
            else {
                sql = "SELECT question_id FROM " + 
            	  "QUESTION_REPOSITORY_HISTORY " +
            	  "WHERE  question_id " + compare_operator + " ? AND " +
            	  "lower(strip_non_alpha_numeric(QUESTION_TEXT_DEFAULT)) = ? ";
            }
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, question_id);
            stmt.setString(2, question_text);
            // Only the same_id query has a third placeholder. Binding it for the two-placeholder
            // query would make setString fail with an index error.
            if (same_id) {
            	stmt.setString(3, no_of_parameters);
            }
            rs = stmt.executeQuery();
            while(rs.next()){
            question_ids.addElement(rs.getString("question_id"));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace( new PrintWriter(sw));
            log.error("getNumberOfParameters - Error: " + e.getMessage() + "\n\r" + " Database: " + database + " User: " + user + " \n\r" + " Query : " + sql + " \n\r" + sw.getBuffer().toString());
            throw new Exception(e.getMessage());
        }
        finally {
            if (rs != null) {
                try {
                    rs.close();
                }
                catch (Exception ignored2){ }
             }
             if (stmt != null) {
                  try {
                        stmt.close();
                  }
                  catch (Exception ignored1) { }
             }
             if (conn != null) {
                  try {
                    conn.close();
                  }
                  catch (Exception ignored1) { }
             }            
        }
        return question_ids;
    }
    
    
    /**
     * For events that carry the given survey_id but whose event_name differs from survey_title,
     * returns one "program label: event name" string per event. The event is linked to its program
     * through program_elements. For example, a program labelled "Spring" with an event named "Old
     * Title" gives "Spring: Old Title". Events not linked to any program are left out, because all
     * the joins are inner joins.
     */
    public static Vector getNonMatchingProgramNames(String survey_instance_id, String survey_title, String database, String user)
            throws Exception {
        Vector program_ids = new Vector();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = "";
        try{
            conn = DBConnectionFactory
                    .getAuditedConnection(user, database);
            sql = "SELECT  e2.event_label as program, e1.event_name as survey_title from events e1, program_elements, events e2 " +
            	  "WHERE e1.survey_id = ? " +
            	  "AND e1.event_name != ? " + 
            	  "AND e1.event_id = program_elements.element_event_id " + 
            	  "AND e2.event_id = program_elements.program_event_id";
            stmt = conn.prepareStatement(sql);
            // The survey_id column is bound with a String. The survey instance id is passed
            // through unchanged, without converting it to a number.
            stmt.setString(1, survey_instance_id);
            stmt.setString(2, survey_title);
            
            rs = stmt.executeQuery();
            while(rs.next()){
            program_ids.addElement(rs.getString("program") + ": " +rs.getString("survey_title"));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace( new PrintWriter(sw));
            log.error("getNumberOfParameters - Error: " + e.getMessage() + "\n\r" + " Database: " + database + " User: " + user + " \n\r" + " Query : " + sql + " \n\r" + sw.getBuffer().toString());
            throw new Exception(e.getMessage());
        }
        finally {
            if (rs != null) {
                try {
                    rs.close();
                }
                catch (Exception ignored2){ }
             }
             if (stmt != null) {
                  try {
                        stmt.close();
                  }
                  catch (Exception ignored1) { }
             }
             if (conn != null) {
                  try {
                    conn.close();
                  }
                  catch (Exception ignored1) { }
             }            
        }
        return program_ids;
    }

    /**
     * Returns the highest numeric version among the folders found by
     * getVersionNumbersForSurveyBook, or -1 when there are none. Versions are compared as ints, so
     * "10" beats "9". Suffixes that are not numbers are skipped by the empty catch. For example,
     * "2", "10" and "beta" give 10.
     */
    public static int getMaxVersionNumberForSurveyBook( int environment, int survey_id){
    	int max_version = -1;
        Vector versions = getVersionNumbersForSurveyBook( environment, survey_id );
        if (versions != null && versions.size()>0) {
        	for(int i=0; i<versions.size(); i++) {
        		try {
        			int current_version = Integer.parseInt((String)versions.elementAt(i));
        			if (current_version > max_version) {
        				max_version = current_version;
        			}
        		} catch( Exception e ) {
        		}
        	}
        }
    	return max_version;
    }



    /**
     * Reads the survey_version stored in the surveys table of the environment's TX data source. It
     * returns -1 when the survey has no row. The audited connection is requested with an empty
     * user name. Errors are logged and rethrown with the message only.
     */
    public static int getSurveyBookLoadedVersion( int environment, int survey_id ) throws Exception {
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        String sql = "";
        int version = -1;
        try{
            conn = DBConnectionFactory
                    .getAuditedConnection("", EnvironmentConstants.getTXDataSource( environment ));
            stmt = conn.createStatement();
            sql = "SELECT survey_version FROM surveys where survey_id = " + survey_id;

            rs = stmt.executeQuery(sql);
            // Only the first row is read. If the survey_version column is SQL NULL, JDBC getInt
            // returns 0, not -1.
            if (rs.next()){
            	version = rs.getInt("survey_version");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace( new PrintWriter(sw));
            log.error("getSurveyBookLoadedVersion - Error: " + e.getMessage() + "\n\r" + " Database: " + EnvironmentConstants.getTXDataSource( environment ) + " \n\r" + " Query : " + sql + " \n\r" + sw.getBuffer().toString());
            throw new Exception(e.getMessage());
        }
        finally {
            if (rs != null) {
                try {
                    rs.close();
                }
                catch (Exception ignored2){ }
             }
             if (stmt != null) {
                  try {
                        stmt.close();
                  }
                  catch (Exception ignored1) { }
             }
             if (conn != null) {
                  try {
                    conn.close();
                  }
                  catch (Exception ignored1) { }
             }
        }
    	return version;
    }
    /**
     * Lists the folder for survey_id under the environment's survey directory. For each subfolder
     * named "version_" plus a suffix that holds a file named "Survey" plus the id plus ".xml", it
     * returns the suffix. For example, survey 42 with version_3/Survey42.xml yields "3". Folders
     * without that exact book file are skipped. A missing survey folder gives an empty Vector.
     * Results come in File.list order, not sorted.
     */
    public static Vector getVersionNumbersForSurveyBook( int environment, int survey_id ){
        log.debug("----> Entering getVersionNumbersForSurveyBook(int environment, int survey_id)");
        log.debug("Searching for Versions of Survey " + survey_id + " on " + EnvironmentConstants.getDisplayName(environment));
        Vector versions = new Vector();
        String survey_directory = EnvironmentConstants.getSurveyDirectory( environment) + File.separator + survey_id;
        File survey_directory_file = new File(survey_directory);
        if (!survey_directory_file.exists()){
            log.debug("Survey Directory " + survey_directory + " doesn't exists. Empty Vector Returned." );
            return new Vector();
        }
        log.debug("Looking for Survey Books in " + survey_directory );
        // exists() is also true for a plain file. In that case list returns null, and reading its
        // length below throws a NullPointerException to the caller.
        String[] version_dirs = survey_directory_file.list();
        for (int index = 0; index < version_dirs.length; index++) {
             File current_version_dir = new File(survey_directory + File.separator + version_dirs[index]);
             log.debug("Found " + current_version_dir.getPath() + " in survey directory");
             if (current_version_dir.isDirectory()) {
                 if (version_dirs[index].startsWith("version_")) {
                     File xml_book = new File(survey_directory + File.separator + version_dirs[index] + File.separator + "Survey" + survey_id + ".xml");
                     log.debug("Examining Folder: " + survey_directory + File.separator + version_dirs[index]);
                     if (xml_book.isFile()) {
                         // substring(8) removes the eight characters of "version_". A folder named
                         // exactly "version_" would contribute "", which
                         // getMaxVersionNumberForSurveyBook then skips as not a number.
                         versions.addElement(version_dirs[index].substring(8,version_dirs[index].length()));
                         log.debug("Found XML Book, Adding " + version_dirs[index] + " to version list.");
                     }
                     else {
                         log.debug("XML Book not found in " + survey_directory + File.separator + version_dirs[index] + ".");
                     }
                 }
             }

        }
        log.debug("----> Exiting getVersionNumbersForSurveyBook(int environment, int survey_id)");
        return versions;
    }

    /**
     * Returns the distinct, non-null module_id values recorded in SURVEY_CONTENT for one survey
     * version, as Strings in database order. It uses a plain connection rather than an audited
     * one. Errors are logged and not thrown, so an empty Vector can mean either no modules or a
     * failed query.
     */
    public static Vector chaptersInSurveyBook( int environment, int survey_id, int version_no ){
    	Vector chapter_survey_ids = new Vector();
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        try{
        	conn = DBConnectionFactory
            .getConnection( EnvironmentConstants.getTXDataSource( environment ) );
            stmt = conn.createStatement();
            String sql = "SELECT distinct module_id from SURVEY_CONTENT where survey_id = " + survey_id + " and survey_version_no = " + version_no + " AND module_id is not null";
            log.debug("sql="+sql);
            // execute followed by getResultSet is used instead of executeQuery. Both give the same
            // single result set for a SELECT.
            stmt.execute(sql);
            rs = stmt.getResultSet();
            while (rs.next()) {
            	chapter_survey_ids.addElement(rs.getString("module_id"));
            }
        } catch( Exception e ) {
            e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace( new PrintWriter(sw));
            log.error("doesSurveyExist - Error: " + e.getMessage() + "\n\r" + 
                      " User: \n\r" + 
                      sw.getBuffer().toString());
        }
        finally {
            if (rs != null) {
                try {
                    rs.close();
                }
                catch (Exception ignored2){ }
             }
             if (stmt != null) {
                  try {
                        stmt.close();
                  }
                  catch (Exception ignored1) { }
             }
             if (conn != null) {
                  try {
                    conn.close();
                  }
                  catch (Exception ignored1) { }
             }
        }
        
   
        return chapter_survey_ids;
            
    }
    /**
     * Copies the folder for one version of a survey into the target environment's folder for that
     * survey, creating that folder first if needed. It returns whatever text
     * FileUtil.copyDirectoryAndSubDirectories reports. If the source version folder does not
     * exist, it returns an error sentence instead and copies nothing.
     */
    public static String promoteSurveyBook( int from_environment, int to_environment, int survey_id, int version_no) {
        log.info("About to promote Survey " + survey_id + " version " + version_no + " from " + EnvironmentConstants.getDisplayName(from_environment)+ " to " + EnvironmentConstants.getDisplayName(to_environment));
        // The source path includes the version folder, while the destination stops at the survey
        // folder. The copy therefore lands under the survey's folder in the target environment.
        String source_path = EnvironmentConstants.getSurveyDirectory( from_environment) + File.separator + survey_id + File.separator + "version_" + version_no ;
        String destination_path = EnvironmentConstants.getSurveyDirectory( to_environment) + File.separator + survey_id;
        File source_path_file = new File(source_path);
        File destination_path_file = new File(destination_path);
        if (!source_path_file.exists()) {
            return "Could not promote " + source_path + " becuase it doesn't exist!";
        }
        if (!destination_path_file.exists()) {
            // The result of mkdirs is not checked. If the folder cannot be created, any problem
            // shows up only in the copy's result text.
            destination_path_file.mkdirs();
        }
        String results = FileUtil.copyDirectoryAndSubDirectories( source_path_file, destination_path_file);
        return results;
    }
    
    /**
     * Returns the event_id values, as Strings, of the events that belong to the given survey and
     * are listed as elements of the given program. It connects through the environment's database
     * connection pool rather than the TX data source. Errors are logged in short form, and the ids
     * collected so far are returned.
     */
    public static ArrayList getEventIdsForSurveyBookInProgram(int survey_id, int program_event_id, int environment) {
    	ArrayList eventIds = new ArrayList();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
    	try {
            conn = DBConnectionFactory.getConnection(EnvironmentConstants.getDatabaseConnectionPool(environment));
        	// SELECT * fetches every column, but only event_id is read from each row.
        	String sql = "SELECT * " +
        				 "FROM events " +
        				 "WHERE survey_id = ? " +
        				 "AND event_id in (" +
        				 "SELECT element_event_id " +
        				 "FROM program_elements " + 
        				 "WHERE program_event_id = ?" + 
        				 ")";
        	pstmt = conn.prepareStatement(sql);
            pstmt.setInt(1, survey_id);
            pstmt.setInt(2, program_event_id);
            rs = pstmt.executeQuery();
            while (rs.next()) {
            	eventIds.add(rs.getString("event_id"));
            }
    	} catch(Exception e) {
    		log.error("Error in SurveyBookDBCalls.getEventIdsForSurveyBookInProgram(): " + e.toString());
    	} finally {
            if (rs != null) {
                try {
                    rs.close();
                }
                catch (Exception ignored) { }
            }
            if (pstmt != null) {
                try {
                    pstmt.close();
                }
                catch (Exception ignored) { }
            }
            if (conn != null) {
                try {
                    conn.close();
                }
                catch (Exception ignored) { }
            }
    	}
    	return eventIds;
    }
    
    /**
     * Reports whether an events row exists with the given id and event_type 'P'. Any error is
     * logged and returns false, so false does not tell a missing program apart from a failed
     * lookup.
     */
    public static boolean doesProgramEventExist(int environment, int program_event_id) {
    	boolean doesProgramExist = false; 
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
    	try {
            conn = DBConnectionFactory.getConnection(EnvironmentConstants.getDatabaseConnectionPool(environment));
        	String sql = "SELECT * " +
        				 "FROM events " +
        				 "WHERE event_type = 'P' " +
        				 "AND event_id = ?";
        	pstmt = conn.prepareStatement(sql);
            pstmt.setInt(1, program_event_id);
            rs = pstmt.executeQuery();
            if (rs.next()) {
            	doesProgramExist = true;
            }         
    	} catch(Exception e) {
    		log.error("Error in SurveyBookDBCalls.doesProgramEventExist(): " + e.toString());
    	} finally {
            if (rs != null) {
                try {
                    rs.close();
                }
                catch (Exception ignored) { }
            }
            if (pstmt != null) {
                try {
                    pstmt.close();
                }
                catch (Exception ignored) { }
            }
            if (conn != null) {
                try {
                    conn.close();
                }
                catch (Exception ignored) { }
            }
    	}
    	return doesProgramExist;
    }
    
	/**
	 * Asks a server to refresh one survey by writing an HTTP/1.1 GET request with the ids in the
	 * query string, for example "pid=5&trxid=1&eid=9&bid=42&refreshSurvey=refreshSurvey". The
	 * socket is closed right after sending, and no reply is read. The result is "" if the request
	 * was written, or "Error: " plus the exception if connecting or writing failed. An empty
	 * result does not show that the server acted on the request.
	 */
	public static String refreshSurveyBook(String cgi_action, String server, int port, String survey_id, String program_event_id, String event_id) {
		Socket s = null;
		String response = "";
		// trxid is always sent as "1"
		String entity_body = 
			"pid=" + URLEncoder.encode(program_event_id) + 
			"&trxid=" + URLEncoder.encode("1") +						
			"&eid=" + URLEncoder.encode(event_id) +
			"&bid=" + URLEncoder.encode(survey_id) +
			"&refreshSurvey=" + URLEncoder.encode("refreshSurvey");

		try {
			s = new Socket(server, port);
			PrintWriter out = new PrintWriter(s.getOutputStream());
			// The query string is attached to the GET line. The Host header and the blank line
			// after it end the request headers, and no body is sent.
			String message = "GET " + cgi_action + "?" + entity_body + " HTTP/1.1\r\n" +
				"Host: " + server + " \r\n\r\n";
			log.info(message);
			out.print(message);
			out.flush();
			// Closing right after the flush drops the connection before any reply arrives. The
			// caller only learns whether sending succeeded.
			s.close();
		}
		catch (Exception e) {
			response = "Error: " + e;
			if (s != null) {
				try {
					s.close();
				} catch (IOException e1) {					
				}
			}
		}
		
		return response;

	}
    /**
     * Sends survey_id as a form field "bid" in an HTTP/1.0 POST to cgi_action, then closes the
     * socket without reading a reply. It returns "" after a successful send, or "Error: " plus the
     * exception. The header lines end with a bare "\n", and a blank line separates them from the
     * body.
     */
    public static String refreshCachedContent(String cgi_action, String server, int port, String survey_id) {
			Socket s = null;
			String response = "";
			// URLEncoder output contains only ASCII characters, so entity_body.length() below
			// equals the body's byte count for the Content-length header. For example, an id of
			// "42" gives the body "bid=42" and a length of 6.
			String entity_body = "bid=" + URLEncoder.encode(survey_id);
			try {
				s = new Socket(server, port);
				PrintWriter out = new PrintWriter(s.getOutputStream());
				out.print(
					"POST " + cgi_action + " HTTP/1.0\n" +
					"Content-type: application/x-www-form-urlencoded\n" +
					"Content-length: " + entity_body.length() + "\n\n" + 
					entity_body
				);
				out.flush();
				s.close();
			}catch(Exception e) {
				response="Error: " + e;
				if(s!=null) {
					try {s.close();}
					catch(IOException e1){}
				}
			}
			return response;
		}
}

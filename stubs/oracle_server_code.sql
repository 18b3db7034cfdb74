-- STAND-IN, not the real thing: the Oracle server code that the project's SQL calls (PL/SQL packages, the
-- function strip_non_alpha_numeric and Oracle Text's CONTAINS), written for the H2 database in Oracle mode that
-- stands in for Oracle in the tests and when trying the library. Each package is a schema, each of its
-- procedures and functions a Java alias that does the work on the tables of tallavo_common.sql and
-- sql_dictionary.sql. On Oracle the real packages, functions and Oracle Text are used and this script is not run.

-- PersonsDML.setDispositionCode(tallavo_id, disposition_code, source, user): records the disposition on the person
CREATE SCHEMA IF NOT EXISTS PersonsDML;
CREATE ALIAS PersonsDML.setDispositionCode AS $$
void setDispositionCode(java.sql.Connection conn, int tallavoId, String dispositionCode, String source, String user)
        throws java.sql.SQLException {
    java.sql.PreparedStatement stmt = conn.prepareStatement(
            "UPDATE persons SET disposition_code = ?, source_code = ?, updated_user = ? WHERE tallavo_id = ?");
    stmt.setString(1, dispositionCode);
    stmt.setString(2, source);
    stmt.setString(3, user);
    stmt.setInt(4, tallavoId);
    stmt.executeUpdate();
    stmt.close();
}
$$;

-- PersonDetailDML.refresh_person_detail(tallavo_id, source, user): copies the person's disposition into PERSON_DETAIL
CREATE SCHEMA IF NOT EXISTS PersonDetailDML;
CREATE ALIAS PersonDetailDML.refresh_person_detail AS $$
void refreshPersonDetail(java.sql.Connection conn, int tallavoId, String source, String user)
        throws java.sql.SQLException {
    java.sql.PreparedStatement stmt = conn.prepareStatement(
            "UPDATE person_detail SET disposition_code = (SELECT disposition_code FROM persons WHERE tallavo_id = ?), "
            + "updated_user = ?, updated_datetime = SYSDATE WHERE tallavo_id = ?");
    stmt.setInt(1, tallavoId);
    stmt.setString(2, user);
    stmt.setInt(3, tallavoId);
    stmt.executeUpdate();
    stmt.close();
}
$$;

-- survey_load.survey_book.book_loaded(survey_id, version_no): 'Y' when SURVEY_CONTENT holds that version, else 'N'
-- (the database itself must be named survey_load for the three-part name to resolve)
CREATE SCHEMA IF NOT EXISTS survey_book;
CREATE ALIAS survey_book.book_loaded AS $$
String bookLoaded(java.sql.Connection conn, int surveyId, int versionNo) throws java.sql.SQLException {
    java.sql.PreparedStatement stmt = conn.prepareStatement(
            "SELECT count(*) FROM survey_content WHERE survey_id = ? AND survey_version_no = ?");
    stmt.setInt(1, surveyId);
    stmt.setInt(2, versionNo);
    java.sql.ResultSet rs = stmt.executeQuery();
    rs.next();
    String loaded = rs.getInt(1) > 0 ? "Y" : "N";
    stmt.close();
    return loaded;
}
$$;

-- sql_util.get_sql(sql_name, format): the SQL text stored in SQL_DICTIONARY under that name, null when there is none
CREATE SCHEMA IF NOT EXISTS sql_util;
CREATE ALIAS sql_util.get_sql AS $$
String getSql(java.sql.Connection conn, String sqlName, String format) throws java.sql.SQLException {
    java.sql.PreparedStatement stmt = conn.prepareStatement("SELECT sql_text FROM sql_dictionary WHERE sql_name = ?");
    stmt.setString(1, sqlName);
    java.sql.ResultSet rs = stmt.executeQuery();
    String sql = rs.next() ? rs.getString(1) : null;
    stmt.close();
    return sql;
}
$$;

-- strip_non_alpha_numeric(text): the text less every character that is not a letter or a digit, by the Java
-- side's own rule; its "" for a null is NULL in Oracle mode, so null stays null
CREATE ALIAS strip_non_alpha_numeric FOR 'com.tallavo.common.util.MiscUtil.stripNonAlphaNumeric';

-- Oracle Text's CONTAINS(column, text_query, label): 1 when a word of the column matches the query, case
-- insensitively, with % a wildcard and \ escaping the next character; 0 otherwise
CREATE ALIAS CONTAINS AS $$
int contains(String text, String query, int label) {
    if (text == null || query == null) {
        return 0;
    }
    StringBuilder regex = new StringBuilder();
    for (int i = 0; i < query.length(); i++) {
        char c = query.charAt(i);
        if (c == '\\' && i + 1 < query.length()) {
            regex.append(java.util.regex.Pattern.quote(String.valueOf(query.charAt(++i))));
        } else if (c == '%') {
            regex.append(".*");
        } else {
            regex.append(java.util.regex.Pattern.quote(String.valueOf(c)));
        }
    }
    java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(regex.toString(),
            java.util.regex.Pattern.CASE_INSENSITIVE | java.util.regex.Pattern.UNICODE_CASE);
    String[] words = text.trim().split("\\s+");
    for (int i = 0; i < words.length; i++) {
        if (pattern.matcher(words[i]).matches()) {
            return 1;
        }
    }
    return 0;
}
$$;

-- Oracle's TO_DATE(value, format), which passes over extra spaces in the value where H2's built-in fails
-- (surveys' updated_datetime is written as 'mm/dd/yyyy  HH24:MI:SS' with two spaces). Replacing a built-in
-- needs BUILTIN_ALIAS_OVERRIDE=TRUE on the H2 database URL.
CREATE ALIAS TO_DATE AS $$
java.sql.Timestamp toDate(String value, String format) throws java.text.ParseException {
    if (value == null) {
        return null;
    }
    java.util.regex.Matcher token = java.util.regex.Pattern.compile("(?i)HH24|MI|SS|MM|DD|YYYY|YY").matcher(format);
    StringBuffer pattern = new StringBuffer();
    while (token.find()) {
        String oracle = token.group().toUpperCase();
        token.appendReplacement(pattern, oracle.equals("HH24") ? "HH" : oracle.equals("MI") ? "mm"
                : oracle.equals("MM") ? "MM" : oracle.toLowerCase());
    }
    token.appendTail(pattern);
    return new java.sql.Timestamp(new java.text.SimpleDateFormat(pattern.toString()).parse(value).getTime());
}
$$;

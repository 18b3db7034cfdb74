/*
 * Declares lookups for SQL dictionary records, categories, subscriptions, styles, parameter types
 * and security groups, plus execution of dictionary SQL by name. The run path is getSQL to build a
 * GetSQLCall, then one of the execute overloads. Each overload fetches the text through that call
 * and runs it with the given arguments, returning SQLDictionaryResults.
 */
package com.tallavo.db.trxload.service.dao;

import com.tallavo.db.common.service.dao.IBaseDao;
import com.tallavo.db.trxload.bo.SQLCategory;
import com.tallavo.db.trxload.bo.SQLDictionary;
import com.tallavo.db.trxload.bo.SQLStatusStyle;
import com.tallavo.db.trxload.bo.SQLSubscription;
import com.tallavo.db.trxload.bo.SQLSubscriptionStyle;
import com.tallavo.project.common.exception.UnfoundObjectException;
import com.tallavo.project.trxload.SQLDictionaryResults;

import java.io.PrintWriter;
import java.sql.Clob;
import java.util.List;
import java.util.Map;

/**
 * Interface for SQLDictionaryDao
 */
public interface ISQLDictionaryDao extends IBaseDao {

    /**
     * In SQLDictionarySpringDao the four execute overloads differ only in options. argTypes gives
     * JDBC type codes matched by index to args. selectable or writer is passed on to the results
     * object, and the writer variants leave selectable false.
     */
    public SQLDictionaryResults execute(GetSQLCall callable, Object[] args, boolean selectable) throws UnfoundObjectException;
    public SQLDictionaryResults execute(GetSQLCall callable, Object[] args, int[] argTypes, boolean selectable) throws UnfoundObjectException;
    public SQLDictionaryResults execute(GetSQLCall callable, Object[] args, int[] argTypes, PrintWriter writer) throws UnfoundObjectException;
    public SQLDictionaryResults execute(GetSQLCall callable, Object[] args, PrintWriter writer) throws UnfoundObjectException;

    /**
     * replacementParameters maps regular expressions to literal text applied to the fetched SQL;
     * null means no replacement.
     */
    public GetSQLCall getSQL(String sqlName, Map replacementParameters);

    /**
     * Throws UnfoundObjectException when no record has the name.
     */
    public SQLDictionary findSqlDictionaryByName(String sqlName) throws UnfoundObjectException;

    public SQLDictionary findSqlDictionaryById(int sqlId) throws UnfoundObjectException;

    public List findSqlDictionariesByCategory(String categoryName);

    public List findAllSqlDictionaries();

    public List findAllSqlCategories();

    public SQLCategory findSqlCategoryByName(String categoryName) throws UnfoundObjectException;

    public Clob createClob(String sqlText);
    
    public List findAllSqlSubscriptionGrps(String pTypeCode);
    
    /**
     * The implementation returns null instead of throwing when nothing matches;
     * findSQLStatusStyleByName and findSQLSubscriptionStyleByName behave the same way.
     */
    public SQLSubscription findSQLSubscriptionByName(String pSqlName);
    
    /**
     * The implementation treats the argument as a subscription group name and throws when the
     * group has no subscriptions.
     */
    public List findAllSqlSubscriptionCats(String pSqlName) throws UnfoundObjectException;
    
    public SQLStatusStyle findSQLStatusStyleByName(String pStatusCode);
    
    /**
     * The implementation returns null if the query fails.
     */
    public List findAllSqlParameterTypesByName(String pSqlName);
    
    public SQLSubscriptionStyle findSQLSubscriptionStyleByName(String pSubscriptionName, String pColumnName,
            							String pDisplayName);

    /**
     * The implementation logs a query failure and returns null.
     */
    public List findAllSQLSecurityGroups(String pReportGroup) throws UnfoundObjectException;

}

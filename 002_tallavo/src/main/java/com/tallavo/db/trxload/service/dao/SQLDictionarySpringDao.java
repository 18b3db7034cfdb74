/*
 * Implements the SQL dictionary DAO through two access paths. Mapped entities are read with
 * Hibernate queries through the inherited HibernateTemplate. Dictionary SQL is run, and one
 * listing query read, through the injected JdbcTemplate. The execute overloads chain GetSQLCall,
 * which fetches SQL text, with DynamicQuery, which binds arguments and builds
 * SQLDictionaryResults. Lookups differ on no match: some throw UnfoundObjectException, some return
 * null, and two return null after logging a query exception.
 */
package com.tallavo.db.trxload.service.dao;

import com.tallavo.db.common.service.dao.hibernate.BaseHibernateDao;
import com.tallavo.db.trxload.bo.SQLCategory;
import com.tallavo.db.trxload.bo.SQLDictionary;
import com.tallavo.db.trxload.bo.SQLStatusStyle;
import com.tallavo.db.trxload.bo.SQLSubscription;
import com.tallavo.db.trxload.bo.SQLSubscriptionStyle;
import com.tallavo.project.common.exception.UnfoundObjectException;
import com.tallavo.project.trxload.SQLDictionaryResults;

import java.io.PrintWriter;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.Hibernate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.object.MappingSqlQuery;

/**
 * Dao for sql dictionary.
 */
public class SQLDictionarySpringDao extends BaseHibernateDao implements ISQLDictionaryDao {
	private Logger log = Logger.getLogger(this.getClass());
    /**
     * Injected by setter. getSQL, the execute overloads and findAllSqlDictionaries all dereference
     * it, so it must be set before any of them runs.
     */
    private JdbcTemplate jdbcTemplate = null;


    /**
	 * @return Returns the jdbcTemplate.
	 */
	public JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}

	/**
	 * @param jdbcTemplate The jdbcTemplate to set.
	 */
	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

    /**
     * callable.execute() fetches the SQL text before any statement is prepared, so an unknown name
     * throws UnfoundObjectException first. The template then prepares that text and hands the
     * statement to DynamicQuery, whose return value is cast back.
     */
    public SQLDictionaryResults execute(GetSQLCall callable, Object[] args, boolean selectable) throws UnfoundObjectException {
    	DynamicQuery dq = new DynamicQuery(args);
    	dq.setSelectable(selectable);
    	return (SQLDictionaryResults)getJdbcTemplate().execute(callable.execute(),dq);
    }

    /**
     * Same as the previous overload, with argTypes giving one JDBC type code per argument by
     * index.
     */
    public SQLDictionaryResults execute(GetSQLCall callable, Object[] args, int[] argTypes, boolean selectable) throws UnfoundObjectException {
    	DynamicQuery dq = new DynamicQuery(args);
    	dq.setSelectable(selectable);
    	dq.setParameterTypes(argTypes);
    	return (SQLDictionaryResults)getJdbcTemplate().execute(callable.execute(),dq);
    }    

    /**
     * The writer variants leave selectable at its default of false.
     */
    public SQLDictionaryResults execute(GetSQLCall callable, Object[] args, int[] argTypes, PrintWriter writer) throws UnfoundObjectException {
    	DynamicQuery dq = new DynamicQuery(args);
    	dq.setParameterTypes(argTypes);
    	dq.setWriter(writer);
    	return (SQLDictionaryResults)getJdbcTemplate().execute(callable.execute(),dq);
    }    

    public SQLDictionaryResults execute(GetSQLCall callable, Object[] args, PrintWriter writer) throws UnfoundObjectException {
    	DynamicQuery dq = new DynamicQuery(args);
    	dq.setWriter(writer);
    	return (SQLDictionaryResults)getJdbcTemplate().execute(callable.execute(),dq);
    }
    
    public GetSQLCall getSQL(String sqlName, Map replacementParameters){
    	// A new GetSQLCall, compiled against the template's data source, is built on every call.
    	GetSQLCall callable = new GetSQLCall(getJdbcTemplate().getDataSource());
    	callable.setSqlName(sqlName);
    	// A null map leaves the call's replacement map null, so no replacements are applied.
    	if(replacementParameters!=null)
    		callable.setReplacementParameters(replacementParameters);
    	return callable;
    }

    public List findSqlDictionariesByCategory(String categoryName) {
        // The ? is bound to categoryName and results are sorted by sqlName; no match gives an
        // empty list.
        return getHibernateTemplate().find("from com.tallavo.db.trxload.bo.SQLDictionary d where d.categoryName = ? order by d.sqlName", categoryName);
    }

    public SQLDictionary findSqlDictionaryByName(String sqlName) throws UnfoundObjectException{
        List list = getHibernateTemplate().find(
                "from com.tallavo.db.trxload.bo.SQLDictionary d where d.sqlName = ? order by d.sqlName", sqlName);
        // Only the first row is returned when several records share the name.
        if(list.size()==0){
            throw new UnfoundObjectException("No SQLDictionary record was found with sql name: "+sqlName);
        }
        return (SQLDictionary)list.get(0);
    }

    public SQLDictionary findSqlDictionaryById(int sqlId) throws UnfoundObjectException {
        // Loads by primary key with the boxed id. get yields null when no row exists, which is
        // reported as UnfoundObjectException.
        Object obj = getHibernateTemplate().get(SQLDictionary.class, new Integer(sqlId));
        if(obj==null){
            throw new UnfoundObjectException("No SQLDictionary record was found with sql id: "+sqlId);
        }
        return (SQLDictionary)obj;
    }

    public List findAllSqlDictionaries() {
        // Reads with plain JDBC instead of Hibernate, mapping each row by hand. A new query object
        // is compiled on each call.
        FindAllSqlDictionariesQuery query = new FindAllSqlDictionariesQuery(getJdbcTemplate().getDataSource());
        return query.execute();
    }
    /**
     * Maps one sql_dictionary row to an SQLDictionary. The column names read in mapRow must match
     * the select list in the constructor.
     */
    private class FindAllSqlDictionariesQuery extends MappingSqlQuery {
        public FindAllSqlDictionariesQuery(DataSource ds) {
            super(ds,
                    "select sql_id, sql_name, category_name, public_flag, description, sql_text from sql_dictionary order by sql_name");
            compile();
        }
        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            SQLDictionary sql = new SQLDictionary();
            sql.setSqlId(new Integer(rs.getInt("sql_id")));
            sql.setSqlName(rs.getString("sql_name"));
            sql.setCategoryName(rs.getString("category_name"));
            sql.setPublicFlag(rs.getString("public_flag"));
            sql.setDescription(rs.getString("description"));
            sql.setSqlText(rs.getClob("sql_text"));
            return sql;
        }
    }

    public List findAllSqlCategories() {
        return getHibernateTemplate().find("from com.tallavo.db.trxload.bo.SQLCategory c order by c.categoryName");
    }

    public SQLCategory findSqlCategoryByName(String categoryName) throws UnfoundObjectException{
        // categoryName is used as the entity's identifier, so this is a key lookup and not a
        // query.
        Object obj = getHibernateTemplate().get(SQLCategory.class,categoryName);
        if(obj==null){
            throw new UnfoundObjectException("No SQLCategory exists with category name: "+categoryName); 
        }
        return (SQLCategory)obj;
    }
    
    public Clob createClob(String sqlText){
        // Builds the Clob with Hibernate's helper.
        return Hibernate.createClob(sqlText);
    }

    public List findAllSqlSubscriptionGrps(String pTypeCode) {
        // Filters groups whose groupName equals pTypeCode; no match gives an empty list.
        return getHibernateTemplate().find("from com.tallavo.db.trxload.bo.SQLSubscriptionGroup s where s.groupName = ? ", pTypeCode);    
	}
    
    public SQLSubscription findSQLSubscriptionByName(String pSqlName) {
        
        List retVal = getHibernateTemplate().find("SELECT a FROM com.tallavo.db.trxload.bo.SQLSubscription a " +
                "WHERE a.sqlName = ?",
				pSqlName);
        
        // Returns the first matching subscription, or null when none match.
        if (retVal.size() > 0)
        {
        	return (SQLSubscription)retVal.get(0);
        } else
        {
        	return null;
        }
    }
   
    public List findAllSqlSubscriptionCats(String pGroupName) throws UnfoundObjectException {
    	// Joins subscriptions to the group cross-reference on subscriptionName and keeps those
    	// linked to pGroupName. An empty result throws instead of returning an empty list.
    	List list = getHibernateTemplate().
    	find(" select a FROM com.tallavo.db.trxload.bo.SQLSubscription a, com.tallavo.db.trxload.bo.SQLSubscriptionGroupXref b WHERE b.id.groupName = ? AND a.subscriptionName = b.id.subscriptionName", pGroupName);
        
        if(list.size()==0){
            throw new UnfoundObjectException("No SQLDictionary record was found with sql name: "+pGroupName);
        }
        
        return list;
    }
    
    public SQLStatusStyle findSQLStatusStyleByName(String pStatusCode) {
        
        List retVal = getHibernateTemplate().find("from com.tallavo.db.trxload.bo.SQLStatusStyle s " +
												  "where s.statusCode = ? ", pStatusCode);
        
        // Returns the first style with the status code, or null when none match.
        if (retVal.size() > 0)
        {
        	return (SQLStatusStyle)retVal.get(0);
        } else
        {
        	return null;
        }
    }
    
    public List findAllSqlParameterTypesByName(String pSqlName)
    {    	
    	List list = null;
    	
    	try
    	{
    		// get all parameter types for the 
    		// pSqlName parameter passed in
    		list = getHibernateTemplate().
    						find("SELECT e FROM com.tallavo.db.trxload.bo.SQLDictionary as g, " +
    														  "com.tallavo.db.trxload.bo.SQLParameter as f, " +
    														  "com.tallavo.db.trxload.bo.SQLParameterTypes as e " +
								 "WHERE g.sqlName = ? AND f.id.sqlId = g.sqlId " +
								       "AND e.parameterTypeCode = f.parameterTypeCode " +
								 "ORDER by f.id.occurrenceNo", pSqlName);
    	}
    	catch (Exception e)
    	{
    		// Any failure is logged by message only and the method returns null, so callers must
    		// handle null as well as an empty list.
    		log.error(e.getMessage());	
    	}

    	return list;
    }
    
    public SQLSubscriptionStyle findSQLSubscriptionStyleByName(String pSubscriptionName, String pColumnName,
    											String pDisplayName)
    {    	
    	// The HQL uses named parameters bound from the paramNames and paramValues arrays, which
    	// must stay in the same order.
    	StringBuffer selectStatement = new StringBuffer();
    	
    	selectStatement.append("from com.tallavo.db.trxload.bo.SQLSubscriptionStyle s ");
    	selectStatement.append("where s.id.subscriptionName = :subscriptionName ");
    	selectStatement.append("and s.id.columnName = :columnName ");
    	selectStatement.append("and s.id.displayValue = :displayValue ");
    	
    	String[] paramNames = {"subscriptionName", "columnName", "displayValue"};
    	Object[] paramValues = {StringUtils.replace(pSubscriptionName, "'", "'"), StringUtils.replace(pColumnName, "'", "'"), StringUtils.replace(pDisplayName, "'", "'")};
    	
        List retVal = getHibernateTemplate().findByNamedParam(selectStatement.toString(), paramNames, paramValues);
        
        // Returns the first matching style or null; the three id fields form the match.
        if (retVal.size() > 0)
        {
        	return (SQLSubscriptionStyle)retVal.get(0);
        } else
        {
        	return null;
        }
    }

	public List findAllSQLSecurityGroups(String pReportGroup) throws UnfoundObjectException {
		List list = null;
	
		try
		{
			// Only rows with occurrenceNo greater than zero are returned for the group.
			list = getHibernateTemplate().
				find("from com.tallavo.db.trxload.bo.SQLSecurityGroup s where s.id.groupName = ?" 
						+ " and s.id.occurrenceNo > 0", pReportGroup);
		}
		catch (Exception e)
		{
			// A query failure is logged and null is returned instead of an exception.
			log.error(e.getMessage());
		}
		return list;
	}
}

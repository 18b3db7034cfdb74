package com.tallavo.db.common.service.dao;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

@SuppressWarnings("deprecation")
public class TallavoDaoSupport extends HibernateDaoSupport implements IBaseDao  {
    
	  /**
	   * Stays null until setJdbcTemplate is called; getJdbcTemplate returns whatever was set,
	   * including null.
	   */
	  private JdbcTemplate jdbcTemplate = null;
	  private Logger log = Logger.getLogger(this.getClass());
	  
	  /**
	   * Retrieves the current JdbcTemplate for this DAO
	   * 
	   * @return The current JdbcTemplate
	   */
	  public JdbcTemplate getJdbcTemplate() {
	    return this.jdbcTemplate;
	  }

	  /**
	   * Sets the JdbcTemplate for this DAO
	   * 
	   * @param jdbcTemplate
	   *          the jdbcTemplate to set.
	   */
	  public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
	    this.jdbcTemplate = jdbcTemplate;
	  }
	  
	  /**
	   * All three operations go through the Hibernate template, so it must be configured before
	   * any save, update or delete.
	   */
	  public void saveObject(Object obj) {
		  getHibernateTemplate().save(obj);
	  }

	  public void updateObject(Object obj) {
		  getHibernateTemplate().update(obj);
	  }

	  public void deleteObject(Object obj) {
		  getHibernateTemplate().delete(obj);
	  }
}

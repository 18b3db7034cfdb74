/*
 * Implements the base DAO contract by handing each object straight to Spring's Hibernate template
 * for save, update or delete; the support class needs a session factory set before any call.
 */
package com.tallavo.db.common.service.dao.hibernate;

import com.tallavo.db.common.service.dao.IBaseDao;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class BaseHibernateDao extends HibernateDaoSupport implements IBaseDao {
   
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

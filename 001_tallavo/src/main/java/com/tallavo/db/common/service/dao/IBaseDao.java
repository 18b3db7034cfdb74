/*
 * Contract for saving, updating and deleting any persistent object through one DAO.
 */
package com.tallavo.db.common.service.dao;

public interface IBaseDao {
   
   public void saveObject(Object obj);
   public void updateObject(Object obj);
   public void deleteObject(Object obj);
   
}

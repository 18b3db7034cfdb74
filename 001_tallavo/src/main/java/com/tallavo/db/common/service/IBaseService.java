/*
 * Declares saving, updating and deleting of one object, with no result and no checked exception.
 */
package com.tallavo.db.common.service;

public interface IBaseService {

   public void saveObject(Object obj);
   public void updateObject(Object obj);
   public void deleteObject(Object obj);

}

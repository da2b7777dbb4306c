/*
 * Declares the shared data-source contract: an operation to delete all stored users.
 */
package com.cjj.sungocar.db;

public interface BaseDataSource {

    void deleteAllUsers();
}

package com.cjj.sungocar.db;

import com.cjj.sungocar.db.entity.Message;

import io.reactivex.Flowable;

import java.util.List;

/**
 * DataSource interface to handle users' data.
 */
public interface ChatDataSource extends BaseDataSource {

    /**
     * Returns the messages of a conversation.
     *
     */
     Flowable<List<Message>> getMessages(String conversationId,String id);

     /**
      * Inserts the message, or updates it if a row with the same key already exists.
      */
     void insertOrUpdateUser(Message message);
}

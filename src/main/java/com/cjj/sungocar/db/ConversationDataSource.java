package com.cjj.sungocar.db;

import com.cjj.sungocar.db.entity.Conversation;

public interface ConversationDataSource  extends  BaseDataSource {


    /**
     * Inserts the conversation or updates it if it already exists.
     *
     */
    void insertOrUpdateUser(Conversation message);
}

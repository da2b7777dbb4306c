/*
 * ConversationDataSource backed by the ConversationDao passed to the constructor, which is its
 * only state; insertOrUpdateUser hands the conversation directly to that DAO's insert.
 */
package com.cjj.sungocar.db.p;

import com.cjj.sungocar.db.ConversationDao;
import com.cjj.sungocar.db.ConversationDataSource;
import com.cjj.sungocar.db.entity.Conversation;

public class LocalConversationDataSource implements ConversationDataSource {
    private final ConversationDao mConversationDao;

    public LocalConversationDataSource(ConversationDao conversationDao) {
        mConversationDao = conversationDao;
    }

    @Override
    public void insertOrUpdateUser(Conversation conversation) {
        mConversationDao.insert(conversation);

    }

    @Override
    public void deleteAllUsers() {

    }

}

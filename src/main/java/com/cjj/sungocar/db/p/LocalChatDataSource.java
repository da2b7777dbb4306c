/*
 * ChatDataSource that hands every call to the ChatDao given at construction: reads return the
 * DAO's RxJava Flowable of messages between two ids, and writes go straight to the DAO's insert.
 */
package com.cjj.sungocar.db.p;

import com.cjj.sungocar.db.ChatDao;
import com.cjj.sungocar.db.ChatDataSource;
import com.cjj.sungocar.db.entity.Message;

import io.reactivex.Flowable;

import java.util.List;

public class LocalChatDataSource implements ChatDataSource {

    private final ChatDao mChatDao;

    public LocalChatDataSource(ChatDao chatDao) {
        mChatDao = chatDao;
    }

    @Override
    public Flowable<List<Message>> getMessages(String fromId, String toId) {
        return mChatDao.getMessages(fromId, toId);
    }

    @Override
    public void insertOrUpdateUser(Message message) {
        mChatDao.insert(message);
    }

    @Override
    public void deleteAllUsers() {

    }
}

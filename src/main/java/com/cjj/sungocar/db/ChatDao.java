package com.cjj.sungocar.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.cjj.sungocar.db.entity.Message;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Interface for database access used in chat with user.
 */
@Dao
public interface ChatDao {

    /**
     * Get a message by id.
     *
     * @return the message from the table with a specific id.
     */
    @Query("SELECT * FROM messages WHERE Id = :id")
    Message getUser(String id);

    /**
     * Get the messages of a conversation sent from a specific id.
     *
     * @return the messages ordered by creation time.
     */
    @Query("SELECT * FROM messages WHERE ConversationId = :conversationId and FromId=:fromid Order BY CreateOn LIMIT 30")
    Flowable<List<Message>> getMessages(String conversationId,String fromid);


    /**
     * Get the messages of a conversation created before a given time.
     *
     * @return the earlier messages ordered by creation time.
     */
    @Query("SELECT * FROM (SELECT * FROM messages WHERE CreateOn < :createOn and ConversationId=:conversationId ORDER BY CreateOn Desc LIMIT 10) Order BY CreateOn Asc")
    List<Message> getMoreMessages(String conversationId,String createOn);

    /**
     * Insert a message in the database. If the message already exists, replace it.
     *
     * @param user the message to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Message... user);

    /**
     * Update a message from the database.
     *
     * @param user the message to be updated
     */
    @Update
    void update(Message... user);

    /**
     * Delete all messages of a conversation.
     */
    @Query("DELETE FROM messages WHERE ConversationId = :conversationId")
    void deleteForId(String conversationId);

    /**
     * Delete messages
     */
    @Delete
    void delete(Message... user);


}

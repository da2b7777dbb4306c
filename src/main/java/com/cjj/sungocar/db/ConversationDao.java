package com.cjj.sungocar.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.cjj.sungocar.db.entity.Conversation;

import java.util.List;

/**
 * Interface for database access used in chat with user.
 */
@Dao
public interface ConversationDao {

    /**
     * Returns every conversation regardless of identity.
     */
    @Query("SELECT * FROM conversations")
    List<Conversation> getAllConversations();

    /**
     * Get a conversation by id.
     *
     * @return the conversation from the table with a specific id.
     */
    @Query("SELECT * FROM conversations WHERE Id = :id")
    Conversation getConversation(String id);

    /**
     * Despite the parameter name, type is matched against ConversationId; at most one row is
     * returned even if several match.
     */
    @Query("SELECT * FROM conversations WHERE ConversationId = :type and IdentityID = :identityId LIMIT 1")
    Conversation getConversation(String type,String identityId);

    /**
     * Get all conversations of an identity.
     *
     * @return the conversations with a specific identity id.
     */
    @Query("SELECT * FROM conversations WHERE IdentityId = :fromid")
    List<Conversation> getAllConversations(String fromid);

    /**
     * Insert a conversation in the database. If the conversation already exists, replace it.
     *
     * @param user the conversation to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Conversation... user);

    /**
     * Update a conversation from the database.
     *
     * @param user the conversation to be updated
     */
    @Update
    void update(Conversation... user);

    /**
     * Delete conversations
     */
    @Delete
    void delete(Conversation... conversation);


}

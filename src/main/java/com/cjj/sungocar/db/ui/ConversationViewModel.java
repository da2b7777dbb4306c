/*
 * ViewModel holding the ConversationDataSource supplied by ViewModelFactory, which casts its
 * shared source to this interface before constructing the model.
 */
package com.cjj.sungocar.db.ui;

import android.arch.lifecycle.ViewModel;

import com.cjj.sungocar.db.ConversationDataSource;
import com.cjj.sungocar.db.entity.Conversation;

import java.util.List;

public class ConversationViewModel extends ViewModel {
    private final ConversationDataSource mDataSource;
    private List<Conversation> mConversations;

    public ConversationViewModel(ConversationDataSource dataSource) {
        mDataSource = dataSource;
    }
}

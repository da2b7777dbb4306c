/*
 * Factory that builds either view model from a single shared BaseDataSource, casting that source
 * to the interface the model needs; a source lacking that interface fails with ClassCastException
 * at the cast.
 */
package com.cjj.sungocar.db.ui;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.cjj.sungocar.db.BaseDataSource;
import com.cjj.sungocar.db.ChatDataSource;
import com.cjj.sungocar.db.ConversationDataSource;

// Factory for creating ViewModels
public class ViewModelFactory implements ViewModelProvider.Factory {

    private final BaseDataSource mDataSource;

    public ViewModelFactory(BaseDataSource dataSource) {
        mDataSource = dataSource;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also matches when a supertype of ConversationViewModel is requested, so
        // that check wins before the chat one is tried.
        if (modelClass.isAssignableFrom(ConversationViewModel.class)) {
            return (T) new ConversationViewModel((ConversationDataSource)mDataSource);
        } else if (modelClass.isAssignableFrom(ChatViewModel.class)) {
            return (T) new ChatViewModel((ChatDataSource)mDataSource);
        } else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}

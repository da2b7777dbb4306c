/*
 * ViewModel holding the ChatDataSource that ViewModelFactory casts and supplies, so the source
 * lives as long as this ViewModel.
 */
package com.cjj.sungocar.db.ui;

import android.arch.lifecycle.ViewModel;

import com.cjj.sungocar.db.ChatDataSource;
import com.cjj.sungocar.db.entity.Message;

import java.util.List;

public class ChatViewModel extends ViewModel {

    private final ChatDataSource mDataSource;
    private List<Message> mMessages;

    public ChatViewModel(ChatDataSource dataSource){
        mDataSource = dataSource;
    }
}

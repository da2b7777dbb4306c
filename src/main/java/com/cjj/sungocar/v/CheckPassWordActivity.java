/*
 * Password check screen. The custom PasswordKeyboard sends each key to onInput, which builds the
 * entered password in a buffer and echoes it in the PasswordView. AddCardActivity opens once the
 * buffer length equals the view's password count. input1 is set true in onCreate and again on
 * every tap of the box, so onInput always handles keys for the first buffer.
 */
package com.cjj.sungocar.v;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

/**
 * 验证密码页面
 */
public class CheckPassWordActivity  extends SCBaseActivity implements PasswordKeyboard.OnPasswordInputListener {

    private boolean input1, input2, input3, state;
    private PasswordKeyboard keyboard;
    private StringBuffer mPasswordBuffer1 = new StringBuffer();
    private StringBuffer mPasswordBuffer2 = new StringBuffer();
    private PasswordView password_inputBox1;
    JKToolBar jktbToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        input1 = true;
        input2 = false;
        input3 = false;
        setContentView(R.layout.activity_check_pass_word);
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //添加密码输入框
        password_inputBox1 = (PasswordView)findViewById(R.id.password_inputBox1);
        // onInput compares the buffer length against this count, so changing it changes how many
        // digits trigger the next screen.
        password_inputBox1.setPasswordCount(6);
        password_inputBox1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                input1 = true;
                input2 = false;
                input3 = false;
                // Tapping the box shows the keyboard again and points input back at the first
                // buffer.
                keyboard.setVisibility(View.VISIBLE);
            }
        });

        keyboard = (PasswordKeyboard) findViewById(R.id.keyboard);
        keyboard.setOnPasswordInputListener(this);
        keyboard.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInput(String in) {
        if (input1) {
            // The "删除" key removes the last character; on an empty buffer it does nothing.
            if ("删除".equals(in)) {
                if (mPasswordBuffer1.length() > 0) {
                    mPasswordBuffer1.delete(mPasswordBuffer1.length() - 1, mPasswordBuffer1.length());
                }
            } else if (!"OK".equals(in)) {
                mPasswordBuffer1.append(in);
            }
            password_inputBox1.setPassword(mPasswordBuffer1);
            // Any key that leaves the buffer at exactly six characters starts AddCardActivity,
            // e.g. the sixth digit, an "OK" press at six, or a delete from seven back to six.
            if (mPasswordBuffer1.length() == password_inputBox1.getPasswordCount()) {
                startActivity(new Intent(CheckPassWordActivity.this,AddCardActivity.class));
            }
        }

    }

}

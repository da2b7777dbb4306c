/*
 * Collects a payment password from a custom keyboard and shows it in a six-slot PasswordView; the
 * toolbar's back button closes the screen. The keyboard reports each key to onInput, which edits a
 * buffer and mirrors it into the view while input1 is set. Filling every slot clears input1, so
 * later keys are ignored until the box is tapped again.
 */
package com.cjj.sungocar.v;

import android.os.Bundle;
import android.view.View;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

public class AddCardActivity extends SCBaseActivity implements PasswordKeyboard.OnPasswordInputListener {
    JKToolBar jktbToolBar;
    private PasswordView password_inputBox1;
    private StringBuffer mPasswordBuffer1 = new StringBuffer();
    private StringBuffer mPasswordBuffer2 = new StringBuffer();
    private boolean input1;//第一次输入
    private boolean input2;//第二次输入
    private boolean input3;//第三次输入
    private PasswordKeyboard keyboard;
    private boolean state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        input1=true;
        input2=false;
        input3=false;

        setContentView(R.layout.activity_add_card);

        password_inputBox1 = (PasswordView) findViewById(R.id.password_inputBox1);
        jktbToolBar=findViewById(R.id.jktbToolBar);

        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                finish();
            }

        });

        //密码框1:设置显示6位密码
        password_inputBox1.setPasswordCount(6);
        //开启键盘
        password_inputBox1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                // Re-enter first-entry mode and show the keyboard; the buffer is not cleared, so
                // keys resume after what was already entered.
                input1 = true;
                input2 = false;
                input3 = false;
                keyboard.setVisibility(View.VISIBLE);
            }

        });
        keyboard = (PasswordKeyboard) findViewById(R.id.keyboard);
        keyboard.setOnPasswordInputListener(this);
        keyboard.setVisibility(View.VISIBLE);

    }
    /**
     * 密码输入
     *
     * @params [input]
     * input 输入的字符串
     */
    @Override
    public void onInput(String input) {
        // "删除" removes the last character and does nothing on an empty buffer, "OK" is ignored,
        // and any other key is appended; the view is refreshed after each key.
        if (input1) {
            if ("删除".equals(input)) {
                if (mPasswordBuffer1.length() > 0) {
                    mPasswordBuffer1.delete(mPasswordBuffer1.length() - 1, mPasswordBuffer1.length());
                }
            } else if (!"OK".equals(input)) {
                mPasswordBuffer1.append(input);
            }
            password_inputBox1.setPassword(mPasswordBuffer1);

            // The check is for equality with the slot count: with six slots, the sixth appended
            // key makes length 6 and ends first entry.
            if (mPasswordBuffer1.length() == password_inputBox1.getPasswordCount()) {
                input1 = false;
                input2 = true;

            }
        }

    }
}

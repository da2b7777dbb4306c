/*
 * Takes two six-digit password entries from an on-screen PasswordKeyboard, plus an EditText named
 * phone. The flags input1, input2 and input3 decide where keystrokes go, and tapping a box or the
 * text field switches them. Filling the first box moves input to the second; filling the second
 * hides the keyboard and makes the text field focusable.
 */
package com.cjj.sungocar.v;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.cjj.sungocar.R;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKToolBar;

/**
 * 支付密码
 */
public class SetPassWordActivity extends SCBaseActivity implements  PasswordKeyboard.OnPasswordInputListener{

	JKToolBar jktbToolBar;
	private PasswordView password_inputBox1;
	private PasswordView password_inputBox2;
	private PasswordKeyboard keyboard;
	/**
	 * At most one flag is true at a time; after the second box fills, input1 and input2 are both
	 * false.
	 */
	private boolean input1,input2,input3;
	/**
	 * Digits typed into each box are held here and passed to the views for display.
	 */
	private StringBuffer mPasswordBuffer1 = new StringBuffer();
	private StringBuffer mPasswordBuffer2 = new StringBuffer();
	EditText phone;
	private boolean state;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		input1 = true;
		input2 = false;
		input3 = false;
		setContentView(R.layout.activity_set_pass_word);

		jktbToolBar = findViewById(R.id.jktbToolBar);
		jktbToolBar.setNavigationOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		password_inputBox1= findViewById(R.id.password_inputBox1);
		// The capacity of 6 is also the completion threshold checked in onInput.
		password_inputBox1.setPasswordCount(6);
		password_inputBox1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				input1 = true;
				input2 = false;
				input3 = false;
				phone.clearFocus();
				keyboard.setVisibility(View.VISIBLE);

			}
		});
		keyboard = findViewById(R.id.keyboard);
		keyboard.setOnPasswordInputListener(this);

		phone = findViewById(R.id.phone);
		phone.setCursorVisible(false);
		phone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				input1 = false;
				input2 = false;
				input3= true;
				// Tapping the text field hides the custom keyboard; input3 routes no keystrokes,
				// because onInput checks only input1 and input2.
				keyboard.setVisibility(View.GONE);

			}
		});

		// Initial state: the first box is active and the keyboard is shown.
		phone.clearFocus();
		keyboard.setVisibility(View.VISIBLE);
		password_inputBox2= findViewById(R.id.password_inputBox2);
		password_inputBox2.setPasswordCount(6);
		password_inputBox2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				input1= false;
				input2 = true;
				input3 = false;
				phone.clearFocus();
				keyboard.setVisibility(View.VISIBLE);

			}
		});

	}


	@Override
	public void onInput(String number) {
		// "删除" removes the last character, "OK" is ignored, and any other key text is appended;
		// deleting from an empty buffer does nothing.
		if (input1){
			if("删除".equals(number)){
				if (mPasswordBuffer1.length() > 0) {
					mPasswordBuffer1.delete(mPasswordBuffer1.length() - 1,
							mPasswordBuffer1.length());
				}
			}else if (!"OK".equals(number)){
				mPasswordBuffer1.append(number);
			}
			password_inputBox1.setPassword(mPasswordBuffer1);
			// For example, with "12345" entered, key "6" makes the length 6, so later keys go to
			// the second box.
			if (mPasswordBuffer1.length() == password_inputBox1.getPasswordCount()) {
				input1 = false;
				input2 = true;
			}
		}else  if (input2){
			if("删除".equals(number)){
				if (mPasswordBuffer2.length() > 0) {
					mPasswordBuffer2.delete(mPasswordBuffer2.length() - 1,
							mPasswordBuffer2.length());
				}
			}else if (!"OK".equals(number)){
				mPasswordBuffer2.append(number);
			}
			password_inputBox2.setPassword(mPasswordBuffer2);
			if (mPasswordBuffer2.length() == password_inputBox2.getPasswordCount()) {
				input1 = false;
				input2 = false;

				// Once the second box is full, both flags are false and keys are ignored until a
				// box is tapped again.
				keyboard.setVisibility(View.GONE);

				phone.setFocusable(true);
				phone.setFocusableInTouchMode(true);
			}
		}


	}

}

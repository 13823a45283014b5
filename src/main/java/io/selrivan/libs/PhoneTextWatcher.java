/*
 * Formats a phone field as +7(XXX)XXX-XX-XX while digits are typed. The constructors put "+7(" in
 * the field, and beforeTextChanged remembers the last character before each edit. onTextChanged
 * appends ")" or "-" when the text reaches the length where one belongs. afterTextChanged restores
 * a missing prefix, toggles the optional clear button and rebuilds the separators when an edit has
 * shifted them.
 */
package io.selrivan.libs;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class PhoneTextWatcher implements TextWatcher {

    private Button mClearButton;

    private EditText mEditText;

    /**
     * Last character of the text before the current edit; while it is ")" or "-", onTextChanged
     * adds no separator.
     */
    private String mLastChar = "";

    public PhoneTextWatcher(EditText editText, Button clearButton) {
        this.mEditText = editText;
        editText.setText("+7(");
        Selection.setSelection(mEditText.getText(), mEditText.getText().length());
        this.mClearButton = clearButton;
    }

    public PhoneTextWatcher(EditText editText) {
        this.mEditText = editText;
        editText.setText("+7(");
        Selection.setSelection(mEditText.getText(), mEditText.getText().length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        int textLength = mEditText.getText().toString().length();
        if (textLength > 1) {
            mLastChar = mEditText.getText().toString().substring(textLength - 1);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String txt = mEditText.getText().toString();
        int textLength = txt.length();

        if (mLastChar.equals("-") || mLastChar.equals(")")) {

        } else {
            // Lengths 6, 10 and 13 are where the separators go: "+7(701" is followed by ")",
            // "+7(701)234" by "-" and "+7(701)234-56" by a second "-".
            if (textLength == 6 && !txt.contains(")")) {
                mEditText.append(")");
            }
            if ((textLength == 10 && !txt.contains("-") || (textLength == 13 && !containsTwoDivs(txt)))) {
                mEditText.append("-");
            }

        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String string = s.toString();
        // Deleting into the prefix brings back "+7(" and hides the clear button; a field longer
        // than the prefix shows it.
        if (!string.contains("+7(")) {
            mEditText.setText("+7(");
            if (mClearButton != null) mClearButton.setVisibility(View.INVISIBLE);
            Selection.setSelection(mEditText.getText(), mEditText.getText().length());
        }
        if (string.length() > 3) {
            if (mClearButton != null) mClearButton.setVisibility(View.VISIBLE);
        }
        int cursorPos = Selection.getSelectionStart(mEditText.getText());


        // A separator missing from index 6, 10 or 13 means an edit shifted the text, so the
        // separators are stripped and reinserted and the caret goes back to where it was;
        // inserting 9 after the first digit of "+7(701)234-" gives "+7(7901)234-", which becomes
        // "+7(790)123-4".
        if (string.length() >= 7 && string.charAt(6) != ')') {

            String result = phone13(phone10(phone6(string.replace(")", "").replace("-", ""))));
            mEditText.setText(result);
            Selection.setSelection(mEditText.getText(), cursorPos);

        } else if (string.length() >= 11 && string.charAt(10) != '-') {
            String result = phone13(phone10(string.replace("-", "")));
            mEditText.setText(result);
            Selection.setSelection(mEditText.getText(), cursorPos);
        } else if (string.length() >= 14 && string.charAt(13) != '-') {
            String result = phone13(phone10(string.replace("-", "")));
            mEditText.setText(result);
            Selection.setSelection(mEditText.getText(), cursorPos);

        }
    }

    /**
     * phone6, phone10 and phone13 each insert one separator at a fixed index when the text reaches
     * past it, and they must run in that order because each insertion shifts the later indexes by
     * one.
     */
    private String phone6(String phone) {
        String result = phone;
        if (phone.length() >= 7) {
            result = phone.substring(0, 6) + ")" + phone.substring(6);
        }
        return result;
    }

    private String phone10(String phone) {
        String result = phone;
        if (phone.length() >= 11) {
            result = phone.substring(0, 10) + "-" + phone.substring(10);
        }
        return result;
    }

    private String phone13(String phone) {
        String result = phone;
        if (phone.length() >= 14) {
            result = phone.substring(0, 13) + "-" + phone.substring(13);
        }
        return result;
    }


    private boolean containsTwoDivs(String txt) {
        int count = 0;
        for (int i = 0; i < txt.length(); i++) {
            char c = txt.charAt(i);
            if (c == '-') {
                count++;
            }
        }
        if (count >= 2) return true;
        return false;
    }

}

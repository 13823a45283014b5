/*
 * Keeps the tenge sign ₸ at the end of an EditText's amount and keeps the caret in front of it: a
 * lone sign is cleared, text without one gets it appended, and once the text is longer than one
 * character the caret moves before its last character.
 */
package io.selrivan.libs;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class TengeTextWatcher implements TextWatcher {

    private EditText mEditText;
    private static final String TENGE_SYMBOL = "₸";

    public TengeTextWatcher(EditText editText) {
        this.mEditText = editText;
        Selection.setSelection(editText.getText(), mEditText.getText().length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String val = s.toString();
        if (val.length() == 1 && val.equals(TENGE_SYMBOL)) {
            mEditText.setText("");
            return;
        }
        if (val.length() > 0 && !val.contains(TENGE_SYMBOL)) {
            val += TENGE_SYMBOL;
            mEditText.setText(val);
        }
        if (val.length() > 0 && !val.endsWith(TENGE_SYMBOL)) {
            val = val.replace(TENGE_SYMBOL, "");
        }

        // The field is read again because the setText above may have replaced its text; for "500₸"
        // the caret lands at index 3, so further digits go before the sign.
        Editable editableText = mEditText.getText();

        if (editableText.length() > 1) {
            Selection.setSelection(editableText, editableText.length() - 1);
        }
    }
}

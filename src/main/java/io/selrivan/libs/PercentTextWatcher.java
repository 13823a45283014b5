/*
 * Keeps a single percent sign at the end of an EditText's text: a lone "%" is cleared, text
 * without one gets it appended, and text where it sits elsewhere is rebuilt, so "15%3" becomes
 * "153%".
 */
package io.selrivan.libs;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class PercentTextWatcher implements TextWatcher {

    private EditText mEditText;

    public PercentTextWatcher(EditText editText) {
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
        if (val.length() == 1 && val.equals("%")) {
            mEditText.setText("");
            return;
        }
        if (val.length() > 0 && !val.contains("%")) {
            val += "%";
            mEditText.setText(val);
        }
        // Every "%" is removed before one is appended, so the rebuilt text holds exactly one; when
        // this watcher is attached to the same field, setText fires it again and that pass changes
        // nothing.
        if (val.length() > 0 && !val.endsWith("%")) {
            val = val.replace("%", "");
            val += "%";
            mEditText.setText(val);
        }

    }
}

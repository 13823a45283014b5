/*
 * Supplies empty beforeTextChanged and onTextChanged bodies, so a subclass reacts to edits only
 * through afterTextChanged, after each change is in place.
 */
package io.selrivan.libs;

import android.text.TextWatcher;

/**
 * A TextWatcher whose subclasses implement only afterTextChanged.
 */
public abstract class CTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

package com.mideno.deliprint.deliprint.Utils;

import android.text.InputFilter;
import android.text.Spanned;

public class TextFilterFactory {

    /**
     * Drops emoji from typed or pasted text: characters outside the basic plane (surrogate pairs),
     * the symbol and dingbat blocks U+2600..U+27BF and the emoji variation selector U+FE0F.
     */
    public static InputFilter createEmojiFIlter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                boolean changed = false;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || c == 0xFE0F) {
                        changed = true;
                    } else {
                        kept.append(c);
                    }
                }
                return changed ? kept.toString() : null;
            }
        };
    }
}

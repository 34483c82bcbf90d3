/*
 * Wraps another TransformationMethod so displayed text also gets EmojiCompat emoji processing. The
 * wrapped method transforms first, and its result is processed only after EmojiCompat has loaded.
 * Focus changes are forwarded to the wrapped method unchanged. A null wrapped method is allowed
 * and is skipped in both paths.
 */
package app.emoji;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiTransformationMethod implements TransformationMethod {
    public final TransformationMethod wrapped;

    public EmojiTransformationMethod(TransformationMethod wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public final CharSequence getTransformation(CharSequence source, View view) {
        // In the layout editor the source is returned as is, without even the wrapped
        // transformation.
        if (view.isInEditMode()) {
            return source;
        }

        TransformationMethod wrapped = this.wrapped;
        if (wrapped != null) {
            source = wrapped.getTransformation(source, view);
        }

        // Only replace emoji once EmojiCompat has finished loading
        if (source != null
                && EmojiCompat.get().getLoadState() == 1) {
            EmojiCompat instance = EmojiCompat.get();
            // The whole text, from 0 to its length, is processed, and the result replaces the
            // source.
            source = instance.process(source, 0, source.length());
        }

        return source;
    }

    @Override
    public final void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
        TransformationMethod wrapped = this.wrapped;
        if (wrapped != null) {
            wrapped.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
        }
    }
}

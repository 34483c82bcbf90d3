/*
 * Supplies one of three objects by kind: kind 0 a new DefaultHelper, kind 1 a cipher chosen by API
 * level, and any other kind the owner module's Context. createDefaultHelper is static, so other
 * providers can reuse it with just a module.
 */
package di.providers;

import android.content.Context;
import android.os.Build;

import crypto.Aes256GcmCipher;
import crypto.GcmCipher;
import support.DefaultHelper;

public final class ContextProvider implements sb.c_2 {
    public final int kind;
    public final ResourceReader owner;

    public ContextProvider(ResourceReader appModule, int kind) {
        this.kind = kind;
        this.owner = appModule;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return createDefaultHelper(owner);
            case 1:
                ResourceReader mi = owner;
                mi.getClass();
                // API 26 and above get Aes256GcmCipher, and API 25 and below fall back to
                // GcmCipher.
                if (Build.VERSION.SDK_INT >= 26) return new Aes256GcmCipher();
                return new GcmCipher();
            default:
                ResourceReader module = owner;
                Context instance = module.context;
                sb.b_2.a(instance);
                return instance;
        }
    }

    public static DefaultHelper createDefaultHelper(ResourceReader module) {
        module.getClass();
        return new DefaultHelper();
    }
}

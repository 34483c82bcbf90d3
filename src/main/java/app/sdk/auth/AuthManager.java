/*
 * Bundles unrelated helpers behind one class whose four untyped fields take a different meaning in
 * each constructor. Instance methods cast those fields to the types their matching constructor
 * stored, so calling one on an instance built another way fails at the cast. The crypto path
 * generates RSA keys, stores their decimal modulus and exponent through a KeyCipher and FileStore,
 * and rebuilds keys from those strings for SHA512withRSA signing and verification. Dependency
 * lookups check a requested key against sets built from a ComponentDescriptor before forwarding to
 * a wrapped container. Other constructors drive a platform Notification.Builder, compute
 * time-based token values and progress, cache action-mode and menu wrappers, and index emoji
 * metadata from a flat table.
 */
package app.sdk.auth;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.security.identity.IdentityCredential;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.p_2;
import androidx.core.graphics.drawable.IconCompat;
import androidx.emoji2.text.b0_2;
import androidx.emoji2.text.e0_2;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.i_2;
import androidx.fragment.app.m1_2;
import androidx.fragment.app.t;
import androidx.recyclerview.widget.RecyclerView;

import com.selrelix.authenticator.register.RegisterActivity;
import com.selrelix.selrelix_sdk.data.utils.AppLogger;
import com.selrelix.didm_auth.DetectID;
import com.selrelix.didm_auth.common.account.entities.Account;
import com.selrelix.didm_auth.otp_auth.OTPAuthenticationAPI;
import com.selrelix.didm_auth.otp_auth.TokenViewProperties;
import com.selrelix.didm_auth.otp_auth.totp.TokenView;
import com.privelio.authenticator.R;
import com.google.android.gms.internal.clearcut.s1_2;

import app.accounts.AccountAdapter;
import app.accounts.AccountsActivity2;
import accounts.AccountContainer2;
import actionmode.ActionModeCallback;
import actionmode.MenuActionWrapper;
import api.ApiClient;
import channels.ChannelFactory;
import checks.Assertions;
import collection.CompactSet;
import collection.WeakMenuMap;
import components.ComponentDescriptor;
import components.DependencyContainer;
import components.DependencyEntry;
import components.DependencyKey;
import components.SingletonProvider;
import coroutines.CompletionCallback;
import coroutines.CoroutineHost;
import coroutines.WorkHandle;
import coroutines.WorkNode;
import counters.AtomicCounter;
import app.crypto.KeyCipher;
import errors.CryptoException;
import errors.NullArgumentException;
import errors.SdkException;
import events.ComponentMarker;
import functions.BinaryFunction;
import items.CompatMenuItem;
import keys.AccountKeys;
import keys.CipherAlgorithm;
import lazy.LazyValue;
import menu.MenuItemWrapper;
import menu.MenuWrapper;
import menu.MenuWrapperImpl;
import messaging.UndeliveredElementHandler;
import notification.CallStyle;
import notification.NotificationAction;
import notification.NotificationApi24;
import notification.NotificationApi26;
import notification.NotificationApi28;
import notification.NotificationApi29;
import notification.NotificationApi31;
import notification.NotificationApi36;
import notification.NotificationBuilderArgs;
import notification.NotificationStyle;
import notification.RemoteInputCompat;
import prefs.PreferenceStore;
import screens.ScreenView;
import sdk.SdkComponent;
import security.FingerprintState;
import settings.PreferencesStore;
import app.storage.FileStore;
import table.MetadataTable;
import table.TableReader;
import tasks.CoroutineContextKey;
import token.TokenViewDelegate;
import tokens.TokenAccount;
import util.Throwables;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds up to four collaborators whose meaning depends on the constructor used: RSA key handling,
 * TOTP token access, dependency lookups, notification building, emoji metadata and action mode wrapping.
 */
public final class AuthManager implements KeyCipher, SdkComponent, OTPAuthenticationAPI, DependencyContainer {
    /**
     * Set by the constructor and cast at each use: an application Context in most cases, the
     * provider-injection key set, the emoji code point char array, a Cipher, a data source or a
     * coroutine context key.
     */
    public final Object context;
    /**
     * Per constructor: FileStore, TokenViewDelegate, ScreenView, ApiClient, CoroutineHost, the
     * direct-injection key set, the platform Notification.Builder, the metadata table, the
     * platform ActionMode.Callback or a Signature.
     */
    public final Object owner;
    /**
     * Per constructor: KeyCipher, PreferenceStore, FingerprintState, ApiClient, a channel, the
     * set-of-direct-injection key set, the NotificationBuilderArgs, the action-mode wrapper list
     * or a Mac.
     */
    public Object state;
    /**
     * Per constructor: CipherAlgorithm, AccountContainer2, ApiClient, AtomicCounter, the wrapped
     * DependencyContainer, the extras Bundle, a Typeface, the WeakMenuMap, an IdentityCredential,
     * or a presenter AuthManager as refreshAccounts expects.
     */
    public Object delegate;

    /**
     * Assigns all four fields unchanged, leaving their meaning to the caller.
     */
    public AuthManager(Object owner, Object context, Object state, Object delegate) {
        this.owner = owner;
        this.context = context;
        this.state = state;
        this.delegate = delegate;
    }

    /**
     * Generates a fresh 2048-bit RSA pair and keeps only the key specs, modulus plus public or
     * private exponent, which saveKeyPair later turns into decimal strings. Any failure is logged
     * and the AccountKeys is still returned, with its specs left unfilled, so callers get no
     * exception.
     */
    public static AccountKeys generateRsaKeyPair() {
        AccountKeys accountKeys = new AccountKeys();
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
            keyPairGenerator.initialize(2048);
            KeyPair keyPair = keyPairGenerator.genKeyPair();
            PublicKey publicKey = keyPair.getPublic();
            PrivateKey privateKey = keyPair.getPrivate();
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // getKeySpec turns the provider keys into plain BigInteger parts; RSAPrivateKeySpec
            // holds only modulus and private exponent, not the CRT factors.
            accountKeys.setPublicKeySpec(keyFactory.getKeySpec(publicKey, RSAPublicKeySpec.class));
            accountKeys.setPrivateKeySpec(keyFactory.getKeySpec(privateKey, RSAPrivateKeySpec.class));
        } catch (Exception e) {
            AppLogger.log(AuthManager.class.getCanonicalName(), "getRSAPairKey", e.getMessage(), 1);
        }
        return accountKeys;
    }

    /**
     * Rebuilds a private key from decimal strings, the form saveKeyPair writes through toString.
     * The parameters arrive as exponent then modulus, while RSAPrivateKeySpec takes modulus first,
     * hence the reversed order on the return line. Text that is not a decimal number raises
     * NumberFormatException from BigInteger, which is not wrapped into CryptoException.
     */
    public static PrivateKey buildPrivateKey(String exponent, String modulus) throws CryptoException {
        try {
            BigInteger exponentValue = new BigInteger(exponent);
            BigInteger modulusValue = new BigInteger(modulus);
            return KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateKeySpec(modulusValue, exponentValue));
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            throw new CryptoException(e.getClass().getCanonicalName() + " -> " + e.getMessage());
        }
    }

    /**
     * Signs with SHA-512 RSA and returns the Base64 text of the signature as bytes, not the raw
     * signature. Flag 0 is Base64.DEFAULT, so a 256-byte signature from a 2048-bit key becomes 344
     * characters with line breaks.
     */
    public static byte[] sign(byte[] data, RSAPrivateKey privateKey) throws CryptoException {
        try {
            Signature signer = Signature.getInstance("SHA512withRSA");
            signer.initSign(privateKey);
            signer.update(data);
            return Base64.encodeToString(signer.sign(), 0).getBytes();
        } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException e) {
            throw new CryptoException(e.getClass().getCanonicalName() + " -> " + e.getMessage());
        }
    }

    /**
     * Expects the signature as Base64 text, as sign produces, and hashes the data string after
     * encoding it as UTF-8. A mismatch returns false; algorithm, key, signature or encoding errors
     * become CryptoException with the original class name and message.
     */
    public static boolean verifySignature(String signature, String data, RSAPublicKey publicKey) throws CryptoException {
        try {
            byte[] signatureBytes = Base64.decode(signature, 0);
            byte[] dataBytes = data.getBytes("UTF8");
            Signature verifier = Signature.getInstance("SHA512withRSA");
            verifier.initVerify(publicKey);
            verifier.update(dataBytes, 0, dataBytes.length);
            return verifier.verify(signatureBytes);
        } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException | UnsupportedEncodingException e) {
            throw new CryptoException(e.getClass().getCanonicalName() + " -> " + e.getMessage());
        }
    }

    /**
     * Public-key counterpart of buildPrivateKey, with the same exponent-then-modulus argument
     * order and decimal parsing.
     */
    public static PublicKey buildPublicKey(String exponent, String modulus) throws CryptoException {
        try {
            BigInteger exponentValue = new BigInteger(exponent);
            BigInteger modulusValue = new BigInteger(modulus);
            return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(modulusValue, exponentValue));
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            throw new CryptoException(e.getClass().getCanonicalName() + " -> " + e.getMessage());
        }
    }

    /**
     * Only classes in the direct-injection set kept in owner pass; anything else throws before the
     * wrapped container is asked. For ComponentMarker, which the ComponentDescriptor constructor
     * adds when events are published, the container's instance is discarded and a new
     * SingletonProvider is returned on each call.
     */
    @Override
    public final Object getInstance(Class cls) {
        if (!((Set) this.owner).contains(DependencyKey.of(cls))) {
            String message = "Attempting to request an undeclared dependency " + cls + ".";
            throw new t(message);
        }
        Object instance = ((DependencyContainer) this.delegate).getInstance(cls);
        if (!cls.equals(ComponentMarker.class)) {
            return instance;
        }
        ComponentMarker componentMarker = (ComponentMarker) instance;
        return new SingletonProvider();
    }

    /**
     * Set lookups are checked against the set-of-direct-injection keys in state, not the direct
     * set in owner, so a key declared only as a plain dependency is rejected here.
     */
    @Override
    public final Set getDependencySet(DependencyKey dependencyKey) {
        Set set = (Set) this.state;
        if (set.contains(dependencyKey)) {
            return ((DependencyContainer) this.delegate).getDependencySet(dependencyKey);
        }
        throw new t("Attempting to request an undeclared dependency Set<" + dependencyKey + ">.");
    }

    /**
     * Same gate as getInstance but by key, with no ComponentMarker substitution.
     */
    @Override
    public final Object getDependencyOrThrow(DependencyKey dependencyKey) {
        if (((Set) this.owner).contains(dependencyKey)) {
            return ((DependencyContainer) this.delegate).getDependencyOrThrow(dependencyKey);
        }
        throw new t("Attempting to request an undeclared dependency " + dependencyKey + ".");
    }

    /**
     * Initialises the cipher with mode 1, Cipher.ENCRYPT_MODE, and returns the Base64 text of the
     * result with newlines stripped, as bytes; encrypt reverses this. Null data or key, an unknown
     * transformation and any cipher failure all return an empty array instead of throwing, so
     * saveKeyPair receives an empty string in that case.
     */
    @Override
    public final byte[] decrypt(byte[] data, Key key) {
        try {
            for (Object input : new Object[]{data, key}) {
                if (input == null) {
                    throw new SdkException("Null input data");
                }
            }
            // The transformation string comes from the CipherAlgorithm that the KeyCipher
            // constructor stores in delegate.
            Cipher cipher = Cipher.getInstance(((CipherAlgorithm) this.delegate).transformation);
            cipher.init(1, key);
            return Base64.encodeToString(cipher.doFinal(data), 0).replace("\n", "").getBytes();
        } catch (Exception unused) {
            return new byte[0];
        }
    }

    /**
     * Provider access is gated by the provider-injection key set stored in context.
     */
    @Override
    public final LazyValue getProvider(DependencyKey dependencyKey) {
        if (((Set) this.context).contains(dependencyKey)) {
            return ((DependencyContainer) this.delegate).getProvider(dependencyKey);
        }
        throw new t("Attempting to request an undeclared dependency Provider<" + dependencyKey + ">.");
    }

    @Override
    public final LazyValue getProviderFor(Class cls) {
        return getProvider(DependencyKey.of(cls));
    }

    /**
     * Turns a compat NotificationAction into a platform Notification.Action and appends it to the
     * Notification.Builder in owner, so it works only on an instance from the
     * NotificationBuilderArgs constructor. Compat flags go into a copied extras Bundle under the
     * android.support keys and, on API levels that have them, onto the action builder directly.
     */
    public final void addAction(NotificationAction action) {
        // An action with only a resource id gets an IconCompat created and stored on the action
        // itself, so later calls reuse it; id 0 leaves the icon null.
        if (action.icon == null) {
            int iconRes = action.iconRes;
            if (iconRes != 0) {
                action.icon = IconCompat.createWithResource(null, "", iconRes);
            }
        }
        IconCompat icon = action.icon;
        boolean allowGeneratedReplies = action.allowGeneratedReplies;
        Bundle actionExtras = action.extras;
        Icon platformIcon = icon != null ? icon.toIcon(null) : null;
        CharSequence title = action.title;
        PendingIntent actionIntent = action.actionIntent;
        Notification.Action.Builder builder = new Notification.Action.Builder(platformIcon, title, actionIntent);
        RemoteInputCompat[] remoteInputs = action.remoteInputs;
        if (remoteInputs != null) {
            RemoteInput[] inputs = new RemoteInput[remoteInputs.length];
            if (remoteInputs.length > 0) {
                RemoteInputCompat firstInput = remoteInputs[0];
                throw null;
            }
            for (RemoteInput input : inputs) {
                builder.addRemoteInput(input);
            }
        }
        Bundle bundle;
        // Copying keeps the flags added below out of the action's own extras Bundle.
        if (actionExtras != null) {
            bundle = new Bundle(actionExtras);
        } else {
            bundle = new Bundle();
        }
        bundle.putBoolean("android.support.allowGeneratedReplies", allowGeneratedReplies);
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 24) {
            NotificationApi24.setAllowGeneratedReplies(builder, allowGeneratedReplies);
        }
        // The semantic action is recorded as 0 in extras; on API 28 and above the builder is also
        // updated through the helper.
        bundle.putInt("android.support.action.semanticAction", 0);
        if (sdkVersion >= 28) {
            NotificationApi28.setSemanticAction(builder);
        }
        if (sdkVersion >= 29) {
            NotificationApi29.setContextual(builder);
        }
        if (sdkVersion >= 31) {
            NotificationApi31.setAuthenticationRequired(builder);
        }
        bundle.putBoolean("android.support.action.showsUserInterface", action.showsUserInterface);
        builder.addExtras(bundle);
        ((Notification.Builder) this.owner).addAction(builder.build());
    }

    /**
     * Returns how far, in whole percent from 0 to 99, the current time has moved through the
     * account's period, for a countdown display. The period is multiplied by 1000, so it is in
     * seconds. Example: period 30 gives 30000 ms; at 90,015,000 ms the remainder is 15000 and
     * 15000 * 100 / 30000 = 50. An account not found in the store yields 0.
     */
    @Override
    public final int getTokenTimeStepValue(Account account) {
        TokenAccount tokenAccount = ((AccountContainer2) this.delegate).repository.store.find(account);
        if (tokenAccount != null) {
            long period = tokenAccount.getPeriod() * 1000L;
            // A Calendar in GMT yields the same epoch milliseconds as any other zone; the zone
            // only fixes which calendar fields are used.
            long timeInMillis = Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTimeInMillis();
            // timeInMillis / period * period truncates to the start of the current step, so the
            // subtraction leaves the time spent inside the step, always below period.
            return (int) ((int) (timeInMillis - timeInMillis / period * period) * 100L / period);
        }
        return 0;
    }

    /**
     * The counter is the number of whole periods since the epoch, the same step boundary
     * getTokenTimeStepValue measures against, so the token changes exactly when that percentage
     * wraps to 0. Example: period 30 at 90,015,000 ms gives counter 3000. The account's secret and
     * digit count plus that counter produce the returned string; an account not found is logged
     * and yields an empty string.
     */
    @Override
    public final String getTokenValue(Account account) {
        TokenAccount tokenAccount = ((AccountContainer2) this.delegate).repository.store.find(account);
        if (tokenAccount != null) {
            long counter = Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTimeInMillis() / (tokenAccount.getPeriod() * 1000L);
            return new s1_2(tokenAccount.getSecret(), tokenAccount.getDigits()).a(counter);
        }
        AppLogger.log(AccountContainer2.class.getCanonicalName(), "AccountContainerException", "Invalid AccountContainer", 2);
        return "";
    }

    /**
     * Needs the TokenViewDelegate constructor; each call builds a new view from the Context in
     * context and the delegate in owner.
     */
    @Override
    public final TokenView getTokenView(Account account) {
        return new TokenView((Context) this.context, account, (TokenViewDelegate) this.owner);
    }

    /**
     * Writes both halves of a key pair as two files named from prefix, each holding an exponent
     * and a modulus. The decimal strings from the specs pass through KeyCipher.decrypt, which in
     * AuthManager's implementation produces Base64 cipher text, and loadPrivateKey and
     * loadPublicKey undo that with encrypt. Since that implementation returns an empty array on
     * failure, a failed step is stored as an empty string rather than logged.
     */
    public final void saveKeyPair(AccountKeys accountKeys, String prefix, SecretKeySpec secretKey) {
        KeyCipher keyCipher = (KeyCipher) this.state;
        RSAPublicKeySpec publicKeySpec = accountKeys.getPublicKeySpec();
        RSAPrivateKeySpec privateKeySpec = accountKeys.getPrivateKeySpec();
        String publicModulus = publicKeySpec.getModulus().toString();
        String publicExponent = publicKeySpec.getPublicExponent().toString();
        String privateModulus = privateKeySpec.getModulus().toString();
        String privateExponent = privateKeySpec.getPrivateExponent().toString();
        try {
            String storedPublicModulus = new String(keyCipher.decrypt(publicModulus.getBytes(), secretKey));
            String storedPublicExponent = new String(keyCipher.decrypt(publicExponent.getBytes(), secretKey));
            String storedPrivateModulus = new String(keyCipher.decrypt(privateModulus.getBytes(), secretKey));
            // The private half is saved first, as private exponent and modulus, under
            // DevicePrivateKeyFileName; the public half follows under DevicePublicKeyFileName.
            saveKeyValue(prefix, "DevicePrivateKeyFileName", new String(keyCipher.decrypt(privateExponent.getBytes(), secretKey)), storedPrivateModulus);
            saveKeyValue(prefix, "DevicePublicKeyFileName", storedPublicExponent, storedPublicModulus);
        } catch (SdkException e) {
            AppLogger.log(AuthManager.class.getCanonicalName(), "SDKException", e.getMessage(), 2);
        }
    }

    /**
     * Reverses decrypt: Base64-decodes the input and runs the cipher with mode 2,
     * Cipher.DECRYPT_MODE, returning the raw plaintext bytes. Unlike decrypt it throws, wrapping
     * null input, bad Base64 or cipher failure into a CryptoException that carries only the
     * message.
     */
    @Override
    public final byte[] encrypt(byte[] data, Key key) throws CryptoException {
        try {
            for (Object input : new Object[]{data, key}) {
                if (input == null) {
                    throw new SdkException("Null input data");
                }
            }
            Cipher cipher = Cipher.getInstance(((CipherAlgorithm) this.delegate).transformation);
            cipher.init(2, key);
            return cipher.doFinal(Base64.decode(data, 0));
        } catch (Exception e) {
            throw new CryptoException(e.getMessage());
        }
    }

    /**
     * Expects delegate to be a presenter AuthManager whose state is the AccountsActivity2 screen.
     * Both branches first hide the progress bar, 4 being View.INVISIBLE. With at least one account
     * the list is bound; with a null or empty list the user is sent to RegisterActivity and the
     * accounts screen is finished.
     */
    public final void refreshAccounts() {
        List<Account> accounts = DetectID.sdk((Context) this.context).getAccounts();
        if (accounts != null && !accounts.isEmpty()) {
            AuthManager presenter = (AuthManager) this.delegate;
            AccountsActivity2 accountsActivity = (AccountsActivity2) presenter.state;
            View progressBar = accountsActivity.progressBar;
            progressBar.setVisibility(4);
            AccountsActivity2 listActivity = (AccountsActivity2) presenter.state;
            // The activity's presenter keeps an ApiClient in owner whose SDK config supplies the
            // name limit; the adapter flag is true only when that limit is present and exactly 0,
            // and a missing limit gives false.
            Integer accountNameLimit = ((ApiClient) listActivity.getPresenter().owner).sdk.getSettings().getConfig().getAccountNameLimit();
            boolean nameLimitDisabled = accountNameLimit != null && accountNameLimit.intValue() == 0;
            RecyclerView recyclerView = listActivity.accountsRecyclerView;
            recyclerView.setAdapter(new AccountAdapter(accounts, listActivity, listActivity, nameLimitDisabled));
            return;
        }
        AuthManager presenter = (AuthManager) this.delegate;
        AccountsActivity2 accountsActivity = (AccountsActivity2) presenter.state;
        View progressBar = accountsActivity.progressBar;
        progressBar.setVisibility(4);
        AccountsActivity2 startingActivity = (AccountsActivity2) presenter.state;
        Intent intent = new Intent();
        intent.setClass(startingActivity, RegisterActivity.class);
        startingActivity.startActivity(intent);
        AccountsActivity2 finishingActivity = (AccountsActivity2) presenter.state;
        finishingActivity.finish();
    }

    /**
     * Finds the wrapper already made for this callback by reference, scanning the list in state,
     * or creates and remembers a new one, so repeated calls for one callback hand the platform
     * callback the same wrapper object.
     */
    public final MenuActionWrapper getActionModeWrapper(ActionModeCallback callback) {
        ArrayList wrappers = (ArrayList) this.state;
        int size = wrappers.size();
        for (int index = 0; index < size; index++) {
            MenuActionWrapper menuActionWrapper = (MenuActionWrapper) wrappers.get(index);
            if (menuActionWrapper != null && menuActionWrapper.callback == callback) {
                return menuActionWrapper;
            }
        }
        MenuActionWrapper newWrapper = new MenuActionWrapper((Context) this.context, callback);
        wrappers.add(newWrapper);
        return newWrapper;
    }

    /**
     * A new MenuItemWrapper is made for every click, while the action-mode wrapper is reused
     * through getActionModeWrapper.
     */
    public final boolean onActionItemClicked2(ActionModeCallback callback, MenuItem menuItem) {
        return ((ActionMode.Callback) this.owner).onActionItemClicked(getActionModeWrapper(callback), new MenuItemWrapper((Context) this.context, (CompatMenuItem) menuItem));
    }

    /**
     * Menu wrappers are cached in the WeakMenuMap in delegate, keyed by the compat menu, so
     * repeated create calls for the same menu reuse one MenuWrapperImpl.
     */
    public final boolean onCreateActionMode(ActionModeCallback callback, Menu menu) {
        ActionMode.Callback platformCallback = (ActionMode.Callback) this.owner;
        MenuActionWrapper actionModeWrapper = getActionModeWrapper(callback);
        WeakMenuMap weakMenuMap = (WeakMenuMap) this.delegate;
        Menu wrappedMenu = (Menu) weakMenuMap.get(menu);
        if (wrappedMenu == null) {
            wrappedMenu = new MenuWrapperImpl((Context) this.context, (MenuWrapper) menu);
            weakMenuMap.put(menu, wrappedMenu);
        }
        return platformCallback.onCreateActionMode(actionModeWrapper, wrappedMenu);
    }

    /**
     * Stops the animation on the view in owner and ends its transition on the parent ViewGroup in
     * context, so the parent no longer holds it as a transitioning child, then notifies the object
     * in state. The verbose log, level 2 being Log.VERBOSE, names the operation kept in delegate.
     */
    @Override
    public final void onCancel() {
        View view = (View) this.owner;
        view.clearAnimation();
        ((ViewGroup) this.context).endViewTransition(view);
        ((i_2) this.state).k();
        if (FragmentManager.isLoggingEnabled(2)) {
            StringBuilder message = new StringBuilder("Animation from operation ");
            message.append((m1_2) this.delegate);
            message.append(" has been cancelled.");
            Log.v("FragmentManager", message.toString());
        }
    }

    /**
     * Reads the exponent and modulus saved by saveKeyPair from prefix-DevicePrivateKeyFileName, or
     * the bare name when prefix is empty, reverses the cipher with encrypt and rebuilds the key
     * from the decimal strings. An SdkException is logged and gives null.
     */
    public final RSAPrivateKey loadPrivateKey(String prefix, SecretKeySpec secretKey) {
        KeyCipher keyCipher = (KeyCipher) this.state;
        String fileName = prefix.length() > 0 ? prefix.concat("-DevicePrivateKeyFileName") : "DevicePrivateKeyFileName";
        try {
            String[] keys = {"exponent", "modulus"};
            HashMap values = FileStore.loadValues((Context) this.context, fileName, keys);
            return (RSAPrivateKey) buildPrivateKey(new String(keyCipher.encrypt(((String) values.get("exponent")).getBytes(), secretKey)), new String(keyCipher.encrypt(((String) values.get("modulus")).getBytes(), secretKey)));
        } catch (SdkException e) {
            AppLogger.log(AuthManager.class.getCanonicalName(), "SDKException", e.getMessage(), 2);
            return null;
        }
    }

    /**
     * Same as loadPrivateKey, but the file name is passed in; prefix "dev" with name
     * DevicePublicKeyFileName reads dev-DevicePublicKeyFileName, matching what saveKeyPair writes
     * for the public half.
     */
    public final RSAPublicKey loadPublicKey(String prefix, String name, SecretKeySpec secretKey) {
        KeyCipher keyCipher = (KeyCipher) this.state;
        String fileName = prefix.length() > 0 ? prefix + "-" + name : name;
        try {
            String[] keys = {"exponent", "modulus"};
            HashMap values = FileStore.loadValues((Context) this.context, fileName, keys);
            return (RSAPublicKey) buildPublicKey(new String(keyCipher.encrypt(((String) values.get("exponent")).getBytes(), secretKey)), new String(keyCipher.encrypt(((String) values.get("modulus")).getBytes(), secretKey)));
        } catch (SdkException e) {
            AppLogger.log(AuthManager.class.getCanonicalName(), "SDKException", e.getMessage(), 2);
            return null;
        }
    }

    /**
     * Stores the token view styling in the PreferenceStore in state under fixed keys. A null
     * height or corner flag removes its key, so a value saved by an earlier call does not linger.
     */
    @Override
    public final void setTokenViewProperties(TokenViewProperties tokenViewProperties) {
        PreferenceStore preferenceStore = (PreferenceStore) this.state;
        String fontColor = tokenViewProperties.getFontColor();
        ((PreferencesStore) preferenceStore).putString("customColorText", fontColor);
        String progressBarColor = tokenViewProperties.getProgressBarColor();
        ((PreferencesStore) preferenceStore).putString("customColorProgressBar", progressBarColor);
        String progressBarBackgroundColor = tokenViewProperties.getProgressBarBackgroundColor();
        ((PreferencesStore) preferenceStore).putString("customColorBackgroundProgressBar", progressBarBackgroundColor);
        if (tokenViewProperties.getHeight() != null) {
            // Unboxed only after the null check, since unboxing null would throw.
            int height = tokenViewProperties.getHeight();
            ((PreferencesStore) preferenceStore).putInt(height, "customHeightProgressBar");
        } else {
            ((PreferencesStore) preferenceStore).remove("customHeightProgressBar");
        }
        if (tokenViewProperties.getRoundCorners() != null) {
            boolean roundCorners = tokenViewProperties.getRoundCorners();
            ((PreferencesStore) preferenceStore).putBoolean("cornerRoundProgressBar", roundCorners);
        } else {
            ((PreferencesStore) preferenceStore).remove("cornerRoundProgressBar");
        }
    }

    /**
     * Joins prefix and name with a hyphen, or uses name alone when prefix is empty, and passes
     * exponent and modulus to the FileStore in owner; prefix "dev" and name
     * DevicePrivateKeyFileName give dev-DevicePrivateKeyFileName. The NullArgumentException is
     * raised only when all four strings are empty or null.
     */
    public final void saveKeyValue(String prefix, String name, String exponent, String modulus) {
        String fileName;
        try {
            if (TextUtils.isEmpty(prefix) && TextUtils.isEmpty(name) && TextUtils.isEmpty(exponent) && TextUtils.isEmpty(modulus)) {
                throw new NullArgumentException("Null arguments");
            }
            if (prefix.length() > 0) {
                fileName = prefix + "-" + name;
            } else {
                fileName = name;
            }
            ((FileStore) this.owner).save(fileName, exponent, modulus);
        } catch (SdkException e) {
            AppLogger.log(AuthManager.class.getCanonicalName(), "SDKException", e.getMessage(), 2);
        }
    }

    /**
     * Class form of getDependencySet, checked against the same set-of-direct-injection keys.
     */
    public final Set getDependencySetFor(Class cls) {
        return getDependencySet(DependencyKey.of(cls));
    }

    /**
     * Crypto setup: context for file reads, the KeyCipher in state used by saveKeyPair and the
     * load methods, the FileStore in owner for writes, and the CipherAlgorithm in delegate read by
     * decrypt and encrypt.
     */
    public AuthManager(Context appContext, KeyCipher keyCipher, FileStore fileStore, CipherAlgorithm cipherAlgorithm) {
        CipherAlgorithm defaultAlgorithm = CipherAlgorithm.RSA_NONE_OAEP_WITH_SHA_512;
        this.context = appContext;
        this.state = keyCipher;
        this.owner = fileStore;
        this.delegate = cipherAlgorithm;
    }

    /**
     * Token setup used by getTokenValue, getTokenTimeStepValue, getTokenView and
     * setTokenViewProperties.
     */
    public AuthManager(Context appContext, TokenViewDelegate tokenViewDelegate, PreferenceStore preferenceStore, AccountContainer2 accountContainer) {
        this.context = appContext;
        this.owner = tokenViewDelegate;
        this.state = preferenceStore;
        this.delegate = accountContainer;
    }

    /**
     * Stores the screen, fingerprint state and config client alongside the Context.
     */
    public AuthManager(Context appContext, ScreenView screenView, FingerprintState pinUtil, ApiClient appConfigManager) {
        this.context = appContext;
        this.owner = screenView;
        this.state = pinUtil;
        this.delegate = appConfigManager;
    }

    /**
     * Only owner and context are set; state and delegate stay null.
     */
    public AuthManager(ApiClient appConfigManager, androidx.datastore.preferences.protobuf.t dataSource) {
        this.owner = appConfigManager;
        this.context = dataSource;
    }

    /**
     * delegate stays null; the config client goes in state.
     */
    public AuthManager(Context appContext, ScreenView screenView, ApiClient appConfigManager) {
        this.context = appContext;
        this.owner = screenView;
        this.state = appConfigManager;
    }

    /**
     * state receives a channel from ChannelFactory and delegate a fresh AtomicCounter. If the
     * scope's coroutine context carries a WorkHandle, a completion callback wrapping onComplete,
     * this instance and onUndeliveredElement is registered on it; otherwise nothing is registered.
     */
    public AuthManager(CoroutineHost scope, p_2 onComplete, BinaryFunction onUndeliveredElement, CoroutineContextKey consumeMessage) {
        this.owner = scope;
        this.context = consumeMessage;
        this.state = ChannelFactory.create(Integer.MAX_VALUE, null, 6);
        this.delegate = new AtomicCounter();
        WorkHandle workHandle = (WorkHandle) scope.getCoroutineContext().get(WorkHandle.KEY);
        if (workHandle != null) {
            UndeliveredElementHandler handler = new UndeliveredElementHandler(onComplete, this, onUndeliveredElement);
            ((WorkNode) workHandle).registerCompletion(true, new CompletionCallback(1, handler));
        }
    }

    /**
     * Sorts the component's declared dependencies into key sets: injection 0 is direct, 2 is
     * deferred, any other value is a provider, and kind 2 marks a Set dependency within direct and
     * provider. Example: injection 1 with kind 2 lands in setProviderInjections, while injection 2
     * with kind 2 is deferred, since the deferred test runs before the kind test. The direct,
     * provider and set-direct sets become owner, context and state, wrapped unmodifiable.
     */
    public AuthManager(ComponentDescriptor component, DependencyContainer container) {
        HashSet directInjections = new HashSet<>();
        HashSet providerInjections = new HashSet<>();
        HashSet deferredInjections = new HashSet<>();
        HashSet setDirectInjections = new HashSet<>();
        HashSet setProviderInjections = new HashSet<>();
        Set dependencies = component.dependencies;
        Set publishedEvents = component.publishedEvents;
        for (DependencyEntry dependency : (Set<DependencyEntry>) dependencies) {
            int injection = dependency.injection;
            int kind = dependency.kind;
            boolean directInjection = injection == 0;
            DependencyKey key = dependency.key;
            if (directInjection) {
                if (kind == 2) {
                    setDirectInjections.add(key);
                    continue;
                }
                directInjections.add(key);
                continue;
            }
            if (injection == 2) {
                deferredInjections.add(key);
                continue;
            }
            if (kind == 2) {
                setProviderInjections.add(key);
                continue;
            }
            providerInjections.add(key);
        }
        // A component that publishes events may always request ComponentMarker, which getInstance
        // answers with a SingletonProvider.
        if (!publishedEvents.isEmpty()) {
            directInjections.add(DependencyKey.of(ComponentMarker.class));
        }
        this.owner = Collections.unmodifiableSet(directInjections);
        this.context = Collections.unmodifiableSet(providerInjections);
        Collections.unmodifiableSet(deferredInjections);
        this.state = Collections.unmodifiableSet(setDirectInjections);
        Collections.unmodifiableSet(setProviderInjections);
        this.delegate = container;
    }

    /**
     * Copies the compat NotificationBuilderArgs onto a platform Notification.Builder kept in
     * owner, using the channel-aware builder on API 26 and above. The steps run in order: template
     * fields, large icon and priority, actions, extras, display fields, people, car-extension
     * invisible actions, then API-gated fields. state keeps the args and delegate a Bundle that
     * gathers extras apart from the builder.
     */
    public AuthManager(NotificationBuilderArgs builderArgs) {
        new ArrayList<>();
        this.delegate = new Bundle();
        this.state = builderArgs;
        Context builderContext = builderArgs.context;
        ArrayList people = builderArgs.people;
        ArrayList persons = builderArgs.persons;
        ArrayList invisibleActions = builderArgs.invisibleActions;
        this.context = builderContext;
        if (Build.VERSION.SDK_INT >= 26) {
            this.owner = NotificationApi26.createBuilder((Context) this.context, builderArgs.channelId);
        } else {
            this.owner = new Notification.Builder((Context) this.context);
        }
        // Flag masks map onto Notification constants: 2 ongoing, 8 only-alert-once, 0x10
        // auto-cancel, and 0x80 high priority for the full-screen intent.
        Notification notification = builderArgs.notification;
        ((Notification.Builder) this.owner).setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel)
                .setContent(notification.contentView).setTicker(notification.tickerText, null).setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & 2) != 0).setOnlyAlertOnce((notification.flags & 8) != 0)
                .setAutoCancel((notification.flags & 0x10) != 0).setDefaults(notification.defaults)
                .setContentTitle(builderArgs.contentTitle).setContentText(builderArgs.contentText)
                .setContentInfo(null).setContentIntent(builderArgs.contentIntent).setDeleteIntent(notification.deleteIntent)
                .setFullScreenIntent(null, (notification.flags & 0x80) != 0).setNumber(builderArgs.number)
                .setProgress(0, 0, false);
        Notification.Builder platformBuilder = (Notification.Builder) this.owner;
        IconCompat largeIcon = builderArgs.largeIcon;
        // The args' Context is passed so a resource icon resolves against it.
        platformBuilder.setLargeIcon(largeIcon == null ? null : largeIcon.toIcon((Context) this.context));
        ((Notification.Builder) this.owner).setSubText(null).setUsesChronometer(false).setPriority(builderArgs.priority);
        NotificationStyle style = builderArgs.style;
        // A call-style notification gets a hang-up action built here, coloured with
        // call_notification_decline_color, flagged with key_action_priority and placed first. The
        // style builder's own actions follow with any flagged ones skipped, so exactly one
        // priority action reaches the builder; actions [A flagged, B, C] become [hang-up, B, C].
        if (style instanceof CallStyle) {
            NotificationStyle callStyle = (CallStyle) style;
            int color = callStyle.builder.context.getColor(R.color.call_notification_decline_color);
            SpannableStringBuilder hangUpText = new SpannableStringBuilder();
            hangUpText.append(callStyle.builder.context.getResources().getString(R.string.call_notification_hang_up_action));
            hangUpText.setSpan(new ForegroundColorSpan(color), 0, hangUpText.length(), 18);
            Context styleContext = callStyle.builder.context;
            PorterDuff.Mode tintMode = IconCompat.k;
            IconCompat declineIcon = IconCompat.createWithResource(styleContext.getResources(), styleContext.getPackageName(), R.drawable.ic_call_decline);
            Bundle actionExtras = new Bundle();
            CharSequence title = NotificationBuilderArgs.limitCharSequenceLength(hangUpText);
            ArrayList dataOnlyInputs = new ArrayList<>();
            ArrayList remoteInputs = new ArrayList<>();
            // Both input lists are empty, so both arrays are null and the hang-up action carries
            // no remote inputs.
            RemoteInputCompat[] dataOnlyArray = dataOnlyInputs.isEmpty() ? null : (RemoteInputCompat[]) dataOnlyInputs.toArray(new RemoteInputCompat[dataOnlyInputs.size()]);
            RemoteInputCompat[] remoteInputArray = remoteInputs.isEmpty() ? null : (RemoteInputCompat[]) remoteInputs.toArray(new RemoteInputCompat[remoteInputs.size()]);
            NotificationAction hangUpAction = new NotificationAction(declineIcon, title, null, actionExtras, remoteInputArray, dataOnlyArray);
            hangUpAction.extras.putBoolean("key_action_priority", true);
            ArrayList orderedActions = new ArrayList<>(3);
            orderedActions.add(hangUpAction);
            ArrayList builderActions = callStyle.builder.actions;
            if (builderActions != null) {
                int size = builderActions.size();
                int index = 0;
                while (index < size) {
                    Object item = builderActions.get(index);
                    index++;
                    NotificationAction action = (NotificationAction) item;
                    // Priority actions were already placed first.
                    if (action.extras.getBoolean("key_action_priority")) {
                        continue;
                    }
                    orderedActions.add(action);
                }
            }
            int size = orderedActions.size();
            int index = 0;
            while (index < size) {
                Object item = orderedActions.get(index);
                index++;
                addAction((NotificationAction) item);
            }
        } else {
            // Otherwise actions are added in the order the args list holds them.
            ArrayList actions = builderArgs.actions;
            int size = actions.size();
            int index = 0;
            while (index < size) {
                Object item = actions.get(index);
                index++;
                addAction((NotificationAction) item);
            }
        }
        // Args extras are merged into the delegate Bundle, not onto the builder at this point.
        Bundle builderExtras = builderArgs.extras;
        if (builderExtras != null) {
            ((Bundle) this.delegate).putAll(builderExtras);
        }
        int sdkVersion = Build.VERSION.SDK_INT;
        ((Notification.Builder) this.owner).setShowWhen(builderArgs.showWhen);
        ((Notification.Builder) this.owner).setLocalOnly(builderArgs.localOnly);
        ((Notification.Builder) this.owner).setGroup(null);
        ((Notification.Builder) this.owner).setSortKey(null);
        ((Notification.Builder) this.owner).setGroupSummary(false);
        ((Notification.Builder) this.owner).setCategory(null);
        ((Notification.Builder) this.owner).setColor(builderArgs.color);
        ((Notification.Builder) this.owner).setVisibility(builderArgs.visibility);
        ((Notification.Builder) this.owner).setPublicVersion(null);
        ((Notification.Builder) this.owner).setSound(notification.sound, notification.audioAttributes);
        // Before API 28, person entries are merged with the people strings; the CompactSet takes
        // personUris first, then people, dropping duplicates.
        if (sdkVersion < 28) {
            ArrayList personUris;
            if (persons == null) {
                personUris = null;
            } else {
                int size = persons.size();
                personUris = new ArrayList<>(size);
                Iterator iterator = persons.iterator();
                if (iterator.hasNext()) {
                    throw Throwables.unexpected(iterator);
                }
            }
            if (personUris != null) {
                if (people == null) {
                    people = personUris;
                } else {
                    int size = personUris.size();
                    int capacity = people.size() + size;
                    CompactSet merged = new CompactSet(capacity);
                    merged.addAll(personUris);
                    merged.addAll(people);
                    people = new ArrayList<>(merged);
                }
            }
        }
        // Each remaining people string is added to the builder with addPerson.
        if (people != null && !people.isEmpty()) {
            int size = people.size();
            int index = 0;
            while (index < size) {
                Object item = people.get(index);
                index++;
                String person = (String) item;
                ((Notification.Builder) this.owner).addPerson(person);
            }
        }
        // Invisible actions are serialised into a Bundle keyed "0", "1", and so on by list
        // position, and stored under android.car.EXTENSIONS. The car bundle goes back into
        // builderArgs.extras and a copy into the delegate Bundle, so the extras handed to the
        // builder below include them on API 24 and above.
        if (invisibleActions.size() > 0) {
            if (builderArgs.extras == null) {
                builderArgs.extras = new Bundle();
            }
            // An existing car-extensions Bundle is kept and extended, so entries other than
            // invisible_actions survive.
            Bundle carExtensions = builderArgs.extras.getBundle("android.car.EXTENSIONS");
            if (carExtensions == null) {
                carExtensions = new Bundle();
            }
            Bundle carExtensionsCopy = new Bundle(carExtensions);
            Bundle invisibleBundle = new Bundle();
            for (int index = 0; index < invisibleActions.size(); index++) {
                String key = Integer.toString(index);
                NotificationAction action = (NotificationAction) invisibleActions.get(index);
                Bundle actionBundle = new Bundle();
                if (action.icon == null) {
                    int iconRes = action.iconRes;
                    if (iconRes != 0) {
                        action.icon = IconCompat.createWithResource(null, "", iconRes);
                    }
                }
                IconCompat icon = action.icon;
                Bundle extras = action.extras;
                actionBundle.putInt("icon", icon != null ? icon.c() : 0);
                actionBundle.putCharSequence("title", action.title);
                actionBundle.putParcelable("actionIntent", action.actionIntent);
                Bundle extrasCopy;
                if (extras != null) {
                    extrasCopy = new Bundle(extras);
                } else {
                    extrasCopy = new Bundle();
                }
                extrasCopy.putBoolean("android.support.allowGeneratedReplies", action.allowGeneratedReplies);
                actionBundle.putBundle("extras", extrasCopy);
                RemoteInputCompat[] inputs = action.remoteInputs;
                Bundle[] inputBundles;
                if (inputs == null) {
                    inputBundles = null;
                } else {
                    inputBundles = new Bundle[inputs.length];
                    if (inputs.length > 0) {
                        RemoteInputCompat firstInput = inputs[0];
                        new Bundle();
                        throw null;
                    }
                }
                actionBundle.putParcelableArray("remoteInputs", inputBundles);
                actionBundle.putBoolean("showsUserInterface", action.showsUserInterface);
                // Semantic action 0 matches the value addAction records for visible actions.
                actionBundle.putInt("semanticAction", 0);
                invisibleBundle.putBundle(key, actionBundle);
            }
            carExtensions.putBundle("invisible_actions", invisibleBundle);
            carExtensionsCopy.putBundle("invisible_actions", invisibleBundle);
            if (builderArgs.extras == null) {
                builderArgs.extras = new Bundle();
            }
            builderArgs.extras.putBundle("android.car.EXTENSIONS", carExtensions);
            ((Bundle) this.delegate).putBundle("android.car.EXTENSIONS", carExtensionsCopy);
        }
        // On API 24 and above the builder receives builderArgs.extras, which by now holds the car
        // extensions added above.
        int platformVersion = Build.VERSION.SDK_INT;
        if (platformVersion >= 24) {
            ((Notification.Builder) this.owner).setExtras(builderArgs.extras);
            NotificationApi24.setRemoteInputHistory((Notification.Builder) this.owner);
        }
        if (platformVersion >= 26) {
            NotificationApi26.setBadgeIconType((Notification.Builder) this.owner);
            NotificationApi26.setSettingsText((Notification.Builder) this.owner);
            NotificationApi26.setShortcutId((Notification.Builder) this.owner);
            NotificationApi26.setTimeoutAfter((Notification.Builder) this.owner);
            NotificationApi26.setGroupAlertBehavior((Notification.Builder) this.owner);
            // A channel takes over sound, lights and vibration.
            if (!TextUtils.isEmpty(builderArgs.channelId)) {
                ((Notification.Builder) this.owner).setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
            }
        }
        if (platformVersion >= 28) {
            Iterator iterator = persons.iterator();
            if (iterator.hasNext()) {
                throw Throwables.unexpected(iterator);
            }
        }
        // The contextual-actions setting comes from the args; bubble metadata goes through the
        // helper.
        if (platformVersion >= 29) {
            NotificationApi29.setAllowSystemGeneratedContextualActions((Notification.Builder) this.owner, builderArgs.allowSystemGeneratedContextualActions);
            NotificationApi29.setBubbleMetadata((Notification.Builder) this.owner);
        }
        // API 36 fields are applied last through their helper.
        if (platformVersion >= 36) {
            NotificationApi36.applyPlatformFields((Notification.Builder) this.owner);
        }
    }

    /**
     * Reads a flat metadata table: field slot 6 is a vector of entries, and context receives two
     * chars per entry holding that entry's id code point from slot 4. Each entry must have a
     * non-empty vector in slot 16, enforced by Assertions.check, before it goes to the object in
     * state with bounds 0 and that length minus one. delegate keeps the Typeface and owner the
     * table.
     */
    public AuthManager(Typeface typeface, MetadataTable metadataTable) {
        this.delegate = typeface;
        this.owner = metadataTable;
        this.state = new b0_2(1024);
        // Length of the metadata vector stored in field slot 6.
        int listOffset = metadataTable.offset(6);
        int listLength;
        if (listOffset != 0) {
            // A vector field stores an offset relative to its own position; adding it gives the
            // vector start, whose first int is the element count.
            int start = listOffset + metadataTable.position;
            int vectorStart = metadataTable.buffer.getInt(start) + start;
            listLength = metadataTable.buffer.getInt(vectorStart);
        } else {
            listLength = 0;
        }
        // Two chars per entry leave room for a surrogate pair; a code point below U+10000 fills
        // only the first slot of its pair and leaves the second as the zero char.
        this.context = new char[listLength * 2];
        // The count is read again the same way, so it equals listLength.
        int countOffset = metadataTable.offset(6);
        int count;
        if (countOffset != 0) {
            int start = countOffset + metadataTable.position;
            int vectorStart = metadataTable.buffer.getInt(start) + start;
            count = metadataTable.buffer.getInt(vectorStart);
        } else {
            count = 0;
        }
        for (int index = 0; index < count; index++) {
            e0_2 emojiMetadata = new e0_2(this, index);
            TableReader idReader = emojiMetadata.b();
            int idOffset = idReader.offset(4);
            // A missing id field writes code point 0.
            Character.toChars(idOffset != 0 ? idReader.buffer.getInt(idOffset + idReader.position) : 0, (char[]) this.context, index * 2);
            TableReader lengthReader = emojiMetadata.b();
            int codepointsOffset = lengthReader.offset(16);
            int codepointsLength;
            if (codepointsOffset != 0) {
                int start = codepointsOffset + lengthReader.position;
                int vectorStart = lengthReader.buffer.getInt(start) + start;
                codepointsLength = lengthReader.buffer.getInt(vectorStart);
            } else {
                codepointsLength = 0;
            }
            Assertions.check("invalid metadata codepoint length", codepointsLength > 0);
            b0_2 rootNode = (b0_2) this.state;
            TableReader endReader = emojiMetadata.b();
            // Slot 16 is read again, so endLength equals codepointsLength; three codepoints give
            // the bounds 0 and 2.
            int endOffset = endReader.offset(16);
            int endLength;
            if (endOffset != 0) {
                int start = endOffset + endReader.position;
                int vectorStart = endReader.buffer.getInt(start) + start;
                endLength = endReader.buffer.getInt(vectorStart);
            } else {
                endLength = 0;
            }
            rootNode.a(emojiMetadata, 0, endLength - 1);
        }
    }

    /**
     * Action-mode setup: state starts as an empty wrapper list and delegate as an empty
     * WeakMenuMap, filled lazily by getActionModeWrapper and onCreateActionMode.
     */
    public AuthManager(Context appContext, ActionMode.Callback callback) {
        this.context = appContext;
        this.owner = callback;
        this.state = new ArrayList<>();
        this.delegate = new WeakMenuMap();
    }

    /**
     * Each of these single-object constructors stores its object in a different field and nulls
     * the rest; a Signature goes in owner.
     */
    public AuthManager(Signature signature) {
        this.owner = signature;
        this.context = null;
        this.state = null;
        this.delegate = null;
    }

    /**
     * A Cipher goes in context.
     */
    public AuthManager(Cipher cipher) {
        this.owner = null;
        this.context = cipher;
        this.state = null;
        this.delegate = null;
    }

    /**
     * A Mac goes in state.
     */
    public AuthManager(Mac mac) {
        this.owner = null;
        this.context = null;
        this.state = mac;
        this.delegate = null;
    }

    /**
     * An IdentityCredential goes in delegate.
     */
    public AuthManager(IdentityCredential identityCredential) {
        this.owner = null;
        this.context = null;
        this.state = null;
        this.delegate = identityCredential;
    }
}

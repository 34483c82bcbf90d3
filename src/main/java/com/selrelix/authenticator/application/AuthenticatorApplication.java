/*
 * Sets up the application process once, in order, inside onCreate. It builds the dependency
 * component and maps nineteen activity classes to factories from that component in a compact
 * open-addressed immutable map, which goes into the settings field. It then takes the fingerprint
 * state and DetectID from the component and registers an activity tracker over that state. It
 * attaches push-alert appearance and open listeners when a push API exists, then picks a push
 * provider: Google services first, Huawei services only when Google services are absent. Later
 * steps read fields that earlier steps set, so reordering them can leave a field null when it is
 * used.
 */
package com.selrelix.authenticator.application;

import android.content.Context;
import android.util.Log;

import androidx.datastore.preferences.protobuf.t;

import api.ApiClient;

import app.ui.auth.TermsLaunchingActivity;

import checks.CheckUtil;
import checks.MapLimits;

import com.selrelix.authenticator.accounts.view.AccountsActivity;
import com.selrelix.authenticator.entercode.EnterCodeActivity;
import com.selrelix.authenticator.factors.FactorsActivity;
import com.selrelix.authenticator.fingerprint.FingerprintValidationActivity;
import com.selrelix.authenticator.inbox.InboxActivity;
import com.selrelix.authenticator.otp.OTPActivity;
import com.selrelix.authenticator.pin.view.ConfirmPinActivity;
import com.selrelix.authenticator.pin.view.DisablePinActivity;
import com.selrelix.authenticator.pin.view.EnterPinActivity;
import com.selrelix.authenticator.pin.view.PinValidationActivity;
import com.selrelix.authenticator.qr_capture.QrCaptureActivity;
import com.selrelix.authenticator.qrauthentication.QrAuthenticationActivity;
import com.selrelix.authenticator.register.RegisterActivity;
import com.selrelix.authenticator.settings.view.SettingsActivity;
import com.selrelix.authenticator.splash.SplashActivity;
import com.selrelix.authenticator.termsandconditions.TermsAndConditionsActivity;
import com.selrelix.authenticator.transactiondetail.TransactionDetailActivity;
import com.selrelix.didm_auth.DetectID;
import com.selrelix.didm_auth.push_auth.alert.PushAlertViewProperties;
import com.privelio.authenticator.R;
import com.google.firebase.messaging.FirebaseMessaging;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.push.HmsMessaging;

import app.zip.BaseApplication;

import app.di.AppComponent;
import di.ComponentBuilder;

import app.factory.BaseDeviceIdProvider;

import gms.GmsAvailability;

import app.holder.TaggedValueHolder;

import inject.HasInjector;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;

import app.lanvibex.PushOpenHandler;

import maps.FixedMap;
import maps.HashUtil;
import maps.ImmutableMapImpl;
import maps.MapBuildError;
import maps.MapConstants;

import app.enterurl.TaskRunnable;

import screen.ScreenActivity;

import startup.HmsInitTask;

import state.FingerprintState;

import tasks.CompletionCallback;
import tasks.CompletionSource;
import tasks.Executor2;
import tasks.MainExecutors;
import tasks.PendingTask;

import tracking.ActivityTracker;

/**
 * Each field below is filled during onCreate, so reading one before the process has started sees
 * null.
 */
public class AuthenticatorApplication extends BaseApplication implements HasInjector {

    /**
     * Holds the running application; onCreate assigns it before anything else, including the
     * superclass's onCreate.
     */
    public static AuthenticatorApplication instance;

    /**
     * Receives lifecycle callbacks for every activity once it is registered at the end of the
     * tracker setup.
     */
    public ActivityTracker lifecycleTracker;
    public AppComponent component;
    public t settings;
    public FingerprintState store;
    /**
     * Wraps the DetectID instance; the push setup reads it back through the holder's primary
     * value.
     */
    public TaggedValueHolder pushHandler;

    @Override
    public final void onCreate() {
        // This assignment stays ahead of super.onCreate so any code the superclass runs can
        // already reach the instance.
        instance = this;
        super.onCreate();

        //Initialize the DI container
        ComponentBuilder builder = new ComponentBuilder(0);
        // The application is stored on the builder and read back on the next lines, so the
        // component gets this same instance.
        builder.application = this;
        BaseDeviceIdProvider module = new BaseDeviceIdProvider();
        AuthenticatorApplication application = builder.application;
        component = new AppComponent(module, application);

        // The capacity of 19 matches the number of put calls that follow, one per activity class.
        FixedMap.Builder mapBuilder = new FixedMap.Builder(19);
        mapBuilder.put(TermsAndConditionsActivity.class, component.accountsFactory);
        mapBuilder.put(ScreenActivity.class, component.pinFactory);
        mapBuilder.put(AccountsActivity.class, component.codeFactory);
        mapBuilder.put(SettingsActivity.class, component.fingerprintFactory);
        mapBuilder.put(TermsLaunchingActivity.class, component.inboxFactory);
        mapBuilder.put(RegisterActivity.class, component.settingsFactory);
        mapBuilder.put(EnterCodeActivity.class, component.registerFactory);
        mapBuilder.put(OTPActivity.class, component.termsFactory);
        mapBuilder.put(EnterPinActivity.class, component.qrFactory);
        mapBuilder.put(ConfirmPinActivity.class, component.sessionFactory);
        mapBuilder.put(DisablePinActivity.class, component.enterPinFactory);
        mapBuilder.put(PinValidationActivity.class, component.factorsFactory);
        mapBuilder.put(InboxActivity.class, component.otpFactory);
        mapBuilder.put(TransactionDetailActivity.class, component.transactionFactory);
        mapBuilder.put(FactorsActivity.class, component.splashFactory);
        mapBuilder.put(SplashActivity.class, component.confirmPinFactory);
        mapBuilder.put(QrAuthenticationActivity.class, component.validationFactory);
        mapBuilder.put(FingerprintValidationActivity.class, component.disablePinFactory);
        mapBuilder.put(QrCaptureActivity.class, component.tokenFactory);

        // Throws any error the builder already recorded during the puts, before any table is
        // built.
        MapBuildError duplicate = mapBuilder.duplicate;
        if (duplicate != null) {
            throw duplicate.asException();
        }

        //Build the hash table over the alternating keys and values; a repeated key keeps its last value
        int size = mapBuilder.size;
        // Entries alternate key and value, so pair i sits at 2i and its value at 2i ^ 1, which for
        // an even index is 2i + 1.
        Object[] entries = mapBuilder.entries;
        ImmutableMapImpl injectors;
        if (size == 0) {
            injectors = ImmutableMapImpl.EMPTY;
        } else {
            ImmutableMapImpl unusedEmpty = ImmutableMapImpl.EMPTY;
            // One pair needs no hash table, so the map is made with a null table and a size of 1.
            if (size == 1) {
                Objects.requireNonNull(entries[0]);
                Objects.requireNonNull(entries[1]);
                injectors = new ImmutableMapImpl(null, entries, 1);
            } else {
                // Passes size together with the number of pairs entries can hold, which is half
                // its length.
                CheckUtil.checkIndex(size, entries.length >> 1);
                int tableConstant = MapConstants.TABLE_CONSTANT;
                int minSize = Math.max(size, 2);
                int tableSize;
                // 751619276 is 0.7 times 2^30, rounded down. Below it, a power-of-two table up to
                // 2^30 slots can keep the load under 0.7.
                if (minSize < 751619276) {
                    // Starts from the smallest power of two at least minSize and doubles until
                    // minSize is under 70 percent of it. For 19 pairs, highestOneBit(18) is 16,
                    // doubled to 32, and 32 * 0.7 = 22.4 covers 19, so 32 slots. For 23 pairs the
                    // table grows to 64.
                    tableSize = Integer.highestOneBit(minSize - 1) << 1;
                    while (tableSize * 0.7 < minSize) {
                        tableSize <<= 1;
                    }
                } else {
                    tableSize = 1073741824;
                    if (minSize >= 1073741824) {
                        int limitState = MapLimits.STATE;
                        throw new IllegalArgumentException("collection too large");
                    }
                }

                Object hashTable;
                if (size == 1) {
                    Objects.requireNonNull(entries[0]);
                    Objects.requireNonNull(entries[1]);
                    hashTable = null;
                } else {
                    // Table sizes are powers of two, so mask keeps any probe index inside the
                    // table.
                    int mask = tableSize - 1;
                    // Up to 128 slots means at most 89 pairs at a 0.7 load, so entry offsets up to
                    // 176 fit in an unsigned byte. 255 is reserved as the empty marker that the -1
                    // fill produces.
                    if (tableSize <= 128) {
                        byte[] byteTable = new byte[tableSize];
                        hashTable = byteTable;
                        Arrays.fill(byteTable, (byte) -1);
                        int index = 0;
                        int kept = 0;
                        MapBuildError lastDuplicate = null;
                        // Walks every input pair. A new key gets a slot holding its offset into
                        // entries. A repeated key overwrites the value of the kept pair, and later
                        // pairs slide down over the gap.
                        while (index < size) {
                            int from = index * 2;
                            int to = kept * 2;
                            Object key = entries[from];
                            Objects.requireNonNull(key);
                            Object value = entries[from ^ 1];
                            Objects.requireNonNull(value);
                            // Probing starts at the mixed hash of the key. Each collision with a
                            // different key moves to the next bucket, and the mask wraps it back
                            // to the start of the table.
                            int bucket = HashUtil.mix(key.hashCode());
                            while (true) {
                                bucket &= mask;
                                // The mask with 0xff reads the stored byte as unsigned, so offsets
                                // from 128 to 254 are not mistaken for negative numbers.
                                int slot = byteTable[bucket] & 0xff;
                                if (slot == 255) {
                                    byteTable[bucket] = (byte) to;
                                    // Pairs move only after an earlier duplicate has left a gap;
                                    // until then kept equals index and entries stay in place.
                                    if (kept < index) {
                                        entries[to] = key;
                                        entries[to ^ 1] = value;
                                    }
                                    kept++;
                                } else {
                                    // The stored slot is an even offset, so entries[slot] is the
                                    // key that already sits in this bucket.
                                    if (!key.equals(entries[slot])) {
                                        bucket++;
                                        continue;
                                    }
                                    int valueIndex = slot ^ 1;
                                    Object previous = entries[valueIndex];
                                    Objects.requireNonNull(previous);
                                    // Only the most recent duplicate is kept. Its value replaces
                                    // the earlier one in the same position, so the key's original
                                    // position is preserved.
                                    lastDuplicate = new MapBuildError(key, value, previous);
                                    entries[valueIndex] = value;
                                }
                                index++;
                                break;
                            }
                        }
                        // When duplicates dropped pairs, the table travels together with the kept
                        // count and the last duplicate, so the caller can trim entries and report
                        // the duplicate.
                        if (kept != size) {
                            hashTable = new Object[]{hashTable, kept, lastDuplicate};
                        }
                    } else if (tableSize <= 32768) {
                        short[] shortTable = new short[tableSize];
                        hashTable = shortTable;
                        Arrays.fill(shortTable, (short) -1);
                        int index = 0;
                        int kept = 0;
                        MapBuildError lastDuplicate = null;
                        while (index < size) {
                            int from = index * 2;
                            int to = kept * 2;
                            Object key = entries[from];
                            Objects.requireNonNull(key);
                            Object value = entries[from ^ 1];
                            Objects.requireNonNull(value);
                            int bucket = HashUtil.mix(key.hashCode());
                            while (true) {
                                bucket &= mask;
                                int slot = shortTable[bucket] & 0xffff;
                                if (slot == 65535) {
                                    shortTable[bucket] = (short) to;
                                    if (kept < index) {
                                        entries[to] = key;
                                        entries[to ^ 1] = value;
                                    }
                                    kept++;
                                } else {
                                    if (!key.equals(entries[slot])) {
                                        bucket++;
                                        continue;
                                    }
                                    int valueIndex = slot ^ 1;
                                    Object previous = entries[valueIndex];
                                    Objects.requireNonNull(previous);
                                    lastDuplicate = new MapBuildError(key, value, previous);
                                    entries[valueIndex] = value;
                                }
                                index++;
                                break;
                            }
                        }
                        if (kept != size) {
                            hashTable = new Object[]{hashTable, kept, lastDuplicate};
                        }
                    } else {
                        int[] intTable = new int[tableSize];
                        hashTable = intTable;
                        Arrays.fill(intTable, -1);
                        int index = 0;
                        int kept = 0;
                        MapBuildError lastDuplicate = null;
                        while (index < size) {
                            int from = index * 2;
                            int to = kept * 2;
                            Object key = entries[from];
                            Objects.requireNonNull(key);
                            Object value = entries[from ^ 1];
                            Objects.requireNonNull(value);
                            int bucket = HashUtil.mix(key.hashCode());
                            while (true) {
                                bucket &= mask;
                                int slot = intTable[bucket];
                                if (slot == -1) {
                                    intTable[bucket] = to;
                                    if (kept < index) {
                                        entries[to] = key;
                                        entries[to ^ 1] = value;
                                    }
                                    kept++;
                                } else {
                                    if (!key.equals(entries[slot])) {
                                        bucket++;
                                        continue;
                                    }
                                    int valueIndex = slot ^ 1;
                                    Object previous = entries[valueIndex];
                                    Objects.requireNonNull(previous);
                                    lastDuplicate = new MapBuildError(key, value, previous);
                                    entries[valueIndex] = value;
                                }
                                index++;
                                break;
                            }
                        }
                        if (kept != size) {
                            hashTable = new Object[]{hashTable, kept, lastDuplicate};
                        }
                    }
                }

                //Duplicates found: unwrap the table, the kept count and the last duplicate
                if (hashTable instanceof Object[]) {
                    // The triple holds the table, the count of distinct keys and the last
                    // duplicate error, in that order.
                    Object[] result = (Object[]) hashTable;
                    mapBuilder.duplicate = (MapBuildError) result[2];
                    hashTable = result[0];
                    size = (Integer) result[1];
                    // Trims entries to the distinct pairs so that no stale tail after the moved
                    // pairs stays visible to the map.
                    entries = Arrays.copyOf(entries, size * 2);
                }
                injectors = new ImmutableMapImpl(hashTable, entries, size);
            }
        }

        // A duplicate found while building the table is rethrown here, so startup fails rather
        // than keeping the overwritten value.
        MapBuildError duplicateAfterBuild = mapBuilder.duplicate;
        if (duplicateAfterBuild != null) {
            throw duplicateAfterBuild.asException();
        }

        // Wraps the finished activity-to-factory map together with an empty map.
        settings = new t(injectors, ImmutableMapImpl.EMPTY);

        // The same fingerprint state becomes the activity tracker's state further down.
        store = (FingerprintState) component.keyStore.get();

        ApiClient appConfig = (ApiClient) component.appConfig.get();

        DetectID detectID = component.getDetectId();

        pushHandler = new TaggedValueHolder(detectID);

        FingerprintState trackerState = store;
        // The tracker starts with no current activity and an empty set of tracked entries.
        ActivityTracker tracker = new ActivityTracker();
        tracker.current = null;
        tracker.state = trackerState;
        tracker.tracked = new HashSet<>();
        lifecycleTracker = tracker;

        // Registering here, in Application.onCreate, happens before Android creates any activity,
        // so the tracker sees every activity from the first one.
        registerActivityLifecycleCallbacks(lifecycleTracker);

        TaggedValueHolder handlerHolder = pushHandler;
        DetectID tagValue = (DetectID) handlerHolder.primary;

        // Each use of the push API is guarded on its own, since getPushApi may return null and
        // calling through it would then throw.
        if (tagValue.getPushApi() != null) {
            PushAlertViewProperties properties = new PushAlertViewProperties(this);
            // The approve text comes from the holder's secondary value, looked up under the key
            // confirm_txt_i18n.
            properties.setApprove(((t) handlerHolder.secondary).x("confirm_txt_i18n"));
            properties.setNotificationIconResource(R.drawable.ic_notification);
            tagValue.getPushApi().setPushAlertViewProperties(properties);
        }

        if (tagValue.getPushApi() != null) {
            // Tapping a push alert is handled by a PushOpenHandler that keeps the holder and this
            // application.
            tagValue.getPushApi().setPushAlertOpenListener(new PushOpenHandler(handlerHolder, this));
        }

        if (tagValue.getPushApi() != null) {
            // The holder's push transaction setup runs before the transaction-open listener is
            // attached.
            handlerHolder.configurePushTransaction();
            tagValue.getPushApi().setPushTransactionOpenListener(new PushOpenHandler(handlerHolder, this));
        }

        // Reads the app name from the SDK's resource class, not from this app's R, which supplies
        // only the notification icon.
        tagValue.setApplicationName(getString(com.selrelix.didm_auth.R.string.app_name));

        // Both providers start disabled here; only the one found available is switched on below,
        // with the same Firebase call passed true.
        FirebaseMessaging.getInstance().g(false);
        HmsMessaging.getInstance(this).setAutoInitEnabled(false);

        boolean isGmsAvailable = false;
        Context context = getApplicationContext();
        // A result of 0 from the availability check counts as available. A null context leaves the
        // flag false.
        if(context != null && GmsAvailability.instance.checkAvailability(context, GmsAvailability.versionCode) == 0) {
            isGmsAvailable = true;
        }
        Log.i("AuthenticatorApplicatio", "isGmsAvailable: $isAvailable");

        // When Google services are present, Firebase is re-enabled and a token request is started.
        // The early return then means Huawei services are never checked.
        if(isGmsAvailable) {
            FirebaseMessaging.getInstance().g(true);
            Context appContext = getApplicationContext();
            FirebaseMessaging messaging = FirebaseMessaging.getInstance();
            CompletionSource tokenSource = new CompletionSource();
            // A TaskRunnable is queued on the messaging executor with the code 7 and the
            // completion source that it completes.
            messaging.f_2.execute(new TaskRunnable(messaging, 7, tokenSource));
            com.google.gson.internal.c_2 tokenCallback = new com.google.gson.internal.c_2(14, appContext);
            PendingTask task = tokenSource.task;
            Executor2 executor = MainExecutors.DEFAULT;
            // The callback runs on the default main executor once the source's task finishes.
            CompletionCallback callback = new CompletionCallback(executor, tokenCallback);
            task.listeners.add(callback);
            // Dispatching after adding the listener lets a task that already finished still
            // deliver to the new callback.
            task.dispatch();
            return;
        }

        boolean isHmsAvailable = false;
        Context context2 = getApplicationContext();
        // The Huawei check also treats 0 as available and needs a non-null context.
        if(context2 != null && HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context2) == 0) {
            isHmsAvailable = true;
        }

        Log.i("AuthenticatorApplicatio", "isHmsAvailable: $isAvailable");
        if(isHmsAvailable) {
            HmsMessaging.getInstance(this).setAutoInitEnabled(true);
            // Huawei initialization runs on a new background thread, so it does not hold up
            // onCreate.
            new Thread(new HmsInitTask(getApplicationContext(), 3)).start();
        }
    }
}

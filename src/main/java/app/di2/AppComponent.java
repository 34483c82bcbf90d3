/*
 * Builds a graph of value providers from five modules in the constructor, then assembles a push
 * authentication manager from them on request. Each provider is wired to providers assigned before
 * it, so calling get() on one pulls its inputs through that chain. createAuthManager reads values
 * from these providers, constructs the registrar, push flow, tracker, key-backed store and account
 * service, and passes them all to one new VeldeNorManager. createSyncHelper and createSecureStore
 * build their objects from the same providers and are also called from inside createAuthManager.
 */
package app.di2;

import android.content.Context;

import androidx.emoji2.text.r_2;

import accounts.AccountService;

import accountstore.AccountKeyStore;
import accountstore.NamesAccountListStore;

import algorithms.CipherSuite;

import bindings.LinkedProvider;
import bindings.NetworkBinding;

import cipher.CipherAlgorithm;

import client.ClientConfig;
import client.DefaultClientConfig;

import com.selrelix.didm_auth.push_auth.PushAuthenticationService;
import com.google.gson.Gson;

import config.ValueResolver;

import device.DeviceInfoSource;

import keymanagement.KeyManager;

import keys.KeyPairManager;

import logging.AccountLogger;

import app.push.account.VeldeNorManager;

import network.ApiClient;

import preferences.PreferenceStore;

import providers.AppModule;
import di.providers.CompositeProvider;
import providers.ConfigProvider;
import providers.DataModule;
import providers.DeviceProvider;
import di.providers.ManagerProvider;
import providers.ModuleValueProvider;
import providers.NetworkModule;
import providers.PairedProvider;
import di.providers.PaymentProvider;
import providers.SecurityModule;
import di.providers.ServiceProvider;
import providers.StorageModule;
import providers.StoreProvider;
import providers.TripleProvider;
import di.providers.UserDataProvider;

import providing.Checks;
import providing.Memoizer;
import providing.ValueProvider;

import pushflow.PushAuthFlow;
import pushflow.PushAuthFlowState;

import veldenor.VeldeNorRegistrar;

import app.registration.DeviceRegistrar;

import registration.DeviceRegistrator;

import remote.RemoteService;

import storage.SecureStore;

import token.TokenHolder;

import tracking.RegistrationTracker;

// Wires the application's providers and builds the push authentication objects.
public final class AppComponent {
    /**
     * Later methods read appModule.context and call getClass() on the other modules, so none of
     * these may be null when those methods run.
     */
    public final AppModule appModule;
    public final NetworkModule networkModule;
    public final SecurityModule securityModule;
    public final DataModule dataModule;
    public final StorageModule storageModule;
    /**
     * rootProvider is the input that most StoreProviders and LinkedProviders share. Every field
     * typed ValueProvider holds a Memoizer.memoize result, while the fields with concrete provider
     * types are kept unwrapped.
     */
    public final ModuleValueProvider rootProvider;
    public final ValueProvider preferenceStore;
    public final LinkedProvider dataStoreProvider;
    public final ValueProvider deviceInfo;
    public final ValueProvider apiClient;
    public final StoreProvider clientStoreProvider;
    public final ValueProvider clientServiceProvider;
    public final ValueProvider clientConfig;
    public final ValueProvider accountServiceProvider;
    public final ValueProvider accountDeviceProvider;
    public final ValueProvider accountPairProvider;
    public final ValueProvider accountStoreProvider;
    public final ValueProvider accountTripleProvider;
    public final ValueProvider valueResolver;
    public final ModuleValueProvider moduleValueProvider;
    public final ManagerProvider managerProvider;
    public final StoreProvider linkStoreProvider;
    public final ManagerProvider secondaryManagerProvider;
    public final ValueProvider serviceProvider;
    public final ValueProvider tokenHolder;
    public final ValueProvider networkConfigProvider;
    public final NetworkBinding networkBinding;
    public final PaymentProvider paymentProvider;
    public final ValueProvider networkLinkProvider;
    public final ValueProvider networkPairProvider;
    public final ValueProvider pushAuthenticationService;
    public final ValueProvider remoteService;
    public final ValueProvider preferencesHolder;
    public final ValueProvider holderTripleProvider;
    public final ValueProvider storageLinkProvider;

    /**
     * Order matters here. Each line uses only fields or locals created above it, and a blank final
     * field cannot be read before it is assigned, so moving a line above one of its inputs stops
     * compilation.
     */
    public AppComponent(AppModule appModule, NetworkModule networkModule, DataModule dataModule, StorageModule storageModule, SecurityModule securityModule) {
        this.appModule = appModule;
        this.networkModule = networkModule;
        this.securityModule = securityModule;
        this.dataModule = dataModule;
        this.storageModule = storageModule;
        this.rootProvider = new ModuleValueProvider(appModule, 2);
        // StoreProvider is built from appModule and rootProvider eight times in this constructor,
        // with the integers 7, 3, 1, 4, 2, 0, 5 and 6. That integer is the only argument that
        // differs between them.
        this.preferenceStore = Memoizer.memoize(new StoreProvider(appModule, this.rootProvider, 7));
        this.dataStoreProvider = new LinkedProvider(dataModule, this.preferenceStore, 2);
        this.deviceInfo = Memoizer.memoize(new DeviceProvider(appModule, this.preferenceStore, 0));
        // This local reaches the rest of the graph only as the second input of apiClient.
        PairedProvider dataPairProvider = new PairedProvider(dataModule, this.preferenceStore, this.deviceInfo, 2);
        // apiClient depends on preferenceStore through both of its inputs, and on deviceInfo
        // through dataPairProvider.
        this.apiClient = Memoizer.memoize(new PairedProvider(networkModule, this.dataStoreProvider, dataPairProvider, 0));
        this.clientStoreProvider = new StoreProvider(appModule, this.rootProvider, 3);
        this.clientServiceProvider = Memoizer.memoize(new ServiceProvider(appModule, this.deviceInfo, 2));
        ValueProvider clientValueProvider = Memoizer.memoize(new ModuleValueProvider(appModule, 1));
        // deviceInfo feeds clientConfig by two routes: directly, and through
        // clientServiceProvider.
        this.clientConfig = Memoizer.memoize(new ConfigProvider(appModule, this.rootProvider, this.deviceInfo, this.clientStoreProvider, this.clientServiceProvider, clientValueProvider));
        this.accountServiceProvider = Memoizer.memoize(new ServiceProvider(appModule, this.preferenceStore, 1));
        this.accountDeviceProvider = Memoizer.memoize(new DeviceProvider(appModule, this.accountServiceProvider, 1));
        ValueProvider accountStoreValues = Memoizer.memoize(new StoreProvider(appModule, this.rootProvider, 1));
        this.accountPairProvider = Memoizer.memoize(new PairedProvider(appModule, this.accountServiceProvider, accountStoreValues, 5));
        this.accountStoreProvider = Memoizer.memoize(new StoreProvider(appModule, this.rootProvider, 4));
        this.accountTripleProvider = Memoizer.memoize(new TripleProvider(appModule, this.accountServiceProvider, this.accountStoreProvider, this.deviceInfo, 1));
        ValueProvider accountDevicePairProvider = Memoizer.memoize(new PairedProvider(appModule, this.accountServiceProvider, this.deviceInfo, 1));
        // All four inputs of valueResolver depend on accountServiceProvider, which in turn depends
        // on preferenceStore. A change to either of those therefore reaches every value
        // valueResolver combines.
        this.valueResolver = Memoizer.memoize(new CompositeProvider(appModule, this.accountDeviceProvider, this.accountPairProvider, this.accountTripleProvider, accountDevicePairProvider, 0));
        this.moduleValueProvider = new ModuleValueProvider(appModule, 0);
        PairedProvider securityPairProvider = new PairedProvider(securityModule, this.rootProvider, this.moduleValueProvider, 3);
        // managerProvider and secondaryManagerProvider are built on securityModule with the
        // integers 0 and 1. Within this class their only consumer is tokenHolder.
        this.managerProvider = new ManagerProvider(securityModule, this.clientConfig, this.deviceInfo, securityPairProvider, 0);
        this.linkStoreProvider = new StoreProvider(appModule, this.rootProvider, 2);
        this.secondaryManagerProvider = new ManagerProvider(securityModule, this.preferenceStore, this.linkStoreProvider, this.moduleValueProvider, 1);
        this.serviceProvider = Memoizer.memoize(new ServiceProvider(appModule, this.preferenceStore, 0));
        // tokenHolder and pushAuthenticationService are both UserDataProvider instances with
        // rootProvider, preferenceStore and serviceProvider. They differ in module (securityModule
        // versus networkModule) and in their middle inputs.
        this.tokenHolder = Memoizer.memoize(new UserDataProvider(securityModule, this.rootProvider, this.preferenceStore, this.clientConfig, this.managerProvider, this.secondaryManagerProvider, this.serviceProvider));
        this.networkConfigProvider = Memoizer.memoize(new ConfigProvider(networkModule, this.rootProvider, this.clientConfig, this.preferenceStore, this.apiClient, this.serviceProvider));
        // Unlike the other providers, NetworkBinding takes its integer first and its module
        // second. The one instance is shared by paymentProvider, pushConfigProvider and
        // remoteService.
        this.networkBinding = new NetworkBinding(7, networkModule);
        this.paymentProvider = new PaymentProvider(appModule, this.clientConfig, this.deviceInfo, this.apiClient, this.linkStoreProvider, this.preferenceStore, this.networkBinding, this.serviceProvider);
        this.networkLinkProvider = Memoizer.memoize(new LinkedProvider(networkModule, this.rootProvider, 3));
        this.networkPairProvider = Memoizer.memoize(new PairedProvider(networkModule, this.paymentProvider, this.networkLinkProvider, 4));
        // These four locals feed only pushAuthenticationService: baseStoreProvider reaches it
        // through baseLinkProvider, and pushConfigProvider and pushStoreProvider are passed in
        // directly.
        StoreProvider baseStoreProvider = new StoreProvider(appModule, this.rootProvider, 0);
        LinkedProvider baseLinkProvider = new LinkedProvider(appModule, baseStoreProvider, 1);
        ConfigProvider pushConfigProvider = new ConfigProvider(appModule, this.clientConfig, this.deviceInfo, this.moduleValueProvider, this.apiClient, this.networkBinding);
        StoreProvider pushStoreProvider = new StoreProvider(appModule, this.rootProvider, 5);
        this.pushAuthenticationService = Memoizer.memoize(new UserDataProvider(networkModule, this.rootProvider, this.preferenceStore, baseLinkProvider, pushConfigProvider, this.serviceProvider, pushStoreProvider));
        // remoteService is read only by createAuthManager, which passes it to PushAuthFlowState.
        this.remoteService = Memoizer.memoize(new CompositeProvider(networkModule, this.apiClient, this.clientConfig, this.deviceInfo, this.networkBinding, 1));
        this.preferencesHolder = Memoizer.memoize(new StoreProvider(appModule, this.rootProvider, 6));
        this.holderTripleProvider = Memoizer.memoize(new TripleProvider(appModule, this.preferencesHolder, this.deviceInfo, this.accountStoreProvider, 0));
        this.storageLinkProvider = Memoizer.memoize(new LinkedProvider(storageModule, this.rootProvider, 4));
    }

    /**
     * Each call constructs new registrar, flow, tracker, store and account-service objects and a
     * new VeldeNorManager. Only the values returned by provider get() calls can be shared between
     * calls, depending on those providers.
     */
    public final VeldeNorManager createAuthManager() {
        Context context = appModule.context;
        // appModule.context is read twice, here and again as appContext below. VeldeNorManager
        // receives this first read and every helper receives the second.
        Checks.requireNonNull(context);
        // These four values are fetched first and passed straight to the VeldeNorManager
        // constructor.
        PreferenceStore preferenceStore = (PreferenceStore) this.preferenceStore.get();
        ApiClient apiClient = (ApiClient) this.apiClient.get();
        ClientConfig clientConfig = (ClientConfig) this.clientConfig.get();
        DeviceInfoSource deviceInfo = (DeviceInfoSource) this.deviceInfo.get();
        // createSyncHelper runs here and again for the tracker below. Each run resolves
        // deviceInfo, clientConfig, apiClient and valueResolver and builds new objects, including
        // one inside createSecureStore; the tracker receives the object from the second run.
        createSyncHelper();
        Context appContext = appModule.context;
        Checks.requireNonNull(appContext);
        DeviceInfoSource registrarDeviceInfo = (DeviceInfoSource) this.deviceInfo.get();
        ClientConfig registrarClientConfig = (ClientConfig) this.clientConfig.get();
        ApiClient registrarApiClient = (ApiClient) this.apiClient.get();
        createSecureStore();
        ValueResolver registrarValues = (ValueResolver) this.valueResolver.get();
        // module null check
        networkModule.getClass();
        DeviceRegistrar deviceRegistrar = new DeviceRegistrar();
        AccountLogger accountLogger = new AccountLogger();
        // The registrar takes the same inputs createSyncHelper gives a DeviceRegistrator, plus
        // appContext, each from a fresh fetch or a new instance.
        VeldeNorRegistrar veldeNorRegistrar = new VeldeNorRegistrar(appContext, registrarDeviceInfo, registrarClientConfig, registrarApiClient, new Gson(), accountLogger, registrarValues, deviceRegistrar);
        TokenHolder tokenHolder = (TokenHolder) this.tokenHolder.get();
        // pushAuthenticationService.get() is called twice. This value goes to VeldeNorManager, and
        // the next one goes to PushAuthFlow.
        PushAuthenticationService pushAuthenticationService = (PushAuthenticationService) this.pushAuthenticationService.get();
        Checks.requireNonNull(appContext);
        PushAuthenticationService flowService = (PushAuthenticationService) this.pushAuthenticationService.get();
        PreferenceStore flowPreferences = (PreferenceStore) this.preferenceStore.get();
        PreferenceStore statePreferences = (PreferenceStore) this.preferenceStore.get();
        RemoteService remoteService = (RemoteService) this.remoteService.get();
        PreferenceStore stateKeyPreferences = (PreferenceStore) this.preferenceStore.get();
        DataModule dataModule = this.dataModule;
        // getClass() on a module throws NullPointerException only when that field is null and has
        // no other effect. dataModule is copied to a local and checked before each store built
        // here.
        dataModule.getClass();
        // This method builds two separate AccountKeyStore objects, both over preferenceStore
        // values: this one for PushAuthFlowState and the one below for AccountService.
        AccountKeyStore stateKeyStore = new AccountKeyStore(stateKeyPreferences);
        // The state must exist before PushAuthFlow, which takes it as its last argument. The flow
        // and its state each get their own preferenceStore fetch.
        PushAuthFlowState flowState = new PushAuthFlowState(statePreferences, remoteService, stateKeyStore);
        PushAuthFlow veldeNorFlow = new PushAuthFlow(appContext, flowService, flowPreferences, flowState);
        Checks.requireNonNull(appContext);
        ApiClient trackerApiClient = (ApiClient) this.apiClient.get();
        DeviceRegistrator syncHelper = createSyncHelper();
        ClientConfig trackerClientConfig = (ClientConfig) this.clientConfig.get();
        RegistrationTracker registrationTracker = new RegistrationTracker(appContext, trackerApiClient, syncHelper, trackerClientConfig);
        createSecureStore();
        Checks.requireNonNull(appContext);
        CipherSuite cipherSuite = new CipherSuite();
        Checks.requireNonNull(appContext);
        // r_2 is constructed from appContext and false, then passed with a new CipherSuite into
        // KeyManager.
        r_2 r_ = new r_2(appContext, false);
        KeyManager keyManager = new KeyManager(cipherSuite, appContext, r_);
        PreferenceStore securePreferences = (PreferenceStore) this.preferenceStore.get();
        securityModule.getClass();
        // This SecureStore is built from a KeyManager, and VeldeNorManager receives it. It is
        // separate from the one createSecureStore returns, which uses the client settings.
        SecureStore secureStore = new SecureStore(appContext, keyManager, securePreferences);
        ValueResolver valueResolver = (ValueResolver) this.valueResolver.get();
        Checks.requireNonNull(appContext);
        PreferenceStore keyPreferences = (PreferenceStore) this.preferenceStore.get();
        dataModule.getClass();
        AccountKeyStore accountKeyStore = new AccountKeyStore(keyPreferences);
        PreferenceStore namesPreferences = (PreferenceStore) this.preferenceStore.get();
        DeviceInfoSource namesDeviceInfo = (DeviceInfoSource) this.deviceInfo.get();
        dataModule.getClass();
        // NamesAccountListStore takes its own preferenceStore and deviceInfo fetches and goes only
        // into AccountService.
        NamesAccountListStore namesStore = new NamesAccountListStore(namesPreferences, namesDeviceInfo);
        ClientConfig accountClientConfig = (ClientConfig) this.clientConfig.get();
        DeviceInfoSource accountDeviceInfo = (DeviceInfoSource) this.deviceInfo.get();
        storageModule.getClass();
        // Every AccountService this method builds uses this fixed algorithm. Its KeyPairManager is
        // created on appContext.getApplicationContext() with two null arguments.
        CipherAlgorithm algorithm = CipherAlgorithm.RSA_NONE_OAEP_WITH_SHA_512;
        Context applicationContext = appContext.getApplicationContext();
        KeyPairManager keyPairManager = new KeyPairManager(applicationContext, null, null, algorithm);
        AccountService accountService = new AccountService(accountKeyStore, namesStore, keyPairManager, accountClientConfig, accountDeviceInfo);
        return new VeldeNorManager(context, preferenceStore, apiClient, tokenHolder, veldeNorFlow, pushAuthenticationService, veldeNorRegistrar, registrationTracker, deviceInfo, clientConfig, secureStore, valueResolver, accountService);
    }

    /**
     * Each call returns a new DeviceRegistrator built from the deviceInfo, clientConfig, apiClient
     * and valueResolver providers, a new Gson, a new AccountLogger and a new DeviceRegistrar. It
     * calls createSecureStore first, so it throws ClassCastException if clientConfig's value is
     * not a DefaultClientConfig.
     */
    public final DeviceRegistrator createSyncHelper() {
        Checks.requireNonNull(appModule.context);
        DeviceInfoSource deviceInfo = (DeviceInfoSource) this.deviceInfo.get();
        ClientConfig clientConfig = (ClientConfig) this.clientConfig.get();
        ApiClient apiClient = (ApiClient) this.apiClient.get();
        createSecureStore();
        ValueResolver valueResolver = (ValueResolver) this.valueResolver.get();
        networkModule.getClass();
        DeviceRegistrar deviceRegistrar = new DeviceRegistrar();
        AccountLogger accountLogger = new AccountLogger();
        return new DeviceRegistrator(deviceInfo, clientConfig, apiClient, new Gson(), accountLogger, valueResolver, deviceRegistrar);
    }

    /**
     * Reads settings by casting the clientConfig value to DefaultClientConfig, so any other
     * ClientConfig implementation makes this throw ClassCastException. A new SecureStore is
     * returned on each call, built from preferences, settings, deviceInfo and 0.
     */
    public final SecureStore createSecureStore() {
        PreferenceStore preferenceStore = (PreferenceStore) this.preferenceStore.get();
        ClientConfig clientConfig = (ClientConfig) this.clientConfig.get();
        DeviceInfoSource deviceInfo = (DeviceInfoSource) this.deviceInfo.get();
        networkModule.getClass();
        return new SecureStore(preferenceStore, ((DefaultClientConfig) clientConfig).settings, deviceInfo, 0);
    }

    /**
     * Returns the same provider's value that supplies every PreferenceStore fetch in
     * createAuthManager.
     */
    public final PreferenceStore getPreferenceStore() {
        return (PreferenceStore) this.preferenceStore.get();
    }
}

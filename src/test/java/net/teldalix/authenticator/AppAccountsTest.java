/*
 * Runs the accounts screen against AuthServer with two accounts that are registered through the
 * SDK before the app starts. setUp registers and names them, waits for the config, runs the splash
 * screen and follows it to AccountsActivity. The tests drive the UI through the rows of the
 * RecyclerView. row lays the list out at a fixed size so that view holders exist, menu opens one
 * row's popup and fires one item, and shownNames reads each row's name. tearDown stops the server
 * and resets the SDK fixture, so the next test registers from scratch.
 */
package net.teldalix.authenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.privelio.authenticator.R;

import app.authenticator.core.accounts.data.AccountDetails;
import app.di.binding.AppModule;

import java.util.List;

import net.teldalix.authenticator.accounts.view.AccountsActivity;
import net.teldalix.authenticator.application.AppScreens;
import net.teldalix.authenticator.factors.FactorsActivity;
import net.teldalix.authenticator.inbox.InboxActivity;
import net.teldalix.authenticator.register.RegisterActivity;
import net.teldalix.authenticator.settings.view.SettingsActivity;
import net.teldalix.authenticator.splash.SplashActivity;
import net.teldalix.did.CoreSdkFixture;
import net.teldalix.did.DetectID;
import net.teldalix.did.common.account.Account;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import standin.server.AuthServer;
import storage.SecureStorage;

/** The accounts screen with two registered accounts. */
@RunWith(RobolectricTestRunner.class)
public class AppAccountsTest {

    private AuthServer server;
    private Application app;
    private DetectID sdk;
    private AccountsActivity accounts;

    @Before
    public void setUp() throws Exception {
        server = AuthServer.start();
        app = RuntimeEnvironment.getApplication();
        sdk = DetectID.sdk(app);
        // Savings is registered first and appears at position 0, with Cards at position 1, as the
        // first assertion checks.
        register("Savings");
        register("Cards");
        // Waits for the config before the first screen starts.
        AppScreens.awaitConfig();
        Robolectric.buildActivity(SplashActivity.class).setup();
        accounts = AppScreens.follow(AccountsActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        CoreSdkFixture.reset();
    }

    @Test
    public void renameAndRemovePersistAndRemovingTheLastAccountClearsThePin() throws Exception {
        assertEquals(List.of("Savings", "Cards"), shownNames(accounts));

        menu(0, R.id.edit_menu);
        AlertDialog editor = AppScreens.awaitDialog();
        ((EditText) editor.findViewById(R.id.accountNameText)).setText("Everyday savings account");
        // The typed name has 24 characters; cut to the limit of 20, it shows as "Everyday savings
        // acc".
        editor.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppScreens.settle(500);
        // cut to the config's accounts.account_name_limit (20)
        assertEquals(List.of("Everyday savings acc", "Cards"), shownNames(accounts));

        // Row 1 is Cards; deleting it leaves only the renamed account.
        menu(1, R.id.delete_menu);
        AppScreens.awaitDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppScreens.settle(500);
        assertEquals(List.of("Everyday savings acc"), shownNames(accounts));

        // a new screen reads the stored accounts back
        AccountsActivity reopened = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        AppScreens.settle(300);
        assertEquals(List.of("Everyday savings acc"), shownNames(reopened));

        SecureStorage storage = pinStore();
        // A PIN is stored first so that the final deletion can be seen to clear it.
        storage.put("PIN_TAG", "1234");
        // Uses the reopened screen, whose list is the one asserted below.
        menu(reopened, 0, R.id.delete_menu);
        AppScreens.awaitDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppScreens.settle(500);
        assertTrue(sdk.getAccounts().isEmpty());
        assertEquals(List.of(), shownNames(reopened));
        // Once the last account is gone, PIN_TAG reads back as an empty string.
        assertEquals("", storage.get("PIN_TAG"));
    }

    @Test
    public void rowMenuSettingsAndAddOpenTheirScreens() throws Exception {
        row(accounts, 1).performClick();
        FactorsActivity factors = AppScreens.follow(FactorsActivity.class);
        // The default of -1 tells a missing extra apart from position 0.
        assertEquals(1, factors.getIntent().getIntExtra("ACCOUNT_LIST_POSITION", -1));

        menu(1, R.id.inbox_menu);
        // peekNextStartedActivity reads the intent without taking it off the queue.
        Intent inbox = shadowOf(app).peekNextStartedActivity();
        assertEquals("Cards", ((AccountDetails) inbox.getSerializableExtra("AccountDetails")).getUsername());
        AppScreens.follow(InboxActivity.class);

        accounts.findViewById(R.id.settingsIcon).performClick();
        AppScreens.follow(SettingsActivity.class);

        accounts.findViewById(R.id.menuFab).performClick();
        RegisterActivity register = AppScreens.follow(RegisterActivity.class);
        // The register screen is told it was opened from the accounts screen, and it then shows
        // its up button.
        assertEquals("AccountsActivity", register.getIntent().getStringExtra("PREVIOUS_ACTIVITY_PARAM"));
        assertEquals(View.VISIBLE, register.findViewById(R.id.upHomeButton).getVisibility());
    }

    private void register(String name) throws Exception {
        // Registration must answer "200"; the last account the SDK lists is then taken as the new
        // one and given the name.
        assertEquals("200", CoreSdkFixture.registrationStatus(sdk, () -> sdk.didRegistration(server.newActivationUrl())));
        List<Account> all = sdk.getAccounts();
        sdk.setAccountUsername(all.get(all.size() - 1), name);
    }

    private SecureStorage pinStore() {
        // Uses the app's own AppModule providers, with the device id the module derives from the
        // SDK.
        AppModule module = new AppModule();
        return module.provideSecureStorage(app, module.provideDeviceId(sdk));
    }

    private void menu(int position, int item) {
        menu(accounts, position, item);
    }

    private static void menu(AccountsActivity screen, int position, int item) {
        // Clicks the row's menu button, then fires the chosen item through the latest popup's
        // click listener instead of a touch on the menu.
        row(screen, position).findViewById(R.id.ib_account_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    private static View row(AccountsActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.accountsRecyclerView);
        // Measuring and laying out at 1080 by 1920 binds the visible rows; without a layout,
        // findViewHolderForAdapterPosition finds no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> shownNames(AccountsActivity screen) {
        RecyclerView list = screen.findViewById(R.id.accountsRecyclerView);
        java.util.ArrayList<String> names = new java.util.ArrayList<>();
        // Each row is fetched through row, which lays the list out again for every index.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((android.widget.TextView) row(screen, i).findViewById(R.id.txt_account_name)).getText().toString());
        }
        return names;
    }
}

/*
 * Presenter for the code-entry screen that receives registration results through
 * RegistrationCallback and drives EnterCodeActivity2 in response. Both lateinit properties must be
 * set before any callback runs, or access throws; the activity sets them in onCreate. On success
 * it either asks for an account name in a dialog or goes straight to the accounts screen. On
 * failure it shows a translated server message. Both paths hide the progress bar, and the failure
 * path and navigateToAccounts also hide the soft keyboard.
 */
package app.enterurl

import app.flow.i0_2

import android.content.Intent
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.AppCompatEditText
import androidx.datastore.preferences.protobuf.t

import app.callback.RegistrationCallback
import app.config.ApiClient
import app.interactor.EnterCodeInteractor

import com.selrelix.authenticator.accounts.view.AccountsActivity
import com.selrelix.didm_auth.common.account.entities.Account
import com.privelio.authenticator.R

import h0.c_2

import javax.inject.Inject

class EnterCodePresenter @Inject constructor(
    appConfigManager: ApiClient,
    strings: t?
) : RegistrationCallback {
    @JvmField
    val appConfigManager = appConfigManager

    @JvmField
    val strings: t? = strings

    lateinit var interactor: EnterCodeInteractor
    lateinit var view: EnterCodeActivity2

    override fun showAccountNameDialog(account: Account) {
        var accountNameLimit: Int?
        view.progressBar!!.visibility = View.INVISIBLE

        // A configured limit of 0 skips the dialog and goes straight to accounts; a null limit or
        // any other value shows the dialog.
        accountNameLimit = appConfigManager.appConfigurationData.settings.config.accountNameLimit
        if (accountNameLimit != null) {
            if (accountNameLimit == 0) {
                navigateToAccounts()
                return
            }
        }

        val builder = i0_2(view)
        val params = builder.b as c_2
        params.d = view.strings?.x("title_set_account_name_i18n")
        params.f = view.strings?.x("message_set_account_name_i18n")
        params.q = null
        params.p = R.layout.floating_text_input_dialog
        builder.c(view.strings?.x("continue_txt_i18n"), AccountDialogClickListener(view, account))
        params.l = AccountDialogDismissListener(view, account)

        // Caps name length at the configured limit, e.g. 20 allows at most 20 characters; with a
        // null limit no filter is set.
        val nameText = builder.e().findViewById<AppCompatEditText?>(R.id.accountNameText)
        nameText?.apply {
            view.presenter?.let {
                it.appConfigManager.appConfigurationData.settings.config.accountNameLimit?.let {
                    filters = arrayOf(InputFilter.LengthFilter(it))
                }
            }
        }
    }

    override fun showServerError(serverResponseEnum: ServerResponseCode) {
        var inputManager: InputMethodManager?
        view.progressBar!!.visibility = View.INVISIBLE
        // The keyboard is hidden only when some view holds focus, because its window token is
        // needed.
        view.currentFocus?.let {
            inputManager = view.getSystemService("input_method") as InputMethodManager
            inputManager?.hideSoftInputFromWindow(it.windowToken, 0)
        }

        view.showMessage(serverResponseEnum.translator.x(serverResponseEnum.messageKey))
        view.progressBar!!.visibility = View.INVISIBLE
    }

    fun navigateToAccounts() {
        var keyboardManager: InputMethodManager?
        view.currentFocus?.let {
            keyboardManager = view.getSystemService("input_method") as InputMethodManager
            keyboardManager?.hideSoftInputFromWindow(it.windowToken, 0)
        }

        val context = view
        val intent = Intent().apply {
            // CLEAR_TASK together with NEW_TASK drops the current task's activities, so back does
            // not return to code entry.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            setClass(context.applicationContext, AccountsActivity::class.java)
        }
        context.startActivity(intent)
    }

    companion object
}

/*
 * Screen where a code is typed to register the device: onCreate injects dependencies, links
 * presenter and interactor to each other and to this activity, then binds the layout's views and
 * fills their texts from the injected strings lookup. The register button starts disabled, with
 * registerClickListener and codeTextWatcher attached as its click and text-change handlers. After
 * registration, setAccountName is reached from the account-name dialog and passes the typed name
 * to the interactor's detectId before going to the accounts screen.
 */
package app.enterurl

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.datastore.preferences.protobuf.t

import app.injection.ActivityInjector
import app.interactor.EnterCodeInteractor
import app.ui.ToolbarHelper
import app.ui.auth.TermsLaunchingActivity

import com.selrelix.didm_auth.DetectID
import com.selrelix.didm_auth.common.account.entities.Account
import com.selrelix.didm_auth.push_auth.alert.ActionClickListener
import com.privelio.authenticator.R

import javax.inject.Inject

open class EnterCodeActivity2 : TermsLaunchingActivity() {

    @Inject
    @JvmField
    var presenter: EnterCodePresenter? = null

    @Inject
    @JvmField
    var interactor: EnterCodeInteractor? = null

    @Inject
    @JvmField
    var strings: t? = null

    @JvmField
    var codeEditText: EditText? = null

    @JvmField
    val registerClickListener = ActionClickListener(2, this)

    @JvmField
    var progressBar: ProgressBar? = null

    @JvmField
    var registerDeviceButton: Button? = null

    @JvmField
    val codeTextWatcher = CodeTextWatcher(this)

    /**
     * Reads the accountNameText field from the dialog, so the dialog must be the one that contains
     * that view; does nothing when presenter is null.
     */
    fun setAccountName(dialog: DialogInterface, account: Account) {
        val nameText = (dialog as Dialog).findViewById(R.id.accountNameText) as EditText
        // Strips leading and trailing characters up to and including the space
        val name = nameText.text.toString().trim { it <= ' ' }
        presenter?.let {
            val interactor = it.interactor
            (interactor.detectId as DetectID).setAccountUsername(account, name)
            (interactor.presenter as EnterCodePresenter).navigateToAccounts()
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before the wiring below, since presenter and interactor are null
        // until then; interactor!! throws if injection left it null.
        ActivityInjector.inject(this)
        presenter?.view = this
        presenter?.interactor = interactor!!
        interactor?.presenter = presenter
        setContentView(R.layout.activity_enter_code)
        val title = strings?.x("title_Enter_Url_i18n")
        ToolbarHelper.setUpToolbar(this)
        findViewById<TextView>(R.id.toolbarTitleText).text = title
        ToolbarHelper.setUpBackButton(this)
        codeEditText = findViewById<EditText>(R.id.codeEditText)
        codeEditText?.addTextChangedListener(codeTextWatcher)
        registerDeviceButton = findViewById<Button>(R.id.registerDeviceButton)
        registerDeviceButton?.text = strings?.x("button_Register_Device_i18n")
        registerDeviceButton?.setOnClickListener(registerClickListener)
        // Starts disabled; this method never turns it back on.
        registerDeviceButton?.isEnabled = false
        progressBar = findViewById<ProgressBar>(R.id.progressBar)
        // Throws if the layout has no progressBar view.
        progressBar!!.isIndeterminate = true
        val subTitle = findViewById<View>(R.id.subTitleEnterUrl) as TextView
        subTitle.text = strings?.x("subTitle_Enter_Url_i18n")
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}

/*
 * Sets up a screen that shows a grid of factors for the account chosen by its position in the
 * account list. onCreate must run first: after injection it links the view state and the
 * interactor to each other and to this activity. It then sets the position from the intent, shows
 * the account title in the toolbar and fills the grid with enabled factors from the app config.
 * onResume runs a background update task for that account when enough days have passed since the
 * stored timestamp.
 */
package com.selrelix.authenticator.factors

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.datastore.preferences.protobuf.t
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.enterurl.TaskRunnable
import app.factors.FactorsAdapter
import app.factors.FactorsPresenter
import app.factors.FactorsViewState
import app.ui.auth.TermsLaunchingActivity
import com.selrelix.didm_auth.common.account.entities.Account
import com.privelio.authenticator.R
import common.ConflatedQueue
import injection.ActivityInjector
import network.HttpClientConnection
import toolbar.ToolbarUtils
import java.util.concurrent.Executors
import javax.inject.Inject

class FactorsActivity : TermsLaunchingActivity() {
    @Inject
    lateinit var presenter: FactorsViewState
    @Inject
    lateinit var interactor: FactorsPresenter
    @Inject
    lateinit var localization: t
    @Inject
    lateinit var httpClientConnection: HttpClientConnection
    /**
     * Assigned in onCreate and later reached through the view state's view reference, which is
     * this activity.
     */
    lateinit var factorsRecyclerView: RecyclerView
    /**
     * Index into the repository's account list, read from the intent and 0 when the extra is
     * absent.
     */
    var accountListPosition = 0

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Must come before the block below, since reading a lateinit field before injection
        // throws.
        ActivityInjector.inject(this)
        setContentView(R.layout.activity_factors)
        // The links run both ways, so the interactor can reach this activity through the view
        // state.
        presenter.also {
            it.view = this
            it.interactor = interactor
            interactor.presenter = it
        }
        ToolbarUtils.setUpToolbar(this)
        ToolbarUtils.setUpNavigation(this)
        factorsRecyclerView = findViewById(R.id.rv_factors)
        // Throws if the activity was started with no extras at all, even though the position has a
        // default.
        intent.extras!!
        accountListPosition = intent.getIntExtra(ACCOUNT_LIST_POSITION, DEFAULT_ACCOUNT_LIST_POSITION)
        interactor.position = accountListPosition
        val factorsInteractor = presenter.interactor as FactorsPresenter
        val accounts = factorsInteractor.accountsRepository.accounts
        // falls back to an empty account unless an account is stored at the position
        val account = if (accounts != null && accounts.size > 0 && factorsInteractor.position < accounts.size) {
            accounts[factorsInteractor.position]!!
        } else {
            Account()
        }
        (findViewById<View>(R.id.toolbarTitleText) as TextView).text = ToolbarUtils.getAccountTitle(account)
        // A factor is shown only when its enabled flag is explicitly true; a null flag hides it.
        val items = factorsInteractor.configManager.appConfig.factors.filter { it.enabled != null && it.enabled!! }
        val view = factorsInteractor.presenter.view
        val columns = view.resources.getInteger(R.integer.factors_grid_columns)
        val factorsAdapter = FactorsAdapter(view.localization, items, ConflatedQueue(9, view))
        view.factorsRecyclerView.layoutManager = GridLayoutManager(view, columns)
        view.factorsRecyclerView.adapter = factorsAdapter
    }

    override fun onResume() {
        super.onResume()
        val factorsInteractor = presenter.interactor as FactorsPresenter
        val accounts = factorsInteractor.accountsRepository.accounts
        d8.b_2.b(factorsInteractor.position, accounts.size)
        // Unlike onCreate there is no empty-account fallback here, so a null entry throws.
        val account = accounts[factorsInteractor.position]!!
        if (account.username == null) {
            val username = account.username
            d8.a_2.a
            account.username = username ?: ""
        }
        val globalConfigUpdateFrequency = factorsInteractor.configManager.appConfig.settings.config.globalConfigUpdateFrequency
        val storage = factorsInteractor.storage
        // A frequency of 0 turns the periodic update off.
        if (globalConfigUpdateFrequency != 0) {
            val currentTimeMillis = System.currentTimeMillis()
            // A missing or empty stored timestamp counts as 0, so the first check passes; with a
            // frequency of 2 the task runs again only after 172,800,000 ms.
            val lastCalledUpdate = storage.getString("lastCalledUpdate")
            // the update frequency is counted in days
            if (currentTimeMillis - (if (lastCalledUpdate == null || lastCalledUpdate.length == 0) "0" else lastCalledUpdate).toLong()
                    >= globalConfigUpdateFrequency * 86400000L) {
                // A new executor is made for each run, and the timestamp is saved without waiting,
                // so a failed task waits for the next interval.
                Executors.newSingleThreadExecutor().execute(TaskRunnable(factorsInteractor, 1, account))
                storage.putString("lastCalledUpdate", currentTimeMillis.toString())
            }
        }
    }

    companion object {
        /**
         * Intent extra key for the account position.
         */
        private const val ACCOUNT_LIST_POSITION = "ACCOUNT_LIST_POSITION"
        private val DEFAULT_ACCOUNT_LIST_POSITION = 0
    }
}

/*
 * Declares an accounts screen whose behaviour comes entirely from its superclass.
 */
package com.selrelix.authenticator.accounts.view;

import app.accounts.AccountsActivity2;

public class AccountsActivity extends AccountsActivity2 {
}

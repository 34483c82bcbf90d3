/*
 * Subclasses EnrollmentActivity without changes, so all behaviour is inherited.
 */
package com.selrelix.authenticator.register;

import enrollment.EnrollmentActivity;

public class RegisterActivity extends EnrollmentActivity {
}

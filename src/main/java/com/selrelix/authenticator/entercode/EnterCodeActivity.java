package com.selrelix.authenticator.entercode;

import app.enterurl.EnterCodeActivity2;

/**
 * Adds no behavior of its own; everything comes from EnterCodeActivity2.
 */
public class EnterCodeActivity extends EnterCodeActivity2 {
    // Implementation at base class
}

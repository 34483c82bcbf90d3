/*
 * Turns its index into the injector for one screen, choosing among the three injector classes.
 * Each call to create builds a new injector bound to the shared component.
 */
package app.di;

public final class InjectorFactory {

  public final int index;

  public final AppComponent component;

  public InjectorFactory(AppComponent component, int index) {
    this.index = index;
    this.component = component;
  }

  public rb.b_2 create(Object screen) {
    // Index mod 3 chooses the class (0 MemberInjector, 1 ActivityInjector, 2 ScreenInjector) and
    // index / 3 becomes that injector's index. For 13, 13 mod 3 = 1 and 13 / 3 = 4, giving
    // ActivityInjector 4. Any value outside 0 to 17, negatives included, returns MemberInjector 6,
    // the same result the pattern gives for 18.
    switch (index) {
      case 0: // AccountsActivity
        return new MemberInjector(component, 0);
      case 1: // TermsLaunchingActivity
        return new ActivityInjector(component, 0);
      case 2: // ConfirmPinActivity
        return new ScreenInjector(component, 0);
      case 3: // DisablePinActivity
        return new MemberInjector(component, 1);
      case 4: // EnterCodeActivity
        return new ActivityInjector(component, 1);
      case 5: // EnterPinActivity
        return new ScreenInjector(component, 1);
      case 6: // FactorsActivity
        return new MemberInjector(component, 2);
      case 7: // FingerprintValidationActivity
        return new ActivityInjector(component, 2);
      case 8: // InboxActivity
        return new ScreenInjector(component, 2);
      case 9: // OTPActivity
        return new MemberInjector(component, 3);
      case 10: // ScreenActivity
        return new ActivityInjector(component, 3);
      case 11: // PinValidationActivity
        return new ScreenInjector(component, 3);
      case 12: // QrAuthenticationActivity
        return new MemberInjector(component, 4);
      case 13: // QrCaptureActivity
        return new ActivityInjector(component, 4);
      case 14: // RegisterActivity
        return new ScreenInjector(component, 4);
      case 15: // SettingsActivity
        return new MemberInjector(component, 5);
      case 16: // SplashActivity
        return new ActivityInjector(component, 5);
      case 17: // TermsAndConditionsActivity
        return new ScreenInjector(component, 5);
      default: // TransactionDetailActivity
        return new MemberInjector(component, 6);
    }
  }
}

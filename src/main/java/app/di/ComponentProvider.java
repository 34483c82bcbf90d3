/*
 * Implements the get method of sb.c_2 by turning its fixed index into a new InjectorFactory bound
 * to the same AppComponent. A fresh factory is built on every call. AppComponent creates one of
 * these per screen field, with indices 0 to 18.
 */
package app.di;

import sb.c_2;

public final class ComponentProvider implements c_2 {

  public final int index;

  public final AppComponent component;

  public ComponentProvider(AppComponent component, int index) {
    this.index = index;
    this.component = component;
  }

  @Override
  public Object get() {
    // The mapping is a fixed permutation of 0 to 18, not the identity: index 12 returns
    // InjectorFactory 0, while 18 and any out-of-range value return 5.
    switch (index) {
      case 0:
        return new InjectorFactory(component.self, 2);
      case 1:
        return new InjectorFactory(component.self, 3);
      case 2:
        return new InjectorFactory(component.self, 11);
      case 3:
        return new InjectorFactory(component.self, 8);
      case 4:
        return new InjectorFactory(component.self, 18);
      case 5:
        return new InjectorFactory(component.self, 6);
      case 6:
        return new InjectorFactory(component.self, 16);
      case 7:
        return new InjectorFactory(component.self, 12);
      case 8:
        return new InjectorFactory(component.self, 7);
      case 9:
        return new InjectorFactory(component.self, 13);
      case 10:
        return new InjectorFactory(component.self, 17);
      case 11:
        return new InjectorFactory(component.self, 10);
      case 12:
        return new InjectorFactory(component.self, 0);
      case 13:
        return new InjectorFactory(component.self, 15);
      case 14:
        return new InjectorFactory(component.self, 1);
      case 15:
        return new InjectorFactory(component.self, 14);
      case 16:
        return new InjectorFactory(component.self, 4);
      case 17:
        return new InjectorFactory(component.self, 9);
      default:
        return new InjectorFactory(component.self, 5);
    }
  }
}

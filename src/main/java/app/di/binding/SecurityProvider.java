/*
 * Supplies a MessageDisplayer with no injected inputs. get() delegates to provideSecurity, which
 * calls module.provideLogger on each call.
 */
package app.di.binding;

import notification.MessageDisplayer;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SecurityProvider implements Factory<MessageDisplayer> {
  private final AppModule module;

  public SecurityProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public MessageDisplayer get() {
    return provideSecurity(module);
  }

  public static SecurityProvider create(AppModule module) {
    return new SecurityProvider(module);
  }

  public static MessageDisplayer provideSecurity(AppModule module) {
    // A null from provideLogger becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

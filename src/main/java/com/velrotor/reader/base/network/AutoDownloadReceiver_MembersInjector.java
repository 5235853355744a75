/*
 * Fills the two @Inject fields of AutoDownloadReceiver from Dagger providers. injectMembers asks
 * each provider for a value on every call and assigns it straight to the receiver's lateinit
 * field, kioskRepository first, then authenticateManager. The static inject methods set one field
 * without needing an injector instance.
 */
package com.velrotor.reader.base.network;

import com.velrotor.reader.base.authenticate.AuthenticateManager;
import com.velrotor.reader.base.network.repository.KioskRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutoDownloadReceiver_MembersInjector implements MembersInjector<AutoDownloadReceiver> {
  private final Provider<KioskRepository> kioskRepositoryProvider;

  private final Provider<AuthenticateManager> authenticateManagerProvider;

  public AutoDownloadReceiver_MembersInjector(Provider<KioskRepository> kioskRepositoryProvider,
      Provider<AuthenticateManager> authenticateManagerProvider) {
    this.kioskRepositoryProvider = kioskRepositoryProvider;
    this.authenticateManagerProvider = authenticateManagerProvider;
  }

  public static MembersInjector<AutoDownloadReceiver> create(
      Provider<KioskRepository> kioskRepositoryProvider,
      Provider<AuthenticateManager> authenticateManagerProvider) {
    return new AutoDownloadReceiver_MembersInjector(kioskRepositoryProvider, authenticateManagerProvider);
  }

  @Override
  public void injectMembers(AutoDownloadReceiver instance) {
    // Until the fields are assigned, the receiver's lateinit fields are unset and reading them
    // throws, so onReceive uses them only after its inject(this) call.
    injectKioskRepository(instance, kioskRepositoryProvider.get());
    injectAuthenticateManager(instance, authenticateManagerProvider.get());
  }

  public static void injectKioskRepository(AutoDownloadReceiver instance,
      KioskRepository kioskRepository) {
    instance.kioskRepository = kioskRepository;
  }

  public static void injectAuthenticateManager(AutoDownloadReceiver instance,
      AuthenticateManager authenticateManager) {
    instance.authenticateManager = authenticateManager;
  }
}

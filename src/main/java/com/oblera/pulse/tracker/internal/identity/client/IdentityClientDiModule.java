/*
 * Builds one IdentityClient for the engine from the business-thread handler and the identity DAO
 * of the two modules passed in. The SingletonProvider hands every provideIdentityClient call that
 * same instance.
 */
package com.oblera.pulse.tracker.internal.identity.client;

import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;
import com.oblera.pulse.tracker.internal.repository.RepositoryDiModule;
import com.oblera.pulse.tracker.internal.threads.ThreadsDiModule;

public class IdentityClientDiModule {

    final ThreadsDiModule threadsDiModule;
    final RepositoryDiModule repositoryDiModule;

    /**
     * This initializer runs before the constructor assigns the modules. It still works because
     * create() reads them only on the first get(), after construction.
     */
    final Provider<IdentityClient> identityClientProvider =
            new SingletonProvider<IdentityClient>() {
                @Override
                protected IdentityClient create() {
                    return new IdentityClient(threadsDiModule.provideBusinessThreadHandler(),
                            repositoryDiModule.provideIdentityDao());
                }
            };

    public IdentityClientDiModule(ThreadsDiModule threadsDiModule,
            RepositoryDiModule repositoryDiModule) {
        this.threadsDiModule = threadsDiModule;
        this.repositoryDiModule = repositoryDiModule;
    }

    public IdentityClient provideIdentityClient() {
        return identityClientProvider.get();
    }
}

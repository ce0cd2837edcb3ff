/*
 * Builds a new factory on each call for the mystery shopper active tasks view model. The factory
 * gets a services use case and a task use case, each wrapping a repository from
 * RepositoryProvider, plus CachedServiceProvider.
 */
package ru.cyrodor.gasstations.ui.map

import androidx.lifecycle.ViewModelProvider

import ru.cyrodor.gasstations.domain.offer.service.interactor.GetServicesUseCase
import ru.cyrodor.gasstations.domain.offer.service.mysteryShopper.GetTaskMysteryShopperUseCase
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.ui.map.viewModels.MysteryShopperActiveTasksViewModel

internal val MysteryShopperTaskViewModelFactory: () -> ViewModelProvider.Factory = {
    MysteryShopperActiveTasksViewModel.Factory(
        GetServicesUseCase(RepositoryProvider.provideServiceRepository()),
        GetTaskMysteryShopperUseCase(RepositoryProvider.provideMysteryShopperRepository()),
        CachedServiceProvider
    )
}

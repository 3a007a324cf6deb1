/*
 * Registers each screen's ViewModel in a Dagger multibound map keyed by its class through
 * ViewModelKey, and binds ManpoViewModelFactory as the ViewModelProvider.Factory. Each @Binds
 * method only declares a type mapping and generates no construction code. Each listed ViewModel
 * must therefore be constructible by Dagger itself, for example through an @Inject constructor. A
 * new screen ViewModel needs its own entry here before anything can obtain it from this map.
 */
package com.tormeria.interimaires.app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tormeria.interimaires.app.container.viewmodel.MainViewModel
import com.tormeria.interimaires.app.container.viewmodel.ManpoViewModelFactory
import com.tormeria.interimaires.app.documents.viewmodel.DematerialisationViewModel
import com.tormeria.interimaires.app.documents.viewmodel.DocumentsViewModel
import com.tormeria.interimaires.app.offers.viewmodel.OffersAlertCreationViewModel
import com.tormeria.interimaires.app.offers.viewmodel.OffersAlertsResultsViewModel
import com.tormeria.interimaires.app.offers.viewmodel.OffersAlertsViewModel
import com.tormeria.interimaires.app.offers.viewmodel.OffersApplicationsViewModel
import com.tormeria.interimaires.app.offers.viewmodel.OffersDetailsViewModel
import com.tormeria.interimaires.app.offers.viewmodel.OffersFavoritesViewModel
import com.tormeria.interimaires.app.offers.viewmodel.OffersLocalityViewModel
import com.tormeria.interimaires.app.offers.viewmodel.OffersViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Suppress("UnnecessaryAbstractClass")
@Module
abstract class ViewModelModule {

    // Map each ViewModel class to a provider function that provides an instance of that ViewModel
    @Binds
    @IntoMap
    @ViewModelKey(DematerialisationViewModel::class)
    abstract fun bindDematerialisationViewModel(dematerialisationViewModel: DematerialisationViewModel): ViewModel

    /**
     * Each entry pairs a class key with the concrete type; the parameter type and key class should
     * match so lookups return the expected ViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(DocumentsViewModel::class)
    abstract fun bindDocumentsViewModel(documentsViewModel: DocumentsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MainViewModel::class)
    abstract fun bindMainViewModel(mainViewModel: MainViewModel): ViewModel

    /**
     * Offers screen entries follow. Dagger rejects two entries with the same key when building the
     * graph, so each class may appear only once.
     */
    @Binds
    @IntoMap
    @ViewModelKey(OffersViewModel::class)
    abstract fun bindOffersViewModel(offersViewModel: OffersViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(OffersDetailsViewModel::class)
    abstract fun bindOffersDetailsViewModel(offersDetailsViewModel: OffersDetailsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(OffersAlertsViewModel::class)
    abstract fun bindOffersAlertsViewModel(offersAlertsViewModel: OffersAlertsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(OffersAlertCreationViewModel::class)
    abstract fun bindOffersAlertCreationViewModel(offersAlertCreationViewModel: OffersAlertCreationViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(OffersAlertsResultsViewModel::class)
    abstract fun bindOffersAlertsResultsViewModel(offersAlertsResultsViewModel: OffersAlertsResultsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(OffersLocalityViewModel::class)
    abstract fun bindOffersLocalityViewModel(offersLocalityViewModel: OffersLocalityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(OffersFavoritesViewModel::class)
    abstract fun bindOffersFavoritesViewModel(offersFavoritesViewModel: OffersFavoritesViewModel): ViewModel

    /**
     * Last map entry; the map holds eleven ViewModel bindings in all.
     */
    @Binds
    @IntoMap
    @ViewModelKey(OffersApplicationsViewModel::class)
    abstract fun bindOffersApplicationsViewModel(offersApplicationsViewModel: OffersApplicationsViewModel): ViewModel


    /**
     * Not a map entry: requesting ViewModelProvider.Factory yields ManpoViewModelFactory.
     */
    @Binds
    abstract fun bindViewModelFactory(factory: ManpoViewModelFactory): ViewModelProvider.Factory
}

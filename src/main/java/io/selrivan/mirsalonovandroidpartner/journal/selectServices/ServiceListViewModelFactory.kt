package io.selrivan.mirsalonovandroidpartner.journal.selectServices

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Needed because the view model takes a master id in its constructor.
 */
class ServiceListViewModelFactory(
    private val application: Application,
    private val masterId: Int
) : ViewModelProvider.Factory {
    /**
     * Creates a new instance of the given `Class`.
     *
     * @param modelClass a `Class` whose instance is requested
     * @param <T>        The type parameter for the ViewModel.
     * @return a newly created ViewModel
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any class that ServiceListFragmentViewModel is assignable to is accepted, including its
        // supertypes.
        if (modelClass.isAssignableFrom(ServiceListFragmentViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ServiceListFragmentViewModel(application, masterId) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}

package com.velrotor.reader.base;

import android.app.AlertDialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.velrotor.reader.base.di.factory.ViewModelFactory;
import com.velrotor.reader.base.utils.DialogHelper;
import com.velrotor.reader.mvvm.core.viewmodel.BaseViewModel;

import javax.inject.Inject;

import io.reactivex.Completable;

/**
 * Base of the app's fragments: injects itself when attached, gives view models shared with its
 * activity and ends rx streams with its lifecycle.
 */
public abstract class BaseFragment extends Fragment {

    @Inject
    public ViewModelFactory viewModelFactory;

    @Inject
    public AppResources appResources;

    private final LifecycleProvider<androidx.lifecycle.Lifecycle.Event> mLifecycleProvider = AndroidLifecycle.createLifecycleProvider(this);

    public abstract void injectDaggerComponent();

    @Override
    public void onAttach(@NonNull Context context) {
        // Injected before super.onAttach, so both fields are set before onCreate and before any
        // lazy view model lookup.
        injectDaggerComponent();
        super.onAttach(context);
    }

    public AppResources getAppResources() {
        return appResources;
    }

    /**
     * The activity's view model; its dialogs are shown on that activity.
     */
    public <T extends ViewModel> T getSharedViewModel(Class<T> modelClass) {
        // Scoped to the activity, so the fragment and its activity share one instance.
        // requireActivity throws when the fragment is detached.
        final T viewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(modelClass);
        if (viewModel instanceof BaseViewModel) {
            ((BaseViewModel<?>) viewModel).setDialogHelper(new DialogHelper(requireActivity()));
        }
        return viewModel;
    }

    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return mLifecycleProvider.bindToLifecycle();
    }

    /**
     * Shows a dialog with an OK button; completes when the dialog is dismissed.
     */
    public Completable showDismissibleDialog(String title, String message) {
        // Nothing is shown until subscribed, and each subscription shows its own dialog. Any
        // dismissal, by OK or back, completes it; it never errors.
        return Completable.create(emitter -> new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> emitter.onComplete())
                .show());
    }
}

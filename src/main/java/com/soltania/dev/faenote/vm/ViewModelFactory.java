/*
 * Builds the app's view models through a single process-wide factory that owns one instance each
 * of the note, device and note-group repositories, each backed by its local data source.
 * getInstance creates the factory lazily, and create hands each supported view model the
 * application plus the repositories it needs, so the screens share the same repository objects.
 * destroyInstance drops the cached factory so the next getInstance call builds a new one.
 */
package com.soltania.dev.faenote.vm;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.soltania.dev.faenote.repo.DeviceRepository;
import com.soltania.dev.faenote.repo.NoteGroupRepository;
import com.soltania.dev.faenote.repo.NoteRepository;
import com.soltania.dev.faenote.repo.impl.LocalDeviceDataSource;
import com.soltania.dev.faenote.repo.impl.LocalNoteDataSource;
import com.soltania.dev.faenote.repo.impl.LocalNoteGroupDataSource;

public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed factory
     * to other threads.
     */
    private static volatile ViewModelFactory INSTANCE;

    private final NoteRepository mNoteRepository;
    private final DeviceRepository mDeviceRepository;
    private final NoteGroupRepository mNoteGroupRepository;
    private Application mApplication;

    /**
     * Only the application from the call that builds the factory is kept; later calls return the
     * cached factory and ignore their argument until destroyInstance clears it.
     */
    public static ViewModelFactory getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (ViewModelFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ViewModelFactory(application,
                            NoteRepository.getInstance(LocalNoteDataSource.getInstance()),
                            DeviceRepository.getInstance(LocalDeviceDataSource.getInstance()),
                            NoteGroupRepository.getInstance(LocalNoteGroupDataSource.getInstance()));
                }
            }
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    private ViewModelFactory(Application application, NoteRepository noteRepository,
                             DeviceRepository deviceRepository,
                             NoteGroupRepository noteGroupRepository) {
        mApplication = application;
        mNoteRepository = noteRepository;
        mDeviceRepository = deviceRepository;
        mNoteGroupRepository = noteGroupRepository;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom matches when the requested class is the view model's class or a
        // supertype of it, so the branches are tried in order, and asking for ViewModel itself
        // yields a MainViewModel from this first branch.
        if (modelClass.isAssignableFrom(MainViewModel.class)) {
            return (T) new MainViewModel(mApplication, mNoteRepository, mDeviceRepository, mNoteGroupRepository);
        } else if (modelClass.isAssignableFrom(EditNoteViewModel.class)) {
            return (T) new EditNoteViewModel(mApplication, mNoteRepository, mNoteGroupRepository);
        } else if (modelClass.isAssignableFrom(ConnectViewModel.class)) {
            return (T) new ConnectViewModel(mApplication, mDeviceRepository, mNoteGroupRepository, mNoteRepository);
        } else if (modelClass.isAssignableFrom(ReplayViewModel.class)) {
            return (T)new ReplayViewModel(mApplication, mNoteRepository);
        } else if (modelClass.isAssignableFrom(NoteListViewModel.class)) {
            return (T)new NoteListViewModel(mApplication, mNoteGroupRepository, mNoteRepository);
        } else if (modelClass.isAssignableFrom(NoteEditViewModel.class)) {
            return (T)new NoteEditViewModel(mApplication, mNoteRepository);
        }else {
            // Any class not matched above fails here rather than falling back to the parent
            // factory's no-argument construction.
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
        }
    }
}

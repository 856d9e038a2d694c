/*
 * Holds the loading flag, success flag and error text that the app's view models share as
 * LiveData, set by subclasses and observed by screens. The boolean and string readers turn an
 * unset value into false or an empty string, so callers never get null.
 */
package com.soltania.dev.faenote.vm;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.common.base.Optional;
import com.soltania.dev.faenote.NoteApplication;

public abstract class BaseViewModel extends AndroidViewModel {
    protected MutableLiveData<Boolean> loading = new MutableLiveData<>();
    protected MutableLiveData<Boolean> loadSuccess = new MutableLiveData<>();
    protected MutableLiveData<String> errorMsg = new MutableLiveData<>();

    public BaseViewModel(Application application) {
        super(application);

    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    /**
     * Guava's Optional turns a LiveData with no value yet, or a posted null, into false.
     */
    public boolean isLoading() {
        return Optional.fromNullable(loading.getValue()).or(false);
    }

    public MutableLiveData<Boolean> getLoadSuccess() {
        return loadSuccess;
    }

    public MutableLiveData<String> getErrorMsg() {
        return errorMsg;
    }

    public boolean isLoadSuccess() {
        return Optional.fromNullable(loadSuccess.getValue()).or(false);
    }

    public String getErrorMessage() {
        return Optional.fromNullable(errorMsg.getValue()).or("");
    }


    /**
     * The cast is unchecked, so the running application must be a NoteApplication.
     */
    protected NoteApplication getApp() {
        return (NoteApplication) getApplication();
    }

}

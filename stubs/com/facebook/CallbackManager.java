// Stand-in for Facebook's CallbackManager (no Facebook app or server here). The login or share screen
// is an intent started for result; RESULT_OK whose extras make a result is a success, RESULT_CANCELED
// a cancel, anything else an error.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.function.Function;

public class CallbackManager {
    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private FacebookCallback<Object> callback;
    private Function<Intent, Object> result;

    @SuppressWarnings("unchecked")
    public void setCallback(FacebookCallback<?> callback, Function<Intent, ?> result) {
        this.callback = (FacebookCallback<Object>) callback;
        this.result = (Function<Intent, Object>) result;
    }

    /**
     * Ignores requestCode; only the last registered callback answers, whereas the real manager
     * routes each request code to its callback.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callback == null) {
            return false;
        }
        Object value = resultCode == Activity.RESULT_OK && data != null ? result.apply(data) : null;
        if (value != null) {
            callback.onSuccess(value);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else {
            callback.onError(new FacebookException("no result"));
        }
        return true;
    }
}

package app;

import android.app.Application;

/* The app's Application, named in the manifest. */
public final class AppHolder extends Application {
    public static AppHolder instance;

    public static AppHolder getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}

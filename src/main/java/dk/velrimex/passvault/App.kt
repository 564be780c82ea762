/*
 * Application entry point that builds the Koin graph at start and registers a process-wide
 * lifecycle observer. startKoin must run before anything resolves dependencies, including the
 * get() calls right after it. Each single is created once on first use and then shared, so every
 * view model sees the same database, repositories, Session and CryptoManager.
 */
package dk.velrimex.passvault

import android.app.Application
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.room.Room
import app.auth.AuthViewModel
import app.data.DataRepository
import app.data.SystemDataRepository
import app.data.entries.DataAddEditViewModel
import app.data.entries.DataEntriesViewModel
import app.data.entries.DataEntryViewModel
import app.dialogs.PasswordViewModel
import app.dialogs.SessionPrefsViewModel
import app.importexport.ImportViewModel
import app.prefs.PreferenceStore
import app.security.CryptoManager
import app.session.Session
import app.welcome.LicenseViewModel
import dk.velrimex.passvault.data.db.AppDatabase
import dk.velrimex.passvault.session.ForegroundBackgroundListener
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module

/**
 * The application: starts Koin with the database, repositories, session, preference store,
 * CryptoManager and the view models, and watches the app going to and from the background.
 */
class App : Application() {

    val context: Context
        get() = applicationContext

    override fun onCreate() {
        super.onCreate()
        // Set before Koin starts so the companion's context accessors work afterwards; reading
        // them before onCreate throws, because instance is lateinit.
        instance = this
        startKoin {
            androidContext(this@App)
            modules(appModule)
        }
        // Both arguments are resolved by type from appModule, which is why this follows startKoin.
        ProcessLifecycleOwner.get().lifecycle.addObserver(ForegroundBackgroundListener(get(), get()))
    }

    companion object {
        lateinit var instance: App

        val context: Context
            get() = instance.applicationContext

        fun appContext(): Context = instance.applicationContext

        val appModule = module {
            // One database per process; Room opens the file on first access.
            single { Room.databaseBuilder(androidContext(), AppDatabase::class.java, "passvault_database").build() }
            single { DataRepository(get()) }
            single { SystemDataRepository(get()) }
            // One Session for all consumers, so its unlocked state is the same everywhere.
            single { Session() }
            single { PreferenceStore(androidContext()) }
            single { CryptoManager(androidContext()) }

            // Each get() is matched to the constructor parameter's type.
            viewModel { AuthViewModel(get(), get(), get(), get(), get()) }
            viewModel { LicenseViewModel(get()) }
            viewModel { DataEntriesViewModel(get(), get(), get()) }
            viewModel { DataAddEditViewModel(get(), get(), get()) }
            viewModel { DataEntryViewModel(get()) }
            viewModel { PasswordViewModel(get()) }
            viewModel { SessionPrefsViewModel(get(), get()) }
            viewModel { ImportViewModel(get(), get(), get(), get(), get()) }
        }
    }
}

package app.base

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's plain activities (welcome and the dialog activities).
 */
abstract class BaseActivity : AppCompatActivity()

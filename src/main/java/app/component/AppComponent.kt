package app.component

import app.activity.BindingActivity

/** Hands a screen what it asks for under a tag; the application implements it. */
interface AppComponent {
    fun inject(activity: BindingActivity<*>, tag: String, callback: (BindingActivity<*>) -> Unit)
}

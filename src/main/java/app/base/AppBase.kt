package app.base

/** What the application is to the rest of the app: ThemeApplication's subclasses implement it. */
interface AppBase

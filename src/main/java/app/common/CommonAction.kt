package app.common

/**
 * The device guide's name for AppStartupProvider, the capture-less callbacks
 * chosen by kind: 7 is the guide's back handler, left disabled (back does nothing), as the
 * splash's AppStartupProvider(20).
 */
typealias CommonAction = app.clean.task.AppStartupProvider

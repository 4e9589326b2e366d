/*
 * Bundles a content provider with its source tag and a silent flag.
 */
package app.notify

data class PushFactoryParam(val push: NotificationContentProvider, val from: String, val isSilent: Boolean)
